/*
 * Inflates a title label and an input field into itself and fills them from EditTextLayout
 * styleable attributes. These are a custom title plus the standard hint, inputType and text
 * attributes.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;

/**
 * 标题加输入框的一行，标题、提示、输入类型和初始内容由 EditTextLayout 属性设置
 */
public class EditTextLayout extends LinearLayout {
    private TextView title;
    private EditText edit;

    public EditTextLayout(Context context) {
        // With null attributes every styled value is empty and the input type falls back to plain
        // text.
        this(context, null);
    }

    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated children to this layout, so findViewById can find
        // them immediately afterwards.
        LayoutInflater.from(context).inflate(R.layout.view_edit_text_layout, this, true);
        title = (TextView) findViewById(R.id.edit_text_layout_title);
        edit = (EditText) findViewById(R.id.edit_text_layout_edit);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextLayout);
        title.setText(a.getText(R.styleable.EditTextLayout_editTitle));
        edit.setHint(a.getText(R.styleable.EditTextLayout_android_hint));
        // Plain text is the default when the attribute is absent; a number or password type set in
        // XML replaces it.
        edit.setInputType(a.getInt(R.styleable.EditTextLayout_android_inputType, InputType.TYPE_CLASS_TEXT));
        edit.setText(a.getText(R.styleable.EditTextLayout_android_text));
        // Recycling returns the TypedArray to the shared pool, so every value must be read before
        // this call.
        a.recycle();
    }

    /**
     * 输入框内容
     */
    public String getText() {
        return edit.getText().toString();
    }

    /**
     * true 显示这一行，false 隐藏且不占位置
     */
    public void setVisible(boolean b) {
        setVisibility(b ? VISIBLE : GONE);
    }
}
