/*
 * Stand-in for the WeChat SDK, a sign-in service that can't be had here. Not the real SDK.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPIEventHandler {

    void onResp(SendAuth.Resp resp);
}
