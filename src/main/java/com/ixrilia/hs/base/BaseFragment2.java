/*
 * Base fragment that inflates a subclass's layout once and keeps it, wires an optional title bar
 * and an optional pull-to-refresh view found by fixed ids, and offers helpers for loading, confirm
 * and tip dialogs. onCreateView runs findViews, then initViews and initData, either at once or
 * after a delay, then initRefreshLayout; later calls reuse the cached rootView. Resume, hide/show
 * and pager visibility hints all funnel into dispatchVisible, which calls onLazyLoad once and
 * loadData every time. Clicks on the back controls finish the host activity, other registered
 * views go to clickView, and pressed icons are tinted gray. Lifecycle and click callbacks also
 * report to Sensors Data analytics helpers.
 */
package com.ixrilia.hs.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.LoadingDialog;
import com.ixrilia.hs.dialog.TipDialog;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.CustomRefreshFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.TwoLevelSmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CircleRefreshHeader;

/**
 * Implements the click and touch listeners itself so findViews can register this one instance on
 * every title-bar control; subclasses must supply getLayoutId.
 */
public abstract class BaseFragment2 extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * The title-bar and refresh views below are looked up by fixed ids in findViews; each is null
     * when the layout lacks that id, which is why every setter checks for null first.
     */
    protected ImageView backButton;
    protected LinearLayout backLayout;
    private ImageView shareButton;
    private ImageView followButton;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView loginButton;
    /**
     * headerView and footerView are created only in initRefreshLayout and only when refreshLayout
     * exists, so the header and footer setters do nothing until then.
     */
    private CircleRefreshHeader headerView;
    private CustomRefreshFooter footerView;
    private CustomTextView customTextView;
    /**
     * Kept across onDestroyView, so a later onCreateView reuses the same inflated tree and its
     * state instead of inflating again; releaseRootView clears it.
     */
    public View rootView;
    /**
     * Not looked up in findViews; a subclass has to assign it before calling setupTwoLevelRefresh
     * or finishTwoLevelRefresh, which otherwise do nothing.
     */
    protected TwoLevelSmoothRefreshLayout twoLevelRefreshLayout;
    protected SmoothRefreshLayout refreshLayout;
    /**
     * context and activity are set in the two onAttach overloads.
     */
    protected Context context;
    protected Activity activity;

    /**
     * Holds the loading dialog currently shown, replaced by each show variant and cleared by
     * dismiss.
     */
    private LoadingDialog loadingDialog;
    private boolean isLoadingMore;
    private View titleBar;
    private View titleBottomLine;

    /**
     * Makes the login icon visible as well as setting its image; findViews registers no listener
     * on it.
     */
    public void setLoginIcon(int drawableRes) {
        if (loginButton != null) {
            loginButton.setVisibility(View.VISIBLE);
            loginButton.setImageResource(drawableRes);
        }
    }


    public void setTitleBottomLineColor(int color) {
        if (titleBottomLine != null) {
            titleBottomLine.setBackgroundColor(color);
        }
    }

    /**
     * Keeps the text's current colors and replaces only their alpha, 0 fully transparent to 255
     * opaque; the view's own alpha is left unchanged.
     */
    public void setTitleTextAlpha(int alpha) {
        if (titleView != null) {
            titleView.setTextColor(titleView.getTextColors().withAlpha(alpha));
        }
    }

    /**
     * Must run before any setter below has an effect; onCreateView calls it right after inflating.
     * Back, follow and share get both listeners so they tint while pressed, while the right text
     * and custom text get only the click listener.
     */
    public void findViews(View rootView) {
        titleBar = rootView.findViewById(R.id.title_bar);
        backButton = rootView.findViewById(R.id.iv_back);
        shareButton = rootView.findViewById(R.id.iv_share);
        followButton = rootView.findViewById(R.id.iv_follow);
        titleView = rootView.findViewById(R.id.tv_title);
        rightTextView = rootView.findViewById(R.id.tv_right);
        loginButton = rootView.findViewById(R.id.iv_login);
        customTextView = rootView.findViewById(R.id.tv_custom_text);
        backLayout = rootView.findViewById(R.id.back_layout);
        refreshLayout = rootView.findViewById(R.id.smooth_refresh_layout);
        titleBottomLine = rootView.findViewById(R.id.title_bottom_line);
        if (backButton != null) {
            backButton.setOnClickListener(this);
            backButton.setOnTouchListener(this);
        }
        if (backLayout != null) {
            backLayout.setOnClickListener(this);
            backLayout.setOnTouchListener(this);
        }
        if (followButton != null) {
            followButton.setOnClickListener(this);
            followButton.setOnTouchListener(this);
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
            shareButton.setOnTouchListener(this);
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(this);
        }
        if (customTextView != null) {
            customTextView.setOnClickListener(this);
        }
    }

    /**
     * Style 1 selects white icons and a transparent bottom line; any other value selects black
     * icons and a black line. Because setShareIcon and setFollowIcon also make their buttons
     * visible, calling this shows share and follow whenever they exist in the layout.
     */
    public void updateTitleBarStyle(int titleBarStyle) {
        if (1 == titleBarStyle) {
            setBackButtonIcon(R.drawable.ic_back_white);
            setShareIcon(R.drawable.ic_share_white);
            setFollowIcon(R.drawable.ic_favorites_white);
            setTitleBottomLineColor(Color.TRANSPARENT);
        } else {
            setBackButtonIcon(R.drawable.ic_back_black);
            setShareIcon(R.drawable.ic_share_black);
            setFollowIcon(R.drawable.ic_favorites_black);
            setTitleBottomLineColor(Color.BLACK);
        }
    }

    public void setRightText(String title) {
        if (rightTextView != null) {
            rightTextView.setText(title);
        }
    }

    /**
     * Casts the title's layout params to LinearLayout.LayoutParams, so the title must sit directly
     * in a LinearLayout or this throws ClassCastException; width is in pixels or a LayoutParams
     * constant such as MATCH_PARENT.
     */
    public void setTitleWidth(int width) {
        if (titleView != null) {
            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            titleLayoutParams.width = width;
            titleView.setLayoutParams(titleLayoutParams);
        }
    }

    public void setRightVisibility(int visibility) {
        if (rightTextView != null) {
            rightTextView.setVisibility(visibility);
        }
    }

    /**
     * Attaches a new footer and enables load-more without auto loading at the bottom, then sets
     * the pull ratios for the first and second header levels; returns early while
     * twoLevelRefreshLayout is null.
     */
    protected void setupTwoLevelRefresh() {
        if (twoLevelRefreshLayout == null) {
            return;
        }
        twoLevelRefreshLayout.setEnableKeepRefreshView(true);
        twoLevelRefreshLayout.setFooterView(new CustomRefreshFooter(getActivity()));
        twoLevelRefreshLayout.setDisableLoadMore(false);
        twoLevelRefreshLayout.setEnableScrollToBottomAutoLoadMore(false);
        twoLevelRefreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
        twoLevelRefreshLayout.setOffsetRatioToKeepRefreshViewWhileLoading(0.25f);
        twoLevelRefreshLayout.setOffsetRatioToKeepHeaderWhileLoading(0.12f);
        twoLevelRefreshLayout.setRatioOfHeaderHeightToRefresh(0.12f);
        twoLevelRefreshLayout.setDurationOfBackToKeepTwoLevelHeaderViewPosition(1000);
        twoLevelRefreshLayout.setDurationToCloseTwoLevelHeader(0);
        twoLevelRefreshLayout.setOffsetRatioToKeepTwoLevelHeaderWhileLoading(1.0f);
        twoLevelRefreshLayout.setRatioOfHeaderHeightToHintTwoLevelRefresh(0.15f);
        twoLevelRefreshLayout.setRatioOfHeaderHeightToTwoLevelRefresh(0.25f);
    }

    public void setFollowIcon(int drawableRes) {
        if (followButton != null) {
            followButton.setImageResource(drawableRes);
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After this, the next onCreateView inflates a fresh tree and reruns findViews, initViews,
     * initData and initRefreshLayout, and dispatchVisible does nothing until then.
     */
    protected void releaseRootView() {
        rootView = null;
    }

    /**
     * Both arguments are string resource ids resolved with getString before delegating; message
     * comes before title.
     */
    public void showConfirmDialogWithTitle(int message, int title, ConfirmDialog.OkListener okListener) {
        showCustomConfirmDialog(
                getString(message),
                getString(title),
                okListener
        );
    }

    public void setShareIcon(int drawableRes) {
        if (shareButton != null) {
            shareButton.setImageResource(drawableRes);
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    public void showConfirmDialog(int message, ConfirmDialog.OkListener okListener) {
        showConfirmMessage(getString(message), okListener);
    }

    public void setFollowVisibility(int visibility) {
        if (followButton != null) {
            followButton.setVisibility(visibility);
        }
    }

    /**
     * Passes a null title, which showCustomConfirmDialog treats as no title.
     */
    public void showConfirmMessage(String message, ConfirmDialog.OkListener okListener) {
        showCustomConfirmDialog(message, null, okListener);
    }

    /**
     * direction is the orientation constant, LinearLayoutManager.VERTICAL or
     * LinearLayoutManager.HORIZONTAL.
     */
    public LinearLayoutManager createLinearLayoutManager(int direction) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(direction);
        return layoutManager;
    }

    public void showCustomConfirmDialog(String message, String title, ConfirmDialog.OkListener okListener) {

        ConfirmDialog confirmDialog = new ConfirmDialog();
        // A null or empty title leaves setTitle uncalled.
        if (!TextUtils.isEmpty(title)) {
            confirmDialog.setTitle(title);
        }
        confirmDialog.setMessage(message);
        confirmDialog.setOkListener(okListener);

        // Shown with an empty tag, and each call builds a new dialog without checking for one
        // already showing.
        confirmDialog.show(getFragmentManager(), "");
    }

    /**
     * Layout resource inflated once per rootView in onCreateView.
     */
    public abstract int getLayoutId();

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void setFooterHeight(int height) {
        if (footerView != null) {
            footerView.setFootViewHeight(height);
        }
    }

    /**
     * Every show variant first dismisses the dialog shown before, so dismiss closes the one left.
     * Unlike the variants below, this one lets exceptions from show propagate.
     */
    public void showLoadingDialog() {
        dismiss();
        loadingDialog = new LoadingDialog(getActivity(), true);
        loadingDialog.show();
    }

    /**
     * color is a color resource id, not a resolved color value.
     */
    public void setFooterColor(@ColorRes int color) {
        if (footerView != null) {
            footerView.setFootViewColor(color);
        }
    }

    /** Sets up the views of the inflated layout; subclasses override this or initView. */
    public void initViews(View rootView) {
        initView(rootView);
    }

    public void initView(View rootView) {
    }

    /**
     * Same steps as showLoadingDialog, but any exception from creating or showing the dialog is
     * printed and dropped.
     */
    public void showLoadingDialogSafely() {
        try {
            dismiss();
            loadingDialog = new LoadingDialog(getActivity(), true);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void navigateTo(Class cls) {
        Intent i = new Intent(getActivity(), cls);
        startActivity(i);
    }

    /**
     * Built from getContext() and a style value instead of a cancelable flag; errors are printed
     * and dropped.
     */
    public void showLoadingDialogWithStyle(int style) {
        try {
            dismiss();
            loadingDialog = new LoadingDialog(getContext(), style);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isCancelable is passed to the dialog in place of the true that showLoadingDialog uses.
     */
    public void showLoadingDialogCancelable(boolean isCancelable) {
        try {
            dismiss();
            loadingDialog = new LoadingDialog(getActivity(), isCancelable);
            loadingDialog.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * message is a string resource id; the tip dialog is shown with an empty tag, like the confirm
     * dialogs.
     */
    public void showMessageDialog(int message) {
        TipDialog tipDialog = new TipDialog();
        tipDialog.setMessage(getString(message));
        tipDialog.show(getFragmentManager(), "");
    }

    /**
     * Receives clicks on every registered view except the back icon and back layout; the default
     * does nothing.
     */
    public void clickView(View view) {

    }


    /**
     * Sets only the top padding and zeroes left, right and bottom; has no effect before
     * initRefreshLayout has created the header.
     */
    public void setHeaderPaddingTop(int paddingTop) {
        if (headerView != null) {
            headerView.setPadding(0, paddingTop, 0, 0);
        }
    }

    protected void finishTwoLevelRefresh() {
        if (twoLevelRefreshLayout != null) {
            twoLevelRefreshLayout.refreshComplete();
        }
    }

    /**
     * Ends the refreshing state of the plain refresh layout; subclasses call this when their load
     * finishes.
     */
    protected void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    protected void disableRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setDisableRefresh(true);
        }
    }

    public CustomTextView getCustomTextView() {
        return customTextView;
    }

    public void setRightBackground(int drawable) {
        if (rightTextView != null) {
            rightTextView.setBackgroundResource(drawable);
            setRightVisibility(View.VISIBLE);
        }
    }

    /**
     * Also marks the button clickable whatever visibility is passed.
     */
    public void setShareVisibility(int visibility) {
        if (shareButton != null) {
            shareButton.setVisibility(visibility);
            shareButton.setClickable(true);
        }
    }

    /**
     * savedInstanceState here is the one from the onCreateView call that inflated rootView; a
     * reused rootView does not trigger this again.
     */
    public void initData(View rootView, Bundle savedInstanceState) {
        initData3(rootView, savedInstanceState);
    }

    /** Loads the first data; subclasses override this or initData. */
    public void initData3(View rootView, Bundle savedInstanceState) {
    }

    /**
     * 初始化刷新控件的头部、底部及相关参数
     */
    protected void initRefreshLayout() {
        // Load-more is disabled while pull-to-refresh stays on; the footer is still attached, so a
        // subclass can turn load-more back on and use the footer setters.
        if (refreshLayout != null) {
            refreshLayout.setDisableLoadMore(true);
            headerView = new CircleRefreshHeader(activity);
            refreshLayout.setHeaderView(headerView);
            footerView = new CustomRefreshFooter(getContext());
            refreshLayout.setFooterView(footerView);
            refreshLayout.setEnableKeepRefreshView(true);
            refreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
            refreshLayout.setOffsetRatioToKeepRefreshViewWhileLoading(0.25f);
            refreshLayout.setEnableScrollToBottomAutoLoadMore(false);
            refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
            refreshLayout.setResistanceOfHeader(2.2f);
            refreshLayout.setCanMoveTheMaxRatioOfHeaderHeight(1.0F);
        }
        // Both hooks run even when the layout has no refresh view, so overrides must check
        // refreshLayout for null.
        initRefreshView();
        setupRefreshLayout();
    }

    /** Hooks for subclasses that adjust the refresh layout after the default setup. */
    public void initRefreshView() {
    }

    protected void setupRefreshLayout() {
    }

    /** Runs once, the first time the fragment is visible to the user. */
    public void onLazyLoad() {

    }

    /** Runs each time the fragment becomes visible to the user (resumed, shown, or paged to). */
    public void loadData() {
    }

    /** Shown/hidden by its host or paged to/away in a pager. */
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Never reset, so onLazyLoad runs once per fragment instance even if the view is released and
     * recreated.
     */
    private boolean lazyLoaded;

    /**
     * The only path to onLazyLoad and loadData; each caller has already checked that the fragment
     * is resumed, not hidden and has a true user-visible hint.
     */
    private void dispatchVisible() {
        // Skips while no view is inflated; the event is not queued, so a later onResume is what
        // triggers the load.
        if (rootView == null) {
            return;
        }
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
        // Runs on every qualifying event, so a fragment resumed again after stopping loads again;
        // on the first event onLazyLoad runs before it.
        loadData();
    }

    /**
     * The androidx onAttach(Context) calls the Activity overload below when the host is an
     * activity, so activity is set before context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The back icon and back layout finish the host activity, and any other id goes to clickView;
     * the analytics call runs after either branch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.back_layout:
                getActivity().finish();
                break;
            default:
                clickView(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Inflation and setup happen only while rootView is null. With shouldDelayInit false the order
     * is findViews, initViews, initData, initRefreshLayout; with it true, initRefreshLayout runs
     * first and initViews and initData follow 400 ms later on the view's message queue.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            findViews(rootView);
            // 需要延迟初始化时，等待 400ms 后再初始化视图和数据
            if (shouldDelayInit()) {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initViews(rootView);
                        initData(rootView, savedInstanceState);
                    }
                }, 400);
            } else {
                initViews(rootView);
                initData(rootView, savedInstanceState);
            }
            initRefreshLayout();
        }

        // A reused rootView may still sit in the container of the destroyed view, and a view can
        // have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Runs on every onCreateView, including reuse, unlike initViews and initData.
        onViewInflated();
        return rootView;
    }

    /**
     * Override to return true to post initViews and initData 400 ms after inflation.
     */
    public boolean shouldDelayInit() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog left open; the activity is still attached at this point, so
        // dismiss does not skip it.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any refresh in progress when the fragment stops.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Tints the pressed icon gray on ACTION_DOWN and clears the tint on ACTION_UP or
     * ACTION_CANCEL; pressing the back layout tints the back icon. Returning false leaves the
     * event unconsumed, so the click listener still receives the click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (viewId == R.id.iv_back || viewId == R.id.back_layout) {
                    if (backButton != null) {
                        backButton.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                    }
                }
                if (viewId == R.id.iv_share) {
                    if (shareButton != null) {
                        shareButton.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                    }
                }
                if (viewId == R.id.iv_follow) {
                    if (followButton != null) {
                        followButton.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (viewId == R.id.iv_back || viewId == R.id.back_layout) {
                    if (backButton != null) {
                        backButton.clearColorFilter();
                    }
                }
                if (viewId == R.id.iv_share) {
                    if (shareButton != null) {
                        shareButton.clearColorFilter();
                    }
                }
                if (viewId == R.id.iv_follow) {
                    if (followButton != null) {
                        followButton.clearColorFilter();
                    }
                }
                break;
        }
        return false;
    }

    protected void enableFooterAutoHide() {
        if (refreshLayout != null) {
            refreshLayout.setEnableHideFooterView(true);
            // Hiding the footer also turns off performing load-more.
            refreshLayout.setDisablePerformLoadMore(true);
        }
    }

    public void setTitle(int title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Hides the header and turns off both performing a refresh and over-scroll, so pulling down no
     * longer refreshes.
     */
    protected void enableHeaderAutoHide() {
        if (refreshLayout != null) {
            refreshLayout.setEnableHideHeaderView(true);
            refreshLayout.setDisablePerformRefresh(true);
            refreshLayout.setEnableOverScroll(false);
        }
    }

    public void setBackButtonIcon(int drawableRes) {
        if (backButton != null) {
            backButton.setImageResource(drawableRes);
        }
    }

    public void setTitleBarVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    /**
     * Skipped when there is no activity, and then the dialog stays referenced.
     * Exceptions are swallowed.
     */
    public void dismiss() {
        try {
            if (loadingDialog != null && getActivity() != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onViewInflated() {

    }


    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getShareButton() {
        return shareButton;
    }

    /**
     * Both arguments are color resource ids resolved through getResources, and the corner radius
     * is 6 dp converted to pixels; customTextView is used directly, so the layout must contain
     * tv_custom_text.
     */
    public void setCustomTextStyle(@ColorRes int bgColor, @ColorRes int textColor) {
        int strokeRadius = DensityUtil.dip2px(6.0F);
        customTextView.setRadius(strokeRadius);
        customTextView.setStrokeColorAndWidth(0, bgColor);
        customTextView.setSolidColor(getResources().getColor(bgColor));
        customTextView.setTextColor(getResources().getColor(textColor));
    }

    /**
     * title is a string resource id; setting it also makes the view visible.
     */
    public void setCustomText(int title) {
        if (customTextView != null) {
            customTextView.setText(title);
            customTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setBackVisibility(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    /**
     * Forwards view creation to the Sensors Data fragment tracker after the framework call.
     */
    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("", "BaseFragment onViewCreated() savedInstanceState=" + savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }

    public void setTitleBarBackgroundColor(int color) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    public void setTitleViewAlpha(int alpha) {
        if (titleView != null) {
            titleView.setAlpha(alpha);
        }
    }

    public void setRightTextResource(int title) {
        if (rightTextView != null) {
            rightTextView.setText(title);
        }
    }

    /**
     * alpha is a float from 0, transparent, to 1, opaque, and applies to the bar and all its
     * children.
     */
    public void setTitleBarAlpha(float alpha) {
        if (titleBar != null) {
            titleBar.setAlpha(alpha);
        }
    }

    /**
     * Reports the new state to onVisibilityChanged on every change, but calls dispatchVisible only
     * when being shown while resumed with a true user-visible hint.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            dispatchVisible();
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Covers returning to the fragment: when it is not hidden and its hint is true it dispatches,
     * so loadData runs on each resume; onVisibilityChanged is not called here.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * In a pager the hint can arrive before the fragment resumes; then isResumed is false and
     * nothing dispatches until onResume. Example: paging to an already resumed tab calls this with
     * true and dispatches at once, while paging away only calls onVisibilityChanged(false).
     */
    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            dispatchVisible();
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
