/*
 * A search form whose criteria are chosen from pick lists shown in a sliding pane and typed into
 * free-text fields, then sent as one query string to ActivityAdvanceSearchResultList. onCreate
 * binds the views, fills the fixed age, height and currency lists, shows the default labels, wires
 * the listeners and starts GetSearchLists, which posts three Actions in the background and copies
 * their rows into the shared lists on the UI thread. Each field tap passes the matching list, and
 * for multi-choice fields its selection list, to a picker fragment through a Bundle, and shows
 * that fragment in the pane. The pickers report back through this activity's public fields and
 * through the static isAdvanceSearch flag. searchBtnCode reads those fields and the text boxes and
 * turns them into the parameter string.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MySlidingPanelLayout;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.fragments.FragmentAdvancedSearchMultiSelection;
import com.calrovex.tumchaaamchajamla.fragments.FragmentAdvancedSearchSingleSelection;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_ideal_partner_multiselection;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_ideal_partner_multiselection_any;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advanced search (drawer, paid members only). Built like ActivityMyIdealPartnerGeneral and
 * ActivitySuitableMatch: a form whose pickers open in the sliding pane (container_body).
 * <ul>
 * <li>Age and height ranges, currency and income band: FragmentAdvancedSearchSingleSelection.</li>
 * <li>Build, blood group, diet, food preference, smoking, drinking, present status:
 * FragmentAdvancedSearchMultiSelection.</li>
 * <li>Marital status, education: Fragment_ideal_partner_multiselection.</li>
 * <li>Religion, community, caste (with "Not Particular", id "0"):
 * Fragment_ideal_partner_multiselection_any.</li>
 * </ul>
 * The two ideal-partner pickers write to this screen only while the static isAdvanceSearch is
 * true, so it is set each time one of them opens here and cleared when this screen goes away.
 * <p>
 * The pick lists come from the profile editors' Actions: GetIdealPartnerTabData (marital status,
 * religion, community, caste, education), GetPersonalTabData (build, blood group, diet, food
 * preference, smoking, drinking) and GetEducationAndCareerTabData (present status). Currency and
 * income bands are the fixed lists of ActivityQuickSearch. Search builds the advancedsearch
 * criteria and opens ActivityAdvanceSearchResultList with "UrlParameters", as ActivitySavedSearch
 * does; "Save this search" sends isSaveSearch=1 with a SearchName, which getdatingsavedsearchlist
 * then lists on ActivitySavedSearch.
 */
public class ActivityAdvancedSearch extends AppCompatActivity {

    /**
     * Tells Fragment_ideal_partner_multiselection(_any) that their host is this screen rather than
     * ActivityMyIdealPartnerGeneral.
     */
    public static boolean isAdvanceSearch = false;

    /**
     * Holds the current picker in container_body. Its open state decides whether a field tap opens
     * a picker or only closes the pane, and whether Back closes the pane or leaves the screen.
     */
    public MySlidingPanelLayout pane;
    /**
     * Root layout of the form; only its window token is used, to hide the soft keyboard.
     */
    LinearLayout llparent;

    /**
     * Public so the picker fragments hosted here can reach them; setSelectedText and
     * setSelectedRange copy the chosen labels onto these views.
     */
    public FontTextView txtView_AgeFrom, txtView_AgeTo, txtView_HeightFrom, txtView_HeightTo, txtView_Income;
    public FontTextView txtView_MaritialStatus, txtView_Education, txtView_Build, txtView_BloodGroup, txtView_dailydiet,
            textView_foodpref, txtView_Smoking, txtView_Drinking, txtView_PresentStatus, txtView_SelectCurrency,
            txtView_ReligionPref, txtView_CommunityPref, txtView_CastePref;
    /**
     * Free-text criteria. searchBtnCode trims and URL-encodes each one before adding it to the
     * query; edtTxt_SearchName is shown only while the save box is checked.
     */
    FontEditText edtTxt_SubCaste, edtTxt_Gotra, edtTxt_MotherTounge, edtTxt_Profession, edtTxt_Name, edtTxt_ProfileNo, edtTxt_SearchName;
    /**
     * chkBox_photo becomes chkWithProfilePhoto "True" or "False"; chkBox_SaveSearch shows or hides
     * the search name field and makes the search send isSaveSearch "1".
     */
    FontCheckBoxView chkBox_photo, chkBox_SaveSearch;
    FontButton btn_Search;
    /**
     * Checked once, in onCreate. There is no retry when offline, so only the fixed lists are
     * filled.
     */
    NetworkManager network;

