// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.SVGAParser): the shared parser that must be
// initialised with a context before SVGA files are loaded. This stand-in does not decode SVGA files.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static final SVGAParser sharedParser = new SVGAParser(null);
    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Keeps the application context for later loads. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return sharedParser;
        }
    }
}
