/*
 * Renders a marketplace item's detail screen. initView wires the widgets and asks the presenter to
 * load the item named by the "id" extra; the presenter answers through showDetail, which sets the
 * buy button state and then fills the banner, text, admirers, comments and recommendations. The
 * loaded model is kept in infoVo and read later by the buy, chat, share and seller actions, each
 * of which does nothing until it is set. A successful admire adds the current user's avatar
 * locally, and a refresh event over EventBus reloads the whole detail.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.ghost.pitch.PitchPersonalActivity;
import com.ixrilia.hs.ui.guishi.GuiShiProductComment.GsCommentActivity;
import com.ixrilia.hs.ui.guishi.admire.GsProductAdmireActivity;
import com.ixrilia.hs.ui.guishi.pay.GsCommitOrderActivity;
import com.ixrilia.hs.ui.preview.PreviewImageActivity;
import com.ixrilia.hs.ui.product.LikeAvatarAdapter;
import com.ixrilia.hs.ui.seller.personal.news.NewSellerPersonalActivity;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.BannerLayout;
import com.ixrilia.hs.widget.NoScrollListView;
import com.ixrilia.hs.widget.SpaceItemDecoration;
import com.ixrilia.hs.widget.pull_zoom.PullToZoomScrollViewEx;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view callback and as the admirer grid's item listener; views registered
 * with setOnClickListener(this) are handled in onClick below.
 */
public class GuiShiProductDetailActivity extends BaseActivity implements ProductDetailContract.DetailView, AdapterView.OnItemClickListener {

    CustomTextView chatText;
    CustomTextView buyText;
    RelativeLayout buyLayout;
    ImageView buyImage;

    BannerLayout bannerLayout;
    TextView titleText, priceText;
    RelativeLayout sellerInfoLayout;
    ImageView avatarImage;
    TextView sellerNameText, sellerMottoText, introText;
    RelativeLayout admireLayout;
    LinearLayout admireViewLayout;
    private ImageView admireImage;
    GridView zanGridView;
    CustomTextView productCommentText;
    LinearLayout commentLayout;
    NoScrollListView commentListView;
    private TextView moreCommentText;
    private TextView lookMoreCommentText;
    private RecyclerView guessLikeRecycler;
    private LinearLayout guessLikeLayout;

    private ProductCommentAdapter commentAdapter;

    private LikeAvatarAdapter zanAdapter;

    private DetailPresenterImpl presenter;

    private GuiShiProductDetailInfoVo infoVo;

    /**
     * Local copy of the admirers shown in the grid: the grid adapter is built on this list,
     * onItemClick indexes into it, and addSelfLike prepends to it.
     */
    private List<LikeVo> likeList = new ArrayList<LikeVo>();

    /**
     * 1 means the current user has already admired the item. Because it starts at 1, a tap on the
     * admire button before the detail has loaded shows the one-time toast instead of calling the
     * presenter.
     */
    private int likeStatus = 1;

    /**
     * Item id from the launching intent; used for loading, collecting, opening comments and
     * building the share URL.
     */
    private String itemId;

    private ViewBackgroundUtils backgroundHelper;

    private PullToZoomScrollViewEx pullZoomView;

    /**
     * Kept as a field so onDestroy can release the last helper that share created.
     */
    private ShareHelper shareHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guishi_product_detail;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; onEventMainThread receives refresh events
        // in between.
        EventBus.getDefault().register(this);
        chatText = (CustomTextView) findViewById(R.id.tv_chat);
        buyText = (CustomTextView) findViewById(R.id.tv_buy);
        buyLayout = (RelativeLayout) findViewById(R.id.layout_buy);
        buyImage = (ImageView) findViewById(R.id.iv_buy);

        // Must run before presenter.loadDetail, because the detail callback writes into the
        // widgets found here.
        initSubViews();
        itemId = getIntent().getStringExtra("id");
        backgroundHelper = new ViewBackgroundUtils();
        presenter = new DetailPresenterImpl(this);
        presenter.loadDetail(itemId);
        // Gives the buy button its inactive color until showDetail decides the real state.
        backgroundHelper.setRoundedBackgroundHex(this, buyLayout, "#4d4c4f", 6);

