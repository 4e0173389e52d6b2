package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Cloud Push's PushMessageReceiver (the push SDK is not served, and the push service on the
 * device cannot be had). An abstract BroadcastReceiver: the push service sends one of the four broadcasts below,
 * and onReceive hands it to the matching callback with the values carried as extras.
 * <ul>
 * <li>ACTION_RECEIVE, extra "method" = "bind" (error_code, app_id, user_id, channel_id, request_id),
 * "unbind" (error_code, request_id), "set_tags" / "del_tags" (error_code, success_tags, fail_tags, request_id),
 * "list_tags" (error_code, tags, request_id);</li>
 * <li>ACTION_MESSAGE: message, custom_content;</li>
 * <li>ACTION_NOTIFICATION_ARRIVED and ACTION_NOTIFICATION_CLICK: title, description, custom_content.</li>
 * </ul>
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("custom_content"));
        } else if (ACTION_RECEIVE.equals(action)) {
            int errorCode = intent.getIntExtra("error_code", 0);
            String requestId = intent.getStringExtra("request_id");
            String method = String.valueOf(intent.getStringExtra("method"));
            switch (method) {
                case "bind":
                    onBind(context, errorCode, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                            intent.getStringExtra("channel_id"), requestId);
                    break;
                case "unbind":
                    onUnbind(context, errorCode, requestId);
                    break;
                case "set_tags":
                    onSetTags(context, errorCode, list(intent, "success_tags"), list(intent, "fail_tags"), requestId);
                    break;
                case "del_tags":
                    onDelTags(context, errorCode, list(intent, "success_tags"), list(intent, "fail_tags"), requestId);
                    break;
                case "list_tags":
                    onListTags(context, errorCode, list(intent, "tags"), requestId);
                    break;
            }
        }
    }

    private static List<String> list(Intent intent, String name) {
        List<String> values = intent.getStringArrayListExtra(name);
        return values == null ? new ArrayList<>() : values;
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                                String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);
}
