/*
 * Shows one recommend channel as a single RecyclerView list built from two requests. When the page
 * is set up and visible, the presenter loads the channel's modules. onModulesLoaded turns each
 * known module_type into list items, installs a fresh adapter and then asks the loader for the
 * home modules, which onSubmitSuccess places at the head of the list. Pull-down reloads page 1,
 * pull-up asks for page currentPage with the saved queryType, and setTotalPages advances
 * currentPage and toggles load-more after each paged answer. A second-floor pull opens the market
 * screen, and loadGhostSetting refreshes the settings that updateHeaderStyle uses to pick the
 * header and offsets of the refresh layout.
 */
package com.ixrilia.hs.ui.homepager.recommend;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.ghost.GhostOpenMarketActivity;
import com.ixrilia.hs.ui.homepager.BgImageEvent;
import com.ixrilia.hs.ui.homepager.model.HomePagerProductVo;
import com.ixrilia.hs.ui.homepager.model.HotSellerVo;
import com.ixrilia.hs.ui.homepager.model.RecommendPersonListVo;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.ChannelContentAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.BaseModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexBannerModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFeatureModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFourGridModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexNewProductModel;
import com.ixrilia.hs.ui.homepager.twolevel.CustomTwoLevelHeader;
import com.ixrilia.hs.ui.mine.GhostSettingModel;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.StatusBarUtils;
import com.ixrilia.hs.util.UserUtil;
import com.ixrilia.hs.widget.recyclerview.OnItemClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.TwoLevelRefreshingListenerAdapter;
import me.dkzwm.widget.srl.extra.header.CustomRefreshHeader;

import rx.functions.Action0;

/**
 * Implements the callbacks of both the follow model and the recommend loader; the callbacks this
 * page does not use have empty bodies.
 */
public class RecommendChannelFragment extends BaseFragment implements UserFollowPresenter.UserFollowView, OnItemClickListener, RecommendContract.View2 {
    private RecyclerView mRecyclerView;
    /**
     * Read from the "channel_id" argument; only channel 2 gets a heading on the first product of a
     * type 11 module.
     */
    private int channelId;
    /**
     * Blocks a second automatic first load; onDestroyView clears it so a rebuilt view loads again.
     */
    private boolean hasLoaded;
    /**
     * Sends the module and more-results requests; answers come back through onModulesLoaded,
     * onResultLoaded and onError.
     */
    private UserFollowModel presenter;
    /**
     * Fetches the home modules once the channel list exists; its answer arrives in
     * onSubmitSuccess.
     */
    private RecommendLoader loader;
    private List<UserFollowProductVo> followProducts;
    /**
     * Rebuilt on every parseModules, so a full refresh replaces the whole list, including home
     * modules prepended earlier and pages appended by load-more.
     */
    private ChannelContentAdapter adapter;
    /**
     * Taken from the paged module (type 11, or type 16 at index 1) and sent back with each
     * load-more; the value 23 also selects the hot-seller shape in onResultLoaded.
     */
    private int queryType;
    /**
     * The next page to request: starts at 1, is reset to 1 on pull-down, and goes up by one in
     * each setTotalPages call.
     */
    private int currentPage = 1;
    /**
     * True when the last scroll step moved toward the top, that is when dy was zero or less; read
     * by the scroll listener.
     */
    private boolean isScrollTop;

    /**
     * initSubViews reads the id back from the arguments, and a fragment without arguments never
     * starts its first load.
     */
    public static RecommendChannelFragment newInstance(int channelId) {
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        RecommendChannelFragment fragment = new RecommendChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage_recomment_content;
    }

