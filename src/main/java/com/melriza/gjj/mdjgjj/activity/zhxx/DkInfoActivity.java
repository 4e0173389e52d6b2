/*
 * Shows loan account details for each of the user's loan contracts. getLoanContracts sends the
 * decrypted user id, collects contract numbers from the reply and signals the handler with what 3,
 * which fills the spinner. Choosing a contract calls getLoanInfo, whose reply is parsed into mList
 * and signalled with what 12, which splits out the balance and lists the other entries with a
 * footer button. Both requests share one progress HUD, opened only if none is showing and closed
 * in onFinished and onError.
 */
package com.melriza.gjj.mdjgjj.activity.zhxx;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.GjjzhAdapter;
import com.melriza.gjj.mdjgjj.adapter.TitleSpinnerAdapter;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 贷款账户信息查询
 */
public class DkInfoActivity extends BaseActivity {
    private LinearLayout yelayout;
    private TextView zhye;
    private ListView listview;
    private Spinner dkhth;
    /**
     * Request bodies, rebuilt on every call of getLoanContracts and getLoanInfo.
     */
    private JSONObject ybmapmsg,ybmsgforInfo;
    /**
     * Entries from the latest detail reply; replaced by an empty list at the start of each
     * getLoanInfo call.
     */
    private List<CommonBean> mList;
    /**
     * Contract number last chosen in the spinner.
     */
    private String loanno;

