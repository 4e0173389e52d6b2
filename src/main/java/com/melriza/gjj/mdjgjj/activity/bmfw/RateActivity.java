/*
 * Shows a web page inside a WebView. initParams picks the title, builds the page address from a
 * fixed base plus the output of api.getPublicField("7009"), configures the WebView and loads it.
 * The WebViewClient keeps every link inside the same WebView and shows a loading dialog from each
 * page start until that page finishes. The back key walks the WebView's history before leaving the
 * activity.
 */
package com.melriza.gjj.mdjgjj.activity.bmfw;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

/**
 * 利率查询界面
 */

public class RateActivity extends BaseActivity {

    public static final String TAG = RateActivity.class.getSimpleName();

    private WebView webView;
    private String title;              //标题名称
    private String titleId;            //标题Id
    private String contentlink;
    @Override
    protected void initParams() {
        showBackwardView(true);
        showForwardView(true);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        titleId = intent.getStringExtra("titleId");

        // A null or empty title extra falls back to the string resource.
        if(title!=null && !"".equals(title)) {
            setTitle(title);
        }else {
            setTitle(R.string.llcx);
        }

        // The value from api.getPublicField is appended as is, with no separator added here.
        contentlink = "http://203.0.113.10:8088/tmiapp/MDJAPP.APPLoanlv.html/gateway" + api.getPublicField("7009");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript and DOM storage are enabled for the page's scripts, while file access is
        // turned off below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link in this WebView, so no
                // other app is asked to open it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A redirect starts pages again before one finishes: the earlier dialog goes first.
                dialogdismiss();
                mprogressHUD = ProgressHUD.show(RateActivity.this, "加载中...", false, false, null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Dismisses the dialog created by the latest onPageStarted; mprogressHUD is only
                // set there, so a start must come before this call.
                mprogressHUD.dismiss();
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Loading starts only after the client is set, so the first page start already shows the
        // dialog.
        webView.loadUrl(contentlink);
    }

    @Override
    protected void findView() {
        webView = (WebView) findViewById(R.id.news_detail_webview);
    }

    // 菜单，返回键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stays in the page only while there is history. On the first page, the key is passed
        // to the superclass.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_news_detail;
    }
}