    @Override
    public void initSubViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        // Both request helpers must exist before loadIfVisible below uses the presenter.
        presenter = new UserFollowModel(this);
        loader = new RecommendLoader(this);
        Bundle args = getArguments();
        if (args != null) {
            channelId = args.getInt("channel_id");
            // From here on, setUserVisibleHint calls can trigger a load; calls that came earlier
            // returned early in loadIfVisible.
            isInit = true;
            loadIfVisible();
        }
        mRecyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnScrollListener(scrollListener);
        twoLevelRefreshLayout.setOnRefreshListener(new TwoLevelRefreshingListenerAdapter() {
            @Override
            public void onTwoLevelRefreshBegin() {
                onRefreshMarket();
            }

            @Override
            public void onRefreshBegin(boolean b) {
                // true is a pull-down that restarts from page 1; otherwise a pull-up asks for 20
                // items of currentPage with the queryType saved by parseModules.
                if (b) {
                    currentPage = 1;
                    presenter.loadChannelModules(channelId, currentPage, null);
                } else {
                    presenter.loadMoreResults(currentPage, queryType, 20);
                }
            }

            @Override
            public void onRefreshComplete(boolean b) {
                // Undoes the event interception that onRefreshMarket turns on, after every
                // finished refresh.
                twoLevelRefreshLayout.setEnabledInterceptEventWhileLoading(false);
                // Runs after a refresh whose first paged answer left currentPage at 2, while the
                // layout reports status 5. Example: pull-down sets currentPage to 1, and one
                // setTotalPages call raises it to 2, so the check passes and the settings are
                // fetched again.
                if (twoLevelRefreshLayout.getRefreshingStatus() == 5 && currentPage == 2) {
                    twoLevelRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new BgImageEvent(0, 1));
                        }
                    }, 100);

                    loadGhostSetting();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initTwoLevelRefreshLayout() {
        super.initTwoLevelRefreshLayout();
        // The header style is applied as soon as the base class has set up the refresh layout,
        // before any settings are fetched again.
        updateHeaderStyle();
    }

