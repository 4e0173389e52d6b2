/*
 * Exercises the self-service tab's account and loan screens. Each test logs in one of two users
 * the local gateway knows, taps a cell of the query grid, resolves the fired intent through the
 * manifest and builds that screen. It then waits for the screen's requests and reads the rows it
 * shows. Rows are flattened to strings by joining the text of each TextView in a row view with
 * "|", so assertions match labels and values as text. Range queries go through the two date
 * pickers and then the query button, and paged lists load more when a scroll ending at the last
 * row is reported.
 */
package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.bean.DkjdBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Util.DateTimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The six account and loan queries of the self-service tab, answered by the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QueriesTest {
    /**
     * ZHANG has two loan contracts and a full account history. LI has no loan and twelve monthly
     * deposits in one year, enough to span two pages.
     */
    static final String ZHANG = "230102198001011234", LI = "230102198502025678";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
        GatewaySupport.gateway();
        // a spinner selects as on a device: one onItemSelected per change, from layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Cleared so the real spinner selection setting does not carry into other test classes in
        // the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Taps the cell of the self-service tab's query grid and returns the intent it fires. */
    static Intent tapCell(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.activity_main_home_rb1)).setChecked(true);
        // Checking rb1 shows the self-service tab, and idling lets its grid be laid out before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.fragment_zzfw_mygjj_gv);
        // A null view is passed, so the grid's click listener must act on the position alone; the
        // position also serves as the id.
        grid.performItemClick(null, position, position);
        // Without a login the listener fires the login action instead of the query screen's
        // action.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the cell and starts the screen its action names in the manifest. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openCell(int position) throws Exception {
        Intent intent = tapCell(position);
        // The intent carries an action, so the manifest resolves it to the activity class. Because
        // the cast is unchecked, a wrong T only fails where the caller uses the result.
        ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return Robolectric.buildActivity((Class<T>) Class.forName(info.activityInfo.name), intent).setup().get();
    }

    /** The text of the row views of a list, one string per row (its TextViews joined by "|"). */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // When a ListView has headers or footers, those rows report a negative view type, so
            // skipping them leaves only data rows.
            if (adapter.getItemViewType(i) >= 0) {
                rows.add(texts(adapter.getView(i, null, list)));
            }
        }
        return rows;
    }

    /**
     * A TextView, including a button or an edit text, gives its text; a group gives each child's
     * text followed by "|". A row holding TextViews "单位名称" and "第一机械厂" becomes "单位名称|第一机械厂|", and
     * an empty child yields a doubled "|".
     */
    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.AdapterView) {
            // An AdapterView's items are built from its adapter, because a row view built off
            // screen may have no laid-out children to read.
            android.widget.Adapter a = ((android.widget.AdapterView<?>) v).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                sb.append(texts(a.getView(i, null, (android.view.ViewGroup) v))).append('|');
            }
        } else if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(texts(g.getChildAt(i))).append('|');
            }
        }
        return sb.toString();
    }

    static void waitForRows(ListView list) throws InterruptedException {
        // The adapter stays null until the first answer arrives, so the wait checks for it before
        // counting rows.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** Waits for the screen's requests to end (its progress dialog closes). */
    static void waitIdle(BaseActivity screen) throws InterruptedException {
        // The HUD is null before the screen's first request, and that case counts as idle.
        AppTestSupport.idleUntil(() -> screen.mprogressHUD == null || !screen.mprogressHUD.isShowing());
    }

    /** Taps a date row, sets the date in the picker that opens and confirms it. */
    static void pickDate(Activity screen, int row, int year, int month, int day) {
        screen.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers pass months counted from 1, while DatePicker counts from 0, so March (3) becomes
        // 2.
        picker.getDatePicker().updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the date listener, so the row shows the picked date before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the date range and presses query; returns the rows then shown. */
    static List<String> query(BaseActivity screen, int[] from, int[] to) throws InterruptedException {
        pickDate(screen, R.id.gjjmx_kssj, from[0], from[1], from[2]);
        pickDate(screen, R.id.gjjmx_jssj, to[0], to[1], to[2]);
        screen.findViewById(R.id.gjjmx_bt_cx).performClick();
        waitIdle(screen);
        return rows(screen.findViewById(R.id.gjjmx_lv));
    }

    static String header(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutCellOpensLogin() {
        assertEquals("com.mdj.gjj.app.LOGIN", tapCell(0).getAction());
    }

    @Test
    public void fundAccountShowsBalanceStateAndFieldsAndOpensTransactions() throws Exception {
        GatewaySupport.logIn(ZHANG, "123456");
        BaseActivity screen = openCell(0);
        ListView list = screen.findViewById(R.id.activity_gjjzh_lv);
        waitForRows(list);
        // 30000.00 opening balance, six deposits of 1440.00, a withdrawal of 5000.00, interest 420.35
        assertEquals("34060.35", header(screen, R.id.activity_gjjzh_ye));
        assertEquals("账户状态：正常", header(screen, R.id.activity_gjjzh_zhzt));
        List<String> rows = rows(list);
        assertTrue(rows.toString(), String.join("\n", rows).contains("个人账号|100200300|"));
        assertTrue(rows.toString(), String.join("\n", rows).contains("单位名称|第一机械厂|"));
        // No row for the handling office is shown; the check covers every row.
        assertTrue(rows.toString(), rows.stream().noneMatch(r -> r.contains("经办机构")));
        // The last row carries the button that opens the transaction list. Its view is built fresh
        // and then clicked.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.common_btn1).performClick();
        assertEquals("com.mdj.gjj.app.GJJMXCX", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void fundTransactionsInTheChosenRangeOnly() throws Exception {
        GatewaySupport.logIn(ZHANG, "123456");
        BaseActivity screen = openCell(1);
        waitIdle(screen);
        ListView list = screen.findViewById(R.id.gjjmx_lv);
        // reaching the end of the list asks for more; a later query still shows its own range
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // An onScroll of (0, 1, 1) puts the last row in view right after opening, so a page
        // request for the default range starts before the query below.
        scroll.onScroll(list, 0, 1, 1);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitIdle(screen);

        List<String> rows = query(screen, new int[]{2025, 1, 1}, new int[]{2025, 12, 31});
        // Exactly four rows means the query shows only its own range, with nothing kept from the
        // earlier page request.
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("2025-03-15||1440.00|"));
        assertTrue(rows.get(2), rows.get(2).matches("2025-09-10\\|\\|-5000\\.00\\|.*摘要\\|租房提取.*余额（元）\\|27880\\.00.*"));
        assertTrue(rows.get(3), rows.get(3).startsWith("2025-12-15|"));

        // A range with no transactions empties the list rather than keeping the last rows. The
        // start row keeps the picked date.
        assertEquals(0, query(screen, new int[]{2024, 1, 1}, new int[]{2024, 12, 31}).size());
        assertEquals("2024-01-01", ((TextView) screen.findViewById(R.id.gjjmx_kssj).findViewById(R.id.tv_horivontal_title_value_value)).getText().toString());
    }

    @Test
    public void fundTransactionsComeAPageAtATimeAndTheEndOfTheListLoadsTheNext() throws Exception {
        GatewaySupport.logIn(LI, "654321");
        BaseActivity screen = openCell(1);
        waitIdle(screen);
        // twelve monthly deposits in 2025, ten a page
        List<String> rows = query(screen, new int[]{2025, 1, 1}, new int[]{2025, 12, 31});
        assertEquals(10, rows.size());
        // Ten rows fill a page, so the first page stops at the tenth month's deposit.
        assertTrue(rows.get(9), rows.get(9).startsWith("2025-10-15|"));
        ListView list = screen.findViewById(R.id.gjjmx_lv);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Reporting the last of 10 rows in view, then idle, asks for the next page, which holds
        // the last two deposits.
        scroll.onScroll(list, 0, 10, 10);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTestSupport.idleUntil(() -> rows(list).size() == 12);
        assertTrue(rows(list).get(11), rows(list).get(11).startsWith("2025-12-15|"));
    }

    @Test
    public void loanInfoForEachContractOpensRepaymentDetails() throws Exception {
        GatewaySupport.logIn(ZHANG, "123456");
        BaseActivity screen = openCell(2);
        ListView list = screen.findViewById(R.id.activity_dkzh_lv);
        waitForRows(list);
        Spinner contracts = screen.findViewById(R.id.dkzh_spinner_sp);
        // The spinner holds one entry per contract.
        assertEquals(2, contracts.getAdapter().getCount());
        assertTrue(String.join("\n", rows(list)).contains("借款合同号|HT2020060001|"));
        assertTrue(String.join("\n", rows(list)).contains("还款方式|等额本息|"));
        // Only the balance format is checked: digits, a point, then two decimals.
        assertTrue(header(screen, R.id.activity_dkzh_ye).matches("\\d+\\.\\d\\d"));

        ListAdapter first = list.getAdapter();
        contracts.setSelection(1);
        // Choosing the second contract loads it and sets a new adapter. The wait compares adapter
        // identity, so it ends once the list has been replaced.
        AppTestSupport.idleUntil(() -> list.getAdapter() != first);
        assertTrue(String.join("\n", rows(list)).contains("借款合同号|HT2023030002|"));
        assertTrue(String.join("\n", rows(list)).contains("还款方式|等额本金|"));
        assertTrue(String.join("\n", rows(list)).contains("合同状态|正常|"));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.common_btn1).performClick();
        assertEquals("com.mdj.gjj.app.HKMXCX", shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void repaymentDetailsOfTheContractInTheChosenRange() throws Exception {
        GatewaySupport.logIn(ZHANG, "123456");
        BaseActivity screen = openCell(3);
        waitIdle(screen);
        // terms 7 to 12 of the loan started 2020-06-15
        List<String> rows = query(screen, new int[]{2021, 1, 1}, new int[]{2021, 6, 30});
        assertEquals(6, rows.size());
        // The row reads date, term, an amount with two decimals, then a principal field.
        assertTrue(rows.get(0), rows.get(0).matches("2021-01-15\\|第7期\\|\\d+\\.\\d\\d\\|.*归还本金.*"));
        assertTrue(rows.get(5), rows.get(5).startsWith("2021-06-15|第12期|"));
        // A range before the loan began returns no rows.
        assertEquals(0, query(screen, new int[]{2019, 1, 1}, new int[]{2019, 12, 31}).size());
    }

    @Test
    public void loanProgressShowsTheStagesWithTheirDescriptions() throws Exception {
        GatewaySupport.logIn(ZHANG, "123456");
        Activity screen = openCell(5);
        ListView list = screen.findViewById(R.id.list_view);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        List<String> rows = rows(list);
        // The exact count of 11 fails if a row is added or dropped; the contains checks then match
        // label-and-value pairs.
        assertEquals(11, rows.size());
        assertTrue(rows.contains("贷款类型|纯公积金贷款|"));
        assertTrue(rows.contains("贷款状态|审批通过|"));
        assertTrue(rows.contains("合同状态|未生效|"));
        assertTrue(rows.contains("审批日期|2026-05-20|"));
    }

    @Test
    public void loanProgressWithItsStagesCanBeSerialized() throws Exception {
        DkjdBean progress = DkjdBean.objectFromData("{\"recode\":\"000000\",\"result\":"
                + "[{\"apprflagID\":\"1\",\"apprflagMSG\":\"审批通过\",\"apprflagDate\":\"2026-05-20\"}]}");
        // Writing to an in-memory stream throws NotSerializableException if the bean, or anything
        // it holds such as its stage list, is not Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(progress);
    }

    /** The date rules the range queries rest on: a date they cannot read is refused, and days count across years. */
    @Test
    public void dateRulesRefuseAnUnreadableDateAndCountDaysAcrossYears() {
        // An unreadable start date gives -1 and an unreadable end date gives false.
        assertEquals(-1, DateTimeUtil.isDateStartSmaller("2025/01/01", "2025-12-31"));
        assertEquals(false, DateTimeUtil.isDate2Bigger("2025-01-01", "2025/12/31"));
        // Both calendars keep the current time of day, so the two instants differ by whole days
        // plus a few milliseconds.
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.set(2024, Calendar.DECEMBER, 30);
        to.set(2025, Calendar.JANUARY, 2);
        // 30 December to 2 January covers 31 December, 1 January and 2 January, so 3 days across
        // the year change. Reversed, the sign flips.
        assertEquals(3, DateTimeUtil.daysOfTwo(from.getTime(), to.getTime()));
        assertEquals(-3, DateTimeUtil.daysOfTwo(to.getTime(), from.getTime()));
    }

    @Test
    public void repaymentPlanByTermForEachOfTwoContracts() throws Exception {
        GatewaySupport.logIn(ZHANG, "123456");
        Activity screen = openCell(4);
        ListView list = screen.findViewById(R.id.dkss_result_hkjh_list);
        waitForRows(list);
        Spinner contracts = screen.findViewById(R.id.hkjh_spinner_sp);
        assertEquals(2, contracts.getAdapter().getCount());
        // The plan covers this year and next, so the expected terms are computed from the clock's
        // year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // 240 terms from 2020-06-15: this year and next are 24 terms; the header shows term and principal
        List<String> rows = rows(list);
        assertEquals(24, rows.size());
        // Terms start at 1 in the loan's first month, June, so January of year Y is term (Y -
        // 2020) * 12 - 5. One year on gives 12 - 5 = 7, the term the repayment-details test finds
        // in January.
        assertTrue(rows.get(0), rows.get(0).startsWith("第" + ((year - 2020) * 12 - 5) + "期||"));
        assertTrue(rows.get(0), rows.get(0).contains("应还日期|" + year + "-01-15|"));

        ListAdapter first = list.getAdapter();
        contracts.setSelection(1);
        // The adapter is replaced when the second contract loads, so the wait ends on a new
        // adapter.
        AppTestSupport.idleUntil(() -> list.getAdapter() != first);
        // equal principal: 150000 over 120 terms
        rows = rows(list);
        assertEquals(24, rows.size());
        // The amount is the third field, after the term and an empty field. The second contract
        // falls due on the 20th.
        assertTrue(rows.get(0), rows.get(0).matches("第\\d+期\\|\\|1250\\.00\\|.*应还日期\\|" + year + "-01-20\\|.*"));
    }

    @Test
    public void userWithoutLoansIsToldSo() throws Exception {
        GatewaySupport.logIn(LI, "654321");
        Activity screen = openCell(4);
        // The no-loan answer shows only as a toast, so the wait polls the latest toast text.
        AppTestSupport.idleUntil(() -> "用户无贷款".equals(ShadowToast.getTextOfLatestToast()));
    }
}
