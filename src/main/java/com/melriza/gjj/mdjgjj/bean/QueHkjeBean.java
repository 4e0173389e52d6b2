package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

/**
 * 还款金额确认返回：result 为 {title,info} 列表
 */
public class QueHkjeBean extends BaseApiBean {
    private List<CommonBean> result;

    /**
     * Null when result is absent from the response.
     */
    public List<CommonBean> getResult() {
        return result;
    }
}
