package com.ixrilia.hs.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
}
