/*
 * Defines the contract between the suggestion screen and its presenter: Presenter starts
 * submissions, unread-count loads and label loads, and View2 receives each result.
 */
package com.ixrilia.hs.ui.user.complaint;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.notice.system.ComplaintNewsCount;

import java.util.List;

public class UserSuggestContract {
    public interface View2 extends BaseView {

        void onComplaintSubmitted(String tips);

        void onComplaintSuccess(String content);

        void onLabelsLoaded(List<LabelCheckedListModel> labelList);

        void onNewsCountLoaded(ComplaintNewsCount newsCount);
    }

    public interface Presenter {
        /**
         * The nullable Integer slots let the caller fill one of targetType or targetId with its
         * reason value, depending on the suggestion type, and pass null for the other.
         */
        void submitComplaint(int suggestType, Integer targetType, Integer targetId,
                             String productId, int buyErrorType, int from, String orderId,
                             String systemIndex, String content, List<String> imageUrls,
                             int sdkInt, boolean showLoading);

        /**
         * 获取消息未读数量
         */
        void loadNewsCount();
        /**
         * 获取基因订单反馈小标签
         */
        void loadLabels();
        /**
         * 提交反馈或投诉
         * @param content 反馈或投诉的内容
         * @param pics 图片集合
         * @param showLoading 是否显示loading状态
         */
        void submitFeedback(int type, int id, int reason, int from, int sdkInt,
                            String version, String content, List<String> pics,
                            boolean showLoading);
    }
}
