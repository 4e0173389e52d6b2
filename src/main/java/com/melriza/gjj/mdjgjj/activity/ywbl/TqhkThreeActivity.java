/*
 * Collects, checks and submits the amounts for an early loan repayment screen titled 提前还款, then
 * opens TqhkFourActivity with the server's reply. The selection bean and the risk-notice bean come
 * in through the intent. Two pickers choose a settlement code and a repayment type code, and each
 * choice reruns setJudgeView. setJudgeView shows either the fund panel, where each repayer row
 * takes its own amount and the rows are summed into a read-only total, or the 住建部 panel, where one
 * total is typed, copied or preset. The shared list of repayer rows is filled by a borrower
 * request that chains into an account request; row watchers write into it, and sureHkje sends it
 * and stores it in the selection bean, which is forwarded with the reply.
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.GjjListBean;
import com.melriza.gjj.mdjgjj.bean.GkzhListBean;
import com.melriza.gjj.mdjgjj.bean.QueHkjeBean;
import com.melriza.gjj.mdjgjj.bean.SelectValueBean;
import com.melriza.gjj.mdjgjj.bean.TqhkFxBean;
import com.melriza.gjj.mdjgjj.bean.YbSureHkjeBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.common.Util.NumberHelper;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.utils.ActivityUtils;
import com.melriza.gjj.mdjgjj.utils.GsonUtils;
import com.melriza.gjj.mdjgjj.view.LoginButtonView;
import com.melriza.gjj.mdjgjj.view.TiquViewDraw;
import com.mcxtzhang.commonadapter.viewgroup.VGUtil;
import com.mcxtzhang.commonadapter.viewgroup.adapter.cache.ViewHolder;
import com.mcxtzhang.commonadapter.viewgroup.adapter.single.SingleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公积金提前还款信息确认
 */

public class TqhkThreeActivity extends BaseActivity {

    /**
     * Read-only on every path; the row watchers fill it with the sum of all rows' inputMoney,
     * formatted to two decimals.
     */
    private TiquViewDraw gjj_hkzje;//公积金还款总金额
    /**
     * Visible only for repayment type 3, where it is derived from the total rather than typed.
     */
    private TiquViewDraw gjj_tqhbj;//公积金提前还本金

    /**
     * Editable only for type 3. In type 1 it mirrors the typed amount, and in type 2 it is preset
     * to the full early-repayment total.
     */
    private TiquViewDraw zjb_hkzje;//住建部还款总金额
    /**
     * setJudgeView reuses this field: in type 1 it is an editable amount titled 还款金额, and in type
     * 3 it is a locked principal derived from the total.
     */
    private TiquViewDraw zjb_tqhbj;//住建部提前还本金
    /**
     * Filled from index 14 of the account response in getGkzhList, and stored as yhkkzh on the 住建部
     * submission path.
     */
    private TiquViewDraw zjb_yhkkzh;//银行卡卡号
    /**
     * Filled from index 9 of the account response, and stored as dkzh on the 住建部 submission path.
     */
    private TiquViewDraw zjb_zh;//住建部贷款账号
    private LinearLayout gjj_view;//公积金还款信息布局
    private LinearLayout zjb_view;//住建部还款信息布局

    private TiquViewDraw hklx;//还款类型
    /**
     * Every check and branch compares this code. It must be non-null before setJudgeView runs,
     * because that method switches on it.
     */
    private String hklxCode;//还款类型code
    private OptionsPickerView hklxPv;
    /**
     * Parallel lists: a picker index takes the label from hklxList and the code from hklxCodeList,
     * so both are filled in the same loop and order.
     */
    private List<String> hklxList = new ArrayList<>();
    private List<String> hklxCodeList = new ArrayList<>();

