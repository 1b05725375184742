/*
 * Callback for OkHttpUtil GET requests: subclasses must handle the body, and by default a failure
 * only logs the URL and error message.
 */
package com.sl.sellmachine.http;

import com.sl.sellmachine.util.LogUtil;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * OkHttpUtil 请求的结果，在主线程回调
 */
public abstract class HttpResponseHandler {

    public abstract void onSuccess(String result);

    public void onFailure(Request request, IOException e) {
        LogUtil.i("request failed: " + request.urlString() + " " + e.getMessage());
    }
}
