/*
 * Draws a numeric badge: a stroked circle near the top-right corner with the count centred in it,
 * or "99+" above 99, drawn over the normal text drawing. onSizeChanged computes the circle and
 * text positions from the view width, the offsets and the text paint. setText reruns it, so the
 * positions follow the count. The text must parse as an int.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class TipNumberTextView extends AppCompatTextView {

	// 密度
	private float density = 1;
	private int viewWidth;
	private int viewHeight;
	// 画文字的笔
	private Paint textPaint = null;
	// 文字颜色
	private int textColor = Color.RED;
	// 字体大小
	private float textSize = 8f;
	// 文字的画笔宽度
	private int textStrokeWidth = 2;
	// x轴坐标
	private float textX = 0f;
	// y轴坐标
	private float textY = 0f;
	// 文字长度
	private float textWidth = 0f;
	// 基线偏移
	private float baselineOffset = 0f;

	private float circleY = 0f;
	// 圓心横坐标
	private float circleX = 0f;
	// 画圆的画笔
	private Paint circlePaint = null;
	// 圆颜色
	private int circleColor = Color.RED;
	// 画笔厚度
	private int circleStrokeWidth = 2;

	// 横坐标的偏移量
	private float offsetX = 0f;
	// 纵坐标的偏移量
	private float offsetY = 0f;
	// 圆的直径
	private float circleDiameter = 0f;

	public TipNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initPaints(context);
	}

	public TipNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaints(context);
	}

	public TipNumberTextView(Context context) {
		super(context);
		this.initPaints(context);
	}

	/**
	 * 初始化两支画笔
	 * 
	 * @param context
	 */
	private void initPaints(Context context) {
		// Scales the text size of 8 by screen density, for example 8 × 3.0 = 24 px.
		this.density = context.getResources().getDisplayMetrics().density;
		// 初始化画文字画笔
		this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.textPaint.setColor(this.textColor);
		this.textPaint.setStrokeWidth(this.textStrokeWidth);
		this.textPaint.setTextSize(this.textSize * this.density);
		this.textPaint.setStyle(Paint.Style.FILL);

		// 初始化画圆画笔
		this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.circlePaint.setColor(this.circleColor);
		this.circlePaint.setStrokeWidth(this.circleStrokeWidth);
		// STROKE draws only the circle's 2 px outline.
		this.circlePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Empty text leaves only what the superclass drew.
		if (this.getText() == null || this.getText().equals("")) {
			return;
		}

		// The radius is half the width of "99+" plus 1 dp, so the ring clears the widest label.
		canvas.drawCircle(this.circleX, this.circleY, this.circleDiameter / 2f + this.density * 1, this.circlePaint);
		// parseInt throws NumberFormatException for text that is not an integer.
		if (Integer.parseInt(this.getText() + "") > 99) {
			canvas.drawText("99+", this.textX, this.textY, this.textPaint);
		} else {
			canvas.drawText(this.getText() + "", this.textX, this.textY, this.textPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		// Positions are computed here, on a size change and whenever the text changes. With
		// empty text they keep their previous values.
		if (this.getText() == null || TextUtils.isEmpty(this.getText())) {
			return;
		}
		// The diameter is always based on "99+", so the circle keeps the same size whatever the
		// count.
		this.circleDiameter = this.textPaint.measureText("99+");// 圆的直径
		this.textWidth = this.textPaint.measureText(Integer.parseInt(this.getText() + "") > 99 ? "99+" : this.getText() + "");

		// Centres the text in the circle, offsetX in from the right edge. Width 100, diameter 30,
		// text width 10 and offset 0 give textX 80 and circleX 85.
		this.textX = this.viewWidth - this.circleDiameter / 2f - this.textWidth / 2f - this.offsetX;
		Paint.FontMetrics fm = this.textPaint.getFontMetrics();
		// Centres the font's ascent-to-descent box in a band of offsetY plus the diameter. Ascent
		// -19, descent 5, diameter 30 and offsetY 0 give (30-24)/2 + 19 = 22.
		float baseline = this.baselineOffset = (this.offsetY + this.circleDiameter - (fm.descent - fm.ascent)) / 2f - fm.ascent;
		this.textY = baseline + this.density * 1;
		this.circleX = this.viewWidth - this.circleDiameter / 2f - this.offsetX;
		this.circleY = (this.offsetY + this.circleDiameter) / 2f + this.density * 1;
	}

	public void setOffsetX(float offsetX) {
		// Offsets take effect at the next size or text change.
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	public float getOffsetX() {
		return this.offsetX;
	}

	public float getOffsetY() {
		return this.offsetY;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		// Recomputes positions and redraws so the badge follows the new count.
		if (this.textPaint != null) {
			// Skipped while textPaint is null, as when the superclass constructor calls setText
			// before initPaints runs.
			this.onSizeChanged(this.getWidth(), this.getHeight(), this.getWidth(), this.getHeight());
		}
		this.invalidate();
	}
}
