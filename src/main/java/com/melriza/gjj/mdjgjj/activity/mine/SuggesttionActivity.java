/*
 * Collects a suggestion and an email address and checks that both are non-blank before calling
 * doSuggest. doSuggest shows a progress HUD and issues a request through the inherited api object,
 * whose callback closes the HUD on every path. On success it parses the reply as JSON and branches
 * on its recode field. On error it maps connection and timeout failures to toasts. A Handler
 * finishes the screen when it receives the matching message code.
 */
package com.melriza.gjj.mdjgjj.activity.mine;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import org.xutils.x;

//意见反馈
public class SuggesttionActivity extends BaseActivity {
    private static String TAG=SuggesttionActivity.class.getSimpleName();
    private EditText suggest;
    private EditText email;
    private Button donext;
    private String ssuggest;
    private String semail;
    /**
     * Reacts only to the commit button's id, so attaching this listener to any other view has no
     * effect.
     */
    private View.OnClickListener listener = v ->{
        if(v.getId() == R.id.activity_yjfk_commit){
            checkParamsToNext();
        }
    };
    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.yjfk);
    }

    @Override
    protected void findView() {
        // The listener is attached only here, so a click, and with it checkParamsToNext, can only
        // happen after these fields are assigned.
        suggest = (EditText) findViewById(R.id.activity_yjfk_surgestion);
        email = (EditText) findViewById(R.id.activity_yjfk_email);
        donext = (Button) findViewById(R.id.activity_yjfk_commit);
        donext.setOnClickListener(listener);
    }
    public void checkParamsToNext(){
        // Both inputs are trimmed, so whitespace-only text counts as empty. The suggestion is
        // checked first, so with both blank only the suggestion prompt appears.
        ssuggest = suggest.getText().toString().trim();
        semail = email.getText().toString().trim();
        if ("".equals(ssuggest)){
            ToastUtils.showShort(this,"请输入您的意见或建议！");
        }else if ("".equals(semail)){
            ToastUtils.showShort(this,"请输入您的邮箱！");
        }else{
            // doSuggest returns as soon as the request is started, so this toast appears before
            // any reply arrives.
            doSuggest();
            ToastUtils.showLong(this,"基本验证通过");
        }
    }
    private void doSuggest(){
        // Stored in the inherited mprogressHUD so that dialogdismiss in each callback can close
        // it.
        mprogressHUD = ProgressHUD.show(this, "登录中...", false, false, null);

            api.getQrcode("", new NetCommonCallBack<String>() {
                @Override
                public void onError(Throwable e, boolean b) {
                    dialogdismiss();
                    // Errors are distinguished by their text. Any other error closes the HUD
                    // without a message.
                    if(e.toString().contains("ConnectException")){
                        ToastUtils.showShort(x.app(),"请检查网络设置!");
                    }else if(e.toString().contains("SocketTimeoutException")){
                        ToastUtils.showShort(x.app(),"请求服务器超时!");
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // dialogdismiss runs here as well as in onSuccess or onError, so it is called
                    // twice for one request.
                    dialogdismiss();
                }

                @Override
                public void onSuccess(String s) {
                    dialogdismiss();
                    JsonParser parser = new JsonParser();
                    // If the body is not a JSON object, parsing throws. If recode or msg is
                    // absent, json.get returns null and the next call throws.
                    JsonObject json = parser.parse(s).getAsJsonObject();
                    String recode = json.get("recode").getAsString();
                    String msg = json.get("msg").getAsString();
                    // The code 000000 hands control to the handler; any other code shows the
                    // server's msg text as a long toast.
                    if("000000".equals(recode)){
                      handler.sendEmptyMessage(0);
                    }else{
                        ToastUtils.showLong(SuggesttionActivity.this,msg);
                    }
                    super.onSuccess(s);
                }
            });
    }
    /**
     * Built on the activity's thread, so its callback may touch views and call finish. A message
     * with what equal to 2 shows a toast and closes the screen. Returning false lets Handler's own
     * handleMessage run afterwards.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what){
            case 2:
                ToastUtils.showShort(SuggesttionActivity.this, "找回成功！");
                finish();
                break;
        }
        return false;
    });
    @Override
    protected int getLayout() {
        return R.layout.activity_yjfk;
    }
}
