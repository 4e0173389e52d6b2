/*
 * Works out a loan: the user enters an amount in units of ten thousand and picks a term of 1 to 30
 * years, first or later home, and a repayment method. The shown rate comes from the server list
 * lllist. httpLLRequest fills that list and posts LOAD_LL, and the handler calls getCurrentRate to
 * pick and format a rate for the current term and home choice. Both spinners also post LOAD_LL
 * when their selection changes. The calculate button checks the amount and starts
 * DkssresultActivity with the values as strings.
 */
package com.melriza.gjj.mdjgjj.activity.bmfw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.DkssdkqxAdapter;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

public class DkssActivity extends BaseActivity {
	public static final String TAG = "DkssActivity";
	private Spinner sp_dknx;
	private EditText et_gjjdkje;
	private TextView et_gjjdkll;
	private Button btn_dkss_js;
	private RadioGroup rg_hkfs;
	public static final int LOAD_LL = 0x01;
	private String surplusLoanAmountTmp;
	private String surplusLoanAmount;
	private String surplusLoanInterestRate;
	/**
	 * Term in years as "1" to "30"; the default "20" matches spinner position 19.
	 */
	private String loanDuration = "20";
	private String repaymentType;
	private DkssdkqxAdapter mAdapter;

	private List<CommonBean> lllist;
	private String rate,zxll,rateup,zxllup;

