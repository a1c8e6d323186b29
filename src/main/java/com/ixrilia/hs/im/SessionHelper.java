/*
 * Customizes the chat screens of the IM UI kit and opens one-to-one and team chats. init runs once
 * at startup and registers the custom attachment parser, a view holder for each custom attachment
 * type, tap handlers, the forward filter and the recent-contact digest rules. One-to-one chats
 * share a cached customization whose actions and top buttons depend on whether the current user is
 * a seller. It is rebuilt when the peer or the seller flag changes, and clear drops it. The
 * options button opens a dialog for the peer's orders, blacklisting and reporting, and every
 * dialog here needs an AppCompatActivity context.
 */
package com.ixrilia.hs.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.common.ui.toast.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.popupmenu.NIMPopupMenu;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.custom.DefaultRecentCustomization;
import com.netease.nim.uikit.session.RecentCustomization;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.MsgForwardFilter;
import com.netease.nim.uikit.session.viewholder.extension.BusinessCardAttachment;
import com.netease.nim.uikit.session.viewholder.extension.ChallengeAttachment;
import com.netease.nim.uikit.session.viewholder.extension.CustomAttachParser;
import com.netease.nim.uikit.session.viewholder.extension.CustomNotificationsAttachment;
import com.netease.nim.uikit.session.viewholder.extension.CustomProductNotificationAttachment;
import com.netease.nim.uikit.session.viewholder.extension.EntanglementAttachment;
import com.netease.nim.uikit.session.viewholder.extension.ProductAttachment;
import com.netease.nim.uikit.session.viewholder.extension.StickerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.ImMenuPickerDialog;
import com.ixrilia.hs.dialog.MessageDialog2;
import com.ixrilia.hs.im.action.OrderAction;
import com.ixrilia.hs.im.action.RecentlyViewedAction;
import com.ixrilia.hs.im.action.SendProductAction;
import com.ixrilia.hs.im.extension.RedPacketAttachment;
import com.ixrilia.hs.im.extension.SnapChatAttachment;
import com.ixrilia.hs.im.holder.BusinessCardViewHolder;
import com.ixrilia.hs.im.holder.ChallengeViewHolder;
import com.ixrilia.hs.im.holder.CustomNotificationViewHolder;
import com.ixrilia.hs.im.holder.EntanglementViewHolder;
import com.ixrilia.hs.im.holder.NotificationTipViewHolder;
import com.ixrilia.hs.im.holder.ProductNotificationViewHolder;
import com.ixrilia.hs.im.holder.ProductViewHolder;
import com.ixrilia.hs.im.holder.StickerViewHolder;
import com.ixrilia.hs.ui.notice.event.FlagEvent;
import com.ixrilia.hs.ui.notice.orderlist.StoreOrderListActivity;
import com.ixrilia.hs.ui.notice.session.P2PMessageCustomActivity;
import com.ixrilia.hs.ui.notice.user_report.UserReportActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会话窗口消息列表页面、操作面板等相关的定制
 */

public class SessionHelper {

    /**
     * These hold the cached one-to-one customization and the peer id and seller flag it was built
     * for. getP2pCustomization compares both before reusing the cached object.
     */
    private static SessionCustomization p2pCustomization;
    private static String p2pCustomizationUserId;
    private static boolean p2pCustomizationIsSeller;
    private static SessionCustomization teamCustomization;
    private static SessionCustomization robotCustomization;
    private static SessionCustomization chatRoomCustomization;

    private static final int DEFAULT_TYPE = 0;
    private static final int SECOND_TYPE = 1;
    private static final int THIRD_TYPE = 2;

    /**
     * 弹出菜单点击监听器
     */
    private static NIMPopupMenu.MenuItemClickListener menuItemClickListener = new NIMPopupMenu.MenuItemClickListener() {
        @Override
        public void onItemClick(PopupMenuItem item) {
        }
    };

