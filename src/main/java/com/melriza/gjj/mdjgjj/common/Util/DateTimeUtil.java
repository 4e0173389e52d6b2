/*
 * Converts between epoch milliseconds, Date objects and text with SimpleDateFormat patterns,
 * builds Chinese relative-time labels, shifts dates by hours, and compares dates or counts the
 * days between them. Every method is static and creates its own SimpleDateFormat or Calendar on
 * each call, so no formatter is shared and the class holds no state beyond constants. The two
 * friendly formatters measure the gap to the current clock against the millisecond units, testing
 * the largest unit first, and formatFriendlyKK hands day-sized gaps to daysOfTwo. The parsing
 * methods catch ParseException and return null, -1 or false instead of throwing.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类<br>
 * 包含以下功能
 * <ul>
 * <li>获取当前时间
 * <li>格式化日期
 * <li>解析时间
 * </ul>
 */
@SuppressWarnings("deprecation")
public class DateTimeUtil {
    private static final String TAG = DateTimeUtil.class.getSimpleName();
    /**
     * 日期格式 yyyy-MM-dd HH:mm:ss 如：2008-04-04 09:18:36
     */
    public final static String DF_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * 日期格式 yyyyMMddHHmmss 如：20080404091836
     */
    public final static String DF_yyyyMMddHHmmss = "yyyyMMddHHmmss";

