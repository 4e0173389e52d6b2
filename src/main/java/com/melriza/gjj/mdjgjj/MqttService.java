/*
 * Keeps an MQTT push connection for a chat feature and reports its results to the rest of the app
 * through broadcasts and a bound IMqttService interface. A client stores credentials with
 * setConnectParam, then calls mqttConnection, which posts a message to a dedicated handler thread.
 * There mqttConnections reads the credentials back from the spn_user preferences, connects and
 * subscribes; failures are retried on a fixed delay, and after a lost connection fresh credentials
 * may be fetched over HTTP. Each arriving message is filtered, checked against the local FinalDb
 * table of ZxzxBean rows for duplicates, saved and broadcast on a shared Intent, while msgType,
 * scores and chatId stay in fields for the binder getters. The first new message after a connect
 * can instead start a history download that replaces that user's stored rows.
 */
package com.melriza.gjj.mdjgjj;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.melriza.gjj.mdjgjj.bean.ZxzxBean;
import com.melriza.gjj.mdjgjj.common.Net.NetApi;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.common.Util.GlobalParams;
import com.melriza.gjj.mdjgjj.common.Util.ToastUtils;
import com.melriza.gjj.mdjgjj.common.Util.Utils;

import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;
import org.json.JSONObject;
import org.xutils.x;

/**
 * Works as a bound service: onHandleIntent is empty, so all work arrives through the binder that
 * onBind returns, and GlobalParams supplies MQTT_URL as an inherited constant.
 */
