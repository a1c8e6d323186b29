package com.ixrilia.hs.ui.user.set;

/**
 * Contract of the settings suggestion form (UserSuggestActivity in this package).
 */
public class SuggestContract {
    public interface SuggestView {
        /** Called when the request starts; the screen shows its loading dialog. */
        void onRequestStart();

        void onRequestDone();

        void onError(int resStatus, int code, String message);

        void onSubmitSuccess(String result);
    }
}
