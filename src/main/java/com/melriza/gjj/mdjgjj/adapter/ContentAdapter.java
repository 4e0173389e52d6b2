package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

public class ContentAdapter extends MBaseAdapter<CommonBean> {

    public ContentAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_content_n, null);
            holder.title = (TextView) convertView.findViewById(R.id.content_n_title);
            holder.info = (TextView) convertView.findViewById(R.id.content_n_info);
            holder.image = (ImageView) convertView.findViewById(R.id.content_n_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonBean cb = mDatas.get(position);
        holder.title.setText(cb.getTitle());
        // Info without :// is shown whole and the icon is hidden. Otherwise the part before the
        // first :// picks the icon: tel shows icon_tel, officetel and map show the launcher icon,
        // and any other prefix hides it.
        if (cb.getInfo().indexOf("://") >= 0 ){
            String[] infos = cb.getInfo().split("://");
            if ("tel".equals(infos[0])){
                holder.image.setImageResource(R.drawable.icon_tel);
                holder.image.setVisibility(View.VISIBLE);
            }else if ("officetel".equals(infos[0])){
                holder.image.setImageResource(R.mipmap.ic_launcher);
                holder.image.setVisibility(View.VISIBLE);
            }else if ("map".equals(infos[0])){
                holder.image.setImageResource(R.mipmap.ic_launcher);
                holder.image.setVisibility(View.VISIBLE);
            }else{
                holder.image.setVisibility(View.GONE);
            }
            holder.info.setText(infos[1].replaceAll("\\\\n","\n"));
        }else {
            holder.image.setVisibility(View.GONE);
            holder.info.setText(cb.getInfo().replaceAll("\\\\n","\n"));
        }
        return convertView;
    }

    public class ViewHolder {
        TextView title, info;
        ImageView image;
    }
}
