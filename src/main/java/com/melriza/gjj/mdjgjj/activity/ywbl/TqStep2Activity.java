/*
 * Second step of a withdrawal flow. It shows the title passed by the caller and, when the next
 * button is pressed, requires a non-empty SMS verification code before handing off to commitInfo.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.EditTextLayout;

/**提取第二步**/
public class TqStep2Activity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "TqStep2Activity";

    private Button commit;
    private TextView getyzm;
    private EditTextLayout phone;
    private EditTextLayout smsyzm;
    private String title;

    private String ssmsyzm;


    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        // The caller names the withdrawal type through the title extra, which becomes the screen
        // title.
        title = getIntent().getStringExtra("title");
        setTitle(title);

        if("退休提取".equals(title)){

        }else if("退休提取".equals(title)){

        }
    }

    @Override
    protected void findView() {
        phone = (EditTextLayout)findViewById(R.id.tq_step2_sjh);
        smsyzm = (EditTextLayout)findViewById(R.id.tq_step2_smsyzm);
        getyzm = (TextView)findViewById(R.id.tq_step2_getsmscode);
        commit = (Button)findViewById(R.id.tq_step2_next);
        // Only the next button gets this activity as its click listener, so onClick handles just
        // that id.
        commit.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tq_step2_next:
                ssmsyzm = smsyzm.getText();
                // The code is stored in ssmsyzm before the check. Only the exact empty string
                // stops the step.
                if("".equals(ssmsyzm)){
                    ToastUtils.showShort(TqStep2Activity.this,"请输入短信验证码！");
                }else{
                    commitInfo();
                }

                break;
        }
    }

    public void commitInfo(){

    }


    @Override
    protected int getLayout() {
        return R.layout.activity_tq_step2;
    }
}
