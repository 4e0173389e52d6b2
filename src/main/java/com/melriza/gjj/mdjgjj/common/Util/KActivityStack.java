/*
 * Holds a process-wide singleton list of open activities. Screens register and unregister
 * themselves, so an exit can finish them all at once.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开界面的栈，退出程序时逐个关闭
 */
public class KActivityStack {
    private static final KActivityStack instance = new KActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static KActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void appExit(Context context) {
        // Iterates over a copy, so the loop stays valid if finishing an activity leads to
        // removeActivity changing the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
