/*
 * Full-screen prompt with a close control and a go-perfect action. The action calls the listener
 * and then dismisses, while close only dismisses. newInstance packs user fields into the fragment
 * arguments. The lifecycle overrides forward to the Sensors Data FragmentTrackHelper after calling
 * super, and the click handlers report each click through SensorsDataAutoTrackHelper.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class CompleteUserInfoDialog extends DialogFragment {

    private MessageDialog2.OkListener listener;

    /**
     * The role int is stored with putLong under the key type, so it must be read back with
     * getLong. uid goes under id, and avatar and name go under their own keys.
     */
    public static CompleteUserInfoDialog newInstance(long uid, String name, String avatar, int role) {

        Bundle args = new Bundle();
        args.putString("avatar", avatar);
        args.putString("name", name);
        args.putLong("id", uid);
        args.putLong("type", role);
        CompleteUserInfoDialog fragment = new CompleteUserInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the tip dialogs, a touch outside does not cancel this one.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Routes the dialog's dismiss back to the fragment's own onDismiss, which DialogFragment
        // implements.
        getDialog().setOnDismissListener(this);
        return inflater.inflate(R.layout.dialog_complete_user_info, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View closeView = view.findViewById(R.id.iv_close);
        View goPerfectView = view.findViewById(R.id.tv_go_perfect);
        closeView.setOnClickListener(v -> onCloseClicked(v));
        goPerfectView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, the click does nothing but track, and the dialog stays
                // open.
                if (listener != null) {
                    listener.ok();
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Registers the freshly created view with the analytics tracker.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(MessageDialog2.OkListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