    /**
     * Single-choice lists. Index 0 is the placeholder with id "0" (no preference).
     */
    public ArrayList<Example> arr_heightFrom = new ArrayList<>();
    public ArrayList<Example> arr_heightTo = new ArrayList<>();
    public ArrayList<Example> arr_ageFrom = new ArrayList<>();
    public ArrayList<Example> arr_ageTo = new ArrayList<>();
    /**
     * Row position equals the currency id (0 placeholder, 1 INR, 2 USD, 3 Pound), so pos_Currency
     * alone decides which income bands setSelectedCurrency builds.
     */
    public ArrayList<Example> arr_Currency = new ArrayList<>();
    /**
     * Rebuilt by setSelectedCurrency each time the currency changes. Until a currency is chosen it
     * holds only the "Range" placeholder.
     */
    public ArrayList<Example> arr_Income = new ArrayList<>();

    /**
     * Lists for FragmentAdvancedSearchMultiSelection. That picker never lets row 0 be chosen, so
     * row 0 of each is the list's heading.
     */
    public ArrayList<Example> arr_build = new ArrayList<>();
    /**
     * These lists and the ones below stay empty until GetSearchLists.onPostExecute fills them. Its
     * non-cancelable progress dialog covers the form until then.
     */
    public ArrayList<Example> arr_blood = new ArrayList<>();
    public ArrayList<Example> arr_diet = new ArrayList<>();
    public ArrayList<Example> arr_foodpref = new ArrayList<>();
    public ArrayList<Example> arr_smoking = new ArrayList<>();
    public ArrayList<Example> arr_drinking = new ArrayList<>();
    public ArrayList<Example> arr_presentstatus = new ArrayList<>();

    /**
     * Lists for the ideal-partner pickers. Religion, community and caste start with the
     * "Not Particular" entry, id "0".
     */
    public ArrayList<Example> arr_MaritalStatus = new ArrayList<>();
    /**
     * Marital status and education get no "Not Particular" row, so every row is a real value.
     */
    public ArrayList<Example> arr_Education = new ArrayList<>();
    public ArrayList<Example> modelArrayList_religion = new ArrayList<>();
    public ArrayList<Example> modelArrayList_community = new ArrayList<>();
    public ArrayList<Example> modelArrayList_caste = new ArrayList<>();

    /**
     * Ids picked in the multi-choice pickers; the pickers add and remove ids in these same lists.
     */
    public ArrayList<String> arr_selected_build = new ArrayList<>();
    public ArrayList<String> arr_selected_blood = new ArrayList<>();
    public ArrayList<String> arr_selected_diet = new ArrayList<>();
    public ArrayList<String> arr_selected_foodpref = new ArrayList<>();
    public ArrayList<String> arr_selected_smoking = new ArrayList<>();
    public ArrayList<String> arr_selected_drinking = new ArrayList<>();
    public ArrayList<String> arr_selected_jobstatus = new ArrayList<>();
    public ArrayList<String> arr_selected_maritalstatusids = new ArrayList<>();
    public ArrayList<String> arr_selected_educationds = new ArrayList<>();
    public ArrayList<String> arr_selected_religion = new ArrayList<>();
    public ArrayList<String> arr_selected_community = new ArrayList<>();
    public ArrayList<String> arr_selected_caste = new ArrayList<>();
    /**
     * Passed to the any-picker together with the matching id lists; this class reads them nowhere
     * else.
     */
    ArrayList<String> arr_religion_names = new ArrayList<>();
    ArrayList<String> arr_community_names = new ArrayList<>();
    ArrayList<String> arr_caste_names = new ArrayList<>();

    /**
     * Written by FragmentAdvancedSearchSingleSelection. Id "0" means no preference.
     */
    public String selected_HeightFrom_text = "From", selected_HeightTo_text = "To", selected_AgeFrom_text = "From", selected_AgeTo_text = "To",
            selected_currency_text = "Currency", selected_income_text = "Range",
            str_HeightFromId = "0", str_HeightToId = "0", str_AgeFromId = "0", str_AgeToId = "0", str_currencyid = "0", str_incomeid = "0";
    /**
     * Row index of the current choice in each single-choice list, handed to the picker as
     * "position". pos_Currency also blocks the income picker while it is 0.
     */
    public int pos_heightFrom = 0, pos_heightTo = 0, pos_ageFrom = 0, pos_ageTo = 0, pos_Currency = 0, pos_Income = 0;