    /**
     * 单聊会话窗口定制
     */
    private static SessionCustomization getP2pCustomization(String userId) {
        // Rebuilt when the userId or the seller flag differs from the last build, otherwise reused
        // until reset. The OrderAction keeps the userId of the chat that built it.
        if (p2pCustomization == null || !TextUtils.equals(userId, p2pCustomizationUserId)
                || (PreferenceHelper.getIsSeller() == 1) != p2pCustomizationIsSeller) {
            // Records the key of this build so the next call can tell whether the cached
            // customization still fits.
            p2pCustomizationUserId = userId;
            p2pCustomizationIsSeller = PreferenceHelper.getIsSeller() == 1;
            // A picked sticker becomes a StickerAttachment message built from its category and
            // item. Activity results go to the default handling.
            p2pCustomization = new SessionCustomization() {
                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }
            };
            // The action order is fixed: the role action comes first and OrderAction last. A
            // seller sees SendProductAction then OrderAction, and a buyer sees
            // RecentlyViewedAction then OrderAction. The seller flag is read from preferences
            // again here.
            List<BaseAction> actions = new ArrayList<>();
            LogUtil.d("nim", "isSeller "+ PreferenceHelper.getIsSeller());
            if (PreferenceHelper.getIsSeller() == 1) {
                actions.add(new SendProductAction());
            } else {
                actions.add(new RecentlyViewedAction());
            }
            actions.add(new OrderAction(userId));
            p2pCustomization.withSticker = true;
            p2pCustomization.actions = actions;

            // Two buttons are added in this order: the store button, then the menu button.
            List<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton viewStoreButton
                    = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId, String extensionData) {
                    // The session id is parsed with Long.parseLong, so it must be a decimal number
                    // such as the ids buildAccountId produces.
                    IntentLauncher.openSellerPersonal(context, Long.parseLong(sessionId.replace("", "")));
                }
            };
            viewStoreButton.iconId = R.drawable.ic_seller_store;

            SessionCustomization.OptionsButton commntButton
                    = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, final String sessionId, final String extensionData) {
                    // Opens the menu dialog for this peer. The extension data becomes the report
                    // name, and the context must be an AppCompatActivity.
                    showMenuDialog(context, sessionId, extensionData);
                }
            };
            commntButton.iconId = R.drawable.ic_comment_gray;

            buttons.add(viewStoreButton);
            buttons.add(commntButton);

            p2pCustomization.buttons = buttons;
        }
        return p2pCustomization;
    }

    //显示自定义menu
    private static NIMPopupMenu popupMenu;
    private static List<PopupMenuItem> popupMenuItems;

    /**
     * The menu and its item list are built once, with the first caller's context, and then reused.
     * Each call empties the list, refreshes the menu and shows it under the tapped view. clear
     * sets both back to null, so the next call builds them again.
     */
    private static void showPopupMenu(Context context, View buttonView, String sessionId, SessionTypeEnum sessionType) {
        if (popupMenu == null) {
            popupMenuItems = new ArrayList<>();
            popupMenu = new NIMPopupMenu(context, popupMenuItems, menuItemClickListener);
        }
        popupMenuItems.clear();
        popupMenu.notifyData();
        popupMenu.show(buttonView);
    }

    /**
     * Only the one-to-one customization is dropped; the next getP2pCustomization call rebuilds it
     * for the current peer and seller flag.
     */
    public static void resetSessionCustomization() {
        p2pCustomization = null;
    }

    /**
     * NimAccountManager.init calls this once in the main process, after NimUIKit.init. The parser
     * lets incoming custom attachments be decoded into the attachment classes that the view
     * holders and digests below test for.
     */
    public static void init() {
        // 设置自定义消息的解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 注册各种扩展消息类型的显示ViewHolder
        registerViewHolders();
        // 注册会话界面点击事件处理器
        registerSessionListener();
        registerMsgForwardFilter();
        // 设置最近联系人的消息显示规则
        NimUIKit.setRecentCustomization(getRecentCustomization());
    }

    /**
     * 自定义消息转发过滤器
     */
    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (message.getDirect() == MsgDirectionEnum.In
                        && (message.getAttachStatus() == AttachStatusEnum.transferring ||
                        message.getAttachStatus() == AttachStatusEnum.fail)) {
                    // 如果是接收到的消息，但没下载成功，过滤掉。
                    return true;
                } else if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null
                        && (message.getAttachment() instanceof SnapChatAttachment
                        || message.getAttachment() instanceof RedPacketAttachment)) {
                    // 阅后即焚消息和红包消息也不允许转发
                    return true;
                } else if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null) {
                    // A robot-type message with an attachment is cast to RobotAttachment. Robot
                    // messages not sent by the robot fall through and can be forwarded, like any
                    // message no branch catches.
                    RobotAttachment attachment = (RobotAttachment) message.getAttachment();
                    // 过滤掉机器人发出的消息
                    if (attachment.isRobotSend()) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Each custom attachment class is paired with the view holder that draws it, and tip messages
     * use NotificationTipViewHolder. An attachment class not listed here gets no view holder from
     * this method.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, StickerViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ProductAttachment.class, ProductViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(CustomProductNotificationAttachment.class, ProductNotificationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(CustomNotificationsAttachment.class, CustomNotificationViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(ChallengeAttachment.class, ChallengeViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(EntanglementAttachment.class, EntanglementViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(BusinessCardAttachment.class, BusinessCardViewHolder.class);
        NimUIKit.registerTipMsgViewHolder(NotificationTipViewHolder.class);
    }

    public static void startP2PSession(Context context, String userId) {
        // Opens the chat with no anchor message.
        startP2PSession(context, userId, null);
    }

    /**
     * 启动单聊界面，不能与自己聊天
     */
    public static void startP2PSession(Context context, String userId, IMMessage anchor) {

        // FlagEvent(true) is posted before the self-chat check, so it goes out even when no chat
        // opens.
        EventBus.getDefault().post(new FlagEvent(true));

        String userIdWithPrefix = userId.replace("", "");

        // A chat with oneself is refused with a toast. The peer id is compared to the stored user
        // id as decimal text, so user id 42 and peer "42" stop here.
        if (userIdWithPrefix.equals(String.valueOf(PreferenceHelper.getUserId()))) {
            ToastUtil.show(R.string.chat_to_self_msg);
            return;
        }
        // Fetching the customization for this peer may rebuild it if the peer or the seller flag
        // changed since the last chat.
        P2PMessageCustomActivity.start(context, userId, getP2pCustomization(userIdWithPrefix), anchor);
    }

    public static void startP2PSessionMode(Context context, String userId, boolean isLogin) {
        startP2PSessionMode(context, userId, null, isLogin);
    }

    /**
     * 启动单聊界面，不能与自己聊天
     */
    public static void startP2PSessionMode(Context context, String account, IMMessage anchor, boolean isLogin) {

        // Like startP2PSession, the event is posted before the self-chat check.
        EventBus.getDefault().post(new FlagEvent(true));

        String userIdWithPrefix = account.replace("", "");

        if (userIdWithPrefix.equals(String.valueOf(PreferenceHelper.getUserId()))) {
            ToastUtil.show(R.string.chat_to_self_msg);
            return;
        }
        // The checks match startP2PSession, but this chat opens through startWithUnread and
        // receives the isLogin flag.
        P2PMessageCustomActivity.startWithUnread(context,account, isLogin,getP2pCustomization(userIdWithPrefix), anchor);

    }

    /**
     * Opens the one-to-one chat with the account (startP2PSession).
     */
    public static void startChat(Context context, String account, IMMessage anchor) {
        startP2PSession(context, account, anchor);
    }

    /**
     * On logout: drops the cached session customizations and the popup menu.
     */
    public static void clear() {
        resetSessionCustomization();
        popupMenu = null;
        popupMenuItems = null;
    }

    public static void startTeamSession(Context context, String contactId) {
        startTeamSession(context, contactId, null);
    }

    /**
     * 启动群聊界面
     */
    public static void startTeamSession(Context context, String account, IMMessage anchor) {
        // Team chats go straight to the UI kit, with no customization from this class.
        NimUIKit.startTeamSession(context, account, anchor);
    }

    public static void showMenuDialog(Context context, final String sessionId, final String extensionData) {
        LogUtil.d("nim"," showMenuDialog sessionId "+sessionId);
        // An empty session id shows nothing.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        String userId = sessionId.replace("", "");
        // The blacklist state is read once, when the dialog is built. It decides both the label
        // and what the blacklist item does, so a change made while the dialog is open does not
        // affect them.
        final boolean isInBlack = NIMClient.getService(FriendService.class).isInBlackList(sessionId);
        ImMenuPickerDialog menuPickerDialog = new ImMenuPickerDialog();

        if (isInBlack) {
            menuPickerDialog.setBlacklistText(context.getString(R.string.remove_blacklist));
        } else {
            menuPickerDialog.setBlacklistText(context.getString(R.string.add_blacklist));
        }

        menuPickerDialog.setListener(new ImMenuPickerDialog.ActionListener() {
            @Override
            public void onMyStoreOrderClick() {
                // Opens the store order list for this peer, passing the peer id as the user_id
                // extra.
                Intent intent = new Intent(context, StoreOrderListActivity.class);
                intent.putExtra("user_id", userId);
                context.startActivity(intent);
            }

            @Override
            public void onNoteClick() {

            }

            @Override
            public void onAddBlacklistClick() {
                // Removing from the blacklist happens at once, while adding goes through a
                // confirmation dialog first.
                if (isInBlack) {
                    removeBlackList(sessionId);
                } else {
                    addBlackList(context, sessionId);
                }
            }

            @Override
            public void onDeleteFriendClick() {

            }

            @Override
            public void onReportClick() {
                // The report screen receives the extension data as name, the peer id, and the
                // report title and subtitle strings.
                Intent intent = new Intent(context, UserReportActivity.class);
                intent.putExtra("name", extensionData);
                intent.putExtra("user_id",userId);
                intent.putExtra("title", context.getString(R.string.report));
                intent.putExtra("sub_title", context.getString(R.string.report_sub_title));
                context.startActivity(intent);
            }
        });

        // The cast needs an AppCompatActivity context; any other context throws
        // ClassCastException.
        menuPickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
    }

    /**
     * Removal needs no confirmation. Success shows one toast, and a failure code or an exception
     * both show remove_failed.
     */
    public static void removeBlackList(String contactId) {
        NIMClient.getService(FriendService.class).removeFromBlackList(contactId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ToastUtil.show(R.string.remove_blacklist_success);
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.show(R.string.remove_failed);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.show(R.string.remove_failed);
            }
        });
    }

    /**
     * The contact is blacklisted only after the user confirms with the right button. A failure
     * code and an exception both show the add_black_list_cancel string.
     */
    public static void addBlackList(Context context, final String contactId) {
        MessageDialog2 dialog = new MessageDialog2();
        dialog.setMessage(context.getString(R.string.add_black_msg));
        dialog.setLeftButtonText(context.getString(R.string.add_black_list_cancel));
        dialog.setRightButtonText(context.getString(R.string.add_black_list_ok));
        dialog.setOkListener(new MessageDialog2.OkListener() {
            @Override
            public void ok() {
                NIMClient.getService(FriendService.class).addToBlackList(contactId).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ToastUtil.show(R.string.add_blacklist_success);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.show(R.string.add_black_list_cancel);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.show(R.string.add_black_list_cancel);
                    }
                });
            }
        });
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
    }


    // 最近联系人列表中音视频通话和自定义消息的摘要
    private static RecentCustomization getRecentCustomization() {
        // Built on the first call and then reused. Avchat and custom messages get the labels
        // below, and every other type falls back to the default digest.
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    String digest;
                    switch (recent.getMsgType()) {
                        case avchat:
                            AVChatAttachment avChatAttachment = (AVChatAttachment) recent.getAttachment();
                            // A missed call gets the missed label only when someone else placed
                            // it. A missed video call from the peer reads [未接视频电话], while the
                            // user's own unanswered call falls through to the plain label at the
                            // end.
                            if (avChatAttachment.getState() == AVChatRecordState.Missed
                                    && !recent.getFromAccount().equals(NimUIKit.getAccount())) {
                                // 对方打来的未接通话
                                StringBuilder sb = new StringBuilder("[未接");
                                if (avChatAttachment.getType() == AVChatType.VIDEO) {
                                    sb.append("视频电话]");
                                } else {
                                    sb.append("音频电话]");
                                }
                                digest = sb.toString();
                            } else if (avChatAttachment.getState() == AVChatRecordState.Success) {
                                StringBuilder sb = new StringBuilder();
                                if (avChatAttachment.getType() == AVChatType.VIDEO) {
                                    sb.append("[视频电话]: ");
                                } else {
                                    sb.append("[音频电话]: ");
                                }
                                sb.append(TimeUtil.secToTime(avChatAttachment.getDuration()));
                                digest = sb.toString();
                            } else if (avChatAttachment.getType() == AVChatType.VIDEO) {
                                digest = "[视频电话]";
                            } else {
                                digest = "[音频电话]";
                            }
                            break;
                        case custom:
                            MsgAttachment attachment = recent.getAttachment();
                            // Each known custom attachment maps to a bracketed label, and product
                            // and product notification share one. An unknown or null attachment
                            // fails every instanceof test and gets the default digest.
                            if (attachment instanceof ProductAttachment || attachment instanceof CustomProductNotificationAttachment) {
                                digest = "[商品]";
                            }  else if (attachment instanceof CustomNotificationsAttachment) {
                                digest = "[通告]";
                            } else if (attachment instanceof ChallengeAttachment) {
                                digest = "[挑战]";
                            } else if (attachment instanceof BusinessCardAttachment) {
                                digest = "[名片]";
                            } else if (attachment instanceof StickerAttachment) {
                                digest = "[表情]";
                            } else {
                                digest = super.getDefaultDigest(recent);
                            }
                            break;
                        default:
                            digest = super.getDefaultDigest(recent);
                            break;
                    }
                    return digest;
                }
            };
        }
        return recentCustomization;
    }

    /**
     * Only getRecentCustomization assigns this field, and clear does not reset it, so the same
     * instance serves every later user.
     */
    private static RecentCustomization recentCustomization;


    private static void initPlaceholder() {
    }

    private static void clearPlaceholder() {
    }

    /**
     * 注册监听
     */
    private static void registerSessionListener() {
        // 注册点击/长按事件监听器
        NimUIKit.setSessionListener(new SessionEventListener() {
            // Robot replies ignore the tap. Any other message with a sender opens that sender's
            // profile, and the account is parsed as a long, so it must be a decimal user id.
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                // 机器人发来的消息，点击头像不响应
                if (message.getMsgType() == MsgTypeEnum.robot && message.getDirect() == MsgDirectionEnum.In) {
                    RobotAttachment robot = (RobotAttachment) message.getAttachment();
                    if (robot.isRobotSend()) {
                        return;
                    }
                }
                if(!TextUtils.isEmpty(message.getFromAccount())){
                    IntentLauncher.openUserPersonal(context,Long.parseLong(message.getFromAccount().replace("","")));
                }
            }
            // A long press on an avatar does nothing.
            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }

            @Override
            public void onItemClick(Context context, IMMessage message) {

                // A message with no remote extension fields opens nothing, and neither does one
                // without a goodsid entry.
                if (message.getRemoteExtension() == null || message.getRemoteExtension().size() <= 0) {
                    return;
                }

                Map<String, Object> stringObjectMap = message.getRemoteExtension();
                if (stringObjectMap == null || stringObjectMap.size() <= 0) {
                    return;
                }

                if (stringObjectMap.get("goodsid") == null) {
                    return;
                }

                // The value's toString must be an integer string. An Integer 123 gives 123, but a
                // Double 123.0 gives "123.0", which does not parse and opens nothing.
                String goodsId = stringObjectMap.get("goodsid").toString();
                long gId;
                try {
                    gId = Long.parseLong(goodsId);
                } catch (NumberFormatException e) {
                    return;
                }

                // Only a positive id opens the product page, and the cover is passed as text, or
                // as an empty string when missing. For example, goodsid 57 with no cover opens
                // product 57 with an empty cover.
                if (gId > 0) {
                    String cover = stringObjectMap.get("cover") != null ? (stringObjectMap.get("cover")).toString() : "";
                    IntentLauncher.openProductDetailWithUrl(context, gId, cover);
                }
            }
        });
    }

}
