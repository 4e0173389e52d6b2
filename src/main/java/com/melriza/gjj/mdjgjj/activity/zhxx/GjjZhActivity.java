/*
 * Loads the signed-in user's account summary once when the screen opens and shows it. getGjjInfo
 * sends the decrypted user id and the account number. On recode 000000 it parses result into
 * name/info CommonBean entries and posts message 1. The handler puts the bal entry into the
 * balance text and the accname1 entry into the status line. The remaining entries, minus those
 * named in outdata, go into a list whose footer button opens the detail query screen through an
 * intent action.
 */
package com.melriza.gjj.mdjgjj.activity.zhxx;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.GjjzhAdapter;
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
 *个人账户查询
 */
public class GjjZhActivity extends BaseActivity {

    private static String TAG = "GjjZhActivity";
    private TextView zhye,zhstate;
    private TextView yetitle;
    private ListView listview;
    private LinearLayout yelayout;

    /**
     * Request body built in getGjjInfo.
     */
    private JSONObject ybmapobject;
    /**
     * Every entry from the response; curList holds the subset shown in the list.
     */
    private List<CommonBean> mList;
    private List<CommonBean> curList;
    private GjjzhAdapter mAdapter;

    //暂时不显示的字段
    private String outdata = "dwmc-basebankname-instname-stpayamt-usebal-keepbal-increbal-ypayamt-byearbal-frzamt-frzflag";
    /**
     * Message 1 is posted only from onSuccess, and curList is rebuilt here. When mList is empty,
     * curList stays as the empty list made in getGjjInfo, so neither the list nor the button
     * appears.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    if (mList!=null&&mList.size()!=0){
                        yelayout.setVisibility(View.VISIBLE);
                        curList = new ArrayList<>();
                        for (CommonBean cb:mList) {
                            if ("bal".equals(cb.getName())){
                                zhye.setText(cb.getInfo());
                            }else if("accname1".equals(cb.getName())){
                                String state = "账户状态：" + cb.getInfo();
                                zhstate.setText(state);
                            }else {
                                // outdata is split on hyphens for each entry; a name found there
                                // is left out of the list.
                                if (!Arrays.asList(outdata.split("-")).contains(cb.getName())) {
                                    curList.add(cb);
                                }
                            }
                        }
                    }
                    // addButton runs after the adapter is set, once for each message 1 that yields
                    // a non-empty list.
                    if (curList!=null&&curList.size()!=0){
                        mAdapter =new GjjzhAdapter(GjjZhActivity.this,curList);
                        listview.setAdapter(mAdapter);
                        addButton();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayout() {
        return R.layout.activity_gjjzh;
    }

    @Override
    protected void findView() {
        yelayout = (LinearLayout) findViewById(R.id.activity_gjjzh_ye_layout);
        zhye = (TextView) findViewById(R.id.activity_gjjzh_ye);
        zhstate = (TextView) findViewById(R.id.activity_gjjzh_zhzt);
        listview = (ListView) findViewById(R.id.activity_gjjzh_lv);

    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle(R.string.gjjzhcx);

        getGjjInfo();
    }


    public void getGjjInfo() {
        ybmapobject = new JSONObject();
        try {
            // The stored user id is decrypted with the app's aes helper before it fills the
            // certinum field.
            ybmapobject.put("certinum", BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()));
            ybmapobject.put("accnum",BaseApp.getInstance().getSurplusAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissed in onError and onFinished; onSuccess leaves the dismissal to onFinished.
        mprogressHUD = ProgressHUD.show(this, "加载中...", false, false,null);
        mList = new ArrayList<>();
        curList = new ArrayList<>();

        api.getAccInfo(ybmapobject.toString(), "5001", "http://203.0.113.10:8088/tmiapp/MDJAPP.A1001./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                if(ex.toString().contains("ConnectException")){
                    Toast.makeText(x.app(),"请检查网络设置!",Toast.LENGTH_LONG).show();
                }else if(ex.toString().contains("SocketTimeoutException")){
                    Toast.makeText(x.app(),"请求服务器超时!",Toast.LENGTH_LONG).show();
                }
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                dialogdismiss();
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                JsonParser jsonParser = new JsonParser();
                JsonObject returnobject = jsonParser.parse(result).getAsJsonObject();
                String recode = returnobject.get("recode").getAsString();
                String msg = returnobject.get("msg").getAsString();
                if("000000".equals(recode)){
                    if(returnobject.has("result")){
                        // gson maps the result array directly onto CommonBean entries, replacing
                        // the empty list set above.
                        mList = gson.fromJson(returnobject.get("result"), new TypeToken<ArrayList<CommonBean>>() {}.getType());
                        handler.sendEmptyMessage(1);
                    }
                }else{
                    ToastUtils.showShort(GjjZhActivity.this,msg);
                }

                super.onSuccess(result);
            }
        });
    }




    /**
     * Inflates a shared button layout, labels it with the detail query title and attaches it as
     * the list's footer. Tapping it starts an activity by action string rather than by class.
     */
    private void addButton() {
        View buttonView = View.inflate(this, R.layout.layout_common_button, null);
        Button btnButton = (Button) buttonView.findViewById(R.id.common_btn1);
        btnButton.setText(R.string.gjjmxcx);

        btnButton.setOnClickListener(v -> startActivity(new Intent("com.mdj.gjj.app.GJJMXCX")));

        listview.addFooterView(buttonView);
    }

}
