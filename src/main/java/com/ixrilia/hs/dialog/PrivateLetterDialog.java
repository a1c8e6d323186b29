/*
 * Takes a short text message and sends it to another user as a custom IM message. The message
 * carries the text, a cover image and a show id. After sending, it posts the message on the
 * EventBus wrapped in a MessageHolder. onViewCreated reads the arguments from newInstance, loads
 * the cover, styles the input and then, after 500 ms, focuses the field and raises the keyboard. A
 * touch outside the content view dismisses the dialog, and the send layout calls
 * sendPrivateLetter, which refuses empty text.
 */
package com.ixrilia.hs.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.netease.nim.uikit.session.viewholder.extension.EntanglementAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.ui.notice.session.MessageHolder;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

/**
 * 私信
 */
public class PrivateLetterDialog extends BaseDialogFragment
        implements View.OnClickListener, View.OnTouchListener, TextWatcher {

    /**
     * Filled from arguments in onViewCreated. Without arguments they keep their defaults (0, null,
     * false), and the message is then addressed to account id 0.
     */
    private int showId;
    private long userId;
    private String cover;
    private boolean isVideo;
    private EditText inputEdit;

    /**
     * 私信弹层的发送按钮
     */
    private LinearLayout privateLetterLayout;


    private ImageView coverView;

    @Override
    public void releaseReferences() {
    }

    /**
     * 发送私信
     */
    private void sendPrivateLetter() {
        // Trimmed first, so whitespace-only input counts as empty and only shows a hint.
        String inputStr = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(inputStr)) {
            ToastUtil.showMessageRes(R.string.input_you_leave_message);
            return;
        }
        EntanglementAttachment data = new EntanglementAttachment();
        data.setMessage(inputStr);
        data.setCover(cover);
        data.setShowId(showId);
        if (isVideo) {
            data.setCover(cover);
        }
        // userId is cast to int before the account id is built, so only its low 32 bits are used.
        IMMessage msg = MessageBuilder.createCustomMessage(NimAccountManager.getInstance().buildAccountId((int) userId), SessionTypeEnum.P2P, data);
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        // Posted so EventBus subscribers receive the exact message object that was just sent.
        EventBus.getDefault().post(new MessageHolder(msg));

        ToastUtil.showMessageRes(R.string.has_been_sent);
        // Dismissed only after a send. Empty input returns earlier and leaves the dialog open.
        dismiss();
    }

    /**
     * 输入框的背景
     */
    private Drawable createInputBackground() {

        float r = DensityUtil.dp2px(8.0F);
        // GradientDrawable reads these as x/y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. The top-right corner is square and the other three round to 8 dp.
        float[] myRadiis = {r, r, 0, 0, r, r, r, r};
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // 0.6 × 255 = 153, so the white fill is about 60% opaque.
        background.setAlpha((int) (0.6 * 255));
        background.setCornerRadii(myRadiis);
        return background;
    }

    /**
     * The keys must match those read in onViewCreated.
     */
    public static PrivateLetterDialog newInstance(long userId, int showId, String cover, boolean isVideo) {
        Bundle args = new Bundle();
        args.putInt("show_id", showId);
        args.putLong("user_id", userId);
        args.putString("cover", cover);
        args.putBoolean("is_video", isVideo);
        PrivateLetterDialog dialog = new PrivateLetterDialog();
        dialog.setArguments(args);
        return dialog;
    }


    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Warns when the text reaches 140 characters, and again on every later change. It does not
     * shorten the text.
     */
    @Override public void afterTextChanged(Editable s) {
        if (s.length() >= 140) {
            ToastUtil.showMessageRes(R.string.more_input_max_length);
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Outside touches do not cancel the dialog. Closing is handled in onTouch instead.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.dialog_dynamic_private_letter, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both the root and the content view use onTouch. The content view consumes its own
        // touches, and any touch that reaches the root dismisses the dialog.
        view.setOnTouchListener(this);
        view.findViewById(R.id.content_view).setOnTouchListener(this);
        privateLetterLayout = (LinearLayout) view.findViewById(R.id.private_letter_layout);
        inputEdit = (EditText) view.findViewById(R.id.input_edit);
        coverView = (ImageView) view.findViewById(R.id.iv_cover);

        privateLetterLayout.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        inputEdit.setBackground(createInputBackground());
        int radius = DensityUtil.dp2px(6.0F);
        privateLetterLayout.setBackground(
                DrawableUtilsKt.createRippleRadiusDrawableFromResource(getContext(), R.color.color_AEAEAE,
                        R.color.color_7264F9, radius));

        Bundle args = getArguments();
        if (args != null) {
            showId = args.getInt("show_id");
            userId = args.getLong("user_id");
            cover = args.getString("cover");
            isVideo = args.getBoolean("is_video", false);
            // Loaded only when arguments exist. The Glide request is tied to this fragment.
            ImageLoader.getInstance()
                    .loadImage690(getContext(), Glide.with(this), coverView, cover);
        }

        //延迟获取焦点并弹出软键盘
        inputEdit.postDelayed(new Runnable() {
            @Override public void run() {
                inputEdit.requestFocus();
                AppUtils.setSoftInputVisible(getActivity(), true);
            }
        }, 500);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        isShow(view);
        // A touch on the content view is consumed, so it never reaches the root and the dialog
        // stays. Any other view dismisses on the first event it receives.
        if (view.getId() == R.id.content_view) {
            return true;
        }
        dismiss();
        return false;
    }

    /**
     * 打印输入法状态
     */
    private void isShow(View view) {
        // Only logs whether the soft keyboard is shown and changes nothing.
        Log.i("alex", "onTouch isShow=" + AppUtils.isSoftInputShown(getContext(), view));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.private_letter_layout:
                sendPrivateLetter();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
