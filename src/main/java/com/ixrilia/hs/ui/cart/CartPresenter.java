/*
 * Drives the shopping cart screen by sending cart requests through ShopApi and passing each
 * response to the View2 given at construction. calculateCouponDiscount works only on the store
 * list it receives. It groups qualifying products by promotion id, prices each group, picks the
 * coupon tier reached and writes tier text and a satisfaction flag back onto every store model. It
 * returns the summed coupon amounts.
 */
package com.ixrilia.hs.ui.cart;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Toast;

import com.ixrilia.hs.R;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.cart.model.ShoppingCartModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartProductModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.product.ProductSalePromotionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class CartPresenter implements CartContract.Presenter {

  private CartContract.View2 view;

  public CartPresenter(CartContract.View2 view) {
    this.view = view;
  }

  /**
   * Keeps products that count toward a promotion: checked, remain above zero and status 1. The
   * result is a new list, so callers may append to it without touching the store's own items.
   */
  private List<ShoppingCartProductModel> filterCheckedProducts(List<ShoppingCartProductModel> data) {
    List<ShoppingCartProductModel> resultList = new ArrayList<>();
    for (ShoppingCartProductModel model : data) {
      if (model.isChecked() && model.getRemain() > 0 && model.getStatus()==1){
        resultList.add(model);
      }
    }
    return resultList;
  }

  /**
   * No loading dialog is shown and errors are ignored; only a success reaches the view.
   */
  @Override public void updateQuantity(long skuId, final int num) {
    ShopApi.getInstance()
        .updateCartQuantity(skuId, num, new Action0() {
          @Override public void call() {

          }
        }, new HttpSubscriber<String>(false) {
          @Override public void onApiError(int state, int errorNo, String errorMsg) {

          }

          @Override public void onSuccess(String response) {
            view.onQuantityUpdated(response);
          }
        });
  }

  /**
   * Both callbacks dismiss the dialog first, so one opened for showLoading is closed on success or
   * error.
   */
  @Override public void loadCart(boolean showLoading) {
    ShopApi.getInstance()
        .getShoppingCart(new Action0() {
          @Override public void call() {
            if (showLoading){
              view.showLoading();
            }
          }
        }, new HttpSubscriber<ShoppingCartModel>() {
          @Override public void onApiError(int state, int errorNo, String errorMsg) {
            view.dismissDialog();
            view.showErrorMessage(state, errorNo, errorMsg);
          }

          @Override public void onSuccess(ShoppingCartModel domain) {
            view.dismissDialog();
            view.showCart(domain);
          }
        });
  }

  @Override public int calculateCouponDiscount(Resources resources, List<ShoppingCartStoreModel> data) {
    Map<Long, SpannableStringBuilder> discountCache = new HashMap<>();
    Map<Long, ShoppingCartStoreModel> tempTotalPriceMap = new HashMap<>();
    for (ShoppingCartStoreModel model : data) {
      // Stores with the same promotion id merge into one group; the group's list came from
      // filterCheckedProducts, so addAll extends that copy, not a source store's items.
      if (tempTotalPriceMap.containsKey(model.getPromotionId())) {
        ShoppingCartStoreModel tempStoreModel = tempTotalPriceMap.get(model.getPromotionId());
        tempStoreModel.getItem().addAll(filterCheckedProducts(model.getItem()));
      } else {
        List<ShoppingCartProductModel> list = filterCheckedProducts(model.getItem());
        // A store with no qualifying products starts no group, so a later store with the same id
        // may still start one.
        if (list.size()>0) {
          ShoppingCartStoreModel tempStoreModel = new ShoppingCartStoreModel();
          tempStoreModel.setSalePromotion(model.getSalePromotion());
          tempStoreModel.setPromotionId(model.getPromotionId());
          tempStoreModel.setItem(list);
          tempTotalPriceMap.put(model.getPromotionId(), tempStoreModel);
        }
      }
    }
    int discountTotalPrice = 0;
    for (Long promotionId : tempTotalPriceMap.keySet()) {
      ShoppingCartStoreModel tempModel = tempTotalPriceMap.get(promotionId);
      int tempTotalPrice = 0;
      for (ShoppingCartProductModel productModel : tempModel.getItem()) {
        int price = productModel.getPrice();
        int count = productModel.getNumbers();
        // Limit 1 uses the special price only while the offer end, in seconds and scaled by 1000
        // to compare with current millis, is still ahead and the special price is positive; limit
        // 2 always uses it; other values keep the regular price.
        if (productModel.getSpecialOfferLimit()==1){
          if (productModel.getSpecial_offer_end() != 0 && productModel.getSpecial_offer_end()*1000L > System.currentTimeMillis()
              && productModel.getSpecial_offer_price()>0){
            price = productModel.getSpecial_offer_price();
          }
        }else if (productModel.getSpecialOfferLimit()==2){
          price = productModel.getSpecial_offer_price();
        }


        // Quantity is capped at stock: numbers 5 with remain 3 adds price times 3.
        if (productModel.getRemain() < productModel.getNumbers()) {
          count = productModel.getRemain();
        }
        tempTotalPrice += price * count;
      }
      // Groups with promotion id 0, no sale promotion or a zero total get no tier, text or
      // discount.
      if (tempTotalPrice > 0 && tempModel.getPromotionId() != 0 && tempModel.getSalePromotion() != null) {

        ProductSalePromotionModel.CouponInfo reachedTier = null;
        List<ProductSalePromotionModel.CouponInfo> couponInfoList = tempModel.getSalePromotion().getCouponInfo();
        int index = 0;
        // Takes the first tier in list order whose minPrice the total meets, counting skipped
        // tiers in index; the entry just before it becomes the next tier. With minPrices 30000,
        // 20000, 10000 and total 15000, index reaches 2, the third tier applies and 5000 remains
        // to the 20000 tier.
        for (ProductSalePromotionModel.CouponInfo tier:couponInfoList){
          if (tempTotalPrice < tier.getMinPrice()) {
            index ++;
            continue;
          }
          // If the first tier is met there is no next tier, so the text leaves out the remaining
          // amount.
          if (index>0) {
            index = index -1;
            ProductSalePromotionModel.CouponInfo nextTier = couponInfoList.get(index);
            int residueToBeReached = nextTier.getMinPrice() - tempTotalPrice;
            discountCache.put(tempModel.getPromotionId(),buildDiscountText(resources, tier.getTitle(), residueToBeReached,
                tier.getCouponPrice(),nextTier.getCouponPrice(),true));
          } else {
            discountCache.put(tempModel.getPromotionId(),
                buildDiscountText(resources, tier.getTitle(), 0, tier.getCouponPrice(),0 ,
                    false));
          }
          reachedTier = tier;
          break;
        }
        if (reachedTier != null) {
          discountTotalPrice += reachedTier.getCouponPrice();
        }
      }
    }
    // Every flag is reset, then set only for stores whose promotion got text, so stores sharing a
    // promotion show the same line.
    for (ShoppingCartStoreModel model : data) {
      model.setSatisfaction(false);
      if (model.getPromotionId() != 0l && discountCache.containsKey(model.getPromotionId())) {
        model.setTextSpannable(discountCache.get(model.getPromotionId()));
        model.setSatisfaction(true);
      }
    }

    return discountTotalPrice;
  }

  /**
   * Appends the title, the subtracted label formatted with subtractCost in color_AE2121, and, when
   * satisfaction is true, the satisfaction string formatted with the remaining amount and next
   * tier's coupon.
   */
  public SpannableStringBuilder buildDiscountText(Resources resources, String title,
      int residueToBeReached,  int subtractCost, int nextSubtractCost, boolean satisfaction) {
    String label = resources.getString(R.string.subtracted, subtractCost);
    Spannable span = new SpannableString(label);
    span.setSpan(new ForegroundColorSpan(resources.getColor(R.color.color_AE2121)), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(title);
    builder.append(span);
    if (satisfaction) {
      builder.append(resources.getString(R.string.satisfaction, residueToBeReached, nextSubtractCost));
    }
    return builder;
  }

  /**
   * Trimmed messages of 20 or more characters get a long toast, shorter ones a short one; it is
   * centered and uses the application context.
   */
  public void showToast(Context context, String msg) {
    int toastLength = msg.trim().length() >= 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    Toast toast = Toast.makeText(context.getApplicationContext(), msg, toastLength);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  /**
   * On error the dialog is dismissed without telling the view; only success reaches
   * showDeleteSuccess.
   */
  @Override public void deleteItems(List<Long> skuIds) {
    ShopApi.getInstance()
        .deleteCartItems(skuIds, new Action0() {
          @Override public void call() {
            view.showLoading();
          }
        }, new HttpSubscriber<String>() {
          @Override public void onApiError(int state, int errorNo, String errorMsg) {
            view.dismissDialog();
          }

          @Override public void onSuccess(String response) {
            view.dismissDialog();
            view.showDeleteSuccess(response);
          }
        });
  }

}
