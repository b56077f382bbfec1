/*
 * Exercises the main screen end to end under Robolectric, against the server store reached through
 * SERVER. It covers opening through the splash screen, the drawer header, every drawer entry and
 * dashboard tile, the membership-status gates, sharing, the web pages, exit and notification deep
 * links. Helpers sign in a fresh member, start MainActivity through the splash screen or directly
 * with extras, and find drawer rows and grid tiles by their visible titles, so taps go through the
 * real adapters. Tests share static state in Constant and in the server store, so each test first
 * signs in a new member with its own mobile number.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;
import com.calrovex.tumchaaamchajamla.fragments.FragmentContactDetailsViewdByMe;
import com.calrovex.tumchaaamchajamla.fragments.FragmentContactDetailsViewdByOthers;
import com.calrovex.tumchaaamchajamla.fragments.FragmentDashboard;
import com.calrovex.tumchaaamchajamla.fragments.FragmentEvents;
import com.calrovex.tumchaaamchajamla.fragments.FragmentMembershipOptions;
import com.calrovex.tumchaaamchajamla.fragments.FragmentWhoViewedMyProfile;
import com.calrovex.tumchaaamchajamla.login.ActivityRegister;
import com.calrovex.tumchaaamchajamla.login.ActivitySplashScreen;
import com.calrovex.tumchaaamchajamla.messaging.FragmentIndividualChats;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /**
     * Shared by every test in the class and never reset, so each signIn gets a mobile number no
     * earlier call used.
     */
    private static int nextMobile = 0;

    /** A new member signed in on this device, as ActivityVerifyMobileNumber leaves it after a matching code. */
    private static String signIn(String first, String last) {
        // The base exceeds the int range, hence the long literal; the first call yields 9811000001
        // and the second 9811000002.
        String mobile = String.valueOf(9_811_000_000L + (++nextMobile));
        String pid = SERVER.store().createProfile(mobile, "India", first, last, "0");
        signInAs(pid);
        // not yet known: the tests check that app_started fills it in
        Constant.MembershipType = "";
        return pid;
    }

    /**
     * Opens one of the app's private preference files by name, so tests can read or change the
     * flags the app keeps there.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Starts the app from its launcher, as a signed-in user does; returns the main screen. */
    private static MainActivity launch() {
        // settle runs the pending work, so the splash screen has started MainActivity before next
        // reads it.
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        settle();
        return next(splash);
    }

    private static MainActivity open(Intent extras) {
        // The extras are copied onto an explicit intent, so MainActivity receives them as if a
        // notification or the code check had sent them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(extras);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    /** A request to the stand-in as another member's device. */
    private static JSONObject post(String deviceId, String params) throws Exception {
        // Posts a form body straight to Constant.newUrl under another DeviceId, so the server
        // records the action as coming from that member rather than the signed-in one; the reply
        // is parsed as JSON.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.newUrl).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (DataOutputStream out = new DataOutputStream(c.getOutputStream())) {
            // Parameters are joined without URL encoding, so callers must pass values free of &
            // and =; writeBytes keeps only the low byte of each char, which suits the ASCII used
            // here.
            out.writeBytes("WSParam=" + Constant.WsParam + "&DeviceId=" + deviceId + "&" + params);
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads a whole response as UTF-8 text; the page test uses it to fetch the HTML behind each
     * page URL.
     */
    private static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Taps a drawer group or child by its title, as the user does in the open drawer. */
    private static void tapDrawer(MainActivity main, String title) {
        ExpandableListView list = main.findViewById(R.id.drawerList);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Groups are checked before their children, so a title used both as a group and as a child
        // hits the group; a child's group is expanded first, because a flat position exists only
        // for visible rows.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (adapter.getGroup(g).equals(title)) {
                int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                // The click goes through performItemClick with a freshly built row view and the
                // flat position, so the activity's own group or child listener runs as it would
                // for a tap.
                list.performItemClick(adapter.getGroupView(g, false, null, list), flat, g);
                settle();
                return;
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c).equals(title)) {
                    list.expandGroup(g);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(adapter.getChildView(g, c, false, null, list), flat, c);
                    settle();
                    return;
                }
            }
        }
        // Reached only when no group or child carries the title, which fails the test with the
        // missing name.
        throw new AssertionError("no drawer entry " + title);
    }

    /**
     * Collects group titles in adapter order, for comparison with the key order of
     * ExpandableListDataPump's data.
     */
    private static List<String> drawerGroups(MainActivity main) {
        ExpandableListAdapter adapter = ((ExpandableListView) main.findViewById(R.id.drawerList)).getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            groups.add((String) adapter.getGroup(g));
        }
        return groups;
    }

    private static Fragment shown(MainActivity main) {
        // The fragment in container_body is what the dashboard or a drawer entry last put on the
        // main screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static Class<?> started(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees a
        // later start; null means nothing has started since the last read.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Maps the component back to a class so tests can compare it with class literals; a
            // name that does not load becomes an unchecked failure.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The message of the dialog shown last (DialogShow / DialogShowForMembershipStatus), or null. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so a prompt closed by closeDialog is not read
        // again by a later check.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Only dialogs that hold a txt_Message view are read; any other dialog yields null.
        TextView message = dialog.findViewById(R.id.txt_Message);
        return message == null ? null : message.getText().toString();
    }

    private static void closeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // ------------------------------------------------------------------ job 1: opening

    @Test
    public void openingPostsDeviceDetailsOnceAndTakesTheMembershipStatus() {
        String pid = signIn("Asha", "Kulkarni");
        MainActivity main = launch();

        // A fresh launch lands on the dashboard, and the membership type that signIn blanked is
        // now "0", as the server answers for a new profile.
        assertEquals(FragmentDashboard.class, shown(main).getClass());
        assertEquals("0", Constant.MembershipType);
        // The insertDeviceDetails flag in FarmerPref marks that device details were posted; the
        // server entry for this DeviceId holds the OS name and the value getDeviceName builds.
        assertTrue(prefs("FarmerPref").getBoolean("insertDeviceDetails", false));
        Map<String, String> details = SERVER.store().deviceDetails(Constant.device_id);
        assertTrue(details.get("OSName"), details.get("OSName").startsWith("android : "));
        assertEquals(MainActivity.getDeviceName(), details.get("DeviceName"));

        // The same install signed in again on a new DeviceId: the flag is kept, nothing is posted.
        String second = SERVER.store().addDevice(pid);
        // The new DeviceId goes both into the verification preferences and into Constant, so the
        // app and the test agree on the device now signed in.
        prefs("verification").edit().putString("device_id", second).commit();
        Constant.device_id = second;
        launch();
        // Nothing is stored for the second DeviceId, which shows that the kept flag suppressed a
        // second post.
        assertTrue(SERVER.store().deviceDetails(second).isEmpty());
    }

    @Test
    public void aDeactivatedProfileGetsTheDeactivatedScreenInsteadOfTheMainOne() {
        String pid = signIn("Ravi", "Joshi");
        // The status is set before launch, so it arrives while the main screen opens, which is
        // when that screen gives way.
        SERVER.store().setMembership(pid, "3");
        MainActivity main = launch();

        assertEquals("3", Constant.MembershipType);
        assertTrue(main.isFinishing());
        Activity deactivated = next(main);
        assertEquals(ActivityDeacivatedProfile.class, deactivated.getClass());
        assertTrue(textOf(deactivated), textOf(deactivated).contains("Your profile is Deactivated."));
    }

    // ------------------------------------------------------------------ job 2: drawer header

    @Test
    public void drawerHeaderShowsNameAndMobileAndAsksOnceForAPhoto() throws Exception {
        String pid = signIn("Meera", "Deshpande");
        // Arrival from the code check (ActivityVerifyMobileNumber): photoupload "true", no photo yet.
        MainActivity.fromsplash = "true";
        // fromsplash is set to "true" just before this; its reset to "" afterwards shows the photo
        // prompt used it up once.
        MainActivity main = open(new Intent().putExtra("photoupload", "true"));

        assertEquals("Meera Deshpande", ((TextView) main.findViewById(R.id.txt_ProfileName)).getText().toString());
        assertEquals(Constant.mobile_number, ((TextView) main.findViewById(R.id.txt_ContactNumber)).getText().toString());
        assertEquals("Meera Deshpande", Constant.profileName);
        // The serial is the profile id with the TAJ prefix: id 57, for example, gives TAJ57.
        assertEquals("TAJ" + pid, Constant.ProfileSerialNumber);
        // With photoupload "true" and no photo on the server, the main screen finishes and hands
        // over to ActivityRegister.
        assertTrue(main.isFinishing());
        Activity upload = next(main);
        assertEquals(ActivityRegister.class, upload.getClass());
        assertEquals("", MainActivity.fromsplash);

        // With a photo uploaded, the header shows it and the main screen stays.
        uploadPhoto(Constant.device_id);
        main = open(new Intent().putExtra("photoupload", "true"));
        assertFalse(main.isFinishing());
        assertNull(started(main));
        ImageView photo = main.findViewById(R.id.ic_profile);
        // Picasso clears the view while it loads the picture
        for (int i = 0; i < 50 && (photo.getDrawable() == null || shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.profile_pic); i++) {
            // Polls up to 50 times at 100 ms intervals, about five seconds in all; each pass idles
            // the main looper so a finished load can reach the view.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The drawable must no longer come from the profile_pic resource, which means the
        // downloaded picture has replaced it.
        assertNotEquals(R.drawable.profile_pic, shadowOf(photo.getDrawable()).getCreatedFromResId());
        photo.performClick();
        assertEquals(ActivityProfileView.class, started(main));
    }

    /** Upload_Profile_Image as the photo screens send it: multipart, the picture in ImageData. */
    private static void uploadPhoto(String deviceId) throws Exception {
        // A 40 by 40 RGB image, all black since its pixels start at zero, encoded as JPEG through
        // ImageIO.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // The nanoTime suffix gives each call its own boundary; the boundary must not occur inside
        // any part for the server to split the body correctly.
        String boundary = "----photo" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[][] fields = {{"Action", "Upload_Profile_Image"}, {"WSParam", Constant.WsParam}, {"DeviceId", deviceId},
                {"FileName", "AndroidProfile.jpeg"}};
        for (String[] f : fields) {
            // Each text field becomes its own part: a boundary line, a Content-Disposition header
            // naming the field, a blank line, the value and CRLF.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"ImageData\"; filename=\"test2.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(jpeg.toByteArray());
        // The closing boundary ends with --, which ends the multipart body; the CRLF before it
        // belongs to the delimiter, not to the image bytes.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.newUrl).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The boundary named in this header must be the same one used throughout the body.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.getOutputStream().write(body.toByteArray());
        try (InputStream in = c.getInputStream()) {
            // Reading the response completes the request; any status other than "true" fails the
            // calling test here.
            assertEquals("true", new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("status"));
        }
    }

    // ------------------------------------------------------------------ job 3: drawer menu

    @Test
    public void drawerEntriesOpenTheirScreens() {
        String pid = signIn("Kiran", "Pawar");
        // Membership "2" is the status under which gated entries open, so a missing start in the
        // loops below points at the drawer wiring.
        SERVER.store().setMembership(pid, "2");
        MainActivity main = launch();
        assertEquals("2", Constant.MembershipType);

        List<String> groups = drawerGroups(main);
        // The drawer's groups must match ExpandableListDataPump's keys in the same order.
        assertEquals(new ArrayList<>(ExpandableListDataPump.getData().keySet()), groups);
        assertTrue(groups.contains(ExpandableListDataPump.Parent_Home));

        // Two entries open ActivityRecentyViewd_profiles, and Parent_Deactive opens
        // ActivityContactUs, which the loop checks for an isDeactivate extra of true.
        Object[][] screens = {
                {ExpandableListDataPump.Child_ViewMyProfile, ActivityProfileView.class},
                {ExpandableListDataPump.Child_MyProfile_General, ActivityMyProfileGeneral.class},
                {ExpandableListDataPump.Child_Contact, ActivityContact.class},
                {ExpandableListDataPump.Child_PersonalInfo, ActivityPersonalInfo.class},
                {ExpandableListDataPump.Child_FamilyRelatives, ActivityFamilyRelatives.class},
                {ExpandableListDataPump.Child_EducationCareer, ActivityEducationCareer.class},
                {ExpandableListDataPump.Child_MyInterests, ActivityMyInterests.class},
                {ExpandableListDataPump.Child_Janmakundali, ActivityJanmaKundali.class},
                {ExpandableListDataPump.Child_Photo, ActivityPhoto.class},
                {ExpandableListDataPump.Child_Albums, ActivityAlbumsList.class},
                {ExpandableListDataPump.Child_Quick_Search, ActivityQuickSearch.class},
                {ExpandableListDataPump.Child_Saved_Search, ActivitySavedSearch.class},
                {ExpandableListDataPump.Child_RecentyViewdProfile, ActivityRecentyViewd_profiles.class},
                {ExpandableListDataPump.Child_SuitableMatch, ActivitySuitableMatch.class},
                {ExpandableListDataPump.Child_Advance_Search, ActivityAdvancedSearch.class},
                {ExpandableListDataPump.Child_RecentProfiles, ActivityRecentyViewd_profiles.class},
                {ExpandableListDataPump.Parent_MyIdealPartner, ActivityMyIdealPartnerGeneral.class},
                {ExpandableListDataPump.Parent_MyChoice, ActivityMyChoice.class},
                {ExpandableListDataPump.Parent_ContactRequests, ActivityContactRequests.class},
                {ExpandableListDataPump.Parent_Deactive, ActivityContactUs.class},
                {ExpandableListDataPump.Child_Settings, ActivitySettings.class},
                {ExpandableListDataPump.Child_ChangePassword, ActivityChangePassword.class},
                {ExpandableListDataPump.Child_Contact_US, ActivityContactUs.class},
                {ExpandableListDataPump.Child_About_US, AboutUsActivity.class},
        };
        // Every entry is tapped on the same main screen, and the assertion messages name the entry
        // that failed.
        for (Object[] entry : screens) {
            tapDrawer(main, (String) entry[0]);
            Activity screen = next(main);
            assertNotNull("nothing opened for " + entry[0], screen);
            assertEquals((String) entry[0], entry[1], screen.getClass());
            if (entry[0].equals(ExpandableListDataPump.Parent_Deactive)) {
                assertTrue(screen.getIntent().getBooleanExtra("isDeactivate", false));
            }
        }

        Object[][] fragments = {
                {ExpandableListDataPump.Parent_Messages, FragmentIndividualChats.class},
                {ExpandableListDataPump.Parent_WhoViewedMyProfie, FragmentWhoViewedMyProfile.class},
                {ExpandableListDataPump.Parent_ContactViewByMe, FragmentContactDetailsViewdByMe.class},
                {ExpandableListDataPump.Parent_ContactViewByOther, FragmentContactDetailsViewdByOthers.class},
                {ExpandableListDataPump.Parent_Events, FragmentEvents.class},
                {ExpandableListDataPump.Parent_MembershipOptions, FragmentMembershipOptions.class},
                {ExpandableListDataPump.Parent_Home, FragmentDashboard.class},
        };
        // Fragment entries replace container_body instead of starting an activity; Parent_Home
        // comes last, so the screen ends on the dashboard whose title is checked after the loop.
        for (Object[] entry : fragments) {
            tapDrawer(main, (String) entry[0]);
            assertEquals((String) entry[0], entry[1], shown(main).getClass());
        }
        assertEquals("Dashboard", main.getSupportActionBar().getTitle().toString());
    }

    // ------------------------------------------------------------------ job 4: dashboard

    @Test
    public void dashboardBadgesCountWhatTheServerHoldsAndTilesOpenTheirScreens() throws Exception {
        String me = signIn("Neha", "Sawant");
        SERVER.store().setMembership(me, "2");
        // Another member asked for my contact; a third, already connected, wrote to me.
        String asker = SERVER.store().createProfile("9822000101", "India", "Amit", "More", "0");
        // A favourite sent to me from another member's device is what the Contact Requests badge
        // counts.
        post(SERVER.store().addDevice(asker), "Action=AddRemoveFavourite&FavouriteProfileId=" + me + "&IsAddFavourite=1&ShowFavourite=1");
        String friend = SERVER.store().createProfile("9822000102", "India", "Rohan", "Shinde", "0");
        String friendDevice = SERVER.store().addDevice(friend);
        post(friendDevice, "Action=AddRemoveFavourite&FavouriteProfileId=" + me + "&IsAddFavourite=1&ShowFavourite=1");
        post(Constant.device_id, "Action=AddRemoveFavourite&FavouriteProfileId=" + friend + "&IsAddFavourite=1&ShowFavourite=1");
        // Two messages from the connected friend give the Chat With Partner badge of 2.
        post(friendDevice, "Action=sendindividualconversation&ChatWithProfileId=" + me + "&ConversationText=Hello");
        post(friendDevice, "Action=sendindividualconversation&ChatWithProfileId=" + me + "&ConversationText=There");
        // Answers to questions 1 to 9 are stored for me, and the dashboard shows them as the 50%
        // badge.
        for (int q = 1; q <= 9; q++) {
            SERVER.store().setCompatibilityAnswer(me, String.valueOf(q), "1");
        }

        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.grid_Home);
        assertEquals("2", badge(grid, "Chat With Partner"));
        assertEquals("1", badge(grid, "Contact Requests"));
        assertEquals("50%", badge(grid, "Compatibility Test"));
        // A tile with nothing to count hides its badge, which badge reports as null.
        assertNull(badge(grid, "Search"));

        Object[][] screens = {
                {"Search", ActivityQuickSearch.class},
                {"Compatibility Test", ActivityCompatibilityTest.class},
                {"My Ideal Partner", ActivityMyIdealPartnerGeneral.class},
                {"My Choice", ActivityMyChoice.class},
                {"Contact Requests", ActivityContactRequests.class},
        };
        for (Object[] tile : screens) {
            tapTile(main, (String) tile[0]);
            Activity screen = next(main);
            assertNotNull("nothing opened for " + tile[0], screen);
            assertEquals((String) tile[0], tile[1], screen.getClass());
        }
        Object[][] fragments = {
                {"Chat With Partner", FragmentIndividualChats.class},
                {"Who Viewed My Profile", FragmentWhoViewedMyProfile.class},
                {"Events", FragmentEvents.class},
                {"Contact Details Viewed By Me", FragmentContactDetailsViewdByMe.class},
                {"Who Viewed My Contact Details?", FragmentContactDetailsViewdByOthers.class},
        };
        // Fragment tiles replace the dashboard itself, so Home is tapped before each one to bring
        // the grid back.
        for (Object[] tile : fragments) {
            tapDrawer(main, ExpandableListDataPump.Parent_Home);
            tapTile(main, (String) tile[0]);
            assertEquals((String) tile[0], tile[1], shown(main).getClass());
        }
        tapDrawer(main, ExpandableListDataPump.Parent_Home);
        // menu_search starts the card-stack search screen, not the quick search that the Search
        // tile opens.
        shadowOf(main).clickMenuItem(R.id.menu_profile);
        assertEquals(ActivityProfileView.class, started(main));
        shadowOf(main).clickMenuItem(R.id.menu_search);
        assertEquals(ActivitySearchResultSwipe.class, started(main));
    }

    @Test
    public void offlineTheHeaderShowsTheSavedNameAndTheDashboardNoBadges() throws Exception {
        String me = signIn("Tara", "Mane");
        String asker = SERVER.store().createProfile("9822000301", "India", "Nikhil", "Rane", "0");
        post(SERVER.store().addDevice(asker), "Action=AddRemoveFavourite&FavouriteProfileId=" + me + "&IsAddFavourite=1&ShowFavourite=1");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no connection, so nothing is fetched from the server
        // while the screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity main = open(new Intent().putExtra("photoupload", "true"));

        // The header falls back to the name kept on the device, here the first name, a space and
        // an empty last name.
        assertEquals("Tara ", ((TextView) main.findViewById(R.id.txt_ProfileName)).getText().toString());
        assertEquals(Constant.mobile_number, ((TextView) main.findViewById(R.id.txt_ContactNumber)).getText().toString());
        assertFalse(main.isFinishing());
        GridView grid = main.findViewById(R.id.grid_Home);
        // All ten tiles are still built, but none shows a badge, though a contact request is
        // waiting on the server.
        assertEquals(10, grid.getAdapter().getCount());
        assertNull(badge(grid, "Contact Requests"));
    }

    /**
     * Builds each tile afresh from the adapter and matches on its caption; it returns the notif
     * text only when that view is visible, and fails the test on an unknown caption.
     */
    private static String badge(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (((TextView) tile.findViewById(R.id.txtView_AlbumName)).getText().toString().equals(title)) {
                TextView notif = tile.findViewById(R.id.notif);
                return notif.getVisibility() == View.VISIBLE ? notif.getText().toString() : null;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static void tapTile(MainActivity main, String title) {
        GridView grid = main.findViewById(R.id.grid_Home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (((TextView) tile.findViewById(R.id.txtView_AlbumName)).getText().toString().equals(title)) {
                // The tile's index serves as both position and id, so the grid's item click
                // listener runs as it would for a tap.
                grid.performItemClick(tile, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    // ------------------------------------------------------------------ job 5: membership gates

    @Test
    public void gatedEntriesFollowTheMembershipStatus() {
        String pid = signIn("Pooja", "Gokhale");
        MainActivity main = launch();

        // Unpaid ("0", as the stand-in answers): the upgrade prompt, whose button offers the packages.
        tapDrawer(main, ExpandableListDataPump.Child_Saved_Search);
        assertEquals("You should be a paid member to access this option.", dialogMessage());
        assertNull(started(main));
        // The prompt kept the saved-search screen from starting; its btn_ContinueShopping button
        // then starts ActivityMembershipOptions.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ContinueShopping).performClick();
        assertEquals(ActivityMembershipOptions.class, started(main));
        // Dashboard tiles pass through the same gate as drawer entries.
        tapTile(main, "Chat With Partner");
        assertEquals("You should be a paid member to access this option.", dialogMessage());
        closeDialog();
        // Ungated entries open whatever the status.
        tapDrawer(main, ExpandableListDataPump.Child_Quick_Search);
        assertEquals(ActivityQuickSearch.class, started(main));

        // Statuses "1" and "4" each bring their own message, and for them the dialog's button
        // starts nothing; the app is launched again for each so the new status is read at opening.
        String[][] states = {{"1", "Your profile is Under Screening."}, {"4", "Your profile is Expired."}};
        for (String[] state : states) {
            SERVER.store().setMembership(pid, state[0]);
            main = launch();
            assertEquals(state[0], Constant.MembershipType);
            tapDrawer(main, ExpandableListDataPump.Parent_MyChoice);
            assertEquals(state[1], dialogMessage());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ContinueShopping).performClick();
            assertNull(started(main));
            tapTile(main, "Events");
            assertEquals(state[1], dialogMessage());
            closeDialog();
        }

        // Deactivated: the main screen gives way at once; a notification opened later meets the status dialog.
        SERVER.store().setMembership(pid, "3");
        // launch runs first so Constant takes "3"; the direct open with notification extras then
        // meets the status dialog instead of its target screen.
        launch();
        assertEquals("3", Constant.MembershipType);
        open(new Intent().putExtra("ET", "1").putExtra("OB1", pid).putExtra("OB2", ""));
        assertEquals("Your profile is Deactivated.", dialogMessage());
        closeDialog();

        // Paid ("2", set only here by test code): the screen opens.
        SERVER.store().setMembership(pid, "2");
        main = launch();
        // After relaunching with "2", the Saved Search entry blocked earlier now starts its
        // screen.
        tapDrawer(main, ExpandableListDataPump.Child_Saved_Search);
        assertEquals(ActivitySavedSearch.class, started(main));
    }

    // ------------------------------------------------------------------ job 6: share, pages, exit

    @Test
    public void shareAboutPagesAndExit() throws Exception {
        signIn("Sneha", "Bhosale");
        MainActivity main = launch();

        // Child_Share starts a plain-text ACTION_SEND whose text begins with the profile name read
        // at launch.
        tapDrawer(main, ExpandableListDataPump.Child_Share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sneha Bhosale is using "));

        // Each row pairs a drawer title with the PageName the web view must load and the title
        // expected in both the action bar and the served HTML.
        String[][] pages = {
                {ExpandableListDataPump.Child_About_US, "aboutus", "About Us"},
                {ExpandableListDataPump.Child_Privacy_Policy, "privacy", "Privacy Policy"},
                {ExpandableListDataPump.Child_Terms, "terms", "Terms"},
        };
        for (String[] page : pages) {
            tapDrawer(main, page[0]);
            AboutUsActivity about = next(main);
            assertEquals(page[2], about.getSupportActionBar().getTitle().toString());
            String url = shadowOf((WebView) about.findViewById(R.id.webView_Page)).getLastLoadedUrl();
            // The page URL is Constant.newUrl with a PageName query: the Privacy Policy row, for
            // example, expects newUrl + "?PageName=privacy".
            assertEquals(Constant.newUrl + "?PageName=" + page[1], url);
            // Fetching the URL checks that the server really serves a page containing that title.
            String html = get(url);
            assertTrue(html, html.contains(page[2]));
        }

        // Pressing back on the main screen asks for confirmation; the positive button then
        // finishes the activity.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ job 7: notification deep links

    @Test
    public void notificationCodesOpenTheirScreens() throws Exception {
        String pid = signIn("Vaishali", "Kale");
        SERVER.store().setMembership(pid, "2");
        String other = SERVER.store().createProfile("9822000201", "India", "Suresh", "Jadhav", "0");
        uploadPhoto(Constant.device_id);
        launch();
        assertEquals("2", Constant.MembershipType);

        // From the notification through the launcher, which hands ET/OB1/OB2 on to the main screen.
        Activity splash = Robolectric.buildActivity(ActivitySplashScreen.class,
                new Intent().putExtra("ET", "8").putExtra("OB1", other).putExtra("OB2", "")).setup().get();
        settle();
        MainActivity main = next(splash);
        // ET "8" starts ActivityChoiceProfile for the member in OB1, passed on as ProfileId.
        Activity profile = next(main);
        assertEquals(ActivityChoiceProfile.class, profile.getClass());
        assertEquals(other, profile.getIntent().getStringExtra("ProfileId"));

        // Each row holds an ET code, the screen it must start and the tab extra it must carry,
        // where -1 means none; codes 2 and 3 open ActivityMyChoice on tabs 1 and 2.
        Object[][] screens = {
                {"1", ActivityContactRequests.class, 0}, {"2", ActivityMyChoice.class, 1}, {"3", ActivityMyChoice.class, 2},
                {"6", ActivityProfileView.class, -1}, {"7", ActivityProfileView.class, -1},
        };
        for (Object[] code : screens) {
            // OB1 and OB2 both carry the other member, so each code finds an id in whichever extra
            // it reads.
            main = open(new Intent().putExtra("ET", (String) code[0]).putExtra("OB1", other).putExtra("OB2", other));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals((String) code[0], code[1], classOf(intent));
            assertEquals((String) code[0], code[2], intent.getIntExtra("tab", -1));
        }
        // ET "9" takes its member from OB2 and passes it on as selProfileId, so OB1 stays empty
        // here.
        main = open(new Intent().putExtra("ET", "9").putExtra("OB1", "").putExtra("OB2", other));
        Intent albums = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityChoiceProfileActivityAlbumsList.class, classOf(albums));
        assertEquals(other, albums.getStringExtra("selProfileId"));
        Object[][] fragments = {
                {"4", FragmentIndividualChats.class}, {"5", FragmentMembershipOptions.class},
                {"10", FragmentWhoViewedMyProfile.class},
        };
        // Codes 4, 5 and 10 swap the fragment in container_body instead of starting an activity.
        for (Object[] code : fragments) {
            main = open(new Intent().putExtra("ET", (String) code[0]).putExtra("OB1", other).putExtra("OB2", ""));
            assertEquals((String) code[0], code[1], shown(main).getClass());
        }
        // An unknown code starts the main screen afresh, on its dashboard.
        main = open(new Intent().putExtra("ET", "99").putExtra("OB1", "").putExtra("OB2", ""));
        assertTrue(main.isFinishing());
        assertEquals(FragmentDashboard.class, shown(next(main)).getClass());
    }
}
