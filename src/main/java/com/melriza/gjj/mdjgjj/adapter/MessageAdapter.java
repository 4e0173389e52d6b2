/*
 * Backs a message list whose rows can be selected for deletion. Each ListBean row inflates
 * item_mymsg_candel and caches a checkbox, an icon, three texts and a detail layout in a
 * ViewHolder. Edit mode, a selection count, a broadcast Handler and a jump listener are set from
 * outside through setters. In the code here, getView only tags each checkbox with its row
 * position. An internal Handler redraws the list when it receives message code 0.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.ListBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;

import java.util.List;

/**
 * 功能：消息列表
 */
public class MessageAdapter extends MBaseAdapter<ListBean> {
    /**
     * Edit-mode flag. It is public, so callers can read or set it directly as well as through
     * setEditable.
     */
    public boolean editable = false;
    private String msgtype;
    private int selectedNum = 0;
    private Handler broadcast_handler;
    private OnItemJumpListener jumpListener;
    /**
     * Built with the Looper of the thread that constructs the adapter. Sending what == 0 from
     * another thread therefore runs notifyDataSetChanged on the constructing thread. Returning
     * false lets Handler's own handleMessage run afterwards.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    public MessageAdapter(Context context, List<ListBean> datas, String msgtype) {
        super(context, datas);
        this.msgtype = msgtype;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    public void setBroadcast_handler(Handler broadcast_handler) {
        this.broadcast_handler = broadcast_handler;
    }

    public void setOnItemJumpListener(OnItemJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_mymsg_candel, null);
            holder = new ViewHolder();
            holder.delflg = (CheckBox) convertView.findViewById(R.id.item_mymsg_del_checkbox);
            holder.msg_icon = (ImageView) convertView.findViewById(R.id.item_mymsg_icon);
            holder.messageTvTitle = (TextView) convertView.findViewById(R.id.item_mymsg_title);
            holder.messageTvCreatetime = (TextView) convertView.findViewById(R.id.item_mymsg_time);
            holder.messageTvContent = (TextView) convertView.findViewById(R.id.item_mymsg_content);
            holder.activityNewsDetail = (LinearLayout) convertView.findViewById(R.id.item_mymsg_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The tag is reset on every bind because a recycled row moves between positions, so it
        // always matches the row currently shown.
        holder.delflg.setTag(position);

        return convertView;
    }

    static class ViewHolder {
        CheckBox delflg;
        ImageView msg_icon;
        TextView messageTvTitle, messageTvCreatetime, messageTvContent;
        LinearLayout activityNewsDetail;
    }

    /**
     * Callback that takes an int id; an instance is stored by setOnItemJumpListener.
     */
    public interface OnItemJumpListener {
        void onItemJumpTo(int id);
    }
}
