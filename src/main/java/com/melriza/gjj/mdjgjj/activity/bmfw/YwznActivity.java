/*
 * Shows the business guide as category tabs above a list. One network request fetches every guide
 * item as a flat list. Items whose pid equals a fixed marker string become the tabs, and picking a
 * tab filters the flat list down to the items whose pid is that tab's id. The Handler runs the
 * steps in order: message 12 derives the tabs and builds the buttons and checks the first one,
 * whose listener fills curList and posts message 3 to show it. Tapping an item opens its detail
 * page when it has content, and otherwise opens a sub-list screen that receives the whole flat
 * list and the raw reply.
 */
package com.melriza.gjj.mdjgjj.activity.bmfw;

import android.annotation.SuppressLint;
import android.content.Intent;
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

/**
 * 业务指南
 */
public class YwznActivity extends BaseActivity {
	private RadioGroup rg_ywzx;				//指南类别
	private ListView mListView;				//指南列表
	private List<YwznTypeBean> typeslist;	//总类别列表
	private List<YwznTypeBean> curList;		//当前类别列表
	private YwzxAdapter mAdapter;
	/**
	 * Flat list of every item parsed from the reply. Both the tabs and each tab's list are
	 * filtered out of it, and it is passed to sub-list screens so they can filter deeper levels.
	 */
	private List<YwznTypeBean> mAllList = null;			//全部数据列表
	private static String TAG = "YwznActivity";
	/**
	 * Raw response text, kept as received and forwarded to the detail and sub-list screens.
	 */
	private String allContent;
	@Override
	protected int getLayout() {
		return R.layout.activity_ywzx;
	}

