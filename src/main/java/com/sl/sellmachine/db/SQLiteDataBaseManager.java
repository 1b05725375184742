/*
 * Keeps local state in an SQLite file of three tables: the saved login, the current user and a
 * fixed city list. The login and user tables each hold at most one row, because every save deletes
 * the old rows before inserting. The city table is filled once when the file is first created, and
 * getCityList copies it into DataHandle for the screens to use.
 */
package com.sl.sellmachine.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sl.sellmachine.data.DataHandle;
import com.sl.sellmachine.model.CityEntity;
import com.sl.sellmachine.model.User;
import com.sl.sellmachine.model.UserInfo;

/**
 * 本地数据库：登录账号、当前用户、城市表
 */
public class SQLiteDataBaseManager extends SQLiteOpenHelper {
    /**
     * Seeded in this order, so the first name gets cityId 1 and the last gets 8; no row has id 0.
     */
    private static final String[] CITIES = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "宁波市", "南京市", "成都市"};

    public SQLiteDataBaseManager(Context context) {
        super(context, "sellmachine.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE login (phone TEXT, password TEXT)");
        db.execSQL("CREATE TABLE user (userId INTEGER, userName TEXT)");
        db.execSQL("CREATE TABLE city (cityId INTEGER PRIMARY KEY, cityName TEXT)");
        for (int i = 0; i < CITIES.length; i++) {
            db.execSQL("INSERT INTO city (cityId, cityName) VALUES (?, ?)", new Object[]{i + 1, CITIES[i]});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * info must hold exactly two values, phone then password, bound to the two placeholders in
     * that order.
     */
    public void insertLoginInfo(String[] info) {
        deleteLoginInfo();
        getWritableDatabase().execSQL("INSERT INTO login (phone, password) VALUES (?, ?)", info);
    }

    public void deleteLoginInfo() {
        getWritableDatabase().execSQL("DELETE FROM login");
    }

    public void insertUserInfo(UserInfo info) {
        saveUser(info.getUserID(), info.getUserName());
    }

    public void insertUserInfo2(User user) {
        saveUser(user.getUserId(), user.getUserName());
    }

    /**
     * Shared by both insert methods, so only id and name are kept; a User read back by
     * getUserInfo2 has a null mobile.
     */
    private void saveUser(int userId, String userName) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM user");
        db.execSQL("INSERT INTO user (userId, userName) VALUES (?, ?)", new Object[]{userId, userName});
    }

    /**
     * 本地保存的用户，没有则为null
     */
    public User getUserInfo2() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT userId, userName FROM user", null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            User user = new User();
            user.setUserId(cursor.getInt(0));
            user.setUserName(cursor.getString(1));
            return user;
        }
    }

    /**
     * 城市表读入 DataHandle 的城市列表
     */
    public void getCityList() {
        // Cleared first, so repeated calls replace the list instead of appending duplicate cities.
        DataHandle.getIns().getCityList().clear();
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT cityId, cityName FROM city", null)) {
            while (cursor.moveToNext()) {
                DataHandle.getIns().getCityList().add(new CityEntity(cursor.getInt(0), cursor.getString(1)));
            }
        }
    }
}
