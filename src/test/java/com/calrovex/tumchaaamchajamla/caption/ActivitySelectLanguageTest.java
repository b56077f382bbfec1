/*
 * Drives the language screen under Robolectric against the SERVER inherited from AppTest. It
 * checks which languages are offered, what choosing one writes to shared preferences, and which
 * screen follows. Helpers fake a sign-in through the "verification" preferences, build the screen,
 * call settle() and then read or click list rows through the adapter. Both tests share preference
 * files and the static Constant.LangaugeId, so each sets the sign-in state before it opens the
 * screen.
 */
package com.calrovex.tumchaaamchajamla.caption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivitySettings;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.login.ActivityVerifyMobileNumber;
import com.calrovex.tumchaaamchajamla.login.NoNetworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings → Language: the languages the server offers, the chosen one's captions, where the screen goes next. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySelectLanguageTest extends AppTest {

    /**
     * Opens a named private preference file of the Robolectric application; every helper here
     * reads and writes app state through it.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The sign-in the device holds: its device id and the step it reached ("Login"). */
    private static void signedIn(String deviceId, String login) {
        // commit() writes synchronously, so the screen built next already sees the values. Passing
        // null for the device id removes that key, as putString with null does in
        // SharedPreferences. Clearing the static Constant.LangaugeId stops a value left by an
        // earlier screen from carrying over.
        prefs("verification").edit().putString("device_id", deviceId).putString("Login", login).commit();
        Constant.LangaugeId = "";
    }

    private static ActivitySelectLanguage languageScreen() {
        // setup() runs the activity through create, start and resume; settle() follows so the rows
        // the screen requests are in place before a test reads them.
        ActivitySelectLanguage screen = Robolectric.buildActivity(ActivitySelectLanguage.class).setup().get();
        settle();
        return screen;
    }

    private static String row(ActivitySelectLanguage screen, int i) {
        ListView list = screen.findViewById(R.id.asl_ListView);
        // Builds a fresh row view from the adapter instead of reading the ListView's laid-out
        // children, so any index can be read whether or not it is on screen.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.csl_tv_LangNames)).getText().toString();
    }

    private static void choose(ActivitySelectLanguage screen, int i) {
        ListView list = screen.findViewById(R.id.asl_ListView);
        // Passing the adapter's own view with i as both position and id fires the screen's item
        // listener as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        settle();
    }

    @Test
    public void choosingALanguageStoresAndAppliesItsCaptions() {
        // A server profile plus a device id for it, with "MainActivityFirebase" as the Login step,
        // is what counts as a finished sign-in here.
        String pid = SERVER.store().createProfile("9844400001", "India", "Meera", "Joshi", "1");
        signedIn(SERVER.store().addDevice(pid), "MainActivityFirebase");

        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        settings.findViewById(R.id.linearLayout_SettingsLanguage).performClick();
        // next(settings) returns the activity the settings tap started, typed as the language
        // screen.
        ActivitySelectLanguage screen = next(settings);
        assertEquals("Select Language", screen.getSupportActionBar().getTitle().toString());
        ListView list = screen.findViewById(R.id.asl_ListView);
        // The languages come in server order: row 0 English, row 1 Marathi, row 2 Hindi; choosing
        // row 1 stores language id "2".
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("English", row(screen, 0));
        assertEquals("Marathi - मराठी", row(screen, 1));
        assertEquals("Hindi - हिन्दी", row(screen, 2));

        choose(screen, 1);
        SharedPreferences farmer = prefs("FarmerPref");
        assertEquals("2", farmer.getString(Constant.SELECTED_LANG_ID_KEY, null));
        // Both caption maps are stored as JSON text, so each check looks for one key-value pair as
        // a substring instead of parsing the map.
        assertTrue(farmer.getString(Constant.SELECTED_CAPTION_MAP, "").contains("\"#SelectLanguage#\":\"भाषा निवडा\""));
        assertTrue(farmer.getString(Constant.ENGLISH_CAPTION_MAP, "").contains("\"#SelectLanguage#\":\"Select Language\""));
        assertTrue(prefs("CaptionData").getString("CaptionName", "").contains("dtLangCaption"));
        // A signed-in user goes back to the main screen.
        Intent after = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), after.getComponent().getClassName());
        // CLEAR_TOP together with isFinishing shows the language screen closes itself and returns
        // to an existing main screen instead of stacking a new one.
        assertTrue((after.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());

        // The captions now speak Marathi, with English for what Marathi lacks and the bare key last.
        assertEquals("भाषा निवडा", languageScreen().getSupportActionBar().getTitle().toString());
        // Overwriting the selected map with only "#Yes#" lets the three lookups below hit each
        // fallback step in turn: the selected map, then the English map, then the key itself.
        prefs("FarmerPref").edit().putString(Constant.SELECTED_CAPTION_MAP, "{\"#Yes#\":\"होय\"}").commit();
        LabelText label = new LabelText(RuntimeEnvironment.getApplication());
        assertEquals("होय", label.getLabel("#Yes#"));
        assertEquals("Camera", label.getLabel("#Camera#"));
        // When neither map has the key, the lookup returns the key with its '#' marks stripped.
        assertEquals("NotACaption", label.getLabel("#NotACaption#"));
    }

    @Test
    public void withoutASignInOrAConnectionItGoesElsewhere() {
        // No device id yet: mobile verification after the captions.
        signedIn(null, "");
        // With no device id, choosing a language still stores captions but leads to mobile
        // verification.
        ActivitySelectLanguage screen = languageScreen();
        choose(screen, 0);
        assertEquals(ActivityVerifyMobileNumber.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Choosing English leaves the English fallback map as an empty JSON object, whereas
        // choosing Marathi filled it.
        assertEquals("{}", prefs("FarmerPref").getString(Constant.ENGLISH_CAPTION_MAP, null));

        // A device id but no finished sign-in: mobile verification as well.
        signedIn("some-device", "");
        screen = languageScreen();
        choose(screen, 2);
        assertEquals(ActivityVerifyMobileNumber.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Offline: the no-connection screen; Retry reopens the language list once the network is back.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be restored after the offline part.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection, so opening the language screen
        // leads straight to NoNetworkActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NoNetworkActivity offline = next(languageScreen());
        assertTrue(textOf(offline).contains("No internet connection."));
        offline.findViewById(R.id.btn_ScreenAction).performClick();
        // Retry while still offline only shows the "internet" toast and leaves the offline screen
        // open.
        assertEquals(offline.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Once the network is restored, Retry starts a new language screen and finishes the
        // offline screen.
        offline.findViewById(R.id.btn_ScreenAction).performClick();
        assertEquals(ActivitySelectLanguage.class.getName(),
                shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }
}
