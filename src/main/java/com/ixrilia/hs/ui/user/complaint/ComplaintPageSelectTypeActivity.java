/*
 * Offers the kinds of complaint a user can file and sends each choice to the matching screen,
 * logging a click event for each. Intent extras supply the target's name, order code and user id,
 * plus a type; types 2 and 3 hide the user-question row. The store-order and user-question choices
 * first run isSelfComplaint, which blocks complaints against oneself. They then open
 * UserSuggestActivity through buildSuggestIntent, or the order list. The screen reports its
 * canonical class name and page properties to the analytics tracker.
 */
package com.ixrilia.hs.ui.user.complaint;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.user.complaint.order_list.SelectOrderListActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

public class ComplaintPageSelectTypeActivity extends BaseActivity implements ScreenAutoTracker {

    private TextView storeOrderQuestionView;
    private TextView complaintRecordView;
    private TextView userQuestionView;
    private TextView appQuestionView;

    private String name;
    private String orderCode;
    private String userId;
    /**
     * Context type from the launching screen, defaulting to 0; it is separate from the complaint
     * type passed to buildSuggestIntent.
     */
    private int type;

    @Override
    public void initView() {
        setTitle(R.string.complaint_type);
        storeOrderQuestionView = (TextView) findViewById(R.id.tv_send_store_order_question);
        complaintRecordView = (TextView) findViewById(R.id.tv_complaint_record);
        userQuestionView = (TextView) findViewById(R.id.tv_sex_duo_question);
        appQuestionView = (TextView) findViewById(R.id.tv_app_question);

        storeOrderQuestionView.setOnClickListener(this);
        complaintRecordView.setOnClickListener(this);
        userQuestionView.setOnClickListener(this);
        appQuestionView.setOnClickListener(this);


        name = getIntent().getStringExtra("name");
        orderCode = getIntent().getStringExtra("order_code");
        userId = getIntent().getStringExtra("user_id");
        type = getIntent().getIntExtra("type", 0);
        // Types 3 and 2 both hide the user-question row and its divider line; any other type shows
        // them.
        if (type == 3) {
            userQuestionView.setVisibility(View.GONE);
            findViewById(R.id.tv_line_2).setVisibility(View.GONE);
        } else if (type == 2) {
            userQuestionView.setVisibility(View.GONE);
            findViewById(R.id.tv_line_2).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_send_store_order_question:
                AnalyticsUtil.trackClick(getString(R.string.page_complaint_type_select), getString(R.string.button_send_store_service_question));
                openOrderSelection();
                break;
            case R.id.tv_complaint_record:
                AnalyticsUtil.trackClick(getString(R.string.page_complaint_type_select), getString(R.string.button_complaint_recorder));
                IntentLauncher.openComplaintList(this, true);
                break;
            case R.id.tv_sex_duo_question:
                AnalyticsUtil.trackClick(getString(R.string.page_complaint_type_select), getString(R.string.button_user_question));
                // The user-question suggestion opens with type 2, carrying the name and user id.
                if (isSelfComplaint() == false) {
                    startActivity(buildSuggestIntent(2));
                }
                break;
            case R.id.tv_app_question:
                AnalyticsUtil.trackClick(getString(R.string.page_complaint_type_select), getString(R.string.button_app_question));
                // The app question needs no target, so only type 3 is passed.
                startActivity(buildSuggestIntent(3));
                break;
        }
    }

    public boolean isSelfComplaint() {
        // Compares the stored user id as a string with the user_id extra: 42 and "42" match, and a
        // missing extra never matches. A match shows a toast and returns true.
        if (String.valueOf(PreferenceHelper.getUserId()).equals(userId)) {
            ToastUtil.showToast(R.string.self_to_complaint_self);
            return true;
        }
        return false;
    }

    public void openOrderSelection() {
        if (isSelfComplaint()) {
            return;
        }
        // With type 2 and a known order code, the order is already chosen, so the suggestion
        // screen opens with type 1 and the order details. Otherwise the user picks an order in
        // SelectOrderListActivity.
        if (type == 2 && !TextUtils.isEmpty(orderCode)) {
            startActivity(buildSuggestIntent(1));
        } else {
            startActivityByClass(SelectOrderListActivity.class, false);
        }
    }

    /**
     * The type parameter shadows the field. Type 1 adds the name, user id and order code, type 2
     * adds the name and user id, and any other value adds only the type extra.
     */
    public Intent buildSuggestIntent(int type) {
        Intent intent = new Intent(this, UserSuggestActivity.class);
        if (type == 1) {
            intent.putExtra("name", name);
            intent.putExtra("user_id", userId);
            intent.putExtra("order_code", orderCode);
        } else if (type == 2) {
            intent.putExtra("name", name);
            intent.putExtra("user_id", userId);
        }
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint_select_type;
    }

    @Override
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtil.getPageProperties(getString(R.string.page_complaint_type_select));
    }
}
