package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;

/**
 * ResultBean 的 map 字段
 */
public class MapBean implements Serializable {
}
