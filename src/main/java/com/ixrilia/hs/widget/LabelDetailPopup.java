/*
 * Shows a message in a popup above an anchor view, with an arrow pointing at the anchor and a
 * button that opens PreviewPeopleActivity for a target id and title. The constructor inflates the
 * layout and fixes the text area to 0.618 of the screen width and 90 dp high. show sets the text
 * and registers a one-shot layout listener that shortens the text to about three lines once it has
 * been measured. It then computes where the popup goes above the anchor, moves the arrow under the
 * anchor's centre and shows the popup. The button dims while pressed and starts the activity on
 * click.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.social.preview.PreviewPeopleActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LabelDetailPopup extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    private TextView contentView;
    /**
     * Set once in initView; they size the top layout and drive the position maths in
     * computePosition.
     */
    private float maxWidth, maxHeight;
    private View popupView, arrowView;
    private ImageView lookDetailButton;
    private String targetText;
    /**
     * Stored by show and sent with the click as the "id" and "title" extras.
     */
    private int targetId;

    public LabelDetailPopup(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_label_layout, null);

        // The cast of topLayout's params to LinearLayout.LayoutParams requires its parent in
        // popup_label_layout to be a LinearLayout.
        View topLayout = popupView.findViewById(R.id.top_layout);
        contentView = (TextView) popupView.findViewById(R.id.tv_content);
        arrowView = popupView.findViewById(R.id.iv_up_arrow);
        lookDetailButton = (ImageView) popupView.findViewById(R.id.iv_look_detail);
        lookDetailButton.setOnClickListener(this);
        lookDetailButton.setOnTouchListener(this);
        final Resources resources = popupView.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        setContentView(popupView);
        // An empty ColorDrawable gives the window a transparent background.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(false);

        // For a 1080 px wide screen this is 667.44 px, cut to 667 when applied to the layout.
        maxWidth = dm.widthPixels * 0.618f;
        // Fixed height; the text inside is shortened by applyEllipsis so it fits.
        maxHeight = DensityUtil.dpToPx(90.0F);

        LogUtil.debug("jiao", "mTextViewHeight=" + maxHeight);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        layoutParams.width = (int) maxWidth;
        layoutParams.height = (int) maxHeight;
        topLayout.setLayoutParams(layoutParams);
    }

    /**
     * Needs contentView and the button to be measured already, which is why it runs from the
     * global layout listener in show. It lays the text out at the view's width. With more than
     * three lines, or exactly three whose last line would run under half the button, it cuts the
     * third line so that "..." plus half the button fits, then appends "...". Otherwise the text
     * is kept whole.
     */
    private void applyEllipsis(CharSequence text, TextPaint textPaint) {
        final StaticLayout staticLayout = new StaticLayout(text, textPaint, contentView
                .getMeasuredWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        StringBuilder sb = new StringBuilder();
        int paddingDp = DensityUtil.dpToPx(16.0F);

        // Width to free at the end of the third line: the ellipsis plus half the button.
        float measureWidth = textPaint.measureText("...") + lookDetailButton.getMeasuredWidth() / 2;
        if (staticLayout.getLineCount() > 3) {
            int lineStart2 = staticLayout.getLineStart(2);
            int lineEnd2 = staticLayout.getLineVisibleEnd(2);
            // With measureForwards false, breakText counts characters back from the line end that
            // fit in the reserved width; for a third line spanning 40..70 with 5 fitting
            // characters, width2 becomes 6 and the text is cut at 64.
            int width2 = textPaint.breakText(text, lineStart2, lineEnd2, false, measureWidth, null);
            // One more character is dropped so the ellipsis is sure to fit.
            width2 += 1;
            int end = lineEnd2 - width2;

            sb.append(text.subSequence(0, end));
            sb.append("...");

        } else if (staticLayout.getLineCount() == 3) {
            int lineStart2 = staticLayout.getLineStart(2);
            int lineEnd2 = staticLayout.getLineVisibleEnd(2);
            int lineWidth = (int) textPaint.measureText(text, lineStart2, lineEnd2);

            // A third line that leaves room for half the button is shown whole.
            if (lineWidth > contentView.getMeasuredWidth() - lookDetailButton.getMeasuredWidth() / 2) {

                int width2 = textPaint.breakText(text, lineStart2, lineEnd2, false, measureWidth, null);
                width2 += 1;
                int end = lineEnd2 - width2;

                sb.append(text.subSequence(0, end));
                sb.append("...");

            } else {
                sb.append(text);
            }

        } else {
            sb.append(text);
        }

        contentView.setText(sb);
    }

    /**
     * Measures the text at maxWidth minus padding on both sides, alone and with "..." and the
     * look-detail string appended, and picks the cut from those line counts.
     */
    private String ellipsizeText(Resources resources, String text, int padding) {
        final int maxLineCount = 3;
        StringBuilder builder = new StringBuilder();
        text = AppUtils.safeString(text);
        int availableMaxWith = (int) (maxWidth - padding * 2);

        int lineCount = countLines(text, availableMaxWith);
        String lookDetailString = resources.getString(R.string.look_detail);

        builder.append(text);
        builder.append("...");
        builder.append(lookDetailString);

        int endLineCount = countLines(builder, availableMaxWith);
        LogUtil.debug("jiao", "endLineCount=" + endLineCount + " lineCount=" + lineCount);

        if (lineCount > maxLineCount) {

            float lookDetailStringWidth = contentView.getPaint().measureText(lookDetailString);

            StaticLayout staticLayout = new StaticLayout(text, contentView.getPaint(), availableMaxWith, Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.0f, false);

            int maxLineStart = staticLayout.getLineStart(maxLineCount);
            int maxLineEnd = staticLayout.getLineVisibleEnd(maxLineCount);

            int breakTextLength = maxLineEnd - (contentView.getPaint().breakText(text, maxLineStart, maxLineEnd, false, contentView.getPaint().measureText(builder.toString()), null) + 1);

            String subStringText = text.subSequence(0, breakTextLength - (lookDetailString.length() - maxLineCount)).toString();
            builder.delete(0, builder.length());
            builder.append(subStringText).append("...");
        } else if (endLineCount >= lineCount) {
            builder.delete(0, builder.length());
            String subStringText = text.substring(0, text.length() - lookDetailString.length() - 3);

            if (countLines(text, availableMaxWith) > maxLineCount - 1) {
                builder.append(subStringText).append("...");
            } else {
                builder.append(subStringText);
            }
        } else {
            builder.delete(0, builder.length());
            builder.append(text);
        }

        return builder.toString();
    }

    /**
     * Line count of the text laid out with contentView's paint at the given width, with no extra
     * line spacing.
     */
    private int countLines(CharSequence text, int availableMaxWith) {
        return new StaticLayout(text, contentView.getPaint(), availableMaxWith,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false).getLineCount();
    }

    /**
     * @param screenPadding 屏幕留边
     */
    private int[] computePosition(View targetView, int screenPadding) {
        DensityUtil.dpToPx(10.0F);
        int topMargin = 0;
        final Resources resources = getContentView().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Screen coordinates of the anchor, used with showAtLocation, which also takes screen
        // coordinates.
        int[] locations = new int[2];
        targetView.getLocationOnScreen(locations);

        Rect bounds = new Rect(locations[0], locations[1], locations[0] + targetView.getWidth(), locations[1] + targetView.getHeight());
        int screenWidth = metrics.widthPixels;
        // Popup width used for placement: the fixed text width plus the screen padding.
        int rootWidth = (int) (maxWidth + screenPadding);
        // An unspecified measure pass makes the arrow's measured height available below.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int arrowHeight = arrowView.getMeasuredHeight();

        // With topMargin 0 this is the text height plus the arrow, so yOffset puts the popup's
        // bottom at the anchor's top.
        int rootHeight = (int) (maxHeight + topMargin + arrowHeight);

        LogUtil.debug("jiao", "rootWidth=" + rootWidth + " rootHeight=" + rootHeight + " h=" + maxHeight
                + " topMargin=" + topMargin + " arrowHeight=" + arrowHeight + " screenWidth=" + screenWidth);

        int xOffset, yOffset;

        // Overflow on the right shifts the popup left by the overflow. With screen 1080, rootWidth
        // 715 and anchor centre 900: needWidth = 357 - 180 = 177 and xOffset = 543 - 177 = 366,
        // near 1080 - 715.
        if (bounds.centerX() + rootWidth / 2.0 > screenWidth) {

            int needWidth = (rootWidth / 2 - (screenWidth - (bounds.centerX())));


            xOffset = (bounds.centerX() - rootWidth / 2) - needWidth;
        } else if (bounds.centerX() - rootWidth / 2.0 < 0) {
            xOffset = 0;
        } else {
            xOffset = bounds.centerX() - rootWidth / 2;
        }

        int arrowMarginLeft;

        // Distance from the popup's left edge to the anchor centre; in the example above 900 - 366
        // = 534.
        arrowMarginLeft = bounds.centerX() - xOffset;
        LogUtil.debug("jiao", "arrowOffset=" + arrowMarginLeft + " xOffset=" + xOffset + " yOffset=0");

        yOffset = bounds.top - rootHeight;
        setArrowMargin(arrowMarginLeft);

        return new int[]{xOffset, yOffset};
    }

    private void setArrowMargin(int arrowMarginLeft) {

        getContentView().measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int arrowMWidth = arrowView.getMeasuredWidth();

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
        // The left margin is that distance minus the arrow's measured width.
        marginLayoutParams.leftMargin = arrowMarginLeft - (arrowMWidth);
        arrowView.setLayoutParams(marginLayoutParams);
    }

    public int getTargetId() {
        return targetId;
    }

    public void setPopupAlpha(float alpha) {
        // Fades the whole content view, arrow and button included.
        popupView.setAlpha(alpha);
    }

    /**
     * The layout listener is registered before the popup is shown so the first layout pass
     * shortens the text; the position is computed from the fixed sizes and does not wait for it.
     */
    public void show(View anchor, int targetId, String targetText, String message) {
        this.targetId = targetId;
        this.targetText = targetText;

        int screenPadding = DensityUtil.dpToPx(16.0F);
        message = AppUtils.safeString(message);
        contentView.setText(message);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the ellipsis runs once per show; otherwise the
                // layout that setText in applyEllipsis triggers would shorten the already
                // shortened text again.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                applyEllipsis(contentView.getText(), contentView.getPaint());

            }
        });

        int[] locations = computePosition(anchor, screenPadding);

        // With NO_GRAVITY the offsets are taken from the screen's top-left corner.
        showAtLocation(anchor, Gravity.NO_GRAVITY, locations[0], locations[1]);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the look-detail button opens the preview.
        if (v.getId() == R.id.iv_look_detail) {
            Intent intent = new Intent(v.getContext(), PreviewPeopleActivity.class);
            intent.putExtra("id", targetId);
            intent.putExtra("title", targetText);
            v.getContext().startActivity(intent);
        }
        // Every click is reported to the analytics helper, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: the button is dimmed to half alpha on down and restored on up or cancel.
        // Returning false lets the click listener still receive the events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (R.id.iv_look_detail == v.getId()) {
                    lookDetailButton.setAlpha(0.5f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (R.id.iv_look_detail == v.getId()) {
                    lookDetailButton.setAlpha(1.0f);
                }
                break;
        }
        return false;
    }
}
