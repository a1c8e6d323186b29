/*
 * Draws an image-and-caption bubble for an EntanglementAttachment message and opens a
 * follow-children screen when the cover is tapped. inflateContentView must run first: it finds the
 * views, sizes the bubble to 80% of the screen width with a square cover of the same size, and
 * installs the cover click handler. bindContentView then picks the text, background and
 * description for a sent or received message. It also loads the cover through Glide with corner
 * styling that depends on direction, and sets the alert button for coverless messages. A cover tap
 * reads the attachment's show id and starts DiscoveryFollowChildrenActivity with a user id chosen
 * by message direction.
 */
package com.ixrilia.hs.im.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.extension.EntanglementAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowChildrenActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.glide.transform.CornerRadiusTransform;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description: Entanglement Image layout
 */

public class EntanglementViewHolder extends MsgViewHolderBase {

    private View bubbleLayout;
    private ImageView coverView, videoPlayView;
    private TextView contentView, descriptionView;

    /**
     * Pixel size shared by the bubble width and the cover's width and height; for example, a 1080
     * px wide screen times 0.8 gives 864.
     */
    private int bubbleWidth;

    public EntanglementViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Builds the grey placeholder shown while the cover loads. setCornerRadii takes four x/y pairs
     * in the order top-left, top-right, bottom-right, bottom-left. Received messages therefore get
     * a square top-left corner and sent messages a square top-right corner, and the other three
     * corners use the 9 dp radius.
     */
    private Drawable createBubbleDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(context.getResources().getColor(R.color.color_AEAEAE));

        int cornerRadius = DensityUtil.dp2px(9.0F);
        if (isReceivedMessage()) {
            gradientDrawable.setCornerRadii(new float[]{
                    0, 0, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
            });
        } else {
            gradientDrawable.setCornerRadii(new float[]{
                    cornerRadius, cornerRadius, 0, 0,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
            });
        }
        return gradientDrawable;
    }

    /**
     * Casts the bound attachment to EntanglementAttachment, as bindContentView does. The tap is
     * reported to Sensors tracking only after the activity has been started.
     */
    @SensorsDataInstrumented
    private void onCoverClick(View view) {
        EntanglementAttachment attachment = (EntanglementAttachment) message.getAttachment();
        openFollowChildren(attachment.getShowId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * While loading, Glide shows the direction-aware grey placeholder, and on failure it shows
     * defDrawable. The rounding transform follows the same received/sent split as the placeholder.
     * A null or empty url skips Glide and sets defDrawable directly.
     */
    private void loadCoverImage(String url, Drawable defDrawable) {
        BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.placeholder(createBubbleDrawable());
        requestOptions.error(defDrawable);
        if (isReceivedMessage()) {
            requestOptions.transform(new CornerRadiusTransform(context, 0, 9, 9, 9));
        } else {
            requestOptions.transform(new CornerRadiusTransform(context, 9, 0, 9, 9));
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions).into(coverView);
        } else {
            coverView.setImageDrawable(defDrawable);
        }
    }

    /**
     * The fallback uses the same grey as the placeholder but is rounded on all four corners.
     */
    private void bindCover(String url) {
        GradientDrawable defDrawable = new GradientDrawable();
        defDrawable.setColor(context.getResources().getColor(R.color.color_AEAEAE));
        defDrawable.setCornerRadius(DensityUtil.dp2px(9));
        loadCoverImage(url, defDrawable);
    }

    /**
     * Only a coverless attachment changes the alert button; with a cover, its visibility stays as
     * the base class or an earlier bind left it. Without a cover, the button shows if either the
     * attachment status or the message status is fail.
     */
    private void updateAlertButton(EntanglementAttachment attachment) {
        if (TextUtils.isEmpty(attachment.getCover())) {
            if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
                alertButton.setVisibility(View.VISIBLE);
            } else {
                alertButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Incoming messages use the logged-in user's id from PreferenceHelper, and outgoing ones use
     * the session id. Either string then goes through Long.parseLong, so it has to be numeric.
     */
    private void openFollowChildren(int showId) {
        String userId;
        if (message.getDirect() == MsgDirectionEnum.In) {
            userId = String.valueOf(PreferenceHelper.getUserId());
        } else {
            userId = message.getSessionId().replace("", "");
        }

        // The screen is started with user_id as a long, type set to false, the show id under id,
        // and show_type set to 4.
        Intent intent = new Intent(context, DiscoveryFollowChildrenActivity.class);
        intent.putExtra("user_id", Long.parseLong(userId));
        intent.putExtra("type", false);
        intent.putExtra("id", showId);
        intent.putExtra("show_type", 4);

        context.startActivity(intent);
    }

    /**
     * No background resource id is given for either direction; the look of the bubble comes from
     * the cover and from the text backgrounds set in bindContentView.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_entanglement;
    }

    @Override
    protected void bindContentView() {
        // The cover handles its own clicks, so the inherited longClickListener is attached to it
        // here as well.
        coverView.setOnLongClickListener(longClickListener);
        contentView.setGravity(Gravity.LEFT);
        DensityUtil.dp2px(9);
        if (isReceivedMessage()) {
            descriptionView.setText(R.string.private_target_image_description);
            contentView.setBackgroundResource(R.drawable.ic_receiver_entanglement_text_bg);
        } else {
            descriptionView.setText(R.string.private_image_description);
            contentView.setBackgroundResource(R.drawable.ic_send_entanglement_text_bg);
        }
        EntanglementAttachment attachment = (EntanglementAttachment) message.getAttachment();
        contentView.setText(attachment.getMessage());
        // An empty caption hides the text view entirely; likewise, the play icon appears only when
        // the attachment has a video path.
        contentView.setVisibility(TextUtils.isEmpty(attachment.getMessage()) ? View.GONE : View.VISIBLE);
        videoPlayView.setVisibility(TextUtils.isEmpty(attachment.getVideoPath()) ? View.GONE : View.VISIBLE);
        bindCover(attachment.getCover());
        updateAlertButton(attachment);
        readReceiptTextView.setVisibility(View.GONE);
    }

    @Override
    protected void inflateContentView() {
        coverView = (ImageView) findViewById(R.id.iv_cover);
        contentView = (TextView) findViewById(R.id.tv_content);
        videoPlayView = (ImageView) findViewById(R.id.iv_video_play);
        bubbleLayout = findViewById(R.id.bubble_layout);
        descriptionView = (TextView) findViewById(R.id.tv_description);

        bubbleWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        ViewGroup.LayoutParams bubbleParams = bubbleLayout.getLayoutParams();
        bubbleParams.width = bubbleWidth;
        bubbleLayout.setLayoutParams(bubbleParams);

        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        // The cover is square at the bubble width, so its height also follows the screen width
        // measured at inflate time.
        imageParams.height = imageParams.width = bubbleWidth;
        coverView.setLayoutParams(imageParams);

        // Registered once at inflate time; onCoverClick reads message when tapped, so it follows
        // later binds.
        coverView.setOnClickListener((view) -> {
            onCoverClick(view);
        });
    }

}
