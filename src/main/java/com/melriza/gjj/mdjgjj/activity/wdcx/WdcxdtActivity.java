/*
 * Shows the content rows of one service outlet and lets the user dial a phone number from them.
 * initParams reads title, websiteType and areid from the launching Intent and registers the
 * activity as the list's click listener. When the handler receives message 2, it binds the content
 * of the first WdxqBean in cList through a ContentAdapter. A click reads that row's info string
 * and opens the dialer when the text before "://" is tel or officetel.
 */
package com.melriza.gjj.mdjgjj.activity.wdcx;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.ContentAdapter;
import com.melriza.gjj.mdjgjj.bean.WdxqBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;

import java.util.List;

/**
 * 网点查询地图显示
 */
public class WdcxdtActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = "ContentActivity";
    private ListView mListView;
    private String title;
    private String websiteType;
    private String areid;
    private List<WdxqBean> cList;
    private ContentAdapter mAdapter;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if(cList != null) {
                        // Only the first element of cList is displayed; any further elements are
                        // ignored.
                        mAdapter = new ContentAdapter(WdcxdtActivity.this,cList.get(0).getContent());
                        mListView.setAdapter(mAdapter);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle(R.string.fwwd);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        websiteType = intent.getStringExtra("websiteType");
        areid = intent.getStringExtra("areid");

        mListView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_content;
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.lv_content);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes the same content list that the adapter shows.
        String ot = cList.get(0).getContent().get(position).getInfo();
        if (ot.indexOf("://") >= 0) {
            String[] ss = ot.split("://");
            if ("tel".equals(ss[0]) || "officetel".equals(ss[0])) {// 进入拨号界面
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + ss[1].replaceAll("\n", "")));
                startActivity(intent);
            } else if ("map".equals(ss[0])) {// 地图链接暂不处理
            }
        }
    }

}
