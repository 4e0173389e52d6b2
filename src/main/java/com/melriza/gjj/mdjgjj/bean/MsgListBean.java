package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

/**
 * 消息中心列表（A0014）
 */
public class MsgListBean extends BaseApiBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Inside this file, ResultBean means this nested class, not the package-level one.
     */
    public static class ResultBean {
        private String title;
        /**
         * 图片地址
         */
        private String param2;
        /**
         * 发布时间，如 2020-01-02 10:00:00
         */
        private String datemodified;

        public String getTitle() {
            return title;
        }

        public String getParam2() {
            return param2;
        }

        /**
         * Kept as a raw string. Parse it with the format shown in the field comment.
         */
        public String getDatemodified() {
            return datemodified;
        }
    }
}
