package com.ixrilia.hs.ui.member;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.member.model.PackageModel;
import com.ixrilia.hs.ui.pay.PayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership (VIP) purchase: lists the packages (MemberPresenter.loadPackages), the one at extra
 * "current_pager" selected first; tapping a package opens PayActivity for it as a VIP payment
 * (the package key is the order code). PayActivity closes this screen after a paid purchase.
 */
public class VipBuyActivity extends BaseActivity implements MemberContract.PackageView, AdapterView.OnItemClickListener {

    private final List<PackageModel> packages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private MemberPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.vip_product);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        FrameLayout content = findViewById(R.id.content);
        content.addView(listView);
        presenter = new MemberPresenter(this);
        showLoading();
        presenter.loadPackages(true);
    }

    @Override
    public void showPackages(List<? extends PackageModel> data) {
        packages.clear();
        adapter.clear();
        if (data != null) {
            packages.addAll(data);
            for (PackageModel model : data) {
                adapter.add(model.getTitle() + "  " + getString(R.string.dollars_space_format, model.getPrice()));
            }
        }
        int current = getIntent().getIntExtra("current_pager", 0);
        if (current >= 0 && current < packages.size()) {
            listView.setItemChecked(current, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PackageModel model = packages.get(position);
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("order_code", model.getKey());
        intent.putExtra("name", model.getTitle());
        intent.putExtra("price", model.getPrice());
        intent.putExtra("is_vip", true);
        startActivity(intent);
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
