/*
 * Offers two post settings, freight and sort, in a bottom sheet built from the photo picker layout
 * with its camera and gallery rows relabelled. onClick maps each row to an OnPostSetListener
 * callback chosen by the caller. Any tap, on a row or on the surrounding root view, closes the
 * dialog afterwards.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

public class PostSetDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvFreight, tvSort;
    private View rootView;
    private OnPostSetListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                2 * getActivity().getResources().getDisplayMetrics().heightPixels / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Reuses the photo picker layout. Its tv_camera row becomes freight and its tv_gallery row
        // becomes sort in onViewCreated.
        return inflater.inflate(R.layout.dialog_take_photo_picker, container, false);
    }

    public void setListener(OnPostSetListener listener) {
        this.listener = listener;
    }

    public interface OnPostSetListener {
        void onFreightSelected();
        void onSortSelected();
    }

    @Override
    public void unregister() {
        // Drops the listener and passes both rows and the root view to removeClickListeners from
        // BaseDialog.
        listener = null;
        removeClickListeners(tvFreight,tvSort, rootView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvFreight = (TextView) view.findViewById(R.id.tv_camera);
        tvSort = (TextView) view.findViewById(R.id.tv_gallery);
        tvFreight.setText(getActivity().getString(R.string.post_set_feight));
        tvSort.setText(getActivity().getString(R.string.post_set_sord));
        rootView = view;
        // The root view shares the handler. A tap on it matches neither row id and just closes the
        // dialog.
        rootView.setOnClickListener(this);
        tvFreight.setOnClickListener(this);
        tvSort.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                // tv_camera means freight here and tv_gallery means sort. A missing listener skips
                // the callback but not the dismiss.
                if (listener != null) listener.onFreightSelected();
                break;

            case R.id.tv_gallery:
                if (listener != null) listener.onSortSelected();
                break;
        }
        // Reached from every branch, so each tap closes the sheet.
        dismiss();
    }
}
