// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): a bottom dialog with one
// to three linked wheel columns (second and third lists are indexed by the choices before them). The
// confirm button reports the chosen indices to OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1, option2, option3;
    private NumberPicker wheel1, wheel2, wheel3;

    OptionsPickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        option1 = builder.option1;
        option2 = builder.option2;
        option3 = builder.option3;
        cancelColor = builder.cancelColor != null ? builder.cancelColor : cancelColor;
        submitColor = builder.submitColor != null ? builder.submitColor : submitColor;
        bgColor = builder.bgColor != null ? builder.bgColor : bgColor;
        titleBgColor = builder.titleBgColor != null ? builder.titleBgColor : titleBgColor;
        backgroundId = builder.backgroundId != null ? builder.backgroundId : backgroundId;
        textColorCenter = builder.textColorCenter != null ? builder.textColorCenter : textColorCenter;
        dividerColor = builder.dividerColor != null ? builder.dividerColor : dividerColor;
        contentTextSize = builder.contentTextSize != null ? builder.contentTextSize : contentTextSize;
        typeface = builder.typeface;
        bgDrawable = builder.bgDrawable;
        padding = builder.padding;
        outSideCancelable = builder.outSideCancelable;
        isDialog = builder.isDialog;
        dialogGravity = builder.dialogGravity;
        dialogAnimation = builder.dialogAnimation;
        if (builder.submitText != null) {
            submitText = builder.submitText;
        }
        if (builder.cancelText != null) {
            cancelText = builder.cancelText;
        }
        titleText = builder.titleText;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (columnsView != null) {
            columnsView.removeAllViews();
            onCreateColumns();
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        if (wheel1 != null) {
            wheel1.setValue(Math.min(option1, wheel1.getMaxValue()));
            refreshLinked();
        }
    }

    public int[] getCurrentItems() {
        return new int[]{option1, option2, option3};
    }

    private static String text(Object o) {
        if (o instanceof IPickerViewData) {
            return ((IPickerViewData) o).getPickerViewText();
        }
        return o == null ? "" : o.toString();
    }

    private static String[] texts(List<?> list) {
        if (list == null) {
            return new String[0];
        }
        String[] out = new String[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = text(list.get(i));
        }
        return out;
    }

    @Override
    protected void onCreateColumns() {
        wheel1 = addColumn(texts(options1Items), option1);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
                option2 = 0;
                option3 = 0;
                refreshLinked();
            }
        });
        wheel2 = null;
        wheel3 = null;
        if (options2Items != null) {
            wheel2 = addColumn(new String[0], option2);
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option2 = newVal;
                    option3 = 0;
                    refreshLinked();
                }
            });
        }
        if (options3Items != null) {
            wheel3 = addColumn(new String[0], option3);
            wheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    option3 = newVal;
                }
            });
        }
        refreshLinked();
    }

    /** Refills the second and third columns for the current first / second choice. */
    private void refreshLinked() {
        if (wheel2 != null) {
            List<T> second = option1 < options2Items.size() ? options2Items.get(option1) : null;
            setColumn(wheel2, texts(second), option2);
            option2 = wheel2.getValue();
        }
        if (wheel3 != null) {
            List<List<T>> thirdGroup = option1 < options3Items.size() ? options3Items.get(option1) : null;
            List<T> third = thirdGroup != null && option2 < thirdGroup.size() ? thirdGroup.get(option2) : null;
            setColumn(wheel3, texts(third), option3);
            option3 = wheel3.getValue();
        }
    }

    @Override
    protected void returnData(View v) {
        if (wheel1 != null) {
            option1 = wheel1.getValue();
            option2 = wheel2 != null ? wheel2.getValue() : 0;
            option3 = wheel3 != null ? wheel3.getValue() : 0;
        }
        if (listener != null) {
            listener.onOptionsSelect(option1, option2, option3, v);
        }
    }

    /** Picks the current selection without the dialog, as the confirm button does. */
    public void returnData() {
        returnData(null);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int option1, option2, option3;
        private Integer cancelColor, submitColor, bgColor, titleBgColor, backgroundId, textColorCenter,
                textColorOut, dividerColor, contentTextSize;
        private Typeface typeface;
        private Drawable bgDrawable;
        private int[] padding;
        private boolean outSideCancelable = true;
        private boolean isDialog;
        private int dialogGravity;
        private int dialogAnimation;
        private String submitText, cancelText, titleText;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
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

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setTypeface(Typeface font) {
            typeface = font;
            return this;
        }

        /** Background drawable of the picker panel (replaces the background colours). */
        public Builder setBgDrawable(Drawable drawable) {
            bgDrawable = drawable;
            return this;
        }

        /** Padding of the picker panel. */
        public Builder setPadding(int left, int top, int right, int bottom) {
            padding = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            isDialog = dialog;
            return this;
        }

        /** Gravity of the picker window; 0 keeps it at the bottom. */
        public Builder setDialogGravity(int gravity) {
            dialogGravity = gravity;
            return this;
        }

        /** Window animation style of the picker. */
        public Builder setDialogAnimation(int styleRes) {
            dialogAnimation = styleRes;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
