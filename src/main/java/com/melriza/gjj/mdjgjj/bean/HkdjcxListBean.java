package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

/**
 * 还款登记查询返回：result 每行一条登记，首项 info 为申请流水号
 */
public class HkdjcxListBean extends BaseApiBean {
    /**
     * An empty inner row has no first item, and so no serial number.
     */
    private List<List<ResultBean>> result;

    public List<List<ResultBean>> getResult() {
        return result;
    }

    public static class ResultBean {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
