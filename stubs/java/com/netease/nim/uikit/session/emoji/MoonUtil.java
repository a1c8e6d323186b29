// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Puts text with emoticons into views. The emoticons are Unicode emoji (see EmojiManager), which
 * the text renderer draws itself, so no spans are needed for them.
 */
public class MoonUtil {

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value == null ? "" : value);
        }
    }

    /** Like identifyFaceExpression, and also turns web links into tappable spans. */
    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        SpannableString text = new SpannableString(value == null ? "" : value);
        Linkify.addLinks(text, Linkify.WEB_URLS);
        if (textView instanceof EditText) {
            ((EditText) textView).setText(text);
        } else if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
            if (text.length() > 0) {
                ((TextView) textView).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public static SpannableString makeSpannableStringTags(Context context, String value, float scale, int align) {
        return new SpannableString(value == null ? "" : value);
    }

    /** Called after an edit of [start, start + count); emoji need no replacement. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
