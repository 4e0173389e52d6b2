package com.melriza.gjj.mdjgjj.common.Net;

import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Util.GlobalParams;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网关接口：每个请求带上 BaseApp 中保存的公共字段和本次业务的参数，经 Http.get 发出
 */
public class NetApi implements GlobalParams {

    /**
     * 公共字段，buzType 为业务代码
     */
    private Map<String, String> publicFields(String code) {
        // Values are read from BaseApp on every call, so a changed token or account applies to the
        // next request.
        BaseApp app = BaseApp.getInstance();
        // LinkedHashMap keeps insertion order, so both the page-address suffix and each request
        // list the fields in exactly this order.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("centerId", app.getCenterId());
        map.put("userId", app.getEncryptedUserId());
        map.put("surplusAccount", app.getSurplusAccount());
        map.put("usertype", app.getUserType());
        map.put("deviceType", app.getDeviceType());
        map.put("deviceToken", app.getDeviceToken());
        map.put("currenVersion", app.getCurrenVersion());
        // An empty code is still sent, as an empty buzType, rather than being left out.
        map.put("buzType", code);
        map.put("devtoken", app.getDevtoken());
        map.put("channel", app.getChannel());
        map.put("appid", app.getAppId());
        map.put("appkey", app.getAppkey());
        map.put("appToken", app.getAppToken());
        map.put("clientIp", app.getClientIp());
        return map;
    }

