/*
 * Resets a forgotten password from an ID number and a new password typed twice. The commit button
 * runs checkParamsToNext, which trims the three inputs into the s* fields and stops at the first
 * failed check with a toast. Only when every check passes does it call doFindPsd, which reads
 * those same fields to build an encrypted JSON request. On the success code the callback posts
 * message 2 to the handler, which shows a toast and finishes the activity; any other code shows
 * the server's msg text.
 */
package com.melriza.gjj.mdjgjj.activity.mine;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.EditTextLayout;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 找回密码页面
 * 1.校验身份证号/新密码是否为空
 * 2.两次数据一致
 * 3.请求接口
 * 4.请求成功，提示成功，退出此页面
 */

public class FindPsdActivity extends BaseActivity {
    private static String TAG = FindPsdActivity.class.getSimpleName();
    private EditTextLayout zjhm;
    private EditTextLayout newpwd;
    private EditTextLayout repwd;
    private Button donext;
    private String szjhm;
    private String snewpwd;
    private String srepwd;
    /**
     * Dispatches by view id, so only the commit button leads to validation and the request.
     */
    private View.OnClickListener listener = view -> {
        if (view.getId() == R.id.findpsd_commit) {
            checkParamsToNext();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_findpsd;
    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.forgot_pwd);
    }

    @Override
    protected void findView() {
        zjhm = (EditTextLayout) findViewById(R.id.findpsd_zjhm);
        newpwd = (EditTextLayout) findViewById(R.id.findpsd_newpwd);
        repwd = (EditTextLayout) findViewById(R.id.findpsd_repwd);
        donext = (Button) findViewById(R.id.findpsd_commit);
        donext.setOnClickListener(listener);
    }

    /**
     * The checks run in a fixed order and only the first failure is reported; e.g. a new password
     * "abc" is non-empty but its length 3 is under 6, so the length toast shows and no request is
     * sent.
     */
    public void checkParamsToNext() {
        // Trimming makes an entry of only spaces count as empty, and it also removes edge spaces
        // from the password that is sent.
        szjhm = zjhm.getText().trim();
        snewpwd = newpwd.getText().trim();
        srepwd = repwd.getText().trim();
        // 1 身份证不能为空
        if ("".equals(szjhm)) {
            ToastUtils.showShort(this, "请输入证件号码！");
        } else if ("".equals(snewpwd)) {
            ToastUtils.showShort(this, "请输入6-16位新密码！");
        } else if (snewpwd.length() < 6) {
            ToastUtils.showShort(this, "请输入6-16位新密码！");
        } else if ("".equals(srepwd)) {
            ToastUtils.showShort(this, "请再输入一次！！");
        } else if (!srepwd.equals(snewpwd)) {
            ToastUtils.showShort(this, "两次输入的密码不一致！");
        } else {
            doFindPsd();
        }
    }

    /**
     * Relies on szjhm and snewpwd having been filled by checkParamsToNext just before.
     */
    private void doFindPsd() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("zjlx", "01");
            jo.put("zjhm", szjhm);
            // The new password and its confirmation carry the same ciphertext from the app-wide
            // aes instance, since equality was already checked locally.
            jo.put("pwd", BaseApp.getInstance().aes.encrypt(snewpwd));
            jo.put("cfmqrypwd", BaseApp.getInstance().aes.encrypt(snewpwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress HUD is shown before the request; every callback below calls dialogdismiss,
        // so it closes on success and on error.
        mprogressHUD = ProgressHUD.show(this, "处理中...", false, false, null);
        api.getAccInfo(jo.toString(), "5437", "http://203.0.113.10:8088/tmiapp/MDJAPP.A1008./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                // The error kind is found by searching the exception's text; any other failure
                // closes the dialog without a toast.
                if (ex.toString().contains("ConnectException")) {
                    ToastUtils.showShort(x.app(), "请检查网络设置!");
                } else if (ex.toString().contains("SocketTimeoutException")) {
                    ToastUtils.showShort(x.app(), "请求服务器超时!");
                }
            }

            @Override
            public void onFinished() {
                // onFinished also dismisses, covering paths that skip onSuccess and onError.
                super.onFinished();
                dialogdismiss();
            }

            @Override
            public void onSuccess(String result) {
                dialogdismiss();
                // Expects a JSON object with "recode" and "msg" members.
                JsonObject o = new JsonParser().parse(result).getAsJsonObject();
                String code = o.get("recode").getAsString();
                String msg = o.get("msg").getAsString();
                // "000000" is the only code treated as success.
                if ("000000".equals(code)) {
                    handler.sendEmptyMessage(2);
                } else {
                    ToastUtils.showLong(FindPsdActivity.this, msg);
                }
                super.onSuccess(result);
            }

        });
    }

    /**
     * Created with no Looper on the thread that builds the activity, so messages run there;
     * returning false leaves the message marked unhandled.
     */
    private Handler handler = new Handler(msg -> {
        if (msg.what == 2) {
            ToastUtils.showShort(FindPsdActivity.this, "找回成功！");
            finish();
        }
        return false;
    });
}
