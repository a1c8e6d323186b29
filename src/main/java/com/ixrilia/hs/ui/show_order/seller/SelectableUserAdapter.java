/*
 * Shows a list of people, each with a name, a round avatar and a check box, and keeps the
 * selection in each model's own isChecked field (1 is checked, any other value is unchecked).
 * Callers flip a row with toggleSelected, which also redraws it, and later collect the checked
 * people or their author ids. Both collectors return null for a null or empty list and an empty
 * list when nothing is checked.
 */
package com.ixrilia.hs.ui.show_order.seller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectableUserAdapter extends BaseRecyclerAdapter<UserFollowPeopleListModel> {

    private int avatarSize;
    private RequestManager requestManager;

    public SelectableUserAdapter(Context context, int itemLayout, List<UserFollowPeopleListModel> data, RequestManager requestManager) {
        super(context, itemLayout, data);
        this.requestManager = requestManager;
        // The avatar edge is 16% of the screen width, truncated; on a 1080-pixel-wide screen that
        // gives 172 pixels.
        avatarSize = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.16f);
    }

    @Override
    public void convert(RecyclerViewHolder holder, UserFollowPeopleListModel item, int i) {
        TextView tvNickName = holder.getView(R.id.tv_nick_name);
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        CheckBox checkBox = holder.getView(R.id.check_box);
        // Set on every bind so that a recycled row shows this item's state rather than the
        // previous one's.
        checkBox.setChecked(item.getIsChecked()==1);
        tvNickName.setText(item.getUser_name());
        ImageLoader.getInstance().loadCircleImage(requestManager, ivAvatar, item.getUser_avatar());
        // Width and height are both forced to avatarSize, so the avatar stays square whatever the
        // layout file declares.
        ViewGroup.LayoutParams layoutParams = ivAvatar.getLayoutParams();
        layoutParams.width = avatarSize;
        layoutParams.height = avatarSize;
        ivAvatar.setLayoutParams(layoutParams);
    }

    public ArrayList<UserFollowPeopleListModel> getCheckedUsers() {
        if (items==null || items.size()==0) return null;
        // Walks the whole list in order, so the result keeps list order; 6 is only the starting
        // capacity.
        ArrayList<UserFollowPeopleListModel> result = new ArrayList<>(6);
        for (UserFollowPeopleListModel model : items){
            if (model.getIsChecked()==1){
                result.add(model);
            }
        }
        return result;
    }


    public List<Long> getCheckedAuthorIds(){
        if (items==null || items.size()==0) return null;
        List<Long> result = new ArrayList<>(6);
        for (UserFollowPeopleListModel model : items){
            if (model.getIsChecked()==1){
                // Each checked row's author is converted to a Long, one entry per checked row,
                // with duplicates kept.
                result.add(Long.valueOf(model.getAuthor()));
            }
        }
        return result;
    }

    /**
     * Changes only the model and does not redraw the row, which is why toggleSelected follows it
     * with notifyItemChanged.
     */
    public void toggleChecked(int position){
        UserFollowPeopleListModel userFollowPeopleListModel = items.get(position);
        if (userFollowPeopleListModel.getIsChecked()==1)
            userFollowPeopleListModel.setIsChecked(0);
        else
            userFollowPeopleListModel.setIsChecked(1);
    }

    /** The publish screen's names for the checked people and for toggling one. */
    public ArrayList<UserFollowPeopleListModel> getSelectedUsers() {
        return getCheckedUsers();
    }

    public List<Long> getSelectedIds() {
        return getCheckedAuthorIds();
    }

    public void toggleSelected(int position) {
        toggleChecked(position);
        notifyItemChanged(position);
    }

    /**
     * Empties the shared list in place and refreshes every row; after this, the collectors return
     * null.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }
}
