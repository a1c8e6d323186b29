/*
 * Declares the package-private view and presenter interfaces through which the offline reply
 * screen loads and saves its reply text.
 */
package com.ixrilia.hs.ui.notice.offline;

import com.ixrilia.hs.base.BaseView;

public class OfflineReplyContract {

    interface OfflineReplyView extends BaseView {
        void onSaveSuccess(String result);

        void showReply(String reply);
    }

    interface OfflineReplyPresenter {
        void loadReply(int userId);

        void saveReply(String content);
    }
}
