/*
 * Binds notice models to rows. Each row shows up to five circular avatars, an unread dot and a
 * nested list of comment lines, or an empty view when the notice has no comments. Rows are copied
 * into the adapter's own list by the constructor, setData or appendData. A tap passes the row's
 * position, message id and unread flag to the OnReadListener, then clears the flag on the model
 * itself. Each holder owns one CommentLineAdapter and refills it on every bind.
 */
package com.ixrilia.hs.ui.notice.zan;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.notice.mycomment.MyCommentModel;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per notice: the avatars of the people involved, a red dot while unread, and the
 * comments of the notice underneath ("nickname: text"). Tapping a row reports it to the
 * OnReadListener and clears its dot.
 */
public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.Holder> {

    /**
     * Caps the avatars shown in a row: with 8 head images, only indexes 0 to 4 are added.
     */
    private static final int MAX_HEADS = 5;

    private final Context context;
    private final int layoutId;
    private final int noticeType;
    private final RequestManager requestManager;
    /**
     * The adapter's own copy of the rows. getData returns this same list, so edits made through it
     * reach no notify call.
     */
    private final List<MyCommentModel> data = new ArrayList<>();
    /**
     * May stay null; a tap then only clears the unread dot.
     */
    private OnReadListener listener;

    public MyCommentAdapter(Context context, int layoutId, List<MyCommentModel> data, int noticeType, RequestManager requestManager) {
        this.context = context;
        this.layoutId = layoutId;
        this.noticeType = noticeType;
        this.requestManager = requestManager;
        // A null list leaves the adapter empty rather than failing.
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setListener(OnReadListener listener) {
        this.listener = listener;
    }

    public List<MyCommentModel> getData() {
        return data;
    }

    public int getNoticeType() {
        return noticeType;
    }

    /**
     * Replaces every row and redraws the whole list; passing null clears it.
     */
    public void setData(List<MyCommentModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns early with no notification. Otherwise only the new range is
     * announced: with 10 rows and 5 new ones, rows 10 to 14 are inserted.
     */
    public void appendData(List<MyCommentModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Empties the list without any notify call, so the view shows the change only after the next
     * notification, such as the one setData sends.
     */
    public void clearData() {
        data.clear();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final MyCommentModel model = data.get(position);

        // Holders are recycled, so the previous row's avatars must be removed first, or they would
        // pile up on each rebind.
        holder.headLayout.removeAllViews();
        List<String> heads = model.getHead_imgs();
        if (heads != null) {
            // Each avatar is a 32dp square with a 6dp right margin, converted to pixels once per
            // bind.
            int size = DensityUtil.dp2px(32f);
            int gap = DensityUtil.dp2px(6f);
            for (int i = 0; i < heads.size() && i < MAX_HEADS; i++) {
                ImageView head = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = gap;
                holder.headLayout.addView(head, params);
                ImageLoader.getInstance().loadCircleImage(requestManager, head, heads.get(i));
            }
        }
        // Only an unread value of exactly 1 shows the dot; any other value hides it.
        holder.unreadView.setVisibility(model.getUnread() == 1 ? View.VISIBLE : View.GONE);

        List<CommentModel> comments = model.getComment_lists();
        // A null or empty list shows the empty view. setComments still runs, so the previous row's
        // lines are cleared from the recycled nested list.
        boolean hasComments = comments != null && !comments.isEmpty();
        holder.emptyView.setVisibility(hasComments ? View.GONE : View.VISIBLE);
        holder.commentAdapter.setComments(comments);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured at bind, so the row's current place is
                // reported. It can be RecyclerView.NO_POSITION while a layout is pending.
                int adapterPosition = holder.getAdapterPosition();
                if (listener != null) {
                    // The listener gets the unread flag before it is cleared below, so it can tell
                    // an unread row (1) from one already read.
                    listener.onMarkRead(adapterPosition, model.getMessage_id(), model.getUnread());
                }
                // Clears the flag on the model as well as hiding the dot, so a later rebind of
                // this row keeps the dot hidden without any notify.
                if (model.getUnread() == 1) {
                    model.setUnread(0);
                    holder.unreadView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks up the row's views once. The layout must contain these ids, with ll_head_imgs a
     * LinearLayout and recycler_view a RecyclerView, or the casts fail.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final LinearLayout headLayout;
        final View unreadView;
        final View emptyView;
        final CommentLineAdapter commentAdapter = new CommentLineAdapter();

        Holder(View itemView) {
            super(itemView);
            headLayout = (LinearLayout) itemView.findViewById(R.id.ll_head_imgs);
            unreadView = itemView.findViewById(R.id.v_unread);
            emptyView = itemView.findViewById(R.id.empty_view);
            RecyclerView commentList = (RecyclerView) itemView.findViewById(R.id.recycler_view);
            commentList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Lets the outer list handle the scroll, so the comment lines do not scroll on their
            // own inside a row.
            commentList.setNestedScrollingEnabled(false);
            commentList.setAdapter(commentAdapter);
        }
    }

    /** The comments of one notice, one text line each. */
    static class CommentLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Copied in by setComments, so the notice's own list is not held.
         */
        private final List<CommentModel> comments = new ArrayList<>();

        void setComments(List<CommentModel> list) {
            comments.clear();
            if (list != null) {
                comments.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is built in code with no layout file: 16dp padding left and right, and half
            // that (8dp) above and below.
            TextView textView = new TextView(parent.getContext());
            int padding = DensityUtil.dp2px(16f);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setTextSize(14);
            textView.setTextColor(parent.getResources().getColor(R.color.color_151515));
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CommentModel comment = comments.get(position);
            String name = comment.getUser_nickname();
            // Name "nick" with content "hi" gives "nick: hi". An empty name gives just "hi". A
            // null content counts as "", so "nick" with null content gives "nick: ".
            String content = comment.getComment_content();
            ((TextView) holder.itemView).setText(TextUtils.isEmpty(name)
                    ? (content == null ? "" : content)
                    : name + ": " + (content == null ? "" : content));
        }
    }
}
