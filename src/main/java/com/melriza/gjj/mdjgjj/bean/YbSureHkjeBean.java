package com.melriza.gjj.mdjgjj.bean;

/**
 * 提前还款金额确认请求：zjbamt 住建部还款金额，tqhbj 提前还本金，gjjamt 公积金还款金额，
 * settlemode 结算方式，repaytype 还款类型，repaytolamt 还款总金额，jkhtbh 借款合同编号，
 * syqx 剩余期限，repaymode 还款方式，listkey 还贷人列表所在的参数名，instcode 机构代码，stepseqno 步骤编号
 */
public class YbSureHkjeBean {
    private String zjbamt;
    private String tqhbj;
    /**
     * Amounts are kept as strings and sent as given, with no rounding or check.
     */
    private String gjjamt;
    private String settlemode;
    private String repaytype;
    private String repaytolamt;
    private String jkhtbh;
    private String syqx;
    private String repaymode;
    private String listkey;
    private String instcode;
    /**
     * Not set by the constructor; stays null until setStepseqno is called.
     */
    private String stepseqno;

    /**
     * All eleven arguments are Strings, so swapping two still compiles. Keep the call order
     * matching these assignments.
     */
    public YbSureHkjeBean(String zjbamt, String tqhbj, String gjjamt, String settlemode, String repaytype, String repaytolamt,
                          String jkhtbh, String syqx, String repaymode, String listkey, String instcode) {
        this.zjbamt = zjbamt;
        this.tqhbj = tqhbj;
        this.gjjamt = gjjamt;
        this.settlemode = settlemode;
        this.repaytype = repaytype;
        this.repaytolamt = repaytolamt;
        this.jkhtbh = jkhtbh;
        this.syqx = syqx;
        this.repaymode = repaymode;
        this.listkey = listkey;
        this.instcode = instcode;
    }

    public void setStepseqno(String stepseqno) {
        this.stepseqno = stepseqno;
    }
}
