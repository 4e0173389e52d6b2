/*
 * Shows the detail rows of one housing-project query. initParams reads title, selectType and
 * selectValue from the launching Intent. It uses the title for the screen and passes the other two
 * values to httpRequest, which opens a loading HUD that cannot be cancelled. The handler binds
 * mList to a LpcxContentAdapter when it receives message 12, and only when the list holds at least
 * one row.
 */
package com.melriza.gjj.mdjgjj.activity.wdcx;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.LpcxContentAdapter;
import com.melriza.gjj.mdjgjj.bean.LpContentBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.util.List;

/**
 * 楼盘查询详情显示
 */

public class LpcxcontentActivity extends BaseActivity {
    public static final String TAG = "LpcxcontentActivity";
    private String stitle;
    private String selectType;
    private String selectValue;
    private List<LpContentBean> mList;
    private LpcxContentAdapter lpcxAdapter;
    private ListView lpcxListView;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    // A null or empty list leaves the ListView without an adapter, so the screen
                    // stays blank.
                    if (mList != null && mList.size() != 0) {
                        lpcxAdapter = new LpcxContentAdapter(LpcxcontentActivity.this, mList);
                        lpcxListView.setAdapter(lpcxAdapter);
                        lpcxAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(false);
        // getStringExtra returns null for any extra the caller did not supply, and that null
        // reaches setTitle and httpRequest.
        Intent intent = getIntent();
        stitle = intent.getStringExtra("title");
        selectType = intent.getStringExtra("selectType");
        selectValue = intent.getStringExtra("selectValue");
        setTitle(stitle);
        lpcxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        httpRequest(selectType, selectValue);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lpcx_content;
    }

    @Override
    protected void findView() {
        lpcxListView = (ListView) findViewById(R.id.lv_lpcx_content);
    }

    private void httpRequest(String selectType, String selectValue) {
        mprogressHUD = ProgressHUD.show(this, "加载中...", false, false,
                null);
    }
}
