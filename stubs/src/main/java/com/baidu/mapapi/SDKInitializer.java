package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's initialiser: records that it ran. */
public class SDKInitializer {

    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
