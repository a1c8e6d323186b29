/*
 * Checks the add-category screen opened with no id extra. A blank name is rejected locally with a
 * toast. A padded name is then posted trimmed, and the screen finishes once the add request is
 * answered with status 1.
 */
package com.ixrilia.hs.ui.store_category.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a category as the category manager's add button opens the screen (no "id" extra): a blank
 * name is refused and nothing is sent; a name is sent trimmed and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddStoreCategoryActivityTest {

    @Test
    public void blankNameIsRefusedAndTheTrimmedNameIsAdded() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5_2/sort/addGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        AddStoreCategoryActivity activity = Robolectric.buildActivity(AddStoreCategoryActivity.class).setup().get();

        EditText name = activity.findViewById(R.id.et_category);
        // Spaces only: trimming leaves an empty name, which is refused before any request is made.
        name.setText("   ");
        activity.findViewById(R.id.tv_add_store_category).performClick();
        assertEquals("请输入名称", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(backend.calls("appv5_2/sort/addGoodsSort").isEmpty());
        // The screen stays open after the refusal so the name can be corrected.
        assertFalse(activity.isFinishing());

        name.setText("  Green tea ");
        activity.findViewById(R.id.tv_add_store_category).performClick();
        // The add request runs asynchronously; finishing is the signal that its answer arrived.
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call call = backend.calls("appv5_2/sort/addGoodsSort").get(0);
        assertEquals("POST", call.method);
        // The spaces around "  Green tea " are removed before the name goes into the sort_name
        // form field.
        assertEquals("Green tea", call.form.get("sort_name"));
    }
}
