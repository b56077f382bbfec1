/*
 * Robolectric tests for the compatibility test flow. A paid member is created and signed in, and
 * their answers are seeded in SERVER.store(). The test then checks that the home grid tile shows
 * the share of questions answered and opens a six-section list. A section's questions screen
 * pre-checks seeded answers, refuses a save while a question is blank, and saves the chosen radio
 * buttons so that a reopened section shows them. The helpers drive the screens by adapter
 * position: openSection taps a row and takes the started activity with next, and question reads a
 * question view by index. settle() follows each build, save and resume before anything is read.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityCompatibilityTestTest extends AppTest {

    /** A verified member on this device, as ActivityVerifyMobileNumber leaves it after a matching code; paid in the stand-in. */
    private static String signIn(String mobile) {
        // The profile has to exist in the store before signInAs, because its returned id is what
        // gets signed in and passed to the store setters.
        String pid = SERVER.store().createProfile(mobile, "India", "Asha", "Patil", "1");
        SERVER.store().setMembership(pid, "2");
        signInAs(pid);
        return pid;
    }

    private static String sectionName(ListView list, int i) {
        // getView with a null convertView builds a fresh row straight from the adapter, so the
        // name is read without the list having laid out any children.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtView_SectionName)).getText().toString();
    }

    /** Taps section i of the test and returns its questions screen. */
    private static ActivityCompatibilityTestQuestions openSection(ActivityCompatibilityTest test, int i) {
        ListView list = test.findViewById(R.id.listView_CompatibilitySections);
        // performItemClick with position i and id i fires the list's item-click listener as a tap
        // would; next(test) then returns the activity that click started.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return next(test);
    }

    private static View question(ActivityCompatibilityTestQuestions screen, int i) {
        // Questions are the children of linearLayout_Questions in display order, so index 1 is the
        // second question, the one numbered "2.".
        return ((LinearLayout) screen.findViewById(R.id.linearLayout_Questions)).getChildAt(i);
    }

    @Test
    public void dashboardTileShowsTheShareAnsweredAndOpensTheSixSections() {
        String me = signIn("9101000101");
        // Six of the eighteen questions get answer "1"; 6/18 is 33.3, which the tile shows as
        // "33%".
        for (String q : new String[]{"1", "2", "3", "7", "8", "9"}) {
            SERVER.store().setCompatibilityAnswer(me, q, "1");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        GridView grid = main.findViewById(R.id.grid_Home);
        // Position 2 of the home grid is the Compatibility Test tile; both its label and its
        // percentage are read from this one row view.
        View tile = grid.getAdapter().getView(2, null, grid);
        assertEquals("Compatibility Test", ((TextView) tile.findViewById(R.id.txtView_AlbumName)).getText().toString());
        // 6 of the 18 questions answered
        assertEquals("33%", ((TextView) tile.findViewById(R.id.notif)).getText().toString());

        grid.performItemClick(tile, 2, 2);
        ActivityCompatibilityTest test = next(main);
        ListView list = test.findViewById(R.id.listView_CompatibilitySections);
        // Only positions 0, 2 and 5 of the six sections are checked by name; position 2, "Nature",
        // is the section the next test opens.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Habits", sectionName(list, 0));
        assertEquals("Nature", sectionName(list, 2));
        assertEquals("Your Interests", sectionName(list, 5));
    }

    @Test
    public void aSectionShowsItsQuestionsAndSavesTheAnswers() {
        String me = signIn("9101000111");
        // This seeded answer for question 8 is what pre-checks "Spontaneous" on Nature's second
        // question below.
        SERVER.store().setCompatibilityAnswer(me, "8", "3");
        // The controller is kept so the section list can be paused and resumed later, which is
        // what makes it reload.
        ActivityController<ActivityCompatibilityTest> controller = Robolectric.buildActivity(ActivityCompatibilityTest.class).setup();
        ActivityCompatibilityTest test = controller.get();
        settle();

        ActivityCompatibilityTestQuestions nature = openSection(test, 2);
        assertEquals("Nature", nature.getSupportActionBar().getTitle().toString());
        View second = question(nature, 1);
        assertEquals("2. Are you more of a planner or spontaneous?", ((TextView) second.findViewById(R.id.txtView_QuestionEnglish)).getText().toString());
        RadioGroup options = second.findViewById(R.id.radioGroup_Answer);
        assertEquals(3, options.getChildCount());
        assertEquals("Spontaneous", ((RadioButton) options.findViewById(options.getCheckedRadioButtonId())).getText().toString());

        // At this point the first question has no answer and only the seeded second one is set, so
        // the save is refused with a toast and the screen stays open.
        nature.findViewById(R.id.btn_Save).performClick();
        assertEquals("Please answer the questions.", ShadowToast.getTextOfLatestToast());

        ((RadioGroup) question(nature, 0).findViewById(R.id.radioGroup_Answer)).getChildAt(1).performClick();
        // Child 0 of the second question is "Planner", which replaces the seeded "Spontaneous".
        options.getChildAt(0).performClick();
        nature.findViewById(R.id.btn_Save).performClick();
        settle();
        assertEquals("Answers saved", ShadowToast.getTextOfLatestToast());
        // A successful save finishes the questions screen, returning to the section list.
        assertTrue(nature.isFinishing());

        // Back on the section list, which reloads; the section now opens with the saved answers.
        controller.pause().resume();
        settle();
        // Reopening builds a new questions screen, so the checked buttons come from the saved
        // answers, not from the first screen's views.
        ActivityCompatibilityTestQuestions again = openSection(test, 2);
        RadioGroup first = question(again, 0).findViewById(R.id.radioGroup_Answer);
        assertEquals("Take time to cool down", ((RadioButton) first.findViewById(first.getCheckedRadioButtonId())).getText().toString());
        RadioGroup planner = question(again, 1).findViewById(R.id.radioGroup_Answer);
        assertEquals("Planner", ((RadioButton) planner.findViewById(planner.getCheckedRadioButtonId())).getText().toString());
    }
}
