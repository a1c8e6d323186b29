/*
 * Base RxJava subscriber for API calls: each value goes to onSuccess, and each error is reported
 * once through onApiError. An ApiException supplies its type, code and toastMsg, may show a toast
 * of its msg, and for codes 401 and 418 starts a login flow. Any other Throwable is reported as
 * TYPE_LOCAL_ERROR with code -1 and its message.
 */
package com.ixrilia.hs.net.callback;

import android.content.Intent;
import android.os.Handler;

import com.common.ui.toast.ToastUtil;
import com.netease.nim.uikit.cache.IMCache;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.net.exception.ApiException;
import com.ixrilia.hs.net.exception.ErrorHandler;
import com.ixrilia.hs.net.interceptor.DelayedLoginTask;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import rx.Subscriber;

/**
 * 请求回调
 * 
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {

    /**
     * Passing false to the boolean constructor suppresses toasts; code 2 never shows a toast
     * either way.
     */
    private boolean showErrorToast = true;
    /**
     * Kept so that a repeated 401 or 418 on this subscriber cancels the pending task before
     * posting a new one.
     */
    private DelayedLoginTask retryTask;

    public HttpSubscriber() {

    }

    @Override
    public void onCompleted() {

    }


    @Override
    public void onNext(T result) {
        onSuccess(result);
    }


    public HttpSubscriber(boolean needErrorToast) {
        showErrorToast = needErrorToast;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        String tip = e.getMessage();
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            onApiError(exception.type, exception.code, exception.toastMsg);
            if (showErrorToast && exception.code != 2) {
                ToastUtil.show(exception.msg);
            }
            if ((exception.code == 401) || exception.code == 418) {
                // With the IM shared handler, login is deferred 200 ms through a DelayedLoginTask
                // of type 2. Without it, LoginActivity starts at once with type 2 and the new-task
                // flag, which Android requires when starting an activity from the application
                // context.
                Handler handler = Handlers.sharedHandler(IMCache.getContext());
                if (handler != null) {
                    if (retryTask != null && handler != null) {
                        handler.removeCallbacks(retryTask);
                    }
                    retryTask = new DelayedLoginTask();
                    retryTask.setLoginType(2);
                    handler.postDelayed(retryTask, 200);
                } else {
                    PreferenceHelper.setOpenMainTab(true);
                    Intent intent = new Intent(AppApplication.getInstance(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 2);
                    AppApplication.getInstance().startActivity(intent);
                }

            }
        } else {
            onApiError(ErrorHandler.TYPE_LOCAL_ERROR, -1, tip);
        }
        LogUtil.info("devlog", "onError >>> " + tip);
    }


    /**
     * 请求失败
     *
     * @param type      错误类型
     * @param errorCode 全局错误码
     * @param error     错误信息
     */
    public abstract void onApiError(int type, int errorCode, String error);

    /**
     * 请求成功
     *
     * @param result 返回内容实体类
     */
    public abstract void onSuccess(T result);
}
