/*
 * Wraps a single certinum String. The no-arg constructor leaves it null until setCertinum is
 * called.
 */
package com.melriza.gjj.mdjgjj.bean;

public class YbGetJkhtbhBean {
	/**
	 * certinum : xxxxxxxxxxxxxxxxxxx
	 */

	private String certinum;

	public YbGetJkhtbhBean() {
	}

	public YbGetJkhtbhBean(String certinum) {
		this.certinum = certinum;
	}

	public String getCertinum() {
		return certinum;
	}

	public void setCertinum(String certinum) {
		this.certinum = certinum;
	}
}
