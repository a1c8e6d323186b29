package com.ixrilia.hs.base;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's centre/bottom dialogs. Subclasses build their own view in onCreateView and
 * drop their view references and listeners in one of the release hooks, all of which run from
 * onDestroyView.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onDestroyView() {
        releaseResources();
        onRelease();
        release();
        releaseViews();
        resetViews();
        releaseReferences();
        releaseListeners();
        clearReferences();
        clearListeners();
        initView();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissed();
    }

    /** Release hooks, run from onDestroyView. Subclasses override the one they use. */
    public void releaseResources() {
    }

    public void onRelease() {
    }

    public void release() {
    }

    public void releaseViews() {
    }

    public void resetViews() {
    }

    public void releaseReferences() {
    }

    public void releaseListeners() {
    }

    public void clearReferences() {
    }

    public void clearListeners() {
    }

    public void initView() {
    }

    /** Runs after the dialog was dismissed. */
    public void onDismissed() {
    }

    /** Layout hook for subclasses that size their views after creation. */
    public void applyLayout() {
    }

    /**
     * Detaches the click listeners of the given views so that they no longer hold this dialog.
     */
    public void releaseViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(null);
            }
        }
    }

    public void releaseView(View view) {
        releaseViews(view);
    }

    public void clearClickListeners(View... views) {
        releaseViews(views);
    }

    public void removeClickListeners(View... views) {
        releaseViews(views);
    }

    public void recycleViews(View... views) {
        releaseViews(views);
    }

    public void unbindViews(View... views) {
        releaseViews(views);
    }

    public void adjustViews(View... views) {
        releaseViews(views);
    }

    public void attachView(View view) {
        releaseViews(view);
    }

    public void hideKeyboard(View... views) {
        releaseViews(views);
    }
}
