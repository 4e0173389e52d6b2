/*
 * Masks the middle of a string for display, keeping a given number of leading and trailing
 * characters.
 */
package com.melriza.gjj.mdjgjj.common.Util;

public class StringUtils {
    /**
     * 数据脱敏：保留前 keepFront 位和后 keepEnd 位，中间以 * 代替
     */
    public static String setDataDens(String s, int keepFront, int keepEnd) {
        if (s == null || s.length() <= keepFront + keepEnd) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, keepFront));
        // Appends one star per hidden character. An 18-character ID with keepFront 3 and keepEnd 4
        // keeps 3 characters, adds 11 stars, then keeps 4. A string that is too short is returned
        // unchanged.
        for (int i = keepFront; i < s.length() - keepEnd; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - keepEnd)).toString();
    }
}
