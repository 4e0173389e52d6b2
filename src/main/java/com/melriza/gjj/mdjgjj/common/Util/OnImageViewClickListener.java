/*
 * Callback that receives a tapped chat image's position and URL.
 */
package com.melriza.gjj.mdjgjj.common.Util;

/**
 * 聊天图片点击回调
 */
public interface OnImageViewClickListener {
    void onImageViewClick(int position, String url);
}