    private void loadIfVisible() {
        // setUserVisibleHint can call this before initSubViews has built the presenter; isInit
        // keeps those calls out.
        if (!isInit) {
            return;
        }
        // Only the page the user sees starts its first load, with a loading dialog that
        // onRequestFinish or onError closes.
        if (getUserVisibleHint()) {
            showLoading();
            presenter.loadChannelModules(channelId, 1, null);
            hasLoaded = true;
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onRequestFinish() {
        dismiss();
    }

    @Override
    public void onError(int type, int error, String msg) {
        // Ends any running refresh, so the header does not stay open after a failed request.
        twoLevelRefreshLayout.refreshComplete();
        dismiss();
    }

    @Override
    public void onModulesLoaded(String msgJson) {
        parseModules(msgJson);
    }

    /**
     * Builds the list in the order of the "modules" array: each module_type maps to one item or a
     * run of items, and any other type is dropped. Every module must carry module_type, because
     * each comparison unboxes it.
     */
    private void parseModules(String msgJson) {
        List list = new ArrayList();
        JSONArray array = JSONObject.parseObject(msgJson).getJSONArray("modules");
        JSONObject moduleJson;
        for (int i = 0; i < array.size(); i++) {
            moduleJson = array.getJSONObject(i);
            LogUtil.d("modile:" + moduleJson.getInteger("module_type"));
            // These types are kept whole as ModulesBean items; types 9, 4, 13 and 17 below are
            // kept whole as RecommendResultListVo.
            if (moduleJson.getInteger("module_type") == 1
                    || moduleJson.getInteger("module_type") == 3
                    || moduleJson.getInteger("module_type") == 2
                    || moduleJson.getInteger("module_type") == 7
                    || moduleJson.getInteger("module_type") == 5
                    || moduleJson.getInteger("module_type") == 10
                    || moduleJson.getInteger("module_type") == 6) {
                list.add(JSON.parseObject(moduleJson.toJSONString(),
                        new TypeReference<RecommendChannelListVo.ModulesBean>() {
                        }));
            } else if (moduleJson.getInteger("module_type") == 9
                    || moduleJson.getInteger("module_type") == 4
                    || moduleJson.getInteger("module_type") == 13
                    || moduleJson.getInteger("module_type") == 17) {
                list.add(JSON.parseObject(moduleJson.toJSONString(),
                        new TypeReference<RecommendResultListVo>() {
                        }));
            } else if (moduleJson.getInteger("module_type") == 11) {
                // An empty product page adds nothing and leaves queryType and the page count as
                // they were.
                if (moduleJson.getJSONObject("data").getJSONArray("result").size() > 0) {
                    queryType = moduleJson.getInteger("query_type");
                    List<HomePagerProductVo.ResultBean> resultList = JSON.parseObject(moduleJson.getJSONObject("data").
                                    getJSONArray("result").toJSONString(),
                            new TypeReference<List<HomePagerProductVo.ResultBean>>() {
                            });
                    // The module's title and subtitle go onto the first product only, so the
                    // heading shows once above the run.
                    if (channelId == 2) {
                        resultList.get(0).setShowTitle(true);
                        resultList.get(0).setTitle(moduleJson.getString("title"));
                        resultList.get(0).setSubTitle(moduleJson.getString("subTitle"));
                    }
                    list.addAll(resultList);
                    // Each non-empty type 11 module calls setTotalPages, so each one raises
                    // currentPage.
                    setTotalPages(moduleJson.getJSONObject("data").getInteger("totalPages"));
                }

            } else if (moduleJson.getInteger("module_type") == 14) {
                followProducts = JSON.parseObject(moduleJson.getJSONObject("data").getJSONArray("result").toJSONString(),
                        new TypeReference<List<UserFollowProductVo>>() {
                        });
                list.addAll(followProducts);
            } else if (moduleJson.getInteger("module_type") == 16) {
                // A hot-seller module ends a running refresh here, before the adapter is replaced.
                twoLevelRefreshLayout.refreshComplete();
                List<HotSellerVo> hotSellerVoList = JSON.parseObject(moduleJson.getJSONObject("data").
                                getJSONObject("result").getJSONArray("result").toJSONString(),
                        new TypeReference<List<HotSellerVo>>() {
                        });
                for (HotSellerVo vo : hotSellerVoList) {
                    // data gives the ongoing flag and server time once per module, and they are
                    // copied into every seller.
                    vo.setOngoing(moduleJson.getJSONObject("data").getBoolean("ongoing"));
                    vo.setServer_time(moduleJson.getJSONObject("data").getLongValue("server_time"));
                }

                list.addAll(hotSellerVoList);
                // Only a hot-seller module at index 1 sets queryType and the page count; at any
                // other index it adds its sellers but leaves paging alone.
                if (i == 1) {
                    queryType = moduleJson.getInteger("query_type");
                    LogUtil.d("msgJson" + moduleJson.getInteger("query_type"));
                    setTotalPages(moduleJson.getJSONObject("data").getJSONObject("result").getInteger("totalPages"));
                }
            } else if (moduleJson.getInteger("module_type") == 18) {
                // A person module is added only when its result array has entries; its title and
                // subtitle come from the module, not from data.
                if (moduleJson.getJSONObject("data").getJSONArray("result").size() > 0) {
                    LogUtil.d("ejwelwejwe");
                    RecommendPersonListVo recommendPersonListVo = JSON.parseObject(moduleJson.getJSONObject("data").toJSONString(),
                            new TypeReference<RecommendPersonListVo>() {
                            });
                    recommendPersonListVo.setTitle(moduleJson.getString("title"));
                    recommendPersonListVo.setSubTitle(moduleJson.getString("subTitle"));
                    list.add(recommendPersonListVo);
                }
            }
        }
        // A new adapter replaces the old one, so the home modules requested next are prepended to
        // this fresh list.
        adapter = new ChannelContentAdapter(mActivity, list);
        mRecyclerView.setAdapter(adapter);
        // The home modules (banner, advert, feature, four-cell grid, new goods) go above the
        // channel's own modules once they arrive.
        loader.submitRequest(loader.buildHomeRequest(20));
    }

    @Override
    public void onSubmitSuccess(String data) {
        JSONObject obj = JSONObject.parseObject(data);
        // An answer without home modules leaves the channel's own modules as they are.
        if (obj == null || adapter == null) {
            return;
        }
        List list = new ArrayList();
        // The feature and four-grid keys map to their own classes, and banner and advertisement
        // both parse as IndexBannerModel; each model gets its key as model_name, so items of the
        // same class still carry the key they came from.
        for (String name : new String[]{"HomepageBanner", "HomepageAdvertisement", "HomepageFeature", "HomepageFourGrid"}) {
            if (obj.containsKey(name)) {
                Class type = "HomepageFeature".equals(name) ? IndexFeatureModel.class
                        : "HomepageFourGrid".equals(name) ? IndexFourGridModel.class : IndexBannerModel.class;
                BaseModel model = (BaseModel) obj.getJSONObject(name).toJavaObject(type);
                model.setModel_name(name);
                list.add(model);
            }
        }
        // New goods are parsed from the string at model_data.result; only the first product shows
        // the section title, and an empty or missing list adds nothing.
        if (obj.containsKey("HomepageNewGoods")) {
            List<IndexNewProductModel> products = JSON.parseArray(obj.getJSONObject("HomepageNewGoods")
                    .getJSONObject("model_data").getString("result"), IndexNewProductModel.class);
            if (products != null && products.size() > 0) {
                products.get(0).setShowTitle(true);
                for (IndexNewProductModel product : products) {
                    product.setModel_name("HomepageNewGoods");
                }
                list.addAll(products);
            }
        }
        // Inserting at 0 keeps banner, advertisement, feature, four-grid and new goods, in that
        // order, above the channel items; a full change notice follows because every existing row
        // shifts.
        adapter.getItems().addAll(0, list);
        adapter.notifyDataSetChanged();
    }

    /** Nothing on this page deletes, clears or follows through the home loader. */
    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void onFollowSuccess(String authorId, long goodsId) {
    }

    @Override
    public void onUnfollowSuccess(String authorId, long goodsId) {
    }

    @Override
    public void onClearSuccess() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showErrorMessage(int code, int state, String message) {
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onProgress(String url, long progress) {

    }

    @Override
    public void onComplete(String url, long result) {

    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void onResultLoaded(String msgJson) {
        LogUtil.d("resultBean:" + msgJson);
        JSONObject obj = JSONObject.parseObject(msgJson);
        // Answers for queryType 23 nest the list and totalPages one level deeper, under
        // result.result; any other type reads them at the top level. The adapter made in
        // parseModules must already exist.
        if (queryType == 23) {
            List<HotSellerVo> hotSellerVoList = JSON.parseObject(obj.getJSONObject("result").
                    getJSONArray("result").toJSONString(), new TypeReference<List<HotSellerVo>>() {
            });
            adapter.appendData(hotSellerVoList);
            setTotalPages(obj.getJSONObject("result").getInteger("totalPages"));
        } else {
            List<HomePagerProductVo.ResultBean> resultBeenList = JSON.parseObject(obj.getJSONArray("result").
                    toJSONString(), new TypeReference<List<HomePagerProductVo.ResultBean>>() {
            });
            adapter.appendData(resultBeenList);
            setTotalPages(obj.getInteger("totalPages"));
        }

    }

    /**
     * Sets load-more from the page just received and then moves currentPage on. Example with 3
     * pages: the first answer sees 1 < 3, leaves load-more on and sets currentPage to 2; the
     * page-3 answer sees 3 >= 3, turns load-more off, and currentPage becomes 4.
     */
    public void setTotalPages(int totalPages) {
        if (currentPage >= totalPages) {
            twoLevelRefreshLayout.setDisableLoadMore(true);
        } else {
            twoLevelRefreshLayout.setDisableLoadMore(false);
        }
        autoRefreshTwoLevel();
        currentPage++;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page made beside the shown one loads when it is swiped to.
        if (!hasLoaded) {
            loadIfVisible();
        }
        // The page view is tracked each time the page becomes visible while attached to an
        // activity.
        if (isVisibleToUser && getActivity() != null) {
            AnalyticsUtil.trackPage(getString(R.string.recommend_page), getClass().getCanonicalName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A rebuilt view must load again, so the first-load guard is cleared.
        hasLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only once parseModules has run, so a page that never received modules
        // skips this.
        if (adapter != null) {
            adapter.setListener((ChannelContentAdapter.Listener) null);
            adapter.release();
        }
    }

    /**
     * Order matters. The market screen opens after 1500 ms if the page is still attached, and the
     * header is reset and the background events are posted 500 ms later, at 2000 ms, when the new
     * screen is already over this one.
     */
    public void onRefreshMarket() {
        EventBus.getDefault().post(new BgImageEvent(1, 66));
        // The refresh layout holds touches while the market opens; onRefreshComplete turns this
        // off again.
        twoLevelRefreshLayout.setEnabledInterceptEventWhileLoading(true);
        twoLevelRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A page left within the 1500 ms is detached by now and has no activity to start
                // the market from.
                if (!isAdded()) {
                    return;
                }
                startActivity(new Intent(getActivity(), GhostOpenMarketActivity.class));
                getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        }, 1500);
        twoLevelRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ending the refresh here leads to onRefreshComplete, which switches interception
                // back off.
                twoLevelRefreshLayout.refreshComplete();
                EventBus.getDefault().post(new BgImageEvent(0, 67));
                EventBus.getDefault().post(new BgImageEvent(0, 1));
            }
        }, 2000);
    }

    // Switches between the two-level (second floor) header and the plain refresh header
    public void updateHeaderStyle() {
        // Status bar height plus 40 dp. It is the two-level scroll offset when second floor is on
        // and the top margin when it is off.
        int dip65 = StatusBarUtils.getStatusBarHeight(getActivity()) + ScreenUtil.dip2px(40);
        int bottomMargin = ScreenUtil.dip2px(56);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) twoLevelRefreshLayout.getLayoutParams();
        // With second floor on, the content is pushed down by scrolling the layout to -dip65 with
        // zero margins. With it off, the same space comes from a top margin of dip65 and a bottom
        // margin of 56 dp, and the scroll is reset to 0.
        if (UserUtil.isSecondFloorEnabled()) {
            twoLevelRefreshLayout.setHeaderView(new CustomTwoLevelHeader(getActivity()));
            twoLevelRefreshLayout.setDisableTwoLevelRefresh(false);
            twoLevelRefreshLayout.setDisableTwoLevelRefreshV1(false);
            twoLevelRefreshLayout.setTwoLevelScrollOffsetHeight(dip65);
            twoLevelRefreshLayout.setRatioOfHeaderHeightToRefresh(0.12f);
            // Scrolling to 0 first puts the layout at a known position before the -dip65 offset is
            // applied.
            twoLevelRefreshLayout.scrollTo(0, 0);
            twoLevelRefreshLayout.scrollTo(0, -dip65);
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            twoLevelRefreshLayout.setLayoutParams(layoutParams);
            // Mirrors the chosen mode for the scroll listener, which does nothing while this is
            // false.
            secondFloorEnabled = true;
        } else {
            twoLevelRefreshLayout.setDisableTwoLevelRefresh(true);
            twoLevelRefreshLayout.setDisableTwoLevelRefreshV1(true);
            twoLevelRefreshLayout.setHeaderView(new CustomRefreshHeader(getActivity()));
            twoLevelRefreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
            twoLevelRefreshLayout.setOffsetRatioToKeepRefreshViewWhileLoading(0.25f);
            twoLevelRefreshLayout.scrollTo(0, 0);
            secondFloorEnabled = false;
            layoutParams.topMargin = dip65;
            layoutParams.bottomMargin = bottomMargin;
            twoLevelRefreshLayout.setLayoutParams(layoutParams);
        }
    }

