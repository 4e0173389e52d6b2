/*
 * Hosts two InfoCenterFragment pages in a ViewPager linked to a TabLayout: page 0 is created with
 * flag "1" and page 1 with flag "0". titles and fragments are parallel lists handed together to
 * the adapter, so their indexes must match.
 */
package com.melriza.gjj.mdjgjj.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.MsgCenterAdapter;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 消息中心页面
 * -》
 * 切换 公共消息
 *      个人消息
 */

public class MsgCenterActivity extends BaseActivity {


    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private MsgCenterAdapter adapter;

    private TabLayout tab_layout;
    private ViewPager viewPager;

    @Override
    protected void findView() {
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        // Cleared first so a repeated findView does not add duplicate pages.
        titles.clear();
        fragments.clear();
        titles.add("公共消息");
        fragments.add(InfoCenterFragment.newInstance("1"));
        titles.add("个人消息");
        //flag 1 公共 0 个人
        fragments.add(InfoCenterFragment.newInstance("0"));
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, replacing
        // these two tabs.
        tab_layout.addTab(tab_layout.newTab().setText("公共消息"));
        tab_layout.addTab(tab_layout.newTab().setText("个人消息"));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new MsgCenterAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewPager, true);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.xxzx);
    }
}
