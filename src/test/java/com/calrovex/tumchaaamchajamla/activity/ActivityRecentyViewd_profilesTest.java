/*
 * Checks the recently viewed profiles list and the drawer entries that open it. view opens a
 * member's profile screen, which records the visit, and nameInRow reads the serial shown in a list
 * row. The first test opens two of three profiles and expects them newest first, with rows that
 * open the profile. The second test taps both drawer entries for the member that signIn creates,
 * then sets membership "0" and expects no screen and the paid-member dialog.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecentyViewd_profilesTest extends SearchTestBase {

    /**
     * Only opening the profile screen with its "ProfileId" extra is needed for the visit to count.
     */
    private static void view(String pid) {
        Robolectric.buildActivity(ActivityChoiceProfile.class, new Intent().putExtra("ProfileId", pid)).setup();
        settle();
    }

    private static String nameInRow(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_MemberName)).getText().toString();
    }

    @Test
    public void listsTheProfilesIOpenedNewestFirst() {
        signIn("9700000001", "0", 30);
        String a = member("9700000002", "Asha", "1", 25);
        String b = member("9700000003", "Bina", "1", 28);
        String c = member("9700000004", "Chitra", "1", 27);
        // Opened in the order a then b, so b is the newest and heads the list.
        view(a);
        view(b);

        ActivityRecentyViewd_profiles recent = Robolectric.buildActivity(ActivityRecentyViewd_profiles.class).setup().get();
        settle();
        RecyclerView list = recent.findViewById(R.id.list_searchresult);
        assertEquals("Recently Viewd Profile (2)", title(recent));
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 shows b and row 1 shows a; c was never opened and does not appear anywhere on the
        // screen.
        assertEquals(serial(b), nameInRow(list, 0));
        assertEquals(serial(a), nameInRow(list, 1));
        assertFalse(textOf(recent).contains(serial(c)));

        // a row opens the profile
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(recent).getNextStartedActivity();
        assertEquals(ActivityChoiceProfile.class.getName(), open.getComponent().getClassName());
        assertEquals(a, open.getStringExtra("ProfileId"));
    }

    @Test
    public void bothDrawerEntriesOpenThisListForAPaidMemberOnly() {
        String me = signIn("9700000011", "0", 30);
        // Both drawer children start the same list activity.
        for (String child : new String[]{ExpandableListDataPump.Child_RecentyViewdProfile, ExpandableListDataPump.Child_RecentProfiles}) {
            MainActivity main = tapSearchDrawerEntry(child);
            assertEquals(ActivityRecentyViewd_profiles.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // With membership "0" the drawer entry starts nothing and shows the paid-member message
        // instead.
        SERVER.store().setMembership(me, "0");
        MainActivity main = tapSearchDrawerEntry(ExpandableListDataPump.Child_RecentProfiles);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("You should be a paid member to access this option.", dialogMessage());
    }
}
