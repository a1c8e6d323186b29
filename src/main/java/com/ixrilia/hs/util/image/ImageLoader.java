/*
 * Loads pictures into ImageView widgets through Glide, usually after appending an x-oss-process
 * query to the URL so the server returns a resized webp image. A single shared instance is reached
 * through getInstance. Most public methods are thin wrappers: each picks a size suffix,
 * placeholder, error image and corner or avatar treatment. They then hand off to a few core
 * builders (loadImageWithSuffix, loadInto, loadImageWithPlaceholder, loadImageWithColors,
 * loadImageWithDrawableFallback), and appendSuffixIfMissing decides the final URL for them. The
 * private option factories return a new RequestOptions on each call, so a caller can add
 * transforms without affecting other loads.
 */
package com.ixrilia.hs.util.image;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.glide.transform.BlurTransform;
import com.ixrilia.hs.util.glide.transform.BlurTransformation;
import com.ixrilia.hs.util.glide.transform.RoundedCornerTransform;
import com.ixrilia.hs.util.glide.transform.SquareCropTransformation;

public class ImageLoader {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ImageLoader instance;

    /**
     * Asks for webp conversion only, with no resize.
     */
    private final String formatSuffix = "?x-oss-process=image/format,webp";
    /**
     * Each THUMB suffix asks for a resize bounded by the named width and height, plus webp
     * conversion; THUMB_320_SUFFIX, for example, caps both sides at 320 pixels.
     */
    public static final String THUMB_100_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_100,h_100/format,webp";
    public static final String THUMB_200_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_200,h_200/format,webp";
    public static final String THUMB_300_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_300,h_300/format,webp";
    public static final String THUMB_320_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_320,h_320/format,webp";
    public static final String THUMB_600_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_600,h_600/format,webp";
    private final String compressSuffix = "?x-oss-process=image/resize,p_50/format,webp";
    /**
     * Unlike the 690 suffix, this one sets only a width of 828 and no resize mode.
     */
    private final String width828Suffix = "?x-oss-process=image/resize,w_828/format,webp";
    private final String width690Suffix = "?x-oss-process=image/resize,m_lfit,w_690/format,webp";
    /**
     * In milliseconds, as passed to DrawableTransitionOptions.withCrossFade.
     */
    public static final int CROSS_FADE_DURATION = 150;

    private ImageLoader() {

    }