        pullZoomView = (PullToZoomScrollViewEx) findViewById(R.id.pull_zoom);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The header height is 16/15 of the screen width. The division is done first and is
        // integer, so a 1080 px width gives 1080 / 15 = 72, times 16 = 1152 px, while a 1000 px
        // width gives 66 * 16 = 1056 px rather than 1066.
        pullZoomView.setHeaderLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.widthPixels / 15 * 16));
    }

    /**
     * Inflates the zoomable header and the scrolling body separately and hands both to the
     * pull-zoom view. Body widgets are therefore looked up in bodyView, not in the activity
     * layout.
     */
    private void initSubViews() {
        PullToZoomScrollViewEx zoomScrollView = (PullToZoomScrollViewEx) findViewById(R.id.pull_zoom);
        View headerView = LayoutInflater.from(this).inflate(R.layout.include_gs_header, null, false);
        View bodyView = LayoutInflater.from(this).inflate(R.layout.include_gs_body, null, false);
        bannerLayout = (BannerLayout) headerView.findViewById(R.id.banner_layout);
        titleText = (TextView) bodyView.findViewById(R.id.tv_title);
        priceText = (TextView) bodyView.findViewById(R.id.tv_gs_product_price);
        sellerInfoLayout = (RelativeLayout) bodyView.findViewById(R.id.layout_seller_info);

        avatarImage = (ImageView) bodyView.findViewById(R.id.iv_gs_avator);
        ImageView shareAvatar = (ImageView) bodyView.findViewById(R.id.iv_share);

        sellerNameText = (TextView) bodyView.findViewById(R.id.tv_gs_seller_name);
        sellerMottoText = (TextView) bodyView.findViewById(R.id.tv_seller_motto);
        introText = (TextView) bodyView.findViewById(R.id.tv_gs_product_introdution);
        admireLayout = (RelativeLayout) bodyView.findViewById(R.id.layout_admire);
        admireViewLayout = (LinearLayout) bodyView.findViewById(R.id.layout_admire_view);
        admireImage = (ImageView) bodyView.findViewById(R.id.iv_admire);
        zanGridView = (GridView) bodyView.findViewById(R.id.zan_grid_view);
        // Not focusable, so the grid does not take focus from the scrolling body.
        zanGridView.setFocusable(false);
        shareAvatar.setOnClickListener(this);
        productCommentText = (CustomTextView) bodyView.findViewById(R.id.tv_product_comment);
        commentLayout = (LinearLayout) bodyView.findViewById(R.id.layout_comment);
        commentListView = (NoScrollListView) bodyView.findViewById(R.id.lv_comment);

        moreCommentText = (TextView) bodyView.findViewById(R.id.tv_more_comment);

        zoomScrollView.setZoomView(headerView);
        zoomScrollView.setScrollContentView(bodyView);
        moreCommentText.setOnClickListener(this);
        lookMoreCommentText = (TextView) bodyView.findViewById(R.id.tv_look_more_comment);

        ViewBackgroundUtils backgroundUtils = new ViewBackgroundUtils();
        backgroundUtils.setRoundedBackgroundHex(this, commentLayout, "#1Affffff", 6);


        zanAdapter = new LikeAvatarAdapter(this, likeList, R.layout.item_zan_photo);
        zanGridView.setAdapter(zanAdapter);

        commentListView.setFocusable(false);
        // Built with no items; showComments supplies them and attaches the adapter only when there
        // are comments.
        commentAdapter = new ProductCommentAdapter(this, null, R.layout.item_gs_product_comment);

        guessLikeRecycler = (RecyclerView) bodyView.findViewById(R.id.rl_guess_like);
        guessLikeLayout = (LinearLayout) bodyView.findViewById(R.id.layout_guess_like);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guessLikeRecycler.setLayoutManager(manager);
        //设置item间距
        guessLikeRecycler.addItemDecoration(new SpaceItemDecoration(16));

        admireLayout.setOnClickListener(this);
        chatText.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        productCommentText.setOnClickListener(this);
        sellerInfoLayout.setOnClickListener(this);
        zanGridView.setOnItemClickListener(this);
        lookMoreCommentText.setOnClickListener(this);

        // Tapping any comment opens the full comment screen for this item rather than acting on
        // that one comment.
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GuiShiProductDetailActivity.this, GsCommentActivity.class);
                intent.putExtra("item_id", itemId);
                startActivity(intent);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Gives the admirer grid up to 8 columns, each 40 dp wide after conversion to pixels. With 3
     * admirers the grid is 3 columns wide; with 12 it stays at 8 columns and the other 4 fall to a
     * second row. Callers always pass at least 1.
     */
    private void setZanGridColumns(int count) {
        ScreenUtils2 screenUtils = new ScreenUtils2();
        if (count > 8) {
            zanGridView.setNumColumns(8);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8 * screenUtils.dipToPx(this, 40.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
            zanGridView.setLayoutParams(params);
        } else {
            zanGridView.setNumColumns(count);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(count * screenUtils.dipToPx(this, 40.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
            zanGridView.setLayoutParams(params);
        }
    }

    private void showLikes(GuiShiProductDetailInfoVo vo) {
        // Only switches the button to the admired look; any other status leaves whatever look is
        // already set.
        if (vo.getUser().getLikeStatus() == 1) {
            admireImage.setImageResource(R.drawable.icon_admired);
            admireLayout.setBackground(getResources().getDrawable(R.drawable.shape_round_admired));
        }
        if (vo.getLike() != null && vo.getLike().size() > 0) {
            admireViewLayout.setVisibility(View.VISIBLE);
            zanGridView.setVisibility(View.VISIBLE);
            setZanGridColumns(vo.getLike().size());
            if (vo.getLike() != null && vo.getLike().size() > 0) {
                // Copies the server list, so likeList holds the same entries the grid shows and
                // onItemClick can look them up.
                likeList.clear();
                likeList.addAll(vo.getLike());
            }
            zanAdapter.setItems(vo.getLike());
        } else {
            admireViewLayout.setVisibility(View.GONE);
            zanGridView.setVisibility(View.GONE);
        }
    }

    private void showComments(GuiShiProductDetailInfoVo vo) {
        // Five or more comments reveal both "more" links, and fewer hides them. getComment must
        // not be null here.
        if (vo.getComment().size() >= 5) {
            lookMoreCommentText.setVisibility(View.VISIBLE);
            moreCommentText.setVisibility(View.VISIBLE);
        } else {
            lookMoreCommentText.setVisibility(View.GONE);
            moreCommentText.setVisibility(View.GONE);
        }
        if (vo.getComment().size() > 0) {
            commentAdapter.setItems(vo.getComment());
            commentAdapter.setItemId(vo.getDetail().getGg_id());
            commentListView.setAdapter(commentAdapter);
        } else {
            // Removing the adapter clears comments left over from an earlier load.
            commentListView.setAdapter(null);
        }

    }

    private void showFavorited(GuiShiProductDetailInfoVo vo) {

        // A null or empty list hides the whole recommendation section; otherwise a fresh adapter
        // is built on each load.
        if (vo.getFavorited() != null && vo.getFavorited().size() > 0) {
            guessLikeLayout.setVisibility(View.VISIBLE);
            GuessLikeAdapter guessLikeAdapter = new GuessLikeAdapter(this, vo.getFavorited());
            guessLikeRecycler.setAdapter(guessLikeAdapter);

        } else {
            guessLikeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reflects a successful admire without reloading: it marks the status as admired, switches the
     * button look and puts the current user's avatar first in the grid. Both branches end with the
     * new entry at index 0.
     */
    private void addSelfLike() {
        likeStatus = 1;
        admireImage.setImageResource(R.drawable.icon_admired);
        admireLayout.setBackground(getResources().getDrawable(R.drawable.shape_round_admired));
        //添加自己头像
        LikeVo likeVo = new LikeVo();
        likeVo.setUid(PreferenceHelper.getUserId());
        likeVo.setAvatar(PreferenceHelper.getAvatar());
        admireViewLayout.setVisibility(View.VISIBLE);
        zanGridView.setVisibility(View.VISIBLE);
        if (likeList.size() > 0) {
            likeList.add(0, likeVo);
        } else {
            likeList.add(likeVo);
        }
        // The grid is resized to the new count, so 8 existing admirers plus this one still gives 8
        // columns.
        setZanGridColumns(likeList.size());
        zanAdapter.setItems(likeList);
    }

    private void showBasicInfo(GuiShiProductDetailInfoVo vo) {
        // Re-read on each load, so the admire button's tap behavior follows the server's status.
        likeStatus = vo.getUser().getLikeStatus();
        FontHelper fontHelper = new FontHelper(this);
        titleText.setText(vo.getDetail().getGg_title());
        fontHelper.applyBoldTypeface(priceText);
        // The price is converted to a string and inserted into the currency format resource.
        priceText.setText(String.format(getString(R.string.CNY), String.valueOf(vo.getDetail().getGg_price())));
        ImageLoader2.getInstance().loadAvatar(this, avatarImage, vo.getUser().getAvatar());

        ViewBackgroundUtils backgroundUtils = new ViewBackgroundUtils();
        backgroundUtils.setRoundedBackgroundHex(this, sellerInfoLayout, "#1Affffff", 6);
        sellerNameText.setText(vo.getUser().getNickname());
        sellerMottoText.setText(vo.getUser().getSignature());
        // Html.fromHtml collapses plain line breaks into spaces, so newlines are turned into break
        // tags first to keep the paragraph breaks. The content must not be null.
        Spanned spanned = Html.fromHtml(vo.getDetail().getGg_content().replace("\n", "<br />"));
        introText.setText(spanned);
    }

    @Override
    public void onCollected() {
        addSelfLike();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Opens the full-screen viewer on the given list at the given index; the fade animations
     * replace the default transition.
     */
    public void openPreview(final ArrayList<String> images, final int index) {
        Intent intent = new Intent(this, PreviewImageActivity.class);
        intent.putStringArrayListExtra("data", images);
        intent.putExtra("current_pager", index);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public void chatWithSeller() {
        // The login check appears both here and in onClick, so a direct call to this method is
        // also guarded.
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }

        if (infoVo != null && infoVo.getUser() != null) {
            // The seller's numeric id is narrowed to int to look up the chat account for the
            // one-to-one session.
            SessionHelper.startP2PSession(this, NimAccountManager.getInstance().getAccount((int) infoVo.getUser().getId()), null);
        }
    }

    public void initBanner(GuiShiProductDetailInfoVo vo) {
        // Reads the field, not the parameter, so showDetail must assign infoVo before calling
        // this. A missing or empty image list stops the banner setup.
        if (infoVo.getDetail() != null && (infoVo.getDetail().getGg_img() == null || infoVo.getDetail().getGg_img().size() == 0)) {
            return;
        }

        final ArrayList<String> images = new ArrayList<>();
        // Copied into a final local list so the click listener below can capture it.
        images.addAll(vo.getDetail().getGg_img());

        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(View v, int position) {
                Rect frame = new Rect();
                if (v != null) {
                    v.getGlobalVisibleRect(frame);
                }
                openPreview(images, position);
            }
        });
        // The banner image height comes from the header_height dimension.
        bannerLayout.setImageViewHeight(getResources().getDimensionPixelOffset(R.dimen.header_height));
        bannerLayout.setViewUrls(images);

    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    public void share() {
        // Sharing needs at least one image, because the first one becomes the share thumbnail.
        if (infoVo == null) return;
        if (infoVo.getDetail().getGg_img() == null || infoVo.getDetail().getGg_img().size() == 0) {
            return;
        }
        String url = "https://market.example/Portal/GhostMarket/article.html";
        // The item id is appended as the page's query parameter.
        url += "?id=" + itemId;
        shareHelper = new ShareHelper(this, infoVo.getDetail().getGg_title(), infoVo.getDetail().getGg_content(),
                ImageLoader2.getInstance().imageUrl(infoVo.getDetail().getGg_img().get(0)),
                url, getString(R.string.share_sina_description, infoVo.getDetail().getGg_title(), url), null);

        SharePanelDialog dialog = SharePanelDialog.newInstanceWithName(infoVo.getUser().getNickname());
        dialog.setOnShareOptionListener(new SharePanelDialog.OnShareOptionListener() {
            @Override
            public void onOptionSelected(int index) {
                // Index 0 shares to Sina Weibo, 1 to WeChat and 2 to WeChat Moments; any other
                // index does nothing.
                if (index == 0) {
                    shareHelper.shareTo(SHARE_MEDIA.SINA);
                } else if (index == 1) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                } else if (index == 2) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handling runs first, then the id switch.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_delete:
                finish();
                break;


            case R.id.layout_admire:
                // Each early return reports the click itself, because the tracking call at the end
                // of the method is skipped.
                if (!IntentLauncher.requireLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only an item that is not yet admired (status 0) triggers collect. The result
                // arrives in onCollected, which sets the status to 1, so later taps show the
                // toast.
                if (likeStatus == 0) {
                    presenter.collect(itemId);
                } else {
                    ToastUtil.show(getString(R.string.one_user_admire_one_time));
                }
                break;
            case R.id.tv_product_comment:
            case R.id.tv_more_comment:
            case R.id.tv_look_more_comment:
                Intent intent1 = new Intent(this, GsCommentActivity.class);
                intent1.putExtra("item_id", itemId);
                startActivity(intent1);
                break;
            case R.id.layout_buy:
                if (!IntentLauncher.requireLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The whole loaded model goes to the order screen as a Serializable extra.
                if (infoVo != null) {
                    Intent intent = new Intent(this, GsCommitOrderActivity.class);
                    intent.putExtra("data", infoVo);
                    startActivity(intent);
                }
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.tv_chat:
                if (!IntentLauncher.requireLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                chatWithSeller();
                break;
            case R.id.layout_seller_info:
                if (infoVo != null) {
                    Intent intent2 = new Intent(GuiShiProductDetailActivity.this, PitchPersonalActivity.class);
                    // The seller's id is narrowed to int for the profile screen's "id" extra.
                    intent2.putExtra("id", (int) infoVo.getUser().getId());
                    startActivity(intent2);
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    /**
     * EventBus calls this on the main thread for each posted GsProductRefreshEvent. A true flag
     * reloads the detail, and showDetail then redraws every section.
     */
    public void onEventMainThread(GsProductRefreshEvent event) {
        if (event.isRefresh()) {
            presenter.loadDetail(itemId);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 6 open that admirer's page, and position 7 and beyond open the full
        // admirer list. With the 8-column cap, the last cell of the first row leads to the list.
        if (position < 7) {
            Intent intent = new Intent(this, NewSellerPersonalActivity.class);
            intent.putExtra("user_id", likeList.get(position).getUid());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GsProductAdmireActivity.class);
            intent.putExtra("item_id", itemId);
            startActivity(intent);
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void showErrorMessage(int requestCode, int httpStatusCode, String message) {
        // Only hides the loading dialog; the message is not shown.
        dismissLoadingDialog();
    }

    @Override
    public void showDetail(final GuiShiProductDetailInfoVo infoVo) {
        // Stored first so the click handlers and later calls see the data from this load.
        this.infoVo = infoVo;

        // The button state is chosen in order: ordering closed (iscreateorder 0) wins, then sold
        // out (gg_num 0), and otherwise the item is buyable. For example, iscreateorder 1 with
        // gg_num 0 shows the sold-out text and disables the button.
        if (infoVo.getDetail().getIscreateorder() == 0) {
            buyText.setText(getString(R.string.gs_theme_close));
            buyImage.setVisibility(View.GONE);
            backgroundHelper.setRoundedBackgroundHex(this, buyLayout, "#4d4c4f", 6);
            buyLayout.setEnabled(false);
        } else if (infoVo.getDetail().getGg_num() == 0) {
            buyText.setText(getString(R.string.seller_empty));
            buyImage.setVisibility(View.GONE);
            backgroundHelper.setRoundedBackgroundHex(this, buyLayout, "#4d4c4f", 6);
            buyLayout.setEnabled(false);
        } else {
            backgroundHelper.setRoundedBackgroundHex(this, buyLayout, "#AE2121", 6);
            buyImage.setVisibility(View.VISIBLE);
            buyText.setText(getString(R.string.buy_it));
            buyLayout.setEnabled(true);
        }

        // The sections are filled in this order. initBanner's early return skips only the banner,
        // not the sections after it.
        initBanner(infoVo);
        showBasicInfo(infoVo);
        showLikes(infoVo);
        showComments(infoVo);
        showFavorited(infoVo);
    }

}
