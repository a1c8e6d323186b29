/*
 * Base screen that sets up a shared title bar, refresh layout, dialogs and status bar for each
 * activity that extends it. onCreate registers the screen with ActivityStack, locks portrait
 * except on API 26, sets the layout from getLayoutResId, binds the optional title-bar views by
 * fixed ids, then runs initView, initData2, configureRefreshLayout and the status bar style, in
 * that order. The title-bar views stay null when a layout lacks their id, so most setters check
 * for null and do nothing. Back clicks close the page, other clicks go to clickView, and touches
 * on the icons tint them grey while pressed. One loading dialog is tracked at a time and is
 * dismissed in onDestroy, where the screen also leaves ActivityStack and clears Glide's memory
 * cache.
 */
package com.ixrilia.hs.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.LoadingDialog;
import com.ixrilia.hs.dialog.TipDialog;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponHelper;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.StatusBarUtils;
import com.ixrilia.hs.widget.recyclerview.CustomRefreshFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CircleRefreshHeader;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * setTitleBarStyle checks only for STYLE_ONE, so STYLE_TWO, STYLE_THREE and any other value
     * all take its dark-icon branch.
     */
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TAB_ONE = 1;
    public static final int TAB_TWO = 2;
    public static final int TAB_THREE = 3;
    public static final int TAB_FOUR = 4;
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * The title-bar fields below are filled by bindViews and stay null when the layout has no view
     * with the matching id.
     */
    public TextView rightTextView;
    public View titleBar;
    protected LinearLayout backLayout;
    public int pageStatus;
    protected TextView titleView;
    protected TextView titleCountView;
    protected SmoothRefreshLayout refreshLayout;
    private ImageView backIcon;
    private ImageView followIcon;
    private ImageView shareIcon;
    private ImageView titleUnreadPoint;
    private TextView newsCountView;
    private CustomTextView customTextView;
    private View titleBottomLine;
    /**
     * Both are created only in configureRefreshLayout, so setRefreshHeaderTopPadding and
     * setFooterColor do nothing before it runs or when the layout has no refresh view.
     */
    private CircleRefreshHeader refreshHeader;
    private CustomRefreshFooter refreshFooter;
    private FloatViewManager floatViewManager;
    /**
     * Each show method dismisses the old dialog before creating a new one, and
     * dismissLoadingDialog nulls the field, so only the latest dialog is tracked.
     */
    private LoadingDialog loadingDialog;

    /**
     * Each component runs from 0 to 255; for example (128, 255, 255, 255) gives a half-transparent
     * white bar.
     */
    public void setTitleBarBackgroundArgb(int a, int r, int g, int b) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(Color.argb(a, r, g, b));
        }
    }

    public void setTitleBarBackgroundColor(@ColorInt int color) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    public void setTitleBarVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    public void setTitleBottomLineColor(@ColorInt int color) {
        if (titleBottomLine != null) {
            titleBottomLine.setBackgroundColor(color);
        }
    }

    /**
     * withAlpha keeps each colour in the title's colour list and replaces only its alpha, so 0
     * hides the text and 255 makes it opaque.
     */
    public void setTitleAlpha(int alpha) {
        if (titleView != null) {
            titleView.setTextColor(titleView.getTextColors().withAlpha(alpha));
        }
    }

    /**
     * Formats the pair through title_count_format, for example (2, 5). The view is made visible on
     * each call and is never hidden here.
     */
    public void setTitleCount(int index, int total) {
        if (titleCountView != null) {
            titleCountView.setVisibility(View.VISIBLE);
            titleCountView.setText(getString(R.string.title_count_format, index, total));
        }
    }

    /**
     * STYLE_ONE gives a transparent bar with white icons and no visible bottom line. Any other
     * style switches to black icons and a black line but leaves the bar background as it was. The
     * share and follow setters also make those icons visible.
     */
    public void setTitleBarStyle(int style) {
        if (STYLE_ONE == style) {
            setTitleBarBackgroundColor(Color.TRANSPARENT);
            setBackIconResource(R.drawable.ic_back_white);
            setShareIconResource(R.drawable.ic_share_white);
            setFollowIconResource(R.drawable.ic_favorites_white);
            setTitleBottomLineColor(Color.TRANSPARENT);
        } else {
            setBackIconResource(R.drawable.ic_back_black);
            setShareIconResource(R.drawable.ic_share_black);
            setFollowIconResource(R.drawable.ic_favorites_black);
            setTitleBottomLineColor(Color.BLACK);
        }
    }

    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setTitleVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    public void setTitleUnreadPointVisibility(int visibility) {
        if (titleUnreadPoint != null) {
            titleUnreadPoint.setVisibility(visibility);
        }
    }

    public void showConfirmDialog(
            int title, int message, int leftResId, int rightResId, ConfirmDialog.OkListener okListener) {
        showDialog(title, message, leftResId, rightResId, okListener, null);
    }

    public void finishPage() {
        finish();
    }

    /**
     * A title or button resource of 0 or less is skipped, so the dialog keeps its own defaults for
     * it. The message is always looked up, so it must be a real string id. Each call builds and
     * shows a new dialog fragment.
     */
    public void showDialog(int title, int message, int leftResId, int rightResId,
                           ConfirmDialog.OkListener okListener,
                           ConfirmDialog.CancelListener cancelListener) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(getString(message));
        if (title >
                0) {
            confirmDialog.setTitle(getString(title));
        }
        if (okListener != null) {
            confirmDialog.setOkListener(okListener);
        }
        if (cancelListener != null) {
            confirmDialog.setCancelListener(cancelListener);
        }
        if (leftResId > 0) {
            confirmDialog.setLeftButtonText(getString(leftResId));
        }
        if (rightResId > 0) {
            confirmDialog.setRightButtonText(getString(rightResId));
        }
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The dialog is dismissed and the reference cleared, also while the activity is finishing.
     * Exceptions from dismissing are logged and swallowed.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title 0 means no title is set; buttons given as 0 keep their default text.
     */
    public void showSimpleDialog(int message, int leftResId, int rightResId, ConfirmDialog.OkListener okListener) {
        showDialog(0, message, leftResId, rightResId, okListener, null);
    }

    /**
     * Pass LinearLayoutManager.VERTICAL or HORIZONTAL.
     */
    public LinearLayoutManager createLinearLayoutManager(int orientation) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(orientation);
        return linearLayoutManager;
    }

    public void showDialogWithoutTitle(
            int message, int leftResId, int rightResId, ConfirmDialog.OkListener okListener, ConfirmDialog.CancelListener cancelListener) {
        showDialog(0, message, leftResId, rightResId, okListener, cancelListener);
    }

    /**
     * Returns false when the layout has no tv_custom_text.
     */
    public boolean isTitleSelected() {
        if (customTextView != null) {
            return customTextView.isSelected();
        }
        return false;
    }

    /**
     * Both button ids are 0, so the dialog keeps its default button texts and has no title.
     */
    public void showMessageDialog(int message, ConfirmDialog.OkListener okListener) {
        showSimpleDialog(message, 0, 0, okListener);
    }

    public CustomTextView getCustomTextView() {
        return customTextView;
    }

    /**
     * Like the other show variants, this first dismisses the loading dialog shown before, so
     * dismissLoadingDialog closes the one left.
     */
    public void showLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(this, false);
        loadingDialog.show();
    }

    public ImageView getShareIcon() {
        return shareIcon;
    }

    /**
     * Passes a null message; the message variant always builds its dialog with true as the second
     * argument, the flag that showLoadingDialogCancelable passes as cancelable.
     */
    public void showDefaultLoadingDialog() {
        showLoadingDialogWithMessage(null);
    }

    /**
     * Returns 0 before the first layout pass, since a view has no height until it is measured, and
     * also when there is no title bar.
     */
    public int getTitleBarHeight() {
        if (titleBar != null) {
            int height = titleBar.getHeight();
            return height;
        }
        return 0;
    }

    /**
     * Unlike showLoadingDialog, this catches and prints errors from dismissing, building or
     * showing the dialog instead of passing them on.
     */
    public void showLoadingDialogWithType(int type) {
        try {
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(this, type);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the layout has no title view.
     */
    public String getTitleText() {
        if (titleView != null) {
            CharSequence text = titleView.getText();
            return text.toString();
        }
        return "";
    }

    public void showLoadingDialogWithMessage(String text) {
        try {
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(this, true);
            loadingDialog.setMessage(text);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike disableRefresh, this leaves refresh switched on and only sets the hide-header and
     * disable-perform-refresh flags.
     */
    protected void disablePullRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setEnableHideHeaderView(true);
            refreshLayout.setDisablePerformRefresh(true);
        }
    }

    public void showLoadingDialogCancelable(boolean cancelable) {
        try {
            dismissLoadingDialog();
            loadingDialog = new LoadingDialog(this, cancelable);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a new TipDialog with the message only; nothing here tracks or dismisses it.
     */
    public void showMessageTip(int message) {
        TipDialog confirmDialog = new TipDialog();
        confirmDialog.setMessage(getString(message));
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Must run after setContentView, as onCreate does, or every lookup returns null. Back, follow,
     * share and the back layout get touch listeners as well as click listeners so onTouch can tint
     * them; the right text and custom text only get clicks.
     */
    public void bindViews() {
        titleBar = findViewById(R.id.title_bar);
        newsCountView = findViewById(R.id.iv_news_count);
        backLayout = findViewById(R.id.back_layout);
        backIcon = findViewById(R.id.iv_back);
        followIcon = findViewById(R.id.iv_follow);
        shareIcon = findViewById(R.id.iv_share);
        titleView = findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.tv_right);
        titleUnreadPoint = findViewById(R.id.iv_title_unread_point);
        titleCountView = findViewById(R.id.tv_title_count);
        customTextView = findViewById(R.id.tv_custom_text);
        refreshLayout = findViewById(R.id.smooth_refresh_layout);
        titleBottomLine = findViewById(R.id.title_bottom_line);
        if (backIcon != null) {
            backIcon.setOnClickListener(this);
            backIcon.setOnTouchListener(this);
        }
        if (followIcon != null) {
            followIcon.setOnClickListener(this);
            followIcon.setOnTouchListener(this);
        }
        if (shareIcon != null) {
            shareIcon.setOnClickListener(this);
            shareIcon.setOnTouchListener(this);
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(this);
        }
        if (backLayout != null) {
            backLayout.setOnClickListener(this);
            backLayout.setOnTouchListener(this);
        }
        if (customTextView != null) {
            customTextView.setOnClickListener(this);
        }
    }

    /**
     * The new page is started before this one finishes. With the isPushOpen extra, finish also
     * starts the main tab.
     */
    public void startActivityAndMaybeFinish(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    public void startActivityByClass(Class classz, boolean finish) {
        startActivity(new Intent(this, classz));
        if (finish) {
            finish();
        }
    }

    /**
     * Ends the current refresh through refreshComplete with a 500 ms argument.
     */
    protected void autoRefreshDelayed() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete(500L);
        }
    }

    protected void refreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Takes a colour resource id, not a colour value; getResources resolves it to a colour before
     * the filter is applied.
     */
    public void setBackIconTint(@ColorRes int color) {
        if (backIcon != null) {
            backIcon.setColorFilter(getResources().getColor(color));
        }
    }

    public void setBackIconResource(int id) {
        if (backIcon != null) {
            backIcon.setImageResource(id);
        }
    }

    /**
     * The icon and its surrounding layout both close the page when clicked, so both get the same
     * visibility.
     */
    public void setBackVisibility(int visibility) {
        if (backIcon != null) {
            backIcon.setVisibility(visibility);
        }
        if (backLayout != null) {
            backLayout.setVisibility(visibility);
        }
    }

    /**
     * Also makes the icon visible, so setting a resource shows a hidden follow icon.
     */
    public void setFollowIconResource(int id) {
        if (followIcon != null) {
            followIcon.setImageResource(id);
            followIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setFollowVisibility(int visibility) {
        if (followIcon != null) {
            followIcon.setVisibility(visibility);
        }
    }

    public void setFooterColor(@ColorRes int color) {
        if (refreshFooter != null) {
            refreshFooter.setFootViewColor(color);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pages opened from a push notification return to the main tab when closed
        if (getIntent().getBooleanExtra("isPushOpen", false)) {
            // Compares the simple class name, so the main tab screen never restarts itself when it
            // closes.
            String name = getClass().getSimpleName();
            if (!name.equals("MainTabActivity")) {
                Intent intent = new Intent(this, MainTabActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Only the top padding is set; left, right and bottom are reset to 0.
     */
    public void setRefreshHeaderTopPadding(int padding) {
        if (refreshHeader != null) {
            refreshHeader.setPadding(0, padding, 0, 0);
        }
    }

    /**
     * For example, 5 shows "5", any count of 99 or more shows "...", and 0 or less hides the
     * badge.
     */
    public void setNewsCount(int count) {
        if (newsCountView == null) {
            return;
        }
        if (count > 0) {
            newsCountView.setVisibility(View.VISIBLE);
            String desc;
            if (count >= 99) {
                desc = "...";
            } else {
                desc = String.valueOf(count);
            }
            newsCountView.setText(desc);
        } else {
            newsCountView.setVisibility(View.GONE);
        }
    }

    protected void disableRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setDisableRefresh(true);
        }
    }

    /**
     * Setting a background also makes the right text visible.
     */
    public void setRightBackgroundResource(int id) {
        if (rightTextView != null) {
            rightTextView.setBackgroundResource(id);
            setRightVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request (REQUEST_LOGIN) with RESULT_OK starts the coupon check; every other
        // result is left to subclasses.
        if (requestCode == IntentLauncher.REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            new NewPeopleCouponHelper().checkNewPeopleCoupon(this);
        }
    }

    /**
     * The radius is 6 dp converted to pixels. The stroke width is 0 and the fill uses strokeColor,
     * so the button is a solid block of that colour. The layout must contain tv_custom_text when
     * this is called.
     */
    public void styleCustomText(@ColorRes int strokeColor, @ColorRes int textColor) {
        int radius = DensityUtil.dpToPx(6.0f);
        customTextView.setRadius(radius);
        customTextView.setStrokeColorAndWidth(0, strokeColor);
        customTextView.setSolidColor(getResources().getColor(strokeColor));
        customTextView.setTextColor(getResources().getColor(textColor));
    }

    public void setCustomTextSelected(boolean selected) {
        if (customTextView != null) {
            customTextView.setSelected(selected);
        }
    }

    public void setCustomTextResource(int resId) {
        if (customTextView != null) {
            customTextView.setText(resId);
            customTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setCustomText(String text) {
        if (customTextView != null) {
            customTextView.setText(text);
            customTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setCustomTextVisibility(int visibility) {
        if (customTextView != null) {
            customTextView.setVisibility(visibility);
        }
    }

    /**
     * Both back ids close the page. Every other id, including share, follow, right text and custom
     * text, goes to clickView. The tracking call runs after the click is handled, for every click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                finishPage();
                break;
            default:
                clickView(v);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Clickability is expressed through the enabled state; setRightClickable does the same thing.
     */
    public void setRightEnabled(boolean enabled) {
        if (rightTextView != null) {
            rightTextView.setEnabled(enabled);
        }
    }

    public void setRightText(int rightText) {
        if (rightTextView != null) {
            rightTextView.setText(rightText);
            setRightVisibility(View.VISIBLE);
        }
    }

    public void setRightTextValue(String text) {
        if (rightTextView != null) {
            rightTextView.setText(text);
            setRightVisibility(View.VISIBLE);
        }
    }

    public void setRightTextColor(@ColorInt int color) {
        if (rightTextView != null) {
            rightTextView.setTextColor(color);
        }
    }

    /**
     * super.setTitle is not called, so only the in-layout title view changes.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setRightClickable(boolean clickable) {
        if (rightTextView != null) {
            rightTextView.setEnabled(clickable);
        }
    }

    public void setRightVisibility(int visibility) {
        if (rightTextView != null) {
            rightTextView.setVisibility(visibility);
        }
    }

    public void setShareIconResource(int id) {
        if (shareIcon != null) {
            shareIcon.setImageResource(id);
            shareIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setShareIconPadding(int left, int top, int right, int bottom) {
        if (shareIcon != null) {
            shareIcon.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Marks the icon clickable whatever visibility is passed.
     */
    public void setShareVisibility(int visibility) {
        if (shareIcon != null) {
            shareIcon.setVisibility(visibility);
            shareIcon.setClickable(true);

        }
    }

    /**
     * Runs after initView and initData2 in onCreate, so any header, footer or flags that those
     * hooks set on refreshLayout are overwritten here. Load-more starts disabled, and auto
     * load-more at the bottom is off.
     */
    protected void configureRefreshLayout() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setDisableLoadMore(true);
        refreshHeader = new CircleRefreshHeader(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshFooter = new CustomRefreshFooter(this);
        refreshLayout.setFooterView(refreshFooter);
        refreshLayout.setEnableKeepRefreshView(true);
        refreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
        refreshLayout.setEnableScrollToBottomAutoLoadMore(false);
        refreshLayout.setOffsetRatioToKeepRefreshViewWhileLoading(0.25f);
        refreshLayout.setResistanceOfHeader(2.2f);
        refreshLayout.setCanMoveTheMaxRatioOfHeaderHeight(1f);
        refreshLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    /** The content layout; subclasses give it here or in getLayoutId. */
    public int getLayoutResId() {
        return getLayoutId();
    }

    /**
     * A subclass must override this or getLayoutResId with a real layout id; the default 0 is no
     * layout.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Hook that receives the saved state. It runs after initView and before the refresh layout is
     * configured.
     */
    public void initData2(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Balanced by removeActivity in onDestroy.
        ActivityStack.getInstance().pushActivity(this);
        // Orientation is left unlocked on API 26
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The order matters: views are bound from this layout, and initView and initData2 can then
        // use the title-bar fields.
        setContentView(getLayoutResId());
        bindViews();
        initView();
        initData2(savedInstanceState);
        configureRefreshLayout();
        // Default: style 1, a coloured bar using color_efefef. It runs last, so a subclass changes
        // the status bar by overriding setStatusBarStyle or initStatusBar rather than by calling
        // them in initView.
        setStatusBarStyle(1, R.color.color_efefef, 0, 1);
    }

    public void setStatusBarStyle(int style, @ColorRes int backgroundRes, int lightStyle, int translucent) {
        initStatusBar(style, backgroundRes, lightStyle, translucent);
    }

    /** The work of setStatusBarStyle; screens override either name. */
    public void initStatusBar(int style, @ColorRes int backgroundRes, int lightStyle, int translucent) {
        // Below API 23 nothing is applied, and any style other than 1, 2 or 3 is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (style == 1) {
                StatusBarUtils.applyColorStatusBar(this, backgroundRes, lightStyle, translucent);
            } else if (style == 2) {
                StatusBarUtils.applyTransparentStatusBar(this, lightStyle, translucent, true);
            } else if (style == 3) {
                StatusBarUtils.applyStatusBarMode(this, lightStyle, true);
            }
        }
    }

    /**
     * Receives every click that onClick does not handle as a back click.
     */
    public void clickView(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog is not left attached to a destroyed window.
        dismissLoadingDialog();
        ActivityStack.getInstance().removeActivity(this);
        // Glide's clearMemory must run on the main thread, which onDestroy does.
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics agent sees each pause and resume of this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Called after bindViews, so the title-bar fields are already set, and before initData2.
     */
    public abstract void initView();

    /**
     * Takes a string resource id; like the CharSequence version, it only updates the in-layout
     * title.
     */
    @Override
    public void setTitle(int title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * On ACTION_DOWN the touched icon is tinted color_AEAEAE, and on UP or CANCEL the tint is
     * cleared; a touch on the back layout tints the back icon. Returning false lets the click
     * listener still get the event, so pressing back shows grey and releasing clears it, then
     * onClick closes the page.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int color = getResources().getColor(R.color.color_AEAEAE);
                if (id == R.id.iv_back || id == R.id.back_layout) {
                    if (backIcon != null) {
                        backIcon.setColorFilter(color);
                    }
                }
                if (id == R.id.iv_share) {
                    shareIcon.setColorFilter(color);
                }
                if (id == R.id.iv_follow) {
                    followIcon.setColorFilter(color);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (id == R.id.iv_back || id == R.id.back_layout) {
                    if (backIcon != null) {
                        backIcon.clearColorFilter();
                    }
                }
                if (id == R.id.iv_share) {
                    shareIcon.clearColorFilter();
                }
                if (id == R.id.iv_follow) {
                    followIcon.clearColorFilter();
                }
                break;
        }
        return false;
    }
}
