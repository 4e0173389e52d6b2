/*
 * Shows the signed-in user's account detail records page by page for a start and end date, which
 * default to January 1 of the current year through today. The query button, a pull-down refresh
 * and the first load all call httprequest(12), which resets pagenum to 0. Scrolling to the end
 * through ListViewHelper raises pagenum and calls httprequest(3). Each request builds a JSON body
 * from the account number, the stored dates and the paging fields, and getGjjmx posts it. On
 * success the parsed page goes into mAllList and the tag is sent to the handler, which either
 * installs a new adapter (12) or refreshes the existing one (3). Picking a date only updates
 * starttime or endtime once judgeParams accepts it; it does not start a query.
 */
package com.melriza.gjj.mdjgjj.activity.zhxx;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.GjjmxAdapter;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 *个人明细查询
 */
public class GjjMxActivity extends BaseActivity {

    private static String TAG = "GjjMxActivity";
    private PtrFrameLayout storePtrFrame;
    private ListViewHelper mListViewHelper;
    /**
     * Rows from every page loaded so far; replaced on a first-page load and appended to on later
     * pages.
     */
    private List<MxBean> mAllList;
    /**
     * Rows parsed from the latest response only; recreated at the start of each request.
     */
    private List<MxBean> mList;
    private GjjmxAdapter mAdapter;

    private HorizontalTitleValue kssj,jssj;
    private Button querry;
    private ListView mxListView;

    /**
     * Zero-based page index sent in the body; tag 12 sets it to 0, a load-more raises it before
     * sending, and a failed or rejected load-more lowers it again.
     */
    private int pagenum = 0;//分页请求记录
    private String ispaging = "1";//是否分页
    /**
     * Sent as a string in the request and also parsed as the page-size threshold that decides
     * whether more pages may exist.
     */
    private String pagerows = "10";//分页行数
    private String selectDate;
    /**
     * Both stay null until getDefaultTime runs in initParams, and httprequest sends whatever they
     * hold at that moment.
     */
    private String starttime;//开始时间
    private String endtime;//结束时间
    private String default_startday;
    private String curday;
    //默认从系统获取的时间
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;
    /**
     * Request body, rebuilt on every httprequest call.
     */
    private JSONObject ybmapmessage;

