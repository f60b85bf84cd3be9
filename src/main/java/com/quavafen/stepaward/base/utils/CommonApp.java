package com.quavafen.stepaward.base.utils;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application, named in the manifest; the code reaches the app through
 * {@code CommonApp.getInstance().getContext()}.
 */
public class CommonApp extends Application {

    private static CommonApp instance;

    public static CommonApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
