/*
 * Collects a set of selected values as nineteen String fields plus a list of lists of
 * GjjListBean.ResultBean, each with a getter and setter. An instance can be built empty and filled
 * through setters. It can also be built with the eight-argument constructor, which sets the first
 * eight fields and leaves the rest null. Paired fields such as jsfsCode/jsfsStr and
 * hklxCode/hklxStr are stored independently, so keeping a code and its text in step is the
 * caller's job. Being Serializable, the whole object, nested lists included, can be written by
 * Java serialization only when the list elements are serializable too.
 */
package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectValueBean implements Serializable {
    private String jkhtbh;
    private String dbfs;
    private String hkfs;
    private String dklx;
    private String fwlx;
    private String jbyh;
    private String yhwhqbje;
    private String tqqbhkze;
    private String syqx;
    private String jsfsCode;
    private String hklxCode;
    private String jsfsStr;
    private String hklxStr;
    private String gjj_tqhbj;
    private String gjj_hkzje;
    private String zjb_hkzje;

    /**
     * lists starts as an empty ArrayList, so getLists returns a usable list on a new instance and
     * callers can add to it directly. Only setLists(null) makes it null.
     */
    private List<List<GjjListBean.ResultBean>> lists = new ArrayList<>();
    private String dkzh;
    private String yhkkzh;
    private String hkje;

    public SelectValueBean() {
    }

    /**
     * All eight parameters are Strings, so passing them in the wrong order compiles silently. The
     * order must match jkhtbh, dbfs, hkfs, dklx, fwlx, jbyh, yhwhqbje, tqqbhkze.
     */
    public SelectValueBean(String jkhtbh, String dbfs, String hkfs, String dklx, String fwlx, String jbyh, String yhwhqbje, String tqqbhkze) {
        this.jkhtbh = jkhtbh;
        this.dbfs = dbfs;
        this.hkfs = hkfs;
        this.dklx = dklx;
        this.fwlx = fwlx;
        this.jbyh = jbyh;
        this.yhwhqbje = yhwhqbje;
        this.tqqbhkze = tqqbhkze;
    }

    public String getJkhtbh() {
        return jkhtbh;
    }

    public void setJkhtbh(String jkhtbh) {
        this.jkhtbh = jkhtbh;
    }

    public String getDbfs() {
        return dbfs;
    }

    public void setDbfs(String dbfs) {
        this.dbfs = dbfs;
    }

    public String getHkfs() {
        return hkfs;
    }

    public void setHkfs(String hkfs) {
        this.hkfs = hkfs;
    }

    public String getDklx() {
        return dklx;
    }

    public void setDklx(String dklx) {
        this.dklx = dklx;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getJbyh() {
        return jbyh;
    }

    public void setJbyh(String jbyh) {
        this.jbyh = jbyh;
    }

    public String getYhwhqbje() {
        return yhwhqbje;
    }

    public void setYhwhqbje(String yhwhqbje) {
        this.yhwhqbje = yhwhqbje;
    }

    public String getTqqbhkze() {
        return tqqbhkze;
    }

    public void setTqqbhkze(String tqqbhkze) {
        this.tqqbhkze = tqqbhkze;
    }

    public String getSyqx() {
        return syqx;
    }

    public void setSyqx(String syqx) {
        this.syqx = syqx;
    }

    public String getJsfsCode() {
        return jsfsCode;
    }

    public void setJsfsCode(String jsfsCode) {
        this.jsfsCode = jsfsCode;
    }

    public String getHklxCode() {
        return hklxCode;
    }

    public void setHklxCode(String hklxCode) {
        this.hklxCode = hklxCode;
    }

    /**
     * Returns the live list, not a copy, so adding an inner list through it changes this bean's
     * state.
     */
    public List<List<GjjListBean.ResultBean>> getLists() {
        return lists;
    }

    /**
     * Stores the given reference without copying it, so later changes to the passed list show
     * through getLists.
     */
    public void setLists(List<List<GjjListBean.ResultBean>> lists) {
        this.lists = lists;
    }

    public String getGjj_tqhbj() {
        return gjj_tqhbj;
    }

    public void setGjj_tqhbj(String gjj_tqhbj) {
        this.gjj_tqhbj = gjj_tqhbj;
    }

    public String getGjj_hkzje() {
        return gjj_hkzje;
    }

    public void setGjj_hkzje(String gjj_hkzje) {
        this.gjj_hkzje = gjj_hkzje;
    }

    public String getZjb_hkzje() {
        return zjb_hkzje;
    }

    public void setZjb_hkzje(String zjb_hkzje) {
        this.zjb_hkzje = zjb_hkzje;
    }

    public String getJsfsStr() {
        return jsfsStr;
    }

    public void setJsfsStr(String jsfsStr) {
        this.jsfsStr = jsfsStr;
    }

    public String getHklxStr() {
        return hklxStr;
    }

    public void setHklxStr(String hklxStr) {
        this.hklxStr = hklxStr;
    }

    public String getHkje() {
        return hkje;
    }

    public void setHkje(String hkje) {
        this.hkje = hkje;
    }

    public String getDkzh() {
        return dkzh;
    }

    public void setDkzh(String dkzh) {
        this.dkzh = dkzh;
    }

    public String getYhkkzh() {
        return yhkkzh;
    }

    public void setYhkkzh(String yhkkzh) {
        this.yhkkzh = yhkkzh;
    }
}
