/*
 * Shows one item per group of ListBean entries: each list item is itself a list, and every entry
 * in it becomes a HorizontalTitleValue row inside the item's container layout. The holder keeps
 * the container, title and margin views so recycled items skip the lookups.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.ListBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;
import com.melriza.gjj.mdjgjj.view.HorizontalTitleValue;

import java.util.List;

public class TqmxAdapter extends MBaseAdapter<List<ListBean>> {
	static class ViewHolder{
		TextView title,margin;
		LinearLayout contain;
	}
	
	public TqmxAdapter(Context context, List datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.linearlayout_container, null);
			holder = new ViewHolder();
			holder.contain = (LinearLayout) convertView.findViewById(R.id.llayout_container);
			holder.title = (TextView) convertView.findViewById(R.id.linearlayout_container_title);
			holder.margin = (TextView) convertView.findViewById(R.id.linearlayout_container_margin);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A reused container still holds the rows added on its last bind; they are removed before
		// this group's rows are added.
		List<ListBean> datas = mDatas.get(position);
		// The margin view is set visible on every bind, whatever state a recycled item left it in.
		holder.margin.setVisibility(View.VISIBLE);
		holder.contain.removeAllViews();
		// One new title-value row is built per bean, in list order; a group of three beans yields
		// three rows, and an empty group leaves the container with no rows.
		for(ListBean bean:datas){
			HorizontalTitleValue htv = new HorizontalTitleValue(mContext);
			htv.setTitle(bean.getTitle());
			htv.setValue(bean.getInfo());
			holder.contain.addView(htv);
		}
		return convertView;
	}

}
