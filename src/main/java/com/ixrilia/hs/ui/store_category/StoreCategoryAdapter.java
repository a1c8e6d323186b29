/*
 * Binds one store category row: its name, a goods-count badge shown only when the count is
 * positive, and delete controls whose visibility follows an edit flag. The adapter holds no delete
 * logic. The delete text and the delete icon both forward the row's id to one registered listener.
 * The host sets the edit flag and must then refresh the list so rows are rebound.
 */
package com.ixrilia.hs.ui.store_category;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class StoreCategoryAdapter extends BaseListAdapter<StoreCategoryVo> {

    private boolean isEditMode;
    private OnDeleteListener listener;

    public StoreCategoryAdapter(Context context, List<StoreCategoryVo> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHelper helper, final StoreCategoryVo vo, int position) {
        helper.setText2(R.id.tv_category_name, vo.getSort_name());
        TextView tipNumberText = helper.getViewById(R.id.tv_tip_number);
        // A count of zero or below hides the badge with GONE, so it takes no space. A count of 3
        // is formatted through category_number_format and shown.
        if (vo.getGoods_num() > 0) {
            tipNumberText.setVisibility(View.VISIBLE);
            tipNumberText.setText(context.getString(R.string.category_number_format, vo.getGoods_num()));
        } else {
            tipNumberText.setVisibility(View.GONE);
        }
        ImageView deleteImage = helper.getViewById(R.id.iv_delete);
        ImageView rightImage = helper.getViewById(R.id.ic_right);
        TextView deleteText = helper.getViewById(R.id.delete_action);
        // Outside edit mode the delete icon is GONE, but the right arrow is INVISIBLE, so it still
        // keeps its space in the row.
        if (isEditMode) {
            deleteImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.INVISIBLE);
        }
        // The row value is captured as final, so a click reports the id bound at this position.
        // Listeners are set again on every bind, so a reused view reports its current row. With no
        // listener set, a click is only tracked.
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null)
                    listener.onDeleteClick(vo.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null)
                    listener.onDeleteClick(vo.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag; the caller must call notifyDataSetChanged for visible rows to change,
     * as the manager activity does.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public interface OnDeleteListener {
        void onDeleteClick(int id);
    }
}
