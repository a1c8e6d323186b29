package com.ixrilia.hs.util.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.m;

import com.bumptech.glide.i;
import com.bumptech.glide.request.h_2;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.glide.transform.BlurTransform;
import com.ixrilia.hs.util.glide.transform.BlurTransformation;
import com.ixrilia.hs.util.glide.transform.RoundedCornerTransform;
import com.ixrilia.hs.util.glide.transform.SquareCropTransformation;

public class ImageLoader {
    private static volatile ImageLoader instance;

    private final String formatSuffix = "?x-oss-process=image/format,webp";
    public static final String THUMB_100_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_100,h_100/format,webp";
    public static final String THUMB_200_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_200,h_200/format,webp";
    public static final String THUMB_300_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_300,h_300/format,webp";
    public static final String THUMB_320_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_320,h_320/format,webp";
    public static final String THUMB_600_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_600,h_600/format,webp";
    private final String compressSuffix = "?x-oss-process=image/resize,p_50/format,webp";
    private final String width828Suffix = "?x-oss-process=image/resize,w_828/format,webp";
    private final String width690Suffix = "?x-oss-process=image/resize,m_lfit,w_690/format,webp";
    public static final int CROSS_FADE_DURATION = 150;

    private ImageLoader() {

    }

    private Drawable createPlaceholderDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(AppUtils.getPlaceholderColor());
        int avatarSize = DensityUtil.dp2px(25.0F);
        gradientDrawable.setSize(avatarSize, avatarSize);
        return gradientDrawable;
    }

    private h_2 placeholderOptions(int placeholderRes, int errorRes) {
        return new h_2()
                .w0(placeholderRes)
                .q(com.bumptech.glide.load.engine.h_2.e);
    }

    private h_2 cropOptions(int placeholderRes, int errorRes) {
        return new h_2()
                .k()
                .w0(placeholderRes)
                .q(com.bumptech.glide.load.engine.h_2.e);
    }

    private h_2 circleOptions(Drawable placeholder, int errorRes) {
        return new h_2()
                .k()
                .x0(placeholder)
                .q(com.bumptech.glide.load.engine.h_2.e);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    private void loadInto(com.bumptech.glide.h_2 builder, ImageView view, int errorRes, boolean needFade) {
        Drawable placeholder = createPlaceholderDrawable();
        com.bumptech.glide.request.a options = circleOptions(placeholder, errorRes);
        options.x0(placeholder);
        options.J0(new SquareCropTransformation());
        builder.m1(new DefaultPlaceholder(R.drawable.ic_default_circle_avatar));
        if (needFade) {
            builder.G1(com.bumptech.glide.load.k.e.c_2.n(CROSS_FADE_DURATION))
                    .i(options)
                    .k1(view);
        } else {
            builder.i(options)
                    .k1(view);
        }
    }

    public void loadRoundedImage(Context context, i requestManager, String url, ImageView iv, int radius) {
        com.bumptech.glide.request.a options = cropOptions(R.drawable.shape_solid_e6e6e6_radius_6, R.drawable.shape_solid_e6e6e6_radius_6);
        options.J0(new RoundedCornerTransform(context, radius, true));
        requestManager.load(url)
                .m1(new DefaultPlaceholder())
                .i(options)
                .G1(com.bumptech.glide.load.k.e.c_2.n(CROSS_FADE_DURATION))
                .k1(iv);
    }

    public void loadImageWithSuffix(Context context, i requestManager, String url, ImageView iv, String suffix, int radius) {
        com.bumptech.glide.request.a options = cropOptions(R.drawable.shape_solid_e6e6e6_radius_6, R.drawable.shape_solid_e6e6e6_radius_6);
        options.J0(new RoundedCornerTransform(context, radius, true));
        requestManager.load(appendSuffixIfMissing(url, suffix))
                .m1(new DefaultPlaceholder())
                .i(options)
                .k1(iv);
    }

    public void loadImage320(Context context, i requestManager, ImageView iv, String url) {
        loadImageWithSuffix(context, requestManager,url, iv, THUMB_320_SUFFIX, 6);
    }

    public void loadImage690(Context context, i requestManager, ImageView iv, String url) {
        loadImageWithSuffix(context, requestManager, url, iv, width690Suffix, 6);
    }

    public void loadImage690Sized(Context context, i requestManager, ImageView iv, String url, int radius) {
        loadImageWithSuffix(context, requestManager,url, iv, width690Suffix, radius);
    }

    public void loadImage828(Context context, i requestManager, ImageView iv, String url) {
        loadImageWithSuffix(context, requestManager,url, iv, width828Suffix, 6);
    }

    public void loadTransformedImage(Context context, i requestManager, String url, ImageView iv, int radius) {
        com.bumptech.glide.request.a options = cropOptions(R.drawable.shape_solid_e6e6e6_radius_6, R.drawable.shape_solid_e6e6e6_radius_6);
        options.J0(new BlurTransformation(context, radius));
        requestManager.load(toImage690Url(url))
                .i(options)
                .k1(iv);
    }

    public void loadResourceImage(Context context, i requestManager, ImageView iv, int resId) {
        com.bumptech.glide.request.a options = cropOptions(R.color.color_ececec, R.color.color_ececec);
        options.J0(new RoundedCornerTransform(context, 6, true));
        requestManager.l()
                .h(resId)
                .i(options)
                .k1(iv);
    }

    public void loadImage320Placeholder(i requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, THUMB_320_SUFFIX, R.color.color_ececec);
    }

    public void loadImage320WithDrawable(i requestManager, ImageView iv, String url, ColorDrawable errorDrawable) {
        loadImageWithDrawableFallback(requestManager, iv, url, THUMB_320_SUFFIX, errorDrawable);
    }

    public void loadImage320Transparent(i requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, THUMB_320_SUFFIX, R.color.transparent);
    }

    public void loadImage690Placeholder(i requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, width690Suffix, R.color.color_ececec);
    }

    public void loadImage690Square(i requestManager, ImageView iv, String url, int bgPlaceholderRes) {
        loadImageWithColors(requestManager, iv, url, width690Suffix, bgPlaceholderRes, bgPlaceholderRes);
    }

    public void loadImage690WithDrawable(i requestManager, ImageView iv, String url, ColorDrawable bgPlaceholderRes) {
        loadImageWithDrawableFallback(requestManager, iv, url, width690Suffix, bgPlaceholderRes);
    }

    public void loadImage690Transparent(i requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, width690Suffix, R.color.transparent);
    }

    public void loadImage690Fallback(i requestManager, ImageView iv, String url, ColorDrawable errorDrawable) {
        loadImageWithDrawableFallback(requestManager, iv, url, width690Suffix, errorDrawable);
    }

    public void loadImage828Placeholder(i requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, width828Suffix, R.color.color_ececec);
    }

    public void loadImage828Resource(i requestManager, ImageView iv, String url, @m int errorResId) {
        loadImageWithPlaceholder(requestManager, iv, url, width828Suffix, errorResId);
    }

    public void loadImage828WithDrawable(i requestManager, ImageView iv, String url, ColorDrawable errorResId) {
        loadImageWithDrawableFallback(requestManager, iv, url, width828Suffix, errorResId);
    }

    public void loadImage828Transparent(i requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, width828Suffix, R.color.transparent);
    }

    public void loadWebpImage(i requestManager, ImageView iv, String url) {
        h_2 options = placeholderOptions(R.color.color_ececec, R.color.color_ececec);
        requestManager.load(toWebpUrl(url))
                .i(options)
                .k1(iv);
    }

    // Appends the OSS processing suffix unless the URL is a gif/webp or already carries a known suffix.
    public String appendSuffixIfMissing(String url, String suffix) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (!url.endsWith(".gif")
                && !url.endsWith(".webp")
                && !url.endsWith(THUMB_300_SUFFIX)
                && !url.endsWith(THUMB_100_SUFFIX)
                && !url.endsWith(THUMB_600_SUFFIX)
                && !url.endsWith(width690Suffix)
                && !url.endsWith(THUMB_320_SUFFIX)
                && !url.endsWith(width828Suffix)) {
            url += suffix;
        }

        return url;
    }

    public String toImage320Url(String url) {
        return appendSuffixIfMissing(url, THUMB_320_SUFFIX);
    }

    public String toImage690Url(String url) {
        return appendSuffixIfMissing(url, width690Suffix);
    }

    public String toImage828Url(String url) {
        return appendSuffixIfMissing(url, width828Suffix);
    }

    public String toWebpUrl(String url) {
        return appendSuffixIfMissing(url, formatSuffix);
    }

    public void loadCircleAvatar600(i requestManager, ImageView iv, String url) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, THUMB_600_SUFFIX)), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadCircleResource(i requestManager, ImageView iv, int resId) {
        loadInto(requestManager.h(resId), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadCircleImage(i requestManager, ImageView iv, String url) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, formatSuffix)), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadCircleImagePlaceholder(i requestManager, ImageView iv, String url, int placeholderRes) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, formatSuffix)), iv, placeholderRes, true);
    }

    public void loadCircleImageOptional(i requestManager, ImageView iv, String url, boolean isCrossFade) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, formatSuffix)), iv, R.drawable.ic_default_circle_avatar, isCrossFade);
    }

    public void loadBlurredImage(i requestManager, ImageView iv, String url) {
        Drawable placeholder = createPlaceholderDrawable();
        com.bumptech.glide.request.a options = circleOptions(placeholder, R.drawable.ic_default_circle_avatar);
        options.x0(placeholder);
        options.J0(new BlurTransform(iv.getContext(), 10, 4));
        requestManager.load(appendSuffixIfMissing(url, THUMB_300_SUFFIX))
                .m1(new DefaultPlaceholder(R.drawable.ic_default_circle_avatar))
                .i(options)
                .k1(iv);
    }

    public void loadBlurredImageWithDrawable(i requestManager, ImageView iv, String url, Drawable errorDrawable) {
        Drawable placeholder = createPlaceholderDrawable();
        com.bumptech.glide.request.a options = circleOptions(placeholder, R.drawable.ic_default_circle_avatar);
        options.x(errorDrawable);
        options.x0(placeholder);
        options.J0(new BlurTransform(iv.getContext(), 10, 4));
        requestManager.load(appendSuffixIfMissing(url, THUMB_200_SUFFIX))
                .m1(new DefaultPlaceholder(R.drawable.ic_default_circle_avatar))
                .i(options)
                .k1(iv);
    }

    public void loadCircleImage300(i requestManager, ImageView iv, String url) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, THUMB_300_SUFFIX)), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadCircleImage300Optional(i requestManager, ImageView iv, String url, boolean isCrossFade) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, THUMB_300_SUFFIX)), iv, R.drawable.ic_default_circle_avatar, isCrossFade);
    }

    public void loadCircleImage100(i requestManager, ImageView iv, String url) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, THUMB_100_SUFFIX)), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadResourceImageFade(i requestManager, ImageView iv, int resourceId) {
        requestManager.h(resourceId)
                .G1(com.bumptech.glide.load.k.e.c_2.n(CROSS_FADE_DURATION))
                .m1(new DefaultPlaceholder())
                .i(cropOptions(R.color.transparent, R.color.transparent))
                .k1(iv);
    }

    public void loadWebpImageFade(i requestManager, ImageView iv, String url) {
        requestManager.load(toWebpUrl(url))
                .G1(com.bumptech.glide.load.k.e.c_2.n(CROSS_FADE_DURATION))
                .m1(new DefaultPlaceholder())
                .i(cropOptions(R.color.transparent, R.color.transparent))
                .k1(iv);
    }

    public void loadWebpImageWithDrawable(i requestManager, ImageView iv, String url, ColorDrawable errorDrawable) {
        requestManager.load(toWebpUrl(url))
                .m1(new DefaultPlaceholder())
                .G1(com.bumptech.glide.load.k.e.c_2.n(CROSS_FADE_DURATION))
                .i(circleOptions(errorDrawable, R.color.transparent))
                .k1(iv);
    }

    public void loadImageWithPlaceholder(i requestManager, ImageView iv, String url, String suffix, int bgPlaceholderRes) {
        requestManager.load(appendSuffixIfMissing(url, suffix))
                .G1(com.bumptech.glide.load.k.e.c_2.n(CROSS_FADE_DURATION))
                .m1(new DefaultPlaceholder())
                .i(cropOptions(bgPlaceholderRes, R.drawable.ic_preview_default))
                .k1(iv);
    }

    public void loadImageWithColors(i requestManager, ImageView iv, String url, String suffix, int bgPlaceholderRes, int bgErrorRes) {
        requestManager.load(appendSuffixIfMissing(url, suffix))
                .G1(com.bumptech.glide.load.k.e.c_2.n(CROSS_FADE_DURATION))
                .m1(new DefaultPlaceholder())
                .i(cropOptions(bgErrorRes, bgPlaceholderRes))
                .k1(iv);
    }

    public void loadImageWithDrawableFallback(i requestManager, ImageView iv, String url, String suffix, ColorDrawable errorDrawable) {
        requestManager.load(appendSuffixIfMissing(url, suffix))
                .G1(com.bumptech.glide.load.k.e.c_2.n(CROSS_FADE_DURATION))
                .m1(new DefaultPlaceholder())
                .i(circleOptions(errorDrawable, R.drawable.ic_preview_default))
                .k1(iv);
    }
}
