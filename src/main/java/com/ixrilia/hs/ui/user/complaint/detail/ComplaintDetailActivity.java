/*
 * Shows one complaint's records under a three-step progress header and offers the follow-up
 * actions for it. initView reads the complaint id and a side flag from the intent, builds the
 * header before attaching the adapter, then asks ComplaintDetailPresenter for the detail. The
 * presenter answers through showDetail, which stores the order id and type, picks the header step
 * and whether the first row's more icon shows, then hands the records to ComplaintDetailAdapter.
 * The isComplaint flag picks the menu entries, the order screen, the analytics page name and
 * whether the adapter shows real avatars. A ComplaintRefreshEvent or a successful action reloads
 * the detail without the loading dialog.
 */
package com.ixrilia.hs.ui.user.complaint.detail;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailActivity;
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.menu.ListMenuPopup;
import com.ixrilia.hs.widget.menu.MenuItemModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ComplaintDetailActivity extends BaseActivity implements ComplaintDetailContract.View{
    private ListView listView;
    private ComplaintDetailAdapter adapter;
    /**
     * Read from the "id" extra; it is 0 when the extra is missing, and then nothing is loaded.
     */
    private int complaintId;
    /**
     * Read from the "is_complaint" extra, false by default; it is also the adapter's
     * showRealAvatar switch and is forwarded to UserSuggestActivity.
     */
    private boolean isComplaint;

    private ComplaintDetailContract.Presenter presenter;

    /**
     * Filled by showDetail and 0 until the first detail arrives, which the tv_right handler treats
     * as no order.
     */
    private long orderId;
    /**
     * Forwarded as the "type" extra by openSuggestPage; it is 0 before any detail loads.
     */
    private int complaintType;

    /**
     * Step views of the progress header; createHeaderView fills them and setProgressColors
     * recolors them, so they are null until the header is built.
     */
    private ImageView stayProcessIcon;
    private ImageView processingIcon;
    private ImageView resolvedIcon;
    private View progressLine1;
    private View progressLine2;
    private TextView stayProcessText;
    private TextView processingText;
    private TextView resolvedText;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so ComplaintRefreshEvent posts reach
        // onEventMainThread only while the activity lives.
        EventBus.getDefault().register(this);
        setTitle(R.string.complaint_history_record);

        isComplaint = getIntent().getBooleanExtra("is_complaint", false);
        complaintId = getIntent().getIntExtra("id", 0);

        // Starts with no items. The activity itself is the click listener for the first row's more
        // icon, whose id iv_more is one of the ids clickView handles.
        adapter = new ComplaintDetailAdapter(this, null, R.layout.item_complaint_detail_record
                , Glide.with(this), isComplaint, this);

        listView = (ListView) findViewById(R.id.list_view);

        // The header goes in before setAdapter, as older ListView versions require.
        // createHeaderView also fills the header fields, so they exist before showDetail calls
        // updateProgress.
        listView.addHeaderView(createHeaderView());

        listView.setAdapter(adapter);

        // The presenter is created only for a nonzero id. The menu actions and showError call it,
        // so they assume a nonzero id; the refresh event skips the reload without it.
        if (complaintId != 0) {
            presenter = new ComplaintDetailPresenter(this);
            // Passing true makes the presenter show the loading dialog for this first load only.
            presenter.loadDetail(complaintId, true);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. Passing
     * false reloads without a dialog.
     */
    public void onEventMainThread(ComplaintRefreshEvent event) {
        if (!isFinishing() && presenter != null) {
            presenter.loadDetail(complaintId, false);
        }
    }

    @Override
    public void showErrorMessage(int apiCode, int errorCode, String errorMessage) {
        if (!isFinishing()) {
            autoRefreshDelayed();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_complaint_detail;
    }

    /**
     * Every caller passes 0 as the drawable, so the popup entries carry text only.
     */
    private MenuItemModel createMenuItem(int drawableResId, String name) {
        MenuItemModel menuItemModel = new MenuItemModel();
        menuItemModel.setDrawableResId(drawableResId);
        menuItemModel.setMenuName(name);
        return menuItemModel;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.iv_more:
                showMoreMenu(v);
                break;
            case R.id.tv_right:
                // A value of 0 or below means no detail has loaded or the complaint has no order,
                // so the tap is ignored.
                if(orderId<= 0){
                    return;
                }
                Intent intent = new Intent();
                // The complaining side opens the buyer order screen and the other side the seller
                // one; both get the order id as the long "order_code" extra.
                if (isComplaint) {
                    intent.setClass(this, OrderDetailActivity.class);
                } else {
                    intent.setClass(this, SellerOrderDetailActivity.class);
                }
                intent.putExtra("order_code", orderId);
                startActivityAndMaybeFinish(intent, false);
                break;
        }
    }

    private void showMoreMenu(View v) {
        // The complaining side gets four entries and the other side two, in the order that
        // onItemClick switches on by position.
        List<MenuItemModel> menuItemModels = new ArrayList<>(4);

        if (isComplaint) {
            menuItemModels.add(createMenuItem(0, getString(R.string.cancel_complaint)));
            menuItemModels.add(createMenuItem(0, getString(R.string.resolved)));
            menuItemModels.add(createMenuItem(0, getString(R.string.add_complaint)));
            menuItemModels.add(createMenuItem(0, getString(R.string.talk_kf)));
        } else {
            menuItemModels.add(createMenuItem(0, getString(R.string.commit_complain)));
            menuItemModels.add(createMenuItem(0, getString(R.string.talk_kf)));
        }

        ListMenuPopup listMenuPopup = new ListMenuPopup(this, menuItemModels);

        int margin = DensityUtil.dp2px(5.0F);

        // With margin 10 px, a menu width of 300 and an anchor width of 40, the x offset is 10 -
        // 300 + 20 = -270. Measured from the anchor's left edge, that puts the menu's right edge
        // at 30, which is margin past the anchor's center. The y offset raises the menu by margin.
        listMenuPopup.showAsDropDown(v, margin - listMenuPopup.getMenuWidth() + v.getWidth() / 2
                , -margin);
        listMenuPopup.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(int position) {
        // Positions differ by side. On the complaining side 0 cancels, 1 resolves, 2 adds to the
        // complaint and 3 contacts. On the other side 0 opens the suggestion page and 1 contacts,
        // so cases 2 and 3 are reached only on the complaining side.
        switch (position) {
            case 0:
                if (isComplaint) {
                    AnalyticsUtil.onEvent(getString(R.string.page_complaint_detail),
                            getString(R.string.cancel_complaint));
                    // The 3 goes in as the status argument, with the platform SDK level and the
                    // fixed version string. The server's reply string comes back through
                    // showError.
                    presenter.cancelComplaint(complaintId, 3, Build.VERSION.SDK_INT, "5.8.2");
                } else {
                    openSuggestPage();
                }
                break;
            case 1:
                if (isComplaint) {
                    AnalyticsUtil.onEvent(getString(R.string.page_complaint_detail),
                            getString(R.string.resolved));
                    presenter.resolveComplaint(complaintId, 3, Build.VERSION.SDK_INT, "5.8.2");
                } else {
                    openContactPage();
                }
                break;
            case 2:
                openSuggestPage();
                break;
            case 3:
                openContactPage();
                break;
        }
    }

    /**
     * Logs the tap under the page name for the current side, then opens the contact page in
     * WebActivity with "intercept" set to false.
     */
    private void openContactPage() {
        if (isComplaint) {
            AnalyticsUtil.onEvent(getString(R.string.page_complaint_detail),
                    getString(R.string.talk_kf));
        } else {
            AnalyticsUtil.onEvent(getString(R.string.page_complaint_be_detail),
                    getString(R.string.talk_kf));
        }
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "http://img8.store.example/contact.html");
        intent.putExtra("intercept", false);

        startActivity(intent);
    }

    @Override
    public void showError(String message) {
        // After a successful resolve or cancel, the presenter also calls this with the server's
        // reply. The message is toasted and the detail reloads without a dialog, which refreshes
        // the status and menu state.
        ToastUtil.show(message);
        presenter.loadDetail(complaintId, false);
    }

    @Override
    public void showDetail(ComplaintDetailModel complaintDetailModel) {
        // A reply can arrive after the activity has started finishing; the views are left alone
        // then.
        if (isFinishing()) {
            return;
        }
        listView.setVisibility(View.VISIBLE);
        ComplaintDetailModel.InfoBean infoBean = complaintDetailModel.getInfo();
        orderId = infoBean.getOrderid();
        complaintType = infoBean.getType();
        // Only type 1 sets the right-hand "about order" text that clickView's tv_right case uses
        // to open the order.
        if (infoBean.getType() == 1) {
            setRightText(R.string.about_order);
        }

        // Statuses 3, 4 and 5 hide the first row's more icon, which blocks the menu. The adapter
        // reads this flag in convert, so it is set before setItems.
        if (infoBean.getStatus() == 3 || infoBean.getStatus() == 4 || infoBean.getStatus
                () == 5) {
            adapter.setShowMoreEnabled(false);
        } else {
            adapter.setShowMoreEnabled(true);
        }

        updateProgress(infoBean.getStatus());

        adapter.setItems(complaintDetailModel.getDetail());
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Inflates the header without a parent and keeps its step views in fields for later
     * recoloring.
     */
    public View createHeaderView() {
        View headerView = View.inflate(this, R.layout.header_complaint_progress, null);
        stayProcessIcon = (ImageView) headerView.findViewById(R.id.iv_stay_process);
        processingIcon = (ImageView) headerView.findViewById(R.id.iv_processing);
        resolvedIcon = (ImageView) headerView.findViewById(R.id.iv_resolved);

        progressLine1 = headerView.findViewById(R.id.progress_1);
        progressLine2 = headerView.findViewById(R.id.progress_2);

        stayProcessText = (TextView) headerView.findViewById(R.id.tv_progress_stay_process);
        processingText = (TextView) headerView.findViewById(R.id.tv_progress_processing);
        resolvedText = (TextView) headerView.findViewById(R.id.tv_progress_resolved);

        return headerView;
    }


    /**
     * 按当前投诉状态绘制进度头部
     */
    public void updateProgress(int status) {
        // Each stage lights one more step. Status 0 or 1 highlights only the first icon and label,
        // 2 the first two icons and labels plus the first line, and 3 to 5 every icon, line and
        // label. Any other status leaves the header as it was.
        switch (status) {
            case 0:
            case 1:
                setProgressColors(R.drawable.ic_process_progress_red
                        , R.drawable.ic_process_progress_gray
                        , R.drawable.ic_process_progress_gray
                        , R.color.color_AEAEAE
                        , R.color.color_AEAEAE
                        , R.color.color_7264F9
                        , R.color.color_AEAEAE
                        , R.color.color_AEAEAE);
                break;
            case 2:
                setProgressColors(R.drawable.ic_process_progress_red
                        , R.drawable.ic_process_progress_red
                        , R.drawable.ic_process_progress_gray
                        , R.color.color_7264F9
                        , R.color.color_AEAEAE
                        , R.color.color_7264F9
                        , R.color.color_7264F9
                        , R.color.color_AEAEAE);
                break;
            case 3:
            case 4:
            case 5:
                setProgressColors(R.drawable.ic_process_progress_red
                        , R.drawable.ic_process_progress_red
                        , R.drawable.ic_process_progress_red
                        , R.color.color_7264F9
                        , R.color.color_7264F9
                        , R.color.color_7264F9
                        , R.color.color_7264F9
                        , R.color.color_7264F9);
                break;
        }
    }


    /**
     * Icons take drawable ids, while lines and labels take color resource ids that are resolved
     * here. The header views must already exist, so this works only after createHeaderView.
     */
    public void setProgressColors(int icon1, int icon2, int icon3, int progress1, int
            progress2, int textColor1, int textColor2, int textColor3) {
        stayProcessIcon.setImageResource(icon1);
        processingIcon.setImageResource(icon2);
        resolvedIcon.setImageResource(icon3);

        progressLine1.setBackgroundColor(getResources().getColor(progress1));
        progressLine2.setBackgroundColor(getResources().getColor(progress2));

        stayProcessText.setTextColor(getResources().getColor(textColor1));
        processingText.setTextColor(getResources().getColor(textColor2));
        resolvedText.setTextColor(getResources().getColor(textColor3));

    }

    /**
     * Logs the tap under the page name for the current side, then opens UserSuggestActivity with
     * the loaded type, the side flag and the complaint id.
     */
    public void openSuggestPage() {
        if (isComplaint) {
            AnalyticsUtil.onEvent(getString(R.string.page_complaint_detail),
                    getString(R.string.add_complaint));
        } else {
            AnalyticsUtil.onEvent(getString(R.string.page_complaint_be_detail),
                    getString(R.string.add_complaint));
        }
        Intent intent = new Intent(this, UserSuggestActivity.class);
        intent.putExtra("type", complaintType);
        intent.putExtra("is_complaint", isComplaint);
        intent.putExtra("id", complaintId);

        startActivity(intent);
    }
}
