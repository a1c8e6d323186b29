/*
 * Shows a channel's followed content as one scrolling list. The channel id comes from the
 * arguments, and a UserFollowModel is asked for modules only when the user is logged in and the
 * fragment is visible. The JSON modules that come back are flattened into one item list for a
 * ChannelContentAdapter, and further pages load through pull-up. For channel 3, a header ViewPager
 * picks the query variant: even pages pass 3 as the last argument and odd pages pass 4. The field
 * page is advanced by updatePaging after each response, and queryType and followList are kept so
 * load-more, follow and push callbacks can rebuild the list.
 */
package com.ixrilia.hs.ui.homepager.recommend;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.header.ChannelHeaderAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.ChannelContentAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.ChannelItem;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.widget.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Acts as the model's view callback, the adapter's follow/push listener and an item-click
 * listener, so every network result and row action comes back to this one object.
 */
public class UserFollowChannelFragment extends BaseFragment implements UserFollowContract.UserFollowView, ChannelContentAdapter.ChannelItemListener, OnItemClickListener {
    private UserFollowModel userFollowModel;
    private ViewPager headerPager;
    /**
     * Set when a module request is issued and cleared when the view is destroyed.
     */
    private boolean isDataLoaded;
    /**
     * Stays false until initSubViews has created the model and pager, so loadData does nothing if
     * setUserVisibleHint fires first.
     */
    private boolean isInit;
    private int channelId;
    private SmoothRefreshLayout smoothRefreshLayout;

    private ChannelContentAdapter contentAdapter;
    private RecyclerView mRecyclerView;
    private RelativeLayout headerLayout;
    private TextView emptyView;

    /**
     * Next page to request. It is reset to 1 before a fresh load, and updatePaging adds one after
     * each response, so after the first page arrives it holds 2 for loadMore.
     */
    private int page = 1;
    /**
     * Index of the row whose push button was tapped, kept because onPushEnabled and onPushDisabled
     * receive no index.
     */
    private int clickedPosition;
    /**
     * Index of the row whose follow button was tapped, read back by updateFollowState when the
     * model reports success.
     */
    private int position;
    /**
     * Full adapter contents: module beans, product beans and follow entries mixed in response
     * order.
     */
    List<ChannelItem> list = new ArrayList<>();
    private List<UserFollowProductVo> channelProducts;

    /**
     * Only the UserFollowProductVo entries of list, which follow and push callbacks use to rebuild
     * the adapter contents.
     */
    private List<UserFollowProductVo> followList = new ArrayList<>();
    /**
     * Stays 0 until a module with products sets it. While it is 0, load-more requests nothing, and
     * showMore parses only 18 or 21.
     */
    private int queryType;
    /**
     * Login state at the last check, compared in onResume to notice a login or logout that
     * happened elsewhere.
     */
    private Boolean wasLoggedIn = false;

