package com.telrono.advlib.open.oaid;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reads system properties through the hidden android.os.SystemProperties.
 */
public final class SystemPropertyReader {

    private SystemPropertyReader() {
    }

    /**
     * The property's value, or defaultValue where it is unset or can't be read.
     */
    public static String get(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
