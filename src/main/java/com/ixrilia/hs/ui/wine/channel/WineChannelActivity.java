/*
 * Builds the wine channel home screen. It requests one combined payload through
 * WineChannelPresenterImpl and splits it into up to five typed sections for a ChannelAdapter. It
 * also fades the collapsing title bar as the AppBarLayout scrolls and routes header, grid and
 * toolbar clicks to other screens or a "coming soon" toast. initView must run first: it creates
 * the views, the adapter and the presenter that the callbacks below rely on. Pull-to-refresh runs
 * the same request again without the loading dialog.
 */
package com.ixrilia.hs.ui.wine.channel;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.common.ui.toast.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.ChannelAdapter;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.books.features.FeaturesMainActivity;
import com.ixrilia.hs.ui.books.tutorials.model.BookBannerIndexModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookChannelListModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookGuessLikeIndexModel;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.ui.wine.album.ShareInfoModel;
import com.ixrilia.hs.ui.wine.label.WineAllLabelActivity;
import com.ixrilia.hs.ui.template.delegate.BookGuessLikeDelegate;
import com.ixrilia.hs.ui.template.delegate.WineBannerDelegate;
import com.ixrilia.hs.ui.template.delegate.WineChannelDelegate;
import com.ixrilia.hs.ui.template.delegate.WineHomeFourDelegate;
import com.ixrilia.hs.ui.template.delegate.WineListDelegate;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.widget.BookSearchView;
import com.ixrilia.hs.widget.recycler_view_tab.ParentRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CircleRefreshHeader;

/***
 * 酒品频道首页
 */
