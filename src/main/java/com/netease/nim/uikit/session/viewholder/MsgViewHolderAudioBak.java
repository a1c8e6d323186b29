package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.audio.MessageAudioControl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 音频消息展示ViewHolder
 */
public class MsgViewHolderAudioBak extends MsgViewHolderBase {
    private TextView durationLabel;

    private View containerView;
    private View unreadIndicator;

    /**
     * Durations above this many seconds get the widest bubble; see calculateBubbleWidth.
     */
    public static int MAX_AUDIO_TIME_SECOND = 120;
    /**
     * Delay passed to startPlayAudioDelay when the bubble is clicked.
     */
    public static final int CLICK_TO_PLAY_AUDIO_DELAY = 500;

    private ImageView animationView;

    private MessageAudioControl audioControl;

    public MsgViewHolderAudioBak(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_audio;
    }

    @Override
    protected void inflateContentView() {
        durationLabel = (TextView) findViewById(R.id.message_item_audio_duration);
        containerView = findViewById(R.id.message_item_audio_container);
        unreadIndicator = findViewById(R.id.message_item_audio_unread_indicator);
        animationView = (ImageView) findViewById(R.id.message_item_audio_playing_animation);
        // Cleared here; layoutByDirection sets the animation drawable for the message direction on
        // every bind.
        animationView.setBackgroundResource(0);
        audioControl = MessageAudioControl.getInstance(context);
    }

    @Override
    protected void bindContentView() {
        // Order matters: layoutByDirection installs the animation drawable that controlPlaying
        // then starts or stops.
        layoutByDirection();
        refreshStatus();
        controlPlaying();
    }

    private void controlPlaying() {
        long duration = ((AudioAttachment) message.getAttachment()).getDuration();
        setAudioBubbleWidth(duration);
        // The label's tag holds this message's uuid; isTheSame compares against it in every
        // listener callback.
        durationLabel.setTag(message.getUuid());

        boolean isPlaying = isMessagePlaying(audioControl, message);
        Log.i("jiao", "controlPlaying uuid=" + message.getUuid() + " isPlaying=" + isPlaying);

        if (!isPlaying) {

            // When this message is not the one playing, the control's listener is cleared.
            if (audioControl.getAudioControlListener() != null) {
                audioControl.changeAudioControlListener(null);
            }

            updateTime(duration);
            // Stops the animation and swaps in the end frame for the message direction.
            stop(false);
        } else {
            // 状态发生变化的是当前正在播放的消息，更新界面。
            audioControl.changeAudioControlListener(onPlayListener);
            play();
        }
    }


    protected boolean isMessagePlaying(MessageAudioControl audioControl, IMMessage message) {
        // True only when the control has a playing audio and it matches this message.
        return audioControl.getPlayingAudio() != null && audioControl.getPlayingAudio().isTheSame(message);
    }

    /**
     * Requires controlPlaying to have tagged durationLabel first. An empty or null uuid never
     * matches.
     */
    private boolean isTheSame(String uuid) {
        // 是否正在播放的是本条语音
        String s = durationLabel.getTag().toString();

        return !TextUtils.isEmpty(uuid) && uuid.equals(s);
    }

    /**
     * Received messages put the animation on the left and the duration on the right. Sent messages
     * mirror this and never show the unread dot.
     */
    private void layoutByDirection() {
        if (isReceivedMessage()) {
            // gravity
            setGravity(animationView, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setGravity(durationLabel, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // background
            setRectangleRadiusBg(containerView, R.color.white, 0, 6, 6, 6);
            // padding
            containerView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(10), ScreenUtil.dip2px(8));
            // content
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
            // text color
            durationLabel.setTextColor(Color.BLACK);
        } else {
            // gravity
            setGravity(animationView, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            setGravity(durationLabel, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // background
            unreadIndicator.setVisibility(View.GONE);
            setRectangleRadiusBg(containerView, R.color.color_d8d8d8, 6, 0, 6, 6);
            // padding
            containerView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8),
                    ScreenUtil.dip2px(15), ScreenUtil.dip2px(8));
            // content
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
            // text color
            durationLabel.setTextColor(Color.BLACK);
        }
    }

    /**
     * alertButton is only updated when the attachment has no local path. With a path its
     * visibility is left unchanged.
     */
    private void refreshStatus() {
        FileAttachment attachment = (AudioAttachment) message.getAttachment();

        MsgStatusEnum status = message.getStatus();
        AttachStatusEnum attachStatus = message.getAttachStatus();

        if (TextUtils.isEmpty(attachment.getPath())) {
            //只针对没有path，可能存在失败的问题，这种情况需要显示warning图标
            if (attachStatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
                // 发送失败或接收下载失败
                alertButton.setVisibility(View.VISIBLE);
            } else {
                alertButton.setVisibility(View.GONE);
            }
        }

        // The spinner shows while the message is sending or its attachment is transferring.
        if (status == MsgStatusEnum.sending || attachStatus == AttachStatusEnum.transferring) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        if (isReceivedMessage()) {
            // The unread dot shows only for received audio whose attachment has finished
            // transferring and that is not yet read.
            if (attachStatus != AttachStatusEnum.transferred || status == MsgStatusEnum.read) {
                unreadIndicator.setVisibility(View.GONE);
            } else {
                unreadIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            unreadIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onItemClick() {
        if (audioControl != null) {

            // Received audio cannot play until its attachment is transferred, so clicks before
            // that are ignored.
            if (message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() != AttachStatusEnum.transferred) {
                // 语音数据还没下载.
                return;
            }
            // Only hides the dot in the view; the message status is not changed here.
            if (message.getStatus() != MsgStatusEnum.read) {
                unreadIndicator.setVisibility(View.GONE);
            }
            // stop() replaces the background with an end frame, so the animation list is restored
            // before playback starts.
            initPlayAnim();

            audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, message, onPlayListener);

            audioControl.setPlayNext(true, adapter, message);
        }
    }



    private void initPlayAnim() {
        if (isReceivedMessage()) {
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
        } else {
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right);
        }
    }

    private void play() {
        // Does nothing unless the background is an AnimationDrawable.
        if (animationView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) animationView.getBackground()).start();
        }
    }

