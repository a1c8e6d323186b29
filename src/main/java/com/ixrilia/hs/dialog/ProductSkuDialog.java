/*
 * Bottom sheet for choosing one product variant and a quantity, then handing the choice to a
 * SkuSelectListener. newInstance packs the product as JSON into the arguments, and bindViews
 * parses it back, wires the buttons and fills a tag flow with one SkuTagAdapter tag per variant.
 * Either a preselected variant is bound through bindSku, or, for index -1, the post's banner and
 * price are shown. The fields selectIndex and quantity, and the number text in chooseNum, are
 * shared by tag clicks, the +/- buttons and updateActionButton. The confirm buttons read the
 * number text, not quantity, when calling the listener.
 */
package com.ixrilia.hs.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseBottomDialog;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Description 商品选择
 */
public class ProductSkuDialog extends BaseBottomDialog implements View.OnClickListener, View.OnTouchListener {
    /**
     * onSkuConfirmed receives an action code and the count parsed from the number text;
     * onSkuTagSelected receives the tapped variant and its index in productDetail.getType().
     */
    public interface SkuSelectListener {
        void onSkuConfirmed(int skuType, int count);

        void onSkuTagSelected(ProductDetailModel.TypeBean skuItemValue, int skuItemIndex);
    }

    private TextView dialogProductPrice;
    private TextView dialogProductSpecialPrice;
    private TextView tvSubscribeNotice;
    /**
     * Index into productDetail.getType(); -1 means no variant chosen, and the adapter highlights
     * the tag whose position equals it.
     */
    private int selectIndex = 0;
    private ImageView coverImage;
    private TextView skuInfoTv;
    private TextView deliveryDateTv;
    private TextView chooseNum;
    private ImageView addCount;
    private ImageView removeCount;
    private TextView tvPostLabel;
    private View tvSendStoreView;
    private SkuSelectListener listener;
    private TagFlowLayout dialogSkusTagFlow;
    private TextView leftLayTv;
    private View leftLayout;
    private TextView rightTv;
    private View subscribeNoticeBt;

    private View root;
    private int skuType;
    private SkuTagAdapter skuTagAdapter;
    /**
     * Kept in step with chooseNum by the tag click, +/- and limit paths so the bounds in onClick
     * work on the shown value.
     */
    private int quantity;
    private ProductDetailModel productDetail;

