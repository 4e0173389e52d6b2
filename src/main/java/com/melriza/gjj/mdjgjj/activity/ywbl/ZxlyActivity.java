/*
 * Runs an online message form: on start it requests an access token and a captcha image, then
 * checks the user's category, name, phone, subject, content and captcha before posting them with
 * that token. Each network reply arrives through its own NetCommonCallBack. A good captcha reply
 * stores base64 text in imgUrl and posts message 9, so the handler decodes it into the image view.
 * A good submit reply posts message 2 for a toast. accessToken and app_user_name come only from
 * the token reply, and both the submit call and the message-list screen reuse them.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.SpinnerAdapter;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.EditTextLayout;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;
import com.melriza.gjj.mdjgjj.view.TitleSpinnerLayout;

import org.json.JSONObject;
import org.xutils.x;

public class ZxlyActivity extends BaseActivity {

	private static final String TAG = ZxlyActivity.class.getSimpleName();
	
	private TitleSpinnerLayout ts_lylx;
	private EditTextLayout etl_xm;
	private EditTextLayout etl_sjh;
	private EditTextLayout etl_zt;
	private TextView toLyList;
	private EditText et_content;
	private EditTextLayout etl_yzm;
	private ImageView imgcheck;
	private Button commit;
	private String accessToken;
	private String app_user_name;
	/**
	 * Holds the text of the selected spinner entry, not its index, and that text is what gets
	 * submitted.
	 */
	private String messagetype;
	private String user_name;
	private String user_contact;
	private String theme;
	/**
	 * user_name, user_contact, theme, content and imgcheckid are read from the inputs by
	 * checkParamsToCommit and then sent by doZxly.
	 */
	private String content;
	private String imgcheckid;
	/**
	 * Holds base64 image text from the captcha reply, not a URL; if a reply lacks imgbase64, the
	 * previous value stays and is decoded again.
	 */
	String imgUrl;
	/**
	 * Entry 0 is a prompt, and the category check rejects it because it contains "留言类"; the real
	 * categories must not contain that text or they would be rejected too.
	 */
	private String[] lylb = new String[] {"请选择留言类别",
			"业务咨询","投诉建议"};
	
	@Override
	protected int getLayout() {
		return R.layout.activity_zxly;
	}
	/**
	 * Maps message codes to work: 9 decodes and shows the captcha, 2 shows the success toast, 3
	 * requests a new captcha.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
	        @Override
	        public boolean handleMessage(Message msg) {
	            switch (msg.what) {
	            case 3:
	            	httpRequestYZM();
	            	break;
	            case 2:
	            	ToastUtils.showShort(ZxlyActivity.this, "留言成功！");
	            	break;
	            case 9:
	            	loadCheckImage();
	            	break;
	            }
	            return false;
	        }
	    });

	@Override
	protected void initParams() {
		showBackwardView(true);
		showForwardView(true);
		setTitle("在线留言");
		getAccToken();
		// The token and captcha requests start together and nothing orders them, so a submit
		// before the token arrives stops at the token check.
		httpRequestYZM();
	}

	@Override
	protected void findView() {
		ts_lylx = (TitleSpinnerLayout) findViewById(R.id.activity_zxly_lylb);
		etl_xm = (EditTextLayout) findViewById(R.id.activity_zxly_name);
		etl_sjh = (EditTextLayout) findViewById(R.id.activity_zxly_sjhm);
		etl_zt = (EditTextLayout) findViewById(R.id.activity_zxly_lyzt);
		et_content = (EditText) findViewById(R.id.activity_zxly_lynr);
		etl_yzm = (EditTextLayout) findViewById(R.id.activity_zxly_yzm);
		imgcheck = (ImageView) findViewById(R.id.activity_zxly_imgcheckid);
		commit = (Button) findViewById(R.id.activity_zxly_tj);
		toLyList = (TextView) findViewById(R.id.activity_zxly_wdly);
    	//留言类别
    	ts_lylx.setSpinnerAdapter(new SpinnerAdapter(this, lylb));
    	
    	ts_lylx.setSelectedListener(new AdapterView.OnItemSelectedListener() {
    		
    		@Override
    		public void onItemSelected(AdapterView<?> parent, View view,
    				int position, long id) {
    			// The position indexes lylb directly because the adapter was built from this same
    			// array.
    			messagetype = lylb[position];
    		}
    		
    		@Override
    		public void onNothingSelected(AdapterView<?> parent) {
    		}
    	});
    	
    	imgcheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				httpRequestYZM();
			}
		});
    	
    	commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkParamsToCommit();
			}
		});
    	
    	toLyList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both extras stay null if the token request has not yet succeeded.
				Intent it = new Intent(ZxlyActivity.this,CklyActivity.class);
				it.putExtra("name", app_user_name);
				it.putExtra("accessToken", accessToken);
				startActivity(it);
			}
		});
	}
	
    /**
     * 提交留言
     */
    private void checkParamsToCommit() {
    	user_name = etl_xm.getText();
    	user_contact = etl_sjh.getText();
    	theme = etl_zt.getText();
    	// Only the content field is trimmed here; a content of just spaces counts as empty.
    	content = et_content.getText().toString().trim();
    	imgcheckid = etl_yzm.getText();
    	System.out.println("留言类型---"+messagetype+"\n姓名---"+user_name+"\n手机号码---"+user_contact
    			+"\n主题---"+theme+"\n留言内容---"+content+"\n验证码---"+imgcheckid);
    	// Checks run in a fixed order and stop at the first failure, so each tap shows one toast
    	// at most; for example, with a token but the prompt category selected, only the category
    	// toast appears and nothing is sent.
    	if (accessToken == null || "".equals(accessToken)) {
    		ToastUtils.showShort(ZxlyActivity.this, "获取TOKEN失败，请重新进入本页面再次获取");
			return;
		}else if (messagetype == null || "".equals(messagetype) || messagetype.contains("留言类")) {
			ToastUtils.showShort(ZxlyActivity.this, "请选择留言类别");
			return;
		}else if (user_name == null || "".equals(user_name)) {
			ToastUtils.showShort(ZxlyActivity.this, "请输入您的真实姓名");
			return;
		}else if (user_contact == null || "".equals(user_contact)) {
			ToastUtils.showShort(ZxlyActivity.this, "请输入您的手机号码");
			return;
		}else if (theme == null || "".equals(theme)) {
			ToastUtils.showShort(ZxlyActivity.this, "请输入留言主题");
			return;
		}else if (content == null || "".equals(content)) {
			ToastUtils.showShort(ZxlyActivity.this, "请输入留言内容");
			return;
		}else if (imgcheckid == null || "".equals(imgcheckid)) {
			ToastUtils.showShort(ZxlyActivity.this, "请输入验证码");
			return;
		}else {
    	//提交留言
			doZxly();
		}
    }
	/**
     * 获取验证码
     */
    private void httpRequestYZM() {
    	// The dialog is kept in the shared mprogressHUD so that dialogdismiss can close it from
    	// any callback path.
    	mprogressHUD = ProgressHUD.show(ZxlyActivity.this, "加载中...",
    			false, false, null);
    	api.getNoYbmsg("http://203.0.113.10:8088/tmiapp/MDJAPP.A0208./gateway?state=app",
    			new NetCommonCallBack<String>() {

    				@Override
    				public void onSuccess(String result) {
    					Log.i("response", result);
    					dialogdismiss();
    					try {
    						JSONObject obj = new JSONObject(result);
    						if (obj.has("recode")) {
    							String rcode = obj.getString("recode");
    							String rmsg = null;
    							if (obj.has("msg")) {
    								rmsg = obj.getString("msg");
    							}
    							// Only recode "000000" counts as success; any other code toasts
    							// msg, which is null when the reply has no msg.
    							if ("000000".equals(rcode)) {
    								if (obj.has("imgbase64")) {
    									imgUrl = obj.getString("imgbase64");
    									Log.i("验证码", imgUrl);
    								}
    								// The image is decoded through the handler, not inline in this
    								// callback.
    								handler.sendEmptyMessage(9);
    								
    							} else {
    								Toast.makeText(ZxlyActivity.this, rmsg, Toast.LENGTH_SHORT).show();
    							}
    						} else {
    							Toast.makeText(ZxlyActivity.this, "网络请求失败！",Toast.LENGTH_SHORT).show();
    						}
    					} catch (Exception e) {
    					}
    					super.onSuccess(result);
    				}
    				@Override
    				public void onError(Throwable ex, boolean isOnCallback) {
    					dialogdismiss();
    					// Errors are sorted by text in the exception's toString; any other failure
    					// just closes the dialog without a message.
    					if (ex.toString().contains("ConnectException")) {
    						Toast.makeText(x.app(),"请检查网络设置!", Toast.LENGTH_LONG).show();
    					} else if (ex.toString().contains("SocketTimeoutException")) {
    						Toast.makeText(x.app(),"请求服务器超时!", Toast.LENGTH_LONG).show();
    					}
    					super.onError(ex, isOnCallback);
    				}
    				@Override
    				public void onFinished() {
    					dialogdismiss();
    					super.onFinished();
    				}
    			});
    }
    
    private void loadCheckImage() {
    	byte[] bytes = Base64.decode(imgUrl, Base64.DEFAULT);
		// decodeByteArray returns null for bytes that are not an image, and setImageBitmap(null)
		// then leaves the view blank.
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    	imgcheck.setImageBitmap(bitmap);
	}
	
	
	/**
     * 获取AccToken
     */
    private void getAccToken() {
    	api.getZxlyAccToken(new NetCommonCallBack<String>() {

    		@Override
    		public void onError(Throwable ex, boolean isOnCallback) {
    			// dialogdismiss works on the shared mprogressHUD, so this reply can close the
    			// loading dialog that the captcha request opened.
    			dialogdismiss();
    			if (ex.toString().contains("ConnectException")) {
    				ToastUtils.showShort(x.app(),"请检查网络设置!");
    			} else if (ex.toString().contains("SocketTimeoutException")) {
    				ToastUtils.showShort(x.app(),"请求服务器超时!");
    			}		
    		}
    		@Override
    		public void onFinished() {
    			super.onFinished();
    			dialogdismiss();
    		}
    		@Override
    		public void onSuccess(String result) {
    			dialogdismiss();
    			// Expects a JSON object with recode and msg; on success it also reads data as the
    			// token and app_user_name.
    			JsonObject jo = new JsonParser().parse(result).getAsJsonObject();
    			String recode = jo.get("recode").getAsString();
    			String msg = jo.get("msg").getAsString();
    			if ("000000".equals(recode)) {
    				accessToken = jo.get("data").getAsString();
    				app_user_name = jo.get("app_user_name").getAsString();
    			} else {
    				ToastUtils.showLong(ZxlyActivity.this, msg);
    			}
    			super.onSuccess(result);
    		}
    	});
    	
    }

    /**
     * 执行提交
     */
    private void doZxly() {
    	mprogressHUD = ProgressHUD.show(ZxlyActivity.this, "提交中...",
    			false, false, null);
    	// The arguments go in the order the api method takes them: token, app user name, content,
    	// category text, subject, phone, real name, captcha.
    	api.getZxlyCommit(accessToken, app_user_name, content, messagetype, theme, user_contact,
    			user_name, imgcheckid, new NetCommonCallBack<String>() {

    				@Override
    				public void onError(Throwable ex, boolean isOnCallback) {
    					dialogdismiss();
    					if (ex.toString().contains("ConnectException")) {
    						ToastUtils.showShort(x.app(),"请检查网络设置!");
    					} else if (ex.toString().contains("SocketTimeoutException")) {
    						ToastUtils.showShort(x.app(),"请求服务器超时!");
    					}		
    				}
    				@Override
    				public void onFinished() {
    					super.onFinished();
    					dialogdismiss();
    				}
    				@Override
    				public void onSuccess(String result) {
    					dialogdismiss();
    					Log.i(TAG, "---result-->"+result);
    					JsonObject jo = new JsonParser().parse(result).getAsJsonObject();
    					String recode = jo.get("recode").getAsString();
    					String msg = jo.get("msg").getAsString();
    					if ("000000".equals(recode)) {
    						// After success the form fields are not cleared and the captcha is not
    						// refreshed.
    						handler.sendEmptyMessage(2);
    					} else {
    						ToastUtils.showLong(ZxlyActivity.this, msg);
    					}
    					super.onSuccess(result);
    				}
    			});
    	
    }
}
