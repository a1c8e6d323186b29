/*
 * Shows a countdown of the remaining publish time with a progress bar and two rotating,
 * crossfading circle images. initViews reads the fragment arguments. With a positive time it
 * starts a CountTimer that ticks each second, writes "mm:ss left", moves the bar from the share
 * already elapsed toward 100 and posts a ProgressEvent. Otherwise it hides the countdown views and
 * shows the title message. After markPendingComplete, the next onResume for which
 * AppUtils.shouldFinishProgress() holds stops the timer, quickly animates the bar to 100 and then
 * notifies the CompletionListener. onDestroy drops the listener and stops the timer and the
 * animations.
 */
package com.ixrilia.hs.ui.publish.progress;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.event.CompletionListener;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.CustomProgressBar;

import de.greenrobot.event.EventBus;

public class PublishProgressFragment extends BaseFragment2 {


    private ImageView rotateFirstView;
    private ImageView rotateSecondView;
    private TextView messageView;
    private TextView timeView;
    private CustomProgressBar progressBar;
    private View progressTitle;
    private TextView descriptionView;
    private ImageView publishView;


    /**
     * Reused buffer for the time text; each tick clears it before writing, so text from earlier
     * ticks never carries over.
     */
    private StringBuilder timeBuilder = new StringBuilder();
    /**
     * Read as seconds from the "time" argument, then turned into milliseconds in initViews before
     * the timer starts.
     */
    private long totalTime;
    /**
     * Fraction from 0 to 1 of the whole duration already gone when the screen opens; the countdown
     * fills only the rest of the bar.
     */
    private float initialProgress;
    private CountTimer timer;
    private CompletionListener listener;
    /**
     * Set by markPendingComplete; while set, checkComplete does nothing, and onResume clears it
     * once the bar is pushed to 100.
     */
    private boolean pendingComplete;
    /**
     * Kept so cancelAnimator can stop the endless circle animations in onDestroy.
     */
    private AnimatorSet animatorSet;


    /**
     * Counts down the remaining time, updating the bar, the time text and the event bus on every
     * tick, and finishing with completion.
     */
    class CountTimer extends CountDownTimer {

        /**
         * Starting length of this countdown, used as the denominator of the elapsed fraction.
         */
        private long totalMillis;

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            totalMillis = millisInFuture;
        }

        /**
         * Pads to two digits, so 7 becomes "07" and 42 stays "42".
         */
        private void appendTwoDigits(long value) {
            if (value < 10) {
                timeBuilder.append("0").append(value);
            } else {
                timeBuilder.append(value);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (progressBar != null && timeView != null) {
                long totalSeconds = millisUntilFinished / 1000;

                long seconds = totalSeconds % 60;
                long minutes = (totalSeconds / 60) % 60;
                // Hours are not printed; they only take part in the all-zero check below.
                long hours = (totalSeconds / 60) / 60;

                timeBuilder.delete(0, timeBuilder.length());
                appendTwoDigits(minutes);
                timeBuilder.append(":");
                appendTwoDigits(seconds);


                // Elapsed fraction of this countdown, for example 1 - 45000 / 60000 = 0.25.
                float timeProgress = 1 - millisUntilFinished * 1.0f / totalMillis;
                // Maps the elapsed fraction onto the part not yet done: with initialProgress 0.5,
                // 0.5 + 0.25 * 0.5 = 0.625.
                float percent = initialProgress + timeProgress * (1.0f - initialProgress);

                // Under one second remaining, totalSeconds truncates to 0, so the bar is pinned to
                // 100 and an event of 100 is posted.
                if (hours == 0 && minutes == 0 && seconds == 0) {
                    progressBar.setProgress(100);
                    EventBus.getDefault().post(new ProgressEvent(100));
                } else {
                    // The bar starts at 3 and fills the remaining 97 by percent
                    float progress = 3 + 97 * percent;
                    LogUtil.log("devlog", "progress=" + (97 * percent) + " percent=" + percent);
                    // With percent 0.625 the bar gets 3 + 60.625 = 63.625, and the event carries
                    // 63 after the int cast.
                    progressBar.setProgress(progress);
                    EventBus.getDefault().post(new ProgressEvent((int) progress));
                }
                // Appended after either branch, giving text such as "04:05 left".
                timeBuilder.append(" left");
                timeView.setText(timeBuilder);
            }
        }

        @Override
        public void onFinish() {
            // Clears the stored total and end times, fills the bar and tells the listener the
            // publish is done.
            PreferenceHelper.setTotalTime(0L);
            PreferenceHelper.setEndTime(0L);
            progressBar.setProgress(100f);

            if (listener != null) {
                listener.onComplete();
            }
        }
    }


