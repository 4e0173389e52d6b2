/*
 * Creates a pull-to-refresh MaterialHeader that spans the parent's width, wraps its height, has 30
 * pixels of padding on each side and uses colorPrimary as its one color; getHeader returns that
 * same instance for adding to a PtrFrameLayout.
 */
package com.melriza.gjj.mdjgjj.view;

import android.content.Context;

import com.melriza.gjj.mdjgjj.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class GjjMaterialHeader {
    MaterialHeader header = null;
    public GjjMaterialHeader(Context context){
        header = new MaterialHeader(context);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(30, 30, 30, 30);

        // 设置header切换颜色
        int[] colors = new int[1];
        colors[0] = context.getResources().getColor(R.color.colorPrimary);
        header.setColorSchemeColors(colors);
    }
    public MaterialHeader getHeader(){
        return header;
    }
}
