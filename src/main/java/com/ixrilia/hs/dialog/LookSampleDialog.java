/*
 * Shows a dialog with an image loaded from a URL and a close control. setUrl must be called before
 * the view is created, because onViewCreated hands the stored url to ImageLoader only once, and a
 * later setUrl does not reload it. The close view is the only click target and dismisses the
 * dialog, and unregister clears its listener.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.util.image.ImageLoader;

/**
 * 查看样例图的dialog
 */
public class LookSampleDialog extends BaseDialog implements View.OnClickListener {
    private View closeView;
    private ImageView sampleImageView;
    /**
     * Still null when setUrl was not called before the view was created.
     */
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // A tap outside the dialog closes it as well as the close view.
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_look_sample, container, false);
    }

    @Override
    public void unregister() {
        clearClickListeners(closeView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeView = view.findViewById(R.id.iv_close_dialog);
        closeView.setOnClickListener(this);
        sampleImageView = (ImageView) view.findViewById(R.id.iv_sample);
        // The image is loaded once, with the hosting activity as context and the url held at this
        // moment.
        ImageLoader.getInstance().loadImage(getActivity(), sampleImageView, url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close view is registered, so this is the one id handled.
            case R.id.iv_close_dialog:
                dismiss();
                break;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
