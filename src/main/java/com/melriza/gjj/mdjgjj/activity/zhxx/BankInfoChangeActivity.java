/*
 * Loads the user's contract codes, fills read-only fields from one record per chosen code, and
 * submits a changed deduction account. getJkhtbh requests the code list with the decrypted user
 * id, fills the picker, selects the first code and hands it to getBankChange. getBankChange
 * fetches one record, writes fixed positions of its result list into the views and keeps the
 * record in bean. Picking another code repeats getBankChange. Submitting needs a stored record and
 * a non-empty yhdkzh entry, and the progress dialog opened before each chain is closed by
 * whichever callback ends it.
 */
package com.melriza.gjj.mdjgjj.activity.zhxx;

import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.BankHkzhbgBean;
import com.melriza.gjj.mdjgjj.bean.BankInfoChangeBean;
import com.melriza.gjj.mdjgjj.bean.GetJkhtbhBean;
import com.melriza.gjj.mdjgjj.bean.YbBankInfoChange;
import com.melriza.gjj.mdjgjj.bean.YbGetJkhtbhBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.utils.GsonUtils;
import com.melriza.gjj.mdjgjj.view.LoginButtonView;
import com.melriza.gjj.mdjgjj.view.TiquView;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankInfoChangeActivity extends BaseActivity {
    private TiquView dkqs, jkrxm, jkrzjh, htdkje, dkyh, dkzh, daikourxm, phone, kkrlx, yhdkzh;
    private LoginButtonView btnSubmit;
    private TiquViewDraw jkhtbh;

    private OptionsPickerView jkhtbhPv;
    /**
     * Codes offered by the picker, rebuilt on each successful list load; the picker's selection
     * index is used directly as an index into this list, so both must hold the same entries.
     */
    private List<String> jkhtbhCodeList = new ArrayList<>();
    /**
     * Last record loaded by getBankChange; null until a load succeeds and reset to null by
     * setNull, and the submit click refuses to send while it is null.
     */
    private BankHkzhbgBean bean;

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("银行还款账户变更");

        getJkhtbh();
        // btnSubmit is only assigned in findView, so findView must have run before this method.
        btnSubmit.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                // The guard on bean stops submitChangeInfo from reading position 9 of a record
                // that was never loaded or was cleared after a failed load.
                if(bean==null){
                    ToastUtils.showShort("获取数据失败！");
                    return;
                }
                if(TextUtils.isEmpty(yhdkzh.getTiQuContext())){
                    ToastUtils.showShort("请输入银行扣款账号！");
                    return;
                }
                submitChangeInfo();
            }
        });
    }

    private void submitChangeInfo() {
        dialogshow();

        // The first argument is a fixed "0" and the fifth comes from position 9 of the stored
        // record, which getBankChange writes into no view; every other value is taken from the
        // current view texts.
        YbBankInfoChange yb = new YbBankInfoChange("0",daikourxm.getTiQuContext(),
                yhdkzh.getTiQuContext(), dkyh.getTiQuContext(),
                bean.getResult().get(9).getInfo(),
                kkrlx.getTiQuContext(), phone.getTiQuContext(),
                jkhtbh.getTiQuContext(),dkzh.getTiQuContext());
        // The request object goes through JSON to get a flat string map for submitHkzhbg, so the
        // map keys are whatever GsonUtils produces for YbBankInfoChange.
        String reqJson = GsonUtils.objectToString(yb);
        Map<String, String> map = GsonUtils.jsonToMap(reqJson);

        api.submitHkzhbg(map, new ApiNetCallBack<>(mContext, new BankInfoChangeBean(), new ApiNetCallBack.ResultCallBack<BankInfoChangeBean>() {
            @Override
            public void reslutSuccess(BankInfoChangeBean bean) {
                dialogdismiss();
                ToastUtils.showShort(bean.getMsg());
                // Success shows the server's message and closes the screen; on failure only the
                // dialog closes and the form stays as entered for another try.
                finish();
            }

            @Override
            public void reslutFail(BankInfoChangeBean bean) {
                dialogdismiss();
            }
        }));
    }

    private void getJkhtbh() {
        dialogshow();
        // The decrypted user id is sent twice: as a separate argument and inside the JSON body.
        String reqJson = GsonUtils.objectToString(new YbGetJkhtbhBean(BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId())));
        api.getJkhtb(BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()), reqJson,
                new ApiNetCallBack<>(mContext, new GetJkhtbhBean(), new ApiNetCallBack.ResultCallBack<GetJkhtbhBean>() {
                    @Override
                    public void reslutSuccess(GetJkhtbhBean bean) {
                        if(bean.getResult()==null||bean.getResult().size()==0){
                            dialogdismiss();
                            return;
                        }
                        jkhtbhCodeList.clear();
                        // Starting at 1 means row 0 is never offered; from each later row only the
                        // first cell's info is taken, and empty ones are dropped. Example: rows
                        // r0, r1 with "A", r2 with "" give a list holding just "A".
                        for (int i = 1; i < bean.getResult().size(); i++) {
                            if (!TextUtils.isEmpty(bean.getResult().get(i).get(0).getInfo())) {
                                jkhtbhCodeList.add(bean.getResult().get(i).get(0).getInfo());
                            }
                        }
                        // When no code survives, the picker and jkhtbh are left as they were, so
                        // getBankChange receives whatever text the view already held, and an empty
                        // text ends in its empty-input branch.
                        if(jkhtbhPv!=null&&jkhtbhCodeList.size()>0){
                            jkhtbhPv.setPicker(jkhtbhCodeList);
                            jkhtbhPv.setSelectOptions(0);
                            jkhtbh.setTiQuContext(jkhtbhCodeList.get(0));
                        }
                        // The dialog opened in getJkhtbh is still up here; getBankChange closes it
                        // on every path.
                        getBankChange(jkhtbh.getTiQuContext());
                    }

                    @Override
                    public void reslutFail(GetJkhtbhBean bean) {
                        dialogdismiss();
                    }
                }));
    }

    private void getBankChange(String jkhtb) {
        // Empty input closes the dialog, clears the record and fields, and shows a toast instead
        // of calling the server.
        if(TextUtils.isEmpty(jkhtb)){
            dialogdismiss();
            setNull();
            ToastUtils.showShort("请选择借款合同编号！");
            return;
        }
        api.getBankHkzhbg(jkhtb,
                new ApiNetCallBack<>(mContext, new BankHkzhbgBean(), new ApiNetCallBack.ResultCallBack<BankHkzhbgBean>() {
                    @Override
                    public void reslutSuccess(BankHkzhbgBean bean) {
                        dialogdismiss();
                        BankInfoChangeActivity.this.bean=bean;
                        // Positions 1 to 6, 8, 11 and 14 fill the visible fields, so the code
                        // expects at least 15 entries in the result list.
                        dkqs.setTiQuContext(bean.getResult().get(1).getInfo());
                        jkrxm.setTiQuContext(bean.getResult().get(2).getInfo());
                        jkrzjh.setTiQuContext(bean.getResult().get(3).getInfo());
                        htdkje.setTiQuContext(bean.getResult().get(4).getInfo());
                        dkyh.setTiQuContext(bean.getResult().get(5).getInfo());
                        dkzh.setTiQuContext(bean.getResult().get(6).getInfo());
                        daikourxm.setTiQuContext(bean.getResult().get(8).getInfo());
                        phone.setTiQuContext(bean.getResult().get(11).getInfo());
                        kkrlx.setTiQuContext(bean.getResult().get(14).getInfo());
                        jkhtbh.setTiQuContext(jkhtb);
                    }

                    @Override
                    public void reslutFail(BankHkzhbgBean bean) {
                        dialogdismiss();
                        // Clearing on failure keeps an older record from being submitted together
                        // with a code picked since.
                        setNull();
                    }
                }));
    }

    private void setNull() {
        // Only the stored record and the nine fields filled from it are cleared; jkhtbh and the
        // user's yhdkzh entry keep their text.
        bean=null;
        dkqs.setTiQuContext("");
        jkrxm.setTiQuContext("");
        jkrzjh.setTiQuContext("");
        htdkje.setTiQuContext("");
        dkyh.setTiQuContext("");
        dkzh.setTiQuContext("");
        daikourxm.setTiQuContext("");
        phone.setTiQuContext("");
        kkrlx.setTiQuContext("");
    }

    @Override
    protected void findView() {
        dkqs = (TiquView) findViewById(R.id.dkqs);
        jkrxm = (TiquView) findViewById(R.id.jkrxm);
        jkrzjh = (TiquView) findViewById(R.id.jkrzjh);
        htdkje = (TiquView) findViewById(R.id.htdkje);
        dkyh = (TiquView) findViewById(R.id.dkyh);
        dkzh = (TiquView) findViewById(R.id.dkzh);
        daikourxm = (TiquView) findViewById(R.id.daikourxm);
        phone = (TiquView) findViewById(R.id.phone);
        kkrlx = (TiquView) findViewById(R.id.kkrlx);
        yhdkzh = (TiquView) findViewById(R.id.yhdkzh);
        jkhtbh = (TiquViewDraw) findViewById(R.id.jkhtbh);
        // A choice writes the code into jkhtbh and reloads the record for it with the dialog
        // shown, which getBankChange closes.
        jkhtbhPv = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                jkhtbh.setTiQuContext(jkhtbhCodeList.get(options1));
                dialogshow();
                getBankChange(jkhtbh.getTiQuContext());

            }
        }).build();
        jkhtbhPv.setPicker(jkhtbhCodeList);
        jkhtbh.setmListener(new TiquViewDraw.LlOnClickListener() {
            @Override
            public void llOnClickLis() {
                if(jkhtbhPv!=null){
                    jkhtbhPv.show();
                }
            }
        });
        btnSubmit= (LoginButtonView) findViewById(R.id.btnSubmit);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_yhkkzhbg;
    }


}
