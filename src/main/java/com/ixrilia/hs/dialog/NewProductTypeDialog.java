/*
 * Runs a bottom sheet for choosing a product SKU and a quantity before buying or adding to the
 * cart. Before showing, the caller sets the product detail, the preselected SKU index and a mode.
 * onViewCreated then fills the cover, title, tags, price and button state for that index. Tapping
 * a SKU tag moves mSelectPosition and reruns refreshPriceInfo, refreshTags and updateButtons, so
 * all three read the same shared index. count tracks the quantity for the plus and minus buttons.
 * The confirm buttons pass a type code and the displayed quantity to OnTypeSelectListener and then
 * close the dialog.
 */
package com.ixrilia.hs.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.ui.product.NewProductDetailVo;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.dialog.LoadingDialog;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.ToastUtil2;
import com.ixrilia.hs.util.ViewStyler;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.CustomTextView;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;

import java.util.List;

/**
 * 新版选择SKU的dialog
 * <p>
 * 进入之前需要指定好被选中的position；
 * <p>
 * 监听SKU选中的位置变化
 */
public class NewProductTypeDialog extends BaseDialog implements View.OnClickListener {

    private TypeTagAdapter typeAdapter;
    private LinearLayout layoutHide;
    private ImageView reduceView;
    private TextView numberView;
    private ImageView addView;
    private TextView sureView;
    private TagFlowLayout skuTagLayout;
    private TextView leftButton;
    private LoadingDialog loadingDialog;
    private LinearLayout productTypeLayout;
    private TextView mDialogDeliveryDate;
    private LinearLayout layoutAdvanceSale;
    private LinearLayout layoutChoiceNumbers;
    private TextView tvAdvanceSaleDate;
    private NewProductDetailVo productDetail;
    private LinearLayout layoutSpecialOfferEndTime;
    private TextView tvPrice;
    private TextView tvSpecialPrice;
    private LinearLayout layoutDeliverySale;

    private TextView tvSpecialOfferEndTime;
    /**
     * Index into productDetail.getType() of the highlighted SKU. It must be a valid index when the
     * view is created, because onViewCreated reads that entry directly.
     */
    private int mSelectPosition = 0;
    private OnTypeSelectListener listener;

    /**
     * 3: 同时显示立即购买和加入购物车；其他值确认时原样回传给监听器
     */
    private int mode;
    /**
     * Quantity kept alongside numberView's text. The plus and minus buttons step it, and a SKU tap
     * or a reached purchase limit resets it.
     */
    private int count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Same sizing as the other bottom sheets: full width and two thirds of the screen height,
        // anchored to the bottom.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                2 * getActivity().getResources().getDisplayMetrics().heightPixels / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_new_product_type, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView coverImage = ((ImageView) (view.findViewById(R.id.dialog_product_cover)));
        TextView productTitle = ((TextView) (view.findViewById(R.id.dialog_product_title)));
        mDialogDeliveryDate = ((TextView) (view.findViewById(R.id.dialog_delivery_date)));
        tvPrice = ((TextView) (view.findViewById(R.id.dialog_product_price)));
        layoutAdvanceSale = ((LinearLayout) (view.findViewById(R.id.layout_advance_sale)));
        tvAdvanceSaleDate = ((TextView) (view.findViewById(R.id.dialog_advance_sale_date)));
        tvSpecialPrice = ((TextView) (view.findViewById(R.id.dialog_product_special_price)));
        sureView = ((TextView) (view.findViewById(R.id.sure)));
        reduceView = ((ImageView) (view.findViewById(R.id.tv_reduce)));
        numberView = ((TextView) (view.findViewById(R.id.tv_number)));
        leftButton = ((TextView) (view.findViewById(R.id.bt_left)));
        addView = ((ImageView) (view.findViewById(R.id.tv_add)));
        skuTagLayout = (TagFlowLayout) (view.findViewById(R.id.dialog_skus_tag));
        productTypeLayout = ((LinearLayout) (view.findViewById(R.id.dialog_product_type)));
        layoutChoiceNumbers = ((LinearLayout) (view.findViewById(R.id.dialog_choice_numbers)));
        tvSpecialOfferEndTime = ((TextView) (view.findViewById(R.id.tv_special_offer_end_time)));
        layoutSpecialOfferEndTime = ((LinearLayout) (view.findViewById(R.id.layout_tv_special_offer_end_time)));
        layoutHide = ((LinearLayout) (view.findViewById(R.id.layout_hide)));
        layoutDeliverySale = (LinearLayout) (view.findViewById(R.id.layout_delivery_sale));
        new FontHelper(getActivity()).applyBoldTypeface(tvPrice);

