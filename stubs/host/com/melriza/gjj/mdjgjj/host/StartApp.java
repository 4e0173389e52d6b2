package com.melriza.gjj.mdjgjj.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.BrokerSupport;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.activity.WelcomeActivity;
import com.melriza.gjj.mdjgjj.gateway.Gateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Host stand-in: Robolectric plays the device. Starts the gateway stand-in and points the app's HTTP at it
 * (the proxy setting), starts the chat broker (Debian's mosquitto) and points MQTT_URL at it, starts the launcher as a device would, follows it to
 * the main screen, prints what the screen shows and saves a screenshot to target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Gateway gateway = Gateway.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(gateway.port()));
        BrokerSupport.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder out = new StringBuilder("\n== ").append(next.getComponent().getShortClassName()).append(" ==\n");
        out.append("title bar: ").append(((TextView) main.findViewById(R.id.title)).getText()).append('\n');
        RadioGroup tabs = main.findViewById(R.id.activity_main_home_rgp);
        out.append("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            out.append(tab.isChecked() ? " [" : "  ").append(tab.getText()).append(tab.isChecked() ? "]" : "");
        }
        GridView grid = main.findViewById(R.id.fragment_news_new_gv);
        out.append("\ngrid:");
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_common_grid_title);
            out.append("  ").append(label.getText());
        }
        System.out.println(out.append('\n'));

        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/start-screen.png");
        gateway.stop();
        BrokerSupport.stop();
    }
}
