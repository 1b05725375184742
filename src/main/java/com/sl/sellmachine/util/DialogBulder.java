/*
 * Collects a title and message, then builds and shows a platform AlertDialog in one setButtons
 * call, which returns the shown dialog. The confirm button forwards to the caller's listener with
 * dialog id 0 and a null edit text. The optional cancel button has no listener, so it only
 * dismisses.
 */
package com.sl.sellmachine.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

/**
 * 提示对话框，setButtons 后即显示；第二个按钮为确定，第一个只关闭对话框（为空则没有）
 */
public class DialogBulder {
    private final Context context;
    /**
     * False turns off back-key and outside-touch cancelling, as UpdateManager does for forced
     * updates.
     */
    private final boolean cancelable;
    private String title;
    private String message;

    public DialogBulder(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public DialogBulder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBulder setMessage(String message) {
        this.message = message;
        return this;
    }

    public Dialog setButtons(String cancel, String confirm, OnDialogButtonClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirm, (dialog, which) -> listener.onDialogButtonClick(context, this, (Dialog) dialog, 0, which, null));
        // A null label adds no negative button at all.
        if (cancel != null) {
            builder.setNegativeButton(cancel, null);
        }
        return builder.show();
    }

    public interface OnDialogButtonClickListener {
        void onDialogButtonClick(Context context, DialogBulder builder, Dialog dialog, int dialogId, int which, EditText editText);
    }
}
