/*
 * Drives EditMineLabelActivity under Robolectric: a stubbed backend answers the save call, two
 * labels go in through the "data" parcelable list extra, and the second label is deleted from the
 * list. Saving is then checked twice: in the form the backend receives and in the user tags kept
 * by PreferenceHelper. The answer is registered before the activity is built, so the save request
 * already has a reply waiting when it is sent.
 */
package com.ixrilia.hs.ui.mine.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Editing one's labels ("go edit gene" of the social card): the passed labels are listed; a
 * deleted one is left out of the saved list and of the stored user tags.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMineLabelActivityTest {

    /**
     * Sets only id and title. The id is what the save form carries; the title is what the row
     * shows and what the stored tags hold.
     */
    private static LabelCheckedListModel label(int id, String title) {
        LabelCheckedListModel model = new LabelCheckedListModel();
        model.setId(id);
        model.setTitle(title);
        return model;
    }

    @Test
    public void deletedLabelIsLeftOutOfTheSavedLabels() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_8/saveUserTags", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        ArrayList<LabelCheckedListModel> labels = new ArrayList<>();
        labels.add(label(3, "Wine"));
        labels.add(label(5, "Tea"));
        Intent intent = new Intent(app, EditMineLabelActivity.class);
        intent.putParcelableArrayListExtra("data", labels);
        EditMineLabelActivity activity = Robolectric.buildActivity(EditMineLabelActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows are bound asynchronously, so position 1 may have no view holder right after setup.
        // Waiting for it keeps the lookups below from dereferencing null.
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Tea", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_label_text)).getText().toString());

        // Deleting row 1 ("Tea", id 5) must drop the adapter to one item before saving, which
        // leaves only id 3.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        activity.findViewById(R.id.tv_save).performClick();
        // The activity finishes once the save has been handled. Waiting for that means the request
        // has been recorded and the tags stored before they are checked.
        TestApp.waitFor(activity::isFinishing);
        // With one label left, the "tagids[]" form field holds just "3". The stored tags must keep
        // "Wine" and lose "Tea".
        assertEquals("3", backend.calls("appv6_8/saveUserTags").get(0).form.get("tagids[]"));
        assertTrue(PreferenceHelper.getUserTag().contains("Wine"));
        assertFalse(PreferenceHelper.getUserTag().contains("Tea"));
    }
}
