/*
 * Lets the user pick a paid package from a server list and send a request to another user, paid
 * from a coin balance that loads along with the list. loadPackages fills the list and the balance
 * and selects the first package. The picker changes packageId, packagePrice and selectedIndex. The
 * send button checks membership, then the balance, before sendExcuseMe posts packageId and userId.
 * A short balance, or server error 2 or 3, leads after 300 ms and the dismiss animation to
 * FastEntanglementActivity. Error 4 offers a chat instead. Pair events from the EventBus, received
 * from onCreate to onDestroy, add to the balance.
 */
package com.ixrilia.hs.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.OptionsPickerView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseAnimDialogFragment;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.pay.FastEntanglementActivity;
import com.ixrilia.hs.ui.notice.pay.Pair;
import com.ixrilia.hs.ui.notice.pay.model.ExcuseMeTemplateModel;
import com.ixrilia.hs.ui.notice.pay.model.FastPackageConfig;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import rx.functions.Action0;

import java.util.List;

public class ExcuseMeDialog extends BaseAnimDialogFragment implements View.OnClickListener{

    /**
     * container
     */
    private View container;

    /**
     * 缘分价弹层的下一步按钮
     */
    private LinearLayout sendExcuseMeLayout;

    /**
     * 缘分价弹层的时间滚数控件
     */
    private TextView inputText;

    /**
     * 缘分价弹层的底部价格显示
     */
    private TextView bottomNumber;

    /**
     * 时间也套餐列表
     */
    private List<FastPackageConfig> packageList;
    /**
     * 所选套餐的包id
     */
    private int packageId;

    /**
     * 所选的数量
     */
    private int packagePrice;

    /**
     * 账号拥有的数量
     */
    private int coin;
    /**
     * p聊对方的userId
     */
    private long userId;

    /**
     * Called once after a successful send, after dismiss.
     */
    private OkCallback callback;

    /**
     * Index into packageList of the current choice. It starts at 0 and is passed to
     * setSelectOptions, so the picker reopens on it.
     */
    private int selectedIndex;

