/*
 * Shows the home screen as one recycler list of module rows, ending with a channel tab row whose
 * selected channel's goods are listed beneath it. initViews wires the views, registers one
 * template per module type and asks HomePresenter for the home modules; the presenter calls back
 * into showHomeData, which turns the JSON response into typed models in parseHomeData and hands
 * them to ChannelAdapter. Picking a channel in onChannelSelected trims every row after the tab row
 * and appends that channel's goods, while page, maxPage and categoryId track paging for that
 * channel. The loading dialog is created by showLoading and closed through dismissDialog or
 * onDestroy.
 */
package com.ixrilia.hs.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.ChannelAdapter;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.dialog.LoadingDialog;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookBannerIndexModel;
import com.ixrilia.hs.ui.cart.ShoppingCartActivity;
import com.ixrilia.hs.ui.category.CategoryActivity;
import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponHelper;
import com.ixrilia.hs.ui.home.model.HomeChannelChildrenModel;
import com.ixrilia.hs.ui.home.model.HomeChannelModel;
import com.ixrilia.hs.ui.home.model.HomeFourModel;
import com.ixrilia.hs.ui.home.model.HomeLotteryModel;
import com.ixrilia.hs.ui.home.model.HomeNewsProductModel;
import com.ixrilia.hs.ui.home.model.HomeNoticeModel;
import com.ixrilia.hs.ui.home.model.HomeSubjectModel;
import com.ixrilia.hs.ui.home.model.HomerSellerRecommendModel;
import com.ixrilia.hs.ui.home.template.HomeAdvertHolder;
import com.ixrilia.hs.ui.home.template.HomeBannerHolder;
import com.ixrilia.hs.ui.home.template.HomeChannelTemplate;
import com.ixrilia.hs.ui.home.template.HomeFourTemplate;
import com.ixrilia.hs.ui.home.template.HomeLotteryTemplate;
import com.ixrilia.hs.ui.home.template.HomeNewsProductTemplate;
import com.ixrilia.hs.ui.home.template.HomeNoticeTemplate;
import com.ixrilia.hs.ui.home.template.HomeSellerRecommendTemplate;
import com.ixrilia.hs.ui.home.template.HomeSubjectTemplate;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.widget.recycler_view_tab.CustomRefreshLayout;
import com.ixrilia.hs.widget.recycler_view_tab.ParentRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CircleRefreshHeader;