        // Without product data the views are looked up but nothing is filled in and no click
        // listeners are attached, so none of the buttons respond.
        if (null == productDetail) {
            return;
        }

        // Only the first banner image is used as the cover. An empty or missing banner list leaves
        // the layout's default image.
        if (productDetail.getBanner() != null && productDetail.getBanner().size() > 0) {
            ImageLoader.getInstance().loadImage(getActivity(), coverImage, productDetail.getBanner().get(0));
        }
        // Strikes through tvSpecialPrice, which refreshPriceInfo fills with the regular price
        // while an offer is running.
        tvSpecialPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // count starts from the number in the layout's initial text. The text is then set to 0
        // when the selected SKU has no stock, and to 1 otherwise or when there is no SKU list.
        count = Integer.valueOf(numberView.getText().toString());
        if (productDetail.getType() != null && productDetail.getType().get(mSelectPosition).getStock() < 1) {
            numberView.setText(String.valueOf("0"));
        } else {
            numberView.setText("1");
        }
        // Mode 3 relabels the confirm button as buy and reveals the add-to-cart button.
        // updateButtons may later change the label or hide that button again.
        if (mode == 3) {
            sureView.setText(getString(R.string.buy));
            leftButton.setText(getString(R.string.add_shopping_car));
            leftButton.setVisibility(View.VISIBLE);
        }
        reduceView.setOnClickListener(NewProductTypeDialog.this);
        addView.setOnClickListener(NewProductTypeDialog.this);
        layoutHide.setOnClickListener(NewProductTypeDialog.this);
        leftButton.setOnClickListener(NewProductTypeDialog.this);
        sureView.setOnClickListener(NewProductTypeDialog.this);
        productTitle.setText(productDetail.getTitle());

