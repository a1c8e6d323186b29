/*
 * Renders a business-card chat message. bindContentView reads the BusinessCardAttachment and picks
 * a VIP or normal palette. It then fills the name, an address, sex and age line, a Glide-loaded
 * avatar, and a tag row compared against the current user's stored tags. One
 * SpannableStringBuilder is shared by the text helpers, and each helper clears it first, so a
 * helper's result must reach its view before the next helper runs. A tap detected in onTouch opens
 * the sender's profile by parsing the session id as a number.
 */
package com.ixrilia.hs.im.holder;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.manager.LoadingManager;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.extension.BusinessCardAttachment;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.glide.transform.SquareCropTransformation;
import com.ixrilia.hs.widget.CircleSpan;

import java.util.ArrayList;
import java.util.List;

public class BusinessCardViewHolder extends MsgViewHolderBase implements View.OnTouchListener {

    private TextView nameView;
    private TextView addressView;
    private TextView labelAndDynamicView;
    private TextView labelView;
    private ImageView avatarView;
    private View vipBorderView;
    private View cardBackgroundView;
    /**
     * Scratch buffer for buildInfoText, sameCountText and bindTags; each helper clears it before
     * writing, which overwrites the previous helper's output.
     */
    private SpannableStringBuilder labelBuilder = new SpannableStringBuilder();
    private float touchSlop;
    /**
     * Position of the last ACTION_DOWN, truncated to whole pixels, which onTouch compares with the
     * UP point.
     */
    private int downX = 0;
    private int downY = 0;

