package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

/**
 * 个人贷款进度查询的返回：result 为逐项的 name/title/info
 */
public class GrdkjdcxBean extends BaseApiBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Adds no fields, so it behaves exactly like CommonBean.
     */
    public static class ResultBean extends CommonBean {
    }
}
