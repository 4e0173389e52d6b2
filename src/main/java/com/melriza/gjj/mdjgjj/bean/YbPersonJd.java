/*
 * Wraps one certinum String. Its only constructor requires that value, so no empty instance can be
 * made.
 */
package com.melriza.gjj.mdjgjj.bean;

public class YbPersonJd {
	/**
	 "certinum":"xxxxxxxxxxxxxxxxxx"
	 */

	private String certinum;

	public YbPersonJd(String certinum) {
		this.certinum = certinum;
	}

	public String getCertinum() {
		return certinum;
	}

	public void setCertinum(String certinum) {
		this.certinum = certinum;
	}
}
