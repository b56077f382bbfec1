package com.calrovex.tumchaaamchajamla.imageloading;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application class that tracks whether any of the app's screens is in the foreground. It counts
 * resumed activities itself, so isActivityVisible() is true from an activity's onResume to its
 * onPause. Takes effect when the manifest names it as the application class.
 */
public class App extends Application {

    private static int resumedActivities = 0;

    public static boolean isActivityVisible() {
        return resumedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivities++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedActivities--;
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
        });
    }
}
