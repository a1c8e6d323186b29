package com.ixrilia.hs.ui.show_order.buyer.publish;

import java.util.List;

/**
 * Groups the view and presenter interfaces of the publish-buyer-show screen.
 */
public class PublishBuyerShowContract {

    interface View extends com.ixrilia.hs.base.BaseView {

        /**
         * 显示买家秀
         *
         * @param model model
         */
        void showBuyerShow(PublishBuyerShowModel model);

        /**
         * The presenter also delivers the publish response string through this method.
         */
        void showError(String message);

        /**
         * The presenter calls this with the result of updateShowStatus.
         */
        void onPublishSuccess(PublishShowOrderSuccessModel model);
    }

    /**
     * The name the publishing screens implement; the same calls as View.
     */
    interface View2 extends View {
    }

    interface Presenter {

        /**
         * 发布买家秀
         *
         * @param orderId      订单号ID
         * @param commodityId  产品ID
         * @param content      内容
         * @param pictures     图片列表
         * @param tags         标签
         * @param diameter     直径
         * @param height       身高
         * @param overallLook  整体
         * @param star         评星
         * @param buyerShowFit 尺码
         * @param needLoading  是否需要loading
         */
        void publish(int orderId, Integer commodityId, String content, List<String> pictures,
                     List<Integer> tags, int diameter, int height, int overallLook,
                     int star, int buyerShowFit, boolean needLoading);


        /**
         * 加载买家秀信息
         *
         * @param orderId 订单号ID
         */
        void loadBuyerShow(int orderId);

        /**
         * 更新展示状态
         */
        void updateShowStatus(int orderId, int status);
    }
}
