/*
 * Builds a settings screen from two HorizontalTitleValue rows added in code. The first row shows
 * the current cache size and, on tap, asks for confirmation before clearing the cache. The second
 * row opens SuggesttionActivity. The cache field holds the last computed size text and is shared
 * by the row's click, the dialog title and the handler. After clearing, the handler updates the
 * first row's value 1.5 seconds later.
 */
package com.melriza.gjj.mdjgjj.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.bean.ListBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Util.DataCleanManager;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.HorizontalTitleValue;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.util.List;

public class SettingsActivity extends BaseActivity {
    private static String TAG = SettingsActivity.class.getSimpleName();
    private List<ListBean> list;
    /**
     * "0KB" means there is nothing to clear; it also stays as the value if the size cannot be
     * computed.
     */
    String cache = "0KB";

    private LinearLayout container;


    @Override
    protected int getLayout() {
        return R.layout.activity_layout;
    }

    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        setTitle(R.string.set);
        addView();

    }

    @Override
    protected void findView() {
        container = (LinearLayout) findViewById(R.id.activity_layout_container);
    }

    private void addView() {
        // Index 0 builds the cache row and must stay first, because the handler finds it with
        // getChildAt(0).
        for (int i = 0; i < 2; i++) {
            HorizontalTitleValue htv = new HorizontalTitleValue(this);
            htv.setId(i);
            if (i == 0) {
                htv.setTitle("清除缓存");
                try {
                    // If this throws, cache keeps its previous value.
                    cache = DataCleanManager.getTotalCacheSize(SettingsActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                htv.setValue(cache);
                // The lambda reads the cache field when tapped, so after clearing it passes the
                // new size, not the size from when the row was built.
                htv.setOnClickListener(view -> forClearCache(cache));
            } else {
                htv.setTitle("意见反馈");
                htv.setValue("");
                htv.setInfoImage(R.mipmap.arrow_grey);
                htv.setOnClickListener(view -> {
                    startActivity(new Intent(SettingsActivity.this, SuggesttionActivity.class));

                });
            }
            container.addView(htv);
        }


    }



    /**
     * The dialog cannot be cancelled, so only its two buttons close it: btn2 just dismisses, and
     * btn1 dismisses and then clears the cache.
     */
    public void showNoticeDialog(String cache) {
        View layout = View.inflate(this, R.layout.dialog_notice, null);
        TextView title = (TextView) layout.findViewById(R.id.dialog_title);
        TextView message = (TextView) layout.findViewById(R.id.dialog_message);
        TextView btn2 = (TextView) layout.findViewById(R.id.dialog_btn2);
        TextView btn1 = (TextView) layout.findViewById(R.id.dialog_btn1);
        ImageView img = (ImageView) layout.findViewById(R.id.dialog_notice_img);
        img.setImageResource(R.mipmap.icon_qchc);
        title.setText("是否要清除" + cache + "缓存?");
        message.setText(R.string.clearcache_notice);
        btn2.setVisibility(View.VISIBLE);
        btn1.setText(R.string.sure);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(layout).setCancelable(false).create();
        btn2.setOnClickListener(view -> dialog.dismiss());
        btn1.setOnClickListener(view -> {
            dialog.dismiss();
            clearCache();
        });
        dialog.show();
    }

    private void forClearCache(String size) {
        // Compares the cache field, which is the same value passed in as size; e.g. "0KB" shows a
        // toast and skips the dialog.
        if ("0KB".equals(cache)) {
            ToastUtils.showLong(SettingsActivity.this, "很干净，无须清理哦！");
        } else {
            showNoticeDialog(size);
        }
    }

    /***
     * 清空缓存
     */
    private void clearCache() {
        mprogressHUD = ProgressHUD.show(this, "缓存清理中，请稍后...", false, false, null);
        // Clears first, then recomputes the size, so cache holds the size after clearing.
        DataCleanManager.cleanInternalCache(this);
        try {
            cache = DataCleanManager.getTotalCacheSize(SettingsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress HUD stays up for 1.5 s before the handler closes it and shows the result.
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                dialogdismiss();
                ToastUtils.showLong(SettingsActivity.this, "清理成功！");
                // The cast assumes child 0 is the cache row added first by addView.
                HorizontalTitleValue h = (HorizontalTitleValue) container.getChildAt(0);
                h.setValue(cache);
            }
            return false;
        }
    });


}
