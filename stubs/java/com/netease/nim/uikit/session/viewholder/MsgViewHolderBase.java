// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.core.NimUIKitImpl;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Base of the chat message rows: the time line, the avatars, the sender name, the send status and
 * the content area (contentContainer) that subclasses fill from getContentResId().
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    protected View view;
    protected Context context;
    protected IMMessage message;
    protected BaseViewHolder holder;
    protected int position;
    protected boolean isScrolling;

    protected TextView timeTextView;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected TextView nameTextView;
    protected TextView readReceiptTextView;
    protected ProgressBar progressBar;
    protected View alertButton;
    protected FrameLayout contentContainer;
    protected LinearLayout nameContainer;
    protected LinearLayout bodyContainer;

    private boolean inflated;

    /** The long-press handling of the row (onItemLongClick); subclasses put it on their own views. */
    protected final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return onItemLongClick();
        }
    };

    protected BaseMultiItemFetchLoadAdapter adapter;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    // ---- what subclasses supply

    /** Layout of the content area, or 0 to build it in inflateContentView. */
    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** Centred rows (tips, notices) have no avatar and no bubble side. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_bubble;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_bubble;
    }

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    // ---- helpers for subclasses

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Background of the view: a colour (resource) with the four corner radii in dp (tl, tr, br, bl). */
    protected final void setRectangleRadiusBg(View target, int colorRes, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(colorRes));
        float tl = ScreenUtil.dip2px(topLeft);
        float tr = ScreenUtil.dip2px(topRight);
        float br = ScreenUtil.dip2px(bottomRight);
        float bl = ScreenUtil.dip2px(bottomLeft);
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        target.setBackground(drawable);
    }

    public boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected final BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return getAdapter();
    }

    protected final void setGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        }
        view.setLayoutParams(params);
    }

    private void applyLayoutDirection() {
        if (isMiddleItem()) {
            setGravity(bodyContainer, Gravity.CENTER_HORIZONTAL);
            contentContainer.setBackground(null);
            return;
        }
        boolean received = isReceivedMessage();
        setGravity(bodyContainer, received ? Gravity.START : Gravity.END);
        bodyContainer.removeAllViews();
        if (received) {
            bodyContainer.addView(contentContainer);
            bodyContainer.addView(progressBar);
            bodyContainer.addView(alertButton);
        } else {
            bodyContainer.addView(alertButton);
            bodyContainer.addView(progressBar);
            bodyContainer.addView(contentContainer);
        }
        if (isShowBubble()) {
            int background = received ? leftBackground() : rightBackground();
            if (background != 0) {
                contentContainer.setBackgroundResource(background);
            } else {
                contentContainer.setBackground(null);
            }
        } else {
            contentContainer.setBackground(null);
        }
    }

    // ---- binding

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        this.holder = holder;
        this.view = holder.getConvertView();
        this.context = view.getContext();
        this.message = data;
        this.position = position;
        this.isScrolling = isScrolling;
        if (!inflated) {
            inflate();
            inflated = true;
        }
        refresh();
    }

    /**
     * This stub builds the whole row in code and puts it in place of the convert view's children,
     * while the UIKit class finds these views in its own XML message item layout.
     */
    private void inflate() {
        int pad = ScreenUtil.dip2px(8);
        int avatarSize = ScreenUtil.dip2px(40);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad / 2, pad, pad / 2);

        timeTextView = new TextView(context);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeTextView.setTextColor(Color.GRAY);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.gravity = Gravity.CENTER_HORIZONTAL;
        timeParams.bottomMargin = pad / 2;
        root.addView(timeTextView, timeParams);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarLeft = new ImageView(context);
        avatarLeft.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(avatarLeft, new LinearLayout.LayoutParams(avatarSize, avatarSize));

        nameContainer = new LinearLayout(context);
        nameContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        columnParams.leftMargin = pad;
        columnParams.rightMargin = pad;
        row.addView(nameContainer, columnParams);

        nameTextView = new TextView(context);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nameTextView.setTextColor(Color.GRAY);
        nameContainer.addView(nameTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bodyContainer = new LinearLayout(context);
        bodyContainer.setOrientation(LinearLayout.HORIZONTAL);
        bodyContainer.setGravity(Gravity.CENTER_VERTICAL);
        nameContainer.addView(bodyContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(20), ScreenUtil.dip2px(20));
        statusParams.leftMargin = pad / 2;
        statusParams.rightMargin = pad / 2;
        progressBar.setLayoutParams(statusParams);
        ImageView alert = new ImageView(context);
        alert.setImageResource(android.R.drawable.stat_notify_error);
        alert.setLayoutParams(new LinearLayout.LayoutParams(statusParams));
        alertButton = alert;
        bodyContainer.addView(contentContainer);
        bodyContainer.addView(progressBar);
        bodyContainer.addView(alertButton);

        readReceiptTextView = new TextView(context);
        readReceiptTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        readReceiptTextView.setTextColor(Color.GRAY);
        readReceiptTextView.setText("已读");
        readReceiptTextView.setVisibility(View.GONE);
        nameContainer.addView(readReceiptTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarRight = new ImageView(context);
        avatarRight.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(avatarRight, new LinearLayout.LayoutParams(avatarSize, avatarSize));

        ((ViewGroup) view).removeAllViews();
        ((ViewGroup) view).addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
    }

    protected void refresh() {
        setTimeText();
        setHeadImage();
        setNameText();
        setStatus();
        applyLayoutDirection();
        setListeners();
        bindContentView();
    }

    private void setTimeText() {
        boolean show = !(getAdapter() instanceof MsgAdapter) || ((MsgAdapter) getAdapter()).needShowTime(message);
        if (show && message.getTime() > 0) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void setHeadImage() {
        boolean middle = isMiddleItem() || !isShowHeadImage();
        ImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        ImageView hide = isReceivedMessage() ? avatarRight : avatarLeft;
        hide.setVisibility(View.GONE);
        avatarLeft.setVisibility(View.GONE);
        avatarRight.setVisibility(View.GONE);
        if (middle) {
            return;
        }
        show.setVisibility(View.VISIBLE);
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        String avatar = user == null ? null : user.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            show.setImageResource(R.drawable.nim_avatar_default);
        } else {
            Glide.with(context).load(avatar).placeholder(R.drawable.nim_avatar_default).circleCrop().into(show);
        }
    }

    private void setNameText() {
        if (message.getSessionType() == SessionTypeEnum.Team && isReceivedMessage() && !isMiddleItem()) {
            nameTextView.setVisibility(View.VISIBLE);
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
            nameTextView.setText(user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : message.getFromAccount());
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        progressBar.setVisibility(status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        boolean read = !isReceivedMessage() && message.getSessionType() == SessionTypeEnum.P2P
                && (message.isRemoteRead() || status == MsgStatusEnum.read);
        readReceiptTextView.setVisibility(read ? View.VISIBLE : View.GONE);
        if (read) {
            setGravity(readReceiptTextView, Gravity.END);
        }
    }

    private void setListeners() {
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
                SessionEventListener listener = NimUIKitImpl.getSessionListener();
                if (listener != null) {
                    listener.onItemClick(context, message);
                }
            }
        });
        contentContainer.setOnLongClickListener(longClickListener);
        View.OnClickListener avatarClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKitImpl.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message);
                }
            }
        };
        View.OnLongClickListener avatarLongClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener listener = NimUIKitImpl.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(context, message);
                    return true;
                }
                return false;
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        avatarLeft.setOnLongClickListener(avatarLongClick);
        avatarRight.setOnLongClickListener(avatarLongClick);
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter() instanceof MsgAdapter) {
                    ((MsgAdapter) getAdapter()).resend(message);
                }
            }
        });
    }
}
