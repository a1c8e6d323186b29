/*
 * Builds and shows a centred dialog from the confirm_cancle_dialog layout with a title, a message
 * and up to two buttons. The setters only store values and return the builder for chaining. show()
 * reads them all at once, so changes made after show() do not reach the dialog it returned. A
 * title, message or button whose text is null or empty is hidden. Each button calls the matching
 * ConfirmDialogCallback method when a listener is set, then dismisses the dialog.
 */
package com.ixrilia.hs.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmDialogBuilder {

	Activity activity;
	String cancelText;
	String title;
	String message;
	String confirmText;
	ConfirmDialogCallback listener;
	/**
	 * Left false unless setCancelable is called; it only controls whether a touch outside the
	 * dialog closes it.
	 */
	boolean cancelable;
	private static ProgressDialog progressDialog;

	public ConfirmDialogBuilder(Activity activity) {
		this.activity = activity;

	}



	public ConfirmDialogBuilder setCancelText(String cancelText) {
		this.cancelText = cancelText;
		return this;
	}

	public ConfirmDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

    public ConfirmDialogBuilder setListener(ConfirmDialogCallback listener) {
		this.listener = listener;
		return this;
	}

    public ConfirmDialogBuilder setConfirmText(String confirmText) {
		this.confirmText = confirmText;
		return this;
	}

    public ConfirmDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public ConfirmDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public AlertDialog show() {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// The window is set up only after show(), because AlertDialog installs its own content on
		// first show and would replace a custom view set earlier.
		dialog.show();

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Width is ScreenUtils2's activity width minus dipToPx(50); height wraps the content.
		window.setLayout(new ScreenUtils2().getActivityWidth(activity) - new ScreenUtils2().dipToPx(activity, 50.0F), LinearLayout.LayoutParams.WRAP_CONTENT);

		View view = activity.getLayoutInflater().inflate(R.layout.confirm_cancle_dialog, null);
		window.setContentView(view);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.bg_layout);
		TextView titleText = (TextView) view.findViewById(R.id.title);
		TextView messageText = (TextView) view.findViewById(R.id.message);
		TextView cancelButton = (TextView) view.findViewById(R.id.cancle);
		TextView confirmButton = (TextView) view.findViewById(R.id.confirm);

		if (title != null && !title.isEmpty()) {
			titleText.setText(this.title);
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.GONE);
		}

		if (message != null && !message.isEmpty()) {
			messageText.setText(message);
			messageText.setVisibility(View.VISIBLE);
		} else {
			messageText.setVisibility(View.GONE);
		}

		if (cancelText != null && !cancelText.isEmpty()) {
			cancelButton.setText(this.cancelText);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			cancelButton.setVisibility(View.GONE);
		}

		if (confirmText != null && !confirmText.isEmpty()) {
			confirmButton.setText(this.confirmText);
			confirmButton.setVisibility(View.VISIBLE);
		} else {
			confirmButton.setVisibility(View.GONE);
		}

		dialog.setCanceledOnTouchOutside(cancelable);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
            @SensorsDataInstrumented
			public void onClick(View view) {
				// The callback runs before dismiss(), so the dialog is still on screen while
				// onCancel executes; an exception thrown by the callback skips the dismissal.
				if (listener != null) {
					listener.onCancel();
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}
                // Reports the click to the Sensors Data analytics SDK after the dialog has been
                // handled.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
			public void onClick(View view) {
				if (listener != null) {
					listener.onConfirm();
					dialog.dismiss();
				} else {
					dialog.dismiss();
				}
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
		});

		return dialog;
	}
}
