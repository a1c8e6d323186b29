/*
 * Shows a message in a dialog fragment that spans the window width and closes when the view with
 * id iv_go_it is tapped or the user taps outside. setMessage only stores the text, and
 * onViewCreated applies it, so the message has to be set before the view is created.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;

public class LoginOfflineDialog extends BaseDialogFragment implements View.OnClickListener {

    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_go_it) {
            dismiss();
        }
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog exists.
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Full width while the height wraps the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_login_offline, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        TextView contentView = view.findViewById(R.id.tv_content);
        ImageView goItView = view.findViewById(R.id.iv_go_it);

        // A null message leaves the content view empty.
        contentView.setText(message);
        goItView.setOnClickListener(this);
    }
}
