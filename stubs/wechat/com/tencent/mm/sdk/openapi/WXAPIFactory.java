/*
 * Stand-in for the WeChat SDK, a sign-in service that can't be had here. Not the real SDK.
 * It plays the WeChat app on this device: an auth request is answered at once, as the signed-in
 * WeChat user confirming (or cancelling), by starting the app's <package>.wxapi.WXEntryActivity
 * with the answer. The code has the form "<account>.<nonce>"; the server stand-in in stubs/server
 * exchanges it for an access token and the account's profile.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    /**
     * The WeChat account signed in on this device.
     */
    public static String account = "wxuser";
    /**
     * Whether the user confirms the sign-in on WeChat's screen.
     */
    public static boolean confirm = true;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(SendAuth.Req req) {
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("errCode", confirm ? SendAuth.Resp.ERR_OK : SendAuth.Resp.ERR_USER_CANCEL)
                        .putExtra("state", req.state);
                if (confirm) {
                    intent.putExtra("code", account + "." + UUID.randomUUID());
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("errCode", SendAuth.Resp.ERR_USER_CANCEL);
                resp.code = intent.getStringExtra("code");
                resp.state = intent.getStringExtra("state");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
