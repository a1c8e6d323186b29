// Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat.widget.DefaultCloseView): the plain close zone a float
// can be dragged onto; usable in layouts.
package com.lzf.easyfloat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DefaultCloseView extends BaseSwitchView {
    public DefaultCloseView(Context context) {
        super(context);
    }

    public DefaultCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
