/*
 * Shows a bottom sheet that lists product tag entries in a ListView. The list comes from
 * setNounList, is saved to the instance state as a Serializable and restored in onCreate, and
 * onViewCreated hands it to HoffmanTagAdapter. The other overrides forward lifecycle events to
 * analytics.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.product.HoffmanInfoVo;
import com.ixrilia.hs.ui.product.HoffmanTagAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.io.Serializable;
import java.util.List;

public class ProductTagDialog extends DialogFragment {
    /**
     * Null until setNounList is called or state is restored; a null list goes to the adapter
     * unchanged.
     */
    private List<HoffmanInfoVo.NounBean> nounList;

    /**
     * Kept in a field, not in the arguments, so it must be set on each instance before
     * onViewCreated reads it. The saved state carries it to an instance the system recreates.
     */
    public void setNounList(List<HoffmanInfoVo.NounBean> nounList) {
        this.nounList = nounList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
        if (savedInstanceState != null) {
            // Unchecked cast of the value that onSaveInstanceState stored under the same key.
            nounList = (List<HoffmanInfoVo.NounBean>) savedInstanceState.getSerializable("nounList");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast throws ClassCastException if the list's runtime class is not Serializable, and
        // its elements must also serialize when the bundle is written. A null list is stored as
        // null.
        outState.putSerializable("nounList", (Serializable) nounList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Two thirds of the screen height, for example 1920 px gives 1280 px, with the multiply
        // before the integer divide.
        int height = getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_product_tag, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.lv_product_tag);
        // The adapter gets the field's list reference as it is at view creation.
        HoffmanTagAdapter adapter = new HoffmanTagAdapter(getActivity(), nounList, R.layout.item_product_tag);
        listView.setAdapter(adapter);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * This override and the next three call the superclass and then report the lifecycle event to
     * analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
