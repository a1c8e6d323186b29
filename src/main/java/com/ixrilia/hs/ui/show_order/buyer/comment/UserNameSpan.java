/*
 * Span over the name of the user being replied to: a click opens that user's profile through
 * IntentLauncher, and the span draws in the given color without underline.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserNameSpan extends ClickableSpan {

    private long userId;
    private int color;

    public UserNameSpan(long userId, int color) {
        this.userId = userId;
        this.color = color;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(@NonNull View widget) {
        // The profile is opened from the tapped view's own context, so the span holds only the
        // user id and the color.
        IntentLauncher.openSellerPersonal(widget.getContext(), userId);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(color);
    }
}
