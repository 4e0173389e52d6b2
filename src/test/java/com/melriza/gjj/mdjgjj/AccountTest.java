/*
 * Robolectric tests that drive the account screens against the test gateway. They cover logging in
 * by password and captcha or by a face check through an external sign-in app, registering, and
 * recovering and changing passwords. They also cover the rejection messages for bad input, session
 * expiry and cookie handling. Each test reads one-time codes from the gateway, fills views by id,
 * clicks, then idles the main looper until the expected toast, dialog or started activity appears.
 */
package com.melriza.gjj.mdjgjj;

import static com.melriza.gjj.mdjgjj.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.activity.LoginActivity;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.activity.RegisterActivity;
import com.melriza.gjj.mdjgjj.activity.mine.FindPsdActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.ChangePsdActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApiBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.common.Net.NetApi;
import com.melriza.gjj.mdjgjj.gateway.Gateway;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * ID numbers of two accounts the gateway accepts. ZM logs in with password 123456; LH is used
     * for face login and password recovery.
     */
    private static final String ZM = "230102198001011234", LH = "230102198502025678";
    private Gateway g;
    /**
     * main and login are set by openLogin and read by confirmLogin, so confirmLogin only works
     * after openLogin in the same test.
     */
    private MainActivity main;
    private ActivityController<LoginActivity> login;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, before any screen is built. g gives access to the gateway's
        // latest captcha, latest SMS code, stored users and sessions.
        AppTestSupport.pointXutilsAtApp();
        g = GatewaySupport.gateway();
    }

    /** Types into fields (id, text, id, text, ...), a plain field or an EditTextLayout row, then clicks the last id. */
    private static void fillAndClick(Activity a, Object... idText) {
        // Steps over (id, text) pairs two at a time. The last element is the id to click, so a
        // call must pass an odd number of arguments.
        for (int i = 0; i + 1 < idText.length; i += 2) {
            View v = a.findViewById((Integer) idText[i]);
            // For an EditTextLayout row the inner input is found by its id; otherwise the view
            // itself must be a TextView.
            View edit = v.findViewById(R.id.edit_text_layout_edit);
            ((TextView) (edit != null ? edit : v)).setText((String) idText[i + 1]);
        }
        a.findViewById((Integer) idText[idText.length - 1]).performClick();
    }

    private static void toastIs(String text) throws Exception {
        // Polls until the newest toast's text equals the expected text. String.valueOf turns "no
        // toast yet" into the text null, so the check simply keeps waiting.
        idleUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The login screen as the mine tab's prompt opens it, with its captcha shown. */
    private LoginActivity openLogin() throws Exception {
        // Selecting the third tab and idling the looper shows the mine fragment, whose top area
        // then starts the login screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.activity_main_home_rb3)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fragment_mine_top_layout).performClick();
        // Robolectric does not launch started activities by itself, so LoginActivity is built from
        // the intent MainActivity tried to start.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ImageView captcha = login.get().findViewById(R.id.activity_login_yzm_img);
        // The captcha image arrives asynchronously. Waiting for it makes sure the gateway has
        // issued the captcha that g.lastCaptcha returns.
        idleUntil(() -> captcha.getDrawable() != null);
        return login.get();
    }

    private static void submit(LoginActivity a, String name, String pwd, String captcha) {
        fillAndClick(a, R.id.activity_login_username, name, R.id.activity_login_password, pwd,
                R.id.activity_login_yzm, captcha, R.id.activity_login_dologin);
    }

    /** Confirms the "登录成功" dialog; the screen closes and the mine tab shows the masked ID. */
    private void confirmLogin(String zjhm) throws Exception {
        // Waits until the success dialog is showing, then presses its positive button, which must
        // close the login screen.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> login.get().isFinishing());
        assertTrue(BaseApp.getInstance().getIsLogined());
        // An 18-character ID shows as its first 3 characters, 11 stars and its last 4.
        assertEquals(zjhm.substring(0, 3) + "***********" + zjhm.substring(14),
                ((TextView) main.findViewById(R.id.fragment_mine_username)).getText().toString());
    }

    @Test
    public void logInWithPasswordAndCaptcha() throws Exception {
        // The captcha is read only after openLogin has waited for the image, so it matches the one
        // on screen.
        submit(openLogin(), ZM, "123456", g.lastCaptcha());
        confirmLogin(ZM);
        // After login the app stores the account number the gateway returned for this user.
        assertEquals("100200300", BaseApp.getInstance().getSurplusAccount());
    }

    @Test
    public void logInByFace() throws Exception {
        LoginActivity a = openLogin();
        // Registers a resolvable activity for the scheme URI the face check opens, so the app can
        // start the external sign-in app.
        ResolveInfo signInApp = new ResolveInfo();
        signInApp.activityInfo = new ActivityInfo();
        signInApp.activityInfo.packageName = "com.eg.android.AlipayGphone";
        signInApp.activityInfo.name = "SignInActivity";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), signInApp);
        ((RadioButton) a.findViewById(R.id.rbface)).setChecked(true);
        // In face mode the password field carries the person's name, which the gateway checks
        // against the ID number.
        fillAndClick(a, R.id.activity_login_username, LH, R.id.activity_login_password, "李华", R.id.activity_login_dologin);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        String check = shadowOf(a).getNextStartedActivity().getDataString();
        // The launched URI must start with the sign-in app's fixed prefix and end with the
        // business number BaseApp stored for this check.
        assertTrue(check, check.startsWith("alipays://platformapi/startapp?appId=20000067&url=")
                && check.endsWith(BaseApp.getInstance().getBizNo()));
        login.newIntent(new Intent(a, LoginActivity.class)); // the sign-in app hands the user back
        confirmLogin(LH);
    }

    @Test
    public void registerThenLogInAsTheNewUser() throws Exception {
        LoginActivity a = openLogin();
        // Registration starts from the login screen, which stays open so the new user can log in
        // on it afterwards.
        a.findViewById(R.id.activity_login_forregister).performClick();
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Clicking the SMS image button asks the gateway to send a code, which lastSmsCode then
        // returns.
        fillAndClick(r, R.id.activity_register_zjhm, "230102199003033456", R.id.activity_register_accnum, "100200302",
                R.id.activity_register_sjhm, "13800000003", R.id.activity_register_yzm_img);
        toastIs("短信验证码已发送");
        fillAndClick(r, R.id.activity_register_xm, "王芳", R.id.activity_register_userid, "wangfang",
                R.id.activity_register_dlmm, "246810", R.id.activity_register_qrmm, "246810",
                R.id.activity_register_yzm, g.lastSmsCode(), R.id.activity_register_donext);
        toastIs("注册成功！");
        assertTrue(r.isFinishing());
        // The phone number works as the user name together with the new password.
        submit(a, "13800000003", "246810", g.lastCaptcha());
        confirmLogin("230102199003033456");
    }

    @Test
    public void findPassword() throws Exception {
        LoginActivity a = openLogin();
        a.findViewById(R.id.activity_login_forgetpsd).performClick();
        FindPsdActivity f = Robolectric.buildActivity(FindPsdActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Recovery needs only the ID number and a new password. logIn with the new password then
        // confirms the gateway stored it.
        fillAndClick(f, R.id.findpsd_zjhm, LH, R.id.findpsd_newpwd, "135790", R.id.findpsd_repwd, "135790", R.id.findpsd_commit);
        toastIs("找回成功！");
        assertTrue(f.isFinishing());
        GatewaySupport.logIn(LH, "135790");
    }

    @Test
    public void changePasswordFromTheGrid() throws Exception {
        GatewaySupport.logIn(ZM, "123456");
        // tap selects the first tab and taps the grid item with the given label; its result is the
        // intent that item started.
        Intent xgmm = AppStartTest.tap(R.id.activity_main_home_rb1, R.id.fragment_zzfw_ywbl_gv, "修改密码");
        assertEquals(ChangePsdActivity.class.getName(), xgmm.getComponent().getClassName());
        ChangePsdActivity c = Robolectric.buildActivity(ChangePsdActivity.class, xgmm).setup().get();
        fillAndClick(c, R.id.changepsd_oldpwd, "111111", R.id.changepsd_newpwd, "224466", R.id.changepsd_repwd, "224466",
                R.id.changepsd_commit);
        // The wrong old password is rejected first. The next call retypes only the old password
        // and reuses the new-password fields already filled in.
        toastIs("原密码错误");
        fillAndClick(c, R.id.changepsd_oldpwd, "123456", R.id.changepsd_commit);
        toastIs("修改成功!");
        assertTrue(c.isFinishing());
        try {
            GatewaySupport.logIn(ZM, "224466");
        } finally {
            // Restores the original password in the gateway's user store even if the login check
            // throws, so later logins with 123456 still succeed.
            g.find("users", "zjhm", ZM).addProperty("pwd", "123456");
        }
    }

    @Test
    public void loginRules() throws Exception {
        LoginActivity a = openLogin();
        String first = g.lastCaptcha();
        submit(a, ZM, "123456", "x" + first);
        toastIs("验证码错误");
        // Each failed attempt makes the gateway issue a new captcha, so the next submit waits for
        // it and uses it.
        idleUntil(() -> !first.equals(g.lastCaptcha()));
        String second = g.lastCaptcha();
        submit(a, ZM, "111111", second);
        toastIs("用户名或密码错误");
        idleUntil(() -> !second.equals(g.lastCaptcha()));
        ((RadioButton) a.findViewById(R.id.rbface)).setChecked(true);
        fillAndClick(a, R.id.activity_login_username, LH, R.id.activity_login_password, "张明", R.id.activity_login_dologin);
        toastIs("证件号码与姓名不符");
        // A name mismatch must neither log the user in nor launch the external sign-in app.
        assertTrue(!BaseApp.getInstance().getIsLogined() && shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void registerRules() throws Exception {
        // Built without an intent, since these rules are checked on the registration screen alone.
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // An ID number that is already registered is refused as soon as the SMS code is requested.
        fillAndClick(r, R.id.activity_register_zjhm, ZM, R.id.activity_register_accnum, "100200300",
                R.id.activity_register_sjhm, "13800000001", R.id.activity_register_yzm_img);
        toastIs("该证件号码已注册");
        fillAndClick(r, R.id.activity_register_xm, "张明", R.id.activity_register_userid, "zm", R.id.activity_register_dlmm, "123456",
                R.id.activity_register_qrmm, "123465", R.id.activity_register_yzm, "000000", R.id.activity_register_donext);
        // The password mismatch appears inline in this notice view, not as a toast.
        TextView notice = r.findViewById(R.id.activity_login_errorinfo);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("两次输入的登录密码不一致", notice.getText().toString());
        fillAndClick(r, R.id.activity_register_qrmm, "123456", R.id.activity_register_donext);
        // Waits for the third toast because the expected text matches an earlier toast, and
        // toastIs would pass at once on that old one.
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("该证件号码已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(!r.isFinishing());
    }

    @Test
    public void expiredSessionSendsTheUserToLogin() throws Exception {
        GatewaySupport.logIn(ZM, "123456");
        // Expiring sessions on the gateway after login makes the next account request fail with a
        // session error.
        g.expireSessions();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The callback bound to MainActivity reacts to the expired session by showing a toast and
        // starting the login screen.
        new NetApi().getAccInfo("{}", "5448", "http://203.0.113.10:8088/tmiapp/MDJAPP.A1007./gateway?state=app",
                new ApiNetCallBack<>(m, new BaseApiBean(), null));
        idleUntil(() -> shadowOf(m).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertEquals("会话已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionCookieTheServerClearsIsForgotten() {
        Map<String, String> headers = new HashMap<>();
        // The stored cookie keeps only the name=value part, without attributes such as Path.
        headers.put(BaseApp.SET_COOKIE_KEY, "JSESSIONID=5f2c1a; Path=/");
        BaseApp.getInstance().checkSessionCookie(headers);
        assertEquals("JSESSIONID=5f2c1a", BaseApp.getInstance().getSessionCookie());
        // An empty session value from the server erases the stored cookie rather than keeping the
        // old one.
        headers.put(BaseApp.SET_COOKIE_KEY, "JSESSIONID=; Path=/");
        BaseApp.getInstance().checkSessionCookie(headers);
        assertEquals("", BaseApp.getInstance().getSessionCookie());
    }
}
