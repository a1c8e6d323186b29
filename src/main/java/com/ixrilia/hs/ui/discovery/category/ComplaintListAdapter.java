/*
 * Binds each complaint record to a list row: description, creation time, an unread dot, and a
 * status label chosen by the list type and the record's status. For complaint lists the row also
 * shows the complainant's name and round avatar, and any attached images fill a nested grid.
 * Tapping the status label or a grid image opens the complaint detail screen with the record id
 * and list kind. The same tap clears the record's unread flag in memory so the dot disappears when
 * the rows rebind.
 */
package com.ixrilia.hs.ui.discovery.category;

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
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintImageAdapter;
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintManagerModel;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description:
 * 我的申诉适配器
 */

public class ComplaintListAdapter extends BaseRecyclerAdapter<ComplaintManagerModel.ResultBean> {

    /**
     * List kind fixed at construction: 3 maps statuses 3, 4 and 5 to resolved labels, 1 maps
     * statuses 0 and 1 to pending labels, and any other value shows the being-processed label.
     */
    private int type;
    private RequestManager glideManager;
    /**
     * When true, rows show the other user's name and avatar, and the flag goes to the detail
     * screen as is_complaint.
     */
    private boolean isComplaint;

    public ComplaintListAdapter(Context context, int layoutRes, List<ComplaintManagerModel.ResultBean> datas, int type, boolean isComplaint, RequestManager glideManager) {
        super(context, layoutRes, datas);
        this.type = type;
        this.isComplaint = isComplaint;
        this.glideManager = glideManager;
    }

    @Override
    public void convert(final RecyclerViewHolder viewById, final ComplaintManagerModel.ResultBean bean, final int pos) {
        viewById.setText(R.id.tv_complaint_content, bean.getComplain_desc());
        viewById.setText(R.id.tv_create_time, bean.getCreated_at());
        ImageView ivUserHead = viewById.getView(R.id.iv_avatar);
        GridView gridView = viewById.getView(R.id.grid_view);
        TextView tvComplaintType = viewById.getView(R.id.tv_complaint_type);
        // Made visible on every bind, since rows are reused between records.
        tvComplaintType.setVisibility(View.VISIBLE);
        viewById.setVisibility(R.id.iv_unread_point, bean.getUnread() == 1 ? View.VISIBLE : View.GONE);//未读红点
        if (type == 3) {
            if (bean.getStatus() == 3)
                tvComplaintType.setText(R.string.resolved);//3已解决，4官方已解决，5驳回
            else if (bean.getStatus() == 4)//4官方已解决
                tvComplaintType.setText(R.string.official_resolved);
            else if (bean.getStatus() == 5)
                tvComplaintType.setText(R.string.reversed);
        } else if (type == 1) {
            tvComplaintType.setVisibility(View.VISIBLE);
            if (bean.getStatus() == 0)//申请官方处理
                tvComplaintType.setText(R.string.applying);
            else if (bean.getStatus() == 1)//待申诉方申诉
                tvComplaintType.setText(R.string.to_be_solved);
        } else tvComplaintType.setText(R.string.being_processed);//处理中
        if (isComplaint) {
            if (!TextUtils.isEmpty(bean.getUser_nicename())) {
                // Names longer than 10 characters are cut to their first 10 and followed by an
                // ellipsis, so a 12-character name shows 10 characters plus "...". An empty or
                // null name is set as it is.
                if (bean.getUser_nicename().length() > 10)
                    viewById.setText(R.id.tv_user_name, bean.getUser_nicename().substring(0, 10) + "...");//用户昵称
                else
                    viewById.setText(R.id.tv_user_name, bean.getUser_nicename());//用户昵称
            } else
                viewById.setText(R.id.tv_user_name, bean.getUser_nicename());//用户昵称

            ImageLoader.getInstance().loadCircleImage(
                    glideManager
                    , ivUserHead
                    , bean.getAvatar()//投诉人
            );
        }
        // The grid is hidden when the image list is null or empty; otherwise a new image adapter
        // is created on each bind.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new ComplaintImageAdapter(context, bean.getImages(), R.layout.common_grid_view_cover, false, glideManager));
        } else {
            gridView.setVisibility(View.GONE);
        }

        // Setting the listener on each bind replaces the one left by the row's previous record, so
        // the captured bean matches the record now shown.
        tvComplaintType.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, ComplaintDetailActivity.class);
                intent.putExtra("id", bean.getComplain_id());
                intent.putExtra("is_complaint", isComplaint);
                context.startActivity(intent);
                if (bean.getUnread() == 1) {//跳到详情页，标记为已读
                    bean.setUnread(0);
                    // Rebinding every row hides this row's unread dot.
                    notifyDataSetChanged();
                }
                // Reports the click to the Sensors analytics SDK after the detail screen is
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Any image tap opens the same detail screen; the tapped index is used only by the
        // analytics call.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, ComplaintDetailActivity.class);
                intent.putExtra("id", bean.getComplain_id());
                intent.putExtra("is_complaint", isComplaint);
                context.startActivity(intent);
                if (bean.getUnread() == 1) {//跳到详情页，标记为已读
                    bean.setUnread(0);
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }
}
