/*
 * Turns incoming Firebase data messages into system notifications: onMessageReceived reads the ET,
 * OB1, OB2 and OB3 values and logs the payload, then passes the text and values to
 * sendNotification only when Constant.isAppLive is false. That method builds an intent to the
 * splash screen carrying the values, wraps it in a PendingIntent and posts the notification,
 * creating the channel first on Android 8.0 and later. NOTIFICATION_ID is shared static state that
 * each posted notification uses and then advances.
 */
package com.calrovex.tumchaaamchajamla.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.login.ActivitySplashScreen;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Starts at 1 and goes up by one after each notification, so each one gets its own id and does
     * not replace the previous one; being static it resets when the process restarts, and a
     * notification still on screen with a reused id would then be replaced.
     */
    public static int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();
        // The payload must carry all four keys, since a missing key gives null and the toString
        // call then throws before any notification is posted.
        String et = data.get("ET").toString();
        String ob1 = data.get("OB1").toString();
        String ob2 = data.get("OB2").toString();
        String ob3 = data.get("OB3").toString();

        Log.d("Setting", "Message data payload: "
                + remoteMessage.getData().toString());

        Log.d("ET", "id : " + et);
        if (remoteMessage.getData().size() > 0)
            Log.d("mylog", "Message data payload: " + remoteMessage.getData().toString());
        if (remoteMessage.getNotification() != null) {
            Log.d("mylog", "Body: " + remoteMessage.getNotification().getBody());
            Log.d("mylog", "Title: " + remoteMessage.getNotification().getTitle());

        }
        Log.d("mylog", "Message Payload: " + remoteMessage.getData().get("message"));
        // When Constant.isAppLive is true the message is only logged and no notification is shown.
        if (!Constant.isAppLive) {
            // The body comes from the notification part, or from the data "message" when there is none.
            String body = remoteMessage.getNotification() != null
                    ? remoteMessage.getNotification().getBody() : remoteMessage.getData().get("message");
            sendNotification(body, et, ob1, ob2, ob3);
        }

    }

    /**
     * ET, OB1 and OB2 go to the splash screen, which hands them on to MainActivity's deep link.
     * OB2 also goes as "profileid", with the tab fixed to "012".
     */
    private void sendNotification(String messageBody, String et, String ob1, String ob2, String ob3) {
        System.out.println("Received Notification Message -->" + messageBody);

        Intent intent = new Intent(getApplicationContext(),
                ActivitySplashScreen.class);
        Bundle b = new Bundle();
        b.putString("profileid", ob2);
        b.putString("tab", "012");
        b.putString("ET", et);
        b.putString("OB1", ob1);
        b.putString("OB2", ob2);
        intent.putExtras(b);


        // If the splash screen is already on top of its task, it is reused and gets the new extras
        // instead of a fresh instance starting; activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code follows the notification id, so each notification keeps its own
        // PendingIntent and extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // The same channel id is passed to setChannelId below, so the notification lands in
            // the channel created here.
            String NOTIFICATION_CHANNEL_ID = getApplicationContext().getString(R.string.default_notification_channel_id);
            NotificationChannel mChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Tumcha Aamcha Jamla", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("");
            mChannel.setSound(RingtoneManager.getDefaultUri(
                    RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            // Creating a channel whose id already exists does not change its sound or importance,
            // so repeat messages leave it as first created and later edits here only apply once
            // that channel is gone.
            notificationManager.createNotificationChannel(mChannel);


            // This builder takes no channel in its constructor, so setChannelId at the end of the
            // chain is what ties the notification to the channel; on these versions the channel's
            // importance, not setPriority, decides how it shows.
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.ic_not)
                    .setContentTitle("Tumcha Aamcha Jamla")
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setPriority(NotificationManager.IMPORTANCE_HIGH)
                    .setContentIntent(pendingIntent)
                    .setChannelId(NOTIFICATION_CHANNEL_ID);
            android.app.Notification notification = notificationBuilder.build();
            notificationManager.notify(NOTIFICATION_ID, notification);
            NOTIFICATION_ID++;
        } else {

            // Before Android 8.0 there are no channels, so the priority set here decides how
            // prominently the notification appears.
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.ic_not)
                    .setContentTitle("Tumcha Aamcha Jamla")
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);
            android.app.Notification notification = notificationBuilder.build();
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(NOTIFICATION_ID, notification);
            NOTIFICATION_ID++;
        }


    }
}
