/*
 * Shows the VIP packages in a horizontal list and hands the tapped one to the payment screen.
 * initView binds the adapter to the packages list, creates MemberPresenter and shows the loading
 * dialog before asking it for packages. showPackages then refills that same list and marks the
 * index from extra "current_pager" as current. Tapping a package marks it current and starts
 * PayActivity with its key as "order_code", its price and "is_vip" true. The pay-related view
 * callbacks are empty here.
 */
package com.ixrilia.hs.ui.member;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.member.adapter.MemberPackageAdapter;
import com.ixrilia.hs.ui.member.model.PackageModel;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership (VIP) purchase: lists the packages (MemberPresenter.loadPackages), the one at extra
 * "current_pager" selected first; tapping a package selects it and opens PayActivity for it as a
 * VIP payment (the package key is the order code). PayActivity closes this screen after a paid
 * purchase.
 */
public class VipBuyActivity extends BaseActivity implements MemberContract.PackageView {

    /**
     * The adapter holds this same list, so showPackages changes it in place instead of replacing
     * it.
     */
    private final List<PackageModel> packages = new ArrayList<>();
    private MemberPackageAdapter adapter;
    private MemberPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vip_buy;
    }

    @Override
    public void initView() {
        setTitle(R.string.vip_product);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.HORIZONTAL));
        adapter = new MemberPackageAdapter(this, R.layout.item_member_package, packages);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                adapter.setCurrentItem(position);
                PackageModel model = adapter.getPackageAt(position);
                Intent intent = new Intent(VipBuyActivity.this, PayActivity.class);
                intent.putExtra("order_code", model.getKey());
                intent.putExtra("price", model.getPrice());
                intent.putExtra("is_vip", true);
                startActivity(intent);
            }
        });
        presenter = new MemberPresenter(this);
        // Shown before the request starts; dismissDialog hides it again.
        showLoading();
        presenter.loadPackages(true);
    }

    @Override
    public void showPackages(List<? extends PackageModel> data) {
        // Null data leaves the list empty.
        packages.clear();
        if (data != null) {
            packages.addAll(data);
        }
        int current = getIntent().getIntExtra("current_pager", 0);
        // An index outside the list gives -1, meaning none is marked; e.g. "current_pager" 3 with
        // 2 packages gives -1, and an empty list always gives -1.
        adapter.setCurrentItem(current >= 0 && current < packages.size() ? current : -1);
    }

    @Override
    public void showPayParams(String result) {
    }

    @Override
    public void showOrderInfo(String result) {
    }

    @Override
    public void showPayResult(String result, int payType) {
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
    public void showErrorMessage(int cmd_code, int err_code, String err_msg) {
        ToastUtil.show(err_msg);
    }
}
