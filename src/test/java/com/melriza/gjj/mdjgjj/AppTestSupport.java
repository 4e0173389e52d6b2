package com.melriza.gjj.mdjgjj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for the Robolectric tests: xUtils keeps the first Application in a static, and it
 * delivers its callbacks on the main looper.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Points xUtils at this test's application. */
    public static void pointXutilsAtApp() throws Exception {
        // xUtils keeps the first test's Application in this private static; each Robolectric test
        // has a new one.
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until the condition holds, or fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs queued callbacks before each check; 500 sleeps of 20 ms give about ten seconds.
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (i == 500) {
                throw new AssertionError("condition not reached in time");
            }
            // Lets background request threads finish; idling the looper alone does not wait for
            // them.
            Thread.sleep(20);
        }
    }
}
