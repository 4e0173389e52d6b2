/*
 * Shows a read-only summary of a personal account for a loan-repayment withdrawal, then lets the
 * user pick a withdrawal reason and go on to the next step. Loading is a chain of two requests:
 * getFx fetches the account details, and only when that succeeds does checkTiPeople run a second
 * check. The form is filled and made visible only if the check also passes. The fetched
 * ChgdtqFxBean is kept in a field and handed to ChgdtqTwoActivity by the next button. If that
 * screen returns result code 7, this one closes too.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.ChgdtqFxBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.view.LoginButtonView;
import com.melriza.gjj.mdjgjj.view.TiquView;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;

import java.util.ArrayList;
import java.util.List;

public class ChgdtqActivity extends BaseActivity {
    private LoginButtonView next;

    private TiquView xingming;   //姓名
    private TiquView zjzh;  //证件账号
    private TiquView zjlx;  //证件类型
    private TiquView grzh;  //个人账号
    private TiquView sbtqrq;  //申办提取日期
    private TiquView grzhzt; //个人账号状态

    private TiquView kyye; //可用余额
    private TiquView grjcjs;  //个人缴存基数
    private TiquView ye;  //个人账户余额
    private TiquView dwzh;  //单位账号
    private TiquView zhjg;   //账户结构
    private TiquView dwmc;   //单位名称
    private TiquView dbfs;   //代办方式
    private TiquView dbrxm;  //代办人姓名
    private TiquView dbrzjlx;  //代办人证件类型
    private TiquView dbrzjhm;   //代办人证件号码
    private TiquViewDraw tqyy;   //提取原因
    private OptionsPickerView tqyyPv;   //提取原因
    private String tqyyCode; //提取原因编号

    private ChgdtqFxBean chgdtqFxBean;

    /**
     * The two lists are parallel, so the entry at index i of tqyyList is shown to the user and
     * index i of tqyyListCode is its code.
     */
    private List<String> tqyyList = new ArrayList<>();
    private List<String> tqyyListCode = new ArrayList<>();

    private LinearLayout parent_ll;

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("偿还公贷提取");
        getFx();
    }

    /**
     * On success the progress dialog is left open and closed later by checkTiPeople's callbacks.
     * Only the failure branch closes it here.
     */
    private void getFx() {
        dialogshow();
        api.getChgdtq(BaseApp.getInstance().getSurplusAccount(),
                BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()), new ApiNetCallBack<>(mContext, new ChgdtqFxBean(), new ApiNetCallBack.ResultCallBack<ChgdtqFxBean>() {
                    @Override
                    public void reslutSuccess(ChgdtqFxBean result) {
                        checkTiPeople(result);
                    }

                    @Override
                    public void reslutFail(ChgdtqFxBean result) {
                        dialogdismiss();
                    }
                }));
    }

    /**
     * The first request's result is captured by the callback and used only after this second check
     * succeeds. Each field reads a fixed position of getResult(), and the list needs at least 29
     * entries because index 28 is read.
     */
    private void checkTiPeople(ChgdtqFxBean result) {
        api.getChgdtqtqrcheck(BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()),
                new ApiNetCallBack<>(mContext, new BaseApiBean(), new ApiNetCallBack.ResultCallBack<BaseApiBean>() {
                    @Override
                    public void reslutSuccess(BaseApiBean bean) {
                        dialogdismiss();
                        parent_ll.setVisibility(View.VISIBLE);
                        xingming.setTiQuContext(result.getResult().get(1).getInfo());
                        zjzh.setTiQuContext(result.getResult().get(3).getInfo());
                        zjlx.setTiQuContext(result.getResult().get(2).getInfo());
                        grzh.setTiQuContext(result.getResult().get(0).getInfo());
                        sbtqrq.setTiQuContext(result.getResult().get(28).getInfo());
                        grzhzt.setTiQuContext(result.getResult().get(9).getInfo());
                        ye.setTiQuContext(result.getResult().get(10).getInfo());
                        grjcjs.setTiQuContext(result.getResult().get(22).getInfo());
                        kyye.setTiQuContext(result.getResult().get(14).getInfo());
                        dwzh.setTiQuContext(result.getResult().get(5).getInfo());
                        zhjg.setTiQuContext(result.getResult().get(8).getInfo());
                        dwmc.setTiQuContext(result.getResult().get(4).getInfo());
                        // The agent is fixed to the holder personally, so the agent name, ID type
                        // and ID number reuse positions 1, 2 and 3 of the holder's own data.
                        dbfs.setTiQuContext("本人");
                        dbrxm.setTiQuContext(result.getResult().get(1).getInfo());
                        dbrzjlx.setTiQuContext(result.getResult().get(2).getInfo());
                        dbrzjhm.setTiQuContext(result.getResult().get(3).getInfo());

                        // The bean is stored only after both requests succeed, so chgdtqFxBean
                        // stays null until then and the next button would pass null.
                        chgdtqFxBean = result;
                    }

                    @Override
                    public void reslutFail(BaseApiBean bean) {
                        // If the check fails, the whole form stays hidden while the dialog closes.
                        parent_ll.setVisibility(View.GONE);
                        dialogdismiss();
                    }
                }));

    }

    @Override
    protected void findView() {
        parent_ll = (LinearLayout) findViewById(R.id.parent_ll);
        xingming = ((TiquView) findViewById(R.id.xingming));
        zjzh = ((TiquView) findViewById(R.id.zjzh));
        zjlx = ((TiquView) findViewById(R.id.zjlx));
        grzh = ((TiquView) findViewById(R.id.grzh));
        sbtqrq = ((TiquView) findViewById(R.id.sbtqrq));
        grzhzt = ((TiquView) findViewById(R.id.grzhzt));
        ye = ((TiquView) findViewById(R.id.ye));
        grjcjs = ((TiquView) findViewById(R.id.grjcjs));
        kyye = ((TiquView) findViewById(R.id.kyye));
        dwzh = ((TiquView) findViewById(R.id.dwzh));
        zhjg = ((TiquView) findViewById(R.id.zhjg));
        dwmc = ((TiquView) findViewById(R.id.dwmc));
        dbfs = ((TiquView) findViewById(R.id.dbfs));
        dbrxm = ((TiquView) findViewById(R.id.dbrxm));
        dbrzjlx = ((TiquView) findViewById(R.id.dbrzjlx));
        dbrzjhm = ((TiquView) findViewById(R.id.dbrzjhm));
        tqyy = (TiquViewDraw) findViewById(R.id.tqyy);
        // The null check guards against a click before the picker below has been built.
        tqyy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tqyyPv != null) {
                    tqyyPv.show();
                }
            }
        });
        // options1 indexes both parallel lists. For example, picking the second row shows "公贷提前还款"
        // and sets tqyyCode to "052".
        tqyyPv = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tqyy.setTiQuContext(tqyyList.get(options1));
                tqyyCode = tqyyListCode.get(options1);
            }
        }).build();
        tqyyList.add("公贷正常还款");
        tqyyListCode.add("049");
        tqyyList.add("公贷提前还款");
        tqyyListCode.add("052");
        // Only the display texts go to the picker, and the codes are looked up by the same index
        // on selection.
        tqyyPv.setPicker(tqyyList);


        next = ((LoginButtonView) findViewById(R.id.next));
        next.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                // This putExtra overload needs ChgdtqFxBean to be Serializable or Parcelable.
                Intent intent = new Intent(mContext, ChgdtqTwoActivity.class).putExtra("chgdtqFxBean", chgdtqFxBean);
                startActivityForResult(intent, 0);
            }
        });
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is ignored, and any result code other than 7 leaves this screen open.
        if (resultCode == 7) {
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chgdtq;
    }

}
