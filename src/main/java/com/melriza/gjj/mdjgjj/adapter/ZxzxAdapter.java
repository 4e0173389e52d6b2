/*
 * Chat-style adapter for ZxzxBean messages: each row is an incoming or outgoing layout chosen by
 * the message's direction. Each row shows the message as HTML text or, for picture messages, as an
 * image loaded by Glide from the message string. A date strip is shown when a message's time moves
 * past the previous one's by calendar unit or by more than two minutes. Image taps go to the
 * OnImageViewClickListener given at construction.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.ZxzxBean;
import com.melriza.gjj.mdjgjj.common.Util.OnImageViewClickListener;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.utils.ZxzxUtils;

import java.util.Calendar;
import java.util.List;

public class ZxzxAdapter extends BaseAdapter {

    private List<ZxzxBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private BitmapDrawable anim;
    /**
     * Called with type 1 and the message string when a row's image is tapped.
     */
    private OnImageViewClickListener mImgViewClickListener;

    public ZxzxAdapter(Context context, List<ZxzxBean> list, OnImageViewClickListener onImageViewClickListener) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        mImgViewClickListener = onImageViewClickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not reused: each call inflates a fresh row of the layout chosen for this
        // message, so no state from another row carries over.
        final View refView;
        // Only the exact value IN picks the incoming layout; any other value, null included, gives
        // an outgoing row.
        if (!"IN".equals(mList.get(position).getMsgfrom())) {
            refView = mInflater.inflate(R.layout.formclient_chat_out, null);
        } else {
            refView = mInflater.inflate(R.layout.formclient_chat_in, null);
        }

        final TextView date = (TextView) refView.findViewById(R.id.formclient_row_date);
        final TextView msg = (TextView) refView.findViewById(R.id.formclient_row_msg);
        final ImageView img = (ImageView) refView.findViewById(R.id.formclient_img_photo);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgViewClickListener.onImageViewClick(1, mList.get(position).getMsg());
            }
        });
        final LinearLayout llayoutDate = (LinearLayout) refView.findViewById(R.id.linearlayout_date);
        // Position 0 has no previous message to compare against, so its date strip keeps the
        // visibility set in the inflated layout.
        if (position > 0) {
            // The timestamps are compared field by field from year down to minute. A later year,
            // month, day or hour shows the strip, while within the same hour only a gap above 2
            // minutes does: 10:02 then 10:05 shows it, 10:02 then 10:04 hides it. Equal or earlier
            // times also hide it.
            Calendar c0 = ZxzxUtils.strToZxzxCalendar(mList.get(position).getDate());
            Calendar c1 = ZxzxUtils.strToZxzxCalendar(mList.get(position - 1).getDate());
            if (c0.get(Calendar.YEAR) > c1.get(Calendar.YEAR)) {
                llayoutDate.setVisibility(View.VISIBLE);
            } else if (c0.get(Calendar.YEAR) == c1.get(Calendar.YEAR) && c0.get(Calendar.MONTH) > c1.get(Calendar.MONTH)) {
                llayoutDate.setVisibility(View.VISIBLE);
            } else if (c0.get(Calendar.YEAR) == c1.get(Calendar.YEAR) && c0.get(Calendar.MONTH) == c1.get(Calendar.MONTH) && c0.get(Calendar.DAY_OF_MONTH) > c1.get(Calendar.DAY_OF_MONTH)) {
                llayoutDate.setVisibility(View.VISIBLE);
            } else if (c0.get(Calendar.YEAR) == c1.get(Calendar.YEAR) && c0.get(Calendar.MONTH) == c1.get(Calendar.MONTH) && c0.get(Calendar.DAY_OF_MONTH) == c1.get(Calendar.DAY_OF_MONTH) && c0.get(Calendar.HOUR_OF_DAY) > c1.get(Calendar.HOUR_OF_DAY)) {
                llayoutDate.setVisibility(View.VISIBLE);
            } else if (c0.get(Calendar.YEAR) == c1.get(Calendar.YEAR) && c0.get(Calendar.MONTH) == c1.get(Calendar.MONTH) && c0.get(Calendar.DAY_OF_MONTH) == c1.get(Calendar.DAY_OF_MONTH)
                    && c0.get(Calendar.HOUR_OF_DAY) == c1.get(Calendar.HOUR_OF_DAY) && (c0.get(Calendar.MINUTE) - c1.get(Calendar.MINUTE)) > 2) {
                llayoutDate.setVisibility(View.VISIBLE);
            } else {
                llayoutDate.setVisibility(View.GONE);
            }
        }
        date.setText(mList.get(position).getDate());
        // For picture messages the message string is the image source, so it is both loaded into
        // the image view and passed to the tap listener.
        if ("picture".equals(mList.get(position).getCmd())) {
            msg.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            anim = (BitmapDrawable) img.getBackground();
            Glide.with(mContext).load(mList.get(position).getMsg())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            // Returning false from both callbacks leaves Glide's default handling
                            // in place, so a failed load adds a toast on top of it and a loaded
                            // image is still set into the view.
                            ToastUtils.showShort(mContext,"加载失败,请重试!");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            return false;
                        }
                    })
                    .into(img);
        } else {
            msg.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            // Text messages are parsed as HTML, so markup in them is rendered rather than shown
            // literally.
            msg.setText(Html.fromHtml(mList.get(position).getMsg()));
        }
        return refView;
    }
}
