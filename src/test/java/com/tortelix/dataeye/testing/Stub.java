package com.tortelix.dataeye.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.tortelix.dataeye.stubs.MonitorServer;
import com.tortelix.dataeye.util.HttpUtil;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/** Runs stubs/MonitorServer once per JVM on 127.0.0.1 and points HttpConfig at it. */
public final class Stub {
    public static final String USER = "admin";
    public static final String PASSWORD = "solar123";

    private Stub() {}

    /** Call before HttpConfig is first used: it reads dataeye.ip / dataeye.port once. */
    public static synchronized void start() {
        // The dataeye.port property doubles as the started-once flag, so a later call, or a run
        // whose port was already set from outside, starts no server.
        if (System.getProperty("dataeye.port") != null) return;
        try (InputStream data = Stub.class.getResourceAsStream("/monitor-data.txt")) {
            // Port 0 lets the OS choose a free port, which is read back from the bound address.
            // The constructor reads the whole data file, so closing the stream afterwards leaves
            // the server running.
            int port = new MonitorServer(data).start(0).getAddress().getPort();
            System.setProperty("dataeye.ip", "127.0.0.1");
            System.setProperty("dataeye.port", String.valueOf(port));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through HttpUtil, which keeps the session in HttpConfig. */
    public static void login() throws Exception {
        start();
        if (!new JSONObject(new HttpUtil().login(USER, PASSWORD)).getBoolean("result_bool")) {
            throw new IllegalStateException("stub refused the login");
        }
    }

    /** Runs the main looper until a worker thread's result has shown, as the condition tells. */
    public static void await(BooleanSupplier shown) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A worker that never delivers fails the test after ten seconds instead of hanging it.
        long deadline = System.currentTimeMillis() + 10_000;
        // idle() runs the tasks already posted to the main looper, so a result the worker posted
        // there shows before the condition is checked again.
        for (looper.idle(); !shown.getAsBoolean(); looper.idle()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("no result from the worker thread");
            Thread.sleep(10);
        }
    }
}
