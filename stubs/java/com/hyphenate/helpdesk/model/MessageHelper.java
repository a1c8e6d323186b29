// Stand-in for Easemob Kefu SDK com.hyphenate.helpdesk.model.MessageHelper (helpdesk IM service, not served):
// reads the satisfaction request carried by a message and sends the visitor's answer through the in-memory ChatManager.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;

public class MessageHelper {

    /** The evaluation request attached to the message, or null for any other message. */
    public static EvaluationInfo getEvalRequest(Message message) {
        if (message == null) return null;
        for (Content content : message.getContents()) {
            if (content instanceof EvaluationInfo) return (EvaluationInfo) content;
        }
        return null;
    }

    /** Records the answer on the request and sends it to the agent's conversation. */
    public static void sendEvalMessage(Message message, String summary, EvaluationInfo.Degree degree,
                                       List<EvaluationInfo.TagInfo> tags, Callback callback) {
        EvaluationInfo request = getEvalRequest(message);
        if (request == null || degree == null) {
            if (callback != null) callback.onError(-1, "no evaluation request");
            return;
        }
        request.answer(degree, tags, summary);
        Message answer = Message.createTxtSendMessage(summary, message.to());
        answer.addContent(request);
        ChatClient.getInstance().chatManager().sendMessage(answer, callback);
    }
}
