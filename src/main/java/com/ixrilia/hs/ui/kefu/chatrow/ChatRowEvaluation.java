/*
 * Renders a chat row for a satisfaction-evaluation request and, when the message carries such a
 * request, turns its button into a launcher for SatisfactionActivity. onSetUpView uses the button
 * that onFindViewById looks up. A click builds an intent from the message id and, when present,
 * the agent's nickname and avatar, then starts the screen for a result.
 */
package com.ixrilia.hs.ui.kefu.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.kefu.evaluation.SatisfactionActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatRowEvaluation extends ChatRow {

    TextView evalButton;

    public ChatRowEvaluation(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received and sent evaluation rows use different layouts, and both are inflated into this
        // view.
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ?
                        R.layout.em_row_received_satisfaction : R.layout.em_row_sent_satisfaction,
                this);
    }

    @Override
    protected void onFindViewById() {
        evalButton = (TextView) findViewById(R.id.btn_eval);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        try {
            // When the message has no evaluation request, the button keeps whatever state the
            // layout gives it. Any exception thrown while reading the request or wiring the button
            // is printed and not rethrown.
            if(MessageHelper.getEvalRequest(message) != null){
                evalButton.setEnabled(true);
                evalButton.setText(R.string.chatrow_eval_btn_text);
                evalButton.setOnClickListener(view -> startSatisfaction(view));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private void startSatisfaction(View view) {
        // agentInfo can be null, and then the intent carries only msgId.
        AgentInfo agentInfo = MessageHelper.getAgentInfo(message);
        Intent intent = new Intent(context, SatisfactionActivity.class);
        intent.putExtra("msgId", message.messageId());
        if(agentInfo!=null){
            intent.putExtra("name", agentInfo.getNickname());
            String avatar = agentInfo.getAvatar();
            if(!TextUtils.isEmpty(avatar)){
                if(!avatar.startsWith("http")){
                    avatar = "http:"+avatar;
                }
                intent.putExtra("avatar", avatar);
            }
        }
        ((Activity)context).startActivityForResult(intent, 5);
        // The launch just above casts context to Activity, so this row must be built with an
        // Activity context. The result comes back to that activity with request code 5, and the
        // click is reported to analytics after the launch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onBubbleClick() {

    }
}
