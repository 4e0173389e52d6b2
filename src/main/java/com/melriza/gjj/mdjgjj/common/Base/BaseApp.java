/*
 * Application object that sets up process-wide state. onCreate initialises xUtils, resets the
 * resource configuration to defaults, stores the singleton, opens the private preferences file
 * spn_gjj, and then writes a fixed set of request fields into it. The remaining methods are thin
 * accessors over that file: each setter writes one key and commits at once through the shared
 * editor_gjj. Some setters store AES-encrypted text, and of the getters for those keys only
 * getUserFace decrypts; the others return the stored ciphertext. The session helpers keep the
 * JSESSIONID value taken from response headers and build Cookie headers from it, while the static
 * ISLOGIN and USER fields hold the login state in memory.
 */
package com.melriza.gjj.mdjgjj.common.Base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import com.melriza.gjj.mdjgjj.bean.UserBean;
import com.melriza.gjj.mdjgjj.common.Util.AES;
import com.melriza.gjj.mdjgjj.common.Util.GlobalParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.xutils.x;

public class BaseApp extends Application implements GlobalParams {
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static BaseApp _instance;
	public static boolean mIsDebug = false;
	/**
	 * Matches the stored isLogined flag when it is changed through setIsLogined;
	 * BaseActivity.toLogin also clears it directly.
	 */
	public static boolean ISLOGIN = false;
	public static UserBean USER;
	public static final String SESSION_COOKIE = "JSESSIONID";
	public static final String COOKIE_KEY = "Cookie";
	public static final String SET_COOKIE_KEY = "Set-Cookie";

	/**
	 * Read from Settings.Secure in onCreate and also stored as the device token.
	 */
	public static String ANDROID_ID;
	public static final String SPN_GJJ = "spn_gjj";
	public SharedPreferences spn_gjj;
	/**
	 * One editor is shared by all setters, and each setter commits right after its put, so writes
	 * are persisted synchronously and in call order.
	 */
	public SharedPreferences.Editor editor_gjj;
	public AES aes;
	/**
	 * Wall-clock milliseconds taken at the start of onCreate.
	 */
	public static long startTime;
	
	@Override
	public void onCreate() {
		super.onCreate();
		startTime = System.currentTimeMillis();
		x.Ext.init(this);
		x.Ext.setDebug(false);
		// Applies the same default configuration as BaseActivity.getResources, here to the
		// application's resources.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		_instance = this;
		ANDROID_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// The preferences, editor and aes must exist before the setters below, which use
		// editor_gjj and aes.
		spn_gjj = getSharedPreferences(SPN_GJJ, Context.MODE_PRIVATE);
		editor_gjj = spn_gjj.edit();
		aes = new AES();

		//----------下面是规定字段----------
		setCenterId("00045300");//单位中心
		// These values are rewritten on every process start, so a stored user id, login flag or
		// version from an earlier run does not survive; setUserId("") stores the encryption of an
		// empty string, not an empty string.
		setUserId("");//用户id
		setUserType("10");//用户类型
		setDeviceType("2");//1=iOS,2=Android
		setDeviceToken(ANDROID_ID);//设备标识
		setCurrenVersion(getAppVersionName(this));//设备版本号（APP版本号）
		setChannel("10");//调用渠道
		setIsLogined(false);
		// appId and appkey are stored as ciphertext, while appToken is stored as given.
		setAppId(aes.encrypt("YOUR_APP_ID"));
		setAppkey(aes.encrypt("YOUR_APP_KEY"));
		setAppToken("YOUR_APP_TOKEN");
		setClientIp("127.0.0.1");//终端ip
		setBusinName("");//业务类型中文名


	}
	public String getBusinName(){
		return spn_gjj.getString("DIUuNGF9s51G6EDb0POs3Qw==", "");
	}
	public void setBusinName(String businName){
		editor_gjj.putString("DIUuNGF9s51G6EDb0POs3Qw==", businName);
		editor_gjj.commit();
	}
	public String getCenterId(){
		return spn_gjj.getString("DVoAUv8DlF9s51G6EDb0Qw==", "");
	}
	public void setCenterId(String centerId){
		editor_gjj.putString("DVoAUv8DlF9s51G6EDb0Qw==", centerId);
		editor_gjj.commit();
	}
	/**
	 * Returns the encrypted value; callers must decrypt it, as noUserId does.
	 */
	public String getEncryptedUserId(){
		return spn_gjj.getString("TAISxiqUdRqoR71JLHjztw==", "");
	}
	/**
	 * A null id is ignored and leaves the stored value in place; any other value is encrypted
	 * before it is stored.
	 */
	public void setUserId(String userId){
		if(userId!=null) {
			editor_gjj.putString("TAISxiqUdRqoR71JLHjztw==",aes.encrypt(userId));
			editor_gjj.commit();
		}
	}

