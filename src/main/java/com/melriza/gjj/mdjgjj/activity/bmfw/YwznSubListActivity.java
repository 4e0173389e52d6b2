/*
 * Shows one level below a business-guide item, listing the children of the item whose id was
 * passed in. The full flat item list, the id, the title and the raw reply arrive as intent extras.
 * Message 12 filters the list by pid, and message 3 puts the result on screen. Tapping a child
 * with content opens its detail page; otherwise it opens another instance of this screen one level
 * deeper with the same full list, so nesting of any depth is walked one screen per level.
 */
package com.melriza.gjj.mdjgjj.activity.bmfw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.adapter.YwzxAdapter;
import com.melriza.gjj.mdjgjj.bean.YwznTypeBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务指南子级
 */
public class YwznSubListActivity extends BaseActivity {
	public static final String TAG="YwznSubListActivity";
	private ListView mListView;				//指南列表
	private YwzxAdapter mAdapter;
	private List<YwznTypeBean> allList = null;			//全部数据列表
	private List<YwznTypeBean> curList = null;			//当前信息列表
	private String title = "业务指南",id;
	private String allContent = "";

	@Override
	protected int getLayout() {
		return R.layout.activity_ywzxsublist;
	}

	@Override
	protected void initParams() {
		showBackwardView(true);
		showForwardView(false);

		Intent intent = getIntent();
		if(intent.hasExtra("title")){
			title = intent.getStringExtra("title");
		}
		if(intent.hasExtra("id")){
			id = intent.getStringExtra("id");
		}if(intent.hasExtra("beanList")){
			allList = (List<YwznTypeBean>)intent.getSerializableExtra("beanList");
		}
		if(intent.hasExtra("allContent")){
			allContent = intent.getStringExtra("allContent");
		}
		setTitle(title);
		handler.sendEmptyMessage(12);
	}

	@Override
	protected void findView() {
		mListView=(ListView)findViewById(R.id.lv_ywzxsub_list);
	}

	/**
	 * Collects the items whose pid equals id. The id extra must be present whenever beanList is
	 * non-empty, because equals is called on it. With no list, curList stays null and nothing is
	 * shown.
	 */
	private void initData(){
		if(allList != null && allList.size() != 0){
			curList = new ArrayList<>();
			for(YwznTypeBean ytb : allList){
				if(id.equals(ytb.getPid())){
					curList.add(ytb);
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
					handler.sendEmptyMessage(3);
					break;
				case 3://刷新UI
					// An empty filter result leaves the list view with neither an adapter nor a
					// click listener.
					if(curList != null && curList.size() != 0){
						mAdapter = new YwzxAdapter(YwznSubListActivity.this, curList);
						mListView.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
						mListView.setOnItemClickListener(listener);
					}
					break;
				default:
					break;
			}
		}
	};

	private AdapterView.OnItemClickListener listener = (parent, view, location, id) -> {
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
			intent.putExtra("beanList", (Serializable) allList);
			startActivity(intent);
		}
	};

}
