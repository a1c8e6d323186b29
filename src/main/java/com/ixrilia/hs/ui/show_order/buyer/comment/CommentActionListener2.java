package com.ixrilia.hs.ui.show_order.buyer.comment;

import java.util.List;

public interface CommentActionListener2 {
    /**
     * The comment sheet of the feed item at position changed its comments; hosts that show them
     * in the row override this.
     */
    void onCommentsChanged(List<CommentModel> comments, int position);
}
