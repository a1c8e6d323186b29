/*
 * Bottom sheet that lists refund reasons with one row checked, and reports the chosen reason and
 * its index to a ReasonSelectListener. newInstance stores a reason type and a starting index.
 * onViewCreated builds one of two five-item lists by type, adds a final catch-all reason, and
 * hands the list to the inner adapter with the starting index pre-checked. Tapping a row checks it
 * and reports it straight away, while the confirm button reports the starting index. Either route
 * then dismisses.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RefundReasonDialog2 extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private RefundReasonAdapter adapter;

    /**
     * type 1 picks the first reason set and any other value the second. currentPager is the index
     * that is pre-checked and the one the confirm button reports.
     */
    public static RefundReasonDialog2 newInstance(int type, int currentPager) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("current_pager", currentPager);
        RefundReasonDialog2 dialog2 = new RefundReasonDialog2();
        dialog2.setArguments(bundle);

        return dialog2;
    }

    /**
     * Last reason resolved by confirmSelection; it stays null until a valid index is confirmed.
     */
    private String selectedReason;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Confirm uses currentPosition from the arguments, not the row last tapped,
                // because a row tap already confirms on its own.
                confirmSelection(currentPosition);
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private int currentPosition;
    private void confirmSelection(int position) {
        // An index outside 0..count-1 leaves selectedReason as it was, null on first use, yet the
        // listener is still notified with that index. For example, with six reasons, index 6
        // reports null and 6.
        if (position >= 0 && position < adapter.getCount()) {
            selectedReason = adapter.getItem(position);
        }
        if (listener != null) {
            listener.onReasonSelected(selectedReason, position);
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is full width, wraps its height and sits at the bottom with no decor padding.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_refund_reason, container, false);

        return view;
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The check state is updated before confirming, and then the dialog closes at once.
        adapter.setSelected(position);
        confirmSelection(position);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }


    /**
     * Keeps one boolean per row in checkedMap, keyed by index, with at most one of them true.
     */
    class RefundReasonAdapter extends BaseListAdapter<String> {


        public RefundReasonAdapter(Context context, List<String> list, int layoutId, int currentPager) {
            super(context, list, layoutId);
            // setSelected loops up to getCount, so it runs only after the superclass constructor
            // has been given the list.
            initSelection(currentPager);
        }


        @Override
        public void bindView(ViewHelper helper, final String data, final int position) {
            helper.setText2(R.id.tv_refund_reason, data);
            View line = helper.getViewById(R.id.bottom_line);
            CheckBox checkBox = (CheckBox) helper.getViewById(R.id.check_box);
            // Only the final row shows the bottom divider.
            if (position == getCount() - 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            // setSelected writes an entry for every index below getCount, so this unboxing get
            // finds a value for each bound row.
            checkBox.setChecked(checkedMap.get(position));

        }

        private HashMap<Integer, Boolean> checkedMap;

        public void initSelection(int defaultPosition) {
            checkedMap = new HashMap<>();
            setSelected(defaultPosition);
        }

        /**
         * Rewrites every entry, so a position outside the range leaves all rows unchecked. For
         * example, position 2 of 6 sets index 2 true and 0, 1, 3, 4 and 5 false.
         */
        public void setSelected(int position) {
            for (int i = 0; i < getCount(); i++) {
                if (position == i) {
                    checkedMap.put(i, true);
                } else {
                    checkedMap.put(i, false);
                }
            }
        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.reason_list_view);
        listView.setOnItemClickListener(this);
        Bundle bundle = getArguments();
        // The list and the adapter are created only when arguments exist; confirmSelection
        // dereferences adapter, so it relies on the arguments that newInstance always sets.
        if (bundle != null) {
            int type = bundle.getInt("type");
            currentPosition = bundle.getInt("current_pager");
            List<String> stringList = new ArrayList<>();
            if (type == 1) {
                stringList.add(getString(R.string.refund_reason_buy_mistake));
                stringList.add(getString(R.string.refund_reason_deliver));
                stringList.add(getString(R.string.refund_reason_promise_send_store));
                stringList.add(getString(R.string.refund_reason_no_record));
                stringList.add(getString(R.string.refund_reason_store));

            } else {
                stringList.add(getString(R.string.refund_reason_no_like));
                stringList.add(getString(R.string.refund_reason_seller_send_error));
                stringList.add(getString(R.string.refund_reason_reciver_product));
                stringList.add(getString(R.string.refund_reason_quality));
                stringList.add(getString(R.string.refund_reason_less_goods));
            }
            // The catch-all reason always comes last, giving six rows for either type.
            stringList.add(getString(R.string.refund_reason_other));
            adapter = new RefundReasonAdapter(getActivity(), stringList, R.layout.item_reason_choice, currentPosition);
            listView.setAdapter(adapter);


        }
    }


    @Override
    public void releaseResources() {

    }

    private ReasonSelectListener listener;

    public void setListener(ReasonSelectListener listener) {
        this.listener = listener;
    }

    public interface ReasonSelectListener {
        void onReasonSelected(String selectedReason, int position);
    }
}