    /**
     * Builds a new oval in the app's placeholder colour on each call, 25 dp square; a fresh
     * drawable per load keeps drawable state from being shared between views.
     */
    private Drawable createPlaceholderDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(AppUtils.getPlaceholderColor());
        int avatarSize = DensityUtil.dp2px(25.0F);
        gradientDrawable.setSize(avatarSize, avatarSize);
        return gradientDrawable;
    }

    /**
     * Only loadWebpImage uses these options, and they add no crop, so Glide is left to pick a
     * transform from the view's scale type.
     */
    private RequestOptions placeholderOptions(int placeholderRes, int errorRes) {
        return new RequestOptions()
                .placeholder(placeholderRes)
                .error(errorRes)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Center-crops to the view size; AUTOMATIC lets Glide choose, per source, what to keep in the
     * disk cache.
     */
    private RequestOptions cropOptions(int placeholderRes, int errorRes) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholderRes)
                .error(errorRes)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
    }

    /**
     * Same as cropOptions except the placeholder is a Drawable; it adds no round shape itself, so
     * any shape comes from a transform the caller adds.
     */
    private RequestOptions circleOptions(Drawable placeholder, int errorRes) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(errorRes)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
    }

    public static ImageLoader getInstance() {
        // The unlocked first check skips the lock once the instance exists; the second check,
        // under the lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }

    /**
     * Shows a picture by path or address. A file on the device is shown at once, so a screen can
     * measure the picture in its first layout; an address is loaded through Glide.
     */
    public void displayImage(Context context, ImageView imageView, String path) {
        if (path != null && new java.io.File(path).isFile()) {
            // Decodes on the calling thread at full size with no caching; if decoding fails, the
            // view gets a null bitmap and is cleared.
            imageView.setImageBitmap(android.graphics.BitmapFactory.decodeFile(path));
        } else {
            // Paths that are null or not a regular file, such as web addresses, go to Glide.
            com.bumptech.glide.Glide.with(context).load(path).into(imageView);
        }
    }

    private void loadInto(com.bumptech.glide.RequestBuilder builder, ImageView view, int errorRes, boolean needFade) {
        Drawable placeholder = createPlaceholderDrawable();
        com.bumptech.glide.request.BaseRequestOptions options = circleOptions(placeholder, errorRes);
        options.placeholder(placeholder);
        // This later transform replaces the centerCrop transformation from circleOptions, so the
        // avatar shape comes from SquareCropTransformation.
        options.transform(new SquareCropTransformation());
        // The listener receives the same error resource as the options.
        builder.listener(new DefaultPlaceholder(errorRes));
        // needFade decides only whether a 150 ms cross fade is added; the options and target are
        // the same in both branches.
        if (needFade) {
            builder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                    .apply(options)
                    .into(view);
        } else {
            builder.apply(options)
                    .into(view);
        }
    }

    public void loadRoundedImage(Context context, RequestManager requestManager, String url, ImageView iv, int radius) {
        // The same grey rounded shape serves as both placeholder and error image, and the URL is
        // loaded as given, with no suffix.
        com.bumptech.glide.request.BaseRequestOptions options = cropOptions(R.drawable.shape_solid_e6e6e6_radius_6, R.drawable.shape_solid_e6e6e6_radius_6);
        // radius is in dp and is converted to pixels by RoundedCornerTransform, which replaces the
        // center crop from cropOptions and does its own crop first.
        options.transform(new RoundedCornerTransform(context, radius, true));
        requestManager.load(url)
                .listener(new DefaultPlaceholder())
                .apply(options)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .into(iv);
    }

    /**
     * Core of the sized rounded loads: like loadRoundedImage, but with a size suffix on the URL
     * and no cross fade.
     */
    public void loadImageWithSuffix(Context context, RequestManager requestManager, String url, ImageView iv, String suffix, int radius) {
        com.bumptech.glide.request.BaseRequestOptions options = cropOptions(R.drawable.shape_solid_e6e6e6_radius_6, R.drawable.shape_solid_e6e6e6_radius_6);
        options.transform(new RoundedCornerTransform(context, radius, true));
        requestManager.load(appendSuffixIfMissing(url, suffix))
                .listener(new DefaultPlaceholder())
                .apply(options)
                .into(iv);
    }

    public void loadImage320(Context context, RequestManager requestManager, ImageView iv, String url) {
        // The 320, 690 and 828 variants use a 6 dp corner radius; only loadImage690Sized lets the
        // caller choose it.
        loadImageWithSuffix(context, requestManager,url, iv, THUMB_320_SUFFIX, 6);
    }

    public void loadImage690(Context context, RequestManager requestManager, ImageView iv, String url) {
        loadImageWithSuffix(context, requestManager, url, iv, width690Suffix, 6);
    }

    public void loadImage690Sized(Context context, RequestManager requestManager, ImageView iv, String url, int radius) {
        loadImageWithSuffix(context, requestManager,url, iv, width690Suffix, radius);
    }

    public void loadImage828(Context context, RequestManager requestManager, ImageView iv, String url) {
        loadImageWithSuffix(context, requestManager,url, iv, width828Suffix, 6);
    }

    public void loadTransformedImage(Context context, RequestManager requestManager, String url, ImageView iv, int radius) {
        com.bumptech.glide.request.BaseRequestOptions options = cropOptions(R.drawable.shape_solid_e6e6e6_radius_6, R.drawable.shape_solid_e6e6e6_radius_6);
        // The radius argument is handed to BlurTransformation, whose transform replaces the center
        // crop; the URL is limited to 690 pixels wide.
        options.transform(new BlurTransformation(context, radius));
        requestManager.load(toImage690Url(url))
                .apply(options)
                .into(iv);
    }

    public void loadResourceImage(Context context, RequestManager requestManager, ImageView iv, int resId) {
        com.bumptech.glide.request.BaseRequestOptions options = cropOptions(R.color.color_ececec, R.color.color_ececec);
        options.transform(new RoundedCornerTransform(context, 6, true));
        // asBitmap loads a Bitmap, so no drawable cross fade is applied; corners are rounded at 6
        // dp.
        requestManager.asBitmap()
                .load(resId)
                .apply(options)
                .into(iv);
    }

    public void loadImage320Placeholder(RequestManager requestManager, ImageView iv, String url) {
        // These wrappers differ only in size suffix and placeholder: color_ececec gives a grey box
        // and transparent gives none, and errors show ic_preview_default.
        loadImageWithPlaceholder(requestManager, iv, url, THUMB_320_SUFFIX, R.color.color_ececec);
    }

    public void loadImage320WithDrawable(RequestManager requestManager, ImageView iv, String url, ColorDrawable errorDrawable) {
        // The ColorDrawable is passed on as the placeholder, and the error image is
        // ic_preview_default.
        loadImageWithDrawableFallback(requestManager, iv, url, THUMB_320_SUFFIX, errorDrawable);
    }

    public void loadImage320Transparent(RequestManager requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, THUMB_320_SUFFIX, R.color.transparent);
    }

    public void loadImage690Placeholder(RequestManager requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, width690Suffix, R.color.color_ececec);
    }

    public void loadImage690Square(RequestManager requestManager, ImageView iv, String url, int bgPlaceholderRes) {
        // The one resource is used as both placeholder and error image.
        loadImageWithColors(requestManager, iv, url, width690Suffix, bgPlaceholderRes, bgPlaceholderRes);
    }

    public void loadImage690WithDrawable(RequestManager requestManager, ImageView iv, String url, ColorDrawable bgPlaceholderRes) {
        loadImageWithDrawableFallback(requestManager, iv, url, width690Suffix, bgPlaceholderRes);
    }

    public void loadImage690Transparent(RequestManager requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, width690Suffix, R.color.transparent);
    }

    public void loadImage690Fallback(RequestManager requestManager, ImageView iv, String url, ColorDrawable errorDrawable) {
        loadImageWithDrawableFallback(requestManager, iv, url, width690Suffix, errorDrawable);
    }

    public void loadImage828Placeholder(RequestManager requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, width828Suffix, R.color.color_ececec);
    }

    public void loadImage828Resource(RequestManager requestManager, ImageView iv, String url, @DrawableRes int errorResId) {
        // Despite the parameter name, the resource becomes the placeholder, and the error image
        // stays ic_preview_default.
        loadImageWithPlaceholder(requestManager, iv, url, width828Suffix, errorResId);
    }

    public void loadImage828WithDrawable(RequestManager requestManager, ImageView iv, String url, ColorDrawable errorResId) {
        loadImageWithDrawableFallback(requestManager, iv, url, width828Suffix, errorResId);
    }

    public void loadImage828Transparent(RequestManager requestManager, ImageView iv, String url) {
        loadImageWithPlaceholder(requestManager, iv, url, width828Suffix, R.color.transparent);
    }

    // Names the list screens use for the loads above.

    public void loadImage(RequestManager requestManager, ImageView iv, String url) {
        // Loads at 690 width with a grey placeholder.
        loadImage690Placeholder(requestManager, iv, url);
    }

    public void loadImage(RequestManager requestManager, ImageView iv, String url, ColorDrawable placeholder) {
        loadImage690WithDrawable(requestManager, iv, url, placeholder);
    }

    public void loadImage(Context context, ImageView iv, String url) {
        // This overload, taking only a Context, hands the load to the ImageLoader2 singleton
        // instead of the builders here.
        ImageLoader2.getInstance().loadImage(context, iv, url);
    }

    public void loadRoundedImage(Context context, RequestManager requestManager, ImageView iv, String url, int radius) {
        // Same as the other loadRoundedImage, with the URL and view arguments in the other order.
        loadRoundedImage(context, requestManager, url, iv, radius);
    }

    public void loadImageWithPlaceholder(RequestManager requestManager, ImageView iv, String url, int bgPlaceholderRes) {
        loadImageWithPlaceholder(requestManager, iv, url, width690Suffix, bgPlaceholderRes);
    }

    public void loadImage828(RequestManager requestManager, ImageView iv, String url) {
        loadImage828Placeholder(requestManager, iv, url);
    }

    public void loadSingleImage(RequestManager requestManager, ImageView iv, String url) {
        loadImage690Placeholder(requestManager, iv, url);
    }

    public void loadGridImage(RequestManager requestManager, ImageView iv, String url) {
        // Grid and three-column grid both use the 320 thumbnail.
        loadImage320Placeholder(requestManager, iv, url);
    }

    public void loadThreeGridImage(RequestManager requestManager, ImageView iv, String url) {
        loadImage320Placeholder(requestManager, iv, url);
    }

    public void loadSquareImage(RequestManager requestManager, ImageView iv, String url, ColorDrawable placeholder) {
        loadImage690WithDrawable(requestManager, iv, url, placeholder);
    }

    public void loadVerticalImage(RequestManager requestManager, ImageView iv, String url, ColorDrawable placeholder) {
        loadImage690WithDrawable(requestManager, iv, url, placeholder);
    }

    public void loadVideoCover(RequestManager requestManager, ImageView iv, String url) {
        loadImage690Placeholder(requestManager, iv, url);
    }

    public void loadVideoThumb(RequestManager requestManager, ImageView iv, String url, ColorDrawable errorDrawable) {
        // Passes its ColorDrawable on as the placeholder of the 690 load.
        loadImage690Fallback(requestManager, iv, url, errorDrawable);
    }

    /** A round avatar from a drawable resource. */
    public void loadDrawable(RequestManager requestManager, ImageView iv, @DrawableRes int resId) {
        loadCircleResource(requestManager, iv, resId);
    }

    public String getImageUrl(String url) {
        // Returns the URL that the 690-width loads request, or an empty string for a null or empty
        // input.
        return toImage690Url(url);
    }

    public void loadWebpImage(RequestManager requestManager, ImageView iv, String url) {
        // Grey placeholder and error, webp conversion only, and no listener or cross fade.
        RequestOptions options = placeholderOptions(R.color.color_ececec, R.color.color_ececec);
        requestManager.load(toWebpUrl(url))
                .apply(options)
                .into(iv);
    }

    // Appends the OSS processing suffix unless the URL is a gif/webp or already carries a known suffix.
    public String appendSuffixIfMissing(String url, String suffix) {
        if (TextUtils.isEmpty(url)) {
            // Null and empty URLs both become an empty string, which is what Glide then loads.
            return "";
        }

        // Example: a.jpg with THUMB_320_SUFFIX becomes a.jpg followed by that suffix. a.gif,
        // a.webp, or a URL already ending in THUMB_300_SUFFIX comes back unchanged, so gif and
        // webp files are left as they are and a sized URL is not suffixed twice.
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
        // Each of these returns the URL a matching load would request, without loading it.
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

    public void loadCircleAvatar600(RequestManager requestManager, ImageView iv, String url) {
        // Round avatar from the 600 thumbnail, with the default circle avatar on error and a cross
        // fade.
        loadInto(requestManager.load(appendSuffixIfMissing(url, THUMB_600_SUFFIX)), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadCircleResource(RequestManager requestManager, ImageView iv, int resId) {
        // A resource id has no URL, so no suffix is added.
        loadInto(requestManager.load(resId), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadCircleImage(RequestManager requestManager, ImageView iv, String url) {
        // The avatar loads below differ in suffix and error image: webp only here, 300 or 100
        // thumbnails further down, and isCrossFade picks the fade.
        loadInto(requestManager.load(appendSuffixIfMissing(url, formatSuffix)), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadCircleImagePlaceholder(RequestManager requestManager, ImageView iv, String url, int placeholderRes) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, formatSuffix)), iv, placeholderRes, true);
    }

    public void loadCircleImageOptional(RequestManager requestManager, ImageView iv, String url, boolean isCrossFade) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, formatSuffix)), iv, R.drawable.ic_default_circle_avatar, isCrossFade);
    }

    public void loadBlurredImage(RequestManager requestManager, ImageView iv, String url) {
        Drawable placeholder = createPlaceholderDrawable();
        com.bumptech.glide.request.BaseRequestOptions options = circleOptions(placeholder, R.drawable.ic_default_circle_avatar);
        options.placeholder(placeholder);
        // BlurTransform replaces the centerCrop transformation set by circleOptions.
        options.transform(new BlurTransform(iv.getContext(), 10, 4));
        requestManager.load(appendSuffixIfMissing(url, THUMB_300_SUFFIX))
                .listener(new DefaultPlaceholder(R.drawable.ic_default_circle_avatar))
                .apply(options)
                .into(iv);
    }

    public void loadBlurredImageWithDrawable(RequestManager requestManager, ImageView iv, String url, Drawable errorDrawable) {
        Drawable placeholder = createPlaceholderDrawable();
        com.bumptech.glide.request.BaseRequestOptions options = circleOptions(placeholder, R.drawable.ic_default_circle_avatar);
        // The caller's drawable replaces the default error image set by circleOptions, but the
        // listener still gets ic_default_circle_avatar.
        options.error(errorDrawable);
        options.placeholder(placeholder);
        options.transform(new BlurTransform(iv.getContext(), 10, 4));
        // Requests the 200 thumbnail, smaller than the 300 one used by loadBlurredImage.
        requestManager.load(appendSuffixIfMissing(url, THUMB_200_SUFFIX))
                .listener(new DefaultPlaceholder(R.drawable.ic_default_circle_avatar))
                .apply(options)
                .into(iv);
    }

    public void loadCircleImage300(RequestManager requestManager, ImageView iv, String url) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, THUMB_300_SUFFIX)), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadCircleImage300Optional(RequestManager requestManager, ImageView iv, String url, boolean isCrossFade) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, THUMB_300_SUFFIX)), iv, R.drawable.ic_default_circle_avatar, isCrossFade);
    }

    public void loadCircleImage100(RequestManager requestManager, ImageView iv, String url) {
        loadInto(requestManager.load(appendSuffixIfMissing(url, THUMB_100_SUFFIX)), iv, R.drawable.ic_default_circle_avatar, true);
    }

    public void loadResourceImageFade(RequestManager requestManager, ImageView iv, int resourceId) {
        // Loads a resource id with a transparent placeholder and error and a cross fade, with no
        // suffix.
        requestManager.load(resourceId)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .listener(new DefaultPlaceholder())
                .apply(cropOptions(R.color.transparent, R.color.transparent))
                .into(iv);
    }

    public void loadWebpImageFade(RequestManager requestManager, ImageView iv, String url) {
        // Same fade and transparent images, for a URL with webp conversion added.
        requestManager.load(toWebpUrl(url))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .listener(new DefaultPlaceholder())
                .apply(cropOptions(R.color.transparent, R.color.transparent))
                .into(iv);
    }

    public void loadWebpImageWithDrawable(RequestManager requestManager, ImageView iv, String url, ColorDrawable errorDrawable) {
        requestManager.load(toWebpUrl(url))
                .listener(new DefaultPlaceholder())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .apply(circleOptions(errorDrawable, R.color.transparent))
                .into(iv);
    }

    public void loadImageWithPlaceholder(RequestManager requestManager, ImageView iv, String url, String suffix, int bgPlaceholderRes) {
        // Shared by the placeholder wrappers: the caller picks the suffix and the placeholder, and
        // the error is always ic_preview_default.
        requestManager.load(appendSuffixIfMissing(url, suffix))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .listener(new DefaultPlaceholder())
                .apply(cropOptions(bgPlaceholderRes, R.drawable.ic_preview_default))
                .into(iv);
    }

    public void loadImageWithColors(RequestManager requestManager, ImageView iv, String url, String suffix, int bgPlaceholderRes, int bgErrorRes) {
        // Like loadImageWithPlaceholder, but the caller picks the error resource too.
        requestManager.load(appendSuffixIfMissing(url, suffix))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .listener(new DefaultPlaceholder())
                .apply(cropOptions(bgPlaceholderRes, bgErrorRes))
                .into(iv);
    }

    public void loadImageWithDrawableFallback(RequestManager requestManager, ImageView iv, String url, String suffix, ColorDrawable errorDrawable) {
        // The ColorDrawable becomes the placeholder through circleOptions, and the error image is
        // ic_preview_default.
        requestManager.load(appendSuffixIfMissing(url, suffix))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(CROSS_FADE_DURATION))
                .listener(new DefaultPlaceholder())
                .apply(circleOptions(errorDrawable, R.drawable.ic_preview_default))
                .into(iv);
    }
}
