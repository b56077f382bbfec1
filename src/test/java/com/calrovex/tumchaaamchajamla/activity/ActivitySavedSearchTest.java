/*
 * Checks that an advanced search saved under a name appears on the saved-search screen, and that
 * tapping it runs the same criteria again. The test signs in and seeds three members on the
 * server. It ticks one religion in the pane and first tries to save without a name, which brings
 * up the validation dialog. It then names and runs the search, and only after that opens the saved
 * list and reruns the entry.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.calrovex.tumchaaamchajamla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySavedSearchTest extends SearchTestBase {

    @Test
    public void aSearchSavedOnAdvancedSearchIsListedAndRunsAgain() {
        signIn("9600000001", "0", 30);
        String a = member("9600000002", "Asha", "1", 25, "Religion", "1");
        String b = member("9600000003", "Bina", "1", 28, "Religion", "1");
        // Only this member has religion "2", so a rerun that keeps the criteria must leave it out
        // while listing the other two.
        String c = member("9600000004", "Chitra", "1", 27, "Religion", "2");

        ActivityAdvancedSearch form = Robolectric.buildActivity(ActivityAdvancedSearch.class).setup().get();
        settle();
        form.findViewById(R.id.txtView_ReligionPref).performClick();
        settle();
        tickInPane(form, 1);
        closePane(form);
        form.findViewById(R.id.chkBox_SaveSearch).performClick();
        form.findViewById(R.id.btn_Search).performClick();
        // With the save box ticked and no name, the search stops at a dialog; the second press,
        // after the name is entered, goes through to the result.
        assertEquals("Please enter a name for this search", dialogMessage());
        ((EditText) form.findViewById(R.id.edtTxt_SearchName)).setText("Hindu brides");
        form.findViewById(R.id.btn_Search).performClick();
        assertEquals("Advance Search Result (2)", title(next(form)));

        ActivitySavedSearch saved = Robolectric.buildActivity(ActivitySavedSearch.class).setup().get();
        settle();
        ListView list = saved.findViewById(R.id.listView_SavedSearch);
        assertEquals(1, list.getCount());
        assertTrue(textOf(saved).contains("Hindu brides"));

        list.performItemClick(null, 0, 0);
        settle();
        ActivityAdvanceSearchResultList result = next(saved);
        String shown = textOf(result);
        assertEquals("Advance Search Result (2)", title(result));
        assertTrue(shown.contains(serial(a)));
        assertTrue(shown.contains(serial(b)));
        assertFalse(shown.contains(serial(c)));
    }
}
