/*
 * Exercises the profile screen that a search result opens, against the test server. The tests
 * cover its header fields and toolbar menu actions: interest, shortlist, block, abuse report,
 * contact details, chat and albums. They also check what those actions leave behind on other
 * screens and in the server store. Helpers open the screen for a profile id, press a menu item and
 * optionally answer its confirmation, and read texts from views and dialogs. upload and
 * publishedAlbum build a member's photos by posting multipart Actions straight to Constant.newUrl,
 * as that member's phone would. Tests switch members with signInAs and reopen the screen to see
 * each change in the menu titles.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.act;
import static com.calrovex.tumchaaamchajamla.Members.mainScreenAt;
import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static com.calrovex.tumchaaamchajamla.Members.textIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;
import com.calrovex.tumchaaamchajamla.messaging.ActivityIndividualMessage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityChoiceProfileTest extends AppTest {

    /** The profile screen as a search result row opens it. */
    private static ActivityChoiceProfile open(String pid) {
        // ProfileId is the only extra. setup takes the activity to resumed, and settle lets the
        // profile request finish, so the views are filled when the screen is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChoiceProfile.class).putExtra("ProfileId", pid);
        ActivityChoiceProfile screen = Robolectric.buildActivity(ActivityChoiceProfile.class, intent).setup().get();
        settle();
        return screen;
    }

    private static MenuItem item(ActivityChoiceProfile screen, int id) {
        // Items are looked up in the toolbar's menu, so their titles and visibility are the ones
        // the screen set after loading the profile.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps a menu item and, when it asks first, answers the question with the given button. */
    private static void choose(ActivityChoiceProfile screen, int id, int button) {
        // The handler is called directly rather than through a click on the toolbar.
        screen.onOptionsItemSelected(item(screen, id));
        // A button of 0 is for items that open a dialog or screen without a yes/no question. The
        // latest dialog is then left for the caller to read. Any other value is a DialogInterface
        // button constant such as BUTTON_POSITIVE.
        if (button != 0) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        }
        settle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts the latest dialog shows. */
    private static String dialogText() {
        // The result holds every text under the dialog's decor view, not just the message, so
        // callers compare with contains or startsWith.
        return textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** What the member on device uploads from their phone: a multipart Action carrying one picture. */
    private static void upload(String device, String action, String imageField, String... kv) throws Exception {
        // Posts to the same endpoint as the app, so setup data arrives in the form the server
        // expects from a phone, without going through any screen.
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.newUrl).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // nanoTime makes the boundary differ from call to call; the boundary must not occur inside
        // any field value or inside the JPEG bytes.
        String b = "----test" + System.nanoTime();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Action, WSParam and DeviceId always go first, then the caller's pairs. kv must hold
        // name/value pairs: an odd count throws ArrayIndexOutOfBoundsException at list[i + 1].
        String[] fields = {"Action", action, "WSParam", Constant.WsParam, "DeviceId", device};
        for (String[] list : new String[][]{fields, kv}) {
            for (int i = 0; i < list.length; i += 2) {
                // Each text field becomes one part: a boundary line, a Content-Disposition header
                // with the field name, a blank line, then the value.
                body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + list[i] + "\"\r\n\r\n" + list[i + 1] + "\r\n")
                        .getBytes(StandardCharsets.UTF_8));
            }
        }
        // The picture is always the last part, with a filename and a JPEG type. imageField names
        // the part the Action reads, which is "ImageData" or "ImageData0" in these tests.
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + imageField + "\"; filename=\"p.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(picture());
        // The closing boundary ends in "--", which marks the end of the multipart body.
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        try (DataOutputStream out = new DataOutputStream(c.getOutputStream())) {
            out.write(body.toByteArray());
        }
        try (InputStream in = c.getInputStream()) {
            // The helper checks the status itself, so a failed setup stops the test here instead
            // of surfacing later as a missing photo.
            assertEquals("true", new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("status"));
        }
    }

    private static byte[] picture() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank 40 by 30 RGB image as JPEG, which gives small but real image bytes for
        // the upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** As the member on device: a published album holding the given number of photos; returns its id. */
    private static String publishedAlbum(String device, String name, int photos) throws Exception {
        // Saves the album with AlbumId "0" and IsPublished "1", then takes the id from
        // data.AlbumId in the response for the uploads that follow.
        String album = act(device, "savealbum", "AlbumId", "0", "AlbumName", name, "AlbumDescription", "",
                "IsPublished", "1", "DatingPublishedProfileId", "0").getJSONObject("data").getString("AlbumId");
        // Photos are named "Photo 1" up to "Photo n"; the album test looks for "Photo 2" in the
        // grid.
        for (int i = 1; i <= photos; i++) {
            upload(device, "uploadalbumimages", "ImageData0", "AlbumId", album, "IsPublished", "1", "FileName", "Photo " + i);
        }
        return album;
    }

    @Test
    public void showsTheProfileAndRecordsTheView() {
        String viewer = member("9200000001", "Ravi", "Kale", "0");
        String seen = member("9200000002", "Meera", "Joshi", "1");
        // Both members get membership "2", and the header then shows the viewed member's value as
        // "Status: 2".
        SERVER.store().setMembership(viewer, "2");
        SERVER.store().setMembership(seen, "2");
        SERVER.store().setField(seen, "HeadLine", "Loves the hills");
        // The raw stored height is shown below as a feet-and-inches text together with a
        // centimetre figure.
        SERVER.store().setField(seen, "Height", "66");
        SERVER.store().setField(seen, "Profession", "Architect");
        SERVER.store().setField(seen, "FatherDetails", "Retired teacher");
        signInAs(viewer);

        ActivityChoiceProfile screen = open(seen);
        assertEquals("Meera  Joshi", text(screen, R.id.tvname));
        // The last argument passed to member, "1", is shown as Female on this screen.
        assertEquals("Female", text(screen, R.id.tvgender));
        assertEquals("Loves the hills", text(screen, R.id.tvheadline));
        assertEquals("5'6'' - 165 cms", text(screen, R.id.tvheight));
        assertEquals("Architect", text(screen, R.id.tvprofession));
        assertEquals("Retired teacher", text(screen, R.id.fatherdetails));
        assertEquals("Status: 2", text(screen, R.id.tvstatus));
        // no photo yet: tapping the header opens no full-screen view
        screen.findViewById(R.id.profile_id).performClick();
        // No profile image has been uploaded, so tapping the header starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // the viewer's "Recently viewed", as the drawer opens it
        Activity recent = Robolectric.buildActivity(ActivityRecentyViewd_profiles.class).setup().get();
        settle();
        assertTrue(textOf(recent), textOf(recent).contains("Meera Joshi"));

        // the viewed member's "Who viewed my profile", from the drawer
        signInAs(seen);
        // Signed in as the viewed member, the drawer's who-viewed section reports one view by one
        // profile and names the viewer.
        MainActivity main = mainScreenAt(ExpandableListDataPump.Parent_WhoViewedMyProfie);
        assertTrue(textOf(main), textOf(main).contains("Profiled viewed 1 times by 1 profiles"));
        assertTrue(textOf(main), textOf(main).contains("Ravi Kale"));
    }

    @Test
    public void sendsAndWithdrawsInterest() {
        String viewer = member("9200000011", "Amit", "Deshmukh", "0");
        String seen = member("9200000012", "Pooja", "Naik", "1");
        signInAs(viewer);

        ActivityChoiceProfile screen = open(seen);
        // The title of the interest item tells whether a request already exists; each step reopens
        // the screen to read the state the server now holds.
        assertEquals("Send Request / My Choice", item(screen, R.id.addtochoice).getTitle().toString());
        choose(screen, R.id.addtochoice, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());

        screen = open(seen);
        assertEquals("Remove from My Choice", item(screen, R.id.addtochoice).getTitle().toString());
        choose(screen, R.id.addtochoice, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Removed from favourite", ShadowToast.getTextOfLatestToast());

        screen = open(seen);
        assertEquals("Send Request / My Choice", item(screen, R.id.addtochoice).getTitle().toString());
    }

    @Test
    public void shortlistsAndRemoves() {
        String viewer = member("9200000021", "Nikhil", "Pawar", "0");
        String seen = member("9200000022", "Sneha", "Gokhale", "1");
        signInAs(viewer);

        ActivityChoiceProfile screen = open(seen);
        // The shortlist title toggles the same way after each confirmed action, and a fresh screen
        // shows the new state.
        assertEquals("Add To Shortlist", item(screen, R.id.shortlist).getTitle().toString());
        choose(screen, R.id.shortlist, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Profile added to shortlist", ShadowToast.getTextOfLatestToast());

        screen = open(seen);
        assertEquals("Remove From Shortlist", item(screen, R.id.shortlist).getTitle().toString());
        choose(screen, R.id.shortlist, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Profile removed from shortlist", ShadowToast.getTextOfLatestToast());

        screen = open(seen);
        assertEquals("Add To Shortlist", item(screen, R.id.shortlist).getTitle().toString());
    }

    @Test
    public void blockReturnsToTheMainScreenAndHidesTheProfile() {
        String viewer = member("9200000031", "Rahul", "Shinde", "0");
        String seen = member("9200000032", "Kavya", "Bhosale", "1");
        signInAs(viewer);

        ActivityChoiceProfile screen = open(seen);
        choose(screen, R.id.block, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Profile blocked sucessfully", ShadowToast.getTextOfLatestToast());
        // Blocking starts MainActivity and finishes the profile screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        open(seen);
        // The blocked profile no longer loads for the viewer, and the screen shows only the
        // generic error toast.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsAbuse() {
        String viewer = member("9200000041", "Sagar", "More", "0");
        String seen = member("9200000042", "Isha", "Kulkarni", "1");
        signInAs(viewer);

        ActivityChoiceProfile screen = open(seen);
        choose(screen, R.id.abuse, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Thank you for reporting this profile as abused.", ShadowToast.getTextOfLatestToast());
        // After a report the abuse item is hidden, and the store holds exactly one reporter, the
        // viewer.
        assertFalse(item(screen, R.id.abuse).isVisible());
        assertEquals(List.of(viewer), SERVER.store().abuseReportsOn(seen));
    }

    @Test
    public void showsContactDetailsToAPaidViewerAndTheReasonOtherwise() {
        String unpaid = member("9200000051", "Vikas", "Jadhav", "0");
        String paid = member("9200000052", "Omkar", "Patil", "0");
        String seen = member("9200000053", "Riya", "Sawant", "1");
        SERVER.store().setField(seen, "EmailAddress", "riya@example.com");
        SERVER.store().setField(seen, "CityName", "Pune");
        SERVER.store().setMembership(paid, "2");

        signInAs(unpaid);
        // The unpaid viewer gets the upgrade dialog instead of the details; 0 is passed because
        // this item asks no yes/no question.
        choose(open(seen), R.id.contactdetails, 0);
        String refusal = dialogText();
        assertTrue(refusal, refusal.startsWith("Upgrade Membership\nYou should be a paid member to view contact details."));

        signInAs(paid);
        ActivityChoiceProfile screen = open(seen);
        choose(screen, R.id.contactdetails, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("riya@example.com", ((TextView) details.findViewById(R.id.edtTxt_PrimaryEmail)).getText().toString());
        assertEquals("9200000053", ((TextView) details.findViewById(R.id.edtTxt_MobilePhone)).getText().toString());
        // The address joins city and country with a comma and no space.
        assertEquals("Pune,India", ((TextView) details.findViewById(R.id.edtTxt_Address)).getText().toString());
        // asked again on the same screen: the same address, not added onto the first
        details.dismiss();
        // Asking a second time on the same screen shows that the address text is rebuilt rather
        // than appended to the first one.
        choose(screen, R.id.contactdetails, 0);
        assertEquals("Pune,India", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edtTxt_Address)).getText().toString());
    }

    @Test
    public void chatOpensTheConversationOnceTheRequestIsAccepted() {
        String a = member("9200000061", "Kiran", "Gaikwad", "0");
        String b = member("9200000062", "Neha", "Chavan", "1");
        String mine = signInAs(a);
        // Each member adds the other through direct Actions, the second one from a device added
        // for it, so the request is mutual before the screen opens.
        act(mine, "AddRemoveFavourite", "FavouriteProfileId", b, "IsAddFavourite", "1", "ShowFavourite", "1");
        act(SERVER.store().addDevice(b), "AddRemoveFavourite", "FavouriteProfileId", a, "IsAddFavourite", "1", "ShowFavourite", "1");

        ActivityChoiceProfile screen = open(b);
        choose(screen, R.id.chatnow, 0);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityIndividualMessage.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives a serializable MyChats extra.
        assertNotNull(chat.getSerializableExtra("MyChats"));
    }

    @Test
    public void interestGraphMovesFromPendingToAcceptedAndBack() {
        String a = member("9200000071", "Suresh", "Lokhande", "0");
        String b = member("9200000072", "Anjali", "Mane", "1");

        // a asks: pending, so a may not chat yet
        signInAs(a);
        ActivityChoiceProfile screen = open(b);
        choose(screen, R.id.addtochoice, DialogInterface.BUTTON_POSITIVE);
        screen = open(b);
        choose(screen, R.id.chatnow, 0);
        // With only one side's request, chat is refused with a message about the pending request.
        assertTrue(dialogText(), dialogText().contains("Your request is yet to be accepted by"));

        // b sends a request back from a's profile: the request is accepted both ways
        signInAs(b);
        screen = open(a);
        // The other side's pending request does not change this member's own title, which still
        // offers to send a request.
        assertEquals("Send Request / My Choice", item(screen, R.id.addtochoice).getTitle().toString());
        choose(screen, R.id.chatnow, 0);
        assertTrue(dialogText(), dialogText().contains("To chat with this profile, send request now."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("Request has been sent successfully", ShadowToast.getTextOfLatestToast());
        screen = open(a);
        // After the second member's request, their title offers removal, and chat now opens the
        // conversation.
        assertEquals("Remove from My Choice", item(screen, R.id.addtochoice).getTitle().toString());
        choose(screen, R.id.chatnow, 0);
        assertEquals(ActivityIndividualMessage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // b takes the acceptance back: a's request is pending again
        choose(screen, R.id.addtochoice, DialogInterface.BUTTON_POSITIVE);
        signInAs(a);
        screen = open(b);
        // The first member's own request still stands, so their title still offers removal, while
        // chat reports the request as pending again.
        assertEquals("Remove from My Choice", item(screen, R.id.addtochoice).getTitle().toString());
        choose(screen, R.id.chatnow, 0);
        assertTrue(dialogText(), dialogText().contains("Your request is yet to be accepted by"));

        // a withdraws: nothing is left between them
        choose(screen, R.id.addtochoice, DialogInterface.BUTTON_POSITIVE);
        signInAs(b);
        // Once both choices are removed, the second member is offered a new request again.
        assertEquals("Send Request / My Choice", item(open(a), R.id.addtochoice).getTitle().toString());
    }

    @Test
    public void aBlockedMemberLeavesTheBlockersSearch() {
        String a = member("9200000081", "Ganesh", "Thorat", "0");
        String b = member("9200000082", "Zoya", "Quraishi", "1");
        SERVER.store().setMembership(a, "2");
        signInAs(a);

        // Every filter is neutral except the keyword, so only the member with that surname is
        // found.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchResult.class)
                .putExtra("selDatingQuickSearch_AgeFrom", "0").putExtra("selDatingQuickSearch_AgeTo", "0")
                .putExtra("selDatingQuickSearch_Country", "0").putExtra("txtDatingQuickSearch_City", "")
                .putExtra("hidDatingQuickSearch_CityId", "").putExtra("txtDatingQuickSearch_SearchByKeyword", "Quraishi")
                .putExtra("chkDatingQuickSearch_OnlyWithPhoto", "0").putExtra("selDatingQuickSearch_Caste", "0")
                .putExtra("currencyId", "0").putExtra("RangeId", "0").putExtra("CityName", "");
        ActivitySearchResult results = Robolectric.buildActivity(ActivitySearchResult.class, search).setup().get();
        settle();
        RecyclerView list = results.findViewById(R.id.list_searchresult);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // Tapping the only result row opens the profile screen.
        ActivityChoiceProfile screen = next(results);
        assertEquals("Zoya  Quraishi", text(screen, R.id.tvname));
        choose(screen, R.id.block, DialogInterface.BUTTON_POSITIVE);

        // The same search after blocking finds nothing and shows the no-result view.
        results = Robolectric.buildActivity(ActivitySearchResult.class, search).setup().get();
        settle();
        assertEquals(View.VISIBLE, results.findViewById(R.id.tvnoresult).getVisibility());
    }

    @Test
    public void showsTheMembersAlbumsAndPhotosFullScreen() throws Exception {
        String viewer = member("9200000091", "Prakash", "Salunkhe", "0");
        String seen = member("9200000092", "Tanvi", "Karande", "1");
        String seenDevice = SERVER.store().addDevice(seen);
        // The profile image is uploaded from the viewed member's own device, which makes the
        // header open a one-image full-screen pager.
        upload(seenDevice, "Upload_Profile_Image", "ImageData", "FileName", "AndroidProfile.jpeg");
        publishedAlbum(seenDevice, "Trek", 2);
        signInAs(viewer);

        ActivityChoiceProfile screen = open(seen);
        screen.findViewById(R.id.profile_id).performClick();
        ActivityFullScreenViewImage header = next(screen);
        assertEquals(1, ((ViewPager) header.findViewById(R.id.viewPager)).getAdapter().getCount());

        // The album item is visible because the member has a published album.
        assertTrue(item(screen, R.id.photoalbum).isVisible());
        choose(screen, R.id.photoalbum, 0);
        ActivityChoiceProfileActivityAlbumsList albums = next(screen);
        GridView albumGrid = albums.findViewById(R.id.gridView);
        assertEquals(1, albumGrid.getAdapter().getCount());
        assertTrue(textOf(albums), textOf(albums).contains("Trek"));

        // Clicking the first album opens its photos list, which holds both uploaded photos.
        albumGrid.performItemClick(albumGrid.getChildAt(0), 0, 0);
        ActivitychoiceProfileActivityPhotosList photos = next(albums);
        GridView photoGrid = photos.findViewById(R.id.gridView_Photos);
        assertEquals(2, photoGrid.getAdapter().getCount());
        assertTrue(textOf(photos), textOf(photos).contains("Photo 2"));

        // The click target is the row's inner layout. Clicking the second photo opens the pager
        // with both photos at index 1.
        photoGrid.getChildAt(1).findViewById(R.id.linearLayout_PhotoGrid).performClick();
        ActivityFullScreenViewImage full = next(photos);
        ViewPager pager = full.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void savesAViewedImage() throws Exception {
        String owner = member("9200000101", "Leena", "Wagh", "1");
        String device = SERVER.store().addDevice(owner);
        String album = publishedAlbum(device, "Home", 1);
        JSONObject files = act(device, "getdatingalbumfiles", "AlbumId", album, "IsPublished", "1");
        // Takes the thumbnail path of the album's first file, as the server lists it.
        String thumb = files.getJSONObject("data").getJSONArray("dtPublishedAlbumsFiles").getJSONObject(0).getString("ThumbImage");
        // Granting storage permissions beforehand lets the save go ahead without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageViewandSave.class)
                .putExtra("ImageName", "Home.JPEG").putExtra("imagePath", Constant.ImageURL + thumb);
        ActivityImageViewandSave screen = Robolectric.buildActivity(ActivityImageViewandSave.class, intent).setup().get();
        settle();
        screen.findViewById(R.id.txt_SaveImage).performClick();
        assertEquals("Image saved successfully", ShadowToast.getTextOfLatestToast());
        // The saved file is named "img_" plus the last path segment of the thumbnail and is placed
        // in the app's folder on external storage.
        String name = thumb.substring(thumb.lastIndexOf('/') + 1);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "TeamPaani/TeamPaaniImages/img_" + name).isFile());
        assertTrue(screen.isFinishing());
    }
}
