/*
 * Spinner adapter over a fixed string array that draws both the closed spinner and its dropdown
 * rows from the layout_spinner layout. The closed view uses the caller's color resource with
 * right-aligned, vertically centred text. Dropdown rows use the text_66 color, centred text and no
 * background.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

public class TitleSpinnerAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private String[] mStringArray;
	/**
	 * A color resource id, not a color value; it is resolved through the context's resources on
	 * every bind of the closed view.
	 */
	private int colorId;
	
	public TitleSpinnerAdapter(Context context, String[] objects,int colorId) {
		super(context, android.R.layout.simple_spinner_item, objects);
		mContext = context;
		mStringArray = objects;
		this.colorId = colorId;
	}

	@SuppressLint("NewApi")
	@Override
	   public View getDropDownView(int position, View convertView,
	      ViewGroup parent) {
	    if (convertView == null) {
	    	convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner, parent, false);
	    }
	    TextView showText=(TextView)convertView.findViewById(R.id.layout_spinner_tv);
	    
	    showText.setTextColor(mContext.getResources().getColor(R.color.text_66));
	    showText.setText(mStringArray[position]);
	    showText.setGravity(Gravity.CENTER);
	    // setBackground was added in API level 16, and the NewApi suppression on this method
	    // covers that call.
	    showText.setBackground(null);
	    return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_spinner, parent, false);
	    }
	    TextView showText=(TextView)convertView.findViewById(R.id.layout_spinner_tv);
	    // Text is read from the array passed to the constructor by position, the same array the
	    // base ArrayAdapter counts.
	    showText.setText(mStringArray[position]);
	    showText.setTextColor(mContext.getResources().getColor(colorId));
	    showText.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
	    return convertView;
	}

}
