/*
 * Shows a bottom sheet that lets the user choose between the camera and the gallery. The window
 * spans the full width and two-thirds of the screen height, anchored to the bottom. Any click
 * handled here, whether on either option or on the empty root area, dismisses the sheet; only the
 * two options also notify the picker listener. Optional string resource ids set before the view is
 * created replace the default option labels.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TakePhotoPickerDialog extends BaseDialogFragment implements View.OnClickListener {


    private PickerListener pickerListener;
    private TextView cameraButton;
    private TextView galleryButton;
    /**
     * String resource id for the camera label; only positive values are applied.
     */
    private int cameraTextRes;
    private int galleryTextRes;
    private View rootView;

    @Override
    public void releaseResources() {
        // Dropping the listener here means no callback can reach the caller after release.
        pickerListener = null;
        hideKeyboard(cameraButton, galleryButton,rootView);

    }

    public void setCameraTextRes(int cameraTextRes) {
        this.cameraTextRes = cameraTextRes;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A root-view tap reaches the default branch, so it closes the sheet without any callback.
        switch (v.getId()) {
            case R.id.tv_camera:
                if (pickerListener != null) {
                    pickerListener.onCamera();
                }
                break;
            case R.id.tv_gallery:
                if (pickerListener != null) {
                    pickerListener.onGallery();
                }
                break;
            default:
                break;
        }
        // Dismissal happens after the switch, so each handled click closes the sheet, with or
        // without a listener.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0,0,0,0);
        // The height uses integer arithmetic on the display height: a 1920px screen gives 1920 * 2
        // / 3 = 1280px.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_take_photo_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        rootView = view;
        cameraButton = (TextView) view.findViewById(R.id.tv_camera);
        galleryButton = (TextView) rootView.findViewById(R.id.tv_gallery);
        // A resource id of 0, the default, keeps the label defined in the layout.
        if (cameraTextRes > 0) {
            cameraButton.setText(cameraTextRes);
        }
        if (galleryTextRes > 0) {
            galleryButton.setText(galleryTextRes);
        }

        // The root view listens for clicks, so a tap on empty space inside the sheet closes it.
        rootView.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
    }

    /**
     * Must be set before the view is created; it is only read in initView.
     */
    public void setGalleryTextRes(int galleryTextRes) {
        this.galleryTextRes = galleryTextRes;
    }

    public void setPickerListener(PickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }


    public interface PickerListener {
        void onCamera();

        void onGallery();
    }
}
