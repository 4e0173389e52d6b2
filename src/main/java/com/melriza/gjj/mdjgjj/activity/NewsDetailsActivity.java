/*
 * Shows a news or message detail page inside an embedded WebView. The title, item id and info type
 * come from the launching Intent, and the info type picks which gateway URL is built. That URL
 * gets the public fields from api, plus the id as titleId or msgid. The WebView keeps every link
 * it follows in this screen and shows a progress dialog while each page loads. The back key steps
 * back through the WebView's history before it leaves the screen.
 */
package com.melriza.gjj.mdjgjj.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;

public class NewsDetailsActivity extends BaseActivity {
	public static final String TAG = "NewsDetailsActivity";
	private String contentlink;
    private String title;
    private String titleId;
    private String infoType;
    private WebView webView;

	@Override
	protected int getLayout() {
		return R.layout.activity_news_detail;
	}

	@Override
	protected void initParams() {
        showBackwardView(true);
        showForwardView(true);
        // All three extras may be absent; a null or empty title falls back to the zxdt string
        // resource.
        title = getIntent().getStringExtra("title");
        titleId = getIntent().getStringExtra("titleId");
        infoType = getIntent().getStringExtra("infoType");
        if(title != null && !"".equals(title)) {
	        setTitle(title);
        } else {
	        setTitle(R.string.zxdt);
        }

        // An empty or absent infoType selects the dynamic-news page keyed by titleId, while "1"
        // selects the general detail page keyed by msgid.
        if (TextUtils.isEmpty(infoType)) {
	        //APP动态消息详情
	        contentlink = "http://203.0.113.10:8088/tmiapp/" + "MDJAPP.APPDynamicNews.html/gateway" + api.getPublicField("5501") +
			        "&titleId=" + titleId;
        } else if ("1".equals(infoType)) {
	        //通用详情
	        contentlink = "http://203.0.113.10:8088/tmiapp/" + "MDJAPP.P3005./gateway?state=app" +
			        api.getPublicField("") + "&msgid=" + titleId;
        } 

        Log.i("地址", contentlink);
        
        // webView is assigned only in findView, so that hook must have run before this one or
        // these calls hit a null field.
        webView.getSettings().setSupportZoom(true); // 设置可以支持缩放
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.freeMemory();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);

		webView.requestFocus();
		// Loading the URL in the same view and returning true keeps navigation from being handed
		// to an outside browser.
		webView.setWebViewClient(new WebViewClient() {
			/**
			 * 打开网页时不调用系统浏览器， 而是在本WebView中显示
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {

				webview.loadUrl(url);

				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// 打开web的时候弹出屏蔽屏幕（跳转时已弹出的不再重复弹出）
				dialogshow();

			}

			// 页面加载完成时回调
			@Override
			public void onPageFinished(WebView view, String url) {
				// This lifts the blocking dialog raised in onPageStarted once the page has loaded.
				super.onPageFinished(view, url);
				// 加载成功后
				mprogressHUD.dismiss();
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int i) {
				super.onProgressChanged(view, i);
			}
		});
		webView.loadUrl(contentlink);
	}

	@Override
	protected void findView() {
		webView = (WebView)findViewById(R.id.news_detail_webview);
	}

	/**
	 * 返回键后退一步而不是直接退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history. For example, after one followed
		// link, the first Back returns to the first page and the second falls through to the base
		// handler.
		if ((webView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			webView.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