	/**
	 * Returns the ciphertext written by setUserName.
	 */
	public String getUserName(){
		return spn_gjj.getString("TAISxiqNUdRYYbhdfasHjztw==", "");
	}
	public void setUserName(String userName){
		editor_gjj.putString("TAISxiqNUdRYYbhdfasHjztw==", aes.encrypt(userName));
		editor_gjj.commit();
	}
	/**
	 * Returns the ciphertext written by setUserPsd.
	 */
	public String getUserPsd(){
		return spn_gjj.getString("TAISxiqUdTs3RqoR71JLHjztw==", "");
	}
	public void setUserPsd(String userPsd){
		editor_gjj.putString("TAISxiqUdTs3RqoR71JLHjztw==", aes.encrypt(userPsd));
		editor_gjj.commit();
	}
	/**
	 * Defaults to false when never set.
	 */
	public boolean getIfsaved(){
		return spn_gjj.getBoolean("TAISxUsdfa8p71JLHjztw==", false);
	}
	public void setIfsaved(boolean is){
		editor_gjj.putBoolean("TAISxUsdfa8p71JLHjztw==", is);
		editor_gjj.commit();
	}
	public String getUserType(){
		return spn_gjj.getString("L3ddareIscWck51KweytYuKQVw==", "");
	}
	public void setUserType(String userType){
		editor_gjj.putString("L3ddareIscWck51KweytYuKQVw==", userType);
		editor_gjj.commit();
	}
	public String getDeviceType(){
		return spn_gjj.getString("K0FlPj4FDcW/aYyHdA8uJQ==", "");
	}


