/*
 * Collects partner-search criteria on one form, fills it from the user's saved ideal-partner
 * profile, and hands the criteria to ActivitySuitableMatchForYou as Intent extras. onCreate builds
 * the views through initUI and starts GetIdealPartnerTabData. When that load finishes, its
 * onPostExecute fills the option lists, the selected ids, the labels and the location chips, then
 * runs searchBtnCode unless the screen was opened for refining. Single- and multi-choice pickers
 * open as fragments in a sliding pane and receive this activity's lists. Country, state and city
 * fields query the server as the user types and collect picks as removable chips. Three chained
 * update tasks and an income-band fetch also POST form bodies to Constant.newUrl.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontAutoCompleteTextView;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MySlidingPanelLayout;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.PredicateLayout;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_suitablematch_multiselection;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_suitablematch_multiselection_any;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_suitablematch_singleselection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields of this activity. The click handlers, the async tasks and the
 * search builder read and write the same lists and strings, and the tasks change those fields in
 * onPostExecute, which runs on the main thread. A change to a list's layout, such as its
 * placeholder at index 0, therefore affects the pickers, the load and the search at once.
 */
public class ActivitySuitableMatch extends AppCompatActivity {

    /**
     * These text views act as picker triggers, not dropdowns. Tapping one opens a picker fragment
     * in the sliding pane, and the text shows the chosen label or the names of the chosen items.
     * setSelectedText or the load writes the text.
     */
    public FontTextView spinner_AgeFrom, spinner_AgeTo, spinner_PhysicalStatus, spinner_MaritalStatus, spinner_Religion, spinner_Community, spinner_Caste,spinner_HeightTo,spinner_HeightFrom;
    FontCheckBoxView chkBox_WorkingPartner,chkBox_SettlingAbroad;
    FontEditText edtTxt_Inconme, edtTxt_SubCaste, edtTxt_Gotra, edtTxt_MotherTounge, edtTxt_residencyStatus, edtTxt_EducationDescription, edtTxt_PerfectFirstDate, edtTxt_LookingFor;
    public FontTextView spinner_education, spinner_currency,txtView_Income;
    Spinner spinner_AbroadSettle, spinner_WorkingPartnerPrefered;
    LinearLayout llparent,ll_other,ll_edu;

    FontAutoCompleteTextView edtTxt_CountryLivingIn,edtTxt_StateLivingIn,edtTxt_CityLivingIn;
    PredicateLayout predicateLayout_FamilyType, predicateLayout_Country, predicateLayout_State,predicateLayout_City;
    /**
     * Ids currently picked in each multi-choice list. The load fills them from the saved profile,
     * and they are joined with commas when searching or saving. Religion, community and caste may
     * also hold the pseudo-id "0" for their Not Particular entry.
     */
    public ArrayList<String> arr_selected_physicalstatusids = new ArrayList<>();
    public ArrayList<String> arr_selected_maritalstatusids = new ArrayList<>();
    public ArrayList<String> arr_selected_educationds = new ArrayList<>();
    public ArrayList<String> arr_selected_familytypeds = new ArrayList<>();
    public ArrayList<String> arr_selected_religion = new ArrayList<>();
    public ArrayList<String> arr_selected_caste = new ArrayList<>();
    public ArrayList<String> arr_selected_community = new ArrayList<>();

    /**
     * Full option lists for the three lists that offer a Not Particular choice. The load adds that
     * pseudo-entry with id "0" first, before the server rows, so it sits at index 0.
     */
    public ArrayList<Example> modelArrayList_caste = new ArrayList<>(),
            modelArrayList_religion = new ArrayList<>(),
            modelArrayList_community = new ArrayList<>();

    /**
     * Full option lists. Each Example holds an id, a label and a selected flag, and the load sets
     * the flag from the saved id lists.
     */
    public ArrayList<Example> arr_physicalstatus = new ArrayList<>();
    public ArrayList<Example> arr_MaritalStatus = new ArrayList<>();
    public ArrayList<Example> arr_Education = new ArrayList<>();
    public ArrayList<Example> arr_FamilyType = new ArrayList<>();
    public ArrayList<Example> arr_Currency = new ArrayList<>();
    public ArrayList<Example> arr_Income = new ArrayList<>();
    /**
     * initUI fills these once. Index 0 is a placeholder with id "0" showing "From" or "To",
     * followed by heights from 48 to 95 inches with the inch count as id, which gives 49 entries
     * per list.
     */
    public ArrayList<Example> arr_heightFrom = new ArrayList<>();
    public ArrayList<Example> arr_heightTo = new ArrayList<>();
    /**
     * Index 0 is a placeholder with id "0", followed by ages 18 to 99 where the id equals the
     * label, which gives 83 entries per list.
     */
    public ArrayList<Example> arr_ageFrom = new ArrayList<>();
    public ArrayList<Example> arr_ageTo = new ArrayList<>();

    /**
     * Display names of the saved selections, joined into the picker labels after the load. The
     * religion, community and caste lists may also hold their pseudo-entry name, added ahead of
     * the real names.
     */
    List<String> arr_physic_names= new ArrayList<>();
    List<String> arr_marital_names= new ArrayList<>();
    List<String> arr_religion_names= new ArrayList<>();
    List<String> arr_community_names= new ArrayList<>();
    List<String> arr_caste_names= new ArrayList<>();
    List<String> arr_familytype_names= new ArrayList<>();
    List<String> arr_education_names= new ArrayList<>();
    public String optionname = "";

    /**
     * Server suggestions for the three autocomplete fields, kept as parallel id and name lists.
     * Entries are appended in pairs and deduplicated by id, and both lists of a pair are cleared
     * after the user picks a suggestion.
     */
    ArrayList<String> arr_countryids = new ArrayList<>();
    ArrayList<String> arr_countrnames = new ArrayList<>();
    ArrayList<String> arr_stateids = new ArrayList<>();
    ArrayList<String> arr_statenames = new ArrayList<>();
    ArrayList<String> arr_cityids = new ArrayList<>();
    ArrayList<String> arr_citynames = new ArrayList<>();

    /**
     * Picked locations shown as chips. The id and name lists of each pair stay parallel because
     * the item click handlers, the chip remove icon and the load always change both together.
     */
    ArrayList<String> arr_stateids_selected = new ArrayList<>();
    ArrayList<String> arr_statenames_selected = new ArrayList<>();
    ArrayList<String> arr_cityids_selected = new ArrayList<>();
    ArrayList<String> arr_citynames_selected = new ArrayList<>();
    ArrayList<String> arr_countryids_selected = new ArrayList<>();
    ArrayList<String> arr_countrnames_selected = new ArrayList<>();

    /**
     * Labels for the two yes/no spinners. The spinner listeners map positions 0, 1 and 2 to the
     * codes "-1", "0" and "1", and the load maps the codes back to positions.
     */
    ArrayList<String> arrayListSpinnerInterestedInSettlingAbroad = new ArrayList<>();
    ArrayList<String> arrayListSpinnerWorkingPartnerPerefered = new ArrayList<>();

    /**
     * Ids default to "0", which matches the placeholder at index 0 of the age and height lists.
     * The selected_*_text fields hold the label currently shown for each single-choice picker.
     */
    public String str_AgeFromId = "0", str_AgeToId = "0" ,selected_AgeFrom_text="From",selected_AgeTo_text="To",str_HeightFromId = "0",selected_HeightFrom_text="From", str_HeightToId = "0",selected_HeightTo_text="To",
            str_physicalstatus_id = "0", str_maritalstatus_id = "0", str_religion_id = "0", str_community_id = "0", str_caste_id = "0", str_subcaste = "", str_gotra = "", str_mothertoungue = "", str_familytype_id = "0", str_residencystatus = "";

    /**
     * str_settlingabroad and str_workingpartner hold the codes -1, 0 or 1. str_minincome holds the
     * raw text of the income field, and searchBtnCode turns an empty value into "0" before
     * searching.
     */
    public String str_Country_ids = "0", str_selected_Country_text = "",
            str_State_ids = "0", str_selected_State_text = "",
            str_City_ids = "0", str_selected_City_text = "",
            str_settlingabroad = "0", str_workingpartner = "-1",
            str_education_id = "0", str_educationdetails = "", selected_currency_text= "Currency", selected_income_text= "Income",
            str_currencyid = "0", str_incomeid = "0", str_minincome = "", str_ideafirstdate = "", str_lookingfor = "";

    /**
     * The flags are kept as the strings "true" and "false" because they go into request bodies and
     * extras unchanged. searchBtnCode recomputes them from whether the pseudo-id "0" is among the
     * picks.
     */
    public String str_NotParticularAboutReligion = "false",str_NotParticularAboutCommunity = "false",
                  str_NotParticularAboutCaste = "false";

    /**
     * Picker positions, which are indexes into the matching arr_ lists passed to the single-choice
     * fragment. pos_Currency counts the "Currency" placeholder at index 0, so the first server
     * currency is position 1, not 0.
     */
    public int pos_heightFrom = 0, pos_heightTo = 0,pos_ageFrom = 0,pos_ageTo = 0,pos_Currency = 0,pos_Income = 0;
    /**
     * Set when the income bands come from the server. A later income tap for a currency past
     * position 3 then keeps the fetched bands instead of clearing them.
     */
    private boolean incomeListFetched = false;

