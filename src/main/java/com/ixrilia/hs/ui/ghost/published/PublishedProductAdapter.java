/*
 * Binds each of a seller's published products to a row showing title, count, price, cover and
 * review state. The row's buttons post ProductEvent2 events on the default EventBus instead of
 * acting directly. PublishedProductListActivity receives those events and runs the top, delete or
 * share action, using the carried position as the index into this adapter's items. Tapping the row
 * itself opens the product detail screen, and the help button shows an explanatory dialog.
 */
package com.ixrilia.hs.ui.ghost.published;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.dialog.InstructionDialog;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.image.ImageLoader2;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PublishedProductAdapter extends BaseListAdapter<DetailInfoVo> {
    private FontHelper typeface;

    public PublishedProductAdapter(Context context, List<DetailInfoVo> items, int resId) {
        super(context, items, resId);
        // One FontHelper per adapter, reused for every price text.
        typeface = new FontHelper(context);
    }

    @Override
    public void bindView(ViewHelper viewHelper, final DetailInfoVo item, final int position) {
        viewHelper.setText2(R.id.tv_product_title, item.getGg_title());
        viewHelper.setText2(R.id.tv_product_count, context.getString(R.string.number_format, item.getGg_num()));
        final TextView tvTopIndex = viewHelper.getViewById(R.id.tv_top_index);
        final TextView tvDelete = viewHelper.getViewById(R.id.tv_delete);
        View itemView = viewHelper.getViewById(R.id.item_view);
        CustomTextView tvStatus = viewHelper.getViewById(R.id.tv_apply_status);
        ImageView productImage = viewHelper.getViewById(R.id.iv_cover);
        TextView priceText = viewHelper.getViewById(R.id.tv_price);
        priceText.setText(context.getString(R.string.dollars_space_format, item.getGg_price()));
        priceText.setTypeface(typeface.getBoldTypeface());
        final TextView tvHelp = viewHelper.getViewById(R.id.tv_help);
        // Without images, the cover falls back to loading an empty URL with the placeholder.
        if (item.getGg_img() != null && item.getGg_img().size() > 0) {
            ImageLoader2.getInstance().loadThumbnailRounded(context, productImage, item.getGg_img().get(0));
        } else {
            ImageLoader2.getInstance().loadUrlWithPlaceholder(context, productImage, "");

        }

        // Each status branch sets the visibility of the status badge, the top button and the help
        // button, so the row depends only on this item, whatever the views showed before. Status 1
        // hides the badge; status 0 shows a dark stay_audit badge with the share_to_friend_index
        // button; status -1 shows a red not_pass badge and no buttons; any other status hides all
        // three.
        if (item.getGg_status() == 1) {
            tvStatus.setVisibility(View.GONE);
            tvTopIndex.setVisibility(View.VISIBLE);
            // Recommended items read share_to_index and show the help button; the others read
            // top_index.
            if (item.getGg_recommend() == 1) {
                tvTopIndex.setText(R.string.share_to_index);
                tvHelp.setVisibility(View.VISIBLE);
            } else {
                tvTopIndex.setText(R.string.top_index);
                tvHelp.setVisibility(View.GONE);
            }
        } else if (item.getGg_status() == 0) {
            tvStatus.setVisibility(View.VISIBLE);
            tvTopIndex.setVisibility(View.VISIBLE);
            tvHelp.setVisibility(View.GONE);
            tvTopIndex.setText(R.string.share_to_friend_index);
            tvStatus.setText(R.string.stay_audit);
            tvStatus.setSolidColor(context.getResources().getColor(R.color.color_202123));
        } else if (item.getGg_status() == -1) {
            tvStatus.setVisibility(View.VISIBLE);
            tvTopIndex.setVisibility(View.GONE);
            tvHelp.setVisibility(View.GONE);
            tvStatus.setText(R.string.not_pass);
            tvStatus.setSolidColor(context.getResources().getColor(R.color.color_ae2121));
        } else {
            tvStatus.setVisibility(View.GONE);
            tvTopIndex.setVisibility(View.GONE);
            tvHelp.setVisibility(View.GONE);
        }

        tvTopIndex.setOnClickListener(v -> {
                // For example, status 1 with recommend 0 posts type 1, which the list screen turns
                // into a top request. After onRecommendSuccess sets recommend to 1, the same
                // button posts type 3 and opens sharing, as it does for any item with status 0.
                if (item.getGg_recommend() == 1 || item.getGg_status() == 0) {
                    postProductEvent(3, position, item.getGg_id(), item.getGg_title(), firstImageUrl(item));
                } else {
                    postProductEvent(1, position, item.getGg_id(), item.getGg_title(), firstImageUrl(item));
                }
        });

        tvDelete.setOnClickListener(v -> {
                // Delete always posts type 2; the list screen asks for confirmation before
                // deleting.
                postProductEvent(2, position, item.getGg_id(), item.getGg_title(), firstImageUrl(item));
        });

        tvHelp.setOnClickListener(v -> {
                showTopDescription();
        });

        itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, GuiShiProductDetailActivity.class);
                intent.putExtra("id", item.getGg_id());
                context.startActivity(intent);
        });
    }

    /**
     * Returns the first image URL, or "" when the list is null or empty, so events never carry a
     * null image.
     */
    private String firstImageUrl(DetailInfoVo item) {
        return item.getGg_img() != null && item.getGg_img().size() > 0 ? item.getGg_img().get(0) : "";
    }

    /**
     * Builds the product share link from goodsId with a fixed theme parameter of 0, then posts the
     * event. position is the item's index in this adapter's list, which is what onRecommendSuccess
     * and onRemoveItem index by.
     */
    public void postProductEvent(int type, int position, String goodsId, String title, String imageUrl) {
        String shareUrl = "https://shop.example/Portal/GhostMarket/article.html?id=" + goodsId + "&theme=0";
        EventBus.getDefault().post(new ProductEvent2(type, position, goodsId, title, imageUrl, shareUrl));

    }

    /**
     * The adapter's context must be a FragmentActivity, because the dialog is shown through its
     * fragment manager.
     */
    public void showTopDescription() {
        InstructionDialog dialog = InstructionDialog.newInstance(context.getString(R.string.share_top_description));
        // Four fifths of the screen width, multiplied before the integer division: 1080 px gives
        // 864 px.
        dialog.setDialogWidth(DensityUtil.getScreenWidth() * 4 / 5);
        // The height is 100 dp converted to pixels.
        dialog.setDialogHeight(DensityUtil.dpToPx(100));
        dialog.setMessageTextColor(R.color.color_202123);
        dialog.setTitleTextColor(R.color.color_202123);
        dialog.setTitle(R.string.what_is_share_top);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
    }
}
