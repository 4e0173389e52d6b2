/*
 * Holds one queue-state record as plain String fields, each with a getter and a setter, and has no
 * parsing or validation of its own. Every field starts null and stays null until its setter is
 * called. Number-like values such as waitno and curtime are kept as text, so any arithmetic or
 * comparison is left to the caller.
 */
package com.melriza.gjj.mdjgjj.bean;

public class QueueCurStateBean {

	/**
	 * jobid : 2
	 * jobname : 公积金
	 * status : 1
	 * waitno : 0
	 * result : null
	 * curtime : 564
	 */

	private String websitemcode;
	private String websitename;
	/**
	 * jobid and jobname are independent fields, so setting one never updates the other.
	 */
	private String jobid;
	private String jobname;
	private String status;
	private String waitno;
	private String result;
	private String curtime;

	public String getWebsitemcode() {
		return websitemcode;
	}

	public void setWebsitemcode(String websitemcode) {
		this.websitemcode = websitemcode;
	}

	public String getWebsitename() {
		return websitename;
	}

	public void setWebsitename(String websitename) {
		this.websitename = websitename;
	}

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getWaitno() {
		return waitno;
	}

	public void setWaitno(String waitno) {
		this.waitno = waitno;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCurtime() {
		return curtime;
	}

	public void setCurtime(String curtime) {
		this.curtime = curtime;
	}
}
