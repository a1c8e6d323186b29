/*
 * One shared instance passes every call to ToastUtil. The static show(Context, int) first looks
 * the string up through the given context.
 */
package com.ixrilia.hs.util;

import android.content.Context;

import androidx.annotation.StringRes;

import com.common.ui.toast.ToastUtil;

/**
 * Instance face of ToastUtil for the callers that hold a helper.
 */
public class ToastHelper {

    /**
     * The helper holds no state, so this single instance serves every caller.
     */
    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public static void show(Context context, @StringRes int res) {
        ToastUtil.show(context.getString(res));
    }

    public void show(@StringRes int res) {
        ToastUtil.show(res);
    }

    public void show(CharSequence text) {
        ToastUtil.show(text);
    }

    public void showToast(@StringRes int res) {
        ToastUtil.show(res);
    }

    public void showToast(CharSequence text) {
        ToastUtil.show(text);
    }

    /**
     * The same plain toast as show; nothing is styled as a success.
     */
    public void showSuccess(@StringRes int res) {
        ToastUtil.show(res);
    }
}
