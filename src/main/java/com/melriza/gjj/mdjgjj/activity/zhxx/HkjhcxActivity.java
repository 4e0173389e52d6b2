/*
 * Lists the loan contract numbers of the current user in a spinner and, for the selected contract,
 * fetches rows of name/info pairs over a two-year date range and shows them in a list. The flow
 * runs in a fixed order. initParams computes the range and calls getLoanContracts. Its callback
 * fills loancontracts and posts message 3, and the handler then wires the spinner. Each selection
 * sets loanno and calls httpRequest, whose callback fills mList and posts message 12, and the
 * handler then builds the list adapter. Both requests share one progress HUD.
 */
package com.melriza.gjj.mdjgjj.activity.zhxx;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.HkjhAdapter;
import com.melriza.gjj.mdjgjj.adapter.TitleSpinnerAdapter;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.bean.MxBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class HkjhcxActivity extends BaseActivity {

    /**
     * Spinner of the numbers in loancontracts; its selected position indexes that array directly.
     */
    private Spinner dkhth;
    public static final String TAG = "HkjhcxActivity";
    /**
     * Contract numbers from the first request, trimmed to the entries actually stored; the spinner
     * adapter and the selection listener both index it by position.
     */
    private String[] loancontracts;

    private ListView mListView;
    private HkjhAdapter mAdapter;
    /**
     * mList holds one MxBean per result entry of the last plan response, in response order;
     * mnewlist is the copy shown in the list, without the first entry.
     */
    private List<MxBean> mList,mnewlist;
    /**
     * Contract number of the current spinner selection, sent as jkhtbh by httpRequest.
     */
    private String loanno;
    private TitleSpinnerAdapter mSpinnerAdapter;
    /**
     * Date range sent with every plan request, set once in initParams as yyyy-MM-dd strings.
     */
    private String beginDate;
    private String endDate;

    private JSONObject ybmapmsg, ybmsgforInfo;

    /**
     * Created as a field of the activity, so it handles messages on the thread that built the
     * activity; the network callbacks post here to update the list and spinner. Message 12 means
     * rows are ready in mList, and message 3 means loancontracts is filled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    // More than one entry is required because the first is removed before display;
                    // a response with exactly one entry leaves nothing to show, so the no-data
                    // toast appears instead.
                    if (mList != null && mList.size() > 1) {
                        mnewlist = new ArrayList<>();
                        mList.remove(0);
                        mnewlist.addAll(mList);
                        // A new adapter is built per response because mnewlist is a fresh list
                        // each time.
                        mAdapter = new HkjhAdapter(HkjhcxActivity.this, mnewlist);
                        mListView.setAdapter(mAdapter);
                    } else {
                        ToastUtils.showShort(HkjhcxActivity.this, "暂无数据..");
                    }
                    break;
                case 3:
                    // An empty array leaves the spinner without an adapter, so no plan request is
                    // made. This happens when every loancontrnum entry held the header value.
                    if (loancontracts != null && loancontracts.length != 0) {
                        mSpinnerAdapter = new TitleSpinnerAdapter(HkjhcxActivity.this, loancontracts, R.color.mainWhite);
                        dkhth.setAdapter(mSpinnerAdapter);
                        dkhth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                                // Positions map one-to-one onto loancontracts because the spinner
                                // adapter was built from that same array.
                                loanno = loancontracts[pos];
                                httpRequest();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        dkhth.setSelection(0);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle(R.string.hkjhcx);

        // The year is read in the GMT+08:00 zone, so around New Year the range follows that zone's
        // calendar, not the device's. For year Y the range is Y-01-01 to (Y+1)-12-31, which covers
        // this year and the next.
        int year = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).get(Calendar.YEAR);
        beginDate = year + "-01-01";
        endDate = (year+1) + "-12-31";

        // Only contracts are loaded here; the plan request follows from the spinner selection once
        // message 3 is handled.
        getLoanContracts();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hkjhcx;
    }

    @Override
    protected void findView() {
        dkhth = (Spinner) findViewById(R.id.hkjh_spinner_sp);
        mListView = (ListView) findViewById(R.id.dkss_result_hkjh_list);
    }

    /**
     * Requests the user's loan contracts, sending the decrypted user id as certinum, and passes
     * the collected numbers to the handler.
     */
    public void getLoanContracts() {
        ybmapmsg = new JSONObject();
        try {
            ybmapmsg.put("certinum", BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An already showing HUD is reused, so back-to-back requests do not stack dialogs;
        // onFinished dismisses it.
        if (mprogressHUD == null || !mprogressHUD.isShowing()) {
            mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);
        }
        mList = new ArrayList<>();
        api.getCommonQuerry(ybmapmsg.toString(), "5076", "http://203.0.113.10:8088/tmiapp/MDJAPP.A1005./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onFinished() {
                dialogdismiss();
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                JsonParser parser = new JsonParser();
                JsonObject ybresult = parser.parse(result).getAsJsonObject();
                String recode = ybresult.get("recode").getAsString();
                String msg = ybresult.get("msg").getAsString();
                // Only recode 000000 counts as success; any other code shows the server's msg as a
                // toast. A success without a result key updates nothing.
                if ("000000".equals(recode)) {
                    if (ybresult.has("result")) {
                        JsonArray jsonArray = ybresult.getAsJsonArray("result");
                        // The array is sized to the number of result entries as an upper bound,
                        // and pos counts what was actually stored. For example, three entries
                        // where one has info equal to loancontrnum give pos 2, and copyOf trims
                        // the array to those two numbers.
                        loancontracts = new String[jsonArray.size()];
                        int pos = 0;
                        for (int j = 0; j < jsonArray.size(); j++) {
                            // Each result entry is itself an array of objects with name and info
                            // members; only the objects named loancontrnum are read.
                            JsonArray array = jsonArray.get(j).getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject job = array.get(i).getAsJsonObject();
                                if ("loancontrnum".equals(job.get("name").getAsString())) {
                                    //跳过表头行
                                    if (!"loancontrnum".equals(job.get("info").getAsString())) {
                                        loancontracts[pos] = job.get("info").getAsString();
                                        pos++;
                                    }
                                }
                            }
                        }
                        loancontracts = Arrays.copyOf(loancontracts, pos);
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    ToastUtils.showShort(HkjhcxActivity.this, msg);
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                // The exception text picks the message. A connection failure asks the user to
                // check the network settings, and a socket timeout reports a server timeout. Any
                // other error shows no toast.
                if (ex.toString().contains("ConnectException")) {
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                } else if (ex.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Loads the entries for loanno between beginDate and endDate, then posts message 12 once mList
     * is filled.
     */
    private void httpRequest() {
        ybmsgforInfo = new JSONObject();
        try {
            ybmsgforInfo.put("jkhtbh", loanno);
            ybmsgforInfo.put("begdate", beginDate);
            ybmsgforInfo.put("enddate", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mprogressHUD == null || !mprogressHUD.isShowing()) {
            mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);
        }
        // mList is replaced before the call so entries from a previously selected contract are not
        // mixed in; the handler reads this new list later.
        mList = new ArrayList<>();
        api.getAccInfo(ybmsgforInfo.toString(), "5073", "http://203.0.113.10:8088/tmiapp/MDJAPP.A1006./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onFinished() {
                dialogdismiss();
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                dialogdismiss();
                JsonParser parser = new JsonParser();
                JsonObject ybresult = parser.parse(result).getAsJsonObject();
                String recode = ybresult.get("recode").getAsString();
                String msg = ybresult.get("msg").getAsString();
                if ("000000".equals(recode)) {
                    if (ybresult.has("result")) {
                        JsonArray jsonArray = ybresult.get("result").getAsJsonArray();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Gson maps each result entry, an array of name/info objects, onto a
                            // list of CommonBean; one entry becomes one MxBean.
                            List<CommonBean> beans = gson.fromJson(jsonArray.get(i).toString(), new TypeToken<ArrayList<CommonBean>>() {
                            }.getType());
                            MxBean mxBean = new MxBean();
                            mxBean.setList(beans);
                            mList.add(mxBean);
                        }
                        // Posted only on success with a result key, so a failed response, or one
                        // without that key, leaves the previous list on screen.
                        handler.sendEmptyMessage(12);
                    }
                } else {
                    ToastUtils.showShort(HkjhcxActivity.this, msg);
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                // Same error-to-message mapping as in getLoanContracts.
                if (ex.toString().contains("ConnectException")) {
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                } else if (ex.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                super.onError(ex, isOnCallback);
            }
        });
    }
}
