/*
 * Shows a no-network message with a reload button inflated into this frame. Click listeners set on
 * the view are routed to the reload button, which gets a rounded ripple background.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;

/**
 * Description: 自定义的空view
 */

public class NoNetWorkEmptyView extends FrameLayout {

    private TextView emptyView;
    private TextView reloadView;
    private View.OnClickListener clickListener;

    /**
     * Used by XML inflation; delegates to the three-argument constructor, which inflates the
     * layout.
     */
    public NoNetWorkEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Kept so the listener is known even when reloadView does not exist yet; reloadView is
        // null only before the constructor has inflated the layout.
        clickListener = l;
        if(reloadView!=null){
            // The frame itself gets no listener, so only taps on the reload button fire it.
            reloadView.setOnClickListener(l);
        }
    }

    public NoNetWorkEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.empty_no_network_view, this);

        reloadView = (TextView) findViewById(R.id.tv_reload);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        // Rounded to a 6dp corner radius and built from two color resources.
        reloadView.setBackground(DrawableUtilsKt.createRippleRadiusDrawableFromResource(context,R.color.color_AEAEAE,R.color.color_515151, DensityUtil.dpToPx(6f)));
    }
}
