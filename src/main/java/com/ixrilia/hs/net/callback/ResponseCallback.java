package com.ixrilia.hs.net.callback;

/**
 * An HttpSubscriber whose error hook callers may take under any of its three names: onApiError
 * hands over to onFailure, which hands over to onError. Subclasses override the one they use and
 * onSuccess.
 */
public abstract class ResponseCallback<T> extends HttpSubscriber<T> {

    public ResponseCallback() {
    }

    public ResponseCallback(boolean needErrorToast) {
        super(needErrorToast);
    }

    @Override
    public void onApiError(int type, int errorCode, String error) {
        onFailure(type, errorCode, error);
    }

    public void onFailure(int type, int errorCode, String error) {
        onError(type, errorCode, error);
    }

    public void onError(int type, int errorCode, String error) {
    }
}
