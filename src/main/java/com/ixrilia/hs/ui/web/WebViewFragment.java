package com.ixrilia.hs.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.base.MyLotteryCodesDialog;
import com.ixrilia.hs.session.SessionState;
import com.ixrilia.hs.dialog.LotteryInputAddressDialog;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.category.categoryposts.CategoryPostsActivity;
import com.ixrilia.hs.ui.category.tagposts.TagPostsActivity;
import com.ixrilia.hs.ui.coupon.getcoupon.GetCouponActivity;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponActivity;
import com.ixrilia.hs.ui.feature.BigSubjectActivity;
import com.ixrilia.hs.ui.ghost.GhostOpenMarketActivity;
import com.ixrilia.hs.ui.lottery.LotteryHistoryModel;
import com.ixrilia.hs.ui.lottery.LotteryInfoModel;
import com.ixrilia.hs.ui.lottery.create_share_bitmap.LotteryShareBitmapActivity;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryWebActivity;
import com.ixrilia.hs.ui.seller.product.comment.LookAllCommentActivity;
import com.ixrilia.hs.ui.seller.product.productadmire.ProductAdmireActivity;
import com.ixrilia.hs.ui.seller.publish_product.PublishProductActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.ToastUtil2;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.CustomWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the codes dialog's confirm listener and as the custom WebView's scroll listener, so both
 * report back to this fragment.
 */
public class WebViewFragment extends BaseFragment implements MyLotteryCodesDialog.OnConfirmListener, CustomWebView.ScrollListener {

    public static final String OS_NAME = "os_name";
    public static final String ARTICLE_INDEX_PATH = "Portal/HsArticle/index/id/";
    public static final String VERSION_KEY = "version";
    public static final String AUTH_KEY = "Authorization";
    private final String HOST_NAME = "https://www.shop.example/";
    /**
     * The plain-http form of the site enters the own-site branch of interceptUrlAction, but the
     * path checks there use HOST_NAME, so such URLs fall through and load in the WebView.
     */
    private final String HTTP_HOST_NAME = "http://www.shop.example/";
    private final String CULTURE_PATH = "Portal/HsArticle/culture/id/";
    private final String API_HOST_NAME = "https://api.shop.example/";

    /**
     * Navigations to this own-site path are swallowed: interceptUrlAction returns true and nothing
     * is loaded.
     */
    private final String LOGIN_PATH = "activity/gouda/login";

    /**
     * interceptUrlAction tests these prefixes with startsWith in a fixed if-else order, so the
     * first match wins.
     */
    private final String SUBJECT_READ_SCHEME = "subject-read://";
    private final String SUBJECT_COMMENT_SCHEME = "subject-comment://";
    private final String SUBJECT_LIKE_SCHEME = "subject-like://";
    private final String SECOND_COMMENT_SCHEME = "second-comment://";
    private final String USER_INFO = "user-info://";
    private final String SHOW_IMAGE_SCHEME = "show-image://";
    private final String CATEGORY_LIST_SCHEME = "category-list://";//跳转分类详情页面
    private final String CATEGORY_SCHEME = "category://";//跳转分类
    private final String UCENTER_SCHEME = "ucenter://";//跳转我的
    private final String GUISHI_SCHEME = "guishi://";//跳转鬼市
    private final String CART_SCHEME = "cart://";//跳转购物车
    private final String INDEX_HOME_SCHEME = "index-home://";//跳转首页
    private final String STOPIC_SCHEME = "stopic://";//跳转大专题详情
    private final String GET_COUPON_SCHEME = "get-coupon://";//跳转到领取优惠券页面
    private final String MY_COUPON_SCHEME = "my-coupon";//跳转到我的优惠券页面
    private final String PRODUCT_TAG_SCHEME = "product-tag://";//跳转到Tag所在的帖子列表
    private final String LOTTERY_SCHEME = "lottery://";//抽奖
    private final String LOTTERY_URL_SCHEME = "lottery-url://";//抽奖跳转
    private final String LOTTERY_INDEX_SCHEME = "lottery-index://";
    private final String LOTTERY_JSON_SCHEME = "lottery-json://";//填充抽奖模块的数据
    private final String LOGIN_SCHEME = "login://";//跳转登录界面
    private final String SEND_JSON_SCHEME = "send-json://";

