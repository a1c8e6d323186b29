/*
 * Drives an expandable menu above a bottom tab bar. The menu button grows a rounded background in
 * width and height while three item views slide upward, and choosing an item swaps its normal and
 * pressed icons, changes the menu button image and switches the FragmentTabHost tab. The sizes are
 * computed once, after the first layout pass, so toggling before that animates between zero
 * values. The fields menuState, expanded and animating are shared by the click, touch and
 * animation code, and animating blocks further selections until a height animation finishes.
 */
package com.ixrilia.hs.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTabHost;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class BottomTabMenu {

    /**
     * Selected menu item: 0 none, 1 home, 2 social, 3 discover; setSelectedIndex uses a different
     * tab order, so map carefully between the two.
     */
    private int menuState = 0;
    private Context context;

    private View bottomTabLayout;

    private ImageView menuButton;

    //菜单展开时的背景，点击后收起菜单
    private View menuBg;

    private ImageView homeButton;

    private ImageView socialButton;

    private ImageView discoverButton;

    private View homeLayout;

    private View socialLayout;

    private View discoverLayout;
    //菜单按钮上的提示点
    private View menuPointTip;
    //底部tab上的提示点
    private View tabPointTip;

    //选项按钮显示时的灰色背景
    private View grayBg;

    //菜单项的得点击状态
    private ImageView homePressedButton;

    private ImageView socialPressedButton;

    private ImageView discoverPressedButton;

    //弹出的菜单
    private List<View> menuItems = new ArrayList<>(3);

    private FragmentTabHost tabHost;

    /**
     * Full background height when open, in pixels, set in the layout listener.
     */
    private int expandedHeight;

    /**
     * Open width, which is the item width plus a left padding, so the background sticks out
     * slightly to the left.
     */
    private int expandedWidth;

    /**
     * Closed width, equal to one item button's measured width.
     */
    private int collapsedWidth;

    /**
     * Total vertical travel of the item stack, (item height + spacing) × item count.
     */
    private int itemsHeight;

    /**
     * 8dp in pixels, used between stacked items and in the height sums.
     */
    private int spacing;

    //动画执行时间标志，防止重复点击
    private boolean animating;
    //菜单是否展开标志
    private boolean expanded = false;
    //操作延迟执行
    private Handler handler = new Handler();

    /**
     * System touch slop in pixels, used to tell a tap from a drag in onTouchMenu.
     */
    private int touchSlop;

    private int downX;

    private int downY;

    //菜单和底部菜单栏的距离，动态计算取得
    private int bottomOffset;
    //展开时灰色背景的底部边距
    private int hiddenBottomMargin;


    /**
     * Looks up every view through the tab host, so its layout must contain all these ids. The
     * caller's touch listener goes on the three item buttons and its click listener on the menu
     * button, the backdrop and all six item icons. Sizing is put off to the first layout.
     */
    public BottomTabMenu(Context context, FragmentTabHost tabHost, View.OnClickListener onClickListener, View.OnTouchListener onTouchListener) {
        this.context = context;
        this.tabHost = tabHost;

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

        // 25dp corner radius for the background, converted to pixels.
        int corner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, context.getResources().getDisplayMetrics());

        bottomTabLayout = tabHost.findViewById(R.id.bottom_tab_layout);

        menuButton = (ImageView) tabHost.findViewById(R.id.iv_menu);

        menuBg = tabHost.findViewById(R.id.menu_bg);

        homeButton = (ImageView) tabHost.findViewById(R.id.iv_menu_home);

        socialButton = (ImageView) tabHost.findViewById(R.id.iv_menu_social);

        menuPointTip = tabHost.findViewById(R.id.tv_menu_point_tip);;

        discoverButton = (ImageView) tabHost.findViewById(R.id.iv_menu_discover);

        tabPointTip = tabHost.findViewById(R.id.tv_tab_point_tip);

        grayBg = tabHost.findViewById(R.id.menu_gray_bg);

        homePressedButton = (ImageView) tabHost.findViewById(R.id.iv_menu_home_pressed);

        socialPressedButton = (ImageView) tabHost.findViewById(R.id.iv_menu_social_pressed);

        discoverPressedButton = (ImageView) tabHost.findViewById(R.id.iv_menu_discover_pressed);

        homeLayout = tabHost.findViewById(R.id.menu_home_layout);

        socialLayout = tabHost.findViewById(R.id.menu_social_layout);

        discoverLayout = tabHost.findViewById(R.id.menu_discover_layout);

        GradientDrawable backgroundDrawable = new GradientDrawable();

        int bgColor = context.getResources().getColor(R.color.transparent);

        backgroundDrawable.setColor(bgColor);
        backgroundDrawable.setCornerRadius(corner);

        grayBg.setBackground(backgroundDrawable);

        menuItems.add(homeLayout);

        menuItems.add(socialLayout);

        menuItems.add(discoverLayout);

        homeButton.setOnTouchListener(onTouchListener);

        socialButton.setOnTouchListener(onTouchListener);

        discoverButton.setOnTouchListener(onTouchListener);

        menuButton.setOnClickListener(onClickListener);

        homeButton.setOnClickListener(onClickListener);

        menuBg.setOnClickListener(onClickListener);

        socialButton.setOnClickListener(onClickListener);

        discoverButton.setOnClickListener(onClickListener);

        homePressedButton.setOnClickListener(onClickListener);

        socialPressedButton.setOnClickListener(onClickListener);

        discoverPressedButton.setOnClickListener(onClickListener);

        // Measured sizes are still zero here, so sizing waits for layout; the listener removes
        // itself at once so this runs only once.
        menuButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                BottomTabMenu.this.menuButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int tipHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                int leftPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                int mWidth = homeButton.getMeasuredWidth();
                int mHeight = homeButton.getMeasuredHeight();
                int btnSize = menuItems.size();
                //itemsHeight = （按钮高度 + 间距）* 按钮个数
                itemsHeight = mHeight * btnSize + spacing * btnSize;
                // Continuing the example with tipHeight 10: 348 + 100 + 16 + 5 = 469, leaving room
                // for the menu button row and half the tip dot.
                expandedHeight = itemsHeight + mHeight + spacing + tipHeight / 2;
                expandedWidth = leftPadding + mWidth;
                collapsedWidth = mWidth;
                //计算灰色背景的底部边距，使之在底部菜单栏中垂直居中
                bottomOffset = (bottomTabLayout.getHeight() - mHeight) / 2;
                // Example: a 140px tab bar gives bottomOffset (140 − 100) / 2 = 20, and
                // hiddenBottomMargin 20 − 10 = 10 while open.
                hiddenBottomMargin = bottomOffset - tipHeight;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) grayBg.getLayoutParams();
                // The background starts as a square of one button's size, matching collapsedWidth
                // and the height collapseMenu returns to.
                layoutParams.height = mHeight;
                layoutParams.width = mWidth;
                layoutParams.bottomMargin = bottomOffset;
                grayBg.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Writes each animated height into the background's layout params. On the final frame it also
     * ends the animating lock for both opening and closing, and clears any press highlight left by
     * onTouchMenu.
     */
    private void applyHeight(ValueAnimator mAnimator) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) grayBg.getLayoutParams();
        layoutParams.height = (int) mAnimator.getAnimatedValue();
        grayBg.setLayoutParams(layoutParams);
        if (mAnimator.getAnimatedFraction() >= 1f) {
            animating = false;
            homeButton.clearColorFilter();
            socialButton.clearColorFilter();
            discoverButton.clearColorFilter();
        }
    }

    /**
     * Moves the background's bottom margin over 100ms, half the width and height duration, with
     * the animator's default interpolator.
     */
    private void animateBottomMargin(int start, int end) {
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) grayBg.getLayoutParams();
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener((currentValue) -> {
            applyBottomMargin(layoutParams, currentValue);
        });
        mAnimator.setDuration(100);
        mAnimator.start();
    }

    private void applyBottomMargin(ConstraintLayout.LayoutParams layoutParams, ValueAnimator mAnimator) {
        layoutParams.bottomMargin = (int) mAnimator.getAnimatedValue();
        grayBg.setLayoutParams(layoutParams);
    }

    //弹出或隐藏菜单
    private void toggleMenu() {
        // When open, only the tip sync and a collapse are scheduled here; selectMenuItem(0, …)
        // changes no icon because selectSubMenu has no case 0.
        if (expanded) {
            //隐藏子菜单的时候，如果有小红点，还原回右上角
            collapseMenuDelayed(200);
            selectMenuItem(0, false);
            menuBg.setVisibility(View.GONE);
        } else {
            // Set before animating so clicks on the menu button are ignored until applyHeight's
            // final frame clears it.
            animating = true;
            menuBg.setVisibility(View.VISIBLE);
            menuPointTip.setVisibility(View.GONE);
            // Shows the tab dot only when PreferenceHelper reports a positive follow count;
            // syncMenuPointTip later copies this to the menu dot.
            tabPointTip.setVisibility(PreferenceHelper.getFollowDynamicCount() > 0 ? View.VISIBLE : View.GONE);
            animateMenu(collapsedWidth, expandedWidth, true);
        }
    }

    /**
     * Runs from a handler 180ms after selectMenuItem. It reverses the open sequence, and
     * animateMenu's false argument sets expanded to false.
     */
    private void collapseMenu() {
        hideItems();
        // Returns to homeButton's current height, which the layout listener made the closed
        // height.
        animateHeight(expandedHeight, homeButton.getHeight());
        animateBottomMargin(hiddenBottomMargin, bottomOffset);
        animateMenu(expandedWidth, collapsedWidth, false);
        menuBg.setVisibility(View.GONE);
    }

    /**
     * On down, it records the touch point and tints the item. On up or cancel it removes the tint
     * only if the finger moved at least touchSlop on either axis. Example: slop 16 and a
     * horizontal move of 20 clears it; a still tap keeps the tint until the click's height
     * animation ends.
     */
    public void onTouchMenu(View view, MotionEvent event) {
        Log.i("jiao", "onTouch action=" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                setButtonHighlight(view, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                boolean move = Math.abs(upX - downX) >= touchSlop || (Math.abs(upY - downY) >= touchSlop);
                if (move) {
                    setButtonHighlight(view, false);
                }
                break;
        }
    }

    //根据view设置对应菜单按钮的高亮状态
    private void setButtonHighlight(View view, boolean highlight) {
        switch (view.getId()) {
            case R.id.iv_menu_home:
                setHighlight(homeButton, highlight);
                break;
            case R.id.iv_menu_discover:
                setHighlight(discoverButton, highlight);
                break;
            case R.id.iv_menu_social:
                setHighlight(socialButton, highlight);
                break;
        }
    }

    /**
     * Highlights with a color filter from color_40_alpha rather than by swapping images.
     */
    private void setHighlight(ImageView button, boolean highlight) {
        if (highlight) {
            int mColor = button.getResources().getColor(R.color.color_40_alpha);
            button.setColorFilter(mColor);
        } else {
            button.clearColorFilter();
        }
    }

    /**
     * Width always animates. Height, margin and item slide start here only when opening, because
     * collapseMenu starts its own reverse ones. The expanded flag changes as soon as the animation
     * starts, not when it ends.
     */
    private void animateMenu(int start, int end, final boolean expanded) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener((currentValue) -> {
            applyWidth(currentValue);
        });
        animator.setDuration(200);
        animator.start();
        if (expanded) {
            animateHeight(homeButton.getHeight(), expandedHeight);
            animateBottomMargin(bottomOffset, hiddenBottomMargin);
            showMenuItems();
        }
        this.expanded = expanded;
    }

    private void applyWidth(ValueAnimator mAnimator) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) grayBg.getLayoutParams();
        layoutParams.width = (int) mAnimator.getAnimatedValue();
        grayBg.setLayoutParams(layoutParams);
    }


    private void animateHeight(int start, int end) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.addUpdateListener((currentValue)-> {
            applyHeight(currentValue);
        });
        // Only the height animation ends the lock in applyHeight, so its 200ms length sets how
        // long clicks are blocked.
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.setDuration(200);
        mAnimator.start();
    }

    /**
     * Slides each item up by itemsHeight minus i × (item height + spacing). With 100px items and
     * 16 spacing that is 348, 232 and 116, so the first item, home, ends highest.
     */
    private void showMenuItems() {
        int length = menuItems.size();
        for (int i = 0; i < length; i++) {
            View view = menuItems.get(i);
            int offset = itemsHeight;
            if (i != 0) {
                int sum = i * view.getHeight() + i * spacing;
                offset = offset - sum;
            }
            view.setVisibility(View.VISIBLE);
            animateItem(view, -offset, 200, false, 0);
        }
    }

    /**
     * Slides items back to translation 0 in reverse order and makes each invisible when its
     * animation ends.
     */
    private void hideItems() {
        for (int i = menuItems.size() - 1; i >= 0; i--) {
            View view = menuItems.get(i);
            animateItem(view, 0, 200, true, i);
        }
    }

    private void animateItem(View view, int offset, int duration, boolean hiddenWhenEnd, int delay) {
        // With a single target value the animation starts from the view's current translation, so
        // it can reverse a slide that is still running.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offset);
        anim.setDuration(duration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                // A third of the menu button height is the fade threshold. Hiding views go
                // transparent once inside it; showing views become opaque once beyond it. Between
                // these the alpha stays as it was.
                int height = menuButton.getHeight() / 3;

                if (hiddenWhenEnd && Math.abs(animatedValue) < height) {
                    view.setAlpha(0);
                } else {
                    if (Math.abs(animatedValue) > height) {
                        view.setAlpha(1);
                    }
                }
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (hiddenWhenEnd) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
        anim.start();
    }

    /**
     * Despite the name, this only runs syncMenuPointTip after the delay; release removes anything
     * still queued.
     */
    public void collapseMenuDelayed(int delay) {
        handler.postDelayed(() -> {
            syncMenuPointTip();
        }, delay);
    }

    /**
     * Makes the menu button's dot match the tab dot, so a dot hidden while the menu was open comes
     * back after it closes.
     */
    private void syncMenuPointTip() {
        if (tabPointTip.getVisibility() == View.VISIBLE) {
            menuPointTip.setVisibility(View.VISIBLE);
        } else {
            menuPointTip.setVisibility(View.GONE);
        }
    }

    /**
     * Sets all six icons, normal and pressed, fully opaque and clears the selection to 0.
     */
    public void resetIcons() {
        ViewCompat.setAlpha(discoverPressedButton, 1.0f);
        ViewCompat.setAlpha(homePressedButton, 1.0f);
        ViewCompat.setAlpha(socialPressedButton, 1.0f);
        ViewCompat.setAlpha(discoverButton, 1.0f);
        ViewCompat.setAlpha(socialButton, 1.0f);
        ViewCompat.setAlpha(homeButton, 1.0f);

        menuState = 0;
    }

    public void setDiscoverSelected() {
        ViewCompat.setAlpha(discoverButton, 0f);
        ViewCompat.setAlpha(discoverPressedButton, 1.0f);
        menuState = 3;
    }

    public void setHomeSelected() {
        ViewCompat.setAlpha(homeButton, 0f);
        ViewCompat.setAlpha(homePressedButton, 1.0f);
        menuState = 1;
    }

    public void setSocialSelected() {
        ViewCompat.setAlpha(socialButton, 0f);

        ViewCompat.setAlpha(socialPressedButton, 1.0f);

        menuState = 2;
    }

    /**
     * Index follows tab order: 0 home, 1 discover, 2 social. Any other value leaves every icon
     * opaque with the plain menu image and state 0.
     */
    public void setSelectedIndex(int index) {
        resetIcons();
        if (index == 0) {
            setMenuIcon(R.drawable.ic_menu_first_point);
            setHomeSelected();
        } else if (index == 1) {
            setMenuIcon(R.drawable.ic_menu_three_point);
            setDiscoverSelected();
        } else if (index == 2) {
            setMenuIcon(R.drawable.ic_menu_second_point);
            setSocialSelected();
        } else {
            setMenuIcon(R.drawable.ic_menu_point_normal);
        }
    }

    /**
     * Ignored while an animation is running. Otherwise it locks, updates icons, and collapses
     * after 180ms, just before any 200ms tip sync scheduled alongside.
     */
    private void selectMenuItem(int index, boolean animate) {
        if (animating) return;
        animating = true;
        selectSubMenu(index, animate);
        handler.postDelayed(()-> collapseMenu(), 180);
    }

    /**
     * Choosing the item that is already selected only schedules a tip sync and leaves the icons
     * alone. An index outside 1–3 changes nothing here.
     */
    private void selectSubMenu(int index, boolean animate) {
        switch (index) {
            case 1:
                if (menuState == 1) {
                    collapseMenuDelayed(200);
                    return;
                }

                setMenuIcon(R.drawable.ic_menu_first_point);
                animateSelection(homeButton, homePressedButton, animate);
                menuState = 1;

                break;
            case 2:
                if (menuState == 2) {
                    collapseMenuDelayed(200);
                    return;
                }
                setMenuIcon(R.drawable.ic_menu_second_point);
                animateSelection(socialButton, socialPressedButton, animate);
                menuState = 2;

                break;
            case 3:
                if (menuState == 3) {
                    collapseMenuDelayed(200);
                    return;
                }

                setMenuIcon(R.drawable.ic_menu_three_point);
                animateSelection(discoverButton, discoverPressedButton, animate);
                menuState = 3;

                break;
        }
    }

    /**
     * Branches on the previous selection, because selectSubMenu stores the new menuState only
     * after this returns. That previous pair is what crossFade first snaps back to a visible
     * state. With no previous selection, the pressed icon fades in and the normal one fades out.
     */
    private void animateSelection(View currentButton, View previousButton, boolean animate) {
        if (menuState == 1) {

            if (animate) {
                crossFade(previousButton, currentButton, homeButton, homePressedButton);
            } else {
                crossFade(currentButton, previousButton, homeButton, homePressedButton);
            }
        } else if (menuState == 2) {

            if (animate) {
                crossFade(previousButton, currentButton, socialButton, socialPressedButton);
            } else {
                crossFade(currentButton, previousButton, socialButton, socialPressedButton);
            }
        } else if (menuState == 3) {

            if (animate) {
                crossFade(previousButton, currentButton, discoverButton, discoverPressedButton);
            } else {
                crossFade(currentButton, previousButton, discoverButton, discoverPressedButton);
            }
        } else if (menuState == 0) {
            fadeView(previousButton, 0, 1);
            fadeView(currentButton, 1, 0);
        }
    }


    /**
     * It first snaps the previous pair back if one of its icons is fully transparent, comparing
     * alpha to exactly 0. It then fades the first argument out and the second in over 100ms.
     */
    private void crossFade(final View currentButton, final View previousButton, final View menuBtn, final View menuPressed) {
        boolean isCollapsedToHome = menuBtn.getAlpha() == 0;
        if (isCollapsedToHome) {
            menuBtn.setAlpha(1);
            menuPressed.setAlpha(0);
        } else {
            boolean isMenuCollapsed = menuPressed.getAlpha() == 0;
            if (isMenuCollapsed) {
                menuPressed.setAlpha(1);
                menuBtn.setAlpha(0);
            }
        }
        fadeView(currentButton, 1, 0);
        fadeView(previousButton, 0, 1);
    }

    /**
     * The int endpoints widen to floats, so callers can only pass 0 or 1 alpha.
     */
    private void fadeView(View view, int from, int to) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        fadeOut.setDuration(100);
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOut.start();
    }
    public void setMenuIcon(int iResIcon) {
        menuButton.setImageResource(iResIcon);
    }

    /**
     * Only tab switching and getCurrentTab use the new host; the views found in the constructor
     * still come from the original one.
     */
    public void setTabHost(FragmentTabHost tabHost) {
        this.tabHost = tabHost;
    }

    public void setTabPointVisibility(int visibility) {
        tabPointTip.setVisibility(visibility);
    }

    public void setMenuPointVisibility(int visibility) {
        menuPointTip.setVisibility(visibility);
    }

    /**
     * Each path, including the early returns, reports the click to SensorsDataAutoTrackHelper
     * once. Tab indexes: home 0, discover 1, social 2.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_menu:
                if (animating) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // If an item is selected but a non-menu tab (3, 4 or 5) is showing, the menu
                // button switches back to that item's tab instead of opening the menu.
                if (menuState > 0) {
                    int currentItem = tabHost.getCurrentTab();
                    //如果当前tab不属于菜单项（3、4、5），则点击主按钮，等同于点击对应的选中子菜单
                    if (currentItem == 3 || currentItem == 4 || currentItem == 5) {
                        onMenuTabSelected(menuState);
                        break;
                    }
                }
                toggleMenu();
                break;

            case R.id.iv_menu_home_pressed:
                selectMenuItem(1, true);
                tabHost.setCurrentTab(0);
                break;

            case R.id.iv_menu_home:
                selectMenuItem(1, false);
                tabHost.setCurrentTab(0);
                break;

            case R.id.iv_menu_social_pressed:
                // Social and discover need a login. Home, the menu button and the backdrop never
                // check it.
                if (!checkNetwork(socialPressedButton)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                selectMenuItem(2, true);
                tabHost.setCurrentTab(2);
                break;
            case R.id.iv_menu_social:
                if (!checkNetwork(socialButton)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                selectMenuItem(2, false);
                tabHost.setCurrentTab(2);
                break;

            case R.id.iv_menu_discover_pressed:
                if (!checkNetwork(discoverPressedButton)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                selectMenuItem(3, false);
                tabHost.setCurrentTab(1);
                break;
            case R.id.iv_menu_discover:
                if (!checkNetwork(discoverButton)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                selectMenuItem(3, false);
                tabHost.setCurrentTab(1);
                break;

            case R.id.menu_bg:
                // A click on the backdrop schedules the tip sync and a collapse, the same steps
                // toggleMenu takes when the menu is open.
                collapseMenuDelayed(200);
                    selectMenuItem(0, false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns IntentLauncher.requireLogin's result. On false it removes the tint, slides the items
     * away and marks the menu closed, but leaves the background's size and margin as they were.
     */
    private boolean checkNetwork(ImageView view) {
        if (!IntentLauncher.requireLogin(view.getContext())) {
            setButtonHighlight(view, false);
            hideItems();
            expanded = false;
            return false;
        }
        return true;
    }

    //点击时发现当前tab为其他tab项，所以点击当前选中的菜单项，需要跳回原来tab
    private void onMenuTabSelected(int menuState) {
        switch (menuState) {
            case 3:
                tabHost.setCurrentTab(1);
                setSelectedIndex(1);
                break;

            case 0:
            case 1:
                tabHost.setCurrentTab(0);
                setSelectedIndex(0);
                break;

            case 2:
                tabHost.setCurrentTab(2);
                setSelectedIndex(2);
                break;
        }
    }

    /**
     * Maps item numbers 1–3 to tabs 0–2; any other value does nothing.
     */
    private void selectTab(int index) {
        switch (index) {
            case 1:
            case 2:
            case 3:
                tabHost.setCurrentTab(index - 1);
                break;
        }
    }

    /**
     * Drops all pending delayed work and clears the handler; later calls do nothing.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
