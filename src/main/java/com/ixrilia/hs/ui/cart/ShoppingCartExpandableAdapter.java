/*
 * Binds shopping-cart data to an ExpandableListView. Each group is a store entry and each child is
 * one of that store's products. getGroupView draws the store header with its select-all box,
 * seller name, coupon link and spacing. getChildView draws a product row through a fixed series of
 * helpers: promotion banner, promotion background, image, stock and price state, padding, then
 * click handlers. Row clicks update the models and report to three listener interfaces, which the
 * host must set with their setters before the user taps. The store list is shared by reference
 * with the caller.
 */
package com.ixrilia.hs.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.cart.model.ShoppingCartProductModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.cart.more_discount.MoreDiscountProductListActivity;
import com.ixrilia.hs.ui.product.ProductSalePromotionModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ShoppingCartExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Callbacks to the host for checkbox changes and coupon taps. Positions are the adapter's
     * group and child indexes at the time the row was bound.
     */
    public interface CartActionListener {

        void onProductChecked(int groupPosition, int childPosition, boolean isChecked);

        void onStoreChecked(int groupPosition, boolean isChecked);

        void onCouponClick(int sellerUserId);
    }

    /**
     * Used only to start the promotion product list, so its result is delivered to this fragment.
     */
    private Fragment fragment;
    /**
     * Group data: each entry's getItem() list supplies that group's children; the list is held by
     * reference, not copied.
     */
    private List<ShoppingCartStoreModel> stores;
    private Context context;
    private CartActionListener actionListener;
    private Resources resources;
    private ViewBackgroundUtils backgroundHelper;
    /**
     * Pixel values of 10dp and 7dp computed once in the constructor, reused for row padding and
     * promotion bottom margins.
     */
    private int largePadding;
    private int smallPadding;
    private int highlightColor;
    private RequestManager imageLoader;
    private CountListener countListener;
    private QuantityListener quantityListener;


    /**
     * Converts the dimensions and caches resources once, so binding a row does no conversions. The
     * RequestManager is passed to ImageLoader for every product image.
     */
    public ShoppingCartExpandableAdapter(Context context, List<ShoppingCartStoreModel> stores, Fragment fragment, RequestManager imageLoader) {
        this.fragment = fragment;
        this.stores = stores;
        this.context = context;
        resources = context.getResources();
        backgroundHelper = new ViewBackgroundUtils();
        largePadding = DensityUtil.dp2px(10);
        smallPadding = DensityUtil.dp2px(7);
        highlightColor = context.getResources().getColor(R.color.color_ED4A42);
        this.imageLoader = imageLoader;
    }

    /**
     * Reached from the delete action; it forwards only the two positions, so countListener must be
     * set before any delete tap.
     */
    public void notifyCountChanged(final String item_id, final int groupPosition, final int postiton) {
        countListener.onCountChanged(groupPosition, postiton);
    }

    /**
     * Returns the live list, so changes made by the caller show up on the next redraw.
     */
    public List<ShoppingCartStoreModel> getStores() {
        return stores;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Any missing data gives null instead of an exception: a null or empty store list, a null
        // or empty product list, or an index out of range, which is caught here.
        try {
            if (stores != null && stores.size() > 0) {
                List<ShoppingCartProductModel> products = stores.get(groupPosition).getItem();
                if (products != null && products.size() > 0) {
                    return products.get(childPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id. Ids therefore follow position, not product identity.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // View-holder pattern: look up the child views once per inflated row and keep them in the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.item_shopcar_child, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_product);
            holder.productImage = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.deleteText = (TextView) convertView.findViewById(R.id.delete_action);
            holder.productNameText = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.specialPriceText = (TextView) convertView.findViewById(R.id.tv_product_special_price);
            holder.typeText = (TextView) convertView.findViewById(R.id.tv_product_type);
            holder.stockText = (TextView) convertView.findViewById(R.id.tv_product_stock);
            holder.addButton = (ImageView) convertView.findViewById(R.id.tv_add);
            holder.reduceButton = (ImageView) convertView.findViewById(R.id.tv_reduce);
            holder.numberText = (TextView) convertView.findViewById(R.id.tv_product_number);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_product_state);
            holder.stateMessageText = (TextView) convertView.findViewById(R.id.tv_product_state_message);
            holder.similarProductText = (TextView) convertView.findViewById(R.id.tv_similarity_product);
            holder.maskingLayout = convertView.findViewById(R.id.masking_layout);
            holder.itemView = convertView.findViewById(R.id.item_view);
            holder.overseasImage = (ImageView) convertView.findViewById(R.id.iv_overseas);
            holder.containerView = convertView.findViewById(R.id.container);
            holder.discountView = convertView.findViewById(R.id.discount_view);
            holder.discountLabelText = (TextView) convertView.findViewById(R.id.tv_discount_label);
            holder.discountInfoText = (TextView) convertView.findViewById(R.id.tv_discount_info);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.goSelectedText = (TextView) convertView.findViewById(R.id.tv_go_selected_product);
            holder.discountBottomLine = convertView.findViewById(R.id.discount_bottom_line);

            // The holder is stored on the view so the else branch below can fetch it when the row
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Binding is skipped when the child or group lookup returns null, and the recycled view is
        // returned as it was.
        if (getChild(groupPosition, childPosition) != null) {

            if (getGroup(groupPosition) != null) {
                final ShoppingCartProductModel product = (ShoppingCartProductModel) getChild(groupPosition, childPosition);
                final ShoppingCartStoreModel store = (ShoppingCartStoreModel) getGroup(groupPosition);
                if (product != null) {
                    holder.productNameText.setText(product.getItem_name());
                    holder.typeText.setText(product.getModel_desc());
                    holder.checkBox.setChecked(product.isChecked());

                    // The quantity shown is capped at the remaining stock. For example, 5 in the
                    // cart with 3 remaining shows 3. The model's count is not changed here.
                    if (product.getNumbers() > product.getRemain())
                        holder.numberText.setText(String.valueOf(product.getRemain()));
                    else
                        holder.numberText.setText(String.valueOf(product.getNumbers()));

                    // 设置营销标签和促销逻辑
                    bindStoreTag(holder.overseasImage, product.getIs_baoguan());
                    // Every branch in the helpers below sets both visibility and content, because
                    // a recycled row may still show a previous product's state.
                    bindSalePromotion(holder, store, childPosition);

                    // 设置促销背景和间距
                    applyPromotionBackground(holder.containerView, holder.deleteText, store, childPosition);

                    // The square cover is preferred; the plain image is used only when the cover
                    // is null or empty.
                    ImageLoader.getInstance().loadImage320Transparent(imageLoader, holder.productImage, TextUtils.isEmpty(product.getCover_fang()) ? product.getImage() : product.getCover_fang());

                    // Runs after the promotion helpers and sets price, stock text, alpha and the
                    // sold-out mask. Called with expired special offers, it also changes the
                    // product model.
                    bindProductState(convertView, holder, product, store);

                    // Padding depends on whether this is the group's last child, so it reads the
                    // current child count.
                    applyChildPadding(holder.itemView, groupPosition, childPosition);

                    // Handlers are attached again on every bind because the closures capture this
                    // row's product and positions. Handlers from a recycled row would point at the
                    // wrong item.
                    bindChildListeners(holder, product, groupPosition, childPosition, store.getSalePromotion());
                }
            }

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No null checks here: the store list and each store's item list must be non-null, unlike
        // in getChild.
        return stores.get(groupPosition).getItem().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // An empty list gives null. An out-of-range index throws inside the try and also gives
        // null. The list itself must not be null at this point.
        if (stores.size() == 0) {
            return null;
        } else {
            try {
                return stores.get(groupPosition);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the view shows nothing.
        return stores == null ? 0 : stores.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.item_shopcar_group, null);
            holder.selectAllCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_store_all);
            holder.sellerNameText = (TextView) convertView.findViewById(R.id.tv_seller_name);
            holder.spaceView = convertView.findViewById(R.id.space_view);
            holder.headerContainer = (LinearLayout) convertView.findViewById(R.id.header_container);
            holder.couponText = (TextView) convertView.findViewById(R.id.tv_discount_coupon);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (getGroup(groupPosition) != null) {
            final ShoppingCartStoreModel store = (ShoppingCartStoreModel) getGroup(groupPosition);
            holder.sellerNameText.setText(store.getSeller_name());
            holder.selectAllCheckBox.setChecked(store.isChecked());
            // The position and seller id are stored in view tags, and the click handlers read them
            // back.
            holder.selectAllCheckBox.setTag(groupPosition);
            holder.couponText.setTag(store.getSeller_user_id());
            // The coupon link and its arrow are shown only when the store reports at least one
            // coupon.
            if (store.getCouponcount() == 0) {
                holder.couponText.setVisibility(View.GONE);
                holder.arrowImage.setVisibility(View.GONE);
            } else {
                holder.couponText.setVisibility(View.VISIBLE);
                holder.arrowImage.setVisibility(View.VISIBLE);
            }

            holder.selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The model is updated before the listener runs, so the host can recompute the
                    // selection from the model.
                    store.setChecked(((CheckBox) v).isChecked());
                    int position = (Integer) v.getTag();
                    actionListener.onStoreChecked(position, ((CheckBox) v).isChecked());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.sellerNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    IntentLauncher.startStoreHome(context, store.getSeller_user_id());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The seller id is read from the tag set above, so the tag must hold an Integer or the
            // cast fails.
            holder.couponText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int seller_user_id = (Integer) v.getTag();
                    actionListener.onCouponClick(seller_user_id);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Invalid stores never show a header. Only the one flagged as the first invalid entry
            // adds the spacer that separates that section.
            if (store.isInvalid()) {
                holder.spaceView.setVisibility(store.isFirstInvlid() ? View.VISIBLE : View.GONE);
                holder.headerContainer.setVisibility(View.GONE);
            } else {
                // The first group has a header but no top spacer. Later groups get a spacer
                // whenever their header is shown.
                if (shouldShowGroupHeader(groupPosition, store)) {
                    holder.spaceView.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
                    holder.headerContainer.setVisibility(View.VISIBLE);
                    int l = holder.headerContainer.getPaddingLeft();
                    int r = holder.headerContainer.getPaddingRight();
                    int t = holder.headerContainer.getPaddingTop();
                    int b = DensityUtil.dp2px(7);
                    // An extra 7dp bottom padding is added only when the store has an active
                    // promotion, so the header sits above the promotion banner drawn in the first
                    // child row.
                    if (store.getPromotionId() != 0 && store.getSalePromotion() != null) {
                        holder.headerContainer.setPadding(l, t, r, b);
                    } else {
                        holder.headerContainer.setPadding(l, t, r, 0);
                    }
                } else {
                    holder.spaceView.setVisibility(View.GONE);
                    holder.headerContainer.setVisibility(View.GONE);
                }

            }

        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions, so they stay correct only while positions do not shift between
        // data changes.
        return true;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setActionListener(CartActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged; the caller must call it to
     * redraw.
     */
    public void setStores(List<ShoppingCartStoreModel> stores) {
        this.stores = stores;
    }

    /**
     * Holds the child row's views, filled once at inflation; rootView is not set in getChildView.
     */
    static class ChildViewHolder {
        CheckBox checkBox;
        ImageView productImage;
        TextView productNameText;
        TextView priceText;
        ImageView addButton;
        ImageView reduceButton;
        TextView numberText;
        TextView specialPriceText;
        TextView stockText;
        TextView typeText;
        TextView stateText;
        TextView stateMessageText;
        TextView similarProductText;
        TextView deleteText;
        TextView discountLabelText;
        TextView discountInfoText;
        TextView goSelectedText;
        ImageView arrowImage;
        ImageView overseasImage;
        View maskingLayout;
        View rootView;
        View itemView;
        View discountView;
        View containerView;
        View discountBottomLine;

    }

    /**
     * Holds the header row's views, reused through the convertView tag.
     */
    static class GroupViewHolder {
        CheckBox selectAllCheckBox;
        TextView sellerNameText;
        TextView couponText;
        ImageView arrowImage;
        View spaceView;
        LinearLayout headerContainer;
    }

    /**
     * Shows a time-limited special price. The store's server time is compared with the offer end,
     * so the device clock plays no part.
     */
    public void bindSpecialOffer(ChildViewHolder holder, ShoppingCartProductModel product, ShoppingCartStoreModel storeModel) {
        holder.priceText.setText(context.getString(R.string.dollars_space_format, product.getSpecial_offer_price()));
        // The offer has expired once server time is past the end time, and the row falls back to
        // the regular price.
        if (storeModel.getServer_time() > product.getSpecial_offer_end()) {
            // Zeroing the end time on the model makes later binds skip this method, because
            // bindProductState calls it only while the end time is non-zero.
            product.setSpecial_offer_end(0L);
            holder.specialPriceText.setVisibility(View.GONE);
            holder.priceText.setText(context.getString(R.string.dollars_space_format, product.getPrice()));
            // The first label is written into the stock text, but the text stays hidden in both
            // branches.
            if (product.getLabels() != null && product.getLabels().size() > 0) {
                holder.stockText.setVisibility(View.GONE);
                holder.stockText.setText(product.getLabels().get(0));
            } else {
                holder.stockText.setVisibility(View.GONE);
            }

        } else {
            holder.stockText.setVisibility(View.VISIBLE);
            holder.specialPriceText.setVisibility(View.VISIBLE);
            holder.specialPriceText.setText(context.getString(R.string.dollars_space_format, product.getPrice()));
            // setFlags replaces all existing paint flags, so anti-aliasing is added back next to
            // the strike-through.
            holder.specialPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            holder.priceText.setText(context.getString(R.string.dollars_space_format, product.getSpecial_offer_price()));
            // The countdown is the end time minus server time, for example 5000 minus 1000 gives
            // 4000. Longer than a day shows the end as a month and day; otherwise a countdown from
            // server time to the end is shown.
            long countDown = product.getSpecial_offer_end() - storeModel.getServer_time();
            if (TimeUtils.isOverOneDay(countDown)) {
                holder.stockText.setText(resources.getString(R.string.count_down, TimeUtils.formatMonthDayCn(product.getSpecial_offer_end())));
            } else {
                holder.stockText.setText(resources.getString(R.string.count_down, TimeUtils.formatCountdown(storeModel.getServer_time(), product.getSpecial_offer_end())));
            }
        }
    }

    /**
     * Fired by the delete action with the row's positions; the host does the actual removal.
     */
    public interface CountListener {
        void onCountChanged(int groupPosition, int childPosition);

    }

    /**
     * Add and reduce taps pass the quantity TextView, so the host can update it directly, and the
     * row's checkbox state.
     */
    public interface QuantityListener {
        void onQuantityIncrease(int groupPosition, int childPosition, View countText, boolean isChecked);

        void onQuantityDecrease(int groupPosition, int childPosition, View countText, boolean isChecked);
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    public void setQuantityListener(QuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    // region Helper: group header & promotion
    private boolean shouldShowGroupHeader(int groupPosition, ShoppingCartStoreModel store) {
        // The first group always shows its header.
        if (groupPosition == 0) {
            return true;
        }
        ShoppingCartStoreModel previousStore = (ShoppingCartStoreModel) getGroup(groupPosition - 1);
        // The header is hidden only when the previous group has the same seller and a non-zero
        // promotion id with a promotion object, and this group's promotion id is also non-zero.
        // For example, two consecutive seller 42 groups with promotions show one header; seller 42
        // then seller 57 shows both.
        return !(previousStore.getSeller_user_id() == store.getSeller_user_id()
                && previousStore.getPromotionId() != 0
                && previousStore.getSalePromotion() != null
                && store.getSeller_user_id() == previousStore.getSeller_user_id()
                && store.getPromotionId() != 0
                && previousStore.getSalePromotion() != null);
    }

    private void bindSalePromotion(ChildViewHolder holder, ShoppingCartStoreModel store, int childPosition) {
        // Only the first child of a valid store with a promotion shows the banner, so a group
        // shows it at most once.
        if (childPosition == 0 && store.getPromotionId() != 0 && store.getSalePromotion() != null && !store.isInvalid()) {
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountBottomLine.setVisibility(View.VISIBLE);
            ProductSalePromotionModel salePromotion = store.getSalePromotion();
            holder.discountLabelText.setText(salePromotion.getTitle());
            holder.discountInfoText.setText(salePromotion.getDiscountContent());
            holder.goSelectedText.setText(context.getString(R.string.go_selected_product));
            // When the promotion condition is met, the default link text and content are replaced
            // by the store's prepared spannable message.
            if (store.isSatisfaction()) {
                holder.goSelectedText.setText(context.getString(R.string.visit_again));
                holder.discountInfoText.setText(store.getTextSpannable());
            }
        } else {
            holder.discountView.setVisibility(View.GONE);
            holder.discountBottomLine.setVisibility(View.GONE);
        }

    }

    private void applyPromotionBackground(View container, View deleteText, ShoppingCartStoreModel store, int childPosition) {
        // The casts require the container and delete label to sit inside LinearLayouts; otherwise
        // they throw ClassCastException.
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) deleteText.getLayoutParams();
        // Rows of a valid promoted store share a grey background. The last row gets a 10dp bottom
        // margin (7dp on the delete label) to end the block.
        if (store.getPromotionId() != 0 && store.getSalePromotion() != null && !store.isInvalid()) {
            int size = store.getItem().size();
            // A lone child is both first and last, so it gets the rounded background and the
            // closing margins.
            if (size == 1) {
                backgroundHelper.setRoundedBackgroundRes(context, container, R.color.color_f8f8f8, 0);
                containerParams.bottomMargin = largePadding;
                labelParams.bottomMargin = smallPadding;
            } else {
                // First of several rows: background with every corner radius at 0 and no bottom
                // margin, so it joins the next row.
                if (childPosition == 0) {
                    backgroundHelper.setCornerRadiiBackground(context, container, R.color.color_f8f8f8, 0, 0, 0, 0);
                    containerParams.bottomMargin = 0;
                    labelParams.bottomMargin = 0;
                } else if ((size - 1) == childPosition) {
                    backgroundHelper.setCornerRadiiBackground(context, container, R.color.color_f8f8f8, 0, 0, 0, 0);
                    containerParams.bottomMargin = largePadding;
                    labelParams.bottomMargin = smallPadding;
                } else {
                    backgroundHelper.setSolidBackgroundRes(context, container, R.color.color_f8f8f8);
                    containerParams.bottomMargin = 0;
                    labelParams.bottomMargin = 0;
                }
            }
        } else {
            // Stores without a promotion clear the background and margins a recycled row may still
            // carry.
            container.setBackgroundColor(0);
            containerParams.bottomMargin = 0;
            labelParams.bottomMargin = 0;
        }
        // Layout params are set again so the changed margins take effect.
        deleteText.setLayoutParams(labelParams);
        container.setLayoutParams(containerParams);
    }

    private void applyChildPadding(View rootView, int groupPosition, int childPosition) {
        // The last child gets double bottom padding. With 10dp padding that is 20dp at the bottom
        // instead of 10dp, which spaces the groups apart.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            rootView.setPadding(0, largePadding, largePadding, largePadding * 2);
        } else {
            rootView.setPadding(0, largePadding, largePadding, largePadding);
        }
    }

    /**
     * Type 1 shows the bonded-warehouse badge, type 2 the overseas badge, and any other value
     * hides the badge.
     */
    private void bindStoreTag(ImageView imageView, int type) {
        imageView.setVisibility(View.VISIBLE);
        if (type == 1) {
            imageView.setImageResource(R.drawable.ic_cart_bonded_warehouse);
        } else if (type == 2) {
            imageView.setImageResource(R.drawable.ic_cart_overseas_send_store);
        } else {
            imageView.setVisibility(View.GONE);
        }

    }
    // endregion

    // region Helper: product state & listeners
    private void bindProductState(View rootView, ChildViewHolder holder, ShoppingCartProductModel product, ShoppingCartStoreModel store) {
        // The mask is hidden first; only the unavailable branch shows it again.
        holder.maskingLayout.setVisibility(View.GONE);
        // A product can be bought only when its status is 1 and its remaining stock is positive.
        // Anything else goes to the sold-out layout.
        if (product.getStatus() == 1 && product.getRemain() > 0) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.typeText.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.specialPriceText.setVisibility(View.GONE);
            setThreeViewsVisibility(holder.addButton, holder.reduceButton, holder.numberText, View.VISIBLE);
            // Icons use the normal (dimmed) look at the limits: reduce at a quantity of 1, add
            // once the quantity reaches the remaining stock.
            holder.reduceButton.setImageResource(product.getNumbers() == 1 ? R.drawable.ic_small_reduce_normal : R.drawable.ic_small_reduce_pressed);
            holder.addButton.setImageResource(product.getNumbers() >= product.getRemain() ? R.drawable.ic_small_add_normal : R.drawable.ic_small_add_pressed);
            holder.stateText.setVisibility(View.GONE);
            holder.stockText.setVisibility(View.GONE);
            setTwoViewsVisibility(holder.stateMessageText, holder.similarProductText, View.GONE);
            // Special-offer limit 1 with a non-zero end time is a timed offer. Limit 2 shows the
            // special price with the regular price struck through and no countdown. Any other case
            // shows only the regular price.
            if (product.getSpecialOfferLimit() == 1 && product.getSpecial_offer_end() != 0L) {
                bindSpecialOffer(holder, product, store);
            } else if (product.getSpecialOfferLimit() == 2) {
                holder.specialPriceText.setVisibility(View.VISIBLE);
                holder.specialPriceText.setText(context.getString(R.string.dollars_space_format, product.getPrice()));
                holder.specialPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.priceText.setText(context.getString(R.string.dollars_space_format, product.getSpecial_offer_price()));
            } else {
                holder.priceText.setText(context.getString(R.string.dollars_space_format, product.getPrice()));
            }

            // Stock text precedence: per-product purchase limit, then per-order limit, then the
            // first label. It overwrites any countdown text bindSpecialOffer set just before.
            if (product.getGoodsRestrictionNumber() > 0) {
                holder.stockText.setVisibility(View.VISIBLE);
                holder.stockText.setText(context.getString(R.string.restriction_format, product.getGoodsRestrictionNumber()));
            } else if (product.getPostsRestrictionNumber() > 0) {
                holder.stockText.setVisibility(View.VISIBLE);
                holder.stockText.setText(context.getString(R.string.restriction_format, product.getPostsRestrictionNumber()));
            } else if (product.getLabels() != null && product.getLabels().size() > 0) {
                holder.stockText.setVisibility(View.VISIBLE);
                holder.stockText.setText(product.getLabels().get(0));
            }

            // A limit counts as used up when the purchased count equals a non-zero limit. Alpha is
            // only ever set to true here, so the flag stays on the model across later binds.
            if (product.getPostsRestrictionNumber() != 0 && product.getPostsRestrictionNumber() == product.getPostsAlreadyNumber()) {
                product.setAlpha(true);
            } else if (product.getGoodsRestrictionNumber() != 0 && product.getGoodsRestrictionNumber() == product.getGoodsAlreadyNumber()) {
                product.setAlpha(true);
            }
            // Rows at their limit are faded to half opacity, labelled as restricted and have their
            // checkbox hidden, so they cannot be selected.
            if (product.isAlpha()) {
                rootView.setAlpha(0.5f);
                holder.stateText.setText(R.string.restriction);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                rootView.setAlpha(1f);
                holder.stateText.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            // Statuses -1, 0 and -2 get one sold-out text pair. Any other status, including status
            // 1 with no stock, gets the other pair.
            if (product.getStatus() == -1 || product.getStatus() == 0 || product.getStatus() == -2) {
                holder.stateText.setText(R.string.soldout);
                holder.stateMessageText.setText(R.string.product_sold_out);
            } else {
                holder.stateText.setText(R.string.sold_out);
                holder.stateMessageText.setText(R.string.product_sold_out_finish);
            }
            rootView.setAlpha(1f);
            holder.maskingLayout.setVisibility(View.VISIBLE);
            holder.stateMessageText.setVisibility(View.VISIBLE);
            holder.similarProductText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.stockText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.specialPriceText.setVisibility(View.GONE);
            setThreeViewsVisibility(holder.addButton, holder.reduceButton, holder.numberText, View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);

        }
    }

    private void setThreeViewsVisibility(View first, View second, View third, int visibility) {
        first.setVisibility(visibility);
        second.setVisibility(visibility);
        third.setVisibility(visibility);

    }


    private void setTwoViewsVisibility(View first, View second, int visibility) {
        first.setVisibility(visibility);
        second.setVisibility(visibility);

    }

    private void bindChildListeners(final ChildViewHolder holder,
                                    final ShoppingCartProductModel product,
                                    final int groupPosition,
                                    final int childPosition,
                                    final ProductSalePromotionModel promotion) {
        // Every handler calls trackViewOnClick on every exit path, including early returns, so
        // each tap is recorded.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Product is final and captured at bind time; the null guard only skips the
                // update.
                if (product == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The checkbox's new state is copied to the model first, then the listener is
                // told, so totals computed from the model include this change.
                product.setChecked(((CheckBox) v).isChecked());
                holder.checkBox.setChecked(((CheckBox) v).isChecked());
                actionListener.onProductChecked(groupPosition, childPosition, ((CheckBox) v).isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (product == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The item id is passed in, but only the positions reach countListener.
                notifyCountChanged(String.valueOf(product.getItem_id()), groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // quantityListener must be set before the user taps; the new count is worked out
                // by the host, not here.
                quantityListener.onQuantityIncrease(groupPosition, childPosition, holder.numberText, holder.checkBox.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                quantityListener.onQuantityDecrease(groupPosition, childPosition, holder.numberText, holder.checkBox.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.productImage.setOnClickListener(v -> onProductImageClick(product, v));

        holder.productNameText.setOnClickListener(v -> onProductTitleClick(product, v));

        holder.similarProductText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The similar-products event is sent before the null check, so taps on a row
                // without a product are still counted.
                AnalyticsUtil.trackButtonClick(context.getString(R.string.page_shopcart), context.getString(R.string.button_similar));
                if (product == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                IntentLauncher.startSimilarProducts(context, product.getItem_id());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.goSelectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The promotion comes from the store at bind time. Without one, the tap is only
                // recorded.
                if (promotion != null) {
                    Intent intent = new Intent(context, MoreDiscountProductListActivity.class);
                    intent.putExtra("id", promotion.getId());
                    intent.putExtra("from_page", MoreDiscountProductListActivity.FROM_CART_PAGE);
                    // Started through the fragment with request code 2, so the fragment's
                    // onActivityResult receives the result.
                    fragment.startActivityForResult(intent, 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    // endregion

    // region Helper: click actions
    @SensorsDataInstrumented
    private void onProductImageClick(ShoppingCartProductModel product, View v) {
        // Product details open only for an available, in-stock product that has not reached its
        // purchase limit, the same test bindProductState uses to show a row as active.
        if (product != null && product.getStatus() == 1 && product.getRemain() > 0 && !product.isAlpha()) {
            IntentLauncher.startProductDetail(context, product.getItem_id(), product.getImage());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onProductTitleClick(ShoppingCartProductModel product, View v) {
        // Same gate as the image tap, so name and image behave alike.
        if (product != null && product.getStatus() == 1 && product.getRemain() > 0 && !product.isAlpha()) {
            IntentLauncher.startProductDetail(context, product.getItem_id(), product.getImage());
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);


    }
    // endregion
}
