/*
 * Drives CreateAddressActivity in the ways other screens open it: with an existing address and
 * type 1, with a return address and type 2, from the address manager's add button, and with a bare
 * intent. Each test gets a BackendStub from TestApp and registers canned JSON answers per path. It
 * then taps views and inspects the requests the stub recorded, the toasts, the result code and
 * whether the screen finished. The two helpers walk a dialog's view tree and read the newest
 * toast.
 */
package com.ixrilia.hs.ui.address.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.address.AddressModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing an address as the address list opens it: a cleared required field is refused with its
 * message and nothing is sent; the complete form goes to the backend and the screen closes with
 * RESULT_OK. A new address takes its area from the app's province list.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAddressActivityTest {

    @Test
    public void emptyNameIsRefusedAndTheCompleteAddressIsSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Status 1 marks success and data echoes the id 7, so the save is expected to close the
        // screen with RESULT_OK.
        backend.answer("appv2/updateaddress", "{\"status\":1,\"info\":\"\",\"data\":7}");
        AddressModel address = new AddressModel();
        address.setId(7);
        address.setName("Li Lei");
        address.setTelphone("13800000000");
        address.setProvince("Zhejiang");
        address.setCity("Hangzhou");
        address.setCounty("Xihu");
        address.setDetail("1 Park Road");
        address.setPostal_code("310000");
        Intent intent = new Intent(app, CreateAddressActivity.class);
        intent.putExtra("address", address);
        // Type 1 with an address in the intent opens the screen to edit that address, so the save
        // goes to appv2/updateaddress and carries the address id.
        intent.putExtra("type", 1);
        CreateAddressActivity activity = Robolectric.buildActivity(CreateAddressActivity.class, intent).setup().get();
        // The area label joins province, city and county with no separator: Zhejiang + Hangzhou +
        // Xihu gives ZhejiangHangzhouXihu.
        assertEquals("ZhejiangHangzhouXihu", ((TextView) activity.findViewById(R.id.tv_receiver_area)).getText().toString());

        EditText name = activity.findViewById(R.id.et_receiver_name);
        // A name of only spaces must be refused just like an empty one.
        name.setText("  ");
        activity.findViewById(R.id.tv_save_address).performClick();
        assertEquals(app.getString(R.string.receiver_name_empty), toastText());
        // The refusal happens before any request, so the stub holds no call to the update path.
        assertTrue(backend.calls("appv2/updateaddress").isEmpty());

        name.setText("Han Meimei");
        ((EditText) activity.findViewById(R.id.et_receiver_phone)).setText("139 0000 0000");
        activity.findViewById(R.id.tv_save_address).performClick();
        // Waits until the screen finishes, which follows the success answer, before reading the
        // recorded request.
        TestApp.waitFor(activity::isFinishing);
        Map<String, String> form = backend.calls("appv2/updateaddress").get(0).form;
        // The form renames model fields for the server: id becomes target_address_id, name becomes
        // user_name, telphone becomes mobile, county becomes district and detail becomes
        // address_detail.
        assertEquals("7", form.get("target_address_id"));
        assertEquals("Han Meimei", form.get("user_name"));
        assertEquals("13900000000", form.get("mobile"));
        assertEquals("Zhejiang", form.get("province"));
        assertEquals("Hangzhou", form.get("city"));
        assertEquals("Xihu", form.get("district"));
        assertEquals("1 Park Road", form.get("address_detail"));
        assertEquals("310000", form.get("postal_code"));
        // The model's default flag was never set, so is_default goes out as 0.
        assertEquals("0", form.get("is_default"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(app.getString(R.string.update_address_success), toastText());
    }

    @Test
    public void deletingTheDefaultReturnAddressMakesTheOtherOneDefault() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        AddressModel address = new AddressModel();
        address.setId(12);
        address.setName("Tea Shop");
        address.setTelphone("13700000000");
        address.setDefault(1);
        Intent intent = new Intent(app, CreateAddressActivity.class);
        intent.putExtra("address", address);
        // Type 2 marks a return address. address_id 15 names the other return address, which must
        // become the default when the current default, 12, is deleted.
        intent.putExtra("type", 2);
        intent.putExtra("address_id", 15);
        CreateAddressActivity activity = Robolectric.buildActivity(CreateAddressActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_delete_address).performClick();
        // Idling the main looper lets the confirm dialog fragment attach before the test searches
        // the activity's fragments for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.ixrilia.hs.dialog.ConfirmDialog) {
                fragment.requireView().findViewById(R.id.check_ok).performClick();
            }
        }
        // Waits for the request that makes address 15 the default. The DELETE on 12 is checked
        // after it.
        TestApp.waitFor(() -> !backend.calls("appv5/returnaddresses/15/default").isEmpty());
        assertEquals("DELETE", backend.calls("appv5/returnaddresses/12").get(0).method);
        // Return addresses use only the version-5 paths, so appv2/removeaddress receives no call.
        assertTrue(backend.calls("appv2/removeaddress").isEmpty());
        TestApp.waitFor(activity::isFinishing);
    }

    @Test
    public void aNewReturnAddressFromTheManagerShowsNoDeleteButton() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        // With type 2 the manager's confirm button reads add_address, and tapping it starts
        // CreateAddressActivity.
        Intent open = new Intent(app, com.ixrilia.hs.ui.address.manager.AddressManagerActivity.class).putExtra("type", 2);
        Activity manager = Robolectric.buildActivity(com.ixrilia.hs.ui.address.manager.AddressManagerActivity.class, open).setup().get();
        TextView add = manager.findViewById(R.id.tv_common_confirm);
        assertEquals(app.getString(R.string.add_address), add.getText().toString());
        add.performClick();
        // The intent the manager started is fed to a new CreateAddressActivity, so the create
        // screen sees exactly the extras the manager set.
        Intent started = shadowOf(manager).getNextStartedActivity();
        CreateAddressActivity activity = Robolectric.buildActivity(CreateAddressActivity.class, started).setup().get();
        // A new address has nothing to delete, so the delete button is GONE rather than INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_delete_address).getVisibility());
    }

    @Test
    public void areaIsPickedFromTheAppsProvinceList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        // As the order screen opens it when there is no address yet.
        CreateAddressActivity activity = Robolectric.buildActivity(CreateAddressActivity.class,
                new Intent(app, CreateAddressActivity.class)).setup().get();
        TextView area = activity.findViewById(R.id.tv_receiver_area);
        area.performClick();
        // The area tap opens a plain Dialog, not a fragment, so ShadowDialog returns it as the
        // latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        // The picker's wheels and labels are found by walking its window's view tree rather than
        // by ids.
        collect(picker.getWindow().getDecorView(), wheels, texts);
        // Three wheels, with the province names displayed on the first.
        assertEquals(3, wheels.size());
        String[] provinces = wheels.get(0).getDisplayedValues();
        // The wheel's value is an index into its displayed names, so the wanted province is chosen
        // by its position in that array.
        wheels.get(0).setValue(Arrays.asList(provinces).indexOf("广东省"));
        for (TextView text : texts) {
            // Clicks every TextView whose text equals the confirm label; the loop does not stop at
            // the first match.
            if ("确定".equals(text.getText().toString())) {
                text.performClick();
            }
        }
        // The label shows the picked province followed by the city and district the other wheels
        // hold, joined without separators.
        assertEquals("广东省广州市越秀区", area.getText().toString());
    }

    /**
     * Depth-first walk that sorts views into wheels and texts. NumberPicker is itself a ViewGroup,
     * so it is tested first and a picker's inner views are not visited. Any other TextView
     * subclass, EditText included, lands in texts.
     */
    private static void collect(View view, List<NumberPicker> wheels, List<TextView> texts) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, texts);
            }
        }
    }

    /**
     * Returns the latest toast's text by casting its view to TextView, so a toast whose view is a
     * TextView must already have been shown.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView()).getText().toString();
    }
}
