/*
 * Shows short or long toasts. The overload without a context uses the application object from
 * xUtils' x.app(), so it can be called where no activity is at hand.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.content.Context;
import android.widget.Toast;

import org.xutils.x;

public class ToastUtils {
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        showShort(x.app(), msg);
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
