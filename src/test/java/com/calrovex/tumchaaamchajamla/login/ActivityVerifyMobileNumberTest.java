/*
 * Tests the mobile verification screen and exposes its steps as package-level helpers that the
 * registration and splash tests reuse. These are launching from the splash, proceeding, confirming
 * the number, entering a code, and reading the saved device id. The server keeps one current
 * verification code per device id, read back through its store, so tests can enter either the
 * right code or an outdated one. A matching code moves the user on to MainActivity.
 */
package com.calrovex.tumchaaamchajamla.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityVerifyMobileNumberTest extends AppTest {

    /** Starts the app from its launcher and returns the screen the splash opens. */
    static <T extends Activity> T launch() {
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        settle();
        return next(splash);
    }

    /** Types number and email and taps Proceed; returns the dialog that answers. */
    static AlertDialog proceed(ActivityVerifyMobileNumber screen, String mobile, String email) {
        ((EditText) screen.findViewById(R.id.edt_VerifyMoNo)).setText(mobile);
        ((EditText) screen.findViewById(R.id.edt_VerifyEmail)).setText(email);
        screen.findViewById(R.id.btn_Next).performClick();
        // If the click raised no new dialog, this returns whichever dialog was shown last, which
        // the empty-email test relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Proceeds and answers "Yes" to "Please confirm if this is your number" (Check_Mobile). */
    static void checkNumber(ActivityVerifyMobileNumber screen, String mobile, String email) {
        // In this confirmation dialog the negative button means Yes, while positive means No, as
        // the last test confirms.
        proceed(screen, mobile, email).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
    }

    static void enterCode(ActivityVerifyMobileNumber screen, String code) {
        ((EditText) screen.findViewById(R.id.edt_verificationCode)).setText(code);
        screen.findViewById(R.id.btn_sendVerification).performClick();
        settle();
    }

    static String deviceId(Activity screen) {
        // Returns null while the screen has not yet stored a device id.
        return screen.getSharedPreferences("verification", 0).getString("device_id", null);
    }

    @Test
    public void knownNumberIsSentACodeAndOpensTheMainScreen() {
        String profileId = SERVER.store().createProfile("9811100001", "India", "Asha", "Patil", "1");
        ActivityVerifyMobileNumber screen = launch();

        AlertDialog confirm = proceed(screen, "9811100001", "asha@example.com");
        // The expected text keeps the double space exactly as the screen builds it, so the match
        // is character for character.
        assertEquals("A message will be sent on  (India) 9811100001. Please confirm if this is your number",
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();

        SharedPreferences prefs = screen.getSharedPreferences("verification", 0);
        assertEquals(profileId, prefs.getString("profileId", null));
        assertEquals("Asha", prefs.getString("FirstName", null));
        assertEquals("asha@example.com", prefs.getString("email_id", null));
        // Confirming the number links this device id to the profile on the server.
        assertEquals(profileId, SERVER.store().profileIdOfDevice(deviceId(screen)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_vcode).getVisibility());
        assertEquals("Verification code sent on 9811100001", ShadowToast.getTextOfLatestToast());

        enterCode(screen, SERVER.store().verificationCode(deviceId(screen)));
        // Entering the code records the device's details, with OSName set to Android.
        assertEquals("Android", SERVER.store().deviceDetails(deviceId(screen)).get("OSName"));
        assertEquals(MainActivity.class, next(screen).getClass());
    }

    @Test
    public void resentCodeReplacesTheOldOne() {
        SERVER.store().createProfile("9811100002", "India", "Ravi", "Joshi", "0");
        ActivityVerifyMobileNumber screen = launch();
        checkNumber(screen, "9811100002", "ravi@example.com");
        String oldCode = SERVER.store().verificationCode(deviceId(screen));

        screen.findViewById(R.id.txt_resendVerification).performClick();
        settle();
        assertEquals("Verification code sent on 9811100002", ShadowToast.getTextOfLatestToast());
        String newCode = SERVER.store().verificationCode(deviceId(screen));
        // Resending replaces the stored code for the device, so the old one differs from the new
        // one.
        assertNotEquals(oldCode, newCode);

        enterCode(screen, oldCode);
        // A wrong code clears the field and opens nothing.
        assertEquals("Verification code does not match", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.edt_verificationCode)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        enterCode(screen, newCode);
        assertEquals(MainActivity.class, next(screen).getClass());
    }

    @Test
    public void harmlessMistakesAreShownAndNothingIsSent() {
        ActivityVerifyMobileNumber screen = launch();
        EditText email = screen.findViewById(R.id.edt_VerifyEmail);

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // An empty email raises no new dialog, so the latest dialog is still the one from before;
        // the field shows Mandatory instead.
        assertEquals(before, proceed(screen, "9811100003", ""));
        assertEquals("Mandatory", email.getError().toString());

        // 98111 is too short and not-an-email has no @, so both fields appear in one message.
        assertEquals("Please enter valid Email id,Mobile number.",
                shadowOf(proceed(screen, "98111", "not-an-email")).getMessage().toString());

        // "No" on the confirmation leaves the number unchecked.
        proceed(screen, "9811100003", "someone@example.com").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Answering No saves no mobile number.
        assertEquals("", screen.getSharedPreferences("verification", 0).getString("mobile_number", ""));
    }
}
