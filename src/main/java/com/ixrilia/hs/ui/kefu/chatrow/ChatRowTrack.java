/*
 * Shows an outgoing visitor-track card with a description, price and cover image, plus a resend
 * view that stays visible until the message status is SUCCESS. onSetUpView installs a status
 * callback on the message. On success or error that callback refreshes the list and hides the
 * loading views through showSendEnded. resendTrack shows those views and resends the message
 * through ChatClient. A bubble click opens a product detail using the message's "id" int
 * attribute. Received messages get the generic received layout and no bound views.
 */
package com.ixrilia.hs.ui.kefu.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.widget.ToastHelper;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.VisitorTrack;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatRowTrack extends ChatRow {

    /**
     * These views are set only for sent rows and stay null for received ones.
     */
    TextView titleView;
    TextView priceView;
    ImageView coverView;
    TextView sendKefuView;


    public ChatRowTrack(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.hd_row_received_message
                : R.layout.em_row_sent_track, this);
    }

    @Override
    protected void onFindViewById() {
        if (message.direct() == Message.Direct.SEND) {
            titleView = (TextView) findViewById(R.id.tv_title);
            priceView = (TextView) findViewById(R.id.tv_price);
            coverView = (ImageView) findViewById(R.id.iv_cover);
            sendKefuView = (TextView) findViewById(R.id.tv_send_ke_fu);
            // This reassigns the inherited progressBar to this layout's pb_sending, so
            // showSendEnded and resendTrack toggle this spinner.
            progressBar = (ProgressBar) findViewById(R.id.pb_sending);
        }
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onSetUpView() {
        // The cast requires a text body, although the body is not read afterwards.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.body();
        if (message.direct() != Message.Direct.RECEIVE) {
            final VisitorTrack visitorTrack = MessageHelper.getVisitorTrack(message);
            if (visitorTrack != null) {
                // The resend view is hidden only at SUCCESS. CREATE, INPROGRESS and FAIL all leave
                // it visible.
                sendKefuView.setVisibility(message.status() == Message.Status.SUCCESS ? View.GONE : View.VISIBLE);

                titleView.setText(visitorTrack.getDesc());
                priceView.setText(visitorTrack.getPrice());
                String imageUrl = visitorTrack.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {

                    // The placeholder shows until the cover loads, and DiskCacheStrategy.ALL
                    // caches both the source and the transformed image on disk.
                    BaseRequestOptions<RequestOptions> options = new RequestOptions();
                    options.placeholder(R.drawable.hd_default_image);
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(context).load(imageUrl).apply(options).into(coverView);
                }

                // This replaces any status callback already set on the message. Success and error
                // switch to the UI thread because they change views.
                message.setMessageStatusCallback(new Callback() {

                    @Override
                    public void onSuccess() {
                        // On success the resend view is hidden as well as the loading views.
                        activity.runOnUiThread(() -> showSendEnded(true));
                    }

                    @Override
                    public void onError(int code, String error) {
                        Log.e(TAG, "error:" + error);
                        // On error the loading views are hidden, but the resend view stays visible
                        // so the user can try again.
                        activity.runOnUiThread(() -> showSendEnded(false));
                    }

                    @Override
                    public void onProgress(final int progress, String status) {
                        // Progress updates only log the calling thread and change no view.
                        Log.e(TAG, "thread id :" + Thread.currentThread().getId());
                    }
                });

                sendKefuView.setOnClickListener(view -> resendTrack(view));
            }

        }

    }


    /**
     * Refreshes the list in the same way as ChatRowOrder.onUpdateView, then hides the loading
     * views.
     */
    private void showSendEnded(boolean sent) {
        if (adapter instanceof MessageAdapter) {
            ((MessageAdapter) adapter).refresh();
        } else {
            adapter.notifyDataSetChanged();
        }
        // After a send, successful or not, the loading layout and spinner are hidden; the resend
        // view only after a successful one.
        if (sent) {
            sendKefuView.setVisibility(View.GONE);
        }
        mLoadingLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @SensorsDataInstrumented
    private void resendTrack(View view) {
        // While a send is in progress, a click shows a notice and returns without resending, but
        // it is still reported to analytics.
        if (message.status() == Message.Status.INPROGRESS) {
            ToastHelper.show(context, R.string.em_notice_sending);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        //重发消息
        mLoadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        ChatClient.getInstance().chatManager().resendMessage(message);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onBubbleClick() {
        // A missing "id" defaults to 0. Only positive ids open a product, so 0 or -5 do nothing.
        int productId = message.getIntAttribute("id", 0);
        // The product id is logged before the positive check, so a 0 id is logged too.
        LogUtil.log("jiao", " productId = " + productId);

        if (productId > 0) {
            IntentLauncher.openProductDetail(context, productId);
        }

    }
}
