/*
 * Builds the tag views that a FlowLayout shows for a list of label models, in one of two looks
 * chosen by displayMode. In mode 2, each label becomes a bullet span followed by its title, and
 * one clickable span covers both. A tap on that span reports the title and id through
 * onLabelTextClick. In any other mode, checked and unchecked labels are styled differently, and a
 * tap on the whole text view goes to onLabelViewClick with groupIndex and the label's position.
 * The listener, display mode and group index come from setters and are read only when views are
 * built or tapped.
 */
package com.ixrilia.hs.ui.label.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.listener.LabelClickListener;
import com.ixrilia.hs.ui.publish.progress.ColoredClickableSpan;
import com.ixrilia.hs.widget.CircleSpan;
import com.ixrilia.hs.widget.ClickableSpanMovement;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FlowLabelAdapter extends TagAdapter<LabelCheckedListModel> {
    private LabelClickListener labelListener;
    private List<LabelCheckedListModel> models;
    private LayoutInflater inflater;
    //是否单选
    private boolean singleChoice;
    /**
     * Reused for every label's text. getView clears it at the start of each call, so the previous
     * label's content does not carry into the next one.
     */
    private SpannableStringBuilder labelBuilder = new SpannableStringBuilder();
    private Context context;
    /**
     * Label height in pixels, one tenth of the screen width: on a 1080 px wide screen this is 108
     * px.
     */
    private int itemHeight;
    private int normalColor;
    private int selectedColor;
    private int highlightColor;
    private int checkedBackground;
    /**
     * A value of 2 selects the span-based look in getView. Any other value, including the default
     * 0, selects the checked/unchecked look.
     */
    private int displayMode;
    /**
     * Passed back to onLabelViewClick so the listener can tell which group the tapped label
     * belongs to. It stays 0 until setGroupIndex is called.
     */
    private int groupIndex;

    public FlowLabelAdapter(Context context, List<LabelCheckedListModel> datas) {
        super(datas);
        inflater = LayoutInflater.from(context);
        models = datas;
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        itemHeight = (int) (dm.widthPixels * 0.1);
        normalColor = context.getResources().getColor(R.color.color_151515);
        selectedColor = context.getResources().getColor(R.color.color_7264F9);
        highlightColor = context.getResources().getColor(R.color.color_50_alpha);
        checkedBackground = Color.BLACK;
    }

    @Override
    public int getCount() {
        // A null list yields zero tags instead of failing.
        return models == null ? 0 : models.size();
    }

    @Override
    public View getView(FlowLayout parent, final int position, LabelCheckedListModel model) {
        // Each call inflates a fresh item. Only the inner TextView's height is forced to
        // itemHeight.
        View view = inflater.inflate(R.layout.item_four_label_checked, null);
        TextView textView = view.findViewById(R.id.tv_label);
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.height = itemHeight;
        textView.setLayoutParams(params);
        // Cleared before appending so this label starts from an empty builder.
        labelBuilder.clear();
        if (displayMode == 2) {
            Spannable roundOval = new SpannableString("●");
            roundOval.setSpan(new CircleSpan(context, R.drawable.ic_search_gene_arrow_normal, R.drawable.ic_search_gene_arrow_pressed), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelBuilder.append(roundOval).append(model.getTitle());
            Spannable span = new SpannableString(labelBuilder);
            // The clickable span runs from the bullet through the end of the title, so a tap on
            // either reports this label's title and id.
            span.setSpan(new LabelClickableSpan(model.getTitle(), model.getId(), checkedBackground, highlightColor), 0, labelBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(span);
            // Installs the movement method that routes touches on the text to the clickable span,
            // with its highlight turned off.
            ClickableSpanMovement movement = ClickableSpanMovement.getInstance();
            movement.setHighlightEnabled(false);
            textView.setMovementMethod(movement);
        } else {
            // When isChecked is 1, the label gets white 26 dp text on black, not fake-bold, with a
            // bullet span in front. Any other value gets 12 dp fake-bold text in normalColor on a
            // transparent background, showing only the title.
            if (model.getIsChecked() == 1) {
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * 2);
                textView.setBackgroundColor(Color.BLACK);
                textView.getPaint().setFakeBoldText(false);
                Spannable roundOval = new SpannableString("●");
                roundOval.setSpan(new CircleSpan(context, R.drawable.ic_tag_label_white_point), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labelBuilder.append(roundOval).append(model.getTitle());
                textView.setText(labelBuilder);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTextColor(normalColor);
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.getPaint().setFakeBoldText(true);
                textView.setText(model.getTitle());
            }
            // Only this branch sets a view click listener; in mode 2, taps are handled by the
            // span. position is final so the listener reports the index this view was built for.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlowLabelAdapter.this.onLabelClick(position, v);
                }
            });
        }
        return view;
    }

    /**
     * Forwards the tap with groupIndex and position. It then reports the click to the auto-track
     * helper whether or not a listener is set.
     */
    @SensorsDataInstrumented
    private void onLabelClick(int position, View v) {
        if (labelListener != null) {
            labelListener.onLabelViewClick(v, groupIndex, position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    /**
     * Read only when views are built, so a new mode shows once getView runs again.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Span used for mode 2 labels. It receives checkedBackground (black) and highlightColor as its
     * colours, and keeps the label id next to the text for the callback.
     */
    class LabelClickableSpan extends ColoredClickableSpan {
        private int labelId;

        public LabelClickableSpan(String text, int labelId, int color, int highlightColor) {
            super(text, color, highlightColor);
            this.labelId = labelId;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            if (labelListener != null) {
                // getText() returns the text given to the constructor, which is the label's title.
                labelListener.onLabelTextClick(getText(), labelId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }

    public void setLabelListener(LabelClickListener labelListener) {
        this.labelListener = labelListener;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }
}
