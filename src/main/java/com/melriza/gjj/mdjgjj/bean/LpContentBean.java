package com.melriza.gjj.mdjgjj.bean;

/**
 * 楼盘详情，content 与 list 为详情各项
 */
public class LpContentBean extends ResultBean {
}
