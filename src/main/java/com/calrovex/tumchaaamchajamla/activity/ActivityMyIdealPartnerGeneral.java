/*
 * Lets the user view and edit ideal-partner preferences (age and height ranges, several
 * multi-choice lists, countries, states and cities, income and free text) and posts them as
 * form-encoded requests to Constant.newUrl. onCreate builds the fixed age and height lists, wires
 * every picker, then runs GetIdealPartnerTabData once; that task fills the option lists and the
 * selected ids and pushes them into the views. Pickers open selection fragments inside a sliding
 * pane, and the lists and positions they are given are public fields of the activity. Save copies
 * the form into the str_ fields and runs three update requests in a chain, each started only after
 * the previous one returned status "true", and the activity finishes after the last.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.calrovex.tumchaaamchajamla.fragments.Fragment_ideal_partner_multiselection;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_ideal_partner_multiselection_any;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_idealpartner_singleselection;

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
 * Throughout the activity the id "0" marks a placeholder or "none" value: index 0 of the age,
 * height and currency lists, the not-particular entry of the religion, community and caste lists,
 * and the default of every unset id field.
 */
public class ActivityMyIdealPartnerGeneral extends AppCompatActivity {

    FontEditText edtTxt_SubCaste,edtTxt_Gotra,edtTxt_MotherTounge,edtTxt_residencyStatus,edtTxt_EducationDescription,edtTxt_Inconme;
    FontEditText edtTxt_PerfectFirstDate,edtTxt_LookingFor;
    /**
     * Sliding pane that holds container_body, where every picker fragment is placed. Each picker
     * click closes the pane if it is already open, so one tap closes a picker and the next tap
     * opens the new one.
     */
    public MySlidingPanelLayout pane;
    /**
     * Save button; it is disabled when the first load cannot run or returns a status other than
     * "true", so a half-empty form is not sent.
     */
    public FontButton btn_Save;
    FrameLayout container_body;
    LinearLayout llparent;

    /**
     * Ids currently chosen in each multi-choice list. The load task fills them from the server's
     * comma lists, and UpdateIdealPartnerOtherTab joins them with commas. The religion, community
     * and caste lists may also hold "0", the not-particular entry, which the Save handler turns
     * into a flag.
     */
    public ArrayList<String> arr_selected_physicalstatusids=new ArrayList<>();
    public ArrayList<String> arr_selected_maritalstatusids=new ArrayList<>();
    public ArrayList<String> arr_selected_educationds=new ArrayList<>();
    public ArrayList<String> arr_selected_familytypeds=new ArrayList<>();
    public ArrayList<String> arr_selected_religion=new ArrayList<>();
    public ArrayList<String> arr_selected_caste=new ArrayList<>();
    public ArrayList<String> arr_selected_community=new ArrayList<>();

    /**
     * Options for the three lists that have a not-particular choice. Index 0 is always the "0"
     * entry added by the load task, followed by the server's items in server order; the selected
     * flag of each entry matches the preselection at load time.
     */
    public ArrayList<Example> modelArrayList_caste = new ArrayList<>();
    public ArrayList<Example> modelArrayList_religion = new ArrayList<>();
    public ArrayList<Example> modelArrayList_community = new ArrayList<>();

    /**
     * Options for the other pickers. The age and height lists are built in initUI, the currency
     * list and the four server lists in GetIdealPartnerTabData, so they stay empty when that load
     * fails or never runs.
     */
    public ArrayList<Example> arr_physicalstatus= new ArrayList<>();
    public ArrayList<Example> arr_MaritalStatus = new ArrayList<>();
    public ArrayList<Example> arr_Education = new ArrayList<>();
    public ArrayList<Example> arr_FamilyType = new ArrayList<>();
    public ArrayList<Example> arr_Currency= new ArrayList<>();
    public ArrayList<Example> arr_heightFrom = new ArrayList<>();
    public ArrayList<Example> arr_heightTo = new ArrayList<>();
    public ArrayList<Example> arr_ageFrom = new ArrayList<>();
    public ArrayList<Example> arr_ageTo = new ArrayList<>();
    /**
     * Display names of the items that were preselected at load time. They are joined into each
     * picker's label, and the religion, community and caste ones are also handed to their pickers
     * as "selectionnames".
     */
    List<String> arr_physic_names=new ArrayList<>();
    List<String> arr_marital_names=new ArrayList<>();
    List<String> arr_religion_names=new ArrayList<>();
    List<String> arr_community_names=new ArrayList<>();
    List<String> arr_caste_names=new ArrayList<>();
    List<String> arr_familytype_names=new ArrayList<>();
    List<String> arr_education_names=new ArrayList<>();

    Example ex;
    ProgressDialog progressDialog;

    PredicateLayout predicateLayout_FamilyType;
    public String optionname="";

    /**
     * Hides the soft keyboard each time the picker pane finishes opening or closing, so the
     * keyboard never covers a picker list.
     */
    private class PaneListener implements SlidingPaneLayout.PanelSlideListener {
        @Override
        public void onPanelClosed(View panel) {
            System.out.println("Panel closed");
            hideKeyBoard();
        }

