/*
 * Shows the signed-in user's personal loan progress as a list. When the activity is set up, an
 * empty shared list is bound to the adapter and a request is sent for the user id, decrypted from
 * the app instance. On success, the three description entries are pulled out of the result and
 * used as the text of the matching loan-type and state rows. The result is then copied into the
 * adapter's list and the view is refreshed. On failure, the server message is shown as a toast.
 */
package com.melriza.gjj.mdjgjj.activity.zhxx;

import android.widget.ListView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.DkjdcxAdapter;
import com.melriza.gjj.mdjgjj.bean.GrdkjdcxBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class DkjdcxActivity extends BaseActivity {

    private ListView listView;
    private DkjdcxAdapter dkjdcxAdapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so it is cleared and refilled
     * in place rather than replaced, or the adapter would keep showing the old list.
     */
    private List<GrdkjdcxBean.ResultBean> list = new ArrayList<>();
    /**
     * Hold the info text of the entries named transdes1..3; stay null when the result has no such
     * entry.
     */
    private String transdes1, transdes2, transdes3;

    @Override
    protected int getLayout() {
        return R.layout.activity_dkjdcx;
    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle("个人贷款进度查询");
        dkjdcxAdapter = new DkjdcxAdapter(this, list);
        listView.setAdapter(dkjdcxAdapter);
        getDkjdcx();
    }

    private void getDkjdcx() {
        mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);
        // The progress HUD shown just above is dismissed first in both the success and failure
        // callbacks.
        api.getPersonalDkjdcx(BaseApp.getInstance().aes.decrypt(BaseApp.getInstance().getEncryptedUserId()),
                new ApiNetCallBack<GrdkjdcxBean>(mContext, new GrdkjdcxBean(), new ApiNetCallBack.ResultCallBack<GrdkjdcxBean>() {
                    @Override
                    public void reslutSuccess(GrdkjdcxBean data) {
                        dialogdismiss();
                        List<GrdkjdcxBean.ResultBean> listData = data.getResult();
                        if (listData == null) {
                            return;
                        }
                        // First pass: collect the description texts by entry name, wherever they
                        // sit in the result.
                        for (int i = 0; i < listData.size(); i++) {
                            if ("transdes1".equals(listData.get(i).getName())) {
                                transdes1 = listData.get(i).getInfo();
                            } else if ("transdes2".equals(listData.get(i).getName())) {
                                transdes2 = listData.get(i).getInfo();
                            } else if ("transdes3".equals(listData.get(i).getName())) {
                                transdes3 = listData.get(i).getInfo();
                            }
                        }
                        // Drops the last three entries, the positions where this code expects the
                        // transdes entries to be. The result needs at least three entries, or
                        // remove(-1) throws. For example, 10 entries leave 7.
                        listData.remove(listData.size() - 1);
                        listData.remove(listData.size() - 1);
                        listData.remove(listData.size() - 1);
                        // Second pass: the loantype, loanstate and loancontrstate rows show the
                        // collected descriptions in place of their own info. A missing description
                        // sets null.
                        for (int i = 0; i < listData.size(); i++) {
                            if ("loantype".equals(listData.get(i).getName())) {
                                listData.get(i).setInfo(transdes1);
                            } else if ("loanstate".equals(listData.get(i).getName())) {
                                listData.get(i).setInfo(transdes2);
                            } else if ("loancontrstate".equals(listData.get(i).getName())) {
                                listData.get(i).setInfo(transdes3);
                            }
                        }

                        if (data.getResult() != null) {
                            list.clear();
                            list.addAll(listData);
                            dkjdcxAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void reslutFail(GrdkjdcxBean data) {
                        dialogdismiss();
                        ToastUtils.showShort(data.getMsg());
                    }
                }));
    }

    @Override
    protected void findView() {
        listView = (ListView) findViewById(R.id.list_view);
    }
}
