/*
 * Gate for screens that need an account: the stored login flag decides, and a missing flag counts
 * as logged out.
 */
package com.sl.sellmachine.util;

import android.content.Context;

import com.sl.sellmachine.activity.LoginActivity;
import com.sl.sellmachine.common.AppApplication;

public class AppUtils {

    /**
     * 已登录返回true；未登录则打开登录页并返回false
     */
    public static boolean checkLogin(Context context) {
        if ((boolean) SPUtil.get("isLogin_", false)) {
            return true;
        }
        AppApplication.getIns().startActivity(context, LoginActivity.class);
        return false;
    }
}
