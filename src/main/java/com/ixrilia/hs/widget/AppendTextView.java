/*
 * TextView that adds a suffix, set through setEndText and colored with the color_888888 resource,
 * after its text. The suffix moves onto its own line when adding it inline would wrap the text
 * onto an extra line. setText passes straight through when either the text or the suffix is empty.
 * Otherwise setTextWithEnd makes sure a layout exists, waiting for the next global layout if
 * needed, and setEndTextSpan builds the final spannable. Line counts come from StaticLayouts built
 * at the view's current width.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrilia.hs.R;

/**
 * 在文本末尾追加显示的文字，例如“全文”。
 */
public class AppendTextView extends AppCompatTextView {

    /**
     * 附加的文字描述，例如全文或全部。
     */
    private String endText;
    /**
     * The text last passed to setText, without the suffix. The deferred layout callback reads it.
     */
    private CharSequence text;
    /**
     * 希望被点击的文字
     */
    private String clickableText;
    private ClickableSpan clickableSpan;

    public AppendTextView(Context context) {
        this(context, null);
    }

    public AppendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //Spannable接口,SpannableStringBuilder、SpannableString都实现它
    private void applyClickableSpan(SpannableStringBuilder ssb) {
        if (clickableSpan != null && !TextUtils.isEmpty(clickableText)) {
            int start = ssb.toString().indexOf(clickableText);
            if (start != -1) {
                ssb.setSpan(clickableSpan, start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void setTextWithEnd(CharSequence text, final TextView.BufferType type) {
        this.text = text;
        Layout layout = getLayout();
        //布局不存在或仍是旧文本构建的布局时，先设置文本
        if (layout == null || !layout.getText().equals(this.text)) {
            super.setText(this.text, type);
            layout = getLayout();
        }
        if (layout == null) {
            //布局尚未生成时，等待布局完成后再处理
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //移除监听器
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setEndTextSpan(getLayout(), type);
                }
            });
        } else {
            setEndTextSpan(layout, type);
        }
    }

    private void setEndTextSpan(Layout layout, final TextView.BufferType type) {
        if (TextUtils.isEmpty(endText)) {
            super.setText(text, type);
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString spanString = new SpannableString(endText);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_888888)), 0,
                    endText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //追加后行数增加时，将附加文字换行显示
            if (countLines(ssb.append(text).append(" ").append(spanString)) > countLines(text)) {
                // Example: text that fills two lines but measures three with the suffix added
                // inline is rebuilt as the text, a newline and the suffix, so the suffix starts
                // its own line.
                ssb.clear();
                ssb.append(text).append("\n").append(spanString);
            }
            // super.setText keeps the spannable from passing back through this class's setText and
            // getting the suffix a second time.
            super.setText(ssb, type);
        }
    }

    // counting line
    private int countLines(CharSequence text) {
        StaticLayout layout;
        //StaticLayout为文本排版类，构造方法
        layout = new StaticLayout(text, getPaint(), getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        return layout.getLineCount();
    }

    public void setClickableSpan(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    /**
     * 文本和附加文字都不为空时，将附加的文字添加到文本末尾
     *
     * @param text 字符串
     * @param type 缓冲区类型
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The suffix must be set through setEndText before setText is called, or it will not
        // appear.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(endText)) {
            super.setText(text, type);
        } else {
            setTextWithEnd(text, type);
        }

    }
}
