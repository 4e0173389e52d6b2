/*
 * Tests the online-message form. The form is opened from the tools tab, filled through its input
 * views and submitted. From there, the "my messages" list and a message's content screen are built
 * from the intents each screen starts. The form fetches an access token and a captcha image on its
 * own, so openForm waits for both; the code to type comes from the gateway helper. Results are
 * checked through toasts, list cells and the count of this user's messages kept by the gateway.
 */
package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.melriza.gjj.mdjgjj.activity.LoginActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.CklyActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.MyzxlyContentActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.ZxlyActivity;
import com.melriza.gjj.mdjgjj.bean.ZxlyBean;
import com.melriza.gjj.mdjgjj.gateway.MessageApi;
import com.melriza.gjj.mdjgjj.view.TitleSpinnerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Online messages: leave a message with the image captcha, list my messages, read one and its reply. */
@RunWith(RobolectricTestRunner.class)
public class ZxlyMessagesTest {
    /**
     * The identity used to log in, and used to count this user's stored messages.
     */
    private static final String ZJHM = "230102198001011234";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
        GatewaySupport.logIn(ZJHM, "123456");
    }

    /** Opens the message form from the tools tab and waits for its access token and captcha. */
    private static ZxlyActivity openForm() throws Exception {
        // accessToken is private, so it is read by reflection.
        ZxlyActivity form = Robolectric.buildActivity(ZxlyActivity.class, ZxzxChatTest.fromToolsTab("在线留言")).setup().get();
        Field token = ZxlyActivity.class.getDeclaredField("accessToken");
        token.setAccessible(true);
        // Nothing is typed until the captcha image has been set and the token field is non-null.
        AppTestSupport.idleUntil(() -> captcha(form).getDrawable() != null && get(token, form) != null);
        return form;
    }

    /**
     * Wraps the reflective read so it can run inside a lambda. An IllegalAccessException is
     * rethrown as an AssertionError.
     */
    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static ImageView captcha(ZxlyActivity form) {
        return form.findViewById(R.id.activity_zxly_imgcheckid);
    }

    /**
     * Each labelled input is a layout that holds its EditText under edit_text_layout_edit.
     */
    private static void type(ZxlyActivity form, int layout, String text) {
        ((EditText) form.findViewById(layout).findViewById(R.id.edit_text_layout_edit)).setText(text);
    }

    /** Fills the form as a user does and submits it. */
    private static void leave(ZxlyActivity form, int category, String name, String theme, String content, String yzm) {
        ((TitleSpinnerLayout) form.findViewById(R.id.activity_zxly_lylb)).setSelection(category);
        // category is a spinner index, and the phone number is fixed. The content box is a plain
        // EditText rather than a labelled layout.
        type(form, R.id.activity_zxly_name, name);
        type(form, R.id.activity_zxly_sjhm, "13800000001");
        type(form, R.id.activity_zxly_lyzt, theme);
        ((EditText) form.findViewById(R.id.activity_zxly_lynr)).setText(content);
        type(form, R.id.activity_zxly_yzm, yzm);
        // Idling lets the input listeners run. The toast reset means any toast seen after the
        // click comes from this submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowToast.reset();
        form.findViewById(R.id.activity_zxly_tj).performClick();
    }

    private static void waitForToast() throws Exception {
        // Accepts any toast; this relies on the reset in leave.
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static CklyActivity openMyMessages(ZxlyActivity form) {
        form.findViewById(R.id.activity_zxly_wdly).performClick();
        // The list screen is built from the intent the form started when "my messages" was tapped.
        return Robolectric.buildActivity(CklyActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
    }

    private static ListView list(CklyActivity ckly) throws Exception {
        ListView list = ckly.findViewById(R.id.lv_lpcx_content);
        // The adapter is set only once the list has loaded.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static String cell(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static int storedMessages() throws Exception {
        int n = 0;
        // Counts the gateway's stored messages whose zjhm is this identity.
        for (JsonElement e : GatewaySupport.gateway().list("messages")) {
            n += e.getAsJsonObject().get("zjhm").getAsString().equals(ZJHM) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void leavesTwoMessagesAndListsThemNewestFirst() throws Exception {
        ZxlyActivity form = openForm();
        // The nanoTime suffix makes each theme unique, so list cells identify this test's
        // messages.
        String first = "缴存基数调整" + System.nanoTime();
        leave(form, 1, "张明", first, "请问缴存基数每年什么时候调整？", GatewaySupport.gateway().lastCaptcha());
        waitForToast();
        assertEquals("留言成功！", ShadowToast.getTextOfLatestToast());

        // A captcha is good for one message: the user taps the image for a new one.
        Drawable old = captcha(form).getDrawable();
        captcha(form).performClick();
        // A different Drawable object means a new captcha image has been set.
        AppTestSupport.idleUntil(() -> captcha(form).getDrawable() != old);
        String second = "窗口服务" + System.nanoTime();
        leave(form, 2, "张明", second, "建议周六增加办理窗口。", GatewaySupport.gateway().lastCaptcha());
        waitForToast();
        assertEquals("留言成功！", ShadowToast.getTextOfLatestToast());

        // Newest first: the second message is at row 0 and the first at row 1.
        ListView list = list(openMyMessages(form));
        assertEquals(second, cell(list, 0, R.id.item_myzxly_theme));
        assertEquals(first, cell(list, 1, R.id.item_myzxly_theme));
        assertEquals("未回复", cell(list, 0, R.id.item_myzxly_state));
        assertEquals("请问缴存基数每年什么时候调整？", cell(list, 1, R.id.item_myzxly_info));
    }

    @Test
    public void opensAMessageWithTheCentresReply() throws Exception {
        // Stores a reply from the centre in the gateway data for the message with id "2".
        MessageApi.reply(GatewaySupport.gateway(), "2", "公积金管理中心", "双职工缴存的最高可贷60万元。");
        CklyActivity ckly = openMyMessages(openForm());
        ListView list = list(ckly);
        int row = 0;
        // The rows are searched for the theme "贷款额度"; the loop expects such a row to exist.
        while (!((ZxlyBean) list.getAdapter().getItem(row)).getTheme().equals("贷款额度")) {
            row++;
        }
        assertEquals("已回复", cell(list, row, R.id.item_myzxly_state));
        list.performItemClick(null, row, row);
        MyzxlyContentActivity content = Robolectric.buildActivity(MyzxlyContentActivity.class,
                shadowOf(ckly).getNextStartedActivity()).setup().get();
        assertEquals("双职工缴存的贷款额度上限是多少？", ((TextView) content.findViewById(R.id.tv_lyinfo)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.layout_hf).getVisibility());
        assertEquals("双职工缴存的最高可贷60万元。", ((TextView) content.findViewById(R.id.tv_hfinfo)).getText().toString());
        assertEquals("回复者:公积金管理中心", ((TextView) content.findViewById(R.id.tv_hfuser)).getText().toString());
    }

    @Test
    public void anEmptyFieldOrAWrongCaptchaLeavesNoMessage() throws Exception {
        ZxlyActivity form = openForm();
        int stored = storedMessages();
        // An empty name is refused with no wait, so the check follows the click at once.
        leave(form, 1, "", "公积金转移", "异地转入怎么办理？", GatewaySupport.gateway().lastCaptcha());
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());

        // Adding one modulo 10000, then padding to four digits, always gives a different code. For
        // example, 0417 becomes 0418 and 9999 becomes 0000. This assumes a numeric captcha.
        String wrong = String.format("%04d", (Integer.parseInt(GatewaySupport.gateway().lastCaptcha()) + 1) % 10000);
        leave(form, 1, "张明", "公积金转移", "异地转入怎么办理？", wrong);
        waitForToast();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused captcha must leave the stored count unchanged.
        assertEquals(stored, storedMessages());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogin() throws Exception {
        ZxlyActivity form = openForm();
        // With sessions expired, the list screen's request must give the session toast and start
        // the login screen for a result, with request code 7.
        GatewaySupport.gateway().expireSessions();
        CklyActivity ckly = openMyMessages(form);
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("会话已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(ckly).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(7, login.requestCode);
    }
}
