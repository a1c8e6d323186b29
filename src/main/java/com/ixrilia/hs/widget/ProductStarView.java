/*
 * Lays out a title that takes all spare width on the left and a star image on the right. Callers
 * set the title text and a grade, and the grade selects which star drawable is shown.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;

/**
 * One Hoffman rating row: the rating's title followed by its 1-5 star image.
 */
public class ProductStarView extends LinearLayout {

    private final TextView titleView;
    private final ImageView starView;

    public ProductStarView(Context context) {
        this(context, null);
    }

    public ProductStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextColor(0xFF151515);
        // Zero width with weight 1 lets the title fill whatever the star image's own width leaves,
        // which pushes the image to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        starView = new ImageView(context);
        addView(starView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHofmTitleTv(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the star image of the grade (1 to 5; higher grades show all stars).
     */
    public void setStarView(int grade) {
        int resId;
        // Grades 1 to 4 each pick their own drawable. Any other value falls to default: 5 or more
        // uses the all-stars image, while 0 or negative yields 0, meaning no image.
        switch (grade) {
            case 1:
                resId = R.drawable.ic_star_one;
                break;
            case 2:
                resId = R.drawable.ic_star_two;
                break;
            case 3:
                resId = R.drawable.ic_star_three;
                break;
            case 4:
                resId = R.drawable.ic_star_four;
                break;
            default:
                resId = grade <= 0 ? 0 : R.drawable.ic_star_all;
                break;
        }
        // Resource id 0 is not a valid drawable, so that case clears the image instead of calling
        // setImageResource.
        if (resId == 0) {
            starView.setImageDrawable(null);
        } else {
            starView.setImageResource(resId);
        }
    }
}
