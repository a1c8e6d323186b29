/*
 * Grid adapter for choosing images to upload, backed by a list of ChoiceUploadPathVo. While fewer
 * than maxCount images are held, a trailing add cell opens the PhotoPicker for the remaining
 * count. In chooseMode 1, the first cell is a cover slot: while its item is not a cover, tapping
 * it starts a one-photo picker and sets coverSelecting, which the host can read through
 * isCoverSelecting. Other cells show the local image with a delete button, plus a reset view when
 * uploadState is 1. Image, reset and delete taps go to the ChoiceImageListener by position.
 * setMaxCount should run before display because it also sets the cell size.
 */
package com.ixrilia.hs.ui.seller.publish_product;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class ChoiceImageAdapter extends BaseAdapter {
    /**
     * Cleared and refilled in place by replaceUploadPaths; positions handed to the listener index
     * into this list.
     */
    private List<ChoiceUploadPathVo> uploadPaths;
    private Activity activity;
    /**
     * Stays 0 until setMaxCount runs; with 0, getCount shows only the stored items and no add
     * cell.
     */
    private int maxCount;
    /**
     * Set to true by a cover-slot tap that starts the picker, and back to false by an add-cell
     * tap.
     */
    private boolean coverSelecting;
    private int chooseMode;
    private ChoiceImageListener listener;
    private int addIconRes;
    private int spacing;
    /**
     * Side length in pixels of each square cell; it stays 0 until setMaxCount picks a size.
     */
    private int itemSize;

    public ChoiceImageAdapter(Activity activity, List<ChoiceUploadPathVo> uploadPaths) {
        this.uploadPaths = uploadPaths;
        this.activity = activity;
        this.spacing = DensityUtil.dpToPx(4);
    }

    private void setCoverSelecting(boolean coverSelecting) {
        this.coverSelecting = coverSelecting;
    }

    @Override
    public int getCount() {
        // Example: maxCount 5 with 3 paths gives 4 cells, the add cell being position 3; with 5
        // paths there are 5 cells and no add cell.
        if (uploadPaths.size() < maxCount) {
            return uploadPaths.size() + 1;
        } else {
            return uploadPaths.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return uploadPaths.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_choice_upload_image,parent,false);
            holder = new ViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.iv_choice_image);
            holder.deleteView = (ImageView)convertView.findViewById(R.id.delete_path);
            holder.resetView = (TextView)convertView.findViewById(R.id.upload_reset);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Every cell is forced square at itemSize, overriding the size from the inflated layout.
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        params.height = itemSize;
        params.width = itemSize;
        convertView.setLayoutParams(params);
        // In chooseMode 1, position 0 is the cover cell. It shows the first item's local path with
        // a delete button once that item is a cover, and otherwise shows the cover placeholder
        // with no delete.
        if(position==0&&chooseMode == 1){
            holder.resetView.setVisibility(View.GONE);
            if(uploadPaths.get(0).isCover()){
                ImageLoader2.getInstance().loadUrlWithPlaceholder(activity,holder.image,uploadPaths.get(position).getLocalPath());
                holder.deleteView.setVisibility(View.VISIBLE);
            }else{
                ImageLoader2.getInstance().loadPlainResource(activity,holder.image,R.drawable.icon_cover);
                holder.deleteView.setVisibility(View.GONE);
            }
        }else if(position==uploadPaths.size()){
            ImageLoader2.getInstance().loadPlainResource(activity,holder.image,addIconRes>0?addIconRes:R.drawable.add);
            holder.resetView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        }else{
            holder.deleteView.setVisibility(View.VISIBLE);
            // uploadState 1 shows the reset view, whose tap calls onResetUpload for this position.
            if(uploadPaths.get(position).getUploadState()==1){
                holder.resetView.setVisibility(View.VISIBLE);
            }else{
                holder.resetView.setVisibility(View.GONE);
            }
            ImageLoader2.getInstance().loadLocalImage(activity, holder.image, uploadPaths.get(position).getLocalPath());
        }
        // Listeners are reattached on every getView because each captures position, and a reused
        // convertView would otherwise keep the position of its earlier item.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(position==uploadPaths.size()){
                    // Asks only for the remaining capacity; for example, maxCount 5 with 2 paths
                    // requests 3 photos. The picker is started from the host activity, which
                    // receives its result.
                    PhotoPicker.builder()
                            .setPhotoCount(maxCount - uploadPaths.size())
                            .setGridColumnCount(4)
                            .start(activity);
                    setCoverSelecting(false);
                }else if(chooseMode==1&&position==0){
                    //封面选择
                    if(!uploadPaths.get(0).isCover()){
                        setCoverSelecting(true);
                        PhotoPicker.builder()
                                .setPhotoCount(1)
                                .setGridColumnCount(4)
                                .start(activity);
                    }
                }else{
                    if(listener!=null)
                        listener.onImageClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(listener!=null)
                    listener.onResetUpload(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null)
                    listener.onDeleteClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView resetView;
        ImageView deleteView;
    }


    public List<ChoiceUploadPathVo> getUploadPaths() {
        return uploadPaths;
    }

    public boolean isCoverSelecting() {
        return coverSelecting;
    }

    public int getChooseMode() {
        return chooseMode;
    }

    /**
     * Clears and refills the same list instance, so callers holding getUploadPaths see the new
     * contents. The argument must not be that same list, because it is emptied before the copy.
     */
    public void replaceUploadPaths(List<ChoiceUploadPathVo> list) {
        uploadPaths.clear();
        uploadPaths.addAll(list);
        notifyDataSetChanged();
    }

    public void setAddIconRes(int addIconRes) {
        this.addIconRes = addIconRes;
    }

    /**
     * Also fixes the square cell size: 5 gives 61dp, 3 gives 100dp and any other count 78dp,
     * converted to pixels.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (this.maxCount == 5) {
            itemSize = DensityUtil.dpToPx(61);
        } else if (this.maxCount == 3) {
            itemSize = DensityUtil.dpToPx(100);
        } else {
            itemSize = DensityUtil.dpToPx(78);
        }
    }

    /**
     * Only value 1 is checked anywhere; it turns position 0 into the cover slot.
     */
    public void setChooseMode(int chooseMode) {
        this.chooseMode = chooseMode;
    }

    public void setListener(ChoiceImageListener listener) {
        this.listener = listener;
    }

    /**
     * Every position passed here is an adapter position, which matches the index in uploadPaths.
     */
    public interface ChoiceImageListener{

        void onDeleteClick(int pos);

        void onResetUpload(int pos);

        void onImageClick(int pos);
    }
}
