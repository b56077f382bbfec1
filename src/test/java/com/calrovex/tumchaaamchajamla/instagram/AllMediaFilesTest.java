/*
 * Drives the Instagram import screen end to end under Robolectric against an in-process Instagram
 * server that is started once for the whole class. The server's address is published as the
 * instagram.url system property inside the static initializer. Each test posts pictures for an
 * account, signs that account in on the server, and copies the returned user id and token into the
 * Instagram_Preferences store. It then polls, sleeping and calling settle(), until the screen
 * finishes or a fixed number of rounds pass. Last, it asks the app's backend through act for the
 * member's albums.
 */
package com.calrovex.tumchaaamchajamla.instagram;

import static com.calrovex.tumchaaamchajamla.Members.act;
import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.activity.ActivityAlbumsList;
import com.calrovex.tumchaaamchajamla.activity.ActivityUnPublishedAlbumsList;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.instagram.InstagramServer;

@RunWith(RobolectricTestRunner.class)
public class AllMediaFilesTest extends AppTest {

    /** Instagram's stand-in, set as the app's Graph API host before InstagramApp loads. */
    private static final InstagramServer INSTAGRAM;

    static {
        try {
            // The address is later read back through baseUrl() rather than built from the argument
            // passed here.
            INSTAGRAM = InstagramServer.start(0);
        } catch (IOException e) {
            // A static final field must be assigned on every path, so a failed start is rethrown
            // as ExceptionInInitializerError, which fails class loading and with it every test in
            // the class.
            throw new ExceptionInInitializerError(e);
        }
        // This is set only after start succeeds, so the property always names a running server. As
        // a JVM-wide system property, it stays set for the rest of the JVM's life.
        System.setProperty("instagram.url", INSTAGRAM.baseUrl());
    }

    /**
     * Builds a 64 by 48 image filled with a single colour and encodes it as PNG bytes, so every
     * posted picture has the same size but different content.
     */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    public void importOfTwoPicturesEndsInAnAlbumHoldingTwo() throws Exception {
        String device = signInAs(member("9912000031", "Kavya", "More", "1"));
        // Two posts belong to kavya.more and one to another account; the album count of 2 checked
        // below therefore means only the signed-in account's media was imported.
        INSTAGRAM.post("kavya.more", png(Color.RED));
        INSTAGRAM.post("kavya.more", png(Color.BLUE));
        INSTAGRAM.post("someone.else", png(Color.GREEN));
        // the Instagram session, as the user's sign-in to Instagram leaves it
        String[] session = INSTAGRAM.signIn("kavya.more");
        // commit() writes synchronously, so the id and token are in place before the activity is
        // built and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE).edit()
                .putString("user_id", session[0]).putString("access_token", session[1]).commit();
        // This is reset first, so that the later assertTrue can only pass if the import itself set
        // the flag back to true.
        ActivityAlbumsList.CallGetAlbums = false;

        AllMediaFiles screen = Robolectric.buildActivity(AllMediaFiles.class).setup().get();
        // the media list is read on a thread of its own; the rest runs as AsyncTasks
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            // There are at most 100 rounds of 50 ms, about 5 seconds of real time for the
            // background thread, and the loop stops early once the screen is finishing.
            Thread.sleep(50);
            settle();
        }
        assertTrue(screen.isFinishing());
        assertTrue(ActivityAlbumsList.CallGetAlbums);

        // act calls the backend's getalbums action for the device that signInAs returned; exactly
        // one unpublished album, named Instagram, must exist.
        JSONArray unpublished = act(device, "getalbums").getJSONObject("data").getJSONArray("dtUnPublishedAlbums");
        assertEquals(1, unpublished.length());
        assertEquals("Instagram", unpublished.getJSONObject(0).getString("AlbumName"));
        ActivityUnPublishedAlbumsList list = Robolectric.buildActivity(ActivityUnPublishedAlbumsList.class).setup().get();
        settle();
        // The list shows the album name with its picture count in brackets, so two imported
        // pictures read Instagram(2). The rendered text is passed as the failure message.
        assertTrue(textOf(list), textOf(list).contains("Instagram(2)"));
    }

    @Test
    public void aRefusedMediaListCreatesNoAlbumAndLeavesNoDialogUp() throws Exception {
        String device = signInAs(member("9912000032", "Ravi", "Jadhav", "0"));
        INSTAGRAM.post("ravi.jadhav", png(Color.RED));
        // Only the user id from the session is kept; the token is replaced so the server refuses
        // the media request.
        String[] session = INSTAGRAM.signIn("ravi.jadhav");
        // a token Instagram no longer accepts
        RuntimeEnvironment.getApplication().getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE).edit()
                .putString("user_id", session[0]).putString("access_token", "expired").commit();

        Robolectric.buildActivity(AllMediaFiles.class).setup();
        // The loop runs a fixed 20 rounds, about one second, because on this path there is no
        // finishing screen to wait for.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            settle();
        }
        assertEquals("Check your network.", ShadowToast.getTextOfLatestToast());
        // The progress dialog shown during the import must be dismissed on the error path as well.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        // The member has one post on Instagram, yet no unpublished album was created.
        assertEquals("0", act(device, "getalbums").getJSONObject("data").getString("unpublishedAlbumCount"));
    }
}
