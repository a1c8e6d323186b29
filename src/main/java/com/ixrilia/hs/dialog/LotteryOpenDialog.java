/*
 * Shows a full-width card, inset 15 dp at each side, with a title taken from its arguments and one
 * confirm button; confirming closes the dialog and opens the app's notification settings, passing
 * the lottery page label.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.NotificationUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LotteryOpenDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView titleText;
    private View confirmView;

    /**
     * The title is stored under "data" and shown in onViewCreated.
     */
    public static LotteryOpenDialog newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("data", title);
        LotteryOpenDialog frag = new LotteryOpenDialog();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Releases the confirm view, the view that holds this dialog as its click listener.
     */
    @Override public void clearReferences() {
        releaseViews(confirmView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The confirm view is the only view using this listener, so any click here dismisses the
        // dialog and then opens the notification settings.
        dismiss();
        NotificationUtils.openAppNotificationSettings(getContext(), getString(R.string.page_lottery));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Converting from dp keeps the side gap the same physical size on every screen density.
        // Tapping outside the card cancels the dialog.
        int padding = DensityUtil.dp2px(15.0F);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_lottery_open_push, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 圆角背景
        new ViewBackgroundUtils().setRoundedBackgroundRes(getActivity(), view, R.color.white, 6);
        titleText = (TextView) view.findViewById(R.id.dialog_title);
        confirmView = view.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives null, which TextView shows as empty text.
            String text = bundle.getString("data");
            titleText.setText(text);
        }
    }
}
