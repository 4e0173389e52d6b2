/*
 * Shows a list of plain strings, writing each into the title TextView of one item_title_arrow row.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

public class TitleArrowAdapter extends MBaseAdapter<String> {
    public TitleArrowAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against parent without attaching keeps the layout's root layout parameters
            // for the row.
            convertView = mLayoutInflater.inflate(R.layout.item_title_arrow, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(mDatas.get(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
    }
}
