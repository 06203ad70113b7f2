package com.mivevo.CallerId.application;

import android.app.Application;
import android.content.Context;

/**
 * The program's start: the Application class the manifest names.
 */
public class ICallApplication extends Application {

    public static ICallApplication instance;

    public static ICallApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
