/*
 * Shows the coupon center. initView reports page type 7 through ShopApi, then hands itself as the
 * view to a GetCouponPresenter. The presenter drives the loading dialog and, on success, calls
 * showCoupons, which joins the "all" and "seller" lists into one list for a RecommendAdapter or
 * shows the empty text. finish reopens MainTabActivity when the isAd extra is non-empty, and it
 * always posts a GetCouponEvent with refresh set to true.
 */
package com.ixrilia.hs.ui.coupon.getcoupon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.coupon.GetCouponVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.VisitableModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class GetCouponActivity extends BaseActivity implements GetCouponContract.View2{

    private RecyclerView  recyclerView;
    private TextView tv_empty;
    /**
     * Rows for the RecommendAdapter. The list is cleared and refilled on each showCoupons call.
     */
    private List<VisitableModel> couponItems = new ArrayList<VisitableModel>();
    /**
     * The isAd extra from the launching intent. Any non-empty value makes finish start
     * MainTabActivity.
     */
    private String adFlag;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_get_coupon_center;
    }

    @Override
    public void initView() {
        setTitle(R.string.grid_get_coupon_center);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_get_coupon_center);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        requestCoupons();
        adFlag=getIntent().getStringExtra("isAd");
        // The presenter is not kept in a field. Its callbacks keep this activity as their view.
        new GetCouponPresenter(this).requestCoupons();
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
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
    public void showErrorMessage(int errorCode, int errorCode2, String message) {
        // Only the loading dialog is closed. The codes and message are not shown, and the list is
        // left as it was.
        dismissLoadingDialog();
    }

    @Override
    public void showCoupons(final GetCouponVo getCouponVo) {
        couponItems.clear();
        // Null lists and empty lists are skipped alike. "All" items come first and seller items
        // follow, so 2 and 3 items give 5 rows in that order.
        if (getCouponVo.getAll()!=null&&getCouponVo.getAll().size() > 0) {
            couponItems.addAll(getCouponVo.getAll());
        }
        if (getCouponVo.getSeller()!=null&&getCouponVo.getSeller().size() > 0) {
            couponItems.addAll(getCouponVo.getSeller());
        }
        // When both lists are empty, only the empty text is made visible and no adapter is set.
        if (couponItems.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            RecommendAdapter recommendAdapter = new RecommendAdapter(this, couponItems);
            recyclerView.setAdapter(recommendAdapter);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish runs first. The main tab starts only for a non-empty isAd.
        if(!TextUtils.isEmpty(adFlag)){
            startActivity(new Intent(this, MainTabActivity.class));
        }
        EventBus.getDefault().post(new GetCouponEvent(true));
    }

    public void requestCoupons() {

        // Reports page type 7. Both callbacks are empty, so neither result changes the screen.
        ShopApi.getInstance().postPageType(7, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>(false) {

            @Override
            public void onApiError(int i, int i1, String s) {
            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

}
