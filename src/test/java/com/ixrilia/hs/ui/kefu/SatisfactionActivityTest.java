/*
 * Two Robolectric tests build an evaluation request with two degrees, attach it to a saved text
 * message in the "kefu_eval" conversation, and open the rating screen on that message's id. The
 * screen finds the message and its request through the chat manager and shows the text of the
 * degree matching the stars. On commit it is expected to write the chosen degree and tags into the
 * request, send the comment to the conversation, and finish with RESULT_OK. The tests read the
 * outcome from the request object they built.
 */
package com.ixrilia.hs.ui.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.kefu.evaluation.SatisfactionActivity;
import com.ixrilia.hs.widget.flow.FlowTagLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * Rating a customer-service session: a rating whose degree has tags needs a tag before it is
 * sent; the answer goes back to the agent's conversation and the screen closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class SatisfactionActivityTest {

    @Test
    public void aTaggedRatingNeedsATagThenIsSentToTheAgent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        EvaluationInfo request = new EvaluationInfo();
        // Degree 5 has no tags and degree 2 has two, so choosing degree 2 makes picking a tag
        // necessary.
        request.addDegree(new EvaluationInfo.Degree(5, 5, "Very satisfied"));
        EvaluationInfo.Degree poor = new EvaluationInfo.Degree(2, 2, "Unsatisfied");
        poor.setAppraiseTag(Arrays.asList(new EvaluationInfo.TagInfo("t1", "Slow"), new EvaluationInfo.TagInfo("t2", "Rude")));
        request.addDegree(poor);
        Message asked = Message.createTxtSendMessage("Please rate", "kefu_eval");
        asked.addContent(request);
        // Saving the message lets the screen look it up again by its message id.
        ChatClient.getInstance().chatManager().saveMessage(asked);

        Intent intent = new Intent(app, SatisfactionActivity.class);
        intent.putExtra("msgId", asked.messageId());
        intent.putExtra("name", "Agent Lin");
        SatisfactionActivity activity = Robolectric.buildActivity(SatisfactionActivity.class, intent).setup().get();
        // With no rating changed yet, the five-star degree's text is shown, and the name extra
        // fills the agent name.
        assertEquals("Very satisfied", ((TextView) activity.findViewById(R.id.tv_selected_text)).getText().toString());
        assertEquals("Agent Lin", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());

        RatingBar rating = activity.findViewById(R.id.rating_bar);
        // Setting two stars selects the degree with level 2, which switches the shown text.
        rating.setRating(2);
        assertEquals("Unsatisfied", ((TextView) activity.findViewById(R.id.tv_selected_text)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_input_content)).setText("Waited too long");
        // Committing a tagged degree with no tag chosen leaves the screen open and selects no
        // degree on the request.
        activity.findViewById(R.id.tv_commit).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(null, request.getSelectedDegree());

        FlowTagLayout tags = activity.findViewById(R.id.tag_flow_layout);
        // The chosen degree's two tags appear as children of the flow layout, in list order.
        assertEquals(2, tags.getChildCount());
        // Tapping the first child picks "Slow", so the second commit is accepted.
        tags.getChildAt(0).performClick();
        activity.findViewById(R.id.tv_commit).performClick();
        TestApp.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(poor, request.getSelectedDegree());
        assertEquals("Slow", request.getSelectedTags().get(0).getName());
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation("kefu_eval");
        // The typed comment becomes the conversation's latest message and reaches SUCCESS status.
        assertEquals("Waited too long", conversation.latestMessage().getText());
        assertTrue(conversation.latestMessage().status() == Message.Status.SUCCESS);
    }

    /**
     * A tag picked while two stars were selected must be dropped when the rating moves back to
     * five, whose degree has no tags.
     */
    @Test
    public void tagsOfAnEarlierRatingAreNotSentWithARatingWithoutTags() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        EvaluationInfo request = new EvaluationInfo();
        EvaluationInfo.Degree good = new EvaluationInfo.Degree(5, 5, "Very satisfied");
        request.addDegree(good);
        EvaluationInfo.Degree poor = new EvaluationInfo.Degree(2, 2, "Unsatisfied");
        poor.setAppraiseTag(Arrays.asList(new EvaluationInfo.TagInfo("t1", "Slow")));
        request.addDegree(poor);
        Message asked = Message.createTxtSendMessage("Please rate", "kefu_eval");
        asked.addContent(request);
        ChatClient.getInstance().chatManager().saveMessage(asked);

        Intent intent = new Intent(app, SatisfactionActivity.class);
        intent.putExtra("msgId", asked.messageId());
        SatisfactionActivity activity = Robolectric.buildActivity(SatisfactionActivity.class, intent).setup().get();
        RatingBar rating = activity.findViewById(R.id.rating_bar);
        rating.setRating(2);
        ((FlowTagLayout) activity.findViewById(R.id.tag_flow_layout)).getChildAt(0).performClick();
        rating.setRating(5);
        // Five stars need no tag, so a single commit closes the screen.
        activity.findViewById(R.id.tv_commit).performClick();
        TestApp.waitFor(activity::isFinishing);
        assertEquals(good, request.getSelectedDegree());
        // The earlier "Slow" pick is not carried over to the untagged degree.
        assertTrue(request.getSelectedTags().isEmpty());
    }
}
