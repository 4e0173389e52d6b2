package com.melriza.gjj.mdjgjj.common.Util;

/**
 * 数字转换
 */
public class NumberHelper {
    /**
     * 字符串转 double，空或无法识别时为 0
     */
    public static double stringToDouble(String s) {
        if (s == null || s.trim().isEmpty()) {
            return 0d;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
