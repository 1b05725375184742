/*
 * Stand-in for the WeChat SDK, a sign-in service that can't be had here. Not the real SDK:
 * only what the app calls, with WeChat's side played by WXAPIFactory.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * 微信授权登录的请求与应答
 */
public class SendAuth {

    public static class Req {
        public String scope;
        public String state;
    }

    public static class Resp {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public int errCode;
        public String code;
        public String state;
    }
}
