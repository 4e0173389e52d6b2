package com.melriza.gjj.mdjgjj.common.Base;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melriza.gjj.mdjgjj.R;

/**
 * 网页界面基类：子类给出页面地址(setUrl)和处理器(setHandler)，页面加载完成后向处理器发送消息 6
 */
public abstract class BaseWebActivity extends BaseActivity {
	public static final int PAGE_FINISHED = 6;
	protected WebView webView;
	protected Handler handler;

	protected abstract String setUrl();

	protected abstract void setHandler();

	@Override
	protected int getLayout() {
		return R.layout.activity_news_detail;
	}

	@Override
	protected void findView() {
		webView = (WebView) findViewById(R.id.news_detail_webview);
		// Runs before the client is installed. It must assign handler, since every finished page
		// sends to it.
		setHandler();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this WebView, and returning true stops the default handling.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Sent after every finished load, including followed links, not just the first
				// page.
				handler.sendEmptyMessage(PAGE_FINISHED);
			}
		});
		webView.loadUrl(setUrl());
	}
}
