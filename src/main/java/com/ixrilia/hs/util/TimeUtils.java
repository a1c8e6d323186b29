/*
 * Formats and parses times for display: relative ages such as 3分钟前, countdowns and remaining-time
 * text, fixed-pattern date strings, and ages from birth dates. Unit conversions chain upward from
 * seconds, truncating at each step, and treat a month as 30 days and a year as 365. Parsing and
 * formatting build a new SimpleDateFormat per call and use the default time zone. appendTimeUnit
 * and formatCountdown share one static StringBuilder, so their output depends on what it already
 * holds.
 */
package com.ixrilia.hs.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final long MILLIS_PER_MINUTE = 60 * 1000L;
    private static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    private static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    private static final long MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;

    private static final String SUFFIX_SECOND = "秒前";
    private static final String SUFFIX_MINUTE = "分钟前";
    private static final String SUFFIX_HOUR = "小时前";
    private static final String SUFFIX_DAY = "天前";
    private static final String SUFFIX_WEEK = "周前";
    private static final String SUFFIX_MONTH = "月前";
    private static final String SUFFIX_YEAR = "年前";

    /**
     * Only formatCountdown empties this buffer, so a direct appendTimeUnit call returns everything
     * appended since the last countdown plus the new unit.
     */
    private static StringBuilder SHARED_BUILDER = new StringBuilder();

    /**
     * Truncates at each stage: 47 hours 59 minutes gives 1 day.
     */
    private static long toDays(long millis) {
        return toHours(millis) / 24;
    }

    private static long toHours(long millis) {
        return toMinutes(millis) / 60;
    }

    private static long toMinutes(long millis) {
        return toSeconds(millis) / 60;
    }

    /**
     * 59 days gives 1; 60 days gives 2.
     */
    private static long toMonths(long millis) {
        return toDays(millis) / 30;
    }

    private static long toSeconds(long millis) {
        return millis / 1000;
    }

    private static long toWeeks(long millis) {
        return toDays(millis) / 7;
    }

    private static long toYears(long millis) {
        return toDays(millis) / 365;
    }

    /**
     * Pads values under 10 to two digits (7 gives 07) and adds a colon when asked. It returns the
     * whole shared buffer rather than this unit alone.
     */
    public static String appendTimeUnit(long timeUnit, boolean appendSeparator) {
        if (timeUnit < 10) {
            SHARED_BUILDER.append("0").append(timeUnit);
        } else {
            SHARED_BUILDER.append(timeUnit);
        }
        if (appendSeparator) {
            SHARED_BUILDER.append(":");
        }
        return SHARED_BUILDER.toString();
    }

    /**
     * Builds HH:mm:ss from end minus start, with hours taken modulo 24, so whole days are not
     * shown; 3,725,000 ms gives 01:02:05. Returns an empty string unless end is after start.
     */
    public static String formatCountdown(long start, long end) {
        long offset = end - start;

        if (offset > 0) {
            long sec = (offset / 1000) % 60;
            long min = (offset / (1000 * 60)) % 60;
            long hour = (offset / (1000 * 60 * 60)) % 24;
            long day = (offset / (1000 * 60 * 60 * 24));

            // Clearing first keeps earlier output out of this result; the three appends must stay
            // in hour, minute, second order.
            SHARED_BUILDER.delete(0, SHARED_BUILDER.length());
            appendTimeUnit(hour, true);
            appendTimeUnit(min, true);
            appendTimeUnit(sec, false);
            return SHARED_BUILDER.toString();
        } else {
            return "";
        }
    }

    /**
     * Parses optTime as yyyy-MM-dd HH:mm:ss and reports the time left until 48 hours after it. An
     * empty string comes back when parsing fails or that moment has passed.
     */
    public static String formatRemainingFrom(String optTime) {
        Date parsed = null;
        try {
            parsed = parseDateTime(optTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        long create = parsed.getTime();
        long end = create + 48 * 3600 * 1000;
        long msec = end - System.currentTimeMillis();
        return formatRemainingMillis(msec);
    }

    /**
     * Shows days, hours modulo 24 and minutes, dropping seconds: 90,061,000 ms gives 还剩 1 天 1 小时 1
     * 分钟. Zero or negative input gives an empty string.
     */
    public static String formatRemainingMillis(long msec) {
        if (msec > 0) {
            long sec = (msec / 1000) % 60;
            long min = (msec / (1000 * 60)) % 60;
            long hour = (msec / (1000 * 60 * 60)) % 24;
            long day = (msec / (1000 * 60 * 60 * 24));
            return "还剩 " + day + " 天 " + hour + " 小时 " + min + " 分钟";
        } else {
            return "";
        }
    }

    /**
     * Unlike formatRemainingFrom, a ParseException reaches the caller.
     */
    public static String formatRelativeFromString(String dateString) throws ParseException {
        return formatRelativeDate(parseDateTime(dateString));
    }

    public static long parseToMillis(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString).getTime();
    }

    public static Date parseDateTime(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString);
    }

    /**
     * Picks the largest fitting unit for the time since timeMillis: seconds under 1 minute,
     * minutes under 45 minutes, hours under 1 day, days under 2 days, weeks under 49 days, months
     * under 48 weeks, then years. Each count is raised to at least 1. So 50 minutes gives 1小时前, a
     * future timestamp gives 1秒前, and 10 days gives 10 / 7 = 1, shown as 1周前.
     */
    public static String formatRelativeMillis(long timeMillis) {
        long msec = System.currentTimeMillis() - timeMillis;
        long count = 0;
        if (msec < MILLIS_PER_MINUTE) {
            count = toSeconds(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_SECOND);
        }
        if (msec < 45 * MILLIS_PER_MINUTE) {
            count = toMinutes(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_MINUTE);
        }
        if (msec < 1 * MILLIS_PER_DAY) {
            count = toHours(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_HOUR);
        }
        if (msec < 2 * MILLIS_PER_DAY) {
            count = toDays(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_DAY);
        }
        if (msec < 7 * MILLIS_PER_WEEK) {
            count = toWeeks(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_WEEK);
        }
        if (msec < 1 * 30 * MILLIS_PER_DAY) {
            count = toDays(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_DAY);
        }
        if (msec < 48 * MILLIS_PER_WEEK) {
            count = toMonths(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_MONTH);
        }
        count = toYears(msec);
        count = count > 0 ? count : 1;
        return joinCountUnit(count, SUFFIX_YEAR);
    }

    /**
     * Same scheme without the week tier: days run up to 30, then 30-day months below 48 weeks,
     * then 365-day years. 40 days gives 1月前. 340 days is past 48 weeks (336 days) but toYears is
     * 0, so the clamp gives 1年前.
     */
    public static String formatRelativeDate(Date date) {
        long msec = System.currentTimeMillis() - date.getTime();
        long count = 0;
        if (msec < MILLIS_PER_MINUTE) {
            count = toSeconds(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_SECOND);
        }
        if (msec < 45 * MILLIS_PER_MINUTE) {
            count = toMinutes(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_MINUTE);
        }
        if (msec < 1 * MILLIS_PER_DAY) {
            count = toHours(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_HOUR);
        }
        if (msec < 1 * 30 * MILLIS_PER_DAY) {
            count = toDays(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_DAY);
        }
        if (msec < 48 * MILLIS_PER_WEEK) {
            count = toMonths(msec);
            count = count > 0 ? count : 1;
            return joinCountUnit(count, SUFFIX_MONTH);
        }
        count = toYears(msec);
        count = count > 0 ? count : 1;
        return joinCountUnit(count, SUFFIX_YEAR);
    }

    /**
     * No spaces and a 剩 prefix: 90,061,000 ms gives 剩1天1小时1分钟.
     */
    public static String formatRemainingChinese(long msec) {
        StringBuilder remainingTime = new StringBuilder();
        if (msec > 0) {
            long sec = (msec / 1000) % 60;
            long min = (msec / (1000 * 60)) % 60;
            long hour = (msec / (1000 * 60 * 60)) % 24;
            long day = (msec / (1000 * 60 * 60 * 24));
            return remainingTime.append("剩").append(day).append("天").append(hour).append("小时").append(min).append("分钟").toString();
        } else {
            return "";
        }
    }

    /**
     * Same output without the leading 剩.
     */
    public static String formatRemainingNumeric(long msec) {
        StringBuilder remainingTime = new StringBuilder();
        if (msec > 0) {
            long sec = (msec / 1000) % 60;
            long min = (msec / (1000 * 60)) % 60;
            long hour = (msec / (1000 * 60 * 60)) % 24;
            long day = (msec / (1000 * 60 * 60 * 24));
            return remainingTime.append(day).append("天").append(hour).append("小时").append(min).append("分钟").toString();
        } else {
            return "";
        }
    }

    /**
     * DateFormat.format takes the boxed long as a Number of epoch milliseconds. These three
     * formatters fix Locale.CHINA; the ones below use the default locale.
     */
    public static String formatMonthDayTime(long timeStamp) {
        return new SimpleDateFormat("MM.dd HH:mm", Locale.CHINA).format(timeStamp);
    }

    public static String formatMonthDay(long timeStamp) {
        return new SimpleDateFormat("MM.dd", Locale.CHINA).format(timeStamp);
    }

    public static String formatDotDateLocale(long timeStamp) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(timeStamp);
    }

    /**
     * No separator: 3 and 天前 give 3天前.
     */
    public static String joinCountUnit(long count, String unit) {
        return "" + count + unit;
    }

    public static String formatMonthDayCn(long timeStamp) {
        return new SimpleDateFormat("MM月dd日").format(timeStamp);
    }

    public static String formatYearMonthDayCn(long timeStamp) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(timeStamp);
    }

    public static String formatClockTime(long timeStamp) {
        return new SimpleDateFormat("HH:mm:ss").format(timeStamp);
    }

    public static String formatDotDate(long timeStamp) {
        return new SimpleDateFormat("yyyy.MM.dd").format(timeStamp);
    }

    public static String formatCompactDate(long timeStamp) {
        return new SimpleDateFormat("yyyyMMdd").format(timeStamp);
    }

    public static String formatIsoDate(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd").format(timeStamp);
    }

    /**
     * Counts whole years from birthDay to now, subtracting one when this year's birthday is still
     * ahead: an earlier month, or the same month with an earlier day. Born on the 15th of the
     * current month and checked on the 10th, the result is one below the year gap. A birthDay
     * after now throws IllegalArgumentException.
     */
    public static int calculateAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        // 当前年份
        int monthNow = cal.get(Calendar.MONTH);
        // 当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // 当前日期
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth; // 计算整岁数
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;// 当前日期在生日之前，年龄减一
                }
            } else {
                age--;// 当前月份在生日之前，年龄减一
            }
        }
        return age;
    }

    public static String formatDateTime(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeStamp);
    }

    /**
     * -1 always counts as expired. Otherwise the result is true once 7 full days have passed since
     * timestamp, the exact boundary included.
     */
    public static boolean isExpired(long timestamp) {
        if (timestamp == -1) {
            return true;
        }
        return timestamp + 7 * MILLIS_PER_DAY <= System.currentTimeMillis();
    }

    /**
     * Parses yyyy-MM-dd. Null, empty or unparseable input and a future birth date all return 0,
     * with the exception only printed.
     */
    public static int calculateAgeFromString(String dateString) {
        int age = 0;
        if (!TextUtils.isEmpty(dateString)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = simpleDateFormat.parse(dateString);
                age = calculateAge(date);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return age;
    }

    /**
     * Exactly 86,400,000 ms returns false.
     */
    public static boolean isOverOneDay(long millis) {
        return millis > MILLIS_PER_DAY;
    }

}
