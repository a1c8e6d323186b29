/*
 * Binds one reply through the child-comment adapter, with no screen layout, and checks that the
 * span over the replied-to name opens that user. The model names user 9 as the user replied to,
 * and clicking the first UserNameSpan in the bound text must start an activity whose user_id extra
 * is 9.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;

/** A reply to another reply names the user it answers; a tap on that name opens that user. */
@RunWith(RobolectricTestRunner.class)
public class ChildCommentAdapterTest {

    @Test
    public void tappingTheRepliedToNameOpensThatUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentModel reply = new CommentModel();
        reply.setUser_id(5);
        reply.setUser_nickname("Ann");
        reply.setParent_id(10);
        reply.setReply_comment_id(11);
        reply.setReply_user_id(9);
        reply.setReply_user_nickname("Bo");
        reply.setComment_content("me too");
        ChildCommentAdapter adapter = new ChildCommentAdapter(activity, R.layout.item_buyer_show_comment_children,
                Collections.singletonList(reply), Glide.with(activity));
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // onCreateViewHolder and onBindViewHolder are called directly with a bare RecyclerView as
        // parent, so no layout pass is needed to get the bound text.
        RecyclerViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);

        TextView text = holder.getView(R.id.tv_children_comment);
        Spanned spanned = (Spanned) text.getText();
        // The span's onClick is called directly, skipping touch handling, and index 0 needs at
        // least one name span in the text. The extra is read as a long with default 0, so a
        // missing extra fails the assert.
        spanned.getSpans(0, spanned.length(), UserNameSpan.class)[0].onClick(text);
        assertEquals(9, Shadows.shadowOf(activity).getNextStartedActivity().getLongExtra("user_id", 0));
    }
}
