/*
 * Shows a checkable list of regions parsed from the provices.json asset and returns the checked
 * names to the caller as an EventBus ChoiceAddressEvent. Each Province carries a state in isCheck:
 * 0 unchecked, 1 checked, and 2 taken by another rule and locked. initData sets these states from
 * intent extras, and the click listener toggles rows between 0 and 1. The save button collects
 * every 1 into the event, together with the unchanged flag and citysName extras, and then closes
 * the screen.
 */
package com.ixrilia.hs.ui.charge.city;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.address.Province;
import com.ixrilia.hs.util.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChargerCityActivity extends BaseActivity {

    private ListView cityListView;

    /**
     * Replaced by the parsed asset list in initData; if the asset text is empty, it stays the
     * empty list created here.
     */
    private List<Province> provinces = new ArrayList<>();
    private int flag;
    private CityChoiceAdapter cityAdapter;
    private String citysName;
    private List<String> cityNames = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_charger_city;
    }

    /**
     * Posts the event and then finishes. The receiver matches the row by the flag it supplied, so
     * the flag has to go back unchanged.
     */
    private void getSelectCity() {
        for (Province pro : provinces) {
            if (pro.getIsCheck() == 1) {
                cityNames.add(pro.getName());
            }
        }
        ChoiceAddressEvent event = new ChoiceAddressEvent();
        event.setCitysName(citysName);
        event.setCitys(cityNames);
        event.setFlag(flag);
        EventBus.getDefault().post(event);
        finish();
    }

    private void initData() {
        String json = AppUtils.readAssetFile(this, "provices.json");
        if (!TextUtils.isEmpty(json)) {
            provinces = JSON.parseArray(json, Province.class);
        }
        citysName = getIntent().getStringExtra("citysName");
        flag = getIntent().getIntExtra("flag", -1);
        List<String> cityNames = getIntent().getStringArrayListExtra("choiceCity");
        List<String> citys = getIntent().getStringArrayListExtra("citysWithoutSelect");

        // cities already chosen for this rule
        for (String cityNm : cityNames) {
            // Linear search by exact name. The break stops at the first match, so a name repeated
            // in the asset marks only its first entry.
            for (Province pro : provinces) {
                if (cityNm.equals(pro.getName())) {
                    pro.setIsCheck(1);
                    break;
                }
            }
        }
        // cities taken by other rules, not selectable here
        for (String cityNm : citys) {
            // This pass runs after the chosen one, so a name found in both choiceCity and
            // citysWithoutSelect ends as 2 and is shown locked.
            for (Province pro : provinces) {
                if (cityNm.equals(pro.getName())) {
                    pro.setIsCheck(2);
                    break;
                }
            }
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.choice_address);
        setRightText(R.string.save);
        cityListView = (ListView) findViewById(R.id.lv_charger_city);
        // Must run before the adapter is built, because parseArray replaces the provinces list
        // object that the adapter is given.
        initData();
        cityAdapter = new CityChoiceAdapter(this, provinces, R.layout.item_charger_city);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows in state 2 ignore taps. Otherwise 0 becomes 1 and 1 becomes 0, and the
                // adapter is then handed the same list to redraw.
                if (provinces.get(position).getIsCheck() != 2) {
                    if (provinces.get(position).getIsCheck() == 0) {
                        provinces.get(position).setIsCheck(1);
                    } else {
                        provinces.get(position).setIsCheck(0);
                    }
                    cityAdapter.setItems(provinces);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                getSelectCity();
                break;
            case R.id.iv_back:
            case R.id.back_layout:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
