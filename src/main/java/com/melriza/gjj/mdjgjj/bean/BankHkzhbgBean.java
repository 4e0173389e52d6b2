package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

/**
 * 银行还款账户信息返回：result 为 {title,info} 列表
 */
public class BankHkzhbgBean extends BaseApiBean {
    private List<CommonBean> result;

    /**
     * Null when the response has no result field.
     */
    public List<CommonBean> getResult() {
        return result;
    }
}
