/*
 * Shows the products linked to an article in a bottom sheet that takes two thirds of the screen
 * height, one row per product from the list given to setData. setData must be called before the
 * view is created, because onViewCreated hands the products field straight to the adapter and the
 * list is not kept in the arguments Bundle. Tapping a row closes the sheet, records an analytics
 * click and opens that product's detail page. Tapping a row's seller name or avatar opens the
 * author's personal page and closes the sheet.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.ui.article.ArticleProductModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

/***
 * 文章相关联的列表
 */
public class AboutProductListDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    /**
     * Filled only by setData; onItemClick reads it by row index, so it must stay the same list the
     * adapter was given.
     */
    private List<ArticleProductModel> products;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The product of pixels and 2 is taken before the integer division, so a 1920 px tall
        // display gives a 1280 px tall sheet.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, this.getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_about_product_list, container, false);    // 请确保parent不为null, inflate会利用这个做宽度匹配
    }

    @Override
    public void unregister() {
        // Clearing the click listener stops the list from keeping a reference to this dialog; the
        // null check covers the case where the view was never created.
        if (mListView != null) {
            mListView.setOnItemClickListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(this);
        ProductAdapter adapter = new ProductAdapter(getContext(), products, R.layout.item_about_common_product);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The product is read after dismiss(); dismissing does not change the products field, so
        // the lookup by position still works.
        dismiss();
        ArticleProductModel product = products.get(position);
        // Positions are reported counting from 1, so the first row (position 0) is sent as "1",
        // together with the product id as a string.
        AnalyticsUtil.trackClick(getString(R.string.mkt_type_about), getString(R.string.page_article_detail)
                , product.getTitle(), String.valueOf(position + 1), null, String.valueOf(product.getId()));
        IntentLauncher.openProductDetail(getContext(), product.getId());
    }

    public void setData(List<ArticleProductModel> products) {
        this.products = products;
    }

    /**
     * Binds each ArticleProductModel to one row of item_about_common_product; context here is the
     * one handed to BaseListAdapter.
     */
    class ProductAdapter extends BaseListAdapter<ArticleProductModel> {

        public ProductAdapter(Context context, List<ArticleProductModel> list, int res) {
            super(context, list, res);
        }

        @Override
        public void convert(ViewHelper helper, final ArticleProductModel item, int position) {
            helper.setText(R.id.tv_product_title, item.getTitle());

            final TextView sellerName = helper.getView(R.id.tv_seller_name);
            sellerName.setText(item.getUser_name());
            TextView tv_product_tag = helper.getView(R.id.tv_product_tag);

            ImageView productImg = helper.getView(R.id.iv_product_img);
            ImageView sellerAvatar = helper.getView(R.id.tv_seller_avatar);
            ImageLoader.getInstance().loadImage(context, productImg, item.getCover());
            ImageLoader2.getInstance().loadAvatar(context, sellerAvatar, item.getUser_avatar());

            // Only the first trait is shown as a tag, so traits named "sale" and "new" display
            // "#sale". With no traits or an empty first name the tag is hidden; each branch sets
            // visibility so a reused row view cannot keep the previous item's tag.
            if (item.getTraits() != null && item.getTraits().size() > 0) {
                String tag = item.getTraits().get(0).getName();
                if (!TextUtils.isEmpty(tag)) {
                    tv_product_tag.setText("#" + tag);
                    tv_product_tag.setVisibility(View.VISIBLE);
                } else {
                    tv_product_tag.setVisibility(View.GONE);
                }
            } else {
                tv_product_tag.setVisibility(View.GONE);
            }

            // The name and avatar listeners both open the page of item.getAuthor(), not the shown
            // user name, and close the sheet after starting the page.
            sellerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.openUserPersonal(context, item.getAuthor());
                    AboutProductListDialog.this.dismiss();
                }
            });
            sellerAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.openUserPersonal(context, item.getAuthor());
                    AboutProductListDialog.this.dismiss();
                }
            });
        }
    }
}
