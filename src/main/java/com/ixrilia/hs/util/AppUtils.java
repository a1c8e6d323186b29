/*
 * Static helpers shared by the app's screens: colour and size conversion, price, date and text
 * formatting, input checks, keyboard control, files, request signing, the picture picker and
 * login-gated navigation. Most of them stand alone, and many public methods are aliases that
 * forward to one implementation, so a change to that implementation reaches every alias. The ratio
 * helpers work as a chain: getAspectRatio picks the nearest ratio code by measuring against
 * getRatioArray, and openPictureSelector turns a code back into the crop ratio. Helpers called
 * without a Context use the application instance from AppApplication, and the VIP check also reads
 * PreferenceHelper.
 */
package com.ixrilia.hs.util;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.dialog.CommonTipDialog;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.glide.GlideEngine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

/**
 * Assorted helpers of the app: formatting, input checks, keyboard, network state, files, the
 * picture picker and login checks.
 */
public class AppUtils {

    /** Media type of an aspect ratio code: 11 is 1:1, 34 is 3:4, 43 is 4:3, 169 is 16:9, 916 is 9:16. */
    public static final int RATIO_1_1 = 11;
    public static final int RATIO_3_4 = 34;
    public static final int RATIO_4_3 = 43;
    public static final int RATIO_16_9 = 169;
    public static final int RATIO_9_16 = 916;

    /**
     * Upper limit on images per selection in the multi-select picker; videos are limited
     * separately to one.
     */
    private static final int MAX_PICTURES = 9;
    /** Request code the publish screens read the picker's result under. */
    private static final int REQUEST_PICTURES = PictureConfig.CHOOSE_REQUEST;

    /**
     * Matches the whole string: 2 to 20 characters, each from the common CJK ideograph range or
     * the middle dot used between parts of transliterated names.
     */
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    /**
     * Checks only the shape of an ID number: 15 digits, or 17 digits followed by a digit or X/x.
     * No checksum is computed.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * Optional minus sign, digits, then an optional fraction with at least one digit, so "1." and
     * ".5" fail and a leading plus sign is rejected.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    /**
     * Mobile number shape: the digit 1 followed by exactly ten digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Application context for helpers that take no Context, such as the colour getters and the
     * network check.
     */
    private static Context app() {
        return AppApplication.getInstance();
    }

    // ---- colours and sizes

    @ColorInt
    public static int getPlaceholderColor() {
        return ContextCompat.getColor(app(), R.color.color_e6e6e6);
    }

    @ColorInt
    public static int placeholderColor() {
        return getPlaceholderColor();
    }

    @ColorInt
    public static int getThemeColor() {
        return ContextCompat.getColor(app(), R.color.color_7264F9);
    }

