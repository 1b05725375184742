/*
 * Text helpers for blank checks, removing whitespace, and grouping phone digits 3-4-4 while they
 * are typed.
 */
package com.sl.sellmachine.util;

import android.widget.EditText;

public class StringUtil {

    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 去掉空格、回车、换行、制表符
     */
    public static String replaceBlank(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * 输入手机号时按 3-4-4 加空格，如 138 0013 8000
     */
    public static void refreshPhone(EditText editText, CharSequence s, int start, int before, int count) {
        // Strips every whitespace character, including spaces added earlier, then puts one space
        // before the 4th and 8th characters: "13800138000" becomes "138 0013 8000".
        String digits = replaceBlank(s.toString());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        // Rewriting only when the text differs keeps a text listener that calls this from looping,
        // because already grouped text compares equal.
        if (!sb.toString().equals(s.toString())) {
            editText.setText(sb);
            editText.setSelection(sb.length());
        }
    }
}
