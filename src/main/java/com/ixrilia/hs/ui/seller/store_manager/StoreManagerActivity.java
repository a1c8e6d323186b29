/*
 * A store-settings menu. Six text rows each start another screen, and three tip views are shown or
 * hidden from intent extras read in initView. Clicks from all six rows go to onClick, which first
 * calls the superclass and then starts the screen for the tapped id. Ids it does not list are
 * ignored. The announcement row and the main-category row open the same editor, told apart only by
 * a "type" extra of 1 on the main-category intent.
 */
package com.ixrilia.hs.ui.seller.store_manager;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.address.manager.AddressManagerActivity;
import com.ixrilia.hs.ui.charge.ChargeManagerActivity;
import com.ixrilia.hs.ui.notice.offline.OfflineReplyActivity;
import com.ixrilia.hs.ui.seller.edit_announcement.EditStoreAnnounActivity;
import com.ixrilia.hs.ui.store_category.StoreCategoryManagerActivity;

public class StoreManagerActivity extends BaseActivity {
    private TextView announceView;
    private TextView fundAddressView;
    private TextView chargerView;
    private TextView storeCategoryView;
    private TextView autoReplyView;
    private TextView mainCategoryView;
    private View storeManagerTip;
    private View freightTip;
    private View storeCategoryTip;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_store_manager;
    }

    @Override
    public void initView() {
        setTitle(R.string.store_manager);
        // When these extras are absent, the defaults of false and 0 hide all three tips.
        boolean isSet = getIntent().getBooleanExtra("isSet", false);
        int in_freight_numbers = getIntent().getIntExtra("in_freight_numbers", 0);
        int in_sort_numbers = getIntent().getIntExtra("in_sort_numbers", 0);
        announceView = (TextView) findViewById(R.id.tv_announce);
        fundAddressView = (TextView) findViewById(R.id.tv_fund_address_manager);
        storeManagerTip = findViewById(R.id.tv_store_manager_tip);
        freightTip = findViewById(R.id.tv_feight_template_tip);
        storeCategoryTip = findViewById(R.id.tv_store_category_tip);
        chargerView = (TextView) findViewById(R.id.tv_charger_template);
        storeCategoryView = (TextView) findViewById(R.id.tv_store_catogory);
        autoReplyView = (TextView) findViewById(R.id.tv_im_auto_response);
        mainCategoryView = (TextView) findViewById(R.id.tv_zhu_ying_category);
        // Each tip shows only for a positive count. For example, in_sort_numbers of 2 gives
        // VISIBLE, and 0 or a negative value gives GONE.
        storeCategoryTip.setVisibility(in_sort_numbers > 0?View.VISIBLE:View.GONE);
        freightTip.setVisibility(in_freight_numbers > 0?View.VISIBLE:View.GONE);
        storeManagerTip.setVisibility(isSet?View.VISIBLE:View.GONE);
        // The activity itself is passed as the listener, so every row ends up in onClick.
        announceView.setOnClickListener(this);
        fundAddressView.setOnClickListener(this);
        chargerView.setOnClickListener(this);
        storeCategoryView.setOnClickListener(this);
        autoReplyView.setOnClickListener(this);
        mainCategoryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The superclass handling runs before the row-specific navigation.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_announce:
                startActivity(new Intent(this, EditStoreAnnounActivity.class));
                break;
            case R.id.tv_fund_address_manager:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                // The address manager is opened with type 2.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_zhu_ying_category:
                // This row opens the announcement editor, like tv_announce, but with type 1 added.
                Intent mainCategoryIntent = new Intent(this, EditStoreAnnounActivity.class);
                mainCategoryIntent.putExtra("type", 1);
                startActivity(mainCategoryIntent);
                break;
            case R.id.tv_charger_template:
                startActivity(new Intent(this, ChargeManagerActivity.class));
                break;
            case R.id.tv_store_catogory:
                startActivity(new Intent(this, StoreCategoryManagerActivity.class));
                break;
            case R.id.tv_im_auto_response:
                startActivityByClass(OfflineReplyActivity.class, false);
                break;
        }
    }
}
