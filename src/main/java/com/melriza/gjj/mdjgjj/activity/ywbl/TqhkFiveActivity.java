/*
 * Final read-only confirmation screen of the prepayment flow. It receives the query result and the
 * user's earlier selections as intent extras and fills a set of non-editable rows from them. The
 * settlement code and repayment type code in the selections decide which rows are visible and
 * which total amount is shown. That shown total is what a confirm tap submits in one request. A
 * successful submission clears the activities registered with ActivityUtils and closes this
 * screen.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.QueHkjeBean;
import com.melriza.gjj.mdjgjj.bean.SelectValueBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.utils.ActivityUtils;
import com.melriza.gjj.mdjgjj.view.LoginButtonView;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;

import java.util.HashMap;
import java.util.Map;

public class TqhkFiveActivity extends BaseActivity {
    /**
     * Display rows; findView makes each one non-editable and gives its edit field a white
     * background.
     */
    private TiquViewDraw dkzh, yhkkzhl, hkje, hklx, hkzje, jsfs, shlx, shbj, shfx;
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
        // Both beans are keyed by their class simple name, matching the keys TqhkFourActivity puts
        // on the intent. The code below reads both beans straight away, so both extras must be
        // present.
        queHkjeBean = (QueHkjeBean) getIntent().getSerializableExtra(QueHkjeBean.class.getSimpleName());
        selectValueBean = (SelectValueBean) getIntent().getSerializableExtra(SelectValueBean.class.getSimpleName());
        hklx = (TiquViewDraw) this.findViewById(R.id.hklx);
        hklx.setmContextEditEnable(false);
        hklx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        hklx.setTiQuContext(selectValueBean.getHklxStr());
        jsfs = (TiquViewDraw) this.findViewById(R.id.jsfs);
        jsfs.setmContextEditEnable(false);
        jsfs.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        jsfs.setTiQuContext(selectValueBean.getJsfsStr());
        dkzh = (TiquViewDraw) this.findViewById(R.id.dkzh);
        dkzh.setmContextEditEnable(false);
        dkzh.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // Settlement code "1" hides the loan account and bank card rows and blanks them. Any other
        // code, such as "9", shows them with the selected values.
        if ("1".equals(selectValueBean.getJsfsCode())) {
            dkzh.setVisibility(View.GONE);
            dkzh.setTiQuContext("");
        } else {
            dkzh.setVisibility(View.VISIBLE);
            dkzh.setTiQuContext(selectValueBean.getDkzh());
        }
        yhkkzhl = (TiquViewDraw) this.findViewById(R.id.yhkkzh);
        yhkkzhl.setmContextEditEnable(false);
        yhkkzhl.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        if ("1".equals(selectValueBean.getJsfsCode())) {
            yhkkzhl.setVisibility(View.GONE);
            yhkkzhl.setTiQuContext("");
        } else {
            yhkkzhl.setVisibility(View.VISIBLE);
            yhkkzhl.setTiQuContext(selectValueBean.getYhkkzh());
        }
        hkje = (TiquViewDraw) this.findViewById(R.id.hkje);
        hkje.setmContextEditEnable(false);
        hkje.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // The repayment amount row appears only for repayment type "1" combined with settlement
        // "9". For example, type "1" with settlement "1" hides the row and blanks its text.
        if ("1".equals(selectValueBean.getHklxCode()) && "9".equals(selectValueBean.getJsfsCode())) {
            hkje.setVisibility(View.VISIBLE);
            hkje.setTiQuContext(selectValueBean.getHkje());
        } else {
            hkje.setVisibility(View.GONE);
            hkje.setTiQuContext("");
        }

        hkzje = (TiquViewDraw) this.findViewById(R.id.hkzje);
        hkzje.setmContextEditEnable(false);
        hkzje.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // The total comes from the gjj total for settlement "1" and from the zjb total for "9".
        // For any other code the row's text is not set here, yet submitData still sends it.
        if ("1".equals(selectValueBean.getJsfsCode())) {
            hkzje.setTiQuContext(selectValueBean.getGjj_hkzje());
        } else if ("9".equals(selectValueBean.getJsfsCode())) {
            hkzje.setTiQuContext(selectValueBean.getZjb_hkzje());
        }

        shlx = (TiquViewDraw) this.findViewById(R.id.shlx);
        shlx.setmContextEditEnable(false);
        shlx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // Values come from fixed positions in the query result list: index 1 for shlx, 6 for shbj
        // and 9 for shfx, so the list needs at least ten entries.
        shlx.setTiQuContext(queHkjeBean.getResult().get(1).getInfo());
        shbj = (TiquViewDraw) this.findViewById(R.id.shbj);
        shbj.setmContextEditEnable(false);
        shbj.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        shbj.setTiQuContext(queHkjeBean.getResult().get(6).getInfo());
        shfx = (TiquViewDraw) this.findViewById(R.id.shfx);
        shfx.setTiQuContext(queHkjeBean.getResult().get(9).getInfo());
        shfx.setmContextEditEnable(false);
        shfx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));

        gjj_money_sure = (LoginButtonView) this.findViewById(R.id.gjj_money_sure);
        gjj_money_sure.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                // This check guards only the submit: nothing is sent when either bean is missing.
                if (queHkjeBean == null || selectValueBean == null) {
                    ToastUtils.showShort("数据加载失败！");
                    return;
                }
                submitData();
            }
        });
    }

    /**
     * Builds the submission from the displayed total, the selected codes and bank, and result
     * entry 4. It also adds the logged-in user's instcode and tags the request as step "4" of the
     * flow.
     */
    private void submitData() {
        Map<String, String> map = new HashMap<>();
        map.put("repaytolamt", hkzje.getTiQuContext());
        map.put("repaytype", selectValueBean.getHklxCode());
        map.put("settlemode", selectValueBean.getJsfsCode());
        map.put("stepseqno", "4");
        map.put("apprnum", queHkjeBean.getResult().get(4).getInfo());
        map.put("bankcode", selectValueBean.getJbyh());
        map.put("instcode", BaseApp.USER.getInstcode());

        // The progress dialog is dismissed in both the success and the failure callbacks.
        dialogshow();
        api.qihutj(map, new ApiNetCallBack<BaseApiBean>(mContext,
                new BaseApiBean(), new ApiNetCallBack.ResultCallBack<BaseApiBean>() {
            @Override
            public void reslutSuccess(BaseApiBean listResultBean) {
                dialogdismiss();
                ToastUtils.showShort(listResultBean.getMsg());
                // Clears the activities registered with ActivityUtils, including TqhkFourActivity,
                // which added itself before launching this screen. It then finishes this screen,
                // which never registers itself.
                ActivityUtils.getInstance().cleanAllActivity();
                TqhkFiveActivity.this.finish();
            }

            @Override
            public void reslutFail(BaseApiBean listResultBean) {
                // On failure the user stays on this screen, so confirm can be pressed again.
                dialogdismiss();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this instance from the ActivityUtils list so the list does not keep a destroyed
        // screen.
        ActivityUtils.getInstance().removeActivity(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tqhk_five;
    }

}
