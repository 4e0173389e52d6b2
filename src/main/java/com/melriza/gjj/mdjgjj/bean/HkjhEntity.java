/*
 * Holds a single list of ListBean under hkjhsub, with one getter and one setter.
 */
package com.melriza.gjj.mdjgjj.bean;

import java.util.List;

public class HkjhEntity {
    private List<ListBean> hkjhsub;

    public List<ListBean> getHkjhsub() {
        return hkjhsub;
    }

    public void setHkjhsub(List<ListBean> hkjhsub) {
        this.hkjhsub = hkjhsub;
    }

}
