/*
 * Groups the view and presenter interfaces for seller info: the presenter loads info or submits a
 * code and reports results back through the view.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import com.ixrilia.hs.base.BaseView;

public class SellerInfoContract {

    interface SellerInfoView extends BaseView {

        // 展示买手信息
        void showSellerInfo(SellerPersonInfoVo vo);

        // 买手码提交成功
        void onApplyCodeSubmitted(String code);
    }

    interface Presenter {
        // 加载买手信息
        void loadSellerInfo(long userId);

        // 提交买手码
        void submitApplyCode(String code);
    }
}
