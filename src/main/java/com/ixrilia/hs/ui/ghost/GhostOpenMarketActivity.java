/*
 * Opening screen of the ghost market. initView fills the cover and title from preferences and then
 * calls loadActivityInfo, whose ga_type chooses the layout. Type 1 plays a short frame animation
 * and then opens GhostHomeActivity. Type 2 shows start and end dates, or a countdown when the
 * start is within a day, and the countdown's end also opens the home screen. Type 3 offers the
 * next-market subscription and the ranking list, and type 0 shows only the close button.
 * jumpedHome and adSource together decide whether finish() returns to MainTabActivity.
 */
package com.ixrilia.hs.ui.ghost;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog3;
import com.ixrilia.hs.dialog.DialogCallbacks.OkCallback;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.ghost.home.GhostHomeActivity;
import com.ixrilia.hs.ui.ghost.home.GhostHomeModel;
import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;
import com.ixrilia.hs.ui.guishi.PublishPitchProductActivity;
import com.ixrilia.hs.ui.guishi.ranking_list.GsRankingListActivity;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NotificationUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.image.ImageLoader2;

import rx.functions.Action0;

/**
 *  状态为2  需要加载tipView  和 pitchView
 *  状态为3  大阳 需要加载tipView  和 pitchView
 *  状态为1 开始页面
 */
public class GhostOpenMarketActivity extends BaseActivity{
    private ImageView deleteButton;
    private ImageView openMarketNameImage;//鬼市图片
    private TextView timeView;
    private TextView pitchView;
    private ImageView coverImage;
    private CustomTextView tipView;
    private ImageView loadingImage;
    private TextView activityNameView;
    /**
     * Stays null until loadActivityInfo succeeds; handleAction does nothing while it is null.
     */
    private GuiShiThemeInfoVo activityInfo;

    /**
     * The "isAd" extra. When it is non-empty, it is passed on to GhostHomeActivity and makes
     * finish() open MainTabActivity unless the home screen was already opened.
     */
    private String adSource;
    /**
     * Created only by startCountdown and set back to null by cancelCountdown.
     */
    private GhostCountDownTimer countDownTimer;

    /**
     * Set just before this screen opens GhostHomeActivity, from either the animation or the
     * countdown end.
     */
    private boolean jumpedHome = false;

    /**
     * Posted by playLoadingAnimation to open the ghost home after the animation.
     */
    private Runnable openHomeRunnable;