        refreshTags();
        // updateButtons can set count and the text to 0 when the selected SKU's purchase limit is
        // already used up.
        if (null != productDetail
                && -1 != mSelectPosition) {
            updateButtons(productDetail.getType().get(mSelectPosition));
        }
        refreshPriceInfo();
        // The tag adapter is set last. Its getView reads mSelectPosition to decide which tag is
        // drawn as selected.
        typeAdapter = new TypeTagAdapter(productDetail.getType());
        skuTagLayout.setAdapter(typeAdapter);
    }

    /**
     * 刷新dialog SKU 对应的价格
     */
    private void refreshPriceInfo() {
        // Nothing is updated when there is no SKU list. Every later step reads the entry at
        // mSelectPosition.
        if (null == productDetail.getType()) {
            return;
        }
        // A delivery cycle of 0 hides the delivery row. Above 3 it is shown as is with
        // delivery_date. Any other value is multiplied by 24 for delivery_hour, so 2 becomes "48".
        if (productDetail.getType().get(mSelectPosition).getExpected_delivery_cycle() == 0) {
            layoutDeliverySale.setVisibility(View.GONE);
        } else {
            layoutDeliverySale.setVisibility(View.VISIBLE);
            if (productDetail.getType().get(mSelectPosition).getExpected_delivery_cycle() > 3) {
                mDialogDeliveryDate.setText(String.format(getString(R.string.delivery_date),
                        String.valueOf(productDetail.getType().get(mSelectPosition).getExpected_delivery_cycle())));
            } else {
                mDialogDeliveryDate.setText(String.format(getString(R.string.delivery_hour),
                        String.valueOf(productDetail.getType().get(mSelectPosition).getExpected_delivery_cycle() * 24)));
            }
        }
        // The offer is considered only when both start and end are present and non-zero. Both are
        // in seconds and are multiplied by 1000 to compare with System.currentTimeMillis().
        if (productDetail.getType().get(mSelectPosition).getSpecial_offer_end() != null &&
                productDetail.getType().get(mSelectPosition).getSpecial_offer_end() != 0 &&
                productDetail.getType().get(mSelectPosition).getSpecial_offer_start() != null &&
                productDetail.getType().get(mSelectPosition).getSpecial_offer_start() != 0) {
            // The offer is active when start <= now < end. For example, start 100 and end 200
            // become 100000 and 200000 ms, so a now of 150000 is inside the window and 200000 is
            // not.
            if (productDetail.getType().get(mSelectPosition).getSpecial_offer_end() * 1000 > System.currentTimeMillis() &&
                    productDetail.getType().get(mSelectPosition).getSpecial_offer_start() * 1000 <= System.currentTimeMillis()) {
                // During the offer, tvSpecialPrice carries the regular price (struck through) and
                // tvPrice shows the offer price, with the end time displayed below.
                tvSpecialPrice.setVisibility(View.VISIBLE);
                tvSpecialPrice.setText(String.format(getString(R.string.CNY),
                        "  " + productDetail.getType().get(mSelectPosition).getPrice()));
                tvPrice.setText(String.format(getString(R.string.CNY),
                        "  " + productDetail.getType().get(mSelectPosition).getSpecial_offer_price()));
                tvSpecialOfferEndTime.setText(TimeUtils.formatDateTime(productDetail.getType().get(mSelectPosition).getSpecial_offer_end() * 1000));
                layoutSpecialOfferEndTime.setVisibility(View.VISIBLE);
            } else {
                // Outside the offer window, or when there are no offer times, only the regular
                // price appears, in tvPrice.
                tvSpecialPrice.setVisibility(View.GONE);
                layoutSpecialOfferEndTime.setVisibility(View.GONE);
                tvPrice.setText(String.format(getString(R.string.CNY),
                        "  " + productDetail.getType().get(mSelectPosition).getPrice()));
            }
        } else {
            tvSpecialPrice.setVisibility(View.GONE);
            layoutSpecialOfferEndTime.setVisibility(View.GONE);
            tvPrice.setText(String.format(getString(R.string.CNY),
                    "  " + productDetail.getType().get(mSelectPosition).getPrice()));
        }
        // A non-zero estimated delivery date, given in seconds, turns on the advance-sale row with
        // the date formatted by TimeUtils.formatIsoDate.
        if (productDetail.getType().get(mSelectPosition).getEstimated_delivery_date() != null &&
                productDetail.getType().get(mSelectPosition).getEstimated_delivery_date() != 0) {
            layoutAdvanceSale.setVisibility(View.VISIBLE);
            tvAdvanceSaleDate.setText(String.format(getString(R.string.advance_sale_date),
                    TimeUtils.formatIsoDate(productDetail.getType().get(mSelectPosition).getEstimated_delivery_date() * 1000)));
        } else {
            layoutAdvanceSale.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tag chips of the selected SKU. Removing the old views first keeps repeated
     * calls from stacking chips left over from earlier selections. Each tag string becomes a
     * rounded grey TextView with 12dp by 6dp padding.
     */
    private void refreshTags() {
        productTypeLayout.removeAllViews();
        if (productDetail.getType().get(mSelectPosition).getTags() != null &&
                productDetail.getType().get(mSelectPosition).getTags().size() > 0) {
            DensityUtil dp = new DensityUtil();
            int hPadding = dp.dip2px(getActivity(), 12);
            int vPadding = dp.dip2px(getActivity(), 6);
            for (String tagItem : productDetail.getType().get(mSelectPosition).getTags()) {
                TextView tagChild = new TextView(getActivity());
                new ViewStyler().setRoundBackground(getActivity(), tagChild, "#f5f5f5", 18);
                tagChild.setTextColor(getResources().getColor(R.color.color_8e8e8e));
                tagChild.setPadding(hPadding, vPadding, hPadding,
                        vPadding);
                tagChild.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tagChild.setText(tagItem);
                productTypeLayout.addView(tagChild);
                // The margin is set after addView because a new TextView has no layout params
                // until the LinearLayout assigns them on adding. The 10dp left margin spaces the
                // chips apart.
                LinearLayout.LayoutParams childMarginParams = (
                        LinearLayout.LayoutParams) tagChild.getLayoutParams();
                childMarginParams.leftMargin = dp.dip2px(getActivity(), 10);
            }
        }
    }

    /**
     * 根据库存更新按钮状态
     */
    private void updateButtons(NewProductDetailVo.TypeBean tbi) {
        // Enables the confirm button first, so a disabled state left over from a previous SKU does
        // not carry over.
        sureView.setEnabled(true);
        // Only a stock of exactly 0 gives the grey stock-notification button. In mode 3 the cart
        // button is hidden as well.
        if (tbi.getStock() == 0) {
            if (mode == 3) {
                leftButton.setVisibility(View.GONE);
            }
            sureView.setBackgroundColor(getResources().getColor(R.color.color_606060));
            sureView.setText(R.string.product_stock_notification);
        } else {
            // A non-zero per-post limit is checked before the goods limit, so the goods limit is
            // ignored when both are set.
            if (tbi.getPostsRestrictionNumber() != 0) {
                if (mode == 3) {
                    leftButton.setVisibility(View.VISIBLE);
                }
                sureView.setBackgroundColor(getResources().getColor(R.color.color_EA3B2A));
                // The limit is reached, for example a limit of 2 with 2 already bought. The button
                // turns grey and disabled and the quantity drops to 0, while the label still shows
                // the limit.
                if (tbi.getPostsRestrictionNumber() <= tbi.getPostsAlreadyNumber()) {
                    sureView.setBackgroundColor(getResources().getColor(R.color.color_606060));
                    sureView.setEnabled(false);
                    numberView.setText("0");
                    count = 0;
                }
                sureView.setText(String.format(getString(R.string.product_restriction_number),
                        String.valueOf(tbi.getPostsRestrictionNumber())));
            } else if (tbi.getGoodsRestrictionNumber() != 0) {
                if (mode == 3) {
                    leftButton.setVisibility(View.VISIBLE);
                }
                sureView.setText(String.format(getString(R.string.product_restriction_number),
                        String.valueOf(tbi.getGoodsRestrictionNumber())));
                sureView.setBackgroundColor(getResources().getColor(R.color.color_EA3B2A));
                if (tbi.getGoodsRestrictionNumber() <= tbi.getGoodsAlreadyNumber()) {
                    sureView.setBackgroundColor(getResources().getColor(R.color.color_606060));
                    sureView.setEnabled(false);
                    numberView.setText("0");
                    count = 0;
                }
            } else {
                // No stock problem and no limit: the button is red with the plain confirm label.
                if (mode == 3) {
                    leftButton.setVisibility(View.VISIBLE);
                }
                sureView.setBackgroundColor(getResources().getColor(R.color.color_EA3B2A));
                sureView.setText(R.string.sure);
            }
        }
    }

    /**
     * Read in onViewCreated and by every refresh. Its SKU list also backs the tag adapter.
     */
    public void setProductDetail(NewProductDetailVo productDetail) {
        this.productDetail = productDetail;
    }

    /**
     * Dialog SKU 选项控制
     */
    class TypeTagAdapter extends
            TagAdapter<NewProductDetailVo.TypeBean> {

        TypeTagAdapter(
                List<NewProductDetailVo.TypeBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, final int position, final NewProductDetailVo.TypeBean tbi) {
            // Inflates one chip per SKU. The chip at mSelectPosition gets a red fill and white
            // text; the others get a white fill with grey stroke and grey text.
            RelativeLayout tbl = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_new_product_tag, skuTagLayout, false);
            TextView textView = (TextView) tbl.findViewById(R.id.tv_tag);
            textView.setText(tbi.getName());
            if (position != mSelectPosition) {
                new ViewStyler().setRoundStrokeBackground(getActivity(), textView, "#ffffff", "#999999", 4);
                textView.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                new ViewStyler().setRoundStrokeBackground(getActivity(), textView, "#AE2121", "#e03b29", 4);
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared index is updated first, because the three refresh calls that
                    // follow all read the SKU at mSelectPosition.
                    mSelectPosition = position;
                    refreshPriceInfo();
                    NewProductTypeDialog.this.refreshTags();
                    updateButtons(tbi);
                    if (null != listener) {
                        listener.onTypeSelected(tbi, position);
                    }
                    // Runs after updateButtons and may override its colours. With stock below 1,
                    // the quantity becomes the stock value itself, for example 0, with a grey
                    // button and black text.
                    if (tbi.getStock() < 1) {
                        numberView.setText(String.valueOf(tbi.getStock()));
                        count = tbi.getStock();
                        sureView.setBackgroundColor(getResources().getColor(R.color.color_606060));
                        sureView.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        // Same limit test as updateButtons, for either the per-post or the goods
                        // limit. When a limit is reached the quantity stays 0; otherwise it resets
                        // to 1 and the red button with white text is restored.
                        if ((tbi.getPostsRestrictionNumber() != 0 &&
                                tbi.getPostsRestrictionNumber() <= tbi.getPostsAlreadyNumber()) ||
                                tbi.getGoodsRestrictionNumber() != 0 &&
                                        tbi.getGoodsRestrictionNumber() <= tbi.getGoodsAlreadyNumber()) {
                            numberView.setText("0");
                            count = 0;
                        } else {
                            numberView.setText("1");
                            count = 1;
                            sureView.setBackgroundColor(getResources().getColor(R.color.color_EA3B2A));
                            sureView.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                    // Redraws every chip so the highlight moves to the tapped one.
                    typeAdapter.notifyDataChanged();
                }
            });
            return tbl;
        }
    }

    /**
     * Call this before showing. onViewCreated uses the value as the initial highlighted SKU, and
     * each tag tap overwrites it.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_left:
                if (null != listener) {
                    // Sends type 2 with the quantity parsed from numberView's text rather than
                    // from count. Without a listener the dialog stays open.
                    listener.onNumberConfirmed(2, Integer.valueOf(numberView.getText().toString()));
                    dismiss();
                }
                break;
            case R.id.layout_hide:
                dismiss();
                break;
            case R.id.sure:
                // 立即购买
                if (mode == 3) {
                    // In mode 3 the confirm button reports type 1, so the cart button's 2 and this
                    // 1 tell the two actions apart.
                    if (null != listener) {
                        listener.onNumberConfirmed(1, Integer.valueOf(numberView.getText().toString()));
                        dismiss();
                    }
                } else {
                    if (null != listener) {
                        listener.onNumberConfirmed(mode, Integer.valueOf(numberView.getText().toString()));
                        dismiss();
                    }
                }
                break;
            case R.id.tv_add:
                // Adding is allowed only while count is below the SKU's stock. At or above the
                // stock, the loading dialog is shown instead.
                if (count < productDetail.getType().get(mSelectPosition).getStock()) {

                    LogUtil.d(count + "number:" + productDetail.getType().get(mSelectPosition).getPostsRestrictionNumber() + "a "
                            + productDetail.getType().get(mSelectPosition).getPostsAlreadyNumber());
                    // The remaining allowance is the limit minus the number already bought. With a
                    // limit of 5, 3 bought and count 2, the check 2 >= 5 - 3 is true, so a toast
                    // is shown and the break leaves the switch without incrementing.
                    if (productDetail.getType().get(mSelectPosition).getPostsRestrictionNumber() != 0) {
                        if (count >= productDetail.getType().get(mSelectPosition).getPostsRestrictionNumber() - productDetail.getType().get(mSelectPosition).getPostsAlreadyNumber()) {
                            ToastUtil2.show(getActivity(), getString(R.string.more_product_restriction_number), Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    // The goods limit is checked the same way, and both limits must leave room
                    // before count grows.
                    if (productDetail.getType().get(mSelectPosition).getGoodsRestrictionNumber() != 0) {
                        if (count >= productDetail.getType().get(mSelectPosition).getGoodsRestrictionNumber() - productDetail.getType().get(mSelectPosition).getGoodsAlreadyNumber()) {
                            ToastUtil2.show(getActivity(), getString(R.string.more_product_restriction_number), Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    count++;
                    numberView.setText(String.valueOf(count));
                } else {
                    showLoading();
                }
                break;
            case R.id.tv_reduce:
                // The minus button stops at 1, so a quantity of 0 set by a stock or limit check
                // does not change here.
                if (count > 1) {
                    count--;
                    numberView.setText(String.valueOf(count));
                }
                break;
        }
    }

    /**
     * Cancels the loading dialog, drops the listener and passes every clickable view to
     * removeClickListeners from BaseDialog.
     */
    @Override
    public void unregister() {
        hideLoading();
        listener = null;
        removeClickListeners(reduceView, addView, layoutHide, leftButton, sureView);
    }

    public void showLoading() {
        // The loading dialog is created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), true);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onTypeSelected fires on each SKU tag tap, before the quantity is reset. onNumberConfirmed
     * receives type 1 or 2 in mode 3 and the mode value otherwise, together with the displayed
     * quantity.
     */
    public interface OnTypeSelectListener {
        void onTypeSelected(NewProductDetailVo.TypeBean item, int position);
        void onNumberConfirmed(int type,int number);
    }

}
