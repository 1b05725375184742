package com.sl.sellmachine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;
import com.sl.sellmachine.activity.LoginActivity;
import com.sl.sellmachine.http.retrofit.Api;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in on a free port of this machine and points the app at it. */
public class AppTestSupport {
    private static String server;

    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = "http://localhost:" + AppServer.start(0).getAddress().getPort() + "/";
        }
        Api.SERVER = server;
        LoginActivity.GetCodeRequest = server + "sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
        LoginActivity.GetUserInfo = server + "sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    }

    /** Runs the main looper until the condition holds, as the app's background answers arrive. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
