/*
 * Shows the detail rows of one repayment registration and lets the user cancel it. findView reads
 * the application number passed by HkdjcxActivity, binds the list and buttons, and calls
 * getDataCx, which fills list from the server. The cancel button then calls chexiao, which builds
 * the cancel request from fixed positions in that same list.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.widget.ListView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.HkdjcxDetAdapter;
import com.melriza.gjj.mdjgjj.bean.HkdjcxDetailBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.LoginButtonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//还款登记撤消明细
public class HkdjcxDetailActivity extends BaseActivity {
    /**
     * Detail rows in server order. chexiao reads its values by position, so the order the server
     * returns fixes what each request field gets.
     */
    private List<HkdjcxDetailBean.ResultBean> list = new ArrayList<>();
    private LoginButtonView cx;
    private LoginButtonView back_lv;

    private HkdjcxDetAdapter adapter;
    private String apprnum;
    private ListView listView;

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("还款登记撤销");

    }

    @Override
    protected void findView() {
        cx = (LoginButtonView) findViewById(R.id.cx);
        apprnum = getIntent().getStringExtra(HkdjcxDetailActivity.class.getSimpleName());
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new HkdjcxDetAdapter(mContext, list);
        listView.setAdapter(adapter);
        cx.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                // An empty list means the load failed or has not finished, and the button then
                // only shows an error.
                if (list.size() <= 0) {
                    ToastUtils.showShort("加载数据失败！");
                } else {
                    chexiao();
                }

            }
        });
        back_lv = (LoginButtonView) findViewById(R.id.back_lv);
        back_lv.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                finish();
            }
        });
        getDataCx();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hkdjcx_detail;
    }

    private void getDataCx() {
        dialogshow();
        Map<String, String> par = new HashMap<>();
        par.put("apprnum", apprnum);
        // Cleared before the request, so a failed load leaves the list empty and the cancel button
        // refuses to run.
        list.clear();
        api.getHkdjcxDet(par, new ApiNetCallBack<>(mContext, new HkdjcxDetailBean(),
                new ApiNetCallBack.ResultCallBack<HkdjcxDetailBean>() {
                    @Override
                    public void reslutSuccess(HkdjcxDetailBean t) {


                        list.addAll(t.getResult());
                        // The adapter receives the whole bean as well as the rows it shares
                        // through list.
                        adapter.setHkdjcxDetailBean(t);
                        adapter.notifyDataSetChanged();
                        dialogdismiss();
                    }

                    @Override
                    public void reslutFail(HkdjcxDetailBean t) {

                        adapter.notifyDataSetChanged();
                        dialogdismiss();
                    }
                }));
    }

    private void chexiao() {
        Map<String, String> par = new HashMap<>();
        // Values come from fixed rows: 0 is the application number, 2 the deduction method, 3 the
        // repayment type, 5 the total amount and 6 the account. The list needs at least seven rows
        // for these reads.
        par.put("repaytolamt", list.get(5).getInfo());//还款总金额
        par.put("repaytype", list.get(3).getInfo());//还款类型
        par.put("settlemode", list.get(2).getInfo());//扣款方式
        // The step number is always sent as 6, whatever the rows hold.
        par.put("stepseqno", "6");//步骤编号
        par.put("apprnum", list.get(0).getInfo());//申请流水号
        par.put("bankcode", list.get(6).getInfo());//电子账户或者银行账号
        par.put("instcode", BaseApp.getInstance().USER.getInstcode());
        dialogshow();
        api.getChexiaoHk(par, new ApiNetCallBack<>(mContext, new BaseApiBean(),
                new ApiNetCallBack.ResultCallBack<BaseApiBean>() {
                    @Override
                    public void reslutSuccess(BaseApiBean t) {

                        dialogdismiss();
                        ToastUtils.showShort(t.getMsg());
                        // On success the server's message is shown and the screen closes; on
                        // failure it stays open.
                        finish();

                    }

                    @Override
                    public void reslutFail(BaseApiBean t) {
                        dialogdismiss();
                    }
                }));
    }
}
