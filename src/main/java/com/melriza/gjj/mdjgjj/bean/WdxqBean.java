package com.melriza.gjj.mdjgjj.bean;

/**
 * 网点详情，content 为详情各项
 */
public class WdxqBean extends ResultBean {
}
