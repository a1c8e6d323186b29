/*
 * Shows a picker of country dialing codes and returns the chosen number to the caller. initView
 * wires the list, side bar and letter tip, hides the side bar and starts loading. A background
 * thread reads country_code.json from assets, fills and sorts each entry's uppercase pinyin, then
 * hands the list back to the UI thread, which closes the loading dialog, shows the side bar and
 * installs the adapter. Tapping a row returns RESULT_OK with the number and finishes.
 */
package com.ixrilia.hs.ui.login.area;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.SideBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import pinyin.util.PinYinUtil;

import java.util.Collections;
import java.util.List;

/**
 * Function: 选择国家地区代码页
 */

public class SelectedCountryAreaActivity extends BaseActivity implements SideBar.OnTouchChangedListener, AdapterView.OnItemClickListener {

    private ListView countryListView;
    private TextView charTipView;
    private CountryCodeAdapter adapter;
    private SideBar sideBar;

    /**
     * The adapter field is assigned only here, and rows exist only after this, so onItemClick
     * always finds an adapter.
     */
    private void showCountryList(List<CountryCodeModel> codeModels) {
        dismissLoadingDialog();
        sideBar.setVisibility(View.VISIBLE);
        adapter = new CountryCodeAdapter(this, codeModels, R.layout.item_country_code);
        countryListView.setAdapter(adapter);
    }

    // 加载国家地区代码
    private void loadCountryCodes() {
        // When the asset text is empty nothing is posted back, so the list stays empty and the
        // loading dialog stays open.
        String countryCode = AppUtils.readAssetFile(this, "country_code.json");
        if (!TextUtils.isEmpty(countryCode)) {
            JSONObject object = JSON.parseObject(countryCode);
            List<CountryCodeModel> codeModels = JSON.parseArray(object.getString("countrycode"), CountryCodeModel.class);
            for (CountryCodeModel codeModel : codeModels) {
                String pinyin = PinYinUtil.getPinYin(codeModel.getCname());
                // Uppercasing keeps sort order and header letters consistent, e.g. pinyin
                // "zhongguo" becomes "ZHONGGUO" and falls under Z.
                codeModel.setZhPinYin(pinyin.toUpperCase());
            }
            // Sorting by pinyin makes rows with the same initial contiguous, which the adapter's
            // header logic and section lookup rely on.
            Collections.sort(codeModels, (t0, t1) -> t0.getZhPinYin().compareTo(t1.getZhPinYin()));
            // Parsing ran on a worker thread, so the views are updated through runOnUiThread.
            runOnUiThread(() -> showCountryList(codeModels));
        }
    }

    private void initData() {
        showDefaultLoadingDialog();
        // Asset reading, pinyin conversion and sorting are kept off the main thread while the
        // loading dialog is shown.
        new Thread(() -> loadCountryCodes()).start();
    }

    @Override
    public void onLetterChanged(char letter) {
        // The tip shows the side bar letter while it is touched; onTouchReleased hides it again.
        charTipView.setText(letter + "");
        charTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        setTitle(R.string.select_phone_area);
        countryListView = (ListView) findViewById(R.id.list_view);
        charTipView = (TextView) findViewById(R.id.tv_char_tip);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        sideBar.setListView(countryListView);
        sideBar.setOnTouchChangedListener(this);
        countryListView.setOnItemClickListener(this);
        // The side bar stays hidden until showCountryList has data to index.
        sideBar.setVisibility(View.GONE);
        initData();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CountryCodeModel codeModel = adapter.getItem(position);
        Intent data = new Intent();
        // The dialing number is returned under the key "id", which the caller reads from the
        // result intent.
        data.putExtra("id", codeModel.getNum());
        setResult(RESULT_OK, data);
        finish();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onTouchReleased() {
        charTipView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_selected_country_area;
    }
}
