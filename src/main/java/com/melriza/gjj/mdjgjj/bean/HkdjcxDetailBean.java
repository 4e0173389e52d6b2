package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

/**
 * 还款登记明细返回：result 为 {name,title,info} 列表，结算方式和还款类型按字典显示
 */
public class HkdjcxDetailBean extends BaseApiBean {
    private List<ResultBean> result;
    /**
     * Code lists for showing the settlement mode and repayment type items. Each is null when the
     * response omits it.
     */
    private List<CommonBean> settlemode_djzd;
    private List<CommonBean> repaytype_djzd;

    public List<ResultBean> getResult() {
        return result;
    }

    public List<CommonBean> getSettlemode_djzd() {
        return settlemode_djzd;
    }

    public List<CommonBean> getRepaytype_djzd() {
        return repaytype_djzd;
    }

    public static class ResultBean extends CommonBean {
    }
}
