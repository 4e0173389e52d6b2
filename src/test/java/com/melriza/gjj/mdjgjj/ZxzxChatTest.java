/*
 * Tests the consultation chat. The chat talks to a broker started once for the class through the
 * app's bound MqttService, and its history comes from the "chat" data of the gateway helper.
 * openChat binds the service the way the system would resolve the chat's bind intent, opens the
 * screen and waits until its list equals the user's stored conversation. bindAlone instead drives
 * the service through its AIDL interface with no screen and records the type of every broadcast.
 * Centre messages are published with BrokerSupport, and tests watch the list, the local FinalDb
 * database and toasts.
 */
package com.melriza.gjj.mdjgjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriza.gjj.mdjgjj.activity.ZxzxActivity;
import com.melriza.gjj.mdjgjj.bean.ZxzxBean;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Online consultation: the chat opened from the tools tab, against the gateway stand-in and mosquitto. */
@RunWith(RobolectricTestRunner.class)
public class ZxzxChatTest {
    /**
     * The identity used to log in; it is also the plat_user_name and zjhm in the gateway's chat
     * data.
     */
    private static final String ZJHM = "230102198001011234";
    /**
     * The topic on which the centre publishes to this user.
     */
    private static final String TOPIC = "gjj/zxzx/100200300";
    /**
     * Set by openChat or bindAlone, and disconnected in tearDown.
     */
    private IMqttService service;
    /**
     * Set only by bindAlone, and destroyed in tearDown.
     */
    private ServiceController<MqttService> alone;
    /** The "type" of each report the service broadcast (100 connected, 101 failed, ...). */
    private final List<Integer> reports = new ArrayList<>();

