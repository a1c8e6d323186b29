/*
 * Binds one inserted row of the recommend feed and picks one of three layouts by the model's
 * insert type. An empty type shows a new-product card, "RecommendedBadAss" shows a horizontal list
 * of people, and "HotClassification" shows one category image. bind hides the other sections, sets
 * the background and title, and then hands off to the matching bind helper. Pixel sizes are
 * computed once in the constructor and reused, and the people adapter is kept across binds so that
 * a rebind only swaps its items.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendPersonListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.PersonAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexNewProductModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.IndexTitle;
import com.ixrilia.hs.widget.ItemSpaceDivider;

import java.util.List;

public class RecommendInsertHolder extends BaseHolder<IndexNewProductModel> {

    /**
     * Created on the first people bind and reused after that.
     */
    private PersonAdapter personAdapter;
    private FontHelper contextHelper;
    /**
     * The cover width is the screen width minus dp2px(40). For example, on a 1080-pixel screen
     * where dp2px(40) returns 120, covers are 960 pixels wide.
     */
    private int coverWidth;
    /**
     * The header's top margin when the title row is shown.
     */
    private int titleTopMargin;
    /**
     * The header's top margin when the title row is hidden.
     */
    private int plainTopMargin;

    public RecommendInsertHolder(View itemView) {
        super(itemView);
        contextHelper = new FontHelper(itemView.getContext());
        // These sizes are computed once per holder rather than on every bind.
        coverWidth = DensityUtil.getScreenWidth()- DensityUtil.dp2px(40.0F);
        titleTopMargin = DensityUtil.dp2px(20.0F);
        plainTopMargin = DensityUtil.dp2px(40.0F);

    }

    @Override
    public void bind(final Context context, final IndexNewProductModel model, final int position, final RecommendAdapter adapter) {
        View recommend = getView(R.id.recommend_layout);
        View product = getView(R.id.product_layout);
        View category = getView(R.id.hot_category_layout);
        View spaceRecommendWhite = getView(R.id.space_recommend_white);
        View titleLayout = getView(R.id.title_layout);
        View deletebt = getView(R.id.iv_recommend_delete);
        IndexTitle indexTitle = (IndexTitle) getView(R.id.index_recommend_title);

        // Each branch sets every section's visibility itself, because a recycled view still holds
        // the previous type's state. An insert type that matches no branch leaves the views as the
        // last bind set them.
        if (TextUtils.isEmpty(model.getInsertType())) {
            recommend.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
            spaceRecommendWhite.setVisibility(View.GONE);
            deletebt.setVisibility(View.GONE);
            product.setVisibility(View.VISIBLE);
            // In this branch bindNewProduct decides whether titleLayout is shown.
            indexTitle.setTitleText(R.string.news,R.string.new_product);
            getItemView().setBackgroundColor(Color.WHITE);
            bindNewProduct(context, position, model,titleLayout);
        } else if("RecommendedBadAss".equals(model.getInsertType())){
            product.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
            recommend.setVisibility(View.VISIBLE);
            deletebt.setVisibility(View.GONE);
            spaceRecommendWhite.setVisibility(View.VISIBLE);
            getItemView().setBackgroundColor(context.getResources().getColor(R.color.color_f2));
            // The people branch always shows the title, and the category branch hides it.
            titleLayout.setVisibility(View.VISIBLE);
            indexTitle.setTitleText(R.string.recommend_en,R.string.recommend_person);
            bindRecommendPeople(context,model.getInsertData());
        } else if ("HotClassification".equals(model.getInsertType())) {
            recommend.setVisibility(View.GONE);
            product.setVisibility(View.GONE);
            category.setVisibility(View.VISIBLE);
            spaceRecommendWhite.setVisibility(View.GONE);
            deletebt.setVisibility(View.GONE);
            getItemView().setBackgroundColor(Color.WHITE);
            // The category section is stretched to the full screen width in pixels.
            ViewGroup.LayoutParams params = category.getLayoutParams();
            params.width = DensityUtil.getScreenWidth();
            category.setLayoutParams(params);
            titleLayout.setVisibility(View.GONE);
            bindHotCategory(context,model.getPosition(), model.getInsertData());
        }
        // A new listener is set on every bind and captures this bind's model and position.
        deletebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a people row removes itself, taking its item out of the adapter's list at
                // the bound position; taps on other types do nothing.
                if ("RecommendedBadAss".equals(model.getInsertType())) {
                    adapter.getItems().remove(position);
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Fills the new-product card and sets its header margin by isShowTitle. If the title is shown,
     * the header gets titleTopMargin (20 dp); if it is hidden, the header gets plainTopMargin (40
     * dp). Tapping the header opens the author's page, and tapping the cover opens the product
     * detail.
     */
    public void bindNewProduct(final Context context, int position, final IndexNewProductModel model,View titleLayout){
        TextView userName = (TextView) getView(R.id.tv_user_name);
        TextView signature = (TextView) getView(R.id.tv_user_signature);
        TextView productTitle = (TextView) getView(R.id.tv_product_title);
        ImageView avatar = (ImageView) getView(R.id.iv_avatar);
        ImageView cover = (ImageView) getView(R.id.iv_cover);
        View headerLayout = getView(R.id.header_layout);


        //重新设置封面宽
        ViewGroup.MarginLayoutParams CoverMlp = (ViewGroup.MarginLayoutParams) cover.getLayoutParams();
        // Every cover gets the same width, the one computed in the constructor.
        CoverMlp.width = coverWidth;
        cover.setLayoutParams(CoverMlp);
        ViewGroup.MarginLayoutParams Headermlp = (ViewGroup.MarginLayoutParams) headerLayout.getLayoutParams();
        if (model.isShowTitle()) {
            titleLayout.setVisibility(View.VISIBLE);
            Headermlp.topMargin = titleTopMargin;
        } else {
            titleLayout.setVisibility(View.GONE);
            Headermlp.topMargin = plainTopMargin;
        }
        headerLayout.setLayoutParams(Headermlp);


        userName.setText(model.getUser_name());
        productTitle.setText(model.getTitle());
        String defaultSign = context.getString(R.string.user_motto_empty);
        // A null or empty signature falls back to the user_motto_empty string.
        signature.setText(TextUtils.isEmpty(model.getSignature()) ? defaultSign:model.getSignature());
        ImageLoader2.getInstance().loadAvatar(context,avatar,model.getUser_avatar());

        ImageLoader2.getInstance().loadRoundedImage(context, cover ,model.getCover());
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                IntentLauncher.openSellerPersonal(context, model.getAuthor());
            }
        });
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openProductDetail(context,model.getId());
            }
        });
    }

    /**
     * Shows the people in a horizontal list with 6 dp spacing. On the first call it builds the
     * layout manager, divider and adapter, and the divider takes this first list's size as its
     * item count.
     */
    public void bindRecommendPeople(final Context context,List<RecommendPersonListVo.ResultBean> infoList) {
        RecyclerView recyclerView = (RecyclerView) getView(R.id.recommend_people_recycler_view);
        if (personAdapter == null) {
            ItemSpaceDivider divider = new ItemSpaceDivider(context, DensityUtil.dp2px(6.0F));
            divider.setItemCount(infoList.size());
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(divider);
            personAdapter = new PersonAdapter(context, infoList);
            recyclerView.setAdapter(personAdapter);
        } else {
            // Later binds reuse the layout manager, divider and adapter and pass only the new
            // list.
            personAdapter.setItems(infoList);
        }
    }

    /**
     * Uses only the first entry of the list. An empty list returns before the views are touched,
     * so the icon and its listener stay as a previous bind left them.
     */
    private void bindHotCategory(final Context context,int position, List<RecommendPersonListVo.ResultBean> info) {
        if (info.size() == 0) {
            return;
        }
        ImageView ivHotCategoryIcon = (ImageView) getView(R.id.iv_category_icon);
        final RecommendPersonListVo.ResultBean vo = info.get(0);
        ImageLoader2.getInstance().loadRoundedImage(context, ivHotCategoryIcon, vo.getHot_classification_image());
        ivHotCategoryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link type, url and title of that first entry decide where the tap leads.
                IntentLauncher.openByLinkType(context, vo.getUrl_type(), vo.getUrl(), null, vo.getTitle());
            }
        });

    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
