/*
 * Tests adapters and custom views in Robolectric by calling them the way a ListView or
 * RecyclerView would. The ListView adapters are fed rows that are then passed back as the recycled
 * view for a different item. The RecyclerView adapters are placed in a real content view, laid out
 * by idling the main looper, and their rows are identified by an id unique to each layout. The
 * custom views are built with their code constructors and then used. All tests share one resumed
 * Activity per test instance.
 */
package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.adapter.CommonTitleItemAdapter;
import com.melriza.gjj.mdjgjj.adapter.TqmxAdapter;
import com.melriza.gjj.mdjgjj.adapter.WdyyAdapter;
import com.melriza.gjj.mdjgjj.bean.FunctionBean;
import com.melriza.gjj.mdjgjj.bean.ListBean;
import com.melriza.gjj.mdjgjj.bean.WdyyBean;
import com.melriza.gjj.mdjgjj.recyclerview.BaseClassRoomBean;
import com.melriza.gjj.mdjgjj.recyclerview.MultiDiffTypesLayoutRecyclerAdapter;
import com.melriza.gjj.mdjgjj.recyclerview.MultiGroupLayoutRecyclerAdapter;
import com.melriza.gjj.mdjgjj.recyclerview.MultiLayoutRecyclerAdapter;
import com.melriza.gjj.mdjgjj.recyclerview.MultiLayoutViewHolder;
import com.melriza.gjj.mdjgjj.view.ExpandableTitleLLy;
import com.melriza.gjj.mdjgjj.view.HorizontalTitleValue;
import com.melriza.gjj.mdjgjj.view.SearchLayout;
import com.melriza.gjj.mdjgjj.view.TitleSpinnerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Adapters and views that no screen uses yet, driven as a list or a layout would drive them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersAndViewsTest {
    /**
     * setup() creates, starts and resumes the activity, so setContentView in show() attaches lists
     * to a live window; JUnit makes a new instance, and so a new activity, for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only the category and the string resource vary; every item gets the same launcher image, so
     * only the text and the row kind differ between items.
     */
    private static FunctionBean function(String category, int name) {
        return new FunctionBean().setCategory(category).setFucName(name).setImgRes(R.mipmap.iclauncher);
    }

    /**
     * Returns a marker instead of the text when the label is not visible, so an assertion can tell
     * a hidden label from one showing stale or empty text.
     */
    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    @Test
    public void recycledRowsShowTheirOwnItem() {
        ListView list = new ListView(activity);
        // a divider row reused for a group, then for a list item
        CommonTitleItemAdapter functions = new CommonTitleItemAdapter(activity, Arrays.asList(
                function("4", R.string.app_name), function("0", R.string.main_activity_zzfw), function("1", R.string.main_activity_news)));
        // Each getView call receives the previous row as its convertView, so the row built for
        // item 0 is reused for item 1 and then item 0 again; the asserted text proves the reused
        // row was rebound, not left showing its old item.
        View row = functions.getView(0, null, list);
        row = functions.getView(1, row, list);
        assertEquals("自助服务", text(row, R.id.item_list_t));
        row = functions.getView(0, row, list);
        assertEquals("新闻资讯", text(functions.getView(2, row, list), R.id.item_list_t));

        // a group of two title/value rows reused for a group of one
        List<List<ListBean>> groups = new Gson().fromJson("[[{title:'提取金额',info:'5000.00'},{title:'提取日期',info:'2025-09-10'}],"
                + "[{title:'提取金额',info:'3000.00'}]]", new TypeToken<List<List<ListBean>>>() {}.getType());
        // Group 0 has two title/value pairs and group 1 has one, so reusing group 0's row for
        // group 1 must leave exactly one child in the container; stale children from the first
        // bind would make the count 2.
        TqmxAdapter tqmx = new TqmxAdapter(activity, groups);
        row = tqmx.getView(1, tqmx.getView(0, null, list), list);
        LinearLayout rows = row.findViewById(R.id.llayout_container);
        assertEquals(1, rows.getChildCount());

        // a booking with a QR code reused for one without
        List<WdyyBean> bookings = new Gson().fromJson("[{yybh:'Y001',state:'待办理',imgurl:'Y001'},{yybh:'Y002',state:'已办理',imgurl:''}]",
                new TypeToken<List<WdyyBean>>() {}.getType());
        // Gathers the positions the adapter reports through its QR click listener; the empty list
        // checked below means the click reported nothing.
        List<Integer> enlarged = new ArrayList<>();
        WdyyAdapter wdyy = new WdyyAdapter(activity, bookings);
        wdyy.setEwmClickListener((type, position) -> enlarged.add(position));
        // Booking 0 has an image URL and booking 1 has an empty one; after the row is reused for
        // booking 1, the QR view must have no drawable and a click on it must not report position
        // 1.
        row = wdyy.getView(1, wdyy.getView(0, null, list), list);
        ImageView qr = row.findViewById(R.id.item_wdyy_ewm);
        assertNull(qr.getDrawable());
        qr.performClick();
        assertEquals(Collections.emptyList(), enlarged);
    }

    @Test
    public void viewsBuiltInCodeInflateTheirLayout() {
        // SearchLayout and the others are built with their code constructors, not from XML; each
        // call here passes only if that constructor inflated the children the setters then use.
        SearchLayout search = new SearchLayout(activity);
        search.setEditHint("请输入楼盘名称");
        assertEquals("", search.getKeyWord());
        new SearchLayout(activity, null, 0).setEditHint("请输入楼盘名称");

        TitleSpinnerLayout spinner = new TitleSpinnerLayout(activity, null, 0);
        spinner.setTitle("借款合同号");
        assertEquals("借款合同号", ((TextView) spinner.findViewById(R.id.title_spinner_t)).getText().toString());

        ExpandableTitleLLy expandable = new ExpandableTitleLLy(activity);
        expandable.setDataIntoView(Collections.singletonMap("贷款余额", "1000.00"));
        new ExpandableTitleLLy(activity, null, 0).setDataIntoView(Collections.singletonMap("贷款余额", "1000.00"));
        new HorizontalTitleValue(activity, null, 0).setTitle("贷款余额");
    }

    /** Shows the adapter in a list on the screen and lays it out. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // setContentView attaches the list to the activity's window so it gets measured and laid
        // out; the looper idle then runs the posted layout pass, so rows exist before the caller
        // inspects them.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * The list is laid out again when the main looper runs what notify calls posted, so only the
     * looper is idled.
     */
    private static void relayout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The layout a shown row was made from, told by an id only that layout has. */
    private static String kind(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws unless the row is on screen after the last layout.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row.findViewById(R.id.item_news_list_title) != null ? "news" : row.findViewById(R.id.item_wdyy_yybh) != null ? "wdyy"
                : row.findViewById(R.id.item_dkmx_date) != null ? "dkmx" : "other";
    }

    /**
     * Leaves body binding empty so that only the adapter's header, footer and data positions are
     * under test.
     */
    static class Plain extends MultiLayoutRecyclerAdapter<String> {
        Plain(Activity activity, List<String> data) {
            super(R.layout.item_title_arrow, activity, data);
        }

        @Override
        public void onBindBodyView(MultiLayoutViewHolder holder, String bean, int position) {
        }
    }

    /**
     * Uses the same layout for both group layouts, and every group item reports TYPE_NORMAL, so
     * only the placement of header and footer views around the data matters.
     */
    static class Grouped extends MultiGroupLayoutRecyclerAdapter<String> {
        Grouped(Activity activity, List<String> data) {
            super(R.layout.item_title_arrow, R.layout.item_title_arrow, activity, data);
        }

        @Override
        public void onBindBodyView(MultiLayoutViewHolder holder, String bean, int position) {
        }

        @Override
        protected int getGroupItemViewType(int position) {
            return TYPE_NORMAL;
        }
    }

    @Test
    public void headerAndFooterViewsStayWithTheirRows() {
        // two headers shown, the second removed, a footer added to an empty list
        Grouped grouped = new Grouped(activity, new ArrayList<>());
        // After the second header is removed and a footer added to an empty list, the expected
        // positions are 0 for the remaining dkmx header and 1 for the news footer.
        grouped.addHeaderView(R.layout.item_dkmx);
        grouped.addHeaderView(R.layout.item_wdyy);
        RecyclerView list = show(grouped);
        grouped.removeHeaderView(R.layout.item_wdyy);
        grouped.addFooterView(R.layout.item_news_list);
        grouped.notifyDataSetChanged();
        relayout(list);
        assertEquals("news", kind(list, 1));

        Plain plain = new Plain(activity, new ArrayList<>());
        plain.addHeaderView(R.layout.item_dkmx);
        plain.addHeaderView(R.layout.item_wdyy);
        list = show(plain);
        plain.removeHeaderView(R.layout.item_wdyy);
        plain.addFooterView(R.layout.item_news_list);
        plain.notifyDataSetChanged();
        relayout(list);
        assertEquals("news", kind(list, 1));

        // two footers below three rows, then a fourth row
        List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // Worked positions after "d" is added: no headers, rows a to d at 0 to 3, then the footers
        // in the order they were added, news at 4 and wdyy at 5.
        Plain rows = new Plain(activity, data);
        rows.addFooterView(R.layout.item_news_list);
        rows.addFooterView(R.layout.item_wdyy);
        list = show(rows);
        data.add("d");
        rows.notifyDataSetChanged();
        relayout(list);
        assertEquals("news", kind(list, 4));
        assertEquals("wdyy", kind(list, 5));

        // a header row changed, which the list animates with a second holder
        Grouped changed = new Grouped(activity, new ArrayList<>(Arrays.asList("a")));
        changed.addHeaderView(R.layout.item_dkmx);
        list = show(changed);
        // A change notice on the header position makes the list run a change animation that binds
        // a second holder; position 0 must still show the dkmx header afterwards.
        changed.notifyItemChanged(0);
        relayout(list);
        assertEquals("dkmx", kind(list, 0));
    }

    @Test
    public void groupsBelowTwoHeaderViewsBindEachOfTheirRows() {
        List<BaseClassRoomBean<String>> groups = new ArrayList<>();
        // In each array the first entry is the group name and the rest are its members, so the
        // groups hold two and one members; setShowChild(true) makes the members count as rows.
        for (String[] g : new String[][]{{"一组", "甲", "乙"}, {"二组", "丙"}}) {
            BaseClassRoomBean<String> group = new BaseClassRoomBean<>();
            group.setClassName(g[0]);
            group.setClassStudents(Arrays.asList(g).subList(1, g.length));
            group.setShowChild(true);
            groups.add(group);
        }
        List<String> bound = new ArrayList<>();
        MultiDiffTypesLayoutRecyclerAdapter<BaseClassRoomBean<String>> adapter =
                new MultiDiffTypesLayoutRecyclerAdapter<BaseClassRoomBean<String>>(activity, groups, R.layout.item_title_arrow, R.layout.item_title_arrow) {
                    @Override
                    protected void onBindItemBodyViewHolder(MultiLayoutViewHolder holder, int groupPosition, int position, int childPosition,
                                                            Object itemTotal, List<BaseClassRoomBean<String>> datas) {
                        // Records group index and member so the assertion can check that each
                        // member was bound under its own group and in order.
                        bound.add(groupPosition + ":" + itemTotal);
                    }

                    @Override
                    protected void onBindItemHeaderViewHolder(MultiLayoutViewHolder holder, int groupIndex, int position,
                                                              BaseClassRoomBean<String> total, List<BaseClassRoomBean<String>> datas) {
                        bound.add(total.getClassName());
                    }
                };
        adapter.addHeaderView(R.layout.item_dkmx);
        adapter.addHeaderView(R.layout.item_wdyy);
        RecyclerView list = show(adapter);
        // Scrolling to the last position makes the list bind every row down to the end; with two
        // header views in front, the five group rows are expected to sit below positions 0 and 1.
        list.scrollToPosition(adapter.getItemCount() - 1);
        relayout(list);
        assertEquals(Arrays.asList("一组", "0:甲", "0:乙", "二组", "1:丙"), bound);
    }
}