    /**
     * Does nothing when no timer was started, which is the case when the time argument was not
     * positive.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * One full turn every 5 seconds at constant speed, repeating until cancelled.
     */
    private ObjectAnimator createRotateAnimator(View view) {
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 360);
        rotateAnim.setDuration(5000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        return rotateAnim;
    }

    /**
     * Fades from start to end over 2 seconds and back again, without end; opposite ranges on the
     * two circles make them crossfade.
     */
    private ObjectAnimator createAlphaAnimator(View view, float start, float end) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, start, end);
        alphaAnim.setDuration(2000);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnim.setInterpolator(new LinearInterpolator());
        return alphaAnim;
    }

    /**
     * Only a running set is cancelled, so a call before the animations start is harmless.
     */
    private void cancelAnimator() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * time is the remaining duration in seconds and totalTime the whole duration in the same unit,
     * because initViews divides one by the other; totalTime is stored under the key "total_page".
     */
    public static PublishProgressFragment newInstance(int type, String title, long time, long totalTime) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putLong("time", time);
        args.putLong("total_page", totalTime);
        PublishProgressFragment fragment = new PublishProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * When the bar is already at 100, the listener is told at once. Otherwise the integer value
     * runs from the current value to 100 in 300 ms. Each value is posted as an event, and at 100
     * the text is set to "00:00 left" before the listener is told.
     */
    private void startProgressAnimation() {
        int current = (int) progressBar.getProgress();
        if (current >= 100) {
            if (listener != null) {
                listener.onComplete();
            }
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(current, 100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    progressBar.setProgress(value);
                    EventBus.getDefault().post(new ProgressEvent(value));

                    if (listener != null && value >= 100) {
                        timeView.setText("00:00 left");
                        listener.onComplete();
                    }
                }
            });
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }

    /**
     * The first circle fades in while the second fades out. Both turn, and all four animators
     * start together in one set.
     */
    private void startRotateAnimations() {
        ObjectAnimator rotateFirstAnim = createRotateAnimator(rotateFirstView);
        ObjectAnimator alphaFirstAnim = createAlphaAnimator(rotateFirstView, 0, 1);

        ObjectAnimator rotateSecondAnim = createRotateAnimator(rotateSecondView);
        ObjectAnimator alphaSecondAnim = createAlphaAnimator(rotateSecondView, 1, 0);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaFirstAnim, rotateFirstAnim, alphaSecondAnim, rotateSecondAnim);
        animatorSet.start();
    }

    /**
     * Shows or hides every countdown view at once; messageView is handled apart from these.
     */
    private void setViewsVisibility(int visibility) {
        progressBar.setVisibility(visibility);
        progressTitle.setVisibility(visibility);
        timeView.setVisibility(visibility);
        publishView.setVisibility(visibility);
        descriptionView.setVisibility(visibility);
        rotateFirstView.setVisibility(visibility);
        rotateSecondView.setVisibility(visibility);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first_social;
    }

    @Override
    public void initViews(View view) {
        timeView = (TextView) view.findViewById(R.id.tv_time);
        messageView = (TextView) view.findViewById(R.id.tv_msg);
        progressBar = (CustomProgressBar) view.findViewById(R.id.progress_bar);
        progressTitle = view.findViewById(R.id.tv_progress_title);
        rotateFirstView = (ImageView) view.findViewById(R.id.iv_rotate_circle_first);
        rotateSecondView = (ImageView) view.findViewById(R.id.iv_rotate_circle_second);
        publishView = (ImageView) view.findViewById(R.id.iv_publish_dynamic);
        descriptionView = (TextView) view.findViewById(R.id.tv_publish_dynamic_description);
        publishView.setOnClickListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Whole duration, sent by newInstance under "total_page".
            long totalLength = arguments.getLong("total_page");
            int type = arguments.getInt("type");
            messageView.setText(arguments.getString("title"));

            // For example, a whole duration of 600 and a remaining time of 150 give (600 - 150) /
            // 600 = 0.75 before the countdown starts.
            totalTime = arguments.getLong("time");
            // Share of the total that has already elapsed
            initialProgress = (totalLength - totalTime) * 1.0f / totalLength;

            // A positive remaining time shows the countdown in place of the title message.
            if (totalTime > 0) {
                messageView.setVisibility(View.GONE);
                setViewsVisibility(View.VISIBLE);
                // Seconds to milliseconds for CountDownTimer, which ticks every 1000 ms.
                totalTime = totalTime * 1000;
                timer = new CountTimer(totalTime, 1000);
                timer.start();
                startRotateAnimations();
            } else {
                setViewsVisibility(View.GONE);
                // Type 5 keeps the circles animating above the message. Other types move the
                // message up to vertical bias 0.3 and show an empty-state icon 20 dp above it.
                if (type == 5) {
                    rotateFirstView.setVisibility(View.VISIBLE);
                    rotateSecondView.setVisibility(View.VISIBLE);
                    startRotateAnimations();
                } else {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) messageView.getLayoutParams();
                    lp.verticalBias = 0.3f;
                    messageView.setLayoutParams(lp);
                    messageView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tv_empty_big, 0, 0);
                    messageView.setCompoundDrawablePadding(DensityUtil.dp2px(20));
                }
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Kept as a field because onRequestPermissionsResult uses the same helper to build the denial
     * dialog.
     */
    private PermissionUtils permissionHelper;

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            // With the permissions already granted, video recording opens at once; otherwise the
            // answer arrives in onRequestPermissionsResult under request code 1.
            case R.id.iv_publish_dynamic:
                permissionHelper = new PermissionUtils();
                if (permissionHelper.checkAndRequestPermissionsForFragment(this, 1)) {
                    IntentLauncher.openRecordVideo(getContext(), null, 5);
                }
                break;
        }
    }

    /**
     * Notifies only when no completion is pending and the bar has already reached 100.
     */
    public void checkComplete() {
        if (!pendingComplete && progressBar != null && progressBar.getProgress() >= 100 && listener != null) {
            listener.onComplete();
        }
    }

    /**
     * Defers completion to the next onResume, where AppUtils.shouldFinishProgress decides whether
     * to fast-forward the bar.
     */
    public void markPendingComplete() {
        pendingComplete = true;
    }


    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first, so neither the timer nor a running animation can notify the listener once
        // the fragment is gone.
        listener = null;
        cancelTimer();
        cancelAnimator();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 matches clickView. Recording opens only when all three results are
            // granted; otherwise a dialog lists which of audio, camera and storage were denied.
            case 1:
                LogUtil.log("devlog", "onRequestPermissionsResult grantResults length =" + grantResults.length);
                if (grantResults.length > 0) {
                    LogUtil.log("devlog", "grantResults[0]=" + grantResults[0] + " grantResults[1]=" + grantResults[1] + " grantResults[1]=" + grantResults[2]);
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED
                            && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        IntentLauncher.openRecordVideo(getContext(), null, 5);
                    } else {
                        permissionHelper.showPermissionDialogForFragment(PublishProgressFragment.this, permissionHelper.getDeniedPermissionNames(getContext(),
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the pending flag and AppUtils must agree. The countdown is stopped so it cannot
        // keep setting the bar while the short animation runs.
        if (AppUtils.shouldFinishProgress() && pendingComplete) {
            pendingComplete = false;
            cancelTimer();
            startProgressAnimation();
        }
    }

}
