/*
 * One Robolectric test opens the label picker as if from the edit page and waits until the stubbed
 * group list fills the adapter. It lays the list out so the group row and its tag views exist,
 * then taps one label and finish. It checks both the save request and the result handed back. The
 * save body is form-encoded, so the checked id appears under an encoded array key, and the result
 * intent carries the chosen labels as a parcelable list.
 */
package com.ixrilia.hs.ui.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Choosing labels from the edit page: the picker lists the label groups, a tap checks a label, and
 * "finish" sends the chosen label ids and hands them back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectorLabelCheckedActivityTest {

    @Test
    public void choosingLabelsSendsTheCheckedIds() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // One group with two unchecked children, ids 11 and 12, so the list has one row holding
        // two tags.
        backend.answer("appv7/getTagGroupListV7", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":1,\"title\":\"Taste\",\"level\":1,"
                + "\"max_nums\":5,\"children\":[{\"id\":11,\"title\":\"Sweet\",\"level\":2,\"parent_id\":1,\"is_checked\":0},"
                + "{\"id\":12,\"title\":\"Dry\",\"level\":2,\"parent_id\":1,\"is_checked\":0}]}]}");
        backend.answer("appv6_8/saveUserTags", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Bundle data = new Bundle();
        // from_page is passed inside a nested bundle under "data", not as a top-level extra.
        data.putInt("from_page", LabelCheckedListActivity.FROM_EDIT_PAGE);
        Intent intent = new Intent(app, SelectorLabelCheckedActivity.class)
                .putExtra("title", "")
                .putExtra("data", data);
        SelectorLabelCheckedActivity activity = Robolectric.buildActivity(SelectorLabelCheckedActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // One adapter item is the single group, and its labels sit inside that row.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        ViewGroup tags = list.getChildAt(0).findViewById(R.id.tag_flow_layout);
        assertEquals(2, tags.getChildCount());
        // The second label, id 12, is tapped through its tv_label view.
        tags.getChildAt(1).findViewById(R.id.tv_label).performClick();
        activity.findViewById(R.id.tv_finish).performClick();

        TestApp.waitFor(() -> backend.calls("appv6_8/saveUserTags").size() == 1);
        BackendStub.Call sent = backend.calls("appv6_8/saveUserTags").get(0);
        // tagids%5B%5D is the URL-encoded form of tagids[], so the body must list 12 and not 11;
        // the body doubles as the failure message.
        assertTrue(sent.body, sent.body.contains("tagids%5B%5D=12"));
        assertTrue(sent.body, !sent.body.contains("tagids%5B%5D=11"));
        TestApp.waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result must carry exactly one label model, id 12, under "data".
        ArrayList<LabelCheckedListModel> chosen = shadow.getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(1, chosen.size());
        assertEquals(12, chosen.get(0).getId());
    }
}
