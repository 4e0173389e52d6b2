package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

/**
 * 偿还公贷提取个人信息返回：result 为 {title,info} 列表
 */
public class ChgdtqFxBean extends BaseApiBean {
    private List<CommonBean> result;

    /**
     * Null when the response omits result; check before iterating.
     */
    public List<CommonBean> getResult() {
        return result;
    }
}
