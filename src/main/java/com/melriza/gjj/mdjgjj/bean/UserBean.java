/*
 * Holds a user record as String fields and builds instances from JSON text with Gson. Two static
 * factories do the parsing: userBeanFromData reads one JSON object, and arrayUserBeanFromData
 * reads a JSON array into a list. Gson is created with default settings, so it binds each JSON key
 * to the field of exactly the same name. Field names, including capitalised ones such as TranCode
 * and underscore-prefixed ones such as __token, are therefore the wire format, and renaming a
 * field silently stops it being filled. Keys with no matching field are ignored, and missing keys
 * leave fields null. Any fields declared in BaseBean are bound the same way, since Gson also
 * reflects over superclasses.
 */
package com.melriza.gjj.mdjgjj.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserBean extends BaseBean {


    /**
     * vip, userlevel and otherrole are plain text and nothing here interprets them, so comparing
     * levels or roles is left to callers.
     */
    private String vip;
    private String userlevel;
    private String otherrole;

    private String username;
    private String grzh;
    private String sjhm;
    private String zjlx;
    private String zjhm;
    private String instcode;
    private String instname;
    private String dwzh;
    private String dwmc;
    private String grdjh;
    private String email;
    private String recode;
    private String regnum;
    private String accname;
    private String sex;
    private String tel;
    /**
     * These capitalised fields keep their exact case because Gson matches JSON keys
     * case-sensitively. A key of trancode would not fill TranCode.
     */
    private String TranCode;
    private String TranDate;
    private String TranSeq;
    private String BrcCode;
    private String TellCode;
    private String ChannelSeq;
    private String TranChannel;
    private String BusiSeq;
    private String MTimeStamp;
    private String STimeStamp;
    private String TranIP;
    private String ChkCode;
    private String certinum;
    private String certinumtype;
    private String isloanflag;
    private String sensitive;
    private String wtflag;

    private String AuthCode1;
    private String AuthCode2;
    private String AuthCode3;
    private String AuthFlag;
    private String NoteMsg;

    /**
     * RspCode/RspMsg and code/msg are separate pairs. Parsing fills whichever keys the JSON
     * contains and never copies one pair into the other.
     */
    private String RspCode;
    private String RspMsg;

    private String code;
    private String msg;

    /**
     * These fields bind JSON keys that start with two underscores, and the accessor names repeat
     * that prefix.
     */
    private String __APITYPE;
    private String __errcode;
    private String __errmsg;
    private String __token;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSTimeStamp() {
        return STimeStamp;
    }

    public void setSTimeStamp(String STimeStamp) {
        this.STimeStamp = STimeStamp;
    }

    public String getRspMsg() {
        return RspMsg;
    }

    /**
     * The assignment needs no this qualifier only because the parameter rspMsg differs in case
     * from the field. Naming the parameter RspMsg would shadow the field, and the setter would
     * then silently do nothing.
     */
    public void setRspMsg(String rspMsg) {
        RspMsg = rspMsg;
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

    public String getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(String userlevel) {
        this.userlevel = userlevel;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getTranCode() {
        return TranCode;
    }

    /**
     * The same case-difference rule as in setRspMsg applies here and to the other capitalised
     * setters.
     */
    public void setTranCode(String tranCode) {
        TranCode = tranCode;
    }

    public String getRecode() {
        return recode;
    }

    public void setRecode(String recode) {
        this.recode = recode;
    }

    public String getBrcCode() {
        return BrcCode;
    }

    public void setBrcCode(String brcCode) {
        BrcCode = brcCode;
    }

    public String getMTimeStamp() {
        return MTimeStamp;
    }

    public void setMTimeStamp(String MTimeStamp) {
        this.MTimeStamp = MTimeStamp;
    }

    public String getTranIP() {
        return TranIP;
    }

    public void setTranIP(String tranIP) {
        TranIP = tranIP;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    /**
     * The anonymous TypeToken subclass captures ArrayList<UserBean> at runtime, which erasure
     * would otherwise lose. Without it, Gson would build the elements as generic maps rather than
     * UserBean. For example, [{"username":"a"},{"grzh":"b"}] yields two beans: the first has only
     * username set and the second has only grzh set. A null input gives null rather than an empty
     * list, and malformed JSON makes Gson throw. A fresh Gson is made on each call, so nothing is
     * shared between calls.
     */
    public static List<UserBean> arrayUserBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<UserBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }


    /**
     * Parses one JSON object. A key such as "sjhm" fills sjhm, while "Sjhm" is skipped because
     * matching is case-sensitive. A null input returns null and malformed JSON throws, so callers
     * must handle both. If the text is an array rather than an object, Gson throws instead of
     * picking the first element.
     */
    public static UserBean userBeanFromData(String str) {

        return new Gson().fromJson(str, UserBean.class);
    }


    public String getGrzh() {
        return grzh;
    }

    public void setGrzh(String grzh) {
        this.grzh = grzh;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsloanflag() {
        return isloanflag;
    }

    public void setIsloanflag(String isloanflag) {
        this.isloanflag = isloanflag;
    }

    public String get__errcode() {
        return __errcode;
    }

    public void set__errcode(String __errcode) {
        this.__errcode = __errcode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegnum() {
        return regnum;
    }

    public void setRegnum(String regnum) {
        this.regnum = regnum;
    }

    public String getTranChannel() {
        return TranChannel;
    }

    public void setTranChannel(String tranChannel) {
        TranChannel = tranChannel;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String get__token() {
        return __token;
    }

    public void set__token(String __token) {
        this.__token = __token;
    }

    public String getOtherrole() {
        return otherrole;
    }

    public void setOtherrole(String otherrole) {
        this.otherrole = otherrole;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAccname() {
        return accname;
    }

    public void setAccname(String accname) {
        this.accname = accname;
    }

    public String getBusiSeq() {
        return BusiSeq;
    }

    public void setBusiSeq(String busiSeq) {
        BusiSeq = busiSeq;
    }

    public String getCertinumtype() {
        return certinumtype;
    }

    public void setCertinumtype(String certinumtype) {
        this.certinumtype = certinumtype;
    }

    public String getRspCode() {
        return RspCode;
    }

    public void setRspCode(String rspCode) {
        RspCode = rspCode;
    }

    public String getInstname() {
        return instname;
    }

    public void setInstname(String instname) {
        this.instname = instname;
    }

    public String getInstcode() {
        return instcode;
    }

    public void setInstcode(String instcode) {
        this.instcode = instcode;
    }

    public String getCertinum() {
        return certinum;
    }

    public void setCertinum(String certinum) {
        this.certinum = certinum;
    }

    public String getSensitive() {
        return sensitive;
    }

    public void setSensitive(String sensitive) {
        this.sensitive = sensitive;
    }

    public String getTellCode() {
        return TellCode;
    }

    public void setTellCode(String tellCode) {
        TellCode = tellCode;
    }

    public String getWtflag() {
        return wtflag;
    }

    public void setWtflag(String wtflag) {
        this.wtflag = wtflag;
    }

    public String getDwzh() {
        return dwzh;
    }

    public void setDwzh(String dwzh) {
        this.dwzh = dwzh;
    }

    public String getAuthCode2() {
        return AuthCode2;
    }

    public void setAuthCode2(String authCode2) {
        AuthCode2 = authCode2;
    }

    public String getAuthCode1() {
        return AuthCode1;
    }

    public void setAuthCode1(String authCode1) {
        AuthCode1 = authCode1;
    }

    public String getChannelSeq() {
        return ChannelSeq;
    }

    public void setChannelSeq(String channelSeq) {
        ChannelSeq = channelSeq;
    }

    public String getAuthCode3() {
        return AuthCode3;
    }

    public void setAuthCode3(String authCode3) {
        AuthCode3 = authCode3;
    }

    public String getGrdjh() {
        return grdjh;
    }

    public void setGrdjh(String grdjh) {
        this.grdjh = grdjh;
    }

    public String getNoteMsg() {
        return NoteMsg;
    }

    public void setNoteMsg(String noteMsg) {
        NoteMsg = noteMsg;
    }

    public String getAuthFlag() {
        return AuthFlag;
    }

    public void setAuthFlag(String authFlag) {
        AuthFlag = authFlag;
    }

    public String getTranDate() {
        return TranDate;
    }

    public void setTranDate(String tranDate) {
        TranDate = tranDate;
    }

    public String getTranSeq() {
        return TranSeq;
    }

    public void setTranSeq(String tranSeq) {
        TranSeq = tranSeq;
    }

    public String getChkCode() {
        return ChkCode;
    }

    public void setChkCode(String chkCode) {
        ChkCode = chkCode;
    }


    /**
     * birth and userIds are declared after the accessors but bind the same way. Gson matches by
     * name, so where a field sits in the class has no effect on parsing.
     */
    private String birth;

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    private String userIds;

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
