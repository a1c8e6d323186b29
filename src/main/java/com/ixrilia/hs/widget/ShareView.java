/*
 * Renders a share poster offscreen: a rounded picture, a name and a struck-through price on a
 * colored panel. setInfo fills the views and starts the picture load, and LoadUrlListener reports
 * when the picture is in place. captureBitmap then lays the view out at a 375 by 667 ratio and
 * draws it into a Bitmap, so capturing before onSuccess yields a poster without the picture.
 */
package com.ixrilia.hs.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.ScreenUtils2;

public class ShareView extends FrameLayout {

    private Activity activity;
    private int bitmapWidth;
    private int bitmapHeight;
    private ImageView pictureView;
    private TextView lotteryNameView;
    private TextView priceView;
    private LoadUrlListener loadUrlListener;
    private LinearLayout saveLayout;

    public ShareView(@NonNull Activity context) {
        super(context);
        initViews(context);
        this.activity = context;
    }

    private void initViews(Activity context) {

        View view = View.inflate(getContext(), R.layout.activity_lottery_share_bitmap, this);
        saveLayout = (LinearLayout) view.findViewById(R.id.layout_save_bitmap);
        pictureView = (ImageView) view.findViewById(R.id.iv_picture);
        lotteryNameView = (TextView) view.findViewById(R.id.tv_lottery_name);
        priceView = (TextView) view.findViewById(R.id.lottery_price);
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        bitmapWidth = new ScreenUtils2().dipToPx(context, 375.0F);
        // Keeps the 375:667 ratio, and multiplying before dividing keeps precision. A width of 750
        // px gives 750 * 667 / 375 = 1334.
        bitmapHeight = bitmapWidth * 667 / 375;
    }

    /**
     * The view may not be attached, so it is measured and laid out here at exactly the bitmap
     * size; without a layout of its own it would draw nothing.
     */
    public Bitmap captureBitmap() {
        this.measure(View.MeasureSpec.makeMeasureSpec(bitmapWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bitmapHeight, View.MeasureSpec.EXACTLY));
        this.layout(0, 0, bitmapWidth, bitmapHeight);

        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }

    public void setInfo(String pictureUrl, String lotteryName, String colorId, String price) {

        // colorId must be a string Color.parseColor accepts, such as "#RRGGBB"; other text throws
        // IllegalArgumentException.
        saveLayout.setBackgroundColor(Color.parseColor(colorId));
        lotteryNameView.setText(lotteryName);
        new FontHelper(activity).applyBoldTypeface(priceView);
        // The price is passed as the format argument of the CNY string resource.
        priceView.setText(String.format(activity.getString(R.string.CNY), price));
        // RoundedCorners takes its radius in pixels.
        RequestOptions model = RequestOptions.bitmapTransform(new RoundedCorners(9));
        // The picture loads asynchronously and the listener fires only after the drawable is set,
        // so it must be registered before the load completes or the callback is missed.
        Glide.with(pictureView).load(pictureUrl).apply(model).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                pictureView.setImageDrawable(resource);
                if (loadUrlListener != null) {
                    loadUrlListener.onSuccess();
                }
            }
        });
    }

    public interface LoadUrlListener {
        void onSuccess();
    }

    public void setLoadUrlLisenter(LoadUrlListener loadUrlListener) {
        this.loadUrlListener = loadUrlListener;
    }
}
