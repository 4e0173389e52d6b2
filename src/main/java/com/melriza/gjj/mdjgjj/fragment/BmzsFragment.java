/*
 * Shows a grid of tool shortcuts, where each cell is a FunctionBean holding an intent action, a
 * label, an icon and a login flag. findView must set the grid before initParams runs, because
 * initParams builds the list, hands that same list to the adapter and installs the click listener.
 * A tapped position therefore indexes mList directly. A tap starts the cell's action, or the login
 * action when the cell needs login and the app has no user id.
 */
package com.melriza.gjj.mdjgjj.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
 * 公积金工具
 */
public class BmzsFragment extends BaseFragment {

    private MyGridView fucGridv;
    private CommonGridAdapter mAdapter;
    /**
     * The same list instance is given to the adapter, so grid positions and list indexes agree.
     * Index 8 is the blank placeholder.
     */
    private List<FunctionBean> mList;
    private MainActivity activity;

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException when the fragment attaches.
        activity = (MainActivity) context;
        super.onAttach(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bmzs_new;
    }

    @Override
    protected void initParams() {
        mList = new ArrayList<>();
        mList.addAll(initData());
        mAdapter = new CommonGridAdapter(getActivity(), mList);
        fucGridv.setAdapter(mAdapter);

        fucGridv.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void findView(View view) {
        fucGridv = (MyGridView) view.findViewById(R.id.fragment_bmzs_gv);
    }

    /**
     * The order of the adds below is the grid order: eight real tools, then one blank cell, nine
     * cells in all. Only the two ZXZX and ZXLY entries are flagged as needing login.
     */
    private List<FunctionBean> initData() {
        List<FunctionBean> list = new ArrayList<>();
        FunctionBean bean1 = new FunctionBean().setAction("com.mdj.gjj.app.LPCX")
                .setFucName(R.string.hzlp)
                .setImgRes(R.mipmap.btn_tool_hzlp)
                .setNeedLogin(false);

        FunctionBean bean2 = new FunctionBean().setAction("com.mdj.gjj.app.DKSS")
                .setFucName(R.string.dkjsq)
                .setImgRes(R.mipmap.btn_tool_dkjsq)
                .setNeedLogin(false);

        FunctionBean bean3 = new FunctionBean().setAction("com.mdj.gjj.app.WDCX")
                .setFucName(R.string.fwwd)
                .setImgRes(R.mipmap.btn_tool_fwwd)
                .setNeedLogin(false);

        FunctionBean bean4 = new FunctionBean().setAction("com.mdj.gjj.app.LLCX")
                .setFucName(R.string.fdll)
                .setImgRes(R.mipmap.btn_tool_dkll)
                .setNeedLogin(false);

        FunctionBean bean7 = new FunctionBean().setAction("com.mdj.gjj.app.YWZN")
                .setFucName(R.string.bszn)
                .setImgRes(R.mipmap.btn_tool_bszn)
                .setNeedLogin(false);

        FunctionBean bean8 = new FunctionBean().setAction("com.mdj.gjj.app.ZCFG")
                .setFucName(R.string.zcfg)
                .setImgRes(R.mipmap.btn_tool_zcfg)
                .setNeedLogin(false);

        FunctionBean bean9 = new FunctionBean().setAction("com.mdj.gjj.app.ZXZX")
                .setFucName(R.string.zxzx)
                .setImgRes(R.mipmap.btn_tool_zxzx)
                .setNeedLogin(true);

        FunctionBean bean10 = new FunctionBean().setAction("com.mdj.gjj.app.ZXLY")
                .setFucName(R.string.zxly)
                .setImgRes(R.mipmap.btn_tool_zxly)
                .setNeedLogin(true);

        // placeholder cell filling the last grid slot
        FunctionBean empty = new FunctionBean().setAction("")
                .setFucName(0)
                .setImgRes(0)
                .setNeedLogin(false);

        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean7);
        list.add(bean8);
        list.add(bean9);
        list.add(bean10);
        list.add(empty);
        return list;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0 to 7 are the real tools; position 8, the placeholder, is ignored. For
            // example, tapping index 6 (ZXZX, needs login) while no user id is set launches the
            // login action instead.
            if (position < 8) {
                String action = mList.get(position).getAction();
                Intent intent = new Intent();
                // A telephone URI is attached as data only when the action is the dial action. The
                // if/else below then sets the action again in either case.
                if (Intent.ACTION_DIAL.equals(action)) {
                    intent.setAction(action);
                    intent.setData(Uri.parse("tel://12329"));
                }
                if (mList.get(position).getNeedLogin() && BaseApp.getInstance().noUserId())
                    intent.setAction("com.mdj.gjj.app.LOGIN");
                else
                    intent.setAction(action);
                // The intent is implicit and resolved by its action string alone; Android throws
                // ActivityNotFoundException if no component declares that action.
                startActivity(intent);
            }
        }
    };
}
