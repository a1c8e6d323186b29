/*
 * Header view for a two-level pull-to-refresh layout: the constructor inflates the layout and
 * applies a stored activity title and a stored background image or colour, and the refresh layout
 * then drives the title text through its callbacks. onRefreshPositionChanged does most of the
 * work: it compares the current pull offset with the layout's thresholds and records the band the
 * offset is in through currentState, so the title is only rewritten on a change. It also posts the
 * offset to the EventBus and fades the shade view through setShadeAlpha. currentState is the only
 * state kept between callbacks.
 */
package com.ixrilia.hs.ui.homepager.twolevel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.IntPair;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader2;

import de.greenrobot.event.EventBus;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.TwoLevelSmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.TwoLevelRefreshView;
import me.dkzwm.widget.srl.indicator.ITwoLevelIndicator;

/**
 * 首页二楼Header
 */
public class CustomTwoLevelHeader extends FrameLayout implements TwoLevelRefreshView<ITwoLevelIndicator> {
    private static final byte STATE_PULL_DOWN = 1;
    private static final byte STATE_RELEASE = 2;
    private static final byte STATE_SURPRISE_PULL = 4;
    private static final byte STATE_SURPRISE_RELEASE = 5;
    protected TextView titleView;
    private ImageView iconView;
    /**
     * Holds which prompt the title shows; each branch in onRefreshPositionChanged writes text only
     * when this differs from its target, and then updates it.
     */
    private byte currentState = STATE_PULL_DOWN;
    private TextView shadeView;
    private TextView activityNameView;
    /**
     * Pull offset in pixels over which the shade fades from opaque to clear; see setShadeAlpha.
     */
    private int shadeDistance ;

    public CustomTwoLevelHeader(final Context context) {
        this(context, null);
        // Only this constructor sets shadeDistance, to the value DensityUtil.dp2px returns for 50;
        // when the view is built through the other constructors it stays 0, and setShadeAlpha then
        // yields 0 for every non-negative offset.
        shadeDistance = DensityUtil.dp2px(50.0F);
    }

    public CustomTwoLevelHeader(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTwoLevelHeader(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_two_level_header, this);
        titleView = (TextView) rootView.findViewById(R.id.textView_two_level_header_title);
        activityNameView = (TextView) rootView.findViewById(R.id.tv_activity_name);
        shadeView = (TextView) rootView.findViewById(R.id.tv_shade_bg);
        iconView = (ImageView) rootView.findViewById(R.id.imageView_two_level_header_icon);

        if (!TextUtils.isEmpty(PreferenceHelper.getSecondFloorTitle())){
            activityNameView.setText(PreferenceHelper.getSecondFloorTitle());
        }
        // A stored background image takes precedence: the colour preference is read only when no
        // image URL is stored.
        if (!TextUtils.isEmpty(PreferenceHelper.getSecondFloorBackgroundImg())) {
            //后台配置二楼背景图片
            ImageLoader2.getInstance().loadUrlWithPlaceholder(context,iconView, PreferenceHelper.getSecondFloorBackgroundImg());
        } else {
            if (!TextUtils.isEmpty(PreferenceHelper.getSecondFloorBackgroundColor())) {
                //后台配二楼背景颜色
                try {
                    rootView.setBackgroundColor(Color.parseColor(PreferenceHelper.getSecondFloorBackgroundColor()));
                } catch (IllegalArgumentException e) {
                    // Unparseable colour: keep the layout's default background
                }
            }
        }
    }

    @Override
    public int getCustomHeight() {
        return 0;
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshBegin(final SmoothRefreshLayout frame, final ITwoLevelIndicator indicator) {
        titleView.setText(R.string.sr_refreshing);
    }

    @Override
    public void onReset(final SmoothRefreshLayout frame) {
        // Both reset and prepare make the title visible again, since onPureScrollPositionChanged
        // may have hidden it, and pick the pull text by whether a refresh is still running.
        titleView.setVisibility(VISIBLE);
        if (frame.isRefreshing()) {
            titleView.setText(R.string.sr_pull_down_to_refresh);
        } else {
            titleView.setText(R.string.sr_pull_down);
        }
    }

    @Override
    public void onRefreshPrepare(final SmoothRefreshLayout frame) {
        titleView.setVisibility(VISIBLE);
        if (frame.isRefreshing()) {
            titleView.setText(R.string.sr_pull_down_to_refresh);
        } else {
            titleView.setText(R.string.sr_pull_down);
        }
    }

    @Override
    public void onRefreshComplete(final SmoothRefreshLayout frame, final boolean isSuccessful) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(R.string.sr_refresh_complete);
    }

