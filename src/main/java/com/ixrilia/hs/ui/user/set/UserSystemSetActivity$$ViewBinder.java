/*
 * Binds UserSystemSetActivity's fields to the views of its layout and wires ten of those views to
 * the activity's single onViewClicked handler. bind looks up each id through the Finder, casts the
 * view when the field is narrower than View, and stores it in the matching field. unbind later
 * sets the same fifteen fields back to null. The target's layout must contain every listed id
 * before bind runs, because every lookup here is a required one.
 */
package com.ixrilia.hs.ui.user.set;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixrilia.hs.R;

/**
 * The bound on T lets bind and unbind write the activity's package-private fields directly, which
 * works because this class sits in the same package.
 */
public class UserSystemSetActivity$$ViewBinder<T extends com.ixrilia.hs.ui.user.set.UserSystemSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout that
    // drops any id listed here breaks at bind time rather than leaving a null field to surface
    // later.
    view = finder.findRequiredView(source, R.id.tv_suggest, "field 'suggest' and method 'onViewClicked'");
    target.suggest = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // released on the main thread, so a quick double tap runs onViewClicked once. Every listener
    // in this method forwards the clicked view, so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView checks the found view against the field's declared type and fails with the
    // description on a mismatch, so now_version must stay a TextView in the layout.
    target.nowVersion = finder.castView(finder.findRequiredView(source, R.id.now_version, "field 'nowVersion'"), R.id.now_version, "field 'nowVersion'");
    view = finder.findRequiredView(source, R.id.check_version, "field 'checkVersion' and method 'onViewClicked'");
    target.checkVersion = finder.castView(view, R.id.check_version, "field 'checkVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cacheSize = finder.castView(finder.findRequiredView(source, R.id.cache_size, "field 'cacheSize'"), R.id.cache_size, "field 'cacheSize'");
    view = finder.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onViewClicked'");
    target.clearCache = finder.castView(view, R.id.clear_cache, "field 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // contactServerView, addressView and headerView are declared as plain View, so the found view
    // is stored without a castView step.
    view = finder.findRequiredView(source, R.id.contact_server_layout, "field 'contactServerView' and method 'onViewClicked'");
    target.contactServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'addressView' and method 'onViewClicked'");
    target.addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_layout, "field 'headerView' and method 'onViewClicked'");
    target.headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAvatarIv = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv'"), R.id.iv_avatar, "field 'mAvatarIv'");
    target.mUserNameTv = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'mUserNameTv'"), R.id.tv_user_name, "field 'mUserNameTv'");
    target.mUserSignatureTv = finder.castView(finder.findRequiredView(source, R.id.tv_user_signature, "field 'mUserSignatureTv'"), R.id.tv_user_signature, "field 'mUserSignatureTv'");
    view = finder.findRequiredView(source, R.id.tv_aptitude, "field 'mLookAptitudeTv' and method 'onViewClicked'");
    target.mLookAptitudeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'mUserAgreementTv' and method 'onViewClicked'");
    target.mUserAgreementTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_private_agreement, "field 'mPrivateAgreementTv' and method 'onViewClicked'");
    target.mPrivateAgreementTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls, in the same order, all fifteen fields that bind set, so the activity stops referencing
   * its views; the click listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.suggest = null;
    target.nowVersion = null;
    target.checkVersion = null;
    target.cacheSize = null;
    target.clearCache = null;
    target.logout = null;
    target.contactServerView = null;
    target.addressView = null;
    target.headerView = null;
    target.mAvatarIv = null;
    target.mUserNameTv = null;
    target.mUserSignatureTv = null;
    target.mLookAptitudeTv = null;
    target.mUserAgreementTv = null;
    target.mPrivateAgreementTv = null;
  }
}