    @BeforeClass
    public static void startBroker() throws Exception {
        BrokerSupport.start();
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        BrokerSupport.stop();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointXutilsAtApp();
        GatewaySupport.logIn(ZJHM, "123456");
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.disconnect();
        }
        if (alone != null) {
            alone.destroy();
        }
    }

    /** Taps the tools tab's cell with this label and returns the intent it starts, resolved as the system does. */
    static Intent fromToolsTab(String label) {
        // Presses the tools tab button and the labelled cell in its grid.
        return AppStartTest.tap(R.id.activity_main_home_rb2, R.id.fragment_bmzs_gv, label);
    }

    /** Opens the chat from the tools tab. */
    private ZxzxActivity openChat() throws Exception {
        return openChat(fromToolsTab("在线咨询"));
    }

    /** Opens the chat, with the service its bind action resolves to, and waits for the history. */
    private ZxzxActivity openChat(Intent start) throws Exception {
        // A second openChat in the same test first disconnects the earlier service, then binds a
        // new one.
        if (service != null) {
            service.disconnect();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.melriza.gjj.mdjgjj.IMqttService").setPackage(app.getPackageName());
        // Resolving the bind action through the package manager checks that it maps to
        // MqttService.
        ServiceInfo info = app.getPackageManager().resolveService(bind, 0).serviceInfo;
        assertEquals(MqttService.class.getName(), info.name);
        IBinder binder = Robolectric.setupService(MqttService.class).onBind(bind);
        // Registers this binder for the intent, so the chat's bindService with that intent is
        // connected to the service built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(info.packageName, info.name), binder);
        service = IMqttService.Stub.asInterface(binder);
        ZxzxActivity chat = Robolectric.buildActivity(ZxzxActivity.class, start).setup().get();
        // The history is asked for only when the service reports it has connected and subscribed.
        List<String> history = conversation();
        // The comparison is of ordered lists of texts, so order matters as well as content.
        AppTestSupport.idleUntil(() -> texts(rows(chat)).equals(history));
        return chat;
    }

    /** The user's conversation kept by the stand-in. */
    private static List<String> conversation() throws Exception {
        List<String> texts = new ArrayList<>();
        // Keeps only this user's entries, in stored order.
        for (JsonElement e : GatewaySupport.gateway().data.getAsJsonObject("chat").getAsJsonArray("conversations")) {
            if (e.getAsJsonObject().get("plat_user_name").getAsString().equals(ZJHM)) {
                texts.add(e.getAsJsonObject().get("msg_data").getAsString());
            }
        }
        return texts;
    }

    /** The user's broker account as the stand-in hands it out. */
    private static JsonObject account() throws Exception {
        for (JsonElement e : GatewaySupport.gateway().data.getAsJsonObject("chat").getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("zjhm").getAsString().equals(ZJHM)) {
                return e.getAsJsonObject();
            }
        }
        // Fails with the identity as the message when no account matches.
        throw new AssertionError(ZJHM);
    }

    /** Binds the service alone, as the chat screen binds it. */
    private void bindAlone() {
        // Registered before the service is created, so its earliest reports are captured. A
        // broadcast with no type extra is recorded as -1.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reports.add(intent.getIntExtra("type", -1));
            }
        }, new IntentFilter(MqttService.action));
        alone = Robolectric.buildService(MqttService.class).create();
        service = IMqttService.Stub.asInterface(alone.get().onBind(new Intent()));
    }

    /** Hands the service the user's broker login on these topics, as the chat screen does. */
    private void logIn(String clientId, String topics, String password) throws Exception {
        // Of the twenty parameters, only the client id, broker user name, topics, password,
        // identity and a few fixed values are given; the rest are empty.
        service.setConnectParam(clientId, account().get("mqttname").getAsString(), topics, password, "1", "", ZJHM,
                "", "", "", "", "5751", "", "", "", "", "", "", "", "");
    }

    private static String storedClientId() {
        // The client id the service saved in spn_user, or "" when none is saved. Tests watch it
        // change to detect a new login.
        return RuntimeEnvironment.getApplication().getSharedPreferences("spn_user", Context.MODE_PRIVATE).getString("clientId", "");
    }

    private static List<ZxzxBean> rows(ZxzxActivity chat) {
        ListView list = chat.findViewById(R.id.fn_listview_news);
        List<ZxzxBean> rows = new ArrayList<>();
        // The list stays empty while the adapter is unset.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add((ZxzxBean) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static List<String> texts(List<ZxzxBean> rows) {
        List<String> texts = new ArrayList<>();
        rows.forEach(r -> texts.add(r.getMsg()));
        return texts;
    }

    private static String lastBubble(ZxzxActivity chat) {
        ListView list = chat.findViewById(R.id.fn_listview_news);
        int last = list.getAdapter().getCount() - 1;
        // Builds a new view for the last position and reads its bubble text.
        return ((TextView) list.getAdapter().getView(last, null, list).findViewById(R.id.formclient_row_msg)).getText().toString();
    }

    private static FinalDb localDb() {
        // The database in which the chat keeps messages locally.
        return FinalDb.create(RuntimeEnvironment.getApplication(), "mdj_zxzx.db", false);
    }

    private static String reply(String id, String text) {
        return reply(id, "", text);
    }

    /**
     * The id comes back as the row's recordid. msg_cmd is empty for text and "picture" for an
     * image URL carried in msg_data.
     */
    private static String reply(String id, String cmd, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("plat_user_name", ZJHM);
        m.addProperty("msg_type", "reply");
        m.addProperty("msg_cmd", cmd);
        m.addProperty("msg_data", text);
        m.addProperty("chat_id", "c100200300");
        return m.toString();
    }

    @Test
    public void openingTheChatConnectsAndLoadsTheHistory() throws Exception {
        ZxzxActivity chat = openChat();
        List<ZxzxBean> rows = rows(chat);
        // The first history row was sent by the user, and the second was received.
        assertEquals("OUT", rows.get(0).getMsgfrom());
        assertEquals("IN", rows.get(1).getMsgfrom());
        // The broker user name must have been saved to spn_user.
        assertEquals("app_100200300", chat.getSharedPreferences("spn_user", Context.MODE_PRIVATE).getString("mqttname", ""));
    }

    @Test
    public void aSentMessageShowsAsOwnBubbleAndIsInTheHistoryNextTime() throws Exception {
        Intent start = fromToolsTab("在线咨询");
        ZxzxActivity chat = openChat(start);
        // The row count before sending; the later checks index the new rows from here.
        int shown = rows(chat).size();
        EditText text = chat.findViewById(R.id.formclient_text);
        text.requestFocus();
        shadowOf(chat).setCurrentFocus(text);
        // Whitespace only is refused with a toast and adds no row.
        text.setText("   ");
        chat.findViewById(R.id.formclient_btsend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送消息不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, rows(chat).size());

        String msg = "贷款审批需要多久？" + System.nanoTime();
        text.setText(msg);
        chat.findViewById(R.id.formclient_btsend).performClick();
        AppTestSupport.idleUntil(() -> rows(chat).size() == shown + 1);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("OUT", rows(chat).get(shown).getMsgfrom());
        assertEquals(msg, lastBubble(chat));
        // A successful send also empties the input box.
        assertEquals("", text.getText().toString());

        String id = "r" + System.nanoTime();
        BrokerSupport.publishAsCentre(TOPIC, reply(id, "您好，一般需要5个工作日。"));
        AppTestSupport.idleUntil(() -> id.equals(rows(chat).get(rows(chat).size() - 1).getRecordid()));
        JsonArray kept = GatewaySupport.gateway().data.getAsJsonObject("chat").getAsJsonArray("conversations");
        // The reply must also reach the end of the gateway's kept conversation, so the reopened
        // chat can show it.
        AppTestSupport.idleUntil(() -> id.equals(kept.get(kept.size() - 1).getAsJsonObject().get("id").getAsString()));

        // Closed and opened again, the history holds both sides in order.
        chat.finish();
        ZxzxActivity again = openChat(start);
        assertEquals("OUT", rows(again).get(shown).getMsgfrom());
        assertEquals(msg, rows(again).get(shown).getMsg());
        assertEquals("IN", rows(again).get(shown + 1).getMsgfrom());
        assertEquals("您好，一般需要5个工作日。", rows(again).get(shown + 1).getMsg());
    }

    @Test
    public void aReplyPublishedToTheUsersTopicShowsAndIsSaved() throws Exception {
        ZxzxActivity chat = openChat();
        String id = "r" + System.nanoTime();
        BrokerSupport.publishAsCentre(TOPIC, reply(id, "您好，审批一般需要5个工作日。"));
        AppTestSupport.idleUntil(() -> id.equals(rows(chat).get(rows(chat).size() - 1).getRecordid()));
        assertEquals("IN", rows(chat).get(rows(chat).size() - 1).getMsgfrom());
        assertEquals("您好，审批一般需要5个工作日。", lastBubble(chat));
        // Exactly one local row carries this id, and it is saved as incoming for this user.
        List<ZxzxBean> saved = localDb().findAllByWhere(ZxzxBean.class, "recordid = '" + id + "'");
        assertEquals(1, saved.size());
        assertEquals("IN", saved.get(0).getMsgfrom());
        assertEquals(ZJHM, saved.get(0).getUserid());

        // a picture from the centre shows once it has loaded
        String pictureId = "r" + System.nanoTime();
        BrokerSupport.publishAsCentre(TOPIC, reply(pictureId, "picture", "http://203.0.113.10:8088/tmiapp/upload/zx-" + pictureId + ".png"));
        AppTestSupport.idleUntil(() -> pictureId.equals(rows(chat).get(rows(chat).size() - 1).getRecordid()));
        ListView list = chat.findViewById(R.id.fn_listview_news);
        // The wait polls the image view of the row view built here until a drawable is set.
        ImageView picture = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.formclient_img_photo);
        AppTestSupport.idleUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void aReconnectShowsTheHistoryOnceAndTheUsersOwnRatingIsAcknowledged() throws Exception {
        ZxzxActivity chat = openChat();
        ListView list = chat.findViewById(R.id.fn_listview_news);
        // The adapter object is kept so the wait can detect that a new one has replaced it.
        Object shown = list.getAdapter();
        // connected again (as after a lost connection): the first page of the history replaces the list
        service.disconnect();
        service.mqttConnection();
        AppTestSupport.idleUntil(() -> list.getAdapter() != shown);
        // After the reconnect, the list again equals the conversation, so the history appears
        // once.
        assertEquals(conversation(), texts(rows(chat)));

        // the user's own rating comes back on the topic
        JsonObject score = JsonParser.parseString(reply("s" + System.nanoTime(), "[5]")).getAsJsonObject();
        score.addProperty("msg_type", "app2org");
        score.addProperty("msg_cmd", "score");
        BrokerSupport.publishAsCentre(TOPIC, score.toString());
        AppTestSupport.idleUntil(() -> "您已完成评价，感谢您对我们服务的支持！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aHistoryReloadReplacesTheUsersLocalRows() throws Exception {
        // Rows kept from an earlier chat: a stale one and the conversation as it was saved then.
        FinalDb db = localDb();
        List<String> history = conversation();
        // One stale row, then the conversation as it stands, all under recordid "old".
        for (String msg : new ArrayList<String>() {{ add("旧的记录"); addAll(history); }}) {
            ZxzxBean row = new ZxzxBean();
            row.setUserid(ZJHM);
            row.setMsg(msg);
            row.setRecordid("old");
            db.save(row);
        }
        openChat();
        // The first message after connecting finds local rows older than it, so the service reloads the history,
        // which the stand-in has kept the reply in.
        BrokerSupport.publishAsCentre(TOPIC, reply("r" + System.nanoTime(), "请稍等。"));
        // The expected local rows, in id order, are the conversation plus the reply, so the stale
        // row must be gone.
        history.add("请稍等。");
        AppTestSupport.idleUntil(() -> texts(db.findAllByWhere(ZxzxBean.class, "userid = '" + ZJHM + "'", "id ASC")).equals(history));
        List<ZxzxBean> local = db.findAllByWhere(ZxzxBean.class, "userid = '" + ZJHM + "'", "id ASC");
        // The first local row must be outgoing, as in the reloaded history.
        assertEquals("OUT", local.get(0).getMsgfrom());
    }

    @Test
    public void aMessageOnEachOfTheUsersTopicsArrives() throws Exception {
        bindAlone();
        // Two topics joined by "|". The nanoTime client id keeps runs from sharing an id.
        logIn("app_100200300_t" + System.nanoTime(), TOPIC + "|gjj/zxzx/notice", account().get("mqttpasswd").getAsString());
        service.mqttConnection();
        // Publishing waits for the connected report, so the subscription is already in place.
        AppTestSupport.idleUntil(() -> reports.contains(100));
        String id = "n" + System.nanoTime();
        BrokerSupport.publishAsCentre("gjj/zxzx/notice", reply(id, "系统将于今晚维护。"));
        // The notice-topic message must be saved locally exactly once.
        AppTestSupport.idleUntil(() -> localDb().findAllByWhere(ZxzxBean.class, "recordid = '" + id + "'").size() == 1);
    }

    @Test
    public void connectingToABrokerSlowToAnswerLeavesTheMainThreadFree() throws Exception {
        bindAlone();
        logIn("app_100200300_t" + System.nanoTime(), TOPIC, account().get("mqttpasswd").getAsString());
        // the broker takes the connection but answers only after four seconds
        BrokerSupport.pauseFor(4000);
        service.mqttConnection();
        long start = System.nanoTime();
        // If connecting ran on the main looper, this idle would take the broker's four-second
        // pause; finishing in under two seconds shows it did not.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Duration.ofNanos(System.nanoTime() - start).toMillis() < 2000);
        AppTestSupport.idleUntil(() -> reports.contains(100));
    }

    @Test
    public void aLostConnectionThatCannotBeMadeAgainIsRetriedAtItsPace() throws Exception {
        JsonObject account = account();
        String password = account.get("mqttpasswd").getAsString();
        bindAlone();
        logIn("app_100200300_t" + System.nanoTime(), TOPIC, password);
        service.mqttConnection();
        AppTestSupport.idleUntil(() -> reports.contains(100));
        // The client id the service connected with; the other client reuses it to take the
        // connection over.
        String clientId = storedClientId();
        MqttClient other = new MqttClient(BrokerSupport.url(), clientId, new MemoryPersistence());
        // Changes the password the gateway hands out to one the broker refuses. The finally block
        // restores it and closes the other client.
        account.addProperty("mqttpasswd", "refused");
        try {
            // From now on the login the screen and the gateway hand out is one the broker refuses.
            logIn(clientId, TOPIC, "refused");
            // another connection with the same client id ends the service's own
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(account.get("mqttname").getAsString());
            options.setPassword(password.toCharArray());
            // The other client still logs in with the original password, which the broker accepts.
            other.connect(options);
            // The service tries again every five seconds; after the fourth try it asks the gateway for a new login.
            // (Each refused try takes real time, so the clock moves a second at a time.)
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(100);
            }
            // While no time passes, it asks again at most once.
            Set<String> logins = new HashSet<>();
            // 150 idles with the clock not moving, collecting the stored client id each time. At
            // most two distinct values means at most one new login was asked for.
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                logins.add(storedClientId());
                Thread.sleep(20);
            }
            assertTrue(logins.toString(), logins.size() <= 2);
        } finally {
            account.addProperty("mqttpasswd", password);
            other.disconnect();
            other.close();
        }
    }
}
