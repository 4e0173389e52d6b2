package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.activity.mine.QRCodeActivity;
import com.melriza.gjj.mdjgjj.activity.mine.SuggesttionActivity;
import com.melriza.gjj.mdjgjj.activity.mine.VersionInfoActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab's screens, each opened from the mine tab's grid against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {
    static final int XXZX = 0, QRCODE = 1, SETTINGS = 2, WDPJ = 3, BBXX = 4;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
        GatewaySupport.gateway();
    }

    /** Taps a cell of the mine tab's grid and starts the screen its action resolves to. */
    static <T extends Activity> T openFromMineTab(int cell, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.activity_main_home_rb3)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.fragment_mine_gv);
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ResolveInfo target = main.getPackageManager().resolveActivity(intent, 0);
        assertEquals(screen.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(screen, intent.setClassName(main, target.activityInfo.name)).setup().get();
    }

    static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    static String decodedOrNull(ImageView view) {
        try {
            return qrText(view);
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void qrCodeScreenShowsAndroidCodeThenIosCode() throws Exception {
        QRCodeActivity qr = openFromMineTab(QRCODE, QRCodeActivity.class);
        ImageView image = qr.findViewById(R.id.iv_erweima);
        String android = "https://download.example.org/gjj/android/gjj-1.1.apk";
        AppTestSupport.idleUntil(() -> android.equals(decodedOrNull(image)));

        ((RadioButton) qr.findViewById(R.id.ios)).setChecked(true);
        AppTestSupport.idleUntil(() -> "https://download.example.org/gjj/ios".equals(decodedOrNull(image)));
    }

    @Test
    public void versionCheckOffersNewerVersionThenSaysCurrent() throws Exception {
        VersionInfoActivity version = openFromMineTab(BBXX, VersionInfoActivity.class);
        assertEquals("1.0", ((TextView) version.findViewById(R.id.activity_version_about)).getText().toString());

        Button check = version.findViewById(R.id.activity_version_checkupdate);
        check.performClick();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example.org/gjj/android/gjj-1.1.apk", download.getDataString());

        BaseApp.getInstance().setCurrenVersion("1.1");
        check.performClick();
        AppTestSupport.idleUntil(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackPromptsForEachEmptyField() {
        SuggesttionActivity feedback = Robolectric.buildActivity(SuggesttionActivity.class).setup().get();
        Button commit = feedback.findViewById(R.id.activity_yjfk_commit);
        commit.performClick();
        assertEquals("请输入您的意见或建议！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.activity_yjfk_surgestion)).setText("希望增加夜间模式");
        commit.performClick();
        assertEquals("请输入您的邮箱！", ShadowToast.getTextOfLatestToast());
    }
}
