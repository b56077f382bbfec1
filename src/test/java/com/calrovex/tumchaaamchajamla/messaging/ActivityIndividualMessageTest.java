/*
 * Drives one-to-one chat between two members through the app's screens, switching the signed-in
 * member with signIn to see the other side. ChatTest helpers create and connect members and post
 * raw form bodies to the backend, so messages can be seeded without the UI. mainScreen, tapTile,
 * rowOf and openChat walk from the home grid into a conversation. Unread counts are read from the
 * home tile and the conversation row, and drop to 0 once the partner has opened the chat. The
 * offline case depends on an earlier online visit having filled the local store.
 */
package com.calrovex.tumchaaamchajamla.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityImageViewandSave;
import com.calrovex.tumchaaamchajamla.activity.ActivityViewDocuments;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.HomeGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One conversation: sending, what the partner then sees, deleting one message, the local store, attachments. */
@RunWith(RobolectricTestRunner.class)
public class ActivityIndividualMessageTest extends ChatTest {

    @Test
    public void messageSentOnTheScreenReachesThePartnersListUnreadAndTheirConversation() throws Exception {
        String a = member("9811100001", "Aarav"), b = member("9811100002", "Bhakti");
        connect(a, b);
        signIn(a);
        MainActivity main = mainScreen();
        tapTile(main, "Chat With Partner");
        ActivityIndividualMessage chat = openChat(main, rowOf(main, "Bhakti"));
        // A conversation with no messages shows a prompt text instead of an empty list.
        assertTrue(textOf(chat).contains("No messages yet. Say hello!"));

        ((EditText) chat.findViewById(R.id.edtTxt_ChatMessage)).setText("Namaste, can we talk at 7?");
        chat.findViewById(R.id.btn_SendMessage).performClick();
        settle();
        assertTrue(textOf(chat).contains("Namaste, can we talk at 7?"));
        // The input field is cleared after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.edtTxt_ChatMessage)).getText().toString());

        signIn(b);
        main = mainScreen();
        // The count is read from the HomeGrid item behind the tile, held as a string.
        assertEquals("1", tile(main, "Chat With Partner").getNotification_count());
        tapTile(main, "Chat With Partner");
        View row = rowView(main, rowOf(main, "Aarav"));
        // The partner's row shows its own unread badge and the latest message text.
        assertEquals("1", text(row, R.id.circularTextView));
        assertEquals("Namaste, can we talk at 7?", text(row, R.id.txt_msg));
        chat = openChat(main, rowOf(main, "Aarav"));
        assertTrue(textOf(chat).contains("Namaste, can we talk at 7?"));

        // Building the main screen again after the chat was read shows the unread count back at 0.
        main = mainScreen();
        assertEquals("0", tile(main, "Chat With Partner").getNotification_count());
    }

    @Test
    public void deletingOneMessageShowsItDeletedOnBothSides() throws Exception {
        String a = member("9811100011", "Chirag"), b = member("9811100012", "Damini");
        connect(a, b);
        // Messages are posted straight to the backend as a URL-encoded form body, where + stands
        // for a space.
        post(a, "Action=sendindividualconversation&ChatWithProfileId=" + b + "&ConversationText=Sent+by+mistake");
        post(a, "Action=sendindividualconversation&ChatWithProfileId=" + b + "&ConversationText=Good+morning");
        signIn(a);
        MainActivity main = mainScreen();
        tapTile(main, "Chat With Partner");
        ActivityIndividualMessage chat = openChat(main, rowOf(main, "Damini"));

        ListView messages = chat.findViewById(R.id.listView_Messages);
        // Position 0 is Sent by mistake, the first posted message. A long click on its bubble
        // opens a popup whose Delete item leads to the confirm dialog.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.layout_Message).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete selected message?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The sender sees a plain deleted marker, while the partner's copy names who deleted it.
        assertTrue(textOf(chat).contains("This message was deleted\n"));
        assertFalse(textOf(chat).contains("Sent by mistake"));
        assertTrue(textOf(chat).contains("Good morning"));

        signIn(b);
        main = mainScreen();
        tapTile(main, "Chat With Partner");
        chat = openChat(main, rowOf(main, "Chirag"));
        assertTrue(textOf(chat).contains("This message was deleted by Chirag"));
        assertTrue(textOf(chat).contains("Good morning"));
    }

