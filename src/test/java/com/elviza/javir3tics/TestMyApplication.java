/*
 * Starts the startup provider, which initializes ProcessLifecycleOwner, before super.onCreate
 * builds the AppOpenManager that needs it.
 */
package com.elviza.javir3tics;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

/** The application Robolectric creates in tests: Android creates the manifest's provider first. */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        super.onCreate();
    }
}
