/*
 * Second step opened from ChgdtqActivity. It supplies its layout, while initParams only calls
 * getBaseInfo and findView binds no views.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;

public class ChgdtqTwoActivity extends BaseActivity {

    @Override
    protected void initParams() {
        getBaseInfo();
    }

    private void getBaseInfo() {
    }

    @Override
    protected void findView() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chgdtq_two;
    }
}
