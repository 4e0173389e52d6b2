package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
    }

    static List<String> gridLabels(MainActivity activity, int gridId) {
        GridView grid = activity.findViewById(gridId);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView title = grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_common_grid_title);
            labels.add(title.getText().toString());
        }
        return labels;
    }

    @Test
    public void launcherReachesMainScreenAndEachTabShowsItsGrid() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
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
        assertEquals(Arrays.asList("修改密码", "", ""), gridLabels(main, R.id.fragment_zzfw_ywbl_gv));

        ((RadioButton) main.findViewById(R.id.activity_main_home_rb2)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("合作楼盘", "贷款计算器", "服务网点", "房贷利率", "办事指南", "政策法规", "在线咨询", "在线留言", ""),
                gridLabels(main, R.id.fragment_bmzs_gv));

        ((RadioButton) main.findViewById(R.id.activity_main_home_rb3)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("消息中心", "客户端二维码", "设置", "我的评价", "版本信息"), gridLabels(main, R.id.fragment_mine_gv));
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.fragment_mine_username)).getText().toString());
    }
}
