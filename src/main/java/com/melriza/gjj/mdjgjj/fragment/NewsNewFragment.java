/*
 * Shows a three-entry news grid in which every entry shares the action com.mdj.gjj.app.XWDT. A tap
 * starts that action with the tapped position attached as a String extra named "position". The
 * receiving screen can therefore tell the entries apart only by that index, which makes the order
 * set in initData part of the contract. No login check is made for these entries.
 */
package com.melriza.gjj.mdjgjj.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.adapter.CommonGridAdapter;
import com.melriza.gjj.mdjgjj.bean.FunctionBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseFragment;
import com.melriza.gjj.mdjgjj.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class NewsNewFragment extends BaseFragment {
    private MainActivity activity;

    private List<FunctionBean> mList;
    private MyGridView fucGridv;
    private CommonGridAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        // Casting the host to MainActivity means attaching this fragment to any other activity
        // type throws ClassCastException.
        activity = (MainActivity) context;
        super.onAttach(context);
    }

    @Override
    protected void initParams() {
        mList = new ArrayList<>();
        mList.addAll(initData());
        mAdapter = new CommonGridAdapter(getActivity(), mList);
        // fucGridv must already have been set by findView, or this line throws
        // NullPointerException.
        fucGridv.setAdapter(mAdapter);
        fucGridv.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void findView(View mainView) {
        fucGridv = (MyGridView) mainView.findViewById(R.id.fragment_news_new_gv);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            String action = mList.get(i).getAction();
            Intent intent = new Intent(action);
            // The index is sent as text, so tapping the second entry sends "1" rather than an int.
            intent.putExtra("position",i+"");
            startActivity(intent);
        }
    };

    /**
     * Index 0 is tzgg, 1 is zxdt and 2 is ynxw; reordering these changes what each "position"
     * value means downstream.
     */
    private List<FunctionBean> initData() {
        List<FunctionBean> mList = new ArrayList<FunctionBean>();
        FunctionBean tzgg = new FunctionBean().setAction("com.mdj.gjj.app.XWDT").setFucName(R.string.tzgg).setImgRes(R.mipmap.news_btn_tzgg).setNeedLogin(false);
        FunctionBean zxdt = new FunctionBean().setAction("com.mdj.gjj.app.XWDT").setFucName(R.string.zxdt).setImgRes(R.mipmap.news_btn_zxdt).setNeedLogin(false);
        FunctionBean ynxw = new FunctionBean().setAction("com.mdj.gjj.app.XWDT").setFucName(R.string.ynxw).setImgRes(R.mipmap.news_btn_ynxw).setNeedLogin(false);
        mList.add(tzgg);
        mList.add(zxdt);
        mList.add(ynxw);
        return mList;
    }



    @Override
    protected int getLayout() {
        return R.layout.fragment_news_new;
    }
}
