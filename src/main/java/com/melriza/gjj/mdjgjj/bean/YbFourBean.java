/*
 * Holds five String values with getters, setters and one constructor taking all five. It has the
 * same shape as YbFiveBean except that cmd takes the place of score.
 */
package com.melriza.gjj.mdjgjj.bean;

public class YbFourBean {
	/**
	 "wkfFlag":"3",
	 "userid":"12345666",
	 "isLogin":"0", “同银行登录状态 默认为0	0 未登陆 1 登陆为注销登录"
	 "cmd":"U", “操作类型 默认为T	T 同步用户信息 D 删除用户信息 U 用户信息变更”
	 "sendMsg":"你已提出公积金贷款申请，2018.05.06晚上19:00.前将会与你电话联系，
	 如对此电话有疑问，请致电*****进行回拨确认"
	 */
	private String wkfFlag;
	private String userid;
	private String sendMsg;
	private String isLogin;
	private String cmd;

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

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	/**
	 * With no no-arg constructor, each instance needs all five arguments in the order wkfFlag,
	 * userid, sendMsg, isLogin, cmd. Because all are Strings, a swap compiles unnoticed.
	 */
	public YbFourBean(String wkfFlag, String userid, String sendMsg, String isLogin, String cmd) {
		this.wkfFlag = wkfFlag;
		this.userid = userid;
		this.sendMsg = sendMsg;
		this.isLogin = isLogin;
		this.cmd = cmd;
	}
}
