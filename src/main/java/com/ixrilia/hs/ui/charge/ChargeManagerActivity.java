/*
 * Lists the user's freight charge templates and lets the user add, edit, delete or pick one. The
 * list is reloaded from the presenter on every onResume, so changes made in ChargerSetActivity
 * appear on return. With the "isEdit" extra the screen works as a picker: tapping a template posts
 * either a PostSetEvent or a ChoiceChargerEvent on EventBus and closes the activity. A delete goes
 * from the adapter's delete button through onChargerDelete to the presenter. onChargerDeleted then
 * removes the remembered id from the local list.
 */
package com.ixrilia.hs.ui.charge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.charge.model.ChargerVo;
import com.ixrilia.hs.ui.charge.set.ChargerSetActivity;
import com.ixrilia.hs.ui.seller.manager.PostSetEvent;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceChargerEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChargeManagerActivity extends BaseActivity implements ChargerContract.ChargerView,ChargerManagerAdapter.OnChargerDeleteListener {

    private ListView listView;
    private ChargerManagerAdapter adapter;
    private List<ChargerVo> chargers = new ArrayList<>();
    private CustomTextView addButton;
    /**
     * Holds the id passed to the last delete request; onChargerDeleted relies on it because the
     * presenter reports success without an id.
     */
    private long selectedId;
    private ChargerPresenterImpl presenter;

    private boolean isPostSet;

    @Override
    public int getLayoutResId() {
        return R.layout.actvity_charge_manager;
    }

    @Override
    public void initView() {
        setTitle(R.string.charger_template_manager);
        listView = (ListView) findViewById(R.id.lv_charger_manager);
        addButton = (CustomTextView) findViewById(R.id.tv_add_charger_template);
        // isEdit also switches the adapter rows into the picker layout; isSkus and flag are only
        // forwarded in ChoiceChargerEvent, and flag is -1 when absent.
        final boolean isEdit = getIntent().getBooleanExtra("isEdit",false);
        final boolean isSkus = getIntent().getBooleanExtra("isSkus",false);
        isPostSet = getIntent().getBooleanExtra("isPostSet",false);
        final int flag = getIntent().getIntExtra("flag",-1);

        presenter = new ChargerPresenterImpl(this);

        adapter = new ChargerManagerAdapter(this, chargers, R.layout.item_charge_manager);
        adapter.setEditable(isEdit);
        adapter.setOnChargerDeleteListener(this);
        addButton.setOnClickListener(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A template with id 0 cannot be used until it has been edited; the tap is tracked
                // and nothing else happens.
                if(chargers.get(position).getId()==0){
                    ToastUtil.show("请先编辑后使用");
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Outside picker mode a tap does nothing beyond tracking.
                if(isEdit){
                    if(isPostSet){
                        EventBus.getDefault().post(new PostSetEvent(1,chargers.get(position).getId()));
                        finish();
                    }else{
                        EventBus.getDefault().post(new ChoiceChargerEvent(chargers.get(position).getFreight_name(),
                                chargers.get(position).getId(),chargers.get(position).getFreight_fee(),isSkus,flag));
                        finish();
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_add_charger_template:
                startActivity(new Intent(this, ChargerSetActivity.class));
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initView also covers the first display, since onResume
        // follows creation, and it refreshes the list after returning from the template editor.
        presenter.loadChargers();
    }

    @Override
    public void onChargersLoaded(ChargerListVo list) {
        chargers.clear();
        chargers.addAll(list.getList());
        adapter.setItems(chargers);
    }

    @Override
    public void onChargerDeleted() {
        // The loop breaks right after the removal, because continuing a for-each over a list that
        // was just modified would throw ConcurrentModificationException.
        for (ChargerVo vo :chargers){
            if(vo.getId() == selectedId){
                chargers.remove(vo);
                adapter.setItems(chargers);
                break;
            }
        }
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showErrorMessage(int code, int subCode, String message) {
        dismissLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onChargerDelete(long id) {
        selectedId = id;
        // Id 0 marks the default template; the delete is refused with a message and never sent to
        // the presenter.
        if(id==0){
            ToastUtil.show(getString(R.string.defualt_charger_cannot_delete));
            return;
        }
        presenter.deleteCharger(id);
    }
}
