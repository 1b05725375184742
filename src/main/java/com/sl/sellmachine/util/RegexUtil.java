/*
 * Checks a phone number against one anchored pattern; null gives false.
 */
package com.sl.sellmachine.util;

public class RegexUtil {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
