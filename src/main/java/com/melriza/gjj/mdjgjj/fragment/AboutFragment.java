/*
 * Builds the "mine" page: a grid of five function entries plus a header label that shows either a
 * masked user id or a login prompt. mList feeds both the CommonGridAdapter and the item click
 * listener, so a grid position is also the list index used to pick an intent action. Entries
 * flagged needLogin open the login action instead while BaseApp reports no login, and tapping the
 * header opens LoginActivity when logged out. The label is refreshed three ways: at setup, when a
 * broadcast with action com.melriza.mdjgjj.LOGIN arrives, and when an activity result with code 7
 * comes back. findView must run before initParams, because initParams uses the grid and label
 * views it looks up.
 */
package com.melriza.gjj.mdjgjj.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.LoginActivity;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.adapter.CommonGridAdapter;
import com.melriza.gjj.mdjgjj.bean.FunctionBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Base.BaseFragment;
import com.melriza.gjj.mdjgjj.common.Util.StringUtils;
import com.melriza.gjj.mdjgjj.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Function entries in display order; the same list object is handed to the adapter and read by
     * the click listener.
     */
    private List<FunctionBean> mList;
    private CommonGridAdapter mAdapter;
    private MainActivity activity;
    private MyGridView fucGridv;
    private RelativeLayout grxx_layout;
    private TextView userid;
    /**
     * Created and registered in initParams, then unregistered in onDestroy; the two calls must
     * stay paired.
     */
    private MyBroadcastReceiver receiver;

    @Override
    protected void initParams() {
        mList = refreshData();//加载功能列表
        mAdapter = new CommonGridAdapter(getContext(), mList);
        fucGridv.setAdapter(mAdapter);
        // Sets the label from the stored login flag, since no broadcast may have arrived yet.
        refreshUI(BaseApp.getInstance().getIsLogined());
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melriza.mdjgjj.LOGIN");
        mContext.registerReceiver(receiver, filter);
    }

    @Override
    protected void findView(View mainView) {
        grxx_layout = ((RelativeLayout) mainView.findViewById(R.id.fragment_mine_top_layout));
        userid = ((TextView) mainView.findViewById(R.id.fragment_mine_username));
        fucGridv = ((MyGridView) mainView.findViewById(R.id.fragment_mine_gv));
        fucGridv.setOnItemClickListener(itemClickListener);
        grxx_layout.setOnClickListener(this);
    }

    /**
     * The insertion order fixes each entry's grid position: 0 and 3 need login, while 1, 2 and 4
     * do not.
     */
    private List<FunctionBean> refreshData() {
        List<FunctionBean> mList = new ArrayList<FunctionBean>();
        FunctionBean xxzx = new FunctionBean().setAction("com.mdj.gjj.app.XXZX").setFucName(R.string.xxzx).setImgRes(R.mipmap.icon_xxzx).setNeedLogin(true);
        FunctionBean ewm = new FunctionBean().setAction("com.mdj.gjj.app.QRCODE").setFucName(R.string.qrcode).setImgRes(R.mipmap.icon_khdewm).setNeedLogin(false);
        FunctionBean set = new FunctionBean().setAction("com.mdj.gjj.app.SETTINGS").setFucName(R.string.set).setImgRes(R.mipmap.icon_sz).setNeedLogin(false);
        FunctionBean wdyy = new FunctionBean().setAction("com.mdj.gjj.app.WDPJ").setFucName(R.string.wdpj).setImgRes(R.mipmap.icon_wdpj).setNeedLogin(true);
        FunctionBean bbxx = new FunctionBean().setAction("com.mdj.gjj.app.BBXX").setFucName(R.string.bbxx).setImgRes(R.mipmap.icon_bbxx).setNeedLogin(false);
        mList.add(xxzx);
        mList.add(ewm);
        mList.add(set);
        mList.add(wdyy);
        mList.add(bbxx);
        return mList;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Concatenating with an empty string yields a non-null String even if getAction()
            // returns null.
            String action = mList.get(i).getAction() + "";
            Intent intent = new Intent();
            // For example, tapping position 0 while logged out launches com.mdj.gjj.app.LOGIN,
            // while position 1 launches its own action whatever the login state.
            if (mList.get(i).getNeedLogin()) {
                if (BaseApp.getInstance().getIsLogined()) {
                    intent.setAction(action);
                } else {
                    intent.setAction("com.mdj.gjj.app.LOGIN");
                }
            } else {
                intent.setAction(action);
            }
            startActivity(intent);
        }
    };

    @Override
    public void onDestroy() {
        // Releases the receiver registered in initParams before the fragment is torn down.
        this.getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View view) {
        // Only the header layout is given this listener, and a tap while already logged in does
        // nothing.
        switch (view.getId()) {
            case R.id.fragment_mine_top_layout:
                if (!BaseApp.getInstance().getIsLogined()) {
                    Intent intent = new Intent();
                    intent.setClass(this.getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
        }
    }

    /**
     * Updates the label whenever the login broadcast arrives; a missing "login" extra is read as
     * logged out.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.melriza.mdjgjj.LOGIN".equals(intent.getAction())) {
                boolean isLogin = intent.getBooleanExtra("login", false);
                refreshUI(isLogin);
            }
        }
    }

    /**
     * When logged in, the stored encrypted user id is decrypted with the app's aes object and
     * passed through setDataDens with 3 and 4 before it is shown; otherwise the login-or-register
     * text is shown.
     */
    private void refreshUI(boolean isLogined) {
        if (isLogined) {
            String decryptStr = BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId());
            userid.setText(StringUtils.setDataDens(decryptStr, 3, 4));//数据脱敏
        } else {
            userid.setText(R.string.loginorregister);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 7 carries login state, and for that code data must be non-null because
        // getBooleanExtra is called on it directly.
        if (resultCode == 7) {
            boolean isLogin = data.getBooleanExtra("login", false);

            refreshUI(isLogin);
        }
    }

}
