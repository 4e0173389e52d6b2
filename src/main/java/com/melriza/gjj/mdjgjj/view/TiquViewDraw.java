/*
 * Builds a title-and-input row from R.layout.item_tiqu_drow, reusing the TiquView styleable
 * attributes plus a background colour and an image toggle, with the input disabled by default. The
 * constructor copies attributes into fields, and initView applies them to the inflated children. A
 * tap on the image is forwarded to the LlOnClickListener set through setmListener. That listener
 * is looked up at click time, so it may be set after construction. The setters for title,
 * editability, image visibility and background each update both the field and the view, keeping
 * the two in step.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

public class TiquViewDraw extends LinearLayout {
    private Context mContext;
    private LlOnClickListener mListener; //触发点击涉及到的接口

    private String mTitleName;
    private int mTilteColor;
    private String mContextName;
    private int mContextColor;
    private String mContextHinName;
    private int mContextHintColor;
    private int mContextWeizhi;
    private int mContextBgColor;
    private boolean mContextEditEnable;
    private EditText mContextEdit;
    private TextView mTitleText;
    private LinearLayout mLL, mParentLl;
    private boolean mContextIvShow;
    private ImageView iv;

    public TiquViewDraw(Context context) {
        this(context, null);
    }

    public TiquViewDraw(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TiquViewDraw(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Without attrs every field keeps its Java default. The input is then disabled, the image
        // is hidden, and the background colour applied in initView is 0, which is fully
        // transparent.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TiquView);
            mTitleName = a.getString(R.styleable.TiquView_titleContext);
            mTilteColor = a.getColor(R.styleable.TiquView_titleColor, getResources().getColor(R.color.tiqu_title_color));
            mContextName = a.getString(R.styleable.TiquView_context);
            mContextColor = a.getColor(R.styleable.TiquView_contextColor, getResources().getColor(R.color.tiqu_context_color));
            mContextHinName = a.getString(R.styleable.TiquView_contexthint);
            mContextHintColor = a.getColor(R.styleable.TiquView_contextHintColor, getResources().getColor(R.color.tiqu_context_color));
            //设置之间靠左靠右 0左  1右
            mContextWeizhi = a.getInteger(R.styleable.TiquView_contextWeizhi, 0);
            // These defaults differ from TiquView: the input is off and the image is shown unless
            // the XML says otherwise.
            mContextEditEnable = a.getBoolean(R.styleable.TiquView_contextEditEnable, false);
            mContextIvShow = a.getBoolean(R.styleable.TiquView_contextIvShow, true);
            mContextBgColor = a.getColor(R.styleable.TiquView_parentViewBgColor, getResources().getColor(R.color.main_BG));
            a.recycle();
        }
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.item_tiqu_drow, this, true);
        mTitleText = (TextView) findViewById(R.id.title);
        mContextEdit = (EditText) findViewById(R.id.context);
        mParentLl = (LinearLayout) findViewById(R.id.parent);
        // Unlike the text colours, the background is applied even when the colour is 0.
        mParentLl.setBackgroundColor(mContextBgColor);
        mContextEdit.setEnabled(mContextEditEnable);
        mLL = (LinearLayout) findViewById(R.id.ll);
        iv = (ImageView) findViewById(R.id.iv);
        if (mContextIvShow) {
            iv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(GONE);
        }
        // With no listener set, a tap on the image does nothing.
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.llOnClickLis();
                }
            }
        });

        mTitleText.setText(mTitleName);
        // A colour of 0 skips the call and keeps the layout's own text colour.
        if (mTilteColor != 0) {
            mTitleText.setTextColor(mTilteColor);
        }
        mContextEdit.setText(mContextName);
        if (mContextColor != 0) {
            mContextEdit.setTextColor(mContextColor);
        }
        mContextEdit.setHint(mContextHinName);
        if (mContextHintColor != 0) {
            mContextEdit.setHintTextColor(mContextHintColor);
        }
        // Only 0 aligns left; any other value aligns right.
        if (mContextWeizhi == 0) {
            mContextEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            mContextEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
    }

    public String getTiQuTitle() {
        if (mTitleText != null) {
            return mTitleText.getText().toString().trim();
        } else {
            return "";
        }
    }

    public String getTiQuContext() {
        if (mContextEdit != null) {
            return mContextEdit.getText().toString().trim();
        } else {
            return "";
        }
    }

    public void setTitleContext(String title) {
        // Stores the title as well as showing it, unlike setTiQuContext, which only writes to the
        // EditText.
        mTitleName = title;
        mTitleText.setText(mTitleName);
    }

    public void setTiQuContext(String context) {
        if (mContextEdit != null) {
            mContextEdit.setText(context);
        }
    }

    public LlOnClickListener getmListener() {
        return mListener;
    }

    public void setmListener(LlOnClickListener mListener) {
        this.mListener = mListener;
    }

    public void setmContextEditEnable(boolean mContextEditEnable) {
        this.mContextEditEnable = mContextEditEnable;
        // Disabling stops the user from editing the field, but setTiQuContext can still change its
        // text.
        mContextEdit.setEnabled(this.mContextEditEnable);
    }

    public EditText getmContextEdit() {
        return mContextEdit;
    }

    public void setShowContextIv(boolean b) {
        mContextIvShow = b;
        // The view uses GONE rather than INVISIBLE, so a hidden image gives up its space in the
        // row.
        if (mContextIvShow) {
            iv.setVisibility(VISIBLE);
        } else {
            iv.setVisibility(GONE);
        }
    }

    public void setmParentLlBg(int color) {
        mContextBgColor = color;
        mParentLl.setBackgroundColor(mContextBgColor);
    }

    public interface LlOnClickListener {
        /**
         * Called with no arguments on each tap of the image.
         */
        void llOnClickLis();
    }
}
