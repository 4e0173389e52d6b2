/*
 * Maps repayment-method and loan-contract-state codes to Chinese display labels. Unknown codes,
 * null included, are returned as they came.
 */
package com.melriza.gjj.mdjgjj.utils;

/**
 * 代码转为显示文字，未知的代码原样返回
 */
public class ToolUtils {

    /**
     * 还款方式
     */
    public static String getRepaymode(String code) {
        // Comparing from the literal side keeps a null code from throwing; it falls through and is
        // returned.
        if ("01".equals(code)) {
            return "等额本息";
        } else if ("02".equals(code)) {
            return "等额本金";
        }
        return code;
    }

    /**
     * 贷款合同状态
     */
    public static String getLoancontrstate(String code) {
        if ("00".equals(code)) {
            return "未生效";
        } else if ("01".equals(code)) {
            return "正常";
        } else if ("02".equals(code)) {
            return "逾期";
        } else if ("03".equals(code)) {
            return "已结清";
        }
        return code;
    }
}
