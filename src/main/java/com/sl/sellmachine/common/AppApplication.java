/*
 * Process-wide entry point that records itself as the shared instance and creates the WeChat API
 * object on start, and offers helpers that open an activity with optional extras.
 */
package com.sl.sellmachine.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppApplication extends Application {
    private static AppApplication ins;
    /**
     * 微信接口，登录页用它发起授权
     */
    public static IWXAPI WXapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // getIns returns null until this line has run, so other code may use it only after the
        // application has started.
        ins = this;
        WXapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    public static AppApplication getIns() {
        return ins;
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
