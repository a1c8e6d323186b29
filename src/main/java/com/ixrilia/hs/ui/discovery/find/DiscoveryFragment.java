/*
 * Shows the discovery feed as a paged, multi-type RecyclerView list and auto-plays the first
 * fitting video among the visible rows. initViews registers one template per row type, wires the
 * scroll and refresh listeners, and asks DiscoveryFindPresenter for page 1 with the JSON from
 * buildRequestParams. Responses arrive in showDiscoveryData, which replaces the list on page 1
 * (with an ad banner on top when banners exist) or appends on later pages. calculatePage then
 * switches load-more on or off and advances page. The scroll listener records the visible
 * positions that autoPlayVideo reads, and each path that hides or leaves the screen releases all
 * videos.
 */
package com.ixrilia.hs.ui.discovery.find;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.MultiTypeAdapter;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.discovery.AddButtonShowEvent;
import com.ixrilia.hs.ui.discovery.find.children.CustomVideoPlayer;
import com.ixrilia.hs.ui.discovery.find.delegate.DiscoverAdBannerTemplate;
import com.ixrilia.hs.ui.discovery.find.delegate.DiscoveryFourLeftDelegate;
import com.ixrilia.hs.ui.discovery.find.delegate.DiscoveryFourRightDelegate;
import com.ixrilia.hs.ui.discovery.find.delegate.DiscoveryLabelDelegate;
import com.ixrilia.hs.ui.discovery.find.delegate.DiscoveryLeftPicRightVideoDelegate;
import com.ixrilia.hs.ui.discovery.find.delegate.DiscoveryLeftVideoRightPicDelegate;
import com.ixrilia.hs.ui.discovery.find.delegate.DiscoveryOneImageBinder;
import com.ixrilia.hs.ui.discovery.find.delegate.DiscoveryThreeHorizontalDelegate;
import com.ixrilia.hs.ui.discovery.find.delegate.DiscoveryThreeImageBinder;
import com.ixrilia.hs.ui.discovery.find.delegate.OneVideoImageDelegate;
import com.ixrilia.hs.ui.discovery.find.delegate.TwoVideoImageDelegate;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverAdBannerModel;
import com.ixrilia.hs.ui.discovery.find.model.DiscoveryLabelModel;
import com.ixrilia.hs.ui.discovery.find.model.DiscoveryMoreModel;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ItemTypes;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Des 发现
 */
public class DiscoveryFragment extends BaseFragment2 implements DiscoveryContract.DiscoveryView, SmoothRefreshLayout.OnRefreshListener, ErrorListener {

    private RecyclerView recyclerView;

    private MultiTypeAdapter adapter;

    private DiscoveryFindPresenter presenter;

    /**
     * Kept as a field because showDiscoveryData toggles its empty label and applyTagColors reads
     * its current tag list.
     */
    private DiscoveryLabelDelegate labelProvider;

    /**
     * Set by showDiscoveryData to page + 1 when a page produced items and to page otherwise;
     * calculatePage compares page against it to decide whether load-more stays enabled.
     */
    private int totalPage;

    /**
     * One-based page number sent in each request. It is reset to 1 by pull refresh and by the
     * reload button, and calculatePage increments it after each handled page, so a load-more
     * request asks for the page after the last one shown.
     */
    private int page = 1;

    /**
     * Sent as tag_id in every request; the reload button resets it to 0, and markSelectedTag
     * checks tags against it.
     */
    private int tagId;

    /**
     * Runs the delayed adapter refresh after an append; onDestroy clears its queue and sets it to
     * null.
     */
    private Handler handler = new Handler();

    /**
     * Optional; when set, it is told on every scroll callback whether the list is at its top.
     */
    private TopScrollListener topScrollListener;

    /**
     * Adapter positions updated in onScrolled and read by autoPlayVideo; both stay 0 until the
     * first scroll callback.
     */
    private int firstVisiblePosition;

    private int lastVisiblePosition;

    private View emptyLayout;

    private TextView reloadView;