    /** Text colours from two colour resources: normal, and selected/pressed. */
    public static ColorStateList createColorStateList(Context context, @ColorRes int normalRes, @ColorRes int selectedRes) {
        // ColorStateList uses the first state row that matches. Because selected comes before
        // pressed, a selected view keeps the selected colour. The empty row at the end matches
        // everything and falls back to normal.
        int normal = ContextCompat.getColor(context, normalRes);
        int selected = ContextCompat.getColor(context, selectedRes);
        int[][] states = {{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {android.R.attr.state_enabled}, {}};
        return new ColorStateList(states, new int[]{selected, selected, normal, normal});
    }

    /** Colours of a text button: normalRes while disabled, enabledRes while enabled. */
    public static ColorStateList getTextColorSelector(Context context, @ColorRes int disabledRes, @ColorRes int enabledRes) {
        int disabled = ContextCompat.getColor(context, disabledRes);
        int enabled = ContextCompat.getColor(context, enabledRes);
        // The negated attribute matches only views that are not enabled. The empty row catches
        // every other state.
        int[][] states = {{-android.R.attr.state_enabled}, {}};
        return new ColorStateList(states, new int[]{disabled, enabled});
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel. At density
        // 2.625, 10dp gives 26.25 → 26 and 3dp gives 7.875 → 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    /** The string resource with its whole text at sizeSp. */
    public static CharSequence getSizedText(Context context, @StringRes int res, int sizeSp) {
        SpannableString text = new SpannableString(context.getString(res));
        // The true flag makes the size density-independent pixels. The span covers index 0 to the
        // full length.
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Fades view from one alpha to another. */
    public static ObjectAnimator createAlphaAnimator(View view, float from, float to, long duration) {
        // Animates through the View's alpha property. The caller must start the animator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        return animator;
    }

    /** The recommend tab of a channel strip gets the amber indicator. */
    public static void highlightRecommendTab(Context context, PagerSlidingTabStrip strip, int position) {
        // A null strip is ignored. position does not affect the colour.
        if (strip != null) {
            strip.setIndicatorColor(ContextCompat.getColor(context, R.color.color_FFC130));
        }
    }

    public static void markRecommendTab(Context context, PagerSlidingTabStrip strip, int position) {
        highlightRecommendTab(context, strip, position);
    }

    public static void setRecommendTabStyle(Context context, PagerSlidingTabStrip strip, int position) {
        highlightRecommendTab(context, strip, position);
    }

    // ---- formatting

    /** "¥a" for one price, "¥min-max" for a range; prices are whole yuan. */
    public static String formatPrice(Resources resources, List<Integer> price) {
        // A null or empty list still formats as the currency string with "0".
        if (price == null || price.isEmpty()) {
            return resources.getString(R.string.CNY, "0");
        }
        // Single pass for the lowest and highest price, skipping null entries. [30, 10, 20] gives
        // "10-30" and [15, 15] gives "15".
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (Integer p : price) {
            if (p == null) {
                continue;
            }
            min = Math.min(min, p);
            max = Math.max(max, p);
        }
        // min still at MAX_VALUE means every entry was null, which is treated like an empty list.
        if (min == Integer.MAX_VALUE) {
            return resources.getString(R.string.CNY, "0");
        }
        String value = min == max ? String.valueOf(min) : min + "-" + max;
        return resources.getString(R.string.CNY, value);
    }

    public static String formatPrice(Resources resources, String price) {
        return resources.getString(R.string.CNY, TextUtils.isEmpty(price) ? "0" : price);
    }

    /** "yyyy.MM.dd-yyyy.MM.dd" from two times in seconds. */
    public static String formatTimeRange(Context context, long startSeconds, long endSeconds) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. Dates use
        // the device's default time zone. context is not read.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // Seconds are multiplied by 1000 in long arithmetic to get the milliseconds Date expects.
        return format.format(new Date(startSeconds * 1000)) + "-" + format.format(new Date(endSeconds * 1000));
    }

    public static String formatDateRange(Context context, long startSeconds, long endSeconds) {
        return formatTimeRange(context, startSeconds, endSeconds);
    }

    /** 1 male, 2 female, anything else no text. */
    public static String getSexName(Context context, int sex) {
        if (sex == 1) {
            return context.getString(R.string.male);
        } else if (sex == 2) {
            return context.getString(R.string.female);
        }
        return "";
    }

    public static String removeSpaces(String text) {
        // \s removes tabs and line breaks as well as spaces. null gives "".
        return text == null ? "" : text.replaceAll("\\s", "");
    }

    public static String trimText(String text) {
        return text == null ? "" : text.trim();
    }

    public static String safeString(String text) {
        return text == null ? "" : text;
    }

    // ---- checks

    public static boolean isNumber(String text) {
        // null and "" give false without touching the regex.
        return !TextUtils.isEmpty(text) && NUMBER.matcher(text).matches();
    }

    public static boolean isNumeric(String text) {
        return isNumber(text);
    }

    public static boolean isChineseName(String name) {
        return !TextUtils.isEmpty(name) && CHINESE_NAME.matcher(name).matches();
    }

    public static boolean isIdCardNumber(String number) {
        return !TextUtils.isEmpty(number) && ID_CARD.matcher(number).matches();
    }

    /** An Alipay account is a mobile number or an e-mail address. */
    public static boolean isIllegalAccount(String account) {
        // Returns true for a bad account. A value that matches either the phone shape or the
        // e-mail shape gives false.
        return TextUtils.isEmpty(account) || !(PHONE.matcher(account).matches() || EMAIL.matcher(account).matches());
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Steps by code point, not by char, so an emoji stored as a surrogate pair is tested as
        // one value; charCount is 2 for such code points.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        // Ranges tested: the supplementary symbol and emoji blocks 0x1F000–0x1FAFF, miscellaneous
        // symbols and dingbats 0x2600–0x27BF, variation selectors, the zero-width joiner, and
        // miscellaneous symbols and arrows 0x2B00–0x2BFF.
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F)
                || cp == 0x200D || (cp >= 0x2B00 && cp <= 0x2BFF);
    }

    /** Emoji and other symbol characters are not accepted in the text fields. */
    public static boolean isInvalidInput(String text) {
        // null counts as valid input, not invalid.
        if (text == null) {
            return false;
        }
        if (containsEmoji(text)) {
            return true;
        }
        // This loop walks single UTF-16 chars, so any character outside the Basic Multilingual
        // Plane shows up as SURROGATE and is rejected. OTHER_SYMBOL also rejects signs such as ©.
        for (int i = 0; i < text.length(); i++) {
            int type = Character.getType(text.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || type == Character.PRIVATE_USE) {
                return true;
            }
        }
        return false;
    }

    /** Latin letters, digits and ASCII punctuation lie sideways in vertical text. */
    public static boolean isHorizontalChar(char c) {
        // Every char below U+2E80, where the CJK radical blocks begin, counts as horizontal, so
        // Greek and Cyrillic letters do too.
        return c < 0x2E80;
    }

    /**
     * A publish/status progress that was marked complete finishes once the user is logged in
     * again (the mark comes with the login state event).
     */
    public static boolean shouldFinishProgress() {
        return IntentLauncher.isLoggedIn();
    }

    /** 1 means the user is on the blacklist. */
    public static boolean isBlocked(int blackListStatus) {
        return blackListStatus == 1;
    }

    public static boolean isBlackListed(int blackListStatus) {
        return isBlocked(blackListStatus);
    }

    /**
     * 0 the product is for everyone, 1 VIP-only and the user (vipStatus "1" or the stored state)
     * is a member, 2 VIP-only and the user is not.
     */
    public static int getVipBuyState(int vipOnly, String vipStatus) {
        // Products not marked VIP-only (any value other than 1) give 0 whatever the user's status.
        if (vipOnly != 1) {
            return 0;
        }
        // Either source makes the user a member. vipStatus "0" with a stored member flag of 1
        // gives 1, and both negative gives 2.
        return "1".equals(vipStatus) || PreferenceHelper.getIsMemberVip() == 1 ? 1 : 2;
    }

    /** Height / width of the banner, 1 when unknown. */
    public static float getBannerRatio(String width, String height) {
        // Unparseable text, including null, throws and falls back to 1. Width "750" and height
        // "300" give 0.4. A zero or negative side also gives 1.
        try {
            float w = Float.parseFloat(width);
            float h = Float.parseFloat(height);
            return w > 0 && h > 0 ? h / w : 1f;
        } catch (Exception e) {
            return 1f;
        }
    }

    /** Uploads are allowed while the network is up. */
    public static boolean isUploadAllowed() {
        // Shows the network toast as a side effect before returning false.
        if (!isNetworkAvailable()) {
            ToastUtil.show(R.string.network_unavailable);
            return false;
        }
        return true;
    }

    // ---- aspect ratios of the publish screens

    /** The ratio code nearest to width:height. */
    public static int getAspectRatio(int width, int height) {
        // A zero or negative side falls back to the square code.
        if (width <= 0 || height <= 0) {
            return RATIO_1_1;
        }
        // Compares width/height with each code's ratio and keeps the smallest difference. Because
        // the comparison is strict, a tie keeps the code listed earlier. 1000×800 (1.25) is 0.083
        // from 4:3 and at least 0.25 from the others, so it gives 43. 1080×1920 (0.5625) matches
        // 9:16 exactly.
        float ratio = width / (float) height;
        int[] codes = {RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_16_9, RATIO_9_16};
        int best = RATIO_1_1;
        float bestDiff = Float.MAX_VALUE;
        for (int code : codes) {
            int[] wh = getRatioArray(code);
            float diff = Math.abs(ratio - wh[0] / (float) wh[1]);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = code;
            }
        }
        return best;
    }