    /**
     * 引导开启聊天
     */
    private void showStartChatDialog() {
        // A follow-up prompt whose confirm button opens a one-to-one chat with userId. Any
        // exception from show is printed and the prompt is skipped.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.you_together_jiuchan));
        dialog.setLeftButtonText(getString(R.string.cancel));
        dialog.setRightButtonText(getString(R.string.start_chat));
        dialog.setOkListener(new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                // userId is cast to int before the account id is built, so only its low 32 bits
                // are used.
                SessionHelper.startP2PSession(getContext(), NimAccountManager.getInstance().buildAccountId((int) userId));
            }
        });
        try {
            dialog.show(getChildFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 缘分价弹层的数量刷新
     */
    private void refreshCoins() {
        refreshCoinsView();
    }

    /**
     * 点击alpha区域
     */
    @SensorsDataInstrumented
    private void onRootClick(View v) {
        // Fires only for taps that no child handles. Taps on the container reach onClick's default
        // branch instead, so only the dimmed area closes the dialog.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 延时进入缘分价 回调
     */
    private void scheduleEntanglementStart() {
        // Posted on the container with a 300 ms delay. verifyThenStart then plays the dismiss
        // animation and starts the top-up screen when it ends.
        container.postDelayed(() -> verifyThenStart(), 300);
    }

    /**
     * 发送P聊
     */
    private void sendExcuseMe() {
        ShopApi.getInstance().postExcuseMe(packageId, userId,
                new Action0() {
                    @Override public void call() {

                    }
                },
                new HttpSubscriber<String>(false) {
                    @Override
                    public void onApiError(int code, final int errorCode, final String message) {
                        // The response can arrive after the dialog has detached, when getActivity
                        // returns null, and then it is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // Switched to the UI thread before any dialog, toast or view work.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Errors 2 and 3 go to the top-up flow, error 4 offers a chat, and
                                // any other code shows the server message.
                                switch (errorCode) {
                                    case 2:
                                    case 3:
                                        scheduleEntanglementStart();
                                        break;
                                    case 4:
                                        showStartChatDialog();
                                        break;
                                    default:
                                        ToastUtil.showMessage(message);
                                        break;
                                }
                            }
                        });
                    }

                    @Override public void onSuccess(String result) {
                        //完成 回调
                        if (getActivity() == null) {
                            return;
                        }
                        // Dismissed before the callback runs, so the host is notified after the
                        // dialog has closed.
                        dismiss();
                        if (callback != null){
                            callback.ok();
                        }
                    }
                });
    }

    /**
     * 缘分价 套餐列表
     */
    private void onPackageSelected(int options1, int option2, int option3, View v) {
        // Only options1 is used, because setPicker receives a single list and so the picker has
        // one column. It indexes packageList directly.
        FastPackageConfig config = packageList.get(options1);
        inputText.setText(config.getTitle());
        bottomNumber.setText(String.valueOf(config.getCoin()));
        selectedIndex = options1;
        packageId = config.getId();
        packagePrice = config.getCoin();
    }

    /**
     * The key "user_id" must match the one read in onViewCreated.
     */
    public static ExcuseMeDialog newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        ExcuseMeDialog dialog = new ExcuseMeDialog();
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * 缘分价时长列表
     */
    private void loadPackages() {
        // On success the balance is always replaced. The default package and its labels change
        // only when the list is non-empty. Errors are ignored, so packageList can stay null, and
        // the send button then asks again.
        ShopApi.getInstance().getExcuseMeTemplates(
                new Action0() {
                    @Override
                    public void call() {
                    }
                },
                new HttpSubscriber<ExcuseMeTemplateModel>() {
                    @Override public void onSuccess(ExcuseMeTemplateModel excuseMeTemplateModel) {
                        coin = excuseMeTemplateModel.getCoin();
                        if (excuseMeTemplateModel.getList() != null
                                && excuseMeTemplateModel.getList().size() > 0) {
                            packageList = excuseMeTemplateModel.getList();
                            FastPackageConfig config =
                                    excuseMeTemplateModel.getList().get(0);
                            packageId = config.getId();
                            packagePrice = config.getCoin();
                            inputText.setText(config.getTitle());
                            bottomNumber.setText(String.valueOf(config.getCoin()));
                        }
                    }

                    @Override public void onApiError(int code, int errorCode, String message) {
                    }
                });
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
        // Registered here rather than with the views and unregistered in onDestroy, so Pair events
        // can arrive before onViewCreated has set container.
        EventBus.getDefault().register(this);
    }

    private void verifyThenStart() {
        // The base class's dismiss animation runs first, and the activity starts only from its end
        // listener.
        animateDismiss(false, new BaseAnimDialogFragment.EndListener() {
            @Override public void onEnd() {
                startEntanglementActivity();
            }
        });
    }

    private void startEntanglementActivity() {
        Intent intent = new Intent(getContext(), FastEntanglementActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // 13% of the screen width is split between the two sides. For example, 1080 px gives (int)
        // 140.4 = 140, then 140 / 2 = 70 px each side.
        int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.13f) / 2;
        // Outside touches do not cancel the dialog. Closing is left to the root view's click
        // listener.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_dynamic_excuse_me, container, false);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds pair.second to the balance at once, but refreshes the view only after 400 ms on the
     * container.
     */
    public void onEventMainThread(Pair pair) {
        LogUtil.log("alex", "number coin =" + pair.second);
        coin += pair.second;
        container.postDelayed(() -> refreshCoins(), 400);
    }

    /**
     * 选择时长弹框
     */
    private void showPackagePicker() {
        // With no list loaded, the picker does not open.
        if (packageList == null || packageList.size() == 0) {
            return;
        }
        // A 20 dp radius rounds only two corners of the picker's white background. The same 20 dp
        // is used as padding on two sides.
        float radius = DensityUtil.dp2px(20.0F);
        Drawable background = DrawableUtilsKt.createCornerRadiiDrawable(Color.WHITE, radius, radius, 0, 0);
        int padding = DensityUtil.dp2px(20.0F);

        OptionsPickerView pickerView = new OptionsPickerView.Builder(getContext(), (options1, option2, option3, v) -> {
            onPackageSelected(options1, option2, option3, v);
        }).setBackgroundId(getResources().getColor(R.color.color_30_alpha))
                .setSelectOptions(selectedIndex)
                .setBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setDividerColor(Color.TRANSPARENT)
                .setContentTextSize(17)
                .setTypeface(FontHelper.loadHeavyTypeface(getContext()))
                .setTextColorCenter(Color.BLACK)
                .setBgDrawable(background)
                .setPadding(0, 0, padding, padding)
                .isDialog(true).setDialogGravity(Gravity.NO_GRAVITY)
                .setDialogAnimation(R.style.bottom_show_animation)
                .build();
        pickerView.setPicker(packageList);
        pickerView.show();

    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.container);
        sendExcuseMeLayout = (LinearLayout) view.findViewById(R.id.send_excuse_me_layout);
        inputText = (TextView) view.findViewById(R.id.tv_input);
        bottomNumber = (TextView) view.findViewById(R.id.tv_bottom_number);

        Typeface typeface = FontHelper.loadHeavyTypeface(getContext());
        bottomNumber.setTypeface(typeface);
        inputText.setTypeface(typeface);

        inputText.setOnClickListener(this);
        sendExcuseMeLayout.setOnClickListener(this);
        container.setOnClickListener(this);
        // The root view covers the whole window, so a tap outside the container reaches this
        // listener and dismisses.
        view.setOnClickListener(view1 -> {
            onRootClick(view1);
        });

        int radius = DensityUtil.dp2px(6.0F);
        sendExcuseMeLayout.setBackground(DrawableUtilsKt.createRippleRadiusDrawableFromResource(getContext(), R.color.color_AEAEAE, R.color.color_F593FF, radius));

        // Arguments are read after the views and before loadPackages. A send made before this
        // point would use userId 0.
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getLong("user_id");
        }
        loadPackages();
    }


    /**
     * The base class animates this view, the content card, rather than the whole window.
     */
    @Override public
    @Nullable View getAnimatedView() {
        return container;
    }

    public void setCallback(OkCallback callback) {
        this.callback = callback;
    }

    /**
     * Another name for setCallback; both set the same field.
     */
    public void setOnSendSuccessListener(OkCallback callback) {
        setCallback(callback);
    }

    /** Shows the selected package's price again after the balance changed. */
    private void refreshCoinsView() {
        if (bottomNumber != null) {
            bottomNumber.setText(String.valueOf(packagePrice));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_input:
                // Opens the picker only when a list has loaded.
                showPackagePicker();
                break;
            case R.id.send_excuse_me_layout:
                // Only members (flag 1) may send. With enough coins the request is sent. Otherwise
                // the user is sent to top up. Equal balance and price counts as enough.
                // Without a loaded package list the list is requested again instead.
                if (PreferenceHelper.getIsMemberVip() == 1) {
                    if (packageList == null || packageList.isEmpty()) {
                        loadPackages();
                    } else if (coin >= packagePrice) {
                        sendExcuseMe();
                    } else {
                        scheduleEntanglementStart();
                    }
                } else {
                    // Non-members are sent to the VIP purchase screen and nothing is sent.
                    IntentLauncher.openVipBuy(getContext(), 6);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
