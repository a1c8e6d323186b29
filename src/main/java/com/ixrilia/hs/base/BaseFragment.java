package com.ixrilia.hs.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.TwoLevelSmoothRefreshLayout;

/**
 * Inflates getLayoutId without attaching it to the container, stores the result in rootView, and
 * calls findViews before initViews so the views are bound first.
 */
public abstract class BaseFragment extends BaseFragment2 {

    /** The host activity, set on attach (the home pages read it). */
    protected FragmentActivity mActivity;

    /** The layout's refresh view (R.id.smooth_refresh_layout), as the channel pages name it. */
    protected SmoothRefreshLayout smoothRefreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        findViews(rootView);
        smoothRefreshLayout = refreshLayout;
        // A two-level layout under the shared refresh id is set up before the subclass's views.
        if (refreshLayout instanceof TwoLevelSmoothRefreshLayout) {
            twoLevelRefreshLayout = (TwoLevelSmoothRefreshLayout) refreshLayout;
            initTwoLevelRefreshLayout();
        }
        initViews(rootView);
        initSubViews(rootView);
        applyBackground();
        return rootView;
    }

    /** Lets a page set its background (setRootBackgroundColor) once its views are set up. */
    protected void applyBackground() {
    }

    /** Paints the page's root view with a colour resource. */
    public void setRootBackgroundColor(@ColorRes int colorRes) {
        if (rootView != null) {
            rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), colorRes));
        }
    }

    /** Sets up the content views once the title bar views are found. */
    public void initSubViews(View rootView) {
    }

    protected void initTwoLevelRefreshLayout() {
        setupTwoLevelRefresh();
    }

    /** Ends the refresh layout's current refresh or load-more once its data has arrived. */
    protected void autoRefresh() {
        finishRefresh();
    }

    /** Ends the two-level layout's current refresh or load-more once its data has arrived. */
    protected void autoRefreshTwoLevel() {
        finishTwoLevelRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
