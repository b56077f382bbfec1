/*
 * Exercises the My Choice screen, whose view pager holds four tabs: shortlisted profiles, requests
 * still pending, accepted ones and rejected ones. The first test prepares one member per state
 * through act calls sent from the signed-in member's device and from devices added for the other
 * members. It then reads each tab, removes the shortlisted row and the pending row through their
 * confirmation dialogs, and checks that the pending member's dashboard no longer counts the
 * request. The second test adds a profile to the compare list and checks that the toolbar's "Show
 * Compare" item starts the comparison screen.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.act;
import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static com.calrovex.tumchaaamchajamla.Members.textIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_myChoiceRejected;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_mychoiceAccepted;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_mychoicePending;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_mychoice_shortlisted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMyChoiceTest extends AppTest {

    /** My Choice as the drawer and the dashboard open it. */
    private static ActivityMyChoice open() {
        // Built fresh on each call, so the screen loads whatever state the store holds at that
        // point.
        ActivityMyChoice screen = Robolectric.buildActivity(ActivityMyChoice.class).setup().get();
        settle();
        return screen;
    }

    /** Shows the tab as a swipe would and returns its fragment's view. */
    private static View tab(ActivityMyChoice screen, int index, Class<? extends Fragment> type) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Switching pages adds or resumes the tab's fragment; settling first lets its view and
        // list load before the lookup.
        settle();
        // Matches by class rather than by pager position, so the caller's index and type must
        // describe the same tab.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.list_choice);
    }

    @Test
    public void listsTheRequestsSentByStateAndRemovesThem() throws Exception {
        // Five members: the signed-in one and one profile for each tab's state.
        String me = member("9300000001", "Ajay", "Kore", "0");
        String shortlisted = member("9300000002", "Bhakti", "Rane", "1");
        String pending = member("9300000003", "Chitra", "Dhumal", "1");
        String accepted = member("9300000004", "Deepa", "Ingle", "1");
        String rejected = member("9300000005", "Ekta", "Mhatre", "1");
        // Both the signed-in member and the shortlisted profile get membership type "2" before any
        // action is sent.
        SERVER.store().setMembership(me, "2");
        SERVER.store().setMembership(shortlisted, "2");
        String mine = signInAs(me);
        // Shortlisting and favourite requests are sent from the signed-in member's device, as
        // returned by signInAs.
        act(mine, "addtoshortlist", "ProfileId", shortlisted);
        for (String to : new String[]{pending, accepted, rejected}) {
            act(mine, "AddRemoveFavourite", "FavouriteProfileId", to, "IsAddFavourite", "1", "ShowFavourite", "1");
        }
        // The accepted state comes from that member sending a favourite request back, and the
        // rejected state from a RejectFavouriteRequest sent by that member, each from its own
        // added device.
        act(SERVER.store().addDevice(accepted), "AddRemoveFavourite", "FavouriteProfileId", me, "IsAddFavourite", "1", "ShowFavourite", "1");
        act(SERVER.store().addDevice(rejected), "RejectFavouriteRequest", "RejectedProfileId", me);
        String serial = "TAJ"; // the stand-in's SerialPrefix

        ActivityMyChoice screen = open();
        View shortlist = tab(screen, 0, Fragment_mychoice_shortlisted.class);
        // Shortlisted rows show name, surname and the profile id prefixed with the serial; the
        // pending and rejected rows name the member by serial and id, and the accepted row names
        // the member by first name.
        assertTrue(textIn(shortlist), textIn(shortlist).contains("Bhakti Rane (" + serial + shortlisted + ")"));
        View sent = tab(screen, 1, Fragment_mychoicePending.class);
        assertTrue(textIn(sent), textIn(sent).contains("Your request is not yet accepted by " + serial + pending));
        View yes = tab(screen, 2, Fragment_mychoiceAccepted.class);
        assertTrue(textIn(yes), textIn(yes).contains("Your request is accepted by  Deepa"));
        View no = tab(screen, 3, Fragment_myChoiceRejected.class);
        assertTrue(textIn(no), textIn(no).contains("Your request is rejected by " + serial + rejected));

        // remove from shortlist, withdraw the pending request
        shortlist = tab(screen, 0, Fragment_mychoice_shortlisted.class);
        // Each tab holds one row, so child 0 is the row to remove; its remove control opens a
        // confirmation dialog that has to be accepted.
        list(shortlist).getChildAt(0).findViewById(R.id.layout_RemoveChoice).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Profile removed from shortlist", ShadowToast.getTextOfLatestToast());
        // The row count drops to zero within the same tab, without reopening the screen.
        assertEquals(0, list(shortlist).getAdapter().getItemCount());
        sent = tab(screen, 1, Fragment_mychoicePending.class);
        list(sent).getChildAt(0).findViewById(R.id.layout_RemoveChoice).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Removed from my choice", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(sent).getAdapter().getItemCount());

        // back on each tab, the removed rows stay gone
        assertEquals(View.VISIBLE, tab(screen, 0, Fragment_mychoice_shortlisted.class).findViewById(R.id.txt_NoProfilesFound).getVisibility());
        assertEquals(View.VISIBLE, tab(screen, 1, Fragment_mychoicePending.class).findViewById(R.id.txt_NoProfilesFound).getVisibility());
        // the withdrawn request no longer waits for its member
        assertEquals("0", act(SERVER.store().addDevice(pending), "dashboard_started").getString("ContactRequestCount"));
    }

    @Test
    public void showCompareOpensTheComparison() {
        String me = member("9300000011", "Mohan", "Pise", "0");
        String other = member("9300000012", "Sayali", "Dalvi", "1");
        SERVER.store().setMembership(me, "2");
        signInAs(me);
        // The profile screen receives its profile through the "ProfileId" extra.
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), ActivityChoiceProfile.class).putExtra("ProfileId", other);
        ActivityChoiceProfile choice = Robolectric.buildActivity(ActivityChoiceProfile.class, profile).setup().get();
        settle();
        // Selecting the toolbar's addtocompare item adds this profile to the compare list, which
        // My Choice reads when it builds its menu.
        choice.onOptionsItemSelected(((Toolbar) choice.findViewById(R.id.toolbar)).getMenu().findItem(R.id.addtocompare));
        settle();

        ActivityMyChoice screen = open();
        MenuItem compare = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_showcompare);
        assertTrue(compare.isVisible());
        // Only the title's prefix is checked; the count in the brackets is left open.
        assertTrue(compare.getTitle().toString().startsWith("Show Compare ("));
        screen.onOptionsItemSelected(compare);
        // Selecting the item starts the comparison activity, read back as the next intent the
        // screen started.
        assertEquals(ActivityCompatibilityComparisonNew.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
