/*
 * Starts a local MQTT broker process once per JVM and shuts it down on request, sharing the
 * process and port in static fields guarded by synchronized start and stop. start chooses a free
 * loopback port, writes the chat accounts from the gateway data into a password file, hashes it,
 * writes a config that refuses anonymous clients, and waits until the port accepts connections
 * before setting MQTT_URL. pauseFor freezes the process with signals for a while, and
 * publishAsCentre sends one message with the centre account.
 */
package com.melriza.gjj.mdjgjj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs Debian's mosquitto on 127.0.0.1 for the chat tests, with the broker accounts the gateway
 * stand-in hands out (gateway-data.json "chat"), and points the app's MQTT_URL at it. The port is
 * chosen once per JVM, since the app reads MQTT_URL once.
 */
public final class BrokerSupport {
    /**
     * Non-null only while a broker is running; port stays 0 until first chosen and is kept after
     * stop, so a restart reuses the URL the app already read.
     */
    private static Process broker;
    private static int port;

    private BrokerSupport() {
    }

    public static synchronized void start() throws Exception {
        if (broker != null) {
            return;
        }
        if (port == 0) {
            // Binding to port 0 lets the system pick a free port; the socket is closed at once so
            // the broker can bind it.
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = s.getLocalPort();
            }
        }
        JsonObject chat = GatewaySupport.gateway().data.getAsJsonObject("chat");
        // The centre account comes first, then one line per entry in accounts, each written as
        // name:password.
        StringBuilder accounts = new StringBuilder(line(chat.getAsJsonObject("centre")));
        for (JsonElement e : chat.getAsJsonArray("accounts")) {
            accounts.append(line(e.getAsJsonObject()));
        }
        Path dir = Files.createTempDirectory("mosquitto");
        Path passwd = dir.resolve("passwd");
        Files.write(passwd, accounts.toString().getBytes(StandardCharsets.UTF_8));
        // -U rewrites the plain passwords in the file as hashes in place; a non-zero exit stops
        // the start.
        if (new ProcessBuilder("mosquitto_passwd", "-U", passwd.toString()).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("mosquitto_passwd failed");
        }
        Path conf = dir.resolve("mosquitto.conf");
        // The broker listens only on loopback, refuses clients without an account, and runs as the
        // current user.
        Files.write(conf, ("listener " + port + " 127.0.0.1\nallow_anonymous false\npassword_file " + passwd
                + "\nuser " + System.getProperty("user.name") + "\n").getBytes(StandardCharsets.UTF_8));
        // Uses the fixed path when present, otherwise looks the program up on the PATH.
        String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        broker = new ProcessBuilder(exe, "-c", conf.toString()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("mosquitto.log").toFile()).start();
        // Tries a connection every 100 ms, up to 101 attempts, about ten seconds, and gives up
        // early if the process has already exited.
        for (int i = 0; ; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (i == 100 || !broker.isAlive()) {
                    throw new IllegalStateException("mosquitto did not start", e);
                }
                Thread.sleep(100);
            }
        }
        // Set only after the broker accepts connections, so the app never reads a URL nobody
        // listens on.
        System.setProperty("MQTT_URL", url());
    }

    public static synchronized void stop() throws Exception {
        if (broker != null) {
            // Waiting for the exit before clearing the field means a later start cannot race the
            // old process for the port.
            broker.destroy();
            broker.waitFor();
            broker = null;
        }
    }

    /** Stops the broker's process for a while: it still takes connections but answers none until then. */
    static void pauseFor(long millis) throws Exception {
        // Needs a running broker, since broker is null otherwise.
        String pid = String.valueOf(broker.pid());
        new ProcessBuilder("kill", "-STOP", pid).inheritIO().start().waitFor();
        // A daemon thread sends the resume signal later, so pauseFor returns at once and the
        // thread cannot keep the JVM alive.
        Thread resume = new Thread(() -> {
            try {
                Thread.sleep(millis);
                new ProcessBuilder("kill", "-CONT", pid).inheritIO().start().waitFor();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        resume.setDaemon(true);
        resume.start();
    }

    static String url() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Publishes a message as the person at the centre does. */
    public static void publishAsCentre(String topic, String payload) throws Exception {
        JsonObject centre = GatewaySupport.gateway().data.getAsJsonObject("chat").getAsJsonObject("centre");
        // The nanoTime suffix gives each call its own client id, and memory persistence writes no
        // files.
        MqttClient client = new MqttClient(url(), "centre_" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(centre.get("mqttname").getAsString());
        options.setPassword(centre.get("mqttpasswd").getAsString().toCharArray());
        client.connect(options);
        // Published with QoS 1 and not retained, so only clients already subscribed receive it.
        client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
    }

    private static String line(JsonObject account) {
        return account.get("mqttname").getAsString() + ":" + account.get("mqttpasswd").getAsString() + "\n";
    }
}
