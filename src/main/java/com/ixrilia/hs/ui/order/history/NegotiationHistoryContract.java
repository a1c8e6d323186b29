/*
 * Pairs the negotiation history screen, which receives loaded records, with the loader that
 * fetches them by order id.
 */
package com.ixrilia.hs.ui.order.history;

import com.ixrilia.hs.base.BaseView;

public class NegotiationHistoryContract {

    interface HistoryView extends BaseView {

        void onHistoryLoaded(NegotiationHistoryRecordModel historyRecordModel);
    }

    interface HistoryLoader {
        void loadRecords(long orderId, boolean showProgress);
    }
}