    private GjjzhAdapter mAdapter;
    private static String TAG = "DkInfoActivity";
    private TitleSpinnerAdapter mSpinnerAdapter;

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.dkxxcx);
        getLoanContracts();
    }

    @Override
    protected void findView() {
        yelayout = (LinearLayout) findViewById(R.id.activity_dkzh_ye_layout);
        zhye = (TextView) findViewById(R.id.activity_dkzh_ye);
        listview = (ListView) findViewById(R.id.activity_dkzh_lv);
        dkhth = (Spinner) findViewById(R.id.dkzh_spinner_sp);
    }

    /**
     * Detail entries other than curbal, in reply order, as shown in the list.
     */
    private List<CommonBean> curList;
    /**
     * Contract numbers in reply order; the spinner position indexes this array directly.
     */
    private String [] loancontracts;

    public void getLoanContracts(){
        ybmapmsg = new JSONObject();
        try {
            // A JSONException is only printed, which would leave the body without certinum.
            ybmapmsg.put("certinum", BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()));
        } catch ( JSONException e) {
            e.printStackTrace();
        }
        // A HUD that is already showing is reused, so the two requests do not stack dialogs.
        if(mprogressHUD == null || !mprogressHUD.isShowing()){
            mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);
        }
        api.getCommonQuerry(ybmapmsg.toString(),"5076","http://203.0.113.10:8088/tmiapp/MDJAPP.A1005./gateway?state=app",
                new NetCommonCallBack<String>() {
                    @Override
                    public void onFinished() {
                        dialogdismiss();
                        super.onFinished();
                    }
                    @Override
                    public void onSuccess(String result) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObj = parser.parse(result).getAsJsonObject();
                        String recode = jsonObj.get("recode").getAsString();
                        String msg = jsonObj.get("msg").getAsString();
                        // Only recode 000000 counts as success; any other code shows a toast and
                        // closes the activity. A success reply without a result key does nothing
                        // more, so the spinner stays empty.
                        if("000000".equals(recode)){
                            if(jsonObj.has("result")){
                                JsonArray resultArray = jsonObj.getAsJsonArray("result");
                                int size =resultArray.size();
                                // Sized at one slot per row, then trimmed below to the j slots
                                // actually filled.
                                loancontracts = new String[size];
                                int j=0;
                                 for(int i=0 ; i<resultArray.size() ; i++){
                                     JsonArray ja = resultArray.get(i).getAsJsonArray();
                                     for(int a=0 ; a<ja.size() ; a++){
                                         JsonObject jo = ja.get(a).getAsJsonObject();
                                         // A cell counts when its name is loancontrnum and its
                                         // info differs from that name, which drops a header row
                                         // whose info repeats the field name. Example: rows
                                         // header, C1, C2 give size 3 and j = 2, so loancontracts
                                         // ends as C1, C2.
                                         if("loancontrnum".equals(jo.get("name").getAsString())&&!"loancontrnum".equals(jo.get("info").getAsString())){
                                            loancontracts[j]=jo.get("info").getAsString();
                                            j++;
                                         }
                                     }

                                }
                                // one per row that holds a contract number, the header row left out
                                loancontracts = Arrays.copyOf(loancontracts, j);
                                // The spinner is built in the handler rather than inside this
                                // callback.
                                handler.sendEmptyMessage(3);
                            }
                        }else {
                            ToastUtils.showShort(DkInfoActivity.this,"用户无贷款");
                            finish();
                        }
                        super.onSuccess(result);
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dialogdismiss();
                        // Only connection and timeout failures get a toast, matched by the
                        // exception's text; other errors just close the HUD.
                        if(ex.toString().contains("ConnectException")){
                            Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                        }else if(ex.toString().contains("SocketTimeoutException")){
                            Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                        }
                        super.onError(ex, isOnCallback);
                    }
                });
    }
    public void getLoanInfo(String loancontract){
        ybmsgforInfo = new JSONObject();
        try {
            ybmsgforInfo.put("loancontrcode", loancontract);
        } catch ( JSONException e) {
            e.printStackTrace();
        }
        if(mprogressHUD == null || !mprogressHUD.isShowing()){
            mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);
        }
        mList = new ArrayList<>();
        api.getAccInfo( ybmsgforInfo.toString(),"5071","http://203.0.113.10:8088/tmiapp/MDJAPP.A3201./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onFinished() {
                dialogdismiss();
                super.onFinished();
            }
            @Override
            public void onSuccess(String result) {
                Log.i(TAG,result);
                JsonParser parser = new JsonParser();
                JsonObject jsonObj = parser.parse(result).getAsJsonObject();
                String recode = jsonObj.get("recode").getAsString();
                String msg = jsonObj.get("msg").getAsString();
                if("000000".equals(recode)){
                    if(jsonObj.has("result")){
                        // The result array is parsed straight into CommonBean items with the
                        // inherited gson instance, then the handler displays them.
                        mList = gson.fromJson(jsonObj.get("result"), new TypeToken<List<CommonBean>>() {}.getType());
                        handler.sendEmptyMessage(12);
                    }
                }else {
                    // A non-success code only shows the server's msg; the details already on
                    // screen stay.
                    ToastUtils.showShort(DkInfoActivity.this,msg);
                }
                super.onSuccess(result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                if(ex.toString().contains("ConnectException")){
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                }else if(ex.toString().contains("SocketTimeoutException")){
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * The handler is created with the activity and runs on that thread; returning false lets
     * Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 3:
                    // With no contracts the spinner gets no adapter and no details are ever
                    // requested.
                    if(loancontracts!=null&&loancontracts.length!=0){
                        mSpinnerAdapter=new TitleSpinnerAdapter(DkInfoActivity.this, loancontracts,R.color.mainWhite);
                        dkhth.setAdapter(mSpinnerAdapter);
                        dkhth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Each selection starts a new detail request for the chosen
                                // contract.
                                loanno=loancontracts[position];
                                getLoanInfo(loanno);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // Points the spinner at the first contract.
                        dkhth.setSelection(0);
                    }
                    break;
                case 12:
                    // The curbal entry goes into the balance text instead of the list; every other
                    // entry is listed in reply order. Example: curbal=100, a, b puts 100 in zhye
                    // and lists a and b.
                    if (mList != null && mList.size() != 0) {
                        yelayout.setVisibility(View.VISIBLE);
                        curList = new ArrayList<>();
                        for (CommonBean bean : mList) {
                            if ("curbal".equals(bean.getName())) {
                                zhye.setText(bean.getInfo());
                            } else {
                                curList.add(bean);
                            }
                        }
                        // A new adapter per reply replaces the rows of the previously chosen
                        // contract.
                        mAdapter = new GjjzhAdapter(DkInfoActivity.this, curList);
                        listview.setAdapter(mAdapter);
                        // the footer button is added only once, also when another contract is selected
                        if (listview.getFooterViewsCount() == 0) {
                            addButton();
                        }
                    }
                    break;
            }
            return false;
        }
    });


    private void addButton() {
        // The footer button starts an activity through an implicit action string, so some activity
        // must declare that action or startActivity fails.
        View buttonView = View.inflate(this, R.layout.layout_common_button, null);
        Button btn1 = (Button) buttonView.findViewById(R.id.common_btn1);
        btn1.setText(R.string.hkmxcx);
        btn1.setOnClickListener(v -> {
            Intent skip = new Intent("com.mdj.gjj.app.HKMXCX");
            startActivity(skip);
        });
        listview.addFooterView(buttonView);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_dkzh;
    }
}
