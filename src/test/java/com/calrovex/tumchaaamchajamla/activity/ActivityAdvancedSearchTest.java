/*
 * Checks the advanced search form against the test backend. Each test seeds members, picks values
 * in the form's selection panes, taps Search, and reads the result screen's title count and which
 * members' serials it shows. The helpers open the form, run one pick round (open a field's pane,
 * tick rows, close it) and follow Search to the result list. Each step is followed by settle(), so
 * backend replies have arrived before anything is read.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdvancedSearchTest extends SearchTestBase {

    private static ActivityAdvancedSearch open() {
        ActivityAdvancedSearch form = Robolectric.buildActivity(ActivityAdvancedSearch.class).setup().get();
        // Settling lets the form's start-up requests finish before any field is clicked.
        settle();
        return form;
    }

    private static ActivityAdvanceSearchResultList search(ActivityAdvancedSearch form) {
        // next() builds the screen this click started and settles it, so the result list's search
        // request has been answered and the list drawn before the caller reads it. It returns null
        // if Search started nothing.
        form.findViewById(R.id.btn_Search).performClick();
        return next(form);
    }

    private static void pick(ActivityAdvancedSearch form, int field, int... rows) {
        form.findViewById(field).performClick();
        // Settling after the click lets the pane's contents be in place before rows are ticked.
        settle();
        for (int row : rows) {
            tickInPane(form, row);
        }
        // Rows are ticked in the order given, and the pane is closed once at the end. The tests
        // read the field's text only after this close.
        closePane(form);
    }

    @Test
    public void maritalStatusAndAgePickedFindTheTwoMatchingMembers() {
        signIn("9500000001", "0", 30);
        String a = member("9500000002", "Asha", "1", 25, "MaritalStatus", "1");
        String b = member("9500000003", "Bina", "1", 28, "MaritalStatus", "1");
        String c = member("9500000004", "Chitra", "1", 27, "MaritalStatus", "2");
        String d = member("9500000005", "Deepa", "1", 22, "MaritalStatus", "1");

        ActivityAdvancedSearch form = open();
        pick(form, R.id.txtView_MaritialStatus, 0);
        assertEquals("Never Married", ((TextView) form.findViewById(R.id.txtView_MaritialStatus)).getText().toString());
        form.findViewById(R.id.txtView_AgeFrom).performClick();
        settle();
        // Age rows are picked by index as age minus 17, so row 24 - 17 = 7 is the one the next
        // line expects to read "24".
        pickInPane(form, 24 - 17);
        assertEquals("24", ((TextView) form.findViewById(R.id.txtView_AgeFrom)).getText().toString());

        // Expected result: a (25, status 1) and b (28, status 1) match. c is excluded by status 2,
        // and d by age 22, which is below the picked 24.
        ActivityAdvanceSearchResultList result = search(form);
        String shown = textOf(result);
        assertEquals("Advance Search Result (2)", title(result));
        assertTrue(shown.contains(serial(a)));
        assertTrue(shown.contains(serial(b)));
        assertFalse(shown.contains(serial(c)));
        assertFalse(shown.contains(serial(d)));
    }

    @Test
    public void noPicksFindEveryoneAndEachKindOfPickerNarrows() {
        signIn("9500000011", "0", 30);
        String a = member("9500000012", "Asha", "1", 25, "Religion", "1", "Build", "1");
        String b = member("9500000013", "Bina", "1", 26, "Religion", "1", "Build", "2");
        String c = member("9500000014", "Chitra", "1", 27, "Religion", "2", "Build", "1");
        ActivityAdvancedSearch form = open();

        // With nothing picked, all three seeded members are returned.
        assertEquals("Advance Search Result (3)", title(search(form)));

        // religion Hindu (row 0 is "Not Particular") and build Slim (row 0 is the list's heading)
        pick(form, R.id.txtView_ReligionPref, 1);
        pick(form, R.id.txtView_Build, 0, 1);
        assertEquals("Slim", ((TextView) form.findViewById(R.id.txtView_Build)).getText().toString());
        // Only a has both religion 1 and build 1: b differs on build, and c on religion.
        ActivityAdvanceSearchResultList result = search(form);
        assertEquals("Advance Search Result (1)", title(result));
        assertTrue(textOf(result).contains(serial(a)));

        // "Not Particular About Religion" drops the religion filter
        pick(form, R.id.txtView_ReligionPref, 0);
        // Build Slim still applies, so a and c (build 1) are found and b (build 2) is not.
        result = search(form);
        assertEquals("Advance Search Result (2)", title(result));
        assertTrue(textOf(result).contains(serial(a)));
        assertTrue(textOf(result).contains(serial(c)));
        assertFalse(textOf(result).contains(serial(b)));
    }

    @Test
    public void aPickerRowFoundBySearchingCanBeTicked() {
        signIn("9500000021", "0", 30);
        ActivityAdvancedSearch form = open();
        form.findViewById(R.id.txtView_Build).performClick();
        settle();
        searchInPane(form, "Slim");
        // After the pane search, row 0 is the first row of the filtered list, here Slim.
        tickInPane(form, 0);
        closePane(form);
        assertEquals("Slim", ((TextView) form.findViewById(R.id.txtView_Build)).getText().toString());
    }

    @Test
    public void theDrawerEntryOpensTheForm() {
        signIn("9500000021", "0", 30);
        // The form is reached from the main screen's drawer search entry, and next() then builds
        // the screen that tap started.
        MainActivity main = tapSearchDrawerEntry(ExpandableListDataPump.Child_Advance_Search);
        ActivityAdvancedSearch form = next(main);
        assertEquals("Advance Search", title(form));
    }

    @Test
    public void tickingASecondSearchedCasteKeepsTheFirst() {
        signIn("9500000022", "0", 30);
        ActivityAdvancedSearch form = open();
        form.findViewById(R.id.txtView_CastePref).performClick();
        settle();
        searchInPane(form, "Brahmin");
        tickInPane(form, 0);
        // Rows 0 and 1 of the filtered caste list are ticked one after the other. The field joins
        // both names with ", " in list order, showing that the second tick does not clear the
        // first.
        tickInPane(form, 1);
        closePane(form);
        assertEquals("Deshastha Brahmin, Kokanastha Brahmin", ((TextView) form.findViewById(R.id.txtView_CastePref)).getText().toString());
    }
}
