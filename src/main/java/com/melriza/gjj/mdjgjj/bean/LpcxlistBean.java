package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;

/**
 * DklpcxBean 的列表项
 */
public class LpcxlistBean implements Serializable {
}
