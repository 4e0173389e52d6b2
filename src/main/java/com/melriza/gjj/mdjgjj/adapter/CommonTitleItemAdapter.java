/*
 * Builds menu rows from FunctionBean items whose category string picks the row shape: a group
 * heading, an entry with an icon, a centered header, or a bare divider. One inflated layout serves
 * every shape, and each branch switches child views on or off to get its shape.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.FunctionBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

public class CommonTitleItemAdapter extends MBaseAdapter<FunctionBean> {

    public CommonTitleItemAdapter(Context mContext, List mDatas) {
        super(mContext, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_listview_iti, null);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_listview_layout);
            holder.itemTextView = (TextView) convertView.findViewById(R.id.item_list_t);
            holder.itemImageView = (ImageView) convertView.findViewById(R.id.item_list_i);
            holder.itemTextView_right = (TextView) convertView.findViewById(R.id.item_list_t_right);
            holder.divider = convertView.findViewById(R.id.item_list_v);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FunctionBean fb = mDatas.get(position);
        String category = fb.getCategory();
        // The title is resolved before the category check. So every item, including divider rows,
        // needs a valid string resource id in getFucName, because an invalid id makes getString
        // throw Resources.NotFoundException.
        String title = mContext.getResources().getString(fb.getFucName());


          /*
         * 0代表分组
         * 1代表列表项
         * 2代表图片布局的头部
         * 4代表单独一个分割线
         */

        if ("0".equals(category)) {
            // Heading rows get a main_BG background and main_blue title text, with no divider. The
            // right-hand text is INVISIBLE rather than GONE, so it still takes up its space in the
            // row.
            holder.divider.setVisibility(View.GONE);
            holder.itemTextView_right.setVisibility(View.INVISIBLE);
            holder.layout.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.main_BG));
            holder.itemTextView.setVisibility(View.VISIBLE);
            holder.itemTextView.setText(title);
            holder.itemTextView.setTextColor(mContext.getResources().getColor(R.color.main_blue));
        } else if ("2".equals(category)) {
            // Header rows only hide the right-hand text and center the layout's content; the other
            // children keep their current visibility.
            holder.itemTextView_right.setVisibility(View.GONE);
            holder.layout.setGravity(Gravity.CENTER);
        } else if ("4".equals(category)) {
            // Divider rows hide the item layout and its children and show only the divider view.
            holder.divider.setVisibility(View.VISIBLE);
            holder.itemTextView.setVisibility(View.GONE);
            holder.itemImageView.setVisibility(View.GONE);
            holder.itemTextView_right.setVisibility(View.GONE);
            holder.layout.setVisibility(View.GONE);
        } else if ("1".equals(category)) {
            // Entries show the icon from getImgRes, dark text on white and the right-hand text,
            // and hide the divider. Categories other than 0, 1, 2 and 4 match no branch and change
            // nothing.
            holder.itemImageView.setVisibility(View.VISIBLE);
            holder.itemImageView.setImageResource(mDatas.get(position).getImgRes());
            holder.itemTextView_right.setVisibility(View.VISIBLE);
            holder.itemTextView.setVisibility(View.VISIBLE);
            holder.itemTextView.setText(title);
            holder.itemTextView.setTextColor(mContext.getResources().getColor(R.color.text_dark));
            holder.divider.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundColor(mContext.getResources().getColor(R.color.mainWhite));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView itemTextView;
        ImageView itemImageView;
        TextView itemTextView_right;
        View divider;
        RelativeLayout layout;
    }

}
