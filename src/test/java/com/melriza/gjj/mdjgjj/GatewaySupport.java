package com.melriza.gjj.mdjgjj;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melriza.gjj.mdjgjj.bean.UserBean;
import com.melriza.gjj.mdjgjj.common.Base.BaseApp;
import com.melriza.gjj.mdjgjj.common.Net.NetApi;
import com.melriza.gjj.mdjgjj.common.Net.NetCommonCallBack;
import com.melriza.gjj.mdjgjj.gateway.Gateway;

import org.json.JSONObject;
import org.junit.function.ThrowingRunnable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the gateway stand-in once for the test JVM and sends the app's HTTP through it (the proxy
 * setting), so no test ever reaches the addresses the code names.
 */
public final class GatewaySupport {
    private static Gateway gateway;

    private GatewaySupport() {
    }

    /**
     * Each Robolectric sandbox (e.g. one with @GraphicsMode(NATIVE)) has its own copy of this class and so its own
     * stand-in; the proxy, a JVM-wide setting, is pointed at this sandbox's one on every call.
     */
    public static synchronized Gateway gateway() throws Exception {
        if (gateway == null) {
            gateway = Gateway.start(0);
        }
        // Set on every call, not only on first start, so the JVM-wide proxy follows this sandbox's
        // gateway.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(gateway.port()));
        // Empty, so local and loopback addresses go through the proxy too instead of being reached
        // directly.
        System.setProperty("http.nonProxyHosts", "");
        return gateway;
    }

    /** Runs the step with the data file's list of that name empty, and puts the list back after it. */
    public static void withEmptyList(String name, ThrowingRunnable step) throws Throwable {
        JsonObject data = gateway().data;
        // remove returns the list it took out; it goes back after the step even if the step
        // throws.
        JsonElement list = data.remove(name);
        try {
            data.add(name, new JsonArray());
            step.run();
        } finally {
            data.add(name, list);
        }
    }

    /** Logs in through NetApi as LoginActivity does (captcha, then A1000) and stores the user as it does. */
    public static void logIn(String zjhm, String pwd) throws Exception {
        gateway();
        NetApi api = new NetApi();
        AtomicReference<String> answer = new AtomicReference<>();
        // The first request fetches the captcha that lastCaptcha() then supplies to the login
        // call.
        api.getNoYbmsg("http://203.0.113.10:8088/tmiapp/MDJAPP.A0208./gateway?state=app", new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                answer.set(s);
            }
        });
        // The callbacks arrive through the main looper, so this idles it until an answer comes.
        AppTestSupport.idleUntil(() -> answer.get() != null);
        JSONObject param = new JSONObject();
        param.put("des", zjhm);
        // The password is sent encrypted with the app's aes, as the login screen sends it.
        param.put("pwd", BaseApp.getInstance().aes.encrypt(pwd));
        param.put("type", "1");
        // Cleared so the wait below does not stop at the captcha answer.
        answer.set(null);
        api.getToLogin(gateway.lastCaptcha(), param.toString(), new NetCommonCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                answer.set(s);
            }
        });
        AppTestSupport.idleUntil(() -> answer.get() != null);
        JSONObject user = new JSONObject(answer.get());
        // Any recode but 000000 is a failed login; the error carries the whole answer.
        if (!"000000".equals(user.getString("recode"))) {
            throw new AssertionError(answer.get());
        }
        // Stores the same fields the app keeps after a successful login.
        BaseApp.USER = new Gson().fromJson(answer.get(), UserBean.class);
        BaseApp.getInstance().setUserId(user.getString("zjhm"));
        BaseApp.getInstance().setSurplusAccount(user.getString("grzh"));
        BaseApp.getInstance().setPhone(user.getString("sjhm"));
        BaseApp.getInstance().setIsLogined(true);
    }
}
