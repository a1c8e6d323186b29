/*
 * Shows a four-page image guide in a pager that advances itself every two seconds and then leaves
 * for the next screen. A main-thread Handler drives the timing with two messages, one to advance a
 * page and one to finish. Touching the pager cancels both, and releasing it restarts the scroll
 * timer. Leaving always goes through navigateAfterGuide, reached from the finish message, the skip
 * image on each page or the button on the last page. onDestroy clears and nulls the Handler, so
 * the touch callback checks it for null.
 */
package com.ixrilia.hs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.label.LabelCheckedListActivity;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.ui.login.info.PersonalInfoGuideSettingActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.StatusBarUtils;
import com.ixrilia.hs.widget.ScrollDurationViewPager;
import com.ixrilia.hs.widget.pagerindicator.CirclePageIndicator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Message codes: 1 advances one page and schedules the next step, 2 runs navigateAfterGuide.
     */
    private static final int MSG_AUTO_SCROLL = 1;
    private static final int MSG_FINISH_GUIDE = 2;

    private CirclePageIndicator pageIndicator;
    private ScrollDurationViewPager viewPager;

    /**
     * Drives the auto-scroll chain; each scroll message schedules either the next scroll or the
     * finish message.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    int current = viewPager.getCurrentItem();
                    // Pages are indices 0 to 3. From launch, page 1 shows at about 2 s, page 2 at
                    // 4 s and page 3 at 6 s; the message at 8 s finds current == 3.
                    if (current < 4) {
                        viewPager.setCurrentItem(current + 1, true);
                        // Drops any queued scroll so only one pending step exists after the
                        // rescheduling below.
                        handler.removeMessages(MSG_AUTO_SCROLL);
                        // On the last page the chain switches to the finish message, so navigation
                        // fires about 3 s later (about 11 s from launch if untouched).
                        if (current == 3) {
                            handler.removeMessages(MSG_FINISH_GUIDE);
                            handler.sendEmptyMessageDelayed(MSG_FINISH_GUIDE, 3000);
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 2000);
                        }
                    }
                    break;
                case MSG_FINISH_GUIDE:
                    navigateAfterGuide();
                    break;
            }
        }
    };

    /**
     * 引导结束后跳转到对应页面
     */
    private void navigateAfterGuide() {
        // The incoming "data" bundle is forwarded unchanged to whichever screen is opened next.
        Bundle extras = getIntent().getBundleExtra("data");
        Intent intent = new Intent();
        intent.putExtra("data", extras);
        if (IntentLauncher.isLoggedIn()) {
            // A stored sex of 0 sends the user to profile setup before anything else.
            if (PreferenceHelper.getUserSex() == 0) {
                intent.setClass(this, PersonalInfoGuideSettingActivity.class);
            } else {
                if (PreferenceHelper.getTagLabelStatus() == 0) {
                    Bundle b = new Bundle();
                    b.putInt("from_page", LabelCheckedListActivity.FROM_SKIP);
                    // The label selector is opened through IntentLauncher, so this branch finishes
                    // and returns without reaching startActivity below.
                    IntentLauncher.openLabelSelector(this, null, b);
                    finish();
                    return;
                } else {
                    intent.setClass(this, MainTabActivity.class);
                }
            }
        } else {
            // Only the login route carries the show_phone_number flag through from the launching
            // intent.
            intent.putExtra("show_phone_number", getIntent().getBooleanExtra("show_phone_number", false));
            intent.setClass(this, LoginActivity.class);
            PreferenceHelper.setOpenMainTab(true);
        }
        startActivity(intent);
        finish();
    }


    @Override
    public void initView() {
        // The guide switch is turned off as soon as the guide is shown, not when it is finished.
        PreferenceHelper.setGuideSwitch(false);
        List<Integer> images = new ArrayList<>(3);
        images.add(R.drawable.ic_guide_1);
        images.add(R.drawable.ic_guide_2);
        images.add(R.drawable.ic_guide_3);
        images.add(R.drawable.ic_guide_4);

        viewPager = (ScrollDurationViewPager) findViewById(R.id.view_pager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator_circle_page);
        // The adapter's page count comes from this list, while the handler and adapter hard-code
        // index 3 as the last page, so both must change with it.
        viewPager.setAdapter(new GuideAdapter(images));
        pageIndicator.setViewPager(viewPager);
        viewPager.setOnTouchListener(this);
        // Starts the auto-scroll chain; the first page stays for 2 s.
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Pending scroll or finish messages are dropped before the field is nulled, so none
            // runs after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // While a finger is down or moving, both timers are cancelled so the guide neither
                // scrolls nor leaves under the user.
                if (v.getId() == R.id.view_pager) {
                    if (handler != null) {
                        handler.removeMessages(MSG_AUTO_SCROLL);
                        handler.removeMessages(MSG_FINISH_GUIDE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.view_pager) {
                    if (handler != null) {
                        handler.removeMessages(MSG_FINISH_GUIDE);
                        handler.removeMessages(MSG_AUTO_SCROLL);
                        // On release only the scroll timer restarts; on the last page its handler
                        // then schedules the finish message, giving 2 s plus 3 s before leaving.
                        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, 2000);
                    }
                }
                break;
        }
        // The result comes from BaseActivity, so whether the pager still gets the event depends on
        // it.
        return super.onTouch(v, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void setStatusBarStyle(int statusBarStyle, int tintColor, int alpha, int systemUIVisibility) {
        super.setStatusBarStyle(statusBarStyle, tintColor, alpha, systemUIVisibility);
        // Runs after the base implementation, so this style is the one left applied.
        StatusBarUtils.applyStatusBarStyle(this, 0, 3, false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_page;
    }

    private class GuideAdapter extends PagerAdapter {

        /**
         * Holds the drawable ids by reference; position n shows images.get(n).
         */
        private List<Integer> images;

        public GuideAdapter(List<Integer> imageIds) {
            images = imageIds;
        }

        @SensorsDataInstrumented
        private void enterApp(View v) {
            navigateAfterGuide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            View guideView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_guide_image, null); // 不能有parent, 会报错
            // The pager expects the page to be added to the container here; the same view is
            // returned as the page key.
            container.addView(guideView);
            ImageView ivCover = (ImageView) guideView.findViewById(R.id.iv_cover);
            ImageView ivJump = (ImageView) guideView.findViewById(R.id.iv_jump);
            ImageView ivGoIt = (ImageView) guideView.findViewById(R.id.iv_go_it);
            ivCover.setImageResource(images.get(position));
            // The skip image is wired on each page, so the guide can be left from any position.
            ivJump.setOnClickListener(v -> enterApp(v));

            // Only the last page shows the go-it button; the others hide it with GONE so it takes
            // no space.
            if (position == 3) {
                ivGoIt.setVisibility(View.VISIBLE);
                ivGoIt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        navigateAfterGuide();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                ivGoIt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:

                                // Darkens the button while pressed; UP or CANCEL removes the tint.
                                ivGoIt.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                ivGoIt.clearColorFilter();
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the click listener above
                        // still fires.
                        return false;
                    }
                });
            } else {
                ivGoIt.setVisibility(View.GONE);
            }
            return guideView;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are their own keys, so the key object is the view to remove.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Identity match, matching instantiateItem returning the inflated view as its key.
            return view == o;
        }
    }
}
