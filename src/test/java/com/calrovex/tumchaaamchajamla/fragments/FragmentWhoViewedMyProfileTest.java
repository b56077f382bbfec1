/*
 * Creates eleven viewers who each open the signed-in member's profile through the server's
 * GetDatingPublishedProfileTabData action, the last one three times. That gives 13 views by 11
 * profiles. The test then opens the main screen at the who-viewed-my-profile section and checks
 * the summary line and a first page of ten rows. It also checks that scrolling loads the next page
 * and that a row opens ActivityChoiceProfile for that viewer.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import static com.calrovex.tumchaaamchajamla.Members.act;
import static com.calrovex.tumchaaamchajamla.Members.mainScreenAt;
import static com.calrovex.tumchaaamchajamla.Members.member;
import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityChoiceProfile;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentWhoViewedMyProfileTest extends AppTest {

    @Test
    public void listsWhoViewedWithTheirCountsPageByPage() {
        String me = member("9500000001", "Shruti", "Bapat", "1");
        SERVER.store().setMembership(me, "2");
        String often = null;
        for (int i = 0; i < 11; i++) { // the last one looks three times, and last of all
            // For i from 0 to 10 the mobiles run from 9500000110 to 9500000120 and the first names
            // from ViewerA to ViewerK.
            String viewer = member("95000001" + (10 + i), "Viewer" + (char) ('A' + i), "Sathe", "0");
            SERVER.store().setMembership(viewer, "2");
            String device = SERVER.store().addDevice(viewer);
            // Viewer i = 10 views three times and the rest once each: 10 × 1 + 3 = 13 views.
            for (int n = i == 10 ? 3 : 1; n > 0; n--) act(device, "GetDatingPublishedProfileTabData", "ProfileToViewProfileId", me);
            often = viewer;
        }
        signInAs(me);

        MainActivity main = mainScreenAt(ExpandableListDataPump.Parent_WhoViewedMyProfie);
        // The summary counts views and distinct viewers separately: 13 and 11.
        assertTrue(textOf(main), textOf(main).contains("Profiled viewed 13 times by 11 profiles"));
        RecyclerView list = main.findViewById(R.id.list_WhoChooseMe);
        // A page holds ten rows, so the eleventh viewer is not loaded yet.
        assertEquals(10, list.getAdapter().getItemCount());
        // The three-time viewer's row shows its count "(3)" after the name and the "TAJ" serial.
        assertTrue(textOf(main), textOf(main).contains("ViewerK Sathe (TAJ" + often + ") (3)"));

        // a fling to the end of the list asks for the next page
        list.smoothScrollBy(0, 20000);
        settle();
        assertEquals(11, list.getAdapter().getItemCount());

        // a row opens that member's profile
        list.scrollToPosition(0);
        settle();
        // Row 0 is the viewer who looked last, so tapping it must open that member's profile.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityChoiceProfile.class.getName(), opened.getComponent().getClassName());
        assertEquals(often, opened.getStringExtra("ProfileId"));
    }
}
