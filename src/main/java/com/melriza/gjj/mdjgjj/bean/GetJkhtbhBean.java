package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

/**
 * 借款合同编号列表：result 为二维表，第 0 行为表头，其后每行第 0 项为借款合同编号
 */
public class GetJkhtbhBean extends BaseApiBean {
    private List<List<CommonBean>> result;

    /**
     * A result holding only the header row means there are no contracts.
     */
    public List<List<CommonBean>> getResult() {
        return result;
    }
}