@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class MqttService extends IntentService implements GlobalParams {
    private SharedPreferences spn_user;
    private SharedPreferences.Editor editor_user;
    public static final String TAG = "MqttService";
    /**
     * Action of the broadcasts that carry connect results and incoming messages; the single intent
     * field below is built with it and reused for every send.
     */
    public static String action = "com.mdj.gjj.ui.wkf.RECEIVER";
    /**
     * The only message code pushHandler acts on; every connect attempt is posted with it, whether
     * it is the first attempt or a retry.
     */
    final int MQTT_SERVICE_MQTT_CONNECT = 99;
    private NetApi api;
    public static String dbName = "mdj_zxzx.db";
    /**
     * Opened in onCreate; holds the ZxzxBean chat rows that messageArrived checks for duplicates
     * and that the history download deletes and rewrites.
     */
    FinalDb db = null;
    private MqttClient client;
    private MqttConnectOptions conOpt;
    public String mqttname = "";
    public String topic = "";
    public String mqttpasswd = "";
    public String clientId = "";
    public String userFlg = "";
    public String centerId = "";
    public String userId = "";
    public String appid = "";
    public String appkey = "";
    public String appToken = "";
    public String clientIp = "";
    public String usertype = "";
    public String deviceType = "";
    public String deviceToken = "";
    public String currenVersion = "";
    public String buzType = "";
    public String channel = "";
    public String cookie = "";
    /**
     * Set when a connect succeeds; connectionLost compares it with connEndCal to tell a drop with
     * the same time value as the connect apart from a later one.
     */
    private Calendar connStartCal = null;
    private Calendar connEndCal = null;
    /**
     * File persistence in the cache directory, handed to each new MqttClient.
     */
    public MqttDefaultFilePersistence dataStore;
    /**
     * scores and chatId are set only by score messages and kept until the next one, so getScores
     * and getChatID can return values from an older message.
     */
    private String scores = "";
    private String chatId = "";
    /**
     * Type of the last handled message; it is put on the broadcast and returned by getMsgType.
     */
    private int msgType = 0;
    /**
     * One Intent is reused for every broadcast: putExtra replaces keys of the same name but leaves
     * the others, so a broadcast can still carry recUser or msg keys set for an earlier one.
     */
    private Intent intent = new Intent(action);
    /**
     * Second receiver action; it gets only the connect results (types 100 and 101), never chat
     * messages.
     */
    private Intent intentLogin = new Intent("com.mdj.gjj.ui.more.RECEIVER");
    /**
     * 0 at start, 1 once a client calls mqttConnection, 2 after connectionLost. When a round of
     * retries runs out, 1 broadcasts type 101, while any other value fetches new credentials and
     * starts over.
     */
    private int connectSource = 0;
    /**
     * Written as the current column of rows rebuilt from history; rows saved from live messages
     * get "-1" there instead.
     */
    private int hisCurrent = 1;
    private int hisSize = 20;
    // Connecting blocks until the broker answers or the connect times out, so the connects and their
    // retries run on this thread, not the main one; it ends when the service is destroyed.
    private HandlerThread connectThread = new HandlerThread("mqtt-connect");

    {
        // This must run before mBinder is built further down: its pushHandler takes this thread's
        // looper, and getLooper gives null for a thread that has not started, which would make the
        // Handler constructor fail.
        connectThread.start();
    }

    /**
     * The name passed up is only the name of IntentService's worker thread; api is created once
     * here and used by both HTTP requests.
     */
    public MqttService() {
        super("mdjgjj");
        api = new NetApi();
    }

    // Doubles single quotes so values can be placed inside quoted SQL literals
    private static String escapeSql(String value) {
        // For example a'b becomes a''b, so a quote in a user or record id stays inside the quoted
        // literal of the findAllByWhere and deleteByWhere strings below.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same stub, so all clients share one connection and one set of result
        // fields.
        return mBinder;
    }

    /**
     * The binder's own fields and pushHandler hold the connect state, while the credential fields
     * and the result fields live on the outer service.
     */
    private IMqttService.Stub mBinder = new IMqttService.Stub() {
        // Set true on each successful connect and cleared once the first message that is neither
        // id "-1" nor already stored has been handled, so only that message can start a history
        // download.
        private boolean firstMsgFlg = false;//历史消息的最后一条消息与接收消息的最后一条消息比较
        // Retry gauge: starts at 5 and grows by 5 for each scheduled retry. Failures at 5, 10 and
        // 15 each schedule a retry 5 seconds later, and the fourth failure in a row (at 20) ends
        // the round.
        private int durn = 5;
        // True from the start of an attempt until one succeeds; connectionLost posts a reconnect
        // only while it is false, so it does not queue a second attempt beside a pending retry.
        private boolean isConnecting = false;

        @Override
        public void mqttConnection() throws RemoteException {
            // Marks this as a client-requested connect, so exhausted retries report failure
            // instead of fetching new credentials; the blocking connect itself runs on
            // connectThread.
            connectSource = 1;
            pushHandler.sendEmptyMessage(MQTT_SERVICE_MQTT_CONNECT);
        }

        @Override
        public int disconnect() throws RemoteException { //断开
            // Also returns 0 when there is no connected client; 160500 comes back only if
            // disconnect or close throws.
            int status = 0;
            try {
                if (client != null && client.isConnected()) {
                    // Paho's close expects a client that is already disconnected, so disconnect
                    // has to come first.
                    client.disconnect();
                    client.close();
                }
            } catch (MqttException e) {
                e.printStackTrace();
                status = 160500;
            }
            return status;
        }

        @Override
        public void setConnectParam(String clientId, String mqttname, String topic,
                                    String mqttpasswd, String userFlg, String centerId,
                                    String userId, String surplusAccount, String deviceType,
                                    String deviceToken, String currenVersion, String buzType,
                                    String devtoken, String channel, String cookie, String appid,
                                    String appkey, String appToken, String clientIp, String usertype) throws RemoteException {
            // Only persists the values; nothing connects until mqttConnection, whose attempt reads
            // them back from these keys, so this call must come first for new credentials to be
            // used.
            editor_user.putString("clientId", clientId);
            editor_user.putString("mqttname", mqttname);
            editor_user.putString("topic", topic);
            editor_user.putString("mqttpasswd", mqttpasswd);
            editor_user.putString("userFlg", userFlg);
            editor_user.putString("centerId", centerId);
            editor_user.putString("userId", userId);
            editor_user.putString("surplusAccount", surplusAccount);
            editor_user.putString("deviceType", deviceType);
            editor_user.putString("deviceToken", deviceToken);
            editor_user.putString("currenVersion", currenVersion);
            // The buzType argument is not used; the stored value is always this constant.
            editor_user.putString("buzType", "5751");
            editor_user.putString("devtoken", devtoken);
            editor_user.putString("channel", channel);
            // Stored under the capitalised key Cookie, the same key mqttConnections reads back.
            editor_user.putString("Cookie", cookie);
            editor_user.putString("appid", appid);
            editor_user.putString("appkey", appkey);
            editor_user.putString("appToken", appToken);
            editor_user.putString("clientIp", clientIp);
            editor_user.putString("usertype", usertype);
            // commit writes synchronously, so a connect posted right after this call sees the new
            // values.
            editor_user.commit();
        }

        // All attempts go through connectThread's single queue, so they run one at a time in
        // posting order, and the delayed retries wait there too.
        private Handler pushHandler = new Handler(connectThread.getLooper(),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == MQTT_SERVICE_MQTT_CONNECT) {
                            isConnecting = true;
                            // On success, connStartCal records the connect time for
                            // connectionLost, firstMsgFlg arms the first-message check, durn
                            // resets for the next round, and both receivers get type 100.
                            if (mqttConnections() == 0) {
                                connStartCal = Utils.strToCalendar(Utils.getZxzxTime());
                                firstMsgFlg = true;
                                durn = 5;
                                isConnecting = false;
                                intent.putExtra("type", 100);
                                sendBroadcast(intent);

                                intentLogin.putExtra("type", 100);
                                sendBroadcast(intentLogin);
                            } else {
                                // If every attempt fails, durn goes 5 to 10, 10 to 15 and 15 to
                                // 20, scheduling one retry each time; four attempts run over about
                                // 15 seconds before the else branch decides what happens next.
                                if (durn < 20) {
                                    pushHandler.sendEmptyMessageDelayed(
                                            MQTT_SERVICE_MQTT_CONNECT, 5000);
                                    durn += 5;
                                } else {
                                    // A connect that a client started ends by sending type 101
                                    // with an empty msg to both receivers.
                                    if (connectSource == 1) {
                                        intent.putExtra("type", 101);
                                        intent.putExtra("msg", "");
                                        sendBroadcast(intent);

                                        intentLogin.putExtra("type", 101);
                                        intentLogin.putExtra("msg", "");
                                        sendBroadcast(intentLogin);
                                    } else {
                                        // A new login starts a new round of retries, each 5 seconds apart.
                                        durn = 5;
                                        // Fetches new credentials; that request posts a fresh
                                        // connect only when the server answers with recode 000000
                                        // and includes wkfdata.
                                        getLoginMqttLoginInfoHttpRequest();
                                    }
                                }
                            }
                        }
                        return false;
                    }
                });
        // These keep their values between requests: a key missing from a later response leaves the
        // previous value, which is then stored again.
        private String clientIdTmp = "";
        private String mqttnameTmp = "";
        private String mqttpasswdTmp = "";
        private String topicTmp = "";

        // Requests MQTT credentials with type "2". On success it saves them, sets userFlg to "2"
        // and posts a new connect; each failure path sends type 101 with a message to both
        // receivers. A success code without wkfdata sends nothing and posts no connect.
        private void getLoginMqttLoginInfoHttpRequest() {
            api.getMqttInfoAndLink("2", "", new NetCommonCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String recode = "";
                        String msg = null;
                        if (json.has("recode")) {
                            recode = json.getString("recode");
                            if (json.has("msg")) {
                                msg = json.getString("msg");
                            }
                            if (recode.equals("000000")) {
                                if (json.has("wkfdata")) {
                                    // The credentials sit two levels down, under wkfdata and then
                                    // data; a missing data object makes getJSONObject throw into
                                    // the catch below.
                                    JSONObject datajson =
                                            json.getJSONObject("wkfdata").getJSONObject("data");
                                    if (datajson.has("clientId")) {
                                        clientIdTmp = datajson.getString("clientId");
                                    }
                                    if (datajson.has("mqttname")) {
                                        mqttnameTmp = datajson.getString("mqttname");
                                    }
                                    if (datajson.has("mqttpasswd")) {
                                        mqttpasswdTmp = datajson.getString("mqttpasswd");
                                    }
                                    if (datajson.has("topic")) {
                                        topicTmp = datajson.getString("topic");
                                    }

                                    editor_user.putString("clientId", clientIdTmp);
                                    editor_user.putString("mqttname", mqttnameTmp);
                                    editor_user.putString("mqttpasswd", mqttpasswdTmp);
                                    editor_user.putString("topic", topicTmp);

                                    editor_user.putString("userFlg", "2");
                                    editor_user.commit();

                                    pushHandler.sendEmptyMessage(MQTT_SERVICE_MQTT_CONNECT);
                                }
                            } else {
                                // A recode other than 000000 passes the server's msg through; it
                                // stays null when the response has no msg key.
                                intent.putExtra("type", 101);
                                intent.putExtra("msg", msg);
                                sendBroadcast(intent);

                                intentLogin.putExtra("type", 101);
                                intentLogin.putExtra("msg", msg);
                                sendBroadcast(intentLogin);
                            }
                        } else {
                            // A response with no recode at all is reported the same way as a
                            // failed request.
                            intent.putExtra("type", 101);
                            intent.putExtra("msg", "网络请求失败!");
                            sendBroadcast(intent);

                            intentLogin.putExtra("type", 101);
                            intentLogin.putExtra("msg", "网络请求失败!");
                            sendBroadcast(intentLogin);
                        }
                    } catch (Exception e) {
                        // Parse errors, including missing keys, end up here and are reported with
                        // their own message text.
                        intent.putExtra("type", 101);
                        intent.putExtra("msg", "网络请求失败!!");
                        sendBroadcast(intent);
                        intentLogin.putExtra("type", 101);
                        intentLogin.putExtra("msg", "网络请求失败!!");
                        sendBroadcast(intentLogin);
                    }
                    super.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Transport failures also send type 101 to both receivers, so a round of
                    // retries always ends in a broadcast when this request fails.
                    intent.putExtra("type", 101);
                    intent.putExtra("msg", "网络请求失败!!!");
                    sendBroadcast(intent);
                    intentLogin.putExtra("type", 101);
                    intentLogin.putExtra("msg", "网络请求失败!!!");
                    sendBroadcast(intentLogin);
                    super.onError(ex, isOnCallback);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }

        // Reloads every credential field from preferences, so values written by setConnectParam or
        // by the credential request are used on the next attempt. It returns 0 after connecting
        // and subscribing, or 160500 if any MQTT step throws, and pushHandler treats any nonzero
        // value as a failed attempt.
        public int mqttConnections() {
            mqttname = spn_user.getString("mqttname", "");
            topic = spn_user.getString("topic", "");
            mqttpasswd = spn_user.getString("mqttpasswd", "");
            clientId = spn_user.getString("clientId", "");
            userFlg = spn_user.getString("userFlg", "");
            centerId = spn_user.getString("centerId", "");
            userId = spn_user.getString("userId", "");
            deviceType = spn_user.getString("deviceType", "");
            deviceToken = spn_user.getString("deviceToken", "");
            currenVersion = spn_user.getString("currenVersion", "");
            buzType = spn_user.getString("buzType", "");
            channel = spn_user.getString("channel", "");
            cookie = spn_user.getString("Cookie", "");
            appid = spn_user.getString("appid", "");
            appkey = spn_user.getString("appkey", "");
            appToken = spn_user.getString("appToken", "");
            clientIp = spn_user.getString("clientIp", "");
            usertype = spn_user.getString("usertype", "");
            // Each attempt builds new options and a new client. With a clean session, the broker
            // keeps no subscriptions or queued messages from an earlier session, which is why the
            // topics are subscribed again below every time.
            conOpt = new MqttConnectOptions();
            // 清除缓存
            conOpt.setCleanSession(true);
            // 设置密码
            conOpt.setPassword(mqttpasswd.toCharArray());
            // 设置用户名
            conOpt.setUserName(mqttname);

            try {
                // MQTT_URL comes from GlobalParams; connect blocks connectThread until the broker
                // accepts or the attempt fails.
                client = new MqttClient(MQTT_URL, clientId, dataStore);
                client.connect(conOpt);
                // 设置回调
                client.setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {
                        // If the loss time equals the connect time, fresh credentials are fetched
                        // over HTTP; otherwise a reconnect is posted unless an attempt is already
                        // under way. connectSource 2 makes a later exhausted round fetch
                        // credentials too, instead of reporting failure.
                        connEndCal = Utils.strToCalendar(Utils.getZxzxTime());
                        connectSource = 2;
                        if (connStartCal.compareTo(connEndCal) == 0) {
                            getLoginMqttLoginInfoHttpRequest();
                        } else {
                            if (!isConnecting) {
                                pushHandler.sendEmptyMessage(MQTT_SERVICE_MQTT_CONNECT);
                            }
                        }
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) throws Exception {
                        // The payload is decoded as UTF-8; retained messages are dropped before
                        // parsing, so one the broker replays on subscribe is neither stored nor
                        // broadcast.
                        String msgdata = new String(message.getPayload(), "utf-8");
                        Log.i(TAG, "==messageArrived== ==" + msgdata);
                        if (message.isRetained()) {
                            return;
                        }

                        // getString throws a JSONException for any missing key, and it propagates
                        // out of this method without a broadcast.
                        JSONObject jsonObject = new JSONObject(msgdata);
                        // First message after a connect: it decides whether the local store is
                        // current before later messages are taken as live ones.
                        if (firstMsgFlg) {
                            // An id of "-1" is broadcast as type 1 straight away, without being
                            // stored and without touching firstMsgFlg; the id also fills
                            // recChatId.
                            if ("-1".equals(jsonObject.getString("id"))) {

                                msgType = 1;
                                intent.putExtra("recUser", jsonObject.getString("plat_user_name"));

                                if ("reply".equals(jsonObject.getString("msg_type"))) {
                                    intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                } else {
                                    intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                }
                                intent.putExtra("recChatId", jsonObject.getString("id"));
                                intent.putExtra("recRecordid", jsonObject.getString("id"));
                                intent.putExtra("recCmd", "");
                                intent.putExtra("recType", jsonObject.getString("msg_type"));
                                intent.putExtra("type", msgType);
                                sendBroadcast(intent);

                                return;
                            }

                            List<ZxzxBean> zxzxListTmp = null;
                            // A message already stored for this user and record id is ignored and
                            // leaves firstMsgFlg set, so the next message gets the same check.
                            if ((zxzxListTmp = db.findAllByWhere(ZxzxBean.class,
                                    "userid = '" + escapeSql(jsonObject.getString("plat_user_name")) +
                                            "' and recordid = '" + escapeSql(jsonObject.getString("id")) + "'",
                                    "id ASC")).size() == 0) {

                                // Sorted newest first (id DESC), so get(0) is the row saved last
                                // for this user.
                                zxzxListTmp = db.findAllByWhere(ZxzxBean.class,
                                        "userid = '" + escapeSql(jsonObject.getString("plat_user_name")) + "'",
                                        "id DESC");

                                // The user has stored rows, but this message is new: the history
                                // request below rebuilds them and broadcasts msgType 3 or 4 when
                                // its response arrives.
                                if (zxzxListTmp.size() != 0) {
                                    // If the newest row already has this record id, the store is
                                    // current and nothing is broadcast.
                                    if (jsonObject.getString("id").equals(
                                            zxzxListTmp.get(0).getRecordid())) {

                                        firstMsgFlg = false;
                                        return;
                                    }
                                    if (jsonObject.has("msg_cmd") &&
                                            "score".equals(jsonObject.getString("msg_cmd"))) {
                                        // A score request from org2app saves its chat id, and
                                        // msg_data without its first and last characters, for
                                        // getChatID and getScores. For example "[1,2,3]" gives
                                        // "1,2,3", and a msg_data shorter than two characters
                                        // makes substring throw.
                                        if ("org2app".equals(jsonObject.getString("msg_type"))) {
                                            msgType = 4;
                                            chatId = jsonObject.getString("chat_id");
                                            scores = jsonObject.getString("msg_data").substring(
                                                    1, jsonObject.getString("msg_data").length() - 1);
                                        } else {
                                            msgType = 3;
                                        }
                                    } else {
                                        msgType = 3;

                                    }

                                    // The user id is passed on so that the history response can
                                    // delete this user's rows before it inserts the downloaded
                                    // ones.
                                    getHistoryHttpRequest(jsonObject.getString("plat_user_name"));//当有读取记录
                                } else {
                                    // No rows yet for this user, so there is nothing to compare,
                                    // and the message is stored and broadcast directly.
                                    Log.i(TAG, "==firstMsgFlg==true==zxzxListTmp.size() == 0==");
                                    if (jsonObject.has("msg_cmd") &&
                                            "score".equals(jsonObject.getString("msg_cmd"))) {
                                        if ("org2app".equals(jsonObject.getString("msg_type"))) {
                                            msgType = 2;
                                            chatId = jsonObject.getString("chat_id");
                                            scores = jsonObject.getString("msg_data").substring(
                                                    1, jsonObject.getString("msg_data").length() - 1);
                                        } else {
                                            // A score message not from org2app is saved with a
                                            // fixed text in place of msg_data and broadcast as
                                            // type 99 with recCmd score.
                                            msgType = 99;

                                            ZxzxBean zxzxBean = new ZxzxBean();
                                            zxzxBean.setUserid(jsonObject.getString("plat_user_name"));
                                            zxzxBean.setUsername(jsonObject.getString("plat_user_name"));
                                            zxzxBean.setMsg("我已完成评价");
                                            zxzxBean.setDate(Utils.getZxzxDate());
                                            zxzxBean.setMsgfrom("OUT");
                                            zxzxBean.setChatid(jsonObject.getString("chat_id"));
                                            zxzxBean.setRecordid(jsonObject.getString("id"));
                                            zxzxBean.setCmd("score");
                                            zxzxBean.setCurrent("-1");
                                            db.save(zxzxBean);

                                            intent.putExtra("recUser", jsonObject.getString("plat_user_name"));
                                            intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                            intent.putExtra("recChatId", jsonObject.getString("chat_id"));
                                            intent.putExtra("recRecordid", jsonObject.getString("id"));
                                            intent.putExtra("recCmd", "score");
                                            intent.putExtra("recType", jsonObject.getString("msg_type"));
                                        }
                                    } else {
                                        // Forward and task commands are neither stored nor
                                        // broadcast, but here they still clear firstMsgFlg.
                                        if (jsonObject.has("msg_cmd") &&
                                                ("foward".equals(jsonObject.getString("msg_cmd")) ||
                                                        "fowarded".equals(
                                                                jsonObject.getString("msg_cmd")))) {
                                            firstMsgFlg = false;
                                            return;
                                        } else if (jsonObject.has("msg_cmd") &&
                                                "task".equals(jsonObject.getString("msg_cmd"))) {
                                            firstMsgFlg = false;
                                            return;
                                        }


                                        // Ordinary message: a picture command is kept as the row's
                                        // cmd and as recCmd, and any other command becomes empty.
                                        // app2org rows are marked OUT and every other type IN.
                                        msgType = 1;
                                        String cmd = "";
                                        if (jsonObject.has("msg_cmd") &&
                                                "picture".equals(jsonObject.getString("msg_cmd"))) {
                                            cmd = "picture";
                                        }

                                        ZxzxBean zxzxBean = new ZxzxBean();
                                        zxzxBean.setUserid(jsonObject.getString("plat_user_name"));
                                        zxzxBean.setUsername(jsonObject.getString("plat_user_name"));
                                        if ("reply".equals(jsonObject.getString("msg_type"))) {
                                            zxzxBean.setMsg(jsonObject.getString("msg_data"));
                                        } else {
                                            zxzxBean.setMsg(jsonObject.getString("msg_data"));
                                        }
                                        zxzxBean.setDate(Utils.getZxzxDate());
                                        if ("app2org".equals(jsonObject.getString("msg_type"))) {
                                            zxzxBean.setMsgfrom("OUT");
                                        } else {
                                            zxzxBean.setMsgfrom("IN");
                                        }
                                        zxzxBean.setChatid(jsonObject.getString("chat_id"));
                                        zxzxBean.setRecordid(jsonObject.getString("id"));
                                        zxzxBean.setCmd(cmd);
                                        zxzxBean.setCurrent("-1");
                                        db.save(zxzxBean);

                                        intent.putExtra("recUser", jsonObject.getString("plat_user_name"));
                                        if ("reply".equals(jsonObject.getString("msg_type"))) {
                                            intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                        } else {
                                            intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                        }
                                        intent.putExtra("recChatId", jsonObject.getString("chat_id"));
                                        intent.putExtra("recRecordid", jsonObject.getString("id"));
                                        intent.putExtra("recCmd", cmd);
                                        intent.putExtra("recType", jsonObject.getString("msg_type"));

                                    }
                                    intent.putExtra("type", msgType);
                                    sendBroadcast(intent);
                                }
                            } else {
                                return;
                            }
                            // Reached once the first new message has been stored, broadcast or
                            // handed to the history request, so later messages take the live
                            // branch.
                            firstMsgFlg = false;
                        } else {
                            // Live messages take the same id "-1" shortcut as above, then a
                            // duplicate check by record id before anything is saved.
                            if ("-1".equals(jsonObject.getString("id"))) {
                                msgType = 1;
                                intent.putExtra("recUser", jsonObject.getString("plat_user_name"));

                                if ("reply".equals(jsonObject.getString("msg_type"))) {
                                    intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                } else {
                                    intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                }
                                intent.putExtra("recChatId", jsonObject.getString("id"));
                                intent.putExtra("recRecordid", jsonObject.getString("id"));
                                intent.putExtra("recCmd", "");
                                intent.putExtra("recType", jsonObject.getString("msg_type"));
                                intent.putExtra("type", msgType);
                                sendBroadcast(intent);

                                return;
                            }
                            if (jsonObject.has("msg_cmd") &&
                                    "score".equals(jsonObject.getString("msg_cmd"))) {
                                // An org2app score request is neither checked against the store
                                // nor saved in it; it only updates chatId and scores and is
                                // broadcast as type 2.
                                if ("org2app".equals(jsonObject.getString("msg_type"))) {
                                    msgType = 2;
                                    chatId = jsonObject.getString("chat_id");
                                    scores = jsonObject.getString("msg_data").substring(
                                            1, jsonObject.getString("msg_data").length() - 1);
                                } else {
                                    // Other score messages are saved once per record id with the
                                    // fixed text and broadcast as type 99; a repeat returns
                                    // without a broadcast.
                                    if (db.findAllByWhere(ZxzxBean.class,
                                            "userid = '" + escapeSql(jsonObject.getString("plat_user_name")) +
                                                    "' and recordid = '" + escapeSql(jsonObject.getString("id")) + "'",
                                            "id ASC").size() == 0) {

                                        msgType = 99;

                                        ZxzxBean zxzxBean = new ZxzxBean();
                                        zxzxBean.setUserid(jsonObject.getString("plat_user_name"));
                                        zxzxBean.setUsername(jsonObject.getString("plat_user_name"));
                                        zxzxBean.setMsg("我已完成评价");
                                        zxzxBean.setDate(Utils.getZxzxDate());
                                        zxzxBean.setMsgfrom("OUT");
                                        zxzxBean.setChatid(jsonObject.getString("chat_id"));
                                        zxzxBean.setRecordid(jsonObject.getString("id"));
                                        zxzxBean.setCmd("score");
                                        zxzxBean.setCurrent("-1");
                                        db.save(zxzxBean);

                                        intent.putExtra("recUser", jsonObject.getString("plat_user_name"));
                                        intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                        intent.putExtra("recChatId", jsonObject.getString("chat_id"));
                                        intent.putExtra("recRecordid", jsonObject.getString("id"));
                                        intent.putExtra("recCmd", "score");
                                        intent.putExtra("recType", jsonObject.getString("msg_type"));
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                // Forward and task commands are dropped without a broadcast.
                                if (jsonObject.has("msg_cmd") &&
                                        ("foward".equals(jsonObject.getString("msg_cmd")) ||
                                                "fowarded".equals(jsonObject.getString("msg_cmd")))) {
                                    return;
                                } else if (jsonObject.has("msg_cmd") &&
                                        "task".equals(jsonObject.getString("msg_cmd"))) {
                                    return;
                                }

                                // Set before the duplicate check, so msgType becomes 1 even when a
                                // repeat returns without a broadcast.
                                msgType = 1;
                                if (db.findAllByWhere(ZxzxBean.class,
                                        "userid = '" + escapeSql(jsonObject.getString("plat_user_name")) +
                                                "' and recordid = '" + escapeSql(jsonObject.getString("id")) + "'",
                                        "id ASC").size() == 0) {
                                    String cmd = "";
                                    if (jsonObject.has("msg_cmd") &&
                                            "picture".equals(jsonObject.getString("msg_cmd"))) {
                                        cmd = "picture";
                                    }

                                    ZxzxBean zxzxBean = new ZxzxBean();
                                    zxzxBean.setUserid(jsonObject.getString("plat_user_name"));
                                    zxzxBean.setUsername(jsonObject.getString("plat_user_name"));
                                    zxzxBean.setDate(Utils.getZxzxDate());
                                    // Direction follows msg_type: app2org is OUT, while reply and
                                    // every other type are IN.
                                    if ("app2org".equals(jsonObject.getString("msg_type"))) {
                                        zxzxBean.setMsgfrom("OUT");
                                        zxzxBean.setMsg(jsonObject.getString("msg_data"));
                                    } else if ("reply".equals(jsonObject.getString("msg_type"))) {
                                        zxzxBean.setMsgfrom("IN");
                                        zxzxBean.setMsg(jsonObject.getString("msg_data"));
                                    } else {
                                        zxzxBean.setMsgfrom("IN");
                                        zxzxBean.setMsg(jsonObject.getString("msg_data"));
                                    }
                                    zxzxBean.setChatid(jsonObject.getString("chat_id"));
                                    zxzxBean.setRecordid(jsonObject.getString("id"));
                                    zxzxBean.setCmd(cmd);
                                    zxzxBean.setCurrent("-1");
                                    db.save(zxzxBean);

                                    intent.putExtra("recUser", jsonObject.getString("plat_user_name"));
                                    if ("reply".equals(jsonObject.getString("msg_type"))) {
                                        intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                    } else {
                                        intent.putExtra("recMsg", jsonObject.getString("msg_data"));
                                    }
                                    intent.putExtra("recChatId", jsonObject.getString("chat_id"));
                                    intent.putExtra("recRecordid", jsonObject.getString("id"));
                                    intent.putExtra("recCmd", cmd);
                                    intent.putExtra("recType", jsonObject.getString("msg_type"));
                                } else {
                                    return;
                                }
                            }
                            // The single broadcast for the type 2, 99 and 1 paths above;
                            // getMsgType returns the same value afterwards.
                            intent.putExtra("type", msgType);
                            sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {

                    }
                });

                // Subscribing only after the callback is set means messages on these topics have a
                // handler. A topic such as a|b is split on the literal bar into a and b, and both
                // are subscribed in one call; a topic without a bar is subscribed as it is.
                if (topic.contains("|")) {
                    String split[] = topic.split("\\|");
                    String mAccounts[] = new String[split.length];
                    int mQos[] = new int[split.length];
                    for (int i = 0; i < split.length; i++) {
                        mAccounts[i] = split[i];
                        mQos[i] = i;
                    }
                    client.subscribe(mAccounts);
                } else {
                    client.subscribe(topic);
                }

                return 0;
            } catch (MqttException e) {
                e.printStackTrace();
                return 160500;
            }
        }

        @Override
        public int getMsgType() throws RemoteException {
            // These getters return whatever the latest message left in the shared fields, and a
            // later message may have replaced them by the time a client calls.
            return msgType;
        }

        @Override
        public String getScores() throws RemoteException {
            return scores;
        }

        @Override
        public String getChatID() throws RemoteException {
            return chatId;
        }
    };

    /**
     * Downloads chat history with type "3". When both the outer and the wkfdata recode are 000000
     * and datas is non-empty, it deletes every row stored for deleteUerId, saves the downloaded
     * items in their place and broadcasts the current msgType. An empty datas list leaves the
     * store untouched and sends nothing, and failures send type 102 on intent only.
     */
    private void getHistoryHttpRequest(final String deleteUerId) {
        api.getMqttInfoAndLink("3", "", new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "historyReq  json === " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    String recode = "";
                    String msg = null;
                    if (json.has("recode")) {
                        recode = json.getString("recode");
                        if (json.has("msg")) {
                            msg = json.getString("msg");
                        }
                        if (recode.equals("000000")) {
                            if (json.has("wkfdata")) {
                                JSONObject datajson = json.getJSONObject("wkfdata");
                                if ("000000".equals(datajson.getString("recode")) &&
                                        datajson.has("datas")) {
                                    int length = datajson.getJSONArray("datas").length();
                                    if (length != 0) {
                                        // Rows are deleted by the passed user id, while each
                                        // inserted row takes the item's own plat_user_name.
                                        db.deleteByWhere(ZxzxBean.class, "userid = '" + escapeSql(deleteUerId) + "'");

                                        for (int i = 0; i < length; i++) {
                                            JSONObject jsonObject = datajson.getJSONArray("datas").getJSONObject(i);
                                            // Forward and task items are skipped, just as they are
                                            // for live messages.
                                            if (jsonObject.has("msg_cmd") &&
                                                    ("foward".equals(jsonObject.getString("msg_cmd")) ||
                                                            "fowarded".equals(jsonObject.getString("msg_cmd")))) {
                                            } else if (jsonObject.has("msg_cmd") &&
                                                    "task".equals(jsonObject.getString("msg_cmd"))) {
                                            } else {
                                                String msgfrom = "";
                                                String msgStr = "";
                                                if ("app2org".equals(jsonObject.getString("msg_type"))) {
                                                    msgfrom = "OUT";
                                                    // Score items are saved with fixed texts in place of
                                                    // msg_data, one for outgoing app2org rows and
                                                    // another for incoming ones; reply rows always keep
                                                    // msg_data.
                                                    if (jsonObject.has("msg_cmd") &&
                                                            "score".equals(jsonObject.getString("msg_cmd"))) {
                                                        msgStr = "我已完成评价";
                                                    } else {
                                                        msgStr = jsonObject.getString("msg_data");
                                                    }
                                                } else if ("reply".equals(jsonObject.getString("msg_type"))) {
                                                    msgfrom = "IN";
                                                    msgStr = jsonObject.getString("msg_data");
                                                } else {
                                                    msgfrom = "IN";
                                                    if (jsonObject.has("msg_cmd") &&
                                                            "score".equals(jsonObject.getString("msg_cmd"))) {
                                                        msgStr = "请您对我的服务做出评价";
                                                    } else {
                                                        msgStr = jsonObject.getString("msg_data");
                                                    }
                                                }
                                                String cmd = "";
                                                if (jsonObject.has("msg_cmd") &&
                                                        "picture".equals(jsonObject.getString("msg_cmd"))) {
                                                    cmd = "picture";
                                                }
                                                ZxzxBean zxzxBean = new ZxzxBean();
                                                zxzxBean.setUserid(jsonObject.getString("plat_user_name"));
                                                zxzxBean.setUsername(jsonObject.getString("plat_user_name"));
                                                zxzxBean.setMsg(msgStr);

                                                // Unlike live rows, the date comes from the server's
                                                // createtime and current comes from hisCurrent.
                                                zxzxBean.setDate(jsonObject.getString("createtime"));
                                                zxzxBean.setMsgfrom(msgfrom);
                                                zxzxBean.setChatid(jsonObject.getString("chat_id"));
                                                zxzxBean.setRecordid(jsonObject.getString("id"));
                                                zxzxBean.setCmd(cmd);
                                                zxzxBean.setCurrent(String.valueOf(hisCurrent));
                                                db.save(zxzxBean);
                                            }
                                        }

                                        // msgType is read when the response arrives, so it
                                        // reflects the latest message handled, which may not be
                                        // the one that started this request.
                                        intent.putExtra("type", msgType);
                                        sendBroadcast(intent);
                                    }
                                }
                            }
                        } else {
                            intent.putExtra("type", 102);
                            intent.putExtra("msg", msg);
                            sendBroadcast(intent);
                        }
                    } else {
                        intent.putExtra("type", 102);
                        intent.putExtra("msg", "网络请求失败!");
                        sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    intent.putExtra("type", 102);
                    intent.putExtra("msg", "网络请求失败!!!");
                    sendBroadcast(intent);
                }
                super.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors only show a toast, chosen by the exception's text; no broadcast
                // is sent, and any other error shows nothing.
                if (ex.toString().contains("ConnectException")) {
                    ToastUtils.showShort(x.app(), "请检查网络设置!");
                } else if (ex.toString().contains("SocketTimeoutException")) {
                    ToastUtils.showShort(x.app(), "请求服务器超时!");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences, the database and the MQTT persistence are created here, before any client
        // can bind, and the result fields are reset for the new service instance.
        spn_user = getSharedPreferences("spn_user", Context.MODE_PRIVATE);
        editor_user = spn_user.edit();
        msgType = 0;
        scores = "";
        mqttname = "";
        mqttpasswd = "";
        clientId = "";
        chatId = "";
        userFlg = "";
        centerId = "";
        userId = "";
        deviceType = "";
        deviceToken = "";
        currenVersion = "";
        buzType = "";
        channel = "";
        cookie = "";
        appid = "";
        appkey = "";
        appToken = "";
        clientIp = "";
        usertype = "";
        dbName = "mdj_zxzx.db";
        // Opens the database that holds the ZxzxBean rows read and rewritten by messageArrived and
        // by the history request.
        db = FinalDb.create(getApplicationContext(), dbName, false);
        // The app's cache directory (/data/data/com.melriza.gjj.mdjgjj/cache on a device).
        dataStore = new MqttDefaultFilePersistence(getCacheDir().getPath());
    }

    /**
     * Left empty: starting the service with an intent does no work, and connection control goes
     * through the binder.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        // Quitting the looper drops any queued connect or retry message, so no attempt starts
        // after the service is destroyed.
        connectThread.quit();
        super.onDestroy();
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void setForground() {
    }
}
