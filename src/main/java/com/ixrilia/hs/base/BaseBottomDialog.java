package com.ixrilia.hs.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

/**
 * Dialog that sits on the bottom edge of the screen, full width, and slides its content view up
 * when shown. Subclasses give the layout (getLayoutId, or getLayoutResId / getLayoutRes), bind
 * their views in onViewCreated(View) (or initViews / bindViews) and name the view that slides in
 * getParentView (or getContentView). The window hooks (setupWindow, initWindow, configureWindow,
 * adjustLayout) run in turn; adjustLayout sets the default bottom, full-width window.
 */
public class BaseBottomDialog extends BaseDialogFragment {

    private static final long SLIDE_DURATION = 250;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            setupWindow();
        }
        slideIn();
    }

    private void slideIn() {
        final View content = getParentView();
        if (content == null) {
            return;
        }
        content.post(new Runnable() {
            @Override
            public void run() {
                content.setTranslationY(content.getHeight());
                content.animate().translationY(0).setDuration(SLIDE_DURATION).start();
            }
        });
    }

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    /** Binds the views of the inflated layout. */
    public void onViewCreated(@NonNull View view) {
        initViews(view);
    }

    public void initViews(@NonNull View view) {
        bindViews(view);
    }

    public void bindViews(@NonNull View rootView) {
    }

    /** The view that slides up when the dialog shows; null for none. */
    @Nullable
    public View getParentView() {
        return getContentView();
    }

    @Nullable
    public View getContentView() {
        return null;
    }

    public void setupWindow() {
        initWindow();
    }

    public void initWindow() {
        configureWindow();
    }

    public void configureWindow() {
        adjustLayout();
    }

    /** Bottom gravity, no decor padding, full width and wrapped height. */
    public void adjustLayout() {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}
