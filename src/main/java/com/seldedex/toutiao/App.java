/*
 * Initialises the utility library and Realm once, when the application process starts, before any
 * screen runs.
 */
package com.seldedex.toutiao;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import io.realm.Realm;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Realm.init(this);
    }
}
