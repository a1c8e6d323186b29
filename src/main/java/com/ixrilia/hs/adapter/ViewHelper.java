/*
 * Row holder for AdapterView rows, used by BaseListAdapter. The constructor inflates the row
 * layout once and tags the root with the helper, so obtain can recover it from a recycled
 * convertView and only update the position. getViewById caches child lookups by id in a
 * SparseArray, so findViewById runs about once per id per row. The setters return this so calls
 * can be chained, and image loading goes through the ImageLoader2 singleton.
 */
package com.ixrilia.hs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.util.image.ImageLoader2;

/**
 * 这是一个viewholder的适配器
 */
public class ViewHelper {
    private View itemView;
    private Context context;
    private int position;
    private final SparseArray<View> views;

    private ViewHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.views = new SparseArray<View>();
        // Inflating with the parent but attachToRoot false applies the parent's LayoutParams while
        // leaving the adding of the view to the AdapterView.
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // obtain reads this tag back to reuse the helper and its cached child views.
        itemView.setTag(this);
    }

    /**
     * On reuse, layoutId is ignored and position is updated. convertView must come from this class with the
     * same layout, or the cast fails or the wrong layout is bound.
     */
    public static ViewHelper obtain(Context context, View convertView,
                                    ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHelper(context, parent, layoutId, position);
        }
        ViewHelper helper = (ViewHelper) convertView.getTag();
        // The cached views stay valid because the recycled root is the same inflated layout.
        helper.position = position;
        return helper;
    }

    public View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 获取view通过View id
     *
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // When the id is not in the layout, null is stored and the search runs again on the
            // next call.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 清理holdViews
     */
    public void clearViews() {
        // Only the cache is emptied; the child views stay in itemView and are found again on the
        // next lookup.
        if (views != null) {
            views.clear();
        }
    }

    public ViewHelper loadLocalImage(Context context, int viewId, int drawableId) {
        ImageView view = getViewById(viewId);
        // The context argument goes to the loader, not the helper's own field.
        ImageLoader2.getInstance().loadCircleResource(context, view, drawableId);
        return this;
    }

    public ViewHelper loadImage(Context context, int viewId, String url) {
        ImageView view = getViewById(viewId);
        ImageLoader2.getInstance().loadAvatar(context, view, url);
        return this;
    }

    public ViewHelper setBackgroundRes(int viewId, int backIds) {
        View view = getViewById(viewId);
        view.setBackgroundResource(backIds);
        return this;
    }

    public ViewHelper setImageBitmap2(int viewId, Bitmap bim) {
        ImageView imageView = getViewById(viewId);
        imageView.setImageBitmap(bim);
        return this;
    }

    public ViewHelper loadUrlIfNotEmpty(Context context, int viewId, String url) {
        ImageView imageView = getViewById(viewId);
        // An empty or null url returns without touching the ImageView, so a recycled row keeps the
        // image it showed before.
        if (TextUtils.isEmpty(url)) return this;
        ImageLoader2.getInstance().loadRoundedImage(context, imageView, url);
        return this;
    }
    public ViewHelper loadImageWithPlaceholder(Context context, int viewId, String url,int placeholderRes) {
        ImageView imageView = getViewById(viewId);
        if (TextUtils.isEmpty(url)) return this;
        // The placeholder resource is passed to the loader only when a url is present.
        ImageLoader2.getInstance().loadWithSize(context, imageView, url,placeholderRes);
        return this;
    }
    public ViewHelper loadRoundImage(Context context, int viewId, String url) {
        ImageView imageView = getViewById(viewId);
        if (TextUtils.isEmpty(url)) return this;
        // Despite its name this calls loadIfAlive, not a rounding method.
        ImageLoader2.getInstance().loadIfAlive(context, imageView, url);
        return this;
    }

    public ViewHelper loadAvatarIfNotEmpty(Context context, int viewId, String url) {
        ImageView imageView = getViewById(viewId);
        if (TextUtils.isEmpty(url)) return this;
        // This calls the same loader method as loadUrlIfNotEmpty.
        ImageLoader2.getInstance().loadRoundedImage(context, imageView, url);
        return this;
    }

    public ViewHelper setImageRes(int viewId, int resId) {
        ImageView imageView = getViewById(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHelper setTextRes(int viewId, int resId) {
        // This uses the helper's own context; an unknown resource id throws
        // Resources.NotFoundException.
        return setText2(viewId, context.getString(resId));
    }

    public ViewHelper setSpannableText(int viewId, Spannable spanable) {
        TextView textView = getViewById(viewId);
        textView.setText(spanable);
        // LinkMovementMethod makes ClickableSpans in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public ViewHelper setCharSequenceText(int viewId, CharSequence chars) {
        TextView textView = getViewById(viewId);
        textView.setText(chars);
        return this;
    }

    public ViewHelper setText2(int viewId, String text) {
        TextView textView = getViewById(viewId);
        textView.setText(text);
        return this;
    }

    public void setTextColorRes(int viewId, int colorRes) {
        TextView textView = getViewById(viewId);
        // getColor(int) resolves the color without a theme.
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    public <T extends View> T getView(int viewId) {
        return getViewById(viewId);
    }

    /**
     * Same as setText2, kept as a second name.
     */
    public ViewHelper setText(int viewId, String text) {
        return setText2(viewId, text);
    }

    public ViewHelper setVisibility(int viewId, int visibility) {
        // Same as setVisibility2; visibility takes View.VISIBLE, INVISIBLE or GONE.
        return setVisibility2(viewId, visibility);
    }

    public ViewHelper setVisibility2(int viewId, int visibility) {
        View view = getViewById(viewId);
        view.setVisibility(visibility);
        return this;
    }
}
