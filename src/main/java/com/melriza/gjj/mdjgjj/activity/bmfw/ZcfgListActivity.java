/*
 * Shows a paged policy list in two categories, codes 250 and 251, switched by two radio buttons,
 * with pull-to-refresh and load-more. Every load goes through getList with a type that tells the
 * Handler what to do after success: 12 builds a new adapter over mAllList, and 3 pushes mAllList
 * into the existing adapter. Category switches and pulls reset pagenum to 0 and use type 12.
 * Load-more increments pagenum and uses type 3, and a failed load-more steps pagenum back. A
 * page-0 reply replaces mAllList, and later pages append to it.
 */
package com.melriza.gjj.mdjgjj.activity.bmfw;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.NewsDetailsActivity;
import com.melriza.gjj.mdjgjj.adapter.NewsListAdapter;
import com.melriza.gjj.mdjgjj.bean.NewsAndInformListBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.view.GjjMaterialHeader;
import com.melriza.gjj.mdjgjj.view.ListViewHelper;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.x;

/**
 * 政策法规列表
 */
public class ZcfgListActivity extends BaseActivity{
	private PtrFrameLayout storePtrFrame; // 刷新组件
	private ListViewHelper mListViewHelper;
	private static String TAG = "ZcfgListActivity";
	private NewsListAdapter madapter;
	/**
	 * Holds only the items of the latest page, while mAllList accumulates every page shown.
	 */
	private List<NewsAndInformListBean> mList;
	private ListView listview;
	private int pagenum = 0;							   // 页码
	private int pagerows = 10;						   // 页面容量
	private List<NewsAndInformListBean> mAllList = new ArrayList<>();    //数据列表
	private RadioGroup radioGroup;
	private RadioButton sjfile,dfzc,ynxw;
	private String classification = "251";//默认为地方政策

	@Override
	protected int getLayout() {
		return R.layout.fragment_news;
	}

