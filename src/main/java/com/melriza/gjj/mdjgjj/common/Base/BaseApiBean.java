package com.melriza.gjj.mdjgjj.common.Base;

import java.io.Serializable;

/**
 * 接口返回的公共字段：recode 为返回码（000000 表示成功），msg 为提示信息
 */
public class BaseApiBean implements Serializable {
    private String recode;
    private String msg;

    /**
     * Keep this as a string and compare with equals, because the success code has leading zeros.
     */
    public String getRecode() {
        return recode;
    }

    public void setRecode(String recode) {
        this.recode = recode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
