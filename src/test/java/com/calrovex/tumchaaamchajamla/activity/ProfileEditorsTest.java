/*
 * Robolectric tests that drive the member's own profile editor screens the way a user would, then
 * check what each screen stored and what it shows when opened again. Each test calls signIn first,
 * which writes a profile into SERVER's store and sets the static Constant fields and flags the
 * screens read. Then open builds the activity. The pick, choose, type and suggest helpers fill its
 * fields, and save taps btn_Save. The assertions read the latest toast or alert dialog,
 * isFinishing, the stored fields, and a freshly opened copy of the same editor.
 */
package com.calrovex.tumchaaamchajamla.activity;

import static com.calrovex.tumchaaamchajamla.Members.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Example;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The eight editors of the user's own profile: each loads what the stand-in holds, saves through
 * it and shows the saved value when opened again; and the checks they make before saving.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorsTest extends AppTest {

    /**
     * A registered, verified user (Members.signInAs) with the further Constant fields the screens read.
     * Returns the ProfileId.
     */
    static String signIn(String mobile, String first, String last) {
        // The fifth argument is the gender, so "1" makes this a female profile, which is what the
        // birth-date limit in generalSavesAndShowsAgain relies on. The new id is kept and returned
        // so tests can read the stored fields back.
        String profileId = SERVER.store().createProfile(mobile, "India", first, last, "1");
        SERVER.store().setField(profileId, "MiddleName", "Ram");
        signInAs(profileId);
        // These statics are assigned after signInAs, so they hold these values when open later
        // builds an editor.
        Constant.FirstName = first;
        Constant.LastName = last;
        Constant.CountryName = "India";
        Constant.CountryCode = "+91";
        // Both flags are statics that outlive a test. CALLAPI is reset to false so that a later
        // assertion that it became true proves the save set it. isAdvanceSearch is cleared so no
        // advanced-search state carries over into these editors.
        ActivityProfileView.CALLAPI = false;
        ActivityAdvancedSearch.isAdvanceSearch = false;
        return profileId;
    }

    static <T extends Activity> T open(Class<T> editor) {
        // setup() takes the activity through create, start and resume. settle() runs afterwards,
        // so tests read the fields only after it.
        T activity = Robolectric.buildActivity(editor).setup().get();
        settle();
        return activity;
    }

    /** Taps the row named {@code name} in the pick list the sliding pane shows. */
    static void pick(AppCompatActivity activity, String name) {
        // A tap that opens a pick pane commits its fragment asynchronously. Running the pending
        // transactions here means findFragmentById finds the pane and getView is not null.
        activity.getSupportFragmentManager().executePendingTransactions();
        View pane = activity.getSupportFragmentManager().findFragmentById(R.id.container_body).getView();
        ListView list = pane.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The first row whose getExample_name equals name exactly wins. If no row matches, the
            // loop ends and the AssertionError below is thrown.
            if (((Example) adapter.getItem(i)).getExample_name().equals(name)) {
                // The row is freshly inflated with no convertView and is not attached to the list.
                // It still carries whatever listeners the adapter set on it, which the else branch
                // needs.
                View row = adapter.getView(i, null, list);
                // Some panes handle taps through the list's OnItemClickListener and others through
                // a click listener on the row's ll_parent. The row is dispatched to whichever one
                // this pane uses.
                if (list.getOnItemClickListener() != null) {
                    list.performItemClick(row, i, adapter.getItemId(i));
                } else {
                    row.findViewById(R.id.ll_parent).performClick();
                }
                // settle runs before returning so that anything the tap set off has run and the
                // pane's choice has reached the screen before the test continues.
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in the pick list");
    }

    /** Selects the spinner entry shown as {@code name}. */
    static void choose(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries are matched on toString, so the name must equal the displayed text of the
            // spinner item, for example "Never Married".
            if (spinner.getItemAtPosition(i).toString().equals(name)) {
                spinner.setSelection(i);
                // The selection listener can be delivered after setSelection returns; settle lets
                // it run before the next step reads the screen.
                settle();
                return;
            }
        }
        throw new AssertionError("no entry " + name + " in the spinner");
    }

    /** Types the text one key at a time, as the text watchers expect. */
    static void type(TextView view, String text) {
        // The field is cleared first, then grown one character at a time. For "Pune" the field is
        // set to "P", "Pu", "Pun" and "Pune", so each text watcher sees every prefix as if keys
        // were pressed.
        view.setText("");
        for (int i = 1; i <= text.length(); i++) {
            view.setText(text.substring(0, i));
        }
        settle();
    }

    /** Taps the suggestion {@code name} of an autocomplete field. */
    static void suggest(AutoCompleteTextView view, String name) {
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i).toString().equals(name)) {
                // The listener is called directly with a null parent and view and an id of 0, so
                // only the position i reaches it. The screen's listener must therefore find the
                // suggestion by position.
                view.getOnItemClickListener().onItemClick(null, null, i, 0);
                settle();
                return;
            }
        }
        throw new AssertionError("no suggestion " + name);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String selected(Activity activity, int id) {
        // String.valueOf turns a null selection into the text "null" instead of throwing, so an
        // empty spinner fails the equality check rather than the helper.
        return String.valueOf(((Spinner) activity.findViewById(id)).getSelectedItem());
    }

    static void save(Activity activity) {
        activity.findViewById(R.id.btn_Save).performClick();
        settle();
    }

    @Test
    public void generalSavesAndShowsAgain() {
        String id = signIn("9810000001", "Asha", "Patil");
        ActivityMyProfileGeneral screen = open(ActivityMyProfileGeneral.class);
        assertEquals("Asha", text(screen, R.id.edtTxt_FirstName));
        // She (Gender "1") may give a birth date up to 18 years back.
        screen.findViewById(R.id.edtTxt_BirthDate).performClick();
        // The birth-date field opens a DatePickerDialog, which is the latest dialog right after
        // the click.
        DatePickerDialog birthDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar latest = Calendar.getInstance();
        latest.setTimeInMillis(birthDate.getDatePicker().getMaxDate());
        // Only the year of the picker's max date is compared. If the current year is Y, the latest
        // allowed birth date must fall in Y - 18; the month and day are not checked.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 18, latest.get(Calendar.YEAR));
        // Dismissed so the open date dialog does not stay over the screen while the rest of the
        // form is filled.
        birthDate.dismiss();

        choose(screen.findViewById(R.id.spinner_ProfileFor), "Self");
        choose(screen.findViewById(R.id.spinner_MaritalStatus), "Never Married");
        screen.findViewById(R.id.txtView_SelectReligion).performClick();
        pick(screen, "Jain");
        ((EditText) screen.findViewById(R.id.edtTxt_Headline)).setText("Calm and curious");
        save(screen);

        assertEquals("Saved...", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // CALLAPI was set to false by signIn, so true here shows that the save itself set it.
        assertTrue(ActivityProfileView.CALLAPI);
        // The headline is stored under the key "HeadLine", so this checks the saved value, not
        // just the screen.
        assertEquals("Calm and curious", SERVER.store().profileFields(id).get("HeadLine"));

        // A new activity instance has none of the first screen's view state, so these values can
        // only come from what was saved.
        ActivityMyProfileGeneral again = open(ActivityMyProfileGeneral.class);
        assertEquals("Calm and curious", text(again, R.id.edtTxt_Headline));
        assertEquals("Jain", text(again, R.id.txtView_SelectReligion));
        assertEquals("Self", selected(again, R.id.spinner_ProfileFor));
        assertEquals("Never Married", selected(again, R.id.spinner_MaritalStatus));
    }

    @Test
    public void contactSavesStateCityAndShowsThemAgain() {
        String id = signIn("9810000002", "Bela", "Joshi");
        ActivityContact screen = open(ActivityContact.class);
        assertEquals("India", selected(screen, R.id.spinner_Country));

        choose(screen.findViewById(R.id.spinner_State), "Maharashtra");
        AutoCompleteTextView city = screen.findViewById(R.id.edtTxt_City);
        type(city, "Pune");
        suggest(city, "Pune");
        ((EditText) screen.findViewById(R.id.edtTxt_HomeTown)).setText("Satara");
        // Clicking toggles the checkbox on, after which the permanent-address (pa_) spinners and
        // fields are filled.
        screen.findViewById(R.id.cb_address).performClick();
        choose(screen.findViewById(R.id.spinner_pa_Country), "India");
        choose(screen.findViewById(R.id.spinner_pa_State), "Goa");
        ((EditText) screen.findViewById(R.id.edtTxt_pa_AddressLine1)).setText("Flat 4 & 5, Rose Villa");
        save(screen);

        assertEquals("Contact details saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Map<String, String> stored = SERVER.store().profileFields(id);
        assertEquals("Satara", stored.get("HomeTown"));
        // City and state are stored as ids rather than the names chosen on screen.
        assertEquals("2", stored.get("CityID"));
        assertEquals("2", stored.get("ParentStateID"));

        ActivityContact again = open(ActivityContact.class);
        assertEquals("Maharashtra", selected(again, R.id.spinner_State));
        assertEquals("Pune", text(again, R.id.edtTxt_City));
        assertEquals("Satara", text(again, R.id.edtTxt_HomeTown));
        assertTrue(((CompoundButton) again.findViewById(R.id.cb_address)).isChecked());
        assertEquals("Goa", selected(again, R.id.spinner_pa_State));
        assertEquals("Flat 4 & 5, Rose Villa", text(again, R.id.edtTxt_pa_AddressLine1));
    }

    @Test
    public void personalSavesPicksAndShowsThemAgain() {
        signIn("9810000003", "Chitra", "Kale");
        ActivityPersonalInfo screen = open(ActivityPersonalInfo.class);

        // Height and skin colour are opened by a tap and chosen in the pick pane. Their values are
        // later read with text(), so these views are TextViews despite the spinner_ ids.
        screen.findViewById(R.id.spinner_Height).performClick();
        pick(screen, "5'5'' - 162 cms");
        screen.findViewById(R.id.spinner_SkinColor).performClick();
        pick(screen, "Fair");
        ((EditText) screen.findViewById(R.id.edtTxt_WeightInKg)).setText("54");
        save(screen);

        assertEquals("Personal details saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        ActivityPersonalInfo again = open(ActivityPersonalInfo.class);
        // The height label must come back exactly as picked, quotes included.
        assertEquals("5'5'' - 162 cms", text(again, R.id.spinner_Height));
        assertEquals("Fair", text(again, R.id.spinner_SkinColor));
        assertEquals("54", text(again, R.id.edtTxt_WeightInKg));
    }

    @Test
    public void familySavesAndShowsAgain() {
        signIn("9810000004", "Deepa", "More");
        ActivityFamilyRelatives screen = open(ActivityFamilyRelatives.class);

        screen.findViewById(R.id.radioBtn_Joint).performClick();
        ((EditText) screen.findViewById(R.id.edtTxt_FathersDetails)).setText("Retired teacher");
        save(screen);

        assertEquals("Family details saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        ActivityFamilyRelatives again = open(ActivityFamilyRelatives.class);
        assertEquals("Retired teacher", text(again, R.id.edtTxt_FathersDetails));
        // The radio button tapped before saving must be checked again after reload.
        assertTrue(((CompoundButton) again.findViewById(R.id.radioBtn_Joint)).isChecked());
    }

    @Test
    public void educationSavesPicksProfessionAndIncome() {
        String id = signIn("9810000005", "Esha", "Gokhale");
        ActivityEducationCareer screen = open(ActivityEducationCareer.class);

        screen.findViewById(R.id.edtTxt_Edu).performClick();
        pick(screen, "Masters");
        AutoCompleteTextView profession = screen.findViewById(R.id.edtTxt_Profession);
        type(profession, "Softw");
        suggest(profession, "Software Engineer");
        screen.findViewById(R.id.edtTxt_Currency).performClick();
        pick(screen, "INR");
        TextView income = screen.findViewById(R.id.edtTxt_Range);
        // The income range field must accept typed text, since the test enters the amount
        // directly.
        assertTrue(income.onCheckIsTextEditor());
        income.setText("900000");
        save(screen);

        assertEquals("Education and work details saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The amount is stored as typed, with no formatting.
        assertEquals("900000", SERVER.store().profileFields(id).get("IncomeAmount"));

        ActivityEducationCareer again = open(ActivityEducationCareer.class);
        assertEquals("Masters", text(again, R.id.edtTxt_Edu));
        assertEquals("Software Engineer", text(again, R.id.edtTxt_Profession));
        assertEquals("INR", text(again, R.id.edtTxt_Currency));
        assertEquals("900000", text(again, R.id.edtTxt_Range));
    }

    @Test
    public void interestsSavesPicksAndShowsThemAgain() {
        signIn("9810000006", "Farah", "Shaikh");
        ActivityMyInterests screen = open(ActivityMyInterests.class);

        screen.findViewById(R.id.txtView_Hobbies).performClick();
        pick(screen, "Reading");
        choose(screen.findViewById(R.id.spinner_Pets), "Cat");
        ((EditText) screen.findViewById(R.id.edtTxt_FavBooks)).setText("Mrutyunjay");
        save(screen);

        assertEquals("Interest details saved", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        ActivityMyInterests again = open(ActivityMyInterests.class);
        // After reload the picked hobby appears in HobbiesList, not in the field that was tapped.
        assertEquals("Reading", text(again, R.id.txtView_HobbiesList));
        assertEquals("Cat", selected(again, R.id.spinner_Pets));
        assertEquals("Mrutyunjay", text(again, R.id.edtTxt_FavBooks));
    }

    @Test
    public void interestsKeepATypedHobbyApartFromTheListedOnes() {
        signIn("9810000016", "Ira", "Shaikh");
        ActivityMyInterests screen = open(ActivityMyInterests.class);
        ((EditText) screen.findViewById(R.id.edtTxt_OtherHobbiesInterests)).setText("Speed Reading");
        save(screen);

        // The hobby list must show exactly the typed text. The listed hobby "Reading" is a
        // substring of it, so if both were shown, or the text were matched to that row, the
        // equality would fail.
        assertEquals("Speed Reading", text(open(ActivityMyInterests.class), R.id.txtView_HobbiesList));
    }

    @Test
    public void editorsOpenedOfflineCannotSaveBlanksOverTheSavedValues() {
        signIn("9810000026", "Jaya", "Shaikh");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline for the editors opened below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // nothing was loaded, so Save is off, as after a failed load
        for (Class<? extends Activity> editor : Arrays.asList(ActivityMyInterests.class,
                ActivityEducationCareer.class, ActivityFamilyRelatives.class, ActivityMyIdealPartnerGeneral.class)) {
            // The simple class name is the failure message, so a failing run names the editor
            // whose Save button was still enabled.
            assertFalse(editor.getSimpleName(), open(editor).findViewById(R.id.btn_Save).isEnabled());
        }
    }

    @Test
    public void horoscopeSavesBirthDetailsAndHouses() {
        signIn("9810000007", "Gauri", "Deshpande");
        ActivityJanmaKundali screen = open(ActivityJanmaKundali.class);

        screen.findViewById(R.id.txtView_BirthDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 4 means May. Reopening shows it as "15/5/1994":
        // day/month/year with no zero padding.
        picker.updateDate(1994, 4, 15);
        // The date reaches the screen only when the positive button is pressed, not through
        // updateDate.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        choose(screen.findViewById(R.id.spinner_Nakshatra), "Rohini");
        ((EditText) screen.findViewById(R.id.edtTxt_BirthPlace)).setText("Nashik");
        ((EditText) screen.findViewById(R.id.edtTxt_Gotra)).setText("Kashyap");
        ((EditText) screen.findViewById(R.id.edtTxt_Kundali_1)).setText("Surya");
        save(screen);

        assertEquals("Details Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        ActivityJanmaKundali again = open(ActivityJanmaKundali.class);
        // This is the display form of the date set through the picker earlier in this test.
        assertEquals("15/5/1994", text(again, R.id.txtView_BirthDate));
        assertEquals("Rohini", selected(again, R.id.spinner_Nakshatra));
        assertEquals("Nashik", text(again, R.id.edtTxt_BirthPlace));
        assertEquals("Kashyap", text(again, R.id.edtTxt_Gotra));
        assertEquals("Surya", text(again, R.id.edtTxt_Kundali_1));
    }

    @Test
    public void idealPartnerSavesThroughItsThreeActions() {
        String id = signIn("9810000008", "Hema", "Kulkarni");
        ActivityMyIdealPartnerGeneral screen = open(ActivityMyIdealPartnerGeneral.class);

        screen.findViewById(R.id.spinner_AgeFrom).performClick();
        pick(screen, "25");
        screen.findViewById(R.id.spinner_Religion).performClick();
        pick(screen, "Hindu");
        AutoCompleteTextView country = screen.findViewById(R.id.edtTxt_CountryLivingIn);
        type(country, "Indi");
        suggest(country, "India");
        AutoCompleteTextView state = screen.findViewById(R.id.edtTxt_StateLivingIn);
        type(state, "Maha");
        suggest(state, "Maharashtra");
        AutoCompleteTextView city = screen.findViewById(R.id.edtTxt_CityLivingIn);
        type(city, "Pun");
        suggest(city, "Pune");
        screen.findViewById(R.id.spinner_MaritalStatus).performClick();
        pick(screen, "Never Married");
        ((EditText) screen.findViewById(R.id.edtTxt_MotherTounge)).setText("Marathi");
        ((EditText) screen.findViewById(R.id.edtTxt_LookingFor)).setText("Tea & a long walk");
        save(screen);

        assertEquals("Details saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Map<String, String> stored = SERVER.store().profileFields(id);
        assertEquals("25", stored.get("IdealPartnerAgeFrom"));
        // Country, state and city are stored as ids under the IP_ keys, one per autocomplete field
        // filled.
        assertEquals("1", stored.get("IP_Countries"));
        assertEquals("1", stored.get("IP_States"));
        assertEquals("2", stored.get("IP_Cities"));

        ActivityMyIdealPartnerGeneral again = open(ActivityMyIdealPartnerGeneral.class);
        // Age, religion and marital status are read with text(), so on this screen these are
        // TextViews filled from pick panes.
        assertEquals("25", text(again, R.id.spinner_AgeFrom));
        assertEquals("Hindu", text(again, R.id.spinner_Religion));
        assertEquals("Never Married", text(again, R.id.spinner_MaritalStatus));
        assertEquals("Marathi", text(again, R.id.edtTxt_MotherTounge));
        assertEquals("Tea & a long walk", text(again, R.id.edtTxt_LookingFor));
        String shown = textOf(again);
        // Each chosen place name must appear in textOf's result followed by a newline.
        assertTrue(shown.contains("India\n") && shown.contains("Maharashtra\n") && shown.contains("Pune\n"));
    }

    @Test
    public void editorsRefuseToSaveWithoutTheirRequiredFields() {
        String id = signIn("9810000009", "Isha", "Pawar");

        ActivityMyProfileGeneral general = open(ActivityMyProfileGeneral.class);
        // Only marital status is chosen and Profile For is left empty, so the save is refused with
        // the Profile For message.
        choose(general.findViewById(R.id.spinner_MaritalStatus), "Never Married");
        save(general);
        assertRefused("Please fill up", "Create Profile For.");
        // A refused save leaves the editor open.
        assertTrue(!general.isFinishing());

        ActivityEducationCareer education = open(ActivityEducationCareer.class);
        ((TextView) education.findViewById(R.id.edtTxt_Range)).setText("500000");
        save(education);
        assertRefused(null, "Please select currency");
        assertTrue(!education.isFinishing());

        ActivityJanmaKundali horoscope = open(ActivityJanmaKundali.class);
        // Saving an untouched horoscope is refused, and the message shown names Birth Date.
        save(horoscope);
        assertRefused("Please fill up", "Birth Date.");
        assertTrue(!horoscope.isFinishing());

        ActivityMyIdealPartnerGeneral partner = open(ActivityMyIdealPartnerGeneral.class);
        ((EditText) partner.findViewById(R.id.edtTxt_Inconme)).setText("300000");
        save(partner);
        assertRefused(null, "Please select currency");
        assertTrue(!partner.isFinishing());

        Map<String, String> stored = SERVER.store().profileFields(id);
        // getOrDefault with "" treats a missing key and an empty value alike. Each must still be
        // empty, because every save above was refused.
        assertEquals("", stored.getOrDefault("MaritalStatus", ""));
        assertEquals("", stored.getOrDefault("IncomeAmount", ""));
        assertEquals("", stored.getOrDefault("IdealPartnerMinIncome", ""));
    }

    private static void assertRefused(String title, String message) {
        // The alert must still be showing. A null title skips the title check for dialogs that
        // have none, and the message is always compared.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        if (title != null) {
            assertEquals(title, shadowOf(dialog).getTitle().toString());
        }
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Dismissed so the refusal dialog does not stay showing while the test goes on to the next
        // editor.
        dialog.dismiss();
    }
}
