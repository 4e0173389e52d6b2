/*
 * Holds five String values with getters, setters and a single constructor that takes all of them.
 */
package com.melriza.gjj.mdjgjj.bean;

public class YbFiveBean {
	/**
	 "wkfFlag":"4",
	 "userid":"12345666",
	 "isLogin":"1",
	 "score":"96",
	 */
	private String wkfFlag;
	private String userid;
	private String sendMsg;
	private String isLogin;
	private String score;

	public String getWkfFlag() {
		return wkfFlag;
	}

	public void setWkfFlag(String wkfFlag) {
		this.wkfFlag = wkfFlag;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSendMsg() {
		return sendMsg;
	}

	public void setSendMsg(String sendMsg) {
		this.sendMsg = sendMsg;
	}

	public String getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * No no-arg constructor exists, so every instance needs all five values, with null passed for
	 * any that are unused. All arguments are Strings, so the order wkfFlag, userid, sendMsg,
	 * isLogin, score must be kept by hand.
	 */
	public YbFiveBean(String wkfFlag, String userid, String sendMsg, String isLogin, String score) {
		this.wkfFlag = wkfFlag;
		this.userid = userid;
		this.sendMsg = sendMsg;
		this.isLogin = isLogin;
		this.score = score;
	}
}
