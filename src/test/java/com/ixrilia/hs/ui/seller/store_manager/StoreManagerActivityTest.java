/*
 * Opens store management with the counts a caller hands in and no backend, then checks which tips
 * show and which screen each row starts. With isSet false, zero freight templates and two store
 * categories, only the store category tip of the three is visible. The announcement row and the
 * main-category row both start EditStoreAnnounActivity and differ only in the type extra, which is
 * absent for the first and 1 for the second. The store category row starts
 * StoreCategoryManagerActivity.
 */
package com.ixrilia.hs.ui.seller.store_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.seller.edit_announcement.EditStoreAnnounActivity;
import com.ixrilia.hs.ui.store_category.StoreCategoryManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Store management as the seller centre opens it: the tips follow the counts handed in, the
 * announcement row opens the signature editor, the main-category row the about-us editor (type 1)
 * and the store category row the category list.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreManagerActivityTest {

    @Test
    public void tipsFollowTheCountsAndRowsOpenTheirEditors() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, StoreManagerActivity.class)
                .putExtra("isSet", false).putExtra("in_freight_numbers", 0).putExtra("in_sort_numbers", 2);
        StoreManagerActivity activity = Robolectric.buildActivity(StoreManagerActivity.class, intent).setup().get();
        // The store category tip shows with in_sort_numbers 2, the freight tip is gone with
        // in_freight_numbers 0, and the manager tip is gone with isSet false.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_store_category_tip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_feight_template_tip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_store_manager_tip).getVisibility());

        activity.findViewById(R.id.tv_announce).performClick();
        Intent announce = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditStoreAnnounActivity.class.getName(), announce.getComponent().getClassName());
        // hasExtra is used instead of reading with a default, so even a type of 0 on the
        // announcement intent would fail.
        assertFalse(announce.hasExtra("type"));

        activity.findViewById(R.id.tv_zhu_ying_category).performClick();
        Intent mainCategory = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditStoreAnnounActivity.class.getName(), mainCategory.getComponent().getClassName());
        // The default of 0 makes a missing type fail, since the expected value is 1.
        assertEquals(1, mainCategory.getIntExtra("type", 0));

        activity.findViewById(R.id.tv_store_catogory).performClick();
        // Each getNextStartedActivity call consumes one started intent, so the three checks read
        // the three starts in click order.
        assertEquals(StoreCategoryManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
