/*
 * Shows a bottom-sheet guide that covers the whole screen height, with a transparent sheet
 * background and a close button. onViewCreated finds the close view and makes it dismiss at once.
 * onStart runs after that and replaces the listener, so a close tap first moves the sheet to
 * hidden and the behavior callback then dismisses the fragment. The other lifecycle overrides call
 * their super method and then pass the event to the analytics fragment tracker.
 */
package com.ixrilia.hs.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixrilia.hs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class BookMainGuideDialog extends BottomSheetDialogFragment {
    private View closeView;

    @SensorsDataInstrumented
    private void onCloseClicked(View view){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Arguments start as an empty bundle; nothing in this class reads them.
     */
    public static BookMainGuideDialog newInstance() {
        Bundle args = new Bundle();
        BookMainGuideDialog fragment = new BookMainGuideDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_book_main_guide, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog as its
        // dialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // Clearing the sheet container's background lets the inflated layout's own background show
        // through.
        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }

        // Looks the same container up again through the delegate, typed as a FrameLayout, so its
        // layout params and behavior can be set.
        final FrameLayout bottomSheet1 = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);

        if (bottomSheet1 != null) {
            // Sheet height and peek height both equal the screen height, so even the collapsed
            // state fills the screen; for example, on a 2340 px tall display both values are 2340.
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet1.getLayoutParams();
            layoutParams.height = getScreenHeight();
            bottomSheet1.setLayoutParams(layoutParams);
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet1);
            behavior.setPeekHeight(getScreenHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // A swipe down or the close button ends in STATE_HIDDEN, and this callback turns that
            // state into dismiss, so both paths close the fragment the same way.
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
            // closeView is already set here because onViewCreated runs before onStart. This
            // listener replaces the one that dismissed directly.
            closeView.setOnClickListener(v -> {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeView = view.findViewById(R.id.iv_close);

        closeView.setOnClickListener(v -> onCloseClicked(v));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Uses the raw display height in pixels. The method is protected, so a subclass can override
     * it to change the sheet size.
     */
    protected int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
