/*
 * Binds each complaint record row: operator name and avatar, time, description and an image grid.
 * Row 0 is drawn apart from the rest, with a white background, the time at the bottom and a more
 * icon whose visibility comes from setShowMoreEnabled. When real avatars are off, binding row 0
 * stores its operator uid in a field, and each row with that uid is shown as anonymous. The
 * anonymous choice therefore depends on row 0 having been bound.
 */
package com.ixrilia.hs.ui.user.complaint.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintImageAdapter;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.NoScrollGridView;

import java.util.List;

public class ComplaintDetailAdapter extends BaseListAdapter<ComplaintDetailModel.DetailBean> {

    private RequestManager imageManager;
    private boolean showRealAvatar;
    private View.OnClickListener moreClickListener;
    /**
     * Set when row 0 is bound with real avatars off, then compared with each row's operator uid.
     */
    private int anonymousUid;
    /**
     * Read only for row 0; the activity sets it from the complaint status.
     */
    private boolean showMoreEnabled;

    public ComplaintDetailAdapter(Context context, List<ComplaintDetailModel.DetailBean>
            detailBeans, int layoutId, RequestManager imageManager, boolean showRealAvatar, View
                                          .OnClickListener listener) {
        super(context, detailBeans, layoutId);
        this.imageManager = imageManager;
        this.showRealAvatar = showRealAvatar;
        this.moreClickListener = listener;
    }

    @Override
    public void convert(ViewHelper holder, ComplaintDetailModel.DetailBean item, int position) {
        holder.setText(R.id.tv_user_name, item.getOperator_name());

        TextView reasonDescription = (TextView) holder.getViewById(R.id
                .tv_refund_reason_description);

        GridView certificateGallery = (NoScrollGridView) holder.getViewById(R.id
                .certificate_gallery);

        ImageView icon = (ImageView) holder.getViewById(R.id.iv_icon);

        ImageView moreIcon = (ImageView) holder.getViewById(R.id.iv_more);

        View bottomSpace = holder.getViewById(R.id.bottom_space);

        // Hidden first and shown only for the last row after row 0, so a recycled view never keeps
        // the space. With three items it shows at position 2; with one item it never shows.
        bottomSpace.setVisibility(View.GONE);

        // Both branches set both time views and the more icon, because recycled rows would
        // otherwise keep another row's state.
        if (position == 0) {
            holder.getItemView().setBackgroundColor(Color.WHITE);
            holder.setText(R.id.tv_bottom_time, item.getCreated_at());
            holder.setVisibility(R.id.tv_bottom_time, View.VISIBLE);
            holder.setVisibility(R.id.tv_time, View.GONE);
            moreIcon.setVisibility(showMoreEnabled ? View.VISIBLE : View.GONE);
        } else {
            holder.getItemView().setBackgroundColor(Color.TRANSPARENT);
            holder.setText(R.id.tv_time, item.getCreated_at());
            holder.setVisibility(R.id.tv_time, View.VISIBLE);
            holder.setVisibility(R.id.tv_bottom_time, View.GONE);
            moreIcon.setVisibility(View.GONE);
            if (position == getItems().size() - 1) {
                bottomSpace.setVisibility(View.VISIBLE);
            }
        }

        if (showRealAvatar) {
            ImageLoader.getInstance().loadCircleImage(imageManager, icon, item.getOperator_avatar
                    ());
        } else {
            // 不显示真实头像时，与第一条记录同一发布者的记录显示为匿名
            if (position == 0) {
                anonymousUid = item.getOperator_uid();
            }

            // If row 0's operator has uid 42, each row with uid 42 replaces the name set above
            // with the anonymous text and avatar, and other rows load their own avatar.
            if (item.getOperator_uid() == anonymousUid) {
                holder.setTextRes(R.id.tv_user_name, R.string.anonymous);
                // Clearing the Glide request for this view keeps a pending avatar load from
                // replacing the anonymous image on a recycled row.
                imageManager.clear(icon);
                icon.setImageResource(R.drawable.ic_anonymous_avatar_buyer_show_new);
            } else {
                ImageLoader.getInstance().loadCircleImage(imageManager, icon, item
                        .getOperator_avatar());
            }
        }


        // Both branches set visibility, so a recycled row does not keep an earlier description.
        if (TextUtils.isEmpty(item.getComplain_desc())) {
            reasonDescription.setVisibility(View.GONE);
        } else {
            reasonDescription.setVisibility(View.VISIBLE);
            reasonDescription.setText(item.getComplain_desc());
        }

        // A null or empty image list hides the grid; otherwise a new image adapter is built on
        // every bind.
        if (item.getImages() != null && item.getImages().size() > 0) {
            certificateGallery.setVisibility(View.VISIBLE);
            certificateGallery.setAdapter(new ComplaintImageAdapter(context, item.getImages(),
                    R.layout.common_grid_view_cover, true, imageManager));
        } else {
            certificateGallery.setVisibility(View.GONE);
        }

        // The listener is attached only when the icon shows, which can happen only on row 0.
        if(moreIcon.getVisibility()==View.VISIBLE) {
            moreIcon.setOnClickListener(moreClickListener);
        }

    }

    public void setShowMoreEnabled(boolean showMoreEnabled) {
        this.showMoreEnabled = showMoreEnabled;
    }
}
