/*
 * Shows a bottom-sheet menu whose rows are Integer string resource ids passed in the fragment
 * arguments, and reports the chosen row's id to a listener. newInstance stores the list under
 * "data". onViewCreated reads the list back, builds an IntMenuAdapter with the gravity set
 * earlier, and registers the dialog as the list's click handler. A click notifies the listener and
 * dismisses, and is passed to analytics tracking either way.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.base.BaseBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommonMenuDialog2 extends BaseBottomDialog implements AdapterView.OnItemClickListener {


    private View parentView;
    private ListView listView;

    /**
     * The list goes into the arguments Bundle under "data", the key onViewCreated reads.
     */
    public static CommonMenuDialog2 newInstance(ArrayList<Integer> data) {
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("data", data);
        CommonMenuDialog2 dialog = new CommonMenuDialog2();
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface IntItemSelectListener {
        void onItemClick(int position);
    }

    private IntItemSelectListener listener;
    /**
     * Zero means no gravity was chosen, so rows keep the gravity from the item layout.
     */
    private int gravity;

    /**
     * Call this before the view is created: onViewCreated copies the value into the adapter once,
     * so later calls do not change rows already bound.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }


    public void setOnItemSelectListener(IntItemSelectListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(IntItemSelectListener listener) {
        setOnItemSelectListener(listener);
    }

    public void setTextGravity(int gravity) {
        setGravity(gravity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_menu;
    }

    @Nullable
    @Override
    public View getParentView() {
        return parentView;
    }

    /**
     * Binds each Integer as a string resource id into the row's text view.
     */
    class IntMenuAdapter extends BaseListAdapter<Integer> {

        public IntMenuAdapter(Context mContext, List<Integer> mList, int layoutResId) {
            super(mContext, mList, layoutResId);
        }

        private int gravity;

        @Override
        public void bindView(ViewHelper helper, Integer item, int position) {
            TextView textView = helper.getViewById(R.id.tv_menu_text);
            textView.setText(getString(item));
            // Gravity 0 is skipped, so the item layout's own gravity stays in place.
            if (gravity != 0) {
                textView.setGravity(gravity);
            }
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    private IntMenuAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view) {
        parentView = view.findViewById(R.id.parent_view);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        Bundle bundle = getArguments();
        // The adapter is built only when arguments exist, as they do when the dialog comes from
        // newInstance.
        if (bundle != null) {
            ArrayList<Integer> data = bundle.getIntegerArrayList("data");
            adapter = new IntMenuAdapter(getActivity(), data, R.layout.item_common_menu);
            adapter.setGravity(gravity);
            listView.setAdapter(adapter);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the dialog stays open, and the click is only tracked.
        if (listener != null) {
            // The listener gets the row's Integer value, the string resource id, and not the row
            // index. For data [idA, idB], tapping row 1 passes idB.
            listener.onItemClick(adapter.getItem(position));
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
