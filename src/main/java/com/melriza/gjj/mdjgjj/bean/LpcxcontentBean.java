package com.melriza.gjj.mdjgjj.bean;

/**
 * 楼盘查询子项
 */
public class LpcxcontentBean {
}
