package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.GrdkjdcxBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

/**
 * 贷款进度：每项一行标题与内容
 */
public class DkjdcxAdapter extends MBaseAdapter<GrdkjdcxBean.ResultBean> {

    public DkjdcxAdapter(Context context, List<GrdkjdcxBean.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused without a holder, so both views are looked up again on every bind.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_title_info2, parent, false);
        }
        // Both texts are set on every bind, so a recycled row never keeps an older item's values.
        GrdkjdcxBean.ResultBean bean = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.item_ti2_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_ti2_info)).setText(bean.getInfo());
        return convertView;
    }
}
