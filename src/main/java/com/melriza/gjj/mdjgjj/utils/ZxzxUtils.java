/*
 * Gives the current chat time to the second and parses text in that form into a Calendar.
 */
package com.melriza.gjj.mdjgjj.utils;

import com.melriza.gjj.mdjgjj.common.Util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 聊天列表的时间工具：本地消息时间与服务器 createtime 同为 yyyy-MM-dd HH:mm:ss
 */
public class ZxzxUtils {

    public static String getZxzxDate() {
        return Utils.getZxzxDate();
    }

    /**
     * 解析消息时间；无法解析时返回 null
     */
    public static Calendar strToZxzxCalendar(String str) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Unlike the minute-precision parser in common Util.Utils, this one requires the
            // seconds. Minute-only text fails to parse and returns null.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str));
        } catch (ParseException e) {
            return null;
        }
        return calendar;
    }
}
