package com.melriza.gjj.mdjgjj.view;

/**
 * 搜索的点击事件
 */


public interface SearchListener {

    /**
     * 点击搜索
     */
    void onSearch();
}
