/*
 * Error raised by deliver when the server's status is not 1; getMessage returns the server's info
 * and getStatus the status.
 */
package com.sl.sellmachine.http.retrofit;

/**
 * 服务器拒绝请求（status 不为1），info 为服务器的说明
 */
public class Fault extends RuntimeException {
    private final int status;

    public Fault(int status, String info) {
        super(info);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
