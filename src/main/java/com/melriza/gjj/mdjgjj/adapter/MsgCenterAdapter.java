package com.melriza.gjj.mdjgjj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melriza.gjj.mdjgjj.common.Base.BaseFragment;

import java.util.List;

/**
 * 消息中心页签适配器：每页一个消息列表，页签标题取自 titles
 */
public class MsgCenterAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;

    /**
     * Both lists are kept by reference, not copied.
     */
    public MsgCenterAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Page count follows fragments. titles must have at least as many entries, or getPageTitle
        // throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
