package com.ixrilia.hs.ui.user.bottlecap;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.notice.pay.model.FastPackageModel;

/**
 * Bottle cap purchase: the package list, creating a coin order and the status checks after paying.
 */
public class BottleCapContract {
    public interface Presenter {
        void queryOrderStatus(String orderCode);

        void queryPayStatus(String payCode);

        void loadFastPackages(boolean isShowDialog);

        void createOrder(int payType, int packageId, int coinNumber, boolean isShowDialog);
    }

    public interface View2 extends BaseView {
        void showOrderStatus(String content);

        void showPayStatus(String content);

        void showFastPackages(FastPackageModel model);

        void onOrderCreated(String content, int selectedConfigId, int coinNumber);
    }
}