    @Override
    public void onFingerUp(final SmoothRefreshLayout frame, final ITwoLevelIndicator indicator) {

    }

    @Override
    public void onTwoLevelRefreshBegin(final TwoLevelSmoothRefreshLayout frame, final ITwoLevelIndicator state) {
        titleView.setText(R.string.welcome_to_secondary_menu);
    }

    @Override
    public void onPureScrollPositionChanged(final SmoothRefreshLayout frame, final byte oldState, final ITwoLevelIndicator indicator) {
        // Hides the title while the indicator reports it has not left the start position; it comes
        // back in onReset, onRefreshPrepare or onRefreshComplete.
        if (!indicator.hasLeftStartPosition()) {
            titleView.setVisibility(GONE);
        }
    }

    @Override
    public void onRefreshPositionChanged(final SmoothRefreshLayout frame, final byte state, final ITwoLevelIndicator indicator) {
        int offsetY = indicator.getCurrentPos();
        // The two-level bands apply only when the frame is a TwoLevelSmoothRefreshLayout with
        // two-level refresh enabled, and only while state is 2.
        if (frame instanceof TwoLevelSmoothRefreshLayout && !((TwoLevelSmoothRefreshLayout) frame).isDisabledTwoLevelRefresh()) {
            int offLineDragHeight = indicator.getOffsetToHintTwoLevelRefresh();
            int doorEyeHeight = indicator.getOffsetToTwoLevelRefresh();

            // Offsets from the hint offset up to, but not including, the two-level offset show the
            // surprise prompt; returning here skips the EventBus post, the ordinary thresholds and
            // the shade update. An offset exactly equal to the two-level offset matches neither
            // branch and falls through to the ordinary handling.
            if (offsetY < doorEyeHeight && offsetY >= offLineDragHeight && state == 2) {
                if (currentState != STATE_SURPRISE_PULL) {
                    titleView.setText(R.string.continue_pull_down_to_have_a_surprise);
                    currentState = STATE_SURPRISE_PULL;
                }
                return;
            } else if (offsetY > doorEyeHeight && state == 2) {
                if (currentState != STATE_SURPRISE_RELEASE) {
                    currentState = STATE_SURPRISE_RELEASE;
                    // While isRefreshing() is true, the state still changes but the title keeps its current
                    // text.
                    if (!frame.isRefreshing()) {
                        titleView.setText(R.string.release_your_finger_to_get_surprise);
                    }
                }
                return;
            }
        }

        // Posted before currentState is updated below, so the pair carries the state left by the
        // previous callback together with the new offset.
        EventBus.getDefault().post(new IntPair(offsetY ,currentState));

        int currentPos = indicator.getOffsetToRefresh();
        // Below the refresh offset the title returns to the pull prompt; above it, and only while
        // a touch is registered, it switches to the release prompt. An offset equal to
        // getOffsetToRefresh changes nothing.
        if (offsetY < currentPos && currentState != STATE_PULL_DOWN && state == 2) {
            currentState = STATE_PULL_DOWN;
            if (frame.isRefreshing()) {
                titleView.setText(R.string.sr_pull_down_to_refresh);
            } else {
                titleView.setText(R.string.sr_pull_down);
            }
        } else if (offsetY > currentPos && currentState != STATE_RELEASE && indicator.hasTouched() && state == 2) {
            currentState = STATE_RELEASE;
            if (!frame.isRefreshing()) {
                titleView.setText(R.string.sr_release_to_refresh);
            }
        }
        setShadeAlpha(offsetY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the children to be measured against the full height offered by the parent,
        // whatever measure mode it passed.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setShadeAlpha(int offset) {
        float alpha;
        // Linear fade: with shadeDistance 150 and offset 60, alpha is 1 - 60 / 150 = 0.6, reaching
        // 0 at 150 and staying there for larger offsets.
        if (offset >= shadeDistance){
            alpha = 0;
        } else {
            alpha = 1 - offset * 1.0f / shadeDistance ;
        }
        shadeView.setAlpha(alpha);
    }
}
