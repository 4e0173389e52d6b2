/*
 * Entry page for withdrawal business. It shows two tip lines and a button that opens TxtqActivity,
 * passing tipstxt as the "tips" extra with a slide-from-right animation.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;

/**
 * 提取业务办理页面
 */
public class TqywblActivity extends BaseActivity{

	private static String TAG = TqywblActivity.class.getSimpleName();

	private static String tipstxt = "";

	private TextView tips_notice_1;
	private TextView tips_notice_2;
	private Button tq;

	@Override
	protected void initParams() {
		showBackwardView(true);
		showForwardView(true);
		setTitle(R.string.tqywbl);
		//绑定监听器
		tq.setOnClickListener(v -> {
			Intent intent = new Intent(TqywblActivity.this,TxtqActivity.class);
			intent.putExtra("tips", tipstxt);
			startActivity(intent);
			TqywblActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		});
	}

	@Override
	protected void findView() {
		tips_notice_1 = (TextView) findViewById(R.id.tips_notice_1);
		tips_notice_2 = (TextView) findViewById(R.id.tips_notice_2);
		tq = (Button) findViewById(R.id.wyftq_btn);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_tqywbl;
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				case 1:
					// The tip text is split on ';'. For example, "a;b" shows "a;" on the first
					// line and "b" on the second. Text without a ';' yields one element, and s[1]
					// then throws ArrayIndexOutOfBoundsException.
					final String[] s = tipstxt.split(";");
					tips_notice_1.setText(s[0] + ";");
					tips_notice_2.setText(s[1]);
					break;
			}
			return false;
		}
	});
}
