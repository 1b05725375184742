/*
 * Reduces a permission request's result array to one answer: an empty array counts as not granted,
 * and any single denial fails the whole request.
 */
package com.sl.sellmachine.util;

import android.content.pm.PackageManager;

public class PermissionUtil {

    /**
     * 全部权限已授予时返回true
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
