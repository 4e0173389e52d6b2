/*
 * Amount-entry screen whose intent title decides which account rows are shown. On commit it checks
 * that an amount was typed and calls getAccInfo. It closes with result code 7 when the reply's
 * recode is "000000".
 */
package com.melriza.gjj.mdjgjj.activity.ywbl;

import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.EditTextLayout;

public class TqhkStep2Activity extends BaseActivity implements View.OnClickListener {
    private EditTextLayout tqhkje, dkyhzh, grzh, kyye, minhkje;
    private String stqhkje;
    private Button commit;
    private static final String TAG = "";
    private String title;

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        title = getIntent().getStringExtra("title");
        setTitle(title);
        // The rows are assigned in findView, so this relies on findView having run first. The
        // transfer title shows the personal account and balance rows; any other title shows the
        // loan bank account row.
        if ("公积金转账".equals(title)) {
            grzh.setVisible(true);
            kyye.setVisible(true);
        } else {
            dkyhzh.setVisible(true);
        }
    }

    @Override
    protected void findView() {
        dkyhzh = (EditTextLayout) this.findViewById(R.id.tqhk_step2_dkyhzh);
        grzh = (EditTextLayout) this.findViewById(R.id.tqhk_step2_gjjzh);
        kyye = (EditTextLayout) this.findViewById(R.id.tqhk_step2_gjjkyye);
        minhkje = (EditTextLayout) this.findViewById(R.id.tqhk_step2_zdxe);
        tqhkje = (EditTextLayout) this.findViewById(R.id.tqhk_step2_hke);
        commit = (Button) this.findViewById(R.id.tqhk_step2_commit);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tqhk_step2_commit:
                stqhkje = tqhkje.getText();
                // Only an empty string is rejected; any other text, including spaces, goes on to
                // commitInfo.
                if ("".equals(stqhkje)) {
                    ToastUtils.showShort(this, "请输入还款金额！");
                } else {
                    commitInfo();
                }
                break;
        }
    }

    public void commitInfo() {
        api.getAccInfo("", "", "", new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                dialogdismiss();
                // The reply is parsed as a JSON object that must carry recode and msg. The msg is
                // shown whatever the outcome.
                JsonObject object = new JsonParser().parse(data).getAsJsonObject();
                String recode = object.get("recode").getAsString();
                String msg = object.get("msg").getAsString();
                ToastUtils.showShort(TqhkStep2Activity.this, msg);
                if ("000000".equals(recode)) {
                    // Result code 7 is returned to the caller only on "000000"; on any other
                    // recode the screen stays open.
                    setResult(7);
                    finish();
                }
                super.onSuccess(data);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_tqhk_step3;
    }

}
