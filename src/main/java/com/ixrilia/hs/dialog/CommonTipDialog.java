/*
 * Full-screen tip dialog showing a title and message that newInstance passes as fragment
 * arguments, with one confirm button. Pressing the button calls the optional listener and then
 * dismisses. Lifting a finger on the content area also dismisses, but without calling the
 * listener. setButtonText can replace the button label.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonTipDialog extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {

    private TextView buttonView;
    private String buttonText;

    private ConfirmDialog.OkListener listener;

    public void setListener(ConfirmDialog.OkListener listener) {
        this.listener = listener;
    }

    /**
     * The texts travel in the argument bundle under title and sub_title, the keys onViewCreated
     * reads back, so they survive the fragment being recreated.
     */
    public static CommonTipDialog newInstance(String title, String tip) {
        Bundle mArgs = new Bundle();
        mArgs.putString("title", title);
        mArgs.putString("sub_title", tip);
        CommonTipDialog mInstance = new CommonTipDialog();
        mInstance.setArguments(mArgs);
        return mInstance;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the confirm button is wired to this click listener; any other id reaches the
        // tracking call alone.
        if (v.getId() == R.id.iv_go_it) {
            if (listener != null) {
                listener.ok();
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is stretched to the whole screen with no decor padding, so the inflated
        // layout fills it; a tap outside the dialog bounds also cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_common_tip_message, container, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dismisses when a touch on the content view ends with ACTION_UP, and the listener is not
        // called on this path.
        if (v.getId() != R.id.iv_go_it && event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_content);
        TextView goItView = (TextView) view.findViewById(R.id.iv_go_it);
        goItView.setOnClickListener(this);
        View contentView = view.findViewById(R.id.content_view);
        contentView.setOnTouchListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tvTitle.setText(bundle.getString("title"));
            tvSubTitle.setText(bundle.getString("sub_title"));
        }
        // The custom label applies only when it is non-empty; otherwise the layout's own button
        // text stays. It is read only here, so setButtonText has to be called before the view is
        // created.
        if (!TextUtils.isEmpty(buttonText)) {
            goItView.setText(buttonText);
        }
    }

    public void setButtonText(String text) {
        this.buttonText = text;
    }

    @Override
    public void initView() {

    }

}
