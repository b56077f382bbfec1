/*
 * Checks that the profile view shows values as the section editors store them and refreshes after
 * an editor saves. The test writes one stored value per section into the store, then expects each
 * as a "title, newline, label, newline" row, where coded values are shown as labels. Every
 * section's "Edit" link, found by editLink from its title, has to start the matching editor. A
 * save in the family editor has to appear after the view resumes.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityProfileViewTest extends AppTest {

    @Test
    public void showsTheProfileAndWhatAnEditorSaved() {
        // Seven stored values; coded ones are shown as labels, e.g. Build "2" as "Athletic", and
        // the list "1,2" for IP_MaritalStatus as the two labels joined with ", ".
        String id = ProfileEditorsTest.signIn("9820000001", "Jaya", "Sawant");
        // one value of each section that the editors save, as they store it
        String[][] saved = {{"CreateProfileFor", "3"}, {"WorkPhone", "020-2550 1234"}, {"Build", "2"},
                {"RelativeRelation", "Uncle"}, {"MoonSign", "5"}, {"janmakundali_7", "Shani"}, {"IP_MaritalStatus", "1,2"}};
        for (String[] field : saved) {
            SERVER.store().setField(id, field[0], field[1]);
        }
        // The controller is kept so the view can be paused while the editor runs and resumed
        // afterwards.
        ActivityController<ActivityProfileView> controller = Robolectric.buildActivity(ActivityProfileView.class).setup();
        settle();
        ActivityProfileView view = controller.get();
        assertEquals("Jaya Sawant", ((TextView) view.findViewById(R.id.txtView_ProfileName)).getText().toString());
        assertTrue(textOf(view).contains("Profile No. "));
        // Checked before the edit below, so the later "Retired teacher" row is known to come from
        // that save.
        assertFalse(textOf(view).contains("Retired teacher"));
        for (String row : new String[]{"Create Profile For\nDaughter\n", "Work Phone\n020-2550 1234\n", "Build\nAthletic\n",
                "Relation\nUncle\n", "Moon Sign\nLeo - (सिंह)\n", "House 7\nShani\n", "Marital Status\nNever Married, Divorced\n"}) {
            assertTrue(row, textOf(view).contains(row));
        }
        String[] titles = {"General", "Contact", "Personal Information", "Family and Relatives", "Education and Career",
                "My Interests", "Janma Kundali", "My Ideal Partner"};
        Class<?>[] editors = {ActivityMyProfileGeneral.class, ActivityContact.class, ActivityPersonalInfo.class,
                ActivityFamilyRelatives.class, ActivityEducationCareer.class, ActivityMyInterests.class,
                ActivityJanmaKundali.class, ActivityMyIdealPartnerGeneral.class};
        // The titles and editor classes are paired by index, so both arrays must stay in the same
        // order.
        for (int i = 0; i < titles.length; i++) {
            editLink(view, titles[i]).performClick();
            assertEquals(editors[i].getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        }

        editLink(view, "Family and Relatives").performClick();
        // Pausing the view while the editor is on top lets the resume below trigger its reload.
        controller.pause();
        ActivityFamilyRelatives editor = next(view);
        ((EditText) editor.findViewById(R.id.edtTxt_FathersDetails)).setText("Retired teacher");
        editor.findViewById(R.id.btn_Save).performClick();
        settle();
        // A successful save closes the editor.
        assertTrue(editor.isFinishing());

        controller.resume();
        settle();
        // After the resume CALLAPI is false and the father's details show the saved text.
        assertFalse(ActivityProfileView.CALLAPI);
        assertTrue(textOf(view).contains("Father\nRetired teacher\n"));
    }

    /** The "Edit" link of the section titled {@code title}. */
    private static TextView editLink(ActivityProfileView view, String title) {
        // Scans the section rows in order and returns the first whose title equals the given text
        // exactly; an AssertionError fails the test when none matches.
        ViewGroup sections = view.findViewById(R.id.linearLayout_ProfileSections);
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView sectionTitle = sections.getChildAt(i).findViewById(R.id.txtView_ProfileSectionTitle);
            if (sectionTitle.getText().toString().equals(title)) {
                return sections.getChildAt(i).findViewById(R.id.txtView_ProfileSectionEdit);
            }
        }
        throw new AssertionError("no section " + title);
    }
}
