package com.ixrilia.hs.ui.discovery.find.children;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Player used by the discover list templates. getHiddenButton() decides whether i and b1 may ever
 * be shown.
 */
public class CustomVideoPlayer extends JZVideoPlayerStandard {
    private Intent intent;
    private RequestManager glideRequestManager;

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void F() {
        super.F();
        // The start button is always hidden here. b1 gets the loading image unless buttons are
        // hidden.
        i.setVisibility(View.GONE);
        if (!getHiddenButton())
            b1.setVisibility(VISIBLE);
        else
            b1.setVisibility(GONE);
        if (glideRequestManager != null) {
            glideRequestManager.load(R.drawable.jz_loading_pic).into(b1);
        } else {
            Glide.with(getContext()).load(R.drawable.jz_loading_pic).into(b1);
        }
        setBottomProgressViewGone(true);
    }

    @Override
    public void H() {
        super.H();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check covers attach before q has run.
        if (getHiddenButton() && i != null)
            i.setVisibility(GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // With an intent set, a click opens that screen and calls N() instead of playing inline.
        if (intent != null) {
            d1.setVisibility(VISIBLE);
            i.setVisibility(getHiddenButton() ? GONE : VISIBLE);
            b1.setVisibility(GONE);
            getContext().startActivity(intent);
            N();
            // trackViewOnClick runs on every return path, so each click is reported exactly once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else {
            // A click on an INVISIBLE player is only tracked; nothing else happens.
            if (getVisibility() == View.INVISIBLE) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Z();
            // When c is 5, i follows getHiddenButton(). In every other case it is hidden.
            if (c == 5) {
                i.setVisibility(getHiddenButton() ? GONE : VISIBLE);
            } else {
                i.setVisibility(GONE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        int state = c;
        if (state == 3 ||
                state == 1)
            N();
    }

    @Override
    public void q(Context context) {
        super.q(context);
        setOnClickListener(this);
        setBottomProgressViewGone(true);
        if (getHiddenButton()) {
            i.setVisibility(GONE);
            b1.setVisibility(GONE);
            setHideStartButton(true);
        }
    }

    @Override
    public void setAllControlsVisiblity(int topContainerVisibility, int bottomContainerVisibility, int startBtnVisibility, int loadingProgressBarVisibility, int thumbImageViewVisibility, int bottomProgressBarVisibility) {
        // When c is 3, the views are set directly and super is skipped.
        if (c == 3) {
            b1.setVisibility(loadingProgressBarVisibility);
            d1.setVisibility(thumbImageViewVisibility);
            p.setVisibility(bottomContainerVisibility);
            i.setVisibility(startBtnVisibility);

            // o is only touched when the top container isn't hidden.
            if(!getHideTopContainer()) o.setVisibility(bottomContainerVisibility);
        } else {
            super.setAllControlsVisiblity(topContainerVisibility, bottomContainerVisibility, startBtnVisibility, loadingProgressBarVisibility, thumbImageViewVisibility, bottomProgressBarVisibility);
        }

        // Whatever branch ran, hidden buttons win. For example, with getHiddenButton() true, b1
        // and i end GONE whatever values were passed.
        if(getHiddenButton()){
            b1.setVisibility(GONE);
        }else{
            b1.setVisibility(loadingProgressBarVisibility);
        }
        if(!getHiddenButton()){
            i.setVisibility(startBtnVisibility);
        }else{
            i.setVisibility(GONE);
        }
        LogUtil.log("jiao", "setAllControlsVisiblity startBtn=" + startBtnVisibility + " startButton Visibility=" + i.getVisibility());

    }

    public void setGlideRequestManager(RequestManager glideRequestManager) {
        this.glideRequestManager = glideRequestManager;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void t() {
        super.t();
        a1.setVisibility(GONE);
        i.setAlpha(1f);
        i.setImageResource(R.drawable.jz_click_replay_selector);
        i.setVisibility(View.GONE);
        d1.setVisibility(VISIBLE);
        LogUtil.log("jiao", "onAutoCompletion Visibility=" + d1.getVisibility());
    }

    @Override
    public void u() {
        super.u();
        int visibility = d1.getVisibility();
        // d1 is forced VISIBLE only if it was INVISIBLE or GONE, and j is hidden together with it.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            d1.setVisibility(VISIBLE);
            j.setVisibility(View.INVISIBLE);
        }
        i.setVisibility(getHiddenButton() ? GONE : VISIBLE);
        i.setAlpha(1f);
        b1.setVisibility(View.INVISIBLE);
        a1.setVisibility(GONE);

        if(!getHideTopContainer()) o.setVisibility(GONE);
    }
}
