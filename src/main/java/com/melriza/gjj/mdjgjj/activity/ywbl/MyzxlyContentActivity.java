/*
 * Shows one message and, when the caller marks it as answered, the reply to it. All values come
 * from Intent extras. findView binds the views and initParams fills them, so findView must run
 * first.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;

public class MyzxlyContentActivity extends BaseActivity{
    TextView tv_lyinfo;
    TextView tv_lyuser;
    TextView tv_lytime;

    LinearLayout hf_layout;
    TextView tv_hfinfo;
    TextView tv_hfuser;
    TextView tv_hftime;


    @Override
    protected void initParams(){
        showBackwardView(true);
        showForwardView(true);
        setTitle("查看留言");

        Intent intent = getIntent();
        String lyinfo=intent.getStringExtra("lyinfo");
        String lyuser=intent.getStringExtra("lyuser");
        String lytime=intent.getStringExtra("lytime");

        String hfinfo=intent.getStringExtra("hfinfo");
        String hftime=intent.getStringExtra("hftime");
        String hfuser=intent.getStringExtra("hfuser");
        // Defaults to false, so a caller that omits the flag gets no reply section even if reply
        // extras are present.
        boolean isReturn=intent.getBooleanExtra("isreturn",false);

        tv_lyinfo.setText(lyinfo);
        // A missing extra is null, which string concatenation renders as the text null after the
        // label.
        tv_lyuser.setText("留言者："+lyuser);
        tv_lytime.setText("留言时间："+lytime);

        if (isReturn){
            hf_layout.setVisibility(View.VISIBLE);
            tv_hfinfo.setText(hfinfo);
            tv_hfuser.setText("回复者:"+hfuser);
            tv_hftime.setText("回复时间："+hftime);

        }else {
            // GONE rather than INVISIBLE, so the hidden reply block takes no space.
            hf_layout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void findView(){

        tv_lyinfo=(TextView)findViewById(R.id.tv_lyinfo);
        tv_lyuser=(TextView)findViewById(R.id.tv_lyuser);
        tv_lytime=(TextView)findViewById(R.id.tv_lytime);

        hf_layout=(LinearLayout)findViewById(R.id.layout_hf);
        tv_hfinfo=(TextView)findViewById(R.id.tv_hfinfo);
        tv_hfuser=(TextView)findViewById(R.id.tv_hfuser);
        tv_hftime=(TextView)findViewById(R.id.tv_hftime);

    }

    @Override
    protected int getLayout(){
        return R.layout.activity_zxly_my_content;
    }
}
