/*
 * Shows the detail of one message, whose id comes from the intent extra "msgId". initParams starts
 * getMsgDetail, which shows a progress dialog and requests the detail; the dialog is closed on
 * both success and failure.
 */
package com.melriza.gjj.mdjgjj.activity.mine;

import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;

public class MsgDetailActivity extends BaseActivity {


    private String msgId;

    private TextView title;
    private TextView time;
    private TextView content;

    @Override
    protected int getLayout() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle("消息详情");
        getMsgDetail();
    }

    private void getMsgDetail() {
        // The dialog is opened before the request; both result callbacks close it.
        dialogshow();
        api.getInfoDetail(msgId, new ApiNetCallBack<BaseApiBean>(mContext, new BaseApiBean(), new ApiNetCallBack.ResultCallBack<BaseApiBean>() {
            @Override
            public void reslutSuccess(BaseApiBean bean) {
                dialogdismiss();
            }

            @Override
            public void reslutFail(BaseApiBean bean) {
                dialogdismiss();
            }
        }));

    }

    @Override
    protected void findView() {
        // msgId is null when the intent has no such extra; getMsgDetail in initParams reads it, so
        // this must run first.
        msgId = getIntent().getStringExtra("msgId");
        title = (TextView) findViewById(R.id.msg_detail_title);
        time = (TextView) findViewById(R.id.msg_detail_time);
        content = (TextView) findViewById(R.id.msg_detail_content);

    }


}
