/*
 * Runs one chat session on the NIM SDK, together with its message list, input panel and the local
 * notice messages it keeps. onCreateView inflates the layout and registers on EventBus.
 * onActivityCreated then calls initSession, which reads the arguments, builds one Container shared
 * by MessageListPanelEx and InputPanel, links an AitManager between them and registers observers
 * for received messages and receipts. Outgoing messages go through sendMessage, which shows them
 * in the list at once and handles the SDK result later. EventBus handlers open order lists, send
 * product cards, delete the tracked notification messages and finish the activity. onDestroy
 * releases the observers, and onDestroyView unregisters from EventBus.
 */
package com.ixrilia.hs.ui.notice.session;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.common.ui.toast.ToastUtil;
import com.common.ui.utils.ClickUtil;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.netease.nim.uikit.ait.AitManager;
import com.netease.nim.uikit.cache.RobotInfoCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nim.uikit.core.NimUIKitImpl;
import com.netease.nim.uikit.plugin.CustomPushContentProvider;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.VideoAction;
import com.netease.nim.uikit.session.activity.WatchVideoActivity;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.viewholder.extension.BusinessCardAttachment;
import com.netease.nim.uikit.session.viewholder.extension.CustomAttachment;
import com.netease.nim.uikit.session.viewholder.extension.CustomNotificationsAttachment;
import com.netease.nim.uikit.session.viewholder.extension.CustomProductNotificationAttachment;
import com.netease.nim.uikit.session.viewholder.extension.ProductAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.ConfirmDialog2;
import com.ixrilia.hs.dialog.OrderPickerDialog;
import com.ixrilia.hs.dialog.listener.SoftInputObserver;
import com.ixrilia.hs.im.event.OnlineStatusCache;
import com.ixrilia.hs.im.event.UpdateUserOnlineStatusEvent;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.ImNoticeModel;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.event.ChatEvent;
import com.ixrilia.hs.ui.notice.event.FlagEvent;
import com.ixrilia.hs.ui.notice.event.MessageEvent;
import com.ixrilia.hs.ui.notice.event.RecentContactEvent;
import com.ixrilia.hs.ui.notice.event.TextEvent;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.ui.notice.orderlist.StoreOrderListActivity;
import com.ixrilia.hs.ui.user.note.NoteItem;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginHelper;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.SoftInputUtils;
import com.ixrilia.hs.util.StatEventsKt;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

/**
 * The panels call back into this class through ModuleProxy (sending, expanding and collapsing the
 * input panel, item clicks). OrderPickerDialog reports its choice through OrderActionListener.
 * IShareElements supplies the shared view for the video screen transition.
 */
