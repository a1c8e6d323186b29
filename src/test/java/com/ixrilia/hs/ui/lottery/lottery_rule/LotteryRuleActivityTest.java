/*
 * Checks the rules list built from local resources only: the stub backend gets no answers, and the
 * row texts are compared with R.string values instead of literals.
 */
package com.ixrilia.hs.ui.lottery.lottery_rule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lottery rules page lists its four rules in order, each with its title and description.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryRuleActivityTest {

    @Test
    public void listsTheFourRules() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        LotteryRuleActivity activity = Robolectric.buildActivity(LotteryRuleActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The count is read from the adapter, before any row views exist.
        assertEquals(4, list.getAdapter().getCount());
        // populateItems makes the ListView create its child views; without it getChildAt returns
        // null.
        shadowOf(list).populateItems();

        assertEquals(activity.getString(R.string.rule_1_title),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_rule_title)).getText().toString());
        // Reading the fourth child's description also checks the order, not just the count.
        assertEquals(activity.getString(R.string.rule_4_description),
                ((TextView) list.getChildAt(3).findViewById(R.id.tv_rule_description)).getText().toString());
    }
}
