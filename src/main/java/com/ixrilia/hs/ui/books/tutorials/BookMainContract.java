/*
 * Declares the view callback that receives the homepage JSON string and the presenter call that
 * starts the request with its parameters.
 */
package com.ixrilia.hs.ui.books.tutorials;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.base.BaseView;

public class BookMainContract {
    interface View2 extends BaseView {
        /**
         * 显示首页数据
         */
        void showHomepageData(String response);
    }

    interface Presenter {
        /**
         * 加载页面
         *
         * @param root root对象
         */
        void loadPage(JSONObject root, boolean needLoading);
    }
}
