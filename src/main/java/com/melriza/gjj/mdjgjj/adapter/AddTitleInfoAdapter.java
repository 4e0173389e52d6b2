/*
 * Renders each list position as a stack of title/value pairs. Every data item is a List of
 * ListBean, and each bean becomes one HorizontalTitleValue added to the row's container.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.ListBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;
import com.melriza.gjj.mdjgjj.view.HorizontalTitleValue;

import java.util.List;

public class AddTitleInfoAdapter extends MBaseAdapter<List<ListBean>> {

    public AddTitleInfoAdapter(Context mContext, List list) {
        super(mContext, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.linearlayout_container, null);
            holder = new ViewHolder();
            holder.contain = (LinearLayout) convertView.findViewById(R.id.llayout_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still holds the pairs of the position it showed before, so its children
        // are removed first; without this, pairs from earlier positions would pile up. An empty
        // inner list leaves the row empty.
        holder.contain.removeAllViews();
        List<ListBean> items = mDatas.get(position);
        for (ListBean item : items) {
            HorizontalTitleValue mItem = new HorizontalTitleValue(mContext);
            mItem.setTitle(item.getTitle());
            mItem.setValue(item.getInfo());
            holder.contain.addView(mItem);
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout contain;
    }
}
