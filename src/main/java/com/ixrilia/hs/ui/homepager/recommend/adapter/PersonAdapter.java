/*
 * Shows recommended people as RecyclerView rows with a background image, avatar, name,
 * description, a tag flow and a follow button. onCreateViewHolder inflates item_recommend_person
 * and caches the children on the holder. onBindViewHolder fills them from the ResultBean at the
 * position and wires two taps: the avatar opens the author's seller page, and the follow button
 * calls ShopApi.followUser. A successful follow sets the item's is_follow to 1 and calls setItems,
 * whose full refresh rebinds the row so the button text switches to the followed string.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.homepager.model.RecommendPersonListVo;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.functions.Action0;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<RecommendPersonListVo.ResultBean> items;


    public PersonAdapter(Context context, List<RecommendPersonListVo.ResultBean> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, final int position) {
        ImageLoader2.getInstance().loadOriginal(context,items.get(position).getUser_avatar(),holder.avatar);
        holder.nameText.setText(items.get(position).getUser_name());
        holder.descText.setText(items.get(position).getDesc());
        ImageLoader2.getInstance().loadImage(context, holder.background,items.get(position).getAd_img());

        // A fresh TagFlowAdapter is built on every bind from the item's tag list; a null or empty
        // list hides the layout with GONE, so tags from an earlier item on a recycled holder are
        // not left visible.
        if (items.get(position).getTag() != null && items.get(position).getTag().size() > 0){
            TagFlowAdapter tagFlowAdapter = new TagFlowAdapter(items.get(position).getTag(), R.layout.index_recommend_people_tag_text);
            holder.tagLayout.setAdapter(tagFlowAdapter);
            holder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtil.info("dev","positon "+ position);
                IntentLauncher.openSellerPersonal(context, items.get(position).getAuthor());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a login requireLogin returns false; the click is still tracked before
                // the early return, so every tap is recorded whether or not it goes further.
                if (!IntentLauncher.requireLogin(context)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only an unfollowed item (is_follow 0) sends a request; for any other value the
                // tap has no effect beyond tracking, since this adapter has no unfollow path.
                if (items.get(position).getIs_follow() == 0){
                    ShopApi.getInstance().followUser(items.get(position).getAuthor(), new Action0() {
                        @Override
                        public void call() {

                        }
                    }, new HttpSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                            // Marking the bean locally and calling setItems with the same list
                            // triggers notifyDataSetChanged, so the next bind of this row picks
                            // the followed text.
                            items.get(position).setIs_follow(1);
                            setItems(items);

                        }

                        @Override
                        public void onApiError(int statusCode, int error, String errorStr) {

                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Button text comes from is_follow on every bind: 0 shows follow_user, any other value
        // shows followed.
        if (items.get(position).getIs_follow() == 0){
            holder.followButton.setText(R.string.follow_user);
        } else {
            holder.followButton.setText(R.string.followed);
        }
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_recommend_person, parent, false);
        PersonViewHolder viewHolder = new PersonViewHolder(view);
        viewHolder.background = (ImageView) view.findViewById(R.id.item_bg_iv);
        viewHolder.avatar = (ImageView) view.findViewById(R.id.item_avatar);
        viewHolder.nameText = (TextView) view.findViewById(R.id.item_name);
        viewHolder.descText = (TextView) view.findViewById(R.id.item_desc);
        viewHolder.tagLayout = (TagFlowLayout) view.findViewById(R.id.item_tag);
        viewHolder.followButton = (CustomTextView) view.findViewById(R.id.item_follow);

        return viewHolder;
    }

    /**
     * Replaces the backing list and redraws all rows; the follow callback passes in the list
     * already held, using this only for its refresh.
     */
    public void setItems(List<RecommendPersonListVo.ResultBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        ImageView avatar;
        TextView nameText;
        TextView descText;
        TagFlowLayout tagLayout;
        CustomTextView followButton;


        public PersonViewHolder(View itemView) {
            super(itemView);

        }
    }
}
