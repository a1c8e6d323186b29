/*
 * Shows the buyer's shipment for one order: it reads order, record and seller details from the
 * launching intent, asks the presenter for the seller's block status and for logistics data, then
 * builds the screen from the results. A loaded model with a mail number fills the header card and
 * action buttons; a model with trace entries and non-zero status becomes a vertical timeline, and
 * anything else shows the empty-state card with an official query link. Click handling depends on
 * state the callbacks leave behind: mailNo for copying, blockStatus and proprietaryFlag for chat,
 * queryUrl for the web query.
 */
package com.ixrilia.hs.ui.order.buyer.logistics;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.ui.user.complaint.ComplaintUserReasonActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.text.ParseException;
import java.util.List;

public class ViewLogisticsActivity extends BaseActivity implements LogisticsContract.LogisticsView,
        AbsListView.OnScrollListener {
    /**
     * Created in initView only after the views are bound, so no presenter request starts before
     * the view fields are set.
     */
    private LogisticsContract.LogisticsPresenter presenter;
    private TextView expectedTimeText;
    private TextView deliveryStatusText;
    private TextView logisticsCodeText;
    private TextView expressNameText;
    private TextView expressPhoneText;
    private TextView contactSellerButton;
    private TextView emptySendTimeText;
    private TextView emptyQueryText;
    private ImageView copyButton;
    private ImageView logisticsIcon;
    private View complaintButton;
    private View logisticsStatusLayout;
    private View logisticsContentLayout;
    private View expressEmptyLayout;
    /**
     * Seller's user id from the intent; 0 (the default) skips the block-status check, and the
     * value also builds the chat account id and the complaint extra.
     */
    private int userId;
    /**
     * Stays 0 until onBlackListLoaded stores the server's value; the contact button consults it
     * before opening any chat.
     */
    private int blockStatus;
    private String orderCode;
    private String sellerName;
    private LinearLayout expressContainer;
    /**
     * Mail number of the last bound model; copyLogisticsNo reads it, and an empty value makes the
     * copy button do nothing.
     */
    private String mailNo;
    private boolean showComplaint;
    private boolean showContacts;
    /**
     * Official query page set by showEmptyExpress and opened by the empty-state query button.
     */
    private String queryUrl;
    private String recordId;
    private long refundId;
    /**
     * 1 (the default) loads by order code; any other value loads by query URL and mail number.
     */
    private int logisticsType;
    private int vipFlag;
    /**
     * Copied from the loaded model; non-zero sends the contact button to customer-service chat,
     * zero to a direct chat with the seller.
     */
    private int proprietaryFlag;
    private String phone;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_view_logistics;
    }


    /**
     * Presenter handlers call this after every logistics or block-status response; it maps the
     * contract onto the base activity's loading dialog.
     */
    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.logistics_title);
        // In the order path the "id" extra is the record id; in the code path the same extra is
        // passed to the presenter as the query URL.
        recordId = getIntent().getStringExtra("id");
        refundId = getIntent().getLongExtra("refund_id", 0L);
        orderCode = getIntent().getStringExtra("order_code");
        userId = getIntent().getIntExtra("user_id", 0);
        phone = getIntent().getStringExtra("PHONE");
        sellerName = getIntent().getStringExtra("seller_name");
        showComplaint = getIntent().getBooleanExtra("is_show_complaint", true);
        showContacts = getIntent().getBooleanExtra("is_show_contacts", true);
        vipFlag = getIntent().getIntExtra("is_vip", 0);
        logisticsType = getIntent().getIntExtra("type", 1);
        String recordMailNo = getIntent().getStringExtra("name");
        bindLogisticsViews();
        copyButton.setOnClickListener(this);
        complaintButton.setOnClickListener(this);
        contactSellerButton.setOnClickListener(this);
        emptyQueryText.setOnClickListener(this);
        presenter = new LogisticsPresenterImpl(this);
        // A user id of 0 or below skips the request, leaving blockStatus at 0.
        if (userId > 0) {
            presenter.checkBlockStatus(userId);
        }
        // The order-based load does not start without an order code; the code-based path does
        // not use it.
        if (logisticsType != 1 || !TextUtils.isEmpty(orderCode)) {
            if (logisticsType == 1) {
                presenter.loadLogisticsByOrder(orderCode, recordId, refundId);
            } else {
                presenter.loadLogisticsByCode(recordId, recordMailNo);
            }
        }
    }

    private void bindLogisticsViews() {
        deliveryStatusText = findViewById(R.id.tv_delivery_status);
        logisticsCodeText = findViewById(R.id.tv_logistics_code);
        expressNameText = findViewById(R.id.tv_express_name);
        expressPhoneText = findViewById(R.id.tv_express_phone);
        expectedTimeText = findViewById(R.id.tv_expected_time);
        logisticsIcon = findViewById(R.id.iv_logistics_icon);
        expressContainer = findViewById(R.id.express_container_layout);
        copyButton = findViewById(R.id.iv_copy);
        complaintButton = findViewById(R.id.tv_logistics_complaint);
        contactSellerButton = findViewById(R.id.tv_contact_seller);
        logisticsStatusLayout = findViewById(R.id.logistics_status_layout);
        logisticsContentLayout = findViewById(R.id.logistics_content_layout);
        expressEmptyLayout = findViewById(R.id.express_empty_layout);
        emptySendTimeText = findViewById(R.id.tv_empty_send_store_time);
        emptyQueryText = findViewById(R.id.tv_empty_express_query);
        // All four cards get the same white rounded background, with 10 passed as the corner
        // value.
        ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
        viewBackgroundUtils.setRoundedBackgroundRes(this, logisticsStatusLayout, R.color.white, 10);
        viewBackgroundUtils.setRoundedBackgroundRes(this, logisticsContentLayout, R.color.white,
                10);
        viewBackgroundUtils.setRoundedBackgroundRes(this, expressEmptyLayout, R.color.white, 10);
        viewBackgroundUtils.setRoundedBackgroundRes(this, expressContainer, R.color.white, 10);


    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Only request code 101 changes the screen; other codes are ignored here. Binding a model with
     * just four empty fields blanks the status, company, phone and number texts and empties
     * mailNo, which turns the copy button into a no-op.
     */
    @Override
    public void showErrorMessage(int requestCode, int code, String message) {
        // 101 is reported by the presenter when loading the logistics info fails
        if (requestCode == 101) {
            ViewLogisticsModel viewLogisticsModel = new ViewLogisticsModel();
            viewLogisticsModel.setStatusLabel("");
            viewLogisticsModel.setMailNo("");
            viewLogisticsModel.setExpTextName("");
            viewLogisticsModel.setTel("");
            bindLogisticsInfo(viewLogisticsModel);
        }
    }

    /**
     * Without an order code nothing opens; the user id travels as a string, and type 2 is passed
     * to the complaint screen along with the seller name.
     */
    public void openComplaint() {
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        Intent intent = new Intent(this, ComplaintUserReasonActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("user_id", String.valueOf(userId));
        intent.putExtra("name", sellerName);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Uses android.text.ClipboardManager's setText to put the number on the clipboard as plain
     * text, then confirms with a toast.
     */
    public void copyLogisticsNo() {
        if (TextUtils.isEmpty(mailNo)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context
                .CLIPBOARD_SERVICE);
        clipboardManager.setText(mailNo);
        ToastUtil.show(R.string.copy_success);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }

    /**
     * Calls the base handler first, then dispatches on the view id; the four ids match the
     * listeners set in initView.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        int id = v.getId();
        if (id == R.id.iv_copy) {
            copyLogisticsNo();
        } else if (id == R.id.tv_contact_seller) {
            //黑名单不允许发起会话
            if (AppUtils.isBlocked(blockStatus)) {
                return;
            }
            // proprietaryFlag is only set once a model with a mail number loads, so before that
            // the direct seller chat is chosen.
            if (proprietaryFlag != 0) {
                IntentLauncher.openKefuChat(this);
            } else {
                SessionHelper.startP2PSession(this, NimAccountManager.getInstance()
                        .buildAccountId(userId), null);
            }
        } else if (id == R.id.tv_logistics_complaint) {
            openComplaint();
        } else if (id == R.id.tv_empty_express_query) {
            // queryUrl is set by showEmptyExpress, which disables this button when the URL is
            // empty, so a disabled button never reaches this branch.
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", queryUrl);
            intent.putExtra("show_share", false);
            startActivity(intent);
        }
    }

    @Override
    public void onRecommendationsLoaded(List<ViewLogisticsRecommendModel> recommendModels) {

    }

    @Override
    public void onBlackListLoaded(BlackListModel blackListModel) {
        // Ignores results arriving while the activity is finishing; a null model leaves
        // blockStatus unchanged.
        if (isFinishing()) {
            return;
        }
        if (blackListModel != null) {
            blockStatus = blackListModel.getBlockStatus();
        }
    }

    @Override
    public void onLogisticsLoaded(ViewLogisticsModel viewLogisticsModel) {
        // An empty or null mail number hides the header and content cards and skips binding, so
        // mailNo, proprietaryFlag and the action buttons keep their earlier state.
        if (TextUtils.isEmpty(viewLogisticsModel.getMailNo())) {
            logisticsStatusLayout.setVisibility(View.GONE);
            logisticsContentLayout.setVisibility(View.GONE);
        } else {
            logisticsStatusLayout.setVisibility(View.VISIBLE);
            logisticsContentLayout.setVisibility(View.VISIBLE);
            proprietaryFlag = viewLogisticsModel.getIs_proprietary();
            // Buttons are shown before the contact text is chosen below, so a proprietary value
            // other than 0 or 1 still ends with the contact button hidden.
            showActionButtons();
            bindLogisticsInfo(viewLogisticsModel);
            contactSellerButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable
                    .ic_product_detail_contact_service, 0, 0);
            if (viewLogisticsModel.getIs_proprietary() == 0) {
                contactSellerButton.setText(R.string.private_letter);
            } else if (viewLogisticsModel.getIs_proprietary() == 1) {
                contactSellerButton.setText(R.string.customer_service);
            } else {
                contactSellerButton.setVisibility(View.GONE);
            }
        }
        // Trace entries are drawn only when the list is non-empty and status is not 0; status 0
        // with three entries, or any status with an empty or null list, shows the empty-state card
        // instead.
        if (viewLogisticsModel.getData() != null && viewLogisticsModel.getData().size() > 0) {
            if (viewLogisticsModel.getStatus() == 0) {
                showEmptyExpress(viewLogisticsModel.getDelivery_time(), viewLogisticsModel
                        .getWebsite());
            } else {
                showLogisticsTrace(viewLogisticsModel.getData());
            }
        } else {
            showEmptyExpress(viewLogisticsModel.getDelivery_time(), viewLogisticsModel.getWebsite
                    ());
        }
    }

    /**
     * Complaint and contact are only ever made visible here, never hidden, so their intent flags
     * can only add them.
     */
    public void showActionButtons() {
        if (showComplaint) {
            complaintButton.setVisibility(View.VISIBLE);
        }
        if (showContacts) {
            contactSellerButton.setVisibility(View.VISIBLE);
            // isShown is false when the complaint button or any ancestor is not visible; in that
            // case the contact button's right margin is set to 0.
            if (!complaintButton.isShown()) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams)
                        contactSellerButton.getLayoutParams());
                layoutParams.rightMargin = 0;
                contactSellerButton.setLayoutParams(layoutParams);
            }
        }
        copyButton.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_express_title).setVisibility(View.VISIBLE);
    }

    /**
     * Writes the four text fields unconditionally and stores the mail number for copying; the
     * estimated time and logo are only touched when non-empty, so an empty value leaves whatever
     * they showed before.
     */
    public void bindLogisticsInfo(ViewLogisticsModel viewLogisticsModel) {
        deliveryStatusText.setText(viewLogisticsModel.getStatusLabel());
        expressNameText.setText(viewLogisticsModel.getExpTextName());
        expressPhoneText.setText(viewLogisticsModel.getTel());
        logisticsCodeText.setText(getString(R.string.logistics_code_format, viewLogisticsModel
                .getMailNo()));
        mailNo = viewLogisticsModel.getMailNo();
        if (!TextUtils.isEmpty(viewLogisticsModel.getEstimatedDeliveryTime())) {
            expectedTimeText.setText(getString(R.string.expected_format, viewLogisticsModel
                    .getEstimatedDeliveryTime()));
        }
        if (!TextUtils.isEmpty(viewLogisticsModel.getLogo())) {
            ImageLoader2.getInstance().loadUrlWithPlaceholder(this, logisticsIcon, viewLogisticsModel
                    .getLogo());
        }
    }

    /**
     * Stores the URL for the query button before changing any view; an empty send time hides its
     * text, and an empty URL disables the button, swaps in the unavailable label and greys it.
     */
    public void showEmptyExpress(final String sendStoreTime, final String queryUrl) {
        this.queryUrl = queryUrl;
        expressEmptyLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(sendStoreTime)) {
            emptySendTimeText.setText(getString(R.string.order_send_time_format, sendStoreTime));
        } else {
            emptySendTimeText.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(queryUrl)) {
            emptyQueryText.setEnabled(false);
            emptyQueryText.setText(R.string.go_to_official_query_no);
            emptyQueryText.setTextColor(getResources().getColor(R.color.color_8e8e8e));
        }
    }

    /**
     * Appends one inflated row per entry to expressContainer, with row 0 as the highlighted head
     * of the timeline and the last row closing it. With three entries, row 0 gets the dark color,
     * big dot and no top line; row 1 gets grey text with both lines; row 2 gets grey text, no
     * bottom line and 30 dp of bottom padding.
     */
    public void showLogisticsTrace(List<ViewLogisticsModel.DataBean> traceData) {
        expressContainer.setVisibility(View.VISIBLE);
        final int defaultLeftPadding = DensityUtil.dp2px(15.0F);
        final int defaultBottomPadding = DensityUtil.dp2px(30.0F);
        final int defaultMargin = DensityUtil.dp2px(37.0F);
        final int size = traceData.size();
        for (int i = 0; i < size; i++) {
            // Inflated without a parent, so the row root's XML layout params are not applied;
            // addView gives it the container's default params.
            View item = getLayoutInflater().inflate(R.layout.item_view_logistics, null);
            expressContainer.addView(item);
            LinearLayout timeLayout = item.findViewById(R.id.time_layout);
            TextView contentTextView = item.findViewById(R.id.tv_logistics_content);
            TextView dateTextView = item.findViewById(R.id.tv_date);
            TextView timeTextView = item.findViewById(R.id.tv_hour);
            ImageView logisticsIconImageView = item.findViewById(R.id.iv_icon);
            View bigPoint = item.findViewById(R.id.tv_point_large);
            View smallPoint = item.findViewById(R.id.tv_point);
            View header = item.findViewById(R.id.header_top_line);
            View bottomLine = item.findViewById(R.id.bottom_line);
            ViewLogisticsModel.DataBean dataBean = traceData.get(i);
            contentTextView.setText(dataBean.getContext());
            // The header card is visible only when the loaded model had a mail number, and that
            // decides the time format: parse the time string and split it into month-day and clock
            // text, or show it raw in the date view with the time block moved down by 37 dp.
            if (logisticsStatusLayout.getVisibility() == View.VISIBLE) {
                try {
                    long time = TimeUtils.parseToMillis(dataBean.getTime());
                    dateTextView.setText(TimeUtils.formatMonthDay(time));
                    timeTextView.setText(TimeUtils.formatClockTime(time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                        timeLayout.getLayoutParams();
                layoutParams.topMargin = defaultMargin;
                timeLayout.setLayoutParams(layoutParams);
                dateTextView.setText(dataBean.getTime());
            }
            if (i == 0) {
                setTimelineColors(dateTextView, timeTextView, contentTextView, R.color.color_151515);
                bigPoint.setVisibility(View.VISIBLE);
                // A single entry is both first and last, but only this branch runs, so its bottom
                // line is hidden here and it gets no extra bottom padding.
                bottomLine.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
                header.setVisibility(View.GONE);
                smallPoint.setVisibility(View.GONE);
                item.setPadding(defaultLeftPadding, 0, defaultLeftPadding, 0);
            } else if ((size - 1) == i) {
                setTimelineColors(dateTextView, timeTextView, contentTextView, R.color
                        .color_979797);
                header.setVisibility(View.VISIBLE);
                smallPoint.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.GONE);
                bigPoint.setVisibility(View.GONE);
                item.setPadding(defaultLeftPadding, 0, defaultLeftPadding, defaultBottomPadding);
            } else {
                setTimelineColors(dateTextView, timeTextView, contentTextView, R.color
                        .color_979797);
                header.setVisibility(View.VISIBLE);
                smallPoint.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                bigPoint.setVisibility(View.GONE);
                item.setPadding(defaultLeftPadding, 0, defaultLeftPadding, 0);
            }
            // Without an icon the dot choice above is re-applied; with one, both dots are hidden
            // and the image is loaded into the icon view through ImageLoader with this activity's
            // Glide request manager.
            if (TextUtils.isEmpty(dataBean.getIcon())) {
                if (i == 0) {
                    bigPoint.setVisibility(View.VISIBLE);
                    smallPoint.setVisibility(View.GONE);
                } else {
                    bigPoint.setVisibility(View.GONE);
                    smallPoint.setVisibility(View.VISIBLE);
                }
            } else {
                bigPoint.setVisibility(View.GONE);
                smallPoint.setVisibility(View.GONE);
                logisticsIconImageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadWebpImageFade(Glide.with
                        (this), logisticsIconImageView, dataBean.getIcon());
            }
        }
    }

    /**
     * Resolves the color resource once and applies it to all three texts of a row.
     */
    public void setTimelineColors(TextView dateTextView, TextView hourTextView, TextView
            infoTextView, int colorRes) {
        int color = getResources().getColor(colorRes);
        infoTextView.setTextColor(color);
        dateTextView.setTextColor(color);
        hourTextView.setTextColor(color);
    }
}
