/*
 * Pairs an inflated footer view with the layout id it came from; the adapter matches on that id to
 * skip a duplicate footer or to remove one.
 */
package com.melriza.gjj.mdjgjj.recyclerview;

import android.support.annotation.LayoutRes;
import android.view.View;

public class FooterRes {

	private View mView;

	@LayoutRes
	private int mLayoutRes;

	public FooterRes(View mView, @LayoutRes int mLayoutRes) {
		this.mView = mView;
		this.mLayoutRes = mLayoutRes;
	}

	public View getmView() {
		return mView;
	}

	public void setmView(View mView) {
		this.mView = mView;
	}

	public int getmLayoutRes() {
		return mLayoutRes;
	}

	public void setmLayoutRes(int mLayoutRes) {
		this.mLayoutRes = mLayoutRes;
	}
}
