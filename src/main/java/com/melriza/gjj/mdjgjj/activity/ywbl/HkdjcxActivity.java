/*
 * Lists repayment registrations for one loan contract over a date range and opens the chosen entry
 * for cancellation. findView builds the two date pickers and the contract picker, wires the query
 * button and list, then calls getDataList. getDataList fetches the user's contract numbers, fills
 * the picker, selects the first one and runs getListHk. getListHk checks the contract and the date
 * order before getListData sends the query and refills lists, the list of cell rows the adapter
 * reads. Tapping a row passes that row's first cell to HkdjcxDetailActivity.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.HkdjcxListAdapter;
import com.melriza.gjj.mdjgjj.bean.GetJkhtbhBean;
import com.melriza.gjj.mdjgjj.bean.HkdjcxListBean;
import com.melriza.gjj.mdjgjj.bean.YbGetJkhtbhBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.common.Util.DateTimeUtil;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.utils.GsonUtils;
import com.melriza.gjj.mdjgjj.view.LoginButtonView;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//还款登记撤消
public class HkdjcxActivity extends BaseActivity {
    private OptionsPickerView optionsPickerView;
    /**
     * Contract numbers offered by optionsPickerView. The picker's selected index is used directly
     * as a position in this list, so the list must be set on the picker again whenever it is
     * rebuilt.
     */
    private List<String> pvList = new ArrayList<>();
    private LoginButtonView chaxun;
    private TimePickerView endTimePv;
    private TimePickerView startTimePv;
    private ListView listView;
    /**
     * Both dates are kept as yyyy-MM-dd strings and are sent unchanged as begdate and enddate.
     * Each picker writes both here and into its field.
     */
    private String startTime;
    private String endTime;
    /**
     * Shared with hkdjcxListAdapter, which was given this same list, so every change must be
     * followed by notifyDataSetChanged. Each inner list is one result row, and its first cell is
     * what a tap passes on.
     */
    private List<List<HkdjcxListBean.ResultBean>> lists = new ArrayList<>();

    private TiquViewDraw start_time;
    private TiquViewDraw end_time;
    private TiquViewDraw jkhtbh;

    private HkdjcxListAdapter hkdjcxListAdapter;

    @Override
    protected void initParams() {
        // Returns quietly when no contract is set, unlike getListHk, which would show a prompt.
        if (TextUtils.isEmpty(jkhtbh.getTiQuContext())) {
            return;
        }
        getListHk();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the base class already sees the flag during its own resume.
        isCreate = true;
        super.onResume();
    }

    @Override
    protected void findView() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("还款登记撤销");

        hkdjcxListAdapter = new HkdjcxListAdapter(mContext, lists);
        start_time = (TiquViewDraw) findViewById(R.id.start_time);
        // The date fields can't be typed into; they change only through the pickers opened by
        // their click listeners.
        start_time.setmContextEditEnable(false);
        start_time.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        end_time = (TiquViewDraw) findViewById(R.id.end_time);
        end_time.setmContextEditEnable(false);
        end_time.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        Calendar instance = Calendar.getInstance();
        // The default range runs from one year before today to today. This same Calendar also
        // opens the start picker at that earlier date.
        instance.add(Calendar.YEAR, -1);
        startTime = DateTimeUtil.formatDateTime(instance.getTime(), "yyyy-MM-dd");
        start_time.setTiQuContext(startTime);
        startTimePv = new TimePickerView.Builder(mContext, (date, view) -> {
            startTime = DateTimeUtil.formatDateTime(date, "yyyy-MM-dd");
            start_time.setTiQuContext(startTime);
        }).setDate(instance)
                .setLabel("年", "月", "日", null, null, null)
                .build();

        endTime = DateTimeUtil.formatDateTime(Calendar.getInstance().getTime(), "yyyy-MM-dd");
        end_time.setTiQuContext(endTime);
        endTimePv = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endTime = DateTimeUtil.formatDateTime(date, "yyyy-MM-dd");
                end_time.setTiQuContext(endTime);
            }
        })
                .setDate(Calendar.getInstance())
                .setLabel("年", "月", "日", null, null, null)
                .build();

        start_time.setmListener(new TiquViewDraw.LlOnClickListener() {
            @Override
            public void llOnClickLis() {
                startTimePv.show();
            }
        });
        end_time.setmListener(new TiquViewDraw.LlOnClickListener() {
            @Override
            public void llOnClickLis() {
                endTimePv.show();
            }
        });
        jkhtbh = (TiquViewDraw) findViewById(R.id.jkhtbh);
        jkhtbh.setmContextEditEnable(false);
        jkhtbh.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        optionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen row in pvList.
                jkhtbh.setTiQuContext(pvList.get(options1));
            }
        }).build();
        jkhtbh.setmListener(new TiquViewDraw.LlOnClickListener() {
            @Override
            public void llOnClickLis() {
                if (optionsPickerView != null) {
                    optionsPickerView.show();
                }
            }
        });
        // The list is still empty at this point; getDataList fills it later and sets it on the
        // picker again.
        optionsPickerView.setPicker(pvList);
        chaxun = (LoginButtonView) findViewById(R.id.chaxun);
        chaxun.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                getListHk();
            }
        });
        listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(hkdjcxListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, HkdjcxDetailActivity.class);
                // The extra is keyed by the detail class's simple name, the same key
                // HkdjcxDetailActivity reads its apprnum from. position indexes lists directly.
                intent.putExtra(HkdjcxDetailActivity.class.getSimpleName(), lists.get(position).get(0).getInfo());
                startActivity(intent);
            }
        });
        // Runs last, so every view and picker the response touches already exists.
        getDataList();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hkdjcx;
    }

    private void getListHk() {
        if (TextUtils.isEmpty(jkhtbh.getTiQuContext())) {
            ToastUtils.showShort("请选择借款合同编号");
            return;
        }
        // A result of -1 blocks the query with the start-before-end message; any other result lets
        // it run.
        if (DateTimeUtil.isDateStartSmaller(startTime, endTime) == -1) {
            ToastUtils.showShort("开始时间必须小于结束时间!");
        } else {
            getListData();
        }
    }

    private void getListData() {
        Map<String, String> par = new HashMap<>();
        par.put("jkhtbh", jkhtbh.getTiQuContext());
        par.put("begdate", startTime);
        par.put("enddate", endTime);

        dialogshow();
        // Cleared before the request, so on failure the list stays empty. The notify in reslutFail
        // then shows an empty list instead of the previous query's rows.
        lists.clear();
        api.hkdjcx(par, new ApiNetCallBack<>(mContext, new HkdjcxListBean(),
                new ApiNetCallBack.ResultCallBack<HkdjcxListBean>() {
                    @Override
                    public void reslutSuccess(HkdjcxListBean t) {
                        dialogdismiss();

                        // Rows are appended in the order returned; the adapter reads them through
                        // the shared list.
                        lists.addAll(t.getResult());
                        hkdjcxListAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void reslutFail(HkdjcxListBean t) {
                        dialogdismiss();
                        hkdjcxListAdapter.notifyDataSetChanged();
                    }
                }));
    }

    private void getDataList() {
        dialogshow();
        // The user id is stored encrypted. It is decrypted here both for the JSON body and as a
        // separate call argument.
        YbGetJkhtbhBean ybGetJkhtbhBean = new YbGetJkhtbhBean(BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()));
        String jsonMsg = GsonUtils.objectToString(ybGetJkhtbhBean);
        api.getJkhtb(BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()), jsonMsg,
                new ApiNetCallBack<>(mContext, new GetJkhtbhBean(), new ApiNetCallBack.ResultCallBack<GetJkhtbhBean>() {
                    @Override
                    public void reslutSuccess(GetJkhtbhBean t) {
                        dialogdismiss();

                        // With no rows the picker is emptied, the contract field keeps its current
                        // value and no query is run.
                        if (t.getResult() == null || t.getResult().size() == 0) {
                            pvList.clear();
                            if (optionsPickerView != null) {
                                optionsPickerView.setPicker(pvList);
                            }
                            dialogdismiss();
                        } else {
                            pvList.clear();
                            // The loop starts at 1, so result row 0, the header, is never offered
                            // as a contract number.
                            for (int i = 1; i < t.getResult().size(); i++) {
                                pvList.add(t.getResult().get(i).get(0).getInfo());
                            }
                            if (optionsPickerView != null) {
                                optionsPickerView.setPicker(pvList);
                            }
                            // Row 0 is the header: with no row after it there is no contract
                            // to select.
                            if (pvList.isEmpty()) {
                                return;
                            }
                            // The first real contract is preselected and queried at once, so the
                            // screen opens with its results. For example, a result of three rows
                            // gives two contracts, and the second row's first cell becomes the
                            // selection.
                            jkhtbh.setTiQuContext(pvList.get(0));
                            getListHk();
                        }
                    }

                    @Override
                    public void reslutFail(GetJkhtbhBean t) {
                        dialogdismiss();
                    }
                }));
    }
}
