/*
 * Checks for a newer app version. A request through NetApi.getNoYbmsg to the update endpoint
 * returns JSON, whose recode, isupdate, version, content and url fields decide the outcome: an
 * error toast, an up-to-date toast, or a dialog. The dialog's confirm button hands the download
 * URL to whichever app handles ACTION_VIEW.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melriza.gjj.mdjgjj.common.Net.NetApi;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;

import org.json.JSONObject;

/**
 * 版本更新：向网关查询最新版本（公共字段带上当前版本号），
 * 已是最新则提示，有新版本则弹框，确认后把下载地址交给系统打开
 */
public class UpdateManager {
    private Context mContext;
    private NetApi api = new NetApi();

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    public void checkUpate() {
        api.getNoYbmsg(GlobalParams.TO_GET_UPDATE, new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jo = new JSONObject(s);
                    // Only recode 000000 counts as success, and any other code shows the server's
                    // msg text. On success, an isupdate value other than "1" reports the app as
                    // current.
                    if (!"000000".equals(jo.optString("recode"))) {
                        ToastUtils.showShort(mContext, jo.optString("msg"));
                    } else if ("1".equals(jo.optString("isupdate"))) {
                        showUpdateDialog(jo.optString("version"), jo.optString("content"), jo.optString("url"));
                    } else {
                        ToastUtils.showShort(mContext, "当前已是最新版本！");
                    }
                } catch (Exception e) {
                    // Malformed JSON in a successful response gets the same toast as a failed
                    // request.
                    ToastUtils.showShort(mContext, "网络请求失败！");
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                // Errors are told apart by the exception's text. A connection failure and a
                // timeout each get their own toast, and any other error shows nothing.
                if (e.toString().contains("ConnectException")) {
                    ToastUtils.showShort(mContext, "请检查网络设置!");
                } else if (e.toString().contains("SocketTimeoutException")) {
                    ToastUtils.showShort(mContext, "请求服务器超时!");
                }
            }
        });
    }

    private void showUpdateDialog(String version, String content, final String url) {
        // The positive button passes url to the system through an implicit ACTION_VIEW intent. The
        // negative button has no listener and only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setPositiveButton("立即更新", (dialog, which) ->
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                .setNegativeButton("以后再说", null)
                .show();
    }
}
