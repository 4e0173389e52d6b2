/*
 * Lists repayment-plan periods, one MxBean per row, reusing rows through a ViewHolder. Each bean's
 * CommonBean fields are split three ways. "termnum" goes to the date text and "planprin" to the
 * amount text. All remaining fields feed a nested grid, which gets a new MxSubItemAdapter on every
 * bind.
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

/**
 * 功能：还款计划
 */
public class HkjhAdapter extends MBaseAdapter<MxBean> {
    public HkjhAdapter(Context context, List<MxBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_dkmx, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MxBean bean = mDatas.get(position);
        // Collects the fields the two named text views did not take, keeping the order of
        // bean.getList().
        List<CommonBean> list = new ArrayList<>();
        for (CommonBean datum : bean.getList()) {
            // The term number and the principal are matched by name.
            if ("termnum".equals(datum.getName())) {
                holder.date.setText(datum.getInfo());
                continue;
            }
            if ("planprin".equals(datum.getName())) {
                holder.fse.setText(datum.getInfo());
                continue;
            }
            list.add(datum);
        }
        // INVISIBLE rather than GONE hides the qs text but keeps its space in the row layout.
        holder.qs.setVisibility(View.INVISIBLE);
        // A row with no leftover fields drops the grid adapter from its earlier use.
        if (list.size() != 0) {
            // A new sub-adapter is built on every bind, so the grid always shows the current row's
            // leftover fields and never a recycled row's.
            MxSubItemAdapter mxSubItemAdapter = new MxSubItemAdapter(mContext, list);
            holder.table.setAdapter(mxSubItemAdapter);
        } else {
            holder.table.setAdapter(null);
        }
        return convertView;
    }

    /**
     * Finds the four child views once per inflated row. The item_dkmx_qc view is held as qs.
     */
    public class ViewHolder {
        TextView date, fse, qs;
        MyGridView table;

        public ViewHolder(View v) {
            date = (TextView) v.findViewById(R.id.item_dkmx_date);
            fse = (TextView) v.findViewById(R.id.item_dkmx_fse);
            qs = (TextView) v.findViewById(R.id.item_dkmx_qc);
            table = (MyGridView) v.findViewById(R.id.item_dkmx_gv);
        }
    }
}