    private TextView publishButton;
    private CustomWebView webView;
    private TitleListener titleListener;
    private WebActionCallback webActionCallback;
    private LotteryInputAddressDialog addressDialog;
    private LotteryInfoModel lotteryInfo;
    protected LotteryCallback lotteryCallback;
    private SessionState userSession;
    private String mUrl;
    private WebShareListener shareListener;
    /**
     * Stays -1 until setItemId is called; it is sent as "item_id" to the comment and admirer
     * screens.
     */
    private long mItemId = -1;
    private boolean isLogin;
    /**
     * Read from "is_from_lottery" with -1 when the argument is absent; only the value 1 adds click
     * analytics on prize and profile taps.
     */
    private int lotteryFromType;

    public WebViewFragment() {
    }

    /**
     * Stores no lottery flag, so lotteryFromType falls back to -1 in initSubViews.
     */
    public static WebViewFragment newInstance(String url, boolean showButton) {
        Bundle arguments = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        arguments.putString("url", url);
        arguments.putBoolean("show_button", showButton);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * isFromLottery is stored as "is_from_lottery"; a value of 1 makes prize-detail and
     * user-profile taps send click analytics.
     */
    public static WebViewFragment newInstanceFromLottery(String url, boolean showButton, int isFromLottery) {
        Bundle arguments = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        arguments.putString("url", url);
        arguments.putBoolean("show_button", showButton);
        arguments.putInt("is_from_lottery", isFromLottery);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_view;
    }


    public void setItemId(long itemId) {
        this.mItemId = itemId;
    }

    @Override
    public void initSubViews(View view) {
        publishButton = (TextView) view.findViewById(R.id.tv_publish_product);
        webView = (CustomWebView) view.findViewById(R.id.web_view);
        // Records the login state so onResume can detect a change and reload the page with the new
        // Authorization header.
        isLogin = LoginUtil.isLogin();
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false, true);
        webView.setWebViewOnScrollChangeListener(this);
        // The chrome client forwards each page title to the host when the host implements
        // TitleListener.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    titleListener.onTitleReceived(title);
                }
            }
        });
        // The clients are installed before the first loadUrl so that the first page also dismisses
        // the loading dialog and reports its title.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding to the page.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog opened at the end of initSubViews; onReceivedError
                // does the same so a failed load does not leave the dialog up.
                dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the link was handled natively and the WebView does not load
                // it; false lets it load.
                return interceptUrlAction(url);
            }
        });
        // The settings must be applied before loadUrl so the first request already carries the
        // custom user agent and JavaScript support.
        configureWebSettings();
        Bundle arguments = getArguments();
        if (arguments != null) {
            mUrl = arguments.getString("url");
            lotteryFromType = arguments.getInt("is_from_lottery", -1);
            loadUrl(mUrl);
            if (arguments.getBoolean("show_button")) {
                publishButton.setVisibility(View.VISIBLE);
                // Taps on the publish button go to clickView through the base fragment.
                publishButton.setOnClickListener(this);
            }
        }
        // Shown after the load has started; the page-finished or error callback dismisses it.
        showLoadingDialogSafely();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLogin != LoginUtil.isLogin()) {
            isLogin = LoginUtil.isLogin();
            loadUrl(mUrl);
        }
    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // buildHeaders returns a new map on each call, so removing the token here affects only
            // this request.
            Map<String, String> headers = buildHeaders();
            // A URL under API_HOST_NAME or the https site keeps Authorization; the http form of
            // the site or any other host loses it, so the token is sent only to those two
            // prefixes.
            if (!isOwnSecureUrl(url)) {
                headers.remove(AUTH_KEY);
            }
            webView.loadUrl(url, headers);
        }
    }

    private boolean isOwnSecureUrl(String url) {
        return url.startsWith(HOST_NAME) || url.startsWith(API_HOST_NAME);
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        if (view.getId() == R.id.tv_publish_product) {
            startActivity(new Intent(getActivity(), PublishProductActivity.class));
            // The host activity closes once the publish screen has been started.
            getActivity().finish();
        }
    }


    /**
     * Holds the version, the OS name and the stored authorization token, which loadUrl sends with
     * a page request.
     */
    public Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>(2);
        headers.put(VERSION_KEY, "3.4.0");
        headers.put("os_name", "android");
        headers.put(AUTH_KEY, PreferenceHelper.getAuthorization());
        return headers;
    }


    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true); //js支持
        settings.setAllowFileAccess(true); //设置可以访问文件
        // Appends an app marker to the default user agent instead of replacing it.
        String ua = settings.getUserAgentString() + " ShopApp/4.2.6";
        settings.setUserAgentString(ua);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(false);//隐藏缩放按钮
        settings.setUseWideViewPort(true); //扩大比例的缩放
        settings.setSupportMultipleWindows(false); //多窗口
        settings.setLoadWithOverviewMode(true); //自适应屏幕
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);//开启数据库形式存储
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);//开启地理定位
        settings.setAppCacheMaxSize(Long.MAX_VALUE);//最大缓存空间
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // setMixedContentMode exists only from Lollipop on; compatibility mode lets a secure page
        // load some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each callback is optional; the host receives only the ones whose interface it
        // implements, and the others stay null and are skipped.
        if (context instanceof TitleListener) {
            this.titleListener = (TitleListener) context;
        }
        if (context instanceof WebActionCallback) {
            webActionCallback = (WebActionCallback) context;
        }
        if (context instanceof LotteryCallback) {
            lotteryCallback = (LotteryCallback) context;
        }
        if (context instanceof WebShareListener) {
            shareListener = (WebShareListener) context;
        }
    }

    @Override
    public void onScrollThreshold(boolean isTop) {
        // Passes on the custom WebView's scroll threshold, telling the host whether the page is at
        // the top.
        if (webActionCallback != null) {
            webActionCallback.onWebViewScrolled(isTop);
        }
    }

    @Override
    public void onConfirm() {
        // Confirming the codes dialog opens my coupons only when lottery data has already been
        // loaded.
        if (lotteryInfo != null && lotteryCallback != null) {
            lotteryCallback.onShowMyCoupons();
        }
    }

    public interface TitleListener {
        void onTitleReceived(String title);
    }

    public interface WebShareListener {
        void onShare(WebShareModel model);
    }


    /**
     * Routes a navigation URL. Own-site article and culture pages open native screens, and the
     * login page is swallowed. Each custom scheme triggers its action and returns true. Anything
     * else returns false and loads in the WebView.
     */
    public boolean interceptUrlAction(String url) {
        LogUtil.i("WebViewFragment", "interceptUrlAction url " + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Own-site URLs are checked by path; paths that match none of the three checks fall
        // through to return false and load in the page.
        if (url.startsWith(HOST_NAME) || url.startsWith(HTTP_HOST_NAME)) {// 自己网站的页面，部分跳转到原生页面
            if (url.startsWith(HOST_NAME + ARTICLE_INDEX_PATH)) {
                // The host and path contain no digits, so the first digit run is the id; for
                // example, an article URL ending in "/id/42.html" yields "42".
                String prizeId = extractFirstNumber(url);
                if (prizeId != null) {
                    openPrizeDetail(prizeId);
                }
                return true;
            } else if (url.startsWith(HOST_NAME + CULTURE_PATH)) {
                String articleId = extractFirstNumber(url);
                if (articleId != null) {
                    openArticleSubject(articleId);
                }
                return true;
            } else if (url.startsWith(HOST_NAME + LOGIN_PATH)) {
                // The own-site login page is not loaded at all.
                return true;
            }
        } else if (url.startsWith(SUBJECT_READ_SCHEME)) {
            // Everything after the scheme is passed as the article id without being parsed or
            // checked.
            openArticleSubject(url.substring(SUBJECT_READ_SCHEME.length(), url.length()));
            return true;
        } else if (url.startsWith(SUBJECT_COMMENT_SCHEME)) {
            // Type 0 opens all comments for mItemId and type 1 asks the host to comment; other
            // values do nothing, and both actions require webActionCallback to be set.
            String commentType = extractFirstNumber(url);
            if (!TextUtils.isEmpty(commentType) && webActionCallback != null) {
                int type = Integer.parseInt(commentType);
                if (type == 0) {
                    Intent it = new Intent(getActivity(), LookAllCommentActivity.class);
                    it.putExtra("item_id", mItemId);
                    startActivity(it);
                } else if (type == 1) {
                    webActionCallback.onCommentAction(1);
                }
            }
            return true;
        } else if (url.startsWith(SECOND_COMMENT_SCHEME)) {
            handleSecondComment(url);
            return true;
        } else if (url.startsWith(SUBJECT_LIKE_SCHEME)) {
            // Tab 2 opens the admirers screen for mItemId; any other number is passed to the
            // host's onLikeAction.
            String viewTab = extractFirstNumber(url);
            if (!TextUtils.isEmpty(viewTab) && webActionCallback != null) {
                int tabType = Integer.parseInt(viewTab);
                if (tabType == 2) {
                    Intent it = new Intent(getContext(), ProductAdmireActivity.class);
                    it.putExtra("item_id", mItemId);
                    startActivity(it);
                } else {
                    webActionCallback.onLikeAction(tabType);
                }
            }
            return true;
        } else if (url.startsWith(USER_INFO)) {
            String userId = extractFirstNumber(url);
            if (!TextUtils.isEmpty(userId)) {
                if (lotteryFromType == 1) {//在抽奖页面点击跳转个人主页
                    AnalyticsUtil.trackClick(getString(R.string.page_lottery), getString(R.string.bt_stroll));
                }
                // parseLong throws if the digit run is too long for a long.
                IntentLauncher.openUserPersonal(getActivity(), Long.parseLong(userId));
            }
            return true;
        } else if (url.startsWith(SHOW_IMAGE_SCHEME)) {
            String imgUrl = url.substring(SHOW_IMAGE_SCHEME.length(), url.length());
            if (!TextUtils.isEmpty(imgUrl)) {
                ArrayList<String> images = new ArrayList<>(1);
                // The payload is decoded from Base64 with the platform default charset into a
                // single image URL, which is shown as the first and only preview item.
                byte[] data = Base64.decode(imgUrl, Base64.DEFAULT);
                String text = new String(data);
                images.add(text);
                IntentLauncher.openImagePreview(getActivity(), 0, images);
            }
            return true;
        } else if (url.startsWith(GET_COUPON_SCHEME)) {
            Intent intent = new Intent(getActivity(), GetCouponActivity.class);
            startActivity(intent);
            return true;
        } else if (url.startsWith(PRODUCT_TAG_SCHEME)) {
            // The tag is URL-decoded from UTF-8 before it is sent to the tag posts screen.
            String urlTag = url.substring(PRODUCT_TAG_SCHEME.length(), url.length());
            String s = "";
            try {
                s = URLDecoder.decode(urlTag, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            Log.i("WebViewFragment", " urlTag " + s);
            if (!TextUtils.isEmpty(urlTag)) {
                Intent intent = new Intent(getActivity(), TagPostsActivity.class);
                intent.putExtra("tag", s);
                startActivity(intent);
            }
            return true;
        } else if (url.startsWith(MY_COUPON_SCHEME)) {
            Intent intent = new Intent(mActivity, MyCouponActivity.class);
            startActivity(intent);
            return true;
        } else if (url.startsWith(GET_COUPON_SCHEME)) {
            Intent intent = new Intent(mActivity, GetCouponActivity.class);
            startActivity(intent);
            return true;
        } else if (url.startsWith(LOTTERY_SCHEME)) {
            handleLotteryUrl(url);
            return true;
        } else if (url.startsWith(LOTTERY_JSON_SCHEME)) {
            // The JSON follows the scheme in percent-encoded form; decodeUrlParam restores it, and
            // parsing replaces any earlier lotteryInfo.
            String json = url.substring(LOTTERY_JSON_SCHEME.length(), url.length());
            json = decodeUrlParam(json);
            lotteryInfo = JSON.parseObject(json, new TypeReference<LotteryInfoModel>() {
            });
            LogUtil.d("isShowTab1" + (lotteryInfo != null) + (getActivity() != null) + (lotteryCallback != null) + json);
            // The host hears of new data only while the fragment is attached to an activity.
            if (lotteryInfo != null && getActivity() != null && lotteryCallback != null) {
                lotteryCallback.onLotteryInfoLoaded(lotteryInfo);
            }
            return true;
        } else if (url.startsWith(LOTTERY_URL_SCHEME)) {
            Intent intent = new Intent(mActivity, LotteryWebActivity.class);
            intent.putExtra("is_from_lottery", true);
            intent.putExtra("url", HOST_NAME + url.substring(LOTTERY_URL_SCHEME.length(), url.length()));
            LogUtil.d("start:2" + HOST_NAME + url.substring(LOTTERY_URL_SCHEME.length(), url.length()));
            startActivity(intent);
            return true;
        } else if (url.startsWith(CATEGORY_SCHEME)) {
            IntentLauncher.openMainTab(mActivity, 1, false);
            return true;
        } else if (url.startsWith(CATEGORY_LIST_SCHEME)) {
            String categoryId = extractFirstNumber(url);
            if (!TextUtils.isEmpty(categoryId)) {
                Intent intent = new Intent(mActivity, CategoryPostsActivity.class);
                intent.putExtra("categoryId", Integer.valueOf(categoryId));
                startActivity(intent);
            }
            return true;
        } else if (url.startsWith(UCENTER_SCHEME)) {
            IntentLauncher.openMainTab(mActivity, 4, true);
            return true;
        } else if (url.startsWith(GUISHI_SCHEME)) {
            Intent intent = new Intent(mActivity, GhostOpenMarketActivity.class);
            startActivity(intent);
            return true;
        } else if (url.startsWith(CART_SCHEME)) {
            IntentLauncher.openMainTab(mActivity, 3, true);
            return true;
        } else if (url.startsWith(LOTTERY_INDEX_SCHEME)) {
            Intent intent = new Intent(mActivity, LotteryWebActivity.class);
            startActivity(intent);
            return true;
        } else if (url.startsWith(LOGIN_SCHEME)) {
            // Resetting isLogin makes onResume see a change and reload once the user has logged
            // in.
            isLogin = false;
            IntentLauncher.openLogin(mActivity);
            return true;
        } else if (url.startsWith(INDEX_HOME_SCHEME)) {
            IntentLauncher.openMainTab(mActivity, 0, true);
            return true;
        } else if (url.startsWith(STOPIC_SCHEME)) {
            // The first digit run after the scheme is the subject id.
            String subjectId = extractFirstNumber(url);
            Intent intent = new Intent(mActivity, BigSubjectActivity.class);
            intent.putExtra("subject_id", Integer.valueOf(subjectId));
            startActivity(intent);
            return true;
        } else if (url.startsWith(SEND_JSON_SCHEME)) {
            // The share model arrives as encoded JSON; it goes to the host only when parsing
            // succeeds and the host implements WebShareListener.
            String model = url.substring(SEND_JSON_SCHEME.length(), url.length());
            model = decodeUrlParam(model);
            WebShareModel shareModel = JSON.parseObject(model, new TypeReference<WebShareModel>() {
            });
            if (shareModel != null && getActivity() != null && shareListener != null) {
                shareListener.onShare(shareModel);
            }
            return true;
        }
        // Any other URL, including other schemes and plain web links, is left for the WebView to
        // load.
        return false;
    }

    public void handleLotteryUrl(String url) {
        String urlTag = url.substring(LOTTERY_SCHEME.length(), url.length());
        String decodeTag = "";
        try {
            decodeTag = URLDecoder.decode(urlTag, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        Log.i("WebViewFragment", " urlTag1 " + decodeTag);
        if (decodeTag.startsWith("21")) {
            // Actions that go to the host need both the loaded lotteryInfo and a host that
            // implements LotteryCallback.
            if (lotteryInfo != null && lotteryCallback != null) {
                lotteryCallback.onStartDraw();
            }
        } else if (decodeTag.startsWith("11")) {
            LogUtil.d("start:" + (lotteryInfo == null) + (lotteryCallback == null));
            if (lotteryInfo != null && lotteryCallback != null) {
                lotteryCallback.onShowDrawIntro();
            }
        } else if (decodeTag.startsWith("23")) {
            if (lotteryInfo != null && lotteryCallback != null) {
                lotteryCallback.onShowMyCoupons();
            }
        } else if (decodeTag.startsWith("22?lottery_code=")) {//我的兑换码
            // Everything after the query prefix is the code list; for example,
            // "22?lottery_code=AB12" passes "AB12" to the dialog.
            urlTag = decodeTag.substring("22?lottery_code=".length(), decodeTag.length());
            if (!TextUtils.isEmpty(urlTag)) {
                MyLotteryCodesDialog dialog = MyLotteryCodesDialog
                        .newInstance(getString(R.string.my_lottery_vouchers), urlTag);
                dialog.setListener(this);
                dialog.show(getFragmentManager(), "");
            }
        } else if (decodeTag.startsWith("31")) {//填写快递地址
            // Filling in an address needs the loaded lottery; without it the tap is ignored.
            if (lotteryInfo == null) {
                return;
            }
            LogUtil.d("model:" + lotteryInfo.getLottery().getPay_endtime() + "aa" + System.currentTimeMillis() / 1000);
            // pay_endtime is in epoch seconds, so the current milliseconds are divided by 1000.
            // With pay_endtime 1000 and now 1001 the deadline has passed, and a timeout toast
            // replaces the dialog.
            if (lotteryInfo.getLottery().getPay_endtime() < (System.currentTimeMillis() / 1000)) {
                ToastUtil2.show(mActivity, mActivity.getString(R.string.get_lottery_timeout), Toast.LENGTH_SHORT);
                return;
            }
            // Copies the lottery fields into a history row so the address dialog can work with the
            // same model it gets elsewhere.
            LotteryHistoryModel.DataBean model = new LotteryHistoryModel.DataBean();
            model.setName(lotteryInfo.getLottery().getName());
            model.setLottery_join_object_id(lotteryInfo.getLottery().getLottery_join_object_id());
            model.setLottery_join_goods_id(lotteryInfo.getLottery().getLottery_join_goods_id());
            model.setSeller_uid(lotteryInfo.getLottery().getSeller_uid());
            model.setSeller_name(lotteryInfo.getLottery().getSeller_name());
            model.setLottery_id(lotteryInfo.getLottery().getLottery_id());
            model.setLottery_uid(lotteryInfo.getLottery().getLottery_uid());
            model.setLottery_uid_name(lotteryInfo.getLottery().getLottery_uid_name());
            addressDialog = LotteryInputAddressDialog.newInstance(model, -1);
            addressDialog.show(getFragmentManager(), "");
        } else if (decodeTag.contains("32")) {//分享抽奖
            if (lotteryInfo != null) {
                AnalyticsUtil.trackClick(getString(R.string.page_lottery), getString(R.string.bt_lottery_share));
                Intent intent = new Intent(mActivity, LotteryShareBitmapActivity.class);
                intent.putExtra("url", lotteryInfo.getLottery().getLottery_img());
                intent.putExtra("name", lotteryInfo.getLottery().getName());
                intent.putExtra("color", lotteryInfo.getLottery().getBackground());
                intent.putExtra("price", lotteryInfo.getLottery().getLottery_price());
                startActivity(intent);
            }
        } else if (decodeTag.startsWith("33")) {
            if (lotteryInfo != null && lotteryCallback != null) {
                lotteryCallback.onRedeem();
            }
        } else if (decodeTag.startsWith("34")) {
            if (lotteryInfo != null) {
                // Opens the order detail using the order number of the user part of the lottery
                // data.
                IntentLauncher.openOldOrderDetail(mActivity, lotteryInfo.getUser().getOrder_number(), 0);
            }
        } else if (decodeTag.startsWith("41")) {
            if (lotteryInfo != null && lotteryCallback != null) {
                lotteryCallback.onShowRules();
            }
        }
    }

    /**
     * Returns the text between the HEAD prefix and a trailing ".htm" or ".html", or "" otherwise;
     * for example, HEAD + "abc.html" gives "abc". The ".htm" check cannot match ".html" URLs
     * because endsWith compares the whole suffix.
     */
    public String extractPageId(String url, String HEAD) {
        String result = "";
        if (url.endsWith(".htm")) {
            result = url.substring(HEAD.length(), url.lastIndexOf(".htm"));
        } else if (url.endsWith(".html")) {
            result = url.substring(HEAD.length(), url.lastIndexOf(".html"));
        }
        return result;
    }

    public void openPrizeDetail(String prizeId) {
        if (lotteryFromType == 1) {//在抽奖页面点击跳转到商品详情页面
            AnalyticsUtil.trackClick(getString(R.string.page_lottery), getString(R.string.bt_prize_detail));
        }
        String page = "";
        // The id comes from extractFirstNumber; parseLong throws if the digit run is too long for
        // a long.
        IntentLauncher.openProductDetail(getContext(), Long.parseLong(prizeId));
    }

    public void openArticleSubject(String articleId) {
        // Article pages open in the native subject screen through this API URL, with the id added
        // as the item_id query value.
        String articleUrl = API_HOST_NAME + "appv3_4/itemcontent?item_id=" + articleId;
        Intent intent = new Intent(getActivity(), ArticleSubjectActivity.class);
        intent.putExtra("url", articleUrl);
        startActivity(intent);
    }

    public String extractFirstNumber(String content) {
        Pattern pattern = Pattern.compile("\\d*");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            if (!"".equals(matcher.group())) {
                LogUtil.i("WebViewFragment", " id " + matcher.group());
                return matcher.group();
            }
        }
        return null;
    }

    public void handleSecondComment(String url) {
        // Example: "12-(-)-34-(-)-hi" is turned into "12##,34##,hi" and split into three parts.
        String content = url.substring(SECOND_COMMENT_SCHEME.length(), url.length());
        content = content.replace("-(-)-", "##,");
        String[] replayArray = content.split("##,");
        Log.i("WebViewFragment", "replayArray " + replayArray.length + " content " + content + " replayArray[0] " + replayArray[0]);
        // Only a payload with exactly three parts reaches the host; it expects webActionCallback
        // to be attached.
        if (replayArray.length == 3) {
            webActionCallback.onReplyComment(replayArray[0], replayArray[1], replayArray[2]);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent before it is destroyed, because destroy
            // should not be called while the view is still attached.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            // Stops the load, turns off scripts and clears the content before destroy, so no page
            // work runs during teardown.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        // The base fragment is destroyed only after the WebView has been released.
        super.onDestroy();
    }

    // 先转义非法的%和+，再解码
    public String decodeUrlParam(String uri) {
        try {
            // Example: "a+b%zz" becomes "a%2Bb%25zz", and decoding that gives back "a+b%zz"
            // instead of a space or an exception.
            uri = uri.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            uri = uri.replaceAll("\\+", "%2B");
            uri = URLDecoder.decode(uri, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public void reloadPage() {
        // Reloads the page that is currently shown.
        webView.reload();
    }

    public void runJavaScript(String js){
        // Runs the script through a javascript: URL on the WebView itself, bypassing this
        // fragment's loadUrl, so no headers or empty check apply.
        webView.loadUrl("javascript:" + js);
    }
}
