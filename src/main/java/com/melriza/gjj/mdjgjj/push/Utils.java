/*
 * Records the push binding state in shared preferences and keeps a static cache of log text.
 */
package com.melriza.gjj.mdjgjj.push;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 推送辅助：保存是否已绑定推送服务，缓存推送日志文本
 */
public class Utils {
    /**
     * Static and mutable, so every reader in the process sees one shared string.
     */
    public static String logStringCache = "";

    /**
     * 绑定标志存于默认 SharedPreferences 的 bind_flag："ok" 已绑定，"not" 未绑定
     */
    public static void setBind(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("bind_flag", flag ? "ok" : "not").apply();
    }
}
