/*
 * Lists property projects, one MxBean per row. Each bind scans all of the bean's CommonBean fields
 * and writes the "projectname", "cocustname" and "housesit" values into three TextViews held by a
 * ViewHolder.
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

import java.util.List;

/**
 * 功能：楼盘查询
 */
public class LpcxAdapter extends MBaseAdapter<MxBean> {
    public LpcxAdapter(Context mContext, List<MxBean> datas) {
        super(mContext, datas);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_lpcx_content, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MxBean bean=mDatas.get(position);
        // Fields are matched by name. A name that appears twice leaves the later value shown. A
        // name that is absent leaves the text this recycled view showed for an earlier row.
        for (CommonBean commonBean:bean.getList()) {
            if("projectname".equals(commonBean.getName())){
                holder.name.setText(commonBean.getInfo());
            }
            if("cocustname".equals(commonBean.getName())){
                holder.kfs.setText(commonBean.getInfo());
            }
            if("housesit".equals(commonBean.getName())){
                holder.address.setText(commonBean.getInfo());
            }
        }
        return convertView;
    }
    /**
     * Holds the three text views, found once per inflated item_lpcx_content row.
     */
    class ViewHolder{
        TextView name,address,kfs;
        public ViewHolder(View v){
            name= (TextView) v.findViewById(R.id.item_lpcx_content_name);
            address= (TextView) v.findViewById(R.id.item_lpcx_content_address);
            kfs= (TextView) v.findViewById(R.id.item_lpcx_content_kfs);
        }
    }
}
