/*
 * Starts app-open ads with the process; its lifecycle registrations keep the manager alive without
 * a field.
 */
package com.elviza.javir3tics;

import android.app.Application;

/**
 * The application named in the manifest: it creates the one AppOpenManager.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
