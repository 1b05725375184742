/*
 * Receives WeChat's response: it hands the launching intent to the app's shared API object for
 * dispatch, then finishes. A successful authorization passes its code to the login screen as
 * message 8, and any other error code sends message 9 with no data.
 */
package com.xr.gyqb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sl.sellmachine.activity.LoginActivity;
import com.sl.sellmachine.common.AppApplication;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信授权的回调：授权码交给登录页（消息8），取消或拒绝则关闭加载框（消息9）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.WXapi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(SendAuth.Resp resp) {
        if (resp.errCode == SendAuth.Resp.ERR_OK) {
            LoginActivity.sendHandlerMessage(8, resp.code);
        } else {
            LoginActivity.sendHandlerMessage(9, null);
        }
    }
}
