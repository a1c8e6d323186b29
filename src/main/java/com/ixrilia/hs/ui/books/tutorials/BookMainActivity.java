/*
 * Builds the bookstore home screen: a collapsing app bar with four entry shortcuts above a
 * recycler list whose sections all come from one homepage request. initView wires the views,
 * registers one delegate per section item type on a ChannelAdapter, then asks BookMainPresenter to
 * load. The presenter calls back showHomepageData with the raw JSON, which is parsed section by
 * section into typed models and handed to the adapter. pageNum is shared by buildLanmuParam,
 * showHomepageData and advancePage; it is reset to 1 on pull-to-refresh and on RefreshEvent, and
 * advanced after each successful load. App bar offset changes switch between an expanded and a
 * collapsed title bar and fade their backgrounds.
 */
package com.ixrilia.hs.ui.books.tutorials;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.common.ui.toast.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.ChannelAdapter;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.BookMainGuideDialog;
import com.ixrilia.hs.ui.books.all.AllBookCategoryActivity;
import com.ixrilia.hs.ui.books.book_list.BookListActivity;
import com.ixrilia.hs.ui.books.features.FeaturesMainActivity;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookCollectDelegate;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookDesignArtsDelegate;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookListRecommendDelegate;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookNewsListDelegate;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookPoetDelegate;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookRankingListDelegate;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookWonderfulCommentDelegate;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookBannerCarouselDelegate;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookBannerDelegate;
import com.ixrilia.hs.ui.books.tutorials.delegate.BookChannelTabDelegate;
import com.ixrilia.hs.ui.books.tutorials.model.BookBannerIndexModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookChannelListModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookCommentModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookDesignArtsIndexModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookGuessLikeIndexModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookListRecommendIndexModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookNewsListIndexModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookPoetIndexModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookPoetModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookRankingListIndexModel;
import com.ixrilia.hs.ui.books.tutorials.model.BookWonderfulCommentModel;
import com.ixrilia.hs.ui.cover.CategoryCoverAdapter;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.recycler_view_tab.ParentRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CircleRefreshHeader;

/**
 * 书店首页
 */
public class BookMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, BookMainContract.View2, AppBarLayout.OnOffsetChangedListener, SmoothRefreshLayout.OnRefreshListener {

    /**
     * onOffsetChanged shows or hides titleBar2 and wineTitleClose and fades bgToolbarOpen and
     * bgToolbarClose; the remaining views only receive click listeners in initView and are handled
     * in onClick.
     */
    private View titleBar2,wineTitleClose,bgToolbarOpen,bgToolbarClose,searchView,searchCloseView,shareClose,poetCloseView,bookListCloseView,journalCloseView;
    private View creativeCloseView,backCloseView;
    private AppBarLayout appBar;
    private ParentRecyclerView recyclerView;
    // 顶部4个入口 GridView
    private GridView topGridView;
    /**
     * Created in initView with one delegate per section type; showHomepageData replaces its data
     * on page 1, and onDestroy releases its current tab.
     */
    private ChannelAdapter adapter;
    /**
     * Assigned at the end of initView and used by initView, onRefreshBegin and the RefreshEvent
     * handler, so it must be set before a refresh or event can reach those handlers.
     */
    private BookMainContract.Presenter presenter;

    /**
     * @return 页面布局
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_main;
    }

    /**
     * 设置状态栏样式，第二个颜色固定为 color_efefef
     */
    @Override
    public void setStatusBarStyle(int statusbarColor, int viewBackgroundColor, int leftDrawable, int leftImageId) {
        // Ignores the caller's viewBackgroundColor and substitutes color_efefef, and gives the
        // footer the same color.
        super.setStatusBarStyle(statusbarColor, R.color.color_efefef, leftDrawable, leftImageId);
        setFooterColor(R.color.color_efefef);
    }

