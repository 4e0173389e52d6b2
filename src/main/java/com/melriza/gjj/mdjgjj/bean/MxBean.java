package com.melriza.gjj.mdjgjj.bean;

import java.util.List;

/**
 * 明细列表的一行
 */
public class MxBean {
    private List<CommonBean> list;

    public List<CommonBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself, so later changes to that list show through.
     */
    public void setList(List<CommonBean> list) {
        this.list = list;
    }
}
