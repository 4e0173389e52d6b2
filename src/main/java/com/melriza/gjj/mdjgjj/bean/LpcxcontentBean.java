package com.melriza.gjj.mdjgjj.bean;

/**
 * LpcxBean 的子项
 */
public class LpcxcontentBean {
}
