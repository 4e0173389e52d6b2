/*
 * Shows a two-level list of help items loaded from the server. On success, onSuccess keeps the raw
 * text in allContent, parses the "data" array into mAllList and posts message 12. That message
 * builds one radio tab per type entry, and checking a tab fills curList with that type's items
 * before message 3 shows them. Tapping an item opens a detail screen if it has content, otherwise
 * a sub-list screen. findView must run before initParams, because initParams uses mListView.
 */
package com.melriza.gjj.mdjgjj.activity.bmfw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.YwzxAdapter;
import com.melriza.gjj.mdjgjj.bean.YwznTypeBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CjwtActivity extends BaseActivity {
	private static String TAG = "CjwtActivity";
	private ListView mListView;
	private RadioGroup rg_ywzx;
	private YwzxAdapter mAdapter;
	/**
	 * Flat list of every entry parsed from the response; it stays null until a successful response
	 * carries "data", and all filtering reads from it.
	 */
	private List<YwznTypeBean> mAllList = null;
	/**
	 * Entries of mAllList whose pid is "treeDemo_2", in response order; index i belongs to the tab
	 * whose id is i.
	 */
	private List<YwznTypeBean> typeslist;
	/**
	 * Items under the checked tab; the adapter shows this list and click positions index into it.
	 */
	private List<YwznTypeBean> curList;
	/**
	 * Raw response text, stored before parsing and passed unchanged to both follow-up screens.
	 */
	private String allContent;


	@Override
	protected void initParams() {
		showBackwardView(true);
		showForwardView(false);
		setTitle(R.string.cjwt);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An item whose content is neither null nor "" opens the detail screen; any other
				// item opens the sub-list screen, which also gets the whole mAllList.
				if (curList!=null&&curList.get(position).getContent()!=null&&!"".equals(curList.get(position).getContent())) {
					Intent intent = new Intent(CjwtActivity.this, YwznDetailActivity.class);
					intent.putExtra("id",curList.get(position).getId());
					intent.putExtra("title",curList.get(position).getTitle());
					intent.putExtra("allContent", allContent);
					startActivity(intent);
				}else {
					Intent intent = new Intent(CjwtActivity.this, YwznSubListActivity.class);
					intent.putExtra("id",curList.get(position).getId());
					intent.putExtra("title",curList.get(position).getTitle());
					intent.putExtra("allContent", allContent);
					intent.putExtra("beanList", (Serializable) mAllList);
					startActivity(intent);
				}
			}
		});
		httpRequest();

	}


	@Override
	protected void findView() {
		rg_ywzx = (RadioGroup) findViewById(R.id.rg_ywzx);
		mListView = (ListView) findViewById(R.id.lv_ywzx_list);
	}


	/**
	 * 单击事件监听器
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
								long arg3) {
			if (curList!=null&&curList.get(position).getContent()!=null&&!"".equals(curList.get(position).getContent())) {
				Intent intent = new Intent(CjwtActivity.this, YwznDetailActivity.class);
				intent.putExtra("id",curList.get(position).getId());
				intent.putExtra("title",curList.get(position).getTitle());
				intent.putExtra("allContent", allContent);
				startActivity(intent);
			}else {
				Intent intent = new Intent(CjwtActivity.this, YwznSubListActivity.class);
				intent.putExtra("id",curList.get(position).getId());
				intent.putExtra("title",curList.get(position).getTitle());
				intent.putExtra("allContent", allContent);
				intent.putExtra("beanList", (Serializable) mAllList);
				startActivity(intent);
			}
		}
	};

	/**
	 * 动态生成RadioGroup内容
	 * 当前业务类别，对应不同的RadioGroup数据
	 */
	private void buildTypeGroup() {
		if (null == typeslist || typeslist.size() == 0) {
			// No types, no tabs: the listener below, which reads typeslist, is neither set nor
			// fired.
			return;
		} else {
			for (int i = 0; i < typeslist.size(); i++) {
				YwznTypeBean mBean=typeslist.get(i);
				RadioButton tabRadioButton = new RadioButton(this);
				RadioGroup.LayoutParams tabMainLayout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.MATCH_PARENT);
				tabMainLayout.setMargins(10, 10, 10, 10);
				tabMainLayout.weight = 1;
				tabRadioButton.setLayoutParams(tabMainLayout);
				// The tab id equals its index, so onCheckedChanged can compare checkedId with
				// child index j and use it to index typeslist.
				tabRadioButton.setId(i);
				// The type id is kept as the tag but is not read in this class.
				tabRadioButton.setTag(mBean.getId());
				tabRadioButton.setText(mBean.getTitle());
				// 设置文字大小
				tabRadioButton.setTextSize(16);
				tabRadioButton.setButtonDrawable(android.R.color.transparent);
				tabRadioButton.setGravity(Gravity.CENTER);
				tabRadioButton.setPadding(10, 10, 10, 10);
				// setBackground exists only from API 16, so older devices keep the default
				// background.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					tabRadioButton.setBackground(getResources().getDrawable(R.drawable.selector_radio));
				}
				// The group becomes visible only when at least one tab is added.
				rg_ywzx.setVisibility(View.VISIBLE);
				rg_ywzx.addView(tabRadioButton);
			}
		}


		rg_ywzx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// This assumes the group's children are exactly these tabs, in typeslist order.
				final int count = typeslist.size();
				for (int j = 0; j < count; j++) {
					RadioButton view = (RadioButton) rg_ywzx.getChildAt(j);
					// For example, tapping the third tab gives checkedId 2: child 2 turns blue,
					// the others turn gray, and curList gets the entries whose pid equals
					// typeslist.get(2).getId().
					if (checkedId == j) {
						view.setTextColor(getResources().getColor(R.color.main_blue));
						curList=new ArrayList<>();
						for (YwznTypeBean bean:mAllList){
							// The current list holds the items whose pid equals the selected
							// type's id; an item without a pid (the root) belongs to no type.
							if (typeslist.get(checkedId).getId().equals(bean.getPid())) {
								curList.add(bean);
							}
						}

						// The list is redrawn through message 3 rather than directly here.
						handler.sendEmptyMessage(3);
					} else {
						view.setTextColor(getResources().getColor(R.color.main_gray));
					}
				}
			}
		});
		// Checking tab 0 fires the listener, so the first type's items appear without a tap.
		rg_ywzx.check(0);
	}


	@Override
	protected int getLayout() {
		return R.layout.activity_ywzx;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Posted after a successful parse; the child-count check keeps a repeated message
				// 12 from adding a second row of tabs.
				case 12:
					initData();
					if (rg_ywzx.getChildCount()==0) {
						buildTypeGroup();
					}
					break;
				case 3:
					// A new adapter is built over the current curList every time a tab is checked.
					mAdapter = new YwzxAdapter(CjwtActivity.this, curList);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					mListView.setOnItemClickListener(listener);
					break;
			}
		}
	};

	private void initData() {
		// With no entries, typeslist keeps its earlier value (null at first), so buildTypeGroup
		// then returns without adding tabs.
		if (mAllList==null||mAllList.size()==0){
			return;
		}
		typeslist=new ArrayList<>();
		for (YwznTypeBean bean:mAllList){
			if ("treeDemo_2".equals(bean.getPid())){
				typeslist.add(bean);
			}
		}
	}


	private void httpRequest() {
		// The progress dialog is dismissed in all three callbacks below.
		mprogressHUD = ProgressHUD.show(this, "加载中...", false, false, null);


		api.getYwzn(new NetCommonCallBack<String>(){
			@Override
			public void onSuccess(String result) {
				dialogdismiss();
				allContent=result;
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.has("returnCode")) {
						String recode = obj.getString("returnCode");
						String msg = null;
						if (obj.has("message")) {
							msg = obj.getString("message");
						}
						// "0", "0.0" and "000000" all count as success; any other code shows the
						// server message.
						if ("0".equals(recode) || "0.0".equals(recode) || "000000".equals(recode)) {
							if (obj.has("data")) {
								Gson g = new Gson();
								mAllList = g.fromJson(obj.getString("data"),
										new TypeToken<List<YwznTypeBean>>() {
										}.getType());

								// If the response has no "data", this message is not sent and the
								// screen stays empty.
								handler.sendEmptyMessage(12);
							}
						} else {
							Toast.makeText(CjwtActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					}else {
						// A response without returnCode is reported as a failed request.
						Toast.makeText(CjwtActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(CjwtActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
				}
				super.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dialogdismiss();
				super.onError(ex, isOnCallback);
			}

			@Override
			public void onFinished() {
				dialogdismiss();
				super.onFinished();
			}
		});
	}
}
