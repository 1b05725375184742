/*
 * Plain holder for a located position: administrative names, a city code, an address and
 * coordinates. It has only setters; DataHandle keeps the current one through setLocationInfo.
 * Numeric fields stay 0 until their setters run.
 */
package com.sl.sellmachine.model;

/**
 * 定位得到的位置信息
 */
public class LocationInfo {
    private String province;
    private String city;
    private String cityCode;
    private String addr;
    private double latitude;
    private double lontitude;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLontitude(double lontitude) {
        this.lontitude = lontitude;
    }
}