    private TiquViewDraw jsfs;//结算方式
    /**
     * "1" selects the fund paths and "9" the 住建部 paths in setJudgeView. sureHkje sends any value
     * other than "1" down its 住建部 branch.
     */
    private String jsfsCode;//结算方式code
    private OptionsPickerView jsfsPv;
    private List<String> jsfsList = new ArrayList<>();
    private List<String> jsfsCodeList = new ArrayList<>();
    /**
     * Comes in from the intent, gets the chosen codes, labels, rows and amounts in sureHkje, and
     * is forwarded to the next screen.
     */
    private SelectValueBean selectValueBean;
    private LoginButtonView sureMoney;//展示还款金额确认按钮

    /**
     * One inner list per repayer, copied from the borrower response without its first entry. Entry
     * 5 holds both the balance and the typed amount (inputMoney), which the watchers write and the
     * confirm checks sum.
     */
    private List<List<GjjListBean.ResultBean>> list = new ArrayList<>();
    private VGUtil vgUtil;
    private LinearLayout gjjlistView;//公积金还贷人信息列表
    /**
     * Shows the minimum amount for a partial repayment, read from risk-notice result index 7. Both
     * partial checks compare against its text.
     */
    private TiquViewDraw tqhkzdxe;//提前还款最低限额
    /**
     * Its result index 7 gives the minimum, and index 2 is subtracted from a total to get the
     * principal. Its two dictionaries fill the pickers.
     */
    private TqhkFxBean tqhkfxBean;//提前还款风险提示对象
    @Override
    protected void initParams() {
        // Turns on the back and forward views of the title bar before the title is set.
        showBackwardView(true);
        showForwardView(true);
        setTitle("提前还款");

    }