    /**
     * 拼接栏目列表分页参数
     *
     * @return JSONObject
     */
    private JSONObject buildLanmuParam() {
        JSONObject jsonObject = new JSONObject();
        // Produces {"param":{"num":20,"page":pageNum}}, so with pageNum 2 the channel list asks
        // for its second page at a page size of 20; callers reset pageNum before building when
        // they want page 1.
        jsonObject.put("num", 20);
        jsonObject.put("page", pageNum);

        JSONObject json = new JSONObject();
        json.put("param", jsonObject);

        return json;
    }

    /**
     * 拼接随机参数（新书临榜）
     *
     * @return JSONObject
     */
    private JSONObject buildRandomParam() {
        JSONObject jsonObject = new JSONObject();
        // Wraps {"random":1} under "param" for the new-book ranking section; unlike
        // buildLanmuParam it does not depend on pageNum.
        jsonObject.put("random", 1);
        JSONObject json = new JSONObject();
        json.put("param", jsonObject);
        return json;
    }

    /**
     * 拼接首页数据请求参数
     *
     * @return JSONObject
     */
    private JSONObject buildHomepageParams() {
        // Each key names one homepage section, and showHomepageData reads the response back by
        // these same keys, so renaming a key here means renaming it there too. Only the new-book
        // ranking and the channel list carry nested param objects.
        JSONObject root = new JSONObject();
        root.put("HomepageBookRotation", "");// 轮播banner
        root.put("HomepageBookAd", "");// 图片Banner
        root.put("HomepageBookPoetList", "");// 诗人列表
        root.put("HomepageBookBangList", "");// 排行榜
        root.put("HomepageBookListRecommend", "");// 书单推荐
        root.put("HomepageBookArt", "");// 设计艺术
        root.put("HomepageBookCollect", "");// 收藏指南
        root.put("HomepageBookComment", "");// 精彩书评
        root.put("HomepageBookNewBangRanking", buildRandomParam());// 新书临榜
        root.put("HomepageBookLanmuList", buildLanmuParam());// 栏目列表
        root.put("cid", 6);
        return root;
    }

