/*
 * Keeps at most one loaded app-open ad and shows it each time the process comes back to the
 * foreground. The constructor hooks into activity callbacks, which only record the last started
 * activity, and into the process lifecycle, whose ON_START reaches onStart. onStart shows the held
 * ad over that activity. With nothing loaded, it starts a load and returns, so the first
 * foreground after launch shows no ad. Dismissing an ad drops it and loads the next one.
 */
package com.elviza.javir3tics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad over the current activity whenever the app comes to the foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    private final Application application;
    private AppOpenAd appOpenAd;
    /**
     * Holds the last activity to start. No callback clears it, so it still points at that activity
     * after it stops or is destroyed.
     */
    private Activity currentActivity;
    /**
     * True from show until dismissal. While it is true, a return to the foreground neither stacks
     * a second ad nor starts a load.
     */
    private boolean isShowingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Called on ON_START of the process through AppOpenManager_LifecycleAdapter. */
    public void onStart() {
        if (isShowingAd) {
            return;
        }
        // The ad this load brings waits for the next ON_START: launch fetches, then the first
        // background-and-return shows it.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        // The callback is set before show so that dismissal always resets the state.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Each ad is shown once: it is dropped here, and a fresh one is loaded for the
                // next foreground.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
        isShowingAd = true;
        appOpenAd.show(currentActivity);
    }

    private void fetchAd() {
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Replaces any held ad. Only success is handled, so a failed load leaves
                        // appOpenAd null.
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
