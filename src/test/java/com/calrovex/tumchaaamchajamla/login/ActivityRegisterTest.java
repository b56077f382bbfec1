/*
 * Covers the profile registration screen. Picking a photo from the gallery uploads it to the
 * backend straight away, Register saves the names and email, and the photo can be deleted again.
 * pickFromGallery grants storage permissions, drives the chooser dialog, and feeds a real PNG file
 * back through receiveResult as the gallery's answer. Each test signs in a fresh member and reads
 * the stored profile from the backend's store to see what was written. The first test also follows
 * the app into MainActivity and waits for the drawer header to replace its default picture with
 * the uploaded one.
 */
package com.calrovex.tumchaaamchajamla.login;

import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterTest extends AppTest {

    /** A picture in the phone's storage, as the gallery hands it back. */
    private static Uri pictureInGallery() throws Exception {
        // System.nanoTime() in the name keeps files from repeated calls apart inside the shared
        // cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + System.nanoTime() + ".png");
        // A blank 300 by 200 RGB image is written, so the file is a decodable PNG and not just a
        // path.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** The photo button, "Gallery" (storage allowed), and a picture picked there. */
    private static void pickFromGallery(ActivityRegister register) throws Exception {
        // Both storage permissions are granted up front; the following steps expect the chooser
        // dialog and the gallery intent to follow the click directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        register.findViewById(R.id.floatingButton_TakePicture).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.btn_TakePickViaGallery).performClick();
        // Choosing Gallery must close the chooser before the pick intent is started.
        assertFalse(pick.isShowing());
        ShadowActivity.IntentForResult gallery = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // receiveResult answers the screen's pick request with RESULT_OK and the picture's Uri, as
        // a gallery app would.
        shadowOf(register).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(pictureInGallery()));
        // Lets the upload finish before callers inspect the server store.
        settle();
    }

    @Test
    public void uploadsThePhotoAndNamesThenTheHeaderShowsThePhoto() throws Exception {
        String pid = member("9912000011", "Meera", "Kulkarni", "1");
        signInAs(pid);
        // arrival from the code check with no photo yet: the drawer header sends the user here
        MainActivity.fromsplash = "true";
        // The photoupload extra, together with fromsplash set to true above, makes MainActivity
        // open ActivityRegister, which next(main) returns.
        Intent arrival = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("photoupload", "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, arrival).setup().get();
        settle();
        ActivityRegister register = next(main);

        pickFromGallery(register);
        Map<String, String> stored = SERVER.store().profileFields(pid);
        // A non-empty profileImage shows the upload happened on pick, before Register was tapped.
        assertNotEquals("", stored.get("profileImage"));

        // names, then Register: the main screen opens and its header loads the photo from the stand-in
        ((EditText) register.findViewById(R.id.edt_firstName)).setText("Meera");
        ((EditText) register.findViewById(R.id.edt_lastName)).setText("Kulkarni-Joshi");
        ((EditText) register.findViewById(R.id.edt_emailAddress)).setText("meera.k@example.com");
        register.findViewById(R.id.btn_Register).performClick();
        settle();
        stored = SERVER.store().profileFields(pid);
        // Only the last name and the email were changed on the server.
        assertEquals("Kulkarni-Joshi", stored.get("LastName"));
        assertEquals("meera.k@example.com", stored.get("EmailAddress"));
        // isRegister set to Yes in verification and a ShowAccounts key in MyPref are what a
        // successful Register leaves behind.
        assertEquals("Yes", register.getSharedPreferences("verification", Context.MODE_PRIVATE).getString("isRegister", ""));
        assertTrue(register.getSharedPreferences("MyPref", Context.MODE_PRIVATE).contains("ShowAccounts"));
        assertTrue(register.isFinishing());
        MainActivity home = next(register);
        // The header joins the first and last name with one space.
        assertEquals("Meera Kulkarni-Joshi", ((TextView) home.findViewById(R.id.txt_ProfileName)).getText().toString());
        ImageView photo = home.findViewById(R.id.ic_profile);
        // This runs up to 50 times until the header has a drawable that is no longer the default
        // profile_pic resource. Each pass sleeps 100 ms of real time for Picasso's worker, then
        // advances the main looper 300 ms of test time.
        for (int i = 0; i < 50 && (photo.getDrawable() == null || shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.profile_pic); i++) {
            // Picasso hands over finished pictures after a delay on the test's clock
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertNotEquals(null, photo.getDrawable());
        assertNotEquals(R.drawable.profile_pic, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void removesTheUploadedPhoto() throws Exception {
        String pid = member("9912000012", "Sagar", "Jadhav", "0");
        signInAs(pid);
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        pickFromGallery(register);
        assertNotEquals("", SERVER.store().profileFields(pid).get("profileImage"));

        register.findViewById(R.id.imgView_DeletePic).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the deletion; the server field becomes empty and the photo
        // button falls back to no_profile.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("", SERVER.store().profileFields(pid).get("profileImage"));
        assertEquals(R.drawable.no_profile,
                shadowOf(((ImageView) register.findViewById(R.id.floatingButton_TakePicture)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void namesAreRequiredAndAnEmailMustBeValid() {
        String pid = member("9912000013", "Pallavi", "Gaikwad", "1");
        signInAs(pid);
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
        EditText first = register.findViewById(R.id.edt_firstName);
        EditText last = register.findViewById(R.id.edt_lastName);
        EditText email = register.findViewById(R.id.edt_emailAddress);

        first.setText("Pallavi");
        register.findViewById(R.id.btn_Register).performClick();
        settle();
        // With the last name and email empty, the screen answers with a single toast instead of
        // per-field errors.
        assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());

        last.setText("Pawar");
        // pallavi@ has nothing after the @ and is rejected. LastName is still Gaikwad on the
        // server and the screen stays open, so nothing was saved.
        email.setText("pallavi@");
        register.findViewById(R.id.btn_Register).performClick();
        settle();
        assertEquals("Enter Valid Email Address", email.getError().toString());
        assertEquals("Gaikwad", SERVER.store().profileFields(pid).get("LastName"));
        assertFalse(register.isFinishing());
    }
}
