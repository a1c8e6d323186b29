/*
 * Shows a paged list of notices for the category passed as the id extra. It loads 20 per page
 * through SystemNoticePresenter and gets results back through the View2 callbacks. The first page
 * fills the list and jumps to its end. Each later page, requested by pull-to-refresh, is reversed
 * and inserted at the top, and the view then scrolls back to the row the user was on. pageIndex
 * and lastPage are shared by onResume, showNotices, advancePage and onRefreshBegin. Unread notices
 * on each page are passed to deleteNotices.
 */
package com.ixrilia.hs.ui.notice.system;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.notice.black_house.BlackHouseActivity;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/*
通知中心和校规事件列表
 */
public class SystemNoticeListActivity extends BaseActivity implements SystemNoticeContract.View2, AdapterView.OnItemClickListener, SmoothRefreshLayout.OnRefreshListener {

    private SystemNoticeAdapter adapter;
    private SystemNoticePresenter presenter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * The highest page expected to exist, recomputed in showNotices from whether the latest page
     * came back full.
     */
    private int lastPage;
    private View productFeedbackLayout;
    private View blackHouseLayout;
    /**
     * Category from the id extra; 1, 2 and 3 change the right-hand action, the bottom menu and
     * where the unread dot appears, and other values get none of these.
     */
    private int noticeType = 0;
    private TextView feedbackText;
    private ImageView feedbackIcon;
    private ImageView blackIcon;
    private TextView blackText;
    private String title;
    
    /**
     * Pages are numbered from 1; pageIndex is the page the next load asks for, and advancePage
     * moves it on after each result.
     */
    private int initialPage = 1;
    private int pageIndex = initialPage;//页码

    /**
     * Any message delivered through this callback marks every loaded notice read on screen; the
     * text itself is ignored.
     */
    @Override
    public void showMessage(String message) {
        markAllRead();
    }

    /**
     * Posts a REFRESH_ALL_TIP_TYPE TipEvent so subscribers refresh their tip counts, then redraws
     * the list; the message text is ignored.
     */
    @Override
    public void showDeleteSuccess(String message) {
        EventBus.getDefault().post(new TipEvent(TipEvent.REFRESH_ALL_TIP_TYPE, 0));
        adapter.notifyDataSetChanged();
    }

    /**
     * A pressed layout tints its icon and text grey and the right title text drops to half alpha;
     * release restores black, no tint and full alpha. Views with any other id are left as they
     * are.
     */
    private void setHighlight(View view, boolean isHighlight) {
        //处理持续按压效果
        if (view.getId() == R.id.product_feedback_layout) {
            if (isHighlight) {
                feedbackIcon.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                feedbackText.setTextColor(getResources().getColor(R.color.color_AEAEAE));
            } else {
                feedbackIcon.clearColorFilter();
                feedbackText.setTextColor(Color.BLACK);
            }
        } else if (view.getId() == R.id.black_house_layout) {
            if (isHighlight) {
                blackText.setTextColor(getResources().getColor(R.color.color_AEAEAE));
                blackIcon.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
            } else {
                blackText.setTextColor(Color.BLACK);
                blackIcon.clearColorFilter();
            }
        } else if (view.getId() == R.id.tv_right) {
            if (isHighlight) {
                view.setAlpha(0.5f);
            } else {
                view.setAlpha(1f);
            }
        }
    }

    /**
     * Prepending moves the row the user was on down by the number of rows inserted; this places it
     * 30dp below the top. With 20 rows inserted, the old first row is at index 20.
     */
    private void scrollToPosition(int indexOffset) {
        //滚动到用户之前的位置
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(indexOffset, DensityUtil.dp2px(30.0f));
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Greenrobot EventBus calls onEventMainThread methods on the main thread. Events that arrive
     * while the activity is finishing are dropped, and only P2P message counts are applied.
     */
    public void onEventMainThread(TipEvent event) {
        if (isFinishing()) {
            return;
        }
        if (TipEvent.P2P_MESSAGE_COUNT_TYPE == event.tipType) {
            setNewsCount(event.newsCount);
        }
    }

    /**
     * Status 0 means unread. The row is marked read locally and redrawn before its link opens,
     * without a server call here.
     */
    private void openNotice(int position) {
        //多种跳转通知
        SystemNoticeModel.ResultBean bean = adapter.getData().get(position);
        if (bean.getStatus() == 0) {
            bean.setStatus(1);
            adapter.notifyDataSetChanged();
        }

        LogUtil.log("dev", "onItemClick url " + bean.getUrl_type());
        IntentLauncher.openLinkTarget(this, bean.getUrl_type(), bean.getUrl(), null);
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        openNotice(position);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers a reload of page 1, so returning to this screen keeps the
        // pages already shown.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            // The dialog appears only while no result has advanced pageIndex, as on first launch;
            // a retry after an empty first page reloads without it.
            if (pageIndex == initialPage) {
                showDefaultLoadingDialog();
            }
            pageIndex = initialPage;
            presenter.loadNotices(noticeType, pageIndex, 20);
        }

        if (noticeType == 1 || noticeType == 2) {
            presenter.loadUnreadCount(); //刷新用户未读消息数
        }
    }

