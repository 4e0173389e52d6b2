/*
 * Collects registration details, requests an SMS verification code and submits the registration to
 * the server. Both buttons share one click listener that calls checkParamsToRegister. That method
 * trims every field into the s-prefixed strings, checks the fields its mode needs in a fixed
 * order, and builds a JSON body in ybmap. Mode 1 sends the body through getSmsCode, while the
 * other mode encrypts both passwords and sends it through doNetRegister. Replies come back through
 * NetCommonCallBack instances that close the progress dialog, and a successful registration is
 * handed to handler, which toasts and closes the screen.
 */
package com.melriza.gjj.mdjgjj.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.ClearEditText;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class RegisterActivity extends BaseActivity {

	private ClearEditText accnum;
	private ClearEditText sjhm;
	private ClearEditText username;
	private ClearEditText name;
	private ClearEditText idcard;
	private ClearEditText password;
	private ClearEditText repassword;
	private EditText checkCode;
	private TextView notice;
	private Button toregister;
	private TextView getCheckCode;
	
	/**
	 * These are snapshots of the inputs, overwritten on every click before any check runs.
	 */
	private String saccnum;
	private String ssjhm;
	private String susername;
	private String sname;
	private String sidcard;
	private String spassword;
	private String srepassword;
	private String scheckCode;
	
	/**
	 * The request body is rebuilt for each request, so fields from an SMS-code body never carry
	 * into a registration body.
	 */
	private JSONObject ybmap;
	
	final String TAG = "RegisterActivity";
	
	@Override
	protected int getLayout() {
		return R.layout.activity_register;
	}

	@Override
	protected void initParams() {
		setBackImageRes(R.drawable.icon_back_blue);
		setActionBarBgColor(R.color.mainWhite);
		setForwardImage(R.drawable.button_close);
        showBackwardView(true);
        showForwardView(true);
        setTitleColor(R.color.main_blue);
        setTitle("注册");
	}

	@Override
	protected void findView() {
		accnum = (ClearEditText)findViewById(R.id.activity_register_accnum);
		sjhm = (ClearEditText)findViewById(R.id.activity_register_sjhm);
		username = (ClearEditText)findViewById(R.id.activity_register_userid);
		name = (ClearEditText)findViewById(R.id.activity_register_xm);
		idcard = (ClearEditText)findViewById(R.id.activity_register_zjhm);
		password = (ClearEditText)findViewById(R.id.activity_register_dlmm);
		repassword = (ClearEditText)findViewById(R.id.activity_register_qrmm);
		checkCode = (EditText)findViewById(R.id.activity_register_yzm);
		getCheckCode = (TextView)findViewById(R.id.activity_register_yzm_img);
		toregister = (Button)findViewById(R.id.activity_register_donext);
		notice = (TextView)findViewById(R.id.activity_login_errorinfo);
		// Both clickable views share clickListener, which routes by view id.
		toregister.setOnClickListener(clickListener);
		getCheckCode.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = view -> {
        switch (view.getId()){
            case R.id.activity_register_donext://注册
                // Any argument other than 1 takes the registration path, and 2 is what the submit
                // button passes.
                checkParamsToRegister(2);
                break;
            case R.id.activity_register_yzm_img://获取短信验证码
                checkParamsToRegister(1);
                break;
        }
    };
    
    /**
	 * 1:检查参数后获取短信验证码，其他:检查参数后提交注册
	 */
	public void checkParamsToRegister(int method){
		// All eight fields are read whatever the mode; only the checks below decide which of them
		// must be filled.
		saccnum = accnum.getText().toString().trim();
		susername = username.getText().toString().trim();
		ssjhm = sjhm.getText().toString().trim();
		sname = name.getText().toString().trim();
		spassword = password.getText().toString().trim();
		srepassword = repassword.getText().toString().trim();
		sidcard = idcard.getText().toString().trim();
		scheckCode = checkCode.getText().toString().trim();
		if(method == 1){
			//点击获取验证码
			if("".equals(sidcard)) {
				ToastUtils.showLong(this,"请输入18位证件号！");
			} else if("".equals(saccnum)) {
				ToastUtils.showLong(this,"请输入公积金账号！");
			} else if("".equals(ssjhm)) {
				ToastUtils.showLong(this,"请输入手机号！");
			} else {
				ybmap = new JSONObject();
				try {
					ybmap.put("sjhm", ssjhm);
					ybmap.put("zjlx","01");
					ybmap.put("zjhm", sidcard);
					ybmap.put("grzh", saccnum);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				getSmsCode(ybmap.toString());
			}
		}else{
			//需要检查输入参数
			if("".equals(sname)) {
				ToastUtils.showLong(this,"请输入姓名！");
			} else if("".equals(sidcard)) {
				ToastUtils.showLong(this,"请输入18位证件号！");
			} else if("".equals(saccnum)) {
				ToastUtils.showLong(this,"请输入公积金账号！");
			} else if("".equals(susername)) {
				ToastUtils.showLong(this,"请输入自定义用户名！");
			} else if("".equals(spassword)) {
				ToastUtils.showLong(this,"请输入6-11位数字密码！");
			} else if("".equals(srepassword)) {
				ToastUtils.showLong(this,"请输入确认密码！");
			} else if("".equals(ssjhm)) {
				ToastUtils.showLong(this,"请输入手机号！");
			} else if("".equals(scheckCode)) {
				ToastUtils.showLong(this,"请输入短信验证码！");
			} else {
				// The match check runs only after every field is non-empty. A mismatch is shown
				// both as a toast and in the notice line.
				if(!spassword.equals(srepassword)) {
					ToastUtils.showLong(this, "两次输入的登录密码不一致");
					notice.setText("两次输入的登录密码不一致");
					notice.setVisibility(View.VISIBLE);
				} else {
					ybmap = new JSONObject();
					try {
						ybmap.put("des", susername);
						// Both passwords are encrypted separately with the aes instance held by
						// BaseApp before they go into the body.
						ybmap.put("pwd", BaseApp.getInstance().aes.encrypt(spassword));
						ybmap.put("cfmqrypwd", BaseApp.getInstance().aes.encrypt(srepassword));
						ybmap.put("sjhm", ssjhm);
						ybmap.put("mescode", scheckCode);
						ybmap.put("xingming", sname);
						ybmap.put("zjhm", sidcard);
						ybmap.put("accnum", saccnum);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					doNetRegister(ybmap.toString());
				}
			}
		}
	}
	
	private void getSmsCode(String ybmap) {
		mprogressHUD = ProgressHUD.show(this, "发送中...", 3000, null);
		api.getSmsCode(ybmap, new NetCommonCallBack<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dialogdismiss();

				// Errors are matched by the exception's text. Only connection failures and socket
				// timeouts get their own toast, and every error still reaches the base callback.
				if (ex.toString().contains("ConnectException")) {
					ToastUtils.showShort(x.app(), "请检查网络设置!");
				} else if (ex.toString().contains("SocketTimeoutException")) {
					ToastUtils.showShort(x.app(), "请求服务器超时!");
				}
				super.onError(ex, isOnCallback);
			}

			@Override
			public void onFinished() {
				// dialogdismiss is called on each path and again here, so the dialog is closed
				// whichever callback ran.
				dialogdismiss();
				super.onFinished();
			}

			@Override
			public void onSuccess(String result) {
				dialogdismiss();
				String msgStr = null;
				JsonParser jsonParser = new JsonParser();
				// The reply must be a JSON object with a msg field, and its text is shown whatever
				// the outcome of the SMS request.
				JsonObject jsonObj = jsonParser.parse(result).getAsJsonObject();
				msgStr = jsonObj.get("msg").getAsString();
				ToastUtils.showShort(RegisterActivity.this, msgStr);
			}
		});
	}
	
	/**
	 * 验证注册
	 */
	private void doNetRegister(String ybmap){
		mprogressHUD = ProgressHUD.show(this, "验证中...", 3000, null);
		api.getToRegister(ybmap, new NetCommonCallBack<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dialogdismiss();

				if (ex.toString().contains("ConnectException")) {
					ToastUtils.showShort(x.app(), "请检查网络设置!");
				} else if (ex.toString().contains("SocketTimeoutException")) {
					ToastUtils.showShort(x.app(), "请求服务器超时!");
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
				dialogdismiss();
				String retcode = null;
				String msgStr = null;
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObj = jsonParser.parse(result).getAsJsonObject();
				// The status is read from the recode key. Only "000000" counts as success and
				// sends message 0; any other code just shows msg.
				retcode = jsonObj.get("recode").getAsString();
				msgStr = jsonObj.get("msg").getAsString();
				if (retcode.equals("000000")) {
					// The success toast and finish() run in handler's callback rather than here in
					// onSuccess.
					handler.sendEmptyMessage(0);
				} else {
					ToastUtils.showShort(RegisterActivity.this, msgStr);
				}
			}
		});
	}
	
	/**
	 * 0:注册成功，9:刷新验证码
	 */
	private  Handler handler = new Handler(message -> {
    	// Returning false marks the message as not handled, so the Handler's own handleMessage is
    	// also called, and a plain Handler does nothing there.
    	switch (message.what){
			case 0://注册成功
				ToastUtils.showShort(RegisterActivity.this, "注册成功！");
				finish();
				break;
			case 9:
				ToastUtils.showShort(RegisterActivity.this, "刷新验证码！");
				break;
    	}
        return false;
    });
}
