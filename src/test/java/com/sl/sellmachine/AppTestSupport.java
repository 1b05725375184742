package com.sl.sellmachine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import appserver.AppServer;
import com.sl.sellmachine.activity.LoginActivity;
import com.sl.sellmachine.http.retrofit.Api;

import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the server stand-in on a free port of this machine and points the app at it. */
public class AppTestSupport {
    private static String server;

    public static synchronized void startServer() throws Exception {
        // Frames follow the test's clock, so the endless loading animation can't hold the looper.
        ShadowChoreographer.setPaused(true);
        if (server == null) {
            server = "http://localhost:" + AppServer.start(0).getAddress().getPort() + "/";
        }
        Api.SERVER = server;
        LoginActivity.GetCodeRequest = server + "sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
        LoginActivity.GetUserInfo = server + "sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    }

    /** Registers an account on the server, reading its SMS code as a user would. */
    public static void register(String mobile, String password) throws IOException {
        post("getcode", "mobile=" + mobile + "&type=1");
        post("register", "mobile=" + mobile + "&password=" + password + "&validcode=" + AppServer.codes.get(mobile));
    }

    private static void post(String method, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + method).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().readAllBytes();
    }

    /** Clicks as a user does: butterknife takes the next click only after a frame has run. */
    public static void click(View view) {
        view.performClick();
        idleFor(100);
    }

    /** Runs the main looper until the condition holds, as the app's background answers arrive. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            idleFor(25);
        }
        assertTrue("timed out", condition.call());
    }

    /** Advances the clock in frame-sized steps, so the paused frames and the tasks they post run. */
    public static void idleFor(long millis) {
        for (long step = 0; step <= millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
