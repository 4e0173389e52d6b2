package com.melriza.gjj.mdjgjj.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务网点列表项，与资讯列表同一接口、同一结构
 */
public class WdcxBean extends NewsAndInformListBean {

    /**
     * Expects a JSON array. Null or empty input returns null, and malformed input throws.
     */
    public static List<WdcxBean> arrayWdcxBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<WdcxBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }
}