        @Override
        public void onPanelOpened(View panel) {
            System.out.println("Panel opened");
            hideKeyBoard();
        }

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            System.out.println("Panel sliding");
        }

    }

    public FontTextView spinner_PhysicalStatus,spinner_MaritalStatus,spinner_Religion,spinner_Community,spinner_Caste,spinner_HeightFrom,spinner_HeightTo,spinner_AgeFrom,spinner_AgeTo;
    public FontTextView spinner_education,spinner_currency;
    PredicateLayout predicateLayout_Country,predicateLayout_State,predicateLayout_City;
    NetworkManager network;
    /**
     * Suggestions from the typed lookups. Ids and names are filled in step by the Get*Names tasks,
     * so index k in one list matches index k in the other, and both are cleared after each pick.
     */
    ArrayList<String> arr_countryids = new ArrayList<>();
    ArrayList<String> arr_countrnames = new ArrayList<>();
    ArrayList<String> arr_stateids = new ArrayList<>();
    ArrayList<String> arr_statenames = new ArrayList<>();
    ArrayList<String> arr_cityids = new ArrayList<>();
    ArrayList<String> arr_citynames = new ArrayList<>();

    /**
     * Locations the user has chosen, as parallel id and name lists. They are drawn as removable
     * chips by setCountryPredicateLayout and joined with commas by UpdateIdealPartnerLocationTab;
     * the country and state ones also narrow the state and city lookups.
     */
    ArrayList<String> arr_stateids_selected = new ArrayList<>();
    ArrayList<String> arr_statenames_selected = new ArrayList<>();
    ArrayList<String> arr_cityids_selected = new ArrayList<>();
    ArrayList<String> arr_citynames_selected = new ArrayList<>();
    ArrayList<String> arr_countryids_selected = new ArrayList<>();
    ArrayList<String> arr_countrnames_selected = new ArrayList<>();
    FontAutoCompleteTextView edtTxt_CountryLivingIn,edtTxt_StateLivingIn,edtTxt_CityLivingIn;
    FontCheckBoxView chkBox_SettlingAbroad,chkBox_WorkingPartner;


    /**
     * Age range ids as the server stores them; "0" means unset. They are set only by the load task
     * here, and the single-selection pickers receive the list positions in pos_ageFrom and
     * pos_ageTo.
     */
    public String str_AgeFromId="0";
    public String str_AgeToId="0";
    /**
     * Label texts shown on the range and currency pickers by setSelectedText; the load task
     * derives them from the list entry at the matching pos_ index.
     */
    public String selected_AgeFrom_text="From";
    public String selected_AgeTo_text="To";

    public String str_HeightFromId="0";
    public String selected_HeightFrom_text="From";
    public String str_HeightToId="0";
    public String selected_HeightTo_text="To";

    /**
     * Values sent by the update requests. Plain ids are written into the request body as they are,
     * while free text goes through encodeParam first.
     */
    public String str_physicalstatus_id="0";
    public String str_maritalstatus_id="0";
    public String str_religion_id="0";
    public String str_community_id="0";
    public String str_caste_id="0";
    public String str_subcaste="";
    public String str_gotra="";
    public String str_mothertoungue="";
    public String str_familytype_id="0";
    public String str_residencystatus="";
    public String str_Country_ids="0";
    public String str_selected_Country_text="";
    public String str_State_ids="0";
    public String str_selected_State_text="";
    public String str_City_ids="0";
    public String str_selected_City_text="";
    /**
     * Checkbox values in request form: "1" when checked, "0" otherwise, set from the checkboxes by
     * the Save handler.
     */
    public String str_settlingabroad="0";
    public String str_workingpartner="0";
    public String str_education_id="0";
    public String str_educationdetails="";
    /**
     * The Save handler compares this with the placeholder name "Currency" to decide whether a
     * currency has been chosen.
     */
    public String selected_currency_text="Currency";
    public String str_currencyid="0";
    public String str_minincome="";
    public String str_ideafirstdate="";
    public String str_lookingfor="";




    /**
     * Kept as the strings "true" or "false" because they are written into the request body as they
     * are and compared case-insensitively.
     */
    public String str_NotParticularAboutReligion="false";
    public String str_NotParticularAboutCommunity="false";
    public String str_NotParticularAboutCaste="false";


    /**
     * Index of the chosen entry in arr_heightFrom, arr_heightTo, arr_ageFrom, arr_ageTo and
     * arr_Currency, passed to the single-selection picker as "position". 0 selects the placeholder
     * entry.
     */
    public int pos_heightFrom=0;
    public int pos_heightTo=0;
    public int pos_ageFrom=0;
    public int pos_ageTo=0;
    public int pos_Currency=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idealpartner_slidingpanel);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Ideal Partner");
        network = new NetworkManager(this);
        // initUI runs before pane and btn_Save are looked up. Its listeners read pane only when
        // they are clicked, which is always after onCreate has returned.
        initUI();
        pane = (MySlidingPanelLayout)findViewById(R.id.sp);
        pane.setPanelSlideListener(new PaneListener());
        btn_Save=(FontButton)findViewById(R.id.btn_Save);
        container_body=(FrameLayout)findViewById(R.id.container_body);

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debug output of the current selections, written to standard output before
                // anything is sent.
                System.out.println("selected physical status =  "+ TextUtils.join(", ", arr_selected_physicalstatusids));
                System.out.println("selected marital status =  "+TextUtils.join(", ", arr_selected_maritalstatusids));
                System.out.println("selected education status =  "+TextUtils.join(", ", arr_selected_educationds));
                System.out.println("selected fa,ily type status =  "+TextUtils.join(", ", arr_selected_familytypeds));
                System.out.println("selected religion =  "+TextUtils.join(", ", arr_selected_religion));
                System.out.println("selected caste =  "+TextUtils.join(", ", arr_selected_caste));
                System.out.println("selected community =  "+TextUtils.join(", ", arr_selected_community));


                //Save Data
                if(arr_selected_religion.contains("0")){
                    // The "0" entry is the not-particular option. Choosing it sends the flag as
                    // "true", and the last save request then sends an empty list for that field
                    // instead of individual ids.
                    str_NotParticularAboutReligion="true";
                }else{
                    str_NotParticularAboutReligion="false";
                }
                if(arr_selected_community.contains("0")){
                    str_NotParticularAboutCommunity="true";
                }
                else{
                    str_NotParticularAboutCommunity="false";
                }
                if(arr_selected_caste.contains("0")){
                    str_NotParticularAboutCaste="true";
                }
                else{
                    str_NotParticularAboutCaste="false";
                }

                // Copies the text fields into the str_ fields that UpdateIdealPartnerTabData reads
                // when it builds its request body.
                str_subcaste=edtTxt_SubCaste.getText().toString();
                str_gotra=edtTxt_Gotra.getText().toString();
                str_mothertoungue=edtTxt_MotherTounge.getText().toString();
                str_residencystatus=edtTxt_residencyStatus.getText().toString();
                str_educationdetails=edtTxt_EducationDescription.getText().toString();
                str_minincome=edtTxt_Inconme.getText().toString();
                // An empty income is sent as "0". The currency check below also treats "0" as "no
                // income", so in that case no currency is needed.
                if(str_minincome.equalsIgnoreCase("")){
                    str_minincome="0";
                }
                str_ideafirstdate=edtTxt_PerfectFirstDate.getText().toString();
                str_lookingfor=edtTxt_LookingFor.getText().toString();

                // Checkbox states become "1" or "0", the form the load task also reads back: any
                // value other than "0" or "" checks the box.
                if(chkBox_SettlingAbroad.isChecked()){
                    str_settlingabroad="1";
                }else{
                    str_settlingabroad="0";
                }
                if(chkBox_WorkingPartner.isChecked()){
                    str_workingpartner="1";
                }else{
                    str_workingpartner="0";
                }

                // A non-zero income needs a currency. For example, income "50000" while the label
                // is still "Currency" shows the dialog and sends nothing, whereas an empty income
                // (now "0") goes straight to the save chain.
                if(!str_minincome.equalsIgnoreCase("") && !str_minincome.equalsIgnoreCase("0") && selected_currency_text.equalsIgnoreCase("Currency")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMyIdealPartnerGeneral.this);
                    builder.setMessage("Please select currency");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();


                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }else{
                    // Starts the save chain; the location and other-list requests follow from this
                    // task's onPostExecute.
                    new UpdateIdealPartnerTabData().execute();
                }






            }
        });
        // Without a connection nothing is loaded, so the multi-choice pickers and the currency
        // picker have no options, and Save is disabled as after a failed load.
        if (network.isConnectedToInternet()) {
            // Loads current preferences and every option list once for this activity instance; the
            // load task only appends to its lists and never clears them.
            new GetIdealPartnerTabData().execute();
        }else{
            Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
            btn_Save.setEnabled(false);
        }



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with the slide-out animation instead of calling super.
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);

    }

    void initUI(){
        // One progress dialog is shared by every request task. It cannot be cancelled, so the user
        // waits for each request to end.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);


        // Age lists: index 0 is the "0"/"From" or "0"/"To" placeholder, then ages 18 to 99 with
        // the age as both id and label. Age n is therefore at index n - 17; for example, 25 is at
        // index 8.
        arr_ageFrom.add(new Example("0","From",false));
        arr_ageTo.add(new Example("0","To",false));
        for(int i=18;i<100;i++){
            String ageVal="";
            ageVal=i+"";
            arr_ageFrom.add(new Example(i+"",ageVal,false));
            arr_ageTo.add(new Example(i+"",ageVal,false));



        }
        arr_heightFrom.add(new Example("0","From",false));
        arr_heightTo.add(new Example("0","To",false));
        // Height lists use inches 48 to 95 as ids, so n inches sits at index n - 47. For example,
        // 65 is at index 18 with the label "5'5'' - 162 cms".
        for(int i=48;i<96;i++){
           String h= inchesIntoFeet(i);
            arr_heightFrom.add(new Example(i + "", h,false));
            arr_heightTo.add(new Example(i + "", h,false));
        }


        spinner_AgeFrom=(FontTextView)findViewById(R.id.spinner_AgeFrom);
        spinner_AgeTo=(FontTextView)findViewById(R.id.spinner_AgeTo);
        spinner_HeightTo=(FontTextView)findViewById(R.id.spinner_HeightTo);
        spinner_HeightFrom=(FontTextView)findViewById(R.id.spinner_HeightFrom);
        spinner_PhysicalStatus=(FontTextView) findViewById(R.id.spinner_PhysicalStatus);
        spinner_MaritalStatus=(FontTextView) findViewById(R.id.spinner_MaritalStatus);
        spinner_Religion=(FontTextView) findViewById(R.id.spinner_Religion);
        spinner_Community=(FontTextView) findViewById(R.id.spinner_Community);
        spinner_Caste=(FontTextView) findViewById(R.id.spinner_Caste);
        spinner_education=(FontTextView) findViewById(R.id.spinner_education);
        spinner_currency=(FontTextView) findViewById(R.id.spinner_currency);

        edtTxt_SubCaste=(FontEditText)findViewById(R.id.edtTxt_SubCaste);
        edtTxt_Gotra=(FontEditText)findViewById(R.id.edtTxt_Gotra);
        edtTxt_MotherTounge=(FontEditText)findViewById(R.id.edtTxt_MotherTounge);
        edtTxt_residencyStatus=(FontEditText)findViewById(R.id.edtTxt_residencyStatus);
        edtTxt_EducationDescription=(FontEditText)findViewById(R.id.edtTxt_EducationDescription);
        edtTxt_Inconme=(FontEditText)findViewById(R.id.edtTxt_Inconme);
        edtTxt_PerfectFirstDate=(FontEditText)findViewById(R.id.edtTxt_PerfectFirstDate);
        edtTxt_LookingFor=(FontEditText)findViewById(R.id.edtTxt_LookingFor);
        edtTxt_CountryLivingIn=(FontAutoCompleteTextView)findViewById(R.id.edtTxt_CountryLivingIn);
        edtTxt_StateLivingIn=(FontAutoCompleteTextView)findViewById(R.id.edtTxt_StateLivingIn);
        edtTxt_CityLivingIn=(FontAutoCompleteTextView)findViewById(R.id.edtTxt_CityLivingIn);
        chkBox_SettlingAbroad=(FontCheckBoxView) findViewById(R.id.chkBox_SettlingAbroad);
        chkBox_WorkingPartner=(FontCheckBoxView) findViewById(R.id.chkBox_WorkingPartner);



        predicateLayout_Country=(PredicateLayout)findViewById(R.id.predicateLayout_Country);
        predicateLayout_State=(PredicateLayout)findViewById(R.id.predicateLayout_State);
        predicateLayout_City=(PredicateLayout)findViewById(R.id.predicateLayout_City);
        predicateLayout_FamilyType=(PredicateLayout)findViewById(R.id.predicateLayout_FamilyType);

        llparent=(LinearLayout)findViewById(R.id.llparent);


        // Every picker below follows the same pattern: if the pane is open it only closes it;
        // otherwise it replaces the fragment in container_body with a new picker built from a
        // bundle and opens the pane.
        spinner_Religion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else{
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Religion, community and caste use the "any" picker, which also receives the
                    // selected names; these are the three lists that start with the not-particular
                    // entry "0".
                    Fragment fr = new Fragment_ideal_partner_multiselection_any();
                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Religion");
                    // The bundle keys are "optionname" to tell the picker which list it serves,
                    // "selection" for the chosen ids, "arraylist" for the options and
                    // "selectionnames" for the chosen labels.
                    bundle.putSerializable("selection", arr_selected_religion);
                    bundle.putSerializable("arraylist", modelArrayList_religion);
                    bundle.putSerializable("selectionnames", (Serializable) arr_religion_names);
                    fr.setArguments(bundle);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }



            }
        });
        spinner_Community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else{
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_ideal_partner_multiselection_any();
                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Community");
                    bundle.putSerializable("selection", arr_selected_community);
                    bundle.putSerializable("arraylist", modelArrayList_community);
                    bundle.putSerializable("selectionnames", (Serializable) arr_community_names);
                    fr.setArguments(bundle);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }



            }
        });
        spinner_Caste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else{
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_ideal_partner_multiselection_any();
                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Caste");
                    bundle.putSerializable("selection", arr_selected_caste);
                    bundle.putSerializable("arraylist", modelArrayList_caste);
                    bundle.putSerializable("selectionnames", (Serializable) arr_caste_names);
                    fr.setArguments(bundle);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }



            }
        });

        // Physical status, marital status and education use the plain multi-choice picker, which
        // receives only the selected ids and the option list.
        spinner_PhysicalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_ideal_partner_multiselection();
                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Physical Status");
                    bundle.putSerializable("selection", arr_selected_physicalstatusids);
                    bundle.putSerializable("arraylist", arr_physicalstatus);
                    fr.setArguments(bundle);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();

                    pane.openPane();
                }
            }
        });
        spinner_MaritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_ideal_partner_multiselection();
                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Marital Status");
                    bundle.putSerializable("selection", arr_selected_maritalstatusids);
                    bundle.putSerializable("arraylist", arr_MaritalStatus);
                    fr.setArguments(bundle);
                    System.out.println("sizeee in intent ="+arr_MaritalStatus.size());
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }
            }
        });

        spinner_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_ideal_partner_multiselection();
                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "Education");
                    bundle.putSerializable("selection", arr_selected_educationds);
                    bundle.putSerializable("arraylist", arr_Education);
                    fr.setArguments(bundle);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }
            }
        });
        edtTxt_CountryLivingIn.addTextChangedListener(new TextWatcher() {
            // Runs a lookup on the text as it stands after this edit, and only when that text has
            // more than one character. Each keystroke that qualifies starts its own request.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    if (network.isConnectedToInternet()) {
                        new GetCountryNames(s.toString()).execute();
                    }else{
                        Toast.makeText(ActivityMyIdealPartnerGeneral.this, R.string.internet, Toast.LENGTH_LONG).show();

                    }
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        edtTxt_CountryLivingIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dropdown position i is mapped to the picked name's index in arr_countrnames.
                // arr_countryids and arr_countrnames are filled in step, so the same index names
                // the same country. Picking an id that is already chosen does not add it twice.
                if (arr_countryids.size() > 0) {
                    // The dropdown shows the adapter's filtered list, so position i can differ
                    // from the index in arr_countrnames. For example, with names [India,
                    // Indonesia] and the text "Indo", the filtered list is [Indonesia]; i is 0 and
                    // maps to index 1.
                    i = indexOfItem(arr_countrnames, edtTxt_CountryLivingIn.getAdapter().getItem(i));

                    if(!arr_countryids_selected.contains(arr_countryids.get(i).toString())){
                        arr_countrnames_selected.add(arr_countrnames.get(i).toString());
                        arr_countryids_selected.add(arr_countryids.get(i).toString());
                    }
                    // The picked name is shown in the field, then the suggestions are cleared so
                    // that the next typed search starts from an empty list.
                    edtTxt_CountryLivingIn.setText(arr_countrnames.get(i).toString());
                    if (arr_countryids != null){
                        arr_countryids.clear();
                    }
                    if (arr_countrnames != null){
                        arr_countrnames.clear();
                    }

                    // Redraws the country chips; this call also empties the text field again.
                    setCountryPredicateLayout(predicateLayout_Country,arr_countryids_selected,arr_countrnames_selected,edtTxt_CountryLivingIn);
                }
            }
        });


        // State lookups work like the country ones, but each request also carries the countries
        // chosen at the moment its task is built.
        edtTxt_StateLivingIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    if (network.isConnectedToInternet()) {
                        new GetStateNames(s.toString()).execute();
                    }else{
                        Toast.makeText(ActivityMyIdealPartnerGeneral.this, R.string.internet, Toast.LENGTH_LONG).show();

                    }
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Same mapping as the country pick: the filtered dropdown position is turned into the
        // index in arr_statenames, the state is added once by id, and the suggestions are cleared.
        edtTxt_StateLivingIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (arr_stateids.size() > 0) {
                    i = indexOfItem(arr_statenames, edtTxt_StateLivingIn.getAdapter().getItem(i));

                    if(!arr_stateids_selected.contains(arr_stateids.get(i).toString())){
                        arr_statenames_selected.add(arr_statenames.get(i).toString());
                        arr_stateids_selected.add(arr_stateids.get(i).toString());
                    }
                    edtTxt_StateLivingIn.setText(arr_statenames.get(i).toString());
                    if (arr_stateids != null){
                        arr_stateids.clear();
                    }
                    if (arr_statenames != null){
                        arr_statenames.clear();
                    }

                    setCountryPredicateLayout(predicateLayout_State,arr_stateids_selected,arr_statenames_selected,edtTxt_StateLivingIn);
                }
            }
        });


        // City lookups also carry the chosen countries and states, read when the task's
        // onPreExecute runs.
        edtTxt_CityLivingIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1) {
                    if (network.isConnectedToInternet()) {
                        new GetCityNames(s.toString()).execute();
                    }else{
                        Toast.makeText(ActivityMyIdealPartnerGeneral.this, R.string.internet, Toast.LENGTH_LONG).show();

                    }
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Same mapping as the country pick, applied to the city lists and predicateLayout_City.
        edtTxt_CityLivingIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (arr_cityids.size() > 0) {
                    i = indexOfItem(arr_citynames, edtTxt_CityLivingIn.getAdapter().getItem(i));

                    if(!arr_cityids_selected.contains(arr_cityids.get(i).toString())){
                        arr_citynames_selected.add(arr_citynames.get(i).toString());
                        arr_cityids_selected.add(arr_cityids.get(i).toString());
                    }
                    edtTxt_CityLivingIn.setText(arr_citynames.get(i).toString());
                    if (arr_cityids != null){
                        arr_cityids.clear();
                    }
                    if (arr_citynames != null){
                        arr_citynames.clear();
                    }

                    setCountryPredicateLayout(predicateLayout_City,arr_cityids_selected,arr_citynames_selected,edtTxt_CityLivingIn);
                }
            }
        });

        // Single-choice pickers get the current position so they open on the chosen entry. The
        // keyboard is hidden first because the location fields above may still have focus.
        spinner_HeightFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else {
                    hideKeyBoard();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_idealpartner_singleselection();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_heightFrom);
                    bundle.putString("optionname", "HeightFrom");
                    bundle.putSerializable("arraylist", arr_heightFrom);
                    fr.setArguments(bundle);
                    System.out.println("frag pos="+pos_heightFrom);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }
            }
        });
        spinner_HeightTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else {
                    hideKeyBoard();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_idealpartner_singleselection();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_heightTo);
                    bundle.putString("optionname", "HeightTo");
                    bundle.putSerializable("arraylist", arr_heightTo);
                    fr.setArguments(bundle);
                    System.out.println("frag pos="+pos_heightTo);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }
            }
        });
        spinner_AgeFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else {
                    hideKeyBoard();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_idealpartner_singleselection();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_ageFrom);
                    bundle.putString("optionname", "AgeFrom");
                    bundle.putSerializable("arraylist", arr_ageFrom);
                    fr.setArguments(bundle);
                    System.out.println("frag pos="+pos_ageFrom);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }
            }
        });
        spinner_AgeTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else {
                    hideKeyBoard();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_idealpartner_singleselection();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_ageTo);
                    bundle.putString("optionname", "AgeTo");
                    bundle.putSerializable("arraylist", arr_ageTo);
                    fr.setArguments(bundle);
                    System.out.println("frag pos="+pos_ageTo);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }
            }
        });


        // Currency uses the single-choice picker over arr_Currency, which is filled only by a
        // successful load; pos_Currency 0 is the "Currency" placeholder.
        spinner_currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pane.isOpen()) {
                    pane.closePane();
                }else {
                    hideKeyBoard();
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fr = new Fragment_idealpartner_singleselection();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", pos_Currency);
                    bundle.putString("optionname", "Currency");
                    bundle.putSerializable("arraylist", arr_Currency);
                    fr.setArguments(bundle);
                    System.out.println("frag pos="+pos_Currency);
                    ft.replace(R.id.container_body, fr);
                    ft.commit();
                    pane.openPane();
                }
            }
        });

    }
    /**
     * Rebuilds a chip row from parallel id and name lists. Each chip shows a name, keeps its id as
     * the view tag and has a remove icon; afterwards the autocomplete field is emptied. The same
     * method serves countries, states and cities.
     */
    private  void setCountryPredicateLayout(PredicateLayout pr_layout,final ArrayList<String> arr_ids, final ArrayList<String> arr_names, final FontAutoCompleteTextView autoCompleteTextView) {
        // All chips are removed first, so each call draws the lists from scratch and chips are
        // never shown twice.
        pr_layout.removeAllViews();

        // remove(Object) drops the first entry equal to "0" in each list, so a placeholder value
        // from the server is not drawn as a chip.
        arr_names.remove("0");
        arr_ids.remove("0");
        // If a second "0" name is still the only entry, nothing is drawn and the text field is
        // left as it is.
        if(arr_names.size() == 1 && arr_names.get(0).equalsIgnoreCase("0")) {
            return;
        }

        for (int i = 0; i < arr_names.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view2 = inflater.inflate(R.layout.simple_txt, null);

            TextView filterText = (TextView) view2.findViewById(R.id.filter);

            ImageView removeIcon = (ImageView) view2.findViewById(R.id.widget_title_icon);
            System.out.println("index i = " +i);
            // Each chip's listener keeps the index it had when the row was drawn.
            final int finalI = i;
            // removing a chip drops the entry and rebuilds the layout
            removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing by index shifts every later entry down, so the row is rebuilt to
                    // give each chip its new index. With chips A, B and C, removing A leaves B at
                    // index 0; the rebuild makes B's icon remove index 0, not 1.
                    arr_ids.remove(finalI);
                    arr_names.remove(finalI);
                    setCountryPredicateLayout(pr_layout,arr_ids,arr_names,autoCompleteTextView);
                }
            });

            filterText.setText(arr_names.get(i));
            filterText.setSingleLine(true);
            // The id is kept as the view tag, so the chip can be matched to arr_ids without a name
            // lookup.
            filterText.setTag(arr_ids.get(i));

            filterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });

            pr_layout.addView(view2, new ViewGroup.LayoutParams(2, 0));

        }

        // Clearing the text fires the field's TextWatcher with length 0, which starts no lookup.
        autoCompleteTextView.setText("");
    }

    /**
     * Builds a height label from inches, with centimetres taken as inches times 2.5 and cut at the
     * decimal point. For example, 65 gives 5 feet, 5 inches and 162.5 cut to "162", so the label
     * is "5'5'' - 162 cms"; 48 gives "4'0'' - 120 cms".
     */
    String inchesIntoFeet(int inches){
        double convertedValue=inches * 2.5;
        String centimeters=convertedValue+"";
        // Integer division and remainder split the inches: 95 / 12 = 7 and 95 % 12 = 11, so 95
        // becomes 7'11''.
        int feet = inches/12;
        int remainingInches = inches%12;
        String strFeet=feet+"";
        if (strFeet.contains(".")) {
            strFeet = strFeet.substring(0, strFeet.indexOf("."));
        }
        if (centimeters.contains(".")) {
            centimeters = centimeters.substring(0, centimeters.indexOf("."));
        }

        return (strFeet+"'"+remainingInches+"'' - "+centimeters+" cms");

    }

    /**
     * Pushes the five stored label strings onto the range and currency pickers. The load task
     * calls it after it has derived those texts from the list positions.
     */
    public void setSelectedText(){
        spinner_HeightFrom.setText(selected_HeightFrom_text);
        spinner_HeightTo.setText(selected_HeightTo_text);
        spinner_AgeFrom.setText(selected_AgeFrom_text);
        spinner_AgeTo.setText(selected_AgeTo_text);
        spinner_currency.setText(selected_currency_text);
    }

    /**
     * Hides the soft keyboard using llparent's window token; any view in the window would do, and
     * llparent is always present once initUI has run.
     */
    void hideKeyBoard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(llparent.getWindowToken(), 0);
    }

    /**
     * Draws one checkbox per family type from arr_FamilyType and keeps arr_selected_familytypeds
     * in step with the ticks. It is called once, after the load task has filled both lists.
     */
    private void setFamilyType(){
        predicateLayout_FamilyType.removeAllViews();

        for (int i = 0; i < arr_FamilyType.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view2 = inflater.inflate(R.layout.simple_checkbox, null);
            final FontCheckBoxView checkBox = (FontCheckBoxView)view2.findViewById(R.id.filter);
            checkBox.setTextAppearance(this, R.style.RadioButtonTeal);
            // The initial state is set before the listener is attached, so preselected boxes do
            // not add their ids a second time.
            if(arr_FamilyType.get(i).getIsSelected()){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }

            final int finalI1 = i;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // Ticking adds the id only if it is absent and unticking removes it only
                        // if present, so the list holds each id at most once.
                        if(!arr_selected_familytypeds.contains(arr_FamilyType.get(finalI1).getExample_id())){
                            arr_selected_familytypeds.add(arr_FamilyType.get(finalI1).getExample_id());
                        }
                    }else{
                        if(arr_selected_familytypeds.contains(arr_FamilyType.get(finalI1).getExample_id())){
                            arr_selected_familytypeds.remove(arr_FamilyType.get(finalI1).getExample_id());
                        }
                    }
                }
            });


            checkBox.setText(arr_FamilyType.get(i).getExample_name());
            checkBox.setSingleLine(true);
            checkBox.setTag(arr_FamilyType.get(i).getExample_id());
            predicateLayout_FamilyType.addView(view2, new ViewGroup.LayoutParams(2, 0));

        }


    }

    /**
     * Fetches the saved preferences together with every option list in one request, then on the
     * main thread fills the fields, lists and views. Any failure before a "true" status disables
     * Save.
     */
    public class GetIdealPartnerTabData extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray,jsonArrayPhysicalStatus,jsonArrayMaritalStatus,jsonArrayFamilyType,jsonArrayEducation,jsonArrayReligion,jsonArrayCommunity,jsonArrayCaste,jsonArrayCurrency,jsonArrayDataIdList,jsonArrayCountry,jsonArrayState,jsonArrayCity;
        String getStatus = "";
        JSONObject jsonObject, data = null;
        /**
         * Ids parsed from the server's comma lists for each multi-choice field; they are read only
         * with contains() to mark preselected options.
         */
        List<String> arr_physic_s=new ArrayList<>();
        List<String> arr_marital_s=new ArrayList<>();
        List<String> arr_religion_s=new ArrayList<>();
        List<String> arr_community_s=new ArrayList<>();
        List<String> arr_caste_s=new ArrayList<>();
        List<String> arr_familytype_s=new ArrayList<>();
        List<String> arr_education_s=new ArrayList<>();



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared dialog stays up until onPostExecute finishes filling the form.
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            String jsonString = "";
            String url = Constant.newUrl;

            // Form-encoded body with the action name and the two device parameters; it carries no
            // user text.
            jsonString = "Action=GetIdealPartnerTabData&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;

            System.out.println("url params ="+jsonString);
            try {

                URL url_ = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                // writeBytes writes only the low byte of each char, which is correct because every
                // value in this body is ASCII.
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                // On any non-200 reply jsonObject stays null and getStatus stays "", so
                // onPostExecute takes the failure branch and never touches jsonObject.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Lines are joined without separators, which JSON parsing tolerates.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    jsonString = sb.toString();
                    System.out.println("jsonString GetIdealPartnerTabData== " + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    // Only the status is read here; the data itself is parsed on the main thread
                    // in onPostExecute.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (getStatus != null) {
                if (getStatus.equalsIgnoreCase("true")) {
                    try {
                        // The order of the steps below matters: the flags and id lists are read
                        // before the option lists are built, because the option loops test
                        // membership against them.
                        data = jsonObject.getJSONObject("data");
                        jsonArray = data.getJSONArray("dtIdealPartnerTabData");
                        // One row is expected; if several arrive, each field keeps the value of
                        // the last row.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArray.get(i).toString());
                            str_AgeFromId=jobj.getString("IdealPartnerAgeFrom");
                            // Empty ids become "0" so that the lookups below land on the
                            // placeholder at index 0.
                            if(str_AgeFromId.equals("")){
                                str_AgeFromId="0";
                            }
                            str_AgeToId=jobj.getString("IdealPartnerAgeTo");
                            if(str_AgeToId.equals("")){
                                str_AgeToId="0";
                            }
                            str_HeightFromId=jobj.getString("IdealPartnerHeightFrom");
                            if(str_HeightFromId.equals("")){
                                str_HeightFromId="0";
                            }

                            str_HeightToId=jobj.getString("IdealPartnerHeightTo");
                            if(str_HeightToId.equals("")){
                                str_HeightToId="0";
                            }


                            // Position lookup: the loop checks every entry, so the last match
                            // wins, and when nothing matches the position keeps its earlier value,
                            // which is 0 on a first load. For example, AgeFrom "25" gives
                            // pos_ageFrom 8 and the label "25".
                            if(!str_HeightFromId.equals("")){
                                for(int ii=0;ii<arr_heightFrom.size();ii++){
                                    if(arr_heightFrom.get(ii).getExample_id().toString().equalsIgnoreCase(str_HeightFromId)){
                                        pos_heightFrom=ii;
                                    }
                                }
                            }
                            selected_HeightFrom_text=arr_heightFrom.get(pos_heightFrom).getExample_name();

                            if(!str_HeightToId.equals("")){
                                for(int ii=0;ii<arr_heightTo.size();ii++){
                                    if(arr_heightTo.get(ii).getExample_id().toString().equalsIgnoreCase(str_HeightToId)){
                                        pos_heightTo=ii;
                                    }
                                }
                            }
                            selected_HeightTo_text=arr_heightTo.get(pos_heightTo).getExample_name();


                            if(!str_AgeFromId.equals("")){
                                for(int ii=0;ii<arr_ageFrom.size();ii++){
                                    if(arr_ageFrom.get(ii).getExample_id().toString().equalsIgnoreCase(str_AgeFromId)){
                                        pos_ageFrom=ii;
                                    }
                                }
                            }
                            selected_AgeFrom_text=arr_ageFrom.get(pos_ageFrom).getExample_name();

                            if(!str_AgeToId.equals("")){
                                for(int ii=0;ii<arr_ageTo.size();ii++){
                                    if(arr_ageTo.get(ii).getExample_id().toString().equalsIgnoreCase(str_AgeToId)){
                                        pos_ageTo=ii;
                                    }
                                }
                            }
                            selected_AgeTo_text=arr_ageTo.get(pos_ageTo).getExample_name();

                            // The three flags are read here, before the religion, community and
                            // caste lists are built below, which depend on them.
                            str_NotParticularAboutReligion=jobj.getString("NotParticularAboutReligion");
                            str_NotParticularAboutCaste=jobj.getString("NotParticularAboutCaste");
                            str_NotParticularAboutCommunity=jobj.getString("NotParticularAboutCommunity");

                            str_gotra=jobj.getString("IdealPartnerGotra");
                            str_mothertoungue=jobj.getString("IdealPartnerMotherTongue");
                            str_Country_ids=jobj.getString("IdealPartnerCountryLivingInId");
                            str_selected_Country_text=jobj.getString("IdealPartnerCountryLivingInName");
                            str_State_ids=jobj.getString("IdealPartnerStateLivingInId");
                            str_selected_State_text=jobj.getString("IdealPartnerStateLivingInName");
                            str_City_ids=jobj.getString("IdealPartnerCityLivingInId");
                            str_selected_City_text=jobj.getString("IdealPartnerCityLivingInName");
                            str_residencystatus=jobj.getString("IdealPartnerResidencyStatus");
                            str_settlingabroad=jobj.getString("IdealPartnerInteretsedInSettlingAbroad");
                            str_workingpartner=jobj.getString("IdealPartnerWorkAfterMarriage");
                            str_educationdetails=jobj.getString("MyIdealPartnerEducationDescription");
                            str_ideafirstdate=jobj.getString("IdeaOfaPerfectFirstDate");
                            str_lookingfor=jobj.getString("IdealPartnerWhoIamlookingfor");
                            str_currencyid=jobj.getString("IdealPartnerCurrency");
                            if(str_currencyid.equals("")){
                                str_currencyid="0";
                            }
                            str_minincome=jobj.getString("IdealPartnerMinIncome");
                            str_subcaste=jobj.getString("IdealPartnerSubCasteName");






                        }
                        jsonArrayDataIdList = data.getJSONArray("dtIdealPartnerTabDataIdList");
                        for (int i = 0; i < jsonArrayDataIdList.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayDataIdList.get(i).toString());
                            str_community_id=jobj.getString("CommunityList");
                            // The split trims spaces around commas: "2, 5 ,7" gives ["2","5","7"].
                            // An empty string gives [""], so no option is marked unless one has an
                            // empty id.
                            arr_community_s = Arrays.asList(str_community_id.split("\\s*,\\s*"));

                            str_maritalstatus_id=jobj.getString("MaritalStatusList");
                            arr_marital_s = Arrays.asList(str_maritalstatus_id.split("\\s*,\\s*"));
                            str_religion_id=jobj.getString("ReligionList");
                            arr_religion_s = Arrays.asList(str_religion_id.split("\\s*,\\s*"));
                            str_familytype_id=jobj.getString("FamilyTypeList");
                            arr_familytype_s = Arrays.asList(str_familytype_id.split("\\s*,\\s*"));
                            str_education_id=jobj.getString("EducationList");
                            arr_education_s = Arrays.asList(str_education_id.split("\\s*,\\s*"));
                            str_caste_id=jobj.getString("CasteList");
                            arr_caste_s = Arrays.asList(str_caste_id.split("\\s*,\\s*"));
                            str_physicalstatus_id=jobj.getString("PhysicalStatusList");
                            arr_physic_s = Arrays.asList(str_physicalstatus_id.split("\\s*,\\s*"));

                        }

                        // For each option list, an item whose id is in the parsed list is stored
                        // as selected, and its id and name are added to the selection and label
                        // lists; any other item is stored unselected.
                        jsonArrayPhysicalStatus = data.getJSONArray("dtList_PhysicalStatus");
                        for (int i = 0; i < jsonArrayPhysicalStatus.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayPhysicalStatus.get(i).toString());
                                String ItemId=jobj.getString("ItemId");
                                String ItemName=jobj.getString("ItemName");
                                if (arr_physic_s.contains(ItemId)) {
                                    arr_physicalstatus.add(new Example(ItemId, ItemName, true));
                                    arr_selected_physicalstatusids.add(ItemId);
                                    arr_physic_names.add(ItemName);
                                }else{
                                    arr_physicalstatus.add(new Example(ItemId, ItemName, false));
                                }
                        }
                        jsonArrayMaritalStatus = data.getJSONArray("dtList_MaritalStatus");
                        System.out.println("sizeee in json ="+ jsonArrayMaritalStatus.length());

                        for (int i = 0; i <  jsonArrayMaritalStatus.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayMaritalStatus.get(i).toString());
                            String ItemId=jobj.getString("ItemId");
                            String ItemName=jobj.getString("ItemName");
                            if (arr_marital_s.contains(ItemId)) {
                                arr_MaritalStatus.add(new Example(ItemId, ItemName, true));
                                arr_selected_maritalstatusids.add(ItemId);
                                arr_marital_names.add(ItemName);

                            } else {
                                arr_MaritalStatus.add(new Example(ItemId, ItemName, false));

                            }
                        }

                        jsonArrayFamilyType = data.getJSONArray("dtList_FamilyType");
                        for (int i = 0; i < jsonArrayFamilyType.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayFamilyType.get(i).toString());
                            String ItemId=jobj.getString("ItemId");
                            String ItemName=jobj.getString("ItemName");
                            if (arr_familytype_s.contains(ItemId)) {
                                arr_FamilyType.add(new Example(ItemId, ItemName, true));
                                arr_selected_familytypeds.add(ItemId);
                                arr_familytype_names.add(ItemName);

                            } else {
                                arr_FamilyType.add(new Example(ItemId, ItemName, false));

                            }
                        }

                        jsonArrayReligion = data.getJSONArray("dtList_Religion");
                        // The not-particular entry is unselected only when the flag reads "false"
                        // (any case); any other value, even an empty one, selects it and adds "0"
                        // to the selections.
                        if(str_NotParticularAboutReligion.equalsIgnoreCase("false")){
                            modelArrayList_religion.add(new Example("0", "Not Particular About Religion", false));
                        }else{
                            modelArrayList_religion.add(new Example("0", "Not Particular About Religion", true));
                            arr_selected_religion.add("0");
                            arr_religion_names.add("Not Particular About Religion");

                        }

                        for (int i = 0; i < jsonArrayReligion.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayReligion.get(i).toString());
                            String ItemId=jobj.getString("ItemId");
                            String ItemName=jobj.getString("ItemName");
                            str_religion_id=","+str_religion_id+",";
                            if (arr_religion_s.contains(ItemId)) {
                                modelArrayList_religion.add(new Example(ItemId, ItemName, true));
                                arr_religion_names.add(ItemName);
                                arr_selected_religion.add(ItemId);
                            } else {
                                modelArrayList_religion.add(new Example(ItemId, ItemName, false));
                            }
                        }

                        jsonArrayCommunity = data.getJSONArray("dtList_Community");
                        if(str_NotParticularAboutCommunity.equalsIgnoreCase("false")){
                            modelArrayList_community.add(new Example("0", "Not Particular About Community", false));
                        }else{
                            modelArrayList_community.add(new Example("0", "Not Particular About Community", true));
                            arr_selected_community.add("0");
                            arr_community_names.add("Not Particular About Community");

                        }



                        for (int i = 0; i < jsonArrayCommunity.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayCommunity.get(i).toString());
                            String ItemId=jobj.getString("ItemId");
                            String ItemName=jobj.getString("ItemName");
                            str_community_id=","+str_community_id+",";
                            if (arr_community_s.contains(ItemId)) {
                                modelArrayList_community.add(new Example(ItemId, ItemName, true));
                                arr_community_names.add(ItemName);
                                arr_selected_community.add(ItemId);
                            }  else {
                                modelArrayList_community.add(new Example(ItemId, ItemName, false));
                            }
                        }

                        jsonArrayCaste = data.getJSONArray("dtSubList_Caste");
                        if(str_NotParticularAboutCaste.equalsIgnoreCase("false")){
                            modelArrayList_caste.add(new Example("0", "Not Particular About Caste", false));
                        }else{
                            modelArrayList_caste.add(new Example("0", "Not Particular About Caste", true));
                            arr_selected_caste.add("0");
                            arr_caste_names.add("Not Particular About Caste");
                        }
                        for (int i = 0; i < jsonArrayCaste.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayCaste.get(i).toString());
                            String ItemId=jobj.getString("ItemId");
                            String ItemName=jobj.getString("ItemName");
                            str_caste_id=","+str_caste_id+",";
                            if (arr_caste_s.contains(ItemId)) {
                                modelArrayList_caste.add(new Example(ItemId, ItemName, true));
                                arr_caste_names.add(ItemName);
                                arr_selected_caste.add(ItemId);
                            }  else {
                                modelArrayList_caste.add(new Example(ItemId, ItemName, false));
                            }
                        }

                        jsonArrayEducation = data.getJSONArray("dtList_Education");
                        for (int i = 0; i < jsonArrayEducation.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayEducation.get(i).toString());
                            String ItemId=jobj.getString("ItemId");
                            String ItemName=jobj.getString("ItemName");
                            str_education_id=","+str_education_id+",";
                            if (arr_education_s.contains(ItemId)) {
                                arr_Education.add(new Example(ItemId, ItemName, true));
                                arr_selected_educationds.add(ItemId);
                                arr_education_names.add(ItemName);
                            }  else {
                                arr_Education.add(new Example(ItemId, ItemName, false));
                            }
                        }

                        // Saved countries become chips. Id "0" and repeated ids are skipped, and
                        // the chip row is drawn only when at least one country remains.
                        jsonArrayCountry = data.getJSONArray("dtIdealPartnerTabCountryData");
                        for (int i = 0; i < jsonArrayCountry.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayCountry.get(i).toString());
                            String ItemId = jobj.getString("CountryId");
                            String ItemName = jobj.getString("CountryName");
                            if(!arr_countryids_selected.contains(ItemId) && !ItemId.equalsIgnoreCase("0")){
                                arr_countryids_selected.add(ItemId);
                                arr_countrnames_selected.add(ItemName);
                            }
                        }
                        if(arr_countryids_selected.size()>0){
                            setCountryPredicateLayout(predicateLayout_Country,arr_countryids_selected,arr_countrnames_selected,edtTxt_CountryLivingIn);

                        }


                        // States and cities are handled the same way, each with its own chip row.
                        jsonArrayState = data.getJSONArray("dtIdealPartnerTabStateData");
                        for (int i = 0; i < jsonArrayState.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayState.get(i).toString());
                            String ItemId = jobj.getString("StateId");
                            String ItemName = jobj.getString("StateName");
                            if(!arr_stateids_selected.contains(ItemId) && !ItemId.equalsIgnoreCase("0")){
                                arr_stateids_selected.add(ItemId);
                                arr_statenames_selected.add(ItemName);
                            }

                        }
                        if(arr_stateids_selected.size()>0){
                            setCountryPredicateLayout(predicateLayout_State,arr_stateids_selected,arr_statenames_selected,edtTxt_StateLivingIn);

                        }

                        jsonArrayCity = data.getJSONArray("dtIdealPartnerTabCityData");
                        for (int i = 0; i < jsonArrayCity.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayCity.get(i).toString());
                            String ItemId = jobj.getString("CityId");
                            String ItemName = jobj.getString("CityName");
                            if(!arr_cityids_selected.contains(ItemId) && !ItemId.equalsIgnoreCase("0")){
                                arr_cityids_selected.add(ItemId);
                                arr_citynames_selected.add(ItemName);
                            }

                        }
                        if(arr_cityids_selected.size()>0){
                            setCountryPredicateLayout(predicateLayout_City,arr_cityids_selected,arr_citynames_selected,edtTxt_CityLivingIn);

                        }


                        // The "Currency" placeholder goes first, so pos_Currency 0 means none
                        // chosen. If no currency id matches, pos_Currency stays at its earlier
                        // value.
                        arr_Currency.add(new Example("0","Currency",false));
                        jsonArrayCurrency = data.getJSONArray("dtList_Currency");
                        for (int i = 0; i < jsonArrayCurrency.length(); i++) {
                            JSONObject jobj = new JSONObject(jsonArrayCurrency.get(i).toString());
                            String ItemId = jobj.getString("ItemId");
                            String ItemName = jobj.getString("ItemName");
                            // position is offset by the leading "Currency" placeholder
                            if(str_currencyid.equalsIgnoreCase(ItemId)){
                                pos_Currency=i+1;
                            }
                            arr_Currency.add(new Example(ItemId, ItemName, false));

                        }

                        // For example, currency id "3" found at JSON index 2 gives pos_Currency 3,
                        // and the label becomes that item's name.
                        selected_currency_text=arr_Currency.get(pos_Currency).getExample_name();



                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }

                    // From here on the views show the loaded values, including after a partial
                    // parse.
                    setSelectedText();

                    edtTxt_SubCaste.setText(str_subcaste);
                    edtTxt_Gotra.setText(str_gotra);
                    edtTxt_MotherTounge.setText(str_mothertoungue);
                    edtTxt_residencyStatus.setText(str_residencystatus);

                    // Setting these texts fires the location TextWatchers, so a saved name longer
                    // than one character starts a lookup just as typing would.
                    edtTxt_CountryLivingIn.setText(str_selected_Country_text);
                    edtTxt_StateLivingIn.setText(str_selected_State_text);
                    edtTxt_CityLivingIn.setText(str_selected_City_text);

                    edtTxt_EducationDescription.setText(str_educationdetails);
                    edtTxt_PerfectFirstDate.setText(str_ideafirstdate);
                    edtTxt_LookingFor.setText(str_lookingfor);



                    // Picker labels list the preselected names joined by commas; for the three
                    // lists with a not-particular choice the label is replaced below when the flag
                    // is "true".
                    spinner_PhysicalStatus.setText(TextUtils.join(",", arr_physic_names));
                    spinner_MaritalStatus.setText(TextUtils.join(",", arr_marital_names));

                    spinner_Religion.setText(TextUtils.join(",", arr_religion_names));
                    spinner_Community.setText(TextUtils.join(",", arr_community_names));
                    spinner_Caste.setText(TextUtils.join(",", arr_caste_names));
                    spinner_education.setText(TextUtils.join(",", arr_education_names));

                    if(str_NotParticularAboutReligion.equalsIgnoreCase("true")){
                        spinner_Religion.setText("Not Particular About Religion");
                    }

                    if(str_NotParticularAboutCommunity.equalsIgnoreCase("true")){
                        spinner_Community.setText("Not Particular About Community");
                    }

                    if(str_NotParticularAboutCaste.equalsIgnoreCase("true")){
                        spinner_Caste.setText("Not Particular About Caste");
                    }




                    edtTxt_Inconme.setText(str_minincome);


                    // Built only after arr_FamilyType and arr_selected_familytypeds are complete,
                    // because setFamilyType draws the checkboxes from both.
                    setFamilyType();

                    // A box is checked for any value other than "0" or "". The working-partner box
                    // is only ever checked in this branch.
                    if(!str_settlingabroad.equals("0") && !str_settlingabroad.equals("")){
                        chkBox_SettlingAbroad.setChecked(true);
                    }else{
                        chkBox_SettlingAbroad.setChecked(false);
                    }
                    if(!str_workingpartner.equalsIgnoreCase("0") && !str_workingpartner.equals("")){
                        chkBox_WorkingPartner.setChecked(true);
                    }




                }else{
                    // Failure branch: Save is disabled, so a form without its lists and saved
                    // values cannot be sent.
                    chkBox_WorkingPartner.setChecked(false);
                    btn_Save.setEnabled(false);
                    Toast.makeText(ActivityMyIdealPartnerGeneral.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed here on both branches.
                if(progressDialog!=null)
                    progressDialog.dismiss();
            }

        }


    }

    /**
     * First of three save requests, for the single values and the free text. Its onPostExecute
     * starts UpdateIdealPartnerLocationTab only when the status is "true", and that task starts
     * UpdateIdealPartnerOtherTab the same way, so all three run in this order.
     */
    public class UpdateIdealPartnerTabData extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray;
        String getStatus = "";
        JSONObject jsonObject, data = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            String jsonString = "";
            String url = Constant.newUrl;


            // Sends the single values and free text. Ids, flags and checkbox values are written as
            // they are, and user text goes through encodeParam so that characters such as '&' or
            // '=' stay inside their field. The "looking for" text is sent under the key
            // IdealSoulMate.
            jsonString = "Action=UpdateIdealPartnerTab&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id+"&IdealPartnerAgeFrom="+str_AgeFromId+"&IdealPartnerAgeTo="+str_AgeToId+"&IdealPartnerHeightFrom="+str_HeightFromId+"&IdealPartnerHeightTo="+str_HeightToId+"&NotParticularAboutReligion="+str_NotParticularAboutReligion
                    +"&NotParticularAboutCommunity="+str_NotParticularAboutCommunity+"&NotParticularAboutCaste="+str_NotParticularAboutCaste
                    +"&IdealPartnerMotherTongue="+encodeParam(str_mothertoungue)+"&IdealPartnerResidencyStatus="+encodeParam(str_residencystatus)
                    +"&IdealPartnerInteretsedInSettlingAbroad="+str_settlingabroad+"&IdealPartnerWorkAfterMarriage="+str_workingpartner
                    +"&IdealPartnerEducationDescription="+encodeParam(str_educationdetails)+"&IdeaOfaPerfectFirstDate="+encodeParam(str_ideafirstdate)+"&IdealSoulMate="+encodeParam(str_lookingfor)
                    +"&IdealPartnerCurrency="+str_currencyid+"&IdealPartnerMinIncome="+encodeParam(str_minincome)
                    +"&IdealPartnerSubCasteName="+encodeParam(str_subcaste)+"&IdealPartnerGotra="+encodeParam(str_gotra);


            System.out.println("jsonString update ==  "+jsonString);
            try {

                URL url_ = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                // Any failure before the status is read leaves getStatus "", which stops the chain
                // in onPostExecute.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    jsonString = sb.toString();
                    System.out.println("jsonString update ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");


                }
                conn.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // getStatus is never null here, since it starts as "" and getString returns a string;
            // the chain decision is made below.
            if (getStatus != null) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ActivityMyIdealPartnerGeneral.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();


            // the location tab is saved next if this request succeeded, then the remaining selections
            if (getStatus.equalsIgnoreCase("true")) {
                new UpdateIdealPartnerLocationTab().execute();
            } else {
                Toast.makeText(ActivityMyIdealPartnerGeneral.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Second save request: sends the chosen country, state and city ids as comma lists, then
     * starts UpdateIdealPartnerOtherTab when the status is "true".
     */
    public class UpdateIdealPartnerLocationTab extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray;
        String getStatus = "";
        JSONObject jsonObject, data = null;
        String StateIds="",CityIds="",CountryIds="";


        @Override
        protected void onPreExecute() {



            // With nothing chosen, countries are sent as "0" but states and cities as empty
            // values. For example, countries {4, 9} and no states give CountryList=4,9 and an
            // empty StateList.
            if(arr_countryids_selected.size() == 0) {
                CountryIds="0";
            }else{
                CountryIds = TextUtils.join(",", arr_countryids_selected);
            }

            if(arr_stateids_selected.size() > 0) {
                StateIds = TextUtils.join(",", arr_stateids_selected);
            }else{
                StateIds = "";


            }

            if(arr_cityids_selected.size() > 0) {
                CityIds = TextUtils.join(",", arr_cityids_selected);
            }else{
                CityIds = "";

            }

            // The lists are joined before the dialog is shown, on the main thread, so
            // doInBackground reads only these strings.
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            String jsonString = "";
            String url = Constant.newUrl;
            // The id lists are written without encoding; they hold only ids and commas.
            jsonString = "Action=UpdateIdealPartnerLocationTab&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id+ "&CountryList=" + CountryIds +"&StateList="+StateIds+"&CityList="+CityIds;
            System.out.println("jsonString update ==  "+jsonString);
            try {

                URL url_ = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    jsonString = sb.toString();
                    System.out.println("jsonString update ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");


                }
                conn.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (getStatus != null) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ActivityMyIdealPartnerGeneral.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            // The dialog is dismissed before the next task shows it again, so the user sees it
            // once per request.
            progressDialog.dismiss();

            // Only a "true" status moves on to the last request; anything else shows the toast,
            // and the activity stays open with the form as it was.
            if (getStatus.equalsIgnoreCase("true")) {
                new UpdateIdealPartnerOtherTab().execute();
            } else {
                Toast.makeText(ActivityMyIdealPartnerGeneral.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Last save request: sends the multi-choice selections and the sub caste; on success it ends
     * the save flow and closes the activity.
     */
    public class UpdateIdealPartnerOtherTab extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;
        String physicalstatus="",maritaltatus="",religionstatus="",communitystatus="",familytypestatus="",educationstatus="",castestatus="";
        String subcaste="";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The sub caste is read from its field again, so it goes out here as well as in the
            // first request.
            subcaste=edtTxt_SubCaste.getText().toString();
            // The lists are joined here, on the UI thread, so doInBackground reads only strings. A
            // field marked not-particular by the save handler goes out as an empty value.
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
        protected Void doInBackground(Void... params) {
            String jsonString = "";
            String url = Constant.newUrl;
            // Only the sub caste is encoded; the other values are comma-joined ids. For example,
            // marital selections ["1","3"] go out as MaritalStatus=1,3.
            jsonString = "Action=UpdateIdealPartnerOtherTab&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id+ "&PhysicalStatus=" + physicalstatus + "&MaritalStatus=" +maritaltatus+"&Religion="+religionstatus+"&Community="+communitystatus
                    +"&FamilyType="+familytypestatus+"&Education="+educationstatus
                    +"&Subcaste="+encodeParam(subcaste)+"&Caste="+castestatus;
            System.out.println("jsonString UpdateIdealPartnerOtherTab ==  "+jsonString);
            try {

                URL url_ = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    jsonString = sb.toString();
                    System.out.println("jsonString update ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");


                }
                conn.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Success shows a confirmation, sets ActivityProfileView.CALLAPI to true and finishes
            // this activity; any other status shows the toast and keeps the form open.
            if (getStatus != null && getStatus.equalsIgnoreCase("true")) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {
                      Toast.makeText(ActivityMyIdealPartnerGeneral.this,"Details saved.",Toast.LENGTH_SHORT).show();
                      ActivityProfileView.CALLAPI=true;
                      finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ActivityMyIdealPartnerGeneral.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();

        }


    }

    /**
     * Country lookup for one search string. A new task runs for each qualifying keystroke, and its
     * results are merged into the shared suggestion lists on the main thread.
     */
    public class GetCountryNames extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray;
        String getStatus;
        JSONObject jsonObject;
        JSONObject data = null;
        String SearchText;

        public GetCountryNames(String s) {
            this.SearchText = s;


        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            String jsonString = "";
            String url = Constant.newUrl;

            // The typed text is encoded because it goes into the form body under SearchVal.
            jsonString = "Action=CountryAutocomplete&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&SearchVal=" + encodeParam(SearchText);
            System.out.println("CountryAutocomplete urlParameters -->" +jsonString);

            HttpURLConnection conn = null;
            try {

                URL url_ = new URL(url);
                conn = (HttpURLConnection) url_.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    jsonString = sb.toString();
                    System.out.println("CountryAutocomplete Response ==>" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");




                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The connection is closed whether the request succeeded or threw.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getStatus != null && getStatus.equals("true")) {
                try {
                    if (getStatus.equals("true")) {
                        data = jsonObject.getJSONObject("data");
                        jsonArray = data.getJSONArray("dtCountry");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jobj = new JSONObject(jsonArray.get(i).toString());
                                String ID = jobj.getString("CountryId");
                                String Name = jobj.getString("CountryName");


                                // Results are added only for ids not already present. The lists
                                // are cleared only after a pick, so results from earlier
                                // keystrokes remain; typing "in" and then "ind" shows the union of
                                // both result sets.
                                if (!arr_countryids.contains(ID)) {

                                    arr_countryids.add(ID);
                                    arr_countrnames.add(Name);



                                }
                            } catch (JSONException e) {

                                e.printStackTrace();

                            }

                        }
                        // The adapter wraps arr_countrnames itself, so the items it returns are
                        // the same String objects that indexOfItem looks for.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(ActivityMyIdealPartnerGeneral.this, android.R.layout.simple_spinner_dropdown_item, arr_countrnames);
                        edtTxt_CountryLivingIn.setAdapter(arrayAdapter);
                        arrayAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class GetStateNames extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray;
        String getStatus;
        JSONObject jsonObject;
        JSONObject data = null;
        String CountryIds="",SearchText;

        /**
         * The countries are read when the task is built, in the TextWatcher on the main thread, so
         * a country added after that call is not sent.
         */
        public GetStateNames(String s) {
            this.SearchText = s;
            if(arr_countryids_selected.size() > 0) {

                CountryIds = TextUtils.join(",", arr_countryids_selected);
            }else{
                // "0" is sent when no country is chosen.
                CountryIds = "0";
            }


        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            String jsonString = "";
            String url = Constant.newUrl;

            jsonString = "Action=StateAutocomplete&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&CountryId=" +CountryIds+ "&SearchVal=" + encodeParam(SearchText);
            System.out.println("StateAutocomplete urlParameters -->" +jsonString);

            try {

                URL url_ = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    jsonString = sb.toString();
                    System.out.println("StateAutocomplete Response ==>" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");




                }
                conn.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getStatus != null && getStatus.equals("true")) {
                try {
                    if (getStatus.equals("true")) {
                        data = jsonObject.getJSONObject("data");
                        jsonArray = data.getJSONArray("dtState");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jobj = new JSONObject(jsonArray.get(i).toString());
                                String ID = jobj.getString("StateId");
                                String Name = jobj.getString("StateName");


                                if (!arr_stateids.contains(ID)) {

                                    arr_stateids.add(ID);
                                    arr_statenames.add(Name);



                                }
                            } catch (JSONException e) {

                                e.printStackTrace();

                            }

                        }
                        // The adapter wraps arr_statenames itself, so a pick maps back to the same
                        // String objects in that list.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(ActivityMyIdealPartnerGeneral.this, android.R.layout.simple_spinner_dropdown_item, arr_statenames);
                        edtTxt_StateLivingIn.setAdapter(arrayAdapter);
                        arrayAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class GetCityNames extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray;
        String getStatus;
        JSONObject jsonObject;
        JSONObject data = null;
        String CountryIds="",SearchText,StateIds="";

        public GetCityNames(String s) {
            this.SearchText = s;


        }

        /**
         * Countries and states are read just before the request starts; each is "0" when nothing
         * is chosen.
         */
        @Override
        protected void onPreExecute() {
            if(arr_countryids_selected.size() == 0) {
                CountryIds="0";
            }else{
                CountryIds = TextUtils.join(",", arr_countryids_selected);
            }
            if(arr_stateids_selected.size() > 0) {

                StateIds = TextUtils.join(",", arr_stateids_selected);
            }else{
                StateIds = "0";
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            String jsonString = "";
            String url = Constant.newUrl;

            jsonString = "Action=CityAutocomplete&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&CountryId=" +CountryIds+"&StateId="+StateIds+"&SearchVal=" + encodeParam(SearchText);
            System.out.println("CityAutocomplete urlParameters -->" +jsonString);

            try {

                URL url_ = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url_.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    jsonString = sb.toString();
                    System.out.println("CityAutocomplete Response ==>" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");




                }
                conn.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getStatus != null && getStatus.equals("true")) {
                try {
                    if (getStatus.equals("true")) {
                        data = jsonObject.getJSONObject("data");
                        jsonArray = data.getJSONArray("dtCity");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jobj = new JSONObject(jsonArray.get(i).toString());
                                String ID = jobj.getString("CityId");
                                String Name = jobj.getString("CityName");


                                // City results are merged and de-duplicated by id in the same way
                                // as countries.
                                if (!arr_cityids.contains(ID)) {

                                    arr_cityids.add(ID);
                                    arr_citynames.add(Name);



                                }
                            } catch (JSONException e) {

                                e.printStackTrace();

                            }

                        }
                        ArrayAdapter arrayAdapter = new ArrayAdapter(ActivityMyIdealPartnerGeneral.this, android.R.layout.simple_spinner_dropdown_item, arr_citynames);
                        edtTxt_CityLivingIn.setAdapter(arrayAdapter);
                        arrayAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // finds the suggestion list index of an item taken from the dropdown adapter
    private static int indexOfItem(List<String> list, Object item) {
        // Identity is checked first, so when two suggestions share a name (for instance two cities
        // called "Springfield" with different ids) the one actually picked is found, not the first
        // equal one.
        for (int k = 0; k < list.size(); k++) {
            if (list.get(k) == item) {
                return k;
            }
        }
        // Falls back to equals() when no identical object is present; the result is -1 if the item
        // is absent.
        return list.indexOf(item);
    }

    // form-encodes a user-entered value for the request body
    private static String encodeParam(String value) {
        try {
            // Form-encodes the value so that separators cannot split the body. For example, "New
            // York" becomes "New+York" and "a&b" becomes "a%26b"; non-ASCII characters become %XX
            // escapes of their UTF-8 bytes, which writeBytes can then send unchanged.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is an encoding every Java platform must support, so this branch is not reached
            // in practice.
            return value;
        }
    }
}