    /**
     * The id stored under "channel_id" is read back in initSubViews. Without this bundle,
     * channelId stays 0 and no initial load is started.
     */
    public static UserFollowChannelFragment newInstance(int channelId) {
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        UserFollowChannelFragment fragment = new UserFollowChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initSubViews(View view) {
        smoothRefreshLayout = (SmoothRefreshLayout) view.findViewById(R.id.smooth_refresh_layout);
        headerLayout = (RelativeLayout) view.findViewById(R.id.layout_channel_header);
        emptyView = (TextView) view.findViewById(R.id.nothing_content);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        ImageView leftAction = (ImageView) view.findViewById(R.id.iv_left_action);
        ImageView rightAction = (ImageView) view.findViewById(R.id.iv_right_action);
        leftAction.setOnClickListener(this);
        rightAction.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        headerPager = (ViewPager) view.findViewById(R.id.vp_channel_header);
        userFollowModel = new UserFollowModel(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            channelId = bundle.getInt("channel_id");
            // Only channel 3 gets the header pager, the login/empty-view swap and the page-change
            // reload below. The header layout itself is hidden.
            if (channelId == 3) {
                headerLayout.setVisibility(View.GONE);
                ChannelHeaderAdapter channelHeaderAdapter = new ChannelHeaderAdapter(mActivity);
                headerPager.setAdapter(channelHeaderAdapter);
                // When logged out, the list is hidden and the empty view is shown, which onClick
                // turns into a login action.
                if (!LoginUtil.isLogin()) {
                    smoothRefreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    smoothRefreshLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                }
                headerPager.addOnPageChangeListener(
                        new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // A page change reloads from page 1 with the other query variant,
                                // then tracks page 0 as the people view and any other page as the
                                // store view.
                                loadData(true);
                                if (position == 0) {
                                    AnalyticsUtil.trackPage(getString(R.string.page_follow_hen_people_fragment), UserFollowChannelFragment.this.getClass().getCanonicalName());
                                } else {
                                    AnalyticsUtil.trackPage(getString(R.string.page_follow_hen_store_fragment), UserFollowChannelFragment.this.getClass().getCanonicalName());
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        }
                );
            }
            // isInit must be set before loadData or the call below returns at once. The login
            // snapshot lets onResume react only to a real change.
            isInit = true;
            wasLoggedIn = LoginUtil.isLogin();
            loadData(true);
        }
        mRecyclerView.setLayoutManager(createLinearLayoutManager(1));
        // Both margins are given in dp and converted to pixels, so the inset scales with screen
        // density.
        int mBottomHeight = ScreenUtil.dip2px(56);
        int mHeaderHeight = ScreenUtil.dip2px(74);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smoothRefreshLayout.getLayoutParams();
        params.bottomMargin = mBottomHeight;
        params.topMargin = mHeaderHeight;
        smoothRefreshLayout.setLayoutParams(params);
        smoothRefreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh and load-more do nothing while logged out.
                if (LoginUtil.isLogin()) {
                    if (isRefresh) {
                        page = 1;
                        // Same variant rule as loadData: item 0 or 2 requests type 3, item 1
                        // requests type 4.
                        if (headerPager.getCurrentItem() % 2 == 0) {
                            userFollowModel.loadChannelModules(channelId, 1, 3);
                        } else {
                            userFollowModel.loadChannelModules(channelId, 1, 4);
                        }
                    } else {
                        // queryType 0 means no pageable module was seen, so there is nothing to
                        // page. Otherwise the request asks for 20 items at the current page.
                        if (queryType == 0) {
                            return;
                        }
                        userFollowModel.loadMore(page, queryType, 20);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_left_action) {
            // The left arrow stops at item 0. For the right arrow, ViewPager itself clamps the
            // index to its last page.
            if ((headerPager.getCurrentItem()) > 0) {
                headerPager.setCurrentItem(headerPager.getCurrentItem() - 1);
            }
        }else if (view.getId() == R.id.iv_right_action) {
            headerPager.setCurrentItem(headerPager.getCurrentItem() + 1);
        }
        else if (view.getId() == R.id.nothing_content) {
            LoginUtil.toLogin(mActivity);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While the list is empty, any visibility change retries the load. loadData still returns
        // early unless the view is initialised, the user is logged in and the fragment is visible.
        if(list == null || list.size() == 0){
            loadData(true);
        }
        if (getUserVisibleHint() && getActivity() != null) {
            // 统计代码
            if(headerPager != null) {
                if(headerPager.getCurrentItem() == 0) {
                    AnalyticsUtil.trackPage(getString(R.string.page_follow_hen_people_fragment), this.getClass().getCanonicalName());
                }else {
                    AnalyticsUtil.trackPage(getString(R.string.page_follow_hen_store_fragment), this.getClass().getCanonicalName());
                }
            }else {
                AnalyticsUtil.trackPage(getString(R.string.page_follow_hen_people_fragment), this.getClass().getCanonicalName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login may have happened in another screen, so the list/empty-view swap is reapplied each
        // time the fragment resumes.
        if (!LoginUtil.isLogin()) {
            smoothRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            smoothRefreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // A request is issued only on a change to logged in. On logout, only the stored state is
        // updated. Unlike loadData, this path shows no loading dialog and does not reset page.
        if (wasLoggedIn != LoginUtil.isLogin()) {
            wasLoggedIn = LoginUtil.isLogin();
            if (wasLoggedIn) {
                if (headerPager.getCurrentItem() % 2 == 0) {
                    userFollowModel.loadChannelModules(channelId, 1, 3);
                } else {
                    userFollowModel.loadChannelModules(channelId, 1, 4);
                }
            }
        }
    }

    /**
     * Returns without effect when logged out, before initSubViews, or while the fragment is not
     * visible to the user.
     */
    private void loadData(boolean showLoading) {
        if (!LoginUtil.isLogin()) {
            return;
        }
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            if (showLoading) {
                showLoading();
            }
            // Resetting to 1 makes the response's updatePaging call leave page at 2.
            page = 1;
            if (headerPager.getCurrentItem() % 2 == 0) {
                userFollowModel.loadChannelModules(channelId, 1, 3);
            } else {
                userFollowModel.loadChannelModules(channelId, 1, 4);
            }
            isDataLoaded = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_fragment_channel_content;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onRequestError(int requestType, int errorType, String errorMessage) {
        // Both the pull indicator and the loading dialog are dismissed, so a failed request does
        // not leave either on screen.
        smoothRefreshLayout.refreshComplete();
        dismiss();
    }

    @Override
    public void showModules(String data) {
        // Both lists are cleared so a reload replaces the content instead of appending to it.
        list.clear();
        followList.clear();
        JSONObject jsonObject = JSONObject.parseObject(data);
        JSONArray jsonArray = jsonObject.getJSONArray("modules");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            //轮播图
            if (object.getInteger("module_type") == 1
                    || object.getInteger("module_type") == 3
                    || object.getInteger("module_type") == 2
                    || object.getInteger("module_type") == 7
                    || object.getInteger("module_type") == 5
                    || object.getInteger("module_type") == 10
                    || object.getInteger("module_type") == 6) {
                RecommendChannelListVo.ModulesBean modulesBean = JSON.parseObject(object.toJSONString(), new TypeReference<RecommendChannelListVo.ModulesBean>() {
                });
                list.add(modulesBean);
            }
            // 发现频道的横滑，商品，大牌，热卖，商品列表
            else if (object.getInteger("module_type") == 9
                    || object.getInteger("module_type") == 4
                    || object.getInteger("module_type") == 13) {
                RecommendResultListVo modulesBean = JSON.parseObject(object.toJSONString(), new TypeReference<RecommendResultListVo>() {
                });
                list.add(modulesBean);
            } else if (object.getInteger("module_type") == 11
                    || object.getInteger("module_type") == 15) {
                int moduleType = object.getInteger("module_type");
                // An empty result adds nothing and leaves queryType and the paging state
                // unchanged.
                if (object.getJSONObject("data").getJSONArray("result").size() > 0) {
                    queryType = object.getInteger("query_type");
                    List<HomePagerProductVo.ResultBean> products = JSON.parseObject(object.getJSONObject("data").getJSONArray("result").toJSONString(),
                            new TypeReference<List<HomePagerProductVo.ResultBean>>() {
                            });
                    for (HomePagerProductVo.ResultBean product : products) {
                        // Every product is marked as coming from a followed source, and type 11
                        // products also have their like flag cleared.
                        product.setUserFollow(true);
                        if (object.getInteger("module_type") == 11) {
                            product.setLike(false);
                        }
                    }
                    // Channel 2 shows a title above its first product. get(0) is safe here because
                    // the result was checked to be non-empty.
                    if(channelId == 2) {
                        products.get(0).setShowTitle(true);
                    }
                    list.addAll(products);
                    int totalPages = object.getJSONObject("data").getInteger("totalPages");
                    // only the first module drives paging
                    if (object.getInteger("module_type") == 15 && i != 0) {
                        continue;
                    }
                    updatePaging(totalPages);
                }
            } else if (object.getInteger("module_type") == 14) {
                if (object.getJSONObject("data").getJSONArray("result").size() > 0) {
                    queryType = object.getInteger("query_type");
                    channelProducts = JSON.parseObject(object.getJSONObject("data").getJSONArray("result").toJSONString(), new TypeReference<List<UserFollowProductVo>>() {
                    });
                    // In channel 3, the module at index 1 passes its title and subTitle to its
                    // first entry, which then shows them as a header.
                    if(channelId == 3 && i == 1) {
                        channelProducts.get(0).setShowTitle(true);
                        channelProducts.get(0).setTitle(object.getString("title"));
                        channelProducts.get(0).setSubTitle(object.getString("subTitle"));
                    }
                    followList.addAll(channelProducts);
                    list.addAll(channelProducts);
                    // Only a first-position module drives paging. If that module is empty,
                    // updatePaging(0) disables load-more, because page is at least 1.
                    if (i == 0) {
                        int totalPages = object.getJSONObject("data").getInteger("totalPages");
                        updatePaging(totalPages);
                    }
                } else {
                    if (i == 0) {
                        updatePaging(0);
                    }
                }
            }
        }
        // A new adapter is built on each module load, while later updates reuse it through
        // setList.
        contentAdapter = new ChannelContentAdapter(mActivity, list);
        contentAdapter.setChannelItemListener(this);
        mRecyclerView.setAdapter(contentAdapter);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void showMore(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        // queryType picks how the page is parsed: 18 appends follow entries to both lists, and 21
        // appends products to list only. Any other value adds nothing, but paging still advances.
        if (queryType == 18) {
            List<UserFollowProductVo> moreChannels = JSON.parseObject(jsonObject.getJSONArray("result").toJSONString(), new TypeReference<List<UserFollowProductVo>>() {
            });
            followList.addAll(moreChannels);
            list.addAll(moreChannels);
        } else if (queryType == 21) {
            List<HomePagerProductVo.ResultBean> hotProducts = JSON.parseObject(jsonObject.getJSONArray("result").toJSONString(), new TypeReference<List<HomePagerProductVo.ResultBean>>() {
            });
            list.addAll(hotProducts);
        }
        contentAdapter.setList(list);
        int totalPages = jsonObject.getInteger("totalPages");
        updatePaging(totalPages);
    }

    @Override
    public void onFollowSuccess(String pageDescription, long userId) {
        // updateFollowState replaces the adapter contents with followList alone, then the event is
        // tracked with the user id.
        updateFollowState(1);
        AnalyticsUtil.trackFollowEvent(getString(R.string.page_follow_hen_people), getString(R.string.event_operation_follow_type), String.valueOf(userId), pageDescription);
    }

    @Override
    public void onCancelFollowSuccess(String pageDescription, long userId) {
        updateFollowState(0);
        AnalyticsUtil.trackFollowEvent(getString(R.string.page_follow_hen_people), getString(R.string.event_operation_cancel_type), String.valueOf(userId), pageDescription);
    }

    @Override
    public void onPushEnabled() {
        // A cancelpush of 0 means push is on. onPushClick reads this flag to decide which request
        // to send next.
        followList.get(clickedPosition).setCancelpush(0);
        list.clear();
        list.addAll(followList);
        contentAdapter.setList(list);
    }

    @Override
    public void onPushDisabled() {
        followList.get(clickedPosition).setCancelpush(1);
        list.clear();
        list.addAll(followList);
        contentAdapter.setList(list);
    }

    /**
     * With page 1 and totalPage 3, load-more stays enabled and page becomes 2. With page 3 and
     * totalPage 3, it is disabled and page becomes 4. A totalPage of 0 always disables it.
     */
    public void updatePaging(int totalPage) {
        if (page >= totalPage) {
            smoothRefreshLayout.setDisableLoadMore(true);
        } else {
            smoothRefreshLayout.setDisableLoadMore(false);
        }
        autoRefresh();
        page++;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the flag reflects only requests made for the current view.
        isDataLoaded = false;
    }

    @Override
    public void onFollowClick(int position, long id, int isFavorited, String pageDescription) {
        this.position = position;
        LogUtil.d("postion:" + followList.get(position).getIs_favorited());
        if (isFavorited == 1) {
            userFollowModel.follow(id, pageDescription);
        } else if (isFavorited == 0){
            userFollowModel.cancelFollow(id, pageDescription);
        }
    }

    @Override
    public void onPushClick(int position) {
        // The flag is not changed here. It flips only when the model confirms, through
        // onPushEnabled or onPushDisabled.
        clickedPosition = position;

        // 埋点代码，点击推送按钮
        if(followList.get(clickedPosition).getCancelpush() == 0) {
            AnalyticsUtil.trackButtonClick(getString(R.string.page_index), getString(R.string.button_cancel_new_push));
            userFollowModel.cancelPush(followList.get(clickedPosition).getId());
        }else {
            AnalyticsUtil.trackButtonClick(getString(R.string.page_index), getString(R.string.button_new_push));
            userFollowModel.openPush(followList.get(clickedPosition).getId());
        }
    }

    /**
     * Takes a flag of 1 for followed or 0 for not followed, sets it on the row saved by
     * onFollowClick, then resets the adapter to followList's entries.
     */
    private void updateFollowState(int isFollowed) {
        followList.get(position).setIs_favorited(isFollowed);
        list.clear();
        list.addAll(followList);
        contentAdapter.setList(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only once modules have loaded. Detaching the listener first keeps
        // adapter callbacks from reaching a destroyed fragment.
        if (contentAdapter != null) {
            contentAdapter.setChannelItemListener((ChannelContentAdapter.ChannelItemListener) null);
            contentAdapter.release();
        }
    }
}
