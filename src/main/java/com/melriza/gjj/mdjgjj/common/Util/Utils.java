/*
 * Formats the current time for online consultation in two patterns, one to the minute and one to
 * the second. It also parses minute-precision text back into a Calendar.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 在线咨询的时间工具
 */
public class Utils {
    /** 精确到分钟，用于比较连接与断开是否在同一分钟 */
    private static final String ZXZX_TIME = "yyyy-MM-dd HH:mm";
    /** 聊天记录显示与保存的时间 */
    private static final String ZXZX_DATE = "yyyy-MM-dd HH:mm:ss";

    public static String getZxzxTime() {
        // A new SimpleDateFormat is made per call, so that class, which is not thread-safe, is
        // never shared between threads.
        return new SimpleDateFormat(ZXZX_TIME, Locale.CHINA).format(new Date());
    }

    public static String getZxzxDate() {
        return new SimpleDateFormat(ZXZX_DATE, Locale.CHINA).format(new Date());
    }

    /**
     * 解析 getZxzxTime 的时间；无法解析时返回 null
     */
    public static Calendar strToCalendar(String str) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Text in the seconds pattern still parses here, because parse reads only as far as
            // the pattern needs and ignores the trailing seconds.
            calendar.setTime(new SimpleDateFormat(ZXZX_TIME, Locale.CHINA).parse(str));
        } catch (ParseException e) {
            return null;
        }
        return calendar;
    }
}
