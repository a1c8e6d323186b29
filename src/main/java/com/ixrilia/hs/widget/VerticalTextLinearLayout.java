/*
 * Lays text out top to bottom by splitting it into runs of consecutive characters that
 * AppUtils.isHorizontalChar accepts or rejects. Each accepted run becomes a one-em-wide, bold,
 * black TextView. Each rejected run is inflated as a VerticalTextView, which draws rotated. Views
 * are added in text order under the vertical orientation both constructors set.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.AppUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VerticalTextLinearLayout extends LinearLayout {

    private final int charTypeHorizontal = 0;
    private final int charTypeVertical = 1;

    private Map<String, Integer> segments = new LinkedHashMap<>();
    private StringBuilder segmentBuilder = new StringBuilder();
    private LayoutInflater inflater;

    /**
     * Defaults to 0. Call setTextSize before setVerticalText, because the value is only read when
     * the views are created, and it is applied in dip units.
     */
    private int textSize;


    public VerticalTextLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
    }

    public void setTextSize(int sizeSp) {
        textSize = sizeSp;
    }

    /**
     * Null or empty text is ignored. Views from earlier calls are not removed, so each call
     * appends.
     */
    public void setVerticalText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        segments.clear();
        segmentBuilder.setLength(0);
        List<Map.Entry<String, Integer>> runs = new ArrayList<>();
        char[] chars = text.toCharArray();
        int lastCharType = 0;
        int index = 0;
        for (char c : chars) {
            int currentCharType;
            if (AppUtils.isHorizontalChar(c)) {
                currentCharType = charTypeHorizontal;
            } else {
                currentCharType = charTypeVertical;
            }

            Log.i("VerticalText", " currentCharType " + currentCharType + " lastCharType " + lastCharType + " char " + c);
            // A change of type closes the run before c and starts a new run with c. Index 0 is
            // excluded because lastCharType has no previous char yet. For types H,H,V,V,H the runs
            // are HH, VV and H.
            if (index != 0 && currentCharType != lastCharType) {
                runs.add(new AbstractMap.SimpleEntry<>(segmentBuilder.toString(), lastCharType));
                Log.i("VerticalText", " put " + segmentBuilder.toString());
                segmentBuilder.delete(0, segmentBuilder.length());
                segmentBuilder.append(c);
            } else {
                segmentBuilder.append(c);
            }
            // The final character closes the last run, whatever its length.
            if (index == (chars.length - 1)) {
                runs.add(new AbstractMap.SimpleEntry<>(segmentBuilder.toString(), currentCharType));
            }
            lastCharType = currentCharType;
            index++;
        }

        for (Map.Entry<String, Integer> entry : runs) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            Log.i("VerticalText", " new s1 " + key);
            if (value == charTypeHorizontal) {
                TextView textView = new TextView(getContext());
                textView.setEms(1);
                textView.setTextColor(Color.BLACK);
                textView.setText(key);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.getPaint().setFakeBoldText(true);
                addView(textView);
            } else {
                // Inflated with no parent, so the item layout's root params are not applied, and
                // addView gives the view this layout's default params.
                View view = inflater.inflate(R.layout.item_vertical_char_text_view, null);
                VerticalTextView textView = (VerticalTextView) view.findViewById(R.id.tv_vertical);
                textView.setText(key);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                addView(view);
            }
        }
    }

    public VerticalTextLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
    }

}
