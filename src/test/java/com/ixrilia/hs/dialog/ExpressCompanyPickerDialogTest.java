/*
 * Answers two backend endpoints with canned JSON and opens the picker for order number SN42, then
 * waits for its list to load. It taps the first row and checks the name reported through the
 * listener and that the picker closed. The listener is a method reference that appends to a list,
 * so the list's string form shows every report and how many there were.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.ixrilia.hs.server.BackendStub;

/**
 * The express picker for an order number suggests the companies the backend names for it, lists
 * all companies by letter, and reports the tapped company's name.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressCompanyPickerDialogTest {

    @Test
    public void listsCompaniesAndReportsThePickedOne() throws Exception {
        // The stub is kept in a variable because the test both answers endpoints on it and reads
        // back the calls it recorded.
        BackendStub backend = TestApp.backend(RuntimeEnvironment.getApplication(), null);
        backend.answer("appv5_2/getLogisticsName", "{\"status\":1,\"info\":\"\",\"data\":[{\"expName\":\"SF Express\",\"simpleName\":\"SF\"}]}");
        backend.answer("appv5_2/getLogisticsList", "{\"status\":1,\"info\":\"\",\"data\":[{\"expName\":\"YTO Express\",\"simpleName\":\"YTO\"},"
                + "{\"expName\":\"SF Express\",\"simpleName\":\"SF\"}]}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExpressCompanyPickerDialog dialog = ExpressCompanyPickerDialog.newInstance("SN42");
        List<String> picked = new ArrayList<>();
        dialog.setOnExpressSelectedListener(picked::add);
        dialog.show(activity.getSupportFragmentManager(), "express");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.getView().findViewById(R.id.list_view);
        // Loading is asynchronous, so the test polls until the adapter holds the two companies
        // from getLogisticsList and the name lookup has been called. Asserting straight after idle
        // could see an empty list.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2 && !backend.calls("appv5_2/getLogisticsName").isEmpty());
        assertEquals("SN42", backend.calls("appv5_2/getLogisticsName").get(0).query.get("sn"));
        android.view.View first = list.getAdapter().getView(0, null, list);
        // Row 0 shows SF Express even though the list response gives YTO first, so the adapter
        // does not keep the response's order.
        assertEquals("SF Express", ((TextView) first.findViewById(R.id.tv_express_name)).getText().toString());

        list.performItemClick(first, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[SF Express]", picked.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("express"));
    }
}
