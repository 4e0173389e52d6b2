/*
 * Renders MxBean rows with the item layout DkmxAdapter also uses, in a single-column form.
 * transdate and tranamt go into the date and fse views, and every other field goes, in list order,
 * into a one-column grid.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.bean.MxBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;
import com.melriza.gjj.mdjgjj.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GjjmxAdapter extends MBaseAdapter<MxBean> {

    public GjjmxAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_dkmx, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These are set on every bind, so both new and recycled rows get one grid column and a
        // hidden qs view; DkmxAdapter uses the same layout but keeps qs shown.
        holder.table.setNumColumns(1);
        holder.qs.setVisibility(View.GONE);

        MxBean mxBean = mDatas.get(position);
        List<CommonBean> list = new ArrayList<>();
        for (CommonBean cbean : mxBean.getList()) {
            if ("transdate".equals(cbean.getName())) {
                holder.date.setText(cbean.getInfo());
            } else if ("tranamt".equals(cbean.getName())) {
                holder.fse.setText(cbean.getInfo());
            } else {
                list.add(cbean);
            }
        }
        if (list.size() != 0) {
            MxSubItemAdapter mxSubItemAdapter = new MxSubItemAdapter(mContext, list);
            holder.table.setAdapter(mxSubItemAdapter);
        } else {
            // A null adapter empties the grid when every field was moved out, for example a bean
            // holding only transdate and tranamt.
            holder.table.setAdapter(null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView date, fse, qs;
        MyGridView table;

        public ViewHolder(View view) {
            date = (TextView) view.findViewById(R.id.item_dkmx_date);
            fse = (TextView) view.findViewById(R.id.item_dkmx_fse);
            qs = (TextView) view.findViewById(R.id.item_dkmx_qc);
            table = (MyGridView) view.findViewById(R.id.item_dkmx_gv);
        }
    }
}
