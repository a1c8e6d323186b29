/*
 * Finishes the seller show-publishing flow. After a show is saved, onPublishFinished picks a
 * follow-up step from the opening-page code, may send the show to chosen people as custom IM
 * messages, then posts refresh events and closes the screen. Each message carries a
 * ChallengeAttachment with the topic, the show id and the cover or video addresses. Once a message
 * is sent, the recipient's online state is read; if it shows offline, a reply request goes to the
 * server through ShopApi. The class keeps no state between calls, and animateAlpha is a separate
 * fade helper for views.
 */
package com.ixrilia.hs.ui.show_order.seller;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.common.ui.utils.FileUtil;
import com.netease.nim.uikit.core.NimUIKitImpl;
import com.netease.nim.uikit.session.viewholder.extension.ChallengeAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixrilia.hs.R;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.discovery.follow.TopicRefreshEvent;
import com.ixrilia.hs.ui.mine.new_mine.NewMineFragment;
import com.ixrilia.hs.ui.notice.session.P2PMessageCustomActivity;
import com.ixrilia.hs.ui.publish.progress.ProgressEvent;
import com.ixrilia.hs.ui.seller.personal.news.fragment.RefreshFlag;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;
import rx.functions.Action0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowPublishHelper{

    private void sendToUsers(Context context, List<Long> userIds, String topicName, String videoName, int showId, boolean hasVideo) {
        // Sends one message per entry, in list order: a repeated id gets the message more than
        // once, and an empty list sends nothing.
        for (Long userId : userIds){
            sendShowMessage(context, userId, topicName, showId, hasVideo, videoName);
        }
    }

    /**
     * 发送秀界面分享
     */
    public void sendShowMessage(final Context context, final long userId, final String topicName, final int showId, boolean hasVideo,
                                String videoName) {
        String accountId = NimAccountManager.getInstance().buildAccountId((int)userId);
        ChallengeAttachment attachment = new ChallengeAttachment();
        attachment.setTopicName(topicName);
        attachment.setShowId(showId);
        // Video shows derive both the cover address and the playlist address from the video's base
        // name. Image shows append the name, unchanged, to an image host and use that as the
        // cover.
        if(hasVideo) {
            String fileName = FileUtil.getBaseName(videoName);
            Log.i("showshare", "videoName = " + fileName+" \n videoFormatPath=https://video1.media.example/show/m3u8/1280/%s.m3u8 \n" +
                    " videoCoverPath=https://video1.media.example/show/cover/%s.jpg");
            String videoCoverPath = String.format("https://video1.media.example/show/cover/%s.jpg", fileName);
            String videoFormatPath = String.format("https://video1.media.example/show/m3u8/1280/%s.m3u8", fileName);
            attachment.setCover(videoCoverPath);
            attachment.setVideoPath(videoFormatPath);
        }else{
            String imagePath = "http://img8.media.example/"+videoName;
            attachment.setCover(imagePath);
        }

        IMMessage imMessage = MessageBuilder.createCustomMessage(accountId, SessionTypeEnum.P2P, attachment);
        // The isNotice entry travels as a remote extension, so the receiving side can tell this
        // share apart from other messages.
        Map<String, Object> pushPayload = new HashMap<>();
        pushPayload.put("isNotice", "4");//秀界面分享
        imMessage.setRemoteExtension(pushPayload);

        // Only a successful send goes on to the offline check; failures and exceptions are only
        // logged.
        NIMClient.getService(MsgService.class).sendMessage(imMessage, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        LogUtil.log("showshare", "onSuccess send Message");
                        sendOfflineMessage(context, imMessage);
                    }

                    @Override
                    public void onFailed(int i) {
                        LogUtil.log("showshare", "onFailed send Message");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        LogUtil.log("showshare", "onException send Message");
                    }
                });
    }

    /**
     * The publish screen's name for onPublishFinished: from is the opening page, messageId the
     * pending upload's id, cover the video/cover name.
     */
    public void finishPublish(Activity context, int from, String topicName, String messageId, int showId, boolean hasVideo,
                              String cover, List<Long> toUserIds) {
        onPublishFinished(context, from, topicName, messageId, showId, hasVideo, cover, toUserIds);
    }

    public void onPublishFinished(Activity context, int from, String topicName, String pendingUuid, int showId, boolean hasVideo,
                                  String videoName, List<Long> toUserId) {
        // The from code selects the follow-up step; any code not listed in a branch opens the
        // publish-success screen.
        if (from == 4 || from == 6){
            EventBus.getDefault().post(new TopicRefreshEvent(1));
        }else if (from == 1){
            EventBus.getDefault().post(new ListOptions(0, true));
        }else if (from == 2){
            // The intent is empty, so the caller learns only that the result was RESULT_OK.
            context.setResult(Activity.RESULT_OK, new Intent());
        }else if (from == 3 || from == 5 || from == 9) {
            // these sources need no extra step before closing
        }else if (from == 7 || from == 8){
            // Code 8 also flags the pending message as added and closes any open
            // P2PMessageCustomActivity before the sending step.
            if (from == 8) {
                markAttachmentAdded(pendingUuid);
                ActivityStack.getInstance().finishActivities(P2PMessageCustomActivity.class);
            }
            // Example: from 8 with toUserId [42] marks the pending message, sends one share
            // message to 42 and, because there is exactly one recipient, opens a chat with 42.
            // With a null or empty list, the topic page opens instead.
            if (toUserId!=null && toUserId.size()>0) {
                sendToUsers(context, toUserId, topicName, videoName, showId, hasVideo);
                if(toUserId.size() == 1){
                    long userId = toUserId.get(0);
                    SessionHelper.startP2PSession(context, NimAccountManager.getInstance().buildAccountId((int)userId));
                }
            }else{
                IntentLauncher.openTopicMain(context, topicName, 0, 1);
            }
        }else{
            Intent intent = new Intent(context, PublishSellerShowSuccessActivity.class);
            context.startActivity(intent);
        }
        // These steps run for every from code, after its branch: progress is posted as 100, a
        // RefreshFlag is posted, the mine page's refreshDynamic flag is set and the activity
        // always finishes.
        EventBus.getDefault().post(new ProgressEvent(100));
        EventBus.getDefault().post(new RefreshFlag());
        NewMineFragment.refreshDynamic = true;
        context.finish();
    }

    public void sendOfflineMessage(Context context, IMMessage message) {
        // The online-state provider's display text for the recipient's session decides whether
        // they count as offline; a null or empty text counts as not offline.
        String onlineText = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(message.getSessionId());
        String offLineKey = context.getString(R.string.offline_tag);
        Log.i("showshare", "sendOfflineMessage onlineText=" + onlineText +" session="+message.getSessionId());
        if (!TextUtils.isEmpty(onlineText) && onlineText.contains(offLineKey)){
            // Only text messages pass their content. The custom share message passes an empty
            // string, so sendOfflineReply sends it with type 1.
            sendOfflineReply(message.getSessionId(), message.getMsgType()== MsgTypeEnum.text?message.getContent():"");
        }
    }
    /**
     * 主动临时回复
     */
    public void sendOfflineReply(String realTo, String content){
        // Type is 0 for a reply with text and 1 for a reply without.
        int type = 0;
        if (TextUtils.isEmpty(content)) type = 1;
        // The sender account id is built from the logged-in user's stored id.
        String from = NimAccountManager.getInstance().buildAccountId(PreferenceHelper.getUserId());
        // Both callbacks are empty, so the outcome of this request, success or error, is ignored.
        ShopApi.getInstance().sendOfflineReply(from, realTo, content, type, new Action0(){
            @Override
            public void call() {}
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String message) {}

            @Override
            public void onSuccess(String data) {}
        });
    }

    /**
     * Makes the view visible, then animates its alpha from from to to over duration ms. When fade
     * is false and alpha reaches 1, a 500 ms fade back to 0 starts with fade true, so the chain
     * stops after one fade-in and one fade-out; a 500 ms run that reaches 0 hides the view.
     * Example: animateAlpha(v, 300, 0, 1, false) fades in over 300 ms, fades out over 500 ms, then
     * sets the view INVISIBLE.
     */
    protected void animateAlpha(final View view, final int duration, float from, final float to, final boolean fade) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (!fade) {
                    if (value>=1f){
                        animateAlpha(view, 500, 1f, 0, true);
                    }
                }
                if (duration == 500) {
                    if (value==0f){
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
    }

    public void markAttachmentAdded(String pendingUuid) {
        // Without a uuid there is nothing to mark.
        if (TextUtils.isEmpty(pendingUuid)) return;
        List<String> uuids = new ArrayList<>(1);
        uuids.add(pendingUuid);
        MsgService msgService = NIMClient.getService(MsgService.class);
        // Looks up the local message with a blocking query, so the caller's thread waits until the
        // lookup returns.
        List<IMMessage> msgList = msgService.queryMessageListByUuidBlock(uuids);
        if (msgList!=null && msgList.size()>0){
            IMMessage imMessage = msgList.get(0);
            // Only messages with a ChallengeAttachment are changed. The flag is set on the
            // attachment, and the message is written back with updateIMMessageStatus.
            if (imMessage.getAttachment() instanceof ChallengeAttachment){
                ChallengeAttachment attachment = (ChallengeAttachment) imMessage.getAttachment();
                attachment.setIsAdd(1);
                imMessage.setAttachment(attachment);
                msgService.updateIMMessageStatus(imMessage);
            }
        }
    }
}
