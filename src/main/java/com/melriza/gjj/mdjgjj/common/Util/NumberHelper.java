/*
 * Converts text to a double, falling back to zero, and formats amounts to two decimals.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import java.math.BigDecimal;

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

    /**
     * 金额保留两位小数（四舍五入）
     */
    public static String twoDecimals(double d) {
        // valueOf uses the double's shortest decimal form, so 2.675 becomes 2.68 rather than the
        // 2.67 its exact binary value would round to.
        return BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
