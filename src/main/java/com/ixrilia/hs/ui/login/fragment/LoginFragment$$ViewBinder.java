/*
 * Binds three views in a LoginFragment by view id: the login text, the quick phone login text and
 * the close icon. unbind sets the same three fields back to null.
 */
package com.ixrilia.hs.ui.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrilia.hs.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mLoginTv'");
    target.mLoginTv = finder.castView(view, R.id.tv_login, "field 'mLoginTv'");
    view = finder.findRequiredView(source, R.id.tv_phone_faster_login, "field 'mPhoneFasterLoginTv'");
    target.mPhoneFasterLoginTv = finder.castView(view, R.id.tv_phone_faster_login, "field 'mPhoneFasterLoginTv'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mCloseIv'");
    target.mCloseIv = finder.castView(view, R.id.iv_close, "field 'mCloseIv'");
  }

  @Override
  public void unbind(T target) {
    target.mLoginTv = null;
    target.mPhoneFasterLoginTv = null;
    target.mCloseIv = null;
  }
}
