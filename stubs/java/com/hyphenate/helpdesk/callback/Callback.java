// Stand-in for Easemob Kefu SDK com.hyphenate.helpdesk.callback.Callback (helpdesk IM service, not served).
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
