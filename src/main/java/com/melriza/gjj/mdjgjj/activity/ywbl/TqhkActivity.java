/*
 * Shows a screen titled "提前还款" that lists the logged-in user's contract numbers in a picker and
 * loads details for the chosen one. getDataList fills pvList, auto-selects its first entry and
 * calls getTqhkOne. getTqhkOne fills thirteen read-only fields and builds selectValueBean from the
 * raw values. Choosing another entry in the picker clears everything through setNull and fetches
 * again. The submit button forwards selectValueBean and tqhkfxBean to TqhkTwoActivity only while
 * both are non-null, which holds only after a detail request has succeeded.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.GetJkhtbhBean;
import com.melriza.gjj.mdjgjj.bean.SelectValueBean;
import com.melriza.gjj.mdjgjj.bean.TqhkFxBean;
import com.melriza.gjj.mdjgjj.bean.YbGetJkhtbhBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.common.Util.DateTimeUtil;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.utils.ActivityUtils;
import com.melriza.gjj.mdjgjj.utils.GsonUtils;
import com.melriza.gjj.mdjgjj.view.LoginButtonView;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;

import java.util.ArrayList;
import java.util.List;

public class TqhkActivity extends BaseActivity {
    private LoginButtonView submit;
    /**
     * draw is the picker row that holds the selected contract number; the other thirteen rows only
     * display details and are blanked by setNull.
     */
    private TiquViewDraw draw, dbfs, hkfs, hkzzrq, dklx, jkrxm, jkrzjh, fkrq, dkje, fwlx, dqzzrq, jbyh, sywhqc, syqx;
    private OptionsPickerView optionsPickerView;
    /**
     * Backs the picker, so the options1 index from the selection listener maps straight into this
     * list.
     */
    private List<String> pvList = new ArrayList<>();

    /**
     * Both beans are null until getTqhkOne succeeds and are nulled again by setNull, so the submit
     * handler uses them as a "details loaded" flag.
     */
    private SelectValueBean selectValueBean;
    private TqhkFxBean tqhkfxBean;

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("提前还款");
        // The contract number is written into draw before getTqhkOne runs because the success
        // callback reads it back from draw. setNull runs before the request so the previous
        // contract's values never stay on screen while the new ones load.
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                draw.setTiQuContext(pvList.get(options1));
                dialogshow();
                setNull();
                getTqhkOne(pvList.get(options1));
            }
        }).build();
        // Tapping the contract row opens the picker. Nothing happens there until getDataList has
        // refilled pvList, because the list starts empty.
        draw.setmListener(new TiquViewDraw.LlOnClickListener() {
            @Override
            public void llOnClickLis() {
                if (optionsPickerView != null) {
                    optionsPickerView.show();
                }
            }
        });

        // Registers the still-empty list; getDataList calls setPicker again after refilling it, so
        // the picker shows the new entries.
        optionsPickerView.setPicker(pvList);
        getDataList();
    }

    private void getDataList() {
        dialogshow();
        setNull();
        // The decrypted user id is sent twice: once wrapped in a YbGetJkhtbhBean serialized to
        // JSON, and once as a separate argument to getJkhtb.
        String s = GsonUtils.objectToString(new YbGetJkhtbhBean(BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId())));
        api.getJkhtb(BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()), s, new ApiNetCallBack<GetJkhtbhBean>(mContext, new GetJkhtbhBean(), new ApiNetCallBack.ResultCallBack<GetJkhtbhBean>() {
            @Override
            public void reslutSuccess(GetJkhtbhBean bean) {
                // With a null or empty result no detail request is made, so the fields stay blank,
                // the beans stay null and submit only shows the failure toast.
                if (bean.getResult() == null || bean.getResult().size() == 0) {
                    pvList.clear();
                    if (optionsPickerView != null) {
                        optionsPickerView.setPicker(pvList);
                    }
                    dialogdismiss();
                    return;
                }

                pvList.clear();
                // the first entry of the result is skipped
                for (int i = 1; i < bean.getResult().size(); i++) {
                    // Only the first element of each remaining entry is read, and its info is
                    // taken as a contract number. For example, a result of size 3 yields indices 1
                    // and 2, which gives two picker options.
                    pvList.add(bean.getResult().get(i).get(0).getInfo());
                }
                if (optionsPickerView != null) {
                    optionsPickerView.setPicker(pvList);
                }
                // A result holding only the skipped first entry leaves pvList empty, so the dialog
                // is closed here and no detail request follows.
                if (pvList.isEmpty()) {
                    dialogdismiss();
                    return;
                }
                // The first contract is auto-selected. The loading dialog opened in getDataList
                // stays visible until getTqhkOne's callback dismisses it.
                draw.setTiQuContext(pvList.get(0));
                getTqhkOne(pvList.get(0));
            }

            @Override
            public void reslutFail(GetJkhtbhBean bean) {
                // On failure pvList is left as it was, but setNull has already cleared the beans,
                // so submit is blocked until a later successful load.
                dialogdismiss();
            }
        }));
    }

    /**
     * Runs before every request, both at start-up and on each picker selection. Any value the next
     * response lacks therefore stays blank instead of showing the previous contract's data.
     */
    private void setNull() {
        dbfs.setTiQuContext("");
        hkfs.setTiQuContext("");
        hkzzrq.setTiQuContext("");
        dklx.setTiQuContext("");
        jkrxm.setTiQuContext("");
        jkrzjh.setTiQuContext("");
        fkrq.setTiQuContext("");
        dkje.setTiQuContext("");
        fwlx.setTiQuContext("");
        dqzzrq.setTiQuContext("");
        jbyh.setTiQuContext("");
        sywhqc.setTiQuContext("");
        syqx.setTiQuContext("");
        selectValueBean = null;
        tqhkfxBean = null;
    }

    private void getTqhkOne(String jkhtbh) {
        // Requests the contract's details for today's date as formatted by
        // DateTimeUtil.formatNowDataYMD. The response's result list holds title/info pairs, which
        // the success callback sorts into fields by title.
        api.getTqhkOne(
                jkhtbh,
                DateTimeUtil.formatNowDataYMD(),
                new ApiNetCallBack<TqhkFxBean>(
                        mContext,
                        new TqhkFxBean(),
                        new ApiNetCallBack.ResultCallBack<TqhkFxBean>() {
                            @Override
                            public void reslutSuccess(TqhkFxBean bean) {
                                // The whole response is kept for TqhkTwoActivity even if none of
                                // its titles match below, so submit is enabled as soon as any
                                // success arrives.
                                tqhkfxBean = bean;
                                selectValueBean = new SelectValueBean();
                                // The contract number is read back from the picker field. It
                                // equals jkhtbh because the field is set before this request is
                                // made.
                                selectValueBean.setJkhtbh(draw.getTiQuContext());
                                for (int i = 0; i < bean.getResult().size(); i++) {
                                    // A title that matches no case is ignored. For five coded
                                    // titles, the info is a code that is looked up in the matching
                                    // *_djzd list by that list's title. The list entry's info is
                                    // shown, and the raw code goes into selectValueBean. For
                                    // example, a result info of "1" matched to an entry with title
                                    // "1" and info X shows X and calls setDbfs("1"). If nothing
                                    // matches, the field stays blank and that value is not set.
                                    switch (bean.getResult().get(i).getTitle()) {
                                        case "担保方式":
                                            for (int j = 0; j < bean.getGuarmode_djzd().size(); j++) {
                                                if (bean.getResult().get(i).getInfo().equals(bean.getGuarmode_djzd().get(j).getTitle())) {
                                                    dbfs.setTiQuContext(bean.getGuarmode_djzd().get(j).getInfo());
                                                    selectValueBean.setDbfs(bean.getResult().get(i).getInfo());
                                                }
                                            }
                                            break;
                                        case "还款方式":
                                            for (int j = 0; j < bean.getRepaymode_djzd().size(); j++) {
                                                if (bean.getResult().get(i).getInfo().equals(bean.getRepaymode_djzd().get(j).getTitle())) {
                                                    hkfs.setTiQuContext(bean.getRepaymode_djzd().get(j).getInfo());
                                                    selectValueBean.setHkfs(bean.getResult().get(i).getInfo());
                                                }
                                            }
                                            break;
                                        case "还款终止日期":
                                            // Plain-text fields like this one are shown as
                                            // received and are not copied into selectValueBean.
                                            hkzzrq.setTiQuContext(bean.getResult().get(i).getInfo());
                                            break;
                                        case "贷款类型":
                                            for (int j = 0; j < bean.getLoantype_djzd().size(); j++) {
                                                if (bean.getResult().get(i).getInfo().equals(bean.getLoantype_djzd().get(j).getTitle())) {
                                                    dklx.setTiQuContext(bean.getLoantype_djzd().get(j).getInfo());
                                                    selectValueBean.setDklx(bean.getResult().get(i).getInfo());
                                                }
                                            }
                                            break;
                                        case "借款人姓名":
                                            jkrxm.setTiQuContext(bean.getResult().get(i).getInfo());
                                            break;
                                        case "借款人证件号码":
                                            jkrzjh.setTiQuContext(bean.getResult().get(i).getInfo());
                                            break;
                                        case "放款日期":
                                            fkrq.setTiQuContext(bean.getResult().get(i).getInfo());
                                            break;
                                        case "贷款金额":
                                            dkje.setTiQuContext(bean.getResult().get(i).getInfo());
                                            break;
                                        case "房屋类型":
                                            for (int j = 0; j < bean.getHousetype_djzd().size(); j++) {
                                                if (bean.getResult().get(i).getInfo().equals(bean.getHousetype_djzd().get(j).getTitle())) {
                                                    fwlx.setTiQuContext(bean.getHousetype_djzd().get(j).getInfo());
                                                    selectValueBean.setFwlx(bean.getResult().get(i).getInfo());
                                                }
                                            }
                                            break;
                                        case "当期终止日期":
                                            dqzzrq.setTiQuContext(bean.getResult().get(i).getInfo());
                                            break;
                                        case "经办银行":
                                            for (int j = 0; j < bean.getAgentbankcode_djzd().size(); j++) {
                                                if (bean.getResult().get(i).getInfo().equals(bean.getAgentbankcode_djzd().get(j).getTitle())) {
                                                    jbyh.setTiQuContext(bean.getAgentbankcode_djzd().get(j).getInfo());
                                                    selectValueBean.setJbyh(bean.getResult().get(i).getInfo());
                                                }
                                            }
                                            break;
                                        case "剩余未还期次":
                                            sywhqc.setTiQuContext(bean.getResult().get(i).getInfo());
                                            break;
                                        // This case label needs the exact full-width parentheses
                                        // used by the server's title, or the field is never
                                        // filled. It is the only uncoded field also stored in
                                        // selectValueBean.
                                        case "剩余期限（月）":
                                            syqx.setTiQuContext(bean.getResult().get(i).getInfo());
                                            selectValueBean.setSyqx(bean.getResult().get(i).getInfo());
                                            break;
                                    }
                                }
                                // The dialog closes only after every item has been processed, so
                                // the user never sees a half-filled form.
                                dialogdismiss();
                            }

                            @Override
                            public void reslutFail(TqhkFxBean bean) {
                                // The beans stay null from the preceding setNull, so submit shows
                                // the failure toast.
                                dialogdismiss();
                            }
                        }
                )
        );
    }

    @Override
    protected void findView() {
        // Every row is bound here before initParams runs, because initParams attaches its listener
        // to draw immediately. Each row's edit area gets the color_ffffff background.
        draw = (TiquViewDraw) findViewById(R.id.pv);
        draw.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        dbfs = (TiquViewDraw) findViewById(R.id.dbfs);
        dbfs.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        hkfs = (TiquViewDraw) findViewById(R.id.hkfs);
        hkfs.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        hkzzrq = (TiquViewDraw) findViewById(R.id.hkzzrq);
        hkzzrq.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        dklx = (TiquViewDraw) findViewById(R.id.dklx);
        dklx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        jkrxm = (TiquViewDraw) findViewById(R.id.jkrxm);
        jkrxm.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        jkrzjh = (TiquViewDraw) findViewById(R.id.jkrzjh);
        jkrzjh.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        fkrq = (TiquViewDraw) findViewById(R.id.fkrq);
        fkrq.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        dkje = (TiquViewDraw) findViewById(R.id.dkje);
        dkje.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        fwlx = (TiquViewDraw) findViewById(R.id.fwlx);
        fwlx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        dqzzrq = (TiquViewDraw) findViewById(R.id.dqzzrq);
        dqzzrq.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        jbyh = (TiquViewDraw) findViewById(R.id.jbyh);
        jbyh.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        sywhqc = (TiquViewDraw) findViewById(R.id.sywhqc);
        sywhqc.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        syqx = (TiquViewDraw) findViewById(R.id.syqx);
        syqx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));

        submit = (LoginButtonView) findViewById(R.id.submit);
        submit.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                // Both beans are non-null only between a successful getTqhkOne and the next
                // setNull.
                if (tqhkfxBean != null && selectValueBean != null) {
                    // This activity is added to ActivityUtils before the next screen starts, and
                    // onDestroy removes it again.
                    ActivityUtils.getInstance().addActivity(TqhkActivity.this);
                    Intent intent = new Intent(mContext, TqhkTwoActivity.class);
                    // The extras are keyed by each bean's simple class name, so TqhkTwoActivity
                    // must read them back with the same keys. putExtra accepts them only because
                    // the beans are Serializable or Parcelable.
                    intent.putExtra(SelectValueBean.class.getSimpleName(), selectValueBean);
                    intent.putExtra(TqhkFxBean.class.getSimpleName(), tqhkfxBean);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("数据加载失败！");
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tqhk;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removal pairs with addActivity in the submit handler, so a destroyed instance does
        // not stay in ActivityUtils' list.
        ActivityUtils.getInstance().removeActivity(this);
    }
}
