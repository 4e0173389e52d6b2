/*
 * Adapts a String array for a Spinner and uses item_spinner_title for both the closed field and
 * the drop-down entries. getView styles the selected value right-aligned in blue. getDropDownView
 * styles each entry centred, black on white. Both methods read the text straight from
 * mStringArray[position], the array kept in this class's own field.
 */
package com.melriza.gjj.mdjgjj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
    private String[] mStringArray;
    //声明上下文
    private Context mContext;

    public SpinnerAdapter(Context context, String[] stringArray) {
        super(context, R.layout.item_spinner_title, stringArray);
        this.mContext = context;
        this.mStringArray = stringArray;
    }

    //在这个方法中给布局中的组件传入数据并且控制弹出框的样式
    @Override
    @SuppressLint("NewApi")
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View mSpinnerView = convertView;
        if (mSpinnerView == null) {
            // Inflating with parent and attachToRoot set to false applies the layout's root layout
            // parameters without adding the view to the parent. The AdapterView adds the view
            // itself.
            mSpinnerView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_spinner_title, parent, false);
        }
        TextView textView = (TextView) mSpinnerView.findViewById(R.id.item_spinner_title);
        textView.setText(mStringArray[position]);//将对应position的数据显示在下拉框中
        textView.setGravity(Gravity.CENTER);//设置字体居中
        textView.setTextColor(mContext.getResources().getColor(R.color.black));//设置字体颜色黑色
        textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));//修改背景颜色
        return mSpinnerView;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_spinner_title, parent, false);
        }
        // Colour and gravity are set on every call, so the closed field's style comes from here
        // rather than from the layout file.
        TextView textView = (TextView) mView.findViewById(R.id.item_spinner_title);
        textView.setText(mStringArray[position]);//将对应position的数据显示在选择框中
        textView.setTextColor(mContext.getResources().getColor(R.color.blue));//设置字体颜色蓝色
        textView.setGravity(Gravity.RIGHT);//设置字体右对齐
        return mView;
    }
}
