/*
 * Builds a labelled input row by inflating R.layout.item_tiqu into this LinearLayout and filling
 * its title, EditText and optional trailing text from XML attributes. The constructor first reads
 * every attribute into fields, and then initView applies them to the inflated children. The fields
 * therefore hold only the XML values; the later setters write to the views directly and leave the
 * fields as they were. Callers read the title and the input back as trimmed strings, or reach the
 * EditText itself through getmContextEdit.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

public class TiquView extends LinearLayout {

    private Context mContext;
    private EditText mContextEdit;
    private LinearLayout parent;

    private String mTitleName;
    private int mTilteColor;
    private String mContextName;
    private int mContextColor;
    private String mContextHinName;
    private int mContextHintColor;
    private int mContextWeizhi;
    private String mDanweiStr;
    private boolean mContextEditEnable;
    private int mDanweiColor;
    private TextView mTitleText, mDanweiText;

    public TiquView(Context context) {
        this(context, null);
    }

    public TiquView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TiquView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Without attrs, as from the one-argument constructor, every field keeps its Java default:
        // null texts, 0 colours and position 0. mContextEditEnable also stays false, so the input
        // is disabled.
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
            mDanweiStr = a.getString(R.styleable.TiquView_danweiContext);
            // Editing defaults to on when the attribute is absent, unlike in TiquViewDraw.
            mContextEditEnable = a.getBoolean(R.styleable.TiquView_contextEditEnable, true);
            mDanweiColor = a.getColor(R.styleable.TiquView_danweiColor, getResources().getColor(R.color.tiqu_context_color));
            a.recycle();
        }
        initView();
    }

    private void initView() {
        // Attaching with root this makes the layout's children children of this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.item_tiqu, this, true);
        mTitleText = (TextView) findViewById(R.id.title);
        mContextEdit = (EditText) findViewById(R.id.context);
        mDanweiText = (TextView) findViewById(R.id.danwei);
        parent = (LinearLayout) findViewById(R.id.parent);
        // The mDanweiText view is collapsed when mDanweiStr is null or empty, so it takes no space
        // in the row.
        if (TextUtils.isEmpty(mDanweiStr)) {
            mDanweiText.setVisibility(GONE);
        } else {
            mDanweiText.setVisibility(VISIBLE);
        }
        mDanweiText.setText(mDanweiStr);
        // A colour of 0 skips setTextColor and keeps the colour from the layout; this happens when
        // attrs was null or the colour resolved to fully transparent black.
        if (mDanweiColor != 0) {
            mDanweiText.setTextColor(mDanweiColor);
        }
        mTitleText.setText(mTitleName);
        if (mTilteColor != 0) {
            mTitleText.setTextColor(mTilteColor);
        }
        mContextEdit.setEnabled(mContextEditEnable);
        mContextEdit.setText(mContextName);
        if (mContextColor != 0) {
            mContextEdit.setTextColor(mContextColor);
        }
        mContextEdit.setHint(mContextHinName);
        if (mContextHintColor != 0) {
            mContextEdit.setHintTextColor(mContextHintColor);
        }
        // Only 0 aligns left; any other value, such as 1 or 2, aligns right, with the text
        // vertically centred in both cases.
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

    public void setTiQuContext(String context) {
        if (mContextEdit != null) {
            mContextEdit.setText(context);
        }
    }

    public void setParentColr(int color) {
        // Colours the inner R.id.parent container, not this view itself.
        parent.setBackgroundColor(color);
    }

    public EditText getmContextEdit() {
        // Exposes the live EditText; changes made through it are not reflected in mContextName.
        return mContextEdit;
    }

    public void setTitleQuContext(String context) {
        if (mTitleText != null) {
            mTitleText.setText(context);
        }
    }

    public String getTiQuContext() {
        if (mContextEdit != null) {
            // Trims surrounding whitespace, so input "  12 " is returned as "12" and a blank field
            // as "".
            return mContextEdit.getText().toString().trim();
        } else {
            return "";
        }
    }
}
