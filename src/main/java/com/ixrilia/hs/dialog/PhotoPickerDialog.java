/*
 * Shows a bottom sheet with two choices and forwards the tap to the camera or gallery method of a
 * PhotoPickerListener. The sheet spans the screen width and two thirds of the screen height,
 * anchored to the bottom. Every click that onClick receives, including a tap on the root view,
 * dismisses the sheet after any listener call. release clears the listener and the view
 * references.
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
 * 图片选择
 */
public class PhotoPickerDialog extends BaseDialogFragment implements View.OnClickListener {

	/**
	 * 拍照
	 */
	private TextView cameraText;
	/**
	 * 相册
	 */
	private TextView galleryText;

	private PhotoPickerListener listener;
	private View rootView;

	@Override
	public void release() {
		listener = null;
		releaseViews(cameraText, galleryText, rootView);
	}

	public interface PhotoPickerListener {
		/**
		 * 拍照
		 */
		void onCameraSelected();

		/**
		 * 相册
		 */
		void onGallerySelected();
	}

	public void setListener(PhotoPickerListener listener) {
		this.listener = listener;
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
		//设置dialog 布局大小
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		return inflater.inflate(R.layout.dialog_take_photo_picker, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cameraText = (TextView) view.findViewById(R.id.tv_camera);
		galleryText = (TextView) view.findViewById(R.id.tv_gallery);
		// Both labels are set here from string resources and replace whatever text the layout
		// defines.
		cameraText.setText(getActivity().getString(R.string.post_set_feight));
		galleryText.setText(getActivity().getString(R.string.post_set_sord));
		rootView = view;
		// The root view also listens, so a tap outside both options falls to the default branch
		// and only dismisses.
		view.setOnClickListener(this);
		cameraText.setOnClickListener(this);
		galleryText.setOnClickListener(this);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_camera://拍照
				if (listener != null) {
					listener.onCameraSelected();
				}
				break;
			case R.id.tv_gallery://相册
				if (listener != null) {
					listener.onGallerySelected();
				}
				break;
			default:
				break;
		}
		// Dismissal follows the listener call, so the listener runs while the fragment is still
		// attached.
		dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
