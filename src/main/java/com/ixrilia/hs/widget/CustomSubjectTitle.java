/*
 * A LinearLayout header that inflates custom_subject_title into itself and exposes setters for its
 * title and subtitle text views, plus a fade that changes only the alpha of their text colors.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

public class CustomSubjectTitle extends LinearLayout {
    private TextView subjectTitleView;
    private TextView subTitleView;

    public CustomSubjectTitle(Context context) {
        super(context);
        initView();
    }

    public CustomSubjectTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.custom_subject_title, this);
        subjectTitleView = findViewById(R.id.tv_subject_title);
        subTitleView = findViewById(R.id.tv_subtitle);
    }

    /**
     * An int overload next to View's float setAlpha. It takes 0 to 255 and rewrites each text
     * color state list with that alpha, leaving the view's own alpha untouched.
     */
    public void setAlpha(int alpha) {
        subjectTitleView.setTextColor(subjectTitleView.getTextColors().withAlpha(alpha));
        subTitleView.setTextColor(subTitleView.getTextColors().withAlpha(alpha));
    }

    public void setSubTitle(String subTitle) {
        this.subTitleView.setText(subTitle);
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitleView.setText(subjectTitle);
    }

}
