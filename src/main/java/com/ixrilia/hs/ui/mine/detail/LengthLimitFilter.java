/*
 * An InputFilter that caps a text field at maxLength chars: it trims typed or pasted text to what
 * fits and shows a toast when nothing fits.
 */
package com.ixrilia.hs.ui.mine.detail;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

class LengthLimitFilter implements InputFilter {

    private final int maxLength;

    private Context context;

    public LengthLimitFilter(int length, Context context) {
        this.maxLength = length;
        this.context = context;
    }

    public int getMaxLength() {
        return maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is maxLength minus the chars that survive the edit. Example: maxLength 10, a
        // dest of length 8 with nothing selected, and source "xyz" give keep 2, so "xy" is
        // returned. With a dest of length 10, keep is 0, the toast shows, and the input is
        // dropped.
        int keep = maxLength - (dest.length() - (dend - dstart));
        Log.i("LengthFilter", "source=" + source + " dest length=" + dest.length() + " dstart=" + dstart + " dend=" + dend + " keep=" + keep + " dest=" + dest);
        if (keep <= 0) {
            Toast.makeText(context, "字数不能超过" + maxLength, Toast.LENGTH_SHORT).show();
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // do not cut a surrogate pair in half
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return null;
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
