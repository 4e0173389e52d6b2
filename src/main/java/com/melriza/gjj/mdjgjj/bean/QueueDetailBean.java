/*
 * Holds one queue ticket's details as fourteen String fields, each with a plain getter and setter
 * and no other behaviour. Nothing is computed or checked here. Times, window number, wait count
 * and status are stored as the raw text they were given, and unset fields stay null. The javadoc
 * sample shows calltickettime and finishtickettime as null, so readers of those getters must
 * handle null.
 */
package com.melriza.gjj.mdjgjj.bean;

public class QueueDetailBean {

	/**
	 * websitecode : 371000
	 * websitename : 公积金柜台
	 * ticketNo : A001
	 * jobid : 2
	 * jobname : 公积金
	 * winno : 01
	 * gettickettime : 2019-01-22 10:02:34
	 * calltickettime : null
	 * finishtickettime : null
	 * getmethod : 0
	 * status : 0
	 * waitno : 1
	 * result : null
	 * curtime : 608
	 */

	private String websitecode;
	private String websitename;
	/**
	 * ticketNo is the only camel-cased name here, so any code that maps this class by field name
	 * must use that exact spelling.
	 */
	private String ticketNo;
	private String jobid;
	private String jobname;
	/**
	 * winno is text, so a value such as "01" keeps its leading zero, which would be lost if the
	 * field were changed to a number.
	 */
	private String winno;
	/**
	 * The three ticket times are held as formatted date-time text and are never parsed here.
	 * Ordering tickets or computing waiting durations requires the caller to parse them first.
	 */
	private String gettickettime;
	private String calltickettime;
	private String finishtickettime;
	private String getmethod;
	private String status;
	private String waitno;
	private String result;
	private String curtime;

	public String getWebsitecode() {
		return websitecode;
	}

	public void setWebsitecode(String websitecode) {
		this.websitecode = websitecode;
	}

	public String getWebsitename() {
		return websitename;
	}

	public void setWebsitename(String websitename) {
		this.websitename = websitename;
	}

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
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

	public String getWinno() {
		return winno;
	}

	public void setWinno(String winno) {
		this.winno = winno;
	}

	public String getGettickettime() {
		return gettickettime;
	}

	public void setGettickettime(String gettickettime) {
		this.gettickettime = gettickettime;
	}

	public String getCalltickettime() {
		return calltickettime;
	}

	public void setCalltickettime(String calltickettime) {
		this.calltickettime = calltickettime;
	}

	public String getFinishtickettime() {
		return finishtickettime;
	}

	public void setFinishtickettime(String finishtickettime) {
		this.finishtickettime = finishtickettime;
	}

	public String getGetmethod() {
		return getmethod;
	}

	public void setGetmethod(String getmethod) {
		this.getmethod = getmethod;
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
