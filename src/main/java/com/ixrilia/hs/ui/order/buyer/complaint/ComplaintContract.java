/*
 * Pairs the complaint screen with its presenter: ComplaintSubmitter sends one complaint, and
 * ComplaintView, extending BaseView, receives the success message.
 */
package com.ixrilia.hs.ui.order.buyer.complaint;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class ComplaintContract {
    interface ComplaintSubmitter {
        public void submit(String content, String order_code, String tel, List<String> photoUrls);
    }

    interface ComplaintView extends BaseView {
        void onComplaintSuccess(String message);
    }
}
