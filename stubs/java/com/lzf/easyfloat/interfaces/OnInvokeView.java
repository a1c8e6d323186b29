// Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat.interfaces.OnInvokeView): receives the inflated float
// layout once, to set it up.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
