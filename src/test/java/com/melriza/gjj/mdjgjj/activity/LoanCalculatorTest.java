/*
 * Tests for the loan calculator opened from tools tab cell 1. The screen fetches the rate for the
 * selected term and house count into its rate field, and each test waits for that value. calculate
 * types the amount in units of 10,000 yuan (50 becomes 500,000), clicks calculate, starts the
 * result activity from the captured intent and reads its rows into a map. The expected figures are
 * recomputed here with the equal-instalment and equal-principal formulas, formatted to two
 * decimals.
 */
package com.melriza.gjj.mdjgjj.activity;

import static com.melriza.gjj.mdjgjj.activity.InfoTestSupport.fromGrid;
import static com.melriza.gjj.mdjgjj.activity.InfoTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.AppTestSupport;
import com.melriza.gjj.mdjgjj.GatewaySupport;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.bmfw.DkssActivity;
import com.melriza.gjj.mdjgjj.activity.bmfw.DkssresultActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The loan calculator from the tools tab: the rate for the term, then the result the stand-in computes. */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest {
    /**
     * Rebuilt by setUp for every test.
     */
    private DkssActivity dkss;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
        GatewaySupport.gateway();
        dkss = start(fromGrid(2, 1));
    }

    private String rate() {
        return ((TextView) dkss.findViewById(R.id.et_gjjdkll)).getText().toString();
    }

    /** Calculates, and returns the result screen's rows, title to value. */
    private Map<String, String> calculate(String amount) throws Exception {
        ((EditText) dkss.findViewById(R.id.et_gjjdkje)).setText(amount);
        dkss.findViewById(R.id.btn_dkss_js).performClick();
        Intent intent = shadowOf(dkss).getNextStartedActivity();
        assertEquals(DkssresultActivity.class.getName(), intent.getComponent().getClassName());
        LinearLayout rows = start(intent).findViewById(R.id.dkss_result_layout_container);
        // The result rows are added only after the response, so this waits for the first one.
        AppTestSupport.idleUntil(() -> rows.getChildCount() > 0);
        // LinkedHashMap keeps the screen's row order; if a title appeared twice, its last value
        // would win.
        Map<String, String> result = new LinkedHashMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            result.put(((TextView) rows.getChildAt(i).findViewById(R.id.tv_horivontal_title_value_title)).getText().toString(),
                    ((TextView) rows.getChildAt(i).findViewById(R.id.tv_horivontal_title_value_value)).getText().toString());
        }
        return result;
    }

    private static String yuan(double v) {
        // String.format uses the default locale, so a locale with a comma decimal separator would
        // produce different strings.
        return String.format("%.2f", v);
    }

    @Test
    public void equalInstalmentsForAFirstHomeOverTwentyYears() throws Exception {
        // The rate may be shown with or without the trailing zero; either form is accepted.
        AppTestSupport.idleUntil(() -> "3.10".equals(rate()) || "3.1".equals(rate()));
        Map<String, String> result = calculate("50");
        // Equal instalments: r = 0.031/12 ≈ 0.0025833, (1+r)^240 ≈ 1.8575, so month ≈ 500000 ×
        // 0.0025833 × 1.8575 / 0.8575 ≈ 2798, and the total is about 671,500.
        double p = 500000, r = 0.031 / 12, pow = Math.pow(1 + r, 240), month = p * r * pow / (pow - 1);
        assertEquals("等额本息", result.get("还款方式"));
        assertEquals(yuan(month), result.get("月还款额(元)"));
        assertEquals(yuan(month * 240 - p), result.get("利息总额(元)"));
        assertEquals(yuan(month * 240), result.get("还款总额(元)"));
    }

    @Test
    public void equalPrincipalForAFurtherHomeOverThreeYears() throws Exception {
        ((Spinner) dkss.findViewById(R.id.sp_dknx)).setSelection(2);
        ((Spinner) dkss.findViewById(R.id.sp_stf)).setSelection(1);
        dkss.findViewById(R.id.rb_hkfs_debj).performClick();
        // Changing the term and house count sends a new rate request; this waits until the field
        // shows the new rate.
        AppTestSupport.idleUntil(() -> rate().startsWith("2.86"));
        Map<String, String> result = calculate("20");
        double p = 200000, r = 0.0286 / 12;
        assertEquals("2.86", result.get("贷款年利率(%)"));
        // First month pays 200000/36 ≈ 5555.56 of principal plus interest on the whole sum, 200000
        // × 0.0286/12 ≈ 476.67, about 6032.22 in all.
        assertEquals(yuan(p / 36 + p * r), result.get("首月还款额(元)"));
        // Interest falls evenly each month, so the total is the first month's interest × (36+1)/2
        // ≈ 8818.33.
        assertEquals(yuan(p * r * 37 / 2), result.get("利息总额(元)"));
    }

    @Test
    public void anEmptyRateTableIsAskedForOnceNotOverAndOver() throws Throwable {
        GatewaySupport.withEmptyList("rates", () -> {
            DkssActivity empty = start(fromGrid(2, 1));
            AtomicInteger asked = new AtomicInteger();
            // The api is replaced after the screen has started, so only requests made from here on
            // are counted.
            empty.api = new NetApi() {
                @Override
                public void getDkll(String loanDuration, String loanhousenum, Callback.CommonCallback<String> callback) {
                    asked.incrementAndGet();
                    super.getDkll(loanDuration, loanhousenum, callback);
                }
            };
            // About one second of idling (50 × 20 ms) gives a repeating request time to show up.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // At most two requests are allowed while the rate list stays empty, and the rate field
            // must stay blank.
            assertTrue("asked " + asked.get() + " times", asked.get() <= 2);
            assertEquals("", ((TextView) empty.findViewById(R.id.et_gjjdkll)).getText().toString());
        });
    }

    @Test
    public void anEmptyAmountIsRefusedOnTheScreen() {
        // No amount has been entered, so the click must only show the toast and start no activity.
        dkss.findViewById(R.id.btn_dkss_js).performClick();
        assertEquals("请输入公积金贷款金额！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dkss).getNextStartedActivity());
    }
}
