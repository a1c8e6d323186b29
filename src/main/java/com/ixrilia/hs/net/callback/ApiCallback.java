package com.ixrilia.hs.net.callback;

/**
 * The subscriber ApiClient callers pass: same hooks as ResponseCallback.
 */
public abstract class ApiCallback<T> extends ResponseCallback<T> {

    public ApiCallback() {
    }

    public ApiCallback(boolean needErrorToast) {
        super(needErrorToast);
    }
}
