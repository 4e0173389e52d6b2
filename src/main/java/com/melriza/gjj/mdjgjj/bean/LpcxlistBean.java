package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;

/**
 * 贷款楼盘列表项
 */
public class LpcxlistBean implements Serializable {
}