    /**
     * 页面地址后追加的公共字段：有业务代码时以 ? 开头，否则接在已有参数后以 & 开头
     */
    public String getPublicField(String code) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : publicFields(code).entrySet()) {
            // Only the first separator can be "?", and only for a non-empty code. With code "",
            // every field starts with "&", e.g. "&centerId=..&userId=..", for appending to an
            // address that already has a query.
            sb.append(sb.length() == 0 && !"".equals(code) ? "?" : "&");
            try {
                // Values are percent-encoded as UTF-8, so a space becomes "+" and "&" becomes
                // "%26".
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (Exception ex) {
                // A null value makes encode throw. The field is then kept with an empty value so
                // that every key still appears.
                sb.append(e.getKey()).append('=');
            }
        }
        return sb.toString();
    }

    private void send(String url, String code, Map<String, String> values, Callback.CommonCallback<String> callback) {
        // Every request is a GET. Public fields come first, then the business values, all as query
        // parameters.
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, String> e : publicFields(code).entrySet()) {
            params.addQueryStringParameter(e.getKey(), e.getValue());
        }
        // A null map sends only the public fields.
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                params.addQueryStringParameter(e.getKey(), e.getValue());
            }
        }
        Http.get(params, callback);
    }

    private static Map<String, String> values(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        // Reads keys and values in pairs, and a trailing key without a value is dropped. A
        // repeated key keeps its first position but takes the last value. E.g. values("a","1","b")
        // gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public void getToLogin(String yzm, String json, Callback.CommonCallback<String> callback) {
        send(TO_LOGIN, "", values("yzm", yzm, "ybmapMessage", json), callback);
    }

    /**
     * Unlike getToLogin, the address comes from the caller and no yzm is sent.
     */
    public void getToLoginByFace(String json, String url, Callback.CommonCallback<String> callback) {
        send(url, "", values("ybmapMessage", json), callback);
    }

    public void getNoYbmsg(String url, Callback.CommonCallback<String> callback) {
        send(url, "", null, callback);
    }

    public void getSmsCode(String json, Callback.CommonCallback<String> callback) {
        send(TO_GETSMSCODE, "", values("ybmapMessage", json), callback);
    }

    public void getToRegister(String json, Callback.CommonCallback<String> callback) {
        send(TO_REGEISTER, "", values("ybmapMessage", json), callback);
    }

    /**
     * Same request shape as getCommonQuerry. The caller supplies both the address and the business
     * code.
     */
    public void getAccInfo(String json, String code, String url, Callback.CommonCallback<String> callback) {
        send(url, code, values("ybmapMessage", json), callback);
    }

    public void getCommonQuerry(String json, String code, String url, Callback.CommonCallback<String> callback) {
        send(url, code, values("ybmapMessage", json), callback);
    }

    public void getAccMx(String json, Callback.CommonCallback<String> callback) {
        send(TO_GJJDETAIL, "", values("ybmapMessage", json), callback);
    }

    public void getQrcode(String json, Callback.CommonCallback<String> callback) {
        send(TO_QRCODE, "", values("ybmapMessage", json), callback);
    }

    /**
     * Paging values are passed through as strings and not checked here.
     */
    public void getNetNewsList(String classification, String pagenum, String pagerows, Callback.CommonCallback<String> callback) {
        send(TO_NEWS, "", values("classification", classification, "pagenum", pagenum, "pagerows", pagerows), callback);
    }

    public void getWdcx(String classification, String pagenum, String pagerows, Callback.CommonCallback<String> callback) {
        send(TO_WDCX, "", values("classification", classification, "pagenum", pagenum, "pagerows", pagerows), callback);
    }

    public void getLpcx(String json, Callback.CommonCallback<String> callback) {
        send(TO_LPCX, "", values("ybmapMessage", json), callback);
    }

    public void getDkll(String loanDuration, String loanhousenum, Callback.CommonCallback<String> callback) {
        send(TO_GETDKSSRATE, "", values("loanDuration", loanDuration, "loanhousenum", loanhousenum), callback);
    }

    public void getDkssResult(String loanhousenum, String amount, String loanDuration, String repaymentType,
                              Callback.CommonCallback<String> callback) {
        send(TO_DKSS, "", values("loanhousenum", loanhousenum, "amount", amount, "loanDuration", loanDuration,
                "repaymentType", repaymentType), callback);
    }

    public void getYwzn(Callback.CommonCallback<String> callback) {
        send(TO_BSZN, "", null, callback);
    }

    public void getZxlyAccToken(Callback.CommonCallback<String> callback) {
        send(TO_GET_ACCESSTOKEN, "", null, callback);
    }

    public void getZxlyCommit(String accessToken, String app_user_name, String content, String messagetype, String theme,
                              String user_contact, String user_name, String imgcheckid, Callback.CommonCallback<String> callback) {
        send(TO_DO_ZXLY, "", values("accessToken", accessToken, "app_user_name", app_user_name, "content", content,
                "messagetype", messagetype, "theme", theme, "user_contact", user_contact, "user_name", user_name,
                "imgcheckid", imgcheckid), callback);
    }

    public void getZxlyList(String accessToken, String app_user_name, Callback.CommonCallback<String> callback) {
        send(TO_CK_ZXLY, "", values("accessToken", accessToken, "app_user_name", app_user_name), callback);
    }

    public void getMqttInfoAndLink(String type, String msg, Callback.CommonCallback<String> callback) {
        // This call sends a fixed buzType instead of one from the caller.
        send(ZXZXXMT, "5751", values("type", type, "msg", msg), callback);
    }

    public void getInfoCenter(String flag, String userId, String pageNum, String pageSize, Callback.CommonCallback<String> callback) {
        send(GET_INFO_CENTER, "", values("flag", flag, "userid", userId, "pageNum", pageNum, "pageSize", pageSize), callback);
    }

    public void getInfoDetail(String msgId, Callback.CommonCallback<String> callback) {
        send(GET_INFO_DETAIL, "", values("msgid", msgId), callback);
    }

    public void getJkhtb(String certinum, String json, Callback.CommonCallback<String> callback) {
        send(GET_JKHTBH, "", values("certinum", certinum, "ybmapMessage", json), callback);
    }

    public void getTqhkOne(String jkhtbh, String date, Callback.CommonCallback<String> callback) {
        send(TQHK_ONE, "", values("jkhtbh", jkhtbh, "date", date), callback);
    }

    public void queGjjList(String jkhtbh, Callback.CommonCallback<String> callback) {
        send(GET_GJJ_LIST, "", values("jkhtbh", jkhtbh), callback);
    }

    public void queDkzhList(String jkhtbh, Callback.CommonCallback<String> callback) {
        send(GET_DKZH_LIST, "", values("jkhtbh", jkhtbh), callback);
    }

    /**
     * The map may be null, which sends only the public fields. Its entries follow in the map's own
     * iteration order.
     */
    public void queHkje(Map<String, String> map, Callback.CommonCallback<String> callback) {
        send(GET_SURE_HKJE, "", map, callback);
    }

    public void qihutj(Map<String, String> map, Callback.CommonCallback<String> callback) {
        send(GET_TQHKTJ, "", map, callback);
    }

    public void hkdjcx(Map<String, String> map, Callback.CommonCallback<String> callback) {
        send(GET_HKDJCX, "", map, callback);
    }

    public void getHkdjcxDet(Map<String, String> map, Callback.CommonCallback<String> callback) {
        send(GET_DETAILS, "", map, callback);
    }

    public void getChexiaoHk(Map<String, String> map, Callback.CommonCallback<String> callback) {
        send(GET_CHEXIAO, "", map, callback);
    }

    public void getChgdtq(String surplusAccount, String certinum, Callback.CommonCallback<String> callback) {
        // The surplus account goes out as grzh, in addition to the public surplusAccount field.
        send(GET_CHGDTQFX, "", values("grzh", surplusAccount, "certinum", certinum), callback);
    }

    public void getChgdtqtqrcheck(String certinum, Callback.CommonCallback<String> callback) {
        send(GET_CHGDTQ_CHECK, "", values("certinum", certinum), callback);
    }

    public void getBankHkzhbg(String jkhtbh, Callback.CommonCallback<String> callback) {
        send(GET_BANK_ACCOUNT_CHANGE, "", values("jkhtbh", jkhtbh), callback);
    }

    public void submitHkzhbg(Map<String, String> map, Callback.CommonCallback<String> callback) {
        send(SUBMIT_HKZHBG, "", map, callback);
    }

    public void getPersonalDkjdcx(String certinum, Callback.CommonCallback<String> callback) {
        send(GET_PERSONAL_DKJDCX, "", values("certinum", certinum), callback);
    }
}
