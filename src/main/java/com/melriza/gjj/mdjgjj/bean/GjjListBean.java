package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.io.Serializable;
import java.util.List;

/**
 * 还贷人公积金账户列表返回：result 每行一个还贷人，首行为表头
 */
public class GjjListBean extends BaseApiBean {
    private List<List<ResultBean>> result;

    /**
     * Skip row 0 when reading repayers, since it is the header.
     */
    public List<List<ResultBean>> getResult() {
        return result;
    }

    /**
     * 一项 {title,info}；inputMoney 为本人本次还款金额，由界面填写并随请求发出
     */
    public static class ResultBean implements Serializable {
        private String title;
        private String info;
        /**
         * Primitive, so it reads 0.0 until a value is set; 0 and unset look the same.
         */
        private double inputMoney;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public double getInputMoney() {
            return inputMoney;
        }

        public void setInputMoney(double inputMoney) {
            this.inputMoney = inputMoney;
        }
    }
}
