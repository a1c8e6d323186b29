/*
 * Loads typefaces from the app's assets and caches each one by asset path in a static map, so all
 * callers asking for the same path share one Typeface. Each instance also holds a rough display
 * font, loaded through that cache, and a bold sans-serif face, and applies them to TextViews.
 */
package com.ixrilia.hs.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 使用字体
 *
 */

public class FontHelper {

    public static final String FONT_HEAVY_PATH = "fonts/SourceHanSansCN-Heavy.otf";

    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    /**
     * 根据path读取字体
     */
    public static Typeface loadTypeface(Context context, String path) {
        // An empty or null path returns the system default and is not cached.
        if(TextUtils.isEmpty(path)) return Typeface.DEFAULT;

        Typeface typeface = typefaceCache.get(path);
        if (typeface == null) {
            // createFromAsset throws if the asset is missing, and the exception reaches the caller
            // with nothing cached.
            typeface = Typeface.createFromAsset(context
                    .getAssets(), path);
            typefaceCache.put(path, typeface);
        }
        return typeface;
    }

    public static Typeface loadHeavyTypeface(Context context) {
        return loadTypeface(context,FONT_HEAVY_PATH);
    }


    private Context context;

    /** The heavy font used for the title numbers. */
    public static Typeface getTypeface(Context context) {
        return loadHeavyTypeface(context);
    }

    public FontHelper(Context context) {
        this.context = context;
        // Goes through the shared cache, so creating many FontHelper instances loads this asset
        // only once.
        roughTypeface  = loadTypeface(context, "fonts/Rough_Therapy_DEMO.otf");
        // Built from the system font family, not from assets.
        boldTypeface = Typeface.create("sans-serif",Typeface.BOLD);
    }

    private Typeface roughTypeface;
    private Typeface boldTypeface;

    public Typeface getBoldTypeface(){
        return boldTypeface;
    }

    public void applyBoldTypeface(TextView textView){
        textView.setTypeface(boldTypeface);
    }

    /**
     * 为TextView应用Rough字体风格
     */
    public void applyRoughTypeface(TextView textView) {
        textView.setTypeface(roughTypeface);
    }

}
