/*
 * Checks the membership packages screen before and after a paid membership is stored for the
 * signed-in member. open builds and starts the activity and lets queued work settle. upgradesShown
 * counts the rows whose upgrade link is visible. The single test compares those counts, one row's
 * price and the expiry note across the two states.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The membership screen a gate's "upgrade" dialog opens (DialogShow, no extras). */
@RunWith(RobolectricTestRunner.class)
public class ActivityMembershipOptionsTest extends AppTest {

    /**
     * A fresh activity per call, so each screen reads the membership stored at the moment it is
     * opened.
     */
    private static ActivityMembershipOptions open() {
        ActivityMembershipOptions screen = Robolectric.buildActivity(ActivityMembershipOptions.class).setup().get();
        settle();
        return screen;
    }

    /**
     * Counts over every adapter position, not only the rows the ListView has laid out.
     */
    private static int upgradesShown(ActivityMembershipOptions screen) {
        ListView list = screen.findViewById(R.id.list_Membership);
        int shown = 0;
        for (int i = 0; i < list.getCount(); i++) {
            // getView with a null convertView inflates a new row for each position, so the count
            // does not depend on row recycling.
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.txt_UpgradeNow).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void listsThePackagesAndHidesUpgradeOnceTheMemberIsPaid() {
        String pid = SERVER.store().createProfile("9113000011", "India", "Sunil", "More", "0");
        signInAs(pid);

        ActivityMembershipOptions unpaid = open();
        ListView list = unpaid.findViewById(R.id.list_Membership);
        // The profile was created with membership "0", so every package is offered: all four rows
        // show the upgrade link and the note stays hidden.
        assertEquals(4, list.getCount());
        TextView price = list.getAdapter().getView(2, null, list).findViewById(R.id.txt_Amount);
        assertEquals("Price : 4000 INR", price.getText().toString());
        assertEquals(4, upgradesShown(unpaid));
        assertEquals(View.GONE, unpaid.findViewById(R.id.txt_MmebershipNote).getVisibility());

        // Membership type "2" for six months; the screen opened next hides every upgrade link and
        // shows the note instead.
        SERVER.store().setMembership(pid, "2", 6);
        ActivityMembershipOptions paid = open();
        // The expected expiry is today's date moved six months ahead, formatted with the
        // dd-MMM-yyyy pattern the note uses.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 6);
        assertEquals("You are a paid member.\nMembership Expires On " + new SimpleDateFormat("dd-MMM-yyyy").format(end.getTime()),
                ((TextView) paid.findViewById(R.id.txt_MmebershipNote)).getText().toString());
        assertEquals(0, upgradesShown(paid));
    }
}