    /**
     * 初始化顶部4个入口 GridView
     */
    private void initTopGridView() {
        // Four identical placeholder entries give the grid four cells; onItemClick maps their
        // positions 0 to 3 to the poet, book list, journal and creative targets.
        List<String> listBtn = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            listBtn.add("y");
        }
        CategoryCoverAdapter categoryTopAdapter = new CategoryCoverAdapter(this, listBtn, R.layout.item_wine_suject_grid);
        topGridView.setAdapter(categoryTopAdapter);
        topGridView.setOnItemClickListener(this);
    }

    /**
     * 栏目列表 合并分页数据
     */
    private void mergeGuessLikeData(List<Object> data, BookGuessLikeIndexModel model) {
        if (pageNum == 1) {
            model.setReset(true);
            data.add(model);
        } else {
            int itemCount = adapter.getItemCount();
            List childData = adapter.getData();
            if (childData.get(itemCount - 1) instanceof BookGuessLikeIndexModel) {
                BookGuessLikeIndexModel bookGuessLikeIndexModel = (BookGuessLikeIndexModel) adapter.getData().get(itemCount - 1);
                bookGuessLikeIndexModel.getDataList().addAll(model.getDataList());
                bookGuessLikeIndexModel.setPosition(model.getPosition());
                bookGuessLikeIndexModel.setUpdate(true);
            }
        }

        if (model.getDataList().size() >= 20) {
            //每页显示20条
            pageStatus = pageNum + 1;
        } else {
            pageStatus = pageNum;
        }
    }

    /**
     * 滑动回调事件
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Returns early when the activity is finishing or when titleBar2 was not found, so the
        // view updates below never run in those cases.
        if (isFinishing()) {
            return;
        }

        if (titleBar2 == null) {
            return;
        }

        // The offset is 0 when fully expanded and grows negative while collapsing, so abs is the
        // distance scrolled; the halfway point of the total scroll range decides which title bar
        // is shown.
        int abs = Math.abs(i);
        int measuredHeight = appBarLayout.getTotalScrollRange();
        int threshold = measuredHeight / 2;
        if (abs <= threshold) {
            titleBar2.setVisibility(View.VISIBLE);
            wineTitleClose.setVisibility(View.GONE);

            // 255不透明，向上滑动透明度减弱
            float scale = (float) abs / threshold;
            int alpha = (int) (scale * 255);
            bgToolbarOpen.setBackgroundColor(Color.argb(alpha, 239, 239, 239));

        } else {
            wineTitleClose.setVisibility(View.VISIBLE);
            titleBar2.setVisibility(View.GONE);

            // 255不透明，向上滑动透明度增强
            float scale = (float) (measuredHeight - abs) / threshold;
            int alpha = (int) (scale * 255);
            bgToolbarClose.setBackgroundColor(Color.argb(alpha, 239, 239, 239));
        }
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * 刷新回调
     */
    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // Only a pull-down refresh reloads; load-more callbacks arrive with isRefresh false and do
        // nothing here. pageNum is reset before the params are built so the channel list restarts
        // at page 1, and false keeps the loading dialog hidden.
        if (isRefresh) {
            pageNum = 1;
            presenter.loadPage(buildHomepageParams(), false);
        }
    }

    /**
     * 页面加1
     */
    public void advancePage() {
        LogUtil.log("nemo"," totalPage " + pageStatus   +" currentPage "+pageNum);

        // Load more stays enabled only while pageNum is below pageStatus. For example, pageNum 1
        // with pageStatus 2 enables it, while equal values disable it.
        if (pageNum < pageStatus) {
            refreshLayout.setDisableLoadMore(false);
        } else {
            refreshLayout.setDisableLoadMore(true);
        }

        // pageNum is incremented after the check, so after the first load it reads 2 and the next
        // buildLanmuParam call asks for page 2 unless a refresh resets it first.
        autoRefreshDelayed();
        pageNum++;

    }

    /**
     * 显示首页数据
     *
     * @param result 获取到分页数据
     */
    @Override
    public void showHomepageData(String result) {

        // The response can arrive after the user has left the page; parsing and adapter updates
        // are skipped in that case.
        if (isFinishing()) {
            return;
        }

        // Sections are appended to listAll in the order they are checked below, and that order
        // becomes the on-screen order. A section that is missing from the response or has empty
        // data is left out.
        JSONObject rootJson = JSON.parseObject(result);
        List listAll = new ArrayList<>();

        if (rootJson.containsKey("HomepageBookRotation")) {
            // The rotation and ad values are parsed directly as BookBannerIndexModel, while every
            // later section holds its payload as a JSON string under model_data.
            BookBannerIndexModel bookBannerIndexModel = JSON.parseObject(rootJson.getString("HomepageBookRotation"), BookBannerIndexModel.class);
            if (bookBannerIndexModel != null && bookBannerIndexModel.getDataList() != null && bookBannerIndexModel.getDataList().size() > 0) {
                // 轮播banner
                bookBannerIndexModel.setItemType(ItemTypes.getViewTypeId("books_banner"));
                listAll.add(bookBannerIndexModel);
            }
        }

        if (rootJson.containsKey("HomepageBookAd")) {
            BookBannerIndexModel bookBannerIndexModel = JSON.parseObject(rootJson.getString("HomepageBookAd"), BookBannerIndexModel.class);
            if (bookBannerIndexModel != null && bookBannerIndexModel.getDataList() != null && bookBannerIndexModel.getDataList().size() > 0) {
                // 轮播Ad
                bookBannerIndexModel.setItemType(ItemTypes.getViewTypeId("books_ad_banner"));
                listAll.add(bookBannerIndexModel);
            }
        }

        if (rootJson.containsKey("HomepageBookNewBangRanking")) {
            // getJSONObject returns the section object, and its model_data string is parsed a
            // second time into the section model.
            JSONObject newRanking = rootJson.getJSONObject("HomepageBookNewBangRanking");
            String modelData = newRanking.getString("model_data");
            if (!TextUtils.isEmpty(modelData)) {
                // 新书推荐
                BookNewsListIndexModel bookNewsListIndexModel = JSON.parseObject(modelData, BookNewsListIndexModel.class);
                if (bookNewsListIndexModel != null && bookNewsListIndexModel.getBookList() != null && bookNewsListIndexModel.getBookList().size() > 0) {
                    bookNewsListIndexModel.setItemType(ItemTypes.getViewTypeId("books_news_list"));
                    bookNewsListIndexModel.setUpdate(true);
                    listAll.add(bookNewsListIndexModel);
                }
            }
        }


        if (rootJson.containsKey("HomepageBookBangList")) {
            JSONObject rankingList = rootJson.getJSONObject("HomepageBookBangList");
            String modelData = rankingList.getString("model_data");
            if (!TextUtils.isEmpty(modelData)) {
                // 排行榜
                BookRankingListIndexModel bookRankingListIndexModel = JSON.parseObject(modelData, BookRankingListIndexModel.class);
                if (bookRankingListIndexModel != null && bookRankingListIndexModel.getDataList() != null && bookRankingListIndexModel.getDataList().size() > 0) {
                    bookRankingListIndexModel.setItemType(ItemTypes.getViewTypeId("books_ranking_list"));
                    listAll.add(bookRankingListIndexModel);
                }
            }
        }

        if (rootJson.containsKey("HomepageBookPoetList")) {
            JSONObject poetList = rootJson.getJSONObject("HomepageBookPoetList");
            String modelData = poetList.getString("model_data");
            if (!TextUtils.isEmpty(modelData)) {
                // 诗人列表
                List<BookPoetIndexModel> bookPoetList = JSON.parseArray(modelData, BookPoetIndexModel.class);
                if (bookPoetList != null && bookPoetList.size() > 0) {
                    BookPoetModel bookPoetModel = new BookPoetModel();
                    bookPoetModel.setBookPoetList(bookPoetList);
                    bookPoetModel.setItemType(ItemTypes.getViewTypeId("books_poet"));
                    bookPoetModel.setUpdate(true);
                    listAll.add(bookPoetModel);
                }
            }
        }

        if (rootJson.containsKey("HomepageBookListRecommend")) {
            JSONObject listRecommend = rootJson.getJSONObject("HomepageBookListRecommend");
            String modelData = listRecommend.getString("model_data");
            if (!TextUtils.isEmpty(modelData)) {
                // 书单推荐
                BookListRecommendIndexModel bookListRecommendIndexModel = JSON.parseObject(modelData, BookListRecommendIndexModel.class);
                // Unlike the other sections, the book list recommendation is added whenever
                // parsing yields an object, with no check that it holds any entries.
                if (bookListRecommendIndexModel != null) {
                    bookListRecommendIndexModel.setUpdate(true);
                    bookListRecommendIndexModel.setItemType(ItemTypes.getViewTypeId("books_list_recommend"));
                    listAll.add(bookListRecommendIndexModel);
                }
            }
        }

        if (rootJson.containsKey("HomepageBookCollect")) {
            JSONObject centerHuangHunList = rootJson.getJSONObject("HomepageBookCollect");
            String modelData = centerHuangHunList.getString("model_data");
            if (!TextUtils.isEmpty(modelData)) {
                // 收藏指南
                BookCollectIndexModel bookCollectIndexModel = JSON.parseObject(modelData, BookCollectIndexModel.class);
                if (bookCollectIndexModel != null && bookCollectIndexModel.getGoodList() != null && bookCollectIndexModel.getGoodList().size() > 0) {
                    bookCollectIndexModel.setItemType(ItemTypes.getViewTypeId("books_collect_type"));
                    listAll.add(bookCollectIndexModel);
                }
            }
        }

        if (rootJson.containsKey("HomepageBookArt")) {
            JSONObject newChengTang = rootJson.getJSONObject("HomepageBookArt");
            String modelData = newChengTang.getString("model_data");
            if (!TextUtils.isEmpty(modelData)) {
                // 设计艺术
                BookDesignArtsIndexModel bookDesignArtsIndexModel = JSON.parseObject(modelData, BookDesignArtsIndexModel.class);
                if (bookDesignArtsIndexModel != null && bookDesignArtsIndexModel.getGoodList() != null && bookDesignArtsIndexModel.getGoodList().size() > 0) {
                    bookDesignArtsIndexModel.setItemType(ItemTypes.getViewTypeId("books_design_arts_type"));
                    // The design-arts item is marked for update only on the first page.
                    if (pageNum == 1) {
                        bookDesignArtsIndexModel.setUpdate(true);
                    }
                    listAll.add(bookDesignArtsIndexModel);
                }
            }
        }

        if (rootJson.containsKey("HomepageBookComment")) {
            JSONObject homePageShowInDustry = rootJson.getJSONObject("HomepageBookComment");
            String modelData = homePageShowInDustry.getString("model_data");
            if (!TextUtils.isEmpty(modelData)) {
                // 精彩书评
                List<BookCommentModel> bookCommentList = JSON.parseArray(modelData, BookCommentModel.class);
                if (bookCommentList != null && bookCommentList.size() > 0) {
                    //精彩书评
                    BookWonderfulCommentModel bookWonderfulCommentModel = new BookWonderfulCommentModel();
                    bookWonderfulCommentModel.setBookCommentList(bookCommentList);
                    bookWonderfulCommentModel.setUpdate(true);
                    bookWonderfulCommentModel.setItemType(ItemTypes.getViewTypeId("books_wonderful_comment_type"));
                    listAll.add(bookWonderfulCommentModel);
                }
            }
        }

        if (rootJson.containsKey("HomepageBookLanmuList")) {
            JSONObject lanmuList = rootJson.getJSONObject("HomepageBookLanmuList");
            String modelData = lanmuList.getString("model_data");
            // An empty JSON array string is rejected here along with an empty string, so no
            // channel-tab item is added without data.
            if (!TextUtils.isEmpty(modelData) && !"[]".equals(modelData)) {
                // 栏目列表
                List<BookChannelListModel> dataList = JSON.parseArray(modelData, BookChannelListModel.class);
                if (dataList != null && dataList.size() > 0) {
                    // The whole channel list becomes one BookGuessLikeIndexModel item, which is
                    // rendered by the delegate registered for home_channel_tab_type.
                    BookGuessLikeIndexModel guessLike = new BookGuessLikeIndexModel();
                    guessLike.setUpdate(true);
                    guessLike.setDataList(dataList);
                    guessLike.setUpdate(true);
                    guessLike.setItemType(ItemTypes.getViewTypeId("home_channel_tab_type"));
                    listAll.add(guessLike);
                }
            }
        }

        // The adapter's list is replaced only when pageNum is 1; on later pages the existing list
        // is kept and only redrawn by notifyDataSetChanged.
        if (pageNum == 1) {
            adapter.setData(listAll);
        }
        adapter.notifyDataSetChanged();
        // 加载完数据翻页
        advancePage();
    }

    /**
     * 关闭对话框
     */
    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * 重置刷新控件状态
     */
    @Override
    public void onRefreshComplete(boolean isEmpty) {
        // Returns the refresh layout to its content state whatever isEmpty says, and only when it
        // is not already in that state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    /**
     * 初始化 View 及事件
     */
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the two onEventMainThread methods receive
        // RefreshEvent and ShowDialogEvent on the main thread.
        EventBus.getDefault().register(this);

        searchView = findViewById(R.id.search_view);
        recyclerView = findViewById(R.id.recycler_view);
        topGridView = findViewById(R.id.top_grid_view);
        titleBar2 = findViewById(R.id.title_bar);
        wineTitleClose = findViewById(R.id.wine_title_close);
        shareClose = findViewById(R.id.iv_share_close);
        bgToolbarOpen = findViewById(R.id.bg_toolbar_open);
        bgToolbarClose = findViewById(R.id.bg_toolbar_close);
        appBar = findViewById(R.id.app_bar);
        poetCloseView = findViewById(R.id.iv_title_poet_close);
        bookListCloseView = findViewById(R.id.iv_title_book_list_close);
        journalCloseView = findViewById(R.id.iv_title_journal_close);
        creativeCloseView = findViewById(R.id.iv_title_creative_close);
        searchCloseView = findViewById(R.id.iv_title_search_close);
        backCloseView = findViewById(R.id.iv_back_close);

        setTitle("Bokonon Bookstore");
        setShareVisibility(View.VISIBLE);
        titleBar2.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        wineTitleClose.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));

        initTopGridView();

        // Added after titleBar2 and both toolbar backgrounds are looked up, since onOffsetChanged
        // writes to them.
        appBar.addOnOffsetChangedListener(this);// 滑动回调事件

        poetCloseView.setOnClickListener(this);
        bookListCloseView.setOnClickListener(this);
        journalCloseView.setOnClickListener(this);
        creativeCloseView.setOnClickListener(this);
        backCloseView.setOnClickListener(this);
        shareClose.setOnClickListener(this);
        searchView.setOnClickListener(this);
        searchCloseView.setOnClickListener(this);

        recyclerView.setInterceptNestedScrolling(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.initLayoutManager();
        // One Glide RequestManager bound to this activity is shared by the poet and channel-tab
        // delegates.
        RequestManager requestManager = Glide.with(this);

        // 首页设计-设置适配器
        adapter = new ChannelAdapter(this, null);
        // 轮播
        adapter.registerTemplate(ItemTypes.getViewTypeId("books_banner"), new BookBannerCarouselDelegate(this));
        // 图片Banner
        adapter.registerTemplate(ItemTypes.getViewTypeId("books_ad_banner"), new BookBannerDelegate());
        // 新书临榜
        adapter.registerTemplate(ItemTypes.getViewTypeId("books_news_list"), new BookNewsListDelegate());
        // 排行榜
        adapter.registerTemplate(ItemTypes.getViewTypeId("books_ranking_list"), new BookRankingListDelegate());
        // 诗人列表
        adapter.registerTemplate(ItemTypes.getViewTypeId("books_poet"), new BookPoetDelegate(requestManager));
        // 书单推荐
        adapter.registerTemplate(ItemTypes.getViewTypeId("books_list_recommend"), new BookListRecommendDelegate());
        // 收藏指南
        adapter.registerTemplate(ItemTypes.getViewTypeId("books_collect_type"), new BookCollectDelegate());
        // 设计艺术
        adapter.registerTemplate(ItemTypes.getViewTypeId("books_design_arts_type"), new BookDesignArtsDelegate());
        // 精彩书评
        adapter.registerTemplate(ItemTypes.getViewTypeId("books_wonderful_comment_type"), new BookWonderfulCommentDelegate());
        // 栏目列表
        adapter.registerTemplate(ItemTypes.getViewTypeId("home_channel_tab_type"), new BookChannelTabDelegate(requestManager));

        // Templates are registered before the adapter is attached and before any data arrives. The
        // key strings used here must match the item types set in showHomepageData so that each
        // model reaches its delegate.
        recyclerView.setAdapter(adapter);

        // The first load passes true so the presenter shows the loading dialog; pull-to-refresh
        // passes false.
        presenter = new BookMainPresenter(this);
        presenter.loadPage(buildHomepageParams(), true);
    }

    /**
     * 点击回调
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // super.onClick runs first for every view, then the switch handles this page's ids, and
        // the click is reported to SensorsDataAutoTrackHelper at the end.
        super.onClick(v);
        switch (v.getId()) {
            // 返回事件
            case R.id.iv_back_close:
                finish();
                break;
            // Both share buttons open the full book category list.
            case R.id.iv_share_close:
            case R.id.iv_share:
                startActivityByClass(AllBookCategoryActivity.class, false);
                break;
            case R.id.search_view:
            case R.id.iv_title_search_close:
                startActivityByClass(HomePagerSearchActivity.class, false);
                break;
            // The poet, book list, journal and creative icons lead to the same destinations as
            // grid positions 0 to 3 in onItemClick.
            case R.id.iv_title_poet_close:
                startActivityByClass(FeaturesMainActivity.class, false);
                break;
            case R.id.iv_title_book_list_close:
                startActivityByClass(BookListActivity.class, false);
                break;
            case R.id.iv_title_journal_close:
                ToastUtil.show(R.string.coming_soon_ing);
                break;
            case R.id.iv_title_creative_close:

                IntentLauncher.openWineAlbumShared(this, 1131, 5, 1);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 注销 EventBus 并释放适配器
     */
    @Override
    protected void onDestroy() {
        // This unregister pairs with the register in initView, so EventBus stops delivering events
        // to the destroyed activity. The null check covers an adapter that was never created.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.releaseCurrentTab();
        }
    }

    /**
     * 刷新事件：重新加载首页
     */
    public void onEventMainThread(RefreshEvent event) {
        // The event's type is not read; any RefreshEvent resets to page 1 and reloads with the
        // loading dialog shown.
        pageNum = 1;
        presenter.loadPage(buildHomepageParams(), true);
    }

    /**
     * 点击事件
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the four placeholder cells from initTopGridView; any other position is
        // only tracked.
        if (position == 0) {
            // 诗人
            startActivityByClass(FeaturesMainActivity.class, false);
        } else if (position == 1) {
            // 书单
            startActivityByClass(BookListActivity.class, false);
        } else if (position == 2) {
            // 期刊
            ToastUtil.show(R.string.coming_soon_ing);
        } else if (position == 3) {
            // 创意
            IntentLauncher.openWineAlbumShared(this, 1131, 5, 1);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 请求失败回调
     */
    @Override
    public void showErrorMessage(int errorCode, int subCode, String message) {
        // The error codes and message are not used. Unless the activity is finishing,
        // autoRefreshDelayed is called, as advancePage also does after a successful load.
        if (!isFinishing()) {
            autoRefreshDelayed();
        }
    }

    /**
     * 配置刷新样式相关设置类
     */
    @Override
    protected void configureRefreshLayout() {
        // Load more starts disabled; advancePage re-enables it while pageNum is below pageStatus.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
            refreshLayout.setDisableLoadMore(true);
            refreshLayout.setHeaderView(new CircleRefreshHeader(this));
            refreshLayout.setEnableKeepRefreshView(true);
            // 下拉刷新一下
            refreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
            // 刷新中悬停在1/4处
            refreshLayout.setOffsetRatioToKeepRefreshViewWhileLoading(0.25f);
            refreshLayout.setEnableScrollToBottomAutoLoadMore(false);
            refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
            refreshLayout.setResistanceOfHeader(2.2f);
            refreshLayout.setCanMoveTheMaxRatioOfHeaderHeight(1f);
            refreshLayout.setEnableHideFooterView(true);
            refreshLayout.setDisablePerformLoadMore(true);
            refreshLayout.setEnableOverScroll(false);
        }
    }

    /**
     * 显示弹窗
     *
     * @param event event
     */
    public void onEventMainThread(ShowDialogEvent event) {
        // A new guide dialog instance is created and shown each time the event is posted.
        BookMainGuideDialog dialog = BookMainGuideDialog.newInstance();
        dialog.show(getSupportFragmentManager(), "");
    }
}
