package com.calrovex.tumchaaamchajamla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.backend.BackendServer;

/**
 * Base of the app's tests: one stand-in backend per test JVM, started before the app's Constant
 * class reads "backend.url"; a click's request and reply run on the next settle().
 */
public abstract class AppTest {
    protected static final BackendServer SERVER;

    static {
        try {
            SERVER = BackendServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("backend.url", SERVER.baseUrl());
    }

    /** AsyncTasks wait here until settle(), as on a phone, where a reply comes after the screen is laid out. */
    private static final Queue<Runnable> BACKGROUND = new ConcurrentLinkedQueue<>();

    /** Each test starts from an empty stand-in store. */
    @Before
    public void emptyStoreAndHoldAsyncTasks() {
        SERVER.store().reset();
        BACKGROUND.clear();
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND::add);
    }

    /** Runs the waiting AsyncTasks and lets four seconds pass on the main thread, until nothing more is started. */
    protected static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int round = 0; round < 10; round++) {
            main.idle();
            for (Runnable task; (task = BACKGROUND.poll()) != null; main.idle()) {
                task.run();
            }
            main.idleFor(Duration.ofSeconds(4));
            if (BACKGROUND.isEmpty()) {
                return;
            }
        }
    }

    /** Creates and shows the screen that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a screen shows, in view order. */
    protected static String textOf(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
