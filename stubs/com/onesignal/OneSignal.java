// Stand-in for the OneSignal push SDK (com.onesignal), a push service that is not rebuilt here.
// The notification permission is the app's POST_NOTIFICATIONS grant; requestPermission asks for it
// on the app's current activity and answers when an activity resumes. The push subscription keeps
// its opted-in state in preferences. Nothing is sent to or received from a push server.
package com.onesignal;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class OneSignal {
    private static Application application;
    private static Activity currentActivity;
    private static Continue<Boolean> pendingRequest;

    private OneSignal() {}

    public static void initWithContext(Context context, String appId) {
        application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { currentActivity = activity; }
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                Continue<Boolean> request = pendingRequest;
                pendingRequest = null;
                if (request != null) request.resume(getNotifications().getPermission());
            }
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) { if (currentActivity == activity) currentActivity = null; }
        });
    }

    public static Notifications getNotifications() {
        return new Notifications();
    }

    public static User getUser() {
        return new User();
    }

    public static final class Notifications {
        public boolean getPermission() {
            return ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }

        public void requestPermission(boolean fallbackToSettings, Continue<Boolean> continuation) {
            if (getPermission() || currentActivity == null) {
                continuation.resume(getPermission());
                return;
            }
            pendingRequest = continuation;
            ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 2);
        }
    }

    public static final class User {
        public PushSubscription getPushSubscription() {
            return new PushSubscription();
        }
    }

    public static final class PushSubscription {
        private final SharedPreferences preferences = application.getSharedPreferences("onesignal", Context.MODE_PRIVATE);

        public boolean getOptedIn() {
            return preferences.getBoolean("opted_in", true);
        }

        public void optIn() {
            preferences.edit().putBoolean("opted_in", true).apply();
        }

        public void optOut() {
            preferences.edit().putBoolean("opted_in", false).apply();
        }
    }
}
