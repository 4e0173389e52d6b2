/*
 * Spinner adapter over a fixed string array that styles its two views differently. The closed
 * spinner shows the selected string right-aligned in main_blue at 18sp. The open list shows each
 * string centered at 18sp with no background.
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

public class DkssdkqxAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private String[] mStringArray;

	public DkssdkqxAdapter(Context context, String[] stringArray) 
	{
		// The same array is passed to ArrayAdapter, so the item count matches the positions used
		// against mStringArray below.
		super(context, android.R.layout.simple_spinner_item, stringArray);
		mContext = context;
		mStringArray = stringArray;
	}

	//下拉列表项
	@SuppressLint("NewApi")
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null) 
		{
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			convertView = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setText(mStringArray[position]);
		tv.setTextSize(18);
		tv.setGravity(Gravity.CENTER);	//将tv的内容设置为居中
		// View.setBackground needs API 16, which is why the NewApi lint check is suppressed on
		// this method; passing null removes the dropdown item's default background.
		tv.setBackground(null);	
		return convertView;
	}

	//标题部分
	@Override 
    public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null) 
		{
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			convertView = layoutInflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		}
        TextView tv = (TextView)convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        tv.setGravity(Gravity.RIGHT);	//将tv的内容设置为居右
        tv.setTextColor(mContext.getResources().getColor(R.color.main_blue));
        tv.setTextSize(18);
        return convertView;
    }
}
