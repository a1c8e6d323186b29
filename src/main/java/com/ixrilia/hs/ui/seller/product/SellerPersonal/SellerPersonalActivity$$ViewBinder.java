/*
 * ButterKnife binder for SellerPersonalActivity: bind looks up the product grid in the source and
 * stores it in the target's field, and unbind sets that field back to null.
 */
package com.ixrilia.hs.ui.seller.product.SellerPersonal;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.GridViewWithHeaderAndFooter;

public class SellerPersonalActivity$$ViewBinder<T extends SellerPersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field name when the layout lacks this id.
    target.gridview_seller_personal = (GridViewWithHeaderAndFooter) finder.castView((View) finder.findRequiredView(source, R.id.gridview_seller_personal, "field 'gridview_seller_personal'"), R.id.gridview_seller_personal, "field 'gridview_seller_personal'");
  }

  @Override
  public void unbind(T target) {
    target.gridview_seller_personal = null;
  }
}
