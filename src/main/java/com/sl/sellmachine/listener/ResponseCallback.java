/*
 * Implemented by BaseSwipebackActivity, which turns each call into a Handler message.
 */
package com.sl.sellmachine.listener;

/**
 * 网络请求结果回调，type 为请求类型
 */
public interface ResponseCallback {

    void onReqSuc(int type);

    void onReqFail(int type);

    void onTimeOut();

    void sendReq();
}