    @Test
    public void offlineTheListAndTheConversationComeFromTheLocalStore() throws Exception {
        String a = member("9811100021", "Esha"), b = member("9811100022", "Farhan");
        connect(a, b);
        post(b, "Action=sendindividualconversation&ChatWithProfileId=" + a + "&ConversationText=See+you+on+Sunday");
        signIn(a);
        MainActivity main = mainScreen();
        tapTile(main, "Chat With Partner");
        // Opening and closing the chat once while online fills the local store that the offline
        // steps read from.
        openChat(main, rowOf(main, "Farhan")).finish();

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main = mainScreen();
        tapTile(main, "Chat With Partner");
        assertEquals("See you on Sunday", text(rowView(main, rowOf(main, "Farhan")), R.id.txt_msg));
        ActivityIndividualMessage chat = openChat(main, rowOf(main, "Farhan"));
        assertTrue(textOf(chat).contains("See you on Sunday"));
        // The offline notice is the internet string resource shown as a toast.
        assertEquals(main.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void attachmentsOpenTheirViewers() throws Exception {
        String a = member("9811100031", "Gauri"), b = member("9811100032", "Harsh");
        connect(a, b);
        // ConversationText carries the file name, and MessageAttachmentType picks how it is shown:
        // 1 opens the image viewer, 2 the audio playback dialog, and 4 the document viewer, as the
        // steps below confirm.
        post(b, "Action=sendindividualconversation&ChatWithProfileId=" + a + "&ConversationText=photo1_Thumb.jpg&MessageAttachmentType=1");
        post(b, "Action=sendindividualconversation&ChatWithProfileId=" + a + "&ConversationText=voice1.mp3&MessageAttachmentType=2");
        post(b, "Action=sendindividualconversation&ChatWithProfileId=" + a + "&ConversationText=biodata.pdf&MessageAttachmentType=4");
        signIn(a);
        MainActivity main = mainScreen();
        tapTile(main, "Chat With Partner");
        // The row previews the latest message, the document, with the word Document instead of its
        // file name.
        assertEquals("Document", text(rowView(main, rowOf(main, "Harsh")), R.id.txt_msg));
        ActivityIndividualMessage chat = openChat(main, rowOf(main, "Harsh"));
        ListView messages = chat.findViewById(R.id.listView_Messages);

        messages.getAdapter().getView(0, null, messages).findViewById(R.id.imgMessageImage).performClick();
        ActivityImageViewandSave image = next(chat);
        // The viewer receives the server base URL plus /images_posts/ and the file name, including
        // the doubled slash.
        assertEquals(SERVER.baseUrl() + "/images_posts//photo1_Thumb.jpg", image.getIntent().getStringExtra("imagePath"));

        messages.getAdapter().getView(1, null, messages).findViewById(R.id.lllisten).performClick();
        settle();
        // Audio does not start an activity; it opens a fragment tagged dialog_playback.
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("dialog_playback"));

        messages.getAdapter().getView(2, null, messages).findViewById(R.id.lldoc).performClick();
        ActivityViewDocuments document = next(chat);
        assertEquals("Document", document.getSupportActionBar().getTitle());
        WebView page = document.findViewById(R.id.webView_Page);
        // The document viewer loads the file's URL into its WebView and titles itself Document.
        assertEquals(SERVER.baseUrl() + "/images_posts//biodata.pdf", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Returns the first HomeGrid item whose title matches exactly, and fails the test with
     * AssertionError instead of returning null when no tile matches.
     */
    static HomeGrid tile(MainActivity main, String title) {
        GridView grid = main.findViewById(R.id.grid_Home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((HomeGrid) grid.getAdapter().getItem(i)).getTitle().equals(title)) {
                return (HomeGrid) grid.getAdapter().getItem(i);
            }
        }
        throw new AssertionError("no tile " + title);
    }
}
