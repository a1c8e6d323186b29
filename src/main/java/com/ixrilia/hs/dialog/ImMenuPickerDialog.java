/*
 * Shows a bottom-anchored action menu with five entries: store order, blacklist, report, note and
 * delete friend. onViewCreated wires each entry and the root view to onClick. onClick maps the
 * view id to an action code from 1 to 5, and notifyListener turns that code into the matching
 * ActionListener call. Every click then dismisses the dialog. Set the listener and the optional
 * blacklist label before the view is created. onRelease drops the listener and the held views.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.text.TextUtils;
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

public class ImMenuPickerDialog extends BaseDialogFragment implements View.OnClickListener {

    private View rootView;

    private TextView myStoreOrderView;

    private TextView addBlacklistView;

    private TextView reportView;

    /**
     * Replaces the blacklist entry's layout text when it is non-empty; it is read only in
     * onViewCreated.
     */
    private String blacklistText;

    @Override
    public void onRelease() {
        listener = null;
        releaseViews(myStoreOrderView, addBlacklistView, reportView, rootView);
    }

    public interface ActionListener {

        void onMyStoreOrderClick();

        void onAddBlacklistClick();

        void onReportClick();

        void onNoteClick();

        void onDeleteFriendClick();

    }

    // 1 store order, 2 blacklist, 3 report, 4 note, 5 delete friend
    public void notifyListener(int action) {
        // With no listener, or a code outside 1 to 5, nothing is called.
        if (listener != null) {
            if (action == 1) {
                listener.onMyStoreOrderClick();
            } else if (action == 2) {
                listener.onAddBlacklistClick();
            } else if (action == 3) {
                listener.onReportClick();
            } else if (action == 4){
                listener.onNoteClick();
            } else if (action == 5){
                listener.onDeleteFriendClick();
            }
        }
    }

    private ImMenuPickerDialog.ActionListener listener;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The root view is not one of these cases, so tapping outside the entries only dismisses.
        switch (v.getId()) {
            case R.id.tv_my_store_order:
                notifyListener(1);
                break;
            case R.id.tv_report:
                notifyListener(3);
                break;
            case R.id.tv_add_blacklist:
                notifyListener(2);
                break;
            case R.id.tv_note:
                notifyListener(4);
                break;
            case R.id.tv_delete_friend:
                notifyListener(5);
                break;
        }
        // Runs for every click, whether or not a listener was called.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom slide animation style before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The window is sized here, before inflating: full width and two thirds of the screen
        // height, so 1920 px gives 1280 px, pinned to the bottom.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_im_menu_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myStoreOrderView = (TextView) view.findViewById(R.id.tv_my_store_order);
        addBlacklistView = (TextView) view.findViewById(R.id.tv_add_blacklist);
        reportView = (TextView) view.findViewById(R.id.tv_report);
        // Both null and "" keep the label from the layout.
        if (!TextUtils.isEmpty(blacklistText)) {
            addBlacklistView.setText(blacklistText);
        }
        rootView = view;
        // Clicks on the root view also reach onClick, which dismisses the dialog.
        view.setOnClickListener(this);
        myStoreOrderView.setOnClickListener(this);
        addBlacklistView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        view.findViewById(R.id.tv_delete_friend).setOnClickListener(this);
        view.findViewById(R.id.tv_note).setOnClickListener(this);
    }

    public void setListener(ImMenuPickerDialog.ActionListener listener) {
        this.listener = listener;
    }

    /**
     * This takes effect only when set before onViewCreated runs.
     */
    public void setBlacklistText(String blacklistText) {
        this.blacklistText = blacklistText;
    }

}
