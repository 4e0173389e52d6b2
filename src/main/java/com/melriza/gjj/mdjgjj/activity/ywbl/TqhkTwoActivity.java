/*
 * Second step of the early-repayment flow. It receives a SelectValueBean and a TqhkFxBean through
 * the launching intent and fills read-only fields from fixed positions of the analysis result. It
 * then derives two totals from those fields and writes both onto the selection bean. On confirm,
 * it forwards both beans to TqhkThreeActivity. The totals read back from fields set earlier in
 * findView, so the order of the blocks there matters. The activity is added to ActivityUtils when
 * advancing and removed again in onDestroy.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.SelectValueBean;
import com.melriza.gjj.mdjgjj.bean.TqhkFxBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Util.NumberHelper;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.utils.ActivityUtils;
import com.melriza.gjj.mdjgjj.view.LoginButtonView;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;

public class TqhkTwoActivity extends BaseActivity {

    /**
     * Carries the user's choices across the steps; both derived totals are stored on it here so
     * the next step receives them.
     */
    private SelectValueBean selectValueBean;
    /**
     * Analysis result from the previous step; entries 1 to 5 and 7 of getResult() feed the fields,
     * so the list must hold at least eight entries or get throws IndexOutOfBoundsException.
     */
    private TqhkFxBean tqhkfxBean;

    private TiquViewDraw wdqbj;
    private TiquViewDraw xcslx;
    private TiquViewDraw yhwhbj;
    private TiquViewDraw yhwhlx;
    private TiquViewDraw whfx;
    private TiquViewDraw tqhkzdxe;
    private TiquViewDraw yhwhzje;
    private TiquViewDraw tqqbhkze;

    private LoginButtonView submit;

    @Override
    protected int getLayout() {
        return R.layout.activity_tqhktwo;
    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("提前还款");
    }

    @Override
    protected void findView() {
        // Both extras are keyed by the bean's simple class name, the same keys used when
        // forwarding to TqhkThreeActivity below.
        selectValueBean=(SelectValueBean) getIntent().getSerializableExtra(SelectValueBean.class.getSimpleName());
        tqhkfxBean=(TqhkFxBean)getIntent().getSerializableExtra(TqhkFxBean.class.getSimpleName());

        wdqbj = findViewById(R.id.wdqbj);
        // Each field gets a white edit background before its text is filled from the matching
        // result entry.
        wdqbj.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        wdqbj.setTiQuContext(tqhkfxBean.getResult().get(1).getInfo());

        xcslx = findViewById(R.id.xcslx);
        xcslx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        xcslx.setTiQuContext(tqhkfxBean.getResult().get(2).getInfo());

        yhwhbj = findViewById(R.id.yhwhbj);
        yhwhbj.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        yhwhbj.setTiQuContext(tqhkfxBean.getResult().get(3).getInfo());

        yhwhlx = findViewById(R.id.yhwhlx);
        yhwhlx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        yhwhlx.setTiQuContext(tqhkfxBean.getResult().get(4).getInfo());

        whfx = findViewById(R.id.whfx);
        whfx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        whfx.setTiQuContext(tqhkfxBean.getResult().get(5).getInfo());

        tqhkzdxe = findViewById(R.id.tqhkzdxe);
        tqhkzdxe.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // Entry 6 is skipped; the maximum early-repayment amount comes from entry 7.
        tqhkzdxe.setTiQuContext(tqhkfxBean.getResult().get(7).getInfo());

        yhwhzje = findViewById(R.id.yhwhzje);
        yhwhzje.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // The total for the month is principal plus interest plus penalty interest taken back from
        // the fields just set, e.g. 1000.5 + 20.25 + 3 gives 1023.75, kept at two decimals.
        String sy=NumberHelper.twoDecimals(NumberHelper.stringToDouble(yhwhbj.getTiQuContext())+NumberHelper.stringToDouble(yhwhlx.getTiQuContext())+NumberHelper.stringToDouble(whfx.getTiQuContext()));
        yhwhzje.setTiQuContext(sy);
        // Stored on the bean as the same two-decimal string shown in the field.
        selectValueBean.setYhwhqbje(sy);

        tqqbhkze = findViewById(R.id.tqqbhkze);
        tqqbhkze.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // This reads yhwhzje back, so it must run after it is set; the total is the month's total
        // plus interest for this period plus outstanding principal.
        String ze=NumberHelper.twoDecimals(NumberHelper.stringToDouble(yhwhzje.getTiQuContext())+NumberHelper.stringToDouble(xcslx.getTiQuContext())+NumberHelper.stringToDouble(wdqbj.getTiQuContext()));
        tqqbhkze.setTiQuContext(ze);
        selectValueBean.setTqqbhkze(ze);

        submit=findViewById(R.id.submit);
        submit.setLoginText("确认还款信息");
        submit.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                // Advancing needs both beans and non-empty hklx_djzd and jsfs_djzd lists;
                // otherwise a toast names which data failed to load and the page stays put.
                if(selectValueBean!=null && tqhkfxBean!=null){
                    if(tqhkfxBean.getHklx_djzd()!=null && tqhkfxBean.getHklx_djzd().size()!=0
                            && tqhkfxBean.getJsfs_djzd()!=null && tqhkfxBean.getJsfs_djzd().size()!=0){
                        // Registered only when moving on to the next step; onDestroy removes it
                        // again.
                        ActivityUtils.getInstance().addActivity(TqhkTwoActivity.this);
                        Intent intent=new Intent(mContext,TqhkThreeActivity.class);
                        intent.putExtra(SelectValueBean.class.getSimpleName(),selectValueBean);
                        intent.putExtra(TqhkFxBean.class.getSimpleName(),tqhkfxBean);
                        startActivity(intent);
                    }else{
                        ToastUtils.showShort("结算方式或者还款类型加载失败！");
                    }
                }else{
                    ToastUtils.showShort("数据加载失败！");
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance().removeActivity(this);
    }
}
