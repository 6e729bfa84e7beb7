// Stand-in for the Google Mobile Ads SDK, which is not served here.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's interstitial and app-open ads share. With no network, every load answers
 * later on the main thread with a blank ad, which shows as a dialog with the word "Ad".
 */
public class FullScreenAd {

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Shows a dialog here, unlike the SDK, which opens its own ad activity.
        new AlertDialog.Builder(activity).setMessage("Ad")
                .setOnDismissListener(dialog -> callback.onAdDismissedFullScreenContent())
                .show();
    }

    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
