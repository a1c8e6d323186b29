// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.model.ToolBarOptions;

/**
 * Base activity of the UIKit screens: a main-thread handler, view lookup, title setting and
 * fragment switching into a container.
 */
public abstract class UI extends AppCompatActivity {

    private static Handler handler;
    private boolean destroyed;
    private View toolBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /** Sets the text of the title TextView with that id. */
    public void setTitleBar(int viewId, String title) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        } else {
            setTitle(title);
        }
    }

    /**
     * Sets up the title bar with that id: an androidx Toolbar becomes the action bar (with a back
     * button when options ask for one); a TextView just shows the title.
     */
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        View view = findViewById(toolBarId);
        String title = options == null ? null
                : options.titleId != 0 ? getString(options.titleId) : options.titleString;
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            setSupportActionBar(toolbar);
            if (title != null) {
                toolbar.setTitle(title);
            }
            if (options != null && options.isNeedNavigate) {
                if (options.navigateId != 0) {
                    toolbar.setNavigationIcon(options.navigateId);
                } else if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        } else if (view instanceof TextView && title != null) {
            ((TextView) view).setText(title);
        }
        toolBarView = view;
    }

    /**
     * Shows the peer's name at the right of the title bar set by setToolBar, marked as a seller
     * when isSeller (a TextView, tagged "right_custom_view", added once, then updated).
     */
    protected void addRightCustomViewOnActionBar(boolean isSeller, String name) {
        // A Toolbar takes the view itself; a plain title view gets it added beside it.
        android.view.ViewGroup bar = toolBarView instanceof Toolbar ? (Toolbar) toolBarView
                : toolBarView != null && toolBarView.getParent() instanceof android.view.ViewGroup
                ? (android.view.ViewGroup) toolBarView.getParent() : null;
        if (bar == null) {
            return;
        }
        TextView right = bar.findViewWithTag("right_custom_view");
        if (right == null) {
            right = new TextView(this);
            right.setTag("right_custom_view");
            bar.addView(right, bar.indexOfChild(toolBarView) + 1);
        }
        right.setText(isSeller ? "[seller] " + name : name);
    }

    /** The subtitle of the title bar set by setToolBar (a Toolbar's subtitle). */
    public void setSubTitle(String subTitle) {
        if (toolBarView instanceof Toolbar) {
            ((Toolbar) toolBarView).setSubtitle(subTitle);
        }
    }

    public boolean isDestroyedCompatible() {
        return destroyed || isFinishing() || isDestroyed();
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (isShow) {
            if (getCurrentFocus() != null) {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Puts the fragment into its container (fragment.getContainerId()), replacing what was there. */
    public TFragment switchContent(TFragment fragment) {
        return switchContent(fragment, false);
    }

    protected TFragment switchContent(TFragment fragment, boolean needAddToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(fragment.getContainerId(), fragment);
        if (needAddToBackStack) {
            transaction.addToBackStack(null);
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            return fragment;
        }
        return fragment;
    }
}
