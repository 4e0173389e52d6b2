/*
 * Lists WdcxBean entries as rows of the item_title_arrow layout that show only each bean's title,
 * reusing recycled rows through a holder kept in the tag.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.WdcxBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

public class WdcxAdapter extends MBaseAdapter<WdcxBean> {

	public WdcxAdapter(Context context, List datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			// Inflating against the parent without attaching it lets the row's own layout
			// parameters apply inside the list.
			convertView = mLayoutInflater.inflate(R.layout.item_title_arrow, parent,false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(mDatas.get(position).getTitle());

		return convertView;
	}
	class ViewHolder{
		TextView title;
	}
}
