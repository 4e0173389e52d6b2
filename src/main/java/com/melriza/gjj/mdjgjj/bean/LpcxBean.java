/*
 * Holds a single list of LpcxcontentBean under lpcxsub, with a plain getter and setter.
 */
package com.melriza.gjj.mdjgjj.bean;

import java.util.List;

public class LpcxBean {

	private List<LpcxcontentBean> lpcxsub;

	public List<LpcxcontentBean> getLpcxsub() {
		return lpcxsub;
	}

	public void setLpcxsub(List<LpcxcontentBean> lpcxsub) {
		this.lpcxsub = lpcxsub;
	}

}
