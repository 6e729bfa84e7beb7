// Stand-in for the OneSignal push SDK (a push service, not served here): it logs at the level set,
// and its prompt is Android's notification-permission request.
package com.onesignal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class OneSignal {

    public enum LOG_LEVEL { NONE, VERBOSE }

    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    private static Context context;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        // The visual level is ignored here, whereas OneSignal shows alert dialogs at that level.
        logLevel = logCatLevel;
    }

    public static void initWithContext(Context context) {
        OneSignal.context = context;
        log("initWithContext " + context);
    }

    public static void setAppId(String appId) {
        log("setAppId " + appId);
    }

    public static void promptForPushNotifications() {
        log("promptForPushNotifications");
        if (Build.VERSION.SDK_INT >= 33 && context instanceof Activity) {
            ((Activity) context).requestPermissions(
                    new String[] {Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
    }

    private static void log(String message) {
        if (logLevel == LOG_LEVEL.VERBOSE) {
            Log.v("OneSignal", message);
        }
    }
}
