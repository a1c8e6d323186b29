/*
 * Wraps a three-row inner adapter in a HeaderRecyclerAdapter that has one header, so inner
 * position i is shown at outer position i + 1. The inner adapter reports a move, and the test
 * checks that the wrapper moves the existing row view instead of rebinding other views. Item
 * animations are turned off, so each manual measure and layout pass applies the change at once.
 */
package com.ixrilia.hs.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A list with a header in front of its rows: a row the inner adapter moves keeps its view and
 * shows at its new place, after the header.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderRecyclerAdapterTest {

    @Test
    public void innerMoveMovesTheRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        // The header takes outer position 0, which moves every inner row down by one place.
        HeaderRecyclerAdapter adapter = new HeaderRecyclerAdapter(inner);
        adapter.addHeaderView(new TextView(activity));
        RecyclerView list = new RecyclerView(activity);
        // With no animator, the move completes in the next layout pass and the views are not held
        // back for an animation.
        list.setItemAnimator(null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layout(list);
        // Inner row 0, "a", is at outer position 1, after the header.
        View rowA = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("a", ((TextView) rowA).getText().toString());

        // Moving "a" from 0 to 2 leaves b, c, a; in outer positions, the move goes from 1 to 3.
        rows.add(2, rows.remove(0));
        inner.notifyItemMoved(0, 2);
        layout(list);

        // The view captured earlier is now at position 3 and still reads "a", which proves it was
        // moved rather than rebound to another row.
        assertEquals(3, list.getChildAdapterPosition(rowA));
        assertEquals("a", ((TextView) rowA).getText().toString());
        // The row after the header is now "b".
        assertEquals("b", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
    }

    /**
     * The list is given a fixed size of 1080x1920, so the layout manager lays out all three rows
     * and the header.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
