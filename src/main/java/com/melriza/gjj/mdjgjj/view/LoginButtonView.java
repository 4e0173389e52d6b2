/*
 * A login button: a LinearLayout that inflates view_login_button and styles its TextView from XML
 * attributes, falling back to a default background drawable and white text. Taps are forwarded to
 * a LoginClick callback, and chained setters restyle the button after construction.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

public class LoginButtonView extends LinearLayout {
    private Context mContext;
    private TextView mLoginButton;
    private String mLoginStr;
    private Drawable mBg;
    private int  mColor;
    private LoginClick mLoginClick;

    public LoginButtonView(Context context) {
        this(context, null);
    }

    public LoginButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoginButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // attrs is null when the view is created in code. Then the string and drawable fields
        // keep their defaults and the color is color_ffffff.
        mColor = ContextCompat.getColor(mContext, R.color.color_ffffff);
        if (null != attrs) {
            TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.LoginButtonView);
            // The color defaults to color_ffffff when unset.
            mLoginStr = typedArray.getString(R.styleable.LoginButtonView_loginText);
            mBg = typedArray.getDrawable(R.styleable.LoginButtonView_loginBackground);
            mColor = typedArray.getColor(R.styleable.LoginButtonView_loginTextColor, ContextCompat.getColor(mContext,R.color.color_ffffff));
            // Recycling after the last read returns the TypedArray for reuse, so it must not be
            // read after this line.
            typedArray.recycle();
        }
        // Runs after the attributes are read because it applies mLoginStr, mBg and mColor to the
        // inflated view.
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_login_button, this, true);
        mLoginButton = (TextView) findViewById(R.id.login);
        // Both a missing attribute and code-only construction leave mBg null, so the
        // drawable_login_view default is used.
        if (null == mBg) {
            mBg = ContextCompat.getDrawable(mContext, R.drawable.drawable_login_view);
        }
        // An empty or missing text keeps whatever text view_login_button itself sets.
        if (!TextUtils.isEmpty(mLoginStr)) {
            mLoginButton.setText(mLoginStr);
        }

        mLoginButton.setTextColor(mColor);

        mLoginButton.setBackground(mBg);
        mLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so setmLoginClick may be called at any
                // point; until then taps do nothing.
                if (null != mLoginClick) {
                    mLoginClick.loginClickListener();
                }
            }
        });
    }

    public void setmLoginClick(LoginClick mLoginClick) {
        this.mLoginClick = mLoginClick;
    }

    /**
     * 设置背景
     * @param resid
     * @return
     */
    public LoginButtonView setmLoginButtonBg(int resid) {
        // Changes only the view; mBg keeps the drawable chosen at construction.
        mLoginButton.setBackgroundResource(resid);
        return this;
    }

    /**
     * 设置字体颜色
     * @param resid
     * @return
     */
    public LoginButtonView setmLoginButtonTextColor(@ColorRes int resid) {
        // Expects a color resource id resolved through ContextCompat, unlike the loginTextColor
        // attribute, which holds a color value.
        mLoginButton.setTextColor(ContextCompat.getColor(mContext,resid));
        return this;
    }

    /**
     * 设置按钮文字描述
     * @param resid
     * @return
     */
    public LoginButtonView setLoginText(String resid) {
        // Sets the text even when it is empty, unlike the constructor path, which skips empty
        // text.
        mLoginStr = resid;
        mLoginButton.setText(mLoginStr);
        return this;
    }

    /**
     * 添加回调
     */
    public interface LoginClick {
        void loginClickListener();
    }
}
