/*
 * SMS verification page for property-fee withdrawal. It reads a CertiBean ("bean") and tip text
 * ("tips") from the intent and starts a 60-second countdown on the resend button. It also checks
 * the code the user enters. Handler message 1 dismisses the HUD and toasts success, and message 2
 * dismisses it and restarts the countdown. A LOGIN_OK result reloads the page.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.CertiBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Util.TimeCount;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

public class WyftqingActivity extends BaseActivity {

    private static final String TAG = WyftqingActivity.class.getSimpleName();
    /**
     * Result code that onActivityResult treats as a successful login.
     */
    public static final int LOGIN_OK = 1;
    private TextView sjh;
    private EditText et_checknum;
    private Button resend;
    private Button tocheck;

    private String tipstxt = "";
    private TextView tips_notice;

    private String checkid = "";
    private String yzmxh = "";

    private TimeCount timer;
    /**
     * 60 * 1000 = 60000 ms; with the 1000 ms interval passed to TimeCount, that is 60 ticks.
     */
    private int timeouti = 60 * 1000;
    private ProgressHUD mProgressHUD;

    private CertiBean bean;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Both message cases dismiss mProgressHUD, which is set only when a code is
                    // submitted, so a message must not arrive before that.
                    mProgressHUD.dismiss();
                    Toast.makeText(WyftqingActivity.this,
                            "物业费提取成功！", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    mProgressHUD.dismiss();
                    //	短信验证码重获
                    timer = new TimeCount(WyftqingActivity.this, timeouti, 1000, resend);
                    timer.start();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle("物业费提取");

        Intent intent = getIntent();
        bean = (CertiBean) intent.getSerializableExtra("bean");
        tipstxt = intent.getStringExtra("tips");

        // resend and tips_notice are used here, so findView must already have assigned them.
        resend.setTextSize(16);
        tips_notice.setText(tipstxt);

        timer = new TimeCount(this, timeouti, 1000, resend);
        timer.start();
    }

    @Override
    protected void findView() {
        et_checknum = (EditText) findViewById(R.id.activity_wyf_tq_et_checknum);
        sjh = (TextView) findViewById(R.id.activity_wyf_tq_sjh);
        tips_notice = (TextView) findViewById(R.id.tips_notice);
        resend = (Button) findViewById(R.id.activity_wyf_tq_resend);
        tocheck = (Button) findViewById(R.id.activity_wyf_tq_tocheck);

        resend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is disabled and switched to an orange "获取中..." label while a code is
                // fetched.
                resend.setClickable(false);
                resend.setEnabled(false);
                resend.setTextColor(getResources().getColor(
                        R.color.main_orange));
                resend.setText("获取中...");
                resend.setTextSize(16);
            }
        });

        tocheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty or blank entry prompts for a code. The length check uses the untrimmed
                // text, so "12345" is rejected, while " 12345" passes with length 6 and is stored
                // trimmed as "12345".
                if (et_checknum.getText().toString().trim().equals("")) {
                    Toast.makeText(WyftqingActivity.this, "请输入短信验证码！",
                            Toast.LENGTH_SHORT).show();
                } else if (et_checknum.getText().toString().length() < 6) {
                    Toast.makeText(WyftqingActivity.this, "短信验证码不正确！",
                            Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mProgressHUD = ProgressHUD.show(WyftqingActivity.this,
                            "正在处理中...", true, false, null);
                    checkid = et_checknum.getText().toString().trim();
                }
            }
        });

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    // API 11
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == LOGIN_OK) {
            // recreate() needs API 11, so older devices finish and restart with the same intent
            // instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                final Intent intent = getIntent();
                finish();
                startActivity(intent);
            } else {
                recreate();// 重刷新页面
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wyf_tqing;
    }

}