    /**
     * Runs on the thread that created the activity, and the callbacks post the page tag here. Tag
     * 12 replaces the adapter with one over mAllList; tag 3 reloads the existing adapter with the
     * grown mAllList.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 12:
                    if (mAllList!=null){
                        mAdapter = new GjjmxAdapter(GjjMxActivity.this,mAllList);
                        mxListView.setAdapter(mAdapter);
                    }
                    break;
                case 3:
                    mAdapter.refreshDatas(mAllList);
                    break;
            }
            return false;
        }
    });

    /**
     * One listener serves both date fields and the query button, dispatched on view id; the query
     * always starts again at page 0.
     */
    private View.OnClickListener timeListner = v -> {

        int id = v.getId();
        switch (id) {
            //根据开始与结束日期查询
            case R.id.gjjmx_kssj:
                showDatePicker(R.id.gjjmx_kssj);
                break;
            case R.id.gjjmx_jssj:
                showDatePicker(R.id.gjjmx_jssj);
                break;
            case R.id.gjjmx_bt_cx:
                httprequest(12);
                break;
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_gjjmx;
    }

    @Override
    protected void findView() {
        kssj = (HorizontalTitleValue) findViewById(R.id.gjjmx_kssj);
        jssj = (HorizontalTitleValue) findViewById(R.id.gjjmx_jssj);
        querry = (Button) findViewById(R.id.gjjmx_bt_cx);
        storePtrFrame = (PtrFrameLayout) findViewById(R.id.activity_gjjmx_store_ptr_frame);
        mxListView = (ListView) findViewById(R.id.gjjmx_lv);

        kssj.setOnClickListener(timeListner);
        jssj.setOnClickListener(timeListner);
        querry.setOnClickListener(timeListner);

    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        setTitle(R.string.gjjmxcx);


        // Must run before the labels are set and before the first request, since it fills
        // default_startday, curday, starttime and endtime.
        getDefaultTime();
        kssj.setValue(default_startday);
        jssj.setValue(curday);

        MaterialHeader header = new GjjMaterialHeader(GjjMxActivity.this).getHeader();
        storePtrFrame.setHeaderView(header);
        storePtrFrame.addPtrUIHandler(header);
        storePtrFrame.disableWhenHorizontalMove(true);

        // checkCanDoRefresh allows the pull only when the list can be pulled down at its top, so a
        // drag inside a scrolled list scrolls it instead.
        storePtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mxListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                httprequest(12);
            }
        });

        mListViewHelper = new ListViewHelper(mxListView);
        // Increments before the request so the server gets the next page; tag 3 makes the result
        // append rather than replace.
        mListViewHelper.setOnLoadMoreAction(() -> {
            pagenum+=1;
            httprequest(3);
        });
        // Initial load for the default date range.
        httprequest(12);
    }

    private void httprequest(int tag) {
        // Only a fresh query resets paging; tag 3 keeps the page already advanced by the load-more
        // action.
        if (tag == 12) pagenum = 0;
        ybmapmessage = new JSONObject();
        try {
            ybmapmessage.put("grzh",BaseApp.getInstance().getSurplusAccount());
            ybmapmessage.put("begdate",starttime);
            ybmapmessage.put("enddate",endtime);
            ybmapmessage.put("pagenum",String.valueOf(pagenum));
            ybmapmessage.put("ispaging",ispaging);
            ybmapmessage.put("pagerows",pagerows);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getGjjmx(tag,ybmapmessage);
    }


    private void getGjjmx(final int num,JSONObject params) {
        if (params == null) return;

        // Reuses a dialog already on screen, so a request made while one is showing does not open
        // a second.
        if (mprogressHUD == null || !mprogressHUD.isShowing()) {
            mprogressHUD = ProgressHUD.show(this,"加载中...", false, false, null);
        }
        mList = new ArrayList<>();

        api.getAccMx(params.toString(), new NetCommonCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialogdismiss();
                // A failed load-more asks for the same page next time.
                if (num == 3) pagenum -= 1;
                if (storePtrFrame.isRefreshing()) {
                    storePtrFrame.refreshComplete();
                }

                // Matches on the exception's text, so other failure types show no toast here and
                // are left to the base callback.
                if(ex.toString().contains("ConnectException")){
                    Toast.makeText(x.app(),"请检查网络设置!",Toast.LENGTH_LONG).show();
                }else if(ex.toString().contains("SocketTimeoutException")){
                    Toast.makeText(x.app(),"请求服务器超时!",Toast.LENGTH_LONG).show();
                }
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                dialogdismiss();
                // Clears the helper's loading flag after success or failure, so the next scroll to
                // the end can trigger another load-more.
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
                JsonParser jsonParser = new JsonParser();
                JsonObject returnobject = jsonParser.parse(result).getAsJsonObject();
                String recode = returnobject.get("recode").getAsString();
                String msg = returnobject.get("msg").getAsString();
                // Only recode 000000 counts as success; any other code shows the server's msg.
                if("000000".equals(recode)){

                    if(returnobject.has("result")){
                        // Each element of result is itself an array, turned by gson into one
                        // CommonBean list and wrapped as one MxBean row.
                        JsonArray jsonArray = returnobject.getAsJsonArray("result");
                        for (int i = 0;i<jsonArray.size();i++){
                            List<CommonBean> commonList = gson.fromJson(jsonArray.get(i).toString(), new TypeToken<List<CommonBean>>() {}.getType());
                            MxBean mxBean = new MxBean();
                            mxBean.setList(commonList);
                            mList.add(mxBean);
                        }
                        if (mAllList == null||pagenum == 0){//当请求分页第一页时，即重新加载数据
                            mAllList = new ArrayList<>();
                        }
                        // Drops the first parsed entry of this page before appending, so only the
                        // remaining entries are shown.
                        mList.remove(0);
                        mAllList.addAll(mList);
                        // With pagerows 10, a response of 11 entries leaves 10 after the removal
                        // and 10 >= 10 keeps load-more on; 10 entries leave 9 and turn it off.
                        mListViewHelper.isMore = mList.size()>=Integer.valueOf(pagerows);
                        // Sends the request's own tag, 12 or 3, so the handler knows whether to
                        // build or refresh the adapter.
                        handler.sendEmptyMessage(num);
                    }
                }else{
                    // Undoes the load-more advance just as onError does.
                    if (num == 3) pagenum -= 1;
                    ToastUtils.showShort(GjjMxActivity.this,msg);
                }

                super.onSuccess(result);
            }

        });
    }


    /**
     * tag is the view id of the field being edited. The picker opens on today's date whatever the
     * field currently shows, and a chosen date is paired with the other stored bound and passed to
     * judgeParams.
     */
    public void showDatePicker(int tag) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                    selectDate = getTime(date);
                    if (tag == R.id.gjjmx_kssj) {
                        judgeParams(selectDate, endtime, tag);
                    } else if (tag == R.id.gjjmx_jssj) {
                        judgeParams(starttime, selectDate, tag);
                    }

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
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Formats to zero-padded year-month-day, the same shape getDefaultTime builds, so picked and
     * default dates are compared and sent alike.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
        return format.format(date);
    }

    /**
     * Commits selectDate to the field named by tag only when DateTimeUtil.isDateStartSmaller
     * returns 0 or 1. A result of -1 leaves both stored dates and labels unchanged and shows a
     * toast worded for the field being edited.
     */
    public void judgeParams(String startDate, String endDate, int tag) {
        switch (DateTimeUtil.isDateStartSmaller(startDate, endDate)) {
            case -1:
                if (tag == R.id.gjjmx_kssj) {
                    ToastUtils.showShort(this, "开始时间不能大于结束时间！");
                } else if (tag == R.id.gjjmx_jssj) {
                    ToastUtils.showShort(this, "结束时间不能小于开始时间！");
                }
                break;
            case 0:
                if (tag == R.id.gjjmx_kssj) {
                    starttime = selectDate;
                    kssj.setValue(starttime);
                } else if (tag == R.id.gjjmx_jssj) {
                    endtime = selectDate;
                    jssj.setValue(endtime);
                }
                break;
            case 1:
                if (tag == R.id.gjjmx_kssj) {
                    starttime = selectDate;
                    kssj.setValue(starttime);
                } else if (tag == R.id.gjjmx_jssj) {
                    endtime = selectDate;
                    jssj.setValue(endtime);
                }
                break;
        }
    }



    /**
     * Builds the range from January 1 of the current year to today. Calendar.MONTH is zero-based,
     * so one is added before padding: month index 2 and day 5 give -03-05.
     */
    public void getDefaultTime(){
        Calendar c = Calendar.getInstance();
        mStartYear = c.get(Calendar.YEAR);
        mStartMonth = Calendar.JANUARY;
        mStartDay = 1;
        mEndYear = c.get(Calendar.YEAR);
        mEndMonth = c.get(Calendar.MONTH);
        mEndDay = c.get(Calendar.DAY_OF_MONTH);
        default_startday = mStartYear + "-" + "01" + "-" + "01";
        curday = mEndYear + "-"
                + (((mEndMonth + 1) < 10) ? ("0" + (mEndMonth + 1))
                : (mEndMonth + 1)) + "-"
                + ((mEndDay < 10) ? ("0" + mEndDay) : (mEndDay));
        // These seed the request fields used by the first query.
        starttime = default_startday;
        endtime = curday;
    }
}
