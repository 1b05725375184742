/*
 * Form-posting request path beside the Retrofit Api: it posts to the server address plus the
 * method name on Api.client, so the saved session cookie goes along. Its ResponseCallback methods
 * are called directly from OkHttp's callback thread; BaseSwipebackActivity forwards them through
 * its Handler. Replies to two methods are also parsed into DataHandle first.
 */
package com.sl.sellmachine.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sl.sellmachine.common.AppApplication;
import com.sl.sellmachine.data.DataHandle;
import com.sl.sellmachine.http.retrofit.Api;
import com.sl.sellmachine.listener.ResponseCallback;
import com.sl.sellmachine.model.UpdateInfo;
import com.sl.sellmachine.model.UserInfo;
import com.xr.gyqb.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 向服务器的 method 接口提交参数。成功（status 为1）时整条应答存入 DataHandle 的消息，
 * 回调 onReqSuc(type)；被拒绝时消息为 info，回调 onReqFail(type)
 */
public class WebServiceUtil {

    /**
     * type is passed back unchanged to onReqSuc or onReqFail so one callback can tell its requests
     * apart; with showDialog false, sendReq is skipped.
     */
    public static void req(String method, HashMap<Object, Object> params, ResponseCallback callback, int type, boolean showDialog) {
        if (showDialog) {
            callback.sendReq();
        }
        FormBody.Builder form = new FormBody.Builder();
        // Keys and values become text through String.valueOf, so a null turns into the text
        // "null".
        for (Map.Entry<Object, Object> entry : params.entrySet()) {
            form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(Api.SERVER + method).post(form.build()).build();
        Api.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DataHandle.getIns().setMsg(AppApplication.getIns().getString(R.string.qingqiushibai));
                // Only a socket timeout goes to onTimeOut; any other I/O failure is reported
                // through onReqFail.
                if (e instanceof SocketTimeoutException) {
                    callback.onTimeOut();
                } else {
                    callback.onReqFail(type);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String content = response.body().string();
                JSONObject answer = JSON.parseObject(content);
                // fastjson's getIntValue gives 0 when status is missing, so a reply without status
                // counts as rejected.
                if (answer.getIntValue("status") != 1) {
                    DataHandle.getIns().setMsg(answer.getString("info"));
                    callback.onReqFail(type);
                    return;
                }
                DataHandle.getIns().setMsg(content);
                // Parsed before onReqSuc so the callback can already read the user or version info
                // from DataHandle.
                if ("UserAuthLogin".equals(method)) {
                    DataHandle.getIns().setUserInfo(answer.getObject("data", UserInfo.class));
                } else if ("GetVersion".equals(method)) {
                    DataHandle.getIns().setUpdateInfo(answer.getObject("data", UpdateInfo.class));
                }
                callback.onReqSuc(type);
            }
        });
    }
}
