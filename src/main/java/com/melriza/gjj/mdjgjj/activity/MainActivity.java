/*
 * Home screen: four fragments in a ViewPager kept in step with a bottom RadioGroup. Swiping to a
 * page checks its button and sets its title, and checking a button moves the pager to that page.
 * The back key must be pressed twice within two seconds to finish the activity and call
 * KActivityStack's appExit.
 */
package com.melriza.gjj.mdjgjj.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseFragment;
import com.melriza.gjj.mdjgjj.common.Util.KActivityStack;
import com.melriza.gjj.mdjgjj.fragment.AboutFragment;
import com.melriza.gjj.mdjgjj.fragment.BmzsFragment;
import com.melriza.gjj.mdjgjj.fragment.NewsNewFragment;
import com.melriza.gjj.mdjgjj.fragment.ZzfwFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    private ViewPager activityMainHomeViewpager;
    private RadioGroup activityMainHomeRgp;
    private RadioButton activityMainHomeRb0, activityMainHomeRb1, activityMainHomeRb2,activityMainHomeRb3;
    private List<BaseFragment> fragmentList;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initParams() {
        showBackwardView(false);
        showForwardView(false);
        setTitle(R.string.mdjzfgjj);

        // The list order fixes the page indices: 0 to 3 match rb0 to rb3 and the titles in
        // onPageSelected.
        fragmentList = new ArrayList<>();
        NewsNewFragment newsFragment = new NewsNewFragment();
        ZzfwFragment zzfwFragment = new ZzfwFragment();
        BmzsFragment bmzsFragment = new BmzsFragment();
        AboutFragment aboutFragment = new AboutFragment();
        fragmentList.add(newsFragment);
        fragmentList.add(zzfwFragment);
        fragmentList.add(bmzsFragment);
        fragmentList.add(aboutFragment);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // getItem returns the prebuilt fragment from the list rather than creating a new one, so
        // each page is always the same instance.
        FragmentStatePagerAdapter mFragmentPagerAdapter = new FragmentStatePagerAdapter(mFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        activityMainHomeViewpager.setAdapter(mFragmentPagerAdapter);
        activityMainHomeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {

                switch (pos) {
                    case 0:
                        setTitle(R.string.main_activity_news);
                        // Checking the button also fires the RadioGroup listener, which asks the
                        // pager for the page it already shows.
                        activityMainHomeRb0.setChecked(true);
                        break;
                    case 1:
                        setTitle(R.string.main_activity_zzfw);
                        activityMainHomeRb1.setChecked(true);
                        break;
                    case 2:
                        setTitle(R.string.main_activity_bmzs);
                        activityMainHomeRb2.setChecked(true);
                        break;
                    case 3:
                        setTitle(R.string.main_activity_about);
                        activityMainHomeRb3.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Maps each button id to its page index; any other id is ignored.
        activityMainHomeRgp.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
                case R.id.activity_main_home_rb0:
                    activityMainHomeViewpager.setCurrentItem(0);
                    break;
                case R.id.activity_main_home_rb1:
                    activityMainHomeViewpager.setCurrentItem(1);
                    break;
                case R.id.activity_main_home_rb2:
                    activityMainHomeViewpager.setCurrentItem(2);
                    break;
                case R.id.activity_main_home_rb3:
                    activityMainHomeViewpager.setCurrentItem(3);
                    break;
            }
        });
        //设置ViewPager默认显示位置为0 即第一个
        activityMainHomeViewpager.setCurrentItem(0);
    }

    @Override
    protected void findView() {
        activityMainHomeRgp = (RadioGroup) findViewById(R.id.activity_main_home_rgp);
        activityMainHomeRb0 = (RadioButton) findViewById(R.id.activity_main_home_rb0);
        activityMainHomeRb1 = (RadioButton) findViewById(R.id.activity_main_home_rb1);
        activityMainHomeRb2 = (RadioButton) findViewById(R.id.activity_main_home_rb2);
        activityMainHomeRb3 = (RadioButton) findViewById(R.id.activity_main_home_rb3);
        activityMainHomeViewpager = (ViewPager) findViewById(R.id.activity_main_home_viewpager);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one press is not handled twice. Example: presses 1500 ms
        // apart exit, since 1500 ≤ 2000; presses 2500 ms apart show the toast again and reset
        // exitTime.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                KActivityStack.getInstance().appExit(this);
            }
            // Returning true consumes the back key, so the default back action never runs here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
