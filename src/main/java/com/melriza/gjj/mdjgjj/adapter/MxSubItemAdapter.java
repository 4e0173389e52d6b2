/*
 * Binds a list of CommonBean items to rows of the item_title_info2 layout, putting each bean's
 * title and info into two text views, and reuses recycled rows through a holder kept in the row's
 * tag.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

public class MxSubItemAdapter extends MBaseAdapter<CommonBean> {

	public MxSubItemAdapter(Context context, List datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and searched for its text views; a recycled row already
		// carries its holder in the tag.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_title_info2, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_ti2_title);
			holder.info = (TextView) convertView.findViewById(R.id.item_ti2_info);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		CommonBean bean = mDatas.get(position);
		holder.title.setText(bean.getTitle());
		holder.info.setText(bean.getInfo());
		
		return convertView;
	}

	class ViewHolder{
		TextView info,title;
	}
}
