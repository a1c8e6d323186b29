/*
 * Binds one seller per list row: name, signature, fan count, avatar, follow button style, tags and
 * a grid of the seller's goods. convert sets the rounded background of the follow area, then
 * bindSeller fills the row from the model's userinfo and goods. The follow button does not call
 * the network; it posts a FollowEvent with the row position and current follow state, and
 * RuthlessSellerActivity handles login, confirmation and the request. The store button opens the
 * seller's personal page by author id.
 */
package com.ixrilia.hs.ui.homepager.ruthless_seller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.homepager.recommend.adapter.TagFlowAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 无情买手数据
 */
public class RuthlessSellerAdapter extends BaseRecyclerAdapter<RuthlessSellerModel> {
    /**
     * One helper shared by every row to build rounded backgrounds.
     */
    private ViewBackgroundUtils shapeHelper;

    public RuthlessSellerAdapter(Context context, int layoutId, List<RuthlessSellerModel> data) {
        super(context, layoutId, data);
        shapeHelper = new ViewBackgroundUtils();
    }

    private int cornerRadius = DensityUtil.dp2px(20.0F);

    @Override
    public void convert(final RecyclerViewHolder holder, final RuthlessSellerModel model, final int position) {
        View followLayout = holder.getView(R.id.follow_layout);
        // Applied on each bind, so a reused row view gets the white rounded background again.
        shapeHelper.setRoundedBackgroundRes(context, followLayout, R.color.white, 6);
        bindSeller(holder, model, position);
    }

    public void bindSeller(final RecyclerViewHolder holder, final RuthlessSellerModel model,
                           final int position) {
        holder.setText(R.id.tv_user_desc, model.getUserinfo().getSignature());
        holder.setText(R.id.tv_fen_count, context.getString(R.string.follow_fen_format, model.getUserinfo().getFannum()));
        final CustomTextView followView = (CustomTextView) holder.getView(R.id.tv_follow_user);
        final CustomTextView tvToStore = (CustomTextView) holder.getView(R.id.tv_to_store);
        GridView gridView = (GridView) holder.getView(R.id.grid_view);
        TagFlowLayout tags = (TagFlowLayout) holder.getView(R.id.product_tags);

        ImageView iv = (ImageView) holder.getView(R.id.iv_avatar);
        ImageLoader2.getInstance().loadAvatar(context, iv, model.getUserinfo().getUser_avatar());
        // Names longer than six characters are cut to six plus an ellipsis; for example an
        // eight-character name shows its first six characters followed by "...". Empty or null
        // names are set as they are.
        if (!TextUtils.isEmpty(model.getUserinfo().getUser_name())) {
            if (model.getUserinfo().getUser_name().length() > 6) {
                holder.setText(R.id.tv_user_name, model.getUserinfo().getUser_name().substring(0, 6) + "...");
            } else {
                holder.setText(R.id.tv_user_name, model.getUserinfo().getUser_name());
            }
        } else {
            holder.setText(R.id.tv_user_name, model.getUserinfo().getUser_name());
        }

        // is_follow 0 shows the outlined "follow" style; any other value shows the filled grey
        // "followed" style.
        if (model.getUserinfo().getIs_follow() == 0) {
            followView.setNormalStrokeColor(context.getResources().getColor(R.color.color_202123));
            followView.setSolidColor(context.getResources().getColor(R.color.white));
            followView.setText(R.string.follow_user);
        } else {
            followView.setNormalStrokeColor(context.getResources().getColor(R.color.color_f2f2f2));
            followView.setSolidColor(context.getResources().getColor(R.color.color_f2f2f2));
            followView.setText(R.string.followed);
        }

        // A new goods adapter is made on every bind, so the grid always shows this row's goods.
        gridView.setAdapter(new RuthlessGoodsAdapter(context, model.getGoods(), R.layout.item_ruthless_four_product, position));
        // Tags are hidden when the list is null or empty, so a reused row does not keep an earlier
        // seller's tags.
        if (model.getUserinfo().getTag() != null && model.getUserinfo().getTag().size() > 0) {
            tags.setAdapter(new TagFlowAdapter(model.getUserinfo().getTag(), R.layout.hot_people_tag_text));
            tags.setVisibility(View.VISIBLE);
        } else {
            tags.setVisibility(View.GONE);
        }

        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow state is read from the model at tap time, so after onFollowSuccess
                // sets is_follow the next tap reports the new state.
                EventBus.getDefault().post(new FollowEvent(position, model.getUserinfo().getIs_follow(), model.getUserinfo().getAuthor()));
            }
        });

        tvToStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, model.getUserinfo().getAuthor());
            }
        });
    }
}
