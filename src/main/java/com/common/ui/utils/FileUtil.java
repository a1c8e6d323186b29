package com.common.ui.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Locale;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 获取广告文件夹
     */
    public static File getAdsDir(Context context){
        // The internal files directory is the fallback; the external files directory is used only
        // when storage is mounted and it is not null. The mkdirs result is ignored, so the
        // returned directory may not exist.
        String filePath = String.valueOf(context.getFilesDir()) + File.separator + "ads";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalFilesDir(null);
            if(dir != null){
                filePath = dir.getAbsolutePath() + File.separator + "ads";
            }
        }
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 创建并获取缓存目录
     */
    public static File createCacheDir(Context context, String dirName) {
        // Prefers the external cache and falls back to the internal cache. A null or empty dirName
        // returns the cache root itself.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir.getAbsolutePath());
        if (!TextUtils.isEmpty(dirName)) {
            dir = new File(cacheDir, dirName);
        }
        Log.i("devtag", "createCacheDir=" + dir.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * 获取指定名称的目录，外部存储可用时优先使用外部文件目录
     */
    public static File getCustomCacheDir(Context context, String dirName) {
        // The fallback sits under the internal cache directory, while with mounted storage the
        // path comes from getExternalFilesDir(dirName).
        String filePath = context.getCacheDir().getAbsolutePath() + File.separator + dirName;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = context.getExternalFilesDir(dirName);
            if (file != null) {
                filePath = file.getAbsolutePath();
            }
        }

        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 创建并获取目录
     */
    public static File createFilesDir(Context context, String dirName) {
        // Prefers the external files directory and falls back to the internal one. A null or empty
        // dirName returns the root.
        File cacheDir = context.getExternalFilesDir(null);
        if (cacheDir == null) {
            cacheDir = context.getFilesDir();
        }
        File dir = new File(cacheDir.getAbsolutePath());
        if (!TextUtils.isEmpty(dirName)) {
            dir = new File(cacheDir, dirName);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static Uri createImageUri(Context context) {
        // The name is the current time in milliseconds, so two calls in the same millisecond give
        // the same Uri.
        String fileName = createCacheDir(context, Environment.DIRECTORY_PICTURES)
                + File.separator + System.currentTimeMillis() + ".png";
        File file = new File(fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file.getAbsoluteFile());
    }

    public static void deleteFile(Context context, String fileName) {
        // Resolves only against the internal files directory; a missing file is ignored.
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void removeIntFromFile(Context context, int id, String fileName) {
        String content = readFileContent(context, fileName);
        HashSet<Integer> hashSet = JSON.parseObject(content, HashSet.class);
        // Nothing is written when the file is missing, the set is empty or the id is absent.
        if (hashSet != null && hashSet.size() > 0) {
            boolean isRemoved = hashSet.remove(id);
            if (isRemoved) {
                String toJSONString = JSON.toJSONString(hashSet);
                // A forced write is needed because writeFile otherwise appends to the old JSON.
                writeFile(context, fileName, toJSONString, true);
            }
        }
    }

    /**
     * 字节超过指定倍数转换成更大的单位，如B转KB
     *
     * @param length 字节数
     * @return 转换后带单位的大小
     */
    public static String formatSize(long length) {
        return formatSizeWithUnit(length, SizeUnit.Auto);
    }

    public enum SizeUnit {
        Byte,
        KB,
        MB,
        GB,
        TB,
        Auto
    }


    /**
     * 把指定文件大小转为更大单位表示
     *
     * @param size 字节数
     * @param unit 指定单位
     * @return 转换后带单位的大小
     */
    public static String formatSizeWithUnit(long size, SizeUnit unit) {
        // A negative size returns a fixed label instead of a number.
        if (size < 0) {
            return "未知大小";
        }
        if (unit == SizeUnit.Auto) {
            // Each threshold is computed in double. In int, 1024 * 1024 * 1024 * 1024 is 2^40 and
            // would wrap to 0. Auto picks the largest unit under 1024, e.g. 1023 gives "1023B" and
            // 1536 gives "1.50KB".
            if (size < (double) 1024) {
                unit = SizeUnit.Byte;
            } else if (size < (double) 1024 * 1024) {
                unit = SizeUnit.KB;
            } else if (size < (double) 1024 * 1024 * 1024) {
                unit = SizeUnit.MB;
            } else if (size < (double) 1024 * 1024 * 1024 * 1024) {
                unit = SizeUnit.GB;
            } else {
                unit = SizeUnit.TB;
            }
        }

        switch (unit) {
            case Byte:
                return size + "B";
            case KB:
                double kb = size / (double) 1024;
                // Locale.US keeps '.' as the decimal separator on every device locale.
                String kbStr = String.format(Locale.US, "%.2f", kb);
                return kbStr + "KB";
            case MB:
                double mb = size / (double) 1024 / 1024;
                String mbStr = String.format(Locale.US, "%.2f", mb);
                return mbStr + "MB";
            case GB:
                double gb = size / (double) 1024 / 1024 / 1024;
                String gbStr = String.format(Locale.US, "%.2f", gb);
                return gbStr + "GB";
            case TB:
                double pb = size / (double) 1024 / 1024 / 1024 / 1024;
                String pbStr = String.format(Locale.US, "%.2f", pb);
                return pbStr + "TB";
            default:
                return size + "B";
        }
    }

    /**
     * 获取文件名后缀，如果没有则返回空字符串
     * 例如A.apk 返回apk，没有后缀A 返回空字符串
     *
     * @param filename 文件名
     * @return 文件后缀
     */
    public static String getFileExtension(String filename) {
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            // A trailing dot counts as no extension, so "A." gives "" and "a.tar.gz" gives "gz".
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }

    /**
     * 获取文件名，包括后缀。只去除路径部分
     *
     * @param filePath 包含路径（相对路径或绝对）的文本
     * @return 文件名
     */
    public static String getFileName(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            int slash = filePath.lastIndexOf('/');
            // Only '/' is treated as a separator. A path ending in '/' is returned unchanged.
            if ((slash > -1) && (slash < (filePath.length() - 1))) {
                return filePath.substring(slash + 1);
            }
        }

        return filePath;
    }

    /**
     * 去除文件名后缀，文件名不存在后缀，则返回文件本身
     *
     * @param filename 文件全名
     * @return 文件基本名
     */
    public static String removeExtension(String filename) {
        if (filename != null && filename.length() > 0) {
            // Cuts at the last dot, so "a.tar.gz" gives "a.tar" and ".hidden" gives "".
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }

        return filename;
    }

    /**
     * 获取文件基本名（不包括后缀）
     *
     * @param filePath 包含路径（相对路径或绝对）的文本
     * @return 文件名
     */
    public static String getBaseName(String filePath) {
        // For example, "/x/y/a.png" gives "a".
        return removeExtension(getFileName(filePath));
    }


    /**
     * 根据文件路径，获取mimetype
     */
    /**
     * Play URL of an uploaded video: the HLS playlist the video host makes from the upload, named
     * by the uploaded file's base name (see ShowPublishHelper).
     */
    public static String toVideoUrl(String uploadedPath) {
        return String.format("https://video1.media.example/show/m3u8/1280/%s.m3u8", getBaseName(uploadedPath));
    }

    public static String getMimeType(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        String type = null;
        // Lowercased so "PNG" matches the map. The result stays null when no type is found and no
        // aac fallback applies.
        String fileExtension = FileUtil.getFileExtension(imagePath.toLowerCase());
        if (!TextUtils.isEmpty(fileExtension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(fileExtension);
        }
        Log.i(TAG, "url:" + imagePath + " type:" + type);
        if (TextUtils.isEmpty(type) && imagePath.endsWith("aac")) {
            return "audio/aac";
        }
        return type;
    }

    public static String readFileContent(Context context, String fileName) {
        String content = null;
        // Checks the same internal files directory that openFileInput reads from. Returns null for
        // a missing file or a failed read.
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }

        FileInputStream input;
        BufferedReader reader = null;
        try {
            input = context.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(input));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks and lines are joined without a separator, so
                // multi-line content comes back on one line.
                builder.append(line);
            }
            content = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }

    /**
     * 判断字符串中是否含有后缀
     *
     * @param filePath 包含路径（相对路径或绝对）的文本
     * @return 是否有后缀，true 有后缀，false 没有后缀
     */
    public static boolean hasExtension(String filePath) {
        // A null path throws, unlike the other helpers. A trailing dot counts as no extension.
        int dot = filePath.lastIndexOf('.');
        return (dot > -1) && (dot < (filePath.length() - 1));
    }


    /**
     * The file opens in MODE_APPEND, so without isForceWrite the content is added to the old data.
     * Errors are only printed, and the caller gets no signal.
     */
    public static void writeFile(Context context, String fileName, String content, boolean isForceWrite) {
        if (isForceWrite) {
            deleteFile(context, fileName);
        }

        BufferedWriter writer = null;
        try {
            FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_APPEND);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
