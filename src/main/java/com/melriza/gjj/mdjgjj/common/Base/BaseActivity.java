/*
 * Gives every screen a shared frame. onCreate locks the screen to portrait and installs a
 * container layout that has a title bar (title, back, home and more views) above a content
 * FrameLayout. The overridden setContentView methods put the subclass layout inside that
 * FrameLayout, so the bar stays. Subclasses supply getLayout, findView and initParams, which
 * onCreate calls in that order once the frame exists. Each activity joins KActivityStack on create
 * and leaves it on destroy, keeps at most one loading HUD showing, hides the soft keyboard on
 * unhandled touches, and rebuilds itself when a LOGNEWINOK result returns.
 */
package com.melriza.gjj.mdjgjj.common.Base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melriza.gjj.mdjgjj.R;
import com.melriza.gjj.mdjgjj.activity.MainActivity;
import com.melriza.gjj.mdjgjj.common.Net.ApiNetCallBack;
import com.melriza.gjj.mdjgjj.common.Net.NetApi;
import com.melriza.gjj.mdjgjj.common.Util.GlobalParams;
import com.melriza.gjj.mdjgjj.common.Util.KActivityStack;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.view.ProgressHUD;

/**
 * 所有activity类的基类
 * 
 */
public abstract class BaseActivity extends AppCompatActivity implements GlobalParams {
	protected RelativeLayout actionBarLayout;
	protected ImageView back;
	protected ImageView home;
	protected FrameLayout mContentLayout;
	protected TextView title;
	protected Context mContext;
	/**
	 * When true, the next onResume runs initParams again and clears the flag, so each setting
	 * gives exactly one reload.
	 */
	protected boolean isCreate = false;
	protected TextView more;
	public NetApi api;
	public ProgressHUD mprogressHUD;
	public Gson gson=new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		// Must come before findView: it inflates getLayout() into mContentLayout, so the subclass
		// views exist when findView runs.
		setupViews();
		KActivityStack.getInstance().addActivity(this);
		api = new NetApi();
		// Kept for onTouchEvent, which uses it to hide the keyboard.
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // When the keyboard opens, the window is panned to keep the focused field visible instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		findView();
		initParams();

	}
	/**
	 * Every resource lookup first resets the configuration to Configuration defaults, such as a
	 * font scale of 1, so text sizes ignore the system font size setting.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
	@Override
	protected void onResume(){
		super.onResume();
		if(isCreate){
			isCreate = false;
			initParams();
		}
	}
	/**
	 * Layout resource that setupViews places in the content area below the title bar.
	 */
	protected abstract int getLayout();

	protected abstract void findView();

	/**
	 * Called once from onCreate and again from onResume whenever isCreate has been set.
	 */
	protected abstract void initParams();
	public void dialogdismiss(){
		if(mprogressHUD!=null && mprogressHUD.isShowing()){
			mprogressHUD.dismiss();
		}
	}
	public void dialogshow(){
		// A HUD still showing (an earlier request not yet done) is kept, so dialogdismiss closes it.
		if(mprogressHUD!=null && mprogressHUD.isShowing()){
			return;
		}
		mprogressHUD = ProgressHUD.show(BaseActivity.this, "加载中...", false, false, null);
		if(mprogressHUD!=null) {
			mprogressHUD.show();
		}
	}
	@Override
	public void onPause(){
		super.onPause();
	}
	@Override
	protected void onDestroy(){
		// Leaves the activity stack and closes any showing HUD before the window is torn down.
		KActivityStack.getInstance().removeActivity(this);
		dialogdismiss();
		super.onDestroy();
	}
	InputMethodManager inputMethodManager;
    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so tapping empty space
     * while a field has focus closes the keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
	/**
	 * 实例化所需的视图控件
	 */
	private void setupViews() {
		// super.setContentView installs the frame itself; the override below would target
		// mContentLayout, which has not been found yet at this point.
		super.setContentView(R.layout.activity_container);
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		home = (ImageView) findViewById(R.id.home);
		more = (TextView) findViewById(R.id.more);
		actionBarLayout = (RelativeLayout) findViewById(R.id.actionbar_layout);
		mContentLayout = (FrameLayout) findViewById(R.id.layout_content);
		// Goes through the overridden setContentView, so it needs the mContentLayout found on the
		// line above.
		setContentView(getLayout());
	}

	protected void setActionBarBg(int resid) {
		actionBarLayout.setBackgroundResource(resid);
	}
	protected void setActionBarBgColor(int resid) {
		actionBarLayout.setBackgroundColor(getResources().getColor(resid));
	}
	protected void setBackImageRes(int resid) {
		back.setImageResource(resid);
	}


	/**
	 * 显示向后导航的按钮
	 * 
	 * @param visible
	 *            true显示，false不显示
	 */
	protected void showBackwardView(final boolean visible) {
		if (back != null) {
			if (visible) {
				back.setVisibility(View.VISIBLE);
				//点击后回退
				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackward(v);
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the button's space in the bar.
				back.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 显示向前导航按钮
	 * 
	 * @param visible
	 *            true显示，false不显示
	 */
	protected void showForwardView(boolean visible) {
		if (home != null) {
			if (visible) {
				home.setVisibility(View.VISIBLE);
				// A new listener is set on each call with true; clicks go to onForward, which
				// subclasses may override.
				home.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onForward(v);
					}
				});
			} else {
				home.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void onBackward(View v) {
		onBackPressed();
	}


	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}





	protected void onForward(View v) {

		Intent intent = new Intent(BaseActivity.this, MainActivity.class);
		// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
		// closed instead of a new copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}


	public void toLogin(Context mContext, String msg){
		ToastUtils.showShort(mContext, msg);
		// Clears only the in-memory login state kept in BaseApp's static fields, then closes this
		// screen.
		BaseApp.USER=null;
		BaseApp.ISLOGIN=false;
		finish();
	}

	@Override
	public void setTitle(int resid) {
		// Writes into the title bar's TextView, not the window title.
		title.setText(resid);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	@Override
	public void setTitleColor(int resid){
		title.setTextColor(getResources().getColor(resid));
	}

	@Override
	public void setContentView(int layoutResID) {
		// Clearing first means each call replaces the subclass content while the title bar stays;
		// onContentChanged then gives the callback that Activity.setContentView would give.
		mContentLayout.removeAllViews();
		View.inflate(this, layoutResID, mContentLayout);
		onContentChanged();
	}

	@Override
	public void setContentView(View view) {
		mContentLayout.removeAllViews();
		mContentLayout.addView(view);
		onContentChanged();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mContentLayout.removeAllViews();
		mContentLayout.addView(view, params);
		onContentChanged();
	}
	public void setForwardImage(int drawm){
		home.setImageResource(drawm);
	}
	protected void showForwardText(boolean visible,String title,
			View.OnClickListener listener) {
		// With false nothing changes, so an already shown more button stays visible.
		if (visible) {
			more.setVisibility(View.VISIBLE);
			more.setText(title);
			more.setOnClickListener(listener);
		}
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// After a login result the screen is rebuilt, so onCreate and with it initParams run
		// again; recreate exists from API 11, and older versions finish and restart with the same
		// intent.
		if (requestCode == ApiNetCallBack.LOGNEWINOK) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				recreate();
			} else {
				Intent intent = getIntent();
				finish();
				startActivity(intent);
			}
		}
	}
}
