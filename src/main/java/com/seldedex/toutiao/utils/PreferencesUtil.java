/*
 * Static string reads and writes over a private SharedPreferences file named config, reached
 * through the application that Utils.init records, so Utils.init must run first; writes use apply
 * and are saved in the background.
 */
package com.seldedex.toutiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** The app's key-value settings, kept in one SharedPreferences file. */
public class PreferencesUtil {

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
