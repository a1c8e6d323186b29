/*
 * Binds each invitee of a page to a row showing nickname, creation time and avatar. The list is
 * the one passed in by the caller, not a copy, so PartnerInviteFragment adds to it and then calls
 * notifyDataSetChanged to refresh the rows.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter<InviteListAdapter.InviteViewHolder> {
    private Context context;
    /**
     * Same list object as the fragment's inviteList; must not be null, since getItemCount calls
     * size on it.
     */
    private List<HsParnterAccountDetailVo.ListBean> list;

    public InviteListAdapter(Context context, List<HsParnterAccountDetailVo.ListBean> datas) {
        this.context = context;
        this.list = datas;
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {
        // Nickname and time are set as given by the server, with no formatting.
        holder.nameView.setText(list.get(position).getUser_nicename());
        holder.timeView.setText(list.get(position).getCreated_at());
        ImageLoader2.getInstance().loadAvatar(context, holder.avatarView, list.get(position).getAvatar());

    }


    @Override
    public int getItemCount() {
        // Logs on every call, and RecyclerView calls this often during layout.
        LogUtil.log("count:" + list.size());
        return list.size();
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so layout params on the item root apply to the row.
        View v = LayoutInflater.from(context).inflate(R.layout.item_parnter_invote, viewGroup, false);
        InviteViewHolder viewHolder = new InviteViewHolder(v);

        return viewHolder;
    }


    /**
     * Looks up the three views once per inflated row so binding does not search the layout again.
     */
    public class InviteViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private TextView nameView;
        private final TextView timeView;

        public InviteViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.item_avator);
            nameView = itemView.findViewById(R.id.item_name);
            timeView = itemView.findViewById(R.id.item_time);
        }
    }


}
