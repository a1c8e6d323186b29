/*
 * Shows a seller's name and avatar with a contact button, and turns taps into navigation. setData
 * stores the seller id and contact type that onClick later reads, so it must run before taps do
 * anything useful; until then both are 0. The avatar opens the seller's personal page. The contact
 * button starts an in-app chat or the customer service screen, depending on the stored type.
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
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.kefu.LoginKeFuActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 订单详情或订单顶部Header公用Seller Head View
 */

public class SellerHeadView extends LinearLayout implements View.OnClickListener {

    /**
     * 0： 站内信, 1：客服
     **/
    private int contactType;

    /**
     * Clickable area around the avatar; its taps and the contact button's taps both reach onClick.
     */
    private FrameLayout avatarLayout;

    private ImageView avatarImage;
    private TextView userNameText;
    private CustomTextView contactButton;
    private View userInfoLayout;
    private OnClickListener clickListener;

    public SellerHeadView(Context context) {
        super(context);
        initViews();
    }

    public SellerHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.common_seller_head_info, this);
        userNameText = findViewById(R.id.tv_user_name);
        contactButton = findViewById(R.id.tv_contact_seller);
        avatarImage = findViewById(R.id.user_icon);
        avatarLayout = findViewById(R.id.avatar_layout);
        userInfoLayout = findViewById(R.id.user_info_layout);
        avatarLayout.setOnClickListener(this);
        contactButton.setOnClickListener(this);
    }


    private String phone;
    private int sellerId;
    private int vipGoodsCount;

    public void buildContactOptions() {
        ArrayList<Integer> list = new ArrayList<>(2);
        list.add(R.string.private_letter);
        if (!TextUtils.isEmpty(phone)) {
            list.add(R.string.call_phone);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout:
            case R.id.user_info_layout:
                IntentLauncher.openSellerPersonal(getContext(), sellerId);
                break;
            case R.id.tv_contact_seller:
                // Type 0 opens a one-to-one session with the IM account built from sellerId. Every
                // other type opens LoginKeFuActivity with img_selected set to 1.
                if (contactType == 0) {
                    SessionHelper.startP2PSession(getContext(), NimAccountManager.getInstance().buildAccountId(sellerId), null);
                } else {
                    Intent intent = new Intent(getContext(), LoginKeFuActivity.class);
                    intent.putExtra("img_selected", 1);
                    getContext().startActivity(intent);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The fields are stored before the views change, so a tap right after this call uses the new
     * seller.
     */
    public void setData(String sellerName, String avatar, String phone, int sellerId, int contactType) {
        this.sellerId = sellerId;
        this.phone = phone;
        this.contactType = contactType;
        userNameText.setText(sellerName);
        // The avatar string is handed to ImageLoader together with a Glide request manager for
        // this view's context.
        ImageLoader.getInstance().loadImage(Glide.with(getContext()), avatarImage, avatar);
        // Type 0 labels the button for private letters and 1 for customer service, and any other
        // value hides the button. So the customer service branch in onClick is reached only with
        // type 1.
        if (contactType == 0) {
            contactButton.setText(R.string.private_letter);
            contactButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_personal_private_letter_small, 0, 0, 0);
        } else if (contactType == 1) {
            contactButton.setText(R.string.customer_service);
            contactButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_contact_server_small, 0, 0, 0);
        } else {
            contactButton.setVisibility(GONE);
        }
    }

    public void setVipGoodsCount(int vipGoodsCount) {
        this.vipGoodsCount = vipGoodsCount;
    }

}
