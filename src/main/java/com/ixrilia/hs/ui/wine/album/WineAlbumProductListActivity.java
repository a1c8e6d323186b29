/*
 * Hosts the album product list: sort tabs, an optional horizontal label strip, an optional cover
 * header and a share-or-search action, with the product grid held by a WineAlbumProductFragment in
 * R.id.container. initView reads the intent, registers with EventBus and calls sortProducts.
 * sortProducts maps the chosen tab to a sort key and swaps in a new fragment. On its first page
 * that fragment posts a WineAlbumHeaderEvent, and onEventMainThread turns it into the title, the
 * header, the visible tabs and the labels. Sort state (sortType, priceAscending, albumId) lives
 * here and outlasts each fragment swap.
 */
package com.ixrilia.hs.ui.wine.album;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.ui.wine.album.WineLabelProductListModel.WineLabelModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.recyclerview.LinearEdgeSpacingDecoration;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class WineAlbumProductListActivity extends BaseActivity {


    /**
     * Values 1 to 4 are the sort tabs passed as sortType. SORT_EXTRA is never passed as a sortType
     * in this class; WineAlbumProductFragment compares it with listType.
     */
    public static final int SORT_COMPOSITE = 1;
    public static final int SORT_SALES = 2;
    public static final int SORT_NEW_PRODUCT = 3;
    public static final int SORT_PRICE = 4;
    public static final int SORT_EXTRA = 5;
    private ImageView sortLabelView;
    private CustomTextView salesView;
    private CustomTextView compositeView;
    private CustomTextView newProductView;
    private CustomTextView priceView;
    private ImageView coverView;
    private TextView bookTitleView;
    private TextView descriptionView;
    /**
     * Reset to true when another tab is chosen without force, and flipped by a repeated price tap.
     */
    private boolean priceAscending = true;//价格升序

    private int albumId;
    private int channelId;
    private int sortType;
    private int listType;
    private String coverUrl;
    private String albumTitle;
    private ShareHelper shareHelper;
    private int shareType;
    private boolean showWineHeader;
    private boolean showLabel;
    private RecyclerView labelRecycler;
    private WineLabelAdapter labelAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_winee_album_product_list;
    }

    private void initLabelList() {
        labelAdapter = new WineLabelAdapter(this, R.layout.item_wine_label, null);
        labelRecycler = (RecyclerView) findViewById(R.id.recycler_label);
        labelRecycler.setHasFixedSize(true);
        labelRecycler.addItemDecoration(new LinearEdgeSpacingDecoration(DensityUtil.dpToPx(7.0F)));

        labelRecycler.setLayoutManager(createLinearLayoutManager(RecyclerView.HORIZONTAL));
        labelRecycler.setAdapter(labelAdapter);
        // Tapping the label that is already selected does nothing. Otherwise the label's id
        // replaces albumId and the current sort is reapplied with force, which bypasses the
        // same-tab early return in sortProducts.
        labelRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(labelRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                if (position == labelAdapter.getSelectedPosition()) {
                    return;
                }
                final WineLabelModel item = labelAdapter.getData().get(position);
                labelAdapter.setSelectedPosition(position);
                // convert reads selectedPosition on every bind, so a full rebind moves the
                // highlight.
                labelAdapter.notifyDataSetChanged();
                sortProducts(sortType, item.getId(), true);
            }
        });
    }

    /**
     * Stops unless IntentLauncher.requireLogin passes. Title, description and cover come from the
     * last WineAlbumHeaderEvent, so before one arrives they are null or empty.
     */
    public void showShareDialog() {
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        final String originalUrl =
                "https://h5.store.example/wineFeature/" + albumId;
        String url;
        // shareType 1, read from the intent, selects the alternate page path. Both links end with
        // albumId, which a label tap may have changed.
        if (shareType == 1) {
            url = "https://h5.store.example/miniFeature/" + albumId;
        } else {
            url = originalUrl;
        }
        // Kept in a field so that onDestroy can release it.
        shareHelper = new ShareHelper(this, albumTitle, descriptionView.getText().toString(),
                ImageLoader.getInstance().toImage320Url(coverUrl), url, getString(R.string.share_sina_description, albumTitle, url), null);
        SharePanelDialog sharePanelDialog = SharePanelDialog.newInstanceWithName("");
        sharePanelDialog.setOnShareOptionListener(new SharePanelDialog.OnShareOptionListener() {
            @Override
            public void onOptionSelected(int position) {
                // Panel positions 0, 1 and 2 map to SINA, WEIXIN and WEIXIN_CIRCLE; any other
                // position shares nothing.
                if (position == 0) {
                    shareHelper.shareTo(SHARE_MEDIA.SINA);
                } else if (position == 1) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                } else if (position == 2) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        sharePanelDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Rebuilds the list for one sort tab and album. force is set by label taps and, when labels
     * are shown, by initView. It skips the repeat check and keeps the current arrow and price
     * direction.
     */
    public void sortProducts(int sortType, int albumId, boolean force) {
        // A repeated tap on the same tab returns early, except for price, whose repeated tap flips
        // the direction.
        if (!force && sortType != SORT_PRICE && sortType == this.sortType) {
            return;
        }
        compositeView.setSelected(sortType == SORT_COMPOSITE);
        salesView.setSelected(sortType == SORT_SALES);
        newProductView.setSelected(sortType == SORT_NEW_PRODUCT);
        priceView.setSelected(sortType == SORT_PRICE);
        if (sortType != SORT_PRICE && !force) {
            sortLabelView.setImageResource(R.drawable.ic_black_none);
            priceAscending = true;
        }
        final String sortKey;
        switch (sortType) {
            case SORT_COMPOSITE://综合
                sortKey = "sort_by_zonghe";
                break;
            case SORT_PRICE://价格
                // Example: tapping price while composite is active leaves priceAscending true and
                // sends sort_by_jiage_di with ic_white_asc. Tapping price again flips it to false
                // and sends sort_by_jiage_gao. Choosing sales after that resets it to true.
                if (this.sortType != 0 && this.sortType == sortType && !force) {
                    priceAscending = !priceAscending;
                }
                if (priceAscending) {
                    sortKey = "sort_by_jiage_di";
                    sortLabelView.setImageResource(R.drawable.ic_white_asc);
                } else {
                    sortKey = "sort_by_jiage_gao";
                    sortLabelView.setImageResource(R.drawable.ic_white_desc);
                }
                break;
            case SORT_NEW_PRODUCT://新品
                sortKey = "post_modified";
                break;
            case SORT_SALES://销量
                sortKey = "sort_by_xiaoliang";
                break;
            default:
                sortKey = "sort_by_zonghe";
                break;
        }
        // Stored only after the key is chosen, because the price case compares the new sortType
        // with the previous one.
        this.sortType = sortType;
        this.albumId = albumId;
        // Each call commits a fresh fragment, so paging restarts at page 1 and the header event is
        // posted again. showLabel and showWineHeader fill the fragment's isShowWineLabel and
        // isHeader parameters.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, WineAlbumProductFragment.newInstance(channelId, albumId, sortKey, showLabel, showWineHeader, listType))
                .commit();
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_product_price:
                sortProducts(SORT_PRICE, albumId, false);
                break;
            case R.id.tv_composite:
                sortProducts(SORT_COMPOSITE, albumId, false);
                break;
            case R.id.tv_new_product:
                sortProducts(SORT_NEW_PRODUCT, albumId, false);
                break;
            case R.id.tv_sales:
                sortProducts(SORT_SALES, albumId, false);
                break;
            // Shares when the cover header is shown and opens search otherwise, matching the icon
            // chosen in initView.
            case R.id.iv_share:
                if (showWineHeader) {
                    showShareDialog();
                } else {
                    startActivityByClass(HomePagerSearchActivity.class, false);
                }
                break;

        }
    }

    @Override
    public void initView() {
        // Registered before sortProducts creates the fragment that posts WineAlbumHeaderEvent;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initLabelList();
        sortLabelView = (ImageView) findViewById(R.id.iv_sort_label);
        salesView = (CustomTextView) findViewById(R.id.tv_sales);
        compositeView = (CustomTextView) findViewById(R.id.tv_composite);
        newProductView = (CustomTextView) findViewById(R.id.tv_new_product);
        priceView = (CustomTextView) findViewById(R.id.tv_product_price);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        bookTitleView = (TextView) findViewById(R.id.tv_book_title);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        compositeView.setOnClickListener(this);
        salesView.setOnClickListener(this);
        newProductView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        // Defaults to -1, which skips the first load below, so no fragment or header appears.
        albumId = getIntent().getIntExtra("id", -1);
        channelId = getIntent().getIntExtra("channel_id", 0);
        listType = getIntent().getIntExtra("type", 0);

        shareType = getIntent().getIntExtra("share_type", 0);
        showLabel = getIntent().getBooleanExtra("is_show_label", false);
        showWineHeader = getIntent().getBooleanExtra("is_show_wine_header", false);
        labelRecycler.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        coverView.setVisibility(showWineHeader ? View.VISIBLE : View.GONE);
        bookTitleView.setVisibility(showWineHeader ? View.VISIBLE : View.GONE);
        descriptionView.setVisibility(showWineHeader ? View.VISIBLE : View.GONE);
        setShareIconResource(showWineHeader ? R.drawable.ic_share_black : R.drawable.ic_book_search);
        if (albumId > -1) {
            sortProducts(SORT_COMPOSITE, albumId, showLabel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of its onEventMainThread name, and it is
     * ignored once the activity is finishing. The sort tabs become visible here. Labels are
     * replaced only by a non-empty list, so showProducts events leave the strip as it is.
     */
    public void onEventMainThread(WineAlbumHeaderEvent event) {
        if (isFinishing()) return;
        setTitle(event.title);
        if (showWineHeader) {
            if (TextUtils.isEmpty(event.getSubtitle())) {
                bookTitleView.setText(event.getTitle());
            } else {
                bookTitleView.setText(getString(R.string.book_list_title_format, event.getTitle(), event.getSubtitle()));
            }
            albumTitle = event.getTitle();
            coverUrl = event.getImage();
            descriptionView.setText(event.getDescription());
            ImageLoader.getInstance().loadImage690Placeholder(com.bumptech.glide.Glide.with(this), coverView, event.getImage());
        }
        compositeView.setVisibility(View.VISIBLE);
        salesView.setVisibility(View.VISIBLE);
        newProductView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        sortLabelView.setVisibility(View.VISIBLE);
        if (event.labels != null && event.labels.size() > 0) {
            labelAdapter.setData(event.labels);
        }
    }
}
