package com.melriza.gjj.mdjgjj.bean;

/**
 * 我的预约：预约编号、业务、网点、日期、时段、状态（"待办理" 可撤销）、二维码内容
 */
public class WdyyBean {
    /**
     * All fields are raw strings as received. Dates, time slots and state are not parsed or
     * checked here.
     */
    private String yybh;
    private String yyyw;
    private String yywd;
    private String yyrq;
    private String yysj;
    private String state;
    private String imgurl;

    public String getYybh() {
        return yybh;
    }

    public String getYyyw() {
        return yyyw;
    }

    public String getYywd() {
        return yywd;
    }

    public String getYyrq() {
        return yyrq;
    }

    public String getYysj() {
        return yysj;
    }

    public String getState() {
        return state;
    }

    public String getImgurl() {
        return imgurl;
    }
}
