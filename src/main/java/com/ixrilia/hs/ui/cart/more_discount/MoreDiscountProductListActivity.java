/*
 * Shows the products of one add-on discount, identified by the intent's "id" extra, with four sort
 * tabs and a countdown to the discount's end. Adding to cart runs as a chain. The adapter's cart
 * icon posts a ProductSelectEvent, onEventMainThread asks the presenter for the product's types,
 * and showTypeSelector either adds the single type or opens ProductSkuDialog. The dialog then
 * reports back through onSkuTagSelected and onSkuConfirmed. The presenter is created lazily in
 * changeSort, and the EventBus registration made in initView is released in onDestroy.
 */
package com.ixrilia.hs.ui.cart.more_discount;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ProductSkuDialog;
import com.ixrilia.hs.ui.cart.ShoppingCartActivity;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MoreDiscountProductListActivity extends BaseActivity implements MoreDiscountContract.MoreDiscountView, ProductSkuDialog.SkuSelectListener {

	public static final int FROM_CART_PAGE = 1;
	public static final int FROM_OTHER_PAGE = 2;//其它页面

	private TextView compositeTab;//综合
	private TextView salesTab;//销量
	private TextView newsTab;//最新
	private TextView priceTab;//价格
	private ImageView arrowUpView;
	private View priceView;
	private TextView discountInfo;//加价优惠信息
	private TextView hourView;//小时倒计时
	private TextView minuteView;//分钟倒计时
	private TextView secondView;//秒倒计时
	private TextView shopCartButton;//去购物车
	private RecyclerView recyclerView;
	private MoreDiscountProductAdapter adapter;
	private MoreDiscountContract.MoreDiscountPresenter presenter;
	/**
	 * Starts at 0, which matches no tab, so the first changeSort(1) is not skipped as a repeat.
	 */
	private int sortType;
	private boolean sortAscending;
	private String sortKey = "sort_by_zonghe";//初始化 综合排序
	/**
	 * Defaults to 0 when the extra is missing; no list is loaded unless it is positive.
	 */
	private long listId;//活动id
	private int fromPage;
	/**
	 * Set from the last ProductSelectEvent and reused by showTypeSelector and onSkuConfirmed.
	 */
	private int postId;//商品标识
	/**
	 * Set to the first type when the types arrive, and replaced when the dialog reports a tag tap.
	 */
	private ProductDetailModel.TypeBean selectedType;//选中的配货类型
	private EndTimeCountDown countDownTimer;
	/**
	 * 当前选中的商品标题
	 */
	private String productTitle;
	@Override
	public void initView() {
		setTitle(R.string.add_product_discount);
		EventBus.getDefault().register(this);
		setShareIconResource(R.drawable.ic_search);
		compositeTab = (TextView) findViewById(R.id.tv_tab_composite);
		salesTab = (TextView) findViewById(R.id.tv_tab_sales);
		newsTab = (TextView) findViewById(R.id.tv_tab_news);
		priceTab = (TextView) findViewById(R.id.tv_tab_price);
		discountInfo = (TextView) findViewById(R.id.tv_discount_info);
		shopCartButton = (TextView) findViewById(R.id.tv_go_shop_cart);
		hourView = (TextView) findViewById(R.id.tv_hour);
		minuteView = (TextView) findViewById(R.id.tv_minute);
		secondView = (TextView) findViewById(R.id.tv_second);
		arrowUpView = (ImageView) findViewById(R.id.iv_arrow_up);
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		priceView = findViewById(R.id.price_view);
		salesTab.setOnClickListener(this);
		newsTab.setOnClickListener(this);
		priceView.setOnClickListener(this);
		shopCartButton.setOnClickListener(this);
		compositeTab.setOnClickListener(this);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
		adapter = new MoreDiscountProductAdapter(this, R.layout.item_more_discount_product_list, null, Glide.with(this));
		recyclerView.setAdapter(adapter);
		listId = getIntent().getLongExtra("id", 0);
		fromPage = getIntent().getIntExtra("from_page", 0);
		// Presenter creation and the first load both happen inside changeSort, so they only occur
		// for a positive id.
		if (listId > 0) {
			changeSort(1, sortAscending);
		}
	}
	/**
	 * Runs on the main thread because of greenrobot EventBus's onEventMainThread naming. If the
	 * login check fails, nothing is loaded and the stored product is left unchanged.
	 */
	public void onEventMainThread(ProductSelectEvent event) {
		if (!IntentLauncher.requireLogin(this)) {
			return;
		}
		presenter.loadProductTypes(event.postId);
		postId = event.postId;
		productTitle = event.title;
	}
	@Override
	public void showProductList(MoreDiscountProductListModel result) {
		// A null result leaves the current list, tips and timer unchanged.
		if (result != null) {
			adapter.clearData();
			adapter.setData(result.getProductList());
			discountInfo.setText(result.getTips());
			// The end time is in seconds. For example, an end time 3600 s past now gives a
			// duration of 3,600,000 ms.
			startCountDown(result.getEndTime() * 1000L - System.currentTimeMillis());
		}
	}
	/**
	 * Errors end here with no visible feedback; the presenter has already closed the loading
	 * dialog.
	 */
	@Override
	public void showErrorMessage(int type, int code, String msg) {
	}
	/**
	 * @param tab 排序方式
	 */
	private void changeSort(int tab, boolean isAscending) {
		// Created on first use, since initView only calls this when the id is valid.
		if (presenter == null) {
			presenter = new MoreDiscountPresenterImpl(this);
		}
		// Tapping the active tab again does nothing, except the price tab, where each tap flips
		// the direction and reloads.
		if (tab == sortType && tab != 4) {
			return;
		}
		if (tab == 1) {
			sortKey = "sort_by_zonghe";
		} else if (tab == 2) {
			sortKey = "sort_by_xiaoliang";
		} else if (tab == 3) {
			sortKey = "post_modified";
		} else if (tab == 4) {
			// The arrow image follows the direction: the up arrow goes with sort_by_jiage_di and
			// the down arrow with sort_by_jiage_gao.
			if (isAscending) {//检测顺序是否升序
				arrowUpView.setImageResource(R.drawable.ic_category_up_arrow);
				sortKey = "sort_by_jiage_di";
			} else {
				arrowUpView.setImageResource(R.drawable.ic_category_down_arrow);
				sortKey = "sort_by_jiage_gao";
			}
		}
		highlightSortTab(tab);
		presenter.loadProductList(listId, sortKey, true);
		// The chosen tab and direction are stored only after the request is sent, so the next tap
		// compares against this sort.
		sortType = tab;
		sortAscending = isAscending;
	}
	public void highlightSortTab(int sort) {
		// All four tabs are reset to color_8e8e8e before the chosen one gets color_202123; any
		// value other than 1–4 leaves every tab reset.
		compositeTab.setTextColor(getResources().getColor(R.color.color_8e8e8e));
		newsTab.setTextColor(getResources().getColor(R.color.color_8e8e8e));
		priceTab.setTextColor(getResources().getColor(R.color.color_8e8e8e));
		salesTab.setTextColor(getResources().getColor(R.color.color_8e8e8e));
		if (sort == 1) {
			compositeTab.setTextColor(getResources().getColor(R.color.color_202123));
		} else if (sort == 2) {
			salesTab.setTextColor(getResources().getColor(R.color.color_202123));
		} else if (sort == 3) {
			newsTab.setTextColor(getResources().getColor(R.color.color_202123));
		} else if (sort == 4) {
			priceTab.setTextColor(getResources().getColor(R.color.color_202123));
		}
	}
	public void startCountDown(long duration) {
		// 每次用新的剩余时间重新开始倒计时
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Ticks arrive every 1000 ms, and the display updates only on a tick.
		countDownTimer = new EndTimeCountDown(duration, 1000);
		countDownTimer.start();
	}
	/**
	 * 倒计时
	 */
	private class EndTimeCountDown extends CountDownTimer {
		private StringBuilder textBuilder = new StringBuilder();
		/**
		 * @param millisInFuture    The number of millis in the future from the call
		 *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public EndTimeCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Converts the remaining milliseconds to h:m:s. For example, 3,725,000 ms gives second
			// 3725, minute 62, hour 1, then minute 2 and second 5, shown as 01, 02, 05. Hours are
			// not wrapped at 24.
			long second = millisUntilFinished / 1000;
			long minute = second / 60;
			long hour = minute / 60;
			minute = minute % 60;
			second = second % 60;
			// formatTimeUnit appends to the shared builder, so it is cleared before each unit to
			// avoid carrying over the previous digits.
			textBuilder.delete(0, textBuilder.length());
			hourView.setText(formatTimeUnit(textBuilder, hour));
			textBuilder.delete(0, textBuilder.length());
			minuteView.setText(formatTimeUnit(textBuilder, minute));
			textBuilder.delete(0, textBuilder.length());
			secondView.setText(formatTimeUnit(textBuilder, second));
		}
		public String formatTimeUnit(StringBuilder stringBuilder, long time) {
			// Pads single digits with a leading zero; values of 10 and up are appended as they
			// are.
			if (time < 10) {
				stringBuilder.append("0").append(time);
			} else {
				stringBuilder.append(time);
			}
			return stringBuilder.toString();
		}
		@Override
		public void onFinish() {
		}
	}
	public void cancelCountDown() {
		// Nulling the field lets a later startCountDown create a fresh timer without cancelling a
		// stale one.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	@Override
	public void showLoading() {
		showDefaultLoadingDialog();
	}
	@Override
	public void dismissDialog() {
		dismissLoadingDialog();
	}
	@Override
	public void onSubscribed(String msg) {
		// Does nothing if the page is closing. A success toast appears only when the server
		// message is empty.
		if (isFinishing()) {
			return;
		}
		dismissLoadingDialog();
		if (TextUtils.isEmpty(msg)) {
			ToastUtil.show(R.string.add_product_subscribe_success);
		}
	}
	@Override
	public void onAddToCartSuccess(String msg) {
		ToastUtil.showText(getString(R.string.add_shop_cart_success));
	}
	@Override
	public void onSkuTagSelected(ProductDetailModel.TypeBean type, int selectedIndex) {
		// The type is remembered here; confirming the dialog uses it and ignores the index.
		selectedType = type;
	}
	@Override
	public void onSkuConfirmed(int selectedIndex, int selectedCount) {
		// With no type chosen, confirming does nothing. An in-stock type is added with the
		// dialog's count; an out-of-stock type is subscribed to for the stored user id instead.
		if (selectedType != null) {
			if (selectedType.getStock() > 0) {
				presenter.addToCart(postId, selectedType.getId(), selectedCount);
			} else {
				presenter.subscribeProduct(postId, selectedType.getId(), PreferenceHelper.getUserId());
			}
		}
	}
	@Override
	public void clickView(View view) {
		super.clickView(view);
		switch (view.getId()) {
			case R.id.tv_tab_composite:
				changeSort(1, sortAscending);
				break;
			case R.id.tv_tab_sales:
				changeSort(2, sortAscending);
				break;
			case R.id.tv_tab_news:
				changeSort(3, sortAscending);
				break;
			case R.id.price_view:
				// Only the price tab inverts the stored direction; the other tabs pass it through
				// unchanged.
				changeSort(4, !sortAscending);
				break;
			case R.id.tv_go_shop_cart:
				// When opened from the cart page, the activity returns RESULT_OK and closes
				// instead of opening a second cart.
				if (fromPage == FROM_CART_PAGE) {
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					startActivityByClass(ShoppingCartActivity.class, false);
				}
				break;
			case R.id.iv_share:
				// iv_share shows the search icon set in initView, so it opens search.
				startActivityByClass(HomePagerSearchActivity.class, false);
				break;
			default:
				break;
		}
	}
	@Override
	public int getLayoutResId() {
		return R.layout.activity_more_discount_product_list;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so ticks no longer update the views of a destroyed page.
		cancelCountDown();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void showTypeSelector(List<ProductDetailModel.TypeBean> typeList) {
		selectedType = null;
		// Assumes the list is non-empty. The first type matches the dialog's preselected index 0,
		// so confirming without tapping a tag still has a type.
		selectedType = typeList.get(0);
		// A single type skips the dialog: it is added with count 1 when in stock, or a sold-out
		// toast is shown.
		if (typeList.size() == 1) {// 单类型
			if (selectedType.getStock() > 0) { // 有库存，加购
				presenter.addToCart(postId, selectedType.getId(), 1);
			} else {// 没库存
				ToastUtil.show(R.string.product_sold_out_finish);
			}
		} else {
			// The dialog gets a minimal model holding only the type list and the stored title.
			ProductDetailModel productDetailModel = new ProductDetailModel();
			ProductDetailModel.PostBean postBean = new ProductDetailModel.PostBean();
			postBean.setTitle(productTitle);
			productDetailModel.setType(typeList);
			productDetailModel.setPost(postBean);
			ProductSkuDialog productSkuDialog = new ProductSkuDialog();
			productSkuDialog.setListener(this);
			productSkuDialog.setProductDetail(productDetailModel);
			productSkuDialog.setSkuType(NewProductDetailActivity.ACTION_ADD_CART);//加购
			productSkuDialog.setSelectedIndex(0);
			productSkuDialog.show(getSupportFragmentManager(), "");
		}
	}
}
