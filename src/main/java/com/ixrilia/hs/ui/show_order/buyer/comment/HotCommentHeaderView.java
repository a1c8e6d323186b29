/*
 * Header view that inflates header_no_scroll_list_view and gives its RecyclerView a vertical
 * layout and a CommentAdapter with no initial data and type 1.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;

public class HotCommentHeaderView extends LinearLayout {
    public HotCommentHeaderView(Context context) {
        super(context);
    }

    public HotCommentHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor inflates the layout and sets up the list; the other two just call the
     * matching LinearLayout constructors.
     */
    public HotCommentHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.header_no_scroll_list_view, this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter is held only by the RecyclerView, since no field keeps a reference to it.
        CommentAdapter adapter = new CommentAdapter(getContext(), R.layout.item_buyer_show_comment, null, Glide.with(this));
        adapter.setType(1);
        recyclerView.setAdapter(adapter);

    }
}
