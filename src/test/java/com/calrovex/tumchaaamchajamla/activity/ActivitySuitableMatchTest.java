/*
 * Tests the suitable-match flow. The form reads the signed-in member's ideal-partner fields from
 * the server, searches, finishes itself and hands over to the result screen. The tests seed those
 * fields and members, then check the count in the result title and which serials are listed. They
 * cover a direct match, the step-by-step relaxing when nothing matches, and refining from the
 * result screen, which searches only when Save is pressed.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calrovex.tumchaaamchajamla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySuitableMatchTest extends SearchTestBase {

    /** Opens the screen as the drawer does; it loads the ideal partner and searches by itself. */
    private static ActivitySuitableMatchForYou openFromDrawer() {
        // The MainActivity extra marks a drawer launch; with it, the form searches on its own and
        // finishes, which isFinishing confirms before the result screen is taken.
        Intent intent = new Intent().putExtra("MainActivity", "MainActivity");
        ActivitySuitableMatch form = Robolectric.buildActivity(ActivitySuitableMatch.class, intent).setup().get();
        settle();
        assertTrue(form.isFinishing());
        return next(form);
    }

    @Test
    public void savedIdealPartnerFindsTheTwoMatchingMembers() {
        String me = signIn("9300000001", "0", 30);
        SERVER.store().setField(me, "IdealPartnerAgeFrom", "24");
        SERVER.store().setField(me, "IdealPartnerAgeTo", "30");
        SERVER.store().setField(me, "IP_Religion", "1");
        String a = member("9300000002", "Asha", "1", 25, "Religion", "1");
        String b = member("9300000003", "Bina", "1", 28, "Religion", "1");
        // Religion "2" differs from the saved IP_Religion "1", so this member falls outside the
        // search even though age 27 lies within 24 to 30.
        String c = member("9300000004", "Chitra", "1", 27, "Religion", "2");

        ActivitySuitableMatchForYou result = openFromDrawer();
        String shown = textOf(result);
        assertEquals("Suitable Match Result (2)", title(result));
        assertTrue(shown.contains(serial(a)));
        assertTrue(shown.contains(serial(b)));
        assertFalse(shown.contains(serial(c)));
    }

    @Test
    public void nothingFoundRelaxesTheCriteriaStepByStep() {
        // step 1 drops height and the like, step 2 takes ages 25..32 from my age (30, male),
        // step 3 drops religion
        String me = signIn("9300000011", "0", 30);
        SERVER.store().setField(me, "IdealPartnerAgeFrom", "20");
        SERVER.store().setField(me, "IdealPartnerAgeTo", "22");
        SERVER.store().setField(me, "IdealPartnerHeightFrom", "60");
        SERVER.store().setField(me, "IdealPartnerHeightTo", "62");
        SERVER.store().setField(me, "IP_Religion", "4");
        String a = member("9300000012", "Asha", "1", 27, "Religion", "1");
        String b = member("9300000013", "Bina", "1", 29, "Religion", "2");
        // No member has religion "4" or an age from 20 to 22, so the saved criteria find nothing;
        // the members aged 27 and 29 come in once the ages become 25 to 32 and religion is
        // dropped, while 45 stays outside.
        String c = member("9300000014", "Chitra", "1", 45, "Religion", "1");

        ActivitySuitableMatchForYou result = openFromDrawer();
        String shown = textOf(result);
        assertEquals("Suitable Match Result (2)", title(result));
        assertTrue(shown.contains(serial(a)));
        assertTrue(shown.contains(serial(b)));
        assertFalse(shown.contains(serial(c)));

        // still nothing after the last step: the empty result
        SERVER.store().setMembership(a, "3");
        // With both matches set to membership "3", no step finds anyone, so the title carries no
        // count and the no-profiles message shows.
        SERVER.store().setMembership(b, "3");
        result = openFromDrawer();
        assertEquals("Suitable Match Result", title(result));
        assertEquals(View.VISIBLE, result.findViewById(R.id.txtView_NoProfilesFound).getVisibility());
    }

    @Test
    public void refiningWaitsForSearchAndDoesNotRelax() {
        signIn("9300000021", "0", 30);
        String a = member("9300000022", "Asha", "1", 25);
        // With no ideal-partner fields set, the drawer search lists both other-gender members,
        // aged 25 and 40.
        String c = member("9300000023", "Chitra", "1", 40);
        ActivitySuitableMatchForYou result = openFromDrawer();
        assertEquals("Suitable Match Result (2)", title(result));

        result.findViewById(R.id.btn_RefineSuitableMatchForYou).performClick();
        ActivitySuitableMatch form = next(result);
        // Opened from Refine, the form starts nothing until Save is pressed.
        assertNull(shadowOf(form).getNextStartedActivity());

        // a minimum income needs a currency
        ((EditText) form.findViewById(R.id.edtTxt_Inconme)).setText("500000");
        form.findViewById(R.id.btn_Save).performClick();
        assertEquals("Please select currency", dialogMessage());
        ((EditText) form.findViewById(R.id.edtTxt_Inconme)).setText("");

        // ages 24..30 in the pane: only the 25-year-old
        form.findViewById(R.id.spinner_AgeFrom).performClick();
        settle();
        // Entry 24 - 17 = 7 reads "24", as the assertion below confirms, so entry n - 17 picks age
        // n; the income is cleared first so the currency check does not block these saves.
        pickInPane(form, 24 - 17);
        form.findViewById(R.id.spinner_AgeTo).performClick();
        settle();
        pickInPane(form, 30 - 17);
        assertEquals("24", ((android.widget.TextView) form.findViewById(R.id.spinner_AgeFrom)).getText().toString());
        form.findViewById(R.id.btn_Save).performClick();
        result = next(form);
        assertEquals("Suitable Match Result (1)", title(result));
        assertTrue(textOf(result).contains(serial(a)));
        assertFalse(textOf(result).contains(serial(c)));

        // from the Search button an empty result is shown as it is
        result.findViewById(R.id.btn_RefineSuitableMatchForYou).performClick();
        form = next(result);
        form.findViewById(R.id.spinner_AgeFrom).performClick();
        settle();
        // Entry 60 - 17 sets a minimum age of 60, above both members, so the search finds nothing;
        // unlike the drawer launch, this empty result is shown without relaxing.
        pickInPane(form, 60 - 17);
        form.findViewById(R.id.btn_Save).performClick();
        result = next(form);
        assertEquals("Suitable Match Result", title(result));
        assertEquals(View.VISIBLE, result.findViewById(R.id.txtView_NoProfilesFound).getVisibility());
    }
}
