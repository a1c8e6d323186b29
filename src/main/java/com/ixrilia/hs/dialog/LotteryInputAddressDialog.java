/*
 * Dialog that collects a shipping address for a won lottery prize, prices its postage and places
 * the order. When the view is created it reads the prize from the arguments and loads the default
 * address. setAddress stores the address id, and loadPostage then fetches the freight fee for the
 * province into the postage field. The confirm button runs submitOrder, which commits the order
 * and then, depending on postage, opens PayActivity, confirms a free order through
 * confirmFreePayment, or shows an error. Choosing another address goes out through openAddressList
 * with request code 1 and comes back in onActivityResult, which calls setAddress again or reloads
 * the default.
 */
package com.ixrilia.hs.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.create.CreateAddressActivity;
import com.ixrilia.hs.ui.address.query.AddressListActivity;
import com.ixrilia.hs.ui.lottery.LotteryHistoryModel;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryPaySuccessEvent;
import com.ixrilia.hs.ui.lottery.winning_history.StatusChangeEvent;
import com.ixrilia.hs.ui.order.buyer.commit.PostageModel;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;

public class LotteryInputAddressDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView tvPrizeName;
    private TextView tvPostagePrice;
    private TextView tvConfirm;
    private AddressInfoView addressView;

    private ImageView ivClose;

    private LotteryHistoryModel.DataBean lotteryData;
    /**
     * Tab index passed by the caller, where -1 means none. confirmFreePayment posts a
     * StatusChangeEvent only when this holds a real index.
     */
    private int pagerIndex = -1;

    /**
     * Freight fee from loadPostage. It starts at 0, is set to -1 when no address is chosen, and
     * decides which branch submitOrder's success handler takes.
     */
    private int postage;
    /**
     * Id of the chosen address as a string; when it is null or empty, submitOrder stops with a
     * toast.
     */
    private String addressId;

    public static LotteryInputAddressDialog newInstance(LotteryHistoryModel.DataBean data, int currentPager) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        args.putInt("current_pager", currentPager);
        LotteryInputAddressDialog fragment = new LotteryInputAddressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void submitOrder() {
        // Confirm stays disabled for the whole request so the order cannot be sent twice. Every
        // path that does not dismiss the dialog enables it again.
        tvConfirm.setEnabled(false);
        if (TextUtils.isEmpty(addressId)) {
            tvConfirm.setEnabled(true);
            ToastUtil.showRes(R.string.please_add_address);
            return;
        }
        // Builds the order from the prize fields with a quantity of 1 and the chosen address id.
        JSONObject orderRequest = ShopApi.getInstance().buildOrderRequest("1", lotteryData.getLottery_id(), lotteryData.getLottery_join_goods_id(), lotteryData.getLottery_join_object_id(), 1, lotteryData.getLottery_uid(), lotteryData.getLottery_uid_name(), null, addressId);
        ShopApi.getInstance().commitOrder(orderRequest, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                // The returned data is the order code. A positive fee goes to PayActivity with
                // that code and the fee, so postage 12 sends price 12. A zero fee confirms the
                // order right away. A negative fee, as after setAddress(null), re-enables confirm
                // and shows a postage error toast.
                if (postage > 0) {
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    intent.putExtra("order_code", data);
                    intent.putExtra("price", postage);
                    intent.putExtra("is_from_lottery", true);
                    startActivity(intent);
                    dismiss();
                } else if (postage == 0) {
                    //邮费为0的时候直接确认订单
                    confirmFreePayment(data);
                } else {
                    tvConfirm.setEnabled(true);
                    ToastUtil.showText("邮费异常");
                }
            }

            @Override
            public void onApiError(int code, int error, String msg) {
                tvConfirm.setEnabled(true);
            }

        });
    }

    /**
     * Fetches the user's default address and hands it to setAddress, which also handles a null
     * result by showing the empty address state. API errors are ignored, so the current address
     * stays in place.
     */
    public void loadDefaultAddress() {
        ShopApi.getInstance().getDefaultAddress(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<AddressModel>() {
            @Override
            public void onSuccess(AddressModel addressModel) {
                setAddress(addressModel);
            }

            @Override
            public void onApiError(int code, int error, String msg) {

            }
        });
    }

    /**
     * Posts the prize's goods id as a one-element JSON array, so goods id 42 becomes ["42"],
     * together with the province. The response maps seller uid strings to fees, and only the entry
     * for the lottery uid is used. A null or empty map, or a missing entry, leaves postage
     * unchanged.
     */
    public void loadPostage(String provice, boolean couponCode) {
        List<String> list = new ArrayList<>(1);
        list.add(String.valueOf(lotteryData.getLottery_join_goods_id()));
        ShopApi.getInstance().getPostage(JSON.toJSONString(list),
                provice, new Action0() {
                    @Override
                    public void call() {

                    }
                }, new HttpSubscriber<HashMap<String, PostageModel>>() {
                    @Override
                    public void onSuccess(HashMap<String, PostageModel> stringPostageModelHashMap) {
                        if (stringPostageModelHashMap == null || stringPostageModelHashMap.size() <= 0) {
                            return;
                        }
                        Log.i("LotteryDialog", "mLotteryMode.getLottery_uid() " + lotteryData.getLottery_uid());
                        PostageModel postageModel = stringPostageModelHashMap.get(String.valueOf(lotteryData.getLottery_uid()));
                        if (postageModel != null) {
                            tvPostagePrice.setText(getString(R.string.dollars_space_format, postageModel.freight_fee));
                            // The displayed fee and the fee that submitOrder uses are set
                            // together, so they match.
                            postage = postageModel.freight_fee;
                        }
                    }

                    @Override
                    public void onApiError(int code, int error, String msg) {

                    }
                });
    }

    public void openAddressList() {
        Intent intent = new Intent();
        // With no address shown, the user is sent to create one; otherwise they go to the address
        // list with type 1. Both use request code 1, which onActivityResult checks.
        if (addressView.isEmptyAddressShown()) {
            intent.setClass(getActivity(), CreateAddressActivity.class);
        } else {
            intent.putExtra("type", 1);
            intent.setClass(getActivity(), AddressListActivity.class);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void resetViews() {
        releaseViews(addressView, tvConfirm, ivClose);
    }

    /**
     * Two states. A real address updates the view, stores its id and starts a postage lookup for
     * its province. Null shows the empty address layout, clears the id and sets postage to -1.
     */
    public void setAddress(AddressModel address) {
        if (address != null) {
            addressId = String.valueOf(address.getId());
            addressView.setDefaultAddressStyle(address.getName(),
                    address.getProvince(),
                    address.getCity(),
                    address.getCounty(),
                    address.getDetail(),
                    address.getTelphone());
            loadPostage(address.getProvince(), false);
        } else {
            addressView.setAddressContentVisibility(View.VISIBLE, View.GONE);
            tvPostagePrice.setText(R.string.please_add_address);
            addressId = null;
            postage = -1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for request 1, including a cancelled picker, reloads the
        // default address.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                //返回地址为空的时候重新加载默认地址
                loadDefaultAddress();
            } else {
                //返回地址页面选中地址
                setAddress((AddressModel) data.getParcelableExtra("address"));
            }
        } else {
            //如果地址选择界面直接返回，则重新加载默认地址
            loadDefaultAddress();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_view:
                openAddressList();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                submitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = DensityUtil.dpToPx(15.0F);
        // Touching outside does not close this dialog; the close icon or a finished order
        // dismisses it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_lottery_input_address, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBackgroundUtils viewUtil = new ViewBackgroundUtils();
        viewUtil.setRoundedBackgroundRes(getActivity(), view, R.color.white, 6);
        ivClose = view.findViewById(R.id.iv_close);
        tvPostagePrice = view.findViewById(R.id.tv_postage_price);
        tvPrizeName = view.findViewById(R.id.tv_prize_name);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        addressView = view.findViewById(R.id.address_view);
        addressView.setAddressContentVisibility(View.VISIBLE, View.GONE);

        addressView.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // Prize data must be in place before loadDefaultAddress runs, because the postage lookup
        // it leads to reads lotteryData.
        Bundle args = getArguments();
        if (args != null) {
            lotteryData = args.getParcelable("data");
            pagerIndex = args.getInt("current_pager");
            tvPrizeName.setText(lotteryData.getName());
        }
        loadDefaultAddress();
    }

    //0元订单直接确认支付
    public void confirmFreePayment(String data) {
        // Pays the order with an amount of 0. On success it posts a StatusChangeEvent with status
        // 1 when a tab index was given, posts LotteryPaySuccessEvent, shows the server's message
        // and dismisses. On error it only re-enables confirm.
        ShopApi.getInstance().payOrder(data,
                0, new Action0() {
                    @Override
                    public void call() {

                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int error, String msg) {
                        tvConfirm.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (pagerIndex != -1) {
                            EventBus.getDefault().post(new StatusChangeEvent(pagerIndex, 1));
                        }
                        EventBus.getDefault().post(new LotteryPaySuccessEvent(true));
                        ToastUtil.showText(result);
                        dismiss();
                    }
                });
    }
}
