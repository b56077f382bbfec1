package com.calrovex.tumchaaamchajamla.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The chat contact list: who is on it, searching it, chat refused, clearing a conversation. */
@RunWith(RobolectricTestRunner.class)
public class FragmentIndividualChatsTest extends ChatTest {

    @Test
    public void searchNarrowsTheListByNameAndComingBackDuringALoadShowsEachContactOnce() throws Exception {
        String a = member("9822200001", "Ishaan"), b = member("9822200002", "Janhavi"), c = member("9822200003", "Kavya");
        connect(a, b);
        connect(c, a);
        signIn(a);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = screen.get();
        tapTile(main, "Chat With Partner");
        ListView list = main.findViewById(R.id.list_chats);
        assertEquals(2, list.getAdapter().getCount());

        // left and back twice while the first reload still waits: two loads, one list
        screen.pause().resume().pause().resume();
        settle();
        assertEquals(2, list.getAdapter().getCount());

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search_group_chat_members).getActionView();
        search.setQuery("kav", false);
        settle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, rowOf(main, "Kavya"));
    }

    @Test
    public void chatRefusedOnceTheInterestIsWithdrawnAndABlockedPartnerLeavesTheList() throws Exception {
        String a = member("9822200011", "Lalit"), b = member("9822200012", "Meera");
        connect(a, b);
        post(a, "Action=sendindividualconversation&ChatWithProfileId=" + b + "&ConversationText=Hello+Meera");
        post(b, "Action=AddRemoveFavourite&FavouriteProfileId=" + a + "&IsAddFavourite=0&ShowFavourite=1");
        signIn(a);
        MainActivity main = mainScreen();
        tapTile(main, "Chat With Partner");
        ActivityIndividualMessage chat = openChat(main, rowOf(main, "Meera"));
        assertEquals(View.GONE, chat.findViewById(R.id.linearLayout_SendMessage).getVisibility());
        assertTrue(textOf(chat).contains("You cannot chat with this profile"));
        assertTrue(textOf(chat).contains("Hello Meera"));

        post(b, "Action=addprofileblock&BlockedProfileId=" + a);
        main = mainScreen();
        tapTile(main, "Chat With Partner");
        assertEquals(-1, rowOf(main, "Meera"));
        assertTrue(textOf(main).contains("No chats found"));
    }

    @Test
    public void clearingAConversationEmptiesItForTheUserOnly() throws Exception {
        String a = member("9822200021", "Nikhil"), b = member("9822200022", "Ojas");
        connect(a, b);
        post(a, "Action=sendindividualconversation&ChatWithProfileId=" + b + "&ConversationText=Old+talk");
        signIn(a);
        MainActivity main = mainScreen();
        tapTile(main, "Chat With Partner");
        View row = rowView(main, rowOf(main, "Ojas"));
        // The first commit keeps the clear icon hidden (AdapterMyChats); its click still runs the job.
        assertEquals(View.GONE, row.findViewById(R.id.iv_delete).getVisibility());
        row.findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want clear this conversation?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        main = mainScreen();
        tapTile(main, "Chat With Partner");
        assertEquals("", text(rowView(main, rowOf(main, "Ojas")), R.id.txt_msg));
        ActivityIndividualMessage chat = openChat(main, rowOf(main, "Ojas"));
        assertTrue(textOf(chat).contains("No messages yet. Say hello!"));

        signIn(b);
        main = mainScreen();
        tapTile(main, "Chat With Partner");
        assertEquals("Old talk", text(rowView(main, rowOf(main, "Nikhil")), R.id.txt_msg));
    }
}
