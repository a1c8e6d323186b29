/*
 * Shows a bottom sheet of CommonMenuModel rows and a cancel text. The rows come from the "data"
 * argument, and an optional "is_animation" flag picks the window animation style. onViewCreated
 * fills the list from the arguments and keeps that same list in models, so that onItemClick can
 * map a position back to its model. onItemClick then reports the text and position to the
 * listener. Taps on the cancel text or the root view only dismiss. A separate dismiss listener is
 * forwarded from onDismiss. The title text and title color are set before creation and are applied
 * to the cancel view.
 */
package com.ixrilia.hs.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class IosMenuPickerDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView cancelView;

    private View rootView;

    /**
     * This is shown on the cancel view, not as a separate title, and only when it is non-empty.
     */
    private String titleText;

    /**
     * Zero means unset; only positive ids are applied.
     */
    @ColorRes
    private int titleColorRes;

    public interface ItemSelectListener {

        void onItemSelected(String text, int position);

    }

    private IosMenuPickerDialog.ItemSelectListener listener;

    /**
     * The same list the adapter shows, so a list position indexes it directly.
     */
    private List<CommonMenuModel> models;

    private DialogInterface.OnDismissListener dismissListener;

    public static IosMenuPickerDialog newInstance(ArrayList<CommonMenuModel> data) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        IosMenuPickerDialog dialog = new IosMenuPickerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Like newInstance, but it also stores the animation flag that onCreate reads to choose the
     * window style.
     */
    public static IosMenuPickerDialog newInstanceWithAnimation(ArrayList<CommonMenuModel> data
            , boolean is_animation) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", data);
        bundle.putBoolean("is_animation", is_animation);
        IosMenuPickerDialog dialog = new IosMenuPickerDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setTitleColor(@ColorRes int titleColorRes) {
        this.titleColorRes = titleColorRes;
    }

    public void setListener(IosMenuPickerDialog.ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Only the listener is cleared; views are not released here.
     */
    @Override
    public void onRelease() {
        this.listener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        int type = R.style.dialog_bottom_top_anim_style;
        // When the flag is missing, getBoolean returns false, so a dialog from newInstance gets
        // the default style.
        if (arguments != null) {
            boolean is_animation = getArguments().getBoolean("is_animation");
            type = is_animation ?
                    R.style.dialog_bottom_top_anim_translation_style : R.style.dialog_bottom_top_anim_style;
        }
        setStyle(STYLE_NORMAL, type);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Full width and two thirds of the display height, e.g. 2400 px gives 1600 px, pinned to
        // the bottom edge.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_ios_menu_picker, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The superclass handles dismissal first, then the optional external listener is told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private class ItemMenuAdapter extends BaseListAdapter<CommonMenuModel> {

        public ItemMenuAdapter(Context mContext, List<CommonMenuModel> mList, int layoutResId) {
            super(mContext, mList, layoutResId);
        }

        @Override
        public void bindView(ViewHelper helper, CommonMenuModel item, int position) {
            TextView textView = helper.getViewById(R.id.tv_item_menu);
            textView.setText(item.getText());
            // A color of 0 or less leaves the layout's text color.
            if (item.getTextColor() > 0) {
                textView.setTextColor(getResources().getColor(item.getTextColor()));
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the tap neither reports nor dismisses; it is still tracked.
        if (listener != null) {
            CommonMenuModel model = this.models.get(position);
            listener.onItemSelected(model.getText(), position);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        Bundle bundle = getArguments();
        // models stays null without arguments, and only an adapter-backed list can produce item
        // clicks.
        if (bundle != null) {
            models = bundle.getParcelableArrayList("data");
            listView.setAdapter(new ItemMenuAdapter(getContext(), models, R.layout.item_ios_menu));
        }
        rootView = view;
        if (!TextUtils.isEmpty(titleText)) {
            cancelView.setText(titleText);
        }
        // The positive check skips the default 0, so an unset color keeps the layout's color.
        if (titleColorRes > 0) {
            cancelView.setTextColor(getResources().getColor(titleColorRes));
        }
        rootView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
