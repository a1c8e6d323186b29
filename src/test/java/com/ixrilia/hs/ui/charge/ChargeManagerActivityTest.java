/*
 * Robolectric tests for freight template settings. The first test stores credentials through
 * PreferenceHelper and waits for the template list from the stubbed backend. It follows "add
 * template" into ChargerSetActivity using the exact intent that was started, fills the name and
 * fee, saves, and parses the JSON request body. The second test builds a ChargerVo directly and
 * opens the form to edit it, with no backend at all.
 */
package com.ixrilia.hs.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.charge.model.ChargerVo;
import com.ixrilia.hs.ui.charge.set.ChargerSetActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Charge settings as the store manager opens them: the freight templates are listed, "add
 * template" opens the template form, and a named template with a default fee is saved as new; a
 * saved template whose fee is below one opens with that fee.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeManagerActivityTest {

    @Test
    public void listsTemplatesAndSavesANewOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // The token and user id are stored before any activity is built, so they are in place for
        // every request below.
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv5_2/freight/getFreightList", "{\"status\":1,\"info\":\"\",\"data\":{\"list\":["
                + "{\"id\":3,\"freight_name\":\"Standard\",\"freight_fee\":\"10\"}]}}");
        // The save answer carries empty data. The test relies only on the form finishing after the
        // request.
        backend.answer("appv5_2/freight/upFreight", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        ChargeManagerActivity manager = Robolectric.buildActivity(ChargeManagerActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChargeManagerActivity.class)).setup().get();
        ListView list = manager.findViewById(R.id.lv_charger_manager);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);

        manager.findViewById(R.id.tv_add_charger_template).performClick();
        Intent add = shadowOf(manager).getNextStartedActivity();
        assertEquals(ChargerSetActivity.class.getName(), add.getComponent().getClassName());
        // The form is built from the intent the manager started, so any extras the manager set
        // reach it unchanged.
        ChargerSetActivity form = Robolectric.buildActivity(ChargerSetActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_template_name)).setText("Express");
        ((EditText) form.findViewById(R.id.et_default_charger)).setText("15");
        form.findViewById(R.id.tv_save_charger_template).performClick();
        // Saving is asynchronous. The test waits for the form to finish before reading the
        // recorded body.
        TestApp.waitFor(form::isFinishing);
        // The body is parsed as JSON. getIntValue returns 0 both for an id of 0 and for an absent
        // id, so either form of "new template" passes.
        JSONObject sent = JSON.parseObject(backend.calls("appv5_2/freight/upFreight").get(0).body);
        assertEquals("Express", sent.getString("freight_name"));
        assertEquals("15", sent.getString("freight_fee"));
        assertEquals(0, sent.getIntValue("id"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void opensASavedTemplateWhoseFeeIsBelowOne() {
        // ChargerVo travels as the "chargerVo" extra, which putExtra accepts only as Serializable
        // or Parcelable.
        ChargerVo saved = new ChargerVo();
        saved.setId(3);
        saved.setFreight_name("Local");
        saved.setFreight_fee("0.5");
        Intent edit = new Intent(ApplicationProvider.getApplicationContext(), ChargerSetActivity.class)
                .putExtra("chargerVo", saved);
        ChargerSetActivity form = Robolectric.buildActivity(ChargerSetActivity.class, edit).setup().get();
        // The check compares strings, so the fee must appear exactly as "0.5". Any rounding to "0"
        // or "1", or any reformatting, fails.
        assertEquals("0.5", ((EditText) form.findViewById(R.id.et_default_charger)).getText().toString());
    }
}
