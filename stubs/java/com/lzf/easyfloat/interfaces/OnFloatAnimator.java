// Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat.interfaces.OnFloatAnimator): optional enter / exit
// animators of a float; null means no animation.
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.lzf.easyfloat.enums.SidePattern;

public interface OnFloatAnimator {
    default Animator enterAnim(View view, ViewGroup parentView, SidePattern sidePattern) {
        return null;
    }

    default Animator exitAnim(View view, ViewGroup parentView, SidePattern sidePattern) {
        return null;
    }
}
