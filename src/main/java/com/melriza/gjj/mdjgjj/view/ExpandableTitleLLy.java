/*
 * Builds a title bar with a container of rows beneath it. The constructor inflates
 * layout_little_title_blue_drawable, applies title text, colors and an icon from XML attributes,
 * and prepares up and down arrow drawables. When an icon attribute is given, tapping the title
 * flips isOpen, swaps the right-hand arrow and reports onOpen or onClose to the listener. Rows are
 * added to the inner LinearLayout by setDataIntoView from a map of title and value pairs, and
 * removed by clearAllViews. The expand state does not itself show or hide those rows, so the
 * listener decides what opening means.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

import java.util.Map;

/**
 * 可扩展的标题
 */
public class ExpandableTitleLLy extends RelativeLayout {

    private LinearLayout layout_little_title_blue_lly;
    private TextView layout_little_title_blue_title;
    private Drawable drownDown;
    private Drawable drownUp;
    private boolean isOpen = false;
    private Context mContext;
    private OnExpandableStateChangeListener onExpandableStateChangeListener;

    public ExpandableTitleLLy(Context context) {
        this(context, null);
    }

    /**
     * Returns this for chaining; the listener is read at click time, so it can be set at any
     * point.
     */
    public ExpandableTitleLLy setOnExpandableStateChangeListener(OnExpandableStateChangeListener onExpandableStateChangeListener) {
        this.onExpandableStateChangeListener = onExpandableStateChangeListener;
        return this;
    }

    public ExpandableTitleLLy(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_little_title_blue_drawable, this);
        layout_little_title_blue_title = (TextView) rootView.findViewById(R.id.layout_little_title_blue_title);
        layout_little_title_blue_lly = (LinearLayout) rootView.findViewById(R.id.layout_little_title_blue_lly);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTitleLLy);
        CharSequence title = typedArray.getText(R.styleable.ExpandableTitleLLy_expandTitle);

        //如果标题为空,就不进行修改
        if (!TextUtils.isEmpty(title)) {
            layout_little_title_blue_title.setText(title);
            // 1 acts as the unset marker here, so only a supplied background color other than 1 is
            // applied; both colors are read only when a title attribute is present.
            int resid_background = typedArray.getColor(R.styleable.ExpandableTitleLLy_expandTitleBackground, 1);
            if (resid_background != 1) {
                layout_little_title_blue_title.setBackgroundColor(resid_background);
            }

            int resid_color = typedArray.getColor(R.styleable.ExpandableTitleLLy_expandTitleColor, 1);
            if (resid_color != 1) {
                layout_little_title_blue_title.setTextColor(resid_color);
            }
        }
        // The icon attribute also switches on the toggle: without it no click listener is
        // attached, and the title never changes its arrow or calls the listener.
        int resid = typedArray.getResourceId(R.styleable.ExpandableTitleLLy_expandIcon, 0);

        if (resid != 0) {
            Drawable drawable = getResources().getDrawable(resid);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            layout_little_title_blue_title.setCompoundDrawables(null, null, drawable, null);
            layout_little_title_blue_title.setOnClickListener(onClickListener);
        }
        drownUp = getResources().getDrawable(R.drawable.icon_arrow_up);
        drownDown = getResources().getDrawable(R.drawable.icon_arrow_down);
        drownUp.setBounds(0, 0, drownUp.getMinimumWidth(), drownUp.getMinimumHeight());
        drownDown.setBounds(0, 0, drownDown.getMinimumWidth(), drownDown.getMinimumHeight());
    }

    public ExpandableTitleLLy(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing puts back the down arrow and opening shows the up arrow; isOpen flips only
            // after the callback has returned.
            if (isOpen) {
                layout_little_title_blue_title.setCompoundDrawables(null, null, drownDown, null);
                if (onExpandableStateChangeListener != null) {
                    onExpandableStateChangeListener.onClose();
                }
            } else {
                layout_little_title_blue_title.setCompoundDrawables(null, null, drownUp, null);
                if (onExpandableStateChangeListener != null) {
                    onExpandableStateChangeListener.onOpen();
                }
            }
            isOpen = !isOpen;
        }
    };


    /**
     * Appends one HorizontalTitleValue row per map entry, in the map's iteration order, so calling
     * it twice without clearAllViews in between shows both sets; for example, a LinkedHashMap
     * holding name then id gives two rows in that order.
     */
    public void setDataIntoView(Map<String, String> infoList) {
        for (Map.Entry<String, String> elem : infoList.entrySet()) {
            HorizontalTitleValue horizontalTitleTextV = new HorizontalTitleValue(mContext);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            horizontalTitleTextV.setTitle(elem.getKey());
            horizontalTitleTextV.setValue(elem.getValue());
            layout_little_title_blue_lly.addView(horizontalTitleTextV, layoutParams);
        }
    }

    /**
     * 移除所有的view
     * 重新添加内容的时候,可以先移除原来的view
     */
    public void clearAllViews(){
        layout_little_title_blue_lly.removeAllViews();
    }

    /**
     * Called from the title's click handler after the arrow changes: onOpen when going from closed
     * to open, onClose for the reverse.
     */
    public interface OnExpandableStateChangeListener {
        void onOpen();

        void onClose();
    }
}