    @Override
    protected void findView() {
        // Both beans are read from extras keyed by their simple class names, the same keys
        // sureHkje uses when it hands the selection bean and reply to the next screen.
        selectValueBean = (SelectValueBean) getIntent().getSerializableExtra(SelectValueBean.class.getSimpleName());
        tqhkfxBean = (TqhkFxBean) getIntent().getSerializableExtra(TqhkFxBean.class.getSimpleName());

        gjj_view = (LinearLayout) findViewById(R.id.gjj_view);
        gjjlistView = (LinearLayout) findViewById(R.id.gjj_list_view);
        gjj_tqhbj = (TiquViewDraw) findViewById(R.id.gjj_tqhbj);
        gjj_tqhbj.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        gjj_hkzje = (TiquViewDraw) findViewById(R.id.gjj_hkzje);
        gjj_hkzje.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // Binds the row adapter while list is still empty. Rows appear only after getGjjList
        // refills the list and calls refreshUI.
        initVg();

        zjb_view = (LinearLayout) findViewById(R.id.zjb_view);
        tqhkzdxe = (TiquViewDraw) findViewById(R.id.tqhkzdxe);
        tqhkzdxe.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // The minimum is fixed once here from the risk notice and is not changed by any mode
        // switch.
        tqhkzdxe.setTiQuContext(tqhkfxBean.getResult().get(7).getInfo());
        zjb_zh = (TiquViewDraw) findViewById(R.id.zjb_zh);
        zjb_zh.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        zjb_yhkkzh = (TiquViewDraw) findViewById(R.id.zjb_yhkkzh);
        zjb_yhkkzh.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        zjb_tqhbj = (TiquViewDraw) findViewById(R.id.zjb_tqhbj);
        zjb_tqhbj.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        zjb_hkzje = (TiquViewDraw) findViewById(R.id.zjb_hkzje);
        zjb_hkzje.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));

        sureMoney = (LoginButtonView) findViewById(R.id.gjj_money_sure);
        // The checks below run only for their own code pair. A failing check shows a toast and
        // returns before sureHkje; any other pair goes straight to submission.
        sureMoney.setmLoginClick(new LoginButtonView.LoginClick() {
            @Override
            public void loginClickListener() {
                if (selectValueBean != null && tqhkfxBean != null) {
                    // For full repayment through the fund, the per-person amounts must add up
                    // to the full early-repayment total carried from step two, within half a
                    // cent, so values that differ only by rounding are accepted.
                    if ("1".equals(jsfsCode) && "2".equals(hklxCode)) {
                        double a = 0d;
                        for (int i = 0; i < list.size(); i++) {
                            a = a + list.get(i).get(5).getInputMoney();
                        }
                        // For example, rows of 600 and 400.004 against a total of 1000 differ by
                        // 0.004 and pass, while 600 and 399.99 differ by 0.01 and are rejected.
                        if (Math.abs(a - NumberHelper.stringToDouble(selectValueBean.getTqqbhkze())) > 0.005) {
                            ToastUtils.showShort("所有人本次还款总金额之和等于还款总金额必须等于提前全部还款总金额");
                            return;
                        }
                    }

                    if ("1".equals(jsfsCode) && "3".equals(hklxCode)) {
                        // For a partial fund repayment, the summed total may equal the minimum but
                        // not fall below it. For example, 2000 against a minimum of 2000 passes
                        // and 1999.99 fails.
                        if (NumberHelper.stringToDouble(gjj_hkzje.getTiQuContext()) < NumberHelper.stringToDouble(tqhkzdxe.getTiQuContext())) {
                            ToastUtils.showShort("还款总金额大于等于提前还款最低限额");
                            return;
                        }
                    }

                    if ("9".equals(jsfsCode) && "3".equals(hklxCode)) {
                        // The same floor applies to partial 住建部 repayment, checked against the
                        // total the user typed in the 住建部 panel.
                        if (NumberHelper.stringToDouble(zjb_hkzje.getTiQuContext()) < NumberHelper.stringToDouble(tqhkzdxe.getTiQuContext())) {
                            ToastUtils.showShort("还款总金额大于等于提前还款最低限额");
                            return;
                        }
                    }

                    sureHkje();//确认金额
                } else {
                    ToastUtils.showShort("数据加载失败！");
                }
            }
        });

        hklx = (TiquViewDraw) findViewById(R.id.hklx);
        hklx.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // Tapping the row opens the picker. The null test covers a tap that arrives before the
        // picker is built further down.
        hklx.setmListener(new TiquViewDraw.LlOnClickListener() {
            @Override
            public void llOnClickLis() {
                if (hklxPv != null) {
                    hklxPv.show();
                }
            }
        });

        jsfs = (TiquViewDraw) findViewById(R.id.jsfs);
        jsfs.getmContextEdit().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        jsfs.setmListener(new TiquViewDraw.LlOnClickListener() {
            @Override
            public void llOnClickLis() {
                if (jsfsPv != null) {
                    jsfsPv.show();
                }
            }
        });

        // On a pick, the chosen index takes both the code and the label from the parallel lists.
        // setJudgeView then rebuilds the panels for the new pair.
        hklxPv = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                hklxCode = hklxCodeList.get(options1);
                hklx.setTiQuContext(hklxList.get(options1));
                setJudgeView();
            }
        }).build();
        hklxList.clear();
        hklxCodeList.clear();
        // Each dictionary entry supplies its info as the shown label and its title as the code the
        // logic compares.
        for (int i = 0; i < tqhkfxBean.getHklx_djzd().size(); i++) {
            hklxList.add(tqhkfxBean.getHklx_djzd().get(i).getInfo());
            hklxCodeList.add(tqhkfxBean.getHklx_djzd().get(i).getTitle());
        }
        hklxPv.setPicker(hklxList);

        jsfsPv = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                jsfsCode = jsfsCodeList.get(options1);
                jsfs.setTiQuContext(jsfsList.get(options1));
                setJudgeView();
            }
        }).build();
        jsfsList.clear();
        jsfsCodeList.clear();
        for (int i = 0; i < tqhkfxBean.getJsfs_djzd().size(); i++) {
            jsfsList.add(tqhkfxBean.getJsfs_djzd().get(i).getInfo());
            jsfsCodeList.add(tqhkfxBean.getJsfs_djzd().get(i).getTitle());
        }
        jsfsPv.setPicker(jsfsList);

        // initjshkData must come before setJudgeView, because it sets hklxCode, and switching on a
        // null String throws a NullPointerException. Both dictionaries need at least one entry, or
        // get(0) throws.
        initjshkData();
        setJudgeView();
        // Starts the request chain last, once the pickers and panels exist: the borrower rows
        // first, then the account numbers.
        getGjjList(selectValueBean.getJkhtbh());
    }

    /**
     * 确认还款金额
     */
    private void sureHkje() {

        // The chosen codes, labels and rows are saved into the selection bean before the request,
        // so the next screen receives them together with the reply.
        selectValueBean.setJsfsCode(jsfsCode);
        selectValueBean.setJsfsStr(jsfs.getTiQuContext());
        selectValueBean.setHklxCode(hklxCode);
        selectValueBean.setHklxStr(hklx.getTiQuContext());
        selectValueBean.setLists(list);
        Map<String, String> map;

        // In every branch the request map is made by serializing YbSureHkjeBean to JSON and
        // reading it back as a String map, so the bean's fields become the request keys.
        if ("1".equals(jsfsCode) && "3".equals(hklxCode)) {
            //公积金部分提前还款
            String t = String.valueOf(System.currentTimeMillis());
            YbSureHkjeBean bean = new YbSureHkjeBean("0", gjj_tqhbj.getTiQuContext(), gjj_hkzje.getTiQuContext(), jsfsCode, hklxCode, gjj_hkzje.getTiQuContext(),
                    selectValueBean.getJkhtbh(), selectValueBean.getSyqx(), selectValueBean.getHkfs(), t, BaseApp.getInstance().USER.getInstcode());
            bean.setStepseqno("1");
            map = GsonUtils.jsonToMap(GsonUtils.objectToString(bean));
            map.put(t, GsonUtils.listToJson(list));
            selectValueBean.setGjj_tqhbj(gjj_tqhbj.getTiQuContext());
            selectValueBean.setGjj_hkzje(gjj_hkzje.getTiQuContext());
        } else if ("1".equals(jsfsCode) && !"3".equals(hklxCode)) {
            String t = String.valueOf(System.currentTimeMillis());
            YbSureHkjeBean bean = new YbSureHkjeBean("0", "", gjj_hkzje.getTiQuContext(), jsfsCode, hklxCode, gjj_hkzje.getTiQuContext(),
                    selectValueBean.getJkhtbh(), selectValueBean.getSyqx(), selectValueBean.getHkfs(), t, BaseApp.getInstance().USER.getInstcode());
            bean.setStepseqno("1");
            map = GsonUtils.jsonToMap(GsonUtils.objectToString(bean));
            map.put(t, GsonUtils.listToJson(list));
            selectValueBean.setGjj_hkzje(gjj_hkzje.getTiQuContext());
        } else {
            selectValueBean.setDkzh(zjb_zh.getTiQuContext());
            selectValueBean.setYhkkzh(zjb_yhkkzh.getTiQuContext());
            //住建部结算只传还款总金额，不需要的参数传空值
            YbSureHkjeBean bean = new YbSureHkjeBean(zjb_hkzje.getTiQuContext(), "", "0", jsfsCode, hklxCode, zjb_hkzje.getTiQuContext(),
                    selectValueBean.getJkhtbh(), selectValueBean.getSyqx(), selectValueBean.getHkfs(), "", BaseApp.getInstance().USER.getInstcode());
            bean.setStepseqno("1");
            map = GsonUtils.jsonToMap(GsonUtils.objectToString(bean));
            selectValueBean.setZjb_hkzje(zjb_hkzje.getTiQuContext());
            // The 住建部 amount field is stored as hkje: the typed amount in type 1, or the derived
            // principal in types 2 and 3.
            selectValueBean.setHkje(zjb_tqhbj.getTiQuContext());
        }
        // The progress dialog shown here is dismissed in both callbacks.
        dialogshow();
        api.queHkje(map, new ApiNetCallBack<QueHkjeBean>(mContext, new QueHkjeBean(), new ApiNetCallBack.ResultCallBack<QueHkjeBean>() {
            @Override
            public void reslutSuccess(QueHkjeBean bean) {
                dialogdismiss();
                // The activity is added to ActivityUtils before the next screen starts, and
                // onDestroy removes it again.
                ActivityUtils.getInstance().addActivity(TqhkThreeActivity.this);
                Intent intent = new Intent(mContext, TqhkFourActivity.class);
                intent.putExtra(QueHkjeBean.class.getSimpleName(), bean);
                intent.putExtra(SelectValueBean.class.getSimpleName(), selectValueBean);
                startActivity(intent);
            }

            @Override
            public void reslutFail(QueHkjeBean bean) {
                // On failure only the dialog closes. The user stays on this screen with the inputs
                // as they were.
                dialogdismiss();

            }
        }));
    }


    /**
     * Builds one item_tqhk row per entry of list inside gjjlistView. setJudgeView calls this again
     * to redraw the rows after it resets their amounts.
     */
    private void initVg() {
        vgUtil = new VGUtil.Builder().setParent(gjjlistView).
                setAdapter(new SingleAdapter<List<GjjListBean.ResultBean>>(mContext, list, R.layout.item_tqhk) {

                    @Override
                    public void onBindViewHolder(final ViewGroup parent, ViewHolder viewHolder, final List<GjjListBean.ResultBean> bean, final int position) {
                        // Each row reads fixed entries: 2 for the name, 4 for the ID card, 0 for
                        // the fund account and 5 for the balance. A row with fewer than six
                        // entries throws.
                        viewHolder.setText(R.id.name, bean.get(2).getInfo());
                        viewHolder.setText(R.id.idcard, bean.get(4).getTitle() + ":" + bean.get(4).getInfo());
                        viewHolder.setText(R.id.gjj_account, bean.get(0).getTitle() + ":" + bean.get(0).getInfo());//公积金账号
                        viewHolder.setText(R.id.ye, bean.get(5).getTitle() + ":" + bean.get(5).getInfo());//公积金余额
                        // Every bound row starts at "0". The watcher is attached after this text
                        // is set, so binding does not fire it.
                        viewHolder.setText(R.id.hkje, "0");
                        ((EditText) viewHolder.getView(R.id.hkje)).setKeyListener(new DigitsKeyListener(false, true));
                        ((EditText) viewHolder.getView(R.id.hkje)).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before,
                                                      int count) {
                                // The amount entered must be strictly below the row's balance.
                                // Otherwise the box goes back to the last accepted inputMoney.
                                // setText fires this watcher again, and the restored value passes
                                // as it stands, even in a row whose balance is 0.
                                if ("1".equals(jsfsCode) && "1".equals(hklxCode)) {
                                    // A value at or above the balance is rejected unless it equals
                                    // the stored amount. For example, with a balance of 800 and a
                                    // stored 0, typing 800 shows the toast and resets the box to
                                    // "0.0", the form String.valueOf gives a double; typing 799.5
                                    // stores 799.5.
                                    if (NumberHelper.stringToDouble(s.toString().trim()) >= NumberHelper.stringToDouble(bean.get(5).getInfo()) && NumberHelper.stringToDouble(s.toString().trim()) != bean.get(5).getInputMoney()) {
                                        ToastUtils.showShort("本次还款总金额小于当前余额");
                                        ((EditText) viewHolder.getView(R.id.hkje)).setText(String.valueOf(bean.get(5).getInputMoney()));
                                    } else {
                                        bean.get(5).setInputMoney(NumberHelper.stringToDouble(s.toString().trim()));
                                        double a = 0d;
                                        for (int i = 0; i < list.size(); i++) {
                                            a = a + list.get(i).get(5).getInputMoney();
                                        }
                                        // The total is always recomputed from every row, not
                                        // adjusted by the change. For example, rows of 300 and 200
                                        // show 500.00.
                                        gjj_hkzje.setTiQuContext(NumberHelper.twoDecimals(a));
                                    }
                                } else if ("1".equals(jsfsCode) && "2".equals(hklxCode)) {
                                    // Full repayment applies the same per-row balance rule.
                                    // Whether the rows add up to the full total is checked only
                                    // when the user confirms.
                                    if (NumberHelper.stringToDouble(s.toString().trim()) >= NumberHelper.stringToDouble(bean.get(5).getInfo()) && NumberHelper.stringToDouble(s.toString().trim()) != bean.get(5).getInputMoney()) {
                                        ToastUtils.showShort("本次还款总金额小于当前余额");
                                        ((EditText) viewHolder.getView(R.id.hkje)).setText(String.valueOf(bean.get(5).getInputMoney()));
                                    } else {
                                        bean.get(5).setInputMoney(NumberHelper.stringToDouble(s.toString().trim()));
                                        double a = 0d;
                                        for (int i = 0; i < list.size(); i++) {
                                            a = a + list.get(i).get(5).getInputMoney();
                                        }
                                        gjj_hkzje.setTiQuContext(NumberHelper.twoDecimals(a));
                                    }
                                } else if ("1".equals(jsfsCode) && "3".equals(hklxCode)) {
                                    //公积金部分提前还款
                                    if (NumberHelper.stringToDouble(s.toString().trim()) >= NumberHelper.stringToDouble(bean.get(5).getInfo()) && NumberHelper.stringToDouble(s.toString().trim()) != bean.get(5).getInputMoney()) {
                                        // Partial repayment keeps the same balance rule and, on
                                        // acceptance, also refreshes the derived principal below.
                                        ToastUtils.showShort("本次还款总金额小于当前余额");
                                        ((EditText) viewHolder.getView(R.id.hkje)).setText(String.valueOf(bean.get(5).getInputMoney()));
                                    } else {
                                        bean.get(5).setInputMoney(NumberHelper.stringToDouble(s.toString().trim()));
                                        double a = 0d;
                                        for (int i = 0; i < list.size(); i++) {
                                            a = a + list.get(i).get(5).getInputMoney();
                                        }
                                        gjj_hkzje.setTiQuContext(NumberHelper.twoDecimals(a));
                                        // Principal is the total minus the amount at result index
                                        // 2 of the risk notice. For example, 5000 minus 120 gives
                                        // 4880.00.
                                        gjj_tqhbj.setTiQuContext(NumberHelper.twoDecimals(a - NumberHelper.stringToDouble(tqhkfxBean.getResult().get(2).getInfo())));
                                    }
                                }
                            }

                            // Only the three fund branches above react to typing. Under any other
                            // settlement code, amounts typed into the rows are neither stored nor
                            // summed.
                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    }

                }).build().bind();
    }

    /**
     * 初始化还款数据状态
     */
    private void initjshkData() {
        // Selects the first option of both pickers and copies that code and label into the fields,
        // so the screen opens with a defined code pair.
        jsfsPv.setSelectOptions(0);
        hklxPv.setSelectOptions(0);
        hklxCode = hklxCodeList.get(0);
        hklx.setTiQuContext(hklxList.get(0));
        jsfsCode = jsfsCodeList.get(0);
        jsfs.setTiQuContext(jsfsList.get(0));
    }

    /**
     * Fills the 住建部 loan account and bank card from fixed indexes 9 and 14 of the response. It
     * runs after the borrower request on success and on failure, and it closes the dialog
     * getGjjList opened.
     */
    private void getGkzhList(String jkhtbh) {
        api.queDkzhList(jkhtbh, new ApiNetCallBack<GkzhListBean>(mContext, new GkzhListBean(), new ApiNetCallBack.ResultCallBack<GkzhListBean>() {
            @Override
            public void reslutSuccess(GkzhListBean bean) {
                dialogdismiss();
                zjb_zh.setTiQuContext(bean.getResult().get(9).getInfo());
                zjb_yhkkzh.setTiQuContext(bean.getResult().get(14).getInfo());

            }

            @Override
            public void reslutFail(GkzhListBean bean) {
                dialogdismiss();
            }
        }));
    }

    /**
     * Shows one panel and reconfigures its fields for the current code pair. findView calls it
     * once at start, and each picker calls it after every selection.
     */
    private void setJudgeView() {
        // The panel is chosen by comparing the shown settlement label with 住建部, not by jsfsCode.
        if ("住建部".equals(jsfs.getTiQuContext())) {
            zjb_view.setVisibility(View.VISIBLE);
            gjj_view.setVisibility(View.GONE);
        } else {
            zjb_view.setVisibility(View.GONE);
            gjj_view.setVisibility(View.VISIBLE);
        }

        // Codes other than 1, 2 and 3 match no case and leave the fields as they were.
        switch (hklxCode) {
            case "1":
                if ("1".equals(jsfsCode)) {
                    gjj_tqhbj.setVisibility(View.GONE);
                    gjj_hkzje.setVisibility(View.VISIBLE);
                    gjj_hkzje.setmContextEditEnable(false);
                    gjj_hkzje.setTiQuContext("");
                    gjj_hkzje.getmContextEdit().setHint("");
                    // Stored amounts are reset to 0 before initVg redraws rows that show "0", so
                    // the summed total agrees with what the rows display.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).get(5).setInputMoney(0);
                    }
                    initVg();
                } else if ("9".equals(jsfsCode)) {
                    // Type 1 through 住建部: the field is retitled and opened for a typed amount,
                    // which the watcher below copies into the read-only total.
                    zjb_tqhbj.setTitleContext("还款金额");
                    zjb_tqhbj.setVisibility(View.VISIBLE);
                    zjb_tqhbj.getmContextEdit().setKeyListener(new DigitsKeyListener(false, true));
                    zjb_tqhbj.getmContextEdit().addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // This listener stays attached after later mode changes, so the
                            // current type is checked on every keystroke. It copies only in type
                            // 1: the total's listener derives this field in types 2 and 3, and the
                            // two together would rewrite each other without end.
                            if ("1".equals(hklxCode)) {
                                zjb_hkzje.setTiQuContext(charSequence.toString().trim());
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    zjb_tqhbj.getmContextEdit().setHint("请输入还款金额");
                    zjb_tqhbj.setTiQuContext("");
                    zjb_tqhbj.setmContextEditEnable(true);
                    zjb_hkzje.setVisibility(View.VISIBLE);
                    zjb_hkzje.setTitleContext("还款总金额");
                    zjb_hkzje.setTiQuContext("");
                    zjb_hkzje.getmContextEdit().setHint("");
                    zjb_hkzje.setmContextEditEnable(false);
                }
                break;
            case "2":
                if ("1".equals(jsfsCode)) {
                    // Full fund repayment clears the row amounts just as type 1 does. The confirm
                    // check later requires their sum to match the full early-repayment total.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).get(5).setInputMoney(0);
                    }
                    initVg();
                    gjj_tqhbj.setVisibility(View.GONE);
                    gjj_hkzje.setVisibility(View.VISIBLE);
                    gjj_hkzje.setmContextEditEnable(false);
                    gjj_hkzje.setTiQuContext("");
                    gjj_hkzje.getmContextEdit().setHint("");
                } else if ("9".equals(jsfsCode)) {
                    //还款总金额取提前全部还款总额
                    zjb_tqhbj.setTitleContext("还款金额");
                    zjb_tqhbj.setVisibility(View.GONE);
                    zjb_tqhbj.setTiQuContext("");
                    zjb_hkzje.setVisibility(View.VISIBLE);
                    zjb_hkzje.setTitleContext("还款总金额");
                    zjb_hkzje.getmContextEdit().setHint("");
                    // The total is preset from the full early-repayment total carried in the
                    // selection bean and locked against editing.
                    zjb_hkzje.setTiQuContext(selectValueBean.getTqqbhkze());
                    zjb_hkzje.setmContextEditEnable(false);
                }
                break;
            case "3":
                //部分提前还款
                if ("1".equals(jsfsCode)) {
                    // Partial fund repayment shows both the total and the principal as read-only.
                    // Both are written only by the row watchers.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).get(5).setInputMoney(0);
                    }
                    initVg();
                    gjj_tqhbj.setVisibility(View.VISIBLE);
                    gjj_tqhbj.getmContextEdit().setHint("");
                    gjj_tqhbj.setTiQuContext("");
                    gjj_tqhbj.setTitleContext("提前还本金");
                    gjj_tqhbj.setmContextEditEnable(false);
                    gjj_hkzje.setVisibility(View.VISIBLE);
                    gjj_hkzje.setmContextEditEnable(false);
                    gjj_hkzje.setTiQuContext("");
                    gjj_hkzje.getmContextEdit().setHint("");
                } else if ("9".equals(jsfsCode)) {
                    // Partial 住建部 repayment: the principal is locked, and the total below is
                    // opened for typing with digits and a decimal point.
                    zjb_tqhbj.setTitleContext("提前还本金");
                    zjb_tqhbj.setVisibility(View.VISIBLE);
                    zjb_tqhbj.getmContextEdit().setHint("");
                    zjb_tqhbj.setTiQuContext("");
                    zjb_tqhbj.setmContextEditEnable(false);
                    zjb_hkzje.setVisibility(View.VISIBLE);
                    zjb_hkzje.setTitleContext("还款总金额");
                    zjb_hkzje.getmContextEdit().setHint("还款总金额");
                    zjb_hkzje.getmContextEdit().setKeyListener(new DigitsKeyListener(false, true));
                    // In partial 住建部 mode, the user types the total and the principal is derived
                    // as the total minus risk-notice result index 2. For example, 3000 minus 50
                    // gives 2950.00.
                    zjb_hkzje.getmContextEdit().addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // This runs for any type other than 1. So once type 3 has attached
                            // this watcher, presetting the full total in type 2 also derives a
                            // principal from it.
                            if (!"1".equals(hklxCode)) {
                                // The field's full text is read again rather than charSequence,
                                // and the result is formatted to two decimals.
                                zjb_tqhbj.setTiQuContext(NumberHelper.twoDecimals(NumberHelper.stringToDouble(zjb_hkzje.getTiQuContext()) - NumberHelper.stringToDouble(tqhkfxBean.getResult().get(2).getInfo())));
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                    // Clearing the total here fires the newly attached watcher once before the
                    // field is enabled.
                    zjb_hkzje.setTiQuContext("");
                    zjb_hkzje.setmContextEditEnable(true);
                }
                break;
        }
    }


    /**
     * 展示还贷人列表
     *
     * @param jkhtbh 借款合同编号
     */
    private void getGjjList(String jkhtbh) {
        // The dialog stays up across both chained requests. Only getGkzhList's callbacks dismiss
        // it.
        dialogshow();
        api.queGjjList(jkhtbh, new ApiNetCallBack<GjjListBean>(mContext, new GjjListBean(), new ApiNetCallBack.ResultCallBack<GjjListBean>() {
            @Override
            public void reslutSuccess(GjjListBean bean) {
                list.clear();
                // The loop starts at index 1, so the first result entry is dropped. Each remaining
                // entry becomes one repayer row.
                for (int i = 1; i < bean.getResult().size(); i++) {
                    list.add(bean.getResult().get(i));
                }
                // refreshUI redraws the rows from the refilled list. The amounts start at their
                // bound "0" until the user types.
                vgUtil.refreshUI();
                getGkzhList(selectValueBean.getJkhtbh());
            }

            @Override
            public void reslutFail(GjjListBean bean) {
                // On failure, list keeps its earlier contents, and the account request still runs,
                // which also closes the dialog.
                getGkzhList(selectValueBean.getJkhtbh());
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that was added to ActivityUtils before the next screen opened.
        ActivityUtils.getInstance().removeActivity(this);
    }

    @Override
    protected int getLayout() {
        // This layout provides every view id that findView looks up.
        return R.layout.activity_tqhk_three;
    }

}
