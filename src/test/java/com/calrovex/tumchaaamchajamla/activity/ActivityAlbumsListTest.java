/*
 * Drives the albums screens against the test backend as a signed-in member. Albums are made
 * through the New Album dialog or seeded by posting the app's own Actions with act(). Each change
 * made on screen is checked both on screen and by reading the backend back through act(). Saving
 * leads to the unpublished list; publishing there, then a pause and resume of the albums screen,
 * brings the album into its list. A tap opens its photos, a confirmed long-press action deletes
 * it, and a further test follows a gallery picture from the permission request to its upload and
 * the album's new photo count.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.act;
import static com.calrovex.tumchaaamchajamla.Members.mainScreenAt;
import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.adapter.AdapterPhotosGrid;
import com.calrovex.tumchaaamchajamla.classses.Album;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;
import com.calrovex.tumchaaamchajamla.classses.Photo;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityAlbumsListTest extends AppTest {

    /** The albums screen, as the drawer's "Albums" opens it. */
    private static ActivityController<ActivityAlbumsList> open() {
        // Returns the controller rather than the activity, so a test can pause and resume the
        // screen to make it load its list again. settle() lets the first load answer.
        ActivityController<ActivityAlbumsList> albums = Robolectric.buildActivity(ActivityAlbumsList.class).setup();
        settle();
        return albums;
    }

    /** The screen's action bar menu. */
    private static Menu menu(ActivityAlbumsList screen) {
        // The options menu is read from the Toolbar that appcompat uses as the action bar, found
        // by its id in the window's decor view.
        return ((Toolbar) screen.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    /** Menu "New Album": the dialog, filled in; returns it before Save is tapped. */
    private static Dialog newAlbum(ActivityAlbumsList screen, String name, String description) {
        // The menu item is delivered by calling onOptionsItemSelected directly. The dialog it
        // shows is then the latest one Robolectric recorded.
        screen.onOptionsItemSelected(menu(screen).findItem(R.id.action_NewAlbum));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTxt_AlbumName)).setText(name);
        ((EditText) dialog.findViewById(R.id.edtTxt_Description)).setText(description);
        return dialog;
    }

    private static JSONObject albums(String device) throws Exception {
        // Reads the member's albums straight from the backend with the same getalbums Action, so
        // the assertions do not depend on what the screen shows.
        return act(device, "getalbums").getJSONObject("data");
    }

    @Test
    public void createsPublishesListsAndDeletesAnAlbum() throws Exception {
        String device = signInAs(member("9912000001", "Asha", "Patil", "1"));
        ActivityController<ActivityAlbumsList> controller = open();
        ActivityAlbumsList albums = controller.get();
        // Passing the screen text as the assertion message makes a failure show what was on
        // screen.
        assertTrue(textOf(albums), textOf(albums).contains("No albums found"));
        assertFalse(menu(albums).findItem(R.id.action_Unpublished).isVisible());

        // a new album is made unpublished and shown in the unpublished list
        Dialog dialog = newAlbum(albums, "Holidays & Trips", "Konkan, 2024");
        // The name and description carry "&" and ",", so the stored values show that the form
        // fields arrived unsplit and unchanged.
        dialog.findViewById(R.id.btn_SaveAndUpload).performClick();
        settle();
        assertFalse(dialog.isShowing());
        JSONArray stored = albums(device).getJSONArray("dtUnPublishedAlbums");
        assertEquals(1, stored.length());
        assertEquals("Holidays & Trips", stored.getJSONObject(0).getString("AlbumName"));
        assertEquals("Konkan, 2024", stored.getJSONObject(0).getString("Description"));
        // Saving leads to the unpublished albums list; the "(0)" after the name is the album's
        // photo count.
        ActivityUnPublishedAlbumsList unpublished = next(albums);
        assertTrue(textOf(unpublished), textOf(unpublished).contains("Holidays & Trips(0)"));

        // publish it there, and back on the albums screen it is listed
        GridView grid = unpublished.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // A tap on the grid's first album opens a choice dialog, in which item 0 publishes the
        // album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertEquals("Album published", ShadowToast.getTextOfLatestToast());
        unpublished.onBackPressed();
        // Pausing and resuming makes the albums screen reload, which is how the newly published
        // album gets listed after returning to it.
        controller.pause().resume();
        settle();
        assertTrue(textOf(albums), textOf(albums).contains("Holidays & Trips(0)"));
        assertFalse(textOf(albums), textOf(albums).contains("No albums found"));

        // a tap opens its photos
        grid = albums.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActivityPhotosList photos = next(albums);
        // The tapped album reaches the photos screen as the serializable "albumObj" extra, and its
        // name becomes the action bar title.
        assertEquals("Holidays & Trips", ((Album) photos.getIntent().getSerializableExtra("albumObj")).getAlbumName());
        assertEquals("Holidays & Trips", photos.getSupportActionBar().getTitle().toString());

        // a long press and "Delete Album", confirmed, deletes it
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        // The long press starts the screen's action mode. Its delete item is fed by hand to
        // onActionItemClicked with that mode, which asks for confirmation before anything is
        // deleted.
        albums.onActionItemClicked(albums.mActionMode, albums.mActionMode.getMenu().findItem(R.id.action_delete_album));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this album?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // After the positive button, the backend holds no published album and the screen shows its
        // empty text again.
        assertEquals(0, albums(device).getJSONArray("dtPublishedAlbums").length());
        assertTrue(textOf(albums), textOf(albums).contains("No albums found"));
    }

    @Test
    public void anAlbumWithNoNameIsRefused() throws Exception {
        String device = signInAs(member("9912000002", "Ravi", "Shinde", "0"));
        ActivityAlbumsList albums = open().get();

        Dialog dialog = newAlbum(albums, "", "Just a description");
        dialog.findViewById(R.id.btn_SaveAndUpload).performClick();
        settle();
        // An empty name keeps the dialog open with an error on the name field. The backend's
        // unpublished count stays "0", and no screen is started.
        assertTrue(dialog.isShowing());
        assertEquals("Please write album aame", ((EditText) dialog.findViewById(R.id.edtTxt_AlbumName)).getError().toString());
        assertEquals("0", albums(device).getString("unpublishedAlbumCount"));
        assertEquals(null, shadowOf(albums).getNextStartedActivity());

        // Cancel needs no settle(): the dialog is dismissed at once.
        dialog.findViewById(R.id.btn_Cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unpublishedAlbumsAreListedFromTheMenu() throws Exception {
        String device = signInAs(member("9912000003", "Neha", "Sawant", "1"));
        // Albums are seeded through the backend as this member's device, one with IsPublished 1
        // and one with 0.
        act(device, "savealbum", "AlbumId", "0", "AlbumName", "Family", "AlbumDescription", "", "IsPublished", "1",
                "DatingPublishedProfileId", "0");
        act(device, "savealbum", "AlbumId", "0", "AlbumName", "Wedding", "AlbumDescription", "", "IsPublished", "0",
                "DatingPublishedProfileId", "0");
        ActivityAlbumsList albums = open().get();
        // The main list shows only the published album. The unpublished one is reached through the
        // menu item, which is visible here, unlike on the empty account in the first test.
        assertTrue(textOf(albums), textOf(albums).contains("Family(0)"));
        assertFalse(textOf(albums), textOf(albums).contains("Wedding"));

        assertTrue(menu(albums).findItem(R.id.action_Unpublished).isVisible());
        albums.onOptionsItemSelected(menu(albums).findItem(R.id.action_Unpublished));
        ActivityUnPublishedAlbumsList unpublished = next(albums);
        assertTrue(textOf(unpublished), textOf(unpublished).contains("Wedding(0)"));
        assertFalse(textOf(unpublished), textOf(unpublished).contains("Family"));
    }

    @Test
    public void addsAPictureFromTheGalleryToAnOwnAlbum() throws Exception {
        String device = signInAs(member("9912000004", "Meera", "Kale", "1"));
        act(device, "savealbum", "AlbumId", "0", "AlbumName", "Diwali 2025", "AlbumDescription", "Lights",
                "IsPublished", "1", "DatingPublishedProfileId", "0");
        // The album's id is read back from the backend so its files can be queried later.
        String albumId = albums(device).getJSONArray("dtPublishedAlbums").getJSONObject(0).getString("PhotoAlbumId");
        // The screen is reached as a user would reach it, through the drawer's My Profile group
        // and its Albums child.
        ActivityAlbumsList albums = next(mainScreenAt(ExpandableListDataPump.Parent_MyProfile, ExpandableListDataPump.Child_Albums));
        GridView grid = albums.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ActivityPhotosList photos = next(albums);

        // an empty album shows only the add button; without the storage permissions a tap asks for them
        GridView photoGrid = photos.findViewById(R.id.gridView_Photos);
        // An empty album's grid has a single cell, the add button.
        assertEquals(1, photoGrid.getAdapter().getCount());
        photoGrid.getAdapter().getView(0, null, photoGrid).findViewById(R.id.linearLayout_PhotoGrid).performClick();
        // Without storage permission, the tap only requests it, under the adapter's
        // ZXING_CAMERA_PERMISSION request code. The loop drains each activity started for a result
        // and checks that none is the gallery pick.
        assertEquals(AdapterPhotosGrid.ZXING_CAMERA_PERMISSION, shadowOf(photos).getLastRequestedPermission().requestCode);
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(photos).getNextStartedActivityForResult()) != null; ) {
            assertFalse(Intent.ACTION_PICK.equals(asked.intent.getAction()));
        }
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permissions are granted on the application, and the result is then delivered to the
        // screen by hand. Only after that does the screen start the ACTION_PICK gallery intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        photos.onRequestPermissionsResult(AdapterPhotosGrid.ZXING_CAMERA_PERMISSION, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult gallery = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        // a cancelled pick uploads nothing; a picked picture is uploaded into the album and shown
        shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        // A RESULT_CANCELED reply carries no data and leads to no upload, so the album's file list
        // stays empty.
        settle();
        assertEquals(0, act(device, "getdatingalbumfiles", "AlbumId", albumId).getJSONObject("data")
                .getJSONArray("dtPublishedAlbumsFiles").length());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diwali.png");
        // A 320x240 PNG is written to the cache dir and returned as a file Uri, as a gallery pick
        // would return a picture.
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
        JSONArray stored = act(device, "getdatingalbumfiles", "AlbumId", albumId).getJSONObject("data").getJSONArray("dtPublishedAlbumsFiles");
        assertEquals(1, stored.length());
        photoGrid = photos.findViewById(R.id.gridView_Photos);
        // The grid now has two cells: position 0 stays the add button, and position 1 is the
        // uploaded photo, matched to the stored file by its MediumImage.
        assertEquals(2, photoGrid.getAdapter().getCount());
        assertEquals(stored.getJSONObject(0).getString("MediumImage"), ((Photo) photoGrid.getAdapter().getItem(1)).getMediumImage());

        // back on the albums screen the album counts the new photo
        photos.onBackPressed();
        // The instrumentation pauses and resumes the albums activity, because this test holds the
        // activity rather than its controller. The reload then counts one photo.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(albums);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(albums);
        settle();
        assertTrue(textOf(albums), textOf(albums).contains("Diwali 2025(1)"));
    }
}
