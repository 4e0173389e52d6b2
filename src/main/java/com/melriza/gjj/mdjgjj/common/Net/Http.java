/*
 * Static pass-through that sends a GET through xUtils' shared HTTP manager with the caller's
 * callback.
 */
package com.melriza.gjj.mdjgjj.common.Net;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Http {

    public static <T> void get(RequestParams params, Callback.CommonCallback<T> callback) {
        x.http().get(params, callback);
    }
}