	@Override
	protected void initParams() {
		showBackwardView(true);
		showForwardView(true);
		setTitle(R.string.ywzn);
		// Items with non-empty content open the detail page, and the rest open a sub-list keyed by
		// the item's id. Message 3 later replaces this listener with the listener field, which
		// makes the same choice.
		mListView.setOnItemClickListener((parent, view, location, id) ->{
				if(curList!=null && curList.get(location).getContent()!=null && !"".equals(curList.get(location).getContent())){
					Intent intent = new Intent(this, YwznDetailActivity.class);
					intent.putExtra("id",curList.get(location).getId());
					intent.putExtra("title",curList.get(location).getTitle());
					intent.putExtra("allContent",allContent);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this, YwznSubListActivity.class);
					intent.putExtra("id",curList.get(location).getId());
					intent.putExtra("title",curList.get(location).getTitle());
					intent.putExtra("allContent",allContent);
					intent.putExtra("beanList", (Serializable) mAllList);
					startActivity(intent);
				}
		});
		httpRequest();
	}

	@Override
	protected void findView() {
		rg_ywzx=(RadioGroup)findViewById(R.id.rg_ywzx);
		mListView=(ListView)findViewById(R.id.lv_ywzx_list);
	}

	private void buildTypeGroup() {//创建主分类按钮
		if (typeslist != null && typeslist.size() != 0) {
			for (int i = 0; i < typeslist.size(); i++) {
				YwznTypeBean rb=typeslist.get(i);
				RadioButton rdo = new RadioButton(this);
				RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.MATCH_PARENT);
				p.setMargins(10, 10, 10, 10);
				p.weight=1;
				rdo.setLayoutParams(p);
				// The button id is its index in typeslist, so the change listener can use
				// checkedId both as an index into typeslist and as a child position in the group.
				// For example, the third category gets id 2.
				rdo.setId(i);
				rdo.setTag(rb.getId());
				rdo.setText(rb.getTitle());
				rdo.setTextSize(16);
				rdo.setButtonDrawable(android.R.color.transparent);
				rdo.setGravity(Gravity.CENTER);
				rdo.setPadding(10, 10, 10, 10);
				rdo.setBackground(getResources().getDrawable(R.drawable.selector_radio_dxx));
				rg_ywzx.setVisibility(View.VISIBLE);
				rg_ywzx.addView(rdo);
			}
		}
		// Recolours every tab and rebuilds curList only for the checked one. With checkedId 1,
		// curList becomes every item in mAllList whose pid equals the id of typeslist.get(1), and
		// message 3 then displays it.
		rg_ywzx.setOnCheckedChangeListener((group, checkedId) -> {
					// 没有分类数据时不处理
					if (typeslist == null) {
						return;
					}
					int count = typeslist.size();
					for (int j = 0; j < count; j++) {
						RadioButton rb = (RadioButton)rg_ywzx.getChildAt(j);
						if(checkedId == j){
							rb.setTextColor(getResources().getColor(R.color.main_blue));
							curList = new ArrayList<>();
							for(YwznTypeBean ytb : mAllList){
								// An item without a pid (the root) belongs to no category.
								if(typeslist.get(checkedId).getId().equals(ytb.getPid())){
									curList.add(ytb);
								}
							}
							handler.sendEmptyMessage(3);
						}else{
							rb.setTextColor(getResources().getColor(R.color.main_gray));
						}
					}
		});
		// Checking index 0 fires the listener above, so the first category's list appears without
		// a tap.
		rg_ywzx.check(0);
	}

	/**
	 * Picks the top-level categories, which are the items whose pid equals the literal marker
	 * string. When mAllList is null or empty, typeslist keeps its previous value.
	 */
	private void initData(){
		if(mAllList != null && mAllList.size() != 0){
			typeslist = new ArrayList<>();
			for(YwznTypeBean ytb : mAllList){
				if("$$$$$$$$".equals(ytb.getPid())){
					typeslist.add(ytb);
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 12://刷新UI
					initData();
					// Buttons are built only while the group is empty, so a later reply does not
					// add a second set of tabs.
					if(rg_ywzx.getChildCount()==0){
						buildTypeGroup();
					}
					break;
				case 3://刷新UI
					mAdapter = new YwzxAdapter(YwznActivity.this, curList);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					mListView.setOnItemClickListener(listener);
					break;
				default:
					break;
			}
		}
	};

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int location,
				long id){
			if(curList!=null && curList.get(location).getContent()!=null && !"".equals(curList.get(location).getContent())){
				Intent intent = new Intent(YwznActivity.this, YwznDetailActivity.class);
				intent.putExtra("id",curList.get(location).getId());
				intent.putExtra("title",curList.get(location).getTitle());
				intent.putExtra("allContent",allContent);
				startActivity(intent);
			}else{
				Intent intent = new Intent(YwznActivity.this, YwznSubListActivity.class);
				intent.putExtra("id",curList.get(location).getId());
				intent.putExtra("title",curList.get(location).getTitle());
				intent.putExtra("allContent",allContent);
				intent.putExtra("beanList", (Serializable) mAllList);
				startActivity(intent);
			}
		}
	};

	private void httpRequest(){
		mprogressHUD= ProgressHUD.show(this, "获取中...", false, false, null);
		api.getYwzn(new NetCommonCallBack<String>(){
			@Override
			public void onSuccess(String result) {
				dialogdismiss();
				// The raw reply is stored before parsing, so later screens get the text exactly as
				// received.
				allContent = result;
				try {
					JSONObject json = new JSONObject(result);
					if (json.has("returnCode")) {
						String returnCode = json.getString("returnCode");
						String msg=null;
						if(json.has("message")){
							msg=json.getString("message");
						}
						// Three return-code spellings count as success. The list is parsed from
						// the data field with Gson, and message 12 hands the rest of the work to
						// the Handler. Any other code shows the server's message.
						if ("0".equals(returnCode)||"0.0".equals(returnCode)||"000000".equals(returnCode)) {
							if (json.has("data")) {
								Gson gson = new Gson();
								mAllList= gson.fromJson(json.getString("data"), new TypeToken<List<YwznTypeBean>>() {}.getType());
								handler.sendEmptyMessage(12);
							}
						} else {
							Toast.makeText(YwznActivity.this, msg, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(YwznActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed reply leaves the screen empty and says so.
					e.printStackTrace();
					Toast.makeText(YwznActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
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
