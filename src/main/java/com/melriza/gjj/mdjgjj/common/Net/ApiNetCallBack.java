/*
 * Wraps an xUtils string callback for one request: the response body is parsed by GsonUtils into
 * the caller's bean type and then routed by its return code to a ResultCallBack. Code "000000"
 * goes to reslutSuccess. Codes "299998" and "100002" show the message, open LoginActivity for a
 * result with request code LOGNEWINOK, then call reslutFail. Other codes show the message and call
 * reslutFail. Transport errors show a toast and report the bean with code "404".
 */
package com.melriza.gjj.mdjgjj.common.Net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.LoginActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.utils.GsonUtils;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * xutils回调封装
 */
public class ApiNetCallBack<F extends BaseApiBean> implements Callback.CommonCallback<String> {

    /**
     * The bean is both the parse template and the object passed to reslutFail on errors;
     * baseResultCallBack may be null, in which case only toasts and the login redirect happen.
     */
    public ApiNetCallBack(Context context, F bean, ResultCallBack<F> baseResultCallBack) {
        this.context = context;
        this.bean = bean;
        this.baseResultCallBack = baseResultCallBack;
    }

    private Context context;
    private F bean;
    private ResultCallBack<F> baseResultCallBack;
    public static int LOGNEWINOK = 1012;
    @Override
    public void onSuccess(String s) {
        // The parsed response replaces the template bean, so onError after a success reports on
        // the last parsed bean; an empty answer (parsed to null) keeps the template and is
        // reported through onError.
        F parsed = (F) GsonUtils.stringToObject(s, bean);
        if (parsed == null) {
            onError(new IllegalStateException("网络请求失败！"), false);
            return;
        }
        bean = parsed;
        if ("000000".equals(bean.getRecode())) {//正确返回码
            if (baseResultCallBack != null) {
                baseResultCallBack.reslutSuccess(bean);//处理返回结果逻辑
            }
        } else if ("299998".equals(bean.getRecode()) || "100002".equals(bean.getRecode())) {//session失效，重新登录
            ToastUtils.showShort(x.app(), bean.getMsg());
            // The casts below require context to be an Activity; the login screen's result comes
            // back to that Activity's onActivityResult under LOGNEWINOK.
            Intent intent = new Intent(context, LoginActivity.class);
            // 页面跳转
            ((Activity) context).startActivityForResult(intent, LOGNEWINOK);
            ((Activity) context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            if (baseResultCallBack != null) {
                baseResultCallBack.reslutFail(bean);//处理返回结果逻辑
            }
        } else {
            ToastUtils.showShort(x.app(), bean.getMsg());
            if (baseResultCallBack != null) {
                baseResultCallBack.reslutFail(bean);//处理返回结果逻辑
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Matching uses the throwable's string form, so any class name or message containing these
        // words selects the fixed text; otherwise getMessage is shown, which may be null.
        if(throwable.toString().contains("ConnectException")){
            ToastUtils.showShort(x.app(), "请检查网络设置!");
        }else if(throwable.toString().contains("SocketTimeoutException")){
            ToastUtils.showShort(x.app(), "请求服务器超时!");
        }else{
            ToastUtils.showShort(x.app(), throwable.getMessage());
        }
        // msg and recode are overwritten on the same bean object, so a caller keeping that bean
        // sees "404".
        if (baseResultCallBack != null && bean != null) {
            bean.setMsg("网络请求失败！");
            bean.setRecode("404");
            baseResultCallBack.reslutFail(bean);//处理返回结果逻辑
        }
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * 业务请求回调类
     */
    public interface ResultCallBack<F extends BaseApiBean> {
        //正确返回结果
        void reslutSuccess(F bean);

        //错误结果
        void reslutFail(F bean);
    }
}
