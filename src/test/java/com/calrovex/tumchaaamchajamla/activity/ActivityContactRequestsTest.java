/*
 * Robolectric tests for contact requests between two members. The sender's own device sends a
 * request by calling AddRemoveFavourite through act. The receiver then works the
 * ActivityContactRequests ViewPager tabs: 0 pending, 1 accepted, 2 rejected, 3 blocked. tab
 * selects a page and finds its fragment by type, tapFirstRow presses a button in the first row and
 * confirms any dialog it raises, and rows counts the adapter's items. Memberships and requests are
 * set in the store before the screen is opened. Signing in as the sender afterwards checks that
 * ActivityMyChoice reports the receiver's decision.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.act;
import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static com.calrovex.tumchaaamchajamla.Members.textIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.fragments.FragmentAcceptedContactRequests;
import com.calrovex.tumchaaamchajamla.fragments.FragmentBlockedProfiles;
import com.calrovex.tumchaaamchajamla.fragments.FragmentPendingContactRequests;
import com.calrovex.tumchaaamchajamla.fragments.FragmentRejectedContactsRequests;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_mychoiceAccepted;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_myChoiceRejected;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityContactRequestsTest extends AppTest {

    /**
     * Rows label a member as name plus this prefix and the profile id, e.g. "Harsh Waghmare (TAJ"
     * + id + ")".
     */
    private static final String SERIAL = "TAJ"; // the stand-in's SerialPrefix

    /** Contact Requests as the drawer and the dashboard open it. */
    private static ActivityContactRequests open() {
        ActivityContactRequests screen = Robolectric.buildActivity(ActivityContactRequests.class).setup().get();
        settle();
        return screen;
    }

    /** Shows a tab as a swipe would and returns its fragment's view. */
    private static View tab(FragmentActivity screen, int index, Class<? extends Fragment> type) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(index);
        settle();
        // The fragment manager also holds other tabs' fragments, so the first one of the wanted
        // type with a created view is returned; if no such view exists yet, the AssertionError
        // names the type.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a button of the first row, answering Yes when it asks. */
    private static void tapFirstRow(View tab, int button) {
        RecyclerView list = tab.findViewById(R.id.list_searchresult);
        list.getChildAt(0).findViewById(button).performClick();
        // A dismissed dialog can still be the latest one, so isShowing keeps a button that acts
        // without asking from pressing an old dialog's Yes again.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();
    }

    private static int rows(View tab) {
        RecyclerView list = tab.findViewById(R.id.list_searchresult);
        // A tab whose adapter has not been set yet counts as zero rows rather than throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aRequestShowsUnderPendingAndAcceptingMovesItToAcceptedOnBothSides() {
        String me = member("9400000001", "Gauri", "Nikam", "1");
        String sender = member("9400000002", "Harsh", "Waghmare", "0");
        SERVER.store().setMembership(me, "2");
        SERVER.store().setMembership(sender, "2");
        // The sender's device marks the receiver with IsAddFavourite "1", which reaches the
        // receiver as a pending request.
        act(SERVER.store().addDevice(sender), "AddRemoveFavourite", "FavouriteProfileId", me, "IsAddFavourite", "1", "ShowFavourite", "1");
        signInAs(me);

        ActivityContactRequests screen = open();
        assertEquals("Requests Received by Me", ((TextView) screen.findViewById(R.id.tvtitle)).getText().toString());
        View pending = tab(screen, 0, FragmentPendingContactRequests.class);
        // The tab's full text is the failure message, so a wrong label shows what was actually
        // listed.
        assertTrue(textIn(pending), textIn(pending).contains("Harsh Waghmare (" + SERIAL + sender + ")"));
        // the button labelled "Accept" accepts
        View acceptButton = ((RecyclerView) pending.findViewById(R.id.list_searchresult)).getChildAt(0).findViewById(R.id.ll_chat);
        assertEquals("Accept\n", textIn(acceptButton));
        tapFirstRow(pending, R.id.ll_chat);
        // An accepted request leaves the pending list, which the pending tab's row count confirms.
        assertEquals(0, rows(pending));
        View accepted = tab(screen, 1, FragmentAcceptedContactRequests.class);
        assertTrue(textIn(accepted), textIn(accepted).contains("Harsh Waghmare (" + SERIAL + sender + ")"));

        // add to compare from the row
        tapFirstRow(accepted, R.id.layout_AddToCompare);
        // Adding to compare shows the toolbar's Show Compare item with a count of one and stores
        // the sender's id under compare_ids in the "verification" preferences.
        MenuItem compare = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_showcompare);
        assertTrue(compare.isVisible());
        assertEquals("Show Compare (1)", compare.getTitle().toString());
        assertEquals(sender, RuntimeEnvironment.getApplication().getSharedPreferences("verification", Context.MODE_PRIVATE)
                .getString("compare_ids", ""));

        // the sender sees it accepted in My Choice
        signInAs(sender);
        // The sender's ActivityMyChoice is built only after signInAs(sender), so it loads the
        // sender's view of the request.
        ActivityMyChoice mine = Robolectric.buildActivity(ActivityMyChoice.class).setup().get();
        settle();
        View theirs = tab(mine, 2, Fragment_mychoiceAccepted.class);
        assertTrue(textIn(theirs), textIn(theirs).contains("Your request is accepted by  Gauri"));
    }

    @Test
    public void aRequestMovesBetweenPendingRejectedAcceptedAndBlocked() {
        String me = member("9400000011", "Manasi", "Kadam", "1");
        String sender = member("9400000012", "Yash", "Borade", "0");
        SERVER.store().setMembership(me, "2");
        SERVER.store().setMembership(sender, "2");
        String senderDevice = SERVER.store().addDevice(sender);
        act(senderDevice, "AddRemoveFavourite", "FavouriteProfileId", me, "IsAddFavourite", "1", "ShowFavourite", "1");
        signInAs(me);
        String row = "Yash Borade (" + SERIAL + sender + ")";

        ActivityContactRequests screen = open();
        // pending -> rejected
        tapFirstRow(tab(screen, 0, FragmentPendingContactRequests.class), R.id.ll_favourite);
        assertTrue(textIn(tab(screen, 2, FragmentRejectedContactsRequests.class)).contains(row));
        assertEquals(0, rows(tab(screen, 0, FragmentPendingContactRequests.class)));
        // rejected -> accepted
        tapFirstRow(tab(screen, 2, FragmentRejectedContactsRequests.class), R.id.ll_favourite);
        assertTrue(textIn(tab(screen, 1, FragmentAcceptedContactRequests.class)).contains(row));
        // Once accepted, the sender's ischatingallowed call for chatting with the receiver returns
        // "true".
        assertEquals("true", act(senderDevice, "ischatingallowed", "ChatWithProfileId", me).optString("IsChatingAllowed"));
        // accepted -> rejected
        tapFirstRow(tab(screen, 1, FragmentAcceptedContactRequests.class), R.id.ll_favourite);
        assertEquals(0, rows(tab(screen, 1, FragmentAcceptedContactRequests.class)));
        View rejected = tab(screen, 2, FragmentRejectedContactsRequests.class);
        assertTrue(textIn(rejected), textIn(rejected).contains(row));
        // rejected -> blocked: the blocked profile cannot be opened
        tapFirstRow(rejected, R.id.ll_block);
        assertEquals(0, rows(tab(screen, 2, FragmentRejectedContactsRequests.class)));
        View blocked = tab(screen, 3, FragmentBlockedProfiles.class);
        assertTrue(textIn(blocked), textIn(blocked).contains(row));
        ((RecyclerView) blocked.findViewById(R.id.list_searchresult)).getChildAt(0).performClick();
        assertTrue(textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The profile details are not available to view"));
        ShadowDialog.getLatestDialog().dismiss();
        // unblocked: back among the rejected
        tapFirstRow(blocked, R.id.ll_block);
        assertEquals(0, rows(tab(screen, 3, FragmentBlockedProfiles.class)));
        assertTrue(textIn(tab(screen, 2, FragmentRejectedContactsRequests.class)).contains(row));

        // the sender sees the refusal in My Choice
        signInAs(sender);
        ActivityMyChoice mine = Robolectric.buildActivity(ActivityMyChoice.class).setup().get();
        settle();
        View theirs = tab(mine, 3, Fragment_myChoiceRejected.class);
        // The refusal names the receiver by prefix and id, not by first name as the acceptance
        // message does.
        assertTrue(textIn(theirs), textIn(theirs).contains("Your request is rejected by " + SERIAL + me));
    }

    @Test
    public void aNewRequestShowsOnTheNextVisit() {
        String me = member("9400000021", "Pallavi", "Ghule", "1");
        String first = member("9400000022", "Rohan", "Tambe", "0");
        String later = member("9400000023", "Sameer", "Khot", "0");
        signInAs(me);
        // The first request is sent after the receiver is signed in; the first visit below should
        // list it as the only pending row.
        act(SERVER.store().addDevice(first), "AddRemoveFavourite", "FavouriteProfileId", me, "IsAddFavourite", "1", "ShowFavourite", "1");

        // every tab fetched once, so each one's list is cached
        ActivityContactRequests screen = open();
        // Tabs 3, 2 and 1 are shown before tab 0, so every tab has loaded once before this screen
        // is finished.
        tab(screen, 3, FragmentBlockedProfiles.class);
        tab(screen, 2, FragmentRejectedContactsRequests.class);
        tab(screen, 1, FragmentAcceptedContactRequests.class);
        assertEquals(1, rows(tab(screen, 0, FragmentPendingContactRequests.class)));
        screen.finish();

        act(SERVER.store().addDevice(later), "AddRemoveFavourite", "FavouriteProfileId", me, "IsAddFavourite", "1", "ShowFavourite", "1");
        // A freshly opened screen lists two pending rows, so the request sent after the first
        // visit appears on the next one.
        assertEquals(2, rows(tab(open(), 0, FragmentPendingContactRequests.class)));
    }

    @Test
    public void rejectingARowThenScrollingOnStillShowsEveryOtherRequest() {
        String me = member("9400000031", "Sneha", "Pawar", "1");
        SERVER.store().setMembership(me, "2");
        for (int i = 0; i < 11; i++) {
            // Eleven senders, SenderA to SenderK, with mobiles 9400000110 to 9400000120.
            String sender = member("94000001" + (10 + i), "Sender" + (char) ('A' + i), "Jagtap", "0");
            SERVER.store().setMembership(sender, "2");
            act(SERVER.store().addDevice(sender), "AddRemoveFavourite", "FavouriteProfileId", me, "IsAddFavourite", "1", "ShowFavourite", "1");
        }
        signInAs(me);

        View pending = tab(open(), 0, FragmentPendingContactRequests.class);
        // Ten of the eleven requests show at first.
        assertEquals(10, rows(pending));
        // Rejecting the first row leaves ten pending requests in total.
        tapFirstRow(pending, R.id.ll_favourite);
        ((RecyclerView) pending.findViewById(R.id.list_searchresult)).smoothScrollBy(0, 20000);
        settle();
        // The count stays ten: one row was rejected and the eleventh was added, so no request is
        // dropped or shown twice.
        assertEquals(10, rows(pending));
    }
}
