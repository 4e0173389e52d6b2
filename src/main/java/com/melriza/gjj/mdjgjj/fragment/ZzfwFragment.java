/*
 * Runs a self-service screen with two grids, one for account and loan queries and one for business
 * handling. Each grid gets its own list, adapter and click listener, and both lists come from
 * initData with a type selector. A tap in either grid starts the login action when
 * BaseApp.noUserId() is true and the entry's own action otherwise; the needLogin flags on the
 * beans are not read here. findView must run before initParams, which uses the grids and layout it
 * looks up.
 */
package com.melriza.gjj.mdjgjj.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.adapter.CommonGridAdapter;
import com.melriza.gjj.mdjgjj.bean.FunctionBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Base.BaseFragment;
import com.melriza.gjj.mdjgjj.common.Util.GlobalParams;
import com.melriza.gjj.mdjgjj.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ZzfwFragment extends BaseFragment {

    private List<FunctionBean> gjjmList;
    private List<FunctionBean> ywblmList;
    private MyGridView gjjGridv;
    private MyGridView ywblGridv;
    private LinearLayout ywbllayout;
    private CommonGridAdapter gjjAdapter;
    private CommonGridAdapter ywblAdapter;
    private MainActivity activity;

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) context;
        super.onAttach(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_zzfw_new;
    }

    @Override
    protected void initParams() {
        gjjmList = new ArrayList<>();
        // Type 0 yields the six query entries, at positions 0 to 5.
        gjjmList.addAll(initData(0));
        gjjAdapter = new CommonGridAdapter(getActivity(), gjjmList);
        gjjGridv.setAdapter(gjjAdapter);
        gjjGridv.setOnItemClickListener(gjjonItemClickListener);

        // The business section is forced visible here whatever visibility the layout declares.
        ywbllayout.setVisibility(View.VISIBLE);
        ywblmList = new ArrayList<>();
        // Type 1 yields nine entries: seven real ones followed by two placeholders.
        ywblmList.addAll(initData(1));
        ywblAdapter = new CommonGridAdapter(getActivity(), ywblmList);
        ywblGridv.setAdapter(ywblAdapter);
        ywblGridv.setOnItemClickListener(ywblonItemClickListener);
    }

    @Override
    protected void findView(View mainView) {
        gjjGridv = (MyGridView) mainView.findViewById(R.id.fragment_zzfw_mygjj_gv);
        ywbllayout = (LinearLayout) mainView.findViewById(R.id.fragment_zzfw_ywbl_layout);
        ywblGridv = (MyGridView) mainView.findViewById(R.id.fragment_zzfw_ywbl_gv);
    }

    private AdapterView.OnItemClickListener gjjonItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The query list holds exactly six entries, so every real position 0 to 5 passes this
            // check and any higher position is ignored.
            if (i<6){
                Intent intent = new Intent();
                // Positions go to the login action when noUserId() is true and to the item's own
                // action otherwise.
                if (BaseApp.getInstance().noUserId()) {
                    intent.setAction("com.mdj.gjj.app.LOGIN");
                } else {
                    intent.setAction(gjjmList.get(i).getAction());
                }
                startActivity(intent);
            }
        }
    };

    /**
     * Follows the same login routing as the query grid, but skips entries by their empty action
     * rather than by position.
     */
    private AdapterView.OnItemClickListener ywblonItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent();
            // Blank placeholder cells (empty action) are never launched.
            if (!"".equals(ywblmList.get(i).getAction())){
                if (BaseApp.getInstance().noUserId()) {
                    intent.setAction("com.mdj.gjj.app.LOGIN");
                } else {
                    intent.setAction(ywblmList.get(i).getAction());
                }
                startActivity(intent);
            }
        }
    };

    /**
     * Each call builds all fourteen beans and then adds only the subset chosen by type, so the
     * returned list is new on every call.
     */
    private List<FunctionBean> initData(int type) {
        List<FunctionBean> mList = new ArrayList<FunctionBean>();
        FunctionBean grzh = new FunctionBean().setAction("com.mdj.gjj.app.GJJZHCX").setFucName(R.string.gjjgrzh).setImgRes(R.mipmap.btn_service_grzh).setNeedLogin(true);
        FunctionBean zhmx = new FunctionBean().setAction("com.mdj.gjj.app.GJJMXCX").setFucName(R.string.gjjmxcx).setImgRes(R.mipmap.btn_service_zhmx).setNeedLogin(true);
        FunctionBean dkzh = new FunctionBean().setAction("com.mdj.gjj.app.DKXXCX").setFucName(R.string.dkzh).setImgRes(R.mipmap.btn_service_dkxx).setNeedLogin(true);
        FunctionBean hkmx = new FunctionBean().setAction("com.mdj.gjj.app.HKMXCX").setFucName(R.string.hkmxcx).setImgRes(R.mipmap.btn_service_hkmx).setNeedLogin(true);
        FunctionBean hkjh = new FunctionBean().setAction("com.mdj.gjj.app.HKJHCX").setFucName(R.string.hkjhcx).setImgRes(R.mipmap.btn_service_hkjh).setNeedLogin(true);
        FunctionBean dkjd = new FunctionBean().setAction("com.mdj.gjj.app.DKJDCX").setFucName(R.string.dkjdcx).setImgRes(R.mipmap.account_bt_dkjdcx).setNeedLogin(true);
        // This placeholder carries an empty action and zero name and image values; the business
        // listener recognises it only by the empty action.
        FunctionBean empty = new FunctionBean().setAction("").setFucName(0).setImgRes(0).setNeedLogin(false);

        // Several business actions come from GlobalParams constants, so the intent strings for
        // these entries are defined there.
        FunctionBean tqhk = new FunctionBean().setAction(GlobalParams.TIHK).setFucName(R.string.tqhk).setImgRes(R.mipmap.icon_tqhk).setNeedLogin(true);
        FunctionBean xgmm = new FunctionBean().setAction("com.mdj.gjj.app.XGMM").setFucName(R.string.mmxg).setImgRes(R.mipmap.icon_mmxg).setNeedLogin(true);
        FunctionBean hkdjcx = new FunctionBean().setAction(GlobalParams.HKDJCX).setFucName(R.string.hkdjcx).setImgRes(R.mipmap.icon_mmxg).setNeedLogin(true);
        FunctionBean yhhkzhbg = new FunctionBean().setAction(GlobalParams.YHHKZHBG).setFucName(R.string.yhhkzhbg).setImgRes(R.mipmap.icon_yhhkzhbg).setNeedLogin(true);
        FunctionBean chgdtq = new FunctionBean().setAction(GlobalParams.CHGDTQ).setFucName(R.string.chgdtq).setImgRes(R.mipmap.icon_chgdtq).setNeedLogin(true);
        FunctionBean tqywbl = new FunctionBean().setAction(GlobalParams.TQYWBL).setFucName(R.string.tqywbl).setImgRes(R.mipmap.icon_tqywbl).setNeedLogin(true);
        FunctionBean smsqy = new FunctionBean().setAction(GlobalParams.SMSQY).setFucName(R.string.dxqy).setImgRes(R.mipmap.icon_dxqy).setNeedLogin(true);

        // Type 0 builds the six query items; any other value builds the seven business items
        // followed by two placeholders (one instance added twice) to fill the last row of three.
        if (type == 0) {
            mList.add(grzh);
            mList.add(zhmx);
            mList.add(dkzh);
            mList.add(hkmx);
            mList.add(hkjh);
            mList.add(dkjd);
        } else {
            mList.add(tqhk);
            mList.add(xgmm);
            mList.add(hkdjcx);
            mList.add(yhhkzhbg);
            mList.add(chgdtq);
            mList.add(tqywbl);
            mList.add(smsqy);
            // With seven real entries, the placeholders land at positions 7 and 8, giving nine
            // cells.
            mList.add(empty);
            mList.add(empty);
        }

        return mList;
    }
}