    public void markAllRead() {
        //标记所有都为已读
        if (adapter == null) {
            return;
        }
        if (adapter.getData() == null) {
            return;
        }
        for (SystemNoticeModel.ResultBean dataModel : adapter.getData()) {
            if (dataModel.getStatus() == 0) {
                dataModel.setStatus(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }
    

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so count events reach onEventMainThread
        // only while the screen exists.
        EventBus.getDefault().register(this);
        noticeType = getIntent().getIntExtra("id", 0);
        long userId = getIntent().getLongExtra("user_id", 0);
        String avatar = getIntent().getStringExtra("avatar");
        title = getIntent().getStringExtra("name");
        setTitle(title);

        productFeedbackLayout = findViewById(R.id.product_feedback_layout);
        blackHouseLayout = findViewById(R.id.black_house_layout);
        blackIcon = (ImageView) findViewById(R.id.iv_black_icon);
        feedbackIcon = (ImageView) findViewById(R.id.iv_feedback_icon);
        feedbackText = (TextView) findViewById(R.id.tv_feedback_text);
        blackText = (TextView) findViewById(R.id.tv_black_text);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        emptyView = (TextView) findViewById(R.id.tv_empty_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new SystemNoticeAdapter(this, null, R.layout.item_new_notice_common, com.bumptech.glide.Glide.with(this), avatar, userId);
        presenter = new SystemNoticePresenter(this);
        recyclerView.setAdapter(adapter);
        setupEmptyView();
        refreshLayout.setOnRefreshListener(this);
        productFeedbackLayout.setOnClickListener(this);
        blackHouseLayout.setOnClickListener(this);
        productFeedbackLayout.setOnTouchListener(this);
        blackHouseLayout.setOnTouchListener(this);
        feedbackText.setOnTouchListener(this);
        blackText.setOnTouchListener(this);
        rightTextView.setOnTouchListener(this);
        setupBottomMenu(noticeType);
        // Seeds the count from MainTabActivity so it is shown before any TipEvent arrives.
        setNewsCount(MainTabActivity.newsUnreadCount);
    }

    /**
     * The cast requires the empty view's parent to be a FrameLayout; the text gets the large empty
     * icon above it, 10dp apart.
     */
    private void setupEmptyView() {
        //绝对居中
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
        param.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        param.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        param.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(param);
        emptyView.setText(R.string.no_data);
        emptyView.setCompoundDrawablePadding(DensityUtil.dp2px(10.0f));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tv_empty_big, 0, 0);
    }

    /**
     * The menu is hidden first and shown again only for category 1. Categories 2 and 3 change only
     * the right text, and any other category leaves it unset.
     */
    private void setupBottomMenu(int noticeType) {
        //底部菜单
        View bottomMenuLayout = findViewById(R.id.bottom_menu_layout);
        bottomMenuLayout.setVisibility(View.GONE);

        rightTextView.setTypeface(Typeface.DEFAULT_BOLD);
        switch (noticeType) {
            case 3:
                setRightText(R.string.function_introduced);
                rightTextView.setTextColor(getResources().getColor(R.color.color_7264F9));
                break;
            case 2:
                setRightText(R.string.complaint_product);
                rightTextView.setTextColor(getResources().getColor(R.color.color_7264F9));
                break;
            case 1:
                bottomMenuLayout.setVisibility(View.VISIBLE);
                setRightText(R.string.rules_the_center);
                rightTextView.setTextColor(getResources().getColor(R.color.color_7264F9));
                break;
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.product_feedback_layout:
                openSuggestPage();
                break;
            case R.id.black_house_layout:
                startActivityByClass(BlackHouseActivity.class,false);
                break;
            // Category 2 opens the suggestion page and returns before any web Intent is started;
            // categories 1 and 3 open their page in WebActivity.
            case R.id.tv_right:
                //进入中心链接或事件介绍链接
                Intent webIntent = new Intent(this, WebActivity.class);
                if (noticeType == 1) {
                    //通知中心
                    webIntent.putExtra("url", "http://static.example/rules.html");
                } else if (noticeType == 2) {
                    //投诉建议
                    openSuggestPage();
                    return;
                } else if (noticeType == 3) {
                    //事件介绍
                    webIntent.putExtra("url", "http://static.example/guide.html");
                }
                startActivity(webIntent);
                break;
        }
    }

    private void openSuggestPage() {
        Intent feedbackIntent = new Intent(this, UserSuggestActivity.class);
        feedbackIntent.putExtra("type", UserSuggestActivity.TYPE_PRODUCT_FEEDBACK);
        startActivity(feedbackIntent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_system_notice_list;
    }

    @Override
    public void showComplaintCount(ComplaintNewsCount newsCount) {
        // The count arrives after an asynchronous request, so it is dropped once the activity is
        // finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (newsCount != null) {
            // Category 1 shows the dot on the bottom menu's feedback entry and category 2 shows it
            // beside the title.
            if (noticeType == 1) {
                findViewById(R.id.iv_unread_point).setVisibility(newsCount.getFeedbackCount() > 0 ? View.VISIBLE : View.GONE);
            } else if (noticeType == 2) {
                setTitleUnreadPointVisibility(newsCount.getFeedbackCount() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void showNotices(List<SystemNoticeModel.ResultBean> data) {
        // On page 1 the reversed list replaces the adapter data and the view jumps to the last
        // row; a null or empty page shows the empty message instead.
        if (pageIndex == initialPage) {
            if (data != null && data.size() > 0) {
                emptyView.setVisibility(View.GONE);
                // Reversing puts the page's first element at the bottom of the list, and it
                // reorders the caller's list in place.
                Collections.reverse(data);
                adapter.setData(data);
                recyclerView.scrollToPosition(data.size() - 1);//滚动到末尾
            } else {
                adapter.setData(data);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (data != null && data.size() > 0) {
                Collections.reverse(data);
                int indexOffset = data.size();
                adapter.getData().addAll(0, data);
                adapter.notifyItemRangeInserted(0, indexOffset);

                // The scroll runs 500 ms after the insert is announced, using the count of rows
                // just added.
                recyclerView.postDelayed(() -> scrollToPosition(indexOffset), 500);
            }
        }
        // A full page of 20, the size passed to loadNotices, means another page may exist. Page 1
        // with 20 rows sets lastPage to 2; page 2 with 7 rows also sets it to 2, which ends
        // paging.
        if (data != null && data.size() >= 20) {
            lastPage = pageIndex + 1;
        } else {
            lastPage = pageIndex;
        }
        advancePage();
        markNoticesRead(data);
    }

    /**
     * Collects the ids of notices still at status 0 and sends them in one deleteNotices call;
     * nothing is sent when the page is empty or has no unread notices.
     */
    private void markNoticesRead(List<SystemNoticeModel.ResultBean> data) {
        if (data != null && data.size() > 0) {
            List<Long> noticeIds = new ArrayList<>(20);
            for (SystemNoticeModel.ResultBean notice : data) {
                if (notice.getStatus() == 0) {
                    noticeIds.add(Long.valueOf(notice.getId()));
                }
            }
            if (noticeIds.size() > 0) {
                presenter.deleteNotices(noticeIds);
            }
        }
    }

    /**
     * advancePage has already moved pageIndex past the last page shown, so a pull fetches the next
     * page rather than reloading page 1.
     */
    @Override
    public void onRefreshBegin(boolean autoLoad) {
        presenter.loadNotices(noticeType, pageIndex, 20);
    }

    @Override
    public void onRefreshComplete(boolean isRefresh) {

    }

    /**
     * Stops pull-to-refresh once the current page is the last expected one, then moves to the next
     * page number. With pageIndex 1 and lastPage 2, pulling stays on and pageIndex becomes 2. With
     * pageIndex 2 and lastPage 2, pulling is disabled and pageIndex becomes 3.
     */
    public void advancePage() {
        if (pageIndex >= lastPage) {
            disablePullRefresh();
        }
        autoRefreshDelayed();
        pageIndex++;
    }

    @Override
    public void showErrorMessage(int code, int errorType, String message) {
    }

    /**
     * Down highlights the view, and both up and cancel clear it, so dragging off the view still
     * restores it. The base class's result is returned unchanged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setHighlight(v, false);
                break;
            case MotionEvent.ACTION_DOWN:
                setHighlight(v, true);
                break;
        }
        return super.onTouch(v, event);
    }
}