    public void loadGhostSetting() {
        // The start action is empty; only the answer is used.
        ApiClient.getInstance().requestGhostSetting(new Action0() {
            @Override
            public void call() {

            }
        }, new ResponseCallback<GhostSettingModel>() {
            @Override
            public void onSuccess(GhostSettingModel model) {
                // A null setting or a failed request leaves the stored values and the header
                // unchanged.
                if (model != null) {
                    UserUtil.setSecondFloorBackgroundColor(model.getSecondFloorBackgroundColor());
                    UserUtil.setSecondFloorBackgroundImg(model.getSecondFloorBackgroundImg());
                    UserUtil.setUserCenterStatus(model.isUserCenterStatus());
                    UserUtil.setSecondFloorStatus(model.isSecondFloorStatus());
                    UserUtil.setSecondFloorTitle(model.getTitle());
                    // The header is rebuilt from UserUtil right after the second-floor status is
                    // stored.
                    updateHeaderStyle();
                }
            }

            @Override
            public void onFailure(int code, int type, String message) {
            }
        });
    }


    private boolean secondFloorEnabled;
    private boolean isInit;
    /**
     * Works only in second-floor mode and switches between two layouts when scrolling changes
     * state.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!secondFloorEnabled) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int totalItemCount = layoutManager.getItemCount();
            LogUtil.i("jiao", "isRefreshSecondStatus " + secondFloorEnabled + " isScrollTop "
                    + isScrollTop + " lastVisibleItem " + lastVisibleItemPosition +
                    " totalItemCount " + totalItemCount);
            // At the end of the list the layout trades its -dip65 offset for a 56 dp bottom
            // margin.
            if (lastVisibleItemPosition == (totalItemCount - 1)) {
                int paddingBottom = ScreenUtil.dip2px(56);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) twoLevelRefreshLayout.getLayoutParams();
                layoutParams.bottomMargin = paddingBottom;
                twoLevelRefreshLayout.setLayoutParams(layoutParams);
                twoLevelRefreshLayout.scrollTo(0, 0);
            } else if (isScrollTop) {
                if (lastVisibleItemPosition < 5) {
                    int dip65 = StatusBarUtils.getStatusBarHeight(getActivity()) + ScreenUtil.dip2px(40);
                    twoLevelRefreshLayout.scrollTo(0, 0);
                    twoLevelRefreshLayout.scrollTo(0, -dip65);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) twoLevelRefreshLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    twoLevelRefreshLayout.setLayoutParams(layoutParams);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!secondFloorEnabled) {
                return;
            }
            // A dy of zero counts as movement toward the top.
            if (dy > 0) {
                isScrollTop = false;
            } else {
                isScrollTop = true;
            }
        }
    };
}
