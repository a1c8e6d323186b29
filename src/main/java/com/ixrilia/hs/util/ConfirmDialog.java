/*
 * Builds its whole layout in code: a centred message above a row of two text buttons, with 16 dp
 * of padding around the box and between message and row. The setters return the dialog, so calls
 * chain before showDialog. The listener field is read only when a button is clicked, so it can be
 * set or replaced after construction and before the tap.
 */
package com.ixrilia.hs.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain question with a cancel and a confirm button. Either button closes the dialog and then
 * tells the listener.
 */
public class ConfirmDialog extends Dialog {
    private final TextView messageView;
    private final TextView cancelView;
    private final TextView confirmView;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        // 16 dp in pixels, truncated by the cast: at density 2.75 this gives 44.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        cancelView = new TextView(context);
        confirmView = new TextView(context);
        cancelView.setGravity(Gravity.CENTER);
        confirmView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 on both buttons makes them split the row equally, whatever their
        // text lengths.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, a click only closes the dialog.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public ConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Same as setMessage.
     */
    public ConfirmDialog setContentText(String message) {
        return setMessage(message);
    }

    public ConfirmDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Same as setListener: one listener receives both onConfirm and onCancel.
     */
    public ConfirmDialog setOnConfirmListener(ConfirmListener listener) {
        return setListener(listener);
    }

    /**
     * A button whose text was never set shows as empty.
     */
    public void showDialog() {
        show();
    }
}
