// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): local, in-memory, no network.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

/**
 * A future whose result is already known (the stand-in does all work locally). The callback is
 * called on the main thread when one is set.
 */
public class LocalFuture<T> implements AbortableFuture<T> {

    private final T result;
    private final int code;

    public LocalFuture(T result) {
        this(result, ResponseCode.RES_SUCCESS);
    }

    public LocalFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NIMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        return false;
    }
}
