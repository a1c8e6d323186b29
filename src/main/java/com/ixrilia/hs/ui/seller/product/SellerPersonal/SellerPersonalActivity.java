/*
 * Shows a user's profile page, with a header above a paged grid of that user's products that
 * supports pull-to-refresh and load-more. The header holds the avatar, name, fan count, motto,
 * follow or edit button, message button and cover pager. initView builds the header and grid, then
 * asks SellerPersonalPresenter for the profile and the current product page. The presenter answers
 * through the View2 callbacks, which fill the header, append products and update the follow state.
 * currentPage, totalPage and refreshLayout are inherited, and updateTotalPages advances
 * currentPage after each product page arrives. In edit mode the cover button picks images and
 * sends them to a crop screen, and a finished crop reloads the profile.
 */
package com.ixrilia.hs.ui.seller.product.SellerPersonal;

import android.content.Intent;
import android.graphics.Color;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseTakePhotoActivity;
import com.ixrilia.hs.dialog.TakePhotoPickerDialog;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.ui.crop.ChoiceCropBannerActivity;
import com.ixrilia.hs.ui.mine.detail.MyPersonalInfoActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.util.ViewStyler;
import com.ixrilia.hs.util.UserUtil;
import com.ixrilia.hs.util.glide.GildeImageView.GlideImageView;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SellerPersonalActivity extends BaseTakePhotoActivity
        implements SellerPersonalContract.View2, AdapterView.OnItemClickListener, TakePhotoPickerDialog.PickerListener {

    /**
     * header
     */
    private View headerView;
    private TextView usernameView;
    private TextView fansNumView;
    private TextView mottoView;
    private ImageView coverView;
    private TextView followButton;
    /**
     * messageButton opens a chat with this user. It is hidden in edit mode and, in showSellerInfo,
     * for one pairing of user types.
     */
    private TextView messageButton, productNumView;

    private ViewPager coverPager;
    /**
     * Pages for coverPager, rebuilt from scratch by setupCoverPager.
     */
    private List<ImageView> coverViews = new ArrayList<>();
    private SellerProductAdapter productAdapter;
    /**
     * Shared with productAdapter by reference: showProducts changes this list in place and then
     * notifies the adapter.
     */
    private List<SellerPersonalProductInfoVo.UserItemsBean> productItems = new ArrayList<>();

    private SellerPersonalPresenter presenter;

    /**
     * Read from the user_id extra, -1 when absent. Every presenter call uses it, and so does the
     * chat account lookup.
     */
    private long userId;
    /**
     * Matches the follow button label. Only showSellerInfo and the follow/unfollow success
     * callbacks change it, so a failed request leaves it as it was.
     */
    private boolean isFollowed;
    /**
     * True when the is_edit extra is set, or when userId matches the logged-in user.
     */
    private boolean isEdit;
    private ImageView editProfileButton;
    /**
     * The latest profile from showSellerInfo, which the edit button hands to
     * MyPersonalInfoActivity.
     */
    private SellerPersonalInfoVo info;

    /**
     * Filled by the generated ViewBinder during ButterKnife.bind in initView; it is null before
     * that call.
     */
    @Bind(R.id.gridview_seller_personal)
    GridViewWithHeaderAndFooter gridview_seller_personal;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        productItems.clear();
        coverUrls.clear();
        coverViews.clear();
        coverUrls.clear();
        selectedPaths.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_personal;
    }


    @Override
    public void initView() {
        // Binding, header inflation and adapter setup come before initData because the presenter
        // callbacks it triggers write to the grid, the header views and productAdapter.
        ButterKnife.bind(this);
        presenter = new SellerPersonalPresenter(this);
        initViews();
        gridview_seller_personal.addHeaderView(headerView);
        productAdapter = new SellerProductAdapter(this, productItems, R.layout.item_seller_personal);
        gridview_seller_personal.setAdapter(productAdapter);
        initData();
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-down refresh restarts at page 1 so that showProducts clears the list. A
                // load-more keeps currentPage, which updateTotalPages already moved to the next
                // page. Both also reload the seller info.
                if (isRefresh) {
                    currentPage = 1;
                }
                presenter.loadSellerInfo(userId, true);
                presenter.loadProducts(currentPage, userId);
            }

            @Override
            public void onRefreshComplete(boolean autoLoadMore) {
                // Puts the layout back in its content state once a refresh or load finishes.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    private void initData() {
        gridview_seller_personal.setOnItemClickListener(this);
        presenter.loadSellerInfo(userId, true);
        presenter.loadProducts(currentPage, userId);
    }

    private void initViews() {
        userId = getIntent().getLongExtra("user_id", -1);
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        // Viewing one's own profile always turns on edit mode, whatever is_edit says.
        if (userId == UserUtil.getUserId()) {
            isEdit = true;
        }
        headerView = View.inflate(this, R.layout.seller_personal_header, null);
        usernameView = (TextView) headerView.findViewById(R.id.seller_username);
        coverView = (ImageView) headerView.findViewById(R.id.seller_cover_show);
        editProfileButton = (ImageView) headerView.findViewById(R.id.edit_personal_profile);
        fansNumView = (TextView) headerView.findViewById(R.id.fans_num);
        mottoView = (TextView) headerView.findViewById(R.id.seller_motto_show);
        followButton = (TextView) headerView.findViewById(R.id.has_follow);
        messageButton = (TextView) headerView.findViewById(R.id.message_to_seller);
        productNumView = (TextView) headerView.findViewById(R.id.sell_product_num);
        ViewStyler textStyleUtil = new ViewStyler();
        textStyleUtil.setStrokedBackgroundHexStroke(this, messageButton, "#ffffff", "#000000",
                4, 0);
        coverPager = (ViewPager) headerView.findViewById(R.id.seller_header_covers);
        // Edit mode relabels the follow button as edit, hides messaging and shows the cover-edit
        // button.
        if (isEdit) {
            editProfileButton.setVisibility(View.VISIBLE);
            followButton.setText(getString(R.string.edit));
            textStyleUtil.setStrokedBackgroundHexStroke(this, followButton, "#ffffff", "#000000",
                    4, 0);
            messageButton.setVisibility(View.GONE);
        } else {
            messageButton.setText(getString(R.string.private_letter));
        }
        // coverUrls is still empty here, so the pager starts with the single placeholder image.
        setupCoverPager(coverUrls);
        messageButton.setOnClickListener(this);
        editProfileButton.setOnClickListener(this);
    }

    @Override
    public void showFollowing() {

    }

    @Override
    public void hideFollowing() {

    }

    @Override
    public void onError(int code, int subCode, String message) {
        // Any presenter error closes the loading dialog and stops the refresh indicator.
        dismiss();
        refreshComplete();
    }

    @Override
    public void showSellerInfo(SellerPersonalInfoVo info) {
        ViewStyler textStyleUtil = new ViewStyler();
        textStyleUtil.setStrokedBackgroundHexStroke(this, followButton, "#ffffff", "#000000",
                4, 0);

        this.info = info;
        setTitle(info.getUser_nicename());
        if (!TextUtils.isEmpty(info.getUser_nicename())) {
            usernameView.setText(info.getUser_nicename());
        } else {
            usernameView.setText(getString(R.string.name_isempty));
        }

        ImageLoader2.getInstance().loadImage(this, coverView, info.getAvatar());
        fansNumView.setText(String.format(getResources().getString(R.string.fans_nums), String.valueOf(info.getFansnum
                ())));
        if (!TextUtils.isEmpty(info.getMotto())) {
            mottoView.setText(info.getMotto());
        } else {
            mottoView.setText(getString(R.string.user_motto_empty));
        }
        // The follow label is set only for other users; on one's own profile the button keeps the
        // edit label from initViews.
        if (userId != UserUtil.getUserId()) {
            if (info.getIs_followed() == 0) {
                isFollowed = false;
                followButton.setText("+ 关注");
            } else {
                isFollowed = true;
                followButton.setText("已关注");
            }
        }
        // Messaging is hidden when the profile's user_type is 2 and the viewer's type is 0.
        if (info.getUser_type() == 2 && UserUtil.getUserType() == 0) {
            messageButton.setVisibility(View.GONE);
        }
        // 关注 取消关注
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login this leads to the login screen. In edit mode it opens the profile
                // editor with the current info. Otherwise it follows or unfollows, and the label
                // changes only when the presenter reports success.
                if (!LoginUtil.isLogin()) {
                    LoginUtil.toLogin(SellerPersonalActivity.this);
                } else {
                    if (isEdit) {
                        Intent intent = new Intent(SellerPersonalActivity.this, MyPersonalInfoActivity.class);
                        intent.putExtra("data", SellerPersonalActivity.this.info);
                        startActivityAndMaybeFinish(intent, false);
                    } else {
                        if (isFollowed) {
                            presenter.unfollow(userId);
                        } else {
                            presenter.follow(userId);
                        }
                    }
                }
            }
        });
        // Replaces the cover list and rebuilds the pager, with a new adapter, each time profile
        // info arrives.
        coverUrls.clear();
        coverUrls.addAll(info.getCovers());
        setupCoverPager(coverUrls);
    }

    /**
     * The number of cover URLs from the last setupCoverPager call, not the page count: with two
     * URLs the pager holds four pages.
     */
    private int coverCount;
    private List<String> coverUrls = new ArrayList<>();

    @Override
    public void showProducts(SellerPersonalProductInfoVo products) {
        // Page 1 replaces the list and later pages append to it.
        if (currentPage == 1 && productItems != null) {
            productItems.clear();
        }
        String text = String.format(getResources().getString(R.string.sell_product_num),
                products.getTotal_count());
        int end = text.length();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Colors all but the last 8 characters of the formatted text; for example, a 20-character
        // text gets indices 0 to 11 colored.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#DE4930")), 0, end - 8, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        productNumView.setText(style);
        productItems.addAll(products.getUser_items());
        productAdapter.notifyDataSetChanged();
        // Advances currentPage, so the next load-more asks for the following page.
        updateTotalPages(products.getTotal_pages());
    }

    @Override
    public void onFollowSuccess(String message) {
        isFollowed = true;
        followButton.setText("已关注");
    }

    @Override
    public void onUnfollowSuccess(String message) {
        isFollowed = false;
        followButton.setText("+ 关注");
    }

    private void setupCoverPager(List<String> coverUrls) {
        // Starts from an empty list each time so that views from earlier covers do not pile up.
        coverViews.clear();
        coverCount = coverUrls.size();
        fillCoverViews(coverUrls);
        CoverPagerAdapter adapter = new CoverPagerAdapter(coverViews);
        coverPager.setAdapter(adapter);
    }

    private void fillCoverViews(List<String> coverUrls) {
        // No URLs gives one placeholder drawable. Two URLs are each added twice, giving four pages
        // in the order A, B, A, B. Any other count gives one page per URL.
        if (coverUrls.size() == 0) {
            ImageView add = new ImageView(this);
            add.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView
                    .LayoutParams.MATCH_PARENT));
            add.setImageResource(R.drawable.seller_title);
            add.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverViews.add(add);
        } else if (coverUrls.size() == 2) {
            addGlideCovers(coverUrls);
            addGlideCovers(coverUrls);
        } else {
            addGlideCovers(coverUrls);
        }
    }

    /**
     * Appends one GlideImageView per URL, each showing the color placeholder until its image
     * loads.
     */
    private void addGlideCovers(List<String> coverUrls) {
        for (int i = 0; i < coverUrls.size(); i++) {
            GlideImageView imageView = new GlideImageView(this);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView
                    .LayoutParams.MATCH_PARENT));
            imageView.loadUrl(coverUrls.get(i), R.color.color_ececec);
            coverViews.add(imageView);
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        LoginUtil loginUtil = new LoginUtil();
        // Both buttons require login first.
        if (!loginUtil.isLogin()) {
            loginUtil.toLogin(this);
        } else {
            switch (v.getId()) {
                case R.id.edit_personal_profile:
                    // Up to 5 images can be picked, and the result arrives in takeSuccess.
                    getTakePhoto().onPickMultiple(5);
                    break;
                case R.id.message_to_seller:
                    // userId is cast to int, so only its low 32 bits reach getAccount.
                    SessionHelper.startP2PSession(this, NimAccountManager.getInstance().getAccount((int) userId), null);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentLauncher.startProductDetail(this, productItems.get(position).getId(),
                productItems.get(position).getCover());
    }


    private ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    public void onCamera() {
        // Captures with the base class's output URI and crop options, and the result arrives in
        // takeSuccess.
        getTakePhoto().onPickFromCaptureWithCrop(getOutputUri(), getCropOptions());
    }

    @Override
    public void onGallery() {
    }

    @Override
    public void takeSuccess(TResult result) {
        // Replaces any earlier selection with the original paths of this result.
        selectedPaths.clear();
        for (TImage image : result.getImages()) {
            selectedPaths.add(image.getOriginalPath());
        }
        com.kevin.crop.UCrop.Options options = new com.kevin.crop.UCrop.Options();
        options.setCompressionQuality(90);
        // Opens ChoiceCropBannerActivity to crop the selected images to a 375:215 ratio, at most
        // the screen size, at quality 90. Request code 1 is what onActivityResult checks before
        // reloading the seller info.
        com.kevin.crop.UCrop.of(null, null)
                .withAspectRatio(375.0F, 215.0F)
                .withMaxResultSize(new DensityUtil().getScreenWidth(this), ScreenUtils2.getScreenHeight(this))
                .withTargetActivity(ChoiceCropBannerActivity.class)
                .withPaths(selectedPaths)
                .withOptions(options)
                .start(this, 1);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed crop reloads the seller info.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            presenter.loadSellerInfo(userId, false);
        }
    }

    /**
     * Stores the server's page count, switches load-more on or off, ends the refresh and moves
     * currentPage on to the next page.
     */
    public void updateTotalPages(int totalPages) {
        totalPage = totalPages;
        Log.i("aa", "calculatePage currentPage " + currentPage + " " +
                "totalPage " + totalPage);
        // Checked before the increment. For example, with totalPages 2, loading page 1 gives 1 >= 2
        // false, so load-more stays enabled and currentPage becomes 2.
        if (currentPage >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        refreshComplete();
        // With totalPages 2 and page 2 loaded, 2 >= 2 turns load-more off and currentPage becomes
        // 3; a pull refresh resets it to 1.
        currentPage++;
    }
}
