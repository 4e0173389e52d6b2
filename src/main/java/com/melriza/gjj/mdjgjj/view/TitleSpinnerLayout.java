/*
 * Combines a title TextView and a Spinner inflated from R.layout.title_spinner_layout into this
 * RelativeLayout. XML attributes set the title text and an optional drawable to its left. The
 * public methods pass the adapter, listener, prompt and selection straight to the Spinner, and
 * setVisible shows or collapses the inner container.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

public class TitleSpinnerLayout extends RelativeLayout {

	private RelativeLayout relativeLayout;
	private TextView title,dw;
	private Spinner spinner;
	
	public TitleSpinnerLayout(Context context) {
		this(context, null);
	}

	public TitleSpinnerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a non-null root the layout is attached to this view and the call returns this, so
		// view.findViewById searches this view's children.
		View view = inflater.inflate(R.layout.title_spinner_layout, this);
		relativeLayout = (RelativeLayout) view
				.findViewById(R.id.title_spinner_layout_r);
		title = (TextView) view.findViewById(R.id.title_spinner_t);
		spinner = (Spinner) view.findViewById(R.id.title_spinner_sp);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.title_spinner);
		// When attrs is null, as from the one-argument constructor, titleName comes back null and
		// src comes back 0. The title is then empty and no drawable is set.
		CharSequence titleName = a.getText(R.styleable.title_spinner_titleName);
		int src = a.getResourceId(R.styleable.title_spinner_leftdrawable, 0);  
		a.recycle();
		if (!TextUtils.isEmpty(titleName)) {
			title.setText(titleName);
		} else {
			title.setText("");
		}
		if (src != 0) {
			Drawable drawable = context.getResources().getDrawable(src);
			// setCompoundDrawables draws within the drawable's own bounds, so the bounds are set
			// to its minimum size first; without this it would have no size. The padding of 10 is
			// in pixels.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			title.setCompoundDrawables(drawable, null, null, null);
			title.setCompoundDrawablePadding(10);
		}
	}

	/**
	 * Inflates and binds through the two-argument constructor; defStyle is not applied.
	 */
	public TitleSpinnerLayout(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}
	
	/**
	 * 监听事件
	 * @param listener
	 */
	public void setSelectedListener(AdapterView.OnItemSelectedListener listener) {
		// A null listener is ignored, so an earlier listener cannot be cleared here.
		if (listener != null) {
			spinner.setOnItemSelectedListener(listener);
		}
	}
	
	/**
	 * SpinnerAdapter
	 * @param adapter
	 */
	public void setSpinnerAdapter(SpinnerAdapter adapter) {
		if (adapter != null) {
			spinner.setAdapter(adapter);
		}
	}

	/**
	 * setTitle
	 * @param titles
	 */
	public void setTitle(String titles) {
		title.setText(titles);
	}
	
	/**
	 * 布局可以显示的.  true显示
	 * @param b
	 */
	public void setVisible(boolean b) {
		int visibility = (b ? VISIBLE : GONE);  
		// Only the inner container changes; this layout's own visibility is left as it is.
		relativeLayout.setVisibility(visibility);
	}
	
	/**
	 * 设置弹出框的title
	 * @param promptitle
	 */
	public void setPrompttitle(String promptitle) {
		spinner.setPrompt(promptitle);
	}
	
	/**
	 * 设置spinner默认选中第几位
	 * @param position
	 */
	public void setSelection(int position) {
		spinner.setSelection(position);
	}
	
}
