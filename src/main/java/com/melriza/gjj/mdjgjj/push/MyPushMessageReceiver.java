package com.melriza.gjj.mdjgjj.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.melriza.gjj.mdjgjj.activity.WelcomeActivity;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Util.GlobalParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 * 
 * 当 Push 服务端向某个设备推送 Push 消息时会调用 PushMessageReceiver 中对应的函数
 * 
 */
public class MyPushMessageReceiver extends PushMessageReceiver implements GlobalParams{

	public static final String TAG =  MyPushMessageReceiver.class.getSimpleName();

	/**
	 * One shared Intent is reused for every bind broadcast, so extras from earlier calls stay on
	 * it and are overwritten only by the same keys.
	 */
	private Intent intent = new Intent("com.melriza.gjj.mdjgjj.RECEIVER");
	/**
	 * 绑定请求的结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用；
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		// 绑定成功，设置已绑定flag，并广播绑定结果
		if (errorCode == 0) {
			// Only a successful bind stores its channel id; a failed one leaves the stored token.
			BaseApp.getInstance().setDevtoken(channelId);
			Utils.setBind(context, true);
			intent.putExtra("errorCode", errorCode);
			// The extra is named devtoken but carries userId, while BaseApp's devtoken holds
			// channelId.
			intent.putExtra("devtoken", userId);
			context.sendBroadcast(intent);
		}

	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {

		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		String type = null;
		String userId = null;
		String message = null;

		// 解析自定义内容，type为"99"时读取userId和msg
		if (customContentString != null && !customContentString.equals("")) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				// getString throws when a key is absent, so a payload of type "99" without userId
				// or msg keeps type but leaves both null.
				type = customJson.getString("type");
				if("99".equals(type)){
					userId = customJson.getString("userId");
					message = customJson.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// This local Intent shadows the broadcast field; it only launches WelcomeActivity with the
		// message state already placed in BaseApp.
		Intent intent = new Intent();
		BaseApp.getInstance().setMsgType(type);
		BaseApp.getInstance().setMsgUserId(userId);
		BaseApp.getInstance().setMsgTitle(title);
		BaseApp.getInstance().setMsgContext(message);
		intent.setAction("com.baidu.android.pushservice.action.notification.CLICK");
		intent.setClass(context.getApplicationContext(),
				WelcomeActivity.class);
		// NEW_TASK is required because the activity is started from the application context, not
		// from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
	}

	/**
	 * PushManager.stopWork() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);

		// 解绑定成功，设置未绑定flag，
		if (errorCode == 0) {
			// The bind flag is cleared only on a successful unbind; on failure it keeps its value.
			Utils.setBind(context, false);
		}
	}

	/**
	 * Appends a timestamped line to Utils.logStringCache, for example "10-05-07: text" with a
	 * newline before it when the cache is not empty, then opens WelcomeActivity.
	 */
	private void updateContent(Context context, String content) {
		Log.d(TAG, "updateContent");
		String logText = "" +Utils.logStringCache;

		if (!logText.equals("")) {
			logText += "\n";
		}

		// Hyphens separate the fields, so "HH-mm-ss" gives "10-05-07" rather than a colon form.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		logText += sDateFormat.format(new Date()) + ": ";
		logText += content;

		Utils.logStringCache = logText;

		Intent intent = new Intent();
		intent.setClass(context.getApplicationContext(),
				WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知到达 onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.d(TAG, notifyString);
	}

}
