/*
 * Fills grid cells with an icon and a title taken from FunctionBean items, reusing cell views
 * through a ViewHolder kept in each view's tag.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.FunctionBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

public class CommonGridAdapter extends MBaseAdapter<FunctionBean> {

    public CommonGridAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_common_grid, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_common_grid_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_common_grid_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getFucName is a string resource id resolved through the context's resources, and
        // getImgRes is a drawable id. An image id of 0 marks a blank cell: the title is set to
        // empty text and the icon call is skipped.
        FunctionBean mFunctionBean = mDatas.get(position);
        if (mFunctionBean.getImgRes() != 0) {
            holder.icon.setImageResource(mFunctionBean.getImgRes());
            holder.title.setText(mContext.getResources().getString(mFunctionBean.getFucName()));
        } else {
            holder.title.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