    public BusinessCardViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_business_card;
    }

    @Override
    protected void inflateContentView() {
        cardBackgroundView = findViewById(R.id.container);
        nameView = findViewById(R.id.tv_name);
        addressView = findViewById(R.id.tv_address);
        labelAndDynamicView = findViewById(R.id.tv_label_and_dynamic);
        labelView = findViewById(R.id.tv_label);
        avatarView = findViewById(R.id.iv_avatar);
        vipBorderView = findViewById(R.id.iv_vip_border);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void bindContentView() {
        int textPrimaryColor;
        int textSecondaryColor;

        // Done on every bind: long-press is removed and this holder handles touches, so a tap on
        // the card reaches onTouch.
        contentContainer.setOnLongClickListener(null);
        contentContainer.setOnTouchListener(this);

        BusinessCardAttachment attachment = (BusinessCardAttachment) message.getAttachment();
        //vip时的一些特殊处理
        if (attachment.getVip() == 1) {
            // Only a vip value of exactly 1 selects white text and the VIP background; any other
            // value gets black text and a hidden border.
            textPrimaryColor = 0xFFFFFFFF;
            textSecondaryColor = context.getResources().getColor(R.color.color_d8d8d8);
            nameView.setTextColor(textPrimaryColor);
            addressView.setTextColor(textSecondaryColor);
            labelAndDynamicView.setTextColor(textPrimaryColor);
            labelView.setTextColor(textPrimaryColor);
            cardBackgroundView.setBackgroundResource(R.drawable.selector_entanglement_item_vip_bg);
            vipBorderView.setVisibility(View.VISIBLE);
        } else {
            // Each branch sets every color, the background and the border visibility, because a
            // recycled holder still carries the previous card's styling.
            textSecondaryColor = context.getResources().getColor(R.color.color_565656);
            textPrimaryColor = 0xFF000000;
            nameView.setTextColor(textPrimaryColor);
            addressView.setTextColor(textSecondaryColor);
            labelAndDynamicView.setTextColor(textPrimaryColor);
            labelView.setTextColor(textPrimaryColor);
            cardBackgroundView.setBackgroundResource(R.drawable.selector_entanglement_item_bg);
            vipBorderView.setVisibility(View.GONE);
        }
        //加载字体
        Typeface typeface = FontHelper.loadHeavyTypeface(context);
        nameView.setTypeface(typeface);
        labelView.setTypeface(typeface);
        //名字
        final String uid = message.getSessionId().replace("", "");
        // Integer.parseInt throws NumberFormatException if the session id is not a decimal int,
        // for example when it is above 2147483647; the attachment name is shown in that case.
        String name;
        try {
            name = LoadingManager.getInstance().getDisplayName(context, Integer.parseInt(uid), attachment.getName());
        } catch (NumberFormatException e) {
            name = attachment.getName();
        }
        nameView.setText(name);

        //获取地址性别年龄
        addressView.setText(buildInfoText(attachment.getProvince(), attachment.getCity(), attachment.getSexId(), attachment.getBirthday()));

        //加载头像
        Glide.with(context).asBitmap().load(attachment.getAvatar())
                .apply(createAvatarOptions()).into(avatarView);
        //处理tag
        bindTags(attachment.getTagList(), attachment.getVip() == 1);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * Codes 1, 2 and 3 append a localized label plus a space; any other code, such as 0, appends
     * nothing.
     */
    private void appendSex(int sex, SpannableStringBuilder sb) {
        switch (sex) {
            case 1:
                sb.append(context.getString(R.string.male)).append(" ");
                break;
            case 2:
                sb.append(context.getString(R.string.female)).append(" ");
                break;
            case 3:
                sb.append(context.getString(R.string.other_sex)).append(" ");
        }
    }

    /**
     * An empty or null tagInfo shows grey no-tags text and a count of 0. Otherwise both JSON lists
     * are parsed, and each card tag whose id is in the stored list is flagged and moved to the
     * front; the count is the number flagged. Example: card ids 3, 5, 7 and stored ids 5, 9 give a
     * count of 1 and the order 5, 3, 7.
     */
    private void bindTags(String tagInfo, boolean isVip) {
        if (TextUtils.isEmpty(tagInfo)) {
            String tagStr = context.getString(R.string.no_gene);
            Spannable span = new SpannableString(tagStr);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_AEAEAE)), 0, tagStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelAndDynamicView.setText(sameCountText(0));
            labelView.setText(span);
        } else {
            List<LabelCheckedListModel> tagList = JSON.parseArray(tagInfo, LabelCheckedListModel.class);
            List<LabelCheckedListModel> myTags = JSON.parseArray(PreferenceHelper.getUserTag(), LabelCheckedListModel.class);
            List<LabelCheckedListModel> same = new ArrayList<>(10);
            List<LabelCheckedListModel> diff = new ArrayList<>(10);
            // If the stored list parses to null, no tag is flagged, the count is 0 and the card's
            // tags keep their parsed order.
            if (tagList != null && myTags != null) {
                for (LabelCheckedListModel receiverTag : tagList) {
                    boolean isSame = false;
                    for (LabelCheckedListModel mineTag : myTags) {
                        // Matching compares ids only, and the inner break flags a tag once even if
                        // its id repeats in the stored list.
                        if (mineTag.getId() == receiverTag.getId()) {
                            isSame = true;
                            break;
                        }
                    }
                    if (isSame) {
                        receiverTag.setSame(true);
                        same.add(receiverTag);
                    } else {
                        diff.add(receiverTag);
                    }
                }
                labelAndDynamicView.setText(sameCountText(same.size()));
                // Flagged tags come first, and each group keeps its original relative order.
                same.addAll(diff);
                tagList = same;
            } else {
                labelAndDynamicView.setText(sameCountText(same.size()));
            }
            // The count text was already copied out by toString, so clearing here loses nothing
            // before the tag row is built.
            labelBuilder.clear();
            for (LabelCheckedListModel model : tagList) {
                // Each tag is a single bullet character that CircleSpan draws as a drawable,
                // followed directly by the title with no separator.
                SpannableString s = new SpannableString("●");
                // Flagged tags use the white-pink or black-pink drawable depending on VIP status;
                // unflagged tags use the white drawable for VIP and otherwise keep this black
                // default.
                int itemViewResId = R.drawable.ic_black_circle_small;//默认
                if (model.isSame()) {//喜好相同
                    if (isVip) {
                        itemViewResId = R.drawable.ic_white_pink_circle_small;
                    } else {
                        itemViewResId = R.drawable.ic_black_pink_circle_small;
                    }
                } else {//不相同
                    if (isVip) {
                        itemViewResId = R.drawable.ic_white_circle_small;
                    }
                }
                s.setSpan(new CircleSpan(context, itemViewResId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labelBuilder.append(s).append(model.getTitle());
            }
            labelView.setTextColor(isVip ? 0xFFFFFFFF : 0xFF000000);
            labelView.setText(labelBuilder);
        }
    }

    /**
     * Returns the shared builder itself, holding province and city with no space between them, one
     * space, the sex label, then the age. The age comes from TimeUtils; if it is 0 or less, the
     * raw birthday is shown only when it contains the marker character. Example: sex 2 and age 30
     * give location, space, female label, space, formatted 30.
     */
    private CharSequence buildInfoText(String province, String city, int sex, String birthday) {
        labelBuilder.clear();
        int age = !TextUtils.isEmpty(birthday) ? TimeUtils.calculateAgeFromString(birthday) : 0;
        labelBuilder.append(province)
                .append(city)
                .append(" ");
        appendSex(sex, labelBuilder);
        if (age > 0) {
            labelBuilder.append(context.getString(R.string.age_format, age));
        } else {
            if (!TextUtils.isEmpty(birthday) && birthday.contains("岁")) {
                labelBuilder.append(birthday);
            }
        }
        return labelBuilder;
    }

    /**
     * While the avatar loads, a 25 dp oval in the theme color is shown; a failed load shows the
     * default circular avatar. The bitmap is square-cropped and requested at 300 by 300 pixels.
     */
    private RequestOptions createAvatarOptions() {
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setShape(GradientDrawable.OVAL);
        defaultDrawable.setColor(AppUtils.getThemeColor());
        int size = DensityUtil.dpToPx(25.0F);
        defaultDrawable.setSize(size, size);
        RequestOptions options = new RequestOptions();
        options.placeholder(defaultDrawable);
        options.error(R.drawable.ic_default_circle_avatar);
        options.transform(new SquareCropTransformation());
        options.override(300, 300);
        return options;
    }

    /**
     * Returns a String copy, so the count shown survives later clears of the shared builder.
     */
    private String sameCountText(int count) {
        labelBuilder.clear();
        labelBuilder.append(context.getString(R.string.label_same_count_format, count));
        return labelBuilder.toString();
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
    }

    /**
     * Uses Long.parseLong, so ids above the int range still open a profile even though the name
     * lookup falls back for them.
     */
    private void openProfile() {
        BusinessCardAttachment attachment = (BusinessCardAttachment) message.getAttachment();

        long uid = Long.parseLong(message.getSessionId().replace("", ""));

        IntentLauncher.openUserPersonal(context, uid);
    }

    /**
     * Always returns false so the container's own touch handling still runs. UP within
     * touchSlop of the DOWN point on both axes opens the profile. Example: with a slop of 8 px, a
     * move of 5 px right and 3 px down opens it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // CANCEL shares this branch but never opens the profile, so a gesture a parent
                // takes over, such as a list scroll, is not a tap.
                if (action == MotionEvent.ACTION_UP
                        && Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) {
                    //处理点击事件
                    openProfile();
                }
                break;
        }
        return false;
    }
}
