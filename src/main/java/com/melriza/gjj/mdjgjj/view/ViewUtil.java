/*
 * Adds one HorizontalTitleValue row to the given layout for each map entry, using the key as title
 * and the value as value, in the map's iteration order; an empty map adds nothing.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.Map;

public class ViewUtil {
    public static void addViewTo(Context context, ViewGroup layout, Map<String, String> data){
        Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            HorizontalTitleValue t = new HorizontalTitleValue(layout.getContext());
            // Each row wraps its width and fills the layout's height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            t.setTitle(entry.getKey());
            t.setValue(entry.getValue());
            layout.addView(t, params);
        }
    }
}
