/*
 * Shows a title and a message in a dialog fragment whose container is 80% of the display width,
 * closed by its button or an outside tap. newInstance or the setters fill fields,
 * onSaveInstanceState writes them to the bundle, and onCreate reads them back, so text and styling
 * survive recreation of the fragment. onViewCreated then applies colors, sizes, the single-line
 * title and the message weight, and treats 0 as unset for colors and sizes.
 */
package com.ixrilia.hs.dialog;

import static com.ixrilia.hs.util.DrawableUtilsKt.createRippleRadiusDrawableFromResource;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.util.DensityUtil;

public class NewsReportDialog extends BaseDialogFragment implements View.OnClickListener {

    private String message,title;
    /**
     * Color resource id, applied only when positive.
     */
    private int messageColor;
    private int messageSize;
    /**
     * Both boolean fields default to true, and the restore in onCreate uses true as its fallback,
     * so a missing key keeps the same default.
     */
    private boolean titleSingleLine = true;
    private int titleSize;
    private int titleColor;
    private boolean messageBold = true;


    /**
     * The other styling fields keep their defaults.
     */
    public static NewsReportDialog newInstance(String title, String content) {

        NewsReportDialog bankerDialog = new NewsReportDialog();
        bankerDialog.setTitle(title);
        bankerDialog.setMessage(content);

        return bankerDialog;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public void setMessageTextColor(@ColorRes int messageTextColor) {
        this.messageColor = messageTextColor;
    }

    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    public void setMessageBold(boolean messageBold) {
        this.messageBold = messageBold;
    }

    public void setTitleTextColor(@ColorRes int titlecolor) {
        this.titleColor = titlecolor;
    }

    public void setTitleSingleLine(boolean singleLine) {
        this.titleSingleLine = singleLine;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_go_it) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the fragment is being recreated. Each key matches one written in
        // onSaveInstanceState, and a missing int key reads as 0, which means unset.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            messageColor = savedInstanceState.getInt("messageColor");
            messageSize = savedInstanceState.getInt("messageSize");
            titleSingleLine = savedInstanceState.getBoolean("titleSingleLine", true);
            titleSize = savedInstanceState.getInt("titleSize");
            titleColor = savedInstanceState.getInt("titleColor");
            messageBold = savedInstanceState.getBoolean("messageBold", true);
        }
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    /**
     * This has to store every field that onCreate restores, or a field left out here is reset on
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putInt("messageColor", messageColor);
        outState.putInt("messageSize", messageSize);
        outState.putBoolean("titleSingleLine", titleSingleLine);
        outState.putInt("titleSize", titleSize);
        outState.putInt("titleColor", titleColor);
        outState.putBoolean("messageBold", messageBold);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_report_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View container = view.findViewById(R.id.container);
        TextView goItView = view.findViewById(R.id.iv_go_it);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView contentView = view.findViewById(R.id.tv_message);


        Log.i("dev", " title=" + title + " content=" + message);
        // Colors and sizes are applied only when positive, so the 0 defaults keep the layout's
        // values.
        if (titleColor > 0) {
            titleView.setTextColor(getResources().getColor(titleColor));
        }
        if (messageColor > 0) {
            contentView.setTextColor(getResources().getColor(messageColor));
        }
        if (titleSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        }
        if (messageSize > 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);
        }
        titleView.setSingleLine(titleSingleLine);
        // The typeface is always set, so messageBold false forces NORMAL even when the layout
        // makes the text bold.
        contentView.setTypeface(Typeface.defaultFromStyle(messageBold ? Typeface.BOLD : Typeface.NORMAL));
        titleView.setText(title);
        contentView.setText(message);

        // For example, a display 1080 pixels wide gives (int)(1080 * 0.8f) = 864 pixels for the
        // container.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = width;
        container.setLayoutParams(layoutParams);
        // The button background uses one radius, dp2px(6.0F).
        goItView.setBackground(createRippleRadiusDrawableFromResource(getContext(), R.color
                .color_AEAEAE, R.color.color_5F57ED, DensityUtil.dp2px(6.0F)));
        goItView.setOnClickListener(this);
    }

    public String getMessage() {
        return message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
