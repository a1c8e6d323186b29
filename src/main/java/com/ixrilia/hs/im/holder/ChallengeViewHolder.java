/*
 * Renders a challenge chat message: a square cover sized from the screen width, text whose topic
 * part is a clickable link, and a play icon when a video path exists. Received messages also get
 * share and publish buttons. Listeners are attached once at inflate time but read the holder's
 * current message when fired, so a recycled holder acts on whatever it last bound. The cover loads
 * in two Glide steps, and the second runs only if the holder still shows the same message.
 */
package com.ixrilia.hs.im.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.extension.ChallengeAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.topic.TopicMainActivity;
import com.ixrilia.hs.ui.notice.session.SessionTarget;
import com.ixrilia.hs.ui.show_order.seller.PublishSellerShowActivity;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.glide.transform.CornerRadiusTransform;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class ChallengeViewHolder extends MsgViewHolderBase {

    private ImageView coverView;
    private TextView challengeContentView;
    private ImageView privateShareView;
    private ImageView publishView;
    private ImageView videoPlayView;

    private View bubbleLayout;
    /**
     * Three quarters of the screen width, computed once per holder; for example, a 1080-pixel-wide
     * screen gives 810.
     */
    private int bubbleWidth;

    public ChallengeViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_challenge;
    }

    @Override
    protected void inflateContentView() {
        coverView = findViewById(R.id.iv_cover);
        challengeContentView = findViewById(R.id.tv_challenge_content);
        privateShareView = findViewById(R.id.iv_private_share);
        publishView = findViewById(R.id.iv_publish_dynamic);
        videoPlayView = findViewById(R.id.iv_video_play);

        bubbleLayout = findViewById(R.id.bubble_layout);
        bubbleWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);

        ViewGroup.LayoutParams params = bubbleLayout.getLayoutParams();

        params.width = bubbleWidth;
        bubbleLayout.setLayoutParams(params);

        ConstraintLayout.LayoutParams coverLayoutParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        // Height equals width, so the cover is always a bubbleWidth square.
        coverLayoutParams.height = coverLayoutParams.width = bubbleWidth;
        coverView.setLayoutParams(coverLayoutParams);

        privateShareView.setOnClickListener(v -> {
            // This holder only announces the share with value 1; any response comes from EventBus
            // subscribers.
            EventBus.getDefault().post(new SessionTarget(1));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        publishView.setOnClickListener(v -> onPublishClick(v));

        coverView.setOnClickListener(v -> onCoverClick(v));
    }

    @Override
    protected void bindContentView() {
        coverView.setOnLongClickListener(longClickListener);

        // Share and publish buttons appear only on received messages; sent messages hide both and
        // use the send-side text background.
        if (isReceivedMessage()) {
            challengeContentView.setBackgroundResource(R.drawable.ic_receiver_challenge_text_bg);
            //私信推荐
            privateShareView.setVisibility(View.VISIBLE);
            //发布动态
            publishView.setVisibility(View.VISIBLE);
        } else {
            challengeContentView.setBackgroundResource(R.drawable.ic_send_challenge_text_bg);
            privateShareView.setVisibility(View.GONE);
            publishView.setVisibility(View.GONE);
        }

        ChallengeAttachment attachment = (ChallengeAttachment) message.getAttachment();

        // When isAdd is 1 the publish button stays selected and disabled for that message; any
        // other value re-enables it.
        if (attachment.getIsAdd() == 1) {
            publishView.setSelected(true);
            publishView.setEnabled(false);
        } else {
            publishView.setSelected(false);
            publishView.setEnabled(true);
        }

        setTopicLink(attachment.getTopicName(), attachment.getShowId());

        videoPlayView.setVisibility(TextUtils.isEmpty(attachment.getVideoPath()) ? View.GONE : View.VISIBLE);

        loadCoverImage(attachment.getCover(), attachment.getVideoPath());

        updateAlertButton(attachment);

        // The read receipt is hidden for every challenge message, sent or received.
        readReceiptTextView.setVisibility(View.GONE);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Sends a one-entry author model built from the session id parsed as a long. The sender's
     * avatar and name are added only when the UIKit user-info provider returns data, and are left
     * unset otherwise. The extras are type 8, this message's uuid, the topic name, and the model
     * cast to Parcelable.
     */
    @SensorsDataInstrumented
    private void onPublishClick(View view) {
        ChallengeAttachment attachment = (ChallengeAttachment) message.getAttachment();
        String author = message.getSessionId().replace("", "");

        NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(message.getSessionId());

        UserFollowPeopleListModel model = new UserFollowPeopleListModel();
        model.setAuthor(Long.parseLong(author));
        model.setIsChecked(1);
        if (userInfo != null) {
            model.setUser_avatar(userInfo.getAvatar());
            model.setUser_name(userInfo.getName());
        }

        Intent intent = new Intent(context, PublishSellerShowActivity.class);
        intent.putExtra("type", 8);
        intent.putExtra("message_id", message.getUuid());
        intent.putExtra("topic_name", attachment.getTopicName());
        intent.putExtra("data", (android.os.Parcelable) model);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCoverClick(View v) {
        ChallengeAttachment attachment = (ChallengeAttachment) message.getAttachment();
        openTopicMain(attachment.getTopicName(), attachment.getShowId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The fallback drawable is loaded with the same direction-dependent corner transform as the
     * cover, so the error image handed to loadCover is already shaped.
     */
    private void loadCoverImage(String cover, String video) {
        RequestOptions options = new RequestOptions();

        if (isReceivedMessage()) {
            options.transform(new CornerRadiusTransform(context, 0f, 9f, 9f, 9f));
        } else {
            options.transform(new CornerRadiusTransform(context, 9f, 0f, 9f, 9f));
        }
        // Resolve the default error drawable first, then use it for the cover
        final Object boundMessage = message;
        Glide.with(context)
                .asDrawable()
                .apply(options)
                .load(R.drawable.ic_default_error)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        if (message == boundMessage) {
                            loadCover(cover, resource);
                        }
                    }
                });
    }

    private void loadCover(String cover, Drawable defaultDra) {
        RequestOptions options = new RequestOptions();
        // A grey bubble-shaped placeholder shows during the download, and the pre-shaped fallback
        // is used on error.
        options.placeholder(createBubbleBackground());
        options.error(defaultDra);
        if (isReceivedMessage()) {
            options.transform(new CornerRadiusTransform(context, 0f, 9f, 9f, 9f));
        } else {
            options.transform(new CornerRadiusTransform(context, 9f, 0f, 9f, 9f));
        }
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.getInstance().toImage690Url(cover);
            Glide.with(context)
                    .load(cover)
                    .apply(options)
                    .into(coverView);
        } else {
            coverView.setImageDrawable(defaultDra);
        }
    }

    /**
     * setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
     * Received messages get a square top-left corner and sent messages a square top-right corner,
     * with 9 dp on the other three.
     */
    private Drawable createBubbleBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(R.color.color_AEAEAE));
        int radius = DensityUtil.dpToPx(9.0F);
        if (isReceivedMessage()) {
            drawable.setCornerRadii(new float[]{
                    0, 0,
                    radius, radius,
                    radius, radius,
                    radius, radius});
        } else {
            drawable.setCornerRadii(new float[]{
                    radius, radius,
                    0, 0,
                    radius, radius,
                    radius, radius});
        }

        return drawable;
    }

    /**
     * Acts only when the cover is empty. The alert shows if either the attachment transfer or the
     * message failed; with a cover present, the button's visibility is left unchanged.
     */
    private void updateAlertButton(ChallengeAttachment attachment) {
        if (TextUtils.isEmpty(attachment.getCover())) {
            // show alert button
            if (message.getAttachStatus() == AttachStatusEnum.fail
                    || message.getStatus() == MsgStatusEnum.fail) {
                alertButton.setVisibility(View.VISIBLE);
            } else {
                alertButton.setVisibility(View.GONE);
            }
        }
    }

    private void setTopicLink(final String topic, final int showId) {
        // The topic is prefixed with "#" and cut to 100 characters, so a 150-character topic gives
        // 101 characters of link text. indexOf places the span on the first occurrence. An empty
        // topic gives start and end 0, and the span covers nothing.
        String topicTxt = "";
        if (!TextUtils.isEmpty(topic)) {
            topicTxt = "#" + (topic.length() > 100 ? topic.substring(0, 100) : topic);
        }
        String challengeMsg = context.getString(R.string.challenge_msg_format, topicTxt);
        int start = challengeMsg.indexOf(topicTxt);
        int end = start + topicTxt.length();
        Spannable sp = new SpannableString(challengeMsg);

        sp.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                openTopicMain(topic, showId);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(isReceivedMessage() ? context.getResources().getColor(R.color.color_5D55E7) : context.getResources().getColor(R.color.color_F152A8));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        challengeContentView.setText(sp);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the link
        // would not respond.
        challengeContentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shared by the cover click and the topic link, with fixed source_id 0 and from_page 1.
     */
    private void openTopicMain(String topic, int showId) {
        LogUtil.log("jdoe", "startTopicMainActivity topicName=" + topic + " showId=" + showId);
        Intent intent = new Intent(context, TopicMainActivity.class);
        intent.putExtra("sub_title", topic);
        intent.putExtra("show_id", showId);
        intent.putExtra("source_id", 0);
        intent.putExtra("from_page", 1);
        context.startActivity(intent);
    }

}
