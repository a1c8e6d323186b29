/*
 * Butter Knife binder for ChoiceCropActivity. bind finds three required views in source, casts
 * each one and assigns it to the activity's package-visible field. It also routes back_layout
 * clicks to onClickView. unbind clears the same three fields.
 */
package com.ixrilia.hs.ui.crop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixrilia.hs.R;

public class ChoiceCropActivity$$ViewBinder<T extends ChoiceCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recylerview, "field 'recylerview'");
    target.recylerview = finder.castView(view, R.id.recylerview, "field 'recylerview'");
    view = finder.findRequiredView(source, R.id.src_pic, "field 'srcPic'");
    target.srcPic = finder.castView(view, R.id.src_pic, "field 'srcPic'");
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClickView'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener drops rapid repeat clicks, so one tap does not open several confirm
    // dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClickView(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.recylerview = null;
    target.srcPic = null;
    target.backLayout = null;
  }
}
