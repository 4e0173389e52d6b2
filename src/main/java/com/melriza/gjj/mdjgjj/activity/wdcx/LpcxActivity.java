/*
 * Searches housing projects by keyword and lists the results, with pull-to-refresh and load-more
 * paging. The search button, the keyboard search action and a pull-down all call toSearch(12),
 * which resets the page to 1. Load-more advances pagenum and calls toSearch(3). httpRequest sends
 * the keyword, a page size of 10 and the page number, then parses each reply row into an MxBean
 * and drops the first row. It adds the rows to mAllList and posts the same code to the handler.
 * The handler then installs a fresh adapter for code 12 or refreshes the existing one for code 3.
 */
package com.melriza.gjj.mdjgjj.activity.wdcx;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.LpcxAdapter;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.bean.MxBean;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 楼盘查询
 */

public class LpcxActivity extends BaseActivity {
    public static final String TAG = "LpcxActivity";
    private ImageView ivDeleteText;
    private EditText etSearch;
    private Button btnSearch;
    private PtrFrameLayout storePtrFrame;
    private ListView mxListView;
    private LpcxAdapter mAdapter;
    private List<MxBean> mList;
    /**
     * Rows from every page since the last new search; mList holds only the rows of the latest
     * reply.
     */
    private List<MxBean> mAllList;
    private String selectValue = "";
    /**
     * Page number sent as count2; starts at 1, grows through load-more and goes back to 1 when a
     * new search or pull-to-refresh starts.
     */
    private int pagenum = 1;          //分页
    private ListViewHelper mListViewHelper;

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.lpcx);
        // Clears both the visible text and the stored keyword.
        ivDeleteText.setOnClickListener((v) -> {
            etSearch.setText("");
            selectValue = "";
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text.
                if (s.length() == 0) {
                    ivDeleteText.setVisibility(View.GONE);
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The event is null for plain IME actions, so the null check guards the Enter-key
            // test.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm = (InputMethodManager) etSearch
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                toSearch(12);
            }
            // Returning true consumes every editor action, not only search and Enter.
            return true;
        });
        btnSearch.setOnClickListener((v) -> {

            InputMethodManager imm = (InputMethodManager) etSearch
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            toSearch(12);
        });

        MaterialHeader header = new GjjMaterialHeader(this).getHeader();
        storePtrFrame.setHeaderView(header);
        storePtrFrame.addPtrUIHandler(header);
        // Horizontal drags do not start a pull.
        storePtrFrame.disableWhenHorizontalMove(true);
        storePtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                toSearch(12);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mxListView, header);
            }
        });
        mListViewHelper = new ListViewHelper(mxListView);
        // The page is advanced before the request; the callbacks roll it back if the page fails to
        // load.
        mListViewHelper.setOnLoadMoreAction(() -> {
            pagenum++;
            toSearch(3);
        });

    }


    private void toSearch(int what) {
        // A blank or whitespace-only keyword shows a toast and sends no request.
        if ("".equals(etSearch.getText().toString().trim())) {
            Toast.makeText(LpcxActivity.this, "搜索关键字不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            selectValue = etSearch.getText().toString().trim();
            // Only code 12 restarts at page 1; code 3 keeps the page the load-more action already
            // advanced.
            if (what == 12) {
                pagenum = 1;
            }
            httpRequest(what);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hzlpcx;
    }

    @Override
    protected void findView() {
        storePtrFrame = (PtrFrameLayout) findViewById(R.id.activity_hzlpcx_store_ptr_frame);
        ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
        etSearch = (EditText) findViewById(R.id.etSearch);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        mxListView = (ListView) findViewById(R.id.activity_hzlpcx_lv);
    }

    /**
     * The what code selects both the merge rule for mAllList and the handler message sent when the
     * reply succeeds.
     */
    private void httpRequest(final int what) {
        final JSONObject jSonRequest = new JSONObject();
        try {
            jSonRequest.put("projectname", selectValue);
            jSonRequest.put("count1", "10");//每页条数
            jSonRequest.put("count2", String.valueOf(pagenum));//页码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mprogressHUD = ProgressHUD.show(this, "加载中...", false, false,
                null);
        // mList is rebuilt on every call, so it holds only the rows of this reply.
        mList = new ArrayList<MxBean>();
        api.getLpcx(jSonRequest.toString(), new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                dialogdismiss();
                // The refresh header is closed in onSuccess, onError and onFinished, each time
                // guarded by isRefreshing.
                if (storePtrFrame.isRefreshing()) {
                    storePtrFrame.refreshComplete();
                }
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(result).getAsJsonObject();
                // A reply without recode is treated as a failed request.
                if (json.has("recode")) {
                    String recode = json.get("recode").getAsString();
                    String msg = null;
                    if (json.has("msg")) {
                        msg = json.get("msg").getAsString();
                    }
                    // "000000" is the success code; any other code shows the server's msg, which
                    // stays null when msg is absent.
                    if ("000000".equals(recode)) {
                        // On success without a result field, neither list changes and no handler
                        // message is sent.
                        if (json.has("result")) {
                            JsonArray jsonArrays = json.getAsJsonArray("result");
                            for (int i = 0; i < jsonArrays.size(); i++) {
                                // Each element of result is itself a JSON array, turned into a
                                // list of CommonBean that forms one row.
                                List<CommonBean> list = gson.fromJson(jsonArrays.get(i).toString(), new TypeToken<List<CommonBean>>() {
                                }.getType());
                                MxBean bean = new MxBean();
                                bean.setList(list);
                                mList.add(bean);
                            }
                            // A new search (12) starts mAllList again; a further page (3) is added
                            // to it.
                            if (mAllList == null || what == 12) {
                                mAllList = new ArrayList<MxBean>();
                            }
                            // Example: a reply of 11 rows leaves 10 after the first is dropped, so
                            // isMore stays true; 6 rows leave 5 and paging stops.
                            if (!mList.isEmpty()) {
                                // The first row of each reply is the header row.
                                mList.remove(0);//去掉第一条数据
                            }
                            mAllList.addAll(mList);
                            // Fewer than 10 rows on a page means no further pages.
                            mListViewHelper.isMore = mList.size() >= 10;//是否还有更多数据
                            // The handler gets the request's own code, so it knows whether to
                            // replace or refresh the list.
                            handler.sendEmptyMessage(what);
                        }

                    } else {
                        // A rejected page also rolls back; for example, pagenum 3 goes back to 2.
                        if (what == 3) pagenum--;
                        Toast.makeText(LpcxActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LpcxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                // A failed load-more asks for the same page next time.
                if (what == 3) pagenum--;
                if (storePtrFrame.isRefreshing()) {
                    storePtrFrame.refreshComplete();
                }
                // Only connection and timeout errors get a toast; other errors pass to super
                // without a message.
                if (ex.toString().contains("ConnectException")) {
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                } else if (ex.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                dialogdismiss();
                // Clearing isLoading lets the helper trigger the next load-more.
                mListViewHelper.isLoading = false;
                if (storePtrFrame.isRefreshing()) {
                    storePtrFrame.refreshComplete();
                }
                super.onFinished();
            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    if (mList != null) {
                        // A new search shows only this reply's rows in a new adapter and replaces
                        // any earlier results.
                        mAdapter = new LpcxAdapter(LpcxActivity.this, mList);
                        mxListView.setAdapter(mAdapter);
                    }
                    break;
                case 3:
                    // This needs an adapter made by an earlier code-12 message; it receives the
                    // full accumulated list.
                    mAdapter.refreshDatas(mAllList);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

}