    /**
     * The end frame is set only when an AnimationDrawable was present.
     */
    private void stop(boolean endPlay) {
        Log.i("jiao", " stop uid=" + message.getUuid());
        if (animationView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) animationView.getBackground()).stop();

            Log.i("jiao", " stop endPlayAnim " + message.getUuid());
            endPlayAnim();
        }
    }

    private void endPlayAnim() {
        if (isReceivedMessage()) {
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
        } else {
            animationView.setBackgroundResource(R.drawable.nim_audio_animation_list_right_3);
        }
    }

    /**
     * Shows whole seconds followed by a double quote, so 5 seconds reads 5". A negative value
     * clears the label.
     */
    private void updateTime(long milliseconds) {
        long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        if (seconds >= 0) {
            durationLabel.setText(seconds + "\"");
        } else {
            durationLabel.setText("");
        }
    }

    /**
     * Each callback returns early unless the label's tag matches the bound message's uuid.
     */
    private BaseAudioControl.AudioControlListener onPlayListener = new BaseAudioControl.AudioControlListener() {
        @Override
        public void onAudioControllerReady(Playable playable) {
            boolean isTheSame = isTheSame(message.getUuid());
            Log.i("jiao", "onAudioControllerReady >>>>>> isTheSame=" + isTheSame + " message uuid=" + message.getUuid());
            if (!isTheSame) {
                return;
            }
            play();
        }

        @Override
        public void onEndPlay(Playable playable) {
            boolean isTheSame = isTheSame(message.getUuid());
            Log.i("jiao", "onEndPlay >>>>>> isTheSame=" + isTheSame + " message uuid=" + message.getUuid());
            if (!isTheSame) {

                return;
            }
            // After playback ends, the label goes back to the full duration.
            updateTime(playable.getDuration());
            stop(true);
        }

        @Override
        public void updatePlayingProgress(Playable playable, long curPosition) {
            boolean isTheSame = isTheSame(message.getUuid());
            Log.i("jiao", "updatePlayingProgress >>>>>>> isTheSame=" + isTheSame + " curPosition=" + curPosition + " playDuration=" + playable.getDuration() + " message uuid=" + message.getUuid());
            if (!isTheSame) {
                return;
            }

            if (curPosition > playable.getDuration()) {
                // 超出音频时长的进度不处理
                return;
            }

            updateTime(curPosition);
        }
    };

    @Override
    protected int leftBackground() {
        // No base background; layoutByDirection sets the container background itself.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    public static int getAudioMaxEdge() {
        // Bubble width bounds are 60% and 18.75% of ScreenUtil.screenMin. For 1080 this gives 648
        // and 202.
        return (int) ((ScreenUtil.screenMin * 0.6));
    }

    public static int getAudioMinEdge() {
        return (int) ((ScreenUtil.screenMin * 0.1875));
    }

    /**
     * The duration is converted to seconds before it is mapped to a width.
     */
    private void setAudioBubbleWidth(long milliseconds) {
        long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        int viewWidth = calculateBubbleWidth(seconds, MAX_AUDIO_TIME_SECOND);
        ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
        layoutParams.width = viewWidth;
        containerView.setLayoutParams(layoutParams);
    }

    /**
     * 计算语音气泡显示长度
     *
     * @param audioLen     语音时长（秒）
     * @param maxAudioTime 最大语音时长（秒）
     * @return 气泡宽度
     */
    private int calculateBubbleWidth(long audioLen, int maxAudioTime) {
        // Width follows an arctangent curve: it grows fast for short clips and flattens toward
        // maxEdge. With bounds 202 and 648, 10 s gives 446 * 0.5 + 202 = 425 and 30 s gives about
        // 556. At 120 s it is about 624. Above maxAudioTime it jumps straight to maxEdge, and zero
        // or negative lengths get minEdge.
        int maxEdge = getAudioMaxEdge();
        int minEdge = getAudioMinEdge();
        int currentWidth;
        if (audioLen <= 0) {
            currentWidth = minEdge;
        } else if (audioLen > 0 && audioLen <= maxAudioTime) {
            currentWidth = (int) ((maxEdge - minEdge) * (2 / Math.PI) * Math.atan(audioLen / 10.0)
                    + minEdge);
        } else {
            currentWidth = maxEdge;
        }
        if (currentWidth < minEdge) {
            currentWidth = minEdge;
        } else if (currentWidth > maxEdge) {
            currentWidth = maxEdge;
        }
        return currentWidth;
    }
}
