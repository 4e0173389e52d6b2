/*
 * Queries loan transaction details for one of the user's loan contracts over a chosen date range.
 * Setup fills in the default range (January 1 of this year through today) and wires
 * pull-to-refresh, then requests the user's contract numbers. That reply posts message 3, which
 * fills a spinner; each selection sets loanno and calls getDkmx. getDkmx posts message 12, which
 * shows the rows minus the first one. The date pickers check the range through judgeParams before
 * changing starttime/endtime. getDkmx reads those two fields and loanno on each call, whether from
 * the query button, pull-to-refresh or the spinner.
 */
package com.melriza.gjj.mdjgjj.activity.zhxx;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.DkmxAdapter;
import com.melriza.gjj.mdjgjj.adapter.TitleSpinnerAdapter;
import com.melriza.gjj.mdjgjj.bean.CommonBean;
import com.melriza.gjj.mdjgjj.bean.MxBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.DateTimeUtil;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.GjjMaterialHeader;
import com.melriza.gjj.mdjgjj.view.HorizontalTitleValue;
import com.melriza.gjj.mdjgjj.view.ListViewHelper;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class DkmxActivity extends BaseActivity {
    private static String TAG = "DkmxActivity";
    private RelativeLayout dkmxsplayout;
    private Spinner dkhth;
    private ListView mxListView;
    private DkmxAdapter mAdapter;
    private Button querry;
    private String selectDate;
    //起始年月日
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    //结束年月日
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;

    /**
     * Rebuilt from mlist each time message 12 is handled and passed to a new DkmxAdapter.
     */
    private List<MxBean> mAllList; //为了刷新保存的集合
    /**
     * Rows parsed by the latest detail request; a new list per request, so earlier results are
     * never appended to.
     */
    private List<MxBean> mlist;
    private PtrFrameLayout storePtrFrame;
    private ListViewHelper mListViewHelper;
    /**
     * Contract number sent as loancontrcode; null until the spinner reports a selection.
     */
    private String loanno;
    /**
     * Range bounds as yyyy-MM-dd strings, sent as begdate and enddate; set by getDefaultTime and
     * then only by judgeParams.
     */
    private String starttime;
    private String endtime;
    private String default_startday;
    private String curday;
    /**
     * Contract numbers in spinner order, so a spinner position indexes straight into this array.
     */
    private String[] loancontracts;
    private TitleSpinnerAdapter mSpinnerAdapter;
    private JSONObject ybmapmsg;
    private JSONObject ybmsgforInfo;
    private HorizontalTitleValue kssj;
    private HorizontalTitleValue jssj;

    @Override
    protected int getLayout() {
        return R.layout.activity_gjjmx;
    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);//退出账户隐藏
        setTitle(R.string.dkmxcx);
        // Must run before the two setValue calls below, which show the defaults it computes.
        getDefaultTime();
        kssj.setValue(default_startday);
        jssj.setValue(curday);
        MaterialHeader header = new GjjMaterialHeader(this).getHeader();
        storePtrFrame.setHeaderView(header);
        storePtrFrame.addPtrUIHandler(header);
        storePtrFrame.disableWhenHorizontalMove(true);//设置水平移动的时候是否禁用refresh功能
        storePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is scrolled to its top; otherwise the gesture
                // scrolls the list.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mxListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新的业务操作
                getDkmx();

            }
        });
        mListViewHelper = new ListViewHelper(mxListView);
        mListViewHelper.isMore = false;
        getLoanContracts();
    }

    @Override
    protected void findView() {
        dkmxsplayout = (RelativeLayout) findViewById(R.id.dkmx_sp_layout);
        dkhth = (Spinner) findViewById(R.id.dkmx_spinner_sp);
        kssj = (HorizontalTitleValue) findViewById(R.id.gjjmx_kssj);
        jssj = (HorizontalTitleValue) findViewById(R.id.gjjmx_jssj);

        storePtrFrame = (PtrFrameLayout) findViewById(R.id.activity_gjjmx_store_ptr_frame);
        querry = (Button) findViewById(R.id.gjjmx_bt_cx);
        mxListView = (ListView) findViewById(R.id.gjjmx_lv);
        kssj.setOnClickListener(timeListner);
        jssj.setOnClickListener(timeListner);
        querry.setOnClickListener(timeListner);
    }

    //点击事件监听
    private View.OnClickListener timeListner = view -> {
        switch (view.getId()) {
            case R.id.gjjmx_kssj:
                showDatePicker(R.id.gjjmx_kssj);
                break;
            case R.id.gjjmx_jssj:
                showDatePicker(R.id.gjjmx_jssj);
                break;
            case R.id.gjjmx_bt_cx:
                getDkmx();
                break;
        }
    };

    public void getLoanContracts() {
        // The request body carries only certinum, the decrypted user id.
        ybmapmsg = new JSONObject();
        try {
            ybmapmsg.put("certinum", BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shows the HUD only if none is showing, so overlapping requests share one indicator.
        if (mprogressHUD == null || !mprogressHUD.isShowing()) {
            mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);
        }
        // The service code and gateway address passed here select the contract-list query; the
        // reply is JSON with recode, msg and an optional result.
        api.getCommonQuerry(ybmapmsg.toString(), "5076", "http://203.0.113.10:8088/tmiapp/MDJAPP.A1005./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onFinished() {
                dialogdismiss();
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                JsonObject returnData = new JsonParser().parse(result).getAsJsonObject();
                String recode = returnData.get("recode").getAsString();
                String msg = returnData.get("msg").getAsString();

                if ("000000".equals(recode)) {
                    if (returnData.has("result")) {
                        JsonArray rows = returnData.getAsJsonArray("result");
                        // Sized to the row count as an upper bound; k counts the numbers actually
                        // found and the copy below trims to that.
                        loancontracts = new String[rows.size()];
                        int k = 0;
                        for (int i = 0; i < rows.size(); i++) {
                            JsonArray row = rows.get(i).getAsJsonArray();
                            for (int j = 0; j < row.size(); j++) {
                                JsonObject cell = row.get(j).getAsJsonObject();
                                String name = cell.get("name").getAsString();//loancontrnum查询贷款合同号
                                // Keeps a loancontrnum cell only when its info is not the literal
                                // text loancontrnum, so such a row is skipped.
                                if ("loancontrnum".equals(name) && !"loancontrnum".equals(cell.get("info").getAsString())) {
                                    loancontracts[k] = cell.get("info").getAsString();
                                    k++;
                                }
                            }

                        }
                        loancontracts = Arrays.copyOf(loancontracts, k);
                        // Hands the array to the handler's case 3; when result is absent no
                        // message is sent and the spinner stays as it was.
                        handler.sendEmptyMessage(3);
                    }
                } else {
                    ToastUtils.showShort(DkmxActivity.this, msg);
                }
                super.onSuccess(result);
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                // Errors are told apart by the exception's text; errors other than these two show
                // no toast here.
                if (ex.toString().contains("ConnectException")) {
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                } else if (ex.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * 查询贷款明细
     */
    private void getDkmx() {
        // Builds the body from the current loanno, starttime and endtime, so the range and
        // contract chosen before this call are what get queried.
        ybmsgforInfo = new JSONObject();
        try {
            ybmsgforInfo.put("loancontrcode", loanno);
            ybmsgforInfo.put("begdate", starttime);
            ybmsgforInfo.put("enddate", endtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mprogressHUD == null || !mprogressHUD.isShowing()) {
            mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);
        }
        // Cleared before the request so a failed or empty reply leaves nothing from an earlier
        // query to display.
        mlist = new ArrayList<>();

        api.getAccInfo(ybmsgforInfo.toString(), "5072", "http://203.0.113.10:8088/tmiapp/MDJAPP.A3202./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onFinished() {
                dialogdismiss();
                // Both this and onSuccess end the refresh; the isRefreshing check keeps it from
                // being completed twice.
                if (storePtrFrame.isRefreshing()) {
                    storePtrFrame.refreshComplete();
                }
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                Log.i(TAG, result);

                //后台响应200，此处处理具体业务
                dialogdismiss();
                if (storePtrFrame.isRefreshing()) {
                    storePtrFrame.refreshComplete();
                }
                JsonObject returnData = new JsonParser().parse(result).getAsJsonObject();
                String recode = returnData.get("recode").getAsString();
                String msg = returnData.get("msg").getAsString();

                if ("000000".equals(recode)) {
                    if (returnData.has("result")) {
                        // Each element of result is itself an array of name/info cells, parsed
                        // into a CommonBean list and wrapped as one MxBean row.
                        JsonArray sorts = returnData.get("result").getAsJsonArray();
                        for (int i = 0; i < sorts.size(); i++) {
                            List<CommonBean> sortchild = gson.fromJson(sorts.get(i).toString(), new TypeToken<ArrayList<CommonBean>>() {
                            }.getType());
                            MxBean mxBean = new MxBean();
                            mxBean.setList(sortchild);
                            mlist.add(mxBean);
                        }
                        handler.sendEmptyMessage(12); //往哪个类中发消息这个类必须先创建
                    }

                } else {
                    ToastUtils.showShort(DkmxActivity.this, msg);
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                if (storePtrFrame.isRefreshing()) {
                    storePtrFrame.refreshComplete();
                }
                if (ex.toString().contains("ConnectException")) {
                    Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
                } else if (ex.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
                }
                super.onError(ex, isOnCallback);
            }
        });
    }

    //选择贷款合同号
    private Handler handler = new Handler(msg -> {
        // The callback runs on the thread that created the handler, where the spinner and list
        // views are changed.
        switch (msg.what) {
            case 3:
                // With no contracts the spinner area stays as it was and no detail query is sent.
                if (loancontracts != null && loancontracts.length != 0) {
                    dkmxsplayout.setVisibility(View.VISIBLE);
                    mSpinnerAdapter = new TitleSpinnerAdapter(this, loancontracts, R.color.mainWhite);
                    dkhth.setAdapter(mSpinnerAdapter);
                    dkhth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Every selection, the first one included, sets the contract and
                            // re-queries with the current date range.
                            loanno = loancontracts[i];
                            getDkmx();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    // Makes the first contract the one selected, so its details load without user
                    // action.
                    dkhth.setSelection(0);
                }
                break;
            case 12:
                if (mlist != null && mlist.size() > 0) {
                    mAllList = new ArrayList<>();
                    // Drops the first parsed row before display; for example, 5 rows show as 4. A
                    // reply with only one row shows an empty list.
                    mlist.remove(0);
                    mAllList.addAll(mlist);
                    mAdapter = new DkmxAdapter(this, mAllList);
                    mxListView.setAdapter(mAdapter);
                }
                break;
        }
        // Returning false leaves the message unhandled, so Handler.handleMessage still runs after
        // this callback.
        return false;
    });


    //点击选择时间弹出
    public void showDatePicker(int which) {


        // Stores the pick in selectDate, then checks it against the other bound still held in the
        // fields. A start pick is compared with endtime, an end pick with starttime.
        TimePickerView pvTime = new TimePickerView.Builder(this, (date, v) -> { //选中事件回调
            selectDate = getTime(date);
            if (which == R.id.gjjmx_kssj) {
                judgeParams(selectDate, endtime, which);
            } else if (which == R.id.gjjmx_jssj) {
                judgeParams(starttime, selectDate, which);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(20)
                .setTitleSize(20)
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.GRAY)
                .isCenterLabel(false)
                .build();
        // Each picker opens at today, not at the value already chosen.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    public String getTime(Date date) {//可根据需要自行截取数据显示
        // Same yyyy-MM-dd shape as the defaults, so both bounds compared in judgeParams are in one
        // format.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
        return format.format(date);
    }

    public void judgeParams(String s, String e, int i) {
        // Results 0 and 1 accept the pick and -1 rejects it with a toast; any other value changes
        // nothing. The accepted value is read from selectDate, not from s or e, so the picker
        // callback must set it first.
        int result = DateTimeUtil.isDateStartSmaller(s, e);
        switch (result) {
            case 0:
            case 1:
                if (i == R.id.gjjmx_kssj) {//开始时间
                    starttime = selectDate;
                    kssj.setValue(starttime);
                } else if (i == R.id.gjjmx_jssj) {//结束时间
                    endtime = selectDate;
                    jssj.setValue(endtime);
                }
                break;
            case -1:
                if (i == R.id.gjjmx_kssj) {
                    ToastUtils.showShort(this, "开始时间不能大于结束时间！");
                } else if (i == R.id.gjjmx_jssj) {
                    ToastUtils.showShort(this, "结束时间不能小于开始时间！");
                }
                break;
        }
    }

    public void getDefaultTime() {
        Calendar c = Calendar.getInstance();//获取日历实例对象
        mStartYear = c.get(Calendar.YEAR); //获取年份
        mStartMonth = Calendar.JANUARY; //1月份，0表示1月份
        mStartDay = 1; //每月1号
        mEndYear = c.get(Calendar.YEAR); //获取年份
        mEndMonth = c.get(Calendar.MONTH); //获取月份，0表示1月份
        mEndDay = c.get(Calendar.DAY_OF_MONTH); //获取当前月份的日期号码
        // Start is January 1 of the current year.
        default_startday = mStartYear + "-" + "01-01";
        // Calendar months count from 0, hence the +1; month and day are zero-padded. For example,
        // day 7 of March gives month index 2, so the string reads -03-07.
        curday = mEndYear + "-" + (mEndMonth + 1 < 10 ? ("0" + (mEndMonth + 1)) : (mEndMonth + 1)) + "-" + (mEndDay < 10 ? "0" + mEndDay : mEndDay);
        starttime = default_startday;
        endtime = curday;
    }
}
