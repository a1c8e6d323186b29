/*
 * Loads images into ImageView widgets through Glide, with one public method for each mix of
 * placeholder, transformation, URL suffix and liveness check. Most paths get a Glide request from
 * createRequest, loadUri or loadResource. They usually take a new RequestOptions from
 * defaultOptions (center crop, placeholder, error image, automatic disk caching), may add a
 * transformation, then apply it and call into. Remote URLs may first pass through appendSuffix,
 * which adds one of two fixed query strings unless the URL is empty, a GIF or already ends with
 * one. Many entry points return early when the Context is a finishing or destroyed activity, so no
 * request starts for a closed screen.
 */
package com.ixrilia.hs.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.glide.transform.CropTransformation;
import com.ixrilia.hs.util.glide.transform.RoundCenterCropTransformByBorder;
import com.ixrilia.hs.util.glide.transform.CircleTransformation;
import com.ixrilia.hs.util.glide.transform.CenterSquareCropTransformation;
import com.ixrilia.hs.util.glide.transform.RoundedCornersTransformation;
import com.ixrilia.hs.util.glide.transform.RoundedCornerTransform;
import com.ixrilia.hs.util.glide.transform.RoundedTransformation;

public class ImageLoader2 {

    /**
     * Created lazily by getInstance. The constructor is public too, but every instance holds only
     * the same final strings, so any instance behaves the same.
     */
    private static ImageLoader2 instance;
    /**
     * Query string that imageUrl, loadImage, loadTransparentImage and loadRoundedImage append to
     * full-size URLs. Its text names width 690 and quality 70.
     */
    private final String width690Suffix = "?x-oss-process=image/resize,m_lfit,w_690/quality,q_70";
    /**
     * Query string for square thumbnails, used by thumbnailUrl, loadThumbnail,
     * loadThumbnailRounded and loadCornerCrop. appendSuffix also checks for it so that a URL is
     * never suffixed twice.
     */
    private final String square320Suffix = "?x-oss-process=image/resize,m_lfit,w_320,h_320/quality,q_70";

    public ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    // -------------------------------------------------------------------------
    // 基础内部构造工具
    // -------------------------------------------------------------------------

    private RequestBuilder<Drawable> createRequest(Context context, String urlOrModel) {
        // The string goes to Glide unchanged, so it may be a remote URL, a file path or a URI
        // string. loadLocalImage relies on this. No transition is set here, unlike loadUri and
        // loadResource.
        return Glide.with(context).load(urlOrModel);
    }

    private RequestBuilder<Drawable> loadUri(Context context, Uri uri) {
        RequestBuilder<Drawable> request = Glide.with(context).load(uri);
        // Adds a 200 ms cross-fade from the placeholder. The returned builder carries this
        // transition into every caller.
        request.transition(new DrawableTransitionOptions().crossFade(200));
        return request;
    }

    private RequestBuilder<Drawable> loadResource(Context context, int resId) {
        RequestBuilder<Drawable> request = Glide.with(context).load(resId);
        request.transition(new DrawableTransitionOptions().crossFade(200));
        return request;
    }

