package com.calrovex.tumchaaamchajamla.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.calrovex.tumchaaamchajamla.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
