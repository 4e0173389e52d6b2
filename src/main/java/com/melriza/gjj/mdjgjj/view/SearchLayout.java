/*
 * A search bar inflated from layout_search with a text field, a clear icon and a search button.
 * The clear icon tracks whether the field has text, losing focus trims the field, and the button
 * hands off to a SearchListener, which reads the query through getKeyWord.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melriza.gjj.mdjgjj.R;

/**
 * 搜索layout
 */
public class SearchLayout extends RelativeLayout {
    private EditText keyword;
    private ImageView delete;
    private Button search;
    private SearchListener listener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search, this);
        keyword = (EditText) view.findViewById(R.id.ed);
        delete = (ImageView) view.findViewById(R.id.del);
        search = (Button) view.findViewById(R.id.btn);

        keyword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Setting the trimmed text runs the text watcher too, so text that was only spaces
                // ends up empty and hides the clear icon.
                if (!hasFocus) {
                    //失去焦点时去掉首尾空格
                    keyword.setText(keyword.getText().toString().trim());
                }

            }
        });


        keyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 编辑框变化之后,有内容时显示清除图标
             * @param s Editable
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the ones made in code by the focus and clear
                // handlers, so the icon follows the current text after each change.
                if (s.toString().length() != 0) {
                    delete.setVisibility(VISIBLE);
                } else {
                    delete.setVisibility(GONE);
                }
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which hides this icon.
                keyword.setText("");
            }
        });
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener has no null check, so setClickListener must be called before the button
                // can be pressed.
                listener.onSearch();
            }
        });
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }


    public String getKeyWord() {
        // Trimmed again, since the field may still hold surrounding spaces while it has focus.
        return keyword.getText().toString().trim();
    }

    public void setClickListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setEditHint(String str) {
        keyword.setHint(str);
    }
}
