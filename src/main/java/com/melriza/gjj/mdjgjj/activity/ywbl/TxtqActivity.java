/*
 * First step of retirement withdrawal. On init it shows a progress HUD and requests account info.
 * A reply with recode "000000" that contains "result" posts message 1, and the handler then runs
 * setData to inflate the info containers and reveal the check-info tip. The next button opens
 * TqStep2Activity for a result, and result code 7 closes this page. Connection and timeout
 * failures get their own toasts.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.ListBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.EditTextLayout;
import com.melriza.gjj.mdjgjj.view.HorizontalTitleValue;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 退休提取
 */
public class TxtqActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = TxtqActivity.class.getSimpleName();
	private EditTextLayout tqbj;
	private EditTextLayout xhlx;
	private EditTextLayout tqhj;
	private Button next;

	@Override
	protected void initParams() {
		showBackwardView(true);
		showForwardView(true);
		setTitle("退休提取");
		getInfo();
	}

	private TextView tips;
	private LinearLayout baseinfolayout;
	private LinearLayout skinfolayout;

	@Override
	protected void findView() {
		baseinfolayout = (LinearLayout) findViewById(R.id.txtq_step1_baseinfo);
		skinfolayout = (LinearLayout) findViewById(R.id.txtq_step1_skinfo);
		tips = (TextView) findViewById(R.id.txtq_step1_please_check_info);
		tqbj = (EditTextLayout) findViewById(R.id.txtq_step1_tqbj);
		xhlx = (EditTextLayout) findViewById(R.id.txtq_step1_xhlx);
		tqhj = (EditTextLayout) findViewById(R.id.txtq_step1_tqhj);
		next = (Button) findViewById(R.id.txtq_step1_next_step);
		//初始页面只需要监听下一步操作
		next.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 */
	private void setData() {
		addViews(baseinfolayout,"",new ArrayList<>());
		//显示提示
		tips.setVisibility(View.VISIBLE);
		addViews(skinfolayout,"",new ArrayList<>());
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_txtq;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	// API 11
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 7 from the next step closes this page; any other code leaves it open.
		if (resultCode == 7) {
			this.finish();
		}
	}

	/**
	 * 获取个人基本信息
	 */
	public void getInfo() {
		// An already visible HUD is reused, so repeated calls do not stack dialogs.
		if (mprogressHUD==null || !mprogressHUD.isShowing()) {
			mprogressHUD = ProgressHUD.show(TxtqActivity.this, "加载中...", false, false, null);
		}
		api.getAccInfo("", "", "", new NetCommonCallBack<String>() {
			@Override
			public void onFinished() {
				// onFinished dismisses the HUD, so it is closed after a success as well as after
				// an error.
				dialogdismiss();
				super.onFinished();
			}

			@Override
			public void onSuccess(String result) {
				JsonParser parser = new JsonParser();
				JsonObject object = parser.parse(result).getAsJsonObject();
				// Gson's get returns null for a missing key, so a reply without "recode" or "msg"
				// throws NullPointerException here.
				String recode = object.get("recode").getAsString();
				String msg = object.get("msg").getAsString();
				if ("000000".equals(recode)) {
					if (object.has("result")) {
						// The view update is handed to the handler rather than done inside the
						// callback.
						handler.sendEmptyMessage(1);
					}
				} else {
					ToastUtils.showShort(TxtqActivity.this, msg);
				}
				super.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dialogdismiss();
				// Failures are classified by the exception's text. Only connect and timeout
				// failures show a toast; other errors show nothing here.
				if (ex.toString().contains("ConnectException")) {
					Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
				} else if (ex.toString().contains("SocketTimeoutException")) {
					Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
				}
				super.onError(ex, isOnCallback);
			}
		});
	}

	/**
	 * Created with the activity, so setData runs on the thread that built it.
	 */
	private Handler handler = new Handler(message -> {
		if (message.what==1) {
			setData();
		}
		return false;
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.txtq_step1_next_step:
				Intent intent = new Intent(this,TqStep2Activity.class);
				startActivityForResult(intent,0);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
		}
	}

	/**
	 * 添加信息视图
	 */
	public void addViews(LinearLayout parent, String title, List<ListBean> listbeans) {
		// Inflated with no parent; the title stays hidden unless a non-empty title is passed.
		View view = View.inflate(this, R.layout.linearlayout_container, null);
		LinearLayout children = (LinearLayout) view.findViewById(R.id.llayout_container);
		TextView text = (TextView) view.findViewById(R.id.linearlayout_container_title);
		if (!"".equals(title) ){
			text.setVisibility(View.VISIBLE);
			text.setText(title);
		}
		// Each bean becomes a row showing its title, a fixed value text in blue, and a grey arrow.
		for (ListBean bean:listbeans) {
			HorizontalTitleValue item =new HorizontalTitleValue(this);
			item.setTitle(bean.getTitle());
			item.setValue("可预约*人");
			item.setInfoImage(R.mipmap.arrow_grey);
			item.setValueTxColor(R.color.main_blue);
			item.setOnClickListener(v->{
					});
			children.addView(item);
		}
	}

}
