/*
 * Detects the soft keyboard showing and hiding by watching the window's visible display height on
 * each global layout pass of an activity's decor view. The constructor registers the layout
 * listener, which compares each new height with a stored baseline. A large drop is reported as
 * shown and a matching rise as hidden, through SoftInputListener. Passing null to setListener
 * unregisters the listener and drops the view, so later layout passes do nothing.
 */
package com.ixrilia.hs.dialog.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixrilia.hs.util.PreferenceHelper;

/**
 * 软键盘输入观察者
 */
public class SoftInputObserver {

    private SoftInputListener listener;
    private View rootView;
    /**
     * Baseline visible height; 0 means unset, so the first layout pass only records it.
     */
    int lastVisibleHeight;


    public SoftInputObserver(Activity activity, SoftInputListener listener) {
        if (activity == null) {
            return;
        }

        this.listener = listener;
        this.rootView = activity.getWindow().getDecorView();

        if (rootView == null) {
            return;
        }


        // layoutListener is already assigned here because field initializers run before the
        // constructor body.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (null == rootView) {
                return;
            }
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();

            //首次赋值
            if (lastVisibleHeight == 0) {
                lastVisibleHeight = visibleHeight;
                return;
            }
            Log.i("softinput", "1111 rootViewVisibleHeight=" + lastVisibleHeight + " visibleHeight=" + visibleHeight + " offset=" + (lastVisibleHeight - visibleHeight));

            if (lastVisibleHeight == visibleHeight) {
                return;
            }

            //可见高度减小超过200
            if (lastVisibleHeight - visibleHeight > 200) {
                if (null != listener) {
                    listener.onSoftInputShown(lastVisibleHeight - visibleHeight);
                }
                // Example: baseline 1800 and new height 1000 report shown(800) and make 1000 the
                // new baseline.
                lastVisibleHeight = visibleHeight;
                return;
            }

            // Only a rise of more than 200, or one exactly equal to the stored keyboard height,
            // counts as hidden. For example, baseline 1000 and new height 1800 give offset 800 and
            // report hidden(800). Smaller rises leave the baseline unchanged.
            int offset = visibleHeight - lastVisibleHeight;
            int softInputHeight = PreferenceHelper.getSoftInputHeight();
            Log.i("softinput", "2222 rootViewVisibleHeight=" + lastVisibleHeight + " visibleHeight=" + visibleHeight + " offsetHeight=" + (visibleHeight - lastVisibleHeight) + " softInputHeight=" + softInputHeight);

            //可见高度增大超过200，或增大量与记录的软键盘高度一致
            if (!(offset > 200 || offset == Math.abs(softInputHeight))) {
                return;
            }
            if (null != listener) {
                listener.onSoftInputHidden(offset);
            }
            lastVisibleHeight = visibleHeight;
        }

    };

    public void setListener(SoftInputListener listener) {
        this.listener = listener;
        // Only a null listener detaches; setting a non-null listener afterwards does not
        // re-register the layout listener.
        if (null == listener && null != rootView) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            rootView = null;
        }
    }

    public interface SoftInputListener {
        void onSoftInputShown(int keyBoardHeight);

        void onSoftInputHidden(int offset);

    }
}