    NetworkManager network;
    ProgressDialog progressDialog;
    public FontButton btn_Save;
    Example ex;
    FrameLayout container_body;
    public MySlidingPanelLayout pane;
    /**
     * Both values come from the launching Intent in onCreate. When isRefineSuitableMatchForYou
     * equals "true", the automatic search after the load is skipped.
     */
    String isRefineSuitableMatchForYou="", isSearchBtnClicked="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suitablematch_foryou);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Suitable Match for you");
        network = new NetworkManager(ActivitySuitableMatch.this);

        isRefineSuitableMatchForYou = getIntent().getStringExtra("isRefineSuitableMatchForYou");
        System.out.print("isRefineSuitableMatchForYou ====> "+isRefineSuitableMatchForYou);
        // Only the presence of the extra matters here. Any non-null value, even "false", marks the
        // search as button-driven for the next screen, while a missing extra sets both strings to
        // "false".
        if (isRefineSuitableMatchForYou!=null)
        {
            isSearchBtnClicked="true";
        }else {
            isRefineSuitableMatchForYou="false";
            isSearchBtnClicked="false";
        }

        // initUI must run first because it looks up the views that the rest of onCreate and every
        // listener use. pane is assigned right after it, which works because the click handlers
        // read pane only when tapped.
        initUI();
        pane = (MySlidingPanelLayout) findViewById(R.id.sp);
        pane.setPanelSlideListener(new PaneListener());
        btn_Save = (FontButton) findViewById(R.id.btn_Save);
        btn_Save.setText("Search");
        container_body = (FrameLayout) findViewById(R.id.container_body);

        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        // These two sections start hidden, and this class does not set them visible again.
        ll_other.setVisibility(View.GONE);
        ll_edu = (LinearLayout) findViewById(R.id.ll_edu);
        ll_edu.setVisibility(View.GONE);

        // Both spinner lists hold the same labels in the same order, and each listener turns the
        // position into a code based on NA, No and Yes.
        arrayListSpinnerInterestedInSettlingAbroad.add("NA");
        arrayListSpinnerInterestedInSettlingAbroad.add("No");
        arrayListSpinnerInterestedInSettlingAbroad.add("Yes");

        arrayListSpinnerWorkingPartnerPerefered.add("NA");
        arrayListSpinnerWorkingPartnerPerefered.add("No");
        arrayListSpinnerWorkingPartnerPerefered.add("Yes");

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, arrayListSpinnerInterestedInSettlingAbroad);
        spinner_AbroadSettle.setAdapter(adapter);

        ArrayAdapter adapters = new ArrayAdapter(this, R.layout.spinner_item, arrayListSpinnerWorkingPartnerPerefered);
        spinner_WorkingPartnerPrefered.setAdapter(adapters);

        // Turns the chosen label into the code the server uses: NA gives "-1", No gives "0" and
        // Yes gives "1". The spinner reports its first position after layout and again when the
        // load calls setSelection. A stored value therefore passes through this mapping, and any
        // value other than -1 or 0 ends up as "1".
        spinner_AbroadSettle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                str_settlingabroad = arrayListSpinnerInterestedInSettlingAbroad.get(pos).toString();
                if (str_settlingabroad.equals("NA")) {
                    str_settlingabroad = "-1";
                }else if (str_settlingabroad.equals("No")) {
                    str_settlingabroad = "0";
                } else {
                    str_settlingabroad = "1";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_WorkingPartnerPrefered.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                // Reads the label from the settling-abroad list. The two lists hold NA, No and Yes
                // in the same order, so each position yields the same code as the working-partner
                // list would give.
                str_workingpartner = arrayListSpinnerInterestedInSettlingAbroad.get(pos).toString();
                if (str_workingpartner.equals("NA")) {
                    str_workingpartner = "-1";
                } else if (str_workingpartner.equals("No")) {
                    str_workingpartner = "0";
                } else {
                    str_workingpartner = "1";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A tap goes through searchBtnCode, the same path the load takes when it searches on its
        // own.
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               searchBtnCode();
            }
        });

        // Without a connection nothing is loaded, and no automatic search follows. The form keeps
        // its initUI defaults and empty option lists until the screen is opened again.
        if (network.isConnectedToInternet()) {
            new GetIdealPartnerTabData().execute();
        } else {
            Toast.makeText(ActivitySuitableMatch.this, R.string.internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the free-text fields into the str_ fields and derives the three Not Particular flags.
     * It then either stops on a missing currency or hands off to setValuesToIntent, which starts
     * the results screen and finishes this one.
     */
    private void searchBtnCode() {

        System.out.println("selected physical status =  " + TextUtils.join(", ", arr_selected_physicalstatusids));
        System.out.println("selected marital status =  " + TextUtils.join(", ", arr_selected_maritalstatusids));
        System.out.println("selected education status =  " + TextUtils.join(", ", arr_selected_educationds));
        System.out.println("selected fa,ily type status =  " + TextUtils.join(", ", arr_selected_familytypeds));
        System.out.println("selected religion =  " + TextUtils.join(", ", arr_selected_religion));
        System.out.println("selected caste =  " + TextUtils.join(", ", arr_selected_caste));
        System.out.println("selected community =  " + TextUtils.join(", ", arr_selected_community));

        // Id "0" is the "Not Particular About Religion" entry placed first in
        // modelArrayList_religion. When it is among the picks, the flag goes out as "true" and
        // the list goes out empty, so the search never carries both.
        if (arr_selected_religion.contains("0")) {
            str_NotParticularAboutReligion = "true";
        } else {
            str_NotParticularAboutReligion = "false";
        }

        if (arr_selected_community.contains("0")) {
            str_NotParticularAboutCommunity = "true";
        } else {
            str_NotParticularAboutCommunity = "false";
        }

        if (arr_selected_caste.contains("0")) {
            str_NotParticularAboutCaste = "true";
        } else {
            str_NotParticularAboutCaste = "false";
        }

        // The load wrote the saved values into these fields, so a field the user has not touched
        // sends the saved value back. Text is read here only, not on each keystroke.
        str_subcaste = edtTxt_SubCaste.getText().toString();
        str_gotra = edtTxt_Gotra.getText().toString();
        str_mothertoungue = edtTxt_MotherTounge.getText().toString();
        str_residencystatus = edtTxt_residencyStatus.getText().toString();
        str_educationdetails = edtTxt_EducationDescription.getText().toString();
        str_minincome = edtTxt_Inconme.getText().toString();
        // An empty income becomes "0". For example, an empty field gives "0", which passes the
        // currency check below without a dialog.
        if(str_minincome.equalsIgnoreCase("")){
            str_minincome = "0";
        }
        str_ideafirstdate = edtTxt_PerfectFirstDate.getText().toString();
        str_lookingfor = edtTxt_LookingFor.getText().toString();

        System.out.println("str_minincome = "+str_minincome);

        // An income without a chosen currency cannot be searched
        if (!str_minincome.equalsIgnoreCase("") && !str_minincome.equalsIgnoreCase("0") && selected_currency_text.equalsIgnoreCase("Currency"))
        {
            // For example, an income of "50000" while the currency label still reads "Currency"
            // shows this dialog. Nothing else happens, and the user stays on the form to pick a
            // currency.
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySuitableMatch.this);
            builder.setMessage("Please select currency");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }else {

            // Reached when the income is blank or "0", or when a currency label other than the
            // placeholder is shown.
            setValuesToIntent();
        }
    }

    /**
     * The home button acts like back: it finishes the activity and plays the same slide animation.
     * The super call still runs after finish and returns its own result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        this.finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }

    /**
     * Builds the fixed age and height lists, binds every view, and wires the picker, autocomplete
     * and income handlers. It must run before any handler or task touches the views, because they
     * read the fields it assigns.
     */
    void initUI() {

        // A shared dialog that cannot be cancelled, used by the load and the three update tasks.
        // GetDynamicLists creates its own dialog instead.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        arr_ageFrom.add(new Example("0", "From", false));
        arr_ageTo.add(new Example("0", "To", false));
        // i runs from 18 to 99, and both the id and the label are the age itself. Because index 0
        // is the placeholder, age 25 sits at index 8.
        for (int i= 18; i< 100; i++){

            arr_ageFrom.add(new Example(i+"", i+"", false));
            arr_ageTo.add(new Example(i+"", i+"", false));
        }

        arr_heightFrom.add(new Example("0", "From", false));
        arr_heightTo.add(new Example("0", "To", false));
        // i runs from 48 to 95 inches. The id is the inch count and the label comes from
        // inchesIntoFeet, so 60 sits at index 13 with the label "5'0'' - 150 cms".
        for (int i= 48; i< 96; i++){

            String feet_inches = inchesIntoFeet(i);
            arr_heightFrom.add(new Example(i+"", feet_inches, false));
            arr_heightTo.add(new Example(i+"", feet_inches, false));
        }

        spinner_AgeFrom = (FontTextView) findViewById(R.id.spinner_AgeFrom);
        spinner_AgeTo = (FontTextView) findViewById(R.id.spinner_AgeTo);
        spinner_HeightTo = (FontTextView) findViewById(R.id.spinner_HeightTo);
        spinner_HeightFrom = (FontTextView) findViewById(R.id.spinner_HeightFrom);
        spinner_PhysicalStatus = (FontTextView) findViewById(R.id.spinner_PhysicalStatus);
        spinner_MaritalStatus = (FontTextView) findViewById(R.id.spinner_MaritalStatus);
        spinner_Religion = (FontTextView) findViewById(R.id.spinner_Religion);
        spinner_Community = (FontTextView) findViewById(R.id.spinner_Community);
        spinner_Caste = (FontTextView) findViewById(R.id.spinner_Caste);
        spinner_education = (FontTextView) findViewById(R.id.spinner_education);

        spinner_currency = (FontTextView) findViewById(R.id.spinner_currency);
        txtView_Income = (FontTextView) findViewById(R.id.txtView_Income);

        edtTxt_SubCaste = (FontEditText) findViewById(R.id.edtTxt_SubCaste);
        edtTxt_Gotra = (FontEditText) findViewById(R.id.edtTxt_Gotra);
        edtTxt_MotherTounge = (FontEditText) findViewById(R.id.edtTxt_MotherTounge);
        edtTxt_residencyStatus = (FontEditText) findViewById(R.id.edtTxt_residencyStatus);
        edtTxt_EducationDescription = (FontEditText) findViewById(R.id.edtTxt_EducationDescription);
        edtTxt_Inconme = (FontEditText) findViewById(R.id.edtTxt_Inconme);
        edtTxt_PerfectFirstDate = (FontEditText) findViewById(R.id.edtTxt_PerfectFirstDate);
        edtTxt_LookingFor = (FontEditText) findViewById(R.id.edtTxt_LookingFor);
        edtTxt_CountryLivingIn = (FontAutoCompleteTextView) findViewById(R.id.edtTxt_CountryLivingIn);
        edtTxt_StateLivingIn = (FontAutoCompleteTextView) findViewById(R.id.edtTxt_StateLivingIn);
        edtTxt_CityLivingIn = (FontAutoCompleteTextView) findViewById(R.id.edtTxt_CityLivingIn);

        chkBox_SettlingAbroad = (FontCheckBoxView) findViewById(R.id.chkBox_SettlingAbroad);
        chkBox_WorkingPartner = (FontCheckBoxView) findViewById(R.id.chkBox_WorkingPartner);

        predicateLayout_Country = (PredicateLayout) findViewById(R.id.predicateLayout_Country);
        predicateLayout_State = (PredicateLayout) findViewById(R.id.predicateLayout_State);
        predicateLayout_City = (PredicateLayout) findViewById(R.id.predicateLayout_City);

        predicateLayout_FamilyType = (PredicateLayout) findViewById(R.id.predicateLayout_FamilyType);

        spinner_AbroadSettle = (Spinner) findViewById(R.id.spinner_AbroadSettle);
        spinner_WorkingPartnerPrefered = (Spinner) findViewById(R.id.spinner_WorkingPartnerPrefered);

        llparent = (LinearLayout) findViewById(R.id.llparent);


        // The picker handlers below share one pattern. A tap while the pane is open only closes
        // it, so another tap is needed to open a picker. Otherwise the handler replaces the
        // fragment in container_body with a new picker built from a Bundle and opens the pane.
        spinner_Religion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (pane.isOpen()) {
                    pane.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_multiselection_any();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Religion");
                    // The religion picker gets the current picks, the full list with the Not
                    // Particular entry at index 0, and the names now shown on the label.
                    bundle.putSerializable("selection", arr_selected_religion);
                    bundle.putSerializable("arraylist", modelArrayList_religion);
                    bundle.putSerializable("selectionnames", (Serializable) arr_religion_names);
                    newFragment.setArguments(bundle);

                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    // The pane opens right after commit. commit is asynchronous, so the fragment's
                    // view is attached on a later frame while the pane slides open.
                    pane.openPane();
                }

            }
        });

        // Same flow as religion, using the community picks, the community option list and the
        // community names.
        spinner_Community.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (pane.isOpen())
                {
                    pane.closePane();
                } else
                    {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_multiselection_any();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Community");
                    bundle.putSerializable("selection", arr_selected_community);
                    bundle.putSerializable("arraylist", modelArrayList_community);
                    bundle.putSerializable("selectionnames", (Serializable) arr_community_names);
                    newFragment.setArguments(bundle);

                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                        }

            }
        });

        // Same flow as religion, using the caste list that the load builds from dtSubList_Caste.
        spinner_Caste.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (pane.isOpen())
                {
                    pane.closePane();
                } else
                    {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_multiselection_any();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Caste");
                    bundle.putSerializable("selection", arr_selected_caste);
                    bundle.putSerializable("arraylist", modelArrayList_caste);
                    bundle.putSerializable("selectionnames", (Serializable) arr_caste_names);
                    newFragment.setArguments(bundle);

                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                }

            }
        });

        // Physical status, marital status and education use the plain multi-select picker. They
        // pass the picks and the full list but no name list, and these lists have no Not
        // Particular entry.
        spinner_PhysicalStatus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (pane.isOpen()) {
                    pane.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment = new Fragment_suitablematch_multiselection();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Physical Status");
                    bundle.putSerializable("selection", arr_selected_physicalstatusids);
                    bundle.putSerializable("arraylist", arr_physicalstatus);
                    newFragment.setArguments(bundle);

                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                }


            }
        });

        spinner_MaritalStatus.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (pane.isOpen())
                {
                    pane.closePane();
                } else
                {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_multiselection();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Marital Status");
                    bundle.putSerializable("selection", arr_selected_maritalstatusids);
                    bundle.putSerializable("arraylist", arr_MaritalStatus);
                    newFragment.setArguments(bundle);

                    System.out.println("sizeee in intent ="+arr_MaritalStatus.size());
                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                }


            }
        });

        spinner_education.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                if (pane.isOpen())
                {
                    pane.closePane();
                } else {

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_multiselection();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Education");
                    bundle.putSerializable("selection", arr_selected_educationds);
                    bundle.putSerializable("arraylist", arr_Education);
                    newFragment.setArguments(bundle);

                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                }

            }
        });

        edtTxt_CountryLivingIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // onTextChanged sees the text as it is after the keystroke. Typing "Ind" sends
                // "Ind" when the "d" arrives, and nothing is sent until the field holds two
                // characters. Each keystroke past that point starts its own request.
                if (charSequence.length() > 1) {

                    // Each query runs as its own task. All of them append to the same suggestion
                    // lists, so suggestions accumulate across keystrokes until a pick clears them.
                    if (network.isConnectedToInternet()) {
                        new ActivitySuitableMatch.GetCountryNames(charSequence.toString())
                                .execute();
                    } else {
                        Toast.makeText(ActivitySuitableMatch.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Handles a tap on a suggestion. It records the pick once, puts the name into the field,
        // clears the suggestion lists and redraws the chips.
        edtTxt_CountryLivingIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {

                // The dropdown position is turned into an index into arr_countrnames by name,
                // because the filtered dropdown position need not equal the list index.
                index = arr_countrnames.indexOf(adapterView.getItemAtPosition(index).toString());
                // An index of -1 means the tapped name is no longer in the suggestion lists, for
                // example after a pick cleared them. The tap is then ignored.
                if (index >= 0 && arr_countryids.size() > 0) {

                    // The tapped name is looked up in the suggestion lists, so arr_countryids and
                    // arr_countrnames must stay parallel. A country already
                    // chosen is not added twice, but its name is still written into the field.
                    if (!arr_countryids_selected.contains(arr_countryids.get(index).toString())) {
                        arr_countrnames_selected.add(arr_countrnames.get(index).toString());
                        arr_countryids_selected.add(arr_countryids.get(index).toString());
                    }

                    // Writing the name fires the text watcher, which starts a query for that name.
                    // setCountryPredicateLayout then empties the field, and the empty text starts
                    // no query. When the earlier query returns, its results refill the lists
                    // cleared just below.
                    edtTxt_CountryLivingIn.setText(arr_countrnames.get(index).toString());
                    if (arr_countryids != null) {
                        arr_countryids.clear();
                    }

                    if (arr_countrnames != null) {
                        arr_countrnames.clear();
                    }

                    // Redraws every country chip from the selected lists and empties the field.
                    setCountryPredicateLayout(predicateLayout_Country, arr_countryids_selected, arr_countrnames_selected,edtTxt_CountryLivingIn);
                }
            }
        });

        edtTxt_StateLivingIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Same as the country field: the query uses the text from after the keystroke.
                if (charSequence.length() > 1) {

                    // GetStateNames reads the selected country ids when it is constructed, so each
                    // keystroke filters by the countries chosen at that moment. With no country
                    // chosen it sends "0".
                    if (network.isConnectedToInternet()) {
                        new ActivitySuitableMatch.GetStateNames(charSequence.toString())
                                .execute();
                    } else {
                        Toast.makeText(ActivitySuitableMatch.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same lookup, deduplication and clearing as the country pick, applied to the state lists.
        edtTxt_StateLivingIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {

                index = arr_statenames.indexOf(adapterView.getItemAtPosition(index).toString());
                if (index >= 0 && arr_stateids.size() > 0) {

                    if (!arr_stateids_selected.contains(arr_stateids.get(index).toString())) {
                        arr_statenames_selected.add(arr_statenames.get(index).toString());
                        arr_stateids_selected.add(arr_stateids.get(index).toString());
                    }

                    edtTxt_StateLivingIn.setText(arr_statenames.get(index).toString());
                    if (arr_stateids != null) {
                        arr_stateids.clear();
                    }

                    if (arr_statenames != null) {
                        arr_statenames.clear();
                    }


                    setCountryPredicateLayout(predicateLayout_State, arr_stateids_selected, arr_statenames_selected,edtTxt_StateLivingIn);
                }
            }
        });

        edtTxt_CityLivingIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Same as the country field: the query uses the text from after the keystroke.
                if (charSequence.length() > 1) {

                    // GetCityNames reads the selected countries and states in onPreExecute on the
                    // main thread, and sends "0" for either one when nothing is chosen.
                    if (network.isConnectedToInternet()) {
                        new ActivitySuitableMatch.GetCityNames(charSequence.toString())
                                .execute();
                    } else {
                        Toast.makeText(ActivitySuitableMatch.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same lookup, deduplication and clearing as the country pick, applied to the city lists.
        edtTxt_CityLivingIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {

                index = arr_citynames.indexOf(adapterView.getItemAtPosition(index).toString());
                if (index >= 0 && arr_cityids.size() > 0) {

                    if (!arr_cityids_selected.contains(arr_cityids.get(index).toString())) {
                        arr_citynames_selected.add(arr_citynames.get(index).toString());
                        arr_cityids_selected.add(arr_cityids.get(index).toString());
                    }

                    edtTxt_CityLivingIn.setText(arr_citynames.get(index).toString());
                    if (arr_cityids != null) {
                        arr_cityids.clear();
                    }

                    if (arr_citynames != null) {
                        arr_citynames.clear();
                    }

                    setCountryPredicateLayout(predicateLayout_City, arr_cityids_selected, arr_citynames_selected,edtTxt_CityLivingIn);
                }
            }
        });

        // The single-choice pickers pass the current position along with the list. The keyboard is
        // hidden first because the pane slides over the form.
        spinner_HeightFrom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {


                if (pane.isOpen()) {
                    pane.closePane();
                } else {

                    hideKeyBoard();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_singleselection();

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_heightFrom);
                    bundle.putString("optionname", "HeightFrom");
                    bundle.putSerializable("arraylist", arr_heightFrom);
                    newFragment.setArguments(bundle);

                    System.out.println("frag pos="+pos_heightFrom);

                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                }


            }
        });

        spinner_HeightTo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (pane.isOpen()) {
                    pane.closePane();
                } else {

                    hideKeyBoard();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_singleselection();

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_heightTo);
                    bundle.putString("optionname", "HeightTo");
                    bundle.putSerializable("arraylist", arr_heightTo);
                    newFragment.setArguments(bundle);

                    System.out.println("frag pos="+pos_heightTo);

                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                }


            }
        });

        // The age pickers follow the same steps, using arr_ageFrom or arr_ageTo with pos_ageFrom
        // or pos_ageTo.
        spinner_AgeFrom.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (pane.isOpen()) {
                    pane.closePane();
                } else {

                    hideKeyBoard();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_singleselection();

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_ageFrom);
                    bundle.putString("optionname", "AgeFrom");
                    bundle.putSerializable("arraylist", arr_ageFrom);
                    newFragment.setArguments(bundle);

                    System.out.println("frag pos="+pos_ageFrom);
                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                }


            }
        });

        spinner_AgeTo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (pane.isOpen()) {
                    pane.closePane();
                } else {

                    hideKeyBoard();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_singleselection();

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_ageTo);
                    bundle.putString("optionname", "AgeTo");
                    bundle.putSerializable("arraylist", arr_ageTo);
                    newFragment.setArguments(bundle);

                    System.out.println("frag pos="+pos_ageTo);
                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                }


            }
        });

        // The currency picker gets arr_Currency, which stays empty until the load succeeds and
        // then starts with the "Currency" placeholder.
        spinner_currency.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                if (pane.isOpen()) {
                    pane.closePane();
                } else {

                    hideKeyBoard();
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment newFragment =  new Fragment_suitablematch_singleselection();

                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_Currency);
                    bundle.putString("optionname", "Currency");
                    bundle.putSerializable("arraylist", arr_Currency);
                    newFragment.setArguments(bundle);

                    System.out.println("frag pos="+pos_Currency);
                    // Replace whatever is in the fragment_container view with this fragment,
                    ft.replace(R.id.container_body, newFragment);

                    // Commit the transaction
                    ft.commit();
                    pane.openPane();
                }


            }
        });

        // Income requires a currency first. The check compares the currency label's text with the
        // placeholder "Currency", not pos_Currency.
        txtView_Income.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                if (spinner_currency.getText().equals("Currency"))
                {
                    Toast.makeText(ActivitySuitableMatch.this, "Please select currency first.", Toast.LENGTH_SHORT).show();
                } else
                    {
                    // The list is rebuilt on every tap so the bands follow the currency chosen
                    // last, except that fetched bands are kept for currencies without fixed bands.
                    // pos_Income is not reset here and is used as an index into the new list.
                    if (arr_Income != null && !(pos_Currency > 3 && incomeListFetched))
                    {
                        // For example, with pos_Currency 5 and fetched bands the list is kept.
                        // With pos_Currency 2 the list is cleared, the flag is reset, and the
                        // fixed bands below refill it.
                        arr_Income.clear();
                        incomeListFetched = false;
                    }

                    // pos_Currency is a picker position, not a currency id. Positions 1 to 3 are
                    // the first three server currencies in server order, and each has fixed bands
                    // here. Any other position leaves arr_Income empty until bands are fetched,
                    // which sends the tap to the server fetch below instead of opening the picker.
                    if (pos_Currency == 1)
                    {
                        // Each band list starts with the "Range" placeholder at index 0, so
                        // pos_Income 0 means no band is chosen.
                        arr_Income.add(new Example("0", "Range", false));
                        arr_Income.add(new Example("1", "0 To 4,00,000", false));
                        arr_Income.add(new Example("2", "4,00,000 To 7,00,000", false));
                        arr_Income.add(new Example("3", "7,00,001 To 10,00,000", false));
                        arr_Income.add(new Example("4", "10,00,001 To 15,00,000", false));
                        arr_Income.add(new Example("5", "15,00,001 To 20,00,000", false));
                        arr_Income.add(new Example("6", "20,00,001 And Above", false));
                    } else if (pos_Currency == 2) {
                        // Positions 2 and 3 get the same eight bands after the placeholder, nine
                        // entries in all.
                        arr_Income.add(new Example("0", "Range", false));
                        arr_Income.add(new Example("1", "0 To 20,000", false));
                        arr_Income.add(new Example("2", "20,001 To 40,000", false));
                        arr_Income.add(new Example("3", "40,001 To 60,000", false));
                        arr_Income.add(new Example("4", "60,001 To 80,000", false));
                        arr_Income.add(new Example("5", "80,001 To 1,00,000", false));
                        arr_Income.add(new Example("6", "1,00,001 To 1,25,000", false));
                        arr_Income.add(new Example("7", "1,25,001 To 1,50,000", false));
                        arr_Income.add(new Example("8", "1,50,001 And Above", false));

                    } else if (pos_Currency == 3) {
                        arr_Income.add(new Example("0", "Range", false));
                        arr_Income.add(new Example("1", "0 To 20,000", false));
                        arr_Income.add(new Example("2", "20,001 To 40,000", false));
                        arr_Income.add(new Example("3", "40,001 To 60,000", false));
                        arr_Income.add(new Example("4", "60,001 To 80,000", false));
                        arr_Income.add(new Example("5", "80,001 To 1,00,000", false));
                        arr_Income.add(new Example("6", "1,00,001 To 1,25,000", false));
                        arr_Income.add(new Example("7", "1,25,001 To 1,50,000", false));
                        arr_Income.add(new Example("8", "1,50,001 And Above", false));

                    }

                    // Even when the bands are ready, a tap while the pane is open only closes the
                    // pane.
                    if (pane.isOpen())
                    {
                        pane.closePane();
                    } else
                        {
                            // An empty list at this point means a currency past position 3 whose
                            // bands have not been fetched yet. The tap then starts a fetch instead
                            // of opening the picker.
                            if (arr_Income.size() > 0) {
                                hideKeyBoard();
                                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                Fragment newFragment = new Fragment_suitablematch_singleselection();

                                Bundle bundle = new Bundle();
                                bundle.putInt("position", pos_Income);
                                bundle.putString("optionname", "Income");
                                bundle.putSerializable("arraylist", arr_Income);
                                newFragment.setArguments(bundle);

                                System.out.println("frag pos=" + pos_Income);
                                // Replace whatever is in the fragment_container view with this fragment,
                                ft.replace(R.id.container_body, newFragment);

                                // Commit the transaction
                                ft.commit();
                                pane.openPane();
                            }else
                                {
                                    if (network.isConnectedToInternet())
                                    {
                                        // Fetched bands are appended to arr_Income and set the
                                        // income label. The picker opens only on a later tap,
                                        // which keeps the fetched list.
                                        new GetDynamicLists("list_income").execute();
                                    } else
                                        {
                                            Toast.makeText(ActivitySuitableMatch.this, R.string.internet, Toast.LENGTH_LONG).show();
                                        }
                            }
                    }
                }

            }
        });
    }

    /**
     * Rebuilds one row of chips from a parallel id and name list, then empties the autocomplete
     * field. It is called after a pick, after the load for saved locations, and from a chip's
     * remove icon, and each call redraws all the chips.
     */
    private void setCountryPredicateLayout(PredicateLayout pr_layout, ArrayList<String> arr_ids, ArrayList<String> arr_names,FontAutoCompleteTextView autoCompleteTextView) {
        pr_layout.removeAllViews();
        // Drops the first entry equal to "0" from each list, so a placeholder id or name from the
        // server does not become a chip.
        arr_names.remove("0");
        arr_ids.remove("0");

        if (arr_names.size() == 1 && arr_names.get(0).equalsIgnoreCase("0"))
        {

        } else {

            for (int i = 0; i < arr_names.size(); i++) {
                LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = vi.inflate(R.layout.simple_txt, null);

                final TextView filter = (TextView) view.findViewById(R.id.filter);


                final ImageView widget_title_icon = (ImageView) view.findViewById(R.id.widget_title_icon);

                System.out.println("index i = " + i);

                // The index is fixed when the chip is built. Removing a chip redraws the whole
                // row, so the remaining chips get fresh indexes.
                final int index = i;
                widget_title_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // index is an int, so these calls use the by-position overload of
                        // ArrayList.remove and take out the id and the name at the same slot.
                        arr_ids.remove(index);
                        arr_names.remove(index);

                        setCountryPredicateLayout(pr_layout, arr_ids, arr_names,autoCompleteTextView);
                    }
                });

                String st = "" + i;
                int idx = st.lastIndexOf(':');

                String nameTxt = arr_names.get(i);

                filter.setText(nameTxt);

                filter.setSingleLine(true);
                // The tag holds the chip's id next to its name.
                filter.setTag(arr_ids.get(i));

                filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                pr_layout.addView(view, new ViewGroup.LayoutParams(2, 0));
            }
            // Empties the typed text so the next search starts blank. This also runs when a
            // removal leaves the list empty.
            autoCompleteTextView.setText("");
        }
    }

    /**
     * Formats a height given in inches as feet, inches and whole centimetres, using 2.5 cm per
     * inch. For example, 65 gives ft 5, inches 5 and cms "162.5", cut to "162", which yields
     * "5'5'' - 162 cms".
     */
    String inchesIntoFeet(int totalInches){

        double newCms = totalInches*2.5;
        String cms = newCms+"";

        int ft = totalInches / 12;
        int inches = totalInches % 12;

        String tempNew = ""+ft;
        if (tempNew.contains(".")){
            tempNew = tempNew.substring(0, tempNew.indexOf("."));
        }

        if (cms.contains(".")) {
            // Cuts the value at the dot instead of rounding, so 162.5 becomes 162 and 187.5
            // becomes 187.
            cms = cms.substring(0, cms.indexOf("."));
        }

        String feet_inch = tempNew+"'"+inches+"'' - "+cms+" cms";

        return feet_inch;
    }

    /**
     * Pushes the stored labels of the height, age and currency pickers into their text views. The
     * income label is set elsewhere, by GetDynamicLists.
     */
    public void setSelectedText() {

        spinner_HeightFrom.setText(selected_HeightFrom_text);
        spinner_HeightTo.setText(selected_HeightTo_text);

        spinner_AgeFrom.setText(selected_AgeFrom_text);
        spinner_AgeTo.setText(selected_AgeTo_text);

        spinner_currency.setText(selected_currency_text);
    }

    /**
     * Any view attached to the window supplies the token. llparent is bound in initUI, so this
     * method must not run before it.
     */
    void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                llparent.getWindowToken(), 0);

    }

    /**
     * Builds one checkbox per family type, checked according to its Example flag, and keeps
     * arr_selected_familytypeds in step with each toggle.
     */
    private void setFamilyType() {
        predicateLayout_FamilyType.removeAllViews();

        for (int i = 0; i < arr_FamilyType.size(); i++) {
            LayoutInflater vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = vi.inflate(R.layout.simple_checkbox, null);

            final FontCheckBoxView filter = (FontCheckBoxView) view.findViewById(R.id.filter);
            filter.setTextAppearance(ActivitySuitableMatch.this, R.style.RadioButtonTeal);

            // The checked state is set before the listener is attached, so this initial state adds
            // no ids. The load has already put the saved ids into the list.
            if (arr_FamilyType.get(i).getIsSelected()) {
                filter.setChecked(true);
            } else {
                filter.setChecked(false);
            }
            final int index = i;

            filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        // The contains checks keep the list free of duplicates and make unchecking
                        // an id that is not in the list do nothing.
                        if (!arr_selected_familytypeds.contains(arr_FamilyType.get(index).getExample_id())) {
                            arr_selected_familytypeds.add(arr_FamilyType.get(index).getExample_id());
                        }
                    } else {
                        if (arr_selected_familytypeds.contains(arr_FamilyType.get(index).getExample_id())) {
                            arr_selected_familytypeds.remove(arr_FamilyType.get(index).getExample_id());
                        }
                    }
                }
            });

            // The tag holds the family type id next to its name.
            filter.setText(arr_FamilyType.get(i).getExample_name());

            filter.setSingleLine(true);
            filter.setTag(arr_FamilyType.get(i).getExample_id());

            predicateLayout_FamilyType.addView(view, new ViewGroup.LayoutParams(2, 0));
        }
    }

    /**
     * Turns the current selections into Intent extras for ActivitySuitableMatchForYou, starts that
     * activity and finishes this one, so this form is not left on the back stack behind the
     * results.
     */
    void setValuesToIntent()
    {
        String hidCurrentCountryCurrent = "", hidCurrentStateCurrent = "", hidCurrentCityCurrent = "";

        // No country sends "0", while no state or city sends "". For example, selected countries
        // ["5","12"] give "5,12".
        if (arr_countryids_selected.size() == 0) {
            hidCurrentCountryCurrent = "0";
        } else {
            hidCurrentCountryCurrent = TextUtils.join(",", arr_countryids_selected);
        }

        if(arr_stateids_selected.size() > 0){
            hidCurrentStateCurrent = TextUtils.join(",", arr_stateids_selected);
        }
        if(arr_cityids_selected.size() > 0){
            hidCurrentCityCurrent = TextUtils.join(",", arr_cityids_selected);
        }

        String txtSubCasteName = edtTxt_SubCaste.getText().toString();
        String hidBodyStyle = TextUtils.join(",", arr_selected_physicalstatusids);
        String hidMaritalStatus = TextUtils.join(",", arr_selected_maritalstatusids);
        // For example, picks ["0","3"] with the flag "true" give "". Picks ["3","7"] without "0"
        // give "3,7".
        String hidReligion = str_NotParticularAboutReligion.equalsIgnoreCase("true") ? "" : TextUtils.join(",", arr_selected_religion);
        String hidCommunity = str_NotParticularAboutCommunity.equalsIgnoreCase("true") ? "" : TextUtils.join(",", arr_selected_community);
        String hidFamilyType = TextUtils.join(",", arr_selected_familytypeds);
        String hidEducation = TextUtils.join(",", arr_selected_educationds);
        String hidCaste = str_NotParticularAboutCaste.equalsIgnoreCase("true") ? "" : TextUtils.join(",", arr_selected_caste);

        System.out.println("selSearch_AgeFrom = "+str_AgeFromId);
        System.out.println("selSearch_AgeTo = "+str_AgeToId);
        System.out.println("chkParticularAboutReligion = "+str_NotParticularAboutReligion);
        System.out.println("chkParticularAboutCommunity = "+str_NotParticularAboutCommunity);
        System.out.println("chkParticularAboutCaste = "+str_NotParticularAboutCaste);
        System.out.println("hidReligion = "+hidReligion);
        System.out.println("hidCommunity = "+hidCommunity);
        System.out.println("hidCaste = "+hidCaste);
        System.out.println("hidSubcaste = ");
        System.out.println("txtSubCasteName = "+txtSubCasteName);
        System.out.println("selSearch_HeightFrom = "+str_HeightFromId);
        System.out.println("selSearch_HeightTo = "+str_HeightToId);
        System.out.println("hidMaritalStatus = "+hidMaritalStatus);
        System.out.println("hidBodyStyle = "+hidBodyStyle);
        System.out.println("hidEducation = "+hidEducation);
        System.out.println("hidJobPresentStatus = ");
        System.out.println("txtName = ");
        System.out.println("txtProfileNo = ");
        System.out.println("hidProfileDatingSaveSearchId = 0");
        System.out.println("hidChildren = ");
        System.out.println("txtMotherTongue = "+str_mothertoungue);
        System.out.println("txtLanguagesISpeak = ");
        System.out.println("selSearch_InterestedInSettingAbroad = "+str_settlingabroad);
        System.out.println("selSearch_HadAbroadTour = -1");
        System.out.println("txtSearch_ResidencyStatus = "+str_residencystatus);
        System.out.println("hidBloodGroup = ");
        System.out.println("selSearch_BloodGroupCtiteria = "+"0");
        System.out.println("selSearch_UseSpecs = "+"-1");
        System.out.println("txtSpecialCondition = ");
        System.out.println("hidFamilyType = "+hidFamilyType);
        System.out.println("hidDailyDiet = ");
        System.out.println("hidFoodPreference = ");
        System.out.println("hidSmoking = ");
        System.out.println("hidDrinking = ");
        System.out.println("SearchCurrencyId = "+str_currencyid);
        System.out.println("SearchCurrencyRangeId = "+str_minincome);
        System.out.println("selSearch_IncomeCurrency = 0");
        System.out.println("selSearch_Income = 0");
        System.out.println("txtProfession = ");
        System.out.println("hidCurrentCountryCurrent = "+hidCurrentCountryCurrent);
        System.out.println("txtSearch_CountryCurrent = ");
        System.out.println("hidCurrentStateCurrent = "+hidCurrentStateCurrent);
        System.out.println("txtSearch_StateCurrent = ");
        System.out.println("hidCurrentCityCurrent = "+hidCurrentCityCurrent);
        System.out.println("txtSearch_CityCurrent = ");
        System.out.println("hidCurrentCountryPermanent = ");
        System.out.println("txtSearch_CountryPermanent = ");
        System.out.println("hidCurrentStatePermanent = ");
        System.out.println("txtSearch_StatePermanent = ");
        System.out.println("hidCurrentCityPermanent = ");
        System.out.println("txtSearch_CityPermanent = ");
        System.out.println("chkWithProfilePhoto = "+"False");
        System.out.println("SearchName = ");
        System.out.println("Gotra = "+str_gotra);
        System.out.println("WorkingPartnerPrefered = "+str_workingpartner);
        System.out.println("Mangal = "+"-1");
        System.out.println("Horoscope = "+"-1");

        // Fixed defaults for criteria this form does not offer, plus marital status and the
        // currency and income pair, packed into one fragment that starts with "&".
        // SearchCurrencyRangeId carries the raw income text, which is "0" when the field was
        // blank. Every other criterion travels as a separate extra.
        String UrlParameters = "&hidJobPresentStatus=&hidChildren=&txtLanguagesISpeak=&selSearch_HadAbroadTour=-1" +"&hidBloodGroup=&selSearch_BloodGroupCtiteria=0&selSearch_UseSpecs=-1" +"&txtSpecialCondition=&hidDailyDiet=&hidFoodPreference=&hidSmoking=" +"&hidDrinking=&selSearch_IncomeCurrency=0&selSearch_Income=0&txtProfession=" +"&txtSearch_CountryCurrent=&txtSearch_StateCurrent=&txtSearch_CityCurrent=" +"&hidCurrentCountryPermanent=&txtSearch_CountryPermanent=&hidCurrentStatePermanent=" +"&txtSearch_StatePermanent=&hidCurrentCityPermanent=&txtSearch_CityPermanent=" +"&hidMaritalStatus="+ hidMaritalStatus +"&txtName=&txtProfileNo=&hidProfileDatingSaveSearchId=0" +"&SearchCurrencyId="+ str_currencyid+"&SearchCurrencyRangeId="+ str_minincome +"&chkWithProfilePhoto=False&SearchName=&Mangal=-1&Horoscope=-1";

        Intent intent = new Intent(ActivitySuitableMatch.this, ActivitySuitableMatchForYou.class);
        intent.putExtra("UrlParameters", UrlParameters);
        intent.putExtra("isSaveSearch", "False");
        intent.putExtra("selSearch_AgeFrom", str_AgeFromId);
        intent.putExtra("selSearch_AgeTo", str_AgeToId);
        // The chkParticularAbout keys carry the Not Particular flags exactly as searchBtnCode set
        // them.
        intent.putExtra("chkParticularAboutReligion", str_NotParticularAboutReligion);
        intent.putExtra("chkParticularAboutCommunity", str_NotParticularAboutCommunity);
        intent.putExtra("chkParticularAboutCaste", str_NotParticularAboutCaste);
        intent.putExtra("hidReligion", hidReligion);
        intent.putExtra("hidCommunity", hidCommunity);
        intent.putExtra("hidCaste", hidCaste);
        intent.putExtra("hidSubcaste", "");
        intent.putExtra("txtSubCasteName", txtSubCasteName);
        intent.putExtra("Gotra", str_gotra);
        intent.putExtra("selSearch_HeightFrom", str_HeightFromId);
        intent.putExtra("selSearch_HeightTo", str_HeightToId);
        intent.putExtra("hidBodyStyle", hidBodyStyle);
        intent.putExtra("hidEducation", hidEducation);
        intent.putExtra("txtMotherTongue", str_mothertoungue);
        intent.putExtra("selSearch_InterestedInSettingAbroad", str_settlingabroad);
        intent.putExtra("hidFamilyType", hidFamilyType);
        intent.putExtra("txtSearch_ResidencyStatus", str_residencystatus);
        intent.putExtra("hidCurrentCountryCurrent", hidCurrentCountryCurrent);
        intent.putExtra("hidCurrentStateCurrent", hidCurrentStateCurrent);
        intent.putExtra("hidCurrentCityCurrent", hidCurrentCityCurrent);
        intent.putExtra("WorkingPartnerPrefered", str_workingpartner);
        // Passes on whether this screen was opened with the refine extra, as set in onCreate.
        intent.putExtra("isSearchBtnClicked", isSearchBtnClicked);
        startActivity(intent);
        finish();
    }

    /**
     * One autocomplete request per keystroke. It POSTs the encoded text, and on status "true"
     * appends unseen countries from data.dtCountry to the parallel suggestion lists and puts a
     * fresh adapter over them.
     */
    public class GetCountryNames extends AsyncTask<Void, Void, Void> {
        String SearchText, getStatus;

        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONObject data = null;

        public GetCountryNames(String searchText) {

            SearchText = searchText;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            String newUrl = Constant.newUrl;

            String jsonString = "Action=CountryAutocomplete&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id
                    + "&SearchVal=" + encodeParam(SearchText);

            System.out.println("CountryAutocomplete urlParameters -->" + jsonString);

            HttpURLConnection conn = null;
            try {
                URL obj = new URL(newUrl);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // The body is written as UTF-8 bytes, and the search text was form-encoded before
                // being added.
                wr.write(jsonString.getBytes("UTF-8"));
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();


                // A response other than 200, an I/O error or unparseable JSON leaves getStatus
                // null, and onPostExecute then changes nothing.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream iss = conn.getInputStream();
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(iss));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);

                    }
                    rd.close();
                    String jsonString1 = response.toString();
                    System.out.println("CountryAutocomplete Response ==>" + jsonString1);

                    jsonObject = new JSONObject(jsonString1);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (getStatus != null && getStatus.equals("true")) {
                try {
                    if (getStatus.equals("true")) {

                        data = jsonObject.getJSONObject("data");
                        jsonArray = data.getJSONArray("dtCountry");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {

                                JSONObject jsonobject = new JSONObject(jsonArray.get(i).toString());
                                String rowId = jsonobject.getString("CountryId");
                                String rowName = jsonobject.getString("CountryName");

                                // Deduplication is by id only. A name that appears under two ids
                                // is listed twice, and indexOf in the click handler resolves a tap
                                // to the first one.
                                if (!arr_countryids.contains(rowId)) {

                                    arr_countryids.add(rowId);
                                    arr_countrnames.add(rowName);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A new adapter is made over the same list for every response, and the
                        // dropdown filters it by the text currently typed.
                        ArrayAdapter adapter = new ArrayAdapter(ActivitySuitableMatch.this, android.R.layout.simple_spinner_dropdown_item, arr_countrnames);
                        edtTxt_CountryLivingIn.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same request and handling as the country lookup, with action StateAutocomplete and limited
     * by the selected country ids.
     */
    public class GetStateNames extends AsyncTask<Void, Void, Void> {
        String SearchText, getStatus;

        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONObject data = null;
        String CountryIds = "";

        public GetStateNames(String searchText) {

            SearchText = searchText;

            // This runs in the constructor, which the text watcher calls on the main thread, so
            // the selection lists are read there, not in the background.
            if (arr_countryids_selected.size() > 0) {
                CountryIds = TextUtils.join(",", arr_countryids_selected);
            } else {
                CountryIds = "0";
            }

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {

            String newUrl = Constant.newUrl;

            String jsonString = "Action=StateAutocomplete&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id
                    + "&CountryId=" + CountryIds
                    + "&SearchVal=" + encodeParam(SearchText);

            System.out.println("StateAutocomplete urlParameters -->" + jsonString);

            HttpURLConnection conn = null;
            try {
                URL obj = new URL(newUrl);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(jsonString.getBytes("UTF-8"));
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();


                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream iss = conn.getInputStream();
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(iss));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);

                    }
                    rd.close();
                    String jsonString1 = response.toString();
                    System.out.println("StateAutocomplete Response ==>" + jsonString1);

                    jsonObject = new JSONObject(jsonString1);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (getStatus != null && getStatus.equals("true")) {
                try {
                    if (getStatus.equals("true")) {

                        data = jsonObject.getJSONObject("data");
                        jsonArray = data.getJSONArray("dtState");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {

                                JSONObject jsonobject = new JSONObject(jsonArray.get(i).toString());
                                String rowId = jsonobject.getString("StateId");
                                String rowName = jsonobject.getString("StateName");

                                if (!arr_stateids.contains(rowId)) {

                                    arr_stateids.add(rowId);
                                    arr_statenames.add(rowName);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        ArrayAdapter adapter = new ArrayAdapter(ActivitySuitableMatch.this, android.R.layout.simple_spinner_dropdown_item, arr_statenames);
                        edtTxt_StateLivingIn.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * City lookup limited by both the selected countries and the selected states, which are read
     * in onPreExecute just before the request.
     */
    public class GetCityNames extends AsyncTask<Void, Void, Void> {
        String SearchText, getStatus;

        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONObject data = null;
        String CountryIds = "", StateIds = "";

        public GetCityNames(String searchText) {

            SearchText = searchText;
        }

        @Override
        protected void onPreExecute() {

            // The ids are computed on the main thread just before the request, so a country or
            // state picked while earlier city queries are running is included from the next
            // keystroke on.
            if (arr_countryids_selected.size() == 0) {
                CountryIds = "0";
            } else {
                CountryIds = TextUtils.join(",", arr_countryids_selected);
            }

            if (arr_stateids_selected.size() > 0) {
                StateIds = TextUtils.join(",", arr_stateids_selected);
            } else {
                StateIds = "0";
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String newUrl = Constant.newUrl;

            String jsonString = "Action=CityAutocomplete&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id
                    + "&CountryId=" + CountryIds
                    + "&StateId=" + StateIds
                    + "&SearchVal=" + encodeParam(SearchText);

            System.out.println("CityAutocomplete urlParameters -->" + jsonString);

            HttpURLConnection conn = null;
            try {
                URL obj = new URL(newUrl);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.write(jsonString.getBytes("UTF-8"));
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();


                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream iss = conn.getInputStream();
                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(iss));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);

                    }
                    rd.close();
                    String jsonString1 = response.toString();
                    System.out.println("CityAutocomplete Response ==>" + jsonString1);

                    jsonObject = new JSONObject(jsonString1);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            if (getStatus != null && getStatus.equals("true")) {
                try {
                    if (getStatus.equals("true")) {

                        data = jsonObject.getJSONObject("data");
                        jsonArray = data.getJSONArray("dtCity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {

                                JSONObject jsonobject = new JSONObject(jsonArray.get(i).toString());
                                String rowId = jsonobject.getString("CityId");
                                String rowName = jsonobject.getString("CityName");

                                if (!arr_cityids.contains(rowId)) {

                                    arr_cityids.add(rowId);
                                    arr_citynames.add(rowName);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        ArrayAdapter adapter = new ArrayAdapter(ActivitySuitableMatch.this, android.R.layout.simple_spinner_dropdown_item, arr_citynames);
                        edtTxt_CityLivingIn.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hides the keyboard when the pane finishes opening or closing, so it does not stay over the
     * picker or the form.
     */
    private class PaneListener implements SlidingPaneLayout.PanelSlideListener {
        @Override
        public void onPanelClosed(View view) {

            System.out.println("Panel closed");
            hideKeyBoard();
        }

        @Override
        public void onPanelOpened(View view) {
            System.out.println("Panel opened");
            hideKeyBoard();
        }

        @Override
        public void onPanelSlide(View view, float v) {
            System.out.println("Panel sliding");
        }
    }

    /**
     * Loads the saved ideal-partner profile and all option lists in one request. In onPostExecute
     * it sets positions, labels, selected ids, location chips and currencies, writes them into the
     * views and runs the search unless the screen is refining. It must run after initUI because it
     * looks up ids in the age and height lists built there.
     */
    public class GetIdealPartnerTabData extends AsyncTask<Void, Void, Void> {

        String getStatus = "";
        JSONObject data = null, jsonObject;
        JSONArray jsonArrayPhysicalStatus, jsonArrayMaritalStatus, jsonArrayFamilyType, jsonArrayReligion, jsonArrayCommunity, jsonArrayCaste, jsonArrayEducation, jsonArray, jsonArrayCurrency,jsonArrayDataIdList,
                jsonArrayCountry,jsonArrayState,jsonArrayCity;

        /**
         * Saved id lists split from comma-separated strings. The load replaces them whole, and
         * they stay empty if the response has no id-list row.
         */
        List<String> arr_physic_s= new ArrayList<>();
        List<String> arr_marital_s= new ArrayList<>();
        List<String> arr_religion_s= new ArrayList<>();
        List<String> arr_community_s= new ArrayList<>();
        List<String> arr_caste_s= new ArrayList<>();
        List<String> arr_familytype_s= new ArrayList<>();
        List<String> arr_education_s= new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared dialog. onPostExecute dismisses it on both the success and the
            // failure branches.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String newUrl = Constant.newUrl;
            String jsonString = "Action=GetIdealPartnerTabData" + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id;

            System.out.println("url params =" + jsonString);
            HttpURLConnection conn = null;
            try {
                URL obj = new URL(newUrl);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(jsonString);
                os.flush();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream iss = conn.getInputStream();

                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(iss));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    rd.close();
                    String jsonStr = response.toString();
                    System.out.println("jsonString GetIdealPartnerTabData== " + jsonStr);

                    jsonObject = new JSONObject(jsonStr);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            } catch (JSONException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // getStatus starts as "" in this task, so a failed request reaches the failure branch
            // below, not the outer else.
            if (getStatus != null) {
                if (getStatus.equalsIgnoreCase("true")) {
                    try {

                        data = jsonObject.getJSONObject("data");

                        jsonArray = data.getJSONArray("dtIdealPartnerTabData");
                        // Each row overwrites the same fields, so if several rows arrive the last
                        // one wins.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArray.get(i).toString());

                            // Blank ages and heights become "0", the placeholder id, so the
                            // lookups below land on index 0 and the labels show "From" and "To".
                            str_AgeFromId = jsonobject.getString("IdealPartnerAgeFrom");
                            if (str_AgeFromId.equals(""))
                                str_AgeFromId = "0";
                            str_AgeToId = jsonobject.getString("IdealPartnerAgeTo");
                            if (str_AgeToId.equals(""))
                                str_AgeToId = "0";
                            str_HeightFromId = jsonobject.getString("IdealPartnerHeightFrom");
                            if (str_HeightFromId.equals(""))
                                str_HeightFromId = "0";
                            str_HeightToId = jsonobject.getString("IdealPartnerHeightTo");
                            if (str_HeightToId.equals(""))
                                str_HeightToId = "0";



                            if (!str_HeightFromId.equals(""))
                            {
                                // A linear search for the saved id. For example, height "60"
                                // matches index 13. An id that is not in the list leaves
                                // pos_heightFrom unchanged, which is 0 on the first load.
                                for (int i1 = 0; i1 < arr_heightFrom.size(); i1++)
                                {
                                    if (arr_heightFrom.get(i1).getExample_id().toString().equalsIgnoreCase(str_HeightFromId))
                                    {
                                        pos_heightFrom = i1;
                                    }
                                }
                            }

                            selected_HeightFrom_text = arr_heightFrom.get(pos_heightFrom).getExample_name();


                            if (!str_HeightToId.equals(""))
                            {
                                for (int i1 = 0; i1 < arr_heightTo.size(); i1++)
                                {
                                    if (arr_heightTo.get(i1).getExample_id().toString().equalsIgnoreCase(str_HeightToId))
                                    {
                                        pos_heightTo = i1;
                                    }
                                }
                            }

                            selected_HeightTo_text = arr_heightTo.get(pos_heightTo).getExample_name();


                            // For example, a saved age of "25" matches index 8 and gives the label
                            // "25".
                            if (!str_AgeFromId.equals(""))
                            {
                                for (int i1 = 0; i1 < arr_ageFrom.size(); i1++)
                                {
                                    if (arr_ageFrom.get(i1).getExample_id().toString().equalsIgnoreCase(str_AgeFromId))
                                    {
                                        pos_ageFrom = i1;
                                    }
                                }
                            }

                            selected_AgeFrom_text = arr_ageFrom.get(pos_ageFrom).getExample_name();


                            if (!str_AgeToId.equals(""))
                            {
                                for (int i1 = 0; i1 < arr_ageTo.size(); i1++)
                                {
                                    if (arr_ageTo.get(i1).getExample_id().toString().equalsIgnoreCase(str_AgeToId))
                                    {
                                        pos_ageTo = i1;
                                    }
                                }
                            }

                            selected_AgeTo_text = arr_ageTo.get(pos_ageTo).getExample_name();

                            // The flags keep the server's exact strings. The religion, community
                            // and caste blocks below treat any value other than "false" as set.
                            str_NotParticularAboutReligion = jsonobject.getString("NotParticularAboutReligion");
                            str_NotParticularAboutCaste = jsonobject.getString("NotParticularAboutCaste");
                            str_NotParticularAboutCommunity = jsonobject.getString("NotParticularAboutCommunity");
                            str_gotra = jsonobject.getString("IdealPartnerGotra");
                            str_mothertoungue = jsonobject.getString("IdealPartnerMotherTongue");
                            str_Country_ids = jsonobject.getString("IdealPartnerCountryLivingInId");
                            str_selected_Country_text = jsonobject.getString("IdealPartnerCountryLivingInName");
                            str_State_ids = jsonobject.getString("IdealPartnerStateLivingInId");
                            str_selected_State_text = jsonobject.getString("IdealPartnerStateLivingInName");
                            str_City_ids = jsonobject.getString("IdealPartnerCityLivingInId");
                            str_selected_City_text = jsonobject.getString("IdealPartnerCityLivingInName");
                            str_residencystatus = jsonobject.getString("IdealPartnerResidencyStatus");
                            // Stored codes for the two spinners, mapped to spinner positions near
                            // the end of this method.
                            str_settlingabroad = jsonobject.getString("IdealPartnerInteretsedInSettlingAbroad");
                            str_workingpartner = jsonobject.getString("IdealPartnerWorkAfterMarriage");
                            str_educationdetails = jsonobject.getString("MyIdealPartnerEducationDescription");
                            str_ideafirstdate = jsonobject.getString("IdeaOfaPerfectFirstDate");
                            str_lookingfor = jsonobject.getString("IdealPartnerWhoIamlookingfor");
                            // A blank currency becomes "0", which the currency loop below compares
                            // with each server id.
                            str_currencyid = jsonobject.getString("IdealPartnerCurrency");
                            if (str_currencyid.equals("")) {
                                str_currencyid = "0";
                            }
                            // The raw saved income. It is written back into the income field
                            // later, and GetDynamicLists uses it to choose a band.
                            str_minincome = jsonobject.getString("IdealPartnerMinIncome");
                            str_subcaste = jsonobject.getString("IdealPartnerSubCasteName");

                        }



                        jsonArrayDataIdList = data.getJSONArray("dtIdealPartnerTabDataIdList");
                        for (int i = 0; i < jsonArrayDataIdList.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayDataIdList.get(i).toString());

                            str_community_id = jsonobject.getString("CommunityList");
                            // Splits on commas with optional spaces, so "3, 5 ,7" gives
                            // ["3","5","7"]. An empty string gives [""], which matches no
                            // non-empty row id.
                            arr_community_s = Arrays.asList(str_community_id.split("\\s*,\\s*"));

                            str_maritalstatus_id = jsonobject.getString("MaritalStatusList");
                            arr_marital_s = Arrays.asList(str_maritalstatus_id.split("\\s*,\\s*"));

                            str_religion_id = jsonobject.getString("ReligionList");
                            arr_religion_s = Arrays.asList(str_religion_id.split("\\s*,\\s*"));

                            str_familytype_id = jsonobject.getString("FamilyTypeList");
                            arr_familytype_s = Arrays.asList(str_familytype_id.split("\\s*,\\s*"));

                            str_education_id = jsonobject.getString("EducationList");
                            arr_education_s = Arrays.asList(str_education_id.split("\\s*,\\s*"));

                            str_caste_id = jsonobject.getString("CasteList");
                            arr_caste_s = Arrays.asList(str_caste_id.split("\\s*,\\s*"));

                            str_physicalstatus_id = jsonobject.getString("PhysicalStatusList");
                            arr_physic_s = Arrays.asList(str_physicalstatus_id.split("\\s*,\\s*"));

                        }

                        jsonArrayPhysicalStatus = data.getJSONArray("dtList_PhysicalStatus");
                        for (int i = 0; i < jsonArrayPhysicalStatus.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayPhysicalStatus.get(i).toString());

                            String rowId = jsonobject.getString("ItemId");
                            String rowName = jsonobject.getString("ItemName");

                            // Each saved id becomes a checked entry, goes into the selected list
                            // and adds its name to the label.
                            if (arr_physic_s.contains(rowId)) {

                                arr_physicalstatus.add(new Example(rowId, rowName, true));
                                arr_selected_physicalstatusids.add(rowId);

                                arr_physic_names.add(rowName);

                            } else {

                                arr_physicalstatus.add(new Example(rowId, rowName, false));
                            }



                        }


                        jsonArrayMaritalStatus = data.getJSONArray("dtList_MaritalStatus");
                        System.out.println("sizeee in json ="+jsonArrayMaritalStatus.length());
                        for (int i = 0; i < jsonArrayMaritalStatus.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayMaritalStatus.get(i).toString());

                            String rowId = jsonobject.getString("ItemId");
                            String rowName = jsonobject.getString("ItemName");

                            if (arr_marital_s.contains(rowId)) {

                                arr_MaritalStatus.add(new Example(rowId, rowName, true));
                                arr_selected_maritalstatusids.add(rowId);

                                arr_marital_names.add(rowName);

                            } else {
                                arr_MaritalStatus.add(new Example(rowId, rowName, false));
                            }



                        }

                        jsonArrayFamilyType = data.getJSONArray("dtList_FamilyType");
                        for (int i = 0; i < jsonArrayFamilyType.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayFamilyType.get(i).toString());

                            String rowId = jsonobject.getString("ItemId");
                            String rowName = jsonobject.getString("ItemName");

                            if (arr_familytype_s.contains(rowId)) {

                                arr_FamilyType.add(new Example(rowId, rowName, true));
                                arr_selected_familytypeds.add(rowId);

                                arr_familytype_names.add(rowName);

                            } else {
                                arr_FamilyType.add(new Example(rowId, rowName, false));
                            }



                        }

                        jsonArrayReligion = data.getJSONArray("dtList_Religion");

                        // The pseudo-entry goes first with id "0". Only an exact "false", ignoring
                        // case, leaves it unchecked. "true", "" or any other value checks it and
                        // adds "0" to the picks, and searchBtnCode then sets the flag to "true".
                        if (str_NotParticularAboutReligion.equalsIgnoreCase("false")) {
                            modelArrayList_religion.add(new Example("0", "Not Particular About Religion", false));
                        } else {
                            modelArrayList_religion.add(new Example("0", "Not Particular About Religion", true));
                            arr_selected_religion.add("0");

                            arr_religion_names.add("Not Particular About Religion");
                        }

                        for (int i = 0; i < jsonArrayReligion.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayReligion.get(i).toString());

                            String rowId = jsonobject.getString("ItemId");
                            String rowName = jsonobject.getString("ItemName");
                            str_religion_id = "," + str_religion_id + ",";

                            // Saved religions are marked by exact id string and their names are
                            // appended after any pseudo-entry name, so the joined label lists that
                            // name first.
                            if (arr_religion_s.contains(rowId))
                            {
                                modelArrayList_religion.add(new Example(rowId, rowName, true));
                                arr_religion_names.add(rowName);
                                arr_selected_religion.add(rowId);
                            } else {
                                modelArrayList_religion.add(new Example(rowId, rowName, false));
                            }

                        }

                        jsonArrayCommunity = data.getJSONArray("dtList_Community");

                        if (str_NotParticularAboutCommunity.equalsIgnoreCase("false")) {
                            modelArrayList_community.add(new Example("0", "Not Particular About Community", false));
                        } else {
                            modelArrayList_community.add(new Example("0", "Not Particular About Community", true));
                            arr_selected_community.add("0");

                            arr_community_names.add("Not Particular About Community");
                        }

                        for (int i = 0; i < jsonArrayCommunity.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayCommunity.get(i).toString());

                            String rowId = jsonobject.getString("ItemId");
                            String rowName = jsonobject.getString("ItemName");
                            str_community_id = "," + str_community_id + ",";

                            if (arr_community_s.contains(rowId)) {

                                modelArrayList_community.add(new Example(rowId, rowName, true));
                                arr_community_names.add(rowName);
                                arr_selected_community.add(rowId);
                            } else {
                                modelArrayList_community.add(new Example(rowId, rowName, false));
                            }

                        }

                        // Caste options come from dtSubList_Caste and get the same pseudo-entry
                        // handling as religion and community.
                        jsonArrayCaste = data.getJSONArray("dtSubList_Caste");

                        if (str_NotParticularAboutCaste.equalsIgnoreCase("false")) {
                            modelArrayList_caste.add(new Example("0", "Not Particular About Caste", false));
                        } else {
                            modelArrayList_caste.add(new Example("0", "Not Particular About Caste", true));
                            arr_selected_caste.add("0");

                            arr_caste_names.add("Not Particular About Caste");
                        }


                        for (int i = 0; i < jsonArrayCaste.length(); i++)
                        {
                            JSONObject jsonobject = new JSONObject(jsonArrayCaste.get(i).toString());

                            String rowId = jsonobject.getString("ItemId");
                            String rowName = jsonobject.getString("ItemName");

                            str_caste_id = "," + str_caste_id + ",";

                            if (arr_caste_s.contains(rowId))
                            {
                                modelArrayList_caste.add(new Example(rowId, rowName, true));
                                arr_caste_names.add(rowName);
                                arr_selected_caste.add(rowId);
                            } else {
                                modelArrayList_caste.add(new Example(rowId, rowName, false));
                            }

                        }

                        jsonArrayEducation = data.getJSONArray("dtList_Education");
                        for (int i = 0; i < jsonArrayEducation.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayEducation.get(i).toString());

                            String rowId = jsonobject.getString("ItemId");
                            String rowName = jsonobject.getString("ItemName");

                            str_education_id = "," + str_education_id + ",";

                            if (arr_education_s.contains(rowId)) {

                                arr_Education.add(new Example(rowId, rowName, true));
                                arr_selected_educationds.add(rowId);

                                arr_education_names.add(rowName);

                            } else {
                                arr_Education.add(new Example(rowId, rowName, false));
                            }


                        }


                        // Saved countries skip duplicates and id "0" and go straight into the
                        // picked lists. Chips are drawn only when at least one country remains.
                        jsonArrayCountry = data.getJSONArray("dtIdealPartnerTabCountryData");
                        for (int i = 0; i < jsonArrayCountry.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayCountry.get(i).toString());

                            String rowId = jsonobject.getString("CountryId");
                            String rowName = jsonobject.getString("CountryName");

                            if (!arr_countryids_selected.contains(rowId) && !rowId.equalsIgnoreCase("0")) {
                                arr_countryids_selected.add(rowId);
                                arr_countrnames_selected.add(rowName);
                            }

                        }

                        if (arr_countryids_selected.size() > 0) {
                            setCountryPredicateLayout(predicateLayout_Country, arr_countryids_selected, arr_countrnames_selected,edtTxt_CountryLivingIn);
                        }

                        jsonArrayState = data.getJSONArray("dtIdealPartnerTabStateData");
                        for (int i = 0; i < jsonArrayState.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayState.get(i).toString());

                            String rowId = jsonobject.getString("StateId");
                            String rowName = jsonobject.getString("StateName");

                            if (!arr_stateids_selected.contains(rowId) && !rowId.equalsIgnoreCase("0")) {
                                arr_stateids_selected.add(rowId);
                                arr_statenames_selected.add(rowName);
                            }

                        }

                        if (arr_stateids_selected.size() > 0) {
                            setCountryPredicateLayout(predicateLayout_State, arr_stateids_selected, arr_statenames_selected,edtTxt_StateLivingIn);
                        }

                        jsonArrayCity = data.getJSONArray("dtIdealPartnerTabCityData");
                        for (int i = 0; i < jsonArrayCity.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayCity.get(i).toString());

                            String rowId = jsonobject.getString("CityId");
                            String rowName = jsonobject.getString("CityName");

                            if (!arr_cityids_selected.contains(rowId) && !rowId.equalsIgnoreCase("0")) {
                                arr_cityids_selected.add(rowId);
                                arr_citynames_selected.add(rowName);
                            }

                        }

                        if (arr_cityids_selected.size() > 0) {
                            setCountryPredicateLayout(predicateLayout_City, arr_cityids_selected, arr_citynames_selected,edtTxt_CityLivingIn);
                        }

                        // The placeholder comes first, then the server currencies, which is why
                        // the position is i + 1. For example, a saved id matching the second
                        // server row (i = 1) gives pos_Currency 2. With no match the position
                        // stays unchanged, which is 0 on the first load, so the label reads
                        // "Currency".
                        arr_Currency.add(new Example("0", "Currency", false));
                        jsonArrayCurrency = data.getJSONArray("dtList_Currency");
                        for (int i = 0; i < jsonArrayCurrency.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArrayCurrency.get(i).toString());

                            String rowId = jsonobject.getString("ItemId");
                            String rowName = jsonobject.getString("ItemName");

                            if (str_currencyid.equalsIgnoreCase(rowId)){
                                pos_Currency = i+1;
                            }
                            arr_Currency.add(new Example(rowId, rowName, false));
                        }

                        selected_currency_text = arr_Currency.get(pos_Currency).getExample_name();

                    } catch (JSONException e) {
                        // A parse error skips the remaining lists, but the code after the catch
                        // still writes whatever was filled into the views and may still run the
                        // search.
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }

                    // Shows the height, age and currency labels found above.
                    setSelectedText();

                    edtTxt_SubCaste.setText(str_subcaste);
                    edtTxt_Gotra.setText(str_gotra);
                    edtTxt_MotherTounge.setText(str_mothertoungue);
                    edtTxt_residencyStatus.setText(str_residencystatus);
                    // When selections exist, setCountryPredicateLayout has already emptied these
                    // fields. Setting a saved name of two or more characters starts a suggestion
                    // query for that name.
                    edtTxt_CountryLivingIn.setText(str_selected_Country_text);
                    edtTxt_StateLivingIn.setText(str_selected_State_text);
                    edtTxt_CityLivingIn.setText(str_selected_City_text);
                    edtTxt_EducationDescription.setText(str_educationdetails);

                    System.out.println("str_educationdetails = "+str_educationdetails);
                    edtTxt_PerfectFirstDate.setText(str_ideafirstdate);
                    edtTxt_LookingFor.setText(str_lookingfor);

                    // Labels join the names with commas and no spaces, so names "A" and "B" give
                    // "A,B". An empty list gives an empty label.
                    spinner_PhysicalStatus.setText(TextUtils.join(",", arr_physic_names));
                    spinner_MaritalStatus.setText(TextUtils.join(",", arr_marital_names));
                    spinner_Religion.setText(TextUtils.join(",", arr_religion_names));
                    spinner_Community.setText(TextUtils.join(",", arr_community_names));
                    spinner_Caste.setText(TextUtils.join(",", arr_caste_names));
                    spinner_education.setText(TextUtils.join(",", arr_education_names));

                    // With the flag set, the label shows only the pseudo-entry even if specific
                    // religions were also saved. Those ids stay selected, but a search sends the
                    // list empty.
                    if (str_NotParticularAboutReligion.equalsIgnoreCase("true")) {
                        String select_Not = "Not Particular About Religion";
                        spinner_Religion.setText(select_Not);
                    }

                    if (str_NotParticularAboutCommunity.equalsIgnoreCase("true")) {
                        String select_Not = "Not Particular About Community";
                        spinner_Community.setText(select_Not);
                    }

                    if (str_NotParticularAboutCaste.equalsIgnoreCase("true")) {
                        String select_Not = "Not Particular About Caste";
                        spinner_Caste.setText(select_Not);
                    }

                    // The raw number goes into the income field. The income picker label is set
                    // separately, by GetDynamicLists.
                    edtTxt_Inconme.setText(str_minincome);

                    // Builds the family type checkboxes now that arr_FamilyType is filled.
                    setFamilyType();

                    // Only an exact "0" or an empty value leaves the box unchecked. "-1" (NA) and
                    // any other value check it.
                    if (!str_settlingabroad.equals("0") && !str_settlingabroad.equals("")) {
                        chkBox_SettlingAbroad.setChecked(true);
                    } else {
                        chkBox_SettlingAbroad.setChecked(false);
                    }
                    // Unlike settling abroad, the working-partner box is only checked on this
                    // branch, never cleared. Only the failure branch clears it.
                    if (!str_workingpartner.equalsIgnoreCase("0") && !str_workingpartner.equals("")) {
                        chkBox_WorkingPartner.setChecked(true);
                    }

                    // Maps codes to spinner positions: "-1" to 0, "0" to 1, and anything else to
                    // 2. The spinner listener then sets the field to "-1", "0" or "1", so a stored
                    // "" ends up as "1".
                    if (str_settlingabroad.equals("-1")) {
                        spinner_AbroadSettle.setSelection(0);
                    } else if (str_settlingabroad.equals("0")) {
                        spinner_AbroadSettle.setSelection(1);
                    } else {
                        spinner_AbroadSettle.setSelection(2);
                    }

                    if (str_workingpartner.equals("-1")) {
                        spinner_WorkingPartnerPrefered.setSelection(0);
                    } else if (str_workingpartner.equals("0")) {
                        spinner_WorkingPartnerPrefered.setSelection(1);
                    } else {
                        spinner_WorkingPartnerPrefered.setSelection(2);
                    }

                } else {
                    // Any status other than "true" lands here, including a failed request that
                    // left getStatus as "".
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    chkBox_WorkingPartner.setChecked(false);
                }


                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }


                // Runs the search with the loaded values unless the screen was opened for
                // refining. This also happens after a failed load, in which case the search uses
                // the initUI defaults and the empty picks.
                if (!isRefineSuitableMatchForYou.equalsIgnoreCase("true"))
                {
                    searchBtnCode();
                }

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * First of three saves run in sequence: this one, then location, then the remaining lists.
     * Each starts the next from onPostExecute only when its own status is "true", and only the
     * last one's success closes the screen.
     */
    public class UpdateIdealPartnerTabData extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        JSONArray jsonArray;
        String getStatus = "";
        JSONObject data = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the shared dialog. onPostExecute dismisses it before deciding whether to start
            // the next save.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String newUrl = Constant.newUrl;
            // Free-text values are form-encoded, while ids, flags and codes go as they are.
            // IdealSoulMate carries the text of the looking-for field.
            String jsonString = "Action=UpdateIdealPartnerTab"
                    + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id
                    + "&IdealPartnerAgeFrom=" + str_AgeFromId
                    + "&IdealPartnerAgeTo=" + str_AgeToId
                    + "&IdealPartnerHeightFrom=" + str_HeightFromId
                    + "&IdealPartnerHeightTo=" + str_HeightToId

                    + "&NotParticularAboutReligion=" + str_NotParticularAboutReligion
                    + "&NotParticularAboutCommunity=" + str_NotParticularAboutCommunity
                    + "&NotParticularAboutCaste=" + str_NotParticularAboutCaste

                    + "&IdealPartnerMotherTongue=" + encodeParam(str_mothertoungue)
                    + "&IdealPartnerResidencyStatus=" + encodeParam(str_residencystatus)
                    + "&IdealPartnerInteretsedInSettlingAbroad=" + str_settlingabroad
                    + "&IdealPartnerWorkAfterMarriage=" + str_workingpartner
                    + "&IdealPartnerEducationDescription=" + encodeParam(str_educationdetails)
                    + "&IdeaOfaPerfectFirstDate=" + encodeParam(str_ideafirstdate)
                    + "&IdealSoulMate=" + encodeParam(str_lookingfor)

                    + "&IdealPartnerCurrency=" + str_currencyid
                    + "&IdealPartnerMinIncome=" + encodeParam(str_minincome)

                    + "&IdealPartnerSubCasteName=" + encodeParam(str_subcaste)
                    + "&IdealPartnerGotra=" + encodeParam(str_gotra);


            System.out.println("jsonString update ==  " + jsonString);
            HttpURLConnection conn = null;
            try {
                URL obj = new URL(newUrl);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(jsonString);
                os.flush();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream iss = conn.getInputStream();

                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(iss));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    rd.close();
                    String jsonStr = response.toString();
                    System.out.println("jsonString update ==" + jsonStr);

                    jsonObject = new JSONObject(jsonStr);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if (getStatus != null) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                Toast.makeText(ActivitySuitableMatch.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
            // Starts the location save only when the status is "true". Otherwise a toast appears,
            // the chain stops, and the screen stays open.
            if (getStatus.equalsIgnoreCase("true")) {
                new UpdateIdealPartnerLocationTab().execute();
            } else {
                Toast.makeText(ActivitySuitableMatch.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class UpdateIdealPartnerLocationTab extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        JSONArray jsonArray;
        String getStatus = "";
        JSONObject data = null;
        /**
         * Built in onPreExecute on the main thread from the picked location lists.
         */
        String StateIds = "", CityIds = "", CountryIds = "";

        @Override
        protected void onPreExecute() {

            // Same encoding as the search: no country gives "0", and no state or city gives "".
            if (arr_countryids_selected.size() == 0) {
                CountryIds = "0";
            } else {
                CountryIds = TextUtils.join(",", arr_countryids_selected);
            }

            if (arr_stateids_selected.size() > 0) {
                StateIds = TextUtils.join(",", arr_stateids_selected);
            } else {
                StateIds = "";
            }

            if (arr_cityids_selected.size() > 0) {
                CityIds = TextUtils.join(",", arr_cityids_selected);
            } else {
                CityIds = "";
            }


            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String newUrl = Constant.newUrl;
            String jsonString = "Action=UpdateIdealPartnerLocationTab"
                    + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id

                    + "&CountryList=" + CountryIds
                    + "&StateList=" + StateIds
                    + "&CityList=" + CityIds;


            System.out.println("jsonString update ==  " + jsonString);
            HttpURLConnection conn = null;
            try {
                URL obj = new URL(newUrl);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(jsonString);
                os.flush();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream iss = conn.getInputStream();

                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(iss));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    rd.close();
                    String jsonStr = response.toString();
                    System.out.println("jsonString update ==" + jsonStr);

                    jsonObject = new JSONObject(jsonStr);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if (getStatus != null) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                Toast.makeText(ActivitySuitableMatch.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
            // Success moves on to the last save in the chain.
            if (getStatus.equalsIgnoreCase("true")) {
                new UpdateIdealPartnerOtherTab().execute();
            } else {
                Toast.makeText(ActivitySuitableMatch.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class UpdateIdealPartnerOtherTab extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;
        String physicalstatus = "", maritaltatus = "", religionstatus = "", communitystatus = "",
                familytypestatus = "", educationstatus = "", castestatus = "",subcaste="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The lists are read on the main thread before the request. The Not Particular flags
            // blank religion, community and caste the same way the search does.
            subcaste = edtTxt_SubCaste.getText().toString();
            physicalstatus = TextUtils.join(",", arr_selected_physicalstatusids);
            maritaltatus = TextUtils.join(",", arr_selected_maritalstatusids);
            religionstatus = str_NotParticularAboutReligion.equalsIgnoreCase("true") ? "" : TextUtils.join(",", arr_selected_religion);
            communitystatus = str_NotParticularAboutCommunity.equalsIgnoreCase("true") ? "" : TextUtils.join(",", arr_selected_community);
            familytypestatus = TextUtils.join(",", arr_selected_familytypeds);
            educationstatus = TextUtils.join(",", arr_selected_educationds);
            castestatus = str_NotParticularAboutCaste.equalsIgnoreCase("true") ? "" : TextUtils.join(",", arr_selected_caste);

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String newUrl = Constant.newUrl;
            String jsonString = "Action=UpdateIdealPartnerOtherTab"
                    + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id

                    + "&PhysicalStatus=" + physicalstatus
                    + "&MaritalStatus=" + maritaltatus
                    + "&Religion=" + religionstatus
                    + "&Community=" + communitystatus
                    + "&FamilyType=" + familytypestatus
                    + "&Education=" + educationstatus
                    + "&Subcaste=" + encodeParam(subcaste)
                    + "&Caste=" + castestatus;


            System.out.println("jsonString UpdateIdealPartnerOtherTab ==  " + jsonString);
            HttpURLConnection conn = null;
            try {
                URL obj = new URL(newUrl);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(jsonString);
                os.flush();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream iss = conn.getInputStream();

                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(iss));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    rd.close();
                    String jsonStr = response.toString();
                    System.out.println("jsonString update ==" + jsonStr);

                    jsonObject = new JSONObject(jsonStr);
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if (getStatus != null && getStatus.equalsIgnoreCase("true")) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {


                        Toast.makeText(ActivitySuitableMatch.this, "Details saved.", Toast.LENGTH_SHORT).show();
                        // A static flag on ActivityProfileView, set only after the last of the
                        // three saves succeeds.
                        ActivityProfileView.CALLAPI = true;

                        // The screen closes only after all three saves have reported "true" in
                        // turn.
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                Toast.makeText(ActivitySuitableMatch.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }


    /**
     * Fetches income bands for the income picker. It appends the result to arr_Income after a
     * "Range" placeholder, sets incomeListFetched, and picks a band from the saved minimum income
     * to set the income label.
     */
    private class GetDynamicLists extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        JSONArray jsonArraydtList;

        /**
         * A separate dialog created in onPreExecute, distinct from the activity's shared one.
         */
        ProgressDialog progressDialog;
        String getStatus = "", actionName;
        JSONObject data = null;
        List<String> arr_religion_s = new ArrayList<>();
        List<String> arr_community_s = new ArrayList<>();
        List<String> arr_caste_s = new ArrayList<>();
        List<String> arr_marital_s = new ArrayList<>();
        List<String> arr_education_s = new ArrayList<>();
        List<String> arr_build_s = new ArrayList<>();
        List<String> arr_bloodgroup_s = new ArrayList<>();
        List<String> arr_dailydiet_s = new ArrayList<>();
        List<String> arr_foodpreference_s = new ArrayList<>();
        List<String> arr_smoking_s = new ArrayList<>();
        List<String> arr_drinking_s = new ArrayList<>();
        List<String> arr_presentstatus_s = new ArrayList<>();
        List<String> arr_currency_s = new ArrayList<>();

        public GetDynamicLists(String actionname) {

            actionName = actionname;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivitySuitableMatch.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            String newUrl = Constant.newUrl;
            // Action comes from the constructor, and the income tap passes "list_income". ListName
            // is fixed in the body.
            String jsonString = "Action=" + actionName
                    + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id
                    + "&ListName=MaritalStatus";

            System.out.println("url GetDinamicLists params =" + jsonString);
            try {
                URL obj = new URL(newUrl);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(jsonString);
                os.flush();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream iss = conn.getInputStream();

                    BufferedReader rd = new BufferedReader(
                            new InputStreamReader(iss));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    rd.close();
                    String jsonStr = response.toString();
                    System.out.println(" GetDinamicLists Response == " + jsonStr);

                    jsonObject = new JSONObject(jsonStr);
                    getStatus = jsonObject.getString("status");
                }
                conn.disconnect();
            } catch (IOException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            } catch (JSONException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if (getStatus != null) {
                if (getStatus.equalsIgnoreCase("true")) {
                    try {
                        data = jsonObject.getJSONObject("data");
                        jsonArraydtList = data.getJSONArray("dtList");

                        // arr_Income is empty when this task starts, because the tap handler
                        // fetches only for an empty list, so the placeholder lands at index 0.
                        arr_Income.add(new Example("0", "Range", false));
                        for (int i = 0; i < jsonArraydtList.length(); i++) {
                            JSONObject jsonobject = new JSONObject(jsonArraydtList.get(i).toString());

                            String rowId = jsonobject.getString("ItemId");
                            String rowName = jsonobject.getString("ItemName");

                            arr_Income.add(new Example(rowId, rowName, false));
                        }
                        incomeListFetched = true;

                        System.out.println("str_minincome = "+str_minincome);
                        // A blank or "0" income selects the "Range" placeholder at position 0.
                        if (str_minincome.equalsIgnoreCase("") || str_minincome.equalsIgnoreCase("0"))
                        {
                            System.out.println("income is blank so Range selected");
                            selected_income_text = arr_Income.get(0).getExample_name();
                            pos_Income = 0;
                        }else {
                            // The thresholds map the saved minimum to a list position. For
                            // example, 75000 is not under 50000 but is under 100000, so pos_Income
                            // becomes 2 and the label takes entry 2 of arr_Income.
                            int income = Integer.parseInt(str_minincome);
                            if (income < 50000)
                            {
                                System.out.println(Integer.toString(income) + " < 50,000");
                                selected_income_text = arr_Income.get(1).getExample_name();
                                pos_Income = 1;

                            }else if (income < 100000)
                            {
                                System.out.println(Integer.toString(income) + " < 1,00,000");
                                selected_income_text = arr_Income.get(2).getExample_name();
                                pos_Income = 2;

                            }else if (income < 500000)
                            {
                                System.out.println(Integer.toString(income) + " < 5,00,000");
                                selected_income_text = arr_Income.get(3).getExample_name();
                                pos_Income = 3;

                            }else if (income < 1000000)
                            {
                                System.out.println(Integer.toString(income) + " < 10,00,000");
                                selected_income_text = arr_Income.get(4).getExample_name();
                                pos_Income = 4;

                            } else if (income < 2000000)
                            {
                                System.out.println(Integer.toString(income) + " < 20,00,000");
                                selected_income_text = arr_Income.get(5).getExample_name();
                                pos_Income = 5;

                            }else if (income < 3000000)
                            {
                                System.out.println(Integer.toString(income) + " < 30,00,000");
                                selected_income_text = arr_Income.get(6).getExample_name();
                                pos_Income = 6;

                            }else if (income < 5000000)
                            {
                                System.out.println(Integer.toString(income) + " < 50,00,000");
                                selected_income_text = arr_Income.get(7).getExample_name();
                                pos_Income = 7;

                            }else if (income >= 5000000)
                            {
                                System.out.println(Integer.toString(income) + " >= 30,00,000");
                                selected_income_text = arr_Income.get(8).getExample_name();
                                pos_Income = 8;

                            }


                        }

                        // The label shows the chosen band, and pos_Income is the position the next
                        // picker opening receives.
                        txtView_Income.setText(selected_income_text);

                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }

                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                } else {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                }
            } else {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        }
    }

    // form-encodes a user-entered value for the request body
    private static String encodeParam(String value) {
        try {
            // For example, "New Delhi" becomes "New+Delhi" and "&" becomes "%26", so user text
            // cannot split the form body into extra fields.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
