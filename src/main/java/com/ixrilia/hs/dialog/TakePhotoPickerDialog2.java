/*
 * Bottom picker with two options that passes the choice to an OnPickListener. The buttons keep
 * their camera and gallery ids, but onViewCreated relabels them with the agree-refund and
 * reject-refund strings. The first option therefore calls onCameraClick and the second calls
 * onGalleryClick. Any click, including one on the root view outside the buttons, closes the
 * dialog.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 弹出式选择界面
 */
public class TakePhotoPickerDialog2 extends BaseDialogFragment implements View.OnClickListener {
    private TextView cameraView;
    private TextView galleryView;
    private OnPickListener listener;
    private View rootView;

    @Override
    public void releaseResources() {
        // Drops the listener and all three view references so they are not held after release.
        listener = null;
        releaseViews(cameraView, galleryView, rootView);
    }

    public interface OnPickListener {
        void onCameraClick();

        void onGalleryClick();
    }

    public void setListener(OnPickListener l) {
        listener = l;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The root view's id matches neither case, so a tap there only dismisses. A null listener
        // just skips the callback.
        switch (v.getId()) {
            case R.id.tv_camera:
                if (null != listener) {
                    listener.onCameraClick();
                }
                break;
            case R.id.tv_gallery:
                if (null != listener) {
                    listener.onGalleryClick();
                }
                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The height is two thirds of the screen, multiplied before the integer division; for
        // example, 2400 px gives 1600 px.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (getActivity().getResources().getDisplayMetrics().heightPixels * 2) / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_take_photo_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraView = (TextView) view.findViewById(R.id.tv_camera);
        galleryView = (TextView) view.findViewById(R.id.tv_gallery);
        // These labels replace whatever text the layout gives the two options.
        cameraView.setText(R.string.agree_refund);
        galleryView.setText(R.string.reject_refund);
        rootView = view;
        // Routing root-view taps through onClick makes a tap on any empty area close the picker.
        view.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        galleryView.setOnClickListener(this);
    }
}
