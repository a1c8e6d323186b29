/*
 * Shows the tag sheet with two nouns and recreates the host activity through its controller. It
 * then finds the sheet again by tag in the new activity and checks that its list still has two
 * rows.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.product.HoffmanInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The product's tag sheet still lists the tags after the screen is recreated (a rotation) while it
 * is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductTagDialogTest {

    @Test
    public void keepsTheTagsWhenTheScreenIsRecreated() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ProductTagDialog dialog = new ProductTagDialog();
        dialog.setNounList(JSON.parseArray("[{\"title\":\"Origin\",\"content\":\"Yunnan\"},{\"title\":\"Year\",\"content\":\"2019\"}]",
                HoffmanInfoVo.NounBean.class));
        dialog.show(controller.get().getSupportFragmentManager(), "tags");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one from saved state, and the fragment
        // manager restores the dialog. The list only survives if the sheet keeps its nouns across
        // that.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The old dialog reference belongs to the destroyed activity, so the restored instance
        // must be looked up in the new activity's fragment manager.
        ProductTagDialog restored = (ProductTagDialog) controller.get().getSupportFragmentManager().findFragmentByTag("tags");
        ListView list = restored.getView().findViewById(R.id.lv_product_tag);
        assertEquals(2, list.getAdapter().getCount());
    }
}
