/*
 * Binds the feedback screen's views for ButterKnife. The two input fields, the submit button and
 * the subtitle text are looked up by id and stored in the activity's fields. Clicks on submit go
 * to onViewClicked, and unbind nulls all four fields.
 */
package com.ixrilia.hs.ui.user.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.CustomTextView;

public class UserSuggestActivity$$ViewBinder<T extends UserSuggestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_suggest, "field 'editSuggest'");
    target.editSuggest = finder.castView(view, R.id.edit_suggest, "field 'editSuggest'");
    view = finder.findRequiredView(source, R.id.edit_collection, "field 'editCollection'");
    target.editCollection = finder.castView(view, R.id.edit_collection, "field 'editCollection'");
    view = finder.findRequiredView(source, R.id.submit_suggest, "field 'submitSuggest' and method 'onViewClicked'");
    target.submitSuggest = finder.castView(view, R.id.submit_suggest, "field 'submitSuggest'");
    // A debouncing listener ignores a click that arrives right after another one, so a rapid
    // double tap on submit does not send the feedback twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'mSubTitle'");
    target.mSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'mSubTitle'");
  }

  @Override
  public void unbind(T target) {
    target.editSuggest = null;
    target.editCollection = null;
    target.submitSuggest = null;
    target.mSubTitle = null;
  }
}
