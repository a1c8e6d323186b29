// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView): a bottom dialog with wheel
// columns for the fields setType enables (year, month, day, hour, minute, second) inside the range set by
// setRangDate. The confirm button reports the chosen Date to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[6];

    TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        type = builder.type;
        startDate = builder.startDate;
        endDate = builder.endDate;
        date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        clamp();
        if (builder.cancelColor != null) {
            cancelColor = builder.cancelColor;
        }
        if (builder.submitColor != null) {
            submitColor = builder.submitColor;
        }
        if (builder.backgroundId != null) {
            backgroundId = builder.backgroundId;
        }
        if (builder.textColorCenter != null) {
            textColorCenter = builder.textColorCenter;
        }
        if (builder.textColorOut != null) {
            textColorOut = builder.textColorOut;
        }
        outSideCancelable = builder.outSideCancelable;
    }

    private void clamp() {
        if (startDate != null && date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        clamp();
        refreshWheels();
    }

    @Override
    protected void onCreateColumns() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (type[i]) {
                final int field = FIELDS[i];
                wheels[i] = addColumn(new String[]{""}, 0);
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        int min = field == Calendar.YEAR ? minYear() : date.getActualMinimum(field);
                        if (field == Calendar.MONTH || field == Calendar.YEAR) {
                            // keep the day valid for the new month
                            int day = date.get(Calendar.DAY_OF_MONTH);
                            date.set(Calendar.DAY_OF_MONTH, 1);
                            date.set(field, min + newVal);
                            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        } else {
                            date.set(field, min + newVal);
                        }
                        clamp();
                        refreshWheels();
                    }
                });
            }
        }
        refreshWheels();
    }

    private int minYear() {
        return startDate != null ? startDate.get(Calendar.YEAR) : 1900;
    }

    private int maxYear() {
        return endDate != null ? endDate.get(Calendar.YEAR) : 2100;
    }

    private void refreshWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int field = FIELDS[i];
            int min = field == Calendar.YEAR ? minYear() : date.getActualMinimum(field);
            int max = field == Calendar.YEAR ? maxYear() : date.getActualMaximum(field);
            String[] texts = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                int shown = field == Calendar.MONTH ? v + 1 : v;
                texts[v - min] = field == Calendar.YEAR ? String.valueOf(shown) : String.format("%02d", shown);
            }
            setColumn(wheels[i], texts, date.get(field) - min);
        }
    }

    @Override
    protected void returnData(View v) {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date, startDate, endDate;
        private Integer cancelColor, submitColor, backgroundId, textColorCenter, textColorOut;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a column. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** Colour of the dim layer behind the picker. */
        public Builder setBackgroundId(int color) {
            backgroundId = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setTextColorOut(int color) {
            textColorOut = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
