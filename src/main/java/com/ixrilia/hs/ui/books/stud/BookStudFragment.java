/*
 * Shows users with their suoha counts and lets the user order a list of book goods in one step.
 * initViews finds the views, sets up a nine-column grid, reads the goods passed through
 * newInstance and then requests the list. On success, the first three entries go into three fixed
 * slots and the other list goes to the adapter; an empty response switches to the empty images
 * instead. Clicking iv_su_ha checks login and turns the goods that still have stock into one store
 * each. It then opens CommitOrderActivity with them, asking for confirmation first when some goods
 * were dropped.
 */
package com.ixrilia.hs.ui.books.stud;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.cart.model.ShoppingCartProductModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.order.buyer.commit.CommitOrderActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.CircleImageView;
import com.ixrilia.hs.widget.recyclerview.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BookStudFragment extends BaseFragment2 implements View.OnClickListener {
    private RecyclerView recyclerView;
    private BookStudAdapter adapter;
    private TextView countFirst;
    private TextView countSecond;
    private TextView countThird;
    private TextView nameFirst;
    private TextView nameSecond;
    private TextView nameThird;
    private CircleImageView avatarFirst;
    private CircleImageView avatarSecond;
    private CircleImageView avatarThird;
    private ImageView suHaView;
    private ImageView leftTextView;
    private ImageView rightTextImage;
    private View emptyView;
    /**
     * Goods from the fragment arguments; stays null when newInstance got null, which makes a click
     * show book_no_product_tip.
     */
    private List<BookListDetailBean.BookGoodListBean> goodList;
    private View shadeMaskView;
    private View shadeMaskShadow;
    private View firstView;
    private View secondView;
    private View thirdView;
    private GridView gridView;


    /**
     * Returns null for a null or empty goodList, otherwise one store per good that still has
     * stock, each holding a single product of quantity 1. Example: goods with remain 2, 0 and 5
     * give two stores. The click handler compares this size with goodList's size to detect dropped
     * goods.
     */
    private List<ShoppingCartStoreModel> buildStoreList() {
        if (goodList == null || goodList.size() == 0) {
            return null;
        }
        List<ShoppingCartStoreModel> storeModels = new ArrayList<>();
        for (BookListDetailBean.BookGoodListBean bookGoodListBean : goodList) {
            // Goods with a remain of zero or less are skipped, so the result can be shorter than
            // goodList or empty.
            if (bookGoodListBean.getRemain() <=0) {
                continue;
            }
            ShoppingCartStoreModel shoppingCartStoreModel = new ShoppingCartStoreModel();
            shoppingCartStoreModel.setSeller_avatar(bookGoodListBean.getAvatar());
            shoppingCartStoreModel.setSeller_name(bookGoodListBean.getSeller_name());
            shoppingCartStoreModel.setSeller_user_id(bookGoodListBean.getSeller_uid());
            ShoppingCartProductModel productModel = new ShoppingCartProductModel();
            productModel.setItem_id(bookGoodListBean.getId());
            productModel.setItem_name(bookGoodListBean.getTitle());
            productModel.setImage(bookGoodListBean.getCover());
            productModel.setCover_fang(bookGoodListBean.getCover_fang());
            productModel.setModel_desc(bookGoodListBean.getSku());
            // The product's item_id comes from the good's id, while model_id comes from goods_id.
            productModel.setModel_id(bookGoodListBean.getGoods_id());
            // Quantity is fixed at one; the order screen is opened with show_edit_count_layout set
            // to false.
            productModel.setNumbers(1);
            productModel.setRemain(bookGoodListBean.getRemain());
            productModel.setPrice(bookGoodListBean.getGoods_price());
            productModel.setRequire_duty(bookGoodListBean.getRequire_duty());
            List<ShoppingCartProductModel> cartProductModelList = new ArrayList<>();
            cartProductModelList.add(productModel);
            shoppingCartStoreModel.setItem(cartProductModelList);
            storeModels.add(shoppingCartStoreModel);
        }
        return storeModels;
    }

    /**
     * Builds the text "<suo_le> <count> <ci>" with only the count shown in bold italic at 12dp,
     * since the true flag makes the size density-independent. For count "37", both spans cover
     * indices 0 to 2 of the count string. They are set before that string is appended, so they
     * move with it into the builder.
     */
    private Spannable buildCountText(String count) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(getString(R.string.suo_le)).append(" ");

        Spannable spannable = new SpannableString(count);
        spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(spannable).append(" ").append(getString(R.string.ci));

        return stringBuilder;
    }

    /**
     * Only onSuccess changes the views; on an API error the screen keeps its current state.
     */
    private void loadBangList() {
        ShopApi.getInstance().requestBookStudList(100,
                () ->{
                }, new HttpSubscriber<BookStudModel>() {
                    @Override
                    public void onSuccess(BookStudModel model) {
                        if (model != null
                                && model.getBangList() != null
                                && model.getBangList().size() > 0) {
                            firstView.setVisibility(View.VISIBLE);
                            secondView.setVisibility(View.VISIBLE);
                            thirdView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            leftTextView.setImageResource(R.drawable.ic_left_text);
                            rightTextImage.setImageResource(R.drawable.ic_right_text);
                            // Entries are bound by position: index 0, 1 and 2 fill the first,
                            // second and third slots, and later entries of bangList are not shown
                            // here.
                            int index = 0;
                            for (BookStudModel.BookStudListModel studListModel : model.getBangList()) {
                                if (index == 0) {
                                    bindBangItem(nameFirst, countFirst, avatarFirst, studListModel.getUser_nicename(), studListModel.getAvatar(), studListModel.getSuoha());
                                } else if (index == 1) {
                                    bindBangItem(nameSecond, countSecond, avatarSecond, studListModel.getUser_nicename(), studListModel.getAvatar(), studListModel.getSuoha());
                                } else if (index == 2) {
                                    bindBangItem(nameThird, countThird, avatarThird, studListModel.getUser_nicename(), studListModel.getAvatar(), studListModel.getSuoha());
                                }
                                index++;
                            }
                            // otherList is checked separately from bangList, so the empty view can
                            // come back even while the three slots are filled.
                            if (model.getOtherList() != null
                                    && model.getOtherList().size() > 0) {
                                adapter.setData(model.getOtherList());
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null model or an empty bangList hides all three slots, shows the
                            // empty view and swaps both side images for their empty versions.
                            firstView.setVisibility(View.GONE);
                            secondView.setVisibility(View.GONE);
                            thirdView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            leftTextView.setImageResource(R.drawable.ic_suo_ha_empty_left);
                            rightTextImage.setImageResource(R.drawable.ic_suo_ha_empty_right);
                        }
                    }

                    @Override
                    public void onApiError(int errorCode, int errorState, String errorMsg) {
                    }
                });
    }

    /**
     * The list holds ShoppingCartStoreModel objects from buildStoreList. The raw ArrayList type
     * lets it pass to putParcelableArrayListExtra, so its elements must be Parcelable.
     */
    private void startCommitOrder(ArrayList productList) {
        Intent intent = new Intent(getContext(), CommitOrderActivity.class);
        intent.putExtra("show_edit_count_layout", false);
        intent.putParcelableArrayListExtra("product_list", productList);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * The cast requires an ArrayList whose elements are Parcelable; another List implementation
     * throws ClassCastException here. Null data leaves the "data" key out, so goodList stays null.
     */
    public static BookStudFragment newInstance(List<BookListDetailBean.BookGoodListBean> data) {
        Bundle args = new Bundle();
        if (data != null) {
            args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        }
        BookStudFragment fragment = new BookStudFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindBangItem(TextView tvName, TextView tvCount, ImageView imageView, String name, String avatar, int suoHa) {
        tvName.setText(name);
        tvCount.setText(buildCountText(String.valueOf(suoHa)));
        // Glide.with(this) ties the avatar request to this fragment's lifecycle.
        Glide.with(this).load(avatar).into(imageView);
    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        countFirst = view.findViewById(R.id.tv_suo_ha_count_first);
        countSecond = view.findViewById(R.id.tv_suo_ha_count_second);
        countThird = view.findViewById(R.id.tv_suo_ha_count_three);
        nameFirst = view.findViewById(R.id.tv_user_name_first);
        nameSecond = view.findViewById(R.id.tv_user_name_second);
        nameThird = view.findViewById(R.id.tv_user_name_three);
        suHaView = view.findViewById(R.id.iv_su_ha);
        leftTextView = view.findViewById(R.id.iv_left_text);
        rightTextImage = view.findViewById(R.id.iv_right_text);
        emptyView = view.findViewById(R.id.tv_empty);
        avatarFirst = view.findViewById(R.id.iv_suo_ha_avatar_first);
        avatarSecond = view.findViewById(R.id.iv_suo_ha_avatar_second);
        avatarThird = view.findViewById(R.id.iv_suo_ha_avatar_three);
        firstView = view.findViewById(R.id.first_view);
        secondView = view.findViewById(R.id.second_view);
        thirdView = view.findViewById(R.id.three_view);
        suHaView.setOnClickListener(this);

        // The adapter starts with no data and is filled later by setData in loadBangList.
        adapter = new BookStudAdapter(getContext(), R.layout.item_book_stud, null, Glide.with(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 9));

        // The 9 passed here must match the GridLayoutManager span count above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(9, DensityUtil.dp2px(5)
                , DensityUtil.dp2px(15)
                , true));
        recyclerView.setAdapter(adapter);

        // Arguments are read here; goodList is only used later, when the iv_su_ha image is
        // clicked.
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodList = bundle.getParcelableArrayList("data");
        }

        loadBangList();
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.iv_su_ha:
                // Stops when requireLogin returns false.
                if (!IntentLauncher.requireLogin(getContext())) {
                    return;
                }
                if (goodList == null || goodList.size() == 0) {
                    ToastUtil.show(R.string.book_no_product_tip);
                    return;
                }
                // products cannot be null here because the empty case returned above; it is empty
                // when every good has a remain of zero or less.
                ArrayList products = (ArrayList) buildStoreList();

                if (products != null && products.size() > 0) {
                    // Some goods are sold out: ask before ordering only the remaining ones
                    if (products.size() != goodList.size()) {
                        // The confirmation gets startCommitOrder as the action that opens the
                        // order screen with the reduced list.
                        showConfirmMessage(getString(R.string.suo_ha_msg), () -> {
                            startCommitOrder(products);
                        });
                    } else {
                        // These extras repeat those in startCommitOrder, so a change to the order
                        // screen's inputs must be made in both places.
                        Intent intent = new Intent(getContext(), CommitOrderActivity.class);
                        intent.putExtra("show_edit_count_layout", false);
                        intent.putParcelableArrayListExtra("product_list", products);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.show(R.string.suo_ha_no_product_tip);
                }
                break;
            case R.id.shade_mask_view:
                // Hides both shade views together.
                shadeMaskView.setVisibility(View.GONE);
                shadeMaskShadow.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_stud;
    }
}
