/*
 * Reports whether the device has a connected active network, and shows a short toast through the
 * stored context when it does not.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检查：无网络时提示并返回 false
 */
public class ConnectionChecker {
    private final Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean Check() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as having no active network, so Check shows the
        // toast and returns false instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        ToastUtils.showShort(context, "网络不可用，请检查网络设置!");
        return false;
    }
}
