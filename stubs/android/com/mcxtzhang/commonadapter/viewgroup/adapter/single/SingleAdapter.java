// Stand-in for the unserved commonadapter library (com.mcxtzhang:all-base-adapter): SingleAdapter,
// one layout for every datum. Each item view is inflated from the layout and bound through
// onBindViewHolder; the data list is read at bind time, so later changes show on refreshUI().
package com.mcxtzhang.commonadapter.viewgroup.adapter.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.viewgroup.adapter.cache.ViewHolder;

import java.util.List;

public abstract class SingleAdapter<T> {
    private final Context context;
    private final List<T> datas;
    private final int itemLayoutId;

    public SingleAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.context = context;
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public View getView(ViewGroup parent, int pos) {
        View itemView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        onBindViewHolder(parent, holder, datas.get(pos), pos);
        return itemView;
    }

    public abstract void onBindViewHolder(ViewGroup parent, ViewHolder holder, T data, int pos);
}
