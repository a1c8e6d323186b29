/*
 * Shows a single image loaded from a URL, with a close button. The URL must be set with
 * setImageUrl before the view is created, because onViewCreated loads it once into the image view.
 * Taps outside the dialog or on the close button dismiss it.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 看大图的dialog
 */

public class SampleDialog extends BaseDialogFragment implements View.OnClickListener {

    //大图
    private ImageView sampleImage;

    //关闭按钮
    private View closeBtn;

    /**
     * Read only in onViewCreated, so a later change is not shown.
     */
    private String imageUrl;



    /**
     * Only the close button is passed to releaseView.
     */
    @Override
    public void releaseViews() {
        releaseView(closeBtn);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Only the close button's id dismisses; every click is still tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_close_dialog:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //点击可消失
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_look_sample, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        //点击关闭按钮
        closeBtn = view.findViewById(R.id.iv_close_dialog);
        closeBtn.setOnClickListener(this);

        sampleImage = (ImageView) view.findViewById(R.id.iv_sample);
        ImageLoader2.getInstance().loadUrlWithPlaceholder(
                getActivity(), sampleImage, imageUrl);
    }
}
