package com.pdo.common.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the maker's common library (not served by any registry): date formats and
 * comparisons. Day strings are "yyyy-MM-dd".
 */
public class TimeUtil {
    private static final String DAY = "yyyy-MM-dd";

    /**
     * Today as zero-padded "yyyy-MM-dd".
     */
    public static String getDay() {
        return getDay(new Date(), DAY);
    }

    public static String getDay(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The parsed date, or null when the text does not match the pattern.
     */
    public static Date getDay(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The date as shown on a record: "2026年12月16日".
     */
    public static String getDayOfYear(Date date) {
        return getDay(date, "yyyy年M月d日");
    }

    /**
     * Whether day a is strictly later than day b.
     */
    public static boolean isDateOneBigger(String a, String b) {
        return getDay(a, DAY).after(getDay(b, DAY));
    }

    /**
     * Milliseconds of the parsed text, 0 when it does not match the pattern.
     */
    public static long stringToLong(String time, String pattern) {
        Date date = getDay(time, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static String dateToWeek2(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The number of days in the month of the given day.
     */
    public static int getDaysCountOfMonth(String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDay(day, DAY));
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getGreetingNowByDayTime(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 11) {
            return "早上好";
        } else if (hour < 13) {
            return "中午好";
        } else if (hour < 18) {
            return "下午好";
        }
        return "晚上好";
    }
}