    public static ProductSkuDialog newInstance(ProductDetailModel productDetail, int skuType, int selectIndex) {
        Bundle args = new Bundle();
        // The product travels as a JSON string under "data" and is parsed again in bindViews, so
        // the dialog works on its own parsed copy.
        args.putString("data", com.alibaba.fastjson.JSON.toJSONString(productDetail));
        args.putInt("type", skuType);
        // The selected index is stored under "post_id"; bindViews reads it back under the same key
        // with default 0.
        args.putInt("post_id", selectIndex);
        ProductSkuDialog fragment = new ProductSkuDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void bindViews(@NonNull View rootView) {
        // root is what getContentView returns; it gets a white background with 15 rounded on the
        // top corners and square bottom corners.
        root = rootView.findViewById(R.id.parent_view);
        rootView.findViewById(R.id.layout_skus);

        new ViewBackgroundUtils().setCornerRadiiBackground(getContext(), root, R.color.white, 15, 15, 0, 0);
        TextView skuImageTitle = (TextView) rootView.findViewById(R.id.dialog_product_title);
        coverImage = (ImageView) rootView.findViewById(R.id.iv_cover);
        skuInfoTv = (TextView) rootView.findViewById(R.id.tv_sku_info);
        deliveryDateTv = (TextView) rootView.findViewById(R.id.dialog_delivery_date);
        dialogProductPrice = (TextView) rootView.findViewById(R.id.dialog_product_price);
        dialogProductSpecialPrice = (TextView) rootView.findViewById(R.id.dialog_product_special_price);

        chooseNum = (TextView) rootView.findViewById(R.id.tv_number);
        removeCount = (ImageView) rootView.findViewById(R.id.tv_reduce);
        addCount = (ImageView) rootView.findViewById(R.id.tv_add);
        leftLayout = rootView.findViewById(R.id.left_layout);
        leftLayTv = (TextView) rootView.findViewById(R.id.bt_left);
        rightTv = (TextView) rootView.findViewById(R.id.bt_right);
        subscribeNoticeBt = rootView.findViewById(R.id.bt_notice);
        tvSubscribeNotice = (TextView) rootView.findViewById(R.id.tv_subscribe_notice);
        dialogSkusTagFlow = (TagFlowLayout) rootView.findViewById(R.id.dialog_skus_tag);
        tvPostLabel = (TextView) rootView.findViewById(R.id.tv_post_label);
        tvSendStoreView = rootView.findViewById(R.id.tv_send_store_view);


        // Needs an attached activity, since fonts are loaded from its assets each time the views
        // are bound.
        Typeface priceTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        Typeface specialPriceTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.ttf");
        dialogProductPrice.setTypeface(priceTypeface);
        dialogProductSpecialPrice.setTypeface(specialPriceTypeface);


        int selectedBgColor = getResources().getColor(R.color.color_151515);
        int noticeColor = getResources().getColor(R.color.color_0302FC);

        // The left button uses the right button's two colours in swapped order, so the two actions
        // look inverted.
        Drawable leftDrawable = DrawableUtilsKt.createRippleDrawable(selectedBgColor, Color.WHITE);
        Drawable rightDrawable = DrawableUtilsKt.createRippleDrawable(Color.WHITE, selectedBgColor);
        Drawable notifyDrawable = DrawableUtilsKt.createRippleDrawable(Color.WHITE, noticeColor);
        ColorStateList rightTextColor = DrawableUtilsKt.createPressedColorStateList(selectedBgColor, Color.WHITE);

        leftLayout.setBackground(leftDrawable);
        subscribeNoticeBt.setBackground(notifyDrawable);
        rightTv.setBackground(rightDrawable);
        rightTv.setTextColor(rightTextColor);

        addCount.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        removeCount.setOnClickListener(this);
        subscribeNoticeBt.setOnClickListener(this);
        rootView.findViewById(R.id.layout_hide).setOnClickListener(v -> dismiss());
        // The sure view is hidden; confirmation goes through bt_right, left_layout or bt_notice.
        rootView.findViewById(R.id.sure).setVisibility(View.GONE);

        // These touch listeners only recolour text; onTouch returns false, so the normal click
        // still fires.
        subscribeNoticeBt.setOnTouchListener(this);
        leftLayout.setOnTouchListener(this);

        Bundle args = getArguments();
        if (args != null) {
            productDetail = com.alibaba.fastjson.JSON.parseObject(args.getString("data"), ProductDetailModel.class);
            skuType = args.getInt("type", 0);
            selectIndex = args.getInt("post_id", 0);
        }
        // Every later step reads getPost(), so with no product or post the dialog closes before
        // anything is bound.
        if (null == productDetail || productDetail.getPost() == null) {
            dismiss();
            return;
        }
        skuImageTitle.setText(productDetail.getPost().getTitle());
        // The adapter compares each position with selectIndex, so selectIndex must already hold
        // the argument value here for the first highlight to be right.
        skuTagAdapter = new SkuTagAdapter(productDetail.getType());
        dialogSkusTagFlow.setAdapter(skuTagAdapter);

        chooseNum.setText("1");

        // With index -1 no variant is bound: the first banner, a prompt text and the post-level
        // price are shown instead.
        if (selectIndex == -1) {
            List<String> bannerList = productDetail.getPost().getBanner();
            if (bannerList != null && bannerList.size() > 0) {
                bindSkuImage(bannerList.get(0), getString(R.string.default_select_sku));
            }
            skuInfoTv.setText(R.string.default_select_sku);

            dialogProductPrice.setText(AppUtils.formatPrice(getResources(), productDetail.getPost().getPrice()));

            // count the SKUs that are still in stock
            Observable.from(productDetail.getType()).filter(type -> type.getStock() > 0).count().subscribe(stock -> {
                // At least one variant in stock: normal buttons laid out by skuType, with no
                // per-variant limits since no variant is passed. None in stock, which includes an
                // empty list, shows only the notice button with its sold-out colours.
                if (stock > 0) {
                    updateActionButton(null);
                } else {
                    leftLayout.setVisibility(View.GONE);
                    rightTv.setVisibility(View.GONE);
                    subscribeNoticeBt.setVisibility(View.VISIBLE);
                    Drawable soldOutDrawable = DrawableUtilsKt.createRippleDrawable(getResources().getColor(R.color.color_0302FC), getResources().getColor(R.color.color_AEAEAE));
                    subscribeNoticeBt.setBackground(soldOutDrawable);

                    // The prompt toast is delayed 300 ms through an Rx timer rather than shown at
                    // once.
                    Observable.timer(300L, TimeUnit.MILLISECONDS).subscribe(aLong -> ToastUtil.show(R.string.please_select_sku));

                }
            });
        } else {
            // A preselected index must be a valid position in getType(), or get throws.
            ProductDetailModel.TypeBean typeBean = productDetail.getType().get(selectIndex);
            // An out-of-stock variant starts at 0, others at 1; quantity is parsed back from the
            // text so both agree, and bindSku may still set 0 when a purchase limit is used up.
            if (typeBean.getStock() < 1) {
                chooseNum.setText("0");
            } else {
                chooseNum.setText("1");
            }
            quantity = Integer.valueOf(chooseNum.getText().toString());
            bindSku(typeBean);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_new_product_type;
    }

    @Nullable
    @Override
    public View getContentView() {
        return root;
    }

    /**
     * Only lasts until bindViews runs, because the "type" argument overwrites it whenever
     * arguments exist (default 0).
     */
    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }

    /**
     * Full width, height of the content, anchored to the bottom, with the decor padding removed so
     * the sheet reaches the screen edges.
     */
    @Override
    public void configureWindow() {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * bindViews replaces this with the parsed argument whenever arguments exist.
     */
    public void setProductDetail(ProductDetailModel productDetail) {
        this.productDetail = productDetail;
    }

    /**
     * Same as setSkuSelectListener.
     */
    public void setListener(SkuSelectListener listener) {
        setSkuSelectListener(listener);
    }

    /**
     * With no listener, the confirm buttons do nothing and the dialog stays open.
     */
    public void setSkuSelectListener(SkuSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one tag per variant and styles it from two facts: stock <= 0 shows the out-of-stock
     * badge, and position == selectIndex picks the selected colours. In stock: selected tags get
     * white text on a color_151515 fill, others color_151515 text on a transparent fill. Out of
     * stock: selected tags use color_D04D3F for badge, text and stroke, others a color_979797
     * badge.
     */
    class SkuTagAdapter extends TagAdapter<ProductDetailModel.TypeBean> {
        private int strokeWidth = DensityUtil.dp2px(1.0F);
        private int selectedStrokeTextColor = getResources().getColor(R.color.color_D04D3F);
        private int textColor = getResources().getColor(R.color.color_151515);
        private int solidColor = getResources().getColor(R.color.color_d8);
        private int solidGrayColor = getResources().getColor(R.color.color_979797);

        SkuTagAdapter(List<ProductDetailModel.TypeBean> list) {
            super(list);
        }

        @Override
        public View getView(FlowLayout parent, final int position, final ProductDetailModel.TypeBean typeBean) {
            // A new view is inflated on every call, so notifyDataChanged rebuilds all tags from
            // the current selectIndex.
            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_new_product_tag, dialogSkusTagFlow, false);
            final CustomTextView tv = (CustomTextView) convertView.findViewById(R.id.tv_tag);
            final CustomTextView tvOutOfStock = (CustomTextView) convertView.findViewById(R.id.tv_out_of_stock);

            tv.setText(typeBean.getName());
            tvOutOfStock.setVisibility(View.INVISIBLE);

            if (typeBean.getStock() <= 0) {//缺货
                tvOutOfStock.setVisibility(View.VISIBLE);
                if (position == selectIndex) {
                    tvOutOfStock.setSolidColor(selectedStrokeTextColor);
                    tv.setTextColor(selectedStrokeTextColor);
                    tv.setStrokeColorAndWidth(strokeWidth, R.color.color_D04D3F);
                    tv.setSolidColor(solidColor);
                } else {
                    tvOutOfStock.setSolidColor(solidGrayColor);
                    tv.setTextColor(textColor);
                    tv.setStrokeColorAndWidth(strokeWidth, R.color.color_151515);
                    tv.setSolidColor(solidColor);
                }
            } else {
                if (position == selectIndex) {
                    tv.setTextColor(Color.WHITE);
                    tv.setStrokeColorAndWidth(strokeWidth, R.color.color_151515);
                    tv.setSolidColor(textColor);
                } else {
                    tv.setTextColor(textColor);
                    tv.setSolidColor(Color.TRANSPARENT);
                    tv.setStrokeColorAndWidth(strokeWidth, R.color.color_151515);
                }
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    // Order matters: selectIndex is set before bindSku and the listener, and
                    // quantity is set after bindSku, overriding what updateActionButton wrote.
                    selectIndex = position;
                    bindSku(typeBean);

                    if (listener != null) {
                        listener.onSkuTagSelected(typeBean, selectIndex);
                    }

                    //库存不足时，初始化数量为0
                    if (typeBean.getStock() < 1) {
                        // Shows the stock value itself, e.g. stock 0 gives "0".
                        chooseNum.setText(String.valueOf(typeBean.getStock()));
                        quantity = typeBean.getStock();
                    } else if ((typeBean.getPostsRestrictionNumber() != 0 && typeBean.getPostsRestrictionNumber() <= typeBean.getPostsAlreadyNumber()) ||
                            (typeBean.getGoodsRestrictionNumber() != 0 && typeBean.getGoodsRestrictionNumber() <= typeBean.getGoodsAlreadyNumber())) {
                        // A limit of 0 means unlimited; a nonzero limit that is used up forces 0,
                        // e.g. posts limit 2 with 2 already bought.
                        chooseNum.setText("0");
                        quantity = 0;
                    } else {
                        chooseNum.setText("1");
                        quantity = 1;
                    }

                    // After the reset, reduce gets its normal icon and add its pressed one.
                    removeCount.setImageResource(R.drawable.ic_small_reduce_normal);
                    addCount.setImageResource(R.drawable.ic_small_add_pressed);

                    // Redraws every tag so the highlight moves to the new selectIndex.
                    skuTagAdapter.notifyDataChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return convertView;
        }
    }

    /**
     * 设置当前选中的款式
     *
     * @param selectIndex 选中款式的下标
     */
    public void setSelectedIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /**
     * Refreshes image, action buttons, postage, delivery and price for one variant; it does not
     * change selectIndex or the tags.
     */
    public void bindSku(ProductDetailModel.TypeBean typeBean) {
        bindSkuImage(typeBean.getStyleImage(), typeBean.getName());
        updateActionButton(typeBean);
        bindPostage(typeBean.getPostage());
        bindDelivery(typeBean.getExpected_delivery_cycle(), typeBean.getOverseas_delivery());
        bindPrice(typeBean);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_right:
                // When the right button reads the stock-notification text, the selection check is
                // skipped. Otherwise a variant and a count above 0 are required. ACTION_SELECT is
                // sent as ACTION_BUY; any other skuType is passed through.
                if (!rightTv.getText().toString().trim().equals(getString(R.string.product_stock_notification))) {
                    if (!validateSelection()) {
                        break;
                    }
                }
                if (skuType == NewProductDetailActivity.ACTION_SELECT && listener != null) {
                    listener.onSkuConfirmed(NewProductDetailActivity.ACTION_BUY, Integer.valueOf(chooseNum.getText().toString()));
                    dismiss();
                } else if (listener != null) {
                    listener.onSkuConfirmed(skuType, Integer.valueOf(chooseNum.getText().toString()));
                    dismiss();
                }

                break;
            case R.id.tv_reduce:
                // The floor is 1: quantity 2 becomes 1, while 1 or 0 stays as is.
                if (quantity > 1) {
                    quantity -= 1;
                    chooseNum.setText(String.valueOf(quantity));
                }
                addCount.setImageResource(R.drawable.ic_small_add_pressed);
                if (quantity <= 1) {
                    removeCount.setImageResource(R.drawable.ic_small_reduce_normal);
                } else {
                    removeCount.setImageResource(R.drawable.ic_small_reduce_pressed);
                }
                break;
            case R.id.tv_add:
                // Adding needs a chosen variant, because the stock and limits come from
                // getType().get(selectIndex).
                if (selectIndex < 0) {
                    ToastUtil.showWarning(R.string.stock_deficiency_toast);
                    break;
                }
                ProductDetailModel.TypeBean typeBean = productDetail.getType().get(selectIndex);
                // Upper bound is stock, then what is left of the posts limit, then of the goods
                // limit. Example: stock 10, posts limit 3, 1 already bought, quantity 2: 2 >= 3 -
                // 1, so the toast shows and quantity stays 2; from 1 it would rise to 2.
                if (quantity < typeBean.getStock()) {
                    if (typeBean.getPostsRestrictionNumber() != 0 && quantity >= (typeBean.getPostsRestrictionNumber() - typeBean.getPostsAlreadyNumber())) {
                        showRestrictionToast();
                    } else if (typeBean.getGoodsRestrictionNumber() != 0 && quantity >= (typeBean.getGoodsRestrictionNumber() - typeBean.getGoodsAlreadyNumber())) {
                        ToastUtil.showMessage(getString(R.string.more_product_restriction_number));
                    } else {
                        chooseNum.setText(String.valueOf(++quantity));
                    }
                } else {
                    // Reaching stock shows the same restriction message as reaching a limit.
                    showRestrictionToast();
                }

                removeCount.setImageResource(R.drawable.ic_small_reduce_pressed);
                // The add icon goes back to normal once quantity reaches stock.
                if (typeBean.getStock() > quantity) {
                    addCount.setImageResource(R.drawable.ic_small_add_pressed);
                } else {
                    addCount.setImageResource(R.drawable.ic_small_add_normal);
                }

                break;
            case R.id.left_layout:   //加入购物车
                // Add-to-cart always sends ACTION_ADD_CART and needs a chosen variant with a count
                // above 0.
                if (!validateSelection()) {
                    break;
                }
                if (listener != null) {
                    listener.onSkuConfirmed(NewProductDetailActivity.ACTION_ADD_CART, Integer.valueOf(chooseNum.getText().toString()));
                    dismiss();
                }
                break;

            case R.id.bt_notice:     //缺货无此款

                // Only a chosen variant is required, not a positive count, so a count of 0 is
                // passed through. ACTION_SELECT is mapped to ACTION_BUY, as for bt_right.
                if (selectIndex == -1) {
                    ToastUtil.show(R.string.please_select_sku);
                    break;
                }
                if (skuType == NewProductDetailActivity.ACTION_SELECT && listener != null) {
                    listener.onSkuConfirmed(NewProductDetailActivity.ACTION_BUY, Integer.valueOf(chooseNum.getText().toString()));
                    dismiss();
                } else if (listener != null) {
                    listener.onSkuConfirmed(skuType, Integer.valueOf(chooseNum.getText().toString()));
                    dismiss();
                }


                break;
            case R.id.iv_cover:
                // Previews the first banner when nothing is selected, otherwise the selected
                // variant's style image; an empty source opens nothing.
                if (selectIndex == -1) {
                    List<String> bannerList = productDetail.getPost().getBanner();
                    if (bannerList != null && bannerList.size() > 0) {
                        IntentLauncher.openSingleImagePreview(getActivity(), bannerList.get(0));
                    }
                } else {
                    String typeImage = productDetail.getType().get(selectIndex).getStyleImage();
                    if (!TextUtils.isEmpty(typeImage)) {
                        IntentLauncher.openSingleImagePreview(getActivity(), typeImage);
                    }
                }
                break;
        }
        // Placed after the switch, so clicks that stop early through break are tracked too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * During DOWN/MOVE a pressed view gets -1, which as a colour int is opaque white. Otherwise,
     * and on UP or CANCEL, the resting colours come back: color_151515 for the left text and
     * color_0302FC for the notice text. Returning false leaves press handling and clicks to the
     * view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int viewId = v.getId();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                if (v.isPressed()) {
                    updateTextColors(viewId, -1, -1);
                } else {
                    int stillColor = getResources().getColor(R.color.color_151515);
                    int selectColor = getResources().getColor(R.color.color_0302FC);
                    updateTextColors(viewId, stillColor, selectColor);
                }

                break;
            case MotionEvent.ACTION_UP: {
                int unPressColor = getResources().getColor(R.color.color_151515);
                int selectColor = getResources().getColor(R.color.color_0302FC);
                updateTextColors(viewId, unPressColor, selectColor);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                int unPressColor = getResources().getColor(R.color.color_151515);
                int selectColor = getResources().getColor(R.color.color_0302FC);
                updateTextColors(viewId, unPressColor, selectColor);
                break;
            }
            default:
                break;
        }


        return false;
    }

    /**
     * left_layout uses the first colour and bt_notice the second; any other id is ignored.
     */
    private void updateTextColors(int viewId, @ColorInt int color, @ColorInt int color2) {

        if (viewId == R.id.left_layout) {
            leftLayTv.setTextColor(color);
        } else if (viewId == R.id.bt_notice) {
            tvSubscribeNotice.setTextColor(color2);

        }

    }

    public void showRestrictionToast() {
        ToastUtil.show(R.string.more_product_restriction_number);
    }

    /**
     * The info line always shows the variant name; with no image URL a fixed placeholder is shown
     * instead.
     */
    private void bindSkuImage(String styleImage, String name) {
        skuInfoTv.setText(getString(R.string.selected_sku_format, name));
        if (TextUtils.isEmpty(styleImage)) {
            coverImage.setImageResource(R.drawable.ic_no_style_pic);
        } else {
            ImageLoader.getInstance().loadImage690(getContext(), Glide.with(this), coverImage, styleImage);
        }
    }


    /**
     * First resets the shared layout: right label settle or buy depending on a sale promotion, and
     * button visibility from skuType (1 and 2 show only a confirm button labelled sure, 3 shows
     * cart and buy, others keep visibility). With a variant, stock exactly 0 shows only the notice
     * button. Otherwise the posts limit is shown on the right button, and the goods limit only
     * when the posts limit is 0. A used-up limit disables the button and sets quantity to 0, e.g.
     * limit 2 with 2 already bought.
     */
    private void updateActionButton(ProductDetailModel.TypeBean skuItemValue) {

        ScreenUtils2.dpToPx(6);
        int selectColor = getResources().getColor(R.color.color_0302FC);
        subscribeNoticeBt.setBackground(DrawableUtilsKt.createRippleDrawable(selectColor, Color.WHITE));

        rightTv.setText(productDetail.getPost().getSalePromotion() != null ? R.string.to_settle_accounts : R.string.buy);
        leftLayTv.setText(R.string.add_shopping_car);

        switch (skuType) {
            case 1:
            case 2:   //确认
                leftLayout.setVisibility(View.GONE);
                subscribeNoticeBt.setVisibility(View.GONE);
                rightTv.setVisibility(View.VISIBLE);
                rightTv.setText(R.string.sure);
                break;
            case 3:
                leftLayout.setVisibility(View.VISIBLE);
                rightTv.setVisibility(View.VISIBLE);
                subscribeNoticeBt.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Re-enabled on every call, so only a used-up limit below leaves it disabled.
        rightTv.setEnabled(true);

        if (skuItemValue == null) {
            return;
        }
        if (skuItemValue.getStock() == 0) {
            subscribeNoticeBt.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);
            rightTv.setVisibility(View.GONE);

        } else if (skuItemValue.getPostsRestrictionNumber() != 0) {
            rightTv.setText(String.format(getString(R.string.product_restriction_number),
                    String.valueOf(skuItemValue.getPostsRestrictionNumber())));
            if (skuItemValue.getPostsRestrictionNumber() <= skuItemValue.getPostsAlreadyNumber()) {
                rightTv.setEnabled(false);
                chooseNum.setText("0");
                quantity = 0;
            }
        } else if (skuItemValue.getGoodsRestrictionNumber() != 0) {
            rightTv.setText(String.format(getString(R.string.product_restriction_number),
                    String.valueOf(skuItemValue.getGoodsRestrictionNumber())));
            if (skuItemValue.getGoodsRestrictionNumber() <= skuItemValue.getGoodsAlreadyNumber()) {
                rightTv.setEnabled(false);
                chooseNum.setText("0");
                quantity = 0;
            }

        }

    }

    /**
     * Both failures, no variant or a shown count of 0 or less, give the same warning; the text is
     * parsed because confirmations read it too.
     */
    private boolean validateSelection() {

        if (selectIndex < 0) {
            ToastUtil.showWarning(R.string.select_style);
            return false;
        }
        int count = Integer.parseInt(chooseNum.getText().toString().trim());
        if (count <= 0) {
            ToastUtil.showWarning(R.string.select_style);
            return false;
        }
        return true;
    }

    private void bindPostage(String postage) {
        // Only the exact string "0" gets the free label; any other value, such as "0.00", is shown
        // through the postage format.
        if ("0".equals(postage)) {
            tvPostLabel.setText(R.string.pink_age);
        } else {
            tvPostLabel.setText(getString(R.string.post_age_format, postage));
        }
    }

    private void bindPrice(ProductDetailModel.TypeBean typeBean) {

        // Mode 0 has no offer, mode 1 is a time window and mode 2 is an offer without a time
        // limit; any other mode leaves the price views unchanged.
        switch (typeBean.getSpecialOfferLimit()) {
            case 0:    //不是特价商品

                bindPriceViews(0, typeBean.getPrice(), typeBean.getVip_price(), typeBean.getVip_only());

                break;
            case 1:    //期间限定
                // A missing or zero start or end means no valid window, so the regular price is
                // shown.
                if (typeBean.getSpecial_offer_end() == null ||
                        typeBean.getSpecial_offer_end() == 0 ||
                        typeBean.getSpecial_offer_start() == null ||
                        typeBean.getSpecial_offer_start() == 0) {
                    bindPriceViews(0, typeBean.getPrice(), typeBean.getVip_price(), typeBean.getVip_only());
                } else if (typeBean.getSpecial_offer_end() * 1000 > System.currentTimeMillis()
                        && typeBean.getSpecial_offer_start() * 1000 <= System.currentTimeMillis()) {

                    //在限定时间内=====有效
                    bindPriceViews(typeBean.getSpecial_offer_price(), typeBean.getPrice(), typeBean.getVip_price(), typeBean.getVip_only());
                } else {

                    //不在限定时间内======无效
                    bindPriceViews(0, typeBean.getPrice(), typeBean.getVip_price(), typeBean.getVip_only());
                }
                break;
            case 2:    //无限时
                bindPriceViews(typeBean.getSpecial_offer_price(), typeBean.getPrice(), typeBean.getVip_price(), typeBean.getVip_only());
                break;
            default:
                break;
        }

    }


    /**
     * Overseas flag 1 adds a prefix. 1 to 3 days are shown in hours, e.g. 2 gives 48; more than 3
     * are shown in days; 0 or less adds nothing. The send-store view is hidden when the text ends
     * up empty.
     */
    private void bindDelivery(int deliveryDays, int overseas) {
        StringBuilder text = new StringBuilder();
        if (overseas == 1) {
            text.append(getString(R.string.overseas_direct_mail));
        }
        if (deliveryDays > 0 && deliveryDays <= 3) {
            int days = deliveryDays * 24;
            text.append(getString(R.string.delivery_hour, String.valueOf(days)));
        } else if (deliveryDays > 3) {
            text.append(getString(R.string.delivery_date, String.valueOf(deliveryDays)));
        }
        deliveryDateTv.setText(text);
        tvSendStoreView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void bindPriceViews(int specialPrice, String price, int vipPrice, int vipOnly) {
        // With a special price above 0, the secondary view shows the regular price struck through
        // and the main view the special price as an integer. Otherwise only the regular price is
        // shown.
        if (specialPrice > 0) {
            dialogProductSpecialPrice.setVisibility(View.VISIBLE);
            dialogProductSpecialPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            dialogProductSpecialPrice.setText(String.format(getString(R.string.CNY), price));
            dialogProductPrice.setText(String.format(getString(R.string.CNY_int_format), specialPrice));
        } else {
            dialogProductSpecialPrice.setVisibility(View.GONE);
            dialogProductPrice.setText(String.format(getString(R.string.CNY), price));
        }
    }
}
