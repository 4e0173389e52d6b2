/*
 * Lists news items by category, page by page, with pull-to-refresh and load-more. The checked
 * radio button sets classification, and every load goes through getNewsList. getNewsList asks
 * api.getNetNewsList for page pagenum of pagerows items. A reply for page 0 starts a new mAllList,
 * and later pages are appended to it. getNewsList's index argument becomes the handler message: 12
 * (radio change or pull-down) builds a new adapter, and 3 (load more) refreshes the existing one.
 * pagenum is shared by all three triggers, and tapping a row opens NewsDetailsActivity with that
 * item's titleId.
 */
package com.melriza.gjj.mdjgjj.activity.bmfw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.NewsDetailsActivity;
import com.melriza.gjj.mdjgjj.adapter.NewsListAdapter;
import com.melriza.gjj.mdjgjj.bean.NewsAndInformListBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.view.GjjMaterialHeader;
import com.melriza.gjj.mdjgjj.view.ListViewHelper;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 业务模块—>新闻动态界面
 */
public class XwdtActivity extends BaseActivity {

    public static final String TAG = XwdtActivity.class.getSimpleName();

    private RadioGroup radioGroup;
    private RadioButton dt, gg, ynxw;
    private ListView listView;
    private PtrFrameLayout storePtrFrame;
    private NewsListAdapter mAdapter;
    /**
     * Holds only the last page parsed; it is replaced on each request.
     */
    private List<NewsAndInformListBean> mList;
    /**
     * Every page loaded since the last page-0 reply, in order; the adapter and the row-click
     * lookup both use this list.
     */
    private List<NewsAndInformListBean> mAllList;
    private ListViewHelper mListViewHelper;
    /**
     * Zero-based page index sent with each request; 0 means a fresh list.
     */
    private int pagenum = 0;
    /**
     * Page size sent to the server and also used to judge whether more pages exist.
     */
    private int pagerows = 10;
    /**
     * Category code sent with each request; the radio listener overwrites it.
     */
    private String classification = "241";
    private String position = "0";

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.xwdt);

        Intent intent = getIntent();
        // Replaces the default "0". A value other than "0", "1" or "2" checks no button below, so
        // no first load starts.
        position = intent.getStringExtra("position");

        //通过监听RadioGroup发现当选定的改变时Id也会跟着改变
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            //...当前选定的RadioButton对应的Id的变化情况
            pagenum = 0;
            // A tab change always restarts at page 0 and reloads with message 12, rebuilding the
            // list for the new category. An unknown id keeps the previous classification.
            switch (checkedId) {
                case R.id.fragment_news_dt:
                    classification = "240";
                    break;

                case R.id.fragment_news_gg:
                    classification = "241";
                    break;

                case R.id.fragment_news_ynxw:
                    classification = "242";
                    break;

                default:
                    break;
            }
            getNewsList(12);
        });
        // The lambda's position is the tapped row index and hides the position field; it indexes
        // mAllList.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent1 = new Intent(XwdtActivity.this, NewsDetailsActivity.class);
            // Only codes "240" and "241" add a title extra; for "242" none is passed.
            if ("240".equals(classification)) {
                intent1.putExtra("title", "中心动态");
            } else if ("241".equals(classification)) {
                intent1.putExtra("title", "通知公告");
            }
            intent1.putExtra("titleId", mAllList.get(position).getTitleId());
            startActivity(intent1);
        });

        GjjMaterialHeader header = new GjjMaterialHeader(XwdtActivity.this);
        MaterialHeader header2 = header.getHeader();
        storePtrFrame.setHeaderView(header2);
        storePtrFrame.addPtrUIHandler(header2);
        // Horizontal swipes do not start a pull-down.
        storePtrFrame.disableWhenHorizontalMove(true);
        storePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down reloads page 0 with message 12, which replaces mAllList and the
                // adapter.
                pagenum = 0;
                getNewsList(12);
            }
        });
        mListViewHelper = new ListViewHelper(listView);
        mListViewHelper.setOnLoadMoreAction(() -> {
            // Asks for the next page. For example, after pages 0 and 1 are shown, pagenum becomes
            // 2 and the reply is appended through message 3.
            pagenum += 1;
            getNewsList(3);
        });

        // Checking a button fires the radio listener registered above, and that starts the first
        // load, so the listener must be set before this switch. "0" checks gg, which sets
        // classification "241".
        switch (position) {
            case "0":
                gg.setChecked(true);
                break;
            case "1":
                dt.setChecked(true);
                break;
            case "2":
                ynxw.setChecked(true);
                break;
        }
    }

    @Override
    protected void findView() {
        radioGroup = (RadioGroup) findViewById(R.id.fragment_news_rgp);
        dt = (RadioButton) findViewById(R.id.fragment_news_dt);
        gg = (RadioButton) findViewById(R.id.fragment_news_gg);
        ynxw = (RadioButton) findViewById(R.id.fragment_news_ynxw);
        listView = (ListView) findViewById(R.id.fn_listview_news);
        storePtrFrame = (PtrFrameLayout) findViewById(R.id.fn_store_ptr_frame_news);
    }

    /**
     * 获取资讯信息
     */
    private void getNewsList(final int index) {
        mprogressHUD = ProgressHUD.show(XwdtActivity.this, "加载中...", 5000L, null);
        // mList is reset before the reply arrives, so a failed request leaves no earlier page in
        // it.
        mList = new ArrayList<>();
        api.getNetNewsList(classification
                , String.valueOf(pagenum)
                , String.valueOf(pagerows), new NetCommonCallBack<String>() {
                    @Override
                    public void onFinished() {
                        dialogdismiss();
                        // Clearing isLoading lets ListViewHelper start the next load-more. Any
                        // pull-down still running is also ended here.
                        mListViewHelper.isLoading = false;
                        if (storePtrFrame.isRefreshing()) {
                            storePtrFrame.refreshComplete();
                        }
                        super.onFinished();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dialogdismiss();
                        if (storePtrFrame.isRefreshing()) {
                            storePtrFrame.refreshComplete();
                        }
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("recode")) {
                                String recode = obj.getString("recode");
                                String msg = null;
                                if (obj.has("msg")) {
                                    msg = obj.getString("msg");
                                }
                                // Any reply with recode for page 0 starts a fresh mAllList,
                                // including error codes. The error branches then pass that empty
                                // list to the adapter.
                                if (pagenum == 0)
                                    mAllList = new ArrayList<>();
                                if ("000000".equals(recode)) {
                                    if (obj.has("result")) {
                                        mList = gson.fromJson(obj.getString("result"), new TypeToken<ArrayList<NewsAndInformListBean>>() {
                                        }.getType());
                                        // A full page means more may follow. With pagerows 10, a
                                        // reply of 10 items sets isMore true, and one of 7 sets it
                                        // false.
                                        mListViewHelper.isMore = mList.size() >= pagerows;
                                        mAllList.addAll(mList);
                                        // The message is the index passed in, so the handler knows
                                        // whether to build a new adapter or refresh the old one.
                                        handler.sendEmptyMessage(index);
                                    }
                                } else if ("280001".equals(recode)) {
                                    // A load-more that finds nothing steps pagenum back, so the
                                    // next load-more asks for the same page again; for example,
                                    // pagenum 2 returns to 1.
                                    if (index == 3) pagenum -= 1;
                                    if (mAdapter != null)
                                        mAdapter.refreshDatas(mAllList);
                                    Toast.makeText(XwdtActivity.this, "暂时没有新的信息", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (index == 3) pagenum -= 1;
                                    if (mAdapter != null)
                                        mAdapter.refreshDatas(mAllList);
                                    Toast.makeText(XwdtActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Without recode, mAllList is not reset, so the adapter keeps the
                                // pages it already had.
                                if (mAdapter != null)
                                    mAdapter.refreshDatas(mAllList);
                                Toast.makeText(XwdtActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Parse errors only redraw the adapter's current data.
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                            Toast.makeText(XwdtActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                        }
                        super.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dialogdismiss();
                        // A failed load-more asks for the same page next time.
                        if (index == 3) pagenum -= 1;
                        if (storePtrFrame.isRefreshing()) {
                            storePtrFrame.refreshComplete();
                        }
                        // Only connection and timeout errors get a toast, matched by the
                        // exception's text.
                        if (ex.toString().contains("ConnectException")) {
                            Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                        } else if (ex.toString().contains("SocketTimeoutException")) {
                            Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                        }
                        super.onError(ex, isOnCallback);
                    }
                });
    }

    // 12：首次加载或下拉刷新，重建适配器；3：加载更多，刷新已有适配器
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 12: {
                    // Message 12 builds a new adapter on mAllList and attaches it to the list.
                    mAdapter = new NewsListAdapter(XwdtActivity.this, mAllList);
                    listView.setAdapter(mAdapter);
                }
                break;
                case 3: {
                    // Message 3 expects an adapter already created by an earlier message 12.
                    mAdapter.refreshDatas(mAllList);
                }
                break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards; for a plain
            // Handler that does nothing.
            return false;
        }
    });

    @Override
    protected int getLayout() {
        return R.layout.fragment_news;
    }
}
