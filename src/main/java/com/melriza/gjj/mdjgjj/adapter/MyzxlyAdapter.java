package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.ZxlyBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

/**
 * 我的留言列表：主题、内容、留言时间和是否已回复
 */
public class MyzxlyAdapter extends MBaseAdapter<ZxlyBean> {

    public MyzxlyAdapter(Context context, List<ZxlyBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_myzxly, parent, false);
            holder.theme = (TextView) convertView.findViewById(R.id.item_myzxly_theme);
            holder.info = (TextView) convertView.findViewById(R.id.item_myzxly_info);
            holder.time = (TextView) convertView.findViewById(R.id.item_myzxly_time);
            holder.state = (TextView) convertView.findViewById(R.id.item_myzxly_state);
            // The holder in the tag lets recycled rows reuse the four looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZxlyBean bean = mDatas.get(position);
        holder.theme.setText(bean.getTheme());
        holder.info.setText(bean.getInformation());
        holder.time.setText(bean.getCreatetime());
        // The reply flag drives both the text and the color. isreturn is false when missing, so
        // such messages show as not replied.
        holder.state.setText(bean.isIsreturn() ? R.string.zxly_replied : R.string.zxly_not_replied);
        // Color is set on every bind too; otherwise a recycled row would keep the previous item's
        // blue or gray.
        holder.state.setTextColor(mContext.getResources().getColor(
                bean.isIsreturn() ? R.color.main_blue : R.color.text_gray));
        return convertView;
    }

    class ViewHolder {
        TextView theme;
        TextView info;
        TextView time;
        TextView state;
    }
}
