/*
 * Inflates item_lpcx_content rows for LpContentBean items and keeps their three TextViews in a
 * ViewHolder. The views are looked up, but the bind step sets no text on them, so each row shows
 * what the layout itself defines.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.LpContentBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

public class LpcxContentAdapter extends MBaseAdapter<LpContentBean> {

    public LpcxContentAdapter(Context context, List<LpContentBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_lpcx_content, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_lpcx_content_name);
            holder.address = (TextView) convertView.findViewById(R.id.item_lpcx_content_address);
            holder.kfs = (TextView) convertView.findViewById(R.id.item_lpcx_content_kfs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getContent() is always dereferenced here, so it must not return null. getList() is only
        // touched when content is non-empty, and its size result is discarded.
        LpContentBean bean = mDatas.get(position);
        if (bean.getContent().size() != 0) {
            bean.getList().size();
        }


        return convertView;
    }

    public class ViewHolder {
        TextView name, address, kfs;
    }
}
