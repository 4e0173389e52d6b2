/*
 * Helpers that start screens the way a user reaches them and drive their lists without touch
 * events. fromGrid builds MainActivity, switches tab, clicks a grid cell and returns the started
 * intent with its class resolved from the manifest. start then builds the activity named in that
 * intent, so the intent must be resolved or explicit first. scrollToEnd and isMore read private
 * fields by reflection (mOnScrollListener, mListViewHelper.isMore), so renaming those fields
 * breaks them.
 */
package com.melriza.gjj.mdjgjj.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.melriza.gjj.mdjgjj.AppTestSupport;
import com.melriza.gjj.mdjgjj.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Starts the info screens as the app does and drives their lists. */
final class InfoTestSupport {
    private InfoTestSupport() {
    }

    /** The intent a cell of a tab's grid fires (tab 0 news, 2 tools), resolved to its activity by the manifest. */
    static Intent fromGrid(int tab, int cell) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 0 is a placeholder, because tab 0 is already selected at startup and is never
        // checked.
        int[] tabs = {0, R.id.activity_main_home_rb1, R.id.activity_main_home_rb2};
        int[] grids = {R.id.fragment_news_new_gv, R.id.fragment_zzfw_mygjj_gv, R.id.fragment_bmzs_gv};
        if (tab > 0) {
            ((RadioButton) main.findViewById(tabs[tab])).setChecked(true);
        }
        // Idling lets the fragment of the newly checked tab attach, so its grid can be found.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = main.findViewById(grids[tab]);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        // If the cell started nothing, getNextStartedActivity returns null and resolved fails.
        return resolved(shadowOf(main).getNextStartedActivity());
    }

    static Intent resolved(Intent intent) {
        // resolveActivity gives null when no activity matches, and the next line then throws
        // NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The cast is unchecked; a caller assigning the result to the wrong activity type gets
        // ClassCastException at its own call.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int rows(ListView list) {
        // A list whose first response has not arrived has no adapter; it counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void waitForRows(ListView list, int n) throws InterruptedException {
        // Waits for exactly n rows, so a count that overshoots n never matches.
        AppTestSupport.idleUntil(() -> rows(list) == n);
    }

    /** Scrolls the list to its end and lets it rest, which asks ListViewHelper for the next page. */
    static void scrollToEnd(ListView list) {
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Reports the whole list as visible from row 0 (e.g. 10 rows: first 0, visible 10, total
        // 10), so the last row counts as reached. The idle state that follows then starts the
        // load.
        listener.onScroll(list, 0, rows(list), rows(list));
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static boolean isMore(Activity activity) {
        Object helper = ReflectionHelpers.getField(activity, "mListViewHelper");
        return ReflectionHelpers.getField(helper, "isMore");
    }

    static Intent click(Activity activity, ListView list, int row) {
        list.performItemClick(null, row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String lastUrl(Activity activity) {
        // The detail, rate and outlet screens all use this same WebView id.
        return shadowOf((WebView) activity.findViewById(R.id.news_detail_webview)).getLastLoadedUrl();
    }

    /** Fetches a page as the WebView would (through the proxy to the stand-in). */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream a single token; an empty body makes next()
            // throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }
}