    /**
     * Auto-play is tried when scrolling stops (idle) and when a drag begins, but not while the
     * list is settling after a fling.
     */
    private RecyclerView.OnScrollListener scrollListener = new
            RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            autoPlayVideo(recyclerView);
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            autoPlayVideo(recyclerView);
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    boolean isTop = recyclerView.canScrollVertically(-1);
                    boolean isBottom = recyclerView.canScrollVertically(1);
                    if (topScrollListener != null) {
                        // canScrollVertically(-1) is true while there is content above, so the
                        // negation makes isTop true only when the list rests at its top.
                        isTop = !isTop;
                        if (isTop) {
                            topScrollListener.onScrolledToTop();
                        } else {
                            topScrollListener.onScrolledAway();
                        }
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // These positions come from the layout manager and are adapter positions, not
                    // child indexes.
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                }
            };

    public DiscoveryFragment() {
    }

    /**
     * Stores the id in the arguments bundle under the key "id".
     */
    public static DiscoveryFragment newInstance(final int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    /**
     * A pull refresh restarts at page 1 and stops playback; a load-more keeps the current page,
     * which calculatePage has already advanced past the last page shown.
     */
    @Override
    public void onRefreshBegin(boolean isPullRefresh) {
        if (isPullRefresh) {
            page = 1;
            JZVideoPlayer.releaseAllVideos();
        }
        presenter.loadData(buildRequestParams(tagId), false);
    }

    @Override
    public void initViews(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);
        reloadView = view.findViewById(R.id.tv_reload);
        // Clicks on the reload text are handled in clickView.
        reloadView.setOnClickListener(this);
        RequestManager requestManager = Glide.with(this);
        // The adapter starts with no data; rows arrive through showDiscoveryData(String).
        adapter = new MultiTypeAdapter<>(getContext(), null);
        adapter.setLastItemMargin(true);
        labelProvider = new DiscoveryLabelDelegate(this);
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_label_type"), labelProvider);
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_ad_banner_type"), new DiscoverAdBannerTemplate());
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_horizontal_one_video_type"), new OneVideoImageDelegate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_big_type"), new DiscoveryOneImageBinder(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_left_pic_right_pic_type"), new DiscoveryLeftPicRightVideoDelegate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_left_video_right_pic_type"), new DiscoveryLeftVideoRightPicDelegate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_second_video_one_pic_type"), new TwoVideoImageDelegate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_three_left_two_type"), new DiscoveryFourRightDelegate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_three_right_two_type"), new DiscoveryFourLeftDelegate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_three_horizontal_one_type"), new DiscoveryThreeHorizontalDelegate(requestManager));
        adapter.registerTemplate(ItemTypes.getViewTypeId("discovery_three_vertical_video_pic_type"), new DiscoveryThreeImageBinder(requestManager));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The 50 dp top padding matches the header padding set in initRefreshLayout, so the first
        // row starts below that space.
        recyclerView.setPadding(0, DensityUtil.dp2px(50.0F), 0, 0);
        refreshLayout.setOnRefreshListener(this);
        presenter = new DiscoveryFindPresenter(this);
        // The first request uses page 1 and tagId 0, since neither has been changed yet.
        presenter.loadData(buildRequestParams(tagId), false);
        // The empty layout shows when there is no network at start; showDiscoveryData hides it
        // again once a model arrives.
        if (!AppUtils.isNetworkAvailable()) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_reload:
                // Reload does nothing while offline; otherwise it restarts from page 1 with tag 0.
                if (AppUtils.isNetworkAvailable()) {
                    page = 1;
                    tagId = 0;
                    presenter.loadData(buildRequestParams(tagId), true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The tag comes from the argument but the page comes from the field. For example, page 2 and
     * tag 0 give {"cid":8,"HomepageDynamicFindShow":{"param":{"tag_id":0,"page":2}}}.
     */
    private JSONObject buildRequestParams(int mTagId) {
        JSONObject paramsChildrens = new JSONObject();
        paramsChildrens.put("tag_id", mTagId);
        paramsChildrens.put("page", page);
        JSONObject childrens = new JSONObject();
        childrens.put("param", paramsChildrens);
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("cid", 8);
        paramsJson.put("HomepageDynamicFindShow", childrens);
        return paramsJson;
    }


    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        setHeaderPaddingTop(DensityUtil.dp2px(50.0F));
    }

    @Override
    public void showDiscoveryData(String result) {
        // This handles a response body. A body without the
        // "HomepageDynamicFindShow" key only finishes the refresh and posts the event.
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject.containsKey("HomepageDynamicFindShow")) {
            // model_data holds a JSON string, so it is parsed a second time into a DiscoveryModel.
            String data = jsonObject.getJSONObject("HomepageDynamicFindShow").getString("model_data");
            DiscoveryModel discoveryModel = JSON.parseObject(data, DiscoveryModel.class);
            if (discoveryModel != null) {
                emptyLayout.setVisibility(View.GONE);
                List<Object> adapterList = new ArrayList<>(10);
                if (discoveryModel.getShowList() != null && discoveryModel.getShowList().size() > 0) {
                    labelProvider.setEmptyLabelShown(false);
                    List<Object> list = presenter.buildLayoutItems(discoveryModel.getShowList());
                    // If a page builds any rows, totalPage becomes one more than page, so
                    // load-more stays on. For example, page 3 with rows gives totalPage 4, and 3 <
                    // 4 keeps it enabled; page 3 with no rows gives totalPage 3, which disables
                    // it.
                    if (list.size() > 0) {
                        totalPage = page + 1;
                    } else {
                        totalPage = page;
                    }
                    adapterList.addAll(list);
                    // Page 1 replaces the whole list, and the banner row goes in at index 0 only
                    // when the response has banners.
                    if (page == 1) {
                        if (discoveryModel.getAdBannerList() != null && discoveryModel.getAdBannerList().size() > 0) {
                            DiscoverAdBannerModel adBannerModel = new DiscoverAdBannerModel();
                            adBannerModel.setItemType(ItemTypes.getViewTypeId("discovery_ad_banner_type"));
                            adBannerModel.setData(discoveryModel.getAdBannerList());
                            adapterList.add(0, adBannerModel);
                        }
                        adapter.setData(adapterList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Later pages are appended without notifying the adapter; refreshAdapter
                        // notifies it 500 ms later.
                        adapter.appendDataQuietly(adapterList);
                        handler.postDelayed(() -> refreshAdapter(), 500);
                    }
                } else {
                    // An empty show list on page 1 clears the list and shows the empty label; on a
                    // later page the rows already shown are kept, and totalPage = page disables
                    // load-more.
                    if (page == 1) {
                        labelProvider.setEmptyLabelShown(true);
                        adapter.setData(adapterList);
                        adapter.notifyDataSetChanged();
                    }
                    totalPage = page;
                }
                calculatePage();
            } else {
                // A model_data that parses to null leaves page unchanged and sets the footer to
                // its no-more-data state.
                refreshLayout.setEnableLoadMoreNoMoreData(true);
                refreshLayout.setDisableLoadMore(false);
            }
        }
        // This runs for every body, with or without the key, so the refresh indicator always
        // stops.
        finishRefresh();
        EventBus.getDefault().post(new AddButtonShowEvent());
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onLabelSelected(int labelId, String title) {
        // Label id 0 is ignored. Any other id opens the topic screen with the title and id.
        if (labelId == 0) {
            return;
        }
        // Playback stops before the topic screen opens.
        JZVideoPlayer.releaseAllVideos();
        IntentLauncher.openTopicMain(getContext(), title, labelId, 1);
    }

    /**
     * and set Page parameters
     */
    public void calculatePage() {
        Log.i("mira", "calculatePage mPage " + page + " mTotalPage " + totalPage);
        // Once page reaches totalPage there is nothing more to load, so load-more is disabled.
        if (page >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        // The increment happens after the check, so the next load-more asks for the following
        // page.
        page++;
    }

    /**
     * Checks the tag whose id equals tagId and unchecks the rest; if none match, the first tag is
     * also checked. With tagId 0, only the first tag is checked and the others are left unchanged.
     * An empty list is left as it is.
     */
    private void markSelectedTag(List<ProductDetailBuyerShowModel.TagBean> tagList) {
        if (tagList.size() > 0) {
            if (tagId != 0) {
                boolean isSelected = false;
                for (ProductDetailBuyerShowModel.TagBean tagBean : tagList) {
                    if (tagBean.getId() == tagId) {
                        tagBean.setChecked(true);
                        isSelected = true;
                    } else {
                        tagBean.setChecked(false);
                    }
                }
                if (isSelected == false) {
                    tagList.get(0).setChecked(true);
                }
            } else {
                tagList.get(0).setChecked(true);
            }
        }
    }

    /**
     * Tags whose id already appears in the label template's list keep that tag's color, and any
     * other tag takes the presenter's next color. When the template has no list yet, each tag gets
     * a new color.
     */
    private void applyTagColors(List<ProductDetailBuyerShowModel.TagBean> tagList) {
        if (labelProvider.getTagList() == null) {
            for (ProductDetailBuyerShowModel.TagBean tagBean : tagList) {
                tagBean.setTextColor(presenter.nextColor());
            }
        } else {
            for (ProductDetailBuyerShowModel.TagBean tagBean : tagList) {
                boolean isContains = false;
                for (ProductDetailBuyerShowModel.TagBean bean : labelProvider.getTagList()) {
                    if (tagBean.getId() == bean.getId()) {
                        tagBean.setTextColor(bean.getTextColor());
                        isContains = true;
                        break;
                    }
                }
                if (isContains == false) {
                    tagBean.setTextColor(presenter.nextColor());
                }
            }
        }
    }

    @Override
    public void onRefreshComplete(boolean success) {
        // The refresh layout is forced back to its content state only when it is in some other
        // state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }


    public void setTopScrollListener(TopScrollListener topScrollListener) {
        this.topScrollListener = topScrollListener;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setFooterColor(R.color.color_f0f0f0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing pending callbacks stops a delayed refreshAdapter from running after the
            // fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // JZUtils.saveProgress dereferences the data source, which is null while no video has played.
        if (cn.jzvd.JZMediaManager.getCurrentDataSource() != null) {
            cn.jzvd.JZUtils.saveProgress(getActivity(), cn.jzvd.JZMediaManager.getCurrentDataSource(), 0);
        }
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment releases every player.
        if (hidden) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // JZUtils.saveProgress dereferences the data source, which is null while no video has played.
        if (cn.jzvd.JZMediaManager.getCurrentDataSource() != null) {
            cn.jzvd.JZUtils.saveProgress(getActivity(), cn.jzvd.JZMediaManager.getCurrentDataSource(), 0);
        }
        JZVideoPlayer.releaseAllVideos();
        // Ends the analytics page that onResume starts under the same string.
        MobclickAgent.onPageEnd(getString(R.string.page_discover));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any refresh left open while the fragment was away.
        finishRefresh();
        JZVideoPlayer.setVideoImageDisplayType(2);
        MobclickAgent.onPageStart(getString(R.string.page_discover));
    }

    @Override
    public void showErrorMessage(int type, int errorCode, String message) {
        // Nothing is done once the fragment is detached; otherwise the refresh stops and the
        // add-button event is posted on the UI thread.
        if (getActivity() == null) {
            return;
        }
        finishRefresh();
        getActivity().runOnUiThread(() -> EventBus.getDefault().post(new AddButtonShowEvent()));
    }

    /**
     * 页面仍有效时刷新列表
     */
    private void refreshAdapter() {
        // The delayed call checks that the activity still exists and is not finishing before it
        // notifies the adapter.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible to the user, such as in a pager, releases every player.
        if (!isVisibleToUser) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Works in two phases. First, when both recorded positions are 0, it looks only at child 0 and
     * starts that row's first video if the player is in state 0 or 5. Then it walks children 0
     * through lastVisiblePosition. In each row it takes only the first item whose is_video is 1,
     * and its index (0, 1 or 2) chooses the player view. That player starts when enough of it is
     * visible; otherwise all videos are released and the walk moves to the next child.
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        if (firstVisiblePosition == 0 && lastVisiblePosition == 0) {
            if (recyclerView.getChildAt(0) != null) {
                // The loop body runs at most once, since every path ends in return or break.
                for (View view = recyclerView.getChildAt(0); view != null; ) {
                    int position = recyclerView.getChildAdapterPosition(view);
                    Object object = adapter.getData().get(position);
                    // A label or banner in the first row stops auto-play entirely.
                    if (object instanceof DiscoveryLabelModel || object instanceof DiscoverAdBannerModel) {
                        return;
                    }
                    DiscoveryMoreModel discoveryMoreModel = null;
                    if (object instanceof DiscoveryMoreModel) {
                        discoveryMoreModel = (DiscoveryMoreModel) object;
                    }
                    int i = 0;
                    for (DiscoveryModel.ShowListModel showListModel : discoveryMoreModel.getShowList()) {
                        if (showListModel.getIs_video() == 1) {
                            CustomVideoPlayer mJzVideoPlayerStandard = null;
                            if (i == 0) {
                                mJzVideoPlayerStandard = (CustomVideoPlayer) view.findViewById(R.id.iv_video_play_first);
                            } else if (i == 1) {
                                mJzVideoPlayerStandard = (CustomVideoPlayer) view.findViewById(R.id.iv_video_play_second);
                            } else if (i == 2) {
                                mJzVideoPlayerStandard = (CustomVideoPlayer) view.findViewById(R.id.iv_video_play_three);
                            }
                            if (mJzVideoPlayerStandard != null) {
                                mJzVideoPlayerStandard.setRequestAudioFocus(false);
                                mJzVideoPlayerStandard.setGlideRequestManager(Glide.with(this));
                                // Only players in state 0 or 5 are started, so a player already in
                                // another state is left alone.
                                if (mJzVideoPlayerStandard.currentState == 0 || mJzVideoPlayerStandard.currentState == 5) {
                                    cn.jzvd.JZUtils.clearSavedProgress(getContext(), showListModel.getVideo());
                                    mJzVideoPlayerStandard.setRequestAudioFocus(false);
                                    mJzVideoPlayerStandard.startVideo();
                                }
                            }
                            break;
                        } else {
                            i++;
                        }
                    }
                    break;
                }
            }
        }
        // The walk stops when a child is missing, when a child has no adapter position yet, or
        // when a label or banner row is reached.
        for (int index = 0; index <= lastVisiblePosition; index++) {
            View view = recyclerView.getChildAt(index);
            if (recyclerView == null || view == null) {
                return;
            } else {
                int position = recyclerView.getChildAdapterPosition(view);
                if (position < 0) {
                    return;
                }
                Object object = adapter.getData().get(position);
                if (object instanceof DiscoveryLabelModel || object instanceof DiscoverAdBannerModel) {
                    break;
                }
                DiscoveryMoreModel discoveryMoreModel = null;
                if (object instanceof DiscoveryMoreModel) {
                    discoveryMoreModel = (DiscoveryMoreModel) object;
                }
                int i = 0;
                for (DiscoveryModel.ShowListModel showListModel : discoveryMoreModel.getShowList()) {
                    if (showListModel.getIs_video() != 1) {
                        i++;
                    } else {
                        CustomVideoPlayer standard = null;
                        if (i == 0) {
                            standard = (CustomVideoPlayer) view.findViewById(R.id.iv_video_play_first);
                        } else if (i == 1) {
                            standard = (CustomVideoPlayer) view.findViewById(R.id.iv_video_play_second);
                        } else if (i == 2) {
                            standard = (CustomVideoPlayer) view.findViewById(R.id.iv_video_play_three);
                        }
                        if (standard != null) {
                            standard.setGlideRequestManager(Glide.with(this));
                            Rect rect = new Rect();
                            standard.getLocalVisibleRect(rect);
                            int height = standard.getHeight();
                            // The player counts as visible when its visible top is within the top
                            // two thirds of its height and its bottom is fully shown. For example,
                            // with height 300 and a visible rect from 100 to 300, 100 <= 200 and
                            // 300 >= 300, so it plays and the walk ends.
                            if (rect.top <= (height * 2 / 3) && rect.bottom >= height) {
                                if (standard.currentState == 0 || standard.currentState == 5) {
                                    cn.jzvd.JZUtils.clearSavedProgress(getContext(), showListModel.getVideo());
                                    standard.setRequestAudioFocus(false);
                                    standard.startVideo();
                                }
                                return;
                            } else {
                                JZVideoPlayer.releaseAllVideos();
                            }
                        } else {
                            // A video index above 2 has no player view, so all videos are
                            // released.
                            JZVideoPlayer.releaseAllVideos();
                        }
                        break;
                    }
                }
            }
        }
    }
}
