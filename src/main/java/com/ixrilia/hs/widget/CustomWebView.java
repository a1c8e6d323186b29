/*
 * Web view that, on each scroll change, tells an optional listener whether the vertical scroll
 * offset is above 600 pixels.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomWebView(Context context) {
        super(context);

    }

    private ScrollListener scrollListener;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null){
            // The flag is sent on every scroll event, not only when the threshold is crossed, so a
            // listener can receive the same value many times in a row.
            scrollListener.onScrollThreshold(getScrollY() > 600);//getScrollY()为Y轴滚动的距离
        }

    }

    public void setWebViewOnScrollChangeListener(ScrollListener scrollListener){
            this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        /**
         * 判断 webView 是否滚动超过600像素
         * @param scrolledPastThreshold
         */
        void onScrollThreshold(boolean scrolledPastThreshold);
    }
}
