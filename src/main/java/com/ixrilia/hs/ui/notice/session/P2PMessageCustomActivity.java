/*
 * Hosts a one-to-one chat session. It builds the MessageFragment from the intent extras, then asks
 * a MessageContract presenter for the peer's friend profile and offline auto-reply. The
 * presenter's callbacks set the title, input restrictions, favorite icon, shop buttons, guide
 * dialogs and locally inserted tip and card messages. onCreate registers IM observers for user
 * info, custom notifications, recent contacts, friend data and online state, and onDestroy
 * unregisters them with the same field instances. The menu actions (delete friend, block, unblock,
 * note, report) go through the presenter, and its success callbacks wipe local conversation data,
 * post EventBus events and finish the activity.
 */
package com.ixrilia.hs.ui.notice.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.common.ui.cache.FavoriteManager;
import com.common.ui.manager.LoadingManager;
import com.common.ui.toast.ToastUtil;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.core.NimUIKitImpl;
import com.netease.nim.uikit.plugin.OnlineStateChangeListener;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.VideoAction;
import com.netease.nim.uikit.session.viewholder.extension.BusinessCardAttachment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.ConfirmDialog2;
import com.ixrilia.hs.dialog.ImMenuPickerDialog;
import com.ixrilia.hs.dialog.NoteNameGuideDialog;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.discovery.follow.FollowStateRecord;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.ui.notice.friend.FriendChangedEvent;
import com.ixrilia.hs.ui.notice.offline.OfflineReplyModel;
import com.ixrilia.hs.ui.notice.orderlist.StoreOrderListActivity;
import com.ixrilia.hs.ui.social.preview.PreviewDeletedEvent;
import com.ixrilia.hs.ui.user.blacklist.BlockRequest;
import com.ixrilia.hs.ui.user.complaint.ComplaintUserReasonActivity;
import com.ixrilia.hs.ui.user.note.NoteItem;
import com.ixrilia.hs.ui.user.note.NoteNickNameActivity;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NotificationUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.StatusBarUtils;
import com.common.ui.utils.ClickUtil;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class P2PMessageCustomActivity extends BaseMessageActivity implements MessageFragment.SessionCallback, View.OnClickListener, ScreenAutoTracker, View.OnTouchListener,
        MessageContract.View2 {

    /**
     * Set to this chat's account at the end of onCreate and reset to "" in onDestroy. Because it
     * is static, every instance shares it: the latest onCreate overwrites it and any instance's
     * onDestroy clears it.
     */
    public static String currentAccount;
    // 最近会话
    private RecentContact recentContact;
    // fragment
    private MessageFragment fragment;
    // 货店头像
    private ImageView storeIcon;
    // 昵称
    private TextView titleText;
    // 投诉图标
    private ImageView complaintIcon;
    // 返回
    private ImageView backView;
    private ImageView favoriteIcon;
    /**
     * 1 means the peer is starred; any other value means not starred. It is first read from the
     * local FavoriteManager cache in updateFavoriteIcon, then replaced by the server's isStar in
     * onFriendInfoLoaded, and updated by the favorite callbacks.
     */
    private int favoriteState;
    /**
     * Set true when onClick sends an add or remove favorite request, and cleared in
     * onFavoriteChanged and onFavoriteResult. While it is true, further taps on the icon send no
     * request.
     */
    private boolean favoriteBusy = false;
    /**
     * Makes onSendMessage report a sent message to the presenter only once per activity instance.
     */
    private boolean sendFlag;
    private boolean sessionFlag;
    private TextView newsCountView;
    private ImageView vipBadge;

    /**
     * When non-empty, the remark name takes precedence over nickName in the title, and it also
     * stops updateTitleFromAccount from overwriting the title.
     */
    private String remarkName;//好友备注名称
    private String nickName;//好友昵称
    /**
     * Null or empty means no auto-reply is configured, and onUserOffline then inserts nothing. It
     * is filled by onOfflineReply.
     */
    private String offlineReplyContent;
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    /**
     * True only between onResume and onStop. handleCustomNotification returns early while it is
     * false.
     */
    private boolean resumed = false;
    /**
     * Created in onCreate after super.onCreate, so only code that runs after that point may call
     * it.
     */
    private MessageContract.Presenter presenter;


    /**
     * 提示弹窗
     *
     * @param message
     */
    private void showTipDialog(String message) {
        // A single-button notice. The left button is hidden, the right one reads i_know, and the
        // back key cancels the dialog.
        ConfirmDialog2 dialog = new ConfirmDialog2();
        dialog.setMessage(message);
        dialog.setMessageSize(14);
        dialog.setIsBackCancel(true);
        dialog.setLeftButtonVisible(View.GONE);
        dialog.setRightButtonText(getString(R.string.i_know));
        dialog.setMessageColor(getResources().getColor(R.color.color_151515));
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showNoteNameGuideIfNeeded(boolean isKfUser) {
        // 备注名称引导
        boolean hasNoteNameGuide = PreferenceHelper.isNoteNameGuideSwitch();
        // The preference flag is set before the dialog is shown, so the guide appears at most once
        // for as long as that preference is kept, even if the user just dismisses it. It is
        // skipped when the session is restricted.
        if (!hasNoteNameGuide && !isKfUser) {
            PreferenceHelper.setNoteNameGuideSwitch(true);
            NoteNameGuideDialog dialog = new NoteNameGuideDialog();
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    private void showPushGuideDialog(boolean isKfUser) {
        // 通知权限
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(getString(R.string.open_push_title));
        dialog.setMessage(getString(R.string.open_push_im_message));
        dialog.setLeftButtonText(getString(R.string.next_time_speak));
        dialog.setRightButtonText(getString(R.string.open_now));
        // The confirm button opens the system notification settings via NotificationUtils.
        dialog.setOkListener(() -> {
            openNotificationSettings();
        });
        // Chains the note-name guide to the dismissal of this dialog. On this path the second
        // guide only appears after the push dialog closes, whether the user opened settings or
        // declined.
        dialog.setDismissListener(new ConfirmDialog.DismissListener() {
            @Override
            public void onDismiss() {
                // 通知弹窗关闭后，要弹出用户备注提示
                showNoteNameGuideIfNeeded(isKfUser);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 打开用户个人中心
     */
    private void openUserPersonalPage() {
        // Parses the account as a long user id; a non-numeric account throws
        // NumberFormatException.
        IntentLauncher.openUserPersonal(this, Long.parseLong(account.replace("", "")));
    }

    /**
     * 打开单聊页面
     */
    public static void start(Context context, final String contactId, SessionCustomization customization, IMMessage anchor) {
        // Opens the chat for contactId. The account and customization extras later become the
        // MessageFragment's arguments in createMessageFragment.
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.setClass(context, P2PMessageCustomActivity.class);
        // With an anchor, CLEAR_TOP and SINGLE_TOP let an existing chat instance on top of the
        // stack be reused instead of stacking a second one.
        if (anchor != null) {
            // 锚点
            anchor.getPushContent();
            intent.putExtra("anchor", anchor);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startWithUnread(Context context, final String contactId, boolean showUnread, SessionCustomization customization, IMMessage anchor) {
        // Same launch as start, with the extra is_show_unread flag added to the intent.
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("is_show_unread", showUnread);
        intent.putExtra("customization", customization);
        intent.setClass(context, P2PMessageCustomActivity.class);
        if (anchor != null) {
            // 锚点
            anchor.getPushContent();
            intent.putExtra("anchor", anchor);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转举报页面
     *
     * @param userName
     * @param userId
     */
    private void openComplaint(String userName, String userId) {
        Intent infoIntent = new Intent(this, ComplaintUserReasonActivity.class);
        infoIntent.putExtra("name", userName);
        infoIntent.putExtra("user_id", userId);

        // The role was set from the peer's isSeller in onFriendInfoLoaded. Role 1 sends complaint
        // type 2, and anything else, including the unset case, sends type 1. This needs fragment
        // to be non-null.
        if (fragment.getRole() == 1) {
            infoIntent.putExtra("type", 2);
        } else {
            infoIntent.putExtra("type", 1);
        }
        startActivity(infoIntent);

        // 点击“投诉”按钮
        AnalyticsUtil.trackButtonClick(getString(R.string.page_message_custom), getString(R.string.button_complaint));
    }

    /**
     * 注销用户资料变化监听
     */
    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            // Does nothing if the observer was never created, so it is harmless when registration
            // never happened.
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    /**
     * 屏蔽用户
     *
     * @param account
     */
    private void blockUser(String account) {
        String userId = account.replace("", "");
        // Adds the account to the IM SDK blacklist locally first, then asks the presenter to
        // record the block on the server. onAddBlacklistSuccess then deletes the conversation and
        // finishes the activity.
        NIMClient.getService(FriendService.class).addToBlackList(account);
        presenter.addToBlacklist(Long.parseLong(userId));
    }

    /**
     * 会话限制
     *
     * @param model
     * @return
     */
    private boolean checkRestrictions(FriendsModel model) {
        // 客服
        if (PreferenceHelper.isKeFu()) {
            // 提示
            showTipDialog(getString(R.string.ke_fu_tip_2));
            fragment.setInputMaskVisibility(View.VISIBLE);
            return true;
        }
        if (model.getIsHx() == 1) {
            // 提示
            showTipDialog(getString(R.string.ke_fu_tip_1));
            fragment.setInputMaskVisibility(View.VISIBLE);
            return true;
        }

        // 双方都不是卖家时，必须互相关注
        if (PreferenceHelper.getIsSeller() == 0 && model.getIsSeller() == 0) {
            if (model.getFollowYou() == 0 || model.getYouFollow() == 0) {
                // 提示
                showTipDialog(getString(R.string.entangled_chat_msg));
                fragment.setInputMaskVisibility(View.VISIBLE);
                return true;
            }
        }

        // Reached only when every check passed, so a previously shown mask is cleared here.
        fragment.setInputMaskVisibility(View.GONE);
        return false;
    }

    private void removeRecentContactSession() {
        // Needs both the fragment and a RecentContact. The RecentContact is captured only by
        // recentContactObserver, so if no recent-contact update arrived for this account, nothing
        // is removed.
        if (fragment != null) {
            if (recentContact != null) {
                fragment.removeBusinessCardSession(recentContact);
            }
        }
    }

    /**
     * 弹出删除好友的确认对话框
     *
     * @param userId
     */
    private void confirmDeleteFriend(long userId) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(getString(R.string.confirm_delete_friend));
        dialog.setMessage(getString(R.string.confirm_delete_friend_message));
        dialog.setTitleSize(14);
        dialog.setMessageSize(14);
        dialog.setLeftButtonText(getString(R.string.cancel));
        dialog.setRightButtonText(getString(R.string.confirm));
        dialog.setTitleTopMargin(20);
        dialog.setMessageTopMargin(23);
        dialog.setPrivateLetterDescriptionShow(true);
        dialog.setOkListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void ok() {
                // 确认删除好友
                presenter.deleteFriend(String.valueOf(userId));
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Local teardown after a delete or block. The id comes from this.account, while the SDK calls
     * use the account parameter; both callers pass the same field. The id is parsed with
     * Integer.parseInt, so ids outside the int range throw before any cleanup runs.
     */
    private void deleteConversation(String account) {
        // 取消收藏
        String to = this.account.replace("", "");
        int id = Integer.parseInt(to);
        // Removes the star from the local cache first, then tells the server.
        FavoriteManager.getInstance().removeFavorite(this, id);

        // 取消收藏通知后台
        presenter.removeFavorite(Long.parseLong(to));

        // 取消备注
        LoadingManager.getInstance().removeNote(this, id);
        // Persists the note map right after removing this user's entry, so the removal survives a
        // restart.
        LoadingManager.getInstance().save(this);

        // 通知其他页面该好友已删除
        EventBus.getDefault().post(new NoteItem("", (long) id, true));
        EventBus.getDefault().post(new BlockRequest((long) id, 2));
        // 删除消息上方提示
        EventBus.getDefault().post(new TipEvent(TipEvent.REFRESH_ALL_TIP_TYPE, 0));

        // 删除最近联系人之后，即使再发消息也不会显示在最近联系人中
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
        // 删除和某人的全部消息
        NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
    }

    /**
     * 刷新在线状态
     */
    private void refreshOnlineState() {
        // Does nothing when the UI kit has online state disabled.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }

        NimUIKitImpl.getOnlineStateContentProvider().getDetailDisplay(account);
    }

    /**
     * 拉取好友信息
     */
    private void loadFriendInfo(String account) {

        String to = account.replace("", "");
        presenter.requestFriendInfo(Integer.parseInt(to));
    }

    /**
     * 更新收藏按钮的状态
     */
    private void updateFavoriteIcon() {
        String userId = account.replace("", "");
        boolean isFavorite = FavoriteManager.getInstance().isFavorite(this, Integer.parseInt(userId));
        favoriteState = isFavorite ? 1 : 0;
        favoriteIcon.setImageResource(favoriteState == 1 ? R.drawable.selector_contacts_favorites_selected_small : R.drawable.selector_contacts_favorites_small);
    }

    /**
     * 插入“被牵手”的提示消息
     */
    private void sendEntangledTip(long friendId) {
        String content = getString(R.string.my_self_entangled);
        IMMessage message = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
        HashMap<String, Object> remoteMap = new HashMap<>();
        remoteMap.put("type", 1);
        remoteMap.put("content", content);
        message.setRemoteExtension(remoteMap);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);
        message.setContent(content);

        if (friendId == 0) {
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        } else {
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, friendId);
        }
    }

    /**
     * Same as sendEntangledTip, except the extension carries only the content, with no type key.
     * checkLastMessageAndSend always calls it with 0, so it takes the saveMessageToLocal branch.
     */
    private void sendPrivateTopTip(long friendId) {
        String content = getString(R.string.private_top_tip_msg);
        IMMessage message = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P);
        Map<String, Object> map = new HashMap<>(1);
        map.put("content", content);
        message.setRemoteExtension(map);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        message.setStatus(MsgStatusEnum.success);
        message.setContent(content);

        if (friendId == 0) {
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        } else {
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, friendId);
        }
    }

    /**
     * 插入对方消息
     */
    private void insertIncomingMessage(String content) {
        // Runs from a delayed handler post, so it checks whether the activity is finishing before
        // touching the SDK.
        if (isFinishing()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(content, SessionTypeEnum.P2P, offlineReplyContent);
        message.setStatus(MsgStatusEnum.read);
        // Marked as incoming and not counted as unread, so the auto-reply looks like a message
        // from the peer without raising the badge.
        message.setDirect(MsgDirectionEnum.In);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        //直接插入消息已经发送的状态
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).insertLocalMessage(message, content);
    }

    /**
     * 打开通知权限
     */
    private void openNotificationSettings() {
        NotificationUtils.openSettings(this, getString(R.string.page_message_custom));
    }


    // 注册在线状态监听
    private void setOnlineStateListeners(boolean on) {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }

        if (on) {
            NimUIKitImpl.addOnlineStateChangeListeners(onlineStateListener);
        } else {
            NimUIKitImpl.removeOnlineStateChangeListeners(onlineStateListener);
        }
    }

    /**
     * 注册消息、联系人相关监听
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeCustomNotification(customNotificationObserver, register);
        service.observeRecentContact(recentContactObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataObserver, register);
    }

    private void registerUserInfoObserver() {
        // Created lazily once and reused, so later register and unregister calls refer to the same
        // object.
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Only changes to this chat's account refresh the title.
                    if (accounts.contains(account)) {
                        updateTitleFromAccount();
                        return;
                    }
                }
            };
        }

        UserInfoHelper.registerObserver(userInfoObserver);
    }

    /**
     * 从账号中刷新标题
     */
    private void updateTitleFromAccount() {
        // User info updates replace the title only until a remark or nickname is known. After
        // onFriendInfoLoaded sets either one, this method leaves the title alone.
        if (!TextUtils.isEmpty(remarkName)) {
            return;
        }
        if (!TextUtils.isEmpty(nickName)) {
            return;
        }
        setTitleBar(R.id.tv_title, UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));
    }

    /**
     * 发送名片
     */
    private void sendBusinessCard(FriendsModel model, long friendId) {
        BusinessCardAttachment attachment = new BusinessCardAttachment();
        // The card's name is taken from the title text, so this must run after onFriendInfoLoaded
        // has set the title, which it does before calling checkLastMessageAndSend.
        attachment.setName(titleText.getText().toString());
        attachment.setAvatar(model.getAvatar());
        attachment.setProvince(model.getProvince());
        attachment.setCity(model.getCity());
        attachment.setBirthday(model.getBirthday());
        attachment.setSexId(model.getSex());
        attachment.setVip(model.getIsVip());
        // Tags are serialized to JSON only when the list is non-empty; otherwise the attachment
        // keeps no tag list.
        if (model.getTagList() != null && model.getTagList().size() > 0) {
            String json = JSON.toJSONString(model.getTagList());
            LogUtil.debug("BusinessCard", "tagList json=" + json);
            attachment.setTagList(json);
        } else {
            LogUtil.debug("BusinessCard", "getTaglist Empty");
        }


        // 创建名片消息
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
        message.setStatus(MsgStatusEnum.read);
        // The card is stored as an incoming, successful message that is not counted as unread, so
        // it shows as if the peer had sent it.
        message.setDirect(MsgDirectionEnum.In);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setConfig(config);
        //直接插入消息已经发送的状态
        message.setStatus(MsgStatusEnum.success);

        if (friendId == 0) {
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        } else {
            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, true, friendId);
        }
    }

    /**
     * 检查最后一条消息并插入名片
     *
     * @param model
     */
    private void checkLastMessageAndSend(FriendsModel model) {
        // 历史会话最新一条消息
        IMMessage lastMessage = NIMClient.getService(MsgService.class).queryLastMessage(account, SessionTypeEnum.P2P);
        if (lastMessage != null) {
            boolean isBusinessCard;
            if (lastMessage.getAttachment() != null && lastMessage.getAttachment() instanceof BusinessCardAttachment) {
                // 消息附件内容
                isBusinessCard = true;
            } else {
                isBusinessCard = false;
            }
            if (!isBusinessCard) {
                // 通知好友列表更新
                int friendId = Integer.parseInt(account.replace("", ""));
                FriendChangedEvent event = new FriendChangedEvent();
                event.setType(1);
                event.setFriendId(friendId);
                EventBus.getDefault().post(event);
            }
            // Example: showUnread is false and the last message is a text. The event is posted,
            // then neither branch runs, so no card is inserted and the history is kept.
            if (showUnread) {
                if (fragment != null) {
                    // 查看未读
                    fragment.updateBusinessCardAttachment(model);
                }
            } else if (isBusinessCard) {
                // 清理聊天内容
                fragment.messageListPanel.getAdapter().clearData();
                // 删除和某人的全部消息
                NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);

                // 插入顶部提示
                sendPrivateTopTip(0L);
                // 发送名片
                sendBusinessCard(model, 0);

            }
        } else {
            sendPrivateTopTip(0L);
            // 发送名片
            sendBusinessCard(model, 0);

        }
    }

    /**
     * Refreshes the display only when the changed accounts include this chat's peer.
     */
    OnlineStateChangeListener onlineStateListener = new OnlineStateChangeListener() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新 view
            if (accounts.contains(account)) {
                refreshOnlineState();
                return;
            }
        }
    };
    /**
     * 最近会话观察者
     */
    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // 有更新的会话
            if (recentContacts != null) {
                for (RecentContact recentContact : recentContacts) {
                    String contactId = recentContact.getContactId();
                    if (TextUtils.equals(contactId, account)) {
                        P2PMessageCustomActivity.this.recentContact = recentContact;
                    }
                }
            }
        }
    };

    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Ignores notifications from other sessions or from non-P2P sessions.
            if (!account.equals(notification.getSessionId()) || notification.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            handleCustomNotification(notification);
        }
    };

    // 通讯录监听
    FriendDataCache.FriendDataChangedObserver friendDataObserver = new FriendDataCache.FriendDataChangedObserver() {

        @Override
        public void onAddUserToBlackList(List<String> account) {
            // 屏蔽则刷新标题
            setTitleBar(R.id.tv_title, UserInfoHelper.getUserTitleName(P2PMessageCustomActivity.this.account, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddedOrUpdatedFriends(List<String> account) {
            setTitleBar(R.id.tv_title, UserInfoHelper.getUserTitleName(P2PMessageCustomActivity.this.account, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> account) {
            // 删除则刷新标题
            setTitleBar(R.id.tv_title, UserInfoHelper.getUserTitleName(P2PMessageCustomActivity.this.account, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            // 移出黑名单刷新标题
            setTitleBar(R.id.tv_title, UserInfoHelper.getUserTitleName(P2PMessageCustomActivity.this.account, SessionTypeEnum.P2P));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected MessageFragment createMessageFragment() {
        // Reuses the launch extras as the fragment's arguments, which assumes the intent carries
        // extras; both start methods always add them. The P2P type is added so the fragment knows
        // the session type.
        Bundle extras = getIntent().getExtras();
        extras.putSerializable("type", SessionTypeEnum.P2P);
        fragment = new MessageFragment();
        // Keeps the fragment reference that the rest of the activity uses, and registers this
        // activity for the fragment's session callbacks.
        fragment.setSessionCallback(this);//注册session回调
        fragment.setArguments(extras);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected void initViews() {
        // 初始化
        storeIcon = findView(R.id.iv_store);
        titleText = findView(R.id.tv_title);
        complaintIcon = findView(R.id.iv_complaint);
        newsCountView = (TextView) findViewById(R.id.iv_news_count);


        // 设置监听
        storeIcon.setOnClickListener(this);
        complaintIcon.setOnClickListener(this);
        // Touch listeners only tint the icons while pressed; the actual actions come from onClick.
        complaintIcon.setOnTouchListener(this);
        storeIcon.setOnTouchListener(this);
        titleText.setOnClickListener(this);
        backView = (ImageView) findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        backView.setOnTouchListener(this);

        // Initializes the unread badge from the main tab's current count.
        onNewsCountChanged(MainTabActivity.newsUnreadCount);
    }

    @Override
    public void onRobotMessage(String robotAccount, String content) {
        sendRobotMessage(robotAccount, content);
    }

    @Override
    public void onPanelEvent() {
        // 跳转到举报用户界面
        String userId = account.replace("", "");
        openComplaint(titleText.getText().toString().trim(), userId);
    }

    /**
     * 确认加入黑名单
     */
    public void confirmBlockUser(final String account) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(getString(R.string.add_black_title));
        dialog.setMessage(getString(R.string.add_black_message));
        dialog.setTitleSize(14);
        dialog.setMessageSize(14);
        dialog.setLeftButtonText(getString(R.string.cancel));
        dialog.setRightButtonText(getString(R.string.confirm));
        dialog.setTitleTopMargin(20);
        dialog.setMessageTopMargin(23);
        dialog.setPrivateLetterDescriptionShow(true);
        dialog.setOkListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void ok() {
                blockUser(account);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    public void loadUserProfile(String account) {
        // An empty account skips the request. Otherwise the numeric id is sent, and the reply
        // arrives in onOfflineReply.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        String userId = account.replace("", "");
        presenter.requestOfflineReply(Integer.parseInt(userId));
    }

    @Override
    public void onFriendInfoLoaded(@Nullable FriendsModel model) {
        if (model == null || isFinishing()) {
            return;
        }

        // 查询备注名
        String to = account.replace("", "");
        remarkName = LoadingManager.getInstance().getNoteName(this, Integer.parseInt(to));
        nickName = model.getUserNickName();
        // The remark name from LoadingManager wins over the server nickname.
        titleText.setText(TextUtils.isEmpty(remarkName) ? nickName : remarkName);
        // 检查会话限制
        boolean isKfUser = checkRestrictions(model);

        // 未互相关注时，通知关注状态
        if (model.getFollowYou() != 1 || model.getYouFollow() != 1) {
            EventBus.getDefault().post(new FollowStateRecord(model.getId(), 0));
        }

        // 通知权限是否开启
        if (NotificationUtils.shouldShowPushGuide(true) && !isKfUser) {
            // 打开通知权限
            showPushGuideDialog(isKfUser);
        } else {
            // 备注名称引导
            showNoteNameGuideIfNeeded(isKfUser);
        }

        //vip
        vipBadge.setVisibility(model.getIsVip() > 0 ? View.VISIBLE : View.GONE);
        // 收藏
        favoriteState = model.getIsStar();
        favoriteIcon.setImageResource(favoriteState == 1 ? R.drawable.selector_contacts_favorites_selected_small : R.drawable.selector_contacts_favorites_small);

        // 检查是否需要插入名片
        checkLastMessageAndSend(model);


        if (fragment != null) {
            // 更新角色信息
            fragment.setFriendsModel(model);
            // Role 1 (seller) later makes openComplaint send complaint type 2.
            fragment.setRole(model.getIsSeller());
            // 设置会话标题
            fragment.setOrderTitle(model.getUserNickName());
            // 发送商品通知
            fragment.sendProductNotification();
        }


        // A seller peer shows the shop buttons. Otherwise the shop buttons are hidden, and if the
        // current user is also not a seller, the input panel is reduced to video and image
        // actions.
        if (model.getIsSeller() == 1) {// 查货店
            updateShopButtons(true, model.getUserNickName());
        } else {
            updateShopButtons(false, model.getUserNickName());

            // 货主
            if (PreferenceHelper.getIsSeller() == 0) {
                if (fragment != null) {
                    List<BaseAction> actions = new ArrayList<>();
                    actions.add(new VideoAction());
                    actions.add(new ImageAction());
                    // 可以选择视频
                    fragment.inputPanel.reloadAction(actions);
                }
            }
        }
    }

    @Override
    public void onDeleteSuccess(@Nullable String message) {
        if (isFinishing()) {
            return;
        }
        // 删除成功
        ToastUtil.show(R.string.deleted);
        long userId = Long.parseLong(account.replace("", ""));
        // 发送单向关注通知
        EventBus.getDefault().post(new FollowStateRecord(userId, 0, true));

        // 通知预览页
        EventBus.getDefault().post(new PreviewDeletedEvent((int) userId));


        // 删除会话
        deleteConversation(account);

        ActivityStack.getInstance().clear();
        finish();
    }

    @Override
    public void onAddBlacklistSuccess(@Nullable String message) {
        if (isFinishing()) {
            return;
        }
        // 拉黑成功，删除聊天内容
        ToastUtil.showSuccess(R.string.add_blacklist_success);
        deleteConversation(account);
        finish();
    }

    @Override
    public void onRemoveBlacklistSuccess(@Nullable String message) {
        if (isFinishing()) {
            return;
        }

        ToastUtil.showSuccess(R.string.remove_blacklist_success);
    }

    @Override
    public void onSaveFailed(@Nullable String message) {
    }

    @Override
    public void onLoadFailed(@Nullable String message) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registrations with the same observer instances and clears the shared
        // current account.
        super.onDestroy();

        currentAccount = "";
        ActivityStack.getInstance().remove(this);
        registerObservers(false);
        setOnlineStateListeners(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with onStop, this marks the window in which custom notifications are handled.
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int color = getResources().getColor(R.color.color_AEAEAE);
                if (id == R.id.iv_store) {// 货店
                    storeIcon.setColorFilter(color);
                } else if (id == R.id.iv_complaint) {// 投诉
                    complaintIcon.setColorFilter(color);
                } else if (id == R.id.iv_back) {// 返回
                    backView.setColorFilter(color);
                } else if (id == R.id.iv_favorites) {// 收藏
                    favoriteIcon.setColorFilter(color);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v instanceof ImageView) {
                    ((ImageView) v).clearColorFilter();
                }
                break;
        }
        return false;
    }

    public void showMenu(final String account, final String userName) {
        // An empty account opens no menu.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        final String userId = account.replace("", "");

        // The blacklist state is read once, when the menu opens, and decides both the item label
        // and which action the item runs.
        boolean isInBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);

        ImMenuPickerDialog menuDialog = new ImMenuPickerDialog();
        if (isInBlackList) {
            menuDialog.setBlacklistText(getString(R.string.remove_blacklist));
        } else {
            menuDialog.setBlacklistText(getString(R.string.add_blacklist));
        }
        menuDialog.setListener(new ImMenuPickerDialog.ActionListener() {
            @Override
            public void onDeleteFriendClick() {
                // 删除好友
                confirmDeleteFriend(Long.parseLong(userId));
            }

            @Override
            public void onNoteClick() {
                // 备注名
                Intent intent = new Intent(P2PMessageCustomActivity.this, NoteNickNameActivity.class);
                intent.putExtra("user_id", Long.parseLong(userId));
                intent.putExtra("name", remarkName);
                // Request code 100 is matched in onActivityResult, which passes the returned name
                // to onNoteUpdated.
                startActivityForResult(intent, 100);
            }

            @Override
            public void onMyStoreOrderClick() {
                // 我的货店订单
                Intent intent = new Intent(P2PMessageCustomActivity.this, StoreOrderListActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }

            @Override
            public void onAddBlacklistClick() {
                if (isInBlackList) {
                    // 取消屏蔽
                    unblockUser(account);
                } else {
                    confirmBlockUser(account);
                }
            }

            @Override
            public void onReportClick() {
                // 举报（跳转投诉-用户界面）
                openComplaint(userName, userId);
            }
        });
        menuDialog.show(getSupportFragmentManager(), "");
    }

    public void unblockUser(String account) {
        // Removes the numeric id from the SDK blacklist, then asks the presenter to remove the
        // block on the server.
        String userId = account.replace("", "");
        NIMClient.getService(FriendService.class).removeFromBlackList(userId);
        presenter.removeFromBlacklist(Long.parseLong(userId));
    }

    @Override
    public void onNoteUpdated(String name) {
        if (!TextUtils.isEmpty(name)) {
            titleText.setText(name);
            remarkName = name;
        } else {
            remarkName = "";
            titleText.setText(nickName);
        }

        if (fragment != null) {
            fragment.refreshMessageAdapter();
        }
    }

    @Override
    public void onFavoriteChanged(int state) {
        favoriteState = state;
        String userId = account.replace("", "");
        if (this.favoriteState == 1) {
            // 已收藏
            favoriteIcon.setImageResource(R.drawable.selector_contacts_favorites_selected_small);
            FavoriteManager.getInstance().addFavorite(this, Integer.parseInt(userId));
        } else {
            favoriteIcon.setImageResource(R.drawable.selector_contacts_favorites_small);
            FavoriteManager.getInstance().removeFavorite(this, Integer.parseInt(userId));
        }
        EventBus.getDefault().post(new FavoriteChangeEvent(account, favoriteState));
        favoriteBusy = false;
    }

    @Override
    public void onNewsCountChanged(int unreadCount) {
        if (showUnread) {// 查看未读会话，需要显示未读数量
            if (unreadCount > 0) {
                newsCountView.setText(unreadCount > 99 ? "···" : String.valueOf(unreadCount));
                newsCountView.setVisibility(View.VISIBLE);
            } else {
                newsCountView.setVisibility(View.GONE);
            }
        } else {
            newsCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserOffline(final String content) {
        // 对方离线则插入自动回复消息
        if (TextUtils.isEmpty(offlineReplyContent)) {
            return;
        }
        getHandler().postDelayed(() -> insertIncomingMessage(content), 1000);
    }

    @Override
    public void onSendMessage(String account) {
        // Only the first send per activity instance is reported, with type 2; sendFlag is never
        // reset.
        if (!sendFlag) {
            String userId = account.replace("", "");
            presenter.recordMessageSent(Integer.parseInt(userId), 2);
            sendFlag = true;
        }
    }

    @Override
    public void onOfflineReply(@Nullable String content) {
        if (!TextUtils.isEmpty(content)) {
            OfflineReplyModel model = JSON.parseObject(content, OfflineReplyModel.class);
            offlineReplyContent = model.getContent();
        } else {
            offlineReplyContent = null;
        }
    }

    public void sendRobotMessage(String robotAccount, String content) {
        // isDefaultMessage is 1 when content is empty and 0 otherwise. The sender id is built from
        // the stored user id through NimAccountManager.
        int isDefaultMessage = TextUtils.isEmpty(content) ? 1 : 0;
        String targetAccount = robotAccount.replace("", "");
        String accountId = NimAccountManager.getInstance().buildAccountId(PreferenceHelper.getUserId());
        presenter.sendRobotMessage(accountId, targetAccount, content, isDefaultMessage);
    }

    @Override
    public void onFavoriteResult(int code, final int status, String message) {
        // Releases the busy guard at once; only the icon update is posted to the UI thread.
        favoriteBusy = false;
        // 更新状态
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only status 1111 changes anything: the icon is redrawn from the unchanged
                // favoriteState, which reverses the optimistic toggle onClick drew. Example:
                // favoriteState 0, tap, icon shows starred, status 1111 arrives, icon shows
                // unstarred again. Other statuses leave the icon as it is.
                if (status == 1111 && favoriteState != 1) {
                    // 恢复未收藏
                    favoriteIcon.setImageResource(R.drawable.selector_contacts_favorites_small);
                    favoriteState = 0;
                } else if (status == 1111) {
                    // 恢复已收藏
                    favoriteIcon.setImageResource(R.drawable.selector_contacts_favorites_selected_small);
                    favoriteState = 1;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 100 && null != data) {
            onNoteUpdated(data.getStringExtra("name"));
        }
    }

    /**
     * 接收自定义通知
     *
     * @param notification
     */
    protected void handleCustomNotification(CustomNotification notification) {
        if (!resumed) {
            return;
        }
        String content = notification.getContent();
        try {
            com.alibaba.fastjson.JSONObject jObject = JSON.parseObject(content);
            jObject.getIntValue("id");
        } catch (Exception e) {
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtil.getPageProperties(getString(R.string.page_chat_window));
    }

    @Override
    public String getScreenUrl() {
        return this.getClass().getCanonicalName();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_store:
            case R.id.tv_title:
                openUserPersonalPage();
                break;
            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.iv_complaint:// 投诉
                // 防重复点击
                if (ClickUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showMenu(account, titleText.getText().toString().trim());
                break;
            case R.id.iv_favorites:// 收藏
                // 先切换图标
                favoriteIcon.setImageResource(favoriteState == 1 ? R.drawable.selector_contacts_favorites_small : R.drawable.selector_contacts_favorites_selected_small);
                if (!AppUtils.isNetworkAvailable()) {
                    // 网络不可用
                    ToastUtil.show(R.string.fail_start);
                    // 恢复状态
                    favoriteIcon.setImageResource(favoriteState == 1 ? R.drawable.selector_contacts_favorites_selected_small : R.drawable.selector_contacts_favorites_small);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // While a previous request is pending, no new request is sent.
                if (favoriteBusy) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                favoriteBusy = true;
                String userId = account.replace("", "");
                // The request direction follows the current favoriteState; the outcome arrives in
                // onFavoriteChanged or onFavoriteResult.
                if (favoriteState == 1) {
                    // 取消收藏
                    presenter.removeFavorite(Long.parseLong(userId));
                } else {
                    // 添加收藏
                    presenter.addFavorite(Long.parseLong(userId));
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the fragment. This assumes createMessageFragment has
        // already set it.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        // Outside unread mode, leaving the chat removes the business card session for the recent
        // contact captured by the observer.
        if (!showUnread) {
            // 移除最近会话
            removeRecentContactSession();
        }
        super.finish();
    }

    public void ensureImLogin() {
        // If the IM SDK is not logged in, it retries with the stored user id and token when both
        // are valid (id > 0 and a non-empty token). Otherwise it only shows a toast asking the
        // user to log in again.
        if (!NimAccountManager.getInstance().isLoggedIn()) {
            int userId = PreferenceHelper.getUserId();
            String imToken = PreferenceHelper.getImToken();
            if (userId > 0 && !TextUtils.isEmpty(imToken)) {
                // 尝试再次登录
                NimAccountManager.getInstance().login(userId, imToken);
            } else {
                // 提示连接失败重新登录
                ToastUtil.show(R.string.connected_fail_reset_login);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        presenter = new FriendActionPresenter(this);

        vipBadge = (ImageView) findViewById(R.id.iv_vip_buff_card);
        favoriteIcon = (ImageView) findViewById(R.id.iv_favorites);
        newsCountView = (TextView) findViewById(R.id.iv_news_count);
        favoriteIcon.setOnClickListener(this);

        ActivityStack.getInstance().add(this);
        // 设置状态栏背景
        StatusBarUtils.setStatusBarColor(this, R.color.color_f0f0f0);

        // Shows a title from IM user info right away; the presenter's friend info replaces it
        // later.
        updateTitleFromAccount();
        // 初始化在线状态
        refreshOnlineState();
        // 注册消息相关监听
        registerObservers(true);
        // 设置在线状态变化监听
        setOnlineStateListeners(true);

        // Both requests need the presenter, which was created above. Their results arrive in
        // onOfflineReply and onFriendInfoLoaded.
        loadUserProfile(account);
        loadFriendInfo(account);

        currentAccount = account;

        // 确保IM登录状态
        ensureImLogin();

        updateFavoriteIcon();

        titleText.setIncludeFontPadding(false);
        titleText.setTypeface(FontHelper.loadHeavyTypeface(this));

        // Uses the SDK's cached user info for an early VIP badge and display name; without cached
        // info, both are left to onFriendInfoLoaded.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo != null) {
            String extension = userInfo.getExtension();
            if (!TextUtils.isEmpty(extension)) {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(extension);
                if (object.containsKey("vipend_at")) {
                    // vipend_at is in seconds and is multiplied by 1000 to compare with the
                    // current time in milliseconds. Example: a value of 100 becomes 100000 ms,
                    // which is in the past, so the badge is hidden. Without the key, the badge
                    // visibility is not changed here.
                    long vipat = object.getLong("vipend_at") * 1000;
                    if (vipat > System.currentTimeMillis()) {
                        vipBadge.setVisibility(View.VISIBLE);
                    } else {
                        vipBadge.setVisibility(View.GONE);
                    }
                }
            }

            String userId = account.replace("", "");
            // LoadingManager decides the display name for this numeric id, with the IM user name
            // passed in as the alternative.
            String name = LoadingManager.getInstance().getDisplayName(this, Integer.parseInt(userId), userInfo.getName());
            titleText.setText(name);
        }
    }


}
