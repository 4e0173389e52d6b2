/*
 * Edit text whose right compound drawable is a clear icon. The icon shows only while the field is
 * focused, non-empty and allowed. Text and focus changes recompute it, and a touch released over
 * the right padding area empties the text.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melriza.gjj.mdjgjj.R;

/**
 * 带清除图标的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {
    private final Drawable clearDrawable;
    private boolean clearEnabled = true;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(R.drawable.button_close);
        // Bounds must be set here, because setCompoundDrawables draws with each drawable's own
        // bounds rather than its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        // Replaces any focus listener set before it. A listener set later by callers would replace
        // this one, and the icon would stop following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateIcon());
    }

    /**
     * 是否允许显示清除图标
     */
    public void setClearIconVisible(boolean visible) {
        clearEnabled = visible;
        updateIcon();
    }

    private void updateIcon() {
        boolean show = clearEnabled && hasFocus() && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables; only the right slot switches between the clear
        // icon and none.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is everything right of width minus the total right padding, which covers
        // the icon and its padding. The event still goes to super, so normal cursor handling
        // continues.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            // Clearing the text triggers onTextChanged, which hides the icon again.
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
