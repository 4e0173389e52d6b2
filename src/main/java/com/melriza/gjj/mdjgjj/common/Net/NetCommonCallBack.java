package com.melriza.gjj.mdjgjj.common.Net;

import org.xutils.common.Callback;

/**
 * 网络请求回调的空实现，调用处按需覆写
 */
public class NetCommonCallBack<T> implements Callback.CommonCallback<T> {
    /**
     * All four methods do nothing, so a subclass that does not override onError drops failures
     * without notice.
     */
    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
