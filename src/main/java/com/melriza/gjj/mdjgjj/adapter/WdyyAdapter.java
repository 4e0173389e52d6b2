/*
 * Renders WdyyBean records as rows of four text fields, a status button and a QR code image
 * generated from the bean's imgurl. Taps on the button or the image are reported to a single
 * OnShowLargeQCRListener with a type code and the tapped row's position.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.WdyyBean;
import com.melriza.gjj.mdjgjj.common.Base.MBaseAdapter;
import com.melriza.gjj.mdjgjj.common.Util.ZXingUtils;

import java.util.List;

public class WdyyAdapter extends MBaseAdapter<WdyyBean> {

	/**
	 * Type 1 comes from the enabled status button and type 2 from the QR image; position is the
	 * index of the tapped row in the adapter's data.
	 */
	public interface OnShowLargeQCRListener{
		void showLarge(int type,int position);
	}
	
	/**
	 * Rows call this listener directly from their click handlers, so it must be set before any row
	 * can be tapped.
	 */
	public void setEwmClickListener(OnShowLargeQCRListener listener){
		this.listener = listener;
	}
	
	private OnShowLargeQCRListener listener;

	public WdyyAdapter(Context context, List datas) {
		super(context, datas);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.item_wdyy, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		WdyyBean bean = mDatas.get(position);
		holder.yybh.setText(bean.getYybh());
		holder.yylx.setText(bean.getYyyw());
		holder.yywd.setText(bean.getYywd());
		// Date and time are joined with two spaces between them into one text field.
		String yysj = bean.getYyrq()+"  "+bean.getYysj();
		holder.yysj.setText(yysj);
		
		// Only the state 待办理 gives an enabled button labelled 撤销 that reports type 1; any other
		// state, null included, becomes the disabled button's label.
		if("待办理".equals(bean.getState())){
			holder.cancel.setText("撤销");
			holder.cancel.setEnabled(true);
			holder.cancel.setOnClickListener((v)->{
				listener.showLarge(1, position);
			});
		}else{
			holder.cancel.setText(bean.getState());
			holder.cancel.setEnabled(false);
		}

		// A null imgurl also passes this test. When imgurl is empty, the QR image and click handler
		// a reused row may carry are cleared.
		if(!"".equals(bean.getImgurl())){
			// The QR bitmap is generated again on every bind, at 150 by 150 pixels, from the
			// imgurl string.
			Bitmap ewm = ZXingUtils.createQRImage(bean.getImgurl(), 150, 150);
			holder.ewm.setImageBitmap(ewm);
			holder.ewm.setOnClickListener((v)->{
				listener.showLarge(2, position);
			});
		}else{
			holder.ewm.setImageDrawable(null);
			holder.ewm.setOnClickListener(null);
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView yybh;
		TextView yywd;
		TextView yylx;
		TextView yysj;
		ImageView ewm;
		Button cancel;
		
		ViewHolder(View view){
			this.yybh = (TextView) view.findViewById(R.id.item_wdyy_yybh);
			this.yywd = (TextView) view.findViewById(R.id.item_wdyy_yywd);
			this.yylx = (TextView) view.findViewById(R.id.item_wdyy_yyyw);
			this.yysj = (TextView) view.findViewById(R.id.item_wdyy_yysj);
			this.ewm = (ImageView) view.findViewById(R.id.item_wdyy_ewm);
			this.cancel = (Button) view.findViewById(R.id.item_wdyy_cancel_btn);
		}
	}

}
