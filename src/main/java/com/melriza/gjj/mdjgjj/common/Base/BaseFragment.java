/*
 * Base for fragments. onAttach keeps the context, and onCreateView inflates getLayout(), creates a
 * NetApi, then calls findView with the new root and initParams before returning the root to the
 * framework. A loading HUD can be shown and dismissed, and onDestroy closes it.
 */
package com.melriza.gjj.mdjgjj.common.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melriza.gjj.mdjgjj.common.Net.NetApi;
import com.melriza.gjj.mdjgjj.common.Util.GlobalParams;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements GlobalParams {

    private boolean injected = false;
    protected Context mContext;
    protected ProgressHUD mprogressHud;
    public NetApi api;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        final View rootView = inflater.inflate(getLayout(), container, false);
        injected = true;
        api = new NetApi();
        // findView runs before initParams, so initParams can use whatever findView sets.
        findView(rootView);
        initParams();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract void findView(View rootView);

    protected abstract int getLayout();

    protected abstract void initParams();
    public void dialogshow(){
        // Each call creates a new HUD and keeps only the latest one in mprogressHud, which
        // dialogDismiss and onDestroy close.
        mprogressHud = ProgressHUD.show(mContext, "加载中...", false, false, null);
        if(mprogressHud!=null) {
            mprogressHud.show();
        }
    }
    public void dialogDismiss(){
        if (mprogressHud != null && mprogressHud.isShowing()) {
            mprogressHud.dismiss();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogDismiss();
    }
    public void onChange(){

    }
}
