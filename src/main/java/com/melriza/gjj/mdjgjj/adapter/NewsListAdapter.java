/*
 * Lists news and notice entries with a title, an optional image loaded by Glide and a release
 * date. Rows reuse their views through a ViewHolder, so each bind sets the image's visibility
 * explicitly in both cases.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.NewsAndInformListBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

/**
 * 公积金新闻/通知-列表适配器
 */
public class NewsListAdapter extends MBaseAdapter<NewsAndInformListBean> {
    public NewsListAdapter(Context context, List<NewsAndInformListBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_news_list, null);
            holder = new ViewHolder();
            holder.newsImageView = (ImageView) convertView.findViewById(R.id.item_news_list_image);
            holder.newsTextViewTitle = (TextView) convertView.findViewById(R.id.item_news_list_title);
            holder.newsTextViewTime= (TextView) convertView.findViewById(R.id.item_news_list_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsAndInformListBean bean = mDatas.get(position);
        holder.newsTextViewTitle.setText(bean.getTitle());
        // An empty image address skips loading and hides the image a reused row may show. A null
        // address is not equal to "", so it still reaches Glide.
        if (!"".equals(bean.getImgUrl())) {
            holder.newsImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(bean.getImgUrl())
                    .into(holder.newsImageView);
        } else {
            // Clearing the view's Glide request stops an earlier load for this recycled view from
            // later filling it with another row's picture.
            Glide.clear(holder.newsImageView);
            holder.newsImageView.setVisibility(View.GONE);
        }
        // Keeps the first 10 characters, so "2020-01-02 10:00" becomes "2020-01-02". A release
        // date shorter than 10 characters, or null, throws here.
        String time = bean.getReleaseDate().substring(0, 10);
        holder.newsTextViewTime.setText(time);
        return convertView;
    }

    static class ViewHolder {
        ImageView newsImageView;
        TextView newsTextViewTitle;
        TextView newsTextViewTime;
    }
}
