package com.ixrilia.hs.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an introduction's content, text runs with images written as "<$img|path/>", into its
 * parts in order: text runs and whole image tags.
 */
public class ContentSplitUtil {

    private static final String IMG_START = "<$img|";
    private static final String IMG_END = "/>";

    public static List<String> splitContent(String content) {
        List<String> parts = new ArrayList<>();
        if (content == null) {
            return parts;
        }
        int index = 0;
        while (index < content.length()) {
            int start = content.indexOf(IMG_START, index);
            if (start < 0) {
                parts.add(content.substring(index));
                break;
            }
            int end = content.indexOf(IMG_END, start);
            if (end < 0) {
                parts.add(content.substring(index));
                break;
            }
            if (start > index) {
                parts.add(content.substring(index, start));
            }
            parts.add(content.substring(start, end + IMG_END.length()));
            index = end + IMG_END.length();
        }
        return parts;
    }

    /** "<$img|path/>" gives "$img|path"; a part without the tag is returned as it is. */
    public static String extractImageTag(String part) {
        int start = part.indexOf("<");
        int end = part.lastIndexOf(IMG_END);
        if (start < 0 || end <= start) {
            return part;
        }
        return part.substring(start + 1, end);
    }
}
