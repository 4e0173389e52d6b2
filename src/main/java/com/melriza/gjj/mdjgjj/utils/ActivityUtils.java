/*
 * Keeps a singleton list of the activities in one multi-step flow, so the final step can finish
 * all of them together.
 */
package com.melriza.gjj.mdjgjj.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提前还款各步骤页面的登记表，办理完成后一并关闭
 */
public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void cleanAllActivity() {
        // Finishing through a copy keeps the loop valid if an activity removes itself while
        // finishing. clear then drops any entries that are left.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
