package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

/**
 * 提前还款贷款信息返回：result 为 {title,info} 列表，*_djzd 为代码字典（title 为代码，info 为名称）
 */
public class TqhkFxBean extends BaseApiBean {
    private List<CommonBean> result;
    /**
     * Each dictionary turns a code into a name: find the entry whose title equals the code and
     * show its info. Any dictionary may be null if the response omits it.
     */
    private List<CommonBean> guarmode_djzd;
    private List<CommonBean> repaymode_djzd;
    private List<CommonBean> loantype_djzd;
    private List<CommonBean> housetype_djzd;
    private List<CommonBean> agentbankcode_djzd;
    private List<CommonBean> hklx_djzd;
    private List<CommonBean> jsfs_djzd;

    public List<CommonBean> getResult() {
        return result;
    }

    public List<CommonBean> getGuarmode_djzd() {
        return guarmode_djzd;
    }

    public List<CommonBean> getRepaymode_djzd() {
        return repaymode_djzd;
    }

    public List<CommonBean> getLoantype_djzd() {
        return loantype_djzd;
    }

    public List<CommonBean> getHousetype_djzd() {
        return housetype_djzd;
    }

    public List<CommonBean> getAgentbankcode_djzd() {
        return agentbankcode_djzd;
    }

    public List<CommonBean> getHklx_djzd() {
        return hklx_djzd;
    }

    public List<CommonBean> getJsfs_djzd() {
        return jsfs_djzd;
    }
}
