/*
 * Tests the sign-up screen that an unknown mobile number is sent to. It reuses the launch,
 * number-check and code-entry helpers of ActivityVerifyMobileNumberTest, so the flow starts from
 * the splash screen. The first test checks a new number, fills in the names and gender, and reads
 * back both the profile the backend stored and the verification preferences the screen wrote. It
 * then returns to code entry and goes on to the main screen. The second test checks that missing
 * fields are listed in an alert and that no screen is started.
 */
package com.calrovex.tumchaaamchajamla.login;

import static com.calrovex.tumchaaamchajamla.login.ActivityVerifyMobileNumberTest.checkNumber;
import static com.calrovex.tumchaaamchajamla.login.ActivityVerifyMobileNumberTest.deviceId;
import static com.calrovex.tumchaaamchajamla.login.ActivityVerifyMobileNumberTest.enterCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterMatrimonyTest extends AppTest {

    /**
     * Sets the three name fields; an empty string counts as a missing name when the form is
     * validated.
     */
    private static void fill(ActivityRegisterMatrimony screen, String first, String middle, String last) {
        ((EditText) screen.findViewById(R.id.edtTxt_FirstName)).setText(first);
        ((EditText) screen.findViewById(R.id.edtTxt_MiddleName)).setText(middle);
        ((EditText) screen.findViewById(R.id.edtTxt_LastName)).setText(last);
    }

    @Test
    public void newNumberRegistersThenVerifiesAndOpensTheMainScreen() {
        ActivityVerifyMobileNumber verify = ActivityVerifyMobileNumberTest.launch();
        checkNumber(verify, "9822200001", "meera@example.com");
        // No profile exists for 9822200001, so confirming the number leads to this registration
        // screen rather than to code entry.
        ActivityRegisterMatrimony register = next(verify);

        fill(register, "Meera", "Anil", "Kulkarni");
        ((RadioButton) register.findViewById(R.id.radioBtn_Female)).setChecked(true);
        register.findViewById(R.id.btn_SignUp).performClick();
        settle();

        // The new profile is found through its mobile number. Its email comes from the earlier
        // number check, not from this form.
        String profileId = SERVER.store().profileIdOfMobile("9822200001");
        Map<String, String> stored = SERVER.store().profileFields(profileId);
        assertEquals("Meera Anil Kulkarni", stored.get("FirstName") + " " + stored.get("MiddleName") + " " + stored.get("LastName"));
        // Choosing Female is expected to be stored as the string True.
        assertEquals("True", stored.get("Gender"));
        assertEquals("meera@example.com", stored.get("EmailAddress"));
        SharedPreferences prefs = register.getSharedPreferences("verification", 0);
        // The id the server assigned is saved in the verification preferences, together with the
        // first name.
        assertEquals(profileId, prefs.getString("profileId", null));
        assertEquals("Meera", prefs.getString("FirstName", null));

        // After sign-up the app returns to the verification screen with the code entry section
        // visible.
        ActivityVerifyMobileNumber codeEntry = next(register);
        assertEquals(View.VISIBLE, codeEntry.findViewById(R.id.ll_vcode).getVisibility());
        // The code is read from the server's store under the device id that the screen saved.
        enterCode(codeEntry, SERVER.store().verificationCode(deviceId(codeEntry)));
        assertEquals(MainActivity.class, next(codeEntry).getClass());
    }

    @Test
    public void missingNamesAndGenderAreListedAndNothingIsSent() {
        ActivityRegisterMatrimony screen = Robolectric.buildActivity(ActivityRegisterMatrimony.class).setup().get();

        screen.findViewById(R.id.btn_SignUp).performClick();
        // Each missing field is listed in form order, separated by commas and ending with a full
        // stop.
        assertEquals("Please enter First Name,Middle Name,Last Name,Gender.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        fill(screen, "Meera", "", "Kulkarni");
        screen.findViewById(R.id.btn_SignUp).performClick();
        settle();
        // With only Middle Name empty, just it and Gender remain, so the list is rebuilt on every
        // click.
        assertEquals("Please enter Middle Name,Gender.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No activity was started, so the incomplete form did not move past this screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
