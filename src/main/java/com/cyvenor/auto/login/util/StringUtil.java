package com.cyvenor.auto.login.util;

import android.text.TextUtils;

/**
 * Checks and masks the mobile numbers typed into the login pages.
 */
public class StringUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String phone) {
        // matches must cover the whole string, so spaces, a "+86" prefix or a 12th digit all fail.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    /** Masks the middle four digits, e.g. "13812345678" becomes "138****5678". */
    public static String toHalfHiddenMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        // Text with no run of 11 digits comes back unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
