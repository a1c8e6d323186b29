/*
 * Builds a bottom sheet in code, loads friends from ShopApi once the view exists, and lists each
 * friend by note name or nickname. The show's id, cover and video flag travel in the arguments
 * bundle from newInstance to sendTo. sendTo turns the cover URL into a path and asks
 * ShowPublishHelper to send the show to the tapped friend. A toast confirms and the dialog closes;
 * a failed friend request leaves the list empty.
 */
package com.ixrilia.hs.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseBottomDialog;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.contacts.MyFriendsModel;
import com.ixrilia.hs.ui.show_order.seller.ShowPublishHelper;
import com.ixrilia.hs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Sends a show to one of the user's friends as a chat message: lists the friends (starred ones
 * first), and a tap on a friend sends the show to them and closes the dialog.
 */
public class ShareToFriendDialog extends BaseBottomDialog {

    /**
     * Keys of the arguments bundle. newInstance writes them and sendTo reads them back.
     */
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_SHOW_ID = "show_id";
    private static final String ARG_COVER = "cover";
    private static final String ARG_IS_VIDEO = "is_video";
    /**
     * Passed as the size argument of the single fetchMyFriends call; no further pages are
     * requested.
     */
    private static final int PAGE_SIZE = 100;

    private LinearLayout listLayout;
    private View contentView;

    /** authorId is the show's author; cover the show's cover (video cover or first image). */
    public static ShareToFriendDialog newInstance(long authorId, int showId, String cover, boolean isVideo) {
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_USER_ID, authorId);
        bundle.putInt(ARG_SHOW_ID, showId);
        bundle.putString(ARG_COVER, cover);
        bundle.putBoolean(ARG_IS_VIDEO, isVideo);
        ShareToFriendDialog dialog = new ShareToFriendDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int padding = DensityUtil.dp2px(16f);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = DensityUtil.dp2px(12f);
        // Radii come as x/y pairs clockwise from the top-left corner, so only the two top corners
        // are rounded.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);

        TextView titleView = text(getString(R.string.share_to_friend_index), 16, 0xFF151515);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);

        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(listLayout);
        // The list area is fixed at half the screen height, for example 1200 px on a 2400 px tall
        // display, and scrolls beyond that.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels / 2));

        TextView cancelView = text(getString(R.string.cancel), 15, 0xFF8E8E8E);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(v -> dismiss());
        root.addView(cancelView);
        contentView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // Friends are requested each time the view is created, so a recreated view fetches the
        // list again.
        loadFriends();
    }

    private void loadFriends() {
        ShopApi.getInstance().fetchMyFriends(0, PAGE_SIZE, 0, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<MyFriendsModel>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

            @Override
            public void onSuccess(MyFriendsModel model) {
                // The response can arrive after the dialog has closed. This check keeps views from
                // being touched on a detached fragment.
                if (!isAdded() || listLayout == null) {
                    return;
                }
                // Starred friends are added first so they head the list. Either group may be null
                // and is then skipped.
                List<FriendsModel> friends = new ArrayList<>();
                if (model != null && model.getStar() != null) {
                    friends.addAll(model.getStar());
                }
                if (model != null && model.getNoStar() != null) {
                    friends.addAll(model.getNoStar());
                }
                showFriends(friends);
            }
        });
    }

    private void showFriends(List<FriendsModel> friends) {
        // Clears earlier rows so a second load does not duplicate entries.
        listLayout.removeAllViews();
        int padding = DensityUtil.dp2px(16f);
        for (final FriendsModel friend : friends) {
            // The note name is used when set; otherwise the friend's nickname is shown.
            String name = TextUtils.isEmpty(friend.getNoteName()) ? friend.getUserNickName() : friend.getNoteName();
            TextView itemView = text(name, 15, 0xFF151515);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(v -> sendTo(friend));
            listLayout.addView(itemView);
        }
    }

    /** Sends the show as a chat message (see ShowPublishHelper.sendShowMessage) and closes. */
    private void sendTo(FriendsModel friend) {
        // Falls back to an empty bundle, which gives show id 0, video false and an empty cover.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String cover = args.getString(ARG_COVER, "");
        // The helper builds the media URLs from the path under the media host.
        String path = Uri.parse(cover).getPath();
        // Drops the leading slash, so a path of /show/1.jpg becomes show/1.jpg. If Uri yields no
        // path, the raw cover string is sent instead.
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        // Sends to friend.getId() with an empty string as the third argument. The toast and
        // dismiss follow as soon as this call returns.
        new ShowPublishHelper().sendShowMessage(getContext(), friend.getId(), "", args.getInt(ARG_SHOW_ID),
                args.getBoolean(ARG_IS_VIDEO), path == null ? cover : path);
        ToastUtil.show(R.string.send_success);
        dismiss();
    }

    private TextView text(CharSequence value, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Nullable
    @Override
    public View getParentView() {
        return contentView;
    }
}
