package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.bean.GrdkjdcxBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The six account and loan queries of the self-service tab, answered by the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QueriesTest {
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
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Taps the cell of the self-service tab's query grid and returns the intent it fires. */
    static Intent tapCell(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.activity_main_home_rb1)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(R.id.fragment_zzfw_mygjj_gv);
        grid.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the cell and starts the screen its action names in the manifest. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openCell(int position) throws Exception {
        Intent intent = tapCell(position);
        ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return Robolectric.buildActivity((Class<T>) Class.forName(info.activityInfo.name), intent).setup().get();
    }

    /** The text of the row views of a list, one string per row (its TextViews joined by "|"). */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) >= 0) {
                rows.add(texts(adapter.getView(i, null, list)));
            }
        }
        return rows;
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.AdapterView) {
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
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void loggedOutCellOpensLogin() {
        assertEquals("com.mdj.gjj.app.LOGIN", tapCell(0).getAction());
    }

    @Test
    public void loanProgressShowsTheStagesWithTheirDescriptions() throws Exception {
        GatewaySupport.logIn(ZHANG, "123456");
        Activity screen = openCell(5);
        ListView list = screen.findViewById(R.id.list_view);
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        List<String> rows = rows(list);
        assertEquals(11, rows.size());
        assertTrue(rows.contains("贷款类型|纯公积金贷款|"));
        assertTrue(rows.contains("贷款状态|审批通过|"));
        assertTrue(rows.contains("合同状态|未生效|"));
        assertTrue(rows.contains("审批日期|2026-05-20|"));
    }

    @Test
    public void repaymentPlanByTermForEachOfTwoContracts() throws Exception {
        GatewaySupport.logIn(ZHANG, "123456");
        Activity screen = openCell(4);
        ListView list = screen.findViewById(R.id.dkss_result_hkjh_list);
        waitForRows(list);
        Spinner contracts = screen.findViewById(R.id.hkjh_spinner_sp);
        assertEquals(2, contracts.getAdapter().getCount());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // 240 terms from 2020-06-15: this year and next are 24 terms; the header shows term and principal
        List<String> rows = rows(list);
        assertEquals(24, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("第" + ((year - 2020) * 12 - 5) + "期||"));
        assertTrue(rows.get(0), rows.get(0).contains("应还日期|" + year + "-01-15|"));

        ListAdapter first = list.getAdapter();
        contracts.setSelection(1);
        AppTestSupport.idleUntil(() -> list.getAdapter() != first);
        // equal principal: 150000 over 120 terms
        rows = rows(list);
        assertEquals(24, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("第\\d+期\\|\\|1250\\.00\\|.*应还日期\\|" + year + "-01-20\\|.*"));
    }

    @Test
    public void userWithoutLoansIsToldSo() throws Exception {
        GatewaySupport.logIn(LI, "654321");
        Activity screen = openCell(4);
        AppTestSupport.idleUntil(() -> "用户无贷款".equals(ShadowToast.getTextOfLatestToast()));
    }
}
