/*
 * Shows a grid of three business entries, each an intent action with a label and an icon, and
 * starts the chosen action once the user is logged in. findView must set the grid before
 * initParams runs, because initParams builds the list, gives the same list to the adapter and
 * installs the click listener. Because the adapter shares that list, a tapped position maps
 * straight onto it.
 */
package com.melriza.gjj.mdjgjj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.adapter.CommonGridAdapter;
import com.melriza.gjj.mdjgjj.bean.FunctionBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Base.BaseFragment;
import com.melriza.gjj.mdjgjj.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公积金业务
 */

public class BusinessFragment extends BaseFragment {

    private MyGridView fucGridv;
    private CommonGridAdapter mAdapter;
    private List<FunctionBean> mList;
    private MainActivity activity;

    @Override
    protected int getLayout() {
        return R.layout.fragment_business;
    }

    @Override
    protected void initParams() {
        mList = new ArrayList<>();
        mList.addAll(initData());
        mAdapter = new CommonGridAdapter(getActivity(),mList);
        fucGridv.setAdapter(mAdapter);

        fucGridv.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void findView(View view) {
        fucGridv = (MyGridView) view.findViewById(R.id.fragment_business_gv);
    }

    /**
     * All three entries are marked as needing login, and the second and third share the same icon.
     */
    private List<FunctionBean> initData(){
        List<FunctionBean> list = new ArrayList<>();
        FunctionBean bean1 = new FunctionBean().setAction("com.mdj.gjj.app.TIHK")
                .setFucName(R.string.tqhk)
                .setImgRes(R.mipmap.icon_tqhk)
                .setNeedLogin(true);

        FunctionBean bean2 = new FunctionBean().setAction("com.mdj.gjj.app.XGMM")
                .setFucName(R.string.mmxg)
                .setImgRes(R.mipmap.icon_mmxg)
                .setNeedLogin(true);

        FunctionBean bean3 = new FunctionBean().setAction("com.mdj.gjj.app.HKDJCX")
                .setFucName(R.string.hkdjcx)
                .setImgRes(R.mipmap.icon_mmxg)
                .setNeedLogin(true);

        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        return list;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String action = mList.get(position).getAction();
            Intent intent = new Intent();
            // Login is judged only by the app-wide logged-in flag, not by the entry's needLogin
            // value. For example, tapping position 2 (HKDJCX) while logged out starts the login
            // action instead of HKDJCX.
            if (BaseApp.getInstance().getIsLogined()){
                intent.setAction(action);
                startActivity(intent);
            }else {
                intent.setAction("com.mdj.gjj.app.LOGIN");
                startActivity(intent);
            }
        }
    };
}
