/*
 * Shows the results of a loan trial calculation. Four loan parameters arrive as Intent extras, and
 * initParams sends them to api.getDkssResult. A successful reply (recode "000000") is parsed with
 * Gson into a list of CommonBean title/info pairs. The network callback only stores that list in
 * resultList and posts message 1; the handler then adds one HorizontalTitleValue row per entry to
 * container. Other replies end in a toast, and every callback dismisses the loading dialog.
 */
package com.melriza.gjj.mdjgjj.activity.bmfw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.view.HorizontalTitleValue;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class DkssresultActivity extends BaseActivity {
	public static final String TAG = DkssresultActivity.class.getSimpleName();
	private LinearLayout container;//显示LinearLayout
    private String monthRepaymentAmount = "";//月还款额
	private String repaymentSum = "";//还款总额
	private String balance = "";//剩余贷款余额
	/**
	 * Replaced by the parsed reply, and read by the handler only after message 1 is posted.
	 */
	private List<CommonBean> resultList;
	private String surplusLoanAmount;//贷款总额
	private String loanDuration;//贷款期限月
	private String repaymentType;//还款方式
	private String loanhousenum;//房贷账号

	@Override
	protected void initParams() {
		showBackwardView(true);
		showForwardView(true);
		setTitle("试算结果");
		Intent intent=getIntent();
		// Each extra is read as a String and passed unchanged to the request; a missing extra
		// gives null.
		surplusLoanAmount=intent.getStringExtra("surplusLoanAmount");
		loanDuration=intent.getStringExtra("loanDuration");
		repaymentType=intent.getStringExtra("repaymentType");
		loanhousenum=intent.getStringExtra("loanhousenum");
		// The request starts during initialisation, so the screen fetches its data as soon as it
		// opens.
		httpRequest();
		
	}

	@Override
	protected void findView() {
		container=(LinearLayout)findViewById(R.id.dkss_result_layout_container);
	}
	
	private void httpRequest(){
		resultList=new ArrayList<CommonBean>();
		mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);
		api.getDkssResult(loanhousenum,surplusLoanAmount,loanDuration,repaymentType,new NetCommonCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				dialogdismiss();
				try {
					JSONObject obj=new JSONObject(result);
					// A reply without recode counts as a failed request. With recode, only
					// "000000" counts as success; any other code shows the server's msg, which
					// stays null when msg is absent.
					if(obj.has("recode")){
						String recode=obj.getString("recode");
						String msg=null;
						if(obj.has("msg")){
							msg=obj.getString("msg");
						}
						if("000000".equals(recode)){
							if(obj.has("result")){
								// The result field holds a JSON array as a string, so it is read
								// with getString and parsed again by Gson. A success reply without
								// result adds no rows and shows no toast.
								resultList=gson.fromJson(obj.getString("result"),new TypeToken<ArrayList<CommonBean>>(){}.getType());
								// Rows are built in the handler rather than here; container must
								// already be set by findView when message 1 is handled.
								handler.sendEmptyMessage(1);
							}
						}else{
							Toast.makeText(DkssresultActivity.this,msg, Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(DkssresultActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(DkssresultActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
				}
				super.onSuccess(result);
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dialogdismiss();
				// The error is matched by the exception's text, and the toast uses the application
				// context from xutils. Errors other than connection and timeout show no toast.
				if(ex.toString().contains("ConnectException")){
					Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
				}else if(ex.toString().contains("SocketTimeoutException")){
					Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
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

	@Override
	protected int getLayout() {
		return R.layout.activity_dkss_result;
	}
	
	private Handler handler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null or empty list leaves the container empty.
				if(resultList!=null&&resultList.size()!=0){
					for (CommonBean bean : resultList) {
						HorizontalTitleValue titleValue=new HorizontalTitleValue(DkssresultActivity.this);
						titleValue.setTitle(bean.getTitle());
						titleValue.setValueTxColor(R.color.main_blue);
						titleValue.setValue(bean.getInfo());
						// Rows are appended in the reply's order, and the container is not cleared
						// first.
						container.addView(titleValue);
					}
				}
				
				break;

			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback; for a
			// plain Handler that does nothing.
			return false;
		}
	});

}