	public void setDeviceType(String deviceType){
		editor_gjj.putString("K0FlPj4FDcW/aYyHdA8uJQ==", deviceType);
		editor_gjj.commit();
	}
	public String getDeviceToken(){
		return spn_gjj.getString("mPjwVstkBCapUvny19fhgA==", "");
	}
	public void setDeviceToken(String deviceToken){
		editor_gjj.putString("mPjwVstkBCapUvny19fhgA==", deviceToken);
		editor_gjj.commit();
	}
	public String getSurplusAccount(){
		return spn_gjj.getString("L3eIscWck5w1KweytYuKQVw==", "");
	}
	public void setSurplusAccount(String surplusAccount){
		editor_gjj.putString("L3eIscWck5w1KweytYuKQVw==", surplusAccount);
		editor_gjj.commit();
	}
	public String getPhone(){
		return spn_gjj.getString("L3eIsc3rdfadi9ytYuKQVw==", "");
	}
	public void setPhone(String phone){
		editor_gjj.putString("L3eIsc3rdfadi9ytYuKQVw==", phone);
		editor_gjj.commit();
	}
	public String getCurrenVersion(){
		return spn_gjj.getString("POc3dfbT4NaL5BJvNHtK0A==", "");
	}
	public void setCurrenVersion(String v){
		editor_gjj.putString("POc3dfbT4NaL5BJvNHtK0A==", v);
		editor_gjj.commit();
	}
	/**
	 * Returns ciphertext, like getEncryptedUserId.
	 */
	public String getUserIdType(){
		return spn_gjj.getString("TAISxiWwpsqUdRqoR71JLHjztw==", "");
	}
	public void setUserIdType(String userIdType){
		editor_gjj.putString("TAISxiWwpsqUdRqoR71JLHjztw==", aes.encrypt(userIdType));
		editor_gjj.commit();
	}
	public String getDevtoken(){
		return spn_gjj.getString("devtoken", "");
	}
	public void setDevtoken(String devtoken){
		editor_gjj.putString("devtoken", devtoken);
		editor_gjj.commit();
	}
	public void setImgurl(String imgurl){
		editor_gjj.putString("4lR6+NYnIWNLYYricIHQ==", imgurl);
		editor_gjj.commit();
	}
	public String getImgurl(){
		return spn_gjj.getString("4lR6+NYnIWNLYYricIHQ==", "");
	}
	public String getChannel(){
		return spn_gjj.getString("channel", "");
	}
	public void setChannel(String channel){
		editor_gjj.putString("channel", channel);
		editor_gjj.commit();
	}
	public String getBizNo(){
		return spn_gjj.getString("bizNo", "");
	}
	public void setBizNo(String bizNo){
		editor_gjj.putString("bizNo", bizNo);
		editor_gjj.commit();
	}
	public String getAppId(){
		return spn_gjj.getString("appId", "");
	}
	public void setAppId(String appId){
		editor_gjj.putString("appId", appId);
		editor_gjj.commit();
	}
	public boolean getIsLogined(){
		return spn_gjj.getBoolean("isLogined", false);
	}
	/**
	 * Keeps the stored flag and the static ISLOGIN in step.
	 */
	public void setIsLogined(boolean isLogined){
		editor_gjj.putBoolean("isLogined", isLogined);
		editor_gjj.commit();
		ISLOGIN=isLogined;
	}
	public String getUserFace(){
		// An unset key yields an empty string without calling decrypt; otherwise the stored
		// ciphertext is decrypted.
		String s= spn_gjj.getString("dadiew82iDllpw3fd6==", "");
		return "".equals(s)?"":aes.decrypt(s);
	}


	public String getMsgType(){
		return spn_gjj.getString("msgType", "");
	}
	public void setMsgType(String msgType){
		editor_gjj.putString("msgType", msgType);
		editor_gjj.commit();
	}
	public String getMsgUserId(){
		return spn_gjj.getString("msgUserId", "");
	}
	public void setMsgUserId(String msgUserId){
		editor_gjj.putString("msgUserId", msgUserId);
		editor_gjj.commit();
	}
	public String getMsgTitle(){
		return spn_gjj.getString("msgTitle", "");
	}
	public void setMsgTitle(String msgTitle){
		editor_gjj.putString("msgTitle", msgTitle);
		editor_gjj.commit();
	}
	public String getMsgContext(){
		return spn_gjj.getString("msgContext", "");
	}
	public void setMsgContext(String msgContext){
		editor_gjj.putString("msgContext", msgContext);
		editor_gjj.commit();
	}

	public void setUserFace(String userFace){
		editor_gjj.putString("dadiew82iDllpw3fd6==", aes.encrypt(userFace));
		editor_gjj.commit();
	}
	public String getUploadFilePath(){
		return spn_gjj.getString("uploadFilePath", "");
	}
	public void setUploadFilePath(String path){
		editor_gjj.putString("uploadFilePath", path);
		editor_gjj.commit();
	}
	public boolean noUserId(){
		// onCreate writes an encrypted empty id on every start, so the key is always present once
		// the app is running.
		return aes.decrypt(getEncryptedUserId()).equals("");
	}
	/**
	 * @return 当前应用实例
	 */
	public static BaseApp getInstance() {
		return _instance;
	}

