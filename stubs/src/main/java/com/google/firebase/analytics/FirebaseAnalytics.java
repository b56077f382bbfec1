/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase),
 * which is not available to this build. Nothing is sent anywhere: while collection is enabled,
 * each logged event is written to standard output with its session, the user id and the user
 * properties set so far; while it is disabled, events are dropped. A session starts with the first
 * event and ends when no event comes for the session timeout; it counts as engaged once it has
 * lasted the minimum session duration.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private boolean analyticsCollectionEnabled = true;
    private long minimumSessionDurationMillis = 10000;
    private long sessionTimeoutDurationMillis = 1800000;
    private String userId;
    private final Map<String, String> userProperties = new LinkedHashMap<String, String>();
    private int sessionNumber = 0;
    private long sessionStartMillis;
    private long lastEventMillis;

    private FirebaseAnalytics() {
    }

    /**
     * The one instance of the app process.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        if (!analyticsCollectionEnabled) {
            return;
        }
        long now = System.currentTimeMillis();
        if (sessionNumber == 0 || now - lastEventMillis > sessionTimeoutDurationMillis) {
            sessionNumber++;
            sessionStartMillis = now;
        }
        lastEventMillis = now;
        boolean engaged = now - sessionStartMillis >= minimumSessionDurationMillis;

        StringBuilder sb = new StringBuilder("FirebaseAnalytics event ").append(name).append(" {");
        if (params != null) {
            boolean first = true;
            for (String key : params.keySet()) {
                sb.append(first ? "" : ", ").append(key).append('=').append(params.get(key));
                first = false;
            }
        }
        sb.append("} session=").append(sessionNumber).append(" engaged=").append(engaged);
        sb.append(" userId=").append(userId).append(" userProperties=").append(userProperties);
        System.out.println(sb.toString());
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        analyticsCollectionEnabled = enabled;
    }

    /**
     * In milliseconds.
     */
    public synchronized void setMinimumSessionDuration(long milliseconds) {
        minimumSessionDurationMillis = milliseconds;
    }

    /**
     * In milliseconds.
     */
    public synchronized void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutDurationMillis = milliseconds;
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    /**
     * A null value removes the property.
     */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    /**
     * Names of event parameters.
     */
    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }

    /**
     * Names of events.
     */
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
