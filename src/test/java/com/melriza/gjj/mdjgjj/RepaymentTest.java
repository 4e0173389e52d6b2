/*
 * Drives the early-repayment flow and the repayment-registration query through Robolectric,
 * walking from screen to screen by pressing buttons and opening whichever activity each screen
 * starts next. Each test logs in first. The static helpers pump the main looper through
 * AppTestSupport.idleUntil until a condition holds, because screens load their data
 * asynchronously. toStepThree reaches step three through the UI. register creates a registration
 * by calling the NetApi methods directly with the maps a screen would send. Tests check screen
 * fields, toasts, whether activities are finishing, and the registrations the gateway returns
 * afterwards.
 */
package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.activity.ywbl.HkdjcxDetailActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.TqhkFiveActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.TqhkFourActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.TqhkThreeActivity;
import com.melriza.gjj.mdjgjj.activity.ywbl.TqhkTwoActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetApi;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Early repayment in five steps (TIHK) and cancelling a registered repayment (HKDJCX), as 张明. */
@RunWith(RobolectricTestRunner.class)
public class RepaymentTest {
    /**
     * Two identity numbers used for login. setUp uses the first; one test switches to the second,
     * a user with no loan.
     */
    static final String ZHANG = "230102198001011234", LI = "230102198502025678";

    /**
     * Runs before each test: calls the xUtils setup helper, then logs in with the first identity,
     * so every screen opens with a session.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
        GatewaySupport.logIn(ZHANG, "123456");
    }


    // ------------------------------------------------------------ helpers shared with BankAndWithdrawalTest

    /** Taps the self-service tab's business cell with this label and opens the screen it starts. */
    static Activity start(String label) throws Exception {
        // The controller from starting has already been through setup, so the returned activity
        // has been created, started and resumed.
        return starting(label).get();
    }

