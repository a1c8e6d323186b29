/*
 * Builds a one-entry alert dialog whose only entry opens FilterLabelActivity.
 */
package com.ixrilia.hs.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.social.filter.FilterLabelActivity;

/**
 * Options of the social card's filter button: open the base filter of the cards.
 */
public class FollowOptionsDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(new CharSequence[]{getString(R.string.filter_base_condition)}, (dialog, which) -> {
                    // Any tap starts the filter screen; which is ignored because the list holds a
                    // single entry. The show_back extra is passed as true.
                    Intent intent = new Intent(requireContext(), FilterLabelActivity.class);
                    intent.putExtra("show_back", true);
                    startActivity(intent);
                })
                .create();
    }
}
