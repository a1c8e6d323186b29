/*
 * Binds a list of partner account detail entries to RecyclerView rows, each showing nickname,
 * update time, bill item text, a coloured amount and an avatar. The adapter keeps the list it is
 * given, so its owner can change that list in place and call notifyDataSetChanged to redraw. The
 * amount's colour and sign are chosen by comparing the bill item text with two localized strings.
 */
package com.ixrilia.hs.ui.partner.partner_account.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.partner.partner_account.HsParnterAccountDetailVo;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.AccountDetailViewHolder> {


    /**
     * The constructor stores this reference without copying it, and getItemCount reads its size on
     * every call.
     */
    private List<HsParnterAccountDetailVo.ListBean> items;
    private Context context;

    public AccountDetailAdapter(Context context, List<HsParnterAccountDetailVo.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AccountDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the row layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_parnter_account,null);
        return new AccountDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountDetailViewHolder holder, int position) {

        holder.name.setText(items.get(position).getUser_nicename());
        holder.time.setText(items.get(position).getUpdated_at());
        holder.orderStatus.setText(items.get(position).getBill_item());

        // Exact string equality against localized resources picks the branch, and any other text
        // falls to the grey branch. A null bill item throws here. For an amount of 15, a refund
        // row shows "15" in color_ae2121, and every other row shows "+15".
        if (items.get(position).getBill_item().equals(context.getString(R.string.already_refund))){
            holder.bounty.setTextColor(context.getResources().getColor(R.color.color_ae2121));
            holder.bounty.setText(String.valueOf(items.get(position).getBill_amount()));
        }else if (items.get(position).getBill_item().equals(context.getString(R.string.already_order))){
            holder.bounty.setTextColor(context.getResources().getColor(R.color.color_202123));
            holder.bounty.setText("+"+String.valueOf(items.get(position).getBill_amount()));
        }else{
            holder.bounty.setTextColor(context.getResources().getColor(R.color.color_8e8e8e));
            holder.bounty.setText("+"+String.valueOf(items.get(position).getBill_amount()));
        }
        ImageLoader2.getInstance().loadAvatar(context,holder.avatar,items.get(position).getAvatar());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five child views once per inflated row, so that binding does not search the row
     * tree again.
     */
    public class AccountDetailViewHolder extends RecyclerView.ViewHolder{
        private final ImageView avatar;
        private TextView name;
        private final TextView time;
        private final TextView bounty;
        private final TextView orderStatus;

        public AccountDetailViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.item_parnter_avator);
            name = itemView.findViewById(R.id.item_parnter_name);
            time = itemView.findViewById(R.id.item_parnter_time);
            bounty = itemView.findViewById(R.id.item_parnter_bounty);
            orderStatus = itemView.findViewById(R.id.item_parnter_order_status);
        }
    }
}
