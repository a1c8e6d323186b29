/*
 * Gives the sheet two nouns parsed from JSON and shows it. It checks that the list adapter has one
 * row per noun, with each row's title taken from the noun's title field.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixrilia.hs.ui.product.HoffmanInfoVo;

/**
 * The product's nouns sheet lists each noun's title.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProductTagDialogTest {

    @Test
    public void listsTheProductNouns() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewProductTagDialog dialog = new NewProductTagDialog();
        dialog.setNouns(JSON.parseArray("[{\"title\":\"Origin\",\"content\":\"Yunnan\"},{\"title\":\"Year\",\"content\":\"2019\"}]",
                HoffmanInfoVo.NounBean.class));
        // The sheet is shown through getFragmentManager, the platform fragment manager, not
        // getSupportFragmentManager. This means the dialog is a platform android.app
        // DialogFragment.
        dialog.show(activity.getFragmentManager(), "tags");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.getView().findViewById(R.id.lv_product_tag);
        assertEquals(2, list.getAdapter().getCount());
        // getView is called on the adapter directly, so the check does not depend on the ListView
        // having laid out any children. Row 1 must show Year, the second noun's title.
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_product_tag_title);
        assertEquals("Year", title.getText().toString());
    }
}
