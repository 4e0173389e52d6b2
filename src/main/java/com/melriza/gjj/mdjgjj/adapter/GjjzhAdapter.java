/*
 * Builds one row per CommonBean as a HorizontalTitleValue that shows the bean's title and, in
 * main_blue, its info. For the "repaymode" and "loancontrstate" fields the info first goes through
 * a ToolUtils converter; every other field shows its raw info.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;
import com.melriza.gjj.mdjgjj.utils.ToolUtils;
import com.melriza.gjj.mdjgjj.view.HorizontalTitleValue;

import java.util.List;

/**
 * 功能：公积金账户
 */
public class GjjzhAdapter extends MBaseAdapter<CommonBean> {
    public GjjzhAdapter(Context context, List<CommonBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonBean bean = mDatas.get(position);
        // A new view is built on every call and convertView is never used, so nothing from an
        // earlier row carries over.
        HorizontalTitleValue item = new HorizontalTitleValue(mContext);
        item.setTitle(bean.getTitle());
        item.setValueTxColor(R.color.main_blue);
        if ("repaymode".equals(bean.getName()))
            item.setValue(ToolUtils.getRepaymode(bean.getInfo()));
        else if ("loancontrstate".equals(bean.getName()))
            item.setValue(ToolUtils.getLoancontrstate(bean.getInfo()));
        else item.setValue(bean.getInfo());
        return item;
    }
}