    /** {width, height} of a ratio code. */
    public static int[] getRatioArray(int ratio) {
        // Any unknown code, as well as RATIO_1_1, falls to {1, 1}.
        switch (ratio) {
            case RATIO_3_4: return new int[]{3, 4};
            case RATIO_4_3: return new int[]{4, 3};
            case RATIO_16_9: return new int[]{16, 9};
            case RATIO_9_16: return new int[]{9, 16};
            default: return new int[]{1, 1};
        }
    }

    public static int[] getCropAspectRatio(int ratio) {
        return getRatioArray(ratio);
    }

    // ---- picture picker

    /** One image from the gallery, result under requestCode. */
    public static void openImagePicker(Activity activity, int requestCode) {
        // Single-image mode with a camera entry in the grid. The result arrives in
        // onActivityResult under the caller's requestCode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .forResult(requestCode);
    }

    public static void openPictureSelector(Activity activity, int aspectRatio, List<LocalMedia> selected, boolean allowVideo) {
        // Forwards with no video length limit.
        openPictureSelector(activity, aspectRatio, selected, allowVideo, 0, null, null);
    }

    /**
     * Pictures (and, with allowVideo, one video) for a show, cropped to aspectRatio; result under
     * PictureConfig.CHOOSE_REQUEST. maxVideoSeconds 0 means no limit.
     */
    public static void openPictureSelector(Activity activity, int aspectRatio, List<LocalMedia> selected, boolean allowVideo,
                                           int maxVideoSeconds, String title, String extra) {
        // The crop box takes the ratio code's width and height, so an unknown code crops square.
        int[] ratio = getRatioArray(aspectRatio);
        // selectionMedia preloads the previous picks so they show as already chosen. null is
        // replaced by an empty list.
        com.luck.picture.lib.PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(allowVideo ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(MAX_PICTURES)
                .maxVideoSelectNum(1)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(ratio[0], ratio[1])
                .selectionMedia(selected == null ? new ArrayList<LocalMedia>() : selected);
        // Only a positive limit is passed. 0 or a negative value leaves the picker library's own
        // default.
        if (maxVideoSeconds > 0) {
            model.videoMaxSecond(maxVideoSeconds);
        }
        // The result always comes back under PictureConfig.CHOOSE_REQUEST, whichever screen opened
        // the picker, so onActivityResult must test that code.
        model.forResult(REQUEST_PICTURES);
    }

    // ---- keyboard

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With nothing focused, the decor view still supplies the window token that
        // hideSoftInputFromWindow needs.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        imm(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context != null && view != null) {
            imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus is requested first because the input method shows the keyboard only for the view
        // that has focus.
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Shows or hides the keyboard of the activity's window. */
    public static void setSoftInputVisible(Activity activity, boolean visible) {
        if (activity == null) {
            return;
        }
        if (visible) {
            // The soft input mode makes the window ask for the keyboard whenever it gains focus.
            // The toggle acts on the current window right away.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            imm(activity).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } else {
            hideKeyboard(activity);
        }
    }

    public static void showKeyboard(Activity activity, boolean visible) {
        setSoftInputVisible(activity, visible);
    }

    public static boolean isSoftInputShown(Context context, View view) {
        // Answers from InputMethodManager.isActive(view): whether view is the input method's
        // current target.
        return context != null && imm(context).isActive(view);
    }

    /**
     * Keeps edit at most maxLength characters: text typed past the limit (count characters at
     * start) is removed and the toast is shown.
     */
    public static void limitTextLength(EditText edit, int maxLength, @StringRes int toastRes, int start, int count) {
        // Meant for a TextWatcher's onTextChanged, using its start and count. The delete fires the
        // watcher again, but then the length is within the limit and the method returns here.
        if (edit == null || edit.getText() == null || edit.getText().length() <= maxLength) {
            return;
        }
        // Only the overflowing tail of the new input is deleted. With maxLength 10 and 5
        // characters pasted at 8, the length is 13, over is 3, end is 13 and from is max(8, 10) =
        // 10, so characters 10–13 go and the first two pasted ones stay. The cursor moves to 10.
        int over = edit.getText().length() - maxLength;
        int end = Math.min(start + count, edit.getText().length());
        int from = Math.max(start, end - over);
        edit.getText().delete(from, end);
        edit.setSelection(Math.min(from, edit.getText().length()));
        ToastUtil.show(toastRes);
    }

    // ---- network

    public static boolean isNetworkAvailable() {
        // Delegates to NetworkUtil with the application context, so it works without an Activity.
        // The two methods below are aliases.
        return NetworkUtil.isNetworkAvailable(app());
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    // ---- files

    public static File getFile(String dir, String name) {
        // Creates only missing parent directories; the result of mkdirs is not checked. The
        // returned File itself is not created.
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return new File(directory, name);
    }

    /** The last path segment of url, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Deletes the files (and sub-directories) inside the directory; the directory stays. */
    public static void clearDirectory(String path) {
        File dir = new File(path);
        // listFiles gives null when the path is not a directory or cannot be read, and then
        // nothing happens.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-directories are emptied first because File.delete removes only empty
                // directories.
                clearDirectory(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    public static String readAssetFile(Context context, String name) {
        // try-with-resources closes the asset stream. Any failure, such as a missing asset, gives
        // "".
        try (InputStream in = context.getAssets().open(name)) {
            return readAll(in);
        } catch (Exception e) {
            return "";
        }
    }

    public static String readTextFile(Context context, String assetName) {
        return readAssetFile(context, assetName);
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        // readLine drops each line terminator and '\n' is appended instead, so CRLF becomes LF and
        // the result always ends with a newline when the input is not empty.
        while ((line = reader.readLine()) != null) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    /** Writes the response body into file; true when all of it was written. */
    public static boolean writeResponseToFile(ResponseBody body, File file) {
        if (body == null || file == null) {
            return false;
        }
        // Both streams are closed by try-with-resources. A failure partway through returns false
        // and leaves the bytes already written in file.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- requests

    /** MD5 (lower-case hex) of the "key=value" pairs joined by "&amp;" in key order. */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys in natural String order, which puts upper case before lower case.
        // {b=2, a=1} becomes "a=1&b=2". Values are used as they are, with no URL encoding, and
        // null values become empty.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatter renders a negative byte with 2^8 added, so every byte gives two hex
                // digits and the digest gives 32 characters.
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- screens

    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void handlePhone(Context context, String phone) {
        callPhone(context, phone);
    }

    /** Opens the customer-service chat (serviceVersion chooses the service; one service here). */
    public static void openCustomerService(Context context, String serviceVersion) {
        // Only a logged-in user reaches the chat screen.
        if (IntentLauncher.checkLogin(context)) {
            IntentLauncher.openKefuChat(context);
        }
    }

    public static void contactCustomerService(Context context, String serviceVersion) {
        openCustomerService(context, serviceVersion);
    }

    /** true when logged in, else opens the login screen. */
    public static boolean checkLogin(Context context, FragmentManager fragmentManager) {
        return IntentLauncher.checkLogin(context);
    }

    public static boolean checkLoginWithDialog(Context context, FragmentManager fragmentManager) {
        return checkLogin(context, fragmentManager);
    }

    public static boolean checkUserState(Context context, FragmentManager fragmentManager) {
        return checkLogin(context, fragmentManager);
    }

    public static boolean isLoggedIn() {
        return IntentLauncher.isLogin();
    }

    /** Whether the main tab opens after the login the activity is about to start. */
    public static void setLoginFlag(Context context, boolean openMainTab) {
        LoginSourceUtil.setLoginSource(context, openMainTab);
    }

    public static void showVipTipDialog(FragmentManager fragmentManager, String buttonText, String title, String message) {
        // Shown under the tag "vip_tip" through the given FragmentManager.
        CommonTipDialog dialog = CommonTipDialog.newInstance(title, message);
        dialog.setButtonText(buttonText);
        dialog.show(fragmentManager, "vip_tip");
    }

    /** Brings the app's task, with activity on top, to the front. */
    public static void bringToFront(Activity activity) {
        if (activity == null) {
            return;
        }
        // moveTaskToFront needs the REORDER_TASKS permission. MOVE_TASK_WITH_HOME puts the home
        // screen behind the task, so Back from it returns home.
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.moveTaskToFront(activity.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    /** Takes the player view out of its parent so it can be attached elsewhere. */
    public static void detachVideoView(View videoView) {
        // The parent check also guards against a view that is not attached.
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }
}
