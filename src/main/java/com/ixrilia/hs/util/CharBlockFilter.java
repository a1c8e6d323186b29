/*
 * Strips listed characters out of text as it is entered into a view that uses this InputFilter,
 * and lets the rest through with its spans. Every factory builds the filter with an empty
 * character set. With nothing to block, filter returns null, which Android takes as accepting the
 * input unchanged.
 */
package com.ixrilia.hs.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.regex.Pattern;

public class CharBlockFilter implements InputFilter {

    private static final String EMPTY_STRING = "";

    /**
     * 不支持的字符集合
     */
    private final char[] blockedChars;
    private Pattern pattern;

    private CharBlockFilter(char[] blockedChars) {
        // A null array becomes an empty one so isBlocked and containsBlocked can loop without a
        // null check.
        this.blockedChars = blockedChars == null ? new char[0] : blockedChars;
        pattern = Pattern.compile(EMPTY_STRING);
    }

    public static CharBlockFilter newFilter() {
        return new CharBlockFilter(new char[]{});
    }

    public static CharBlockFilter create() {
        return newFilter();
    }

    public static CharBlockFilter newBlankFilter() {
        char[] blockedChars = new char[]{};
        return new CharBlockFilter(blockedChars);
    }

    /**
     * Linear scan over blockedChars; duplicates in the array do no harm.
     */
    private boolean isBlocked(char ch) {
        for (char blockCh : blockedChars) {
            if (blockCh == ch) {
                return true;
            }
        }
        return false;
    }

    private boolean containsBlocked(CharSequence src) {
        String str = src.toString();
        for (char ch : blockedChars) {
            if (str.indexOf(ch) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static CharBlockFilter newEmptyFilter() {
        char[] blockedChars = new char[]{};
        return new CharBlockFilter(blockedChars);
    }

    public static CharBlockFilter newNoopFilter() {
        char[] blockedChars = new char[]{};
        return new CharBlockFilter(blockedChars);
    }

    public static CharBlockFilter newPlainFilter() {
        char[] blockedChars = new char[]{};
        return new CharBlockFilter(blockedChars);
    }

    public static CharBlockFilter newNullFilter() {
        char[] blockedChars = new char[]{};
        return new CharBlockFilter(blockedChars);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Quick pre-check: when no blocked character appears, returning null leaves the input and
        // its spans as they are.
        if (containsBlocked(source)) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int i;
            // Copies each run between blocked characters and skips the blocked ones. For "a#b#c"
            // with '#' blocked and range 0..5, i=1 appends "a" and start becomes 2, i=3 appends
            // "b" and start becomes 4, and the tail adds "c", giving "abc". Adjacent blocked
            // characters only move start forward.
            for (i = start; i < end; i++) {
                char ch = source.charAt(i);
                if (isBlocked(ch)) {
                    if (i != start) {
                        sb.append(source.subSequence(start, i));
                    }
                    start = i + 1;
                }
            }
            // Appends the run after the last blocked character; if the source is all blocked
            // characters, the result is empty and the insertion is dropped.
            if (start < end) {
                sb.append(source.subSequence(start, end));
            }
            return sb;
        } else {
            return null;
        }
    }


}
