/*
 * Serializable wrapper around one list of LpcxlistBean; the fixed serialVersionUID keeps
 * serialized copies compatible across rebuilds.
 */
package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;
import java.util.List;

public class DklpcxBean implements Serializable{

	private static final long serialVersionUID = 8788734258185282687L;
	private List<LpcxlistBean> list;
	
	public DklpcxBean() {
		super();
		
	}

	public List<LpcxlistBean> getList() {
		return list;
	}

	public void setList(List<LpcxlistBean> list) {
		this.list = list;
	}


}
