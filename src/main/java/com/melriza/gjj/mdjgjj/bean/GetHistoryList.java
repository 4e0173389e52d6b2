/*
 * Response model made of a few top-level strings, a numeric total and a list of DatasBean records;
 * each record holds twenty-four string fields plus a numeric version. It extends BaseApiBean, so
 * it also inherits whatever that class declares. Every accessor is a plain read or write of one
 * field, and nothing here parses, validates or derives values. Unset fields therefore read back as
 * null, or as 0.0 for the two doubles.
 */
package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.util.List;

public class GetHistoryList  extends BaseApiBean {

    /**
     * The accessors keep each field's leading double underscore, so __errmsg is read with
     * get__errmsg.
     */
    private String __errmsg;
    private String __comp_result;
    /**
     * Held as a double, so a total of 12 reads back as 12.0; cast or round it before using it as a
     * count or an index.
     */
    private double totalCount;
    private String __APITYPE;
    private String code;
    /**
     * This top-level app_user_name is separate from the app_user_name inside each DatasBean, so
     * setting one does not change the other.
     */
    private String app_user_name;
    private String __errcode;
    /**
     * __token and accessToken are two independent fields, and neither accessor falls back to the
     * other.
     */
    private String __token;
    private String accessToken;
    /**
     * Null until setDatas is called, so code that iterates it should check for null first.
     */
    private List<DatasBean> datas;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    
    
    
    public String get__comp_result() {
        return __comp_result;
    }

    public void set__comp_result(String __comp_result) {
        this.__comp_result = __comp_result;
    }

    /**
     * Returns the raw double: with 3 records it returns 3.0, and (int) getTotalCount() gives 3.
     */
    public double getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(double totalCount) {
        this.totalCount = totalCount;
    }

    public String get__errmsg() {
        return __errmsg;
    }

    public void set__errmsg(String __errmsg) {
        this.__errmsg = __errmsg;
    }

    public String get__APITYPE() {
        return __APITYPE;
    }

    public void set__APITYPE(String __APITYPE) {
        this.__APITYPE = __APITYPE;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getApp_user_name() {
        return app_user_name;
    }

    public void setApp_user_name(String app_user_name) {
        this.app_user_name = app_user_name;
    }

    public String get__errcode() {
        return __errcode;
    }

    public void set__errcode(String __errcode) {
        this.__errcode = __errcode;
    }

    public String get__token() {
        return __token;
    }

    public void set__token(String __token) {
        this.__token = __token;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it affect this object.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list are visible through
     * getDatas.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static nested class, so a DatasBean can be created without a GetHistoryList instance. Unlike
     * the outer class, it extends nothing beyond Object.
     */
    public static class DatasBean {

        /**
         * Every field here is a String except version, so ids and timestamps stay as text and this
         * class never parses them.
         */
        private String id;
        private String msg_id;
        private String chat_id;
        private String org_id;
        private String org_name;
        private String app_id;
        private String app_name;
        private String app_user_id;
        /**
         * Shares its name with the outer field, but each record keeps its own value.
         */
        private String app_user_name;
        private String app_user_nickname;
        private String plat_user_name;
        private String app_plat_id;
        private String app_plat_name;
        private String msg_type;
        private String msg_cmd;
        /**
         * msg_data is kept as one string, so the caller must parse any structure inside it.
         */
        private String msg_data;
        private String msg_state;
        /**
         * createtime is stored as text and never converted to a date here.
         */
        private String createtime;
        /**
         * A double, like totalCount, so a version of 2 reads back as 2.0.
         */
        private double version;
        private String org_user_id;
        private String org_user_name;
        private String org_user_nickname;
        private String org_plat_name;
        private String service_org_id;
        private String service_org_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getChat_id() {
            return chat_id;
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_user_id() {
            return app_user_id;
        }

        public void setApp_user_id(String app_user_id) {
            this.app_user_id = app_user_id;
        }

        public String getApp_user_name() {
            return app_user_name;
        }

        public void setApp_user_name(String app_user_name) {
            this.app_user_name = app_user_name;
        }

        public String getApp_user_nickname() {
            return app_user_nickname;
        }

        public void setApp_user_nickname(String app_user_nickname) {
            this.app_user_nickname = app_user_nickname;
        }

        public String getPlat_user_name() {
            return plat_user_name;
        }

        public void setPlat_user_name(String plat_user_name) {
            this.plat_user_name = plat_user_name;
        }

        public String getApp_plat_id() {
            return app_plat_id;
        }

        public void setApp_plat_id(String app_plat_id) {
            this.app_plat_id = app_plat_id;
        }

        public String getApp_plat_name() {
            return app_plat_name;
        }

        public void setApp_plat_name(String app_plat_name) {
            this.app_plat_name = app_plat_name;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public String getMsg_cmd() {
            return msg_cmd;
        }

        public void setMsg_cmd(String msg_cmd) {
            this.msg_cmd = msg_cmd;
        }

        public String getMsg_data() {
            return msg_data;
        }

        public void setMsg_data(String msg_data) {
            this.msg_data = msg_data;
        }

        public String getMsg_state() {
            return msg_state;
        }

        public void setMsg_state(String msg_state) {
            this.msg_state = msg_state;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public double getVersion() {
            return version;
        }

        public void setVersion(double version) {
            this.version = version;
        }

        public String getOrg_user_id() {
            return org_user_id;
        }

        public void setOrg_user_id(String org_user_id) {
            this.org_user_id = org_user_id;
        }

        public String getOrg_user_name() {
            return org_user_name;
        }

        public void setOrg_user_name(String org_user_name) {
            this.org_user_name = org_user_name;
        }

        public String getOrg_user_nickname() {
            return org_user_nickname;
        }

        public void setOrg_user_nickname(String org_user_nickname) {
            this.org_user_nickname = org_user_nickname;
        }

        public String getOrg_plat_name() {
            return org_plat_name;
        }

        public void setOrg_plat_name(String org_plat_name) {
            this.org_plat_name = org_plat_name;
        }

        public String getService_org_id() {
            return service_org_id;
        }

        public void setService_org_id(String service_org_id) {
            this.service_org_id = service_org_id;
        }

        public String getService_org_name() {
            return service_org_name;
        }

        /**
         * This is the last accessor of the record; a new field needs its own getter and setter
         * written in the same pattern.
         */
        public void setService_org_name(String service_org_name) {
            this.service_org_name = service_org_name;
        }
    }
}