    /**
     * Shown after a successful next-market subscription when a notification prompt is needed; the
     * right button opens this app's notification settings.
     */
    private void showPushDialog() {
        ConfirmDialog3 dialog = new ConfirmDialog3();
        dialog.setTitle(getString(R.string.open_push_title));
        dialog.setMessage(getString(R.string.open_push_product_subscribe_message));
        dialog.setLeftButtonText(getString(R.string.next_time_speak));
        dialog.setRightButtonText(getString(R.string.open_now));
        dialog.setOkListener(new OkCallback() {
            @Override
            public void ok() {
                NotificationUtils.openAppNotificationSettings(GhostOpenMarketActivity.this, null);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The pitch and tip buttons both go through handleAction because what they do depends on their
     * current text, which loadActivityInfo changes for type 3.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()){
            case R.id.tv_my_pitch://提交我的商品
                handleAction((TextView) v);
                break;
            case R.id.iv_delete://退出
                this.finish();
                break;
            case R.id.tv_open_market_tip://点击小提示
                handleAction((TextView) v);
                break;
        }
    }

    /**
     * The fade transition is applied on every finish, including the one after opening
     * GhostHomeActivity.
     */
    @Override
    public void finish() {
        super.finish();
        if (!TextUtils.isEmpty(adSource) && !jumpedHome){
            // 如果是广告页进入 ，退出时要跳转到主页面
            Intent intent = new Intent(this,MainTabActivity.class);
            startActivity(intent);
        }
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Needs loaded activity info and a logged-in user. The action is picked by comparing the
     * button's trimmed text with string resources, and text that matches none of them does
     * nothing.
     */
    public void handleAction(TextView textView) {
        if (activityInfo == null) return;
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        String mTapText = textView.getText().toString().trim();
        if (getString(R.string.my_pitch).equals(mTapText)) {//进入串品
            startActivityByClass(PublishPitchProductActivity.class, false);
        } else if (getString(R.string.hen_store_dan).equals(mTapText)) {
            startActivityByClass(GsRankingListActivity.class, false);
        } else if (getString(R.string.next_tip).equals(mTapText)) {
            subscribePush();

        } else if (getString(R.string.open_market_tip).equals(mTapText)) {
            submitMarketTip();
        }
    }


    /**
     * The start hook does nothing, so no loading dialog appears. pageSize is inherited. On error,
     * the close button is revealed so the user can still leave.
     */
    public void loadActivityInfo() {
        ShopApi.getInstance().getGhostHome("", 1, pageSize, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<GhostHomeModel>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                deleteButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(GhostHomeModel ghostHomeModel) {
                // A null model leaves the screen in its initial layout.
                if (ghostHomeModel == null) {
                    return;
                }

                activityInfo = ghostHomeModel.getAvtivity();
                if (activityInfo.getGa_type() == 1) {//有预告无内容（进入此activity,播放完动画，直接进入GhostHomeActivity）
                    pitchView.setVisibility(View.GONE);
                    tipView.setVisibility(View.GONE);
                    setTimeViewVisibility(View.INVISIBLE);

                    playLoadingAnimation();

                } else if (activityInfo.getGa_type() == 2) {//有预告有内容
                    deleteButton.setVisibility(View.VISIBLE);
                    setTimeViewVisibility(View.VISIBLE);
                    pitchView.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                    // Server times are in seconds and are converted to milliseconds before being
                    // compared and formatted.
                    long startTime = activityInfo.getGa_start_time() * 1000L;
                    long endTime = activityInfo.getGa_end_time() * 1000L;
                    long present = (activityInfo.getPresent_time() *1000L);
                    // starTime is the number of milliseconds until the start. A start 90,000 s
                    // away gives 90,000,000 ms, which is more than one day (86,400,000), so the
                    // date range is shown. A start 3,600 s away gives 3,600,000 ms and a one-hour
                    // countdown.
                    long starTime = startTime - present;
                    Log.i("GhostOpenMarket", " starTime " + starTime + " day 86400000");
                    if (starTime >  86400000L) {
                        openMarketNameImage.setImageResource(R.drawable.ic_open_market_time);
                        timeView.setText(getString(R.string.divide_time,
                                TimeUtils.formatMonthDayTime(startTime),
                                TimeUtils.formatMonthDayTime(endTime)));

                    } else {//开始时间在一天之内倒计时
                        openMarketNameImage.setImageResource(R.drawable.ic_open_count_down);
                        startCountdown(starTime);
                    }
                } else if (activityInfo.getGa_type() == 3) {//大洋状态
                    deleteButton.setVisibility(View.VISIBLE);
                    setTimeViewVisibility(View.INVISIBLE);
                    tipView.setVisibility(View.VISIBLE);
                    pitchView.setVisibility(View.VISIBLE);
                    openMarketNameImage.setVisibility(View.VISIBLE);
                    openMarketNameImage.setImageResource(R.drawable.ic_da_yang);
                    tipView.setText(R.string.next_tip);
                    pitchView.setText(R.string.hen_store_dan);
                } else if (activityInfo.getGa_type() == 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                    setTimeViewVisibility(View.INVISIBLE);
                    tipView.setVisibility(View.GONE);
                    pitchView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Subscribes to a start reminder for the loaded activity's ga_id. It is reached only through
     * handleAction, which has already checked that activityInfo is not null. Success shows a toast
     * and errors are ignored.
     */
    public void submitMarketTip() {
        ShopApi.getInstance().subscribeMarketTip(activityInfo.getGa_id(), new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showToast(R.string.tip_success);
            }

            @Override
            public void onApiError(int code, int subCode, String message) {

            }
        });
    }

    /**
     * Every view is looked up and its listener set before loadActivityInfo, whose callbacks write
     * to these views.
     */
    @Override
    public void initView() {
        adSource = getIntent().getStringExtra("isAd");
        coverImage = (ImageView) findViewById(R.id.ic_cover);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        activityNameView = (TextView) findViewById(R.id.tv_activity_name);
        openMarketNameImage = (ImageView) findViewById(R.id.iv_open_market_name);
        timeView = (TextView) findViewById(R.id.tv_open_market_time);
        tipView = (CustomTextView) findViewById(R.id.tv_open_market_tip);
        pitchView = (TextView) findViewById(R.id.tv_my_pitch);

        tipView.setOnClickListener(this);
        pitchView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        FontHelper fontHelper = new FontHelper(GhostOpenMarketActivity.this);
        timeView.setTypeface(fontHelper.getBoldTypeface());
        activityNameView.setText(PreferenceHelper.getSecondFloorTitle());
        ImageLoader2.getInstance().loadUrlWithPlaceholder(this, coverImage, PreferenceHelper.getSecondFloorBackgroundImg());

        loadActivityInfo();
    }

    /**
     * Subscribes to the next market and shows a toast on success. The push dialog appears only
     * when needsNotificationPrompt(false) says notifications need enabling.
     */
    public void subscribePush() {
        ShopApi.getInstance().subscribeNextMarket(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.showToast(R.string.tip_success);
                if (NotificationUtils.needsNotificationPrompt(false)) {
                    showPushDialog();
                }
            }

            @Override
            public void onApiError(int code, int subCode, String message) {

            }
        });
    }

    /**
     * The market image and the time text always share visibility.
     */
    public void setTimeViewVisibility(int visibility) {
        openMarketNameImage.setVisibility(visibility); //鬼市图片和时间一起设置 visibility
        timeView.setVisibility(visibility);
    }

    /**
     * 有预告无内容，播放动画
     */
    public void playLoadingAnimation() {
        loadingImage.setVisibility(View.VISIBLE);
        final AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        if (frameAnimation != null) {
            frameAnimation.start();
            // After 1000 ms, stop and drop the frames, then open the ghost home with the
            // activity's id, theme and image. jumpedHome is set first so finish() skips
            // MainTabActivity. Removed in onDestroy, so a screen left before then opens nothing.
            openHomeRunnable = new Runnable() {
                @Override
                public void run() {
                    frameAnimation.stop();
                    loadingImage.setBackground(null);
                    jumpedHome = true;
                    Intent intent = new Intent(GhostOpenMarketActivity.this, GhostHomeActivity.class);
                    if (!TextUtils.isEmpty(adSource)){
                        intent.putExtra("isAd", adSource);
                    }
                    intent.putExtra("id", activityInfo.getGa_id());
                    intent.putExtra("title", activityInfo.getGa_theme());
                    intent.putExtra("url", activityInfo.getGa_theme_img());
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    GhostOpenMarketActivity.this.finish();
                }
            };
            loadingImage.postDelayed(openHomeRunnable, 1000);
        }
    }


    /**
     * The timer is created only when none exists, ticking every 1000 ms. A later call restarts the
     * existing timer with the duration it was created with.
     */
    public void startCountdown(long totalTime) {
       if (countDownTimer == null) {
            countDownTimer = new GhostCountDownTimer(totalTime, 1000);
       }
        countDownTimer.start();
    }

    private class GhostCountDownTimer extends CountDownTimer {

        private StringBuilder timeBuilder = new StringBuilder();

        public GhostCountDownTimer(long totalTime, long interval) {
            super(totalTime, interval);
        }

        /**
         * Pads values below 10 to two digits and adds a colon unless this is the last unit. For
         * example, 5 gives "05:", 12 gives "12:" and 100 gives "100:".
         */
        public void appendTimeUnit(long timeDif, boolean hasDivide) {
            if (timeDif < 10) {
                timeBuilder.append("0").append(timeDif);
            } else {
                timeBuilder.append(timeDif);
            }
            if (hasDivide) {
                timeBuilder.append(":");
            }
        }

        /**
         * Shows zero, marks jumpedHome so finish() skips MainTabActivity, and opens
         * GhostHomeActivity with only the ad source extra.
         */
        @Override
        public void onFinish() {
            timeView.setText("00:00:00");
            jumpedHome = true;
            Intent intent = new Intent(GhostOpenMarketActivity.this, GhostHomeActivity.class);
            if (!TextUtils.isEmpty(adSource)){
                intent.putExtra("isAd", adSource);
            }
            timeView.setVisibility(View.INVISIBLE);
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            GhostOpenMarketActivity.this.finish();

        }

        /**
         * Splits the remaining time into hours, minutes and seconds. For example, 3,725,000 ms is
         * 3,725 s and 62 min, which gives 1 h, 2 min and 5 s, shown as "01:02:05". The builder is
         * emptied first because it is reused on every tick.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long timeRemains = millisUntilFinished;
            long allSecond = timeRemains / 1000;
            long allMinutes = allSecond / 60;
            long hours = allMinutes / 60;
            long miutes = allMinutes % 60;
            long mills = allSecond % 60;
            timeBuilder.delete(0, timeBuilder.length());
            appendTimeUnit(hours, true);
            appendTimeUnit(miutes, true);
            appendTimeUnit(mills, false);
            LogUtil.log("GhostOpenMarket", " onTick millisUntilFinished " + millisUntilFinished + " allSecond " + allSecond +
                    " hours " + hours + " miutes " + miutes + " mills " + mills);
            timeView.setText(timeBuilder.toString());
        }
    }

    private ValueAnimator animator;
    public void cancelAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a running timer or the pending animation end from starting
        // GhostHomeActivity after this screen is destroyed.
        cancelCountdown();
        cancelAnimator();
        loadingImage.removeCallbacks(openHomeRunnable);
    }

    /**
     * Setting the field to null lets a later startCountdown create a fresh timer.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Ids 0 to 2 pick one of the three start frames; any other id leaves the image unchanged.
     */
    public void setLoadingFrame(int id) {
        switch (id) {
            case 0:
                loadingImage.setImageResource(R.drawable.ic_loading_start_1);
                break;
            case 1:
                loadingImage.setImageResource(R.drawable.ic_loading_start_2);
                break;
            case 2:
                loadingImage.setImageResource(R.drawable.ic_loading_start_3);
                break;
        }
    }
    @Override
    public void setStatusBarStyle(int statusBarColor, int navBarColorTopSDK19, int navBarColorAboveAPI19, int blendColor) {
        // Replaces the caller's status bar colour with 2 and the above-API-19 navigation colour
        // with 0, and passes the other two arguments through.
        super.setStatusBarStyle(2, navBarColorTopSDK19, 0, blendColor);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ghost_open_market;
    }
}
