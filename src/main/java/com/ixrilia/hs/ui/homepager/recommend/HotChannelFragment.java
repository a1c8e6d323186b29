/*
 * One channel page inside the home pager. It loads a channel's modules, flattens them into a
 * single list of ChannelItem rows for a RecyclerView, and fetches further pages through pull-up
 * load-more. Loading waits until the view is set up and the page is visible: initSubViews and
 * setUserVisibleHint both go through loadIfVisible. showChannelContent parses the first response
 * and builds a new adapter, while showMoreItems appends later pages. queryType and currentPage are
 * set during parsing and decide the shape of the next request and response. Favorite callbacks
 * reorder the followed-product rows inside the list.
 */
package com.ixrilia.hs.ui.homepager.recommend;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.homepager.model.HomePagerProductVo;
import com.ixrilia.hs.ui.homepager.model.HotSellerVo;
import com.ixrilia.hs.ui.homepager.model.RecommendPersonListVo;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.ChannelContentAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.ChannelItem;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.StatusBarUtils;
import com.ixrilia.hs.widget.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HotChannelFragment extends BaseFragment implements UserFollowPresenter.UserFollowView, ChannelContentAdapter.ChannelItemListener, OnItemClickListener {

    /**
     * Read from the "channel_id" argument and passed to loadPage. The values 2 and 5 also pick
     * channel-specific titles and page-view names.
     */
    private int channelId;
    /**
     * This becomes true once initSubViews has created the views and userFollowModel. loadIfVisible
     * does nothing before that.
     */
    private boolean isInit;
    private boolean loaded;
    private TextView emptyView;
    private ViewPager headerPager;
    private RecyclerView mRecyclerView;
    private View divider;
    private ChannelContentAdapter channelAdapter;
    private ViewGroup.MarginLayoutParams dividerParams;
    private UserFollowModel userFollowModel;
    /**
     * The rows from module 14 are kept separately so that updateFavorite can find them and move
     * them within list.
     */
    private List<UserFollowProductVo> followProducts;
    /**
     * The next page that load-more will request. It starts at 1, is reset to 1 on pull-down
     * refresh, and is advanced by calculatePage.
     */
    private int currentPage = 1;
    private int position;
    /**
     * Taken from module 11 or from a seller module at index 1, and passed to loadMore. The value
     * 23 selects the seller-shaped parse in showMoreItems.
     */
    private int queryType;
    /**
     * The adapter's backing rows: parseModules clears and refills them, and showMoreItems appends
     * to them.
     */
    List<ChannelItem> list = new ArrayList<>();


    public static HotChannelFragment newInstance(int position) {
        Bundle args = new Bundle();
        // The int passed in is stored under "channel_id" and later read as the channel id.
        args.putInt("channel_id", position);
        HotChannelFragment fragment = new HotChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.new_fragment_channel_content;
    }

    @Override
    public void initSubViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.nothing_content);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        headerPager = (ViewPager) view.findViewById(R.id.vp_channel_header);
        divider = view.findViewById(R.id.view);
        dividerParams = new ViewGroup.MarginLayoutParams(divider.getLayoutParams());
        userFollowModel = new UserFollowModel(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getInt("channel_id");
            isInit = true;
            LogUtil.debug("aaa");
            // This covers a page that is already visible when its view is created.
            loadIfVisible();
        }

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        int topChannelHeight = ScreenUtil.dip2px(40);
        int paddingTop = statusBarHeight + topChannelHeight;
        int paddingBottom = ScreenUtil.dip2px(56);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smoothRefreshLayout.getLayoutParams();
        // The top margin uses the same status bar plus 40dp sum that HomePagerFragment uses for
        // its top bar height. For example, a 72px status bar plus 120px gives 192px.
        layoutParams.topMargin = paddingTop;
        layoutParams.bottomMargin = paddingBottom;
        smoothRefreshLayout.setLayoutParams(layoutParams);
        mRecyclerView.setLayoutManager(createLinearLayoutManager(1));
        smoothRefreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshComplete(boolean toRefresh) {
                // After any refresh or load-more finishes, the layout is returned to its content
                // state if it is not already there.
                if (smoothRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    smoothRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }

            @Override
            public void onRefreshBegin(boolean toRefresh) {
                // A pull-down refresh resets to page 1 and reloads the whole channel. Load-more
                // requests currentPage with the stored queryType.
                if (toRefresh) {
                    currentPage = 1;
                    userFollowModel.loadPage(channelId, 1, null);
                } else {
                    userFollowModel.loadMore(currentPage, queryType, 20);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The value 2 is View.SCROLL_AXIS_VERTICAL, so each drag starts a vertical
                    // nested scroll.
                    recyclerView.startNestedScroll(2);
                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hook can run before initSubViews, and the isInit check in loadIfVisible covers
        // that. It loads only while list is empty, so returning to a filled page does not reload
        // it.
        if (list==null || list.size()==0) {
            LogUtil.debug("bbb");
            loadIfVisible();
        }

        if (getUserVisibleHint() && getActivity() != null) {
            // Page views are logged only for channels 5 and 2, and only while visible and
            // attached.
            if (channelId == 5) {
                AnalyticsUtil.trackPageView(getString(R.string.page_special_sale), getClass().getCanonicalName());
            } else if (channelId == 2) {
                AnalyticsUtil.trackPageView(getString(R.string.page_hot_fragment), getClass().getCanonicalName());
            }
        }

    }

    private void loadIfVisible() {
        if (!isInit) {
            return;
        }
        // Both conditions must hold: the views exist and the page is on screen.
        if (getUserVisibleHint()) {
            loadPageData();
            userFollowModel.loadPage(channelId, 1, null);
            loaded = true;
        }
    }

    @Override
    public void loadPageData() {
        showLoadingDialog();
    }

    @Override
    public void onShowLoading() {
    }

    @Override
    public void onHideLoading() {
    }

    @Override
    public void onRequestFinished() {
        dismiss();
    }

    @Override
    public void onLoadError(int responseCode, int errorCode, String errorMessage) {
        smoothRefreshLayout.refreshComplete();
        // On failure, the refresh indicator is stopped as well as the dialog.
        dismiss();
    }


    @Override
    public void showChannelContent(String data) {
                    parseModules(data);

    }

    private void parseModules(String data) {
        // Each module is mapped by module_type. Types 1, 2, 3, 5, 6, 7 and 10 become one
        // ModulesBean row, and types 4, 9, 13 and 17 become one RecommendResultListVo row. Type 11
        // expands into its product rows, 14 into followed-product rows and 16 into seller rows.
        // Type 18 adds one person-list row when its result is non-empty, and other types are
        // dropped.
        list.clear();
        JSONArray modulesJson = JSONObject.parseObject(data).getJSONArray("modules");
        for (int i = 0; i < modulesJson.size(); i++) {
            JSONObject msgJson = modulesJson.getJSONObject(i);
            LogUtil.debug("modile:" + msgJson.getInteger("module_type"));
            if (msgJson.getInteger("module_type") == 1 ||
                    msgJson.getInteger("module_type") == 3
                    || msgJson.getInteger("module_type") == 2
                    || msgJson.getInteger("module_type") == 7
                    || msgJson.getInteger("module_type") == 5
                    || msgJson.getInteger("module_type") == 10
                    || msgJson.getInteger("module_type") == 6) {
                RecommendChannelListVo.ModulesBean modulesBean = JSON.parseObject(msgJson.toJSONString(), new TypeReference<RecommendChannelListVo.ModulesBean>() {
                });
                list.add(modulesBean);
            } else if (msgJson.getInteger("module_type") == 9 ||
                    msgJson.getInteger("module_type") == 4
                    || msgJson.getInteger("module_type") == 13
                    || msgJson.getInteger("module_type") == 17) {
                RecommendResultListVo resultListVo = JSON.parseObject(msgJson.toJSONString(), new TypeReference<RecommendResultListVo>() {
                });
                list.add(resultListVo);
            } else if (msgJson.getInteger("module_type") == 11) {
                if (msgJson.getJSONObject("data").getJSONArray("result").size() > 0) {
                    queryType = msgJson.getInteger("query_type");
                    List<HomePagerProductVo.ResultBean> resultBean = JSON.parseObject(msgJson.getJSONObject("data").getJSONArray("result").toJSONString(), new TypeReference<List<HomePagerProductVo.ResultBean>>() {
                    });
                    if (channelId == 2) {
                        // Only on channel 2 is the first product row marked to show the module's
                        // title and subtitle.
                        resultBean.get(0).setShowTitle(true);
                        resultBean.get(0).setMainTitle(msgJson.getString("title"));
                        resultBean.get(0).setSubTitle(msgJson.getString("subTitle"));
                    }
                    for (HomePagerProductVo.ResultBean bean : resultBean) {
                        // Every row from this module is flagged as hot.
                        bean.setHot(true);
                    }
                    list.addAll(resultBean);
                    // calculatePage also advances currentPage, so after page 1 the next load-more
                    // asks for page 2.
                    calculatePage(msgJson.getJSONObject("data").getInteger("totalPages"));
                }

            } else if (msgJson.getInteger("module_type") == 14) {
                followProducts = JSON.parseObject(msgJson.getJSONObject("data").getJSONArray("result").toJSONString(), new TypeReference<List<UserFollowProductVo>>() {
                });
                list.addAll(followProducts);
            } else if (msgJson.getInteger("module_type") == 16) {
                smoothRefreshLayout.refreshComplete();
                List<HotSellerVo> hotSellerVos = JSON.parseObject(msgJson.getJSONObject("data").getJSONObject("result").getJSONArray("result").toJSONString(), new TypeReference<List<HotSellerVo>>() {
                });
                for (HotSellerVo hotSellerVo : hotSellerVos) {
                    // ongoing and server_time are module-level values copied onto every seller
                    // row.
                    hotSellerVo.setOngoing(msgJson.getJSONObject("data").getBoolean("ongoing"));
                    hotSellerVo.setServer_time(msgJson.getJSONObject("data").getLongValue("server_time"));
                }
                list.addAll(hotSellerVos);
                // Only a seller module at index 1 of modules sets queryType and paging. Seller
                // modules at other indexes are added without paging.
                if (i == 1) {
                    queryType = msgJson.getInteger("query_type");
                    LogUtil.debug("msgJson" + msgJson.getInteger("query_type"));
                    calculatePage(msgJson.getJSONObject("data").getJSONObject("result").getInteger("totalPages"));
                }
            } else if (msgJson.getInteger("module_type") == 18) {
                if (msgJson.getJSONObject("data").getJSONArray("result").size() > 0) {
                    LogUtil.debug("ejwelwejwe");
                    RecommendPersonListVo resultListVo = JSON.parseObject(msgJson.getJSONObject("data").toJSONString(), new TypeReference<RecommendPersonListVo>() {
                    });
                    resultListVo.setTitle(msgJson.getString("title"));
                    resultListVo.setSubTitle(msgJson.getString("subTitle"));
                    list.add(resultListVo);
                }

            }
        }
        // Every parse builds a new adapter and replaces the previous one.
        channelAdapter = new ChannelContentAdapter(mActivity, list);
        channelAdapter.setItemListener(this);
        mRecyclerView.setAdapter(channelAdapter);
        autoRefresh();
    }

    @Override
    public void showMoreItems(String data) {
        LogUtil.debug("resultBean:" + data);
        JSONObject msgJson = JSONObject.parseObject(data);
        // For queryType 23 the rows and totalPages sit under "result", the same shape as module
        // 16. Otherwise they sit at the top level, as in module 11.
        if (queryType==23) {
                List<HotSellerVo> resultBean = JSON.parseObject(msgJson.getJSONObject("result").getJSONArray("result").toJSONString(),
                        new TypeReference<List<HotSellerVo>>() {
                        });
            LogUtil.debug("resultBean:" + resultBean.size());
            list.addAll(resultBean);
                calculatePage(msgJson.getJSONObject("result").getInteger("totalPages"));
            } else {
                List<HomePagerProductVo.ResultBean> resultBean = JSON.parseObject(msgJson.getJSONArray("result").toJSONString(),
                        new TypeReference<List<HomePagerProductVo.ResultBean>>() {
                        });
                list.addAll(resultBean);
                calculatePage(msgJson.getInteger("totalPages"));
            }
        // The adapter receives the whole list, old rows plus the appended ones.
        channelAdapter.setData(list);

    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemAction(int actionType, long itemId, int itemIndex, String itemSn) {
    }

    @Override
    public void onFavorited(String id, long status) {
        // A favorite moves the row to the front of the followed products, and an unfavorite
        // removes it; see updateFavorite.
        updateFavorite(1);
    }

    @Override
    public void onUnfavorited(String id, long status) {
        updateFavorite(0);
    }


    /**
     * Load-more is turned off once currentPage reaches totalPage, and currentPage then moves to
     * the next page to request. For example, with totalPages 2: the first parse (page 1) leaves
     * it on; the page 2 response turns it off.
     */
    public void calculatePage(int totalPage) {
        Log.i("aa", "calculatePage currentPage " + currentPage + " totalPage " + totalPage);
        // Each call advances currentPage. With totalPages 3, load-more stays on after pages 1 and
        // 2 and turns off after page 3, leaving currentPage at 4. A parse that holds both module
        // 11 and a seller module at index 1 advances it twice.
        if (currentPage >= totalPage) {
            smoothRefreshLayout.setDisableLoadMore(true);
        } else {
            smoothRefreshLayout.setDisableLoadMore(false);
        }
        autoRefresh();
        currentPage++;
    }

    @Override
    public void onItemChanged(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    private void updateFavorite(int status) {
        UserFollowProductVo userFollowProductVos = followProducts.get(position);
        // The start index must be found before removeAll, because afterwards indexOf would return
        // -1.
        int start = list.indexOf(followProducts.get(0));
        list.removeAll(followProducts);
        userFollowProductVos.setIs_favorited(status);
        // The row at position is taken out. For example, if followProducts is [A, B, C] and
        // position is 1, status 1 gives [B, A, C] and status 0 gives [A, C].
        followProducts.remove(position);
        if (status == 1) {
            followProducts.add(0, userFollowProductVos);
        }
        // The follow products are put back where they were in list; items from other modules
        // stay in place.
        list.addAll(start, followProducts);
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after a parse, so a page that never received data has none.
        if (channelAdapter != null) {
            /*取消监听*/
            channelAdapter.setItemListener(null);
            channelAdapter.release();
        }
    }
}
