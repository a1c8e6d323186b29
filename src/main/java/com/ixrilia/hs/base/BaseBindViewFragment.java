package com.ixrilia.hs.base;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseBindViewFragment extends BaseFragment {

    /**
     * Inflates a new view on every call instead of reusing the cached rootView, and skips
     * initViews and the refresh layout setup.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(getLayoutId(), container, false);

        // Binding happens before initSubViews so bound fields can be used there.
        ButterKnife.bind(this, rootView);

        findTitleBarViews(rootView);

        initSubViews(rootView);

        return rootView;

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        ButterKnife.unbind(this);

    }

    /** The title bar views (BaseFragment2.findViews). */
    public void findTitleBarViews(View rootView) {
        findViews(rootView);
    }

    /** Sets up the content views, after ButterKnife has bound them. */
    public abstract void initSubViews(View rootView);

    /** Not used here: onCreateView calls initSubViews once the views are bound. */
    @Override
    public void initViews(View rootView) {
    }
}
