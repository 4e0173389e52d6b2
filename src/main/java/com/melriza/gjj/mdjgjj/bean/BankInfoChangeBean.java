package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

/**
 * 银行还款账户变更提交返回
 */
public class BankInfoChangeBean extends BaseApiBean {
}
