/*
 * Shows a download prompt only when the installed version name, read as a float, is lower than the
 * offered version. Below the minimum version the prompt cannot be cancelled and has no cancel
 * button. Confirming opens the download link, and in the forced case also finishes the calling
 * activity.
 */
package com.sl.sellmachine.ui.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sl.sellmachine.util.DialogBulder;
import com.xr.gyqb.BuildConfig;

/**
 * 版本更新：有新版本时提示去下载；当前版本低于最低版本时必须更新，不能关闭
 */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdate(float version, float minVersion, String url, int type) {
        // VERSION_NAME must parse as a float, such as "1.0", or Float.valueOf throws.
        float current = Float.valueOf(BuildConfig.VERSION_NAME);
        if (current >= version) {
            return;
        }
        // For example, installed 1.0, offered 1.2 with minimum 1.1 gives force true.
        boolean force = current < minVersion;
        new DialogBulder(context, !force).setTitle("发现新版本 " + version)
                .setMessage(force ? "当前版本已停止使用，请更新后继续使用" : "是否现在下载更新？")
                .setButtons(force ? null : "以后再说", "立即更新", (c, builder, dialog, dialogId, which, editText) -> {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    if (force && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                });
    }
}
