/*
 * Shows a bottom dialog, three quarters of the screen tall, that hosts comment pages as child
 * fragments. It holds a top-level list, or a detail page for one comment when a positive comment
 * id is given. Navigation is driven by CommentEvent posts on the default EventBus, received
 * between the register in onCreateView and the unregister in onDestroyView. A detail page opened
 * from the list is pushed on the child back stack, so a back event pops it. A dialog opened
 * straight at a comment closes instead.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

import de.greenrobot.event.EventBus;

public class CommentDialog extends BaseDialog {

    private int mType;
    private int targetId;
    private int commentId;

    public static CommentDialog newInstance(int id, int type) {
        return newInstanceWithCommentId(id, 0, type);
    }

    /**
     * comment_id is stored only when positive. When it is absent, onViewCreated reads 0 and opens
     * the list.
     */
    public static CommentDialog newInstanceWithCommentId(int id, int commentId, int type) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", type);
        if (commentId > 0) {
            args.putInt("comment_id", commentId);
        }
        CommentDialog fragment = new CommentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void unregister() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Multiplying before dividing keeps precision: a 1999 px screen gives 5997 / 4 = 1499,
        // where dividing first would give 499 * 3 = 1497.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels * 3 / 4);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.dialog_comment, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            targetId = arguments.getInt("id");
            mType = arguments.getInt("type");
            commentId = arguments.getInt("comment_id");
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The first page is added without addToBackStack, so popping the back stack never
            // removes it.
            if (commentId > 0) {
                transaction.add(R.id.container, CommentSecondFragment.newInstance(targetId, commentId,  mType));
            } else {
                transaction.add(R.id.container, CommentFirstFragment.newInstance(targetId,  mType));
            }
            transaction.commitAllowingStateLoss();
        }
    }


    public void onEventMainThread(CommentEvent event) {
        if (event.closeDialog) {
            dismiss();
        } else if (event.openDetail) {
            showNext(event.commentId);
        } else {
            // A back event: when the dialog was opened straight at a comment there is no list
            // under the detail page, so the dialog closes. Otherwise the top detail page is
            // popped.
            if (commentId > 0) {
                dismiss();
            } else {
                getChildFragmentManager().popBackStackImmediate();
            }
        }
    }

    private void showNext(int commentId) {
        CommentSecondFragment fragment = CommentSecondFragment.newInstance(targetId, commentId, mType);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The new page enters from the right and the old one leaves to the left; a pop reverses
        // both.
        transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.left_in, R.anim.right_out);
        transaction.add(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

}
