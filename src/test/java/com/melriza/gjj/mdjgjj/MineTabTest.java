/*
 * Drives the mine tab's screens end to end under Robolectric. Each test builds MainActivity,
 * switches to the mine tab, taps a grid cell, resolves the started intent to a screen class and
 * builds that screen, then checks what it shows once the local gateway has answered its requests.
 * setUp points requests at the gateway before any screen is built, and tests that need a user call
 * GatewaySupport.logIn first. Helpers read list rows, QR images and private fragment state so the
 * assertions can reach what the screens hold. Asynchronous loads are awaited by polling with
 * AppTestSupport.idleUntil, except for one timed idle in the settings test.
 */
package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.activity.mine.MsgCenterActivity;
import com.melriza.gjj.mdjgjj.activity.mine.QRCodeActivity;
import com.melriza.gjj.mdjgjj.activity.mine.SettingsActivity;
import com.melriza.gjj.mdjgjj.activity.mine.SuggesttionActivity;
import com.melriza.gjj.mdjgjj.activity.mine.VersionInfoActivity;
import com.melriza.gjj.mdjgjj.activity.mine.WdpjActivity;
import com.melriza.gjj.mdjgjj.view.EditTextLayout;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.view.ListViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** The mine tab's screens, each opened from the mine tab's grid against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Positions of the cells in the mine tab's grid, in the grid's own order. openFromMineTab uses
     * each one as child index, position and id, so a wrong value opens another screen and fails
     * its class-name assertion.
     */
    static final int XXZX = 0, QRCODE = 1, SETTINGS = 2, WDPJ = 3, BBXX = 4;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
        // Starts the gateway once per sandbox and points the HTTP proxy at it, so even screens
        // opened without a login send their requests there.
        GatewaySupport.gateway();
    }

    /** Taps a cell of the mine tab's grid and starts the screen its action resolves to. */
    static <T extends Activity> T openFromMineTab(int cell, Class<T> screen) {
        // setup() takes the activity through create, start and resume, so the tab views exist
        // before the radio button is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.activity_main_home_rb3)).setChecked(true);
        // Idling the main looper runs any work the tab switch posted, so the mine fragment's grid
        // is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.fragment_mine_gv);
        // getChildAt only returns laid-out children, so the cell must be on screen. The cell index
        // also serves as the position and the id passed to the click listener.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        // Robolectric records the started intent instead of launching it. getNextStartedActivity
        // takes it off the queue and returns null when the click started nothing, which makes the
        // next line throw.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent may name only an action, so it is resolved against the manifest to learn
        // which activity would open. The assertion ties the grid cell to the expected screen.
        ResolveInfo target = main.getPackageManager().resolveActivity(intent, 0);
        assertEquals(screen.getName(), target.activityInfo.name);
        // Setting the class name makes the intent explicit while keeping its action and extras, so
        // the screen is built with what the mine tab put in it.
        return Robolectric.buildActivity(screen, intent.setClassName(main, target.activityInfo.name)).setup().get();
    }

    /**
     * Reads the shown bitmap's ARGB pixels row by row, with a stride equal to the width, and hands
     * them to ZXing's QR reader. It throws if the drawable is not a BitmapDrawable or no code is
     * found. The test that calls it runs with native graphics, so the bitmap holds drawn pixels.
     */
    static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Turns any decode failure into null, so the QR test can keep polling while the image is still
     * unset or being redrawn.
     */
    static String decodedOrNull(ImageView view) {
        try {
            return qrText(view);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Relies on the adapter's getItem returning the fragment already shown, since only that
     * fragment has a view; the list is the view with id recycler inside it.
     */
    static ListView list(ViewPager pager, int tab) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler);
    }

    /**
     * Builds a fresh row for the position, with no view to reuse, and reads one TextView from it.
     * The check therefore does not depend on which rows are on screen.
     */
    static String row(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    /** The user scrolls to the last row and lets go. */
    static void scrollToEnd(ListView list) {
        // Reports the first row as visible with every row in view, then the idle state; that is
        // what a user stopping at the last row sends. With 10 rows the first call is
        // onScroll(list, 0, 10, 10).
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        int count = list.getAdapter().getCount();
        listener.onScroll(list, 0, count, count);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void messageCentreShowsPublicAndPersonalTabsAndLoadsMore() throws Exception {
        // Messages are fetched for the logged-in user, so the login must come before the screen is
        // opened.
        GatewaySupport.logIn("230102198001011234", "123456");
        MsgCenterActivity centre = openFromMineTab(XXZX, MsgCenterActivity.class);
        TabLayout tabs = centre.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("公共消息", tabs.getTabAt(0).getText().toString());
        assertEquals("个人消息", tabs.getTabAt(1).getText().toString());

        ViewPager pager = centre.findViewById(R.id.viewpager);
        ListView common = list(pager, 0);
        ListView personal = list(pager, 1);
        // Each tab loads with its own request. The wait ends when the public tab holds its first
        // page of 10 and the personal tab holds its 2 messages.
        AppTestSupport.idleUntil(() -> common.getAdapter().getCount() == 10 && personal.getAdapter().getCount() == 2);
        assertEquals("关于调整住房公积金缴存基数的通知", row(common, 0, R.id.title));
        assertEquals("2024-07-01", row(common, 0, R.id.msg));
        // a message dated by day alone, on a reused row
        View reused = common.getAdapter().getView(0, null, common);
        // Passing row 0's view as the view to reuse checks that the adapter rewrites the date on a
        // recycled row instead of keeping row 0's date.
        assertEquals("2024-06-05", ((TextView) common.getAdapter().getView(2, reused, common).findViewById(R.id.msg)).getText().toString());
        assertEquals("您的公积金账户已完成年度结息", row(personal, 0, R.id.title));
        // The public tab's first page is full, so more may follow; the personal tab's two rows are
        // all there is.
        assertTrue(hasMore(centre, 0));
        assertFalse(hasMore(centre, 1));

        // a second stop at the end while the next page loads asks for nothing more
        scrollToEnd(common);
        // This second stop arrives before the first page request is answered, because nothing
        // idles the looper between the two calls.
        scrollToEnd(common);
        // 13 rows is the first page of 10 plus the 3 rows on the next page.
        AppTestSupport.idleUntil(() -> common.getAdapter().getCount() == 13);
        // A pageNum of 1 after two stops at the end shows that only one further page was
        // requested.
        assertEquals(1, (int) ReflectionHelpers.getField(((FragmentPagerAdapter) pager.getAdapter()).getItem(0), "pageNum"));
        assertEquals("住房公积金年度报告发布", row(common, 12, R.id.title));
        assertFalse(hasMore(centre, 0));
    }

    /**
     * Reads the fragment's private mListViewHelper field by reflection. getDeclaredField sees only
     * fields declared on the fragment's own class, so the field must stay on that class.
     */
    static boolean hasMore(MsgCenterActivity centre, int tab) throws Exception {
        Object fragment = ((FragmentPagerAdapter) ((ViewPager) centre.findViewById(R.id.viewpager)).getAdapter()).getItem(tab);
        Field helper = fragment.getClass().getDeclaredField("mListViewHelper");
        helper.setAccessible(true);
        return ((ListViewHelper) helper.get(fragment)).isMore;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeScreenShowsAndroidCodeThenIosCode() throws Exception {
        QRCodeActivity qr = openFromMineTab(QRCODE, QRCodeActivity.class);
        ImageView image = qr.findViewById(R.id.iv_erweima);
        String android = "https://download.example.org/gjj/android/gjj-1.1.apk";
        // The code image is drawn after the screen gets its download address, so the test polls
        // until the image decodes to the Android address.
        AppTestSupport.idleUntil(() -> android.equals(decodedOrNull(image)));

        ((RadioButton) qr.findViewById(R.id.ios)).setChecked(true);
        // Checking the iOS radio button redraws the same ImageView, and the poll waits until it
        // decodes to the iOS address.
        AppTestSupport.idleUntil(() -> "https://download.example.org/gjj/ios".equals(decodedOrNull(image)));
    }

    @Test
    public void versionCheckOffersNewerVersionThenSaysCurrent() throws Exception {
        VersionInfoActivity version = openFromMineTab(BBXX, VersionInfoActivity.class);
        // The about text shows the app's current version, 1.0. The check below compares it with
        // the newer 1.1 that the gateway reports.
        assertEquals("1.0", ((TextView) version.findViewById(R.id.activity_version_about)).getText().toString());

        Button check = version.findViewById(R.id.activity_version_checkupdate);
        check.performClick();
        // The check answers only after a request, so the test waits for the offer dialog instead
        // of reading it at once.
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        // The positive button starts a view intent for the download address. Idling lets any
        // posted work run before the intent queue is read.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example.org/gjj/android/gjj-1.1.apk", download.getDataString());

        // Raising the stored current version to 1.1 makes the same check find nothing newer, and
        // it answers with the up-to-date toast.
        BaseApp.getInstance().setCurrenVersion("1.1");
        check.performClick();
        AppTestSupport.idleUntil(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsShowsCacheSizeClearsItAndOpensFeedback() throws Exception {
        // A 2048-byte file in the image disk cache gives the settings screen a non-zero cache size
        // to show and to clear.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/0.0");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingsActivity settings = openFromMineTab(SETTINGS, SettingsActivity.class);
        LinearLayout rows = settings.findViewById(R.id.activity_layout_container);
        TextView size = rows.getChildAt(0).findViewById(R.id.tv_horivontal_title_value_value);
        // Only the unit and a non-zero value are checked, since the exact figure depends on how
        // the screen sums and formats the folder.
        assertTrue(size.getText().toString().endsWith("KB") && !"0KB".equals(size.getText().toString()));

        rows.getChildAt(0).performClick();
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertTrue(cached.exists());
        rows.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1).performClick();
        // Confirming clears the cache and reports after a delay. Idling 1500 ms of looper time
        // runs that delayed work before the toast and the size are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", size.getText().toString());
        assertFalse(cached.exists());
        rows.getChildAt(0).performClick();
        // The cache is now empty, so the third tap only toasts that nothing needs clearing.
        assertEquals("很干净，无须清理哦！", ShadowToast.getTextOfLatestToast());

        rows.getChildAt(1).performClick();
        assertEquals(SuggesttionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackPromptsForEachEmptyField() {
        // Built directly rather than from the grid, since only its checks for empty fields are
        // exercised.
        SuggesttionActivity feedback = Robolectric.buildActivity(SuggesttionActivity.class).setup().get();
        Button commit = feedback.findViewById(R.id.activity_yjfk_commit);
        commit.performClick();
        assertEquals("请输入您的意见或建议！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.activity_yjfk_surgestion)).setText("希望增加夜间模式");
        commit.performClick();
        // With the suggestion filled in, the prompt moves to the e-mail field; the prompts come
        // one at a time in field order.
        assertEquals("请输入您的邮箱！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * EditTextLayout wraps an EditText, so the text is set on the inner edit_text_layout_edit
     * view.
     */
    static void type(EditTextLayout row, String text) {
        ((EditText) row.findViewById(R.id.edit_text_layout_edit)).setText(text);
    }

    @Test
    public void evaluationPromptsForEachEmptyFieldAndPicksAPhotoThroughTheActionSheet() throws Exception {
        // The name, contact and message prompts below fire in that order, one per tap, each once
        // the field before it is filled.
        GatewaySupport.logIn("230102198001011234", "123456");
        WdpjActivity evaluation = openFromMineTab(WDPJ, WdpjActivity.class);
        Button commit = evaluation.findViewById(R.id.activity_tsjy_tj);
        commit.performClick();
        assertEquals("请填写您的姓名！", ShadowToast.getTextOfLatestToast());
        type(evaluation.findViewById(R.id.activity_tsjy_name), "张明");
        commit.performClick();
        assertEquals("请填写您的联系方式！", ShadowToast.getTextOfLatestToast());
        type(evaluation.findViewById(R.id.activity_tsjy_lxfs), "13800000001");
        commit.performClick();
        assertEquals("请填写留言内容！", ShadowToast.getTextOfLatestToast());

        evaluation.findViewById(R.id.activity_tsjy_tpsc).performClick();
        // The photo button opens an action-sheet dialog. Idling lets the dialog show before its
        // views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> gallery = new ArrayList<>();
        // The gallery option is found by its visible text anywhere in the dialog's decor view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(gallery, "选取照片", View.FIND_VIEWS_WITH_TEXT);
        gallery.get(0).performClick();
        // Choosing the gallery option asks the system for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(evaluation).getNextStartedActivity().getAction());
    }
}