public class HomeFragment extends Fragment implements ChannelListener,
        SmoothRefreshLayout.OnRefreshListener, View.OnClickListener, HomeContract.View2, View.OnTouchListener {

    /**
     * Page counter for the current list, starting at 1; buildRequestParams asks for the module
     * sections only while it is 1, and onChannelSelected and an auto refresh reset it.
     */
    private int page = 1;
    /**
     * Index of the selected channel inside the tab row's channel list, set by onChannelSelected.
     */
    private int channelPosition;
    private CustomRefreshLayout refreshLayout;
    private ChannelAdapter adapter;
    private ParentRecyclerView recyclerView;
    private ImageView backButton, shareButton, cartButton;
    /**
     * rootView is kept across onCreateView calls, so the layout is inflated and initViews runs
     * once per fragment instance.
     */
    private View titleBar, emptyLayout, rootView;
    private TextView reloadText;
    private boolean hasLoaded;
    /**
     * categoryId is the id of the selected channel and is passed to presenter.onPageChanged;
     * maxPage is the last page thought to exist, page + 1 after a full page of 20 goods and page
     * otherwise.
     */
    private int categoryId, maxPage;
    private HomePresenter presenter;
    /**
     * Dialog shown while a request runs; each showLoadingDialog call replaces it and dismiss
     * clears it.
     */
    private LoadingDialog loadingDialog;

    /**
     * Runs once from onCreateView: binds views and listeners, sets up the refresh layout and
     * adapter, then starts the first home request with the loading dialog shown.
     */
    private void initViews(View view) {
        view.findViewById(R.id.title_bottom_line).setVisibility(View.VISIBLE);
        refreshLayout = (CustomRefreshLayout) view.findViewById(R.id.smooth_refresh_layout);
        recyclerView = (ParentRecyclerView) view.findViewById(R.id.recycler_view);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        shareButton = (ImageView) view.findViewById(R.id.iv_share);
        cartButton = (ImageView) view.findViewById(R.id.iv_shop_cart);
        titleBar = view.findViewById(R.id.title_bar);
        emptyLayout = view.findViewById(R.id.empty_layout);
        reloadText = (TextView) view.findViewById(R.id.tv_reload);

        cartButton.setVisibility(View.VISIBLE);

        view.findViewById(R.id.tv_search).setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        reloadText.setOnClickListener(this);

        // The touch listeners only tint the icons while pressed; the click listeners above still
        // run because onTouch returns false.
        backButton.setOnTouchListener(this);
        shareButton.setOnTouchListener(this);
        cartButton.setOnTouchListener(this);

        // Must come after refreshLayout is looked up, since initRefreshLayout does nothing while
        // that field is null.
        initRefreshLayout();

        setupTitleBar();
        NewPeopleCouponHelper couponHelper = new NewPeopleCouponHelper();
        couponHelper.checkNewPeopleCoupon(getActivity());
        // One Glide RequestManager bound to this fragment is shared by every image-loading
        // template, so their image requests follow the fragment's lifecycle.
        RequestManager requestManager = Glide.with(this);
        // The adapter starts without data; parseHomeData fills it once the first response arrives.
        adapter = new ChannelAdapter(getContext(), null);
        // Each view type id comes from ItemTypes.getViewTypeId with the same key that
        // parseHomeData stamps on the matching model, so both places must use identical keys for a
        // section to find its template.
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_banner_type"),
                new HomeBannerHolder(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_notice_type"), new HomeNoticeTemplate());
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_ad_type"), new HomeAdvertHolder(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_four_type"), new HomeFourTemplate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_news_product_type"), new HomeNewsProductTemplate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_seller_recommend_type"), new HomeSellerRecommendTemplate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_subject_type"), new HomeSubjectTemplate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_lottery_type"), new HomeLotteryTemplate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_channel_tab_type"), new HomeChannelTemplate(requestManager));
        recyclerView.initLayoutManager();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        // The presenter must exist before any refresh or reload click, because onRefreshBegin and
        // onClick call it without a null check; passing true shows the loading dialog for this
        // first request.
        presenter = new HomePresenter(this);
        presenter.loadHomeData(buildRequestParams(), true);
    }

    /**
     * Builds the whole row list afresh from one response: each known top-level key is parsed into
     * its model, stamped with its view type and appended only when it has content. The order of
     * the blocks below is the order of the rows on screen.
     */
    private void parseHomeData(String data) {
        JSONObject jsonObject = JSON.parseObject(data);

        List<BaseModel2> dataList = new ArrayList<>();

        // The notice row is added whenever its data object is present; unlike the list sections
        // there is no size check.
        if (jsonObject.containsKey("HomepageAppNotice")) {
            HomeNoticeModel noticeModel = JSON.parseObject(jsonObject.getString("HomepageAppNotice"),
                    HomeNoticeModel.class);
            if (noticeModel != null && noticeModel.getData() != null) {
                noticeModel.setItemType(ItemTypes.getViewTypeId("home_notice_type"));
                dataList.add(noticeModel);
            }
        }

        if (jsonObject.containsKey("HomepageAppBanner")) {
            BookBannerIndexModel bannerModel = JSON.parseObject(jsonObject.getString("HomepageAppBanner"),
                    BookBannerIndexModel.class);
            if (bannerModel != null && bannerModel.getDataList() != null) {
                if (bannerModel.getDataList().size() > 0) {
                    bannerModel.setItemType(ItemTypes.getViewTypeId("home_banner_type"));
                    bannerModel.setUpdate(true);
                    dataList.add(bannerModel);
                }
            }
        }

        // Advertisement and banner both parse into BookBannerIndexModel and differ only in the
        // view type they get, so each is drawn by its own template.
        if (jsonObject.containsKey("HomepageAdvertisement")) {
            BookBannerIndexModel adModel = JSON.parseObject(jsonObject.getString("HomepageAdvertisement"),
                    BookBannerIndexModel.class);
            if (adModel != null && adModel.getDataList() != null) {
                if (adModel.getDataList().size() > 0) {
                    adModel.setItemType(ItemTypes.getViewTypeId("home_ad_type"));
                    dataList.add(adModel);
                }
            }
        }

        if (jsonObject.containsKey("HomepageAppThemeList")) {
            HomeFourModel homeFourModel = JSON.parseObject(jsonObject.getString("HomepageAppThemeList"),
                    HomeFourModel.class);
            if (homeFourModel != null && homeFourModel.getThemList() != null) {
                if (homeFourModel.getThemList().size() > 0) {
                    homeFourModel.setItemType(ItemTypes.getViewTypeId("home_four_type"));
                    dataList.add(homeFourModel);
                }
            }
        }

        // Feature and lottery sections carry their payload as a JSON string under model_data
        // inside the section object; a missing object or a null or empty string skips the section.
        if (jsonObject.containsKey("HomepageAppFeatureList")) {
            JSONObject valueJson = jsonObject.getJSONObject("HomepageAppFeatureList");
            String newsProductString = valueJson == null ? null : valueJson.getString("model_data");
            if (!TextUtils.isEmpty(newsProductString)) {
                HomeSubjectModel subjectData = JSON.parseObject(newsProductString,
                        HomeSubjectModel.class);
                if (subjectData != null) {
                    subjectData.setItemType(ItemTypes.getViewTypeId("home_subject_type"));
                    subjectData.setUpdate(true);
                    dataList.add(subjectData);
                }
            }
        }

        if (jsonObject.containsKey("HomepageAppNewGoodsList")) {
            HomeNewsProductModel newsProduct = JSON.parseObject(jsonObject.getString("HomepageAppNewGoodsList"),
                    HomeNewsProductModel.class);
            if (newsProduct != null && newsProduct.getGoodList() != null) {
                if (newsProduct.getGoodList().size() > 0) {
                    newsProduct.setItemType(ItemTypes.getViewTypeId("home_news_product_type"));
                    newsProduct.setUpdate(true);
                    dataList.add(newsProduct);
                }
            }
        }
        if (jsonObject.containsKey("HomepageAppSellerRecommend")) {
            HomerSellerRecommendModel sellerRecommendModel = JSON.parseObject(jsonObject
                            .getString("HomepageAppSellerRecommend"),
                    HomerSellerRecommendModel.class);
            // The seller row is kept only with at least one recommendation, which is what makes
            // get(0) below valid.
            if (sellerRecommendModel != null && sellerRecommendModel.getSellerRecommend() != null &&
                    sellerRecommendModel.getSellerRecommend().size() > 0) {
                sellerRecommendModel.setItemType(ItemTypes.getViewTypeId("home_seller_recommend_type"));

                // The recommendations are split into two parallel lists, user info and goods, so
                // index i in both belongs to the same seller; three sellers give three entries in
                // each, and the first seller starts checked.
                List<HomerSellerRecommendModel.UserInfo> userInfoList = new ArrayList<>(4);
                List<List<BookListDetailBean.BookGoodListBean>> sellerList = new ArrayList<>(4);
                List<HomerSellerRecommendModel.SellerRecommendModel> sellerRecommendModelList =
                        sellerRecommendModel.getSellerRecommend();
                for (HomerSellerRecommendModel.SellerRecommendModel model : sellerRecommendModelList) {
                    userInfoList.add(model.getUserInfo());
                    sellerList.add(model.getGoodList());
                }

                userInfoList.get(0).setChecked(true);
                sellerRecommendModel.setUserInfoList(userInfoList);
                sellerRecommendModel.setGoodList(sellerList);
                sellerRecommendModel.setUpdate(true);
                dataList.add(sellerRecommendModel);
            }
        }

        if (jsonObject.containsKey("HomepageAppLottery")) {
            JSONObject valueJson = jsonObject.getJSONObject("HomepageAppLottery");
            String newsProductString = valueJson == null ? null : valueJson.getString("model_data");
            if (!TextUtils.isEmpty(newsProductString)) {
                HomeLotteryModel lotteryData = JSON.parseObject(newsProductString,
                        HomeLotteryModel.class);
                if (lotteryData != null) {
                    lotteryData.setItemType(ItemTypes.getViewTypeId("home_lottery_type"));
                    dataList.add(lotteryData);
                }
            }
        }

        // The channel tab row is appended last; onChannelSelected removes every row after it
        // before adding goods, so any section placed after it would vanish on the first channel
        // pick.
        if (jsonObject.containsKey("HomepageAppLanmuList")) {
            HomeChannelModel channelModel = JSON.parseObject(jsonObject.getString("HomepageAppLanmuList"),
                    HomeChannelModel.class);
            if (channelModel != null && channelModel.getChannelList() != null) {
                if (channelModel.getChannelList().size() > 0) {
                    channelModel.setItemType(ItemTypes.getViewTypeId("home_channel_tab_type"));
                    channelModel.setUpdate(true);
                    dataList.add(channelModel);
                }

            }
        }

        // A full redraw is used because the number and kinds of rows can differ from the previous
        // response.
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The share button is reused as a filter icon; its click opens CategoryActivity in onClick.
     */
    private void setupTitleBar() {
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.ic_filter_normal);
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
    }

    /**
     * Stamps each goods item with the channel product view type, which createGridLayoutManager
     * checks to pick column spans; the list must not be null.
     */
    private void markProductItems(List<ProductDetailModel.RelatedGoodsBean> goodsList) {
        for (ProductDetailModel.RelatedGoodsBean bean : goodsList) {
            bean.setItemType(ItemTypes.getViewTypeId("home_channel_product_type"));
        }
    }

    /**
     * Applies markProductItems to the goods of each channel, so every channel's data list must be
     * non-null.
     */
    private void markChannelItems(List<HomeChannelChildrenModel> channelList) {
        for (HomeChannelChildrenModel model : channelList) {
            markProductItems(model.getDataList());
        }
    }

    /**
     * Ends a load-more pass: once page has reached maxPage the footer switches to its no-more-data
     * state, the refresh completes after a 500 ms delay, and page moves on. For example page 2
     * with maxPage 3 is not yet the end, and page becomes 3.
     */
    private void loadMore() {
        if (page >= maxPage) {
            refreshLayout.setEnableLoadMoreNoMoreData(true);
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMoreNoMoreData(false);
            refreshLayout.setDisableLoadMore(true);
        }
        refreshLayout.refreshComplete(500);
        page++;
    }

    /**
     * Only the first page asks for the module sections, listing each section key with an empty
     * value; parseHomeData reads the response under these same keys. On later pages only the cid
     * field is sent.
     */
    private JSONObject buildRequestParams() {
        JSONObject requestBody = new JSONObject();
        if (page == 1) {
            requestBody.put("HomepageAdvertisement", "");
            requestBody.put("HomepageAppNotice", "");
            requestBody.put("HomepageAppBanner", "");
            requestBody.put("HomepageAppThemeList", "");
            requestBody.put("HomepageAppLanmuList", "");
            requestBody.put("HomepageAppSellerRecommend", "");
            requestBody.put("HomepageAppFeatureList", "");
            requestBody.put("HomepageAppNewGoodsList", "");
            requestBody.put("HomepageAppLottery", "");
        }

        JSONObject paramJsonObject = new JSONObject();
        paramJsonObject.put("num", 20);
        paramJsonObject.put("page", page);

        JSONObject keyJsonObject = new JSONObject();
        keyJsonObject.put("param", paramJsonObject);

        requestBody.put("cid", 7);
        return requestBody;
    }

    @Override
    public void onRefreshComplete(boolean state) {
    }

    /**
     * Replaces every row below the channel tab row with the chosen channel's goods. parentPosition
     * must be the adapter position of the HomeChannelModel row, or the cast below fails.
     */
    @Override
    public void onChannelSelected(int parentPosition, int childPosition) {
        channelPosition = childPosition;

        // A newly chosen channel starts paging again from the first page.
        page = 1;

        int dataSize = adapter.getData().size();

        // Removes every row after the tab row; the index stays parentPosition + 1 because each
        // removal shifts the rest up. With 12 rows and the tab at 9, the loop runs twice, taking
        // the original rows 10 and 11, both from index 10.
        for (int i = parentPosition + 1; i < dataSize; i++) {
            adapter.getData().remove(parentPosition + 1);
            adapter.notifyItemRemoved(parentPosition + 1);
        }

        HomeChannelChildrenModel productList = ((HomeChannelModel) adapter.getData().get
                (parentPosition)).getChannelList().get(channelPosition);
        // Kept for later page requests that onRefreshBegin sends through the presenter.
        categoryId = productList.getId();

        if (productList.getDataList() != null) {
            markProductItems(productList.getDataList());
        }
        adapter.appendData(productList.getDataList());

        // A channel with no goods, or fewer than 20, has no further page; 20 or more means one
        // more may exist. With page 1 and 20 goods, maxPage becomes 2.
        if (productList.getDataList() == null) {
            maxPage = page;
        } else if (productList.getDataList().size() >= 20) {
            maxPage = page + 1;
        } else {
            maxPage = page;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * Without a network the refresh is closed at once and nothing is requested. An auto refresh
     * reloads all home modules from page 1 without the dialog; any other refresh asks the
     * presenter for the current channel's page.
     */
    @Override
    public void onRefreshBegin(boolean isAutoRefresh) {
        if (!AppUtils.isNetworkAvailable()) {
            refreshLayout.refreshComplete();
            return;
        }
        if (isAutoRefresh) {
            page = 1;
            presenter.loadHomeData(buildRequestParams(), false);
        } else {
            presenter.onPageChanged(categoryId, page);
        }
    }

    /**
     * Load more starts disabled and is not triggered by scrolling to the bottom; the header
     * resistance and the max move ratio of 1.0 bound how far the header can be pulled.
     */
    protected void initRefreshLayout() {
        if (null != refreshLayout) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
            refreshLayout.setDisableLoadMore(true);
            refreshLayout.setHeaderView(new CircleRefreshHeader(getActivity()));
            refreshLayout.setEnableKeepRefreshView(true); // 开启下拉刷新和上拉加载时的刷新视图
            refreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);// 设置下拉刷新触发距离
            refreshLayout.setOffsetRatioToKeepRefreshViewWhileLoading(0.25f);
            refreshLayout.setEnableScrollToBottomAutoLoadMore(false);
            refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
            refreshLayout.setResistanceOfHeader(2.2f);
            refreshLayout.setCanMoveTheMaxRatioOfHeaderHeight(1.0f);
            refreshLayout.setEnableHideFooterView(true);
            refreshLayout.setDisablePerformLoadMore(true);
            refreshLayout.setEnableOverScroll(false);
        }
    }

    /**
     * A new dialog is built on each call and replaces the field; any exception while creating or
     * showing it is only printed.
     */
    public void showLoadingDialog() {
        try {
            loadingDialog = new LoadingDialog(getActivity(), true);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a non-empty page of goods after tagging them as channel products. maxPage ends as
     * page + 1 only when at least 20 goods arrived, and as page otherwise, so 20 goods on page 2
     * give maxPage 3.
     */
    @Override
    public void showRelatedGoods(List<ProductDetailModel.RelatedGoodsBean> goodsList) {
        if (goodsList != null && goodsList.size() > 0) {
            markProductItems(goodsList);
            adapter.appendData(goodsList);
            maxPage = page + 1;
        } else {
            maxPage = page;
        }
        if (goodsList == null || goodsList.size() < 20) {
            maxPage = page;
        } else {
            maxPage = page + 1;
        }
    }

    /**
     * Drops the response when the fragment has no activity or the activity is finishing. Otherwise
     * shows the list, hides the empty layout, rebuilds the rows and ends the pull refresh after a
     * 500 ms delay.
     */
    @Override
    public void showHomeData(String data) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }

        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        parseHomeData(data);

        refreshLayout.refreshComplete(500);
    }

    /**
     * Skipped while the activity is absent. Clearing the field makes repeated calls
     * no-ops. Exceptions are logged and ignored.
     */
    public void dismiss() {
        try {
            if (null != loadingDialog && getActivity() != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter calls this before it reports either success or an error, so the dialog closes
     * in both cases.
     */
    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * The analytics call after the switch runs for every click, including ids the switch does not
     * handle. The cart opens only when IntentLauncher.requireLogin returns true.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_share:
                AnalyticsUtil.trackMarketClick(getString(R.string.mkt_type_category_btn), getString(R.string
                        .page_index), getString(R.string.mkt_content_topbar), null, null, null);
                startActivity(new Intent(getContext(), CategoryActivity.class));
                break;
            case R.id.iv_shop_cart:
                if (IntentLauncher.requireLogin(getContext())) {
                    startActivity(new Intent(getContext(), ShoppingCartActivity.class));
                }
                break;
            // Reload builds its params from the current page and shows the loading dialog again.
            case R.id.tv_reload:
                presenter.loadHomeData(buildRequestParams(), true);
                break;
            case R.id.tv_search:
                startActivity(new Intent(getContext(), HomePagerSearchActivity.class));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The cached root view may still be attached to the container from an earlier call; it is
     * detached first because a View can have only one parent, and adding it again would throw.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            initViews(rootView);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Closes any open dialog and lets the adapter release its current tab when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        dismiss();
        if (null != adapter) {
            adapter.releaseCurrentTab();
        }
    }

    /**
     * Ends any refresh in progress when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != refreshLayout)
            refreshLayout.refreshComplete();
    }

    /**
     * Tints the touched icon gray while down or moving and back to dark on up or cancel. Returning
     * false leaves the event unconsumed, so the click listener still fires.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int actionId = view.getId();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (actionId == R.id.iv_back || actionId == R.id
                        .back_layout)
                    backButton.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                if (actionId == R.id.iv_share)
                    shareButton.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                if (actionId == R.id.iv_shop_cart)
                    cartButton.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (actionId == R.id.iv_back || actionId == R.id
                        .back_layout)
                    backButton.setColorFilter(getResources().getColor(R.color.color_151515));
                if (actionId == R.id.iv_share)
                    shareButton.setColorFilter(getResources().getColor(R.color.color_151515));
                if (actionId == R.id.iv_shop_cart)
                    cartButton.setColorFilter(getResources().getColor(R.color.color_151515));
                break;
        }
        return false;
    }

    /**
     * Logs the error type, then on the UI thread ends the refresh; the empty layout with its
     * reload text replaces the list only when the adapter holds no data list, so rows from an
     * earlier load stay visible.
     */
    @Override
    public void showErrorMessage(int message, int type, String msg) {
        Log.i("rowan", "onRequestFailed code=" + type);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.refreshComplete(200);
                    if (adapter.getData() == null) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 非商品项与 type 为 2 的商品占满两列，其余商品占一列
     *
     * @return GridLayoutManager
     */
    public GridLayoutManager createGridLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions index into the adapter's list, so every item must be a BaseModel2;
                // with no data list each position takes one column.
                if (adapter.getData() != null) {
                    BaseModel2 baseModel = (BaseModel2) adapter.getData().get(position);
                    if (baseModel.getItemType() == ItemTypes.getViewTypeId("home_channel_product_type")) {
                        // The cast relies on items of this type being RelatedGoodsBean objects, as
                        // markProductItems makes them.
                        if (((ProductDetailModel.RelatedGoodsBean) baseModel).getType() == 2) {
                            return 2;
                        }
                    } else {
                        return 2;
                    }
                }
                return 1;
            }
        });
        return gridLayoutManager;
    }

    /**
     * This and the lifecycle overrides below call super first and then report the same event to
     * FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
