package com.ixrilia.hs.ui.kefu;

import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorTrack;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.kefu.KeFuUtils;
import com.ixrilia.hs.kefu.MessageModel;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.notice.event.TipEvent;

import de.greenrobot.event.EventBus;

/**
 * Chat screen for one service IM number, hosting KeFuChatFragment. On launch it may store a draft
 * message built from the launch bundle, and it drops an unsent draft card again on destroy.
 */
public class KeFuChatActivity extends BaseActivity {

    private String serviceImNumber;
    private ChatFragment chatFragment;

    /**
     * Only the newest message is checked. It is removed only if it has a positive "id" attribute,
     * which sendArticleCard sets, and is still in CREATE status. Sent, received or example
     * messages are never touched.
     */
    private void clearLatestCreatedMessage() {
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(serviceImNumber);
        if (conversation != null) {
            Message lastMessage = conversation.latestMessage();
            if (lastMessage != null && lastMessage.getIntAttribute("id", 0) > 0) {
                if(lastMessage.status() == Message.Status.CREATE){
                    conversation.removeMessage(lastMessage.messageId());
                }
            }
        }
    }

    /**
     * Indexes 1 to 4 map to the example string resources. Any other index gives empty text.
     */
    private String getExampleText(int index) {
        switch (index) {
            case 1:
                return getResources().getString(R.string.em_example1_text);

            case 2:
                return getResources().getString(R.string.em_example2_text);

            case 3:
                return getResources().getString(R.string.em_example3_text);

            case 4:
                return getResources().getString(R.string.em_example4_text);

            default:
                return "";
        }
    }

    private void sendExampleMessage(int imgSelected, MessageModel messageModel) {

        // The message is stored with saveMessage rather than sent.
        Message message = Message.createTxtSendMessage(getExampleText(imgSelected), serviceImNumber);
        message.addContent(KeFuUtils.createExampleContent(this, imgSelected));
        ChatClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * Nothing happens if "extra_bundle" or its "data" model is missing. An img_selected of 1 or 2
     * stores an example message, 3 or 4 stores an article card, and 0 or any other value stores
     * nothing.
     */
    private void handleLaunchBundle() {
        Bundle bundle = getIntent().getBundleExtra("extra_bundle");
        if (bundle == null) {
            return;
        }

        MessageModel messageModel = bundle.getParcelable("data");
        if (messageModel == null) {
            return;
        }

        if (bundle != null) {
            int imgSelected = bundle.getInt("img_selected", 0);

            switch (imgSelected) {
                case 1:
                case 2:
                    sendExampleMessage(imgSelected, messageModel);
                    break;
                case 3:
                case 4:
                    sendArticleCard(messageModel);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Returns early when the newest message is already an unsent card for the same id, so
     * reopening the chat for one article does not stack duplicates. A model id of 0 never matches,
     * because id must be positive.
     */
    private void sendArticleCard(MessageModel messageModel) {

        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(serviceImNumber);
        if (conversation != null) {
            Message lastMessage = conversation.latestMessage();
            if (lastMessage != null) {
                int id = lastMessage.getIntAttribute("id", 0);

                if (id > 0 && id == messageModel.getId() && lastMessage.status() == Message.Status.CREATE) {
                    return;
                }
            }
        }

        String itemUrl = "https://shop.example/Portal/HsArticle/index/id/" + messageModel.getId() + ".html";

        Message message = Message.createTxtSendMessage("", serviceImNumber);
        VisitorTrack visitorTrack = ContentFactory.createVisitorTrack(null);
        visitorTrack
                .price(messageModel.getPrice())
                .desc(messageModel.getTitle())
                .imageUrl(messageModel.getCover())
                .itemUrl(itemUrl);

        // clearLatestCreatedMessage and the duplicate check above read this attribute back.
        message.setAttribute("id", messageModel.getId());
        message.addContent(visitorTrack);

        ChatClient.getInstance().chatManager().saveMessage(message);
    }


    @Override
    public void initView() {

        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            serviceImNumber = bundle.getString("extra_service_im_number");

            chatFragment = new KeFuChatFragment();

            // Copies the unread news count at launch time into the fragment arguments. Later
            // changes arrive through TipEvent.
            bundle.putInt("count", MainTabActivity.newsUnreadCount);

            chatFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.container, chatFragment).commit();


            // Must run after serviceImNumber is set, since the stored messages go to that
            // conversation. Without extras, neither the fragment nor the draft is created.
            handleLaunchBundle();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }

    @Override
    public void onBackPressed() {

        if (chatFragment != null) {
            chatFragment.onBackPressed();
        }

        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy, so an unsent card does not stay in the conversation history.
        clearLatestCreatedMessage();
        MediaManager.release();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Only tipType 8 updates the fragment's count. Events that arrive while finishing are dropped.
     */
    public void onEventMainThread(TipEvent event) {
        if (isFinishing()) {
            return;
        }

        if (TipEvent.P2P_MESSAGE_COUNT_TYPE == event.tipType) {
            if (chatFragment != null) {
                chatFragment.setNewsCount(event.newsCount);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new extras.
        setIntent(intent);
        String serviceIMNumber = intent.getStringExtra("extra_service_im_number");
        // The same service number keeps this screen. A different one finishes it and relaunches
        // with the new intent.
        if (serviceImNumber.equals(serviceIMNumber)) {
            super.onNewIntent(intent);
        } else {
            //这个activity内不处理这样的跳转
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重置notifier
        UIProvider.getInstance().getNotifier().reset();
    }

}
