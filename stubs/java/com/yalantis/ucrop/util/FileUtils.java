// Stands in for com.yalantis.ucrop.util.FileUtils of the uCrop fork the app's crop screens were written
// against (PictureSelector 2.7.3's bundled uCrop has no such class): the members the app calls.
package com.yalantis.ucrop.util;

import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /** The file type of a stream from its first bytes: ".gif", ".png", ".webp", else ".jpg". */
    public static String extSuffix(InputStream input) {
        byte[] head = new byte[12];
        int n;
        try {
            n = input.read(head);
        } catch (IOException e) {
            return ".jpg";
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
        }
        if (n >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ".gif";
        }
        if (n >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ".png";
        }
        if (n >= 12 && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return ".webp";
        }
        return ".jpg";
    }

    public static boolean isGifForSuffix(String suffix) {
        return suffix != null && (suffix.equalsIgnoreCase(".gif") || suffix.equalsIgnoreCase("gif"));
    }

    /**
     * The app's ratio code nearest to a width/height ratio: 11 (1:1), 34 (3:4), 43 (4:3), 169 (16:9),
     * 916 (9:16); 0 or less gives 11.
     */
    public static int covertAspectRation(float ratio) {
        if (ratio <= 0) {
            return 11;
        }
        int[] codes = {11, 34, 43, 169, 916};
        float[] ratios = {1f, 3f / 4f, 4f / 3f, 16f / 9f, 9f / 16f};
        int best = 0;
        for (int i = 1; i < codes.length; i++) {
            if (Math.abs(ratio - ratios[i]) < Math.abs(ratio - ratios[best])) {
                best = i;
            }
        }
        return codes[best];
    }
}
