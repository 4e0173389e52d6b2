/*
 * Carries nine String values for one request, each with a getter and setter. An instance is either
 * created empty and filled field by field, or created in one step with the nine-argument
 * constructor. Nothing is validated, so account numbers and codes pass through exactly as given.
 */
package com.melriza.gjj.mdjgjj.bean;

public class YbBankInfoChange {

	/**
	 * dedbankaccnum : 1231231231231231231
	 * dedbankcode : 102
	 * dedoptype : bj
	 * loancontrnum : 12313
	 * oldrepayaccnum : 9876543210699
	 */

	private String ischeck;
	private String dedaccname;
	/**
	 * Account numbers are held as text, so long digit strings and any leading zeros are kept
	 * exactly. Converting them to a number would drop leading zeros.
	 */
	private String dedbankaccnum;
	private String dedbankcode;
	private String dedcertinum;
	private String dedoptype;
	private String handset;
	private String loancontrnum;
	private String oldrepayaccnum;

	public YbBankInfoChange() {
	}

	/**
	 * Every parameter is a String, so arguments in the wrong order still compile. They must follow
	 * declaration order, from ischeck through oldrepayaccnum. A null argument simply leaves that
	 * field null.
	 */
	public YbBankInfoChange(String ischeck, String dedaccname, String dedbankaccnum, String dedbankcode, String dedcertinum, String dedoptype, String handset, String loancontrnum, String oldrepayaccnum) {
		this.ischeck = ischeck;
		this.dedaccname = dedaccname;
		this.dedbankaccnum = dedbankaccnum;
		this.dedbankcode = dedbankcode;
		this.dedcertinum = dedcertinum;
		this.dedoptype = dedoptype;
		this.handset = handset;
		this.loancontrnum = loancontrnum;
		this.oldrepayaccnum = oldrepayaccnum;
	}

	public String getIscheck() {
		return ischeck;
	}

	public void setIscheck(String ischeck) {
		this.ischeck = ischeck;
	}

	public String getDedaccname() {
		return dedaccname;
	}

	public void setDedaccname(String dedaccname) {
		this.dedaccname = dedaccname;
	}

	public String getDedbankaccnum() {
		return dedbankaccnum;
	}

	public void setDedbankaccnum(String dedbankaccnum) {
		this.dedbankaccnum = dedbankaccnum;
	}

	public String getDedbankcode() {
		return dedbankcode;
	}

	public void setDedbankcode(String dedbankcode) {
		this.dedbankcode = dedbankcode;
	}

	public String getDedcertinum() {
		return dedcertinum;
	}

	public void setDedcertinum(String dedcertinum) {
		this.dedcertinum = dedcertinum;
	}

	public String getDedoptype() {
		return dedoptype;
	}

	public void setDedoptype(String dedoptype) {
		this.dedoptype = dedoptype;
	}

	public String getHandset() {
		return handset;
	}

	public void setHandset(String handset) {
		this.handset = handset;
	}

	public String getLoancontrnum() {
		return loancontrnum;
	}

	public void setLoancontrnum(String loancontrnum) {
		this.loancontrnum = loancontrnum;
	}

	public String getOldrepayaccnum() {
		return oldrepayaccnum;
	}

	public void setOldrepayaccnum(String oldrepayaccnum) {
		this.oldrepayaccnum = oldrepayaccnum;
	}
}
