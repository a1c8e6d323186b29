// Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat.interfaces.OnTouchRangeListener): told whether a
// touch is inside a BaseSwitchView, and when it is released inside it.
package com.lzf.easyfloat.interfaces;

import com.lzf.easyfloat.widget.BaseSwitchView;

public interface OnTouchRangeListener {
    void touchInRange(boolean inRange, BaseSwitchView view);

    void touchUpInRange();
}
