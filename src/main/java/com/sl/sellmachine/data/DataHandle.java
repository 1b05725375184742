/*
 * Single shared store that network, database and screen code read and write between calls: request
 * code leaves the latest message or parsed reply here and then signals its callback, which reads
 * it back. The three lists are created once and handed out by reference, so callers fill and clear
 * them in place rather than replacing them.
 */
package com.sl.sellmachine.data;

import com.nbtaihang.wallet.api.data.User_Search;
import com.sl.sellmachine.model.CityEntity;
import com.sl.sellmachine.model.LocationInfo;
import com.sl.sellmachine.model.UpdateInfo;
import com.sl.sellmachine.model.User;
import com.sl.sellmachine.model.UserInfo;
import com.sl.sellmachine.ui.adview.AdvertInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据：最近一次请求的消息、用户、首页列表与广告、城市、定位和版本信息
 */
public class DataHandle {
    /**
     * Created eagerly when the class loads, so getIns never returns null.
     */
    private static final DataHandle ins = new DataHandle();

    /**
     * Holds the last reply text or error text; every request path in WebServiceUtil and Api
     * overwrites it, so read it in the callback of the request that set it.
     */
    private String msg;
    private boolean networkConnect;
    private UserInfo userInfo;
    private User user;
    private User_Search userSearch;
    private UpdateInfo updateInfo;
    private LocationInfo locationInfo;
    /**
     * Final and returned directly by the getters, so clearing the list returned by getCityList
     * empties this store too.
     */
    private final List<AdvertInfo> homeList = new ArrayList<>();
    private final List<AdvertInfo> advertInfoList = new ArrayList<>();
    private final List<CityEntity> cityList = new ArrayList<>();

    public static DataHandle getIns() {
        return ins;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isNetworkConnect() {
        return networkConnect;
    }

    public void setNetworkConnect(boolean networkConnect) {
        this.networkConnect = networkConnect;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserSearch(User_Search userSearch) {
        this.userSearch = userSearch;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public List<AdvertInfo> getHomeList() {
        return homeList;
    }

    public List<AdvertInfo> getAdvertInfoList() {
        return advertInfoList;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }
}
