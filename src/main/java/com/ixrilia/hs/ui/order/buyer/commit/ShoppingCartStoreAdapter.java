/*
 * Binds each store of the order being committed into one list row. A row holds a postage line that
 * depends on whether an address is chosen, the seller header, a freshly inflated view for every
 * product, plus and minus buttons, and a remark box. The buttons and the remark always act on the
 * store's first product, editing its count or remark in place on the shared model, and each count
 * change reports a new total through PriceChangeListener. addressSelected and editMode are plain
 * flags read during binding, so callers set them and then rebind the list. Totals come from
 * calculatePrice, which picks the special-offer or regular unit price.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.cart.model.ShoppingCartProductModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.order.common.CommonUserInfoView;
import com.ixrilia.hs.ui.product.EquityCartActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ShoppingCartStoreAdapter extends BaseListAdapter<ShoppingCartStoreModel> {

    /**
     * Optional; both count buttons check it for null before reporting a total.
     */
    private PriceChangeListener listener;
    /**
     * 10dp converted to pixels with the screen's display metrics.
     */
    private int padding;
    private LayoutInflater inflater;
    /**
     * Chooses between showing the store postage and the add-address prompt; only read when a row
     * is bound.
     */
    private boolean addressSelected;
    /**
     * When true, each row shows the buy-count controls and their divider line.
     */
    private boolean editMode;
    /**
     * Glide request manager handed to ImageLoader for every product cover.
     */
    private RequestManager imageLoader;

    public ShoppingCartStoreAdapter(Context context, List<ShoppingCartStoreModel> datas, int layoutId, RequestManager imageLoader) {
        super(context, datas, layoutId);
        // Inflater for the per-product views created in bindView.
        this.inflater = LayoutInflater.from(context);
        this.padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
                .getDisplayMetrics());
        this.imageLoader = imageLoader;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void bindView(ViewHelper helper, final ShoppingCartStoreModel model, final int position) {
        TextView postageTextView = helper.getViewById(R.id.tv_shipping);

        // Example: with an address chosen and a postage of 12, the formatted amount shows at 15sp;
        // a postage of 0 or less shows the pink_age text at 13sp. Without an address the
        // add-address prompt shows at 13sp.
        if (addressSelected) {
            int postage = model.getPostAge();
            if (postage > 0) {
                postageTextView.setText(context.getString(R.string.dollars_space_format, postage));
                postageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } else {
                postageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                postageTextView.setText(R.string.pink_age);
            }
        } else {
            postageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            postageTextView.setText(R.string.please_add_address);
        }
        final TextView productCountTextView = helper.getViewById(R.id.tv_product_count);

        // Seller header filled from the store's seller fields, with the contact-seller entry
        // hidden and no right-hand drawable beside the name.
        CommonUserInfoView userInfoView = helper.getViewById(R.id.user_info_view);
        userInfoView.setData(0, model.getSeller_name(), model.getSeller_avatar(), model.getSeller_phone(), model.getSeller_user_id(), false);
        userInfoView.setContactSellerVisible(View.GONE);
        userInfoView.setUserNameDrawableRight(0);

        final EditText leaveMessageEditText = helper.getViewById(R.id.et_product_leave_message);

        final ImageView addProductImageView = helper.getViewById(R.id.iv_add_product);

        final ImageView loseProductImageView = helper.getViewById(R.id.iv_lose_product);

        final LinearLayout linearLayout = helper.getViewById(R.id.product_layout);

        RelativeLayout relativeLayout = helper.getViewById(R.id.buy_count_layout);

        View viewById1 = helper.getViewById(R.id.edit_count_line);
        if (editMode) {
            relativeLayout.setVisibility(View.VISIBLE);
            viewById1.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
            viewById1.setVisibility(View.GONE);
        }
        //add product
        linearLayout.removeAllViews();
        // The container was emptied just above because a recycled row still holds the previous
        // store's products; each product then gets its own inflated view.
        for (final ShoppingCartProductModel product : model.getItem()) {
            // Inflated with no parent, so width and height come from the LayoutParams given to
            // addView below.
            View inflate = inflater.inflate(R.layout.item_commit_order_product, null);
            TextView titleTextView = (TextView) inflate.findViewById(R.id.tv_title);
            TextView productStyleTextView = (TextView) inflate.findViewById(R.id.tv_product_style);
            TextView restrictionTextView = (TextView) inflate.findViewById(R.id.tv_restriction_number);
            TextView countTextView = (TextView) inflate.findViewById(R.id.tv_product_count);
            TextView productPriceTextView = (TextView) inflate.findViewById(R.id.tv_product_price);
            ImageView productIcon = (ImageView) inflate.findViewById(R.id.product_icon);

            View equityLayout = inflate.findViewById(R.id.equity_layout);
            TextView equityNumberTextView = (TextView) inflate.findViewById(R.id.tv_equity_number);

            titleTextView.setText(product.getItem_name());
            productStyleTextView.setText(product.getModel_desc());

            // The count and the equity count use the same number format, so updateProductCount can
            // later rewrite both the same way.
            countTextView.setText(context.getString(R.string.number_x_format, product.getNumbers()));

            // 权益屯货商品展示
            equityNumberTextView.setText(context.getString(R.string.number_x_format, product.getNumbers()));
            // The equity block appears only when is_quanyi is 1 and the quanyi price is positive;
            // for example, is_quanyi 1 with price 0 stays hidden.
            equityLayout.setVisibility(product.getIs_quanyi() == 1 && product.getQuanyi_price() > 0 ? View.VISIBLE :
                    View.GONE);

            // The goods restriction takes priority: with goods 3 and posts 5 the text shows 3. The
            // posts restriction is used only when the goods one is 0, and with both at 0 the text
            // keeps its inflated value.
            int goodsRestrictionNumber = product.getGoodsRestrictionNumber();
            if (goodsRestrictionNumber != 0) {
                restrictionTextView.setText(context.getString(R.string.restriction_format,
                        goodsRestrictionNumber));
            } else {
                int postsRestrictionNumber = product.getPostsRestrictionNumber();
                if (postsRestrictionNumber != 0) {
                    restrictionTextView.setText(context.getString(R.string.restriction_format,
                            postsRestrictionNumber));
                }
            }

            int specialOfferLimit = product.getSpecialOfferLimit();
            // Limit 1 shows the offer price only while the offer end is set and later than the
            // store's server time; limit 2 shows it with no time check; any other value shows the
            // regular price. Unlike calculatePrice, this branch does not require the offer price
            // to be positive.
            if (specialOfferLimit == 1 && product.getSpecial_offer_end() != 0L && product.getSpecial_offer_end() > model.getServer_time()) {
                productPriceTextView.setText(resources.getString(R.string.dollars_space_format, product.getSpecial_offer_price()));
            } else if (specialOfferLimit == 2) {
                productPriceTextView.setText(resources.getString(R.string.dollars_space_format, product.getSpecial_offer_price()));
            } else {
                productPriceTextView.setText(resources.getString(R.string.dollars_space_format, product.getPrice()));
            }

            // cover_fang is preferred; the plain image is used when cover_fang is null or empty.
            ImageLoader.getInstance().loadImage320Placeholder(imageLoader, productIcon, TextUtils.isEmpty(product.getCover_fang()) ? product.getImage() : product.getCover_fang());

            linearLayout.addView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Opens EquityCartActivity with the product's quanyi price as the price extra.
            equityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = new Intent(context, EquityCartActivity.class);
                    intent.putExtra("price", product.getQuanyi_price());
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        //init data
        productCountTextView.setText(String.valueOf(model.getItem().get(0).getNumbers()));
        // The row position is stored as the plain tag before the remark is set. A watcher left
        // from an earlier bind then compares its own position against this new tag and does not
        // copy this remark into another store's model.
        leaveMessageEditText.setTag(position);
        leaveMessageEditText.setText(model.getItem().get(0).getRemark());
        // The count, the remark and both buttons act on the first product only, so each store
        // needs at least one item or get(0) throws.
        addProductImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                ShoppingCartProductModel shoppingCartProductModel = model.getItem().get(0);
                int numbers = shoppingCartProductModel.getNumbers();
                // The count cannot pass the remaining stock: with remain 4 and numbers 4, the
                // at-most toast shows 4 and nothing changes.
                if (numbers >= shoppingCartProductModel.getRemain()) {
                    ToastUtil.showToast(context.getString(R.string.at_most_count, numbers));
                } else {
                    // The purchase-limit check counts what was already bought. Goods limit 5,
                    // already 2 and numbers 3 gives 5 <= 5, so the press is refused; with numbers
                    // 2 the count goes to 3. The posts limit below works the same way.
                    if (shoppingCartProductModel.getGoodsRestrictionNumber() != 0 &&
                            shoppingCartProductModel.getGoodsRestrictionNumber() <= shoppingCartProductModel.getGoodsAlreadyNumber() + numbers) {
                        showRestrictionToast();
                        // Tracked here because the return skips the tracking call at the end of
                        // the method.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (shoppingCartProductModel.getPostsRestrictionNumber() != 0 &&
                            shoppingCartProductModel.getPostsRestrictionNumber() <= shoppingCartProductModel.getPostsAlreadyNumber() + numbers) {
                        showRestrictionToast();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The new count is written to the shared model first, then copied to the
                    // header count and the first product view.
                    shoppingCartProductModel.setNumbers(numbers + 1);
                    productCountTextView.setText(String.valueOf(shoppingCartProductModel.getNumbers()));
                    //更新订单商品个数
                    updateProductCount(linearLayout, shoppingCartProductModel.getPrice(), shoppingCartProductModel.getNumbers());
                    // After an increase the reduce icon takes its pressed look; the add icon stays
                    // pressed only while remaining stock exceeds the new count.
                    loseProductImageView.setImageResource(R.drawable.ic_small_reduce_pressed);
                    if (shoppingCartProductModel.getRemain() > shoppingCartProductModel.getNumbers()) {
                        addProductImageView.setImageResource(R.drawable.ic_small_add_pressed);
                    } else {
                        addProductImageView.setImageResource(R.drawable.ic_small_add_normal);
                    }
                    // Reports the first product's line total plus the store postage; with no
                    // offer, unit price 50, count 3 and postage 10 give 160.
                    if (listener != null) {
                        listener.onTotalChanged(calculatePrice(shoppingCartProductModel.getSpecial_offer_end(),
                                model.getServer_time(),
                                shoppingCartProductModel.getSpecial_offer_price(),
                                shoppingCartProductModel.getPrice(),
                                shoppingCartProductModel.getNumbers(),
                                shoppingCartProductModel.getSpecialOfferLimit()) + model.getPostAge());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loseProductImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ShoppingCartProductModel shoppingCartProductModel = model.getItem().get(0);
                int numbers = shoppingCartProductModel.getNumbers();
                // A count of 1 cannot go lower; the at-least toast is shown and the model is
                // untouched.
                if (numbers == 1) {
                    ToastUtil.showAtLeastToast(R.string.at_least_count);
                } else {
                    --numbers;
                    // Clamps to 1 when the stored count was already below 1; for example, 0
                    // becomes -1 and is stored as 1.
                    if (numbers < 1) {
                        shoppingCartProductModel.setNumbers(1);
                    } else {
                        shoppingCartProductModel.setNumbers(numbers);
                    }
                    productCountTextView.setText(String.valueOf(shoppingCartProductModel.getNumbers()));
                    updateProductCount(linearLayout, shoppingCartProductModel.getPrice(), shoppingCartProductModel.getNumbers());
                    // After a decrease there is room to add again, so the add icon is set pressed;
                    // the reduce icon turns normal once the count is 1 or less.
                    addProductImageView.setImageResource(R.drawable.ic_small_add_pressed);
                    if (shoppingCartProductModel.getNumbers() <= 1) {
                        loseProductImageView.setImageResource(R.drawable.ic_small_reduce_normal);
                    } else {
                        loseProductImageView.setImageResource(R.drawable.ic_small_reduce_pressed);
                    }
                    if (listener != null) {
                        listener.onTotalChanged(calculatePrice(shoppingCartProductModel.getSpecial_offer_end(),
                                model.getServer_time(),
                                shoppingCartProductModel.getSpecial_offer_price(),
                                shoppingCartProductModel.getPrice(),
                                shoppingCartProductModel.getNumbers(),
                                shoppingCartProductModel.getSpecialOfferLimit()) + model.getPostAge());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //leave message
        Object oldWatcher = leaveMessageEditText.getTag(R.id.et_product_leave_message);
        // The previous bind's watcher is kept under this id in the view's tags; removing it stops
        // watchers piling up on a recycled EditText.
        if (oldWatcher instanceof TextWatcher) {
            leaveMessageEditText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the remark only while the EditText is still tagged with the position this
                // watcher was built for.
                Object tag = leaveMessageEditText.getTag();
                if (tag != null) {
                    if ((int) tag == position) {
                        model.getItem().get(0).setRemark(s.toString());
                    }
                }
            }
        };
        leaveMessageEditText.addTextChangedListener(watcher);
        // Stored so the next bind of this view can find and remove it.
        leaveMessageEditText.setTag(R.id.et_product_leave_message, watcher);
        leaveMessageEditText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returning an empty string drops typed or pasted text that contains
                        // emoji; returning null keeps the input as entered.
                        if (AppUtils.containsEmoji(source.toString())) {
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    public boolean isAddressSelected() {
        return addressSelected;
    }

    /**
     * Only stores the flag; rows reflect it after they are bound again.
     */
    public void setAddressSelected(boolean addressSelected) {
        this.addressSelected = addressSelected;
    }

    public void setPriceChangeListener(PriceChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onTotalChanged is called by the plus and minus buttons with the first product's line total
     * plus postage.
     */
    interface PriceChangeListener {
        void onTotalChanged(int total);

        void onCountChanged(int total);
    }

    /**
     * Rewrites the count and equity count in the first product view of the given container. It
     * returns silently when the container has no children and skips any text view that is missing.
     */
    public void updateProductCount(LinearLayout linearLayout, int price, int count) {
        View root = linearLayout.getChildAt(0);
        if (root == null) {
            return;
        }
        TextView productCountTextView = (TextView) root.findViewById(R.id.tv_product_count);
        TextView equityNumberTextView = (TextView) root.findViewById(R.id.tv_equity_number);
        if (productCountTextView != null) {
            productCountTextView.setText(context.getString(R.string.number_x_format, count));
        }
        if (equityNumberTextView != null) {
            equityNumberTextView.setText(context.getString(R.string.number_x_format, count));
        }
    }

    /**
     * Takes effect on the next bind; rows already bound keep their current visibility.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Shared by both purchase-limit checks in the add button.
     */
    public void showRestrictionToast() {
        ToastUtil.showRestrictionToast(R.string.more_product_restriction_number);
    }

    /**
     * 价格计算
     *
     * @return 返回合计总数
     */
    public int calculatePrice(long specialOfferEnd, long sysTime, int specialOfferPrice, int price, int count, int
            specialOfferLimit) {
        // Example: limit 1, offer end 2000, server time 1000, offer price 80, regular price 100
        // and count 3 give 240. With offer end 0 or offer price 0 the result is 300. Limit 2 gives
        // 240 whatever the times.
        int finalPrice;
        if (specialOfferLimit == 1 && specialOfferEnd != 0 && specialOfferEnd > sysTime && specialOfferPrice > 0) {
            finalPrice = specialOfferPrice;
        } else if (specialOfferLimit == 2) {
            finalPrice = specialOfferPrice;
        } else {
            finalPrice = price;
        }
        return finalPrice * count;
    }
}
