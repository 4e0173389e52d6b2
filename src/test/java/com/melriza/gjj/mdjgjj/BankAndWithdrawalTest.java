/*
 * Runs the bank repayment account change, the loan withdrawal first step and several other
 * business screens against the gateway data. Each test starts from the logged-in state set in
 * setUp and opens screens by their grid label through RepaymentTest's helpers. Fields that load
 * asynchronously are awaited with idleUntil before they are read. Submit buttons are pressed with
 * empty input to check the prompt toasts, and the account change is written back to the gateway
 * data and then restored.
 */
package com.melriza.gjj.mdjgjj;

import static com.melriza.gjj.mdjgjj.RepaymentTest.click;
import static com.melriza.gjj.mdjgjj.RepaymentTest.next;
import static com.melriza.gjj.mdjgjj.RepaymentTest.pick;
import static com.melriza.gjj.mdjgjj.RepaymentTest.start;
import static com.melriza.gjj.mdjgjj.RepaymentTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.melriza.gjj.mdjgjj.activity.ywbl.ChgdtqTwoActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.TqStep2Activity;
import com.melriza.gjj.mdjgjj.activity.ywbl.TqhkStep2Activity;
import com.melriza.gjj.mdjgjj.activity.ywbl.TxtqActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.WyftqingActivity;
import com.melriza.gjj.mdjgjj.view.TiquView;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bank repayment account change (YHHKZHBG), loan-repayment withdrawal (CHGDTQ) and the unfinished withdrawal screens. */
@RunWith(RobolectricTestRunner.class)
public class BankAndWithdrawalTest {

    @Before
    public void setUp() throws Exception {
        // xUtils must point at this application before logIn, which goes through the app's
        // requests.
        AppTestSupport.pointXutilsAtApp();
        GatewaySupport.logIn(RepaymentTest.ZHANG, "123456");
    }

    /**
     * Reads the text shown in a TiquView, which the asserts compare against gateway values.
     */
    static String shown(Activity a, int tiquViewId) {
        return ((TiquView) a.findViewById(tiquViewId)).getTiQuContext();
    }

    @Test
    public void repaymentAccountIsChanged() throws Exception {
        // The loan object is the gateway's own data, so a successful change alters what later
        // tests see; the old account is kept for the finally block.
        JsonObject loan = GatewaySupport.gateway().find("loans", "loancontrnum", "HT2020060001");
        String old = loan.get("repayaccnum").getAsString();
        try {
            Activity change = start("银行还款账户变更");
            // The loaded account is filled in after an asynchronous request, so the test waits
            // until it matches the stored one.
            AppTestSupport.idleUntil(() -> old.equals(shown(change, R.id.dkzh)));
            assertEquals("HT2020060001", ((TiquViewDraw) change.findViewById(R.id.jkhtbh)).getTiQuContext());
            assertEquals("张明", shown(change, R.id.daikourxm));
            // With the bank account field still empty, submitting only shows a prompt and sends
            // nothing.
            click(change, R.id.btnSubmit);
            assertEquals("请输入银行扣款账号！", ShadowToast.getTextOfLatestToast());

            ((TiquView) change.findViewById(R.id.yhdkzh)).getmContextEdit().setText("6222020200112233445");
            click(change, R.id.btnSubmit);
            waitForToast("银行还款账户变更成功");
            assertTrue(change.isFinishing());

            // Reopening the screen and waiting for the new number shows the change was stored by
            // the gateway, not just kept on the first screen.
            Activity again = start("银行还款账户变更");
            AppTestSupport.idleUntil(() -> "6222020200112233445".equals(shown(again, R.id.dkzh)));
        } finally {
            loan.addProperty("repayaccnum", old);
        }
    }

