/*
 * Header view with a user's avatar and name and a contact button. A tap on the name, avatar or its
 * frame opens that user's personal page by the id given to setData. The contact button is shown
 * only for a positive id and a userType of 0 or 1. A tap on it does nothing for a blacklisted
 * status; otherwise type 0 opens a P2P chat and other types open LoginKeFuActivity. setData must
 * run before clicks, because they read the fields it sets.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.kefu.LoginKeFuActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部的用户显示view
 * <p>
 * 显示用户名 头像 和联系用户的按钮
 */
public class CommonUserInfoView extends LinearLayout implements View.OnClickListener {

    //是否是卖家
    private boolean isSeller;
    //卖家id 买家id
    private long userId;
    //卖家用户名
    private TextView userNameView;
    //联系用户按钮
    private TextView contactSellerView;
    //卖家头像
    private ImageView userIconView;
    /**
     * Only affects the list built at the start of contactSeller.
     */
    private String userPhone;
    private FrameLayout avatarLayout;
    private int vipGoodsCount;

    private int userType;

    /**
     * Defaults to 0 until setBlackListStatus is called; AppUtils.isBlackListed decides which
     * values block contact.
     */
    private int blackListStatus;

    public CommonUserInfoView(Context context) {
        super(context);
        initView();
    }

    public CommonUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.common_seller_head_info, this);
        userNameView = findViewById(R.id.tv_user_name);
        contactSellerView = findViewById(R.id.tv_contact_seller);
        userIconView = findViewById(R.id.user_icon);
        avatarLayout = findViewById(R.id.avatar_layout);

        contactSellerView.setOnClickListener(this);
        userIconView.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        userNameView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_name:
            case R.id.user_icon:
            case R.id.avatar_layout:
                //进入对应的个人页面
                IntentLauncher.openSellerPersonal(getContext(), userId);
                break;
            case R.id.tv_contact_seller:
                //联系用户
                contactSeller();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 联系卖家
     */
    public void contactSeller() {
        List<Integer> childrenResId = new ArrayList<Integer>(2);
        childrenResId.add(R.string.private_letter);
        if (!TextUtils.isEmpty(userPhone)) {
            childrenResId.add(R.string.call_phone);
        }
        // 小黑屋
        if (AppUtils.isBlackListed(blackListStatus)) {
            // A blacklisted status returns before any chat or service screen opens.
            return;
        }
        // Type 0 builds the chat account from userId cast to int; any other type opens
        // LoginKeFuActivity with the img_selected extra set to 1.
        if (userType == 0) {
            //私聊
            SessionHelper.startP2PSession(getContext(), NimAccountManager.getInstance().buildAccountId((int) userId), null);
        } else {
            Intent intent = new Intent(getContext(), LoginKeFuActivity.class);
            intent.putExtra("img_selected", 1);
            getContext().startActivity(intent);
        }
    }

    /**
     * 设置数据
     *
     * @param userName   用户名
     * @param userIcon
     * @param phone      电话
     * @param netImHxUid
     * @param type
     */
    public void setData(int userType, String userName, String userIcon, String phone, long netImHxUid, boolean type) {
        // The same id drives both the profile link and the chat account.
        userId = netImHxUid;
        userPhone = phone;
        isSeller = type;
        this.userType = userType;

        //设置用户头像与名字
        userNameView.setText(userName);
        ImageLoader.getInstance().loadCircleImage(Glide.with(getContext()), userIconView, userIcon);
        // The userType branches below can only hide the button, not show it. E.g. userType 1 with
        // id 0 gets the customer-service text but stays GONE.
        if (netImHxUid > 0) {
            contactSellerView.setVisibility(VISIBLE);
        } else {
            contactSellerView.setVisibility(GONE);
        }

        if (userType == 0) {
            contactSellerView.setText(R.string.private_letter);
        } else if (userType == 1) {
            contactSellerView.setText(R.string.customer_service);
        } else {
            // Any userType other than 0 or 1 hides the button, even with a positive id.
            contactSellerView.setVisibility(GONE);
        }
    }

    /**
     * 显示卖家用户名时的 vip
     *
     * @param drawableRight
     */
    public void setUserNameDrawableRight(int drawableRight) {
        // Zeros mean no drawable on the other sides; the drawable is drawn at its intrinsic size.
        userNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRight, 0);
    }

    //vip商品的数量
    public void setVipGoodsCount(int vipGoodsCount) {
        this.vipGoodsCount = vipGoodsCount;
    }

    /**
     * Overrides what setData chose, so calling this before setData has no lasting effect.
     */
    public void setContactSellerVisible(int visible) {
        contactSellerView.setVisibility(visible);
    }

    public void setBlackListStatus(int blackListStatus) {
        this.blackListStatus = blackListStatus;
    }
}
