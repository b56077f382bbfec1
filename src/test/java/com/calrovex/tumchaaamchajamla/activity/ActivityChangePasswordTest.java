package com.calrovex.tumchaaamchajamla.activity;

import static org.junit.Assert.assertTrue;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.classses.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drawer "More" / "Change Password": the app signs in by an SMS code and keeps no password. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChangePasswordTest extends AppTest {

    @Test
    public void saysSigningInTakesACodeSentToTheMobileNumber() {
        Constant.mobile_number = "9113000051";
        ActivityChangePassword screen = Robolectric.buildActivity(ActivityChangePassword.class).setup().get();
        String text = textOf(screen);
        assertTrue(text, text.contains("verification code sent by SMS to your mobile number 9113000051"));
        assertTrue(text, text.contains("no password to change"));
    }
}
