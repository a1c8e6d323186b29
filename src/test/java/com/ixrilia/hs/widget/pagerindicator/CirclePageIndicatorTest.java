/*
 * Connects a CirclePageIndicator to a ViewPager2. It changes the adapter's backing list and sends
 * only range notifications, never notifyDataSetChanged. Each expected width comes from a second
 * indicator that is given the page count directly and measured the same way. This way the test
 * needs no dot radius or spacing and only checks that the range events reached the indicator's
 * count.
 */
package com.ixrilia.hs.widget.pagerindicator;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dots under a ViewPager2: pages added or taken away one range at a time change the number
 * of dots as a full data change does.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclePageIndicatorTest {

    @Test
    public void viewPager2RangeChangesUpdateDots() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A mutable list that the adapter reads from, so edits made before each notify call become
        // visible to the pager.
        List<String> pages = new ArrayList<>(Arrays.asList("1", "2", "3"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView page = new TextView(parent.getContext());
                // ViewPager2 requires page views that match their parent's size, so each page is
                // given MATCH_PARENT on both axes.
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(pages.get(position));
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        };
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(adapter);
        CirclePageIndicator indicator = new CirclePageIndicator(activity);
        // Binding to the pager is what lets the indicator follow the adapter's change
        // notifications.
        indicator.setViewPager(pager);
        assertEquals(dotsWidth(activity, 3), measuredWidth(indicator));

        pages.addAll(Arrays.asList("4", "5"));
        // Two pages are inserted at position 3, so the count goes from 3 to 5.
        adapter.notifyItemRangeInserted(3, 2);
        assertEquals(dotsWidth(activity, 5), measuredWidth(indicator));

        pages.remove(0);
        // Removing the first page brings the count down to 4.
        adapter.notifyItemRemoved(0);
        assertEquals(dotsWidth(activity, 4), measuredWidth(indicator));
    }

    /**
     * The reference width for a given number of dots, taken from a new indicator that is not bound
     * to any pager.
     */
    private static int dotsWidth(AppCompatActivity activity, int pages) {
        CirclePageIndicator indicator = new CirclePageIndicator(activity);
        indicator.setPageCount(pages);
        return measuredWidth(indicator);
    }

    private static int measuredWidth(View view) {
        // Unspecified on both axes, so the result is the width the indicator asks for itself.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }
}
