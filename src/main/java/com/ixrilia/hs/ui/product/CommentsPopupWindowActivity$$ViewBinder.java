/*
 * Connects the comment popup's views to the activity's fields and routes their events back to it.
 * bind looks up each required view by id and casts it into the matching field. It sends text
 * changes on the input to onTextChange and clicks on both send buttons to viewOnclick. unbind
 * clears the same four fields so the activity no longer holds the views.
 */
package com.ixrilia.hs.ui.product;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixrilia.hs.R;

public class CommentsPopupWindowActivity$$ViewBinder<T extends CommentsPopupWindowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView puts in its error when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'mCommentEdit' and method 'onTextChange'");
    target.mCommentEdit = finder.castView(view, R.id.edit_comment, "field 'mCommentEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChange(text, start, before, count);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.send_message, "field 'sendMessage' and method 'viewOnclick'");
    target.sendMessage = finder.castView(view, R.id.send_message, "field 'sendMessage'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, which guards against double-posting a comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.viewOnclick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.send_pic, "field 'sendPic' and method 'viewOnclick'");
    target.sendPic = finder.castView(view, R.id.send_pic, "field 'sendPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.viewOnclick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCommentEdit = null;
    target.root = null;
    target.sendMessage = null;
    target.sendPic = null;
  }
}
