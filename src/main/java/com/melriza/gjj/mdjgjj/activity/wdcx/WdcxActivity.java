/*
 * Loads the service outlet list once, when the screen starts. initParams calls httpRequest, which
 * calls api.getWdcx with fixed arguments and reads recode, msg and result from the JSON reply. On
 * success it converts result into WdcxBean objects and posts message 12. The handler then binds
 * them to a WdcxAdapter and sets a click listener that opens NewsDetailsActivity for the tapped
 * outlet.
 */
package com.melriza.gjj.mdjgjj.activity.wdcx;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.NewsDetailsActivity;
import com.melriza.gjj.mdjgjj.adapter.WdcxAdapter;
import com.melriza.gjj.mdjgjj.bean.WdcxBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 网点查询列表显示
 */
public class WdcxActivity extends BaseActivity {
    public static final String TAG = "WdcxActivity";
    private ListView mlistview;
    private String buzType;
    private WdcxAdapter mAdapter;
    private List<WdcxBean> mList;

    @Override
    protected void initParams() {
        showBackwardView(true);
        // The forward view is shown here, unlike in the keyword search screen.
        showForwardView(true);
        setTitle(R.string.fwwd);

        httpRequest();
    }

    @Override
    protected int getLayout() {
        return R.layout.listview_common;
    }

    @Override
    protected void findView() {
        mlistview = (ListView) findViewById(R.id.listview_common);
    }

    private void httpRequest() {
        mprogressHUD = ProgressHUD.show(this, "加载中...", false, false,
                null);
        api.getWdcx("", "0", "30", new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dialogdismiss();
                // The whole raw reply is logged at error level on every successful call.
                Log.e(TAG, "result---->" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //判断接口请求是否成功
                    if (jsonObject.has("recode")) {
                        String recode = jsonObject.getString("recode");
                        String msg = null;
                        if (jsonObject.has("msg")) {
                            msg = jsonObject.getString("msg");
                        }
                        // "000000" marks success; any other code shows the server's msg, which is
                        // null when the reply has no msg.
                        if ("000000".equals(recode)) {
                            // The list is replaced before result is checked, so a success without
                            // result leaves mList empty and sends no message.
                            mList = new ArrayList<WdcxBean>();
                            if (jsonObject.has("result")) {
                                mList = WdcxBean.arrayWdcxBeanFromData(jsonObject.getString("result"));
                                handler.sendEmptyMessage(12);
                            }
                        } else {
                            Toast.makeText(WdcxActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(WdcxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                // Only connection and timeout failures produce a toast, using the application
                // context; other errors reach super silently.
                if (ex.toString().contains("ConnectException")) {
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                } else if(ex.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                // onFinished dismisses the HUD again after success or error.
                dialogdismiss();
                super.onFinished();
            }
        });
    }

    /**
     * Message 12 is posted from onSuccess once mList holds the parsed outlets.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    if (mList != null) {
                        mAdapter = new WdcxAdapter(WdcxActivity.this, mList);
                        mlistview.setAdapter(mAdapter);
                        // The listener reads mList at click time and uses the row position
                        // directly as the list index.
                        mlistview.setOnItemClickListener((parent, view, position, id) -> {
                            Intent intent = new Intent(WdcxActivity.this, NewsDetailsActivity.class);
                            intent.putExtra("title", "网点查询");
                            // The detail screen receives a fixed title and the clicked outlet's
                            // titleId.
                            intent.putExtra("titleId", mList.get(position).getTitleId());
                            startActivity(intent);
                        });
                    }
                    break;
            }
            return false;
        }
    });
}
