/*
 * Builds a full-screen dialog with no title, a translucent dark background and one centered white
 * text; tapping the text or outside it closes the dialog, and the step given to newInstance
 * travels in the arguments.
 */
package com.ixrilia.hs.ui.event.guide;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;

/**
 * One-time guide over the social card (free, entangle, revert). Added with a tag only, so it shows
 * as a dialog; newInstance(step) starts at a later step. Any tap closes it.
 */
public class GuideFragment extends DialogFragment {

    public static GuideFragment newInstance(int step) {
        Bundle args = new Bundle();
        // Kept in the arguments bundle so the step survives the system recreating the fragment.
        args.putInt("step", step);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public int getStep() {
        // Gives 0 when the fragment was built with the plain constructor, which sets no arguments,
        // or when the bundle lacks "step".
        return getArguments() == null ? 0 : getArguments().getInt("step");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tip = new TextView(requireContext());
        tip.setText(R.string.i_know);
        tip.setTextColor(Color.WHITE);
        tip.setGravity(Gravity.CENTER);
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where dismiss would throw.
        tip.setOnClickListener(v -> dismissAllowingStateLoss());
        dialog.setContentView(tip);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x99000000));
            // MATCH_PARENT on both axes stretches the dialog window over the whole screen, so the
            // dim color covers all of it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }
}
