/*
 * Binds each FriendsModel to a contact row in a recycled list view, and sends row clicks and
 * favorite-star clicks to a FriendsItemListener together with the adapter's sourceType. Rows with
 * type 1 show a favorite star; all other rows show a count-down value instead. Every bind resets
 * any state a recycled view may carry: alpha, translation, bottom margin and listeners. Only the
 * last row gets extra bottom spacing.
 */
package com.ixrilia.hs.ui.notice.contacts;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 联系人适配器
 */

public class FriendsAdapter extends BaseRecyclerAdapter<FriendsModel> {
    private SpannableStringBuilder spannableText = new SpannableStringBuilder();
    /**
     * sourceType is passed back unchanged in every listener call, so a shared listener can tell
     * which list a click came from.
     */
    private int sourceType, bottomSpacing;
    private FriendsItemListener listener;
    private Typeface typeface;

    public FriendsAdapter(Context context, @LayoutRes int layoutResId, List<FriendsModel> data, FriendsItemListener listener, int sourceType, Typeface typeface) {
        super(context, layoutResId, data);
        this.sourceType = sourceType;
        this.listener = listener;
        this.typeface = typeface;
        // Converted from 15dp to pixels once here and reused on every bind of the last row.
        bottomSpacing = DensityUtil.dip2px(15.0f);
    }

    /**
     * Joins the four parts with single spaces, so sex 2 gives "<province> <city> 女 <birthday>".
     */
    private CharSequence buildSubtitle(String province, String city, int sex, String birthday) {
        return province + " " + city + " " + genderLabel(sex) + " " + birthday;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final FriendsModel item, final int position) {
        // A recycled view may still be at alpha 0.5 from a press, or be offset by an animation, so
        // both are restored before binding.
        holder.getConvertView().setAlpha(1);
        holder.getConvertView().setTranslationX(0);

        TextView name = (TextView) holder.getView(R.id.tv_name);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        View timeLayout = holder.getView(R.id.time_layout);
        TextView id = (TextView) holder.getView(R.id.tv_id);
        TextView addressAndGenderAndBir = (TextView) holder.getView(R.id.tv_address);
        final ImageView collection = (ImageView) holder.getView(R.id.iv_favorites);
        final ImageView contact = (ImageView) holder.getView(R.id.iv_avatar);
        ImageView storeLogo = (ImageView) holder.getView(R.id.iv_vip_border);
        ImageView storeTypeLogo = (ImageView) holder.getView(R.id.iv_vip_buff_card);

        name.setTypeface(typeface);
        holder.setViewVisibility(R.id.iv_store_label, item.getIsSeller() == 1 ? View.VISIBLE : View.GONE);
        // For non-VIP rows the border is INVISIBLE, which keeps its layout space, while the card
        // is GONE, which collapses it.
        if (item.getIsVip() == 1) {
            storeLogo.setVisibility(View.VISIBLE);
            storeTypeLogo.setVisibility(View.VISIBLE);
        } else {
            storeTypeLogo.setVisibility(View.GONE);
            storeLogo.setVisibility(View.INVISIBLE);
        }
        // With an empty or null note name, the nickname is the title and the id line is hidden.
        // Otherwise the note name is the title and the nickname goes through R.string.id_format on
        // the id line.
        if (TextUtils.isEmpty(item.getNoteName())) {
            name.setText(item.getUserNickName());
            id.setVisibility(View.GONE);
        } else {
            name.setText(item.getNoteName());
            id.setVisibility(View.VISIBLE);
            id.setText(id.getResources().getString(R.string.id_format, item.getUserNickName()));
        }
        addressAndGenderAndBir.setText(buildSubtitle(item.getProvince(), item.getCity(), item.getSex(), item.getBirthday()));
        ImageLoader.getInstance().loadImage(com.bumptech.glide.Glide.with(contact.getContext()), contact, item.getAvatar());

        // Type 1 rows show the favorite star and hide the time block; any other type does the
        // reverse.
        if (item.getType() == 1) {
            timeLayout.setVisibility(View.GONE);
            collection.setVisibility(View.VISIBLE);
            // starStatus 1 selects the filled star; every other value shows the empty one.
            collection.setImageResource(item.getStarStatus() == 1 ? R.drawable.selector_contacts_favorites_selected_small : R.drawable.selector_contacts_favorites_small);
            // The listener gets the star ImageView so it can change the icon itself; position is
            // the value captured at bind time.
            collection.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFavoriteToggle(position, collection, sourceType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            collection.setVisibility(View.GONE);
            time.setTypeface(typeface);
            // Values of 3 or less, negatives included, get the highlight colour. For example, 5 is
            // grey, 2 is highlighted, and -1 is highlighted and shown as "0".
            if (item.getCountDown() <= 3)
                time.setTextColor(mContext.getResources().getColor(R.color.color_F493FF));
            else
                time.setTextColor(mContext.getResources().getColor(R.color.color_AEAEAE));
            int countDown = item.getCountDown();
            time.setText(String.valueOf(item.getCountDown() < 0 ? 0 : countDown));
        }

        // Every row other than the last gets bottomMargin reset to 0, so a view recycled from the
        // last slot does not keep the extra spacing.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
        if (position == mData.size() - 1) {
            layoutParams.bottomMargin = bottomSpacing;
        } else {
            layoutParams.bottomMargin = 0;
        }
        holder.getConvertView().setLayoutParams(layoutParams);

        // Listeners are replaced on every bind, so each one uses this row's position and item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position, sourceType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Dims the row while it is pressed and restores it on release or cancel. Returning false
        // lets the click listener still receive the tap.
        holder.getConvertView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 1 maps to "男", 2 maps to "女", and any other value, 0 included, maps to "其他".
     */
    private String genderLabel(int sex) {
        switch (sex) {
            // 男
            case 1:
                return "男";
            // 女
            case 2:
                return "女";
            default:
                return "其他";
        }
    }
}
