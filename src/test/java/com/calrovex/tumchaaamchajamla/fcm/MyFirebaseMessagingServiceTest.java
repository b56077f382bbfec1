/*
 * Feeds cloud messages into MyFirebaseMessagingService by building the intent the Firebase library
 * would deliver, then reads the posted notifications through Robolectric's NotificationManager
 * shadow. The first test shows that nothing is posted while MainActivity is alive and one
 * notification appears once it is destroyed. It then follows that notification's tap through the
 * splash and main screens to the named profile. The second test checks that a data-only message
 * and a notification message each get their own notification with their own OB1. The third test
 * runs the token service and checks where the token is stored.
 */
package com.calrovex.tumchaaamchajamla.fcm;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.activity.ActivityChoiceProfile;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.login.ActivitySplashScreen;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push messages: a message from the cloud becomes a notification whose tap opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends AppTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Hands the service a message as the cloud would: ET/OB1/OB2/OB3 data with a notification part. */
    private static void push(String et, String ob1, String body) {
        // The title and body are notification extras that FirebaseMessagingService reads into the
        // message; ET, OB1, OB2 and OB3 are plain extras that arrive as its data. ET "8" with a
        // profile id in OB1 is the form these tests use to name a profile to open.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra(FirebaseMessagingService.EXTRA_FROM, "cloud")
                .putExtra(FirebaseMessagingService.EXTRA_NOTIFICATION_TITLE, "Tumcha Aamcha Jamla")
                .putExtra(FirebaseMessagingService.EXTRA_NOTIFICATION_BODY, body)
                .putExtra("ET", et).putExtra("OB1", ob1).putExtra("OB2", "").putExtra("OB3", "");
        // create() followed by startCommand(0, 1) delivers the intent through onStartCommand, as
        // the system would, without a real cloud connection.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Lists every notification posted so far in the current test.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aMessageInTheBackgroundShowsANotificationWhoseTapOpensTheScreenItNames() {
        String me = SERVER.store().createProfile("9855500001", "India", "Anjali", "Deshmukh", "1");
        SERVER.store().setMembership(me, "2");
        SERVER.store().setField(me, "PhotoBase", "anjali");
        String other = SERVER.store().createProfile("9855500002", "India", "Sagar", "Kulkarni", "0");
        signInAs(me);
        // not yet known: app_started fills it in
        Constant.MembershipType = "";

        // The app in front: the message shows nothing.
        ActivityController<MainActivity> front = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // MembershipType reading "2" shows that the main screen's start-up request finished before
        // any message is pushed.
        assertEquals("2", Constant.MembershipType);
        push("8", other, "Sagar Kulkarni viewed your profile");
        // While MainActivity is resumed, the push posts no notification.
        assertEquals(0, notifications().size());

        // Once the main screen is gone, the same message is shown.
        front.pause().stop().destroy();
        // After pause, stop and destroy, the identical push now posts exactly one notification.
        push("8", other, "Sagar Kulkarni viewed your profile");
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("Tumcha Aamcha Jamla", shadowOf(shown).getContentTitle().toString());
        assertEquals("Sagar Kulkarni viewed your profile", shadowOf(shown).getContentText().toString());

        // Its tap opens the splash, which hands the message on to the main screen, which opens the profile.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // getSavedIntent recovers the Intent wrapped in the PendingIntent; its target is the
        // splash screen, not the profile.
        assertEquals(ActivitySplashScreen.class.getName(), tap.getComponent().getClassName());
        // The splash is started with the tap intent so ET and OB1 travel on; each next() call
        // takes the activity the previous one started.
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class, tap).setup().get();
        settle();
        MainActivity main = next(splash);
        Activity profile = next(main);
        assertEquals(ActivityChoiceProfile.class, profile.getClass());
        // OB1 from the message reaches the profile screen as the "ProfileId" extra.
        assertEquals(other, profile.getIntent().getStringExtra("ProfileId"));
    }

    @Test
    public void aDataOnlyMessageIsShownAndEachNotificationOpensItsOwnProfile() {
        // Setting isAppLive to false marks the app as not in front, so this test needs no main
        // screen to be built and torn down.
        Constant.isAppLive = false;
        // A data-only message carries no notification extras; its text travels in the "message"
        // data field.
        Intent dataOnly = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra(FirebaseMessagingService.EXTRA_FROM, "cloud").putExtra("message", "Sagar viewed your profile")
                .putExtra("ET", "8").putExtra("OB1", "1001").putExtra("OB2", "").putExtra("OB3", "");
        Robolectric.buildService(MyFirebaseMessagingService.class, dataOnly).create().startCommand(0, 1);
        push("8", "1002", "Rohan viewed your profile");

        // Both notifications remain, so the second did not replace the first, which a shared
        // notification id would have done.
        assertEquals(2, notifications().size());
        for (Notification shown : notifications()) {
            String ob1 = shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("OB1");
            String text = shadowOf(shown).getContentText().toString();
            // Each tap intent keeps its own OB1, so id 1001 must pair with the first message's
            // text and the other id with the second.
            assertEquals(ob1.equals("1001") ? "Sagar viewed your profile" : "Rohan viewed your profile", text);
        }
    }

    @Test
    public void aNewTokenIsSaved() {
        // Running the instance-ID service stores the current token in the "ah_firebase"
        // preferences under "regId".
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        String token = prefs("ah_firebase").getString("regId", "");
        assertTrue(token.length() > 0);
        // The stored token must equal the token FirebaseInstanceId reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);
    }
}
