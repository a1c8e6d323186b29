/*
 * Shows one video channel as a header with its description and cover above a grid of its videos,
 * paged with pull-to-refresh and load-more. The channel id comes from the intent. The presenter
 * fetches a page and calls back showVideoList, which replaces the grid on page 1 or appends to it
 * otherwise. calculatePage then decides whether more pages exist and advances currentPage. A
 * refresh resets currentPage to 1, load-more requests whatever currentPage holds, and tapping a
 * video opens its detail screen.
 */
package com.ixrilia.hs.ui.video.category;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.video.detail.VideoDetailActivity;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.GridViewWithHeaderAndFooter;

import java.util.List;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 功能：视频频道列表页<br/>
 */
public class VideoCategoryListActivity extends BaseActivity
        implements VideoCategoryContract.VideoCategoryView, AdapterView.OnItemClickListener {


    private VideoCategoryListAdapter mAdapter;
    private GridViewWithHeaderAndFooter mGridView;
    /**
     * Created in initView only when the intent supplies a channel id.
     */
    private VideoCategoryContract.VideoCategoryActions mPresenter;
    /**
     * 网络请求当前页码
     */
    private int currentPage = 1;
    /**
     * 一次网络请求数目
     */
    private int mPageSize = 20;

    /**
     * 服务器页数
     */
    private int totalPages;

    /**
     * Channel id read from the intent extra item_id; it is -1 when the extra is absent.
     */
    private int itemId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_category_list;
    }


    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Ignores the passed color and style and forwards fixed values, keeping only the caller's
     * shadow color and status bar resource.
     */
    @Override
    public void setStatusBarStyle(int color, int shadowColor, int statusBarResId, int style) {
        super.setStatusBarStyle(2, shadowColor, statusBarResId, 3);
    }

    /***
     * 方法功能描述：根据总页数判断是否还能加载更多
     */
    public void calculatePage() {
        Log.i("aa", "calculatePage currentPage " + currentPage + " totalPage " + totalPages);
        // Runs after a page is shown, while currentPage still holds that page. Load more is
        // disabled once the page number reaches the server total. For example, an empty
        // channel with totalPages 0 is disabled after page 1.
        if (currentPage >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        // Advanced only after a successful page. For example, once page 1 of 3 arrives, the next
        // load-more asks for page 2.
        currentPage++;
    }

    @Override
    public void showErrorMessage(int errorType, int errorCode, String errorResult) {
        // currentPage is not advanced on failure, so the next load-more or refresh asks again for
        // the same page.
        autoRefreshDelayed();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }


    @Override
    public void initView() {
        setTitleBarBackgroundColor(Color.TRANSPARENT);
        setBackIconResource(R.drawable.ic_back_white);
        setTitleBottomLineColor(Color.TRANSPARENT);
        // Must run before the header is added to the grid below, because addHeaderView receives
        // headerView.
        initHeaderView();
        refreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                Log.i("aa", "onRefreshBegin " + isRefresh);
                if (isRefresh) {// 是刷新吗 是的话直接第一页
                    currentPage = 1;
                }
                // 加载当前页
                mPresenter.loadVideos(itemId, currentPage, mPageSize);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {
                // After any refresh or load-more completes, puts the layout back into its content
                // state unless it is already there.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });


        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.video_category_list);
        mGridView.addHeaderView(headerView);

        // Starts with no items; the first successful response fills the grid through setItems.
        mAdapter = new VideoCategoryListAdapter(this, null, R.layout.item_video_category_list);
        mGridView.setAdapter(mAdapter);



        mGridView.setOnItemClickListener(this);

        itemId = getIntent().getIntExtra("item_id", -1);

        // Without a channel id the presenter stays null and no first page is requested.
        if (itemId != -1) {
            mPresenter = new VideoCategoryPresenter(this);
            mPresenter.loadVideos(itemId, currentPage, mPageSize);
        }
    }


    @Override
    public void showVideoList(VideoCategoryListModel videoCategoryListModel) {
        Log.i("aa", "onRequestSuccess currentPage " + currentPage + " totalPage " + totalPages);
        List<VideoCategoryListModel.VideosBean.ResultBean> result = videoCategoryListModel.getVideos().getResult();
        // Page 1, whether from the initial load or a refresh, also fills the header and replaces
        // the grid's items; later pages are appended.
        if (currentPage == 1) {
            headerTitleView.setText(videoCategoryListModel.getDesc());
            ImageLoader2.getInstance().loadRoundedImage(this, headerIconView, videoCategoryListModel.getCover());
            mAdapter.setItems(result);
        } else {
            mAdapter.addItems(result);
        }
        // totalPages must be stored before calculatePage compares currentPage against it.
        totalPages = videoCategoryListModel.getVideos().getTotalPages();
        calculatePage();
    }

    /**
     * Header views built by initHeaderView and filled only when page 1 arrives.
     */
    private View headerView;
    private TextView headerTitleView;
    private ImageView headerIconView;


    public void initHeaderView() {
        headerView = View.inflate(this, R.layout.header_video_category_list, null);
        headerTitleView = (TextView) headerView.findViewById(R.id.tv_title);
        headerIconView = (ImageView) headerView.findViewById(R.id.icon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with the video id under item_id, the key VideoDetailActivity
        // reads.
        VideoCategoryListModel.VideosBean.ResultBean resultBean = mAdapter.getItems().get(position);
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("item_id", resultBean.getId());
        startActivityAndMaybeFinish(intent, false);
    }

}
