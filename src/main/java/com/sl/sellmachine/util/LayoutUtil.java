/*
 * Hides the soft keyboard by asking the input method service to close input for the window that
 * the given view belongs to.
 */
package com.sl.sellmachine.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LayoutUtil {

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInputBoard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
