/*
 * Declares a bare activity that opts into analytics screen auto-tracking but supplies no layout
 * resource and no view setup, and returns null for its screen URL and track properties.
 */
package com.ixrilia.hs.ui.seller.edit_product;

import com.ixrilia.hs.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class NewProductStockActivity extends BaseActivity implements ScreenAutoTracker {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
