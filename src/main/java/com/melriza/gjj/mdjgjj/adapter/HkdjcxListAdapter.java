/*
 * Shows each repayment-registration record as one row of four TextViews, where a record is itself
 * a list of ResultBean fields. The inflated row is reused through a ViewHolder stored in the
 * view's tag.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.HkdjcxListBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

/**
 * 功能：还款登记查询信息
 */
public class HkdjcxListAdapter extends MBaseAdapter<List<HkdjcxListBean.ResultBean>> {
    public HkdjcxListAdapter(Context context, List<List<HkdjcxListBean.ResultBean>> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_hkdjcx_list, null);
            holder = new ViewHolder();
            holder.one = (TextView) convertView.findViewById(R.id.one);
            holder.two = (TextView) convertView.findViewById(R.id.two);
            holder.three = (TextView) convertView.findViewById(R.id.three);
            holder.four = (TextView) convertView.findViewById(R.id.four);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields are read by position: indices 0 to 3 fill columns one to four. Each inner list
        // must hold at least four entries, or get throws IndexOutOfBoundsException. Entries past
        // index 3 are ignored.
        List<HkdjcxListBean.ResultBean> bean = mDatas.get(position);
        holder.one.setText(bean.get(0).getInfo());
        holder.two.setText(bean.get(1).getInfo());
        holder.three.setText(bean.get(2).getInfo());
        holder.four.setText(bean.get(3).getInfo());
        return convertView;
    }

    static class ViewHolder {
        TextView one, two, three, four;
    }
}
