/*
 * Tests the compatibility comparison screen. The screen takes up to two profile ids, both from the
 * compare_ids key in the "verification" shared preferences and from intent extras, with "0" as the
 * second id for a single profile. Helpers seed a paid signed-in member, other profiles and their
 * compatibility answers in the server store, then open the screen. row reads one section's name
 * and both percentages from the section list. Tests cover section and overall percentages and
 * summary texts, a section's detail, Connect and Send Message, removing a compared profile, and
 * adding to a full compare list from search results.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.messaging.ActivityIndividualMessage;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityCompatibilityComparisonNewTest extends AppTest {

    /**
     * The comparison and search screens read compare_ids and isFav from this preferences file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("verification", Context.MODE_PRIVATE);
    }

    /** A verified paid member on this device, as ActivityVerifyMobileNumber and app_started leave it. */
    private static String signIn(String mobile) {
        String pid = SERVER.store().createProfile(mobile, "India", "Asha", "Patil", "1");
        // Membership "2" makes the signed-in member a paid member for these screens.
        SERVER.store().setMembership(pid, "2");
        signInAs(pid);
        return pid;
    }

    private static String member(String mobile, String first) {
        // These profiles keep the default membership, so the screen labels them "TAJ" plus their
        // id unless a test sets membership "2".
        return SERVER.store().createProfile(mobile, "India", first, "Kale", "0");
    }

    private static void answer(String pid, String... questionAndAnswer) {
        // Arguments are question and answer pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < questionAndAnswer.length; i += 2) {
            SERVER.store().setCompatibilityAnswer(pid, questionAndAnswer[i], questionAndAnswer[i + 1]);
        }
    }

    /** Opens the comparison as every "Show Compare" caller does: compare_ids holds the ids, the extras repeat them. */
    private static ActivityCompatibilityComparisonNew compare(String id1, String id2) {
        // A second id of "0" stores only the first id. commit writes synchronously, so the value
        // is present before the activity reads it.
        prefs().edit().putString("compare_ids", id2.equals("0") ? id1 : id1 + "," + id2).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCompatibilityComparisonNew.class)
                .putExtra("CompareProfileId1", id1).putExtra("CompareProfileId2", id2);
        ActivityCompatibilityComparisonNew screen = Robolectric.buildActivity(ActivityCompatibilityComparisonNew.class, intent).setup().get();
        settle();
        return screen;
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Views that are not visible read as "(hidden)", so expectations can tell a hidden value
        // from an empty text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    /** Section row i: name, then the percentage for profile 1 and for profile 2. */
    private static String row(ActivityCompatibilityComparisonNew screen, int i) {
        ListView list = screen.findViewById(R.id.listView_CompatibilitySections);
        // A null convertView makes the adapter inflate a fresh row, so rows that are not laid out
        // on screen, such as index 6, can still be read.
        View row = list.getAdapter().getView(i, null, list);
        View p2 = row.findViewById(R.id.linearLayout_PercentageCompareProfile2);
        return text(row, R.id.txtView_SectionName) + " | " + text(row, R.id.txtView_SecPercentageCompareProfile1)
                + " | " + (p2.getVisibility() == View.VISIBLE ? text(row, R.id.txtView_SecPercentageCompareProfile2) : "(hidden)");
    }

    @Test
    public void comparesTwoProfilesSectionBySectionAndOpensASection() {
        String me = signIn("9101000001");
        String rahul = member("9101000002", "Rahul");
        String vikram = member("9101000003", "Vikram");
        // Only the first compared profile is paid, so it is shown by name and the second one by
        // "TAJ" and its id.
        SERVER.store().setMembership(rahul, "2");
        // Partner preferences: I want a Hindu (1); Rahul is Hindu but wants a Jain (2); Vikram is Hindu, wants nothing
        // particular, and shares my marital status. All three live in India with no country preference.
        SERVER.store().setField(me, "Religion", "1");
        SERVER.store().setField(me, "IP_Religion", "1");
        SERVER.store().setField(me, "MaritalStatus", "1");
        SERVER.store().setField(rahul, "Religion", "1");
        SERVER.store().setField(rahul, "IP_Religion", "2");
        SERVER.store().setField(vikram, "Religion", "1");
        SERVER.store().setField(vikram, "MaritalStatus", "1");
        // Habits: question 1 has four options, question 2 three.
        answer(me, "1", "1", "2", "1");
        answer(rahul, "1", "2", "2", "1");
        answer(vikram, "1", "3");

        ActivityCompatibilityComparisonNew screen = compare(rahul, vikram);

        assertEquals("Rahul Kale (TAJ" + rahul + ")", text(screen.getWindow().getDecorView(), R.id.txtView_CompareProfile1Name));
        assertEquals("TAJ" + vikram, text(screen.getWindow().getDecorView(), R.id.txtView_CompareProfile2Name));
        // Habits: Rahul 70 (one option apart of four) and 100 -> 85; Vikram 40 (two apart), question 2 unanswered.
        assertEquals("Habits | 85% | 40%", row(screen, 0));
        // Sections in which nobody answered anything show empty percentages, not 0%.
        assertEquals("More About You |  | ", row(screen, 1));
        assertEquals("Your Interests |  | ", row(screen, 5));
        // Rahul meets my religion wish but I miss his (55), country met both ways (100); Vikram meets
        // religion, marital status and country both ways.
        assertEquals("Partner Preferences | 77% | 100%", row(screen, 6));
        // The section list always has seven rows here, whatever was answered.
        assertEquals(7, ((ListView) screen.findViewById(R.id.listView_CompatibilitySections)).getAdapter().getCount());
        View root = screen.getWindow().getDecorView();
        assertEquals("85%", text(root, R.id.txtView_CompareProfile1Percentage));
        assertEquals("40%", text(root, R.id.txtView_CompareProfile2Percentage));
        assertEquals("You and Rahul match 85%", text(root, R.id.txtView_YouMatchProfile1));
        // Partner Preferences (77) is named before Habits (85), the same lowest-first order as for
        // the second profile.
        assertEquals("Connect with Rahul and explore more about Partner Preferences, Habits", text(root, R.id.txtView_ChatProfile1));
        assertEquals("Please tell Rahul to fill up all compatibility sections.", text(root, R.id.txtView_PleaseTell));
        assertEquals("Connect", text(root, R.id.txtView_SendMessage));
        assertEquals("You and TAJ" + vikram + " match 40%", text(root, R.id.txtView_YouMatchProfile2));
        // sections named from the lowest match up: 40 before 100
        assertEquals("Connect with TAJ" + vikram + " and explore more about Habits, Partner Preferences", text(root, R.id.txtView_ChatProfile2));
        assertEquals("Please tell TAJ" + vikram + " to fill up all compatibility sections.", text(root, R.id.txtView_PleaseTellProfile2));

        ListView list = screen.findViewById(R.id.listView_CompatibilitySections);
        // Clicking the Habits row opens the detail screen for that section.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ActivityCompatibilityComparisonDetail detail = next(screen);
        assertEquals("Habits Comparison", detail.getSupportActionBar().getTitle().toString());
        ListView answers = detail.findViewById(R.id.listView_CompatibilityComparisionDetail);
        View first = answers.getAdapter().getView(0, null, answers);
        assertEquals("How often do you exercise?", text(first, R.id.txtView_QuestionEnglish));
        // Options 1, 2 and 3 of the first question appear as the answer texts of the signed-in
        // member and of profiles 1 and 2.
        assertEquals("Daily", text(first, R.id.txtView_SelfAnswer));
        assertEquals("A few times a week", text(first, R.id.txtView_CompareProfile1Answer));
        assertEquals("Rarely", text(first, R.id.txtView_CompareProfile2Answer));
    }

    @Test
    public void connectSendsARequestAndAnAcceptedProfileOffersSendMessage() {
        signIn("9101000011");
        String rahul = member("9101000012", "Rahul");
        SERVER.store().setMembership(rahul, "2");
        // With "0" as the second id, only one profile is compared and profile 2's percentage is
        // hidden.
        ActivityCompatibilityComparisonNew screen = compare(rahul, "0");
        View root = screen.getWindow().getDecorView();
        assertEquals("(hidden)", text(root, R.id.txtView_CompareProfile2Percentage));
        assertEquals("Connect", text(root, R.id.txtView_SendMessage));

        screen.findViewById(R.id.txtView_SendMessage).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to add this profile to My Choice?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Request has been sent successfully", ShadowToast.getTextOfLatestToast());
        // Confirming the request relaunches the comparison: a new instance starts and the old one
        // finishes, and Connect remains because the request is not yet accepted.
        ActivityCompatibilityComparisonNew again = next(screen);
        assertTrue(screen.isFinishing());
        assertEquals("Connect", text(again.getWindow().getDecorView(), R.id.txtView_SendMessage));

        // Rahul accepts from his own device; the comparison now lets me write to him.
        acceptAs(rahul);
        ActivityCompatibilityComparisonNew accepted = compare(rahul, "0");
        // Once the other member has sent a request back, the link reads Send Message and opens the
        // chat.
        assertEquals("Send Message", text(accepted.getWindow().getDecorView(), R.id.txtView_SendMessage));
        accepted.findViewById(R.id.txtView_SendMessage).performClick();
        Intent chat = shadowOf(accepted).getNextStartedActivity();
        assertEquals(ActivityIndividualMessage.class.getName(), chat.getComponent().getClassName());

        // With Rahul's name hidden (his profile no longer status 2), his chat links still open the chat, first or second.
        SERVER.store().setMembership(rahul, "0");
        String vikram = member("9101000013", "Vikram");
        ActivityCompatibilityComparisonNew first = compare(rahul, vikram);
        ActivityCompatibilityComparisonNew second = compare(vikram, rahul);
        assertEquals("Send Message", text(second.getWindow().getDecorView(), R.id.txtView_SendMessageProfile2));
        for (int[] link : new int[][]{{0, R.id.txtView_SendMessage}, {0, R.id.txtView_ChatProfile1},
                {1, R.id.txtView_SendMessageProfile2}, {1, R.id.txtView_ChatProfile2}}) {
            // link[0] picks the screen where the accepted profile is first (0) or second (1);
            // link[1] is the view to click.
            ActivityCompatibilityComparisonNew shown = link[0] == 0 ? first : second;
            shown.findViewById(link[1]).performClick();
            chat = shadowOf(shown).getNextStartedActivity();
            assertEquals(ActivityIndividualMessage.class.getName(), chat.getComponent().getClassName());
        }
    }

    /**
     * Accepts a request as the given member. It points Constant.device_id at a new device of that
     * member and opens a comparison of the original member. It then sends Connect from that side
     * and restores the original device id, so the request becomes mutual.
     */
    private static void acceptAs(String pid) {
        String device = SERVER.store().addDevice(pid);
        String saved = Constant.device_id;
        Constant.device_id = device;
        // the same request the app's Connect sends, this time from the other member's side
        ActivityCompatibilityComparisonNew screen = compare(SERVER.store().profileIdOfDevice(saved), "0");
        screen.findViewById(R.id.txtView_SendMessage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Consumes the relaunched comparison, so it is not picked up by the caller's next
        // getNextStartedActivity.
        shadowOf(screen).getNextStartedActivity();
        Constant.device_id = saved;
    }

    @Test
    public void removingAComparedProfileKeepsTheOther() {
        signIn("9101000021");
        String rahul = member("9101000022", "Rahul");
        String vikram = member("9101000023", "Vikram");
        ActivityCompatibilityComparisonNew screen = compare(rahul, vikram);

        // Removing the second profile leaves only the first id in compare_ids and relaunches the
        // screen without the second column.
        screen.findViewById(R.id.tvremove2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(rahul, prefs().getString("compare_ids", null));
        ActivityCompatibilityComparisonNew onlyRahul = next(screen);
        assertEquals("TAJ" + rahul, text(onlyRahul.getWindow().getDecorView(), R.id.txtView_CompareProfile1Name));
        assertEquals(View.GONE, onlyRahul.findViewById(R.id.linearLayout_CompareProfile2).getVisibility());

        screen = compare(rahul, vikram);
        // Removing the first profile moves the second into the first column.
        screen.findViewById(R.id.tvremove1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(vikram, prefs().getString("compare_ids", null));
        ActivityCompatibilityComparisonNew onlyVikram = next(screen);
        assertEquals("TAJ" + vikram, text(onlyVikram.getWindow().getDecorView(), R.id.txtView_CompareProfile1Name));

        // Removing the last profile deletes the key altogether and finishes the screen without
        // relaunching it.
        onlyVikram.findViewById(R.id.tvremove1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(prefs().contains("compare_ids"));
        assertTrue(onlyVikram.isFinishing());
    }

    @Test
    public void addingFromSearchResultsAfterAnotherScreenFilledTheListOpensTheComparison() {
        signIn("9101000031");
        String rina = SERVER.store().createProfile("9101000032", "India", "Rina", "Kale", "1");
        String mina = SERVER.store().createProfile("9101000033", "India", "Mina", "Kale", "1");
        String suresh = member("9101000034", "Suresh");
        SERVER.store().setField(suresh, "BirthDay", "1");
        SERVER.store().setField(suresh, "BirthMonth", "1");
        // The third profile's birth date falls thirty years before the current year.
        SERVER.store().setField(suresh, "BirthYear", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 30));
        // as a profile screen's "Add to compare" leaves the list: two ids, no isFav
        prefs().edit().putString("compare_ids", rina + "," + mina).remove("isFav").commit();

        ActivityQuickSearch form = Robolectric.buildActivity(ActivityQuickSearch.class).setup().get();
        // The search form is submitted with its default values, and its first result row is the
        // third profile.
        form.findViewById(R.id.btn_Search).performClick();
        ActivitySearchResult result = next(form);
        RecyclerView list = result.findViewById(R.id.list_searchresult);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lladdtocompare).performClick();
        // Adding to a list that already holds two ids drops the older one: the two seeded ids plus
        // the new one leave the second seeded id and the new one.
        assertEquals(mina + "," + suresh, prefs().getString("compare_ids", null));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the dialog opens the comparison in the order of the stored ids.
        ActivityCompatibilityComparisonNew screen = next(result);
        assertEquals("TAJ" + mina, text(screen.getWindow().getDecorView(), R.id.txtView_CompareProfile1Name));
        assertEquals("TAJ" + suresh, text(screen.getWindow().getDecorView(), R.id.txtView_CompareProfile2Name));

        // the same from the dashboard's swipe search
        prefs().edit().putString("compare_ids", rina + "," + mina).remove("isFav").commit();
        ActivitySearchResultSwipe swipe = Robolectric.buildActivity(ActivitySearchResultSwipe.class).setup().get();
        settle();
        CardStackView stack = swipe.findViewById(R.id.activity_main_card_stack_view);
        // The card on top of the stack is the stack view's last child, and its add-to-compare
        // button applies the same drop-oldest rule.
        stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.lladdtocompare).performClick();
        assertEquals(mina + "," + suresh, prefs().getString("compare_ids", null));
    }
}
