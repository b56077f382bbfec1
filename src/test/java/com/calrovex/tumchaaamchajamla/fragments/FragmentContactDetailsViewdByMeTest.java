/*
 * Tests the main-screen list of contact details the member has viewed, and the matching list of
 * members who viewed one's own. viewedTwo seeds three profiles, signs in as the first, and opens
 * the contact-details menu of the other two through ActivityChoiceProfile, so the server records
 * both views. The tests then open the main screen at a drawer section, read the list's text, and
 * switch the Filter dialog between all, paid and unpaid.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import static com.calrovex.tumchaaamchajamla.Members.mainScreenAt;
import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static com.calrovex.tumchaaamchajamla.Members.textIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityChoiceProfile;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FragmentContactDetailsViewdByMeTest extends AppTest {

    /**
     * Prefix the list rows put before a profile id, so a row shows "TAJ" followed by the id.
     */
    private static final String SERIAL = "TAJ"; // the stand-in's SerialPrefix

    /** The signed-in member looks at another member's contact details from their profile screen. */
    private static void viewContactDetails(String pid) {
        // The profile screen reads the viewed member's id from the "ProfileId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChoiceProfile.class).putExtra("ProfileId", pid);
        ActivityChoiceProfile screen = Robolectric.buildActivity(ActivityChoiceProfile.class, intent).setup().get();
        settle();
        // Calling onOptionsItemSelected with the toolbar's contactdetails item runs the same
        // handler a tap on that menu item would.
        screen.onOptionsItemSelected(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.contactdetails));
        settle();
        // The contact-details dialog is dismissed so that a later getLatestDialog() lookup, such
        // as the filter dialog, finds its own dialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Me (paid) saw the contact details of a paid and an unpaid member this month. Returns {me, paid, unpaid}. */
    private static String[] viewedTwo(String mobile) {
        // Suffixes 1 to 3 keep the three mobiles distinct, and each test passes its own prefix so
        // members from different tests do not clash. The "paid" and "unpaid" members differ only
        // in the setMembership "2" given to the paid one.
        String me = member(mobile + "1", "Tejas", "Mali", "0");
        String paid = member(mobile + "2", "Urmila", "Sonar", "1");
        String unpaid = member(mobile + "3", "Vaishali", "Ghadge", "1");
        SERVER.store().setMembership(me, "2");
        SERVER.store().setMembership(paid, "2");
        signInAs(me);
        viewContactDetails(paid);
        viewContactDetails(unpaid);
        return new String[]{me, paid, unpaid};
    }

    private static String rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.list_WhoChooseMe);
        // Returns "" when the list is hidden, so a check for an absent row passes whether the list
        // is empty or gone.
        return list.getVisibility() == View.VISIBLE ? textIn(list) : "";
    }

    /** Picks a choice in the Filter menu's dialog. */
    private static void filter(MainActivity main, int choice) {
        // clickMenuItem opens the filter dialog; choice is the id of one of its radio buttons, and
        // clicking it applies the filter.
        shadowOf(main).clickMenuItem(R.id.action_filter);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        settle();
    }

    @Test
    public void listsTheContactsViewedByMeWithTheMonthlyQuota() {
        String[] p = viewedTwo("950000020");

        MainActivity main = mainScreenAt(ExpandableListDataPump.Parent_ContactViewByMe);
        assertEquals("Contacts viewed by you from your Monthly limit:", ((TextView) main.findViewById(R.id.txt_ProfiledViewed)).getText().toString());
        // One paid view and one unpaid view, each counted against a monthly limit of 25.
        assertEquals("Paid 1/25  Unpaid 1/25", ((TextView) main.findViewById(R.id.txt_cnt)).getText().toString());
        // The row text is passed as the assertion message so a failure shows what the list
        // actually held.
        assertTrue(rows(main), rows(main).contains("Urmila Sonar (" + SERIAL + p[1] + ")"));
        assertTrue(rows(main), rows(main).contains(SERIAL + p[2]));
    }

    @Test
    public void filtersContactViewsByPaidAndUnpaid() {
        String[] p = viewedTwo("950000030");
        MainActivity main = mainScreenAt(ExpandableListDataPump.Parent_ContactViewByMe);

        filter(main, R.id.rb_paid);
        assertTrue(rows(main), rows(main).contains(SERIAL + p[1]));
        assertFalse(rows(main), rows(main).contains(SERIAL + p[2]));
        filter(main, R.id.rb_unpaid);
        assertFalse(rows(main), rows(main).contains(SERIAL + p[1]));
        assertTrue(rows(main), rows(main).contains(SERIAL + p[2]));
        filter(main, R.id.rb_all);
        // rb_all brings back both rows after the single-type filters.
        assertTrue(rows(main), rows(main).contains(SERIAL + p[1]) && rows(main).contains(SERIAL + p[2]));

        // the viewed member sees who looked, with the same filter
        signInAs(p[1]);
        // Signed in as the paid member who was viewed, this section lists who looked at that
        // member's contacts.
        main = mainScreenAt(ExpandableListDataPump.Parent_ContactViewByOther);
        assertTrue(rows(main), rows(main).contains("Tejas Mali (" + SERIAL + p[0] + ")"));
        // The quota line is hidden on the viewed-by-others list.
        assertEquals(View.GONE, main.findViewById(R.id.txt_cnt).getVisibility());
        filter(main, R.id.rb_unpaid);
        // The only viewer is a paid member, so the unpaid filter leaves no rows and shows the
        // nobody-viewed message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_NoBodyViewedYet).getVisibility());
    }
}
