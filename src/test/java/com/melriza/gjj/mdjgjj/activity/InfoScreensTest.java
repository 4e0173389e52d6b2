/*
 * Tests that each public information screen loads, pages and opens its detail page when started
 * the way the app starts it. Each test gets its intent from a home-screen grid cell or an intent
 * action, builds the activity with InfoTestSupport, and then idles the main looper until the list
 * adapter holds an exact row count served by the gateway prepared in setUp. It then clicks rows
 * and checks the started intent or the WebView's last loaded URL. Paging is checked by scrolling
 * the list to its end and reading the screen's private isMore flag. GatewaySupport.withEmptyList
 * changes one named list to empty, but only inside its block.
 */
package com.melriza.gjj.mdjgjj.activity;

import static com.melriza.gjj.mdjgjj.activity.InfoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.AppTestSupport;
import com.melriza.gjj.mdjgjj.GatewaySupport;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.bmfw.RateActivity;
import com.melriza.gjj.mdjgjj.activity.bmfw.YwznDetailActivity;
import com.melriza.gjj.mdjgjj.activity.bmfw.YwznSubListActivity;
import com.melriza.gjj.mdjgjj.activity.bmfw.ZcfgListActivity;
import com.melriza.gjj.mdjgjj.activity.wdcx.LpcxActivity;
import com.melriza.gjj.mdjgjj.activity.bmfw.XwdtActivity;
import com.melriza.gjj.mdjgjj.activity.wdcx.WdcxActivity;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.bean.MxBean;
import com.melriza.gjj.mdjgjj.bean.NewsAndInformListBean;
import com.melriza.gjj.mdjgjj.bean.YwznTypeBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The public information screens, each started as the app starts it, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so every activity a test builds sends its requests with both of
        // these calls already done.
        AppTestSupport.pointXutilsAtApp();
        GatewaySupport.gateway();
    }

    /**
     * The generic findViewById infers ListView from the return type, so an id naming another kind
     * of view fails with ClassCastException here.
     */
    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Guide screens hold YwznTypeBean items; any other item is cast to NewsAndInformListBean, so
     * an adapter of a third bean type throws ClassCastException.
     */
    private static String title(ListView list, int row) {
        Object item = list.getAdapter().getItem(row);
        return item instanceof YwznTypeBean ? ((YwznTypeBean) item).getTitle() : ((NewsAndInformListBean) item).getTitle();
    }

    /**
     * Project-search rows are MxBean items holding name/info pairs. This returns the info of the
     * first pair named "projectname", or null when the row has no such pair.
     */
    private static String project(ListView list, int row) {
        for (CommonBean c : ((MxBean) list.getAdapter().getItem(row)).getList()) {
            if ("projectname".equals(c.getName())) {
                return c.getInfo();
            }
        }
        return null;
    }

    @Test
    public void newsTabPagesTheNewsAndOpensTheDetailPage() throws Exception {
        // The news tab's grid sends its cell index as the string extra "position", and the screen
        // opens with the matching tab already checked.
        Intent intent = fromGrid(0, 1);
        assertEquals("1", intent.getStringExtra("position"));
        XwdtActivity news = start(intent);
        ListView lv = list(news, R.id.fn_listview_news);
        // The first page holds 10 rows. After one scroll to the end the list holds 12, so the
        // second page held 2, and isMore goes from true to false.
        waitForRows(lv, 10);
        assertTrue(((RadioButton) news.findViewById(R.id.fragment_news_dt)).isChecked());
        assertEquals("中心召开年度工作会议", title(lv, 0));
        // the row of the news with a picture, reused for one without
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_news_list_image).getVisibility());
        assertEquals(View.GONE, lv.getAdapter().getView(1, row, lv).findViewById(R.id.item_news_list_image).getVisibility());
        assertTrue(isMore(news));
        scrollToEnd(lv);
        waitForRows(lv, 12);
        assertFalse(isMore(news));

        // Row 11 is the last of the 12 rows, so it is the second page's last item.
        Intent detail = click(news, lv, 11);
        assertEquals("24012", detail.getStringExtra("titleId"));
        Activity page = start(detail);
        assertEquals("中心动态", ((TextView) page.findViewById(R.id.title)).getText().toString());
        String url = lastUrl(page);
        // Only the path segment and the trailing titleId parameter are checked; the rest of the
        // query is not fixed by this test.
        assertTrue(url, url.contains("MDJAPP.APPDynamicNews.html/gateway?") && url.endsWith("&titleId=24012"));
        // fetch opens the URL directly, so the body is what the WebView would have received.
        assertTrue(fetch(url).contains("中心开展业务技能竞赛"));
        // a page started again (a redirect) before it finishes leaves no loading dialog behind
        WebView web = page.findViewById(R.id.news_detail_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        Dialog loading = ((BaseActivity) page).mprogressHUD;
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        // The dialog was read after the first start. A second start that made a dialog of its own
        // would leave this one showing and fail this check.
        assertFalse(loading.isShowing());

        ((RadioButton) news.findViewById(R.id.fragment_news_ynxw)).setChecked(true);
        // Switching tabs reloads the same ListView. Waiting for exactly 2 rows shows that the old
        // 12 rows were replaced, not appended to.
        waitForRows(lv, 2);
        assertEquals("多地优化住房公积金贷款政策", title(lv, 0));
    }

    @Test
    public void policiesListLocalThenUpperFilesAndSayWhenNoMore() throws Exception {
        // Tools tab, cell 5. This screen opens on its local-files tab (3 rows); the second tab
        // holds the upper-level files.
        ZcfgListActivity zcfg = start(fromGrid(2, 5));
        ListView lv = list(zcfg, R.id.fn_listview_news);
        waitForRows(lv, 3);
        assertEquals("本市住房公积金缴存实施细则", title(lv, 0));
        ((RadioButton) zcfg.findViewById(R.id.fragment_news_dt)).setChecked(true);
        waitForRows(lv, 10);
        assertEquals("住房公积金管理条例", title(lv, 0));
        assertTrue(isMore(zcfg));
        scrollToEnd(lv);
        // The gateway has no further page, so the scroll ends with the toast instead of new rows,
        // and the count stays at 10.
        AppTestSupport.idleUntil(() -> "暂时没有新的信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, rows(lv));
        assertEquals("上级文件", click(zcfg, lv, 0).getStringExtra("title"));
    }

    @Test
    public void guideWalksTheTreeToALeafWhosePageGetsTheEntry() throws Exception {
        Activity ywzn = start(fromGrid(2, 4));
        ListView lv = list(ywzn, R.id.lv_ywzx_list);
        waitForRows(lv, 2);
        RadioGroup tabs = ywzn.findViewById(R.id.rg_ywzx);
        // The gateway's guide root gives four categories, one radio button each.
        assertEquals(4, tabs.getChildCount());
        assertEquals("单位缴存登记", title(lv, 0));
        // RadioGroup.check takes a view id, not a position, so this depends on one of the
        // generated buttons having id 1.
        tabs.check(1);
        waitForRows(lv, 3);

        // Row 0 of this category has children, so it opens the sub-list; row 1 of the sub-list is
        // a leaf and opens the detail page.
        Intent sub = click(ywzn, lv, 0);
        assertEquals(YwznSubListActivity.class.getName(), sub.getComponent().getClassName());
        YwznSubListActivity subList = start(sub);
        ListView sublv = list(subList, R.id.lv_ywzxsub_list);
        waitForRows(sublv, 2);
        assertEquals("购买二手房提取", title(sublv, 1));

        Intent leaf = click(subList, sublv, 1);
        assertEquals(YwznDetailActivity.class.getName(), leaf.getComponent().getClassName());
        YwznDetailActivity detail = start(leaf);
        WebView web = detail.findViewById(R.id.news_detail_webview);
        String page = lastUrl(detail);
        assertTrue(fetch(page).contains("function setQueryList"));
        // Robolectric's WebView never finishes a load by itself, so onPageFinished is called by
        // hand. This triggers the screen's javascript: call that passes the entry to setQueryList.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        AppTestSupport.idleUntil(() -> lastUrl(detail).startsWith("javascript:setQueryList("));
        // The script call must carry the entry's content and end with the entry id "g212" as its
        // last argument.
        assertTrue(lastUrl(detail).contains("不动产权证") && lastUrl(detail).endsWith(",\"g212\")"));
    }

    @Test
    public void faqShowsItsOwnRootAndOpensAnAnswer() throws Throwable {
        // The FAQ screen has no grid cell; it is reached by its intent action, which resolved maps
        // to an activity through the manifest.
        Activity cjwt = start(resolved(new Intent("com.mdj.gjj.app.CJWT")));
        ListView lv = list(cjwt, R.id.lv_ywzx_list);
        waitForRows(lv, 2);
        RadioGroup tabs = cjwt.findViewById(R.id.rg_ywzx);
        assertEquals("账户问题", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals(2, tabs.getChildCount());
        Intent answer = click(cjwt, lv, 0);
        assertEquals(YwznDetailActivity.class.getName(), answer.getComponent().getClassName());
        // An answer opens the same detail activity as a guide leaf, with the question's id in
        // "id".
        assertEquals("q11", answer.getStringExtra("id"));

        // A centre with no entries yet: the screen stays empty.
        GatewaySupport.withEmptyList("guides", () -> {
            Activity empty = start(resolved(new Intent("com.mdj.gjj.app.CJWT")));
            // allContent becomes non-null once the response is handled. One more idle then runs
            // the UI work it posted before the tab count is read.
            AppTestSupport.idleUntil(() -> ReflectionHelpers.getField(empty, "allContent") != null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((RadioGroup) empty.findViewById(R.id.rg_ywzx)).getChildCount());
        });
    }

    @Test
    public void ratePageShowsTheRateTable() throws Exception {
        Intent intent = fromGrid(2, 3);
        assertEquals(RateActivity.class.getName(), intent.getComponent().getClassName());
        RateActivity rate = start(intent);
        String html = fetch(lastUrl(rate));
        // The rate table page is fetched and checked for the row of the five-to-thirty-year term.
        assertTrue(html, html.contains("<td>五年及以上(5-30年)</td><td>3.1</td><td>3.41</td>"));

        // A redirect starts the page twice before it finishes once: no loading dialog stays.
        WebView web = rate.findViewById(R.id.news_detail_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, lastUrl(rate), null);
        client.onPageStarted(web, lastUrl(rate), null);
        client.onPageFinished(web, lastUrl(rate));
        // The rate screen's own dialog is not read directly, so every dialog shown so far must be
        // closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void outletsListOpensTheOutletPage() throws Exception {
        // Tools tab, cell 2 lists 4 outlets; row 1 opens its page in a WebView.
        WdcxActivity wdcx = start(fromGrid(2, 2));
        ListView lv = list(wdcx, R.id.listview_common);
        waitForRows(lv, 4);
        Intent detail = click(wdcx, lv, 1);
        assertEquals("网点查询", detail.getStringExtra("title"));
        String html = fetch(lastUrl(start(detail)));
        assertTrue(html.contains("东城区东风大街66号"));
    }

    @Test
    public void projectSearchPagesAndStartsAgainOnANewSearch() throws Exception {
        LpcxActivity lpcx = start(fromGrid(2, 0));
        ListView lv = list(lpcx, R.id.activity_hzlpcx_lv);
        // With an empty keyword the click only shows a toast: no request is sent and the adapter
        // stays null.
        lpcx.findViewById(R.id.btnSearch).performClick();
        assertEquals("搜索关键字不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(lv.getAdapter());

        ((EditText) lpcx.findViewById(R.id.etSearch)).setText("花园");
        lpcx.findViewById(R.id.btnSearch).performClick();
        // The first search gives a full page of 10 rows. Scrolling adds 1 more row and clears
        // isMore.
        waitForRows(lv, 10);
        assertEquals("阳光花园", project(lv, 0));
        scrollToEnd(lv);
        waitForRows(lv, 11);
        assertEquals("牡丹花园", project(lv, 10));
        assertFalse(isMore(lpcx));

        ((EditText) lpcx.findViewById(R.id.etSearch)).setText("滨江");
        lpcx.findViewById(R.id.btnSearch).performClick();
        // A new keyword must reset the list to exactly 1 row instead of adding to the 11 already
        // shown.
        waitForRows(lv, 1);
        assertEquals("滨江花园", project(lv, 0));
    }
}
