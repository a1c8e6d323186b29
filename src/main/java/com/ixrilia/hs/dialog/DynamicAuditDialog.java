/*
 * Shows a full-screen translucent notice about the audit status of a piece of content.
 * setAuditStatus must be called before the view is created, because initView reads the model once
 * to choose a variant. Type 1 fills the title, header and footer with the delete texts, uses the
 * small background, pushes the header 40dp down and shows the delete button. Type 2 only switches
 * to the big background and shows the other button. The close button and both confirm buttons
 * share one handler that calls the ok listener and then dismisses, so the listener cannot tell
 * which button was tapped.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.ui.show_order.seller.DynamicAuditStatusModel;
import com.ixrilia.hs.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DynamicAuditDialog extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {


    private DynamicAuditStatusModel auditStatus;
    /**
     * Typed as ConfirmDialog.OnConfirmListener; DynamicAuditDialogListener below fits here and
     * routes ok() to onClose.
     */
    private ConfirmDialog.OnConfirmListener okListener;
    private ImageView goItButton;
    private ImageView deleteGoItButton;

    /**
     * Nothing is released, so the ok listener stays referenced after dismissal.
     */
    @Override
    public void releaseResources() {
    }

    public void setAuditStatus(DynamicAuditStatusModel auditStatus) {
        this.auditStatus = auditStatus;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // All three ids fall through to one branch, so each of them triggers the same callback and
        // dismissal.
        switch (v.getId()) {
            case R.id.iv_go_it:
            case R.id.iv_delete_go_it:
            case R.id.iv_close:
                if (okListener != null) {
                    okListener.ok();
                }
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside taps cancel the dialog without calling the ok listener.
        getDialog().setCanceledOnTouchOutside(true);
        // Clearing the decor padding and using MATCH_PARENT for both dimensions lets the content
        // fill the whole window.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_dynamic_content_audit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        View contentView = view.findViewById(R.id.content_view);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView headerView = (TextView) view.findViewById(R.id.tv_header);
        TextView footerView = (TextView) view.findViewById(R.id.tv_footer);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        goItButton = (ImageView) view.findViewById(R.id.iv_go_it);
        deleteGoItButton = (ImageView) view.findViewById(R.id.iv_delete_go_it);
        goItButton.setOnTouchListener(this);
        deleteGoItButton.setOnTouchListener(this);
        goItButton.setOnClickListener(this);
        deleteGoItButton.setOnClickListener(this);
        // With a null status, texts, background and button visibility all keep their layout
        // defaults.
        if (auditStatus != null) {

            // The cast requires the header's parent to be a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();

            if (auditStatus.getType() == 1) {
                titleView.setText(auditStatus.getDeleteTitle());
                headerView.setText(auditStatus.getDeleteContent());
                footerView.setText(auditStatus.getDeleteHour());
                footerView.setGravity(Gravity.CENTER);
                footerView.setTextColor(getResources().getColor(R.color.color_F152A8));
                contentView.setBackgroundResource(R.drawable.ic_audit_small_bg);
                // DensityUtil converts 40dp into pixels for the margin, which affects only type 1.
                layoutParams.topMargin = DensityUtil.dpToPx(40.0F);
                deleteGoItButton.setVisibility(View.VISIBLE);
            } else if (auditStatus.getType() == 2) {
                contentView.setBackgroundResource(R.drawable.ic_audit_big_bg);
                goItButton.setVisibility(View.VISIBLE);
            }

            // The params are set back onto the view so that the changed top margin takes effect;
            // for type 2 they are set back unchanged.
            headerView.setLayoutParams(layoutParams);
        }

    }

    public void setOkListener(ConfirmDialog.OnConfirmListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the click listener on the same button
        // still fires.
        return false;
    }

    /**
     * Binds each string item to the tv_title view of the item layout passed to the constructor.
     */
    class AuditTitleAdapter extends BaseListAdapter<String> {

        public AuditTitleAdapter(Context context, List<String> listItems, int resLayoutItem) {
            super(context, listItems, resLayoutItem);
        }

        @Override
        public void bindView(ViewHelper holder, String item, int position) {
            holder.setText2(R.id.tv_title, item);
        }
    }

    /** Ok listener whose callback is named onClose. */
    public interface DynamicAuditDialogListener extends ConfirmDialog.OnConfirmListener {
        void onClose();

        /**
         * The default ok() forwards to onClose, so implementers write only onClose and can still
         * pass the object to setOkListener.
         */
        @Override
        default void ok() {
            onClose();
        }
    }
}
