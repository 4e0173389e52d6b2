/*
 * Renders message entries with a title, an image that Glide loads from getParam2(), and a date cut
 * from getDatemodified(). Rows reuse their views through a ViewHolder tag, and the layout's "msg"
 * view serves as the time field.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.MsgListBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

/**
 * 走进公积金消息列表适配器
 */
public class InfoCenterListAdapter extends MBaseAdapter<MsgListBean.ResultBean> {
    public InfoCenterListAdapter(Context context, List<MsgListBean.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_info_center, null);
            holder = new ViewHolder();
            holder.newsImageView = (ImageView) convertView.findViewById(R.id.image);
            holder.newsTextViewTitle = (TextView) convertView.findViewById(R.id.title);
            holder.newsTextViewTime= (TextView) convertView.findViewById(R.id.msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MsgListBean.ResultBean bean = mDatas.get(position);
        holder.newsTextViewTitle.setText(bean.getTitle());

        // Glide decodes the image as a bitmap into the row's ImageView and shows the launcher icon
        // while loading and when loading fails. Calling into on a reused ImageView replaces the
        // request that view held for its previous row.
        Glide.with(mContext)
                .load(bean.getParam2())
                .asBitmap()
                .placeholder(R.mipmap.iclauncher)
                .error(R.mipmap.iclauncher)
                .into(holder.newsImageView);
        // Only the first 10 characters are kept, the date part of a date-time such as "2020-01-02
        // 10:00" giving "2020-01-02", and a date alone is shown whole. Shorter values are not
        // written. A null value throws here.
        if(bean.getDatemodified().length()>=10) {

            String time = bean.getDatemodified().substring(0, 10);
            holder.newsTextViewTime.setText(time);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView newsImageView;
        TextView newsTextViewTitle;
        TextView newsTextViewTime;
    }
}
