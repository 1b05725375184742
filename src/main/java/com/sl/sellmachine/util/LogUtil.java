/*
 * Writes info logs under a fixed app tag unless a tag is passed.
 */
package com.sl.sellmachine.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "sellmachine";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
