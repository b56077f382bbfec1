/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging),
 * which is not available to this build. There is no push server here: a message is delivered by
 * starting the service with an Intent. Its String extras become the message: "from" the sender,
 * "notification_title" and "notification_body" the notification part (present when either is
 * given), and every other String extra an entry of the data payload. Each such start calls
 * onMessageReceived once, on the main thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    /**
     * Called for each message delivered to this service.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            Map<String, String> data = new HashMap<String, String>();
            for (String key : extras.keySet()) {
                if (key.equals(EXTRA_FROM) || key.equals(EXTRA_NOTIFICATION_TITLE)
                        || key.equals(EXTRA_NOTIFICATION_BODY)) {
                    continue;
                }
                // getString gives null for an extra that is not a String; those are skipped.
                String value = extras.getString(key);
                if (value != null) {
                    data.put(key, value);
                }
            }
            RemoteMessage.Notification notification = null;
            if (extras.containsKey(EXTRA_NOTIFICATION_TITLE) || extras.containsKey(EXTRA_NOTIFICATION_BODY)) {
                notification = new RemoteMessage.Notification(extras.getString(EXTRA_NOTIFICATION_TITLE),
                        extras.getString(EXTRA_NOTIFICATION_BODY));
            }
            onMessageReceived(new RemoteMessage(extras.getString(EXTRA_FROM), data, notification));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