	public String getCurrentTime() {
		// Uses the device's default time zone and locale with a 24-hour clock.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		return df.format(date);
	}
	public String getAppid(){
		// Key "appid" differs in case from the "appId" key used by getAppId and setAppId, so the
		// two pairs hold separate values; onCreate fills "appId" here through setAppId, and
		// "appid" is never written in onCreate.
		return spn_gjj.getString("appid", "");
	}
	public void setAppid(String appId){
		editor_gjj.putString("appid", appId);
		editor_gjj.commit();
	}
	public String getAppkey(){
		// onCreate fills this key with an encrypted value.
		return spn_gjj.getString("appkey", "");
	}
	public void setAppkey(String appKey){
		editor_gjj.putString("appkey", appKey);
		editor_gjj.commit();
	}
	public String getAppToken(){
		return spn_gjj.getString("appToken", "");
	}
	public void setAppToken(String appToken){
		editor_gjj.putString("appToken", appToken);
		editor_gjj.commit();
	}
	public String getClientIp(){
		return spn_gjj.getString("clientIp", "");
	}
	public void setClientIp(String clientIp){
		editor_gjj.putString("clientIp", clientIp);
		editor_gjj.commit();
	}

	public void setZxzxIsLogined(boolean isLogined){
		// Separate flag under its own key; it does not touch ISLOGIN or isLogined.
		editor_gjj.putBoolean("zxkfislogined", isLogined);
		editor_gjj.commit();
	}
	public boolean getZxzxIsLogined(){
		return spn_gjj.getBoolean("zxkfislogined", false);
	}

	/**
	 * Check for the presence of a session cookie in response headers sent by the
	 * server. If we find one Set-Cookie header containing the session cookie we
	 * extract it and store it in the shared preferences.
	 */
	public final void checkSessionCookie(Map<String, String> headers) {
		// Acts only when the single value stored under Set-Cookie begins with JSESSIONID.
		if (headers.containsKey(SET_COOKIE_KEY)
				&& headers.get(SET_COOKIE_KEY).startsWith(SESSION_COOKIE)) {
			String cookie = headers.get(SET_COOKIE_KEY);
			if (cookie.length() > 0) {
				// Example: "JSESSIONID=abc123; Path=/" splits on ";" to "JSESSIONID=abc123", then
				// on "=" to "abc123", which is stored under the key JSESSIONID; a value with its
				// own "=" keeps only the part before that "=".
				String[] splitCookie = cookie.split(";");
				String[] splitSessionId = splitCookie[0].split("=");
				// A header with nothing after "=" (the server clearing the session) stores an empty
				// value, so no session cookie is sent after it.
				cookie = splitSessionId.length > 1 ? splitSessionId[1] : "";

				editor_gjj.putString(SESSION_COOKIE, cookie);
				editor_gjj.commit();

			}
		}
	}

	/**
	 * Adds a session cookie to the given headers if any.
	 */
	public final void addSessionCookie(Map<String, String> headers) {
		// When no session id is stored, the headers are left unchanged.
		String sessionId = spn_gjj.getString(SESSION_COOKIE, "");
		if (sessionId.length() > 0) {
			StringBuilder builder = new StringBuilder();
			builder.append(SESSION_COOKIE);
			builder.append("=");
			builder.append(sessionId);
			// An existing Cookie header is kept after the session cookie: a stored "abc123" with
			// Cookie "a=1" becomes "JSESSIONID=abc123; a=1".
			if (headers.containsKey(COOKIE_KEY)) {
				builder.append("; ");
				builder.append(headers.get(COOKIE_KEY));
			}
			headers.put(COOKIE_KEY, builder.toString());

		}
	}

	/**
	 * get cookies
	 */
	public final String getSessionCookie() {
		// Gives "JSESSIONID=abc123" for a stored "abc123", or an empty string when none is stored.
		String sessionId = spn_gjj.getString(SESSION_COOKIE, "");
		if (sessionId.length() > 0) {
			sessionId = SESSION_COOKIE + "=" + sessionId;
		}
		return sessionId;
	}
	
	/**
	 * 从manifest文件读取版本号
	 */
	public static String getAppVersionName(Context context) {
	    String versionName = "";
	    // Returns an empty string when versionName is null or empty, and also when the lookup
	    // throws, after logging the exception.
	    try {
	        PackageManager pm = context.getPackageManager();
	        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
	        versionName = pi.versionName;
	        if (versionName == null || versionName.length() <= 0) {
	            return "";
	        }
	    } catch (Exception e) {
	        Log.e("VersionInfo", "Exception", e);
	    }
	    return versionName;
	} 
}
