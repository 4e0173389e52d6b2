/*
 * Pairs a wkfFlag with a userid, both plain Strings named like the sample keys. The only
 * constructor takes both, so each is set at creation.
 */
package com.melriza.gjj.mdjgjj.bean;

public class YbOneBean {
	/**
	 "wkfFlag":"1",
	 "userid":"12345666"
	 */

	private String wkfFlag;
	private String userid;

	public YbOneBean(String wkfFlag, String userid) {
		this.wkfFlag = wkfFlag;
		this.userid = userid;
	}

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
}
