package com.melriza.gjj.mdjgjj.bean;

/**
 * 标题和内容一项：title 标题，info 内容
 */
public class ListBean {
    /**
     * Unlike CommonBean, this is not Serializable, so it cannot be passed as a Serializable extra.
     */
    private String title;
    private String info;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
