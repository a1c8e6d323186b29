/*
 * Peer-to-peer chat screen built on the NIM UI kit that also reports to the app's own API. start
 * packs the contact id, customization and optional anchor into the intent, and fragment() reuses
 * those extras as the MessageFragment arguments. fragment() also makes this activity the send
 * listener, so each sent message is also posted to the server by sendMessageToSeller. onCreate
 * sets the title and online subtitle, registers friend, user-info, custom-notification and
 * online-state observers, and loads the seller profile to configure the action bar. onDestroy
 * unregisters the same observers.
 */
package com.ixrilia.hs.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.core.NimUIKitImpl;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.plugin.OnlineStateChangeListener;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.LoadingDialog;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.net.callback.ApiCallback;
import com.ixrilia.hs.ui.seller.product.SellerPersonal.SellerPersonalInfoVo;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.tencent.stat.StatService;

import java.util.List;
import java.util.Set;

import rx.functions.Action0;

public class P2PMessageCustomActivity extends BaseMessageActivity implements MessageFragment.OnSendMessageListener {
    /**
     * True from onResume until onStop, so it stays true while the activity is paused but still
     * visible; showCommandMessage drops notifications while it is false.
     */
    private boolean isResume = false;

    /**
     * Holds only the dialog from the latest showLoadingDialog call and stays null until then;
     * dismiss closes that one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Kept from fragment() so permission results can be forwarded to it.
     */
    private MessageFragment messageFragment;

    /**
     * Created lazily on first registration and then reused, so unregistering removes the same
     * instance that was registered.
     */
    private UserInfoObservable.UserInfoObserver uinfoObserver;

    private void requestBuddyInfo() {
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }

    /**
     * One switch for three subscriptions: true from onCreate, false from onDestroy. The
     * notification and friend-data observers take the flag directly, while the user-info observer
     * goes through the helper pair below.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(commandObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }

    /**
     * 命令消息接收观察者
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {

        @Override
        public void onEvent(final CustomNotification notification) {
            // The subscription has no session filter, so notifications for other sessions or
            // non-P2P types are dropped here.
            if (!sessionId.equals(notification.getSessionId()) || notification
                    .getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            showCommandMessage(notification);
        }
    };

    protected void showCommandMessage(CustomNotification message) {
        // Ignored unless the activity is between onResume and onStop.
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            JSON.parseObject(content).getIntValue("id");
        } catch (Exception ignored) {

        }
    }

    /**
     * Any friend-list or blacklist change recomputes this session's title, whichever accounts are
     * in the list.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache
            .FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    private void registerUserInfoObserver() {
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Only changes that include this chat's account refresh the title.
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        // A no-op when no observer was ever created.
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    OnlineStateChangeListener onlineStateChangeListener = new OnlineStateChangeListener() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // Only updates that touch this chat's account change the subtitle.
            if (accounts.contains(sessionId)) {
                displayOnlineState();
            }
        }
    };

    private void registerOnlineStateChangeListener(boolean register) {
        // When the kit's online-state feature is off, nothing is added or removed, so registration
        // and removal stay paired.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        if (register) {
            NimUIKitImpl.addOnlineStateChangeListeners(onlineStateChangeListener);
        } else {
            NimUIKitImpl.removeOnlineStateChangeListeners(onlineStateChangeListener);
        }
    }

    private void displayOnlineState() {
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        // The subtitle text comes from the kit's online-state content provider for this account.
        String detailContent = NimUIKitImpl.getOnlineStateContentProvider()
                .getDetailDisplay(sessionId);
        setSubTitle(detailContent);
        LogUtil.i("mira", "displayOnlineState " + detailContent + " " + "sessionId " + sessionId);
    }

    // 启动
    public static void start(Context context, String contactId,
                             SessionCustomization customization, IMMessage anchor) {
        // The account, customization and anchor extras become the MessageFragment arguments in
        // fragment(). The anchor is left out when null.
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageCustomActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and closes the activities
        // above it, instead of stacking a second chat screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title and subtitle are shown at once, and the observers registered next keep them
        // current.
        requestBuddyInfo();
        displayOnlineState();
        registerObservers(true);
        registerOnlineStateChangeListener(true);
        loadSellerInfo(sessionId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters exactly what onCreate registered.
        registerObservers(false);
        registerOnlineStateChangeListener(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets showCommandMessage act while the activity is in the foreground.
        isResume = true;
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause.
        isResume = false;

    }

    @Override
    protected MessageFragment fragment() {
        // Reuses the extras from start and adds the P2P session type. getExtras returns null when
        // the intent carries no extras.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);

        messageFragment = new MessageFragment();
        // Routes the fragment's send callbacks to onSendMessage, which posts the message to the
        // server.
        messageFragment.setOnSendMessageListener(this);
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(R.id.message_fragment_container);
        return messageFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        setToolBar(R.id.toolbar, options);
    }

    /**
     * 加载聊天卖家信息
     */
    public void loadSellerInfo(String otherId) {
        String sellerId = otherId.replace("", "");
        // Long.parseLong throws NumberFormatException when sellerId is not a decimal long, and
        // nothing here catches it.
        ApiClient.getInstance().getSellerInfo(Long.parseLong(sellerId), new Action0() {
            @Override
            public void call() {

            }
        }, new ApiCallback<SellerPersonalInfoVo>() {
            @Override
            public void onSuccess(SellerPersonalInfoVo sellerPersonalInfoVo) {
                bindSellerInfo(sellerPersonalInfoVo);
            }

            // A user_type of 4 passes true to addRightCustomViewOnActionBar and any other type
            // passes false. Both pass the nickname.
            public void bindSellerInfo(SellerPersonalInfoVo sellerPersonalInfoVo) {
                // A no-op when no loading dialog was ever shown.
                dismiss();
                if (sellerPersonalInfoVo.getUser_type() == 4){
                    addRightCustomViewOnActionBar(true,sellerPersonalInfoVo.getUser_nicename());
                } else {
                    addRightCustomViewOnActionBar(false,sellerPersonalInfoVo.getUser_nicename());
                }
            }

            @Override
            public void onError(int code, int subCode, String message) {
                dismiss();
            }
        });
    }

    /**
     * 发消息
     */
    public void sendMessageToSeller(String toSellerUid, String content) {
        // text_type is 0 for non-empty content and 1 for null or empty content; for example "hi"
        // gives 0 and "" gives 1.
        int text_type = 0;
        if (TextUtils.isEmpty(content)) {
            text_type = 1;
        }
        String replaceFormer = toSellerUid.replace("", "");
        // The sender id is the account id built from the logged-in user's id.
        String fromUid = NimAccountManager.getInstance().buildAccountId(PreferenceHelper.getUserId());
        // The result is not inspected: success and error both only close any loading dialog.
        ApiClient.getInstance().sendMessage(fromUid, replaceFormer, content, text_type, new Action0() {
            @Override
            public void call() {

            }
        }, new ApiCallback<String>() {

            @Override
            public void onSuccess(String s) {
                dismiss();
            }

            @Override
            public void onError(int code, int subCode, String message) {
                dismiss();
            }
        });
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {
        // Each call creates a new dialog and overwrites the reference, so dismiss reaches only the
        // latest one.
        loadingDialog = new LoadingDialog(this, false);
        loadingDialog.show();
    }

    /**
     * 取消加载框
     */
    public void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // messageFragment is assigned in fragment(), which must have run before a permission
        // result arrives.
        messageFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSendMessage(String toSellerUid, String content) {
        sendMessageToSeller(toSellerUid, content);
    }
}
