/*
 * Shows a title and a value side by side, with an optional image beside each, inflated from
 * layout_horizontal_title_value. The two-argument constructor reads text, images and value color
 * from XML attributes, and keeps the layout's own content wherever an attribute is missing or
 * empty. The setters change the same views later from code.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

public class HorizontalTitleValue extends RelativeLayout {
    private TextView common_tv_title;
    private ImageView common_title_image;
    private ImageView common_info_image;
    private TextView common_tv_value;
    /**
     * Kept for resolving the color resource in setValueTxColor; every constructor sets it.
     */
    private Context context;

    public HorizontalTitleValue(Context context) {
        this(context, null);
        this.context = context;
    }

    public HorizontalTitleValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_title_value, this);
        common_tv_title = (TextView) rootView.findViewById(R.id.tv_horivontal_title_value_title);
        common_tv_value = (TextView) rootView.findViewById(R.id.tv_horivontal_title_value_value);
        common_title_image = (ImageView) rootView.findViewById(R.id.title_image);
        common_info_image = (ImageView) rootView.findViewById(R.id.info_image);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTitleValue);
        CharSequence title = typedArray.getText(R.styleable.HorizontalTitleValue_titleText);

        //如果标题为空,就不进行修改
        if (!TextUtils.isEmpty(title)) {
            common_tv_title.setText(title);
        }

        title = typedArray.getText(R.styleable.HorizontalTitleValue_valueText);
        //如果内容为空,就不进行修改
        if (!TextUtils.isEmpty(title)) {
            common_tv_value.setText(title);
        }

        // Resource attributes default to 0, and 0 means not given, so each of the three is applied
        // only when present.
        int resid = typedArray.getResourceId(R.styleable.HorizontalTitleValue_infoImage, 0);

        if (resid != 0) {
            common_info_image.setVisibility(VISIBLE);
            setInfoImage(resid);
        }
        resid = typedArray.getResourceId(R.styleable.HorizontalTitleValue_titleImage, 0);
        if (resid != 0) {
            setTitleImage(resid);
        }

        // valueColor is read as a resource id, not a color value, because setValueTxColor resolves
        // it through getColor.
        resid = typedArray.getResourceId(R.styleable.HorizontalTitleValue_valueColor, 0);
        if (resid != 0) {
            setValueTxColor(resid);
        }
    }

    public HorizontalTitleValue(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
        this.context = context;
    }

    /**
     * 设置标题的内容
     *
     * @param msg
     */
    public void setTitle(String msg) {
        common_tv_title.setText(msg);
    }

    public void setValue(String msg) {
        common_tv_value.setText(msg);
    }

    /**
     * Unlike setInfoImage, this has no zero case and always makes the title image visible.
     */
    public void setTitleImage(int resId) {
        common_title_image.setVisibility(VISIBLE);
        common_title_image.setImageResource(resId);
    }

    /**
     * A resId of 0 hides the info image so callers can clear it; any other id shows it with that
     * image.
     */
    public void setInfoImage(int resId) {
        if (resId == 0) {
            common_info_image.setVisibility(GONE);
        } else {
            common_info_image.setVisibility(VISIBLE);
            common_info_image.setImageResource(resId);
        }
    }

    /**
     * 设置点击监听,点击的是ValueTxt选项
     *
     * @param onClickListener
     */
    public void setOnValueClickListener(OnClickListener onClickListener) {
        common_tv_value.setOnClickListener(onClickListener);
    }


    /**
     * Takes a color resource id such as R.color.x, not an ARGB value, and resolves it through the
     * stored context.
     */
    public void setValueTxColor(int color) {
        common_tv_value.setTextColor(context.getResources().getColor(color));
    }
}
