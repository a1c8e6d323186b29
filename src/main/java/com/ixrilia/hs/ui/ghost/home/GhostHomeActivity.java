/*
 * Shows one theme's items in a two-column grid under a scrolling header, and loads them page by
 * page through GhostHomePresenter. initView reads the theme id, title, link and ad flag from the
 * launching intent, builds the adapter wrapped with a header, and requests page 1. The presenter
 * answers through showGhostHome or showErrorMessage. The inherited pageNum is shared state:
 * pull-to-refresh resets it to 1 and onPageLoaded advances it after each successful page, so page
 * 1 replaces the grid and later pages are appended. Scrolling fades in a dark title bar background
 * and the title icon, and the share button opens a share panel.
 */
package com.ixrilia.hs.ui.ghost.home;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.UniformSpacingDecoration;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class GhostHomeActivity extends BaseActivity implements GhostHomeContract.View2 {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HeaderRecyclerAdapter headerAdapter;
    private GhostHomePresenter presenter;
    private View headerView;
    private GhostStoreAdapter ghostAdapter;
    private TextView headerTitle;
    /**
     * Read once in initView and reused for every page request, refreshes included.
     */
    private String themeId;
    private ImageView ghostIcon;
    private View rootView;
    private ImageView coverImage;
    private ShareHelper shareHelper;
    private String pageUrl;
    /**
     * Set by onPageLoaded; false once a page returns fewer than 10 items, so the next scroll to
     * the end shows the end footer instead of sending a request.
     */
    private boolean hasMore;
    /**
     * Non-empty when the screen was opened from an ad; finish then also starts MainTabActivity.
     */
    private String isAd;
    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showGhostHome(GhostHomeModel model) {
        // The theme info may be absent; without it the title passed in the intent stays in the
        // header.
        if(model.getAvtivity() != null){
            headerTitle.setText(model.getAvtivity().getGa_theme());
        }
        swipeRefreshLayout.setRefreshing(false);
        // pageNum still holds the page just requested here, because onPageLoaded only increments
        // it afterwards; a refresh sets it back to 1 so the grid is replaced rather than appended
        // to.
        if(pageNum == 1){
            ghostAdapter.setData(model.getData());
        }else{
            ghostAdapter.addData(model.getData());
        }
        // A null list counts as an empty page, which ends paging.
        onPageLoaded(model.getData() != null ? model.getData().size() : 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ghost_store;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(shareHelper != null){
            shareHelper.release();
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if(v.getId() == R.id.iv_share){
            showShareDialog();
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Example: a page of 10 items leaves hasMore true and moves pageNum from 2 to 3, while a page
     * of 4 sets hasMore false. Resetting the footer to Normal lets onLoadNextPage accept the next
     * request.
     */
    public void onPageLoaded(int size) {
        if (size < 10) {
            //已经全部加载完毕
            hasMore = false;
        } else {
            hasMore = true;
        }
        pageNum++;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }
    /**
     * Example: with 6 items in ghostAdapter, position 7 is the footer and spans both columns, and
     * positions 1 to 6 take one column each.
     */
    public GridLayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Position 0 is the header added by HeaderRecyclerAdapter and position itemCount + 1 is
        // the footer. Both get getSpanCount() spans; every item takes one of the two columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return layoutManager.getSpanCount(); // header 这个header是HeaderRecyclerAdapter的header
                } else if (ghostAdapter != null && (ghostAdapter.getItemCount() + 1 == position)) {
                    return layoutManager.getSpanCount(); //footer
                } else {
                    return 1; //regular item
                }
            }
        });
        return layoutManager;
    }
    /**
     * The main tabs are started after finishing only when isAd is non-empty; otherwise the screen
     * just closes.
     */
    @Override
    public void finish() {
        super.finish();
        if(!TextUtils.isEmpty(isAd)){
             startActivity(new Intent(GhostHomeActivity.this, MainTabActivity.class));
        }
    }

    /**
     * The spinner and footer are cleared but pageNum is left unchanged, so the next scroll or
     * refresh asks for the same page again.
     */
    @Override
    public void showErrorMessage(int code, int resultCode, String errorMessage) {
        swipeRefreshLayout.setRefreshing(false);
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    // Always uses style 2 with no offset for the status bar on this screen
    @Override
    public void initStatusBar(int mode, int color, int offset, int flags) {
        super.initStatusBar(2, color, 0, flags);
    }

    /**
     * Order matters here: the header view must be inflated before headerTitle is set and before
     * addHeader attaches it. ghostAdapter and presenter must also exist before loadData, because
     * the response reaches showGhostHome, which uses ghostAdapter.
     */
    @Override
    public void initView() {
        initHeaderView();
        initTitleIcon();
        //先获取传过来的themeId
        themeId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        //地址
        pageUrl = getIntent().getStringExtra("url");

        isAd = getIntent().getStringExtra("isAd");//是否是广告跳过来的
        headerTitle.setText(title);
        //rootView和背景
        rootView = findViewById(R.id.root_view);
        coverImage = (ImageView) findViewById(R.id.ic_cover);
        //当前的背景图片
        if(!TextUtils.isEmpty(PreferenceHelper.getSecondFloorBackgroundImg())){
            ImageLoader2.getInstance().loadUrlWithPlaceholder(this, coverImage, PreferenceHelper.getSecondFloorBackgroundImg());
        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        //两列的外部间隔
        recyclerView.addItemDecoration(new UniformSpacingDecoration(DensityUtil.dp2px(8.0F)));
        recyclerView.setLayoutManager(createLayoutManager());
        // scrollListener is a field initialiser, so it already exists by the time initView runs.
        recyclerView.addOnScrollListener(scrollListener);
        ghostAdapter = new GhostStoreAdapter(this, R.layout.item_ghost_store, null);
        headerAdapter = new HeaderRecyclerAdapter(ghostAdapter);
        recyclerView.setAdapter(headerAdapter);
        HeaderFooterUtils.addHeader(recyclerView, headerView);
        presenter = new GhostHomePresenter(this);
        presenter.loadData(themeId, pageNum, pageSize);
        swipeRefreshLayout.setColorSchemeResources(R.color.white);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_202123);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showGhostHome replace the grid instead of appending
                // to it.
                pageNum = 1;
                presenter.loadData(themeId, pageNum, pageSize);
            }
        });
    }
    public void initHeaderView(){
        headerView = getLayoutInflater().inflate(R.layout.header_ghost_store, null);
        headerTitle = (TextView) headerView.findViewById(R.id.tv_theme_title);
    }
    /**
     * The title icon stays hidden until the grid is scrolled past the header title, and it is
     * centred; passing 0 to RIGHT_OF clears that rule so it does not compete with the centring.
     */
    public void initTitleIcon(){
        ghostIcon = (ImageView) findViewById(R.id.iv_title_ghost);
        ghostIcon.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ghostIcon.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.RIGHT_OF, 0);
        ghostIcon.setLayoutParams(params);
    }
    /**
     * Handles both paging at the end of the list and the fade of the title bar.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //加载更多
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            // A footer already in Loading means a request is in flight, and returning here avoids
            // asking for the same page twice; onPageLoaded and showErrorMessage put the footer
            // back to Normal.
            if(state == LoadingFooter.State.Loading) {
                return;
            }
            if(hasMore){
                LoadingFooterUtils.showFooter(GhostHomeActivity.this, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                presenter.loadData(themeId, pageNum, pageSize);
            } else {
                //the end
                LoadingFooterUtils.showFooter(GhostHomeActivity.this, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView header, int dx, int dy) {
            super.onScrolled(header, dx, dy);
            // Example: with the header title 200 px from the top of its header, a 100 px offset
            // gives alpha 127 and keeps the icon hidden, and from 200 px on the bar is opaque and
            // the icon shows. A title at y 0 always takes the first branch for non-negative
            // offsets, so the division is never by zero.
            float scrollY = recyclerView.computeVerticalScrollOffset();
            int alpha = 0;
            if(scrollY >= headerTitle.getY()){
                alpha = 255;
                ghostIcon.setVisibility(View.VISIBLE);
            }else{
                alpha = (int) ((scrollY / headerTitle.getY()) * 255);
                ghostIcon.setVisibility(View.GONE);
            }

            // Only the alpha follows the scroll; the colour stays the fixed dark grey 32, 33, 35.
            rootView.setBackgroundColor(Color.argb(alpha,32, 33, 35));
        }
    };
    /**
     * Each tap builds a new ShareHelper, using the stored background image as the picture and a
     * fixed page link; onDestroy releases the latest one.
     */
    public void showShareDialog() {
        shareHelper = new ShareHelper(this, getString(R.string.publish_home_share), getString(R.string.share_description),
                PreferenceHelper.getSecondFloorBackgroundImg(), "https://www.store.example/Portal/GhostMarket/home.html", getString(R.string.share_sina_new_people_description) + "https://www.store.example/Portal/GhostMarket/home.html", null);
        final SharePanelDialog mDialog = SharePanelDialog.newInstanceWithName("");
        mDialog.setOnShareOptionListener(new SharePanelDialog.OnShareOptionListener() {
            @Override
            public void onOptionSelected(int which) {
                // Panel options 0, 1 and 2 map to Sina Weibo, WeChat and WeChat Moments; any other
                // index does nothing.
                if (which == 0) {
                    shareHelper.shareTo(SHARE_MEDIA.SINA);
                } else if (which == 1) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                } else if (which == 2) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        mDialog.show(getSupportFragmentManager(),"");
    }
}
