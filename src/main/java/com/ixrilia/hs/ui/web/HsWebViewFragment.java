package com.ixrilia.hs.ui.web;

import android.content.Context;
import android.webkit.WebView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.lottery.LotteryInfoModel;

/**
 * WebViewFragment under the name its hosts use: the page, its links and its listeners are
 * WebViewFragment's. Adds only what those hosts use besides: the share listener under the name
 * WebActivity implements, a lottery host implementing LotteryView, turning the link routes off,
 * and an article's HTML.
 */
public class HsWebViewFragment extends WebViewFragment {

    public interface ShareListener extends WebShareListener {
        void onShareModelReceived(WebShareModel shareModel);

        @Override
        default void onShare(WebShareModel model) {
            onShareModelReceived(model);
        }
    }

    private boolean webClientEnabled = true;

    public static HsWebViewFragment newInstance(String url, boolean showButton) {
        HsWebViewFragment fragment = new HsWebViewFragment();
        fragment.setArguments(WebViewFragment.newInstance(url, showButton).getArguments());
        return fragment;
    }

    /**
     * fromType tells where the page is shown (1 lottery, 2 article). The page loads again on
     * resume when the sign-in changed (WebViewFragment.onResume); both hosts pass reloadOnResume
     * false.
     */
    public static HsWebViewFragment newLotteryInstance(String url, boolean showButton, int fromType, boolean reloadOnResume) {
        HsWebViewFragment fragment = new HsWebViewFragment();
        fragment.setArguments(newInstanceFromLottery(url, showButton, fromType).getArguments());
        return fragment;
    }

    /** With the web client disabled, links load inside the page instead of opening app screens. */
    public void setWebClientEnabled(boolean enabled) {
        this.webClientEnabled = enabled;
    }

    @Override
    public boolean interceptUrlAction(String url) {
        return webClientEnabled && super.interceptUrlAction(url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LotteryView) {
            final LotteryView lotteryView = (LotteryView) context;
            lotteryCallback = new LotteryCallback() {
                @Override
                public void onLotteryInfoLoaded(LotteryInfoModel lotteryInfo) {
                    lotteryView.showLotteryInfo(lotteryInfo);
                }

                @Override
                public void onStartDraw() {
                    lotteryView.onDrawStart();
                }

                // LotteryView has no intro, coupons, redeem or rules action.
                @Override
                public void onShowDrawIntro() {
                }

                @Override
                public void onShowMyCoupons() {
                }

                @Override
                public void onRedeem() {
                }

                @Override
                public void onShowRules() {
                }
            };
        }
    }

    /** Shows the given HTML (an article body); with fitImages the images fit the page width. */
    public void reloadHtml(String html, boolean fitImages) {
        WebView webView = rootView.findViewById(R.id.web_view);
        String content = html == null ? "" : html;
        if (fitImages) {
            content = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<style>img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>";
        }
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
