/*
 * Binds the follow-list screen's views for ButterKnife. It finds the list and the empty-state text
 * by id, stores them in the activity's fields, and sends each row click to the activity's
 * onItemClick with only the row position. Unbind clears both fields.
 */
package com.ixrilia.hs.ui.user.follow;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrilia.hs.R;

public class UserFollowActivity$$ViewBinder<T extends UserFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_user_follow, "field 'lvUserFollow' and method 'onItemClick'");
    target.lvUserFollow = finder.castView(view, R.id.lv_user_follow, "field 'lvUserFollow'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the activity uses it to index its own backing list.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.user_follow_or_fans_empty, "field 'user_follow_or_fans_empty'");
    target.user_follow_or_fans_empty = finder.castView(view, R.id.user_follow_or_fans_empty, "field 'user_follow_or_fans_empty'");
  }

  @Override
  public void unbind(T target) {
    target.lvUserFollow = null;
    target.user_follow_or_fans_empty = null;
  }
}
