package com.ixrilia.hs.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.lottery.LotteryInfoModel;
import com.ixrilia.hs.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Web page of the app's own screens (web pages, lottery, articles). Reports the page title to a
 * TitleListener host and the share data the page sends (send-json://) to a ShareListener host.
 * For a lottery page (lottery-json://, lottery://21...) a host implementing LotteryView is told.
 * With the web client disabled, links load inside the page without any of these hooks.
 */
public class HsWebViewFragment extends BaseFragment {

    private static final String SEND_JSON_SCHEME = "send-json://";
    private static final String LOTTERY_JSON_SCHEME = "lottery-json://";
    private static final String LOTTERY_SCHEME = "lottery://";

    public interface TitleListener {
        void onTitleReceived(String title);
    }

    public interface ShareListener {
        void onShareModelReceived(WebShareModel shareModel);
    }

    private WebView webView;
    private TitleListener titleListener;
    private ShareListener shareListener;
    private LotteryView lotteryView;
    private boolean webClientEnabled = true;
    private long itemId = -1;
    private String pendingHtml;
    private boolean pendingFitImages;

    public HsWebViewFragment() {
    }

    public static HsWebViewFragment newInstance(String url, boolean showButton) {
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putBoolean("show_button", showButton);
        HsWebViewFragment fragment = new HsWebViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * fromType tells where the page is shown (1 lottery, 2 article); with reloadOnResume the page
     * loads again each time the screen comes back (e.g. after signing in).
     */
    public static HsWebViewFragment newLotteryInstance(String url, boolean showButton, int fromType, boolean reloadOnResume) {
        HsWebViewFragment fragment = newInstance(url, showButton);
        fragment.getArguments().putInt("from_type", fromType);
        fragment.getArguments().putBoolean("reload_on_resume", reloadOnResume);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    public void setWebClientEnabled(boolean enabled) {
        this.webClientEnabled = enabled;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TitleListener) {
            titleListener = (TitleListener) context;
        }
        if (context instanceof ShareListener) {
            shareListener = (ShareListener) context;
        }
        if (context instanceof LotteryView) {
            lotteryView = (LotteryView) context;
        }
    }

    @Override
    public void initViews(View rootView) {
        View publishButton = rootView.findViewById(R.id.tv_publish_product);
        boolean showButton = getArguments() != null && getArguments().getBoolean("show_button", false);
        publishButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        webView = rootView.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleListener != null && !TextUtils.isEmpty(title)) {
                    titleListener.onTitleReceived(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webClientEnabled && interceptUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        if (pendingHtml != null) {
            reloadHtml(pendingHtml, pendingFitImages);
        } else {
            String url = getArguments() == null ? null : getArguments().getString("url");
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null && getArguments() != null && getArguments().getBoolean("reload_on_resume", false)) {
            webView.reload();
        }
    }

    /**
     * Shows the given HTML (e.g. an article body). With fitImages the images are scaled to the
     * page width. Called before the view exists, the HTML is kept and shown once it does.
     */
    public void reloadHtml(String html, boolean fitImages) {
        if (webView == null) {
            pendingHtml = html;
            pendingFitImages = fitImages;
            return;
        }
        pendingHtml = null;
        String content = html == null ? "" : html;
        if (fitImages) {
            content = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<style>img{max-width:100%;height:auto;}</style></head><body>" + content + "</body></html>";
        }
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * Runs the script in the page (the page's appCallbackFunction hooks).
     */
    public void runJavaScript(String js) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(js, null);
    }

    private boolean interceptUrl(String url) {
        LogUtil.i("HsWebViewFragment", "interceptUrl " + url);
        if (url.startsWith(SEND_JSON_SCHEME)) {
            WebShareModel shareModel = JSON.parseObject(decode(url.substring(SEND_JSON_SCHEME.length())), WebShareModel.class);
            if (shareModel != null && shareListener != null) {
                shareListener.onShareModelReceived(shareModel);
            }
            return true;
        } else if (url.startsWith(LOTTERY_JSON_SCHEME)) {
            LotteryInfoModel lotteryInfo = JSON.parseObject(decode(url.substring(LOTTERY_JSON_SCHEME.length())), LotteryInfoModel.class);
            if (lotteryInfo != null && lotteryView != null) {
                lotteryView.showLotteryInfo(lotteryInfo);
            }
            return true;
        } else if (url.startsWith(LOTTERY_SCHEME)) {
            String tag = decode(url.substring(LOTTERY_SCHEME.length()));
            if (lotteryView != null && tag.startsWith("21")) {
                lotteryView.onDrawStart();
            }
            return true;
        }
        return false;
    }

    private String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
