/*
 * Holds one group for the grouped list adapter: a name, its list of members of any type, and a
 * flag that tells the adapter whether the members show under the group header.
 */
package com.melriza.gjj.mdjgjj.recyclerview;

import java.util.List;

/**
 * 班级用户信息公共Bean类
 */

public class BaseClassRoomBean<T> {

	private String className;
	private List<T> classStudents;
	private boolean isShowChild;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<T> getClassStudents() {
		return classStudents;
	}

	public void setClassStudents(List<T> classStudents) {
		this.classStudents = classStudents;
	}

	public boolean isShowChild() {
		return isShowChild;
	}

	public void setShowChild(boolean showChild) {
		isShowChild = showChild;
	}

}
