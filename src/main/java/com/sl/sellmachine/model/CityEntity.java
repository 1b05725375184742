/*
 * Immutable id and name pair, built from rows of the local city table by
 * SQLiteDataBaseManager.getCityList.
 */
package com.sl.sellmachine.model;

public class CityEntity {
    private int cityID;
    private String cityName;

    public CityEntity(int cityID, String cityName) {
        this.cityID = cityID;
        this.cityName = cityName;
    }

    public int getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }
}
