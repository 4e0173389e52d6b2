/*
 * Fills a home-tab grid where each item is a Map whose "icon" and "title" entries hold integer
 * resource ids, one for an image and one for a string. Cells are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;
import java.util.Map;

public class HomeTabGridAdapter extends MBaseAdapter<Map<String, Object>> {
    public HomeTabGridAdapter(Context context, List<Map<String, Object>> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_hometab_grid, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_hometab_gv_title);
            holder.image = (ImageView) convertView.findViewById(R.id.item_hometab_gv_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> data = mDatas.get(position);
        // Both values are cast to int, so each map must hold an Integer under "icon" and under
        // "title". A missing key gives null, and unboxing it throws NullPointerException. A value
        // of another type throws ClassCastException.
        holder.image.setImageResource(((int) data.get("icon")));
        holder.title.setText(((int) data.get("title")));

        return convertView;
    }

    public class ViewHolder {
        TextView title;
        ImageView image;
    }

}