    private RequestOptions defaultOptions(int placeholderRes, int errorRes) {
        // A new object on each call, so callers can add a transform or circleCrop to it without
        // changing the options of other requests.
        return new RequestOptions()
                .centerCrop()
                .error(errorRes)
                .placeholder(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    private void loadWithSuffix(Context context, String imgUrl, ImageView imageView, String suffix, int radius) {
        // The suffix is added before the request is built, so Glide caches the resized URL, not
        // the bare one.
        String targetUrl = appendSuffix(imgUrl, suffix);
        RequestBuilder<Drawable> requestBuilder = createRequest(context, targetUrl);
        BaseRequestOptions options = defaultOptions(R.drawable.shape_solid_e6e6e6_radius_6, R.drawable.shape_solid_e6e6e6_radius_6);
        // The boolean passed with the radius is fixed to true on both rounded paths. With radius 6
        // and the 6-radius grey shape as placeholder, the placeholder and the loaded image have
        // matching corners.
        options.transform(new RoundedCornerTransform(context, radius, true));
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    private void loadRounded(Context context, String imgUrl, ImageView imageView, int radius) {
        // Same as loadWithSuffix but the URL is used as given, with no size suffix.
        RequestBuilder<Drawable> requestBuilder = createRequest(context, imgUrl);
        BaseRequestOptions options = defaultOptions(R.drawable.shape_solid_e6e6e6_radius_6, R.drawable.shape_solid_e6e6e6_radius_6);
        options.transform(new RoundedCornerTransform(context, radius, true));
        requestBuilder.apply(options);
        requestBuilder.into(imageView);
    }

    public void loadTransformed(Context context, ImageView iv, String thumbUrl) {
        // Has no liveness check, so it also starts a request for a finishing activity.
        BaseRequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        options.transform(new CenterSquareCropTransformation(context));
        RequestBuilder<Drawable> requestBuilder = createRequest(context, thumbUrl);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    /**
     * Only a FragmentActivity is checked, and only for isFinishing and isDestroyed. Any other
     * context, including a plain Activity, counts as alive.
     */
    public boolean isActivityDestroyed(Context context) {
        return context instanceof FragmentActivity && (((FragmentActivity) context).isFinishing() || ((FragmentActivity) context).isDestroyed());
    }

    public String thumbnailUrl(String imgUrl) {
        // Example: "a.jpg" becomes "a.jpg" followed by square320Suffix, while "a.gif" is returned
        // unchanged.
        return appendSuffix(imgUrl, square320Suffix);
    }

    public String formatImageUrl(String imgUrl) {
        // Same result as thumbnailUrl, so it also gives the 320 square form, not the 690 width
        // form.
        return thumbnailUrl(imgUrl);
    }

    /** A file on the device (path or URI string). */
    public void loadLocalImage(Context context, ImageView iv, String path) {
        loadUrlWithPlaceholder(context, iv, path);
    }

    public String imageUrl(String imgUrl) {
        return appendSuffix(imgUrl, width690Suffix);
    }

    /**
     * This check skips only a finishing or destroyed FragmentActivity. loadThumbnailRounded then also skips any
     * finishing Activity.
     */
    public void loadIfAlive(Context context, ImageView iv, String thumbUrl) {
        if (isActivityDestroyed(context)) return;
        loadThumbnailRounded(context, iv, thumbUrl);
    }

    public void loadThumbnail(Context context, ImageView iv, String thumbUrl) {
        if (isActivityDestroyed(context)) return;
        // An empty or null thumbUrl becomes "" here, so Glide gets an empty model and shows the
        // transparent error colour.
        String url = appendSuffix(thumbUrl, square320Suffix);
        RequestBuilder<Drawable> requestBuilder = createRequest(context, url);
        BaseRequestOptions options = defaultOptions(R.color.transparent, R.color.transparent);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadImage(Context context, ImageView iv, String imgUrl) {
        if (isActivityDestroyed(context)) return;
        String url = appendSuffix(imgUrl, width690Suffix);
        RequestBuilder<Drawable> requestBuilder = createRequest(context, url);
        // Placeholder and error are both the light grey colour, so a failed load looks the same as
        // one still loading.
        BaseRequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadTransparentImage(Context context, ImageView iv, String imgUrl) {
        if (isActivityDestroyed(context)) return;
        String url = appendSuffix(imgUrl, width690Suffix);
        RequestBuilder<Drawable> requestBuilder = createRequest(context, url);
        BaseRequestOptions options = defaultOptions(R.color.transparent, R.color.transparent);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadRoundedIfAlive(Context context, ImageView iv, String imgUrl) {
        // Here only Activity.isFinishing is checked, not isDestroyed, so a destroyed activity that
        // is not finishing still loads.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        loadRounded(context, imgUrl, iv, 6);
    }

    public void loadThumbnailRounded(Context context, ImageView iv, String thumbUrl) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        loadWithSuffix(context, thumbUrl, iv, square320Suffix, 6);
    }

    /**
     * Corners are rounded with a fixed radius of 4. cornerType picks which corners
     * RoundCenterCropTransformByBorder treats.
     */
    public void loadCornerCrop(Context context, ImageView iv, String thumbUrl, RoundCenterCropTransformByBorder.CornerType cornerType) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        BaseRequestOptions options = defaultOptions(R.color.transparent, R.color.transparent);
        options.transform(new RoundCenterCropTransformByBorder(context, 4, cornerType));
        String url = appendSuffix(thumbUrl, square320Suffix);
        // asBitmap makes Glide decode to a Bitmap, so no cross-fade is used and animated sources
        // show as a still frame.
        Glide.with(context).asBitmap().load(url).apply(options).into(iv);
    }

    // GIF 及已带处理参数的地址不再追加后缀
    public String appendSuffix(String originalUrl, String suffix) {
        // Both null and "" give "", so callers never receive a null URL from here.
        if (TextUtils.isEmpty(originalUrl)) return "";
        // A URL that already ends with either known suffix is left alone whatever suffix is asked
        // for. Example: a thumbnailUrl result passed to imageUrl keeps the 320 square suffix.
        if (!originalUrl.endsWith(".gif") && !originalUrl.endsWith(width690Suffix) && !originalUrl.endsWith(square320Suffix)) {
            return originalUrl + suffix;
        }
        return originalUrl;
    }

    public void loadCircleResource(Context context, ImageView iv, int resId) {
        BaseRequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        options.circleCrop();
        RequestBuilder<Drawable> requestBuilder = loadResource(context, resId);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadAvatar(Context context, ImageView iv, String headImg) {
        // Two checks run in turn: first a finishing or destroyed FragmentActivity, then any
        // finishing Activity.
        if (isActivityDestroyed(context)) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        // The placeholder and error drawables differ, so a failed avatar shows a different image
        // from one still loading.
        BaseRequestOptions options = defaultOptions(R.drawable.ic_default_circle_avatar, R.drawable.ic_avatar_default);
        options.circleCrop();
        // Turns off disk caching, so every load fetches the avatar again instead of reading a
        // stored copy.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        RequestBuilder<Drawable> requestBuilder = createRequest(context, headImg);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadOriginal(Context context, String imgUrl, ImageView iv) {
        // Uses a plain RequestOptions instead of defaultOptions, so there is no placeholder, no
        // error image and the default disk cache strategy.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.centerCrop();
        Glide.with(context).load(imgUrl).apply(options).into(iv);
    }

    public void loadRoundedResource(Context context, ImageView iv, int resId) {
        BaseRequestOptions options = defaultOptions(R.color.transparent, R.color.transparent);
        options.transform(new RoundedTransformation(context, 15));
        RequestBuilder<Drawable> requestBuilder = loadResource(context, resId);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadRoundedUrl(Context context, ImageView iv, String imgUrl) {
        BaseRequestOptions options = defaultOptions(R.color.transparent, R.color.transparent);
        // Radius 15 here, against 6 on the RoundedCornerTransform paths.
        options.transform(new RoundedTransformation(context, 15));
        RequestBuilder<Drawable> requestBuilder = createRequest(context, imgUrl);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadPlainResource(Context context, ImageView iv, int resId) {
        if (isActivityDestroyed(context)) return;
        // Skips defaultOptions and loadResource, so there is no placeholder, no forced center crop
        // and no cross-fade.
        Glide.with(context).load(resId).into(iv);
    }

    public void loadUriWithPlaceholder(Context context, ImageView iv, Uri uri) {
        if (isActivityDestroyed(context)) return;
        RequestBuilder<Drawable> requestBuilder = loadUri(context, uri);
        BaseRequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadUrlWithPlaceholder(Context context, ImageView iv, String url) {
        if (isActivityDestroyed(context)) return;
        RequestBuilder<Drawable> requestBuilder = createRequest(context, url);
        BaseRequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadCropped(Context context, ImageView iv, String url, int cropWidth, int cropHeight) {
        if (isActivityDestroyed(context)) return;
        BaseRequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        options.transform(new CropTransformation(context, cropWidth, cropHeight));
        // This check comes after the options are built. An empty URL returns without touching the
        // view, so it keeps whatever it last showed and no placeholder appears.
        if (TextUtils.isEmpty(url)) return;
        RequestBuilder<Drawable> requestBuilder = createRequest(context, url);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadBlurred(Context context, ImageView iv, String localPath, int radius) {
        if (isActivityDestroyed(context)) return;
        // No defaultOptions, so no placeholder or center crop. The radius goes straight to
        // RoundedCornersTransformation.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.transform(new RoundedCornersTransformation(context, radius));
        Glide.with(context).load(localPath).apply(options).into(iv);
    }

    public void loadPlaceholderUrl(Context context, ImageView iv, String url) {
        if (isActivityDestroyed(context)) return;
        // Same as loadUrlWithPlaceholder.
        RequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        RequestBuilder<Drawable> requestBuilder = createRequest(context, url);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadCircle(Context context, ImageView iv, String url) {
        BaseRequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        options.transform(new CircleTransformation(context));
        RequestBuilder<Drawable> requestBuilder = createRequest(context, url);
        requestBuilder.apply(options);
        requestBuilder.into(iv);
    }

    public void loadRoundedImage(Context context, ImageView iv, String imgUrl) {
        if (isActivityDestroyed(context)) return;
        loadWithSuffix(context, imgUrl, iv, width690Suffix, 6);
    }

    /**
     * No liveness check runs, and the result goes to a Handler instead of a view, so the caller
     * must deal with the drawable arriving after its screen has closed.
     */
    public void loadToHandler(Context context, String imgUrl, Handler handler) {
        BaseRequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        options.transform(new CircleTransformation(context));
        RequestBuilder<Drawable> requestBuilder = createRequest(context, imgUrl);
        requestBuilder.apply(options);
        requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Only success is handled. A failed load sends no message, so the handler gets
                // nothing. The message has default what and arg values, so the receiver can tell
                // it apart only by obj.
                Message msg = new Message();
                msg.obj = resource;
                handler.sendMessage(msg);
            }
        });
    }

    public void loadWithSize(Context context, ImageView iv, String imgUrl, int sizePx) {
        if (isActivityDestroyed(context)) return;
        RequestBuilder<Drawable> requestBuilder = createRequest(context, imgUrl);
        requestBuilder.apply(defaultOptions(sizePx, sizePx));
        requestBuilder.into(iv);
    }

    public void loadAsCircleResource(Context context, ImageView iv, int resId) {
        if (isActivityDestroyed(context)) return;
        BaseRequestOptions options = defaultOptions(R.color.color_ececec, R.color.color_ececec);
        options.transform(new RoundedCornerTransform(context, 6, true));
        // Despite the name, this uses a 6-radius RoundedCornerTransform, not a circle, and decodes
        // to a Bitmap.
        Glide.with(context).asBitmap().load(resId).apply(options).into(iv);
    }
}
