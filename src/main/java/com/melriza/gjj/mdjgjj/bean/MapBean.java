package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;

/**
 * ResultBean 中的 map 项
 */
public class MapBean implements Serializable {
}
