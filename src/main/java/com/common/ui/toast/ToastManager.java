/*
 * Builds each toast from a ToastStyle. show moves to the main thread when needed, cancels any
 * current toast, builds a styled TextView and shows it. showing is set on show and cleared either
 * by hideRunnable after a delay matching the duration, or by dismiss. The constructor registers
 * with ActivityTracker.
 */
package com.common.ui.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ui.theme.CenterStyle;

/**
 * Shows one toast at a time in the given style; a new message replaces the one showing. The
 * toast is dismissed when an activity pauses (see ActivityTracker).
 */
public final class ToastManager {

    /**
     * Match the system's LENGTH_SHORT and LENGTH_LONG times; they only time the clearing of
     * showing, while the system times the toast itself.
     */
    private static final long SHORT_MILLIS = 2000;
    private static final long LONG_MILLIS = 3500;

    private final Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showing = false;
        }
    };
    private ToastStyle style;
    private Toast toast;
    private boolean showing;

    public ToastManager(Application application) {
        this.application = application;
        // Default style until setStyle replaces it.
        this.style = new CenterStyle(application);
        ActivityTracker.register(this, application);
    }

    public void setStyle(ToastStyle style) {
        // A null style is ignored, so createView always has a style to read.
        if (style != null) {
            this.style = style;
        }
    }

    public ToastStyle getStyle() {
        return style;
    }

    public void show(final CharSequence text, final boolean longDuration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread, the same call is posted to the main looper and this call returns at
        // once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(text, longDuration);
                }
            });
            return;
        }
        // Cancelling first means a new message replaces the visible one and drops its hide timer.
        dismiss();
        TextView view = createView();
        view.setText(text);
        toast = new Toast(application);
        toast.setView(view);
        toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        int gravity = style.getGravity();
        // CENTER ignores the spacing; any other gravity uses getSpacing as the vertical offset
        // from that edge.
        toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : style.getSpacing());
        toast.show();
        showing = true;
        // Drops a pending hide from an earlier toast so it cannot clear showing early.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, longDuration ? LONG_MILLIS : SHORT_MILLIS);
    }

    private TextView createView() {
        TextView view = new TextView(application);
        view.setTextColor(style.getTextColor());
        // COMPLEX_UNIT_PX because ToastStyle sizes are already pixels.
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(style.getMinHeight());
        view.setPaddingRelative(style.getPaddingStart(), style.getPaddingTop(), style.getPaddingEnd(), style.getPaddingBottom());
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(style.getCornerRadius());
        view.setBackground(background);
        // The style's shadow radius is applied as elevation.
        view.setElevation(style.getShadowRadius());
        return view;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        showing = false;
        handler.removeCallbacks(hideRunnable);
    }
}
