/*
 * Middle step of the prepayment flow. It shows three figures from the query result it was launched
 * with. On confirm it builds a step-two query from the user's selections and sends it, with the
 * settlement and repayment type codes choosing how the request fields are filled. On success it
 * registers itself with ActivityUtils so the final screen can clear it. It then launches
 * TqhkFiveActivity with the fresh query result and the same selections.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.QueHkjeBean;
import com.melriza.gjj.mdjgjj.bean.SelectValueBean;
import com.melriza.gjj.mdjgjj.bean.YbSureHkjeBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.utils.ActivityUtils;
import com.melriza.gjj.mdjgjj.utils.GsonUtils;
import com.melriza.gjj.mdjgjj.view.LoginButtonView;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;

import java.util.Map;

public class TqhkFourActivity extends BaseActivity {
    private TiquViewDraw shlx, shbj, shfx;
    private LoginButtonView gjj_money_sure;
    private QueHkjeBean queHkjeBean;
    private SelectValueBean selectValueBean;

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("提前还款");
    }

    @Override
    protected void findView() {
        // Extras are keyed by class simple name. Both must be present, because findView reads the
        // result list at once and sureHkje reads the selections.
        queHkjeBean = (QueHkjeBean) getIntent().getSerializableExtra(QueHkjeBean.class.getSimpleName());
        selectValueBean = (SelectValueBean) getIntent().getSerializableExtra(SelectValueBean.class.getSimpleName());
        shlx = (TiquViewDraw) this.findViewById(R.id.shlx);
        shlx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // Indices 1, 6 and 9 of the result list feed the three rows, the same positions
        // TqhkFiveActivity uses.
        shlx.setTiQuContext(queHkjeBean.getResult().get(1).getInfo());
        shlx.setmContextEditEnable(false);
        shbj = (TiquViewDraw) this.findViewById(R.id.shbj);
        shbj.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        shbj.setTiQuContext(queHkjeBean.getResult().get(6).getInfo());
        shbj.setmContextEditEnable(false);
        shfx = (TiquViewDraw) this.findViewById(R.id.shfx);
        shfx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        shfx.setTiQuContext(queHkjeBean.getResult().get(9).getInfo());
        shfx.setmContextEditEnable(false);
        gjj_money_sure = (LoginButtonView) this.findViewById(R.id.gjj_money_sure);
        gjj_money_sure.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                sureHkje();
            }
        });
    }

    /**
     * The request map is built by serialising a YbSureHkjeBean to JSON and reading it back as a
     * map, so the bean's field names become the request keys. Every branch marks the request as
     * step "2".
     */
    private void sureHkje() {
        Map<String, String> map;
        // Settlement "1" with repayment type "3" is the only case that passes the gjj principal
        // amount as the second value. Other type codes under settlement "1" pass an empty string
        // there.
        if ("1".equals(selectValueBean.getJsfsCode()) && "3".equals(selectValueBean.getHklxCode())) {
            // The current time string is used twice: as a bean field, and as the map key under
            // which the selections' list is sent as JSON. The key name therefore differs on every
            // request.
            String strTime = String.valueOf(System.currentTimeMillis());
            YbSureHkjeBean ybSureHkjeBean = new YbSureHkjeBean("0", selectValueBean.getGjj_tqhbj(), selectValueBean.getGjj_hkzje(),
                    selectValueBean.getJsfsCode(), selectValueBean.getHklxCode(), selectValueBean.getGjj_hkzje(),
                    selectValueBean.getJkhtbh(), selectValueBean.getSyqx(), selectValueBean.getHkfs(), strTime, BaseApp.getInstance().USER.getInstcode());
            ybSureHkjeBean.setStepseqno("2");
            map = GsonUtils.jsonToMap(GsonUtils.objectToString(ybSureHkjeBean));
            map.put(strTime, GsonUtils.listToJson(selectValueBean.getLists()));
        } else if ("1".equals(selectValueBean.getJsfsCode()) && !"3".equals(selectValueBean.getHklxCode())) {
            String strTime = String.valueOf(System.currentTimeMillis());
            YbSureHkjeBean ybSureHkjeBean = new YbSureHkjeBean("0", "", selectValueBean.getGjj_hkzje(),
                    selectValueBean.getJsfsCode(), selectValueBean.getHklxCode(), selectValueBean.getGjj_hkzje(),
                    selectValueBean.getJkhtbh(), selectValueBean.getSyqx(), selectValueBean.getHkfs(), strTime, BaseApp.getInstance().USER.getInstcode());
            ybSureHkjeBean.setStepseqno("2");
            map = GsonUtils.jsonToMap(GsonUtils.objectToString(ybSureHkjeBean));
            map.put(strTime, GsonUtils.listToJson(selectValueBean.getLists()));
        } else {
            YbSureHkjeBean ybSureHkjeBean = new YbSureHkjeBean(selectValueBean.getZjb_hkzje(), "", "0",
                    selectValueBean.getJsfsCode(), selectValueBean.getHklxCode(), selectValueBean.getZjb_hkzje(),
                    selectValueBean.getJkhtbh(), selectValueBean.getSyqx(), selectValueBean.getHkfs(), "", BaseApp.getInstance().USER.getInstcode());
            ybSureHkjeBean.setStepseqno("2");
            map = GsonUtils.jsonToMap(GsonUtils.objectToString(ybSureHkjeBean));
        }

        dialogshow();
        api.queHkje(map, new ApiNetCallBack<QueHkjeBean>(mContext,
                new QueHkjeBean(), new ApiNetCallBack.ResultCallBack<QueHkjeBean>() {
            @Override
            public void reslutSuccess(QueHkjeBean queHkjeBean) {
                dialogdismiss();
                // This screen is registered only on success, so TqhkFiveActivity's
                // cleanAllActivity can close it after submission.
                ActivityUtils.getInstance().addActivity(TqhkFourActivity.this);
                Intent intent = new Intent(mContext, TqhkFiveActivity.class);
                intent.putExtra(QueHkjeBean.class.getSimpleName(), queHkjeBean);
                intent.putExtra(SelectValueBean.class.getSimpleName(), selectValueBean);
                startActivity(intent);
            }

            @Override
            public void reslutFail(QueHkjeBean queHkjeBean) {
                // On failure nothing is registered and no screen is opened.
                dialogdismiss();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps ActivityUtils from holding this instance after a back press.
        ActivityUtils.getInstance().removeActivity(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tqhk_four;
    }

}
