package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;

/**
 * 物业费提取页面传入的凭证信息
 */
public class CertiBean implements Serializable {
}
