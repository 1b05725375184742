/*
 * Parsed from the data of a successful UserAuthLogin reply into DataHandle. Fields prefixed wx
 * describe the linked WeChat account, the others the app's own account.
 * SQLiteDataBaseManager.insertUserInfo saves only UserID and UserName, so the rest lives only in
 * memory. Numeric fields default to 0 when the reply omits them.
 */
package com.sl.sellmachine.model;

/**
 * 用户资料，含第三方（微信）授权信息；UserID 为0表示授权账号尚未绑定手机号
 */
public class UserInfo {
    /**
     * Read by insertUserInfo and written into the local user table together with UserName.
     */
    private int UserID;
    private int AuthId;
    private String UserName;
    private int Sex;
    private String HeadImgUrl;
    private String wxopenid;
    private String wxnickname;
    private String wxheadimgurl;
    private int wxsex;
    private String wxprovince;
    private String wxcity;
    private String wxcounty;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getAuthId() {
        return AuthId;
    }

    public void setAuthId(int authId) {
        AuthId = authId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getWxopenid() {
        return wxopenid;
    }

    public void setWxopenid(String value) {
        wxopenid = value;
    }

    public String getWxnickname() {
        return wxnickname;
    }

    public void setWxnickname(String value) {
        wxnickname = value;
    }

    public String getWxheadimgurl() {
        return wxheadimgurl;
    }

    public void setWxheadimgurl(String value) {
        wxheadimgurl = value;
    }

    public int getWxsex() {
        return wxsex;
    }

    public void setWxsex(int value) {
        wxsex = value;
    }

    public String getWxprovince() {
        return wxprovince;
    }

    public void setWxprovince(String value) {
        wxprovince = value;
    }

    public String getWxcity() {
        return wxcity;
    }

    public void setWxcity(String value) {
        wxcity = value;
    }

    public String getWxcounty() {
        return wxcounty;
    }

    public void setWxcounty(String value) {
        wxcounty = value;
    }
}
