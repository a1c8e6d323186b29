/*
 * Full-screen filter guide overlay. Tapping the filter icon opens the filter label screen and
 * closes the guide; tapping anywhere else on the root view only closes it.
 */
package com.ixrilia.hs.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.ui.social.filter.FilterLabelActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// 筛选引导的dialog

public class FreeFilterGuideDialog extends BaseDialogFragment {
    /**
     * This dialog holds no listener or view fields, so there is nothing to release.
     */
    @Override
    public void releaseResources() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside cancels the guide. Zero decor padding and MATCH_PARENT both ways make the
        // window fill the screen.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return inflater.inflate(R.layout.dialog_free_filter_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_filter).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The screen is started from the host activity, so its result goes to that
                // activity under this request code, not to this fragment, which is dismissed right
                // away.
                getActivity().startActivityForResult(new Intent(getContext(), FilterLabelActivity.class), 0x3e7);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Taps that hit no child with its own listener fall through to the root view and close the
        // guide.
        view.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
