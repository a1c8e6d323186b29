// Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat.enums.ShowPattern): where a float window is shown.
// This stand-in shows every float inside the given activity's content view.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