    @Test
    public void withdrawalFirstStepShowsTheHolderAndLeadsToTheNextStep() throws Exception {
        Activity step = start("偿还公贷提取");
        // The form stays hidden until the loan check succeeds, so waiting for it to become visible
        // means the holder's fields are filled.
        View shownAfterCheck = step.findViewById(R.id.parent_ll);
        AppTestSupport.idleUntil(() -> shownAfterCheck.getVisibility() == View.VISIBLE);
        assertEquals("张明", shown(step, R.id.xingming));
        assertEquals("100200300", shown(step, R.id.grzh));
        assertEquals("第一机械厂", shown(step, R.id.dwmc));
        assertEquals("6000.00", shown(step, R.id.grjcjs));
        // Choosing entry 1 of the reason list must show the loan prepayment reason in the view.
        pick(step.findViewById(R.id.tqyy), 1);
        assertEquals("公贷提前还款", ((TiquViewDraw) step.findViewById(R.id.tqyy)).getTiQuContext());

        click(step, R.id.next);
        // The next step must receive the first step's bean as a serializable extra; building
        // ChgdtqTwoActivity from this intent checks it can start with it.
        Intent two = shadowOf(step).getNextStartedActivity();
        assertEquals(ChgdtqTwoActivity.class.getName(), two.getComponent().getClassName());
        assertNotNull(two.getSerializableExtra("chgdtqFxBean"));
        Robolectric.buildActivity(ChgdtqTwoActivity.class, two).setup();
    }

    @Test
    public void withdrawalIsRefusedToAUserWithoutAFundLoan() throws Exception {
        // Logs in again as a user without a fund loan, replacing the login from setUp.
        GatewaySupport.logIn(RepaymentTest.LI, "654321");
        Activity step = start("偿还公贷提取");
        waitForToast("您名下没有住房公积金贷款");
        // The form stays GONE because the loan check refused this user.
        assertEquals(View.GONE, step.findViewById(R.id.parent_ll).getVisibility());
    }

    @Test
    public void unfinishedScreensOpenAndPromptForTheirEmptyFields() throws Exception {
        Activity tqywbl = start("提取业务办理");
        tqywbl.findViewById(R.id.wyftq_btn).performClick();
        // The helper next returns the activity the previous screen started, so each step is
        // reached by its own button.
        Activity txtq = next(tqywbl);
        assertTrue(txtq instanceof TxtqActivity);
        txtq.findViewById(R.id.txtq_step1_next_step).performClick();
        Activity tqStep2 = next(txtq);
        assertTrue(tqStep2 instanceof TqStep2Activity);
        tqStep2.findViewById(R.id.tq_step2_next).performClick();
        assertEquals("请输入短信验证码！", ShadowToast.getTextOfLatestToast());

        // These screens are built directly with the extras they read; the transfer title makes the
        // fund account field visible.
        Activity tqhkStep2 = Robolectric.buildActivity(TqhkStep2Activity.class,
                new Intent().putExtra("title", "公积金转账")).setup().get();
        assertEquals(View.VISIBLE, tqhkStep2.findViewById(R.id.tqhk_step2_gjjzh).getVisibility());
        tqhkStep2.findViewById(R.id.tqhk_step2_commit).performClick();
        assertEquals("请输入还款金额！", ShadowToast.getTextOfLatestToast());

        Activity wyf = Robolectric.buildActivity(WyftqingActivity.class,
                new Intent().putExtra("tips", "请核对物业费提取信息")).setup().get();
        assertEquals("请核对物业费提取信息", ((android.widget.TextView) wyf.findViewById(R.id.tips_notice)).getText().toString());
        wyf.findViewById(R.id.activity_wyf_tq_tocheck).performClick();
        assertEquals("请输入短信验证码！", ShadowToast.getTextOfLatestToast());
        ((EditText) wyf.findViewById(R.id.activity_wyf_tq_et_checknum)).setText("123");
        wyf.findViewById(R.id.activity_wyf_tq_tocheck).performClick();
        assertEquals("短信验证码不正确！", ShadowToast.getTextOfLatestToast());

        Activity sms = start("短信签约");
        ((Spinner) sms.findViewById(R.id.title_spinner_sp)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, sms.findViewById(R.id.activity_smsqy_newphone_layout).getVisibility());
        sms.findViewById(R.id.activity_smsqy_btn_commit).performClick();
        assertEquals("新手机号不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
