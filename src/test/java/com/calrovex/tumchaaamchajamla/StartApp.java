package com.calrovex.tumchaaamchajamla;

import android.app.Activity;

import com.calrovex.tumchaaamchajamla.login.ActivitySplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README): launches the manifest's launcher activity against
 * the stand-in backend, lets the splash delay pass and prints the screen now showing and its text.
 * Left out of the normal test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        settle();
        for (Activity started = next(screen); started != null; started = next(screen)) {
            screen = started;
        }
        System.out.println("=== Stand-in backend: " + SERVER.baseUrl());
        System.out.println("=== Screen showing: " + screen.getClass().getName());
        System.out.println("=== Text on it:\n" + textOf(screen));
    }
}
