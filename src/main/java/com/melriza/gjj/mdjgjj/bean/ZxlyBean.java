package com.melriza.gjj.mdjgjj.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 我的留言：一条留言及其回复，字段名即接口返回的键名
 */
public class ZxlyBean {
    private String theme;
    private String information;
    private String user_name;
    private String createtime;
    /**
     * Primitive boolean, so a missing key reads as false, meaning not replied.
     */
    private boolean isreturn;
    private String return_info;
    private String org_user_name;
    private String return_time;

    /**
     * Expects a JSON array of messages. Null or empty input gives null, and malformed input
     * throws.
     */
    public static List<ZxlyBean> arrayZxlyBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<ZxlyBean>>() {
        }.getType());
    }

    public String getTheme() {
        return theme;
    }

    public String getInformation() {
        return information;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public boolean isIsreturn() {
        return isreturn;
    }

    public String getReturn_info() {
        return return_info;
    }

    public String getOrg_user_name() {
        return org_user_name;
    }

    public String getReturn_time() {
        return return_time;
    }
}