    /**
     * FragmentAdvancedSearchSingleSelection also offers Build, Blood, Diet, FoodPref, Smoking,
     * Drinking and JobStatus as single choices and writes these fields for them. This screen opens
     * those options in the multi-choice picker, so the search sends the arr_selected_* lists.
     */
    public String selected_build = "", selected_bloodgroup = "", selected_diet = "", selected_foodpref = "", selected_smoking = "",
            selected_drinking = "", selected_jobstatus_text = "",
            str_build = "0", str_bloodgroup = "0", str_dailydiet = "0", str_foodpref = "0", str_smoking = "0", str_drinking = "0", str_jobstatusid = "0";
    public int pos_build = 0, pos_blood = 0, pos_diet = 0, pos_foodpref = 0, pos_smoking = 0, pos_drinkig = 0, jobstatus_position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_advancedsearch);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Advance Search");
        network = new NetworkManager(ActivityAdvancedSearch.this);
        isAdvanceSearch = true;

        // initUI must run first because every later step touches the bound views.
        // setSelectedCurrency needs txtView_Income and builds the initial one-row income list.
        initUI();
        setFixedLists();
        setSelectedText();
        setSelectedCurrency();
        setListeners();

        // When offline only a toast is shown. The server-backed lists stay empty, but the form can
        // still search with the fixed lists and the free text.
        if (network.isConnectedToInternet()) {
            new GetSearchLists().execute();
        } else {
            Toast.makeText(ActivityAdvancedSearch.this, R.string.internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ActivityMyIdealPartnerGeneral hosts the same two pickers once this screen is gone.
        isAdvanceSearch = false;
    }

    /**
     * Binds every view by id; any layout id missing from activity_new_advancedsearch would leave
     * its field null and fail on first use.
     */
    void initUI() {
        pane = (MySlidingPanelLayout) findViewById(R.id.sp);
        llparent = (LinearLayout) findViewById(R.id.llparent);
        txtView_AgeFrom = (FontTextView) findViewById(R.id.txtView_AgeFrom);
        txtView_AgeTo = (FontTextView) findViewById(R.id.txtView_AgeTo);
        txtView_HeightFrom = (FontTextView) findViewById(R.id.txtView_HeightFrom);
        txtView_HeightTo = (FontTextView) findViewById(R.id.txtView_HeightTo);
        txtView_MaritialStatus = (FontTextView) findViewById(R.id.txtView_MaritialStatus);
        txtView_ReligionPref = (FontTextView) findViewById(R.id.txtView_ReligionPref);
        txtView_CommunityPref = (FontTextView) findViewById(R.id.txtView_CommunityPref);
        txtView_CastePref = (FontTextView) findViewById(R.id.txtView_CastePref);
        txtView_Education = (FontTextView) findViewById(R.id.txtView_Education);
        txtView_PresentStatus = (FontTextView) findViewById(R.id.txtView_PresentStatus);
        txtView_SelectCurrency = (FontTextView) findViewById(R.id.txtView_SelectCurrency);
        txtView_Income = (FontTextView) findViewById(R.id.txtView_Income);
        txtView_Build = (FontTextView) findViewById(R.id.txtView_Build);
        txtView_BloodGroup = (FontTextView) findViewById(R.id.txtView_BloodGroup);
        txtView_dailydiet = (FontTextView) findViewById(R.id.txtView_dailydiet);
        textView_foodpref = (FontTextView) findViewById(R.id.textView_foodpref);
        txtView_Smoking = (FontTextView) findViewById(R.id.txtView_Smoking);
        txtView_Drinking = (FontTextView) findViewById(R.id.txtView_Drinking);
        edtTxt_SubCaste = (FontEditText) findViewById(R.id.edtTxt_SubCaste);
        edtTxt_Gotra = (FontEditText) findViewById(R.id.edtTxt_Gotra);
        edtTxt_MotherTounge = (FontEditText) findViewById(R.id.edtTxt_MotherTounge);
        edtTxt_Profession = (FontEditText) findViewById(R.id.edtTxt_Profession);
        edtTxt_Name = (FontEditText) findViewById(R.id.edtTxt_Name);
        edtTxt_ProfileNo = (FontEditText) findViewById(R.id.edtTxt_ProfileNo);
        edtTxt_SearchName = (FontEditText) findViewById(R.id.edtTxt_SearchName);
        chkBox_photo = (FontCheckBoxView) findViewById(R.id.chkBox_photo);
        chkBox_SaveSearch = (FontCheckBoxView) findViewById(R.id.chkBox_SaveSearch);
        btn_Search = (FontButton) findViewById(R.id.btn_Search);
        btn_Search.setText("Search");

        // "Any" is shown until something is picked; an empty pick sends no filter.
        FontTextView[] anyViews = {txtView_MaritialStatus, txtView_ReligionPref, txtView_CommunityPref, txtView_CastePref,
                txtView_Education, txtView_PresentStatus, txtView_Build, txtView_BloodGroup, txtView_dailydiet,
                textView_foodpref, txtView_Smoking, txtView_Drinking};
        for (FontTextView view : anyViews) {
            view.setHint("Any");
        }
    }

    /**
     * Age 18 to 99 and height 48 to 95 inches, as on ActivitySavedSearch and ActivitySuitableMatch;
     * the currencies of ActivityQuickSearch, whose position is the id sent.
     */
    void setFixedLists() {
        // The placeholder at index 0 shifts every age by one, so position p holds age 17 + p. For
        // example, position 1 is "18" and position 3 is "20".
        arr_ageFrom.add(new Example("0", "From", false));
        arr_ageTo.add(new Example("0", "To", false));
        // Ages 18 to 99 inclusive give 82 rows, plus the placeholder for 83 in each list.
        for (int i = 18; i < 100; i++) {
            arr_ageFrom.add(new Example(i + "", i + "", false));
            arr_ageTo.add(new Example(i + "", i + "", false));
        }
        arr_heightFrom.add(new Example("0", "From", false));
        arr_heightTo.add(new Example("0", "To", false));
        // Heights 48 to 95 inches give 48 rows. The id is the inch count and the label comes from
        // inchesIntoFeet; for example, 48 shows "4'0'' - 120 cms".
        for (int i = 48; i < 96; i++) {
            String feet_inches = inchesIntoFeet(i);
            arr_heightFrom.add(new Example(i + "", feet_inches, false));
            arr_heightTo.add(new Example(i + "", feet_inches, false));
        }
        // The id string matches the list position and is sent as SearchCurrencyId.
        arr_Currency.add(new Example("0", "Currency", false));
        arr_Currency.add(new Example("1", "INR", false));
        arr_Currency.add(new Example("2", "USD", false));
        arr_Currency.add(new Example("3", "Pound", false));
    }

    // Formats a height in inches as feet'inches'' plus centimetres, e.g. 65 gives "5'5'' - 162 cms"
    String inchesIntoFeet(int totalInches) {
        // totalInches * 2.5 is a double, so its string always has a decimal point. For example, 65
        // gives "162.5" and 64 gives "160.0".
        String cms = "" + (totalInches * 2.5);
        if (cms.contains(".")) {
            // Cutting at the point truncates rather than rounds: 95 inches gives 237.5, shown as
            // "237".
            cms = cms.substring(0, cms.indexOf("."));
        }
        // Integer division and remainder split the inches: 65 / 12 = 5 and 65 % 12 = 5, giving
        // 5'5''.
        return (totalInches / 12) + "'" + (totalInches % 12) + "'' - " + cms + " cms";
    }

    void setListeners() {
        // Single-choice fields pass their current position and list to
        // FragmentAdvancedSearchSingleSelection.
        txtView_AgeFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSingleSelection("AgeFrom", pos_ageFrom, arr_ageFrom);
            }
        });
        txtView_AgeTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSingleSelection("AgeTo", pos_ageTo, arr_ageTo);
            }
        });
        txtView_HeightFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSingleSelection("HeightFrom", pos_heightFrom, arr_heightFrom);
            }
        });
        txtView_HeightTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSingleSelection("HeightTo", pos_heightTo, arr_heightTo);
            }
        });
        txtView_SelectCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSingleSelection("Currency", pos_Currency, arr_Currency);
            }
        });
        txtView_Income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no currency chosen, the income list holds only its placeholder, so the
                // picker is not opened.
                if (pos_Currency == 0) {
                    Toast.makeText(ActivityAdvancedSearch.this, "Please select currency first.", Toast.LENGTH_SHORT).show();
                } else {
                    openSingleSelection("Income", pos_Income, arr_Income);
                }
            }
        });

        // Multi-choice fields pass both the option list and the selection list that the search
        // later joins.
        txtView_Build.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMultiSelection("Build", arr_build, arr_selected_build);
            }
        });
        txtView_BloodGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMultiSelection("Blood", arr_blood, arr_selected_blood);
            }
        });
        txtView_dailydiet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMultiSelection("Diet", arr_diet, arr_selected_diet);
            }
        });
        textView_foodpref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMultiSelection("FoodPref", arr_foodpref, arr_selected_foodpref);
            }
        });
        txtView_Smoking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMultiSelection("Smoking", arr_smoking, arr_selected_smoking);
            }
        });
        txtView_Drinking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMultiSelection("Drinking", arr_drinking, arr_selected_drinking);
            }
        });
        txtView_PresentStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMultiSelection("JobStatus", arr_presentstatus, arr_selected_jobstatus);
            }
        });

        // Marital status and education go to the ideal-partner picker, which writes to this screen
        // only while isAdvanceSearch is true.
        txtView_MaritialStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openIdealPartnerSelection("Marital Status", arr_MaritalStatus, arr_selected_maritalstatusids);
            }
        });
        txtView_Education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openIdealPartnerSelection("Education", arr_Education, arr_selected_educationds);
            }
        });

        // Religion, community and caste also pass a names list; the ids end up as hidReligion,
        // hidCommunity and hidCaste.
        txtView_ReligionPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAnySelection("Religion", modelArrayList_religion, arr_selected_religion, arr_religion_names);
            }
        });
        txtView_CommunityPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAnySelection("Community", modelArrayList_community, arr_selected_community, arr_community_names);
            }
        });
        txtView_CastePref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAnySelection("Caste", modelArrayList_caste, arr_selected_caste, arr_caste_names);
            }
        });

        // Unchecking only hides the name field and keeps its text. searchBtnCode reads that text
        // only when the box is checked.
        chkBox_SaveSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                edtTxt_SearchName.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        btn_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBtnCode();
            }
        });
    }

    /**
     * Shows a picker in the pane. The openers below first check the pane: a tap while it is open
     * only closes it, as on the other search forms.
     */
    private void showInPane(Fragment newFragment) {
        // Hides any soft keyboard left open by the text fields before the pane slides over the
        // form.
        hideKeyBoard();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace leaves at most one picker in the container. commit is asynchronous, so the
        // fragment attaches after openPane has already started.
        ft.replace(R.id.container_body, newFragment);
        ft.commit();
        pane.openPane();
    }

    /**
     * position is the pos_* value of the field, so the picker receives the row chosen last time;
     * optionname tells it which field it is serving.
     */
    void openSingleSelection(String optionname, int position, ArrayList<Example> arraylist) {
        if (pane.isOpen()) {
            pane.closePane();
            return;
        }
        Fragment newFragment = new FragmentAdvancedSearchSingleSelection();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("optionname", optionname);
        bundle.putSerializable("arraylist", arraylist);
        newFragment.setArguments(bundle);
        showInPane(newFragment);
    }

    /**
     * The selection list is passed with the option list so the picker can mark and change what is
     * already chosen.
     */
    void openMultiSelection(String optionname, ArrayList<Example> arraylist, ArrayList<String> selection) {
        if (pane.isOpen()) {
            pane.closePane();
            return;
        }
        Fragment newFragment = new FragmentAdvancedSearchMultiSelection();
        Bundle bundle = new Bundle();
        bundle.putString("optionname", optionname);
        bundle.putSerializable("arraylist", arraylist);
        bundle.putSerializable("selection", selection);
        newFragment.setArguments(bundle);
        showInPane(newFragment);
    }

    /**
     * Same as openMultiSelection, but uses the ideal-partner picker shared with
     * ActivityMyIdealPartnerGeneral.
     */
    void openIdealPartnerSelection(String optionname, ArrayList<Example> arraylist, ArrayList<String> selection) {
        if (pane.isOpen()) {
            pane.closePane();
            return;
        }
        // Set before the picker is created, so the picker writes to this screen rather than to the
        // profile editor.
        isAdvanceSearch = true;
        Fragment newFragment = new Fragment_ideal_partner_multiselection();
        Bundle bundle = new Bundle();
        bundle.putString("optionname", optionname);
        bundle.putSerializable("arraylist", arraylist);
        bundle.putSerializable("selection", selection);
        newFragment.setArguments(bundle);
        showInPane(newFragment);
    }

    /**
     * Used for the lists that start with "Not Particular"; the extra names list goes to the picker
     * with the ids.
     */
    void openAnySelection(String optionname, ArrayList<Example> arraylist, ArrayList<String> selection, ArrayList<String> selectionnames) {
        if (pane.isOpen()) {
            pane.closePane();
            return;
        }
        // The picker's cancel clears the flag, so it is set again on every opening.
        isAdvanceSearch = true;
        Fragment newFragment = new Fragment_ideal_partner_multiselection_any();
        Bundle bundle = new Bundle();
        bundle.putString("optionname", optionname);
        bundle.putSerializable("arraylist", arraylist);
        bundle.putSerializable("selection", selection);
        bundle.putSerializable("selectionnames", (Serializable) selectionnames);
        newFragment.setArguments(bundle);
        showInPane(newFragment);
    }

    /**
     * Flag 0 hides the keyboard however it was opened; the token is that of llparent's window.
     */
    void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(llparent.getWindowToken(), 0);
    }

    /**
     * Copies the chosen age and height labels onto their fields.
     */
    public void setSelectedText() {
        // Called in onCreate to show the "From" and "To" defaults, and by the picker after a
        // choice.
        txtView_AgeFrom.setText(selected_AgeFrom_text);
        txtView_AgeTo.setText(selected_AgeTo_text);
        txtView_HeightFrom.setText(selected_HeightFrom_text);
        txtView_HeightTo.setText(selected_HeightTo_text);
    }

    /**
     * A new currency has been chosen: shows it and refills the income bands for it (the bands of
     * ActivityQuickSearch), resetting the band to "Range".
     */
    public void setSelectedCurrency() {
        // Starts from the one placeholder row. Position 1 (INR) adds six bands, positions 2 and 3
        // (USD and Pound) share eight bands, and position 0 adds none.
        txtView_SelectCurrency.setText(selected_currency_text);
        arr_Income.clear();
        arr_Income.add(new Example("0", "Range", false));
        if (pos_Currency == 1) {
            arr_Income.add(new Example("1", "0 To 4,00,000", false));
            arr_Income.add(new Example("2", "4,00,000 To 7,00,000", false));
            arr_Income.add(new Example("3", "7,00,001 To 10,00,000", false));
            arr_Income.add(new Example("4", "10,00,001 To 15,00,000", false));
            arr_Income.add(new Example("5", "15,00,001 To 20,00,000", false));
            arr_Income.add(new Example("6", "20,00,001 And Above", false));
        } else if (pos_Currency == 2 || pos_Currency == 3) {
            arr_Income.add(new Example("1", "0 To 20,000", false));
            arr_Income.add(new Example("2", "20,001 To 40,000", false));
            arr_Income.add(new Example("3", "40,001 To 60,000", false));
            arr_Income.add(new Example("4", "60,001 To 80,000", false));
            arr_Income.add(new Example("5", "80,001 To 1,00,000", false));
            arr_Income.add(new Example("6", "1,00,001 To 1,25,000", false));
            arr_Income.add(new Example("7", "1,25,001 To 1,50,000", false));
            arr_Income.add(new Example("8", "1,50,001 And Above", false));
        }
        // Band ids mean different amounts in each set. For example, id 6 is "20,00,001 And Above"
        // for INR but "1,00,001 To 1,25,000" for USD, so a changed currency must drop the old
        // band.
        pos_Income = 0;
        str_incomeid = "0";
        // Always "Range", the placeholder added first above.
        selected_income_text = arr_Income.get(0).getExample_name();
        setSelectedRange();
    }

    /**
     * Shows the chosen income band.
     */
    public void setSelectedRange() {
        txtView_Income.setText(selected_income_text);
    }

    // form-encodes a user-entered value for the request body
    private static String encodeParam(String value) {
        // Form-encodes free text so spaces and separators cannot break the query. For example,
        // "a&b c" becomes "a%26b+c".
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this branch is not expected; it would send the
            // raw text.
            return value;
        }
    }

    /**
     * Builds the advancedsearch criteria in the same form as ActivitySavedSearch and opens the
     * result list.
     */
    private void searchBtnCode() {
        // Defaults for a plain search. They change only when the save box is checked and a name is
        // given.
        String isSaveSearch = "0";
        String SearchName = "";
        if (chkBox_SaveSearch.isChecked()) {
            SearchName = edtTxt_SearchName.getText().toString().trim();
            // An empty name stops the search at the dialog, so nothing is sent and no screen
            // opens.
            if (SearchName.equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAdvancedSearch.this);
                builder.setMessage("Please enter a name for this search");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
                return;
            }
            isSaveSearch = "1";
        }

        // "Not Particular" (id "0") or no pick means any value, as ActivitySavedSearch sends it.
        String chkParticularAboutReligion = "True", hidReligion = "";
        // Worked cases: no pick sends True with an empty list; picks "0","5" contain "0" and also
        // send True; picks "5","7" send False with "5,7". Community and caste follow the same
        // rule.
        if (arr_selected_religion.size() > 0 && !arr_selected_religion.contains("0")) {
            chkParticularAboutReligion = "False";
            hidReligion = TextUtils.join(",", arr_selected_religion);
        }
        String chkParticularAboutCommunity = "True", hidCommunity = "";
        if (arr_selected_community.size() > 0 && !arr_selected_community.contains("0")) {
            chkParticularAboutCommunity = "False";
            hidCommunity = TextUtils.join(",", arr_selected_community);
        }
        String chkParticularAboutCaste = "True", hidCaste = "";
        if (arr_selected_caste.size() > 0 && !arr_selected_caste.contains("0")) {
            chkParticularAboutCaste = "False";
            hidCaste = TextUtils.join(",", arr_selected_caste);
        }
        // The box state is sent as the word "True" or "False", not as 1 or 0.
        String chkWithProfilePhoto = chkBox_photo.isChecked() ? "True" : "False";

        // Ids from the pickers are joined as they are, free text is encoded, and criteria this
        // form does not offer are sent with neutral values (-1, 0 or empty). Unpicked age and
        // height send "0", and so do currency and income.
        String UrlParameters = "&selSearch_AgeFrom=" + str_AgeFromId + "&selSearch_AgeTo=" + str_AgeToId + "&selSearch_HeightFrom="
                + str_HeightFromId + "&selSearch_HeightTo=" + str_HeightToId
                + "&hidMaritalStatus=" + TextUtils.join(",", arr_selected_maritalstatusids)
                + "&hidBodyStyle=" + TextUtils.join(",", arr_selected_build)
                + "&hidEducation=" + TextUtils.join(",", arr_selected_educationds)
                + "&hidJobPresentStatus=" + TextUtils.join(",", arr_selected_jobstatus)
                + "&txtName=" + encodeParam(edtTxt_Name.getText().toString().trim())
                + "&txtProfileNo=" + encodeParam(edtTxt_ProfileNo.getText().toString().trim())
                + "&hidProfileDatingSaveSearchId=0" + "&hidChildren="
                + "&txtMotherTongue=" + encodeParam(edtTxt_MotherTounge.getText().toString().trim())
                + "&txtLanguagesISpeak="
                + "&chkParticularAboutReligion=" + chkParticularAboutReligion
                + "&chkParticularAboutCommunity=" + chkParticularAboutCommunity
                + "&chkParticularAboutCaste=" + chkParticularAboutCaste
                + "&hidReligion=" + hidReligion + "&hidCommunity=" + hidCommunity
                + "&hidCaste=" + hidCaste + "&hidSubcaste=" + "&txtSubCasteName=" + encodeParam(edtTxt_SubCaste.getText().toString().trim())
                + "&selSearch_InterestedInSettingAbroad=-1"
                + "&selSearch_HadAbroadTour=-1"
                + "&txtSearch_ResidencyStatus="
                + "&hidBloodGroup=" + TextUtils.join(",", arr_selected_blood)
                + "&selSearch_BloodGroupCtiteria=0"
                + "&selSearch_UseSpecs=-1"
                + "&txtSpecialCondition="
                + "&hidFamilyType="
                + "&hidDailyDiet=" + TextUtils.join(",", arr_selected_diet)
                + "&hidFoodPreference=" + TextUtils.join(",", arr_selected_foodpref)
                + "&hidSmoking=" + TextUtils.join(",", arr_selected_smoking)
                + "&hidDrinking=" + TextUtils.join(",", arr_selected_drinking)
                + "&SearchCurrencyId=" + str_currencyid
                + "&SearchCurrencyRangeId=" + str_incomeid
                + "&selSearch_IncomeCurrency=0"
                + "&selSearch_Income=0&txtProfession=" + encodeParam(edtTxt_Profession.getText().toString().trim())
                + "&hidCurrentCountryCurrent=0"
                + "&txtSearch_CountryCurrent="
                + "&hidCurrentStateCurrent="
                + "&txtSearch_StateCurrent="
                + "&hidCurrentCityCurrent="
                + "&txtSearch_CityCurrent="
                + "&hidCurrentCountryPermanent="
                + "&txtSearch_CountryPermanent="
                + "&hidCurrentStatePermanent="
                + "&txtSearch_StatePermanent="
                + "&hidCurrentCityPermanent="
                + "&txtSearch_CityPermanent="
                + "&chkWithProfilePhoto=" + chkWithProfilePhoto
                + "&SearchName=" + encodeParam(SearchName)
                + "&Gotra=" + encodeParam(edtTxt_Gotra.getText().toString().trim())
                + "&WorkingPartnerPrefered=-1"
                + "&Mangal="
                + "&Horoscope=";
        System.out.println("ActivityAdvancedSearch UrlParameters = " + UrlParameters);

        // The result screen gets the criteria and the save flag; this form stays on the back
        // stack.
        Intent intent = new Intent(ActivityAdvancedSearch.this, ActivityAdvanceSearchResultList.class);
        intent.putExtra("UrlParameters", UrlParameters);
        intent.putExtra("isSaveSearch", isSaveSearch);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
        // A saved search is stored once; searching again from this form does not save it twice.
        chkBox_SaveSearch.setChecked(false);
        // Clears the name along with the checkbox so the next save needs a new name.
        edtTxt_SearchName.setText("");
    }

    /**
     * Posts one Action with WSParam and DeviceId; returns its "data" object when the status is
     * "true" (any case), else null.
     */
    static JSONObject getListData(String action) {
        // Called only from GetSearchLists.doInBackground, so the network request never runs on the
        // UI thread.
        JSONObject jsonObject = Constant.postAction("Action=" + action + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id);
        try {
            // A missing "status" makes getString throw, and a missing or non-object "data" makes
            // getJSONObject throw. Both are caught below and return null, the same result as a
            // failed post.
            if (jsonObject != null && jsonObject.getString("status").equalsIgnoreCase("true")) {
                return jsonObject.getJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends every {ItemId, ItemName} row of data.arrayName to list; a missing array adds nothing.
     */
    static void addItems(JSONObject data, String arrayName, ArrayList<Example> list) {
        // A null data object, from any failed Action, adds nothing, so the list keeps only
        // whatever heading was added before it.
        if (data == null) {
            return;
        }
        JSONArray jsonArray = data.optJSONArray(arrayName);
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // Entries that are not objects are skipped. A missing ItemId or ItemName becomes an
            // empty string rather than an error.
            JSONObject jobj = jsonArray.optJSONObject(i);
            if (jobj != null) {
                list.add(new Example(jobj.optString("ItemId"), jobj.optString("ItemName"), false));
            }
        }
    }

    /**
     * Loads the pick lists. The results go into new lists first and are copied on the UI thread,
     * where the pickers read them.
     */
    private class GetSearchLists extends AsyncTask<Void, Void, Void> {

        /**
         * Shown in onPreExecute and dismissed in onPostExecute; it runs on the UI thread.
         */
        ProgressDialog progressDialog;
        /**
         * Filled off the UI thread, then copied into the activity's lists in onPostExecute, so the
         * pickers never see a half-built list.
         */
        ArrayList<Example> maritalStatus = new ArrayList<>(), education = new ArrayList<>(), religion = new ArrayList<>(),
                community = new ArrayList<>(), caste = new ArrayList<>(), build = new ArrayList<>(), blood = new ArrayList<>(),
                diet = new ArrayList<>(), foodpref = new ArrayList<>(), smoking = new ArrayList<>(), drinking = new ArrayList<>(),
                presentstatus = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the form cannot be used while the lists load.
            progressDialog = new ProgressDialog(ActivityAdvancedSearch.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The three Actions run one after another. A failure in one leaves only the headings
            // in its lists, while the others still load.
            JSONObject idealPartner = getListData("GetIdealPartnerTabData");
            addItems(idealPartner, "dtList_MaritalStatus", maritalStatus);
            addItems(idealPartner, "dtList_Education", education);
            // The heading is added before the items so "Not Particular" sits at index 0 with id
            // "0", which searchBtnCode reads as any value.
            religion.add(new Example("0", "Not Particular About Religion", false));
            addItems(idealPartner, "dtList_Religion", religion);
            community.add(new Example("0", "Not Particular About Community", false));
            addItems(idealPartner, "dtList_Community", community);
            caste.add(new Example("0", "Not Particular About Caste", false));
            addItems(idealPartner, "dtSubList_Caste", caste);

            JSONObject personal = getListData("GetPersonalTabData");
            // Each of these headings becomes row 0, which FragmentAdvancedSearchMultiSelection
            // never lets be chosen.
            build.add(new Example("0", "Build", false));
            addItems(personal, "dtList_Build", build);
            blood.add(new Example("0", "Blood Group", false));
            addItems(personal, "dtList_BloodGroup", blood);
            diet.add(new Example("0", "Daily Diet", false));
            addItems(personal, "dtList_DailyDiet", diet);
            foodpref.add(new Example("0", "Food Preference", false));
            addItems(personal, "dtList_MyFoodPreference", foodpref);
            smoking.add(new Example("0", "Smoking", false));
            addItems(personal, "dtList_Smoking", smoking);
            drinking.add(new Example("0", "Drinking", false));
            addItems(personal, "dtList_Drinking", drinking);

            // Present status comes from a third Action, whose list is shown in the JobStatus
            // picker.
            JSONObject educationCareer = getListData("GetEducationAndCareerTabData");
            presentstatus.add(new Example("0", "Present Status", false));
            addItems(educationCareer, "dtList_JobPresentStatus", presentstatus);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // addAll appends. GetSearchLists is started only from onCreate, so the target lists
            // are still empty at this point.
            arr_MaritalStatus.addAll(maritalStatus);
            arr_Education.addAll(education);
            modelArrayList_religion.addAll(religion);
            modelArrayList_community.addAll(community);
            modelArrayList_caste.addAll(caste);
            arr_build.addAll(build);
            arr_blood.addAll(blood);
            arr_diet.addAll(diet);
            arr_foodpref.addAll(foodpref);
            arr_smoking.addAll(smoking);
            arr_drinking.addAll(drinking);
            arr_presentstatus.addAll(presentstatus);
            // Guards the dismiss in case the dialog is no longer showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves the form directly, even while a picker is open, unlike Back below.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker, then leaves the form.
        if (pane.isSlideable() && pane.isOpen()) {
            pane.closePane();
            return;
        }
        this.finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