	/**
	 * Markup fraction taken from the "prop" entry; it stays 0 if the list has none.
	 */
	private float prop = 0f;
	private Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what==LOAD_LL){
				// With no rates loaded, getCurrentRate returns "" and starts a new request, so the
				// field stays blank until rates arrive.
				surplusLoanInterestRate =getCurrentRate(loanDuration,lllist);
				et_gjjdkll.setText(surplusLoanInterestRate);
			}
			// Returning false lets the Handler go on to its own handleMessage, which does nothing
			// here.
			return false;
		}
	});



	@Override
	protected void initParams() {
		showBackwardView(true);
		showForwardView(true);
		setTitle(R.string.dkss);

		// The rb_hkfs_debj button maps to "02" and rb_hkfs_debx to "01"; the click handler sets
		// these again from the checked button.
		rg_hkfs.setOnCheckedChangeListener((group,checkedId)->{
			switch (checkedId){
				case R.id.rb_hkfs_debj:     //等额本金
					repaymentType = "02";
					break;
				case R.id.rb_hkfs_debx:     //等额本息
					repaymentType = "01";
					break;
			}
		});
		mAdapter = new DkssdkqxAdapter(this, getData());
		sp_dknx.setAdapter(mAdapter);
		sp_dknx.setPrompt("请选择贷款期限");
		sp_dknx.setSelection(19);
		sp_dknx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions are zero-based, so position 9 gives a term of "10" years.
				loanDuration=String.valueOf(position+1);
				handler.sendEmptyMessage(LOAD_LL);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// sp_stf and mStfAdapter are declared further down, and findView must have set sp_stf.
		mStfAdapter = new DkssdkqxAdapter(this, getStfData());
		sp_stf.setAdapter(mStfAdapter);
		sp_stf.setPrompt("请选择第几套房");
		sp_stf.setSelection(0);
		sp_stf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 gives "1" (first home); position 1 gives "2".
				loanhousenum=String.valueOf(position+1);
				handler.sendEmptyMessage(LOAD_LL);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		btn_dkss_js.setOnClickListener(v-> {
			/*首先验证是否为空*/
			/*如果小数点在第一个位置，则去0补充*/
			surplusLoanAmountTmp = et_gjjdkje.getText().toString().trim();
			// An amount that does not start with "." is left as it is; ".5" becomes "0.5"; a lone
			// "." is left alone and rejected below.
			if (!surplusLoanAmountTmp.equals("") && !surplusLoanAmountTmp.substring(0, 1).equals(".")) {

			} else if (!surplusLoanAmountTmp.equals("") && (surplusLoanAmountTmp.length() != 1) && surplusLoanAmountTmp.substring(0, 1).equals(".")) {
				surplusLoanAmountTmp = "0" + surplusLoanAmountTmp;
			}
			if (surplusLoanAmountTmp.equals("")) {
				Toast.makeText(this, "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show();
			} else if (surplusLoanAmountTmp.substring(0, 1).equals(".")) {
				Toast.makeText(this, "请正确输入公积金贷款金额！", Toast.LENGTH_SHORT).show();
			} else if (!surplusLoanAmountTmp.equals("") && Double.valueOf(surplusLoanAmountTmp) < 0) {
				Toast.makeText(this, "公积金贷款金额不能小于0！", Toast.LENGTH_SHORT).show();
			} else if (!surplusLoanAmountTmp.equals("") && Double.valueOf(surplusLoanAmountTmp) == 0) {
				Toast.makeText(this, "公积金贷款金额不能为0！", Toast.LENGTH_SHORT).show();
			} else if (!surplusLoanAmountTmp.equals("") && Double.valueOf(surplusLoanAmountTmp) < 1) {
				Toast.makeText(this, "公积金贷款金额不能小于1万！", Toast.LENGTH_SHORT).show();
			}  else {
				// For example, "12.5" becomes 125000.0 and is passed as "125000.0".
				surplusLoanAmount = String.valueOf(Double.valueOf(surplusLoanAmountTmp)*10000);
				Intent intent = new Intent(this, DkssresultActivity.class);
				intent.putExtra("surplusLoanAmount", surplusLoanAmount);
				intent.putExtra("loanDuration", loanDuration);
				// repaymentType is added only when one of the two buttons is checked; otherwise
				// the extra is missing.
				if (rg_hkfs.getCheckedRadioButtonId() == R.id.rb_hkfs_debx){
					repaymentType = "01";
					intent.putExtra("repaymentType", repaymentType);
				}else if (rg_hkfs.getCheckedRadioButtonId() == R.id.rb_hkfs_debj){
					repaymentType = "02";
					intent.putExtra("repaymentType", repaymentType);
				}
				intent.putExtra("gjjflag",true);
				// The commercial amount gets the same value as the fund amount.
				intent.putExtra("commercialLoanAmount",surplusLoanAmount);
				intent.putExtra("loanhousenum",loanhousenum);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		httpLLRequest();
	}
	/**
	 * "1" means first home and anything else means a later home; the default matches spinner
	 * position 0.
	 */
	private String loanhousenum = "1";

	@Override
	protected void findView() {
		et_gjjdkje = (EditText) findViewById(R.id.et_gjjdkje);
		et_gjjdkll = (TextView) findViewById(R.id.et_gjjdkll);
		btn_dkss_js = (Button) findViewById(R.id.btn_dkss_js);
		rg_hkfs = (RadioGroup) findViewById(R.id.rg_hkfs);
		sp_dknx = (Spinner) findViewById(R.id.sp_dknx);
		sp_stf = (Spinner) findViewById(R.id.sp_stf);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_dkss;
	}

	private Spinner sp_stf;
	private DkssdkqxAdapter mStfAdapter;



	private String getCurrentRate(String loanDuration,List<CommonBean> lllist){
		if (null==lllist||lllist.size()==0){
			httpLLRequest();
			return "";
		}
		int position=Integer.valueOf(loanDuration);
		// If several entries share a name, the last one wins.
		for (CommonBean bean:lllist){
			if ("rate".equals(bean.getName())){
				rate=bean.getInfo();
			}else if ("zxll".equals(bean.getName())){
				zxll=bean.getInfo();
			}
			if ("prop".equals(bean.getName())) {
				prop=Float.valueOf(bean.getInfo())	;
			}
		}
		// Raised rates for later homes: each base rate is multiplied by (1 + prop) in float
		// arithmetic.
		rateup=String.valueOf(Float.valueOf(rate)*(1+prop));
		zxllup=String.valueOf(Float.valueOf(zxll)*(1+prop));
		// Terms of 5 years or more use rate and shorter terms use zxll; a later home uses the
		// raised value. For example, 3 years with a later home returns zxllup.
		if (position>=5&&!"1".equals(loanhousenum)){
			// Long values are cut to their first five characters, not rounded, so a value such as
			// "3.5750003" shows as "3.575".
			if (rateup.length()>=6) {
				return  rateup.substring(0, 5);
			}else {
				return rateup;
			}
		}else if (position>=5&&"1".equals(loanhousenum)){
			if (rate.length()>=6) {
				return  rate.substring(0, 5);
			}else {
				return rate;
			}
		}else if (position<5&&!"1".equals(loanhousenum)){
			if (zxllup.length()>=6) {
				return  zxllup.substring(0, 5);
			}else {
				return zxllup;
			}
		}else {
			if (zxll.length()>=6) {
				return  zxll.substring(0, 5);
			}else {
				return zxll;
			}
		}
	}

	/**
	 * 获取利率
	 */
	private void httpLLRequest() {
		// The list is emptied first, so any LOAD_LL handled before the reply finds it empty and
		// starts another request.
		lllist=new ArrayList<>();
		api.getDkll(loanDuration, loanhousenum, new NetCommonCallBack<String>(){
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					// This endpoint uses the keys "recode", "msg" and "result", and "000000" as
					// its success code.
					if (obj.has("recode")) {
						String recode = obj.getString("recode");
						String msg = null;
						if (obj.has("msg")) {
							msg = obj.getString("msg");
						}
						if (recode.equals("000000")) {
							if (obj.has("result")) {
								lllist = gson.fromJson(obj.getString("result"),
										new TypeToken<ArrayList<CommonBean>>() {
										}.getType());
							}
							// The rate display is refreshed only when rates came; with none,
							// getCurrentRate would ask again at once, and so on without end.
							if (lllist != null && lllist.size() > 0) {
								handler.sendEmptyMessage(LOAD_LL);
							}
						} else {
							Toast.makeText(DkssActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(DkssActivity.this, "获取利率失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(DkssActivity.this, "获取利率失败！", Toast.LENGTH_SHORT).show();
				}
				super.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The toast is chosen by matching the exception's text; other errors show nothing.
				if (ex.toString().contains("ConnectException")) {
					Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
				} else if (ex.toString().contains("SocketTimeoutException")) {
					Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
				}
				super.onError(ex, isOnCallback);
			}

			@Override
			public void onFinished() {
				super.onFinished();
			}
		});
	}
	
	/**
	 * Index 0 is the first home and index 1 a later home.
	 */
	private String[] getStfData() {
		return new String[] {
				"首套房", "非首套房"
		};
	}

	/**
	 * Thirty entries: index i stands for i+1 years, or 12(i+1) monthly payments.
	 */
	public String[] getData() {
		return new String[]{"1年  12期", "2年  24期", "3年  36期", "4年  48期", "5年  60期", "6年  72期",
				"7年  84期", "8年  96期", "9年  108期", "10年  120期", "11年  132期", "12年  144期",
				"13年  156期", "14年  168期", "15年  180期", "16年  192期", "17年  204期", "18年  216期",
				"19年  228期", "20年  240期", "21年  252期", "22年  264期", "23年  276期", "24年  288期",
				"25年  300期", "26年  312期", "27年  324期", "28年  336期", "29年  348期", "30年  360期",};

	}
}
