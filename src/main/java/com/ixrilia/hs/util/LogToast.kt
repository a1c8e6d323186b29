package com.ixrilia.hs.util

import android.content.Context
import android.util.Log

import com.common.ui.toast.ToastUtil

/**
 * Logs a result message under the caller's class name and shows it as a toast.
 */
fun Context.logResultToast(msg: String) {
    Log.i(javaClass.simpleName, msg)
    ToastUtil.show(msg)
}
