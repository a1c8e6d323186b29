/*
 * Binds one inventory subject into a list row: image, name, and a date shown as a day number and
 * an abbreviated month. formatDate turns a month-day string into a day and a full English month
 * name, which bindData splits into its two views; buildDateSpan builds the same date as one styled
 * string. setShowTopSpace toggles a spacer above the first row.
 */
package com.ixrilia.hs.ui.inventory;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 存货列表item
 */
public class InventoryItemDelegate implements ItemDelegate<InventoryModel.SubjectsBean> {

    private FontHelper typefaceProvider;

    /**
     * False unless setShowTopSpace is called, so the spacer above the first row stays hidden by
     * default.
     */
    private boolean showTopSpace;

    public InventoryItemDelegate(FontHelper typefaceProvider) {
        this.typefaceProvider = typefaceProvider;
    }

    @Override
    public void bindData(Context context, CommonViewHolder viewHolder, int position, List<InventoryModel.SubjectsBean> data) {
        InventoryModel.SubjectsBean subject = data.get(position);

        ImageView imageView = (ImageView) viewHolder.getView(R.id.simple_drawee_view);
        TextView titleView = (TextView) viewHolder.getView(R.id.tv_title);
        TextView dayView = (TextView) viewHolder.getView(R.id.tv_date_day);
        TextView monthView = (TextView) viewHolder.getView(R.id.tv_date_month);
        View space = viewHolder.getView(R.id.space);
        if (position == 0 && showTopSpace) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }

        ImageLoader2.getInstance().loadRoundedImage(context, imageView, subject.getSubjectImage());
        titleView.setText(subject.getSubjectName());
        String date = formatDate(subject.getSubjectDate());
        // The bold typeface is applied before the empty-date return, so rows without a date keep
        // it too.
        dayView.setTypeface(typefaceProvider.getBoldTypeface());
        monthView.setTypeface(typefaceProvider.getBoldTypeface());
        if (TextUtils.isEmpty(date)) {
            dayView.setText("");
            monthView.setText("");
            return;
        }
        String[] dateArray = date.split(" ");
        dayView.setIncludeFontPadding(false);
        monthView.setIncludeFontPadding(false);
        // Example: 02-29 formats to 29 February, which gives day 29 and month Feb.; a date that
        // does not split into exactly two parts clears both views.
        if (dateArray.length == 2) {
            String month = dateArray[1];
            if (dateArray[1].length() >= 3) {
                month = month.substring(0, 3);
            }

            dayView.setText(dateArray[0]);
            monthView.setText(month + ".");
        } else {
            dayView.setText("");
            monthView.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_inventory_list;
    }

    public String formatDate(String momentDate) {
        if (TextUtils.isEmpty(momentDate)) {
            return "";
        }
        // Input is expected as month-day to follow the fixed year; strings without a hyphen yield
        // an empty result, which callers treat as no date.
        if (!momentDate.contains("-")) {
            return "";
        }
        // A leap year is supplied so that the 29th of February parses as written.
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails date2 keeps this current time, so the result is today's date rather
        // than empty; the default lenient parser also rolls out-of-range fields over instead of
        // failing, so 02-30 becomes 01 March.
        Date date2 = new Date();
        try {
            date2 = pattern.parse("2000-" + momentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both specifiers read the second argument, date2, giving a two-digit day and the full US
        // month name; for example 05-03 becomes 03 May.
        return String.format(Locale.US, "%2$td %2$tB", "", date2);
    }

    public SpannableStringBuilder buildDateSpan(String momentDate) {
        String dateText = formatDate(momentDate);
        if (TextUtils.isEmpty(dateText)) {
            return null;
        }

        String[] dateArray = dateText.split(" ");
        Log.i("InventoryDate", " date Text " + dateText + " dateArray " + dateArray.length);
        if (dateArray.length == 2) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            String month = dateArray[1];
            if (dateArray[1].length() >= 3) {
                month = month.substring(0, 3);
            }

            SpannableString string2 = new SpannableString(month);
            // Only the three-letter month is sized, at 20 in density-independent units; the day
            // and the trailing period keep the TextView's size. Null is returned when the date is
            // empty or does not split into two parts.
            string2.setSpan(new AbsoluteSizeSpan(20, true), 0, month.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(dateArray[0]).append(" ").append(string2).append(".");

            return builder;

        } else {
            return null;
        }
    }

    public void setShowTopSpace(boolean showTopSpace) {
        this.showTopSpace = showTopSpace;
    }

}
