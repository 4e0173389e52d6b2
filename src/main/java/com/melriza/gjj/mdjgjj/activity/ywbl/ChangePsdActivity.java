/*
 * Changes the login password: three input fields are checked when the commit button is tapped, and
 * only input that passes every check is sent to the server. The entered texts are copied into
 * soldpwd/snewpwd/srepwd by checkParamsToNext, so that method must run before doChangePsd builds
 * the request from them. The network callback does not close the screen itself. On a success code
 * it posts message 2 to the Handler, which shows the success toast, returns result code 9 to the
 * caller and finishes.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.os.Handler;
import android.os.Message;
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

public class ChangePsdActivity extends BaseActivity {
    private static String TAG = "ChangePsdActivity";
   
    private Button donext;
    private EditTextLayout oldpwd;
    private EditTextLayout newpwd;
    private EditTextLayout repwd;
    private String soldpwd;
    private String snewpwd;
    private String srepwd;
    /**
     * Bound only to the commit button in findView, so the id check passes for every click it
     * receives.
     */
    private View.OnClickListener listener = (view) -> {
        if (view.getId() == R.id.changepsd_commit) {
            checkParamsToNext();
        }

    };

    @Override
    protected void initParams() {
        // The back arrow is shown and the forward button is hidden on this screen.
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.dlmmxg);
    }

    @Override
    protected void findView() {
        oldpwd = (EditTextLayout) findViewById(R.id.changepsd_oldpwd);
        newpwd = (EditTextLayout) findViewById(R.id.changepsd_newpwd);
        repwd = (EditTextLayout) findViewById(R.id.changepsd_repwd);
        donext = (Button) findViewById(R.id.changepsd_commit);
        donext.setOnClickListener(listener);
    }


    /**
     * The checks run in a fixed order, and the first failing one shows its toast and stops. For
     * example, old "abc", new "12345" and repeat "12345" fails the length check (5 < 6), so no
     * request is sent.
     */
    public void checkParamsToNext() {
        soldpwd = oldpwd.getText();
        snewpwd = newpwd.getText();
        srepwd = repwd.getText();
        if ("".equals(soldpwd)) {
            ToastUtils.showShort(ChangePsdActivity.this, "请输入原密码！");
        } else if ("".equals(snewpwd)) {
            ToastUtils.showShort(ChangePsdActivity.this, "请输入6-16位新密码！");
        } else if (snewpwd.length() < 6) {
            ToastUtils.showShort(ChangePsdActivity.this, "请输入6-16位新密码！");
        } else if ("".equals(srepwd)) {
            ToastUtils.showShort(ChangePsdActivity.this, "请再输入一次！！");
        } else if (!srepwd.equals(snewpwd)) {
            ToastUtils.showShort(ChangePsdActivity.this, "两次输入的密码不一致！");
        } else {
            doChangePsd();
        }
    }

    /**
     * If a put throws, the exception is only printed and the request is still sent with whatever
     * fields were added.
     */
    private void doChangePsd() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("accnum", BaseApp.getInstance().getSurplusAccount());
            jsonobj.put("certinum", BaseApp.getInstance().getEncryptedUserId());
            // Each password goes through the app-wide aes helper before it is put into the
            // payload, so only the helper's output is sent.
            jsonobj.put("pwd", BaseApp.getInstance().aes.encrypt(soldpwd));
            // Both confirmation and new-password fields carry the new password, because
            // checkParamsToNext has already ensured the repeat equals it.
            jsonobj.put("cfmqrypwd",BaseApp.getInstance().aes.encrypt(snewpwd));
            jsonobj.put("newqrypwd", BaseApp.getInstance().aes.encrypt(snewpwd));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The HUD is kept in the inherited mprogressHUD so that dialogdismiss can close it from
        // any callback.
        mprogressHUD = ProgressHUD.show(ChangePsdActivity.this, "修改中...", false, false, null);
        api.getAccInfo(jsonobj.toString(), "5448", "http://203.0.113.10:8088/tmiapp/MDJAPP.A1007./gateway?state=app",
                new NetCommonCallBack<String>() {
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dialogdismiss();
                        // Errors are told apart by substring of the exception's text. Any other
                        // error only closes the dialog, with no message.
                        if (ex.toString().contains("ConnectException")) {
                            ToastUtils.showShort(x.app(), "请检查网络设置!");
                        } else if (ex.toString().contains("SocketTimeoutException")) {
                            ToastUtils.showShort(x.app(), "请求服务器超时!");
                        }

                    }

                    @Override
                    public void onFinished() {
                        // dialogdismiss also runs here after onSuccess or onError has already
                        // called it.
                        dialogdismiss();
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dialogdismiss();
                        JsonParser parser = new JsonParser();
                        // Both "recode" and "msg" must be present, since Gson's get returns null
                        // for a missing member.
                        JsonObject jsonobj = parser.parse(result).getAsJsonObject();
                        String recode = jsonobj.get("recode").getAsString();
                        String msg = jsonobj.get("msg").getAsString();
                        // Only "000000" counts as success. Any other code shows the server's msg
                        // and keeps the screen open.
                        if ("000000".equals(recode)) {
                            handler.sendEmptyMessage(2);
                        } else {
                            ToastUtils.showLong(ChangePsdActivity.this, msg);
                        }
                        super.onSuccess(result);
                    }
                });

    }
    /**
     * The Callback returns false, so the Handler's own handleMessage also runs after it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ToastUtils.showLong(ChangePsdActivity.this, "修改成功!");
                    // Result code 9 tells the calling activity that the change went through.
                    setResult(9);
                    finish();
                    break;
            }
            return false;
        }
    });


    @Override
    protected int getLayout() {
        return R.layout.activity_changepsd;
    }

}
