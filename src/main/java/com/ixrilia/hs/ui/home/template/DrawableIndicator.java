/*
 * Draws a banner page indicator as one row of bitmaps: one image for the current page and another
 * for the rest. setBitmaps decodes the resources and setSizes records target sizes. Both then call
 * updateBitmapSizes, which rescales the bitmaps and caches their final widths and heights in the
 * Total fields. onMeasure and onDraw read only those cached sizes plus spacing, page count and
 * current position. The setters only post a redraw, so the measured size follows new bitmap sizes
 * at the next layout pass.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.zhpan.bannerview.indicator.BaseIndicatorView;

/**
 * 支持添加Drawable指示器
 */
public class DrawableIndicator extends BaseIndicatorView {

    /**
     * 选中时的bitmap
     */
    private Bitmap selectedBitmap;
    /**
     * 非选中时的bitmap
     */
    private Bitmap normalBitmap;

    /**
     * Sizes as they are after updateBitmapSizes. Each stays 0 until its bitmap is set, so measure
     * and draw then treat that item as zero-sized.
     */
    private int selectedHeightTotal, selectedWidthTotal, normalHeightTotal, normalWidthTotal;

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * drawable item间距
     */
    private int spacing;

    /**
     * Target sizes given to setSizes. The constructor takes normal width and height first, then
     * selected width and height, which differs from the field order.
     */
    static class IndicatorSize {
        int normalWidth;
        int selectedWidth;
        int normalHeight;
        int selectedHeight;

        public IndicatorSize(int normalWidth, int normalHeight, int selectedWidth, int selectedHeight) {
            this.normalWidth = normalWidth;
            this.selectedWidth = selectedWidth;
            this.normalHeight = normalHeight;
            this.selectedHeight = selectedHeight;
        }
    }

    private IndicatorSize sizes;

