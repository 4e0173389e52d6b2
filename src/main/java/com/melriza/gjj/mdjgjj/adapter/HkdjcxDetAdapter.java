/*
 * Renders the detail rows of an HkdjcxDetailBean.ResultBean list into TiquView rows and reuses
 * recycled views through a ViewHolder. The whole HkdjcxDetailBean is passed in separately through
 * setHkdjcxDetailBean. It supplies two lookup lists, getSettlemode_djzd and getRepaytype_djzd,
 * which turn the stored value of the "settlemode" and "repaytype" rows into display text. Until
 * that bean is set, those two rows fall through to the last branch and show their raw info.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.HkdjcxDetailBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;
import com.melriza.gjj.mdjgjj.view.TiquView;

import java.util.List;

public class HkdjcxDetAdapter extends MBaseAdapter<HkdjcxDetailBean.ResultBean> {
    /**
     * Source of both lookup lists. It is null until setHkdjcxDetailBean is called, and getView
     * checks for that before using it.
     */
    private HkdjcxDetailBean hkdjcxDetailBean;

    public HkdjcxDetailBean getHkdjcxDetailBean() {
        return hkdjcxDetailBean;
    }

    public void setHkdjcxDetailBean(HkdjcxDetailBean hkdjcxDetailBean) {
        this.hkdjcxDetailBean = hkdjcxDetailBean;
    }

    public HkdjcxDetAdapter(Context context, List<HkdjcxDetailBean.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_hkdjcx_det, null);
            holder = new ViewHolder();
            holder.one = (TiquView) convertView.findViewById(R.id.one);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row's info is compared with each lookup entry's title, and the info of the matching
        // entry is shown. If several entries match, the last one wins. If none match,
        // setTiQuContext is not called and the recycled view keeps whatever value it held before.
        if ("settlemode".equals(mDatas.get(position).getName()) && hkdjcxDetailBean != null) {
            holder.one.setTitleQuContext(mDatas.get(position).getTitle());
            for (int i = 0; i < hkdjcxDetailBean.getSettlemode_djzd().size(); i++) {
                if (hkdjcxDetailBean.getSettlemode_djzd().get(i).getTitle().equals(mDatas.get(position).getInfo())) {
                    holder.one.setTiQuContext(hkdjcxDetailBean.getSettlemode_djzd().get(i).getInfo());
                }
            }
        } else if ("repaytype".equals(mDatas.get(position).getName()) && hkdjcxDetailBean != null) {
            holder.one.setTitleQuContext(mDatas.get(position).getTitle());
            for (int i = 0; i < hkdjcxDetailBean.getRepaytype_djzd().size(); i++) {
                if (hkdjcxDetailBean.getRepaytype_djzd().get(i).getTitle().equals(mDatas.get(position).getInfo())) {
                    holder.one.setTiQuContext(hkdjcxDetailBean.getRepaytype_djzd().get(i).getInfo());
                }
            }
        } else {
            holder.one.setTitleQuContext(mDatas.get(position).getTitle());
            holder.one.setTiQuContext(mDatas.get(position).getInfo());
        }
        // The white row and edit-field backgrounds are set on every bind, whichever branch ran
        // above.
        holder.one.setParentColr(ContextCompat.getColor(mContext, R.color.color_ffffff));
        holder.one.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        return convertView;
    }

    static class ViewHolder {
        TiquView one;
    }
}
