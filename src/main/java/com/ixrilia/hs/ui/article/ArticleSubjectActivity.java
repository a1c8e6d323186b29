/*
 * Shows one article as a collapsing header (image, title, number, date and a colored tag) above a
 * web fragment that renders the body HTML. The article id comes from the launch intent as a link
 * carrying item_id=, a bare id, or an int extra. A parcelled model, when given, fills the header
 * at once; the loaded article then fills only the header views that are still empty. The presenter
 * toggles the collect state held in collected, and with animation enabled, back first expands the
 * app bar and finishes once it reports offset zero.
 */
package com.ixrilia.hs.ui.article;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import com.ixrilia.hs.ui.seller.product.comment.LookAllCommentActivity;
import com.ixrilia.hs.ui.web.HsWebViewFragment;
import com.ixrilia.hs.ui.web.WebActionCallback;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class ArticleSubjectActivity
        extends BaseActivity
        implements
        ArticleContract.ArticleView,
        HsWebViewFragment.TitleListener,
        WebActionCallback,
        AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appBarLayout;
    private TextView firstArticle, tagName, numberText, subTitle, dateText, articleTitle;
    private CustomTextView circleText;
    private ImageView topImage;
    private HsWebViewFragment webFragment;
    private ArticlePresenter presenter;
    private View contentView;

    /**
     * Taken from the isAd extra; when it is non-empty, finish also opens MainTabActivity.
     */
    private String adFlag;
    /**
     * From the is_animation extra; when set on Lollipop and later, back expands the app bar before
     * an animated exit.
     */
    private boolean animationEnabled;
    /**
     * Set by onBackPressed and cleared by onOffsetChanged when the app bar reports offset zero, so
     * the exit runs once per back press.
     */
    private boolean exiting;
    /**
     * Set from the loaded article's isfavorited value and changed afterwards only by successful
     * add or cancel callbacks; toggleCollect reads it to choose which request to send.
     */
    private boolean collected = false;
    /**
     * Used for the article request, the web fragment, the share link, collect requests and
     * analytics; it stays null when the intent has neither a url nor an item_id.
     */
    private String itemId;
    /**
     * When the intent model supplies this URL, onArticleLoaded keeps it instead of the loaded one.
     */
    private String imageUrl;

    private ShareHelper shareHelper;
    private File shareImageFile;

    /**
     * Maps the share panel's choice to a target: 1 and 2 each record an analytics share event with
     * the id, title and link and then share through shareHelper, while any other value does
     * nothing.
     */
    private void shareArticle(String title, String url, int shareType) {
        if (shareType == 1) {    // 点击微信后的分享
            AnalyticsUtil.trackShare(getString(R.string.page_new_article),
                    String.valueOf(itemId), getString(R.string.wechat_type), title, url);
            shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
        } else if (shareType == 2) {  // 点击朋友圈后的分享
            AnalyticsUtil.trackShare(getString(R.string.page_new_article),
                    String.valueOf(itemId), getString(R.string.wechat_friends_circle_type), title, url);

            shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    private void loadTopImage() {
        String resizedUrl = ImageLoader.getInstance().toImage828Url(imageUrl);
        Glide.with(this)
                .load(resizedUrl)
                .into(topImage);
    }

    /**
     * Must run before bindArticle and before any load result, because both write into these views;
     * it also registers for app bar offset changes, which drive the animated exit.
     */
    private void bindArticleViews() {
        appBarLayout = findViewById(R.id.app_bar_layout);
        topImage = findViewById(R.id.iv_top_image);
        articleTitle= findViewById(R.id.tv_article_title);
        contentView = findViewById(R.id.content);
        firstArticle = findViewById(R.id.tv_first_article);
        tagName = findViewById(R.id.tv_tag_name);
        numberText = findViewById(R.id.tv_number);
        subTitle = findViewById(R.id.tv_sub_title);
        dateText = findViewById(R.id.tv_date);
        circleText = findViewById(R.id.tv_circle);
        appBarLayout.addOnOffsetChangedListener(this);
        Typeface mediumItalicTypeface = Typeface.createFromAsset(getAssets(), "fonts/SilkSerif-MediumItalic.ttf");
        Typeface semiBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/SilkSerif-SemiBold.ttf");
        numberText.setTypeface(mediumItalicTypeface);
        tagName.setTypeface(mediumItalicTypeface);
        subTitle.setTypeface(mediumItalicTypeface);
        dateText.setTypeface(mediumItalicTypeface);
        firstArticle.setTypeface(semiBoldTypeface);
    }

    /**
     * Fills the header from the intent's model so it shows before the network reply arrives; a
     * null model leaves the header empty for onArticleLoaded to fill.
     */
    private void bindArticle(ArticleModel data) {
        if (data != null) {
            // 顶部的大图
            imageUrl = data.getImg();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().loadImage828Placeholder(Glide.with(this), topImage, imageUrl);
            }
            showArticleInfo(data);
        }
    }


    /**
     * Sets itemId from the intent, requests the article, and installs the web fragment in the
     * content container. The url extra wins; the int extra is used only when the url is empty and
     * the int is not -1.
     */
    private void loadArticleById(String articleId, int itemIdExtra) {
        if (!TextUtils.isEmpty(articleId)) {
            if (articleId.startsWith("http://") || articleId.startsWith("https://")) {
                // Takes everything after the last item_id= as the id; for example, a link ending
                // in ?item_id=123.html gives 123.html, and the next step strips .html to leave
                // 123.
                itemId = articleId.substring(articleId.lastIndexOf("item_id=") + 8, articleId.length());
                if(itemId.contains(".html")){
                    itemId=itemId.replace(".html","");
                }
                String url="https://api.mall.example/appv3_4/itemcontent?item_id="+itemId;
                requestArticle(itemId);
            } else {
                itemId = articleId;
                requestArticle(itemId);
                String url="https://api.mall.example/appv3_4/itemcontent?item_id="+itemId;
            }
        } else if (itemIdExtra != -1) {
            String url="https://api.mall.example/appv3_4/itemcontent?item_id="+itemIdExtra;
            itemId = String.valueOf(itemIdExtra);
            requestArticle(itemId);
        }

        // The fragment is created and committed even when no id was found; in that case no item id
        // is set on it and no article is requested.
        webFragment = HsWebViewFragment.newLotteryInstance("", false,
                2, false);
        if (!TextUtils.isEmpty(itemId)) {
            // A non-numeric id closes the screen before the fragment is added, although the
            // article request above has already been sent.
            try {
                webFragment.setItemId(Long.parseLong(itemId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                finish();
                return;
            }
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, webFragment);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Sends the screen density in dpi along with the id.
     */
    private void requestArticle(String id) {
        presenter.loadArticle(id, getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * The title, date, subtitle and number are each written only while their view is empty, so
     * values bound from the intent model survive the loaded article; the tag color is always
     * applied, and the tag name whenever it is non-empty.
     */
    private void showArticleInfo(ArticleModel model) {
        firstArticle.setVisibility(View.VISIBLE);
        //标题
        String title = articleTitle.getText().toString().trim();
        String date = dateText.getText().toString().trim();
        String sub = subTitle.getText().toString().trim();
        String number = numberText.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            articleTitle.setText(model.getPost_title());
        }
        if (TextUtils.isEmpty(date)) {
            dateText.setText(getString(R.string.article_data_format, model.getPost_date()));
        }
        if (TextUtils.isEmpty(sub)) {
            subTitle.setText(model.getPost_subtitle());
        }
        if (TextUtils.isEmpty(number)) {
            numberText.setText(getString(R.string.article_number_format, model.getNumber()));
        }

        // Falls back to black when the tag color is empty or Color.parseColor rejects it, for
        // example ff0000 written without a leading #.
        int color = Color.BLACK;
        if (!TextUtils.isEmpty(model.getTag_color())) {
            try {
                color = Color.parseColor(model.getTag_color());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        circleText.setSolidColor(color);
        if (!TextUtils.isEmpty(model.getTag_name())) {
            tagName.setText(model.getTag_name());
        }
    }

    /**
     * Finishes the animated exit started in onBackPressed: once exiting is set and the app bar is
     * fully expanded, the content, title bar and title are hidden and the activity finishes after
     * its transition; below Lollipop it simply finishes.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Log.i("dev", "onOffsetChanged verticalOffset=" + i);
        if (exiting && i == 0) {
            exiting = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentView.setVisibility(View.INVISIBLE);
                setTitleBarVisibility(View.INVISIBLE);
                articleTitle.setVisibility(View.GONE);
                finishAfterTransition();
            } else {
                finish();
            }
        }
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_article_subject;
    }

    /**
     * Does nothing unless IntentLauncher.requireLogin returns true, and also stops when itemId is
     * null or not an int. Otherwise it cancels if collected is true and adds if not, always with
     * collect type 4.
     */
    public void toggleCollect() {
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        int id;
        try {
            id = Integer.parseInt(itemId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        if (collected) {
            presenter.cancelCollect(id, 4);
        } else {
            presenter.addCollect(id, 4);
        }
    }

    /**
     * Needs a non-empty title, so nothing opens before the header is filled; an empty subtitle is
     * replaced by the default share description.
     */
    public void showShareDialog() {
        String title = articleTitle.getText().toString().trim();
        String subtitle = subTitle.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (TextUtils.isEmpty(subtitle)) {
            subtitle = getString(R.string.share_description);
        }
        String url = "https://h5.mall.example/article/" + itemId;

        // A new helper is built each time the panel opens, carrying the title, subtitle, a
        // thumbnail of the header image, the article link and a text that embeds the title and
        // link.
        shareHelper = new ShareHelper(this,
                title,
                subtitle,
                ImageLoader2.getInstance().thumbnailUrl(imageUrl),
                url,
                getString(R.string.share_sina_description, title, url),
                shareImageFile);

        SharePanelDialog dialog = SharePanelDialog.newInstanceWithName("");
        // The listener captures this call's title and link, so the share uses the values from the
        // moment the panel opened.
        dialog.setShareListener(shareType -> shareArticle(title, url, shareType));
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Besides closing, opens MainTabActivity when adFlag is non-empty, which also covers the error
     * and bad-id exits because they call finish.
     */
    @Override
    public void finish() {
        super.finish();
        if (!TextUtils.isEmpty(adFlag)) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
    }

    /**
     * Order matters: the presenter must exist before loadArticleById requests the article, the
     * views must be bound before bindArticle writes to them, and bindArticle runs first so that
     * showArticleInfo later keeps the intent model's values. The title bar stays hidden until
     * onArticleLoaded shows it.
     */
    @Override
    public void initView() {
        presenter = new ArticlePresenter(this);
        setTitleBarVisibility(View.INVISIBLE);
        setTitleBarBackgroundColor(Color.TRANSPARENT);
        setShareVisibility(View.VISIBLE);
        setFollowVisibility(View.VISIBLE);
        setBackIconResource(R.drawable.ic_article_close);
        setFollowIconResource(R.drawable.ic_article_collect_normal);
        setShareIconResource(R.drawable.ic_share_black);
        // The url extra may be a full link containing item_id= or a bare id; item_id is the int
        // fallback, -1 when absent.
        String articleId = getIntent().getStringExtra("url");
        int itemIdExtra = getIntent().getIntExtra("item_id", -1);
        adFlag = getIntent().getStringExtra("isAd");
        animationEnabled = getIntent().getBooleanExtra("is_animation", false);
        ArticleModel articleModel = getIntent().getParcelableExtra("data");
        // 绑定控件
        bindArticleViews();
        // 绑定数据才好展示
        bindArticle(articleModel);
        //加载文章
        loadArticleById(articleId, itemIdExtra);
    }

    /**
     * Icon and flag change only after the server confirms, so a failed request leaves the state as
     * it was.
     */
    @Override
    public void onCollectSuccess() {
        setFollowIconResource(R.drawable.ic_article_collect_pressed);
        collected = true;
        ToastUtil.show(R.string.collect_success);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share library so it can complete shares that return through
        // another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Without animation, or below Lollipop, back closes at once; otherwise the exit waits for
        // onOffsetChanged to see the expanded app bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && animationEnabled) {
            appBarLayout.setExpanded(true);
            exiting = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back icons go through onBackPressed and its animated exit, while the close icon
        // finishes directly.
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.iv_follow:
                toggleCollect();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Releases the helper from the last share panel opened, if there was one.
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    /**
     * Every error dismisses the loading dialog, but only status 422 shows the message and closes
     * the screen; other failures leave it open with no message.
     */
    @Override
    public void showErrorMessage(int code, int statusCode, String message) {
        dismissLoadingDialog();
        if (statusCode == 422) {
            ToastUtil.showText(message);
            finish();
        }
    }

    /**
     * Keeps the intent's header image when there was one, renders the body HTML into the web
     * fragment, sets collected from isfavorited equal to 1, and shows the title bar that initView
     * hid.
     */
    @Override
    public void onArticleLoaded(ArticleModel article) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = article.getImg();
            ImageLoader.getInstance().loadImage828Placeholder(Glide.with(this), topImage, imageUrl);
        }
        webFragment.reloadHtml(article.getPost_content(), true);
        collected = article.getIsfavorited() == 1;
        setFollowIconResource(collected ? R.drawable.ic_article_collect_pressed : R.drawable.ic_article_collect_normal);
        setTitleBarVisibility(View.VISIBLE);
        showArticleInfo(article);
    }

    /**
     * Each title the web fragment reports is logged and sent to analytics with the article id.
     */
    @Override
    public void onTitleReceived(String title) {
        LogUtil.debug("title:" + title);
        AnalyticsUtil.trackArticleTitle(itemId, title);
    }

    /** The body's write-a-comment link opens the article's comments, where comments are written. */
    @Override
    public void onCommentAction(int type) {
        startActivity(new Intent(this, LookAllCommentActivity.class).putExtra("item_id", Long.parseLong(itemId)));
    }

    /** The body's like link collects the article, as the collect button does. */
    @Override
    public void onLikeAction(int tabType) {
        toggleCollect();
    }

    /** A reply link opens the article's comments, where replies are written. */
    @Override
    public void onReplyComment(String first, String second, String third) {
        // The three reply arguments go unused, and onCommentAction ignores the 1 passed here.
        onCommentAction(1);
    }

    @Override
    public void onWebViewScrolled(boolean isTop) {
    }

    /**
     * Mirrors onCollectSuccess, resetting the flag and icon only after the server confirms.
     */
    @Override
    public void onCancelCollectSuccess() {
        collected = false;
        setFollowIconResource(R.drawable.ic_article_collect_normal);
        ToastUtil.show(R.string.cancel_collect_success);
    }

    /**
     * Whatever style a caller asks for, this screen passes 2 to the base class and keeps the other
     * colors as given.
     */
    @Override
    public void setStatusBarStyle(int style, int statusColor, int titleBarColor, int navigationBarColor) {
        super.setStatusBarStyle(2, statusColor, titleBarColor, navigationBarColor);
    }


}
