/*
 * Lists the user's messages and their replies, using the access token and user name passed in the
 * starting Intent. httpRequest checks connectivity, fetches the list and parses it into mList. A
 * non-empty list is handed to the Handler via message 12, which builds the adapter on the main
 * thread. mList is shared by the callback, the Handler and the item-click listener, which opens
 * the detail screen for the tapped entry. When the server answers with a login-required code,
 * LoginActivity is opened. A return with result code 7 rebuilds this screen, and so repeats the
 * request.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.LoginActivity;
import com.melriza.gjj.mdjgjj.adapter.MyzxlyAdapter;
import com.melriza.gjj.mdjgjj.bean.ZxlyBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ConnectionChecker;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class CklyActivity extends BaseActivity {
    public static final String TAG = "CklyActivity";
    private String accessToken;
    private List<ZxlyBean> mList;
    private String app_user_name;
    private ListView mListView;
    private String buzType = "5755";
    private MyzxlyAdapter mAdapter;


    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("查看留言");
        Intent intent = getIntent();
        accessToken = intent.getStringExtra("accessToken");
        app_user_name = intent.getStringExtra("name");

        // mListView must already be bound by findView, or this call throws a NullPointerException.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mList because the adapter is built from that
                // same list.
                ZxlyBean bean = mList.get(position);
                Intent intent = new Intent(CklyActivity.this, MyzxlyContentActivity.class);
                intent.putExtra("lyinfo", bean.getInformation());
                intent.putExtra("lyuser", bean.getUser_name());
                intent.putExtra("lytime", bean.getCreatetime());
                intent.putExtra("hfinfo", bean.getReturn_info());
                intent.putExtra("hfuser", bean.getOrg_user_name());
                intent.putExtra("hftime", bean.getReturn_time());
                intent.putExtra("isreturn", bean.isIsreturn());
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        httpRequest();
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.lv_lpcx_content);
    }

    private void httpRequest() {
        // Without a connection, neither the progress dialog nor the request is started.
        if (!new ConnectionChecker(this).Check()) {
            return;
        }
        mprogressHUD = ProgressHUD.show(CklyActivity.this, "加载中...", false, false, null);

        api.getZxlyList(accessToken, app_user_name, new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("response", result);
                dialogdismiss();

                JSONObject jsonRoot = null;
                // msg stays "" when the response has a recode but no "msg", so the toasts below
                // may be blank.
                String recode = "";
                String msg = "";
                try {
                    jsonRoot = new JSONObject(result);

                    if (jsonRoot.has("recode")) {
                        recode = jsonRoot.getString("recode");
                        if (jsonRoot.has("msg")) {
                            msg = jsonRoot.getString("msg");
                        }

                        // "000000" is treated as success, while a response without "recode" falls
                        // through to the generic failure toast.
                        if ("000000".equals(recode)) {

                            // A missing "datas" throws a JSONException, which is only printed and
                            // shows the user nothing.
                            mList = ZxlyBean.arrayZxlyBeanFromData(jsonRoot.getString("datas"));
                            // With a null or empty list, only a toast is shown and the adapter is
                            // not replaced.
                            if (mList == null || mList.size() == 0) {
                                Toast.makeText(CklyActivity.this, "暂无留言信息", Toast.LENGTH_SHORT).show();
                            } else {
                                handler.sendEmptyMessage(12);
                            }
                        } else if (recode.equals("299998") || recode.equals("100002")) {
                            Toast.makeText(CklyActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(CklyActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 7);
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        } else {
                            Toast.makeText(CklyActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CklyActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                if (ex.toString().contains("ConnectException")) {
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                } else if (ex.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                // The super call still runs for the error types not matched above.
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                dialogdismiss();
                super.onFinished();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 12:
                    // A new adapter is created for each successful load instead of updating the
                    // old one.
                    mAdapter = new MyzxlyAdapter(CklyActivity.this, mList);
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 7) {
            // recreate is used from API 11 on. Older versions restart the screen by finishing it
            // and starting the same Intent again.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB ){
                recreate();
            }else{
                Intent intent = getIntent();
                finish();
                startActivity(intent);

            }
        }

    }
    @Override
    protected int getLayout() {
        return R.layout.activity_lpcx_content;
    }

}