	@Override
	protected void initParams() {
		showBackwardView(true);
		showForwardView(true);
		setTitle(R.string.zcfg);

		// Any category switch starts again from page 0 with a fresh adapter.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			pagenum = 0;
			switch (checkedId){
				case R.id.fragment_news_dt:
					classification = "250" ;
					break;
				case R.id.fragment_news_gg:
					classification = "251";
					break;
			}
			getList(12);
		});

		listview.setOnItemClickListener((parent, view, location, id) -> {
			Intent intent = new Intent(this, NewsDetailsActivity.class);
			if("250".equals(classification)){
				intent.putExtra("title","上级文件");
			}else if("251".equals(classification)){
				intent.putExtra("title","地方政策");
			}
			intent.putExtra("titleId",mAllList.get(location).getTitleId());
			startActivity(intent);
		});

		GjjMaterialHeader header = new GjjMaterialHeader(this);
		MaterialHeader mHeader =header.getHeader();
		storePtrFrame.setHeaderView(mHeader);
		storePtrFrame.addPtrUIHandler(mHeader);
		storePtrFrame.disableWhenHorizontalMove(true);
		storePtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				pagenum = 0;
				getList(12);
			}
		});

		this.mListViewHelper=new ListViewHelper(listview);
		this.mListViewHelper.setOnLoadMoreAction(()->{
			pagenum++;
			getList(3);
		});

		// Checking this button fires the group listener, which performs the first load for
		// category 251.
		dfzc.setChecked(true);
	}

	@Override
	protected void findView() {
		radioGroup = (RadioGroup) findViewById(R.id.fragment_news_rgp);
		sjfile = (RadioButton) findViewById(R.id.fragment_news_dt);
		dfzc = (RadioButton) findViewById(R.id.fragment_news_gg);
		ynxw = (RadioButton) findViewById(R.id.fragment_news_ynxw);
		// Only two of the layout's three buttons are used: the third is hidden and the other two
		// are relabelled.
		ynxw.setVisibility(View.GONE);
		sjfile.setText("上级文件");
		dfzc.setText("地方政策");
		listview = (ListView) findViewById(R.id.fn_listview_news);
		storePtrFrame =  (PtrFrameLayout) findViewById(R.id.fn_store_ptr_frame_news);
	}

	private void getList(int type){
		mprogressHUD= ProgressHUD.show(this, "加载中...", false, false, null);
		mList = new ArrayList<>();
		api.getNetNewsList(classification, String.valueOf(pagenum), String.valueOf(pagerows), new NetCommonCallBack<String>() {
			@Override
			public void onFinished() {
				dialogdismiss();
				// Clearing isLoading lets the list helper start another load-more once this
				// request ends.
				mListViewHelper.isLoading = false;
				if (storePtrFrame.isRefreshing()) {
					storePtrFrame.refreshComplete();
				}
				super.onFinished();
			}
			@Override
			public void onSuccess(String result) {
				Log.i(TAG, "---------result---->" + result);
				dialogdismiss();
				if (storePtrFrame.isRefreshing()) {
					storePtrFrame.refreshComplete();
				}
				try {
					JSONObject json = new JSONObject(result);
					if(json.has("recode")){
						String returnCode = json.getString("recode");
						String msg =null;
						if(json.has("msg")){
							msg=json.getString("msg");
						}
						// Any page-0 reply that carries a recode clears the accumulated list
						// before the code is checked. So switching to a category with no data
						// shows an empty list once message 3 refreshes the adapter.
						if(pagenum==0){
							mAllList = new ArrayList<>();
						}
						if("000000".equals(returnCode)){
							if(json.has("result")){
								Gson gson = new Gson();
								mList= gson.fromJson(json.getString("result"), new TypeToken<ArrayList<NewsAndInformListBean>>() {}.getType());
								// 判断是否还有更多
								mListViewHelper.isMore = mList.size() >= pagerows;
								// With pagerows at 10, a page of 10 items keeps load-more enabled
								// and a page of 7 turns it off. The new items are appended before
								// the Handler redraws.
								mAllList.addAll(mList);
								handler.sendEmptyMessage(type);
							}
						}else if("280001".equals(returnCode)){
							// Code 280001 means nothing new. A load-more steps back a page so the
							// next attempt asks for the same page, and message 3 redraws the
							// current list.
							if(type==3) pagenum--;
							Toast.makeText(ZcfgListActivity.this, "暂时没有新的信息", Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(3);
						}else{
							if(type==3) pagenum--;
							Toast.makeText(ZcfgListActivity.this, msg, Toast.LENGTH_SHORT).show();
							handler.sendEmptyMessage(3);
						}
					}else{
						Toast.makeText(ZcfgListActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(ZcfgListActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
				}
				super.onSuccess(result);
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dialogdismiss();
				// A failed load-more asks for the same page next time.
				if(type==3) pagenum--;
				if (storePtrFrame.isRefreshing()) {
					storePtrFrame.refreshComplete();
				}
				// The exception kind is matched by name in its text. Connection failures and
				// timeouts each get their own notice, shown through the application context, and
				// other errors get none.
				if(ex.toString().contains("ConnectException")){
					Toast.makeText(x.app(), "请检查网络设置!", Toast.LENGTH_LONG).show();
				}else if(ex.toString().contains("SocketTimeoutException")){
					Toast.makeText(x.app(), "请求服务器超时!", Toast.LENGTH_LONG).show();
				}
				super.onError(ex, isOnCallback);
			}
		});

	}


	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch(msg.what){
				case 3://刷新UI
					// A refresh needs an adapter from an earlier message 12; until one exists,
					// message 3 does nothing.
					if(madapter != null){
						madapter.refreshDatas(mAllList);
					}
					break;
				case 12://刷新UI
					if(mAllList != null){
						// The adapter is built over mAllList itself, so click positions match
						// indexes into that list.
						madapter = new NewsListAdapter(ZcfgListActivity.this, mAllList);
						listview.setAdapter(madapter);
					}
					break;
				default:
					break;
			}
			return false;
		}

	});
}
