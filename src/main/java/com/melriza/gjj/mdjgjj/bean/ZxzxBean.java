package com.melriza.gjj.mdjgjj.bean;

/**
 * 在线咨询本地聊天记录（FinalDb 表），字段名即列名
 */
public class ZxzxBean {
    /**
     * Field names double as column names, so a rename is a schema change.
     */
    private int id;
    private String userid;
    private String username;
    private String msg;
    private String date;
    /** IN：收到的消息，OUT：发出的消息 */
    private String msgfrom;
    private String chatid;
    private String recordid;
    /** picture、score 或空 */
    private String cmd;
    /** 历史记录的页码，实时消息为 -1 */
    private String current;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Compared as text, so any value other than IN or OUT matches neither direction.
     */
    public String getMsgfrom() {
        return msgfrom;
    }

    public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * Stored as text, so the real-time marker is the string "-1". Compare with equals, not
     * numerically.
     */
    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }
}
