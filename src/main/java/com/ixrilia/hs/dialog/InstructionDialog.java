/*
 * Centred dialog showing a message string from the fragment arguments inside a scrolling area,
 * with an optional title and a finish button that dismisses it. The setters only store values in
 * fields. onViewCreated applies them once, so they must be called before the view is created. A
 * zero value means unset: scroll height and content width then fall back to half the screen height
 * and nine tenths of its width, while colours, size, title and padding keep the layout's own
 * values.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InstructionDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView finishView;
    private TextView messageView;
    private TextView titleView;
    private ScrollView scrollView;
    /**
     * titleResId and the colour fields hold resource ids; messageTextSize and paddingTop are in
     * dp.
     */
    private int titleResId;
    private int finishTextColor;
    private int messageTextColor;
    private int messageTextSize;
    private int scrollHeight;
    private int contentWidth;
    private int paddingTop;

    public static InstructionDialog newInstance(String tip) {

        Bundle mArgs = new Bundle();
        mArgs.putString("data", tip);
        InstructionDialog mInstance = new InstructionDialog();
        mInstance.setArguments(mArgs);
        return mInstance;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setScrollHeight(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    /**
     * Assumes content_layout sits in a LinearLayout, since its layout params are cast to
     * LinearLayout.LayoutParams; any other parent type would throw ClassCastException.
     */
    public void applyContentWidth(View view) {
        final LinearLayout contentView = (LinearLayout) view.findViewById(R.id.content_layout);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        if (contentWidth == 0) {
            params.width = getDefaultContentWidth();
        } else {
            params.width = contentWidth;
        }
        contentView.setLayoutParams(params);
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    /**
     * Follows the same pattern for the scroll view: the set height or the default is used, and its
     * parent must also be a LinearLayout for the cast to hold.
     */
    public void applyScrollHeight(View view) {
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        if (scrollHeight == 0) {
            params.height = getDefaultScrollHeight();
        } else {
            params.height = scrollHeight;
        }
        scrollView.setLayoutParams(params);
    }

    /**
     * Changes only the scroll area height, not the window, which stays wrap content.
     */
    public void setDialogHeight(int height) {
        setScrollHeight(height);
    }

    /**
     * Likewise sets the inner content width, not the window width.
     */
    public void setDialogWidth(int width) {
        setContentWidth(width);
    }

    private int titleTextColor;

    /** Title colour, a colour resource id like the other colours here. */
    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setFinishTextColor(int finishTextColor) {
        this.finishTextColor = finishTextColor;
    }

    public void setMessageTextSize(int messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    @Override
    public void initView() {
        attachView(finishView);
    }

    /**
     * For example, a screen 1920 pixels tall gives a default scroll height of 960.
     */
    public int getDefaultScrollHeight() {
        return DensityUtil.getScreenHeight() / 2;
    }

    /**
     * Multiplying before dividing keeps the integer maths from collapsing to zero. A screen 1080
     * pixels wide gives 9720 and then 972, whereas computing 9 / 10 first would give 0.
     */
    public int getDefaultContentWidth() {
        return DensityUtil.getScreenWidth() * 9 / 10;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish) dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window spans the full width and wraps its height, centred; the visible width comes
        // from applyContentWidth.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_instruction, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyScrollHeight(view);
        applyContentWidth(view);
        finishView = (TextView) view.findViewById(R.id.tv_finish);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        if (titleTextColor != 0) {
            titleView.setTextColor(getResources().getColor(titleTextColor));
        }
        if (titleResId != 0) {
            titleView.setText(titleResId);
        }
        if (finishTextColor != 0) {
            finishView.setTextColor(getResources().getColor(finishTextColor));
        }
        if (messageTextColor != 0) {
            messageView.setTextColor(getResources().getColor(messageTextColor));
        }

        if (messageTextSize != 0) {
            // The size is taken as dp, so a value of 14 draws at 14 dp regardless of the user's
            // font scale.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageTextSize);
        }
        // Only a positive value replaces the top padding, converted from dp to pixels. The bottom
        // padding is kept, and left and right are set to zero.
        if (paddingTop > 0) {
            scrollView.setPadding(0, DensityUtil.dp2px(paddingTop), 0, scrollView.getPaddingBottom());
        }
        finishView.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Without arguments, the message view keeps its layout text.
        if (bundle != null) {
            String data = bundle.getString("data");
            messageView.setText(data);
        }
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setTitle(int stringResID) {
        titleResId = stringResID;
    }
}
