/*
 * Checks where the splash screen sends the user, based on the saved verification preferences and
 * the server's records. launch builds the splash, lets its delayed start run through settle(), and
 * returns the activity it opened. Repeated calls therefore act as fresh app starts that share the
 * preferences written by earlier steps.
 */
package com.calrovex.tumchaaamchajamla.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashScreenTest extends AppTest {

    private Activity launch() {
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        settle();
        return next(splash);
    }

    @Test
    public void withNoSavedLoginOpensMobileVerification() {
        assertEquals(ActivityVerifyMobileNumber.class, launch().getClass());
    }

    @Test
    public void withSavedRegistrationStepOpensRegistration() {
        RuntimeEnvironment.getApplication().getSharedPreferences("verification", Context.MODE_PRIVATE)
                .edit().putString("Login", "ActivityRegisterMatrimony").commit();
        assertEquals(ActivityRegisterMatrimony.class, launch().getClass());
    }

    @Test
    public void relaunchOpensTheMainScreenOnlyOnceTheCodeIsVerified() {
        SERVER.store().createProfile("9833300001", "India", "Kiran", "More", "0");
        ActivityVerifyMobileNumber first = (ActivityVerifyMobileNumber) launch();
        ActivityVerifyMobileNumberTest.checkNumber(first, "9833300001", "kiran@example.com");

        // The number has been checked but no code entered yet, so a relaunch reopens verification
        // with the code entry shown.
        ActivityVerifyMobileNumber unverified = (ActivityVerifyMobileNumber) launch();
        assertEquals(View.VISIBLE, unverified.findViewById(R.id.ll_vcode).getVisibility());
        ActivityVerifyMobileNumberTest.enterCode(unverified,
                SERVER.store().verificationCode(ActivityVerifyMobileNumberTest.deviceId(unverified)));

        // Only after the code is verified does a relaunch skip verification.
        assertEquals(MainActivity.class, launch().getClass());
    }

    @Test
    public void leavingBeforeTheDelayEndsOpensNothing() {
        ActivityController<ActivitySplashScreen> splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup();
        // The splash is destroyed before settle() lets its delay run out, so the pending start
        // must be dropped and no next activity recorded.
        splash.pause().stop().destroy();
        settle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
