/*
 * Follows a member's profile photo from none, through a gallery upload, to removal. loaded polls
 * an image view until Picasso has put in a picture other than the placeholder. The test keeps a
 * started main screen aside so it can later pause and resume it to redraw the drawer header. It
 * then drives the photo screen's chooser result and the remove dialog, checking the toasts, the
 * profileImage field in the store and the remove button's visibility.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityPhotoTest extends AppTest {

    /** Waits for Picasso to put a picture other than the placeholder into the view; returns whether it did. */
    private static boolean loaded(ImageView view) throws InterruptedException {
        // At most 50 rounds; each sleeps 100 ms of real time so Picasso's background threads can
        // finish, then advances the main looper 300 ms so its delayed delivery runs. The wait is
        // therefore about five seconds at most.
        for (int i = 0; i < 50 && (view.getDrawable() == null || shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.profile_pic); i++) {
            // Picasso hands over finished pictures after a delay on the test's clock
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Evaluated again after the loop, so the result tells whether a real picture arrived
        // rather than whether the rounds ran out.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.profile_pic;
    }

    @Test
    public void changesAndRemovesTheProfilePhoto() throws Exception {
        String pid = member("9912000021", "Anita", "Bhosale", "1");
        signInAs(pid);
        // Started before the photo screen and kept, so its drawer header can be reloaded once a
        // photo exists.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // the drawer's "Photo"
        ActivityPhoto screen = Robolectric.buildActivity(ActivityPhoto.class).setup().get();
        settle();
        // With no photo stored the screen shows the empty text and hides the remove button.
        assertTrue(textOf(screen), textOf(screen).contains("You have not added a profile photo yet."));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_RemovePhoto).getVisibility());

        // "Change photo": a picture picked in the gallery is uploaded
        screen.findViewById(R.id.btn_ChoosePhoto).performClick();
        // The pick is started for a result as a chooser; the gallery request it wraps sits in
        // EXTRA_INTENT and asks for ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-photo.png");
        // A 320 by 240 blank PNG in the app's cache directory is the picked file, handed back as
        // the result's data Uri.
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
        assertEquals("Profile photo saved", ShadowToast.getTextOfLatestToast());
        // Any non-empty profileImage value counts as stored; the check does not depend on what the
        // upload stores.
        String stored = SERVER.store().profileFields(pid).get("profileImage");
        assertNotEquals("", stored);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_RemovePhoto).getVisibility());

        // back on the main screen the drawer header loads it from the stand-in
        main.pause().resume();
        settle();
        assertTrue(loaded(main.get().findViewById(R.id.ic_profile)));

        // "Remove photo", confirmed
        screen.findViewById(R.id.btn_RemovePhoto).performClick();
        // Removing asks for confirmation first; the positive button starts the delete.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Profile photo successfully deleted", ShadowToast.getTextOfLatestToast());
        // After the delete the field is emptied, the screen goes back to its empty text and the
        // remove button is hidden again.
        assertEquals("", SERVER.store().profileFields(pid).get("profileImage"));
        assertTrue(textOf(screen), textOf(screen).contains("You have not added a profile photo yet."));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_RemovePhoto).getVisibility());
    }
}