    /**
     * AppStartTest.tap presses the self-service tab button and the labelled grid cell, and returns
     * the intent that the tap started. The controller is returned rather than the activity so a
     * caller can later pause and resume the screen.
     */
    static ActivityController<Activity> starting(String label) throws Exception {
        return controller(AppStartTest.tap(R.id.activity_main_home_rb1, R.id.fragment_zzfw_ywbl_gv, label)).setup();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<Activity> controller(Intent intent) throws Exception {
        // The intent must name an explicit component, because the activity class is loaded from
        // that class name. The cast is unchecked because Class.forName yields Class<?>.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Waits until the screen starts its next one, and opens it. */
    static Activity next(Activity from) throws Exception {
        // One-element array so the lambda can keep the intent it finds. getNextStartedActivity
        // removes the intent it returns, so the first non-null result must be kept rather than
        // read again.
        Intent[] next = new Intent[1];
        AppTestSupport.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return controller(next[0]).setup().get();
    }

    /**
     * The id names a compound view whose clickable child is R.id.login, so ids such as R.id.submit
     * are containers. Idling afterwards runs whatever the click posted.
     */
    static void click(Activity a, int loginButtonId) {
        a.findViewById(loginButtonId).findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String field(Activity a, int id) {
        // A ClassCastException here means the id is not a TiquViewDraw row.
        return ((TiquViewDraw) a.findViewById(id)).getTiQuContext();
    }

    /** Opens a picker row and chooses the option at index. */
    static void pick(View opener, int index) {
        // The newest dialog is taken to be the one this tap opened, so no other dialog may appear
        // in between. The item is chosen, then the positive button confirms it, and idling lets
        // the screen update the fields that depend on the choice.
        opener.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForToast(String prefix) throws InterruptedException {
        // Only the most recent toast is tested. An earlier matching toast that has since been
        // followed by another one does not end the wait, and a prefix match allows text after the
        // expected start.
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(prefix));
    }

    // ------------------------------------------------------------ jobs

    /** TIHK to step three for the first contract; returns {step one, step two, step three}. */
    static Activity[] toStepThree() throws Exception {
        // The first contract is the one at picker index 0.
        return toStepThree(0);
    }

    static Activity[] toStepThree(int contract) throws Exception {
        // Step one fills in the borrower's details asynchronously; waiting for the borrower name
        // keeps submit from being pressed before the data is there.
        Activity one = start("提前还款");
        AppTestSupport.idleUntil(() -> "张明".equals(field(one, R.id.jkrxm)));
        // Any contract but the first is chosen from the contract picker, and then the name is
        // awaited once more before going on.
        if (contract > 0) {
            pick(one.findViewById(R.id.pv).findViewById(R.id.iv), contract);
            AppTestSupport.idleUntil(() -> "张明".equals(field(one, R.id.jkrxm)));
        }
        click(one, R.id.submit);
        Activity two = next(one);
        click(two, R.id.submit);
        Activity three = next(two);
        ViewGroup rows = three.findViewById(R.id.gjj_list_view);
        // Step three is ready when its list has exactly two rows and zjb_zh is filled. Callers use
        // row indexes 0 and 1, so both rows must exist.
        AppTestSupport.idleUntil(() -> rows.getChildCount() == 2 && !field(three, R.id.zjb_zh).isEmpty());
        return new Activity[]{one, two, three};
    }

    static void amount(Activity three, int row, String money) {
        // The row is 0 or 1. Setting the hkje text is how the screen learns the amount; the tests
        // read the recomputed total from gjj_hkzje.
        ViewGroup rows = three.findViewById(R.id.gjj_list_view);
        ((EditText) rows.getChildAt(row).findViewById(R.id.hkje)).setText(money);
    }

    @Test
    public void earlyRepaymentInFiveStepsEndsInARegistration() throws Exception {
        Activity[] steps = toStepThree();
        Activity one = steps[0], two = steps[1], three = steps[2];
        assertEquals("HT2020060001", field(one, R.id.pv));
        assertEquals("等额本息", field(one, R.id.hkfs));
        assertEquals("中国建设银行", field(one, R.id.jbyh));
        assertTrue(two instanceof TqhkTwoActivity);
        double total = Double.parseDouble(field(two, R.id.tqqbhkze));
        // On step two, the full early-repayment total must equal the remaining principal plus the
        // next interest. The fields are parsed as doubles, so the check allows half a cent.
        assertEquals(Double.parseDouble(field(two, R.id.wdqbj)) + Double.parseDouble(field(two, R.id.xcslx)), total, 0.005);
        assertEquals("10000.00", field(two, R.id.tqhkzdxe));

        assertTrue(three instanceof TqhkThreeActivity);
        // Picker option 2 is partial repayment. Amounts of 20000 and 5000 must give a total of
        // "25000.00".
        pick(three.findViewById(R.id.hklx).findViewById(R.id.iv), 2);
        assertEquals("提前部分还款", field(three, R.id.hklx));
        assertEquals("公积金", field(three, R.id.jsfs));
        amount(three, 0, "20000");
        amount(three, 1, "5000");
        assertEquals("25000.00", field(three, R.id.gjj_hkzje));
        click(three, R.id.gjj_money_sure);

        Activity four = next(three);
        assertTrue(four instanceof TqhkFourActivity);
        // Step four splits the 25000 into principal and interest, and the interest is step two's
        // next interest. For example, an interest of 100.50 leaves a principal of 24899.50.
        assertEquals(25000, Double.parseDouble(field(four, R.id.shbj)) + Double.parseDouble(field(four, R.id.shlx)), 0.005);
        assertEquals(field(two, R.id.xcslx), field(four, R.id.shlx));
        click(four, R.id.gjj_money_sure);

        Activity five = next(four);
        assertTrue(five instanceof TqhkFiveActivity);
        assertEquals("25000.00", field(five, R.id.hkzje));
        click(five, R.id.gjj_money_sure);
        waitForToast("提前还款登记成功");
        // Once registration succeeds, all five step screens must be finishing.
        for (Activity step : new Activity[]{one, two, three, four, five}) {
            assertTrue(step.isFinishing());
        }
        // The newest registration is the last entry in the list the gateway returns for the
        // contract.
        JSONArray registrations = registrationsOfFirstContract();
        JSONObject r = registrations.getJSONObject(registrations.length() - 1);
        assertEquals("已登记", r.getString("state"));
        assertEquals("25000.00", r.getString("repaytolamt"));
    }

    @Test
    public void aRegistrationIsListedAndCancelled() throws Exception {
        // The registration is made directly through the gateway, then found in the list by its
        // number; column four holds the state and column three the amount.
        String apprnum = register("12000");
        ActivityController<Activity> list = starting("还款登记查询");
        ListView rows = list.get().findViewById(R.id.list_view);
        AppTestSupport.idleUntil(() -> row(rows, apprnum) >= 0);
        assertEquals("已登记", cell(rows, row(rows, apprnum), R.id.four));
        assertEquals("12000.00", cell(rows, row(rows, apprnum), R.id.three));
        // a double tap on query sends two requests; once they are answered no progress dialog is left
        View query = list.get().findViewById(R.id.chaxun).findViewById(R.id.login);
        query.performClick();
        query.performClick();
        // getShownDialogs also keeps dialogs that have been dismissed, so the wait checks that
        // none of them is still showing.
        AppTestSupport.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));

        // Clicking the row at its adapter position opens the detail screen. More than six entries
        // in the detail list means it has loaded, so the cancel button (cx) is pressed only after
        // that.
        rows.performItemClick(null, row(rows, apprnum), 0);
        Activity detail = next(list.get());
        assertTrue(detail instanceof HkdjcxDetailActivity);
        ListView fields = detail.findViewById(R.id.list_view);
        AppTestSupport.idleUntil(() -> fields.getAdapter().getCount() > 6);
        click(detail, R.id.cx);
        waitForToast("还款登记已撤销");
        assertTrue(detail.isFinishing());

        // After the pause and resume, the wait expects the list to show the same row with the
        // cancelled state.
        list.pause().resume();
        AppTestSupport.idleUntil(() -> row(rows, apprnum) >= 0 && "已撤销".equals(cell(rows, row(rows, apprnum), R.id.four)));

        // 李华 has no loan: the contract list holds only its header row, and nothing is selected.
        GatewaySupport.logIn(LI, "654321");
        // Toasts are counted first, so the final check proves that opening the query screen for a
        // user with no contracts raised no toast.
        int toasts = ShadowToast.shownToastCount();
        BaseActivity none = (BaseActivity) start("还款登记查询");
        // The progress HUD disappearing marks the end of the screen's loading.
        AppTestSupport.idleUntil(() -> !none.mprogressHUD.isShowing());
        assertEquals("", field(none, R.id.jkhtbh));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    // ------------------------------------------------------------ rules of step three

    @Test
    public void stepThreeChecksTheSums() throws Exception {
        Activity[] steps = toStepThree();
        Activity two = steps[1], three = steps[2];
        String total = field(two, R.id.tqqbhkze);
        // The total must have exactly two decimals, because it is later turned into a BigDecimal
        // and compared as text.
        assertTrue(total, total.matches("\\d+\\.\\d{2}"));
        assertEquals("0.00", field(two, R.id.yhwhzje));
        // The first row refuses this amount with the balance message and leaves the total at
        // "0.00".
        amount(three, 0, "40000");
        waitForToast("本次还款总金额小于当前余额");
        assertEquals("0.00", field(three, R.id.gjj_hkzje));

        // Picker option 1 is full repayment. 30000 + 1000 = 31000 is not the full total, so submit
        // shows the rule message and starts no screen.
        pick(three.findViewById(R.id.hklx).findViewById(R.id.iv), 1);
        assertEquals("提前全部还款", field(three, R.id.hklx));
        amount(three, 0, "30000");
        amount(three, 1, "1000");
        assertEquals("31000.00", field(three, R.id.gjj_hkzje));
        click(three, R.id.gjj_money_sure);
        assertEquals("所有人本次还款总金额之和等于还款总金额必须等于提前全部还款总金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(three).getNextStartedActivity());

        // The two split the shown total exactly, in amounts whose double sum has a rounding tail.
        BigDecimal first = new BigDecimal("20000.01");
        // Starting at 20000.01, the loop steps up one cent at a time until the first part and the
        // rest, added as doubles, no longer give exactly the parsed total. For example, if
        // 20000.01 plus its rest lands on the total, 20000.02 is tried next.
        while (first.doubleValue() + new BigDecimal(total).subtract(first).doubleValue() == Double.parseDouble(total)) {
            first = first.add(new BigDecimal("0.01"));
        }
        // toPlainString keeps exponent notation out of the text fields.
        amount(three, 0, first.toPlainString());
        amount(three, 1, new BigDecimal(total).subtract(first).toPlainString());
        // The shown total must still equal the exact total despite the double rounding, and submit
        // must go on to step four.
        assertEquals(total, field(three, R.id.gjj_hkzje));
        click(three, R.id.gjj_money_sure);
        assertTrue(next(three) instanceof TqhkFourActivity);
    }

    @Test
    public void anAmountBelowTheMinimumIsRefused() throws Exception {
        Activity three = toStepThree()[2];
        // 6000 + 3000 = 9000 is below the minimum of "10000.00" shown on step two, so the minimum
        // message appears.
        pick(three.findViewById(R.id.hklx).findViewById(R.id.iv), 2);
        amount(three, 0, "6000");
        amount(three, 1, "3000");
        click(three, R.id.gjj_money_sure);
        assertEquals("还款总金额大于等于提前还款最低限额", ShadowToast.getTextOfLatestToast());

        // Settlement option 1 shows the zjb block. Writing 9999.99, one cent below the minimum,
        // straight into its total is also refused, and no next screen starts.
        pick(three.findViewById(R.id.jsfs).findViewById(R.id.iv), 1);
        assertEquals(View.VISIBLE, three.findViewById(R.id.zjb_view).getVisibility());
        ((TiquViewDraw) three.findViewById(R.id.zjb_hkzje)).setTiQuContext("9999.99");
        click(three, R.id.gjj_money_sure);
        assertEquals("还款总金额大于等于提前还款最低限额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(three).getNextStartedActivity());
    }

    @Test
    public void stepThreeSettlesAfterModeChangesAndOnAnEmptyAccount() throws Exception {
        // 住建部, normal then partial then full repayment: the total is the full early-repayment sum.
        Activity[] steps = toStepThree();
        Activity three = steps[2];
        // Settlement is switched to option 1, then the repayment type to 2 and back to 1. The zjb
        // total must end up as step two's full total.
        pick(three.findViewById(R.id.jsfs).findViewById(R.id.iv), 1);
        pick(three.findViewById(R.id.hklx).findViewById(R.id.iv), 2);
        pick(three.findViewById(R.id.hklx).findViewById(R.id.iv), 1);
        assertEquals(field(steps[1], R.id.tqqbhkze), field(three, R.id.zjb_hkzje));

        // The second contract's co-borrower has nothing in the fund account: an amount there is refused.
        three = toStepThree(1)[2];
        amount(three, 1, "100");
        assertEquals("本次还款总金额小于当前余额", ShadowToast.getTextOfLatestToast());
        ViewGroup rows = three.findViewById(R.id.gjj_list_view);
        // The refused amount is cleared from the row to a value that parses to zero, and the total
        // stays at "0.00".
        assertEquals(0, Double.parseDouble(((EditText) rows.getChildAt(1).findViewById(R.id.hkje)).getText().toString()), 0);
        assertEquals("0.00", field(three, R.id.gjj_hkzje));
    }

    // ------------------------------------------------------------ gateway calls made as the screens make them

    static JSONObject call(java.util.function.Consumer<NetCommonCallBack<String>> request) throws Exception {
        // Only onSuccess is overridden, so a request that ends any other way leaves answer null
        // and the wait unmet. A successful answer is parsed as a JSON object.
        AtomicReference<String> answer = new AtomicReference<>();
        request.accept(new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                answer.set(s);
            }
        });
        AppTestSupport.idleUntil(() -> answer.get() != null);
        return new JSONObject(answer.get());
    }

    /** Registers a 住建部 partial repayment of the first contract (steps 2 and 4) and returns its number. */
    static String register(String amount) throws Exception {
        // The same map goes to the gateway twice: first as step 2, then with stepseqno 4 and the
        // approval number returned by step 2.
        Map<String, String> map = new HashMap<>();
        map.put("jkhtbh", "HT2020060001");
        map.put("repaytype", "3");
        map.put("settlemode", "9");
        map.put("repaytolamt", amount);
        map.put("stepseqno", "2");
        JSONObject two = call(cb -> new NetApi().queHkje(map, cb));
        // The approval number is the info of the fifth result entry, at index 4.
        String apprnum = two.getJSONArray("result").getJSONObject(4).getString("info");
        map.put("stepseqno", "4");
        map.put("apprnum", apprnum);
        // A recode of "000000" is taken as success.
        assertEquals("000000", call(cb -> new NetApi().qihutj(map, cb)).getString("recode"));
        return apprnum;
    }

    /**
     * The date range is wide enough to cover every registration of the first contract.
     */
    static JSONArray registrationsOfFirstContract() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("jkhtbh", "HT2020060001");
        map.put("begdate", "2000-01-01");
        map.put("enddate", "2100-01-01");
        JSONArray rows = call(cb -> new NetApi().hkdjcx(map, cb)).getJSONArray("result");
        JSONArray last = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            // Each result row is an array whose entries 0, 2 and 3 hold the number, amount and
            // state. They are repacked as objects and keep the gateway's order.
            JSONArray row = rows.getJSONArray(i);
            last.put(new JSONObject().put("apprnum", row.getJSONObject(0).getString("info"))
                    .put("repaytolamt", row.getJSONObject(2).getString("info")).put("state", row.getJSONObject(3).getString("info")));
        }
        return last;
    }

    /**
     * Linear search over the adapter by column one. It returns -1 when the number is absent, which
     * the waits treat as "not listed yet".
     */
    static int row(ListView rows, String apprnum) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (apprnum.equals(cell(rows, i, R.id.one))) {
                return i;
            }
        }
        return -1;
    }

    static String cell(ListView rows, int position, int id) {
        // A new row view is built with no convert view, so the text is read even when the row is
        // not on screen.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
    }
}
