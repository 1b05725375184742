/*
 * Sends GET requests on a separate OkHttp client that has no session cookie interceptor, and hands
 * each outcome to an HttpResponseHandler through a Handler on the main looper.
 */
package com.sl.sellmachine.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OkHttpUtil {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 微信接口 GET 请求
     */
    public static void request_wx(String url, HttpResponseHandler handler) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mainHandler.post(() -> handler.onFailure(request, e));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read here on OkHttp's background thread, because reading it does
                // I/O; only the finished string is posted to the main thread.
                String body = response.body().string();
                mainHandler.post(() -> handler.onSuccess(body));
            }
        });
    }
}
