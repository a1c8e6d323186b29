/*
 * Builds one tag view per child label for a flow layout and routes taps on it to a
 * LabelClickListener. A label whose isChecked is 1 becomes white 26 dip text on black, with a
 * point image before its title. Any other value gives 12 dip text in the normal color on a
 * transparent background: bold, except at level 3, where the title is underlined instead.
 * setCheckedMode picks which listener callback a tap reaches, and setGroupIndex supplies the group
 * reported with it.
 */
package com.ixrilia.hs.ui.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.label.listener.LabelClickListener;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.CircleSpan;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description: 子类标签适配器
 */

public class ChildLabelAdapter extends TagAdapter<LabelCheckedListModel> {
    private LayoutInflater inflater;
    private List<LabelCheckedListModel> items;
    private LabelClickListener listener;
    /**
     * Tag height in pixels, a tenth of the screen width, e.g. 108 px on a 1080 px wide screen.
     */
    private int itemHeight;
    private int groupIndex;

    private int normalTextColor;
    private int checkedTextColor;
    private boolean checkedMode;
    /**
     * Shared by every getView call and cleared before each checked tag is built, so one tag's
     * title never carries into the next.
     */
    private SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
    private Context context;
    private GradientDrawable bulletDrawable;

    public ChildLabelAdapter(Context context, List<LabelCheckedListModel> items) {
        super(items);
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        itemHeight = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.1);
        normalTextColor = context.getResources().getColor(R.color.color_151515);
        checkedTextColor = context.getResources().getColor(R.color.color_7264F9);
        bulletDrawable = createBulletDrawable();
    }

    private GradientDrawable createBulletDrawable() {
        int widthAndHeight = DensityUtil.dpToPx(15.0F);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setSize(widthAndHeight, widthAndHeight);
        return gradientDrawable;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving no tags.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(FlowLayout parent, final int position, final LabelCheckedListModel item) {
        // A new view is inflated for every position. The layout params read below belong to the
        // TextView inside the inflated root, so they exist even with a null parent.
        View view = inflater.inflate(R.layout.item_label_children_checked, null);
        final TextView result = (TextView) view.findViewById(R.id.tv_label);
        ViewGroup.LayoutParams layoutParams = result.getLayoutParams();
        layoutParams.height = itemHeight;
        result.setLayoutParams(layoutParams);
        // Only exactly 1 counts as checked; every other value takes the unchecked branch.
        if (item.getIsChecked() == 1) {
            //选中
            result.setTextColor(Color.WHITE);
            result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            result.setBackgroundColor(Color.BLACK);
            result.getPaint().setFakeBoldText(false);
            titleBuilder.clear();
            // The single placeholder character carries a CircleSpan over index 0 to 1.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto text appended after it,
            // such as the title.
            SpannableString spannableString = new SpannableString("●");
            CircleSpan circleSpan = new CircleSpan(context, R.drawable.ic_tag_label_white_point);
            spannableString.setSpan(circleSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleBuilder.append(spannableString).append(item.getTitle());
            result.setText(titleBuilder);

        } else {
            result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            //未被选中
            result.setTextColor(normalTextColor);
            result.setBackgroundColor(Color.TRANSPARENT);
            result.getPaint().setFakeBoldText(true);
            if (item.getLevel() == 3) {
                result.getPaint().setFakeBoldText(false);
                // A null or empty title becomes empty text, which also keeps length() from being
                // called on null.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    Spannable underScoreText = new SpannableString(item.getTitle());
                    underScoreText.setSpan(new UnderlineSpan(), 0, item.getTitle().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    result.setText(underScoreText);
                } else {
                    result.setText("");
                }
            } else {
                result.setText(item.getTitle());
            }

        }

        result.setOnClickListener(v -> onChildClick(item, position, v));
        return view;
    }

    @SensorsDataInstrumented
    private void onChildClick(LabelCheckedListModel item, int position, View v) {
        if (listener != null) {
            if (checkedMode) {
                listener.onItemChecked(item.getId(), position);
            } else {
                listener.onLabelViewClick(v, groupIndex, position);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Defaults to false, so taps go to onLabelViewClick until this is set.
     */
    public void setCheckedMode(boolean checkedMode) {
        this.checkedMode = checkedMode;
    }

    public void setListener(LabelClickListener listener) {
        this.listener = listener;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }


}
