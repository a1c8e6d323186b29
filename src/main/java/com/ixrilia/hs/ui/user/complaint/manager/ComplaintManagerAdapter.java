/*
 * Binds each complaint record into a list row: description, time, unread dot, a status label
 * chosen by the tab type, the author's name and avatar in complaint mode, and a nested grid of
 * attached images. Tapping the status label or any grid image opens the detail screen for that
 * complaint. If the row was unread, the tap also clears the flag locally and redraws the list. The
 * type, the complaint flag and the Glide RequestManager are fixed per adapter and shared by every
 * row.
 */
package com.ixrilia.hs.ui.user.complaint.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.user.complaint.detail.ComplaintDetailActivity;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ComplaintManagerAdapter extends BaseRecyclerAdapter<ComplaintManagerModel.ResultBean> {

    private RequestManager glideManager;
    /**
     * Tab type from the fragment: 1 and 3 choose labels from the item status, and any other value
     * shows "being processed".
     */
    private int type;
    private boolean isComplaint;

    public ComplaintManagerAdapter(Context context, int layoutId, List<ComplaintManagerModel.ResultBean> data,
                                   int type, boolean isComplaint, RequestManager glideManager) {
        super(context, layoutId, data);
        this.type = type;
        this.isComplaint = isComplaint;
        this.glideManager = glideManager;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ComplaintManagerModel.ResultBean item, int position) {

        holder.setText(R.id.tv_complaint_content, item.getComplain_desc());
        holder.setText(R.id.tv_create_time, item.getCreated_at());

        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        GridView gridView = (GridView) holder.getView(R.id.grid_view);
        TextView tvComplaintType = (TextView) holder.getView(R.id.tv_complaint_type);
        tvComplaintType.setVisibility(View.VISIBLE);
        // Only an unread value of exactly 1 shows the dot; any other value hides it.
        int unreadVisibility = item.getUnread() == 1 ? View.VISIBLE : View.GONE;
        holder.setVisibility(R.id.iv_unread_point, unreadVisibility);
        // Status label depends on which tab the list belongs to
        if (type == 3) {
            if (item.getStatus() == 3) {
                tvComplaintType.setText(R.string.resolved);
            } else if (item.getStatus() == 4) {
                tvComplaintType.setText(R.string.official_resolved);
            } else if (item.getStatus() == 5) {
                tvComplaintType.setText(R.string.reversed);
            }
        } else if (type == 1) {
            tvComplaintType.setVisibility(View.VISIBLE);
            if (item.getStatus() == 0) {
                tvComplaintType.setText(R.string.applying);
            } else if (item.getStatus() == 1) {
                tvComplaintType.setText(R.string.to_be_solved);
            }
        } else {
            tvComplaintType.setText(R.string.being_processed);
        }

        if (isComplaint) {
            if (!TextUtils.isEmpty(item.getUser_nicename())) {
                // Names longer than 10 characters are cut: a 12-character name shows its first 10
                // characters followed by "...", while a 10-character name is shown whole.
                if (item.getUser_nicename().length() > 10) {
                    holder.setText(R.id.tv_user_name, item.getUser_nicename().substring(0, 10) + "...");
                } else {
                    holder.setText(R.id.tv_user_name, item.getUser_nicename());
                }
            } else {
                // An empty or null name is passed to setText unchanged.
                holder.setText(R.id.tv_user_name, item.getUser_nicename());
            }
            // The avatar is loaded only in complaint mode; in the other mode ivAvatar is left as
            // it is.
            ImageLoader.getInstance().loadCircleImage(glideManager, ivAvatar, item.getAvatar());
        }
        if (item.getImages() != null && item.getImages().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            // A new non-clickable image adapter is built on every bind, so the ImageViews get no
            // click listeners and taps go to the grid's item listener below.
            ComplaintImageAdapter complaintImageAdapter = new ComplaintImageAdapter(context, item.getImages(),
                    R.layout.common_grid_view_cover, false, glideManager);
            gridView.setAdapter(complaintImageAdapter);
        } else {
            gridView.setVisibility(View.GONE);
        }
        // Both listeners capture the item bound at this moment, so they open that complaint's
        // detail.
        tvComplaintType.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, ComplaintDetailActivity.class);
                intent.putExtra("id", item.getComplain_id());
                intent.putExtra("is_complaint", isComplaint);
                context.startActivity(intent);
                // Only the local model is changed; notifyDataSetChanged rebinds the rows so the
                // dot disappears without reloading from the server.
                if (item.getUnread() == 1) {
                    item.setUnread(0);
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, ComplaintDetailActivity.class);
                intent.putExtra("id", item.getComplain_id());
                intent.putExtra("is_complaint", isComplaint);
                context.startActivity(intent);
                // Same unread handling as the status label, so both entry points clear the dot.
                if (item.getUnread() == 1) {
                    item.setUnread(0);
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }
}
