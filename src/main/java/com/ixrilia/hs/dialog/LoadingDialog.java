/*
 * Shows a modal progress spinner with an optional message, built from a layout in onCreate. The
 * mode constructor keeps dismissible true, and the boolean constructors keep MODE_DEFAULT. A
 * non-dismissible dialog ignores outside taps and swallows the back key through onKey. A tinted
 * one drops the root background and tints the spinner.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.materialprogressbar.MaterialProgressBar;

public class LoadingDialog extends AppCompatDialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnKeyListener {

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_TINTED = 1;
    private int mode = MODE_DEFAULT;
    private String message;
    private MaterialProgressBar progressBar;
    private TextView messageView;
    /**
     * Defaults to true, and only the boolean constructors can clear it.
     */
    private boolean dismissible = true;

    public LoadingDialog(Context context, int mode) {
        super(context, R.style.dialog_common_style);
        this.mode = mode;
    }

    /**
     * Read only in onCreate, which the dialog runs once when it is first created, so a later call
     * does not change text already shown.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_progress);
        View root = findViewById(R.id.container);
        progressBar = (MaterialProgressBar) findViewById(R.id.progress_bar);
        messageView = (TextView) findViewById(R.id.tv_text);
        messageView.setText(message);
        // An empty or null message hides the text view.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        // The non-dismissible behavior is set first and then undone when dismissible is true,
        // which lets outside taps cancel and the back key fall through to default handling.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);

        if (dismissible) {
            setCanceledOnTouchOutside(true);
            setOnKeyListener(null);
        }

        if (mode == MODE_TINTED) {
            root.setBackground(null);
            // The same color resource is passed for both arguments.
            ColorStateList csl = AppUtils.createColorStateList(getContext(), R.color.color_AEAEAE, R.color
                    .color_AEAEAE);
            progressBar.setSupportIndeterminateTintList(csl);
        }
    }

    /**
     * When invoked as a dismiss listener, this clears the key listener and the dismiss listener on
     * this dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        setOnKeyListener(null);
        setOnDismissListener(null);
    }

    public LoadingDialog(Context context, boolean dismissible) {
        super(context, R.style.dialog_common_style);
        this.dismissible = dismissible;
    }

    public LoadingDialog(Context context, boolean dismissible, int style) {
        super(context, style);
        this.dismissible = dismissible;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes the back key on both down and up, so a non-dismissible dialog cannot be closed
        // with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
