package com.ixrilia.hs.ui.show_order.buyer.comment;

import java.util.List;

public interface CommentActionListener2 {
    void onCommentsChanged(List<CommentModel> comments, int position);
}
