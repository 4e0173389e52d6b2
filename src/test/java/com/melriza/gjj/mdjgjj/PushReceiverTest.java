/*
 * Checks the push receiver declared in the manifest by sending it the broadcasts a push service
 * sends: a bind result and a tapped notification. Each test broadcasts an intent and idles the
 * main looper so the receiver runs. It then reads what the receiver stored in BaseApp and what it
 * sent or started.
 */
package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melriza.gjj.mdjgjj.activity.WelcomeActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push broadcasts sent as the device's push service sends them, received by the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
        app = RuntimeEnvironment.getApplication();
    }

    private void push(Intent intent) {
        // Limiting the broadcast to the app's package delivers it to the manifest receiver.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        // Idling runs onReceive before the test reads the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindResultStoresChannelIdAsDeviceToken() {
        push(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "bind")
                .putExtra("error_code", 0).putExtra("app_id", "10001").putExtra("user_id", "7001")
                .putExtra("channel_id", "4523").putExtra("request_id", "r1"));

        // The stored device token is the channel_id extra.
        assertEquals("4523", BaseApp.getInstance().getDevtoken());
        boolean told = false;
        // Every broadcast sent so far is recorded, including the push itself. The loop looks for
        // any broadcast with the app's own action whose devtoken extra is the user_id, 7001.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.melriza.gjj.mdjgjj.RECEIVER".equals(sent.getAction()) && "7001".equals(sent.getStringExtra("devtoken"));
        }
        assertTrue(told);
    }

    @Test
    public void tappedNotificationStoresMessageAndOpensWelcome() {
        push(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .putExtra("title", "还款提醒").putExtra("description", "本月还款日为 20 日")
                .putExtra("custom_content", "{\"type\":\"99\",\"userId\":\"230102198001011234\",\"msg\":\"请按时还款\"}"));

        BaseApp base = BaseApp.getInstance();
        // Type, user and message text come from the JSON in custom_content; the title comes from
        // the title extra. The description extra is not what is stored as the message.
        assertEquals("99", base.getMsgType());
        assertEquals("230102198001011234", base.getMsgUserId());
        assertEquals("还款提醒", base.getMsgTitle());
        assertEquals("请按时还款", base.getMsgContext());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