    /**
     * 指定bitmap
     *
     * @param normal   未选中状态
     * @param selected 选中状态
     */
    public DrawableIndicator setBitmaps(@DrawableRes int normal, @DrawableRes int selected) {
        // decodeResource without options yields an immutable bitmap, so updateBitmapSizes rescales
        // these by copying rather than reconfiguring them in place.
        normalBitmap = selectedBitmap = BitmapFactory.decodeResource(getResources(), normal);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selected);
        updateBitmapSizes();
        postInvalidate();
        return this;
    }

    /**
     * 资源文件之间的间距
     */
    public DrawableIndicator setSpacing(int spacing) {
        // Negative spacing is ignored and the previous value kept; 0 places items edge to edge.
        if (spacing >= 0) {
            this.spacing = spacing;
            postInvalidate();
        }
        return this;
    }

    /**
     * 重新设置大小
     */
    public DrawableIndicator setSizes(int normalWidth, int normalHeight, int selectedWidth, int selectedHeight) {
        // Replaces any earlier target. The held bitmaps are rescaled from their current
        // dimensions, so the result matches the new target whatever size they had before.
        sizes = new IndicatorSize(normalWidth, normalHeight, selectedWidth, selectedHeight);
        updateBitmapSizes();
        postInvalidate();
        return this;
    }

    /***
     * 绘制位图
     */
    private void drawBitmapAt(Canvas canvas, int x, int y, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, x, y, null);
    }

    /**
     * Resizes each non-null bitmap to its target when sizes exists, then caches its width and
     * height. Without sizes, the decoded dimensions are cached unchanged.
     */
    private void updateBitmapSizes(){
        if(selectedBitmap!=null){
            if(sizes!=null) {
                //可变位图直接修改尺寸，否则按比例缩放生成新图
                if (selectedBitmap.isMutable()) {
                    // setWidth and setHeight reconfigure a mutable bitmap's dimensions without
                    // scaling its pixels.
                    selectedBitmap.setWidth(sizes.selectedWidth);
                    selectedBitmap.setHeight(sizes.selectedHeight);
                } else {
                    int sWidth = selectedBitmap.getWidth();
                    int sHeight = selectedBitmap.getHeight();
                    // Each scale factor maps the current size to the target. For example, a 40x40
                    // bitmap with target 20x10 gives 0.5 and 0.25, and createBitmap with filtering
                    // returns a new 20x10 bitmap.
                    float scaleWidth = ((float) sizes.selectedWidth) / sWidth;
                    float scaleHeight = ((float) sizes.selectedHeight) / sHeight;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    selectedBitmap = Bitmap.createBitmap(selectedBitmap,
                            0, 0, sWidth, sHeight, matrix, true);
                }
            }
            selectedWidthTotal = selectedBitmap.getWidth();
            selectedHeightTotal = selectedBitmap.getHeight();
        }

        if(normalBitmap!=null){
            if(sizes!=null) {
                if(normalBitmap.isMutable()) {
                    normalBitmap.setWidth(sizes.normalWidth);
                    normalBitmap.setHeight(sizes.normalHeight);
                }else {
                    int yWidth = normalBitmap.getWidth();
                    int yHeight = normalBitmap.getHeight();
                    //求出图片的缩放比
                    float widthScale = ((float) sizes.normalWidth) / normalBitmap.getWidth();
                    float heightScale = ((float) sizes.normalHeight) / normalBitmap.getHeight();
                    //使用上面得到的缩放比，对图片进行缩放
                    Matrix matrix = new Matrix();
                    matrix.postScale(widthScale, heightScale);
                    normalBitmap = Bitmap.createBitmap(normalBitmap, 0, 0, yWidth, yHeight, matrix, true);
                }
            }
            normalWidthTotal = normalBitmap.getWidth();
            normalHeightTotal = normalBitmap.getHeight();

        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        // With at most one page and both bitmaps present, nothing is drawn. Otherwise every page
        // index gets an item, and drawBitmapAt quietly skips a null bitmap.
        if (getPageSize() <= 1 &&  selectedBitmap!=null && normalBitmap!=null) {
            return;
        }


        // i runs from 1 to the page count, so i - 1 is the page index, and each item is centred
        // vertically on the measured height. The current item starts where the next normal item
        // would; items after it are shifted by one selected width in place of a normal width.
        // Example: normal 10, selected 20, spacing 5, three pages, current 1 gives x = 0, 15 and
        // 2*5 + 1*10 + 20 = 40.
        for (int i = 1; i < getPageSize() + 1; i++) {
            int x = 0;
            int y = 0;
            Bitmap targetBitmap = normalBitmap;
            if (i - 1 < getCurrentPosition()) {
                //如果i比当前处于选中状态的position小，那么就是需要绘制未选中状态的图片
                x = (i - 1) * (normalWidthTotal + spacing);
                y = getMeasuredHeight() / 2 - normalHeightTotal / 2;
            }
            if (i - 1 == getCurrentPosition()) {
                //如果正好等于那就是需要绘制选中状态的图片
                x = (i - 1) * (normalWidthTotal + spacing);
                y = getMeasuredHeight() / 2 - selectedHeightTotal / 2;
                targetBitmap = selectedBitmap;
            }
            if (i - 1 > getCurrentPosition()) {
                //大于当前position，即绘制未选中状态图片
                //前面有一个选中图片，因此偏移一个选中宽度加 i-2 个未选中宽度
                x = (i - 1) * spacing + (i - 1 - 1) * normalWidthTotal + selectedWidthTotal;
                y = getMeasuredHeight() / 2 - normalHeightTotal / 2;
            }
            drawBitmapAt(c, x, y, targetBitmap);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width fits one selected item plus one normal item and one gap per remaining page. With
        // the numbers above, 20 + (10 + 5) * 2 = 50, which is where the last item ends. Height is
        // the taller bitmap, so both fit the vertical centring in onDraw.
        int width = selectedWidthTotal + (normalWidthTotal + spacing) * (getPageSize() - 1);
        int height = Math.max(selectedHeightTotal, normalHeightTotal);
        setMeasuredDimension(width, height);
    }
}
