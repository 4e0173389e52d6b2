// Stand-in for the unserved pickerview library (com.bigkoo:pickerview): OptionsPickerView with the
// members this app calls. It shows the options as a single-choice list in a dialog and hands the
// chosen index to the listener when "确定" is pressed.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private int selected;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    /** Keeps the list itself, so later changes to it show the next time the picker opens. */
    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        selected = 0;
    }

    /** The option marked when the picker next opens. */
    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void show() {
        final int size = items == null ? 0 : items.size();
        String[] labels = new String[size];
        for (int i = 0; i < size; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        if (selected >= size) {
            selected = 0;
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(labels, size == 0 ? -1 : selected, (dialog, which) -> selected = which)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (size > 0 && listener != null) {
                        listener.onOptionsSelect(selected, 0, 0, null);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
