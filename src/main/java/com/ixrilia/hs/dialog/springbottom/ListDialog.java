/*
 * Builds a list dialog in code from an arguments bundle of title, description, selected index and
 * item strings, which newInstance fills through arguments(). Display options are plain fields set
 * on the instance before it is shown: check mark, cancel row, gravity and outside-touch cancel.
 * They are read when the view is built and in adjustLayout. A tap goes through onItemChosen, which
 * gives the same index to both listener kinds and then dismisses. Several setters are aliases that
 * write the same field.
 */
package com.ixrilia.hs.dialog.springbottom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseBottomDialog;
import com.ixrilia.hs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices under a title and a description. The entry at selectIndex carries a check
 * mark (unless turned off); a tap on an entry reports its index to the listener and closes the
 * dialog. Shown at the bottom, or centred with setGravity(Gravity.CENTER).
 */
public class ListDialog extends BaseBottomDialog {

    /**
     * Keys of the arguments bundle shared by arguments() and onCreateView.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_ITEMS = "items";

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * A second listener type that receives the same index. Both are called when set, the click
     * listener first.
     */
    public interface OnListSelectListener {
        void onItemSelect(int position);
    }

    private OnItemClickListener itemClickListener;
    private OnListSelectListener listSelectListener;
    private boolean showChecked = true;
    private boolean showCancel = true;
    private boolean outsideCancelable = true;
    private int gravity = Gravity.BOTTOM;
    private View contentView;

    public static ListDialog newInstance(String title, String description, int selectIndex, List<String> items) {
        ListDialog dialog = new ListDialog();
        dialog.setArguments(arguments(title, description, selectIndex, items));
        return dialog;
    }

    /**
     * Copies the items into a new ArrayList, so later changes to the caller's list do not reach
     * the dialog. A null list becomes empty, which gives a dialog with no rows.
     */
    protected static Bundle arguments(String title, String description, int selectIndex, List<String> items) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_DESCRIPTION, description);
        bundle.putInt(ARG_SELECTED, selectIndex);
        bundle.putStringArrayList(ARG_ITEMS, items == null ? new ArrayList<String>() : new ArrayList<>(items));
        return bundle;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * This setter and the two aliases below all replace the single click listener, so the last
     * call wins.
     */
    public void setOnItemSelectListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnItemSelectedListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnSelectListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /**
     * Stored apart from the click listener, so one of each can be active at once.
     */
    public void setOnListSelectListener(OnListSelectListener listener) {
        this.listSelectListener = listener;
    }

    /** Whether the selected entry shows the check mark. */
    public void setShowChecked(boolean showChecked) {
        this.showChecked = showChecked;
    }

    public void setShowCheck(boolean showCheck) {
        setShowChecked(showCheck);
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    /** Gravity of the dialog on the screen: Gravity.BOTTOM (default) or Gravity.CENTER. */
    public void setGravity(int gravity) {
        // Read in onCreateView for the corner shape and in adjustLayout for placement, so set it
        // before the dialog is shown.
        this.gravity = gravity;
    }

    public void setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
    }

    public void setTouchOutsideCancelable(boolean cancelable) {
        setOutsideCancelable(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing bundle yields no items and a selected index of -1, so no row is checked.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        List<String> items = args.getStringArrayList(ARG_ITEMS);
        int selected = args.getInt(ARG_SELECTED, -1);
        int padding = DensityUtil.dp2px(16f);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = DensityUtil.dp2px(12f);
        // The centred form rounds all four corners. The bottom form rounds only the top two, since
        // radii run clockwise from the top-left as x/y pairs.
        background.setCornerRadii(gravity == Gravity.CENTER
                ? new float[]{radius, radius, radius, radius, radius, radius, radius, radius}
                : new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);

        String title = args.getString(ARG_TITLE);
        // A null or empty title leaves its row out; the description below follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, 16, 0xFF151515);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(padding, padding, padding, 0);
            root.addView(titleView);
        }
        String description = args.getString(ARG_DESCRIPTION);
        if (!TextUtils.isEmpty(description)) {
            TextView descriptionView = text(description, 13, 0xFF8E8E8E);
            descriptionView.setPadding(padding, DensityUtil.dp2px(6f), padding, DensityUtil.dp2px(6f));
            root.addView(descriptionView);
        }

        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                TextView itemView = text(items.get(i), 15, 0xFF151515);
                itemView.setPadding(padding, padding, padding, padding);
                // Only the row whose index equals selected is marked: its colour changes and a
                // check mark is appended after two spaces. An out-of-range value such as -1 marks
                // nothing.
                if (showChecked && i == selected) {
                    itemView.setTextColor(0xFF7264F9);
                    itemView.setText(items.get(i) + "  \u2713");
                }
                // index is a final copy of i, so each row's lambda reports its own position.
                itemView.setOnClickListener(v -> onItemChosen(index));
                list.addView(itemView);
            }
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        // Height 0 with weight 1 lets the scroll area take the space left between the header rows
        // and the cancel row.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (showCancel) {
            TextView cancelView = text(getString(R.string.cancel), 15, 0xFF8E8E8E);
            cancelView.setPadding(padding, padding, padding, padding);
            cancelView.setOnClickListener(v -> dismiss());
            root.addView(cancelView);
        }
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = root;
        return root;
    }

    private TextView text(CharSequence value, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Calls the click listener, then the select listener, then dismisses, so both run before the
     * dialog closes.
     */
    private void onItemChosen(int index) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(index);
        }
        if (listSelectListener != null) {
            listSelectListener.onItemSelect(index);
        }
        dismiss();
    }

    @Nullable
    @Override
    public View getParentView() {
        // The centred form returns null instead of the built root view.
        return gravity == Gravity.CENTER ? null : contentView;
    }

    @Override
    public void adjustLayout() {
        // getDialog() is used without a null check, so this must run only while the dialog exists.
        Window window = getDialog().getWindow();
        // A centred dialog gets 40dp of side padding on the decor view to keep it off the screen
        // edges. A bottom dialog spans the full width.
        window.getDecorView().setPadding(gravity == Gravity.CENTER ? DensityUtil.dp2px(40f) : 0, 0,
                gravity == Gravity.CENTER ? DensityUtil.dp2px(40f) : 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);
        // Applies the outside-touch setting each time the layout is adjusted.
        getDialog().setCanceledOnTouchOutside(outsideCancelable);
    }
}
