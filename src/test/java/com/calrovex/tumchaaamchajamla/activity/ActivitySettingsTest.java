/*
 * Checks that the settings screen shows a Language row and that clicking the row starts the
 * language-selection screen, read back from the intent Robolectric recorded.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.caption.ActivitySelectLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drawer "More" / "Settings": the language of the app's captions. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest extends AppTest {

    @Test
    public void theLanguageRowOpensTheLanguageChoice() {
        ActivitySettings screen = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        assertTrue(textOf(screen).contains("Language"));

        // The launch is checked only through the component of the recorded intent, so the language
        // screen itself is never created here.
        screen.findViewById(R.id.linearLayout_SettingsLanguage).performClick();
        assertEquals(ActivitySelectLanguage.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
