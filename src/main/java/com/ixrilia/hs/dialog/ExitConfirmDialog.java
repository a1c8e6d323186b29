/*
 * An exit confirmation dialog. "Exit" dismisses it and then finishes the hosting activity, while
 * "cancel" only dismisses. The window is sized to four fifths of the screen width, and its
 * background is rounded in code instead of coming from the layout.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;

/**
 * 退出确认
 */
public class ExitConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public void onRelease() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_exit:
                dismiss();
                // The host may already be detached after dismiss, so the activity is null-checked
                // before finishing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView()
                .setPadding(0, 0, 0, 0);
        // Width is four fifths of the screen, for example 1080 px becomes 864 px. Height follows
        // the content.
        getDialog().getWindow().setLayout(DensityUtil.getScreenWidth() * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_exit_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = view.findViewById(R.id.root_view);
        View buttonLayout = view.findViewById(R.id.tv_title);
        ViewBackgroundUtils backgroundUtils = new ViewBackgroundUtils();
        backgroundUtils.setRoundedBackgroundRes(getContext(), rootView, R.color.white, 12);
        // Only the top two corners are rounded, so the header blends into the top of the rounded
        // root.
        backgroundUtils.setCornerRadiiBackground(getContext(), buttonLayout, R.color.black, 12, 12, 0, 0);
        view.findViewById(R.id.tv_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }
}