public class WineChannelActivity extends BaseActivity implements WineChannelContract.CertificationView
        , AppBarLayout.OnOffsetChangedListener
        , AdapterView.OnItemClickListener
        , SmoothRefreshLayout.OnRefreshListener {

    /**
     * Hint text for this view comes from the share-info request, not from the home payload.
     */
    private BookSearchView searchView;
    private GridView gridView;
    private ParentRecyclerView recyclerView;

    private View wineTitleOpen;
    private View wineTitleClose;
    private View shareCloseView;
    private View bgToolbarOpen;
    private View bgToolbarClose;
    private AppBarLayout appBarLayout;
    private ImageView poetView;
    private ImageView bookListView;
    private ImageView journalView;
    private ImageView creativeView;
    private View searchCloseView;
    private View backView;
    private ChannelAdapter channelAdapter;
    private WineSubjectGridAdapter gridAdapter;

    /**
     * Created at the end of initView; it calls back into showData, showShareInfo, showErrorMessage
     * and dismissDialog.
     */
    private WineChannelContract.CertificationPresenter presenter;

    /**
     * Each key names one server module to fetch. An empty string asks for the module with no extra
     * parameters. Only the feature module gets a nested "param" object. showData reads back these
     * same keys, so a key added here needs a matching branch there.
     */
    private JSONObject buildHomeParams() {
        JSONObject jsonObject = new JSONObject();
        //轮播图
        jsonObject.put("HomepageAlcoholRotation", "");
        //4个入口
        jsonObject.put("HomepageAlcoholFour", "");
        //酒品列表
        jsonObject.put("HomepageAlcohotList", "");

        JSONObject featureObject = new JSONObject();
        JSONObject paramObject = new JSONObject();
        // The channel id is sent as the string "1", while "cid" below is sent as the integer 5.
        paramObject.put("pindao_id", "1");
        featureObject.put("param", paramObject);
        //专题列表
        jsonObject.put("HomepageAlcoholFeature", featureObject);
        //频道标题列表
        jsonObject.put("HomepageAlcohotLanmuList", "");
        jsonObject.put("cid", 5);
        return jsonObject;
    }

    /**
     * Cross-fades two title bars around the halfway point of the scroll range. Example with a
     * total range of 400, so range is 200: at offset -100 the open bar shows with alpha
     * (100/200)*255 = 127. At -300 the closed bar shows with alpha (100/200)*255 = 127, and it
     * reaches 0 when fully collapsed at -400. If the total range is 0, then 0/0f is NaN, and
     * casting NaN to int gives 0.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (isFinishing()) {
            return;
        }
        // The listener can fire before initView has looked up the title views, so it returns early
        // while they are null.
        if (wineTitleOpen == null) return;
        final int alpha = 255;
        final int totalScroll = Math.abs(verticalOffset);
        final int rangeAll = appBarLayout.getTotalScrollRange();
        final int range = rangeAll / 2;
        if (totalScroll <= range) {
            wineTitleOpen.setVisibility(View.VISIBLE);
            wineTitleClose.setVisibility(View.GONE);
            bgToolbarOpen.setBackgroundColor(Color.argb((int) ((totalScroll / (float) range) * alpha), 239, 239, 239));
        } else {
            wineTitleClose.setVisibility(View.VISIBLE);
            wineTitleOpen.setVisibility(View.GONE);
            bgToolbarClose.setBackgroundColor(Color.argb((int) (((rangeAll - totalScroll) / (float) range) * alpha), 239, 239, 239));
        }
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Reloads only when isRefresh is true. Load-more is switched off in configureRefreshLayout, so
     * a false value leads to no request. Passing false skips the loading dialog, so the refresh
     * header is the only progress shown.
     */
    @Override
    public void onRefreshBegin(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            presenter.loadData(buildHomeParams(), false);
        }
    }

    /**
     * Rebuilds the whole list on every response. Sections are added in this fixed order: banner,
     * four entries, wine list, albums, channel tabs. A section is added only when its data is
     * present and non-empty, so a missing module shortens the list and does not leave a blank
     * slot. Each item type string set here must match one registered in initView, or the adapter
     * has no delegate for it.
     */
    @Override
    public void showData(String result) {
        if (isFinishing()) {
            return;
        }

        JSONObject jsonObject = JSON.parseObject(result);

        // Raw List, because it holds different model types side by side; the adapter tells them
        // apart by item type.
        List dataList = new ArrayList<>();
        //添加轮播图
        if (jsonObject.containsKey("HomepageAlcoholRotation")) {
            BookBannerIndexModel bannerIndexModel = JSON.parseObject(jsonObject.getString("HomepageAlcoholRotation"), BookBannerIndexModel.class);
            if (bannerIndexModel != null && bannerIndexModel.getDataList() != null && bannerIndexModel.getDataList().size() > 0) {
                bannerIndexModel.setItemType(ItemTypes.getViewTypeId("wine_banner_type"));
                bannerIndexModel.setUpdate(true);
                dataList.add(bannerIndexModel);
            }
        }
        //添加4个推荐入口
        if (jsonObject.containsKey("HomepageAlcoholFour")) {
            BookBannerIndexModel gridModel = JSON.parseObject(jsonObject.getString("HomepageAlcoholFour"), BookBannerIndexModel.class);
            if (gridModel != null && gridModel.getDataList() != null && gridModel.getDataList().size() > 0) {
                gridModel.setItemType(ItemTypes.getViewTypeId("wine_four_type"));
                gridModel.setUpdate(true);
                dataList.add(gridModel);
            }
        }
        //添加酒品列表
        if (jsonObject.containsKey("HomepageAlcohotList")) {
            BookBannerIndexModel listModel = JSON.parseObject(jsonObject.getString("HomepageAlcohotList"), BookBannerIndexModel.class);
            if (listModel != null && listModel.getDataList() != null && listModel.getDataList().size() > 0) {
                listModel.setItemType(ItemTypes.getViewTypeId("wine_list_type"));
                listModel.setUpdate(true);
                dataList.add(listModel);
            }
        }
        //添加专辑列表
        if (jsonObject.containsKey("HomepageAlcoholFeature")) {
            // Albums use WineChannelModel instead of BookBannerIndexModel, because their
            // "model_data" entries map to WineAlbumListModel.
            WineChannelModel featureModel = JSON.parseObject(jsonObject.getString("HomepageAlcoholFeature"), WineChannelModel.class);
            if (featureModel != null && featureModel.getDataList() != null && featureModel.getDataList().size() > 0) {
                featureModel.setItemType(ItemTypes.getViewTypeId("wine_album_type"));
                featureModel.setUpdate(true);
                dataList.add(featureModel);
            }
        }
        //添加频道标题数据
        if (jsonObject.containsKey("HomepageAlcohotLanmuList")) {
            JSONObject channelObject = jsonObject.getJSONObject("HomepageAlcohotLanmuList");
            String channelString = channelObject.getString("model_data");
            // The channel list is stored as a string, and both empty text and a literal "[]" are
            // skipped before parsing. Only a non-empty parsed list gets wrapped in a
            // BookGuessLikeIndexModel.
            if (!TextUtils.isEmpty(channelString) && !"[]".equals(channelString)) {
                List<BookChannelListModel> channelModelList = JSON.parseArray(channelString, BookChannelListModel.class);
                if (null != channelModelList && channelModelList.size() > 0) {
                    BookGuessLikeIndexModel likeIndexModel = new BookGuessLikeIndexModel();
                    likeIndexModel.setDataList(channelModelList);
                    likeIndexModel.setUpdate(true);
                    likeIndexModel.setItemType(ItemTypes.getViewTypeId("home_channel_tab_type"));
                    dataList.add(likeIndexModel);
                }
            }
        }

        channelAdapter.setData(dataList);
        channelAdapter.notifyDataSetChanged();

        // Also called from showErrorMessage, so the refresh state is handled after both a
        // successful and a failed load.
        autoRefreshDelayed();
    }

    /**
     * Handles clicks on the collapsed-bar icons, the search view, back and the share icons. The
     * poet and journal cases open the same screens as grid positions 0 and 2 in onItemClick, so
     * changes to one should match the other. Both share ids open the label screen with id 1, not a
     * share flow.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.iv_title_poet_close:
                Intent poetIntent = new Intent(WineChannelActivity.this, FeaturesMainActivity.class);
                poetIntent.putExtra("type", 2);
                startActivity(poetIntent);
                break;
            case R.id.iv_title_book_list_close:
                ToastUtil.showToast(R.string.coming_soon_ing);
                break;
            case R.id.iv_title_journal_close:
                IntentLauncher.openWineAlbumShared(WineChannelActivity.this, 1133, 5, 1);
                break;
            case R.id.iv_title_creative_close:
                ToastUtil.showToast(R.string.coming_soon_ing);
                break;
            case R.id.search_view:
            case R.id.iv_title_search_close:
                startActivityByClass(HomePagerSearchActivity.class, false);
                break;
            case R.id.iv_back_close:
                finish();
                break;
            case R.id.iv_share:
            case R.id.iv_share_close:
                Intent intent = new Intent(WineChannelActivity.this, WineAllLabelActivity.class);
                intent.putExtra("id", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showShareInfo(ShareInfoModel shareInfoModel) {
        // The hot word from the share-info response is used only as the search box hint.
        searchView.setHintText(shareInfoModel.getHotWord());
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onRefreshComplete(boolean isSuccess) {
        // 0: back to the normal content state
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    /**
     * Order matters here. The views are looked up before the listeners are set, and every template
     * is registered before setAdapter. The presenter is created last, so channelAdapter already
     * exists when a response reaches showData.
     */
    @Override
    public void initView() {
        setTitle(R.string.wine_title);
        setShareVisibility(View.VISIBLE);
        searchView = (BookSearchView) findViewById(R.id.search_view);
        gridView = (GridView) findViewById(R.id.grid_view);
        recyclerView = (ParentRecyclerView) findViewById(R.id.recycler_view);

        wineTitleOpen = findViewById(R.id.wine_title_open);
        wineTitleClose = findViewById(R.id.wine_title_close);
        shareCloseView = findViewById(R.id.iv_share_close);
        bgToolbarOpen = findViewById(R.id.bg_toolbar_open);
        bgToolbarClose = findViewById(R.id.bg_toolbar_close);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        poetView = (ImageView) findViewById(R.id.iv_title_poet_close);
        bookListView = (ImageView) findViewById(R.id.iv_title_book_list_close);
        journalView = (ImageView) findViewById(R.id.iv_title_journal_close);
        creativeView = (ImageView) findViewById(R.id.iv_title_creative_close);
        searchCloseView = findViewById(R.id.iv_title_search_close);
        backView = findViewById(R.id.iv_back_close);
        recyclerView.initLayoutManager();
        recyclerView.setHasFixedSize(true);
        recyclerView.setInterceptNestedScrolling(true);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_efefef));

        wineTitleOpen.setBackgroundColor(getResources().getColor(R.color.color_efefef));
        wineTitleClose.setBackgroundColor(getResources().getColor(R.color.color_efefef));
        poetView.setImageResource(R.drawable.selector_small_wine_evaluation);
        bookListView.setImageResource(R.drawable.selector_small_wine_members_area);
        journalView.setImageResource(R.drawable.selector_small_wine_tools);
        creativeView.setImageResource(R.drawable.selector_small_wine_party);

        // Order here fixes the grid positions used by onItemClick: 0 evaluation, 1 members area, 2
        // tools, 3 party.
        List<Integer> gridList = new ArrayList<>(4);
        gridList.add(R.drawable.selector_big_wine_evaluation);
        gridList.add(R.drawable.selector_big_wine_members_area);
        gridList.add(R.drawable.selector_big_wine_tools);
        gridList.add(R.drawable.selector_big_wine_party);

        gridView.setOnItemClickListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        poetView.setOnClickListener(this);
        bookListView.setOnClickListener(this);
        journalView.setOnClickListener(this);
        creativeView.setOnClickListener(this);
        searchCloseView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        backView.setOnClickListener(this);
        shareCloseView.setOnClickListener(this);

        gridAdapter = new WineSubjectGridAdapter(this, gridList, R.layout.item_wine_suject_grid);
        gridView.setAdapter(gridAdapter);

        RequestManager requestManager = Glide.with(this);
        // Starts with no data; the first showData call supplies the list.
        channelAdapter = new ChannelAdapter(this, null);
        channelAdapter.registerTemplate(ItemTypes.getViewTypeId("wine_banner_type"), new WineBannerDelegate(this, requestManager));
        channelAdapter.registerTemplate(ItemTypes.getViewTypeId("wine_four_type"), new WineHomeFourDelegate(requestManager));
        channelAdapter.registerTemplate(ItemTypes.getViewTypeId("wine_list_type"), new WineListDelegate(requestManager));
        channelAdapter.registerTemplate(ItemTypes.getViewTypeId("wine_album_type"), new WineChannelDelegate(requestManager));
        channelAdapter.registerTemplate(ItemTypes.getViewTypeId("home_channel_tab_type"), new BookGuessLikeDelegate(requestManager));
        recyclerView.setAdapter(channelAdapter);

        presenter = new WineChannelPresenterImpl(this);
        // Share info loads without its own dialog. loadData passes true, so the first load shows
        // the loading dialog.
        presenter.loadShareInfo();
        presenter.loadData(buildHomeParams(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the activity can be destroyed before initView has created the
        // adapter.
        if (null != channelAdapter) {
            channelAdapter.releaseCurrentTab();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions 0 and 2 navigate; 1 and 3 show the "coming soon" toast, matching the
        // icons in clickView.
        if (position == 0) {
            Intent intent = new Intent(WineChannelActivity.this, FeaturesMainActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (position == 2) {
            IntentLauncher.openWineAlbumShared(WineChannelActivity.this, 1133, 5, 1);
        } else {
            ToastUtil.showToast(R.string.coming_soon_ing);
        }
        // The tracking call runs after whichever branch was taken, so every grid tap is recorded.
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }

    @Override
    public void showErrorMessage(int type, int stateCode, String message) {
        // Type, code and message are ignored; a failed load only goes through autoRefreshDelayed,
        // so nothing is shown to the user here.
        autoRefreshDelayed();
    }

    @Override
    protected void configureRefreshLayout() {
        // Load-more is disabled through several separate flags, so the layout offers only
        // pull-to-refresh, which reaches onRefreshBegin. Overscroll is also turned off.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
            refreshLayout.setDisableLoadMore(true);
            refreshLayout.setHeaderView(new CircleRefreshHeader(this));
            refreshLayout.setEnableKeepRefreshView(true);
            refreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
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

    @Override
    public void setStatusBarStyle(int statusBarHeight, int statusBackgroundColorResId, int blendColorResId, int blendAlpha) {
        // Ignores the background color passed in and always uses color_efefef, the same color set
        // on the title bars and the list in initView.
        super.setStatusBarStyle(statusBarHeight, R.color.color_efefef, blendColorResId, blendAlpha);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wine_channel;
    }
}