    /**
     * 日期格式 yyyy/MM/dd HH:mm:ss 如：2008/04/04 09:18:36
     */
    public final static String DF_YYYY_MM_DD_HH_MM_SS_HT = "yyyy/MM/dd HH:mm:ss";
    /**
     * 日期格式 yyyy-MM-dd 如：2013-01-01
     */
    public final static String DF_YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * 日期格式 yyyy-MM 如：2013-01
     */
    public final static String DF_YYYY_MM_PUT = "yyyy-MM";
    public final static String DF_HH_MM = "HH:mm";
    public final static String DF_HH_MM_SS = "HH:mm:ss";
    public final static String DF_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * Month is a fixed 31 days (2,678,400,000 ms) and year is 12 of those, 372 days
     * (32,140,800,000 ms), so a 365-day gap is reported in months: 365 / 31 truncates to 11.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    /**
     * Reads the year from a default-zone Calendar and appends the fixed month-day suffix, so year
     * Y gives Y-01-01.
     */
    public static String getStringFistDayOfYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
    }

    public static Calendar getCalendarFistDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        // Parsing that string with the date-only pattern gives midnight of January 1 in the
        // default zone, which replaces the current time the Calendar started with.
        calendar.setTime(DateTimeUtil.parseFormatDate(
                DateTimeUtil.getStringFistDayOfYear(),
                DateTimeUtil.DF_YYYY_MM_DD));
        return calendar;
    }

    public static DatePickerDialog getDatePickerDialog(Context context, final Handler handler) {
        Calendar calendar = Calendar.getInstance();
        // DatePickerDialog takes a zero-based month, so 0 and 1 preset the picker to January 1 of
        // the current year; the dialog is returned without being shown, so the caller must call
        // show().
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view,int year, int monthOfYear, int dayOfMonth) {

            }
        }, calendar.get(Calendar.YEAR), 0, 1);
        return datePickerDialog;
    }

    /**
     * @functionName: formatFriendly
     * @classDescription: 格式化时间比如刚刚，几个小时前显示
     */
    public static String formatFriendly(Date date) {
        if (date == null) {
            return null;
        }
        // The gap is positive for past dates. Each test below is strict and integer division
        // truncates, so 90 minutes ago gives 5,400,000 / 3,600,000 = 1 and "1个小时前". Exactly 60,000
        // ms fails the minute test and gives "刚刚", and so does any future date.
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    /**
     * @functionName: formatFriendlyKK
     * @classDescription: 转换时间显示
     */
    public static String formatFriendlyKK(Date date) {
        if (date == null) {
            return null;
        }
        // The subtraction is reversed, so the gap is positive only for future dates; past dates
        // and gaps of one minute or less fall through to "刚刚".
        long diff = date.getTime() - new Date().getTime();
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            // Days here are calendar-date boundaries minus one, not the gap divided by a day: from
            // 22:00 today to 08:00 two dates later the gap is 34 hours, daysOfTwo gives 2, and the
            // label is "1天".
            int s = daysOfTwo(new Date(), date);
            r = s - 1;
            return r + "天";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "小时";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟";
        }
        return "刚刚";
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 格式显示时间。
     *
     * @param ms
     *            系统毫秒数时间。
     * @return 格式化后的时间字符串。
     */
    public static String formatDateTime(long ms) {
        // Produces the same text as DF_YYYY_MM_DD_HH_MM_SS, in the device's default time zone, so
        // the same ms prints differently across zones.
        String formatString = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        return sdf.format(new Date(ms));
    }

    /**
     * 格式化成传入的格式
     *
     * @param ms
     * @param formatString
     * @return
     */
    public static String formatDateTime(long ms, String formatString) {
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, and nothing here catches it.
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        return sdf.format(new Date(ms));
    }

    public static String formatDateTime(Date time, String formatString) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatString);
        return sdf.format(time);
    }

    /**
     * 格式化日期为yyyy-MM-dd
     */
    public static String formatNowDataYMD() {
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        return simpledateformat.format(DateTimeUtil.getCurrentDate());
    }

    /**
     * 把符合日期格式的字符串转换为日期类型
     */
    public static Date parseDate(String dateStr) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            // SimpleDateFormat is lenient by default and parses from the start of the text, so
            // out-of-range fields roll over (month 13 becomes January of the next year) and
            // trailing characters are ignored. Text that does not match, such as an empty string,
            // yields null.
            d = df.parse(dateStr);
        } catch (ParseException ex) {
        }
        return d;
    }

    public static Date parseFormatDate(String dateStr, String DF_TYPE) {
        DateFormat df = new SimpleDateFormat(DF_TYPE);
        Date d = null;
        try {
            d = df.parse(dateStr);
        } catch (ParseException ex) {
            // After logging at verbose level the method returns null, so callers that use the
            // result directly need the pattern to match the text.
            Log.v(TAG, "parseDate failed !");
        }
        return d;
    }

    /**
     * 得到当前日期的系统时间
     */
    public static Date getCurrentDate() {
        Date date = new Date();
        return date;
    }

    /**
     * 比较两个时间大小
     */
    public static boolean compareDate(Date d1, Date d2) {
        boolean bf = false;
        try {
            // The fixed-width pattern puts the most significant field first, so for four-digit
            // years the string order matches time order. Precision is one second, so times that
            // differ only in milliseconds count as equal and give true.
            String s1 = DateTimeUtil.formatDateTime(d1, "yyyy-MM-dd HH:mm:ss");
            String s2 = DateTimeUtil.formatDateTime(d2, "yyyy-MM-dd HH:mm:ss");

            if (s1.compareTo(s2) <= 0) {// s1 <= s2
                bf = true;
            }
        } catch (Exception e) {
            // Any exception from formatting or comparing is printed to standard output, and the
            // result stays false.
            System.out.println("比较失败，原因：" + e.getMessage());
        }
        return bf;
    }

    /**
     * 给定日期加上指定小时数（传入负值时原样返回）
     */
    public static Date addDateTime(Date date, double dvalue) {
        if (date == null || dvalue < 0) {
            return date;
        }
        // Fractional hours work: 1.5 gives 1.5 * 3,600,000 = 5,400,000 ms. The long cast drops any
        // fraction of a millisecond, and a new Date is returned, so the argument is left
        // unchanged.
        date = new Date(date.getTime() + (long) (dvalue * 60 * 60 * 1000));

        return date;
    }

    /**
     * 给定日期减去指定小时数（传入负值时原样返回）
     */
    public static Date subDateTime(Date date, double dvalue) {
        if (date == null || dvalue < 0) {
            return date;
        }
        date = new Date(date.getTime() - (long) (dvalue * 60 * 60 * 1000));
        return date;
    }

    /**
     * @param startDate
     * @param endDate
     * @return
     * @functionName: daysOfTwo
     * @classDescription: 两个日期相差的天数
     */
    public static int daysOfTwo(Date startDate, Date endDate) {
        // Counts calendar-date boundaries in the default zone and ignores time of day; the count
        // is negative when endDate's date comes before startDate's.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);
        cal.setTime(endDate);
        int days = cal.get(Calendar.DAY_OF_YEAR) - day1;
        // Each year between the two adds (or, end before start, takes away) its own length.
        while (cal.get(Calendar.YEAR) > year1) {
            // Stepping back before adding makes each added length that of the earlier year. From
            // December 31 of a 365-day year Y to January 1 of Y+1, days starts at 1 - 365 = -364
            // and one pass adds 365, giving 1.
            cal.add(Calendar.YEAR, -1);
            days += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        while (cal.get(Calendar.YEAR) < year1) {
            // Here the length is taken before stepping forward, so it is again the length of the
            // earlier year.
            days -= cal.getActualMaximum(Calendar.DAY_OF_YEAR);
            cal.add(Calendar.YEAR, 1);
        }
        return days;
    }

    /**
     * 判断两个时间的大小
     *
     * @return 取值范围为-1,0,1 date1 > date2 返回：-1 date1 = date2 返回：0 date1 < date2 返回：1；
     * 任一日期不是 yyyy-MM-dd 时返回 -1
     */
    public static int isDateStartSmaller(String date1, String date2) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTime1 = null;
        Date dateTime2 = null;
        try {
            // Only the date part is compared; parsing is lenient and any trailing text is ignored.
            dateTime1 = formater.parse(date1);
            dateTime2 = formater.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns the same -1 as date1 being later, so callers cannot tell the
            // two cases apart.
            return -1;
        }

        if (dateTime1.getTime() > dateTime2.getTime()) {
            return -1;
        } else if (dateTime1.getTime() < dateTime2.getTime()) {
            return 1;
        } else {
            return 0;
        }
    }

    public static boolean isDate2Bigger(String str1, String str2) {
        boolean isBigger = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(str1);
            dt2 = df.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // The result is true when str1's date is earlier than or equal to str2's, and false when
        // it is later or when either string fails to parse.
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = false;
        } else if (dt1.getTime() < dt2.getTime()) {
            isBigger = true;
        } else {
            isBigger = true;
        }
        return isBigger;
    }
}
