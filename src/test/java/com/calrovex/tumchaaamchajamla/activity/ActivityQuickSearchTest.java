/*
 * Drives the quick search form into its result list. search presses the search button and takes
 * the result activity it started, and row returns the laid-out row at a position. The tests pick
 * ages, country, caste, income and city on the form, check which members' serials the results show
 * and the count in the "Search (n)" title, and check that the first search excludes the searcher,
 * members sharing the searcher's gender argument and members with membership type "3". Further
 * tests cover paging by ten, which is limited to paid members, and the row actions: chat,
 * favourite, compare and opening a profile.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityQuickSearchTest extends SearchTestBase {

    /**
     * The result screen is only reached this way, so the form's field values at the moment of the
     * click decide what is searched.
     */
    private static ActivitySearchResult search(ActivityQuickSearch form) {
        form.findViewById(R.id.btn_Search).performClick();
        return next(form);
    }

    /**
     * The holder is looked up by adapter position, so the row has to be laid out already.
     */
    private static View row(ActivitySearchResult result, int position) {
        RecyclerView list = result.findViewById(R.id.list_searchresult);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void agesPickedInThePaneFindTheTwoMembersInRange() {
        signIn("9200000001", "0", 30);
        String a = member("9200000002", "Asha", "1", 25);
        String b = member("9200000003", "Bina", "1", 28);
        String c = member("9200000004", "Chitra", "1", 40);

        ActivityQuickSearch form = Robolectric.buildActivity(ActivityQuickSearch.class).setup().get();
        form.findViewById(R.id.spinner_AgeFrom).performClick();
        settle();
        // The age panes are indexed from 18, so index 24 - 18 = 6 picks 24 and 30 - 18 = 12 picks
        // 30; ages 25 and 28 fall inside that range and 40 does not, giving two results.
        pickInPane(form, 24 - 18);
        form.findViewById(R.id.spinner_AgeTo).performClick();
        settle();
        pickInPane(form, 30 - 18);

        ActivitySearchResult result = search(form);
        String shown = textOf(result);
        assertEquals("Search (2)", title(result));
        assertTrue(shown.contains(serial(a)));
        assertTrue(shown.contains(serial(b)));
        assertFalse(shown.contains(serial(c)));
    }

    @Test
    public void aCityTypedOverAPickedSuggestionSearchesTheTypedCity() {
        signIn("9200000051", "0", 30);
        // The members differ only in CityID, so the results show which city the search used.
        String pune = member("9200000052", "Asha", "1", 25, "CityID", "2");
        String mumbai = member("9200000053", "Bina", "1", 25, "CityID", "1");

        ActivityQuickSearch form = Robolectric.buildActivity(ActivityQuickSearch.class).setup().get();
        AutoCompleteTextView city = form.findViewById(R.id.edtTxt_CityLivingIn);
        // Typing "Pun" and picking the "Pune" suggestion, then typing "Mumbai" over it, has to
        // search the typed text; only the CityID "1" member appears.
        ProfileEditorsTest.type(city, "Pun");
        ProfileEditorsTest.suggest(city, "Pune");
        ProfileEditorsTest.type(city, "Mumbai");

        String shown = textOf(search(form));
        assertTrue(shown.contains(serial(mumbai)));
        assertFalse(shown.contains(serial(pune)));
    }

    @Test
    public void countryAndCasteListsLoadOnFirstTapAndIncomeBandsFilter() {
        signIn("9200000041", "0", 30);
        // All four share caste "2", currency "1" and 500000 income except one field each: b earns
        // 900000, c has CountryID "2" and d has caste "3", so only a passes every filter.
        String a = member("9200000042", "Asha", "1", 25, "CasteId", "2", "IncomeCurrency", "1", "IncomeAmount", "500000");
        String b = member("9200000043", "Bina", "1", 25, "CasteId", "2", "IncomeCurrency", "1", "IncomeAmount", "900000");
        String c = member("9200000044", "Chitra", "1", 25, "CasteId", "2", "IncomeCurrency", "1", "IncomeAmount", "500000",
                "CountryID", "2");
        String d = member("9200000045", "Deepa", "1", 25, "CasteId", "3", "IncomeCurrency", "1", "IncomeAmount", "500000");

        ActivityQuickSearch form = Robolectric.buildActivity(ActivityQuickSearch.class).setup().get();
        // Each picker list loads when its field is first tapped; settling lets it fill before a
        // pane position is picked.
        form.findViewById(R.id.spinner_Country).performClick();
        settle();
        pickInPane(form, 1);
        form.findViewById(R.id.spinner_Caste).performClick();
        settle();
        pickInPane(form, 2);
        assertEquals("India", ((TextView) form.findViewById(R.id.spinner_Country)).getText().toString());
        assertEquals("Deshastha Brahmin", ((TextView) form.findViewById(R.id.spinner_Caste)).getText().toString());
        ((Spinner) form.findViewById(R.id.spinner_SelectCurrency)).setSelection(1);
        settle();
        ((Spinner) form.findViewById(R.id.spinner_Range)).setSelection(2);
        settle();

        ActivitySearchResult result = search(form);
        String shown = textOf(result);
        assertEquals("Search (1)", title(result));
        assertTrue(shown.contains(serial(a)));
        for (String other : new String[]{b, c, d}) {
            assertFalse(shown.contains(serial(other)));
        }
    }

    @Test
    public void noCriteriaFindsEveryOtherMemberOfTheOtherGenderOnly() {
        // The signed-in member is created with gender argument "1"; the two members with "0" are
        // expected and the other "1" member is not.
        String me = signIn("9200000011", "1", 26);
        String a = member("9200000012", "Amit", "0", 29);
        String b = member("9200000013", "Bharat", "0", 35);
        String sameGender = member("9200000014", "Dipa", "1", 27);
        String deactivated = member("9200000015", "Eknath", "0", 30);
        // Membership type "3" keeps a member out of the results even though the other criteria
        // match.
        SERVER.store().setMembership(deactivated, "3");

        ActivitySearchResult result = search(Robolectric.buildActivity(ActivityQuickSearch.class).setup().get());
        String shown = textOf(result);
        assertEquals("Search (2)", title(result));
        assertTrue(shown.contains(serial(a)));
        assertTrue(shown.contains(serial(b)));
        assertFalse(shown.contains(serial(me)));
        assertFalse(shown.contains(serial(sameGender)));
        assertFalse(shown.contains(serial(deactivated)));

        // nothing found: the "no result" text instead of the list
        SERVER.store().setMembership(a, "3");
        SERVER.store().setMembership(b, "3");
        result = search(Robolectric.buildActivity(ActivityQuickSearch.class).setup().get());
        assertEquals("Search (0)", title(result));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tvnoresult).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.list_searchresult).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTenForAPaidMemberOnly() {
        signIn("9200000021", "0", 30);
        // Twelve matching members, with phone numbers 9200000110 to 9200000121.
        for (int i = 0; i < 12; i++) {
            member("92000001" + (10 + i), "Member" + i, "1", 25);
        }
        ActivitySearchResult result = search(Robolectric.buildActivity(ActivityQuickSearch.class).setup().get());
        RecyclerView list = result.findViewById(R.id.list_searchresult);
        assertEquals("Search (12)", title(result));
        // The title reports all twelve while the adapter holds only the first ten.
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling to position 9, the last loaded row, fetches the next page, which adds the
        // remaining two.
        list.smoothScrollToPosition(9);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());

        // an unpaid member is told to upgrade instead
        Constant.MembershipType = "0";
        result = search(Robolectric.buildActivity(ActivityQuickSearch.class).setup().get());
        list = result.findViewById(R.id.list_searchresult);
        list.smoothScrollToPosition(9);
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("You should be a paid member to access this option.", dialogMessage());
    }

    @Test
    public void rowActionsFavouriteCompareChatAndOpenTheProfile() {
        signIn("9200000031", "0", 30);
        member("9200000032", "Asha", "1", 25);
        member("9200000033", "Bina", "1", 26);
        ActivityQuickSearch form = Robolectric.buildActivity(ActivityQuickSearch.class).setup().get();
        ActivitySearchResult result = search(form);
        // The row ids are read before any action so later clicks can be matched to the right
        // profile.
        String first = profileIdOf(row(result, 0)), second = profileIdOf(row(result, 1));

        // chat before any request: offered to send one
        row(result, 0).findViewById(R.id.ll_chat).performClick();
        settle();
        assertEquals("To chat with this profile, send request now.", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // star: confirm, then the stand-in keeps the profile in My Choice
        row(result, 0).findViewById(R.id.spark_button).performClick();
        assertEquals("Do you want to add this profile to My Choice?", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Added to favourite", ShadowToast.getTextOfLatestToast());
        // A new search redraws the rows; the starred profile's row 0 now asks to remove it from My
        // Choice.
        ActivitySearchResult again = search(form);
        row(again, 0).findViewById(R.id.spark_button).performClick();
        assertEquals("Are you sure you to remove this profile form My Choice?", dialogMessage());

        // compare
        row(result, 1).findViewById(R.id.lladdtocompare).performClick();
        // Adding to compare stores the row's profile id under "compare_ids" in the result screen's
        // preferences; with one profile added the value is just that id.
        assertEquals(second, result.sp.getString("compare_ids", ""));
        assertTrue(dialogMessage().contains("Selected profile added to compare list."));

        // a row opens its own profile, also after the starred row was drawn again
        for (int position : new int[]{1, 0}) {
            row(result, position).performClick();
            Intent open = shadowOf(result).getNextStartedActivity();
            assertEquals(ActivityChoiceProfile.class.getName(), open.getComponent().getClassName());
            assertEquals(position == 0 ? first : second, open.getStringExtra("ProfileId"));
        }
    }

    /** The profile a row stands for, from the serial number it shows. */
    private static String profileIdOf(View row) {
        // Drops the "TAJ" prefix from the shown serial, e.g. "TAJ" followed by an id gives back
        // that id.
        return ((TextView) row.findViewById(R.id.txt_MemberName)).getText().toString().substring("TAJ".length());
    }
}
