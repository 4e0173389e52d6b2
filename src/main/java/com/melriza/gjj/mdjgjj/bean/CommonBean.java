package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;

/**
 * 接口返回列表中的一项：name 字段名，title 标题，info 内容
 */
public class CommonBean implements Serializable {
    private String name;
    private String title;
    private String info;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    /**
     * This is the only setter, so name and title stay fixed once the item is filled in.
     */
    public void setInfo(String info) {
        this.info = info;
    }
}
