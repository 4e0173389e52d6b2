/*
 * Holds the result of a login call in private fields with getters and setters and no logic of its
 * own. It carries status and error strings whose names start with two underscores, user account
 * strings, two separate token strings, a numeric count and a nested DataBean of five strings.
 * Whatever fills it must use names that match these fields exactly, underscores included.
 */
package com.melriza.gjj.mdjgjj.bean;

import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;

import java.io.Serializable;

public class ZxzxLoginBean extends BaseApiBean {

    private String __comp_result;
    private String __errmsg;
    private String code;
    private String app_user_name;
    private String __errcode;
    private String __APITYPE;
    private String app_user_passwd;
    private String accessToken;
    private String app_user_nickname;
    /**
     * Held as a double, so a whole count of 7 reads back as 7.0, and casting to int drops any
     * fraction.
     */
    private double totalCount;
    /**
     * Null until it is set, so callers reading the nested strings must check it first.
     */
    private DataBean data;


    /**
     * A token kept separately from accessToken; nothing in this class links the two or keeps them
     * equal.
     */
    private String __token;
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Implements Serializable on its own, so it can go through Java serialization without the
     * outer bean. Whether the outer bean can too depends on BaseApiBean.
     */
    public static class DataBean implements Serializable{
        private String clientId;
        private String serverId;
        private String mqttname;
        private String mqttpasswd;
        private String topic;
        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }
        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getMqttname() {
            return mqttname;
        }

        public void setMqttname(String mqttname) {
            this.mqttname = mqttname;
        }

        public String getMqttpasswd() {
            return mqttpasswd;
        }

        public void setMqttpasswd(String mqttpasswd) {
            this.mqttpasswd = mqttpasswd;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getApp_user_nickname() {
        return app_user_nickname;
    }

    public void setApp_user_nickname(String app_user_nickname) {
        this.app_user_nickname = app_user_nickname;
    }

    /**
     * Returns the stored text unchanged. Nothing here turns it or __errcode into a success flag,
     * so callers must compare the strings themselves.
     */
    public String get__comp_result() {
        return __comp_result;
    }

    public void set__comp_result(String __comp_result) {
        this.__comp_result = __comp_result;
    }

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

    public String getApp_user_passwd() {
        return app_user_passwd;
    }

    public void setApp_user_passwd(String app_user_passwd) {
        this.app_user_passwd = app_user_passwd;
    }

    public String get__token() {
        return __token;
    }

    public void set__token(String __token) {
        this.__token = __token;
    }
}
