/*
 * Base user type, also extended by User_Search; it comes from the login reply or the local user
 * table, and the table keeps only id and name.
 */
package com.sl.sellmachine.model;

/**
 * 登录接口返回的用户
 */
public class User {
    private int userId;
    private String userName;
    private String mobile;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
