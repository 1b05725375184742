/*
 * Filled by WebServiceUtil from the data part of a successful GetVersion reply and kept in
 * DataHandle. Versions and the URL are held as text, so any comparison between versions is left to
 * the caller.
 */
package com.sl.sellmachine.model;

/**
 * 服务器提供的版本信息：最新版本、最低可用版本、下载地址
 */
public class UpdateInfo {
    private String Avn_Version;
    private String Avn_Version_Min;
    private String Avn_Url;

    public String getAvn_Version() {
        return Avn_Version;
    }

    public void setAvn_Version(String avn_Version) {
        Avn_Version = avn_Version;
    }

    public String getAvn_Version_Min() {
        return Avn_Version_Min;
    }

    public void setAvn_Version_Min(String avn_Version_Min) {
        Avn_Version_Min = avn_Version_Min;
    }

    public String getAvn_Url() {
        return Avn_Url;
    }

    public void setAvn_Url(String avn_Url) {
        Avn_Url = avn_Url;
    }
}
