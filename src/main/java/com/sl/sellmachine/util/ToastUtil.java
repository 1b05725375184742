/*
 * Shows short toasts through the application context, so no activity is needed; the resource
 * overload resolves the string first.
 */
package com.sl.sellmachine.util;

import android.widget.Toast;

import com.sl.sellmachine.common.AppApplication;

public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(AppApplication.getIns(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        showShort(AppApplication.getIns().getString(resId));
    }
}
