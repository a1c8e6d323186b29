// Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat.enums.SidePattern): how a dragged float sticks to the
// sides. RESULT_* patterns snap only when the drag ends.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT, LEFT, RIGHT, TOP, BOTTOM, AUTO_HORIZONTAL, AUTO_VERTICAL, AUTO_SIDE,
    RESULT_LEFT, RESULT_RIGHT, RESULT_TOP, RESULT_BOTTOM, RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE
}