public class MessageFragment extends TFragment
        implements ModuleProxy, View.OnClickListener, OrderPickerDialog.OrderActionListener,
        com.hw.ycshareelement.transition.IShareElements {

    // 便于开发者在该 Fragment 处理消息发送和接收回调
    public interface SessionCallback {
        /**
         * Called after a successful send when the peer is judged offline. It gets the message's
         * session id and the text content, or "" for non-text messages.
         */
        void onRobotMessage(String sessionId, String message);
        void onPanelEvent();
        /**
         * Receives sessionAccount, not a message text. It fires only when the peer's online-state
         * display text contains the offline tag string.
         */
        void onUserOffline(String message);
        /**
         * Receives sessionAccount just before the message is handed to the SDK, so it fires even
         * if the send later fails.
         */
        void onSendMessage(String message);
        /**
         * Receives the edited note when a NoteItem's userId equals the session account read as a
         * number.
         */
        void onNoteUpdated(String text);
        /**
         * Receives the count from a TipEvent of type P2P_MESSAGE_COUNT_TYPE.
         */
        void onNewsCountChanged(int count);
    }
    public static final String TIP_REFRESH_TAG = "refresh_tip";

    protected static final String LOG_TAG = "MessageFragment";

    /**
     * Inflated in onCreateView and passed to both panels in initSession, so onCreateView must run
     * before onActivityCreated.
     */
    private View rootView;

    /**
     * The peer account, taken from the "account" argument. It is used for SDK calls and local
     * saves, and is read as a long in the NoteItem handler.
     */
    protected String sessionAccount;
    protected SessionTypeEnum sessionType;
    protected InputPanel inputPanel;
    /**
     * Created on the first initSession call; a later call reloads it with the new Container
     * instead of recreating it.
     */
    protected MessageListPanelEx messageListPanel;
    /**
     * Clicking this overlay shows the contact tip dialog. The host controls its visibility through
     * setInputMaskVisibility.
     */
    private View inputMaskView;
    private TextView titleView;
    private SessionCustomization customization;

    protected AitManager aitManager;

    private String extraTitle;

    // 便于开发者在该 Fragment 处理消息发送和接收回调
    private SessionCallback sessionCallback = null;

    /**
     * Set by the host. A TextEvent shows OrderPickerDialog only when role is 1 and the current
     * user is a seller.
     */
    private int role;

    /**
     * Inserted into the order list screen title through the order_title_format string.
     */
    private String orderTitle;

    /**
     * The last received CustomNotificationsAttachment message, tracked only when it arrived alone
     * in its batch. FlagEvent deletes it and MessageEvent forgets it.
     */
    private IMMessage notificationMessage;

    /**
     * The last received product notification, also tracked only from single-message batches.
     * FlagEvent deletes it and ChatEvent forgets it after sending the real product card.
     */
    private IMMessage productNotificationMessage;

    /**
     * Created in the SessionTarget handler. onRequestPermissionsResult uses it to list the denied
     * permissions.
     */
    private PermissionUtils permissionHelper;

    /**
     * Its listener is set to null in onDestroy so later keyboard callbacks no longer reach the
     * input panel.
     */
    private SoftInputObserver keyboardHeightHelper;

    private View placeholderView;

    /**
     * Set by onInputPanelExpand, or to 3 by shouldCollapseInputPanel. While it is 3, each keyboard
     * show reapplies the container height.
     */
    private int expandState;

    /**
     * Set by the host. The input mask click does nothing while it is null.
     */
    private FriendsModel friendsModel;

    private boolean pendingFlag;

    /**
     * The view of the last clicked list item, returned by getShareElements for the shared-element
     * transition.
     */
    private View shareElementView;

    private IMMessage clickedMessage;

    /**
     * Stays true unless initSession finds an anchor argument. FlagEvent deletes the recent contact
     * only when this is false.
     */
    private boolean firstOpen = true;

    /**
     * Only single-message batches are checked for notification attachments. For a batch of two,
     * neither tracked field changes, but both messages still reach the panel.
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            if(messages == null || messages.isEmpty()){
                return;
            }
            if (messages.size() == 1){
                IMMessage msg = messages.get(0);
                if (msg.getAttachment() instanceof CustomProductNotificationAttachment){
                    productNotificationMessage = msg;
                }else if (msg.getAttachment() instanceof CustomNotificationsAttachment){
                    notificationMessage = msg;
                }
            }
            messageListPanel.onIncomingMessage(messages);
            refreshMessageList();
        }
    };

    /**
     * Any receipt batch triggers a full receipt refresh of the list. The receipts themselves are
     * not inspected.
     */
    private Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            refreshMessages();
        }
    };

    /**
     * Runs only when a push content provider is installed, and overwrites any push content and
     * payload already on the message. sendMessage calls it after robot conversion, so the fields
     * land on the message that is actually sent.
     */
    private void applyPushFields(IMMessage message) {
        // 添加额外推送信息
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig != null) {
            String content = customConfig.getPushContent(message);
            Map<String, Object> payload = customConfig.getPushPayload(message);
            message.setPushContent(content);
            message.setPushPayload(payload);
        }
    }

    private void requestNetworkData() {

        ShopApi.getInstance().fetchData(
                new Action0() {
                    @Override
                    public void call() {

                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int errorNo, int errorType, String errorMessage) {

                    }

                    @Override
                    public void onSuccess(String data) {

                    }
                }
        );
    }

    /**
     * 添加群成员推送选项
     */
    private void addTeamAitPushOption(IMMessage message) {
        if (sessionType == SessionTypeEnum.Team) {

            List<String> pushAccounts = aitManager.getAitTeamMember();
            if (pushAccounts == null || pushAccounts.isEmpty()) {
                return;
            }
            MemberPushOption option = new MemberPushOption();
            option.setForcePush(true);
            option.setForcePushContent(message.getContent());
            option.setForcePushList(pushAccounts);

            message.setMemberPushOption(option);
        }
    }

    /**
     * A single-button dialog: the left button is hidden and back dismisses it.
     */
    private void showTipDialog(String content) {
        ConfirmDialog2 dialog = new ConfirmDialog2();
        dialog.setMessage(content);
        dialog.setMessageSize(14);
        dialog.setIsBackCancel(true);
        dialog.setLeftButtonVisible(View.GONE);
        dialog.setRightButtonText(getString(R.string.i_know));
        dialog.setRightButtonBackgroundColor(getResources().getColor(R.color.color_151515));
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Clicks action index 3 when the panel holds four or more actions, otherwise index 0. If the
     * panel holds the list from getActionList with no custom actions, [Video, Image], index 0 is
     * VideoAction. With two custom actions the list is [c1, c2, Image, Video], so index 3 is again
     * VideoAction.
     */
    private void triggerMediaAction() {
        if (inputPanel.getInputPanelAction().size() >= 4) {
            inputPanel.getInputPanelAction().get(3).onClick();
        } else {
            inputPanel.getInputPanelAction().get(0).onClick();
        }
    }

    /**
     * Returns the same instance when no conversion applies. That happens for robot messages,
     * non-text messages in a robot session, and sessions with no @-mentioned robot.
     */
    private IMMessage convertToRobotMessage(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.robot) {
            return message;
        }

        IMMessage newMsg = message;

        if (isRobotSession()) {
            // In a robot session, each text message is rebuilt as a robot message addressed to the
            // session account itself.
            if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null) {
                // Empty text becomes a single space: "" gives " ", and "hi" stays "hi".
                String content = message.getContent().equals("") ? " " : message.getContent();
                // 文本消息，生成机器人消息
                newMsg = MessageBuilder.createRobotMessage(
                        message.getSessionId(),
                        message.getSessionType(),
                        message.getSessionId(),
                        content,
                        "01",
                        content,
                        null,
                        null
                );
            }
        } else {
            // In a normal session, the message becomes a robot message only if a robot was
            // @-mentioned. The robot gets the text with its @ string removed, while the original
            // text is kept as the displayed content.
            String robotAccount = aitManager.getAitRobot();
            if (TextUtils.isEmpty(robotAccount)) {
                return message;
            }
            String content = message.getContent();
            String robotContent = aitManager.removeRobotAitString(content, robotAccount);
            // If only the @ mention was typed, the stripped text is "", which is replaced by " ".
            robotContent = robotContent.equals("") ? " " : robotContent;
            newMsg = MessageBuilder.createRobotMessage(
                    message.getSessionId(),
                    message.getSessionType(),
                    robotAccount,
                    content,
                    "01",
                    robotContent,
                    null,
                    null
            );
        }
        return newMsg;
    }

    public void refreshMessageAdapter() {
        messageListPanel.getAdapter().notifyDataSetChanged();
    }

    public void resetMessageList(){
        messageListPanel.reset();
    }

    /**
     * initSession needs rootView from onCreateView and the fragment arguments. initSoftInputHeight
     * must follow it because it uses the inputPanel created there.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initSession();

        initSoftInputHeight();
    }

    public void setRole(int role){
        this.role = role;
    }

    public int getRole(){
        return role;
    }

    /**
     * Called from the send success callback. Two checks can mark the peer offline: the display
     * text containing the offline tag, or the cached online status being STATUS_OFFLINE. Only the
     * first check fires onUserOffline, but either check fires onRobotMessage. For example, if the
     * text lacks the tag but the cache says offline, only onRobotMessage runs.
     */
    public void handleOfflineStatus(IMMessage msg) {
        if (sessionCallback == null || getActivity() == null) {
            return;
        }
        String info = NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(sessionAccount);
        String key = getString(R.string.offline_tag);
        boolean isOffLine = (!TextUtils.isEmpty(info)) && info.contains(key);
        UpdateUserOnlineStatusEvent updateUserOnlineStatusEvent = OnlineStatusCache.get(sessionAccount);

        if (isOffLine) {
            sessionCallback.onUserOffline(sessionAccount);
        }
        if (isOffLine || (updateUserOnlineStatusEvent != null && updateUserOnlineStatusEvent.getStatus() == UpdateUserOnlineStatusEvent.STATUS_OFFLINE)) {
            String sessionId = msg.getSessionId();
            String messageContent = "";
            if (msg.getMsgType() == MsgTypeEnum.text) {
                messageContent = msg.getContent();
            }
            sessionCallback.onRobotMessage(sessionId,messageContent);
        }
    }

    /**
     * Saves the notice locally, without sending it, only when the notice preference is off and the
     * list is empty. An open conversation that already has messages never gets the notice.
     */
    public void sendNotificationMessage(String content){
        if (!PreferenceHelper.isMessageNoticeOn() && (messageListPanel.getMessageCount() == 0)){
            CustomNotificationsAttachment attachment = new CustomNotificationsAttachment();
            attachment.setContent(content);
            saveCustomMessage(attachment, true);
        }
    }

    /**
     * Builds a P2P custom message whatever the session type, keeps it out of unread counts, marks
     * it successful and stores it locally only. flag is passed through to saveMessageToLocal.
     */
    public void saveCustomMessage(CustomAttachment attachment, boolean flag){
        IMMessage message = MessageBuilder.createCustomMessage(sessionAccount, SessionTypeEnum.P2P, attachment);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, flag);
    }

    /**
     * Only an anchor carrying a ProductAttachment produces a local product notification, copying
     * its cover, goods id, price and title. Any other anchor, or none, does nothing.
     */
    public void sendProductNotification(){
        IMMessage anchor = (IMMessage) getArguments().getSerializable("anchor");
        if (anchor != null){
            MsgAttachment attachment = anchor.getAttachment();
            if (attachment instanceof ProductAttachment){
                ProductAttachment productAttachment = (ProductAttachment)attachment;
                CustomProductNotificationAttachment productNotificationAttachment = new CustomProductNotificationAttachment();
                productNotificationAttachment.setCover(productAttachment.getCover());
                productNotificationAttachment.setGoodId(productAttachment.getGoodId());
                productNotificationAttachment.setPrice(productAttachment.getPrice());
                productNotificationAttachment.setTitle(productAttachment.getTitle());
                saveCustomMessage(productNotificationAttachment, true);
            }
        }
    }

    /**
     * flag is passed as the "type" extra. Callers in this class pass 2 from the seller path and
     * the TextEvent default, and 4 from the buyer path.
     */
    public void openOrderList(int flag){
        String uid = sessionAccount.replace("", "");
        Intent intent = new Intent(getActivity(), StoreOrderListActivity.class);
        intent.putExtra("user_id", uid);
        intent.putExtra("type", flag);
        intent.putExtra("title", getResources().getString(R.string.order_title_format, orderTitle));
        getActivity().startActivity(intent);
    }

    /**
     * Acts only when the adapter holds exactly two messages and the second is a business card. It
     * posts a RecentContactEvent first, then deletes the recent contact and clears the P2P
     * history. A list of [text, card] qualifies; [card, text] or a list of three does not.
     */
    public void removeBusinessCardSession(RecentContact recentContact){
        List<IMMessage> messageList = messageListPanel.getAdapter().getData();
        if (messageList != null && messageList.size()>0){
            if (messageList.size() == 2){
                IMMessage oldMessage = messageList.get(1);
                if (oldMessage.getAttachment() instanceof BusinessCardAttachment){
                    EventBus.getDefault().post(new RecentContactEvent(recentContact));
                    NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                    NIMClient.getService(MsgService.class).clearChattingHistory(recentContact.getContactId(), SessionTypeEnum.P2P);
                }
            }
        }
    }

    /**
     * Telling the SDK which account is being chatted with marks this session as in the foreground;
     * onPause resets it to NONE. The volume keys are switched to the voice-call stream.
     */
    @Override
    public void onResume() {
        super.onResume();
        messageListPanel.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionAccount, sessionType);
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
    }

    public void setInputMaskVisibility(int maskVisiblity){
        inputMaskView.setVisibility(maskVisiblity);
    }

    /**
     * Observers are unregistered here, and then the FlagEvent handler is called directly. So
     * destroying the fragment also deletes the tracked notification messages, may drop the recent
     * contact, and finishes the activity if it is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHeightHelper != null){
            keyboardHeightHelper.setListener(null);
        }

        messageListPanel.onDestroy();
        registerObservers(false);

        if (inputPanel != null) {
            inputPanel.onDestroy();
        }

        aitManager.reset();
        onEventMainThread(new FlagEvent(false));
    }

    /**
     * Pairs with the EventBus registration in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Collapsing an expanded input panel takes priority over the list panel's own back handling.
     * Returning false lets the host handle back.
     */
    public boolean onBackPressed() {
        if (inputPanel.collapse(true)) {
            inputPanel.setContainerHeight(inputPanel.getContainerHeight(), 1);
            return true;
        }

        if (messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }

    // 是否允许发送消息
    protected boolean canSendMessage(IMMessage message) {
        return true;
    }

    private void onMessageSent(IMMessage message) {
    }

    /**
     * Saves a local tip with remote extension type 2 and the cancel text, excluded from unread
     * counts. With messageTime 0 it uses saveMessageToLocal with the remote flag. Otherwise it
     * uses saveMessageToLocalEx at the given time with false.
     */
    private void saveEntangledTip(long messageTime, boolean remote) {
        String content = getString(R.string.target_cancel_entangled);
        IMMessage message = MessageBuilder.createTipMessage(sessionAccount, SessionTypeEnum.P2P);
        Map<String, Object> remoteExt = new HashMap<>();
        remoteExt.put("type", 2);
        remoteExt.put("content", content);
        message.setRemoteExtension(remoteExt);
        CustomMessageConfig customConfig = new CustomMessageConfig();
        customConfig.enableUnreadCount = false;
        message.setConfig(customConfig);
        message.setStatus(MsgStatusEnum.success);
        message.setContent(content);
        if (messageTime == 0){
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, remote);
        }else {
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, messageTime);
        }
    }

    /**
     * 发送消息。子类可通过重写此方法实现不同的发送行为
     */
    @Override
    public boolean sendMessage(final IMMessage message) {
        if (!isAdded()) {
            return false;
        }
        if (!canSendMessage(message)) {
            return false;
        }

        AnalyticsUtil.trackEvent(getString(R.string.page_chat_window), getString(R.string.button_private_letter_send));
        StatEventsKt.logFasongsixinEvent(getContext());

        addTeamAitPushOption(message);

        IMMessage newMessage = convertToRobotMessage(message); // 转换成机器人消息

        applyPushFields(newMessage);

        if (sessionCallback != null){
            sessionCallback.onSendMessage(sessionAccount);
        }

        NIMClient.getService(MsgService.class).sendMessage(newMessage, false)
                .setCallback(new RequestCallback<Void>() {

                    // 7101: blocked by the receiver, 423: receiver is in the black list
                    private void handleSendFailure(int code){
                        if (code == 7101) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.add_black, Toast.LENGTH_LONG).show();
                            }
                            // After a 7101 failure a tip is saved with the current time
                            // (messageTime 0) and flag true.
                            saveEntangledTip(0, true);
                        }else if (code == 423) {
                            if (getActivity() != null) {
                                ToastUtil.show(getString(R.string.is_in_black_list));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Void param) {
                        handleOfflineStatus(newMessage);
                    }

                    @Override
                    public void onFailed(final int code) {
                        // Failure handling is deferred through postRunnable instead of running
                        // inside the SDK callback, because it shows toasts and saves a tip.
                        postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                handleSendFailure(code);
                            }
                        });
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.log("jiao", "sendMessage onException throwable " + exception.getMessage());
                    }
                });
        // The message is added to the list whatever the send result; the @ state is then cleared
        // for the next message.
        messageListPanel.onMsgSend(newMessage);
        aitManager.reset();

        return true;
    }

    private void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    public void refreshMessages(){
        messageListPanel.receiveReceipt();
    }

    /**
     * Recording state 3 makes the next keyboard show reapply the container height (see
     * initSoftInputHeight).
     */
    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
        inputPanel.setContainerHeight(inputPanel.getContainerHeight(), 1);
        expandState = 3;
    }


    @Override
    public void onInputPanelExpand(int state) {
        messageListPanel.scrollToBottom();
        expandState = state;
    }


    /**
     * Only in session mode. The message must carry a RobotAttachment whose robot is in
     * RobotInfoCache. The robot is @-mentioned at the current cursor position.
     */
    @Override
    public void onItemFooterClick(IMMessage message) {
        if (messageListPanel.isSessionMode()) {
            RobotAttachment attachment = (RobotAttachment) message.getAttachment();
            UserInfo robot = RobotInfoCache.getInstance().getRobotByAccount(attachment.getFromRobotAccount());
            aitManager.insertAitRobot(robot.getAccount(), robot.getName(), inputPanel.getEditSelectionStart());
        }
    }

    /**
     * Code 101 is the request made by the SessionTarget handler. If the first three results are
     * granted, the media action runs; otherwise a dialog lists which of audio, camera and storage
     * were denied. All other codes go to the input panel.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    triggerMediaAction();
                } else {
                    permissionHelper.showPermissionDialogForFragment(this, permissionHelper.getDeniedPermissionNames(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
            }
        } else {
            inputPanel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Same collapse as onBackPressed, without recording state or returning a result.
     */
    @Override
    public void collapseInputPanel() {
        inputPanel.collapse(true);
        inputPanel.setContainerHeight(inputPanel.getContainerHeight(), 1);
    }

    /**
     * With customization actions the list is custom actions, then Image, then Video; without them
     * it is only [Video, Image]. triggerMediaAction picks its index based on this order.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        if(customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
            actions.add(new ImageAction());
            actions.add(new VideoAction());
        } else {
            actions.add(new VideoAction());
            actions.add(new ImageAction());
        }
        return actions;
    }

    /**
     * Built from the view recorded by the last onItemClick.
     */
    @Override
    public ShareElementInfo[] getShareElements() {
        return new ShareElementInfo[]{new ShareContentInfo(shareElementView, null)};
    }

    @Override
    public void onItemClick(View aView, View view, IMMessage message){
        // Failed messages never open. Other messages open unless they are still sending, except
        // videos, which open even while sending. For example, a sending video opens, a sending
        // image is ignored, and a failed video is ignored.
        if ((message.getMsgType() == MsgTypeEnum.video || message.getStatus() != MsgStatusEnum.sending) && message.getStatus() != MsgStatusEnum.fail){
            // The view and message are recorded before the fast-click check, so a suppressed click
            // still updates the shared element.
            shareElementView = aView;
            clickedMessage = message;

            if (ClickUtil.isFastClick()) {
                return;
            }

            androidx.core.util.Pair pair = androidx.core.util.Pair.create(aView, getString(R.string.share_element));
            androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);

            Intent intent = new Intent();
            intent.putExtra("EXTRA_DATA", message);
            intent.setClass(getContext(), WatchVideoActivity.class);
            // Opens WatchVideoActivity with the message as EXTRA_DATA, using transition options
            // built from this fragment's getShareElements.
            startActivity(intent, com.hw.ycshareelement.YcShareElement.buildOptionsBundle(getActivity(), this));
        }
    }

    @Override
    public void onDeleteItemMessage(IMMessage message){
    }

    /**
     * Long-press menus are disabled while the input panel is recording.
     */
    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    /**
     * Only the first business-card message in the list is updated, because of the break. A
     * non-empty tag list is stored as fastjson JSON, and a null or empty one as "". The change is
     * saved through updateIMMessage and the whole adapter is redrawn.
     */
    public void updateBusinessCardAttachment(FriendsModel model){
        List<IMMessage> messageList = messageListPanel.getAdapter().getData();
        if (messageList != null && messageList.size()>0){
            for (IMMessage msg : messageList){
                if (msg.getAttachment() instanceof BusinessCardAttachment){
                    BusinessCardAttachment attachment = (BusinessCardAttachment)msg.getAttachment();
                    attachment.setAvatar(model.getAvatar());
                    attachment.setProvince(model.getProvince());
                    attachment.setCity(model.getCity());
                    attachment.setBirthday(model.getBirthday());
                    attachment.setSexId(model.getSex());
                    attachment.setVip(model.getIsVip());
                    if (model.getTagList() != null && model.getTagList().size() > 0){
                        String jsonString = JSON.toJSONString(model.getTagList());
                        attachment.setTagList(jsonString);
                    }else {
                        attachment.setTagList("");
                    }
                    msg.setAttachment(attachment);
                    NIMClient.getService(MsgService.class).updateIMMessage(msg);
                    messageListPanel.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * update session information when note item has been edited
     */
    public void onEventMainThread(NoteItem noteItem){
        long uid = Long.parseLong(sessionAccount.replace("", ""));
        if (sessionCallback != null && noteItem.userId == uid){
            sessionCallback.onNoteUpdated(noteItem.note);
        }
    }

    /**
     * Checks run in priority order: the customer-service flag first, then isHx == 1, then the case
     * where neither side is a seller. In that last case the dialog shows unless both follow each
     * other: followYou 1 with youFollow 0 shows it, and 1 with 1 does not. The method always
     * returns true.
     */
    private boolean showContactTip(FriendsModel model){
        if (PreferenceHelper.isKeFu()){
            showTipDialog(getString(R.string.ke_fu_tip_2));
        }else if (model.getIsHx() == 1){
            showTipDialog(getString(R.string.ke_fu_tip_1));
        }else if (PreferenceHelper.getIsSeller() == 0 && model.getIsSeller() == 0){
            if (model.getFollowYou() == 0 || model.getYouFollow() == 0){
                showTipDialog(getString(R.string.entangled_chat_msg));
            }
        }
        return true;
    }

    /**
     * A session counts as a robot session when its account is found in RobotInfoCache.
     */
    private boolean isRobotSession() {
        return (RobotInfoCache.getInstance().getRobotByAccount(sessionAccount) != null);
    }

    public void queryRecentNotifications(String otherAccount){
        if (!isAdded()){
            return;
        }

        // The query starts from an empty message with time 0 and looks for up to 20 older
        // messages, including the local ones.
        IMMessage skip_msg = MessageBuilder.createEmptyMessage(sessionAccount, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(skip_msg, QueryDirectionEnum.QUERY_OLD, 20, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {

                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if(result != null && result.size() <= 2){
                            for (IMMessage item : result){
                                if(item.getAttachment() instanceof CustomNotificationsAttachment
                                        || item.getAttachment() instanceof CustomProductNotificationAttachment){
                                    return;
                                }
                            }
                        }

                    }

                    @Override
                    public void onException(Throwable exception) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }
                });
    }

    /**
     * All three values come from the fragment arguments. The anchor also decides firstOpen and the
     * delayed tip refresh below.
     */
    private void initSession(){
        sessionAccount = getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        IMMessage anchor = (IMMessage) getArguments().getSerializable("anchor");

        // An anchor whose push content equals TIP_REFRESH_TAG posts a REFRESH_ALL_TIP_TYPE TipEvent after one
        // second, not right away.
        if (anchor != null && TIP_REFRESH_TAG.equals(anchor.getPushContent())){
            Handlers.sharedHandler(getContext()).postDelayed(() -> {
                TipEvent tipEvent = new TipEvent(TipEvent.REFRESH_ALL_TIP_TYPE, 0);
                EventBus.getDefault().post(tipEvent);
            }, 1000);
        }

        customization = (SessionCustomization) getArguments().getSerializable("customization");
        // The Container carries the current user id as a string, and both panels share it.
        Container container = new Container(getActivity(), sessionAccount, String.valueOf(PreferenceHelper.getUserId()), sessionType, this);

        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rootView, null, false,false);
        } else {
            messageListPanel.reload(container, null);
        }

        if (inputPanel == null) {
            inputPanel = new InputPanel(container, rootView, getActionList(), true);
            inputPanel.setCustomization(customization);
        } else {
            inputPanel.reload(container, customization);
        }

        // The team id is passed only for Team sessions, so @-mentions of team members apply only
        // there. The watcher and listener link AitManager and InputPanel in both directions.
        aitManager = new AitManager(getContext(), sessionType == SessionTypeEnum.Team ? sessionAccount : null, true);
        inputPanel.addAitTextWatcher(aitManager);
        aitManager.setTextChangeListener(inputPanel);

        inputPanel.switchRobotMode(isRobotSession());
        registerObservers(true);

        // The panels are linked in both directions so each can reach the other's state and the
        // shared adapter.
        messageListPanel.setInputPanel(inputPanel);
        inputPanel.setMessageListAdapter(messageListPanel.getAdapter());

        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }

        // Opening with an anchor lets FlagEvent remove the recent contact later.
        if (anchor != null) {
            firstOpen = false;
        }

        //load im notice
        loadImNotice();
    }

    /**
     * Runs only when logged in. A notice whose id is higher than the stored one turns the notice
     * flag off and stores the new id. For example, stored 5 and received 6 gives flag off and
     * stored 6, and the notice is saved if the list is empty. Received 6 with stored 6 leaves the
     * flag as it was.
     */
    public void loadImNotice(){
        if (!LoginHelper.isLoggedIn()){
            return;
        }
        ShopApi.getInstance().getImNotice(
                new Action0() {
                    @Override
                    public void call() {

                    }
                },
                new HttpSubscriber<ImNoticeModel>() {
                    @Override
                    public void onSuccess(ImNoticeModel model) {
                        // The callback can arrive after the screen has closed, so a missing or
                        // finishing activity skips the work.
                        if (getActivity() != null && !getActivity().isFinishing() && model != null){
                            if (model.getId() > PreferenceHelper.getImNoticeId()){
                                PreferenceHelper.setMessageNoticeOn(false);
                                PreferenceHelper.setImNoticeId(model.getId());
                            }
                            sendNotificationMessage(model.getContent());
                        }
                    }

                    @Override
                    public void onApiError(int errorNo, int errorType, String errorMessage) {

                    }
                }
        );
    }

    /**
     * The same observer instances are used to register and unregister, so the call from onDestroy
     * removes exactly what initSession added.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageObserver, register);
        service.observeMessageReceipt(receiptObserver, register);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_mask_view && friendsModel != null) {
            showContactTip(friendsModel);
        }
    }

    /**
     * Each result is forwarded to the @ manager, the input panel and the list panel, in that
     * order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        aitManager.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
        messageListPanel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);

        inputMaskView = rootView.findViewById(R.id.input_mask_view);
        inputMaskView.setOnClickListener(this);

        // Registration happens here, before onActivityCreated, so events can arrive before
        // initSession has built the panels.
        EventBus.getDefault().register(this);

        return rootView;
    }


    /**
     * When the current user is a seller in role 1, the seller chooses between the two order lists
     * in the picker. Otherwise the list opens with type 2.
     */
    public void onEventMainThread(TextEvent event){
        if (role == 1 && PreferenceHelper.getIsSeller() == 1){
            OrderPickerDialog dialog = new OrderPickerDialog();
            dialog.setListener(this);
            dialog.show(getFragmentManager(),"");
        }else {
           openOrderList(2);
        }
    }


    /**
     * The picker's two choices map to order list types 2 and 4.
     */
    @Override
    public void onSellerOrderClick() {
        openOrderList(2);
    }

    @Override
    public void onBuyerOrderClick() {
        openOrderList(4);
    }

    public void setOrderTitle(String title){
        orderTitle = title;
    }

    public void setFriendsModel(FriendsModel model){
        friendsModel = model;
    }

    public FriendsModel getFriendsModel(){
        return friendsModel;
    }

    public void setExtraTitle(String title){
        extraTitle = title;
    }

    public String getExtraTitle(){
        return extraTitle;
    }

    /**
     * Deletes each tracked notification from history and counts it. Example: opened with an
     * anchor, the list holds one message, and that message is the tracked notice; count is 1 and 1
     * <= 1, so the recent contact is removed. The activity then finishes if it is still running.
     */
    public void onEventMainThread(FlagEvent event){
        int count = 0;
        if (notificationMessage != null){
            NIMClient.getService(MsgService.class).deleteChattingHistory(notificationMessage);
            notificationMessage = null;
            count++;
        }

        if (productNotificationMessage != null){
            NIMClient.getService(MsgService.class).deleteChattingHistory(productNotificationMessage);
            productNotificationMessage = null;
            count++;
        }

        // only notification messages left: drop the recent contact
        if (messageListPanel.getMessageCount() <= count && !firstOpen){
            NIMClient.getService(MsgService.class).deleteRecentContact2(sessionAccount, SessionTypeEnum.P2P);
        }

        if (getActivity() != null && !getActivity().isFinishing()){
            getActivity().finish();
        }
    }

    /**
     * Removes the given message from the list and stops tracking the notice message.
     */
    public void onEventMainThread(MessageEvent event){
        messageListPanel.deleteItem(event.message, true);
        notificationMessage = null;
    }

    /**
     * Only message-count tips are forwarded, and only while the activity is live.
     */
    public void onEventMainThread(TipEvent event){
        if (getActivity() != null && !getActivity().isFinishing()){
            if(TipEvent.P2P_MESSAGE_COUNT_TYPE == event.tipType){
                sessionCallback.onNewsCountChanged(event.newsCount);
            }
        }
    }

    /**
     * Finishes the activity one second later, posted on the input panel's UI handler.
     */
    public void onEventMainThread(SessionPlaceholder placeholder){
        if (getActivity() != null){
            inputPanel.getUiHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 1000);
        }
    }

    /**
     * Builds the product card from the event fields: cover from title, goods id from sessionId,
     * price from subtitle and title from extra. It goes through the normal sendMessage path, and
     * then the notification item the event names is removed from the list.
     */
    public void onEventMainThread(ChatEvent event){
        Log.i("jiao","onEventMainThread event insertProduct >>>>>");
        if (getActivity() == null){
            return;
        }
        // The input panel is collapsed first so the new card is not hidden behind it.
        inputPanel.collapse(true);
        inputPanel.setContainerHeight(inputPanel.getContainerHeight(), 1);

        ProductAttachment attachment = new ProductAttachment();
        attachment.setCover(event.title);
        attachment.setGoodId(event.sessionId);
        attachment.setPrice(event.subtitle);
        attachment.setTitle(event.extra);
        IMMessage newMsg = MessageBuilder.createCustomMessage(sessionAccount, SessionTypeEnum.P2P, attachment);
        Map<String, Object> remoteExt = new HashMap<>();
        remoteExt.put("goodsid", event.sessionId);
        remoteExt.put("cover", event.title);
        // isNotice "3", goodsid and cover travel in the remote extension alongside the attachment.
        remoteExt.put("isNotice", "3");
        newMsg.setStatus(MsgStatusEnum.read);
        newMsg.setRemoteExtension(remoteExt);

        sendMessage(newMsg);

        messageListPanel.deleteItem(event.message, true);
        productNotificationMessage = null;
    }

    /**
     * Only type 1 starts the media action. If the permissions are already held, it runs at once;
     * otherwise it waits for onRequestPermissionsResult with code 101.
     */
    public void onEventMainThread(final SessionTarget target){
        if (target.getType() == 1){
            permissionHelper = new PermissionUtils();
            if (permissionHelper.checkAndRequestPermissionsForFragment(this, 101)){
                triggerMediaAction();
            }
        }
    }

    /**
     * Puts a message into the list as sent without calling the SDK here, then clears the @ state,
     * as sendMessage does.
     */
    public void onEventMainThread(MessageHolder event){
        if (getActivity() == null || getActivity().isFinishing()){
            return;
        }

        messageListPanel.onMsgSend(event.getMessage());
        aitManager.reset();
    }

    /**
     * A height stored earlier is applied before the first keyboard show, so the panel can size
     * itself before any measurement.
     */
    private void initSoftInputHeight(){
        if (PreferenceHelper.getSoftInputHeight() > 0){
            inputPanel.setSoftInputHeight(PreferenceHelper.getSoftInputHeight());
        }
        keyboardHeightHelper = new SoftInputObserver(getActivity(), new SoftInputObserver.SoftInputListener(){

            @Override
            public void onSoftInputShown(int height) {
                // The measured height is stored only once, on the first show with a positive
                // measurement. After that the stored value is never overwritten here.
                if (PreferenceHelper.getSoftInputHeight() == 0){
                    int softInputHeight = SoftInputUtils.getSoftInputHeight(getActivity());
                    if (softInputHeight > 0){
                        PreferenceHelper.setSoftInputHeight(softInputHeight);
                    }
                }
                // The panel receives the height from each show event, whatever value is stored.
                inputPanel.setSoftInputHeight(height);
                // After shouldCollapseInputPanel has set state 3, every keyboard show reapplies
                // the container height.
                if (expandState == 3){
                    inputPanel.setContainerHeight(inputPanel.getContainerHeight(), 1);
                }
            }

            @Override
            public void onSoftInputHidden(int height) {
                // On hide, the height reported with the event is forwarded to the panel.
                inputPanel.setSoftInputHeight(height);
            }
        });
    }

    /**
     * Replacing the actions changes the index that triggerMediaAction clicks, since it picks by
     * position.
     */
    public void updateInputActions(List<BaseAction> list){
        if (inputPanel != null){
            inputPanel.reloadAction(list);
        }
    }

    /**
     * Passing null turns off every callback that checks for null.
     */
    public void setSessionCallback(SessionCallback callback){
        sessionCallback = callback;
    }
}
