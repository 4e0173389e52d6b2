package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.YwznTypeBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

/**
 * 业务指南列表：每行显示一个节点的标题
 */
public class YwzxAdapter extends MBaseAdapter<YwznTypeBean> {

	public YwzxAdapter(Context context, List<YwznTypeBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_title_arrow, parent,false);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			// The holder keeps the title view so reused rows avoid another lookup.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the title is shown, so leaves and branches look the same here.
		holder.title.setText(mDatas.get(position).getTitle());

		return convertView;
	}
	class ViewHolder{
		TextView title;
	}
}
