/*
 * Binds a recommendation-list row for a seller: optional section title, avatar, name, motto, a
 * follow/push control area and a horizontal list of the seller's goods. is_favorited picks whether
 * the follow button or the push layout shows, and cancelpush picks the push switch's style;
 * applyPushState applies both on every bind. Tapping follow runs animateRestorePush and tapping
 * the switch runs animateCancelPush. Each animation is guarded by the product's anim flag, lasts
 * 300ms, then updates the product's flags and reports to RecommendAdapter.dispatchAction with 1 or
 * 0. The goods adapter is built on the first bind and reused afterward.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.FollowProductAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.TagAdapter;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NetworkUtil;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader2;

public class UserFollowHolder extends BaseHolder<UserFollowProductVo> {
    private TagAdapter pushController;
    /**
     * Created on the first bind together with the layout manager and decoration; later binds only
     * replace its product list.
     */
    private FollowProductAdapter goodsAdapter;
    private final ScreenUtils2 dpConverter = new ScreenUtils2();
    private final ViewBackgroundUtils shapeHelper = new ViewBackgroundUtils();

    public UserFollowHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final UserFollowProductVo product, int position, final RecommendAdapter adapter) {

        View headerContainer = getView(R.id.layout_recommend_seller);
        RecyclerView goodsList = getView(R.id.user_follow_product);
        final LinearLayout pushLayout = getView(R.id.layout_push);

        RelativeLayout indexTitle = getView(R.id.rl_homepager_title);
        TextView tvTitle = getView(R.id.title);
        TextView tvTips = getView(R.id.tv_tips_follow_seller);
        TextView sellerName = getView(R.id.tv_seller_name);
        TextView sellerMotto = getView(R.id.tv_seller_motto);
        final CustomTextView ivFollow = getView(R.id.tv_follow_user);
        final CustomTextView ivSwitch = getView(R.id.tv_isPush);
        ImageView sellerAvatar = getView(R.id.iv_seller_avatar);
        ImageView removeUser = getView(R.id.iv_remove_follow);

        // 不再推荐该用户
        shapeHelper.setCornerBackground(context, removeUser, "#e8e8e8", 4);
        // applyPushState below decides the final visibility; this only ensures a starting state.
        ivFollow.setVisibility(View.VISIBLE);

        // 设置个人信息
        ImageLoader2.getInstance().loadAvatar(context, sellerAvatar, product.getAvatar());
        sellerName.setText(product.getName());

        if (product.isShowTitle()) {
            indexTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(product.getTitle());
            tvTips.setText(product.getSubTitle());
        } else {
            indexTitle.setVisibility(View.GONE);
        }

        // is_favorited == 1 shows the push layout and hides follow. cancelpush == 0 gives the
        // switch the grey "cancel" style.
        int isPush = product.getIs_favorited();
        int cancelPush = product.getCancelpush();
        applyPushState(context, isPush, cancelPush, pushLayout, ivFollow, ivSwitch);

        if (!TextUtils.isEmpty(product.getMotto())) {
            sellerMotto.setText(product.getMotto());
        } else {// 设置默认签名
            sellerMotto.setText(R.string.user_motto_empty);
        }

        // 点击了用户
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentLauncher.startUserHome(context, product.getId());
            }
        });

        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at this bind and the seller id, which the adapter
                // receives after the animation ends.
                animateRestorePush(context, product, adapter, position, product.getId(), pushLayout, ivFollow, ivSwitch);
            }
        });

        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateCancelPush(context, product, adapter, position, product.getId(), pushLayout, ivFollow, ivSwitch);
            }
        });


        // Layout manager and decoration are set only once per holder, so rebinding never stacks
        // extra SpaceItemDecoration instances.
        if (goodsAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            goodsList.setLayoutManager(manager);
            goodsList.addItemDecoration(new SpaceItemDecoration(16));
            goodsAdapter = new FollowProductAdapter(context, product.getGoods(), product.getIs_favorited());
            goodsList.setAdapter(goodsAdapter);

        } else {
            goodsAdapter.setProducts(product.getGoods());
        }
    }

    /**
     * 推送变化效果
     *
     * @param context     上下文
     * @param product     用户实体
     * @param adapter     适配器，动画结束后分发操作
     * @param position    item的位置
     * @param id          用户id
     * @param pullLayout  推荐的布局View
     * @param ivFollow    关注按钮
     * @param ivSwitch    推送开关按钮
     */
    private void animateCancelPush(final Context context, final UserFollowProductVo product, final RecommendAdapter adapter, final int position,
                                   final long id, final LinearLayout pullLayout, final CustomTextView ivFollow, final CustomTextView ivSwitch) {
        // While offline, the tap does nothing and shows no feedback.
        if (NetworkUtil.isNetworkAvailable(context)) {
            // The anim flag lives on the product and blocks a second tap until onAnimationEnd
            // clears it.
            if (product.isAnim()) {
                return;
            }
            product.setAnim(true);
            pullLayout.setVisibility(View.VISIBLE);
            ivFollow.setVisibility(View.VISIBLE);

            // Example: at translation 0 with 50dp = 150px, the push layout slides 0 → -150 and
            // holds there while fading 1 → 0.2 → 0.
            float tranX = pullLayout.getTranslationX();
            float screenTranX = dpConverter.dipToPx(context, 50);
            float tranX1 = tranX;
            float tranX2 = tranX - screenTranX;
            float tranX3 = tranX - screenTranX;

            ObjectAnimator oa1 = ObjectAnimator.ofFloat(pullLayout, "translationX", tranX1, tranX2, tranX3);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(pullLayout, "alpha", 1.0f, 0.2f, 0.0f);
            LogUtil.log("translation:" + ivFollow.getTranslationX());
            ObjectAnimator ai3 = null;
            // When the follow button is at rest it slides in from +50dp to 0. Otherwise it moves
            // left by its own width from its current offset.
            if (ivFollow.getTranslationX() == 0) {
                ai3 = ObjectAnimator.ofFloat(ivFollow, "translationX", screenTranX, ivFollow.getTranslationX());
            } else {
                ai3 = ObjectAnimator.ofFloat(ivFollow, "translationX", ivFollow.getTranslationX(), ivFollow.getTranslationX() - ivFollow.getWidth(), ivFollow.getTranslationX() - ivFollow.getWidth());
            }

            AnimatorSet set = new AnimatorSet();
            set.play(oa1).with(oa2).with(ai3);
            set.setDuration(300);
            // The listener is attached after start(). It still fires, because the end callback
            // arrives only after the 300ms run.
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Final state: push layout gone, follow visible, switch restyled the same way
                    // as applyPushState's cancelPush == 0 branch.
                    pullLayout.setVisibility(View.GONE);
                    ivFollow.setVisibility(View.VISIBLE);

                    ivSwitch.setText(context.getString(R.string.cancel));
                    ivSwitch.setSolidColor(context.getResources().getColor(R.color.color_e8e8e8));
                    ivSwitch.setTextColor(context.getResources().getColor(R.color.color_ababab));
                    ivSwitch.setNormalStrokeColor(0);

                    // Clears the lock and both flags before dispatching, so a rebind triggered by
                    // the adapter sees the follow state.
                    product.setAnim(false);
                    product.setIs_favorited(0);
                    product.setCancelpush(0);
                    adapter.dispatchAction(position, id, 0, product.getName());
                }
            });
        }
    }

    /**
     * 推荐变化效果
     * @param context     上下文
     * @param product     用户实体
     * @param adapter     适配器，动画结束后分发操作
     * @param position    item的位置
     * @param id          用户id
     * @param pullLayout  推荐的布局View
     * @param ivFollow    关注按钮
     * @param ivSwitch    推送开关按钮
     */
    private void animateRestorePush(final Context context, final UserFollowProductVo product, final RecommendAdapter adapter, final int position,
                                    final long id, final LinearLayout pullLayout, final CustomTextView ivFollow, final CustomTextView ivSwitch) {

        if (NetworkUtil.isNetworkAvailable(context)) {
            if (product.isAnim()) {
                return;
            }
            pullLayout.setVisibility(View.VISIBLE);
            ivFollow.setVisibility(View.VISIBLE);

            product.setAnim(true);
            // Offsets come from the follow button's translation. Example: follow width 200px at 0,
            // the push layout slides -200 → 0 while fading in, and the follow button slides 0 →
            // 200.
            float tranX = ivFollow.getTranslationX();
            float tranX1 = tranX - ivFollow.getWidth();
            float tranX2 = tranX;
            float tranX3 = tranX;

            float ivTranX1 = tranX;
            float ivTranX2 = tranX + ivFollow.getWidth();
            float ivTranX3 = tranX + ivFollow.getWidth();

            ObjectAnimator oa1 = ObjectAnimator.ofFloat(pullLayout, "translationX", tranX1, tranX2, tranX3);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(pullLayout, "alpha", 0.0f, 0.5f, 1.0f);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(ivFollow, "translationX", ivTranX1, ivTranX2, ivTranX3);

            AnimatorSet set = new AnimatorSet();
            set.play(oa1).with(oa2).with(oa3);
            set.setDuration(300);
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only is_favorited is set to 1; cancelpush is left as it was, so the switch
                    // keeps its previous style.
                    ivFollow.setVisibility(View.GONE);
                    pullLayout.setVisibility(View.VISIBLE);
                    product.setAnim(false);
                    product.setIs_favorited(1);
                    adapter.dispatchAction(position, id, 1, product.getName());
                }
            });
        }
    }

    /**
     * Both branches reset alpha to 1 and translation to 0, because recycled views can still carry
     * offsets and fades left by the animations. Only visibility differs between the branches.
     */
    private void applyPushState(Context context, int isPush, int cancelPush, LinearLayout pushLayout, CustomTextView followView, CustomTextView pushView) {
        if (isPush == 1) {
            pushLayout.setVisibility(View.VISIBLE);
            followView.setVisibility(View.GONE);
            pushLayout.setAlpha(1.0f);
            followView.setAlpha(1.0f);
            pushLayout.setTranslationX(0);
            followView.setTranslationX(0);
        } else {
            followView.setVisibility(View.VISIBLE);
            pushLayout.setVisibility(View.GONE);
            pushLayout.setAlpha(1.0f);
            followView.setAlpha(1.0f);
            pushLayout.setTranslationX(0);
            followView.setTranslationX(0);
        }

        // Any cancelPush other than 0 gives the outlined white "update_push" style.
        if (cancelPush == 0) {
            pushView.setText(context.getString(R.string.cancel));
            pushView.setSolidColor(context.getResources().getColor(R.color.color_e8e8e8));
            pushView.setTextColor(context.getResources().getColor(R.color.color_ababab));
            pushView.setNormalStrokeColor(0);
        } else {
            pushView.setTextColor(context.getResources().getColor(R.color.color_202123));
            pushView.setSolidColor(context.getResources().getColor(R.color.white));
            pushView.setNormalStrokeColor(context.getResources().getColor(R.color.color_202123));
            pushView.setText(context.getString(R.string.update_push));
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {
    }

    /**
     * 列表项间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Raw pixels, used as passed with no dp conversion; this row passes 16.
         */
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets both left and right spacing, so neighbours sit 2 × spacing apart
            // (32px with 16). The top stays 0.
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
        }
    }
}
