/*
 * Shows a small report and delete option bubble for a comment, as a PopupWindow built from the
 * popup_comment_delete layout. The constructor flags decide which options stay visible and size
 * the menu from the screen width. Then showAboveView or showAtAnchor places the window above an
 * anchor view and grows the container from scale 0 to 1 around its bottom centre. A tap on an
 * option reaches the MenuItemClickListener as an index: 1 for delete and 0 for report. The text,
 * colour and bias setters work on views that initView has already looked up.
 */
package com.ixrilia.hs.widget.menu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 评论列表 回复删除pop
 */
public class CommentOptionPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Outer view. It is sized to the menu box plus an 8dp strip, and it is the view that the scale
     * animation grows.
     */
    private View       container;
    private TextView   reportView;
    private TextView   deleteView;

    private int arrowSize;
    /**
     * Menu box height in pixels, chosen in initView. The show methods add 8dp to it when they work
     * out the vertical position.
     */
    private int popupHeight;
    //回调用戶點擊哪一個菜單選項
    private MenuItemClickListener listener;
    private int popupWidth;

    public CommentOptionPopup(Context context, boolean isShowReport, boolean isShowDelete) {
        super(context);
        initView(context, isShowReport, isShowDelete);
    }

    /**
     * Plays the X and Y scale together from 0 to 1 over 200 ms, around whatever pivot is already
     * set. Both show paths set the pivot to the bottom centre before calling this.
     */
    private void startScaleAnimation() {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(container, View.SCALE_X, 0.0f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(container, View.SCALE_Y, 0.0f, 1.0f);
        AnimatorSet       animatorSet = new AnimatorSet();
        //设置动画
        animatorSet.play(animator1).with(animator2);
        //动画时间
        animatorSet.setDuration(200);
        //动画的执行
        animatorSet.start();
    }

    /**
     * Inflates the layout, sets the window behaviour, then sizes the views from the screen width.
     * On a 1080px screen, both options give 324 x 97 (1080*0.3 = 324, then 324*0.3 = 97.2,
     * truncated). One option gives 174 x 93 (1080*0.162 = 174.96, then 174*0.54 = 93.96). If both
     * flags are false, no branch runs and the width and height stay 0.
     */
    private void initView(Context context, boolean isShowReport, boolean isShowDelete) {
        View contentView = View.inflate(context, R.layout.popup_comment_delete, null);
        setContentView(contentView);

        //设置弹出层的背景
        setBackgroundDrawable(new ColorDrawable());
        //控制点击空白处延长
        setOutsideTouchable(true);

        // The empty ColorDrawable background, the outside-touchable flag and focus together let a
        // touch outside or the back key close the popup. The -1 below selects the platform's
        // default window animation.
        setTouchable(true);
        //使窗口获得焦点 事件只能由该窗口处置
        setFocusable(true);
        //设置动画
        setAnimationStyle(-1);
        //刷新状态
        update();

        container = contentView.findViewById(R.id.container);
        View     menuContainer = contentView.findViewById(R.id.menu_layout);
        View     line          = contentView.findViewById(R.id.vertical_line);
        ImageView arrow        = contentView.findViewById(R.id.iv_arrow);
        deleteView = contentView.findViewById(R.id.tv_delete);
        reportView = contentView.findViewById(R.id.tv_report);

        //屏幕的宽高
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        //设置原点的位置
        ConstraintLayout.LayoutParams params          = (ConstraintLayout.LayoutParams)menuContainer.getLayoutParams();
        ConstraintLayout.LayoutParams menulParams          = (ConstraintLayout.LayoutParams)container.getLayoutParams();
        // Extra height given to the outer container beyond the menu box. The show methods
        // recompute the same 8dp value.
        int         offsetY    = DensityUtil.dp2px(8f);
        if (isShowReport && isShowDelete) {
            //宽高按照原有比例不变
            popupWidth = (int)(screenWidth * 0.3f);
            popupHeight = (int)(popupWidth * 0.3f);
        } else if (isShowDelete) {
            // Delete only: the divider and the report label are hidden, so the single label fills
            // the narrower box.
            line.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
            //宽高按照原有比例不变
            popupWidth = (int)(screenWidth * 0.162f);
            popupHeight = (int)(popupWidth * 0.54f);
        } else if (isShowReport) {
            line.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            //宽高按照原有比例不变
            popupWidth = (int)(screenWidth * 0.162f);
            popupHeight = (int)(popupWidth * 0.54f);
        }
        //菜单容器的实际大小
        params.width = popupWidth;
        params.height = popupHeight;
        menuContainer.setLayoutParams(params);

        //实际弹窗的大小
        menulParams.width = popupWidth;
        // The outer container is offsetY taller than the menu. For example, it is 97 + 24 = 121px
        // if 8dp converts to 24px.
        menulParams.height = popupHeight + offsetY;
        container.setLayoutParams(menulParams);


        //设置点击事件
        reportView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
        viewBackgroundUtils.setRoundedBackground(context, menuContainer, context.getResources().getColor(R.color.color_40_alpha), 8);

        // The window spans the full width, so the layout decides where the container sits inside
        // it. setContainerElevation can shift it through the horizontal bias.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * 显示在目标view上方
     *
     * @param anchor  目标view
     */

    public void showAboveView(View anchor) {

        // y is the anchor's top, minus the anchor's height, minus popupHeight plus the offset. An
        // anchor at y=600 that is 50px tall, with popupHeight 97 and 8dp as 24px, gives 600 - 50 -
        // 121 = 429. x is half of the anchor's left edge on screen.
        int         offsetY    = DensityUtil.dp2px(8f);

        int totalHeight = popupHeight + offsetY;
        //获取坐标
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int x = (location[0] / 2);
        int y = location[1] - anchor.getHeight() - totalHeight;


        // Scale starts at 0, so the container is not drawn at full size before the animation
        // begins.
        container.setScaleX(0);
        container.setScaleY(0);

        showAtLocation(anchor, Gravity.TOP, x, y);

        ViewTreeObserver observer = container.getViewTreeObserver();
        // The listener removes itself on the first layout. The pivot is therefore set once from
        // the measured size, and the grow animation starts from the bottom centre.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                container.setPivotX(container.getWidth() / 2);
                container.setPivotY(container.getHeight());
                startScaleAnimation();
            }
        });
    }


    /**
     * 显示在目标view上方
     *
     * @param anchor  目标view
     */

    public void showAtAnchor(View anchor, int gravity) {

        // Unlike showAboveView, y subtracts only the popup height plus the offset from the
        // anchor's top, and the caller's gravity is used. The animation starts after a fixed 200
        // ms delay instead of on layout.
        int         offsetY    = DensityUtil.dp2px(8f);
        int totalHeight = popupHeight + offsetY;
        //获取坐标
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int x = location[0] / 2;
        int y = location[1] - totalHeight;

        container.setScaleX(0);
        container.setScaleY(0);

        showAtLocation(anchor, gravity, x, y);
        container.postDelayed(() -> animateFromPivot(), 200);
    }

    /**
     * A pivot at the horizontal centre and the bottom edge makes the menu grow upward and outward.
     * It reads the container's measured size, so it must run after layout.
     */
    private void animateFromPivot() {
        container.setPivotX(container.getWidth() / 2);
        container.setPivotY(container.getHeight());
        startScaleAnimation();
    }

    public int getArrowSize() {
        return arrowSize;
    }

    public void setReportText(int resId){
        if(reportView != null) {
            reportView.setText(resId);
        }
    }

    /**
     * Turns the colour resource id into a colour value through the report view's own context, then
     * applies it.
     */
    public void setReportTextColor(@ColorRes int resId){
        if(reportView != null) {
            reportView.setTextColor(reportView.getContext().getResources().getColor(resId));
        }
    }

    /**
     * The value is stored as the container's ConstraintLayout horizontal bias (0 = start, 0.5 =
     * centre, 1 = end), so it moves the menu across the full-width window.
     */
    public void setContainerElevation(float elevation){
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)container.getLayoutParams();
        layoutParams.horizontalBias = elevation;
        container.setLayoutParams(layoutParams);
    }

    public void setOnMenuClickListener(MenuItemClickListener clickListener) {
        this.listener = clickListener;
    }

    public void setDeleteText(int resId) {
        if (deleteView != null) {
            deleteView.setText(resId);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Delete passes index 1 and report passes index 0 to the listener. The popup is not
        // dismissed here, so closing it is left to the listener. The analytics call runs for every
        // click, including ids that match neither case.
        switch (v.getId()) {
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onItemClick(1);
                }
                break;
            case R.id.tv_report:
                if (listener != null) {
                    listener.onItemClick(0);
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
