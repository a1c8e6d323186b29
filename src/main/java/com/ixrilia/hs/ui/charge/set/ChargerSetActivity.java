/*
 * Edits a freight template made of a name, a default fee and any number of per-region fee rows.
 * Each row is an EditChargerView added to chargerLayout and tracked in editViews. An existing
 * template arrives as the chargerVo extra and its detail entries become rows; without it, the
 * screen creates a new template. Picking regions for a row opens ChargerCityActivity with the
 * row's flag and the cities held by other rows, and the answer comes back as a ChoiceAddressEvent
 * matched by that flag. Saving builds submitVo, converts it to a JSONObject and posts it, closing
 * the screen on success.
 */
package com.ixrilia.hs.ui.charge.set;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.charge.city.ChargerCityActivity;
import com.ixrilia.hs.ui.charge.city.ChoiceAddressEvent;
import com.ixrilia.hs.ui.charge.model.ChargerDetailVo;
import com.ixrilia.hs.ui.charge.model.ChargerVo;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.EditChargerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class ChargerSetActivity extends BaseActivity {

    private LinearLayout chargerLayout;
    private CustomTextView saveButton;
    private CustomTextView addMoreButton;
    private EditText templateNameEdit;
    private EditText defaultChargerEdit;

    /**
     * Kept in step with chargerLayout's children: rows are added to both and removed from both.
     */
    private List<EditChargerView> editViews = new ArrayList<>();
    /**
     * The template passed in for editing, or null when creating one. Its id is used both for
     * saving and for deleting saved rows.
     */
    private ChargerVo chargerVo;
    private ArrayList<String> cityNames = new ArrayList<String>();
    /**
     * A reused buffer, rebuilt by excludeCurrentCities on each region click and then sent as the
     * locked list.
     */
    private ArrayList<String> excludeCityNameList = new ArrayList<String>();
    private List<ChargerDetailVo> detailVos;
    private ChargerVo submitVo;
    /**
     * Only ever increases, so flags stay unique after deletions. For example, with rows 1, 2 and
     * 3, deleting 2 and adding a row gives 4, never a second 2.
     */
    private int flagCount;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_charger_set;
    }

    /**
     * Creates a row, gives it the next flag and wires its region and delete buttons. With isDetail
     * true, vo must be non-null, and its id, fee and regions fill the row.
     */
    private void addEditView(boolean isDetail, final ChargerDetailVo vo) {

        flagCount++;
        final EditChargerView editChargerView = new EditChargerView(this);
        editChargerView.setFlag(flagCount);
        TextView deleteView = (TextView) editChargerView.findViewById(R.id.tv_delete);
        RelativeLayout choiceAddressView = (RelativeLayout) editChargerView.findViewById(R.id.layout_choice_address);

        if (isDetail) {
            editChargerView.setFreightId(vo.getId());
            editChargerView.setmEtCharger(vo.getFreight_fee());
            editChargerView.setCityName(vo.getArea_name());
            LogUtil.log("setCity:" + joinCityNames(vo.getArea_name()));
            editChargerView.setCity(joinCityNames(vo.getArea_name()));
        }
        chargerLayout.addView(editChargerView);
        editViews.add(editChargerView);

        choiceAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the row's flag at click time and gathers the other rows' cities before
                // launching, so the picker locks exactly those cities.
                excludeCurrentCities(editChargerView.getFlag());
                Intent intent = new Intent(ChargerSetActivity.this, ChargerCityActivity.class);
                intent.putExtra("flag", editChargerView.getFlag());
                intent.putStringArrayListExtra("choiceCity", editChargerView.getCityNames());
                intent.putExtra("citysName", editChargerView.getCitysName());
                intent.putStringArrayListExtra("citysWithoutSelect", excludeCityNameList);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // unsaved rows are removed locally, saved ones on the server first
                if (editChargerView.getFreightId() == 0) {
                    chargerLayout.removeView(editChargerView);
                    editViews.remove(editChargerView);
                } else {
                    ShopApi.getInstance().deleteFreight(chargerVo.getId(), editChargerView.getFreightId(), new Action0() {
                        @Override
                        public void call() {
                            showDefaultLoadingDialog();
                        }
                    }, new HttpSubscriber<String>() {
                        @Override
                        public void onApiError(int code, int errorcode, String error) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String s) {
                            chargerLayout.removeView(editChargerView);
                            editViews.remove(editChargerView);
                            dismissLoadingDialog();
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Joins names with the ideographic comma and no trailing separator. For example, A, B, C gives
     * A、B、C, and an empty list gives an empty string.
     */
    private String joinCityNames(List<String> citys) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < citys.size(); i++) {
            sb.append(citys.get(i));

            if (i != citys.size() - 1) {
                sb.append("、");
            }
        }

        return sb.toString();
    }

    // collects the cities already used by all other rows
    private void excludeCurrentCities(int flag) {
        // Cleared first so names from the previous click do not pile up. Duplicates between rows
        // are kept as they are.
        excludeCityNameList.clear();
        for (int i = 0; i < editViews.size(); i++) {
            if (flag != editViews.get(i).getFlag()) {
                excludeCityNameList.addAll(editViews.get(i).getCityNames());
            }
        }
    }

    /**
     * Checks the name and default fee, then copies every row into submitVo. It returns false after
     * a toast, or at the first row whose validateInput returns true, and the caller sends nothing
     * in that case.
     */
    private boolean buildSubmitVo() {
        String templateName = templateNameEdit.getText().toString().trim();
        String free = defaultChargerEdit.getText().toString().trim();
        if (TextUtils.isEmpty(templateName)) {
            ToastUtil.show(getString(R.string.toast_input_template_name));
            return false;
        }
        if (TextUtils.isEmpty(free)) {
            ToastUtil.show(getString(R.string.toast_input_template_free));
            return false;
        }

        submitVo = new ChargerVo();
        // Id 0 marks a new template; otherwise the edited template's id is kept.
        if (chargerVo == null) {
            submitVo.setId(0);
        } else {
            submitVo.setId(chargerVo.getId());
        }

        submitVo.setFreight_name(templateNameEdit.getText().toString().trim());
        submitVo.setFreight_fee(defaultChargerEdit.getText().toString().trim());

        // With no rows, detail stays null on the new submitVo, so only id, name and fee are
        // filled.
        if (editViews.size() > 0) {
            detailVos = new ArrayList<>();
            for (EditChargerView view : editViews) {
                if (view.validateInput()) {
                    return false;
                }
                ChargerDetailVo vo = new ChargerDetailVo();
                vo.setArea_name(view.getCityNames());
                vo.setFreight_fee(view.getFreightFree());
                // Carries 0 for rows added on this screen and the saved id for rows loaded from
                // the template.
                vo.setId(view.getFreightId());
                detailVos.add(vo);
            }

            submitVo.setDetail(detailVos);
        }

        return true;
    }

    @Override
    public void initView() {
        setTitle(R.string.charger_template_manager);
        chargerLayout = (LinearLayout) findViewById(R.id.layout_charger_set);
        saveButton = (CustomTextView) findViewById(R.id.tv_save_charger_template);
        addMoreButton = (CustomTextView) findViewById(R.id.add_more);
        templateNameEdit = (EditText) findViewById(R.id.et_template_name);
        defaultChargerEdit = (EditText) findViewById(R.id.et_default_charger);
        saveButton.setOnClickListener(this);
        addMoreButton.setOnClickListener(this);

        EventBus.getDefault().register(this);

        // Strips redundant leading zeros from the default fee as the user types.
        defaultChargerEdit.addTextChangedListener(new LeadingZeroWatcher());

        chargerVo = (ChargerVo) getIntent().getSerializableExtra("chargerVo");

        if (chargerVo != null) {
            templateNameEdit.setText(chargerVo.getFreight_name());
            if (!TextUtils.isEmpty(chargerVo.getFreight_name())) {
                // Puts the cursor at the end of the name but no further than position 6: abcdefgh
                // puts it at 6, and abc puts it at 3.
                if (chargerVo.getFreight_name().length() > 6) {
                    templateNameEdit.setSelection(6);
                } else {
                    templateNameEdit.setSelection(chargerVo.getFreight_name().length());
                }

            }

            defaultChargerEdit.setText(chargerVo.getFreight_fee());
            defaultChargerEdit.setSelection(defaultChargerEdit.getText().length());
            // Each detail entry becomes a prefilled row, and the rows take flags 1, 2, 3 in list
            // order.
            if (chargerVo.getDetail() != null && chargerVo.getDetail().size() > 0) {
                for (ChargerDetailVo vo : chargerVo.getDetail()) {
                    addEditView(true, vo);
                }
            }
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.add_more:
                addEditView(false, null);
                break;
            case R.id.tv_save_charger_template:
                if (buildSubmitVo()) {
                    // saveTemplate takes a JSONObject, so submitVo is serialized and parsed back
                    // into one.
                    String json = JSON.toJSONString(submitVo);
                    LogUtil.log("json::" + json);
                    JSONObject jsonObject = JSON.parseObject(json);
                    ShopApi.getInstance().saveTemplate(jsonObject,
                            new Action0() {

                                @Override
                                public void call() {
                                    // Runs when the request starts and shows the loading dialog
                                    // that both outcomes dismiss.
                                    showDefaultLoadingDialog();
                                }
                            }, new HttpSubscriber() {
                                @Override
                                public void onApiError(int code, int errorcode, String error) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    dismissLoadingDialog();
                                    // The screen closes only on success. On error the dialog goes
                                    // away and the edits remain for another try.
                                    finish();
                                }
                            });
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it, the bus would keep a reference to
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each ChoiceAddressEvent. Only the row whose flag
     * equals the event's flag takes the new display text and names, and a deleted row simply finds
     * no match.
     */
    public void onEventMainThread(ChoiceAddressEvent event) {
        joinCityNames(event.getCitys());
        for (EditChargerView view : editViews) {
            LogUtil.log("flag11:" + view.getFlag() + "event:" + event.getFlag());
            if (view.getFlag() == event.getFlag()) {
                view.setCity(joinCityNames(event.getCitys()));
                view.setCityName(event.getCitys());
            }
        }
    }

    /**
     * Drops one leading zero whenever the text is longer than one character and the zero is not
     * followed by a decimal point, so "05" becomes "5", "0.5" stays and "0" alone stays. The
     * replace fires the watcher again, so "007" ends up as "7".
     */
    class LeadingZeroWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            // The length check comes first, so charAt(1) is only read when a second character
            // exists.
            if (s.toString().length() > 1 && value.startsWith("0") && value.charAt(1) != '.') {
                s.replace(0, 1, "");
            }
        }
    }


}
