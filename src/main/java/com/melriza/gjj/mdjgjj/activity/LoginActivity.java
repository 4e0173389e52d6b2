/*
 * Signs a user in either with a password plus an image captcha, or with an identity number and
 * name checked by face verification in an external app reached through the alipays scheme; the
 * radio group sets curType, which picks the path. On the password path, checkParamsToLogin builds
 * the request and doNetLogin posts it with the captcha. Success stores a UserBean in BaseApp.USER
 * and sends handler message 2, whose dialog button sends message 0 to record the session,
 * broadcast the login and finish. The face path runs three gateway steps: step 1 returns a URL and
 * bizno (message 31 opens the external app), step 2 runs from onNewIntent and checks the result by
 * bizno, and step 3 (message 32) loads the user by certificate number before reaching the same
 * dialog. Network callbacks hand their follow-up work to the Handler, which also reloads the
 * captcha at start, after a failed password login and when the image is tapped.
 */
package com.melriza.gjj.mdjgjj.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.mine.FindPsdActivity;
import com.melriza.gjj.mdjgjj.bean.UserBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.ClearEditText;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private ClearEditText username, password, yzm;
    private Button zmlogin;
    private ImageView yzm_img;
    private TextView errorinfo, register, forgetpsd;
    private static String TAG = LoginActivity.class.getSimpleName();
    /**
     * Shared request body, rebuilt as a new object before each login request, so no keys carry
     * over from an earlier step.
     */
    private JSONObject ybmapMessage;
    /**
     * Holds base64 image text from the captcha response, not a URL; loadCheckImage decodes it.
     */
    String imgUrl;
    private RelativeLayout layout_yzm;
    private RadioGroup radioGroup;
    private RadioButton rbByFace, rbByPwd;
    /**
     * Chooses the branch in checkParamsToLogin; onCheckedChanged switches it between BYFACE and
     * BYPWD.
     */
    private int curType = BYPWD;//当前类型,刷脸登录或密码登录,默认密码登录
    private static final int BYFACE = 0, BYPWD = 1;
    private String sname, spwd, syzm;//用户名，密码，验证码
    /**
     * zjhm is kept after step 1 because message 32 sends it again as "des" in step 3.
     */
    private String zjhm, name;//证件号码，姓名
    private String alipayurl;
    /**
     * Also copied into BaseApp, and onNewIntent reads it back from there rather than from this
     * field.
     */
    private String bizNo;//支付宝认证业务号码

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initParams() {
        setBackImageRes(R.drawable.icon_back_blue);
        setActionBarBgColor(R.color.mainWhite);
        setForwardImage(R.drawable.button_close);
        showBackwardView(true);
        showForwardView(true);
        setTitleColor(R.color.main_blue);
        setTitle(R.string.login);

        // Needs findView to have run first, because radioGroup is only assigned there.
        radioGroup.setOnCheckedChangeListener(this);

        //获取验证码
        httpRequestYZM();
    }

    @Override
    protected void findView() {
        username = (ClearEditText) findViewById(R.id.activity_login_username);
        password = (ClearEditText) findViewById(R.id.activity_login_password);
        yzm = (ClearEditText) findViewById(R.id.activity_login_yzm);
        yzm_img = (ImageView) findViewById(R.id.activity_login_yzm_img);
        errorinfo = (TextView) findViewById(R.id.activity_login_errorinfo);
        zmlogin = (Button) findViewById(R.id.activity_login_dologin);
        layout_yzm = (RelativeLayout) findViewById(R.id.layout_yzm);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup_gr);
        rbByFace = (RadioButton) findViewById(R.id.rbface);
        rbByPwd = (RadioButton) findViewById(R.id.rbpwd);
        register = (TextView) findViewById(R.id.activity_login_forregister);
        forgetpsd = (TextView) findViewById(R.id.activity_login_forgetpsd);
        SpannableString spanString = new SpannableString(getResources().getString(R.string.to_register));
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
        // The span is half-open, so it colours the characters at indices 10 through 13 of the
        // to_register string; the string must be at least 14 characters long or setSpan throws.
        spanString.setSpan(span, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register.setText(spanString);
        zmlogin.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetpsd.setOnClickListener(this);
        yzm_img.setOnClickListener(this);

        // Password mode takes at most six digits as a hidden numeric password.
        password.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        // The length filter is set only here and onCheckedChanged never removes it, so the name
        // typed in face mode is also capped at six characters.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//限制输入6位

    }

    /**
     * Values are trimmed before the checks, so whitespace-only input counts as empty. The checks
     * run in order and only the first failing one shows a toast; no request is sent then.
     */
    public void checkParamsToLogin() {
        if (curType == BYPWD) {
            sname = username.getText().toString().trim();//用户名
            spwd = password.getText().toString().trim();//密码
            syzm = yzm.getText().toString().trim();//验证码
            if ("".equals(sname)) {
                ToastUtils.showLong(LoginActivity.this, "用户名不能为空");
            } else if ("".equals(spwd)) {
                ToastUtils.showLong(LoginActivity.this, "密码不能为空");
            } else if ("".equals(syzm)) {
                ToastUtils.showLong(LoginActivity.this, "验证码不能为空");
            } else {
                ybmapMessage = new JSONObject();
                try {
                    ybmapMessage.put("des", sname);
                    // Only the password goes through the app-wide aes encryptor; the user name is
                    // sent as typed, and type "1" marks a password login.
                    ybmapMessage.put("pwd", BaseApp.getInstance().aes.encrypt(spwd));
                    ybmapMessage.put("type", "1");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The captcha is not in the JSON body; it is passed to the API call as a separate
                // argument.
                doNetLogin(ybmapMessage, syzm);
            }
        } else if (curType == BYFACE) {
            // Face mode reuses the same two input fields: the first holds the certificate number
            // and the second the name.
            zjhm = username.getText().toString().trim();//身份证号
            name = password.getText().toString().trim();//姓名

            if ("".equals(zjhm)) {
                ToastUtils.showLong(LoginActivity.this, "证件号码不能为空");
            } else if ("".equals(name)) {
                ToastUtils.showLong(LoginActivity.this, "姓名不能为空");
            } else {
                // stepNo = 1：获取支付宝认证url；2：用bizno查询认证结果；3：获取用户信息
                ybmapMessage = new JSONObject();
                try {
                    // Here the name is encrypted and the card number is sent as plain text.
                    ybmapMessage.put("name", BaseApp.getInstance().aes.encrypt(name));
                    ybmapMessage.put("cardno", zjhm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Step 1 of the face flow: a successful reply gives the verification URL and
                // bizno.
                doNetLoginByFace(ybmapMessage, "http://203.0.113.10:8088/tmiapp/MDJAPP.A1018./gateway?state=app", 1);
            }
        }
    }

    /**
     * 登录成功后操作
     */
    private void afterLoginsuccess() {
        // Reads from BaseApp.USER, so this must run only after a success callback has filled it.
        BaseApp.getInstance().setUserId(BaseApp.USER.getZjhm());
        BaseApp.getInstance().setSurplusAccount(BaseApp.USER.getGrzh());
        BaseApp.getInstance().setPhone(BaseApp.USER.getSjhm());
        BaseApp.getInstance().setIsLogined(true);
        // Result code 7 tells the caller the login succeeded; onBackPressed returns 10 instead.
        LoginActivity.this.setResult(7);

        Intent mIntent = new Intent();
        mIntent.putExtra("login", true);
        mIntent.setAction("com.melriza.mdjgjj.LOGIN");
        // Announces the login with the custom action and a "login" = true extra, so registered
        // receivers can refresh.
        LoginActivity.this.sendBroadcast(mIntent);
    }

    /**
     * Created when the activity is constructed, so messages run on that thread's looper and the
     * callbacks can touch views from here. Returning false lets the Handler's own handleMessage
     * run afterwards.
     */
    private Handler handler = new Handler(message -> {
        switch (message.what) {
            case 0:
                // Message 0 comes only from the success dialog's button: record the session, then
                // close this screen.
                LoginActivity.this.afterLoginsuccess();
                LoginActivity.this.finish();
                break;
            case 2:
                showLoginDialog();
                break;
            case 3:
                // Message 3 follows a failed password login, so the user gets a new captcha image.
                httpRequestYZM();
                break;
            case 9:
                loadCheckImage();
                break;
            case 31://支付宝认证
                // Guards against an empty URL even though step 1 only sends 31 after setting it.
                if (alipayurl != null && !"".equals(alipayurl)) {
                    doVerify(alipayurl);
                }
                break;
            case 32://跳转到验证结果 - 刷脸登录
                ybmapMessage = new JSONObject();
                try {
                    ybmapMessage.put("des", zjhm);//证件号码
                    // Type "0" asks for user data by certificate number alone, unlike type "1",
                    // which carries the password.
                    ybmapMessage.put("type", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //使用证件号码获取信息
                doNetLoginByFace(ybmapMessage, "http://203.0.113.10:8088/tmiapp/MDJAPP.A1020./gateway?state=app", 3);

                break;
            default:
                break;
        }
        return false;
    });

    /**
     * 类型:普通登录
     *
     * @param param
     */
    private void doNetLogin(JSONObject param, String yzm) {
        // Each callback path (onError, onSuccess, onFinished) dismisses this progress dialog.
        mprogressHUD = ProgressHUD.show(LoginActivity.this, "登录中...", false, false, null);

        api.getToLogin(yzm, param.toString(), new NetCommonCallBack<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                LoginActivity.this.dialogdismiss();
                // Errors are matched by the text of toString(); errors that are neither a
                // connection failure nor a timeout close the dialog without any toast.
                if (throwable.toString().contains("ConnectException")) {
                    ToastUtils.showShort(x.app(), "请检查网络设置!");//网络异常
                } else if (throwable.toString().contains("SocketTimeoutException")) {
                    ToastUtils.showShort(x.app(), "请求服务器超时!");//连接超时
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LoginActivity.this.dialogdismiss();
            }

            @Override
            public void onSuccess(String s) {
                LoginActivity.this.dialogdismiss();
                Log.i("response", s);
                //解析并提交
                JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                // Assumes the reply always has both "recode" and "msg"; "000000" is the only
                // success code.
                String recode = jsonObject.get("recode").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if ("000000".equals(recode)) {
                    BaseApp.ISLOGIN = true;
                    // Gson maps the whole reply onto UserBean; the dialog opened by message 2
                    // leads on to afterLoginsuccess.
                    BaseApp.USER = gson.fromJson(s, UserBean.class);
                    handler.sendEmptyMessage(2);
                } else {
                    ToastUtils.showLong(LoginActivity.this, msg);
                    handler.sendEmptyMessage(3);
                }
                super.onSuccess(s);
            }
        });
    }

    /**
     * stepNo decides how a successful reply is read: 1 for the URL and bizno, 2 for the check
     * result, 3 for user data.
     */
    private void doNetLoginByFace(JSONObject param, String url, int stepNo) {
        mprogressHUD = ProgressHUD.show(LoginActivity.this, "登录中...", false, false, null);

        api.getToLoginByFace(param.toString(), url, new NetCommonCallBack<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                LoginActivity.this.dialogdismiss();
                if (throwable.toString().contains("ConnectException")) {//网络异常
                    ToastUtils.showShort(x.app(), "请检查网络设置!");
                } else if (throwable.toString().contains("SocketTimeoutException")) {//连接超时
                    ToastUtils.showShort(x.app(), "请求服务器超时!");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LoginActivity.this.dialogdismiss();
            }

            @Override
            public void onSuccess(String s) {
                Log.i("刷脸登录" + stepNo, s);
                LoginActivity.this.dialogdismiss();
                JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                // Replies with "recode" are handled as step 1 or 3; a success code with stepNo 2
                // does nothing here.
                if (jsonObject.has("recode")) {
                    String recode = jsonObject.get("recode").getAsString();
                    String msg = jsonObject.get("msg").getAsString();
                    if ("000000".equals(recode)) {//请求成功
                        if (stepNo == 1) {
                            alipayurl = jsonObject.get("url").getAsString();
                            Log.i("alipayurl", alipayurl);
                            bizNo = jsonObject.get("bizno").getAsString();
                            BaseApp.getInstance().setBizNo(bizNo);
                            handler.sendEmptyMessage(31);
                        } else if (stepNo == 3) {
                            BaseApp.ISLOGIN = true;
                            BaseApp.USER = gson.fromJson(s, UserBean.class);//解析登录人员信息
                            handler.sendEmptyMessage(2);
                        }
                    } else {//请求或者登录失败
                        ToastUtils.showLong(LoginActivity.this, msg);
                    }
                } else {
                    // A reply without "recode" is read as a step 2 result carrying "passed"; for
                    // any other step it is shown as an error through "__errmsg".
                    if (stepNo == 2) {
                        // "passed" is compared as the string "true", so any other value, such as
                        // "false", counts as a failure.
                        boolean passed = "true".equals(jsonObject.get("passed").getAsString());
                        if (passed) {
                            //认证成功，获取用户信息
                            handler.sendEmptyMessage(32);
                        } else {
                            String __errmsg = jsonObject.get("__errmsg").getAsString();
                            ToastUtils.showLong(LoginActivity.this, __errmsg);
                        }
                    } else {
                        String __errmsg = jsonObject.get("__errmsg").getAsString();
                        ToastUtils.showLong(LoginActivity.this, __errmsg);
                    }
                }

                super.onSuccess(s);
            }
        });
    }

    /**
     * 公共提示dialog
     */
    public void showNoticeDialog() {
        // The dialog cannot be cancelled, so only the button in dialog_notice closes it.
        View dialogView = View.inflate(LoginActivity.this, R.layout.dialog_notice, null);
        TextView tvCommit = (TextView) dialogView.findViewById(R.id.dialog_btn1);
        final AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this, R.style.MyDialog)
                .setView(dialogView)
                .setCancelable(false).create();
        tvCommit.setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * 登录成功
     */
    public void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog
                .Builder(LoginActivity.this)
                .setTitle("提示")
                .setMessage("登录成功")
                .setCancelable(true)
                .setPositiveButton("确定", (dialog, which) -> handler.sendEmptyMessage(0));
        // Overrides the earlier setCancelable(true), so the user can only leave through the
        // confirm button, which sends message 0.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        LoginActivity.this.setResult(10);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The four clickable views were bound to this listener in findView.
        switch (view.getId()) {
            case R.id.activity_login_dologin:
                checkParamsToLogin();
                break;
            case R.id.activity_login_forregister:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.activity_login_forgetpsd:
                startActivity(new Intent(LoginActivity.this, FindPsdActivity.class));
                break;
            case R.id.activity_login_yzm_img:
                httpRequestYZM();
                break;
        }
    }

    /**
     * The "加载中..." progress dialog is dismissed in each callback.
     */
    private void httpRequestYZM() {
        mprogressHUD = ProgressHUD.show(LoginActivity.this, "加载中...", false, false, null);
        //获取图片验证码
        api.getNoYbmsg("http://203.0.113.10:8088/tmiapp/MDJAPP.A0208./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("response", s);
                LoginActivity.this.dialogdismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.has("recode")) {
                        String recode = jsonObject.getString("recode");
                        // "msg" is optional here, unlike in the login replies, and is read as null
                        // when absent.
                        String msg = jsonObject.has("msg") ? jsonObject.getString("msg") : null;
                        if ("000000".equals(recode)) {
                            //获取图片验证码的base64
                            if (jsonObject.has("imgbase64")) {
                                imgUrl = jsonObject.getString("imgbase64");
                                Log.i("验证码", imgUrl);
                            }
                            // Message 9 is sent even when "imgbase64" is missing; imgUrl then
                            // keeps its previous value.
                            handler.sendEmptyMessage(9);
                        } else {
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                }

                super.onSuccess(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LoginActivity.this.dialogdismiss();
                if (throwable.toString().contains("ConnectException")) {
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                } else if (throwable.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                super.onError(throwable, b);
            }

            @Override
            public void onFinished() {
                LoginActivity.this.dialogdismiss();
                super.onFinished();
            }
        });
    }

    private void loadCheckImage() {
        // Uses Base64.DEFAULT decoding. BitmapFactory returns null if the bytes are not an image,
        // and setting null clears the view.
        byte[] decode = Base64.decode(imgUrl, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        yzm_img.setImageBitmap(bitmap);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rbface:
                // Face mode sends no captcha, so the captcha row is hidden.
                layout_yzm.setVisibility(View.GONE);

                curType = BYFACE;
                username.setHint("请输入身份账号");
                password.setHint("请输入姓名");
                // Both fields are cleared so a value typed for one mode is not sent as the other
                // mode's data.
                username.setText("");
                password.setText("");
                //普通文本类型，不变成小黑点
                password.setInputType(InputType.TYPE_CLASS_TEXT);
                //取消清除图标
                password.setClearIconVisible(false);

                break;
            case R.id.rbpwd:
                layout_yzm.setVisibility(View.VISIBLE);
                curType = BYPWD;
                username.setHint("请输入18位证件号/已绑定手机号");
                password.setHint("请输入密码");
                username.setText("");
                password.setText("");
                //数字密码类型
                password.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                //显示清除图标
                password.setClearIconVisible(true);
                break;
        }
    }

    /**
     * 支付宝脸部识别
     *
     * @param url
     */
    private void doVerify(String url) {
        // Only builds the deep link when something can open alipays URIs; otherwise it offers a
        // web download page.
        if (hasApplication()) {
            Intent action = new Intent(Intent.ACTION_VIEW);
            StringBuilder builder = new StringBuilder();
            builder.append("alipays://platformapi/startapp?");
            builder.append("appId=20000067&url=");
            // The verification URL is URL-encoded so it fits inside the url query parameter of the
            // deep link.
            builder.append(URLEncoder.encode(url));
            Log.i("刷脸登录", builder.toString());
            action.setData(Uri.parse(builder.toString()));
            startActivity(action);
        } else {
            new android.app.AlertDialog.Builder(this)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent action = new Intent(Intent.ACTION_VIEW);
                            action.setData(Uri.parse("https://m.alipay.com"));
                            startActivity(action);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * 检测是否已经安装支付宝
     *
     * @return true 为已经安装
     */
    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }


    /**
     * 支付宝认证回调
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Every new intent delivered to this activity starts step 2, using the bizno saved in
        // BaseApp during step 1.
        super.onNewIntent(intent);
        Log.i("刷脸", "------");
        ybmapMessage = new JSONObject();
        try {//bizno
            ybmapMessage.put("bizno", BaseApp.getInstance().getBizNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If step 2 passes, message 32 starts step 3.
        doNetLoginByFace(ybmapMessage, "http://203.0.113.10:8088/tmiapp/MDJAPP.A1019./gateway?state=app", 2);
    }


}
