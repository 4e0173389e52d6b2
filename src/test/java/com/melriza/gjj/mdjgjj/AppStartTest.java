/*
 * Drives the app from its launcher screen through each tab of the main screen. Each grid's cells
 * are read by asking its adapter for every view, and cells are tapped by position. The intent a
 * cell starts is resolved through the package manager so the test can name its target class. The
 * logged-out state leads business cells to the login screen. The last test checks that the home
 * notice request still shows its toast after its fragment has been removed. setUp points xUtils at
 * the new application before anything else runs.
 */
package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.activity.LoginActivity;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.activity.WelcomeActivity;
import com.melriza.gjj.mdjgjj.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test because Robolectric gives each test a new application, while
        // xUtils would otherwise keep using the first one.
        AppTestSupport.pointXutilsAtApp();
    }

    /**
     * Renders each cell with a null convertView and reads its title, so blank cells come back as
     * "" and keep their positions in the list.
     */
    static List<String> gridLabels(MainActivity activity, int gridId) {
        GridView grid = activity.findViewById(gridId);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView title = grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_common_grid_title);
            labels.add(title.getText().toString());
        }
        return labels;
    }

    /** Taps the cell with this label on a tab's grid and returns the intent it starts, resolved as the system does. */
    static Intent tap(int tabId, int gridId, String label) {
        // Builds a separate MainActivity, so tapping here leaves the caller's activity and its
        // started-activity queue untouched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(tabId)).setChecked(true);
        // Idling lets the fragment switch triggered by the tab complete, so the grid exists before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // indexOf gives -1 when no cell has this label, and that position is passed to the click
        // unchecked.
        int position = gridLabels(main, gridId).indexOf(label);
        ((GridView) main.findViewById(gridId)).performItemClick(null, position, position);
        // Returns null when the tap started nothing, and resolving that would then throw.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ResolveInfo target = main.getPackageManager().resolveActivity(intent, 0);
        // Resolving fills in the component for an intent given only by action, so callers can
        // always compare getComponent() class names.
        return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    @Test
    public void launcherReachesMainScreenAndEachTabShowsItsGrid() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The intent the welcome screen starts is passed on to MainActivity, so the main screen
        // receives the same extras the launcher gives it.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("通知公告", "中心动态", "业内新闻"), gridLabels(main, R.id.fragment_news_new_gv));

        ((RadioButton) main.findViewById(R.id.activity_main_home_rb1)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("自助服务", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("公积金账户", "公积金明细", "贷款信息", "还款明细", "还款计划", "贷款进度"),
                gridLabels(main, R.id.fragment_zzfw_mygjj_gv));
        assertEquals(Arrays.asList("提前还款", "修改密码", "还款登记查询", "银行还款账户变更", "偿还公贷提取", "提取业务办理", "短信签约", "", ""),
                gridLabels(main, R.id.fragment_zzfw_ywbl_gv));
        // Logged out, a business cell leads to the login screen; a blank cell does nothing.
        GridView business = main.findViewById(R.id.fragment_zzfw_ywbl_gv);
        // Position 8 is the last of the nine labels, a blank "", and tapping it must start no
        // activity.
        business.performItemClick(null, 8, 8);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), tap(R.id.activity_main_home_rb1, R.id.fragment_zzfw_ywbl_gv, "短信签约").getComponent().getClassName());

        ((RadioButton) main.findViewById(R.id.activity_main_home_rb2)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("合作楼盘", "贷款计算器", "服务网点", "房贷利率", "办事指南", "政策法规", "在线咨询", "在线留言", ""),
                gridLabels(main, R.id.fragment_bmzs_gv));

        ((RadioButton) main.findViewById(R.id.activity_main_home_rb3)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("消息中心", "客户端二维码", "设置", "我的评价", "版本信息"), gridLabels(main, R.id.fragment_mine_gv));
        // The label reads as the login prompt because no user is logged in at this point.
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.fragment_mine_username)).getText().toString());
    }

    @Test
    public void homeNoticesAnsweredAfterTheHomeScreenWasLeftAreStillReported() throws Throwable {
        // Runs inside GatewaySupport.withEmptyList for "news", and the toast expected below is the
        // one reporting that there are no new notices.
        GatewaySupport.withEmptyList("news", () -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            HomeFragment home = new HomeFragment();
            // commitNow adds and then removes the fragment at once, so its request is still
            // pending when the fragment is already gone.
            main.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
            main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
            // The answer arrives on the main looper some time later, so the looper is idled and
            // polled until the toast appears.
            AppTestSupport.idleUntil(() -> "暂时没有最新公告".equals(ShadowToast.getTextOfLatestToast()));
        });
    }
}
