/*
 * Stand-in for the WeChat SDK, a sign-in service that can't be had here. Not the real SDK.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {

    boolean sendReq(SendAuth.Req req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
