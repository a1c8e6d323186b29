/*
 * Shows a release note layout over the whole window and closes when its button is tapped or the
 * user taps outside. A tap on the button runs the stored ok listener first and then dismisses,
 * while an outside tap dismisses without calling the listener.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;

public class ReleaseNoteDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * When this is null, the button only dismisses the dialog.
     */
    private MessageDialog2.OkListener okListener;

    public void setOkListener(MessageDialog2.OkListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_go_it) {
            if (okListener != null) {
                okListener.ok();
            }
            dismiss();
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog exists.
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window is MATCH_PARENT in both directions. Together with the zeroed decor padding, the
        // content fills the whole window.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_release_note, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.iv_go_it).setOnClickListener(this);
    }

    /** Ok listener whose callback is named onSubmit. */
    public interface ReleaseDialogListener extends MessageDialog2.OkListener {
        /**
         * This is the only abstract method, so a lambda with an onSubmit body fits, and ok
         * forwards to it when the button is tapped.
         */
        void onSubmit();

        @Override
        default void ok() {
            onSubmit();
        }
    }
}
