/*
 * Edits a profile's education and work details on one screen. onCreate builds the form.
 * GetFamilyTabData then posts one request that returns both the saved values and the option lists
 * for education, currency, income and job status; it fills the fields and builds each list with a
 * placeholder at index 0. Education, currency and job status are picked from a list fragment shown
 * in a sliding pane, while profession is searched as the user types through GetProfessions. Save
 * checks that a non-zero income has a currency, then UpdateEducationAndAcreerTab posts the stored
 * values and closes the screen on success, with all three tasks sharing the activity's fields as
 * state.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontAutoCompleteTextView;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MySlidingPanelLayout;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_education_listobjects;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most selection state lives in public fields. In this class they are written by GetFamilyTabData
 * and the listeners, and read by Save, setSelectedText and the list-field clicks.
 */
public class ActivityEducationCareer extends AppCompatActivity {

    FontTextView txtView_Education, txtView_EducationDetails, txtView_Profession, txtView_AnnualIncome;
    public FontTextView edtTxt_Edu, txtView_ProfessionDetails, txtView_sch_college_uni, edtTxt_Currency;
    FontEditText edtTxt_EducationDetails, edtTxt_workAs, edtTxt_workwith;
    /**
     * An auto-complete field whose adapter is replaced with each profession search result, and
     * whose suggestions are mapped back to ids through arr_prfnames and arr_profids.
     */
    public FontAutoCompleteTextView edtTxt_Profession;
    FontEditText edtTxt_ProfessionDetails, edtTxt_school_colg;
    /**
     * edtTxt_Range is a text view, yet its text is read as the income amount on Save and sent as
     * both Income and IncomeAmount.
     */
    public FontTextView edtTxt_Range, txtView_PresentStatus, edtTxt_jobstatus;

    FontButton btn_Save;
    ProgressDialog progressDialog;
    /**
     * Static, so it can be reached without an activity reference; onDestroy clears it only when it
     * still points to this instance's layout.
     */
    public static MySlidingPanelLayout pane;
    public ScrollView scrollview;
    /**
     * Each option list gets a placeholder at index 0 during the load, so a real item found at JSON
     * index i sits at list index i + 1. The lists are only appended to, and GetFamilyTabData runs
     * once per onCreate.
     */
    public ArrayList<Example> arr_education_dummy = new ArrayList<>();
    public ArrayList<Example> arr_income_dummy = new ArrayList<>();
    public ArrayList<Example> arr_incomecurrency_dummy = new ArrayList<>();
    public ArrayList<Example> arr_jobstatus_dummy = new ArrayList<>();
    /**
     * Parallel lists from the latest profession search: arr_prfnames.get(k) is the name for
     * arr_profids.get(k). Both are cleared and refilled together, with duplicate ids dropped, so
     * they keep the same size.
     */
    public ArrayList<String> arr_profids = new ArrayList<>();
    public ArrayList<String> arr_prfnames = new ArrayList<>();
    String str_EducationDetails = "";
    String str_SchoolInfo = "";
    String str_ProfessionDetails = "";
    String str_OccupationId = "";
    String str_Occupation = "";
    String str_OccupationDetails = "";
    String str_YouWorkWith = "";
    String str_YouWorkWithAs = "";
    /**
     * The text defaults match the placeholder names added to the option lists, and Save treats
     * selected_currency_text still equal to "Currency" as no currency chosen. Ids default to "0",
     * the placeholder id, which is also what empty ids from the server are turned into.
     */
    public String selected_edu_text = "Select Education";
    public String str_incomeid = "0";
    public String selected_income_text = "";
    public String selected_currency_text = "Currency";
    public String str_currencyid = "0";
    public String selected_jobstatus_text = "Select Status";
    public String str_jobstatusid = "0";
    public String selected_Profession_text = "";
    public String str_ProfessionId = "0";
    public String str_Educationid = "0";
    /**
     * List positions of the saved choices, passed to the list fragment as "position". 0 is the
     * placeholder, and it stays when no loaded item id matches the saved id.
     */
    public int edu_position = 0;
    public int income_position = 0;
    public int currency_position = 0;
    public int jobstatus_position = 0;

    /**
     * Checked before each request is started; the load and the profession search both look at it
     * first.
     */
    NetworkManager network;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationcareer);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//show back button
        getSupportActionBar().setTitle("Education & Work");

        network = new NetworkManager(this);

        // initUI must run before setListeners, which attaches to the views it looks up. The load
        // starts last, so its results land in a wired form; because the TextWatcher is already
        // attached, the load's setText on the profession field also starts a search when the saved
        // name has two or more characters.
        initUI();
        setListeners();

        // Without a connection the form stays on its defaults and the option lists stay empty,
        // and Save is disabled as after a failed load.
        if (network.isConnectedToInternet()) {
            new GetFamilyTabData().execute();
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
            btn_Save.setEnabled(false);
        }

    }

    /**
     * Creates the shared progress dialog, resets the selection fields to the same defaults as
     * their initializers, and looks up every view. The dialog is not cancelable, so it stays up
     * until a task dismisses it.
     */
    private void initUI() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        selected_edu_text = "Select Education";
        str_incomeid = "0";
        selected_income_text = "";
        selected_currency_text = "Currency";
        str_currencyid = "0";
        selected_jobstatus_text = "Select Status";
        str_jobstatusid = "0";
        selected_Profession_text = "";
        str_ProfessionId = "0";
        str_Educationid = "0";


        // Assigning the static field here replaces any layout stored by an earlier instance.
        pane = findViewById(R.id.sp);
        pane.setPanelSlideListener(new PaneListener());

        scrollview = findViewById(R.id.scrollview);
        txtView_Education = findViewById(R.id.txtView_Education);
        txtView_EducationDetails = findViewById(R.id.txtView_EducationDetails);
        txtView_Profession = findViewById(R.id.txtView_Profession);
        txtView_ProfessionDetails = findViewById(R.id.txtView_ProfessionDetails);
        txtView_AnnualIncome = findViewById(R.id.txtView_AnnualIncome);
        txtView_PresentStatus = findViewById(R.id.txtView_PresentStatus);
        txtView_sch_college_uni = findViewById(R.id.txtView_sch_college_uni);
        edtTxt_Edu = findViewById(R.id.edtTxt_Edu);
        edtTxt_EducationDetails = findViewById(R.id.edtTxt_EducationDetails);
        edtTxt_school_colg = findViewById(R.id.edtTxt_school_colg);
        edtTxt_Profession = findViewById(R.id.edtTxt_Profession);
        edtTxt_ProfessionDetails = findViewById(R.id.edtTxt_ProfessionDetails);
        edtTxt_workwith = findViewById(R.id.edtTxt_workwith);
        edtTxt_workAs = findViewById(R.id.edtTxt_workAs);
        edtTxt_jobstatus = findViewById(R.id.edtTxt_jobstatus);
        edtTxt_Currency = findViewById(R.id.edtTxt_Currency);
        edtTxt_Range = findViewById(R.id.edtTxt_Range);
        btn_Save = findViewById(R.id.btn_Save);


    }

    /* Form-encodes a request parameter value */
    private static String encodeParam(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the raw-value fallback is
            // not expected to run. Example: "Doctor & Surgeon" becomes "Doctor+%26+Surgeon", so
            // the & no longer splits parameters.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Logs each slide event; only closing does more, hiding the keyboard.
     */
    private class PaneListener implements SlidingPaneLayout.PanelSlideListener {

        @Override
        public void onPanelClosed(View arg0) {
            System.out.println("Panel closed");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view attached to this window gives a usable token, and with no flags the
            // keyboard is hidden however it was shown.
            imm.hideSoftInputFromWindow(btn_Save.getWindowToken(), 0);

        }

        @Override
        public void onPanelOpened(View arg0) {
            System.out.println("Panel opened");

        }

        @Override
        public void onPanelSlide(View arg0, float arg1) {
            System.out.println("Panel sliding");

        }
    }


    @Override
    protected void onDestroy() {
        // Only this instance's pane is cleared. If a newer instance has already stored its own
        // layout in the static field, the comparison fails and that reference is kept.
        if (pane == findViewById(R.id.sp)) {
            pane = null;
        }
        super.onDestroy();
    }

    /*Set Listeners on views*/
    private void setListeners() {

        // The search runs in afterTextChanged, so it uses the text as it stands after this edit.
        // Each qualifying keystroke starts its own GetProfessions task.
        edtTxt_Profession.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // A single character or an emptied field starts nothing, so the previous
                // suggestions stay in the adapter.
                if (s.length() > 1) {

                    if (network.isConnectedToInternet()) {
                        // execute() queues tasks on AsyncTask's serial executor, so results are
                        // applied in the order the keystrokes started them and the last one sets
                        // the dropdown.
                        new GetProfessions(s.toString()).execute();
                    } else {
                        Toast.makeText(ActivityEducationCareer.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });


        edtTxt_Profession.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard shown by a forced request stays up.
                imm.hideSoftInputFromWindow(edtTxt_Profession.getWindowToken(), 2);

                // The position indexes the filtered dropdown, so the chosen name is looked up in
                // the suggestion names. Both lists are filled together in GetProfessions, so the
                // same index gives the matching name and id.
                if (arr_profids.size() > 0) {
                    int index = arr_prfnames.indexOf(edtTxt_Profession.getAdapter().getItem(position).toString());
                    if (index >= 0) {
                        // Example: with names [Doctor, Dentist] and ids [11, 12], tapping
                        // "Dentist" in a dropdown filtered to one row gives position 0 but index
                        // 1, so id 12 is stored. A name not found leaves the id unchanged.
                        str_ProfessionId = arr_profids.get(index).toString();
                        // setText fires the TextWatcher, so a name of two or more characters
                        // starts another search for the exact chosen name.
                        edtTxt_Profession.setText(arr_prfnames.get(index).toString());
                    }
                }


            }
        });

        // Tapping while the pane is open only closes it; otherwise a fresh list fragment replaces
        // the pane content, given the stored position, an option key and the current list, and the
        // pane opens. The three option fields share this shape and differ only in key, position
        // and list.
        edtTxt_Edu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pane.isOpen()) {
                    pane.closePane();
                } else {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Fragment_education_listobjects fragment = new Fragment_education_listobjects();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", edu_position);
                    bundle.putString("optionname", "Edu");
                    // Before the load fills it, this list is empty, so the fragment gets no
                    // options.
                    bundle.putSerializable("arraylist", arr_education_dummy);
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.commit();
                    pane.openPane();
                }
            }
        });


        // Same toggle as education, with the currency list, its position and the key "Currency".
        edtTxt_Currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pane.isOpen()) {
                    pane.closePane();
                } else {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Fragment_education_listobjects fragment = new Fragment_education_listobjects();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", currency_position);
                    bundle.putString("optionname", "Currency");
                    bundle.putSerializable("arraylist", arr_incomecurrency_dummy);
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.commit();
                    pane.openPane();
                }
            }
        });


        // Same toggle again, with the job status list, its position and the key "JobStatus".
        edtTxt_jobstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pane.isOpen()) {
                    pane.closePane();
                } else {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    Fragment_education_listobjects fragment = new Fragment_education_listobjects();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", jobstatus_position);
                    bundle.putString("optionname", "JobStatus");
                    bundle.putSerializable("arraylist", arr_jobstatus_dummy);
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.commit();
                    pane.openPane();
                }
            }
        });


        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the free-text views into the fields the update task sends; the education,
                // currency and job status ids are sent as currently held, not read from the views
                // here.
                str_EducationDetails = edtTxt_EducationDetails.getText().toString();
                str_SchoolInfo = edtTxt_school_colg.getText().toString();
                selected_Profession_text = edtTxt_Profession.getText().toString();
                // An emptied profession field sends id "0" along with the empty name.
                if (selected_Profession_text.equals("")) {
                    str_ProfessionId = "0";
                }
                str_ProfessionDetails = edtTxt_ProfessionDetails.getText().toString();
                str_YouWorkWith = edtTxt_workwith.getText().toString();
                str_YouWorkWithAs = edtTxt_workAs.getText().toString();

                // An income of "" or "0" needs no currency. Any other income needs a currency,
                // checked by the display text still being the "Currency" placeholder. The income
                // is the amount now typed in edtTxt_Range.
                selected_income_text = edtTxt_Range.getText().toString();
                // Example: "50000" with selected_currency_text still "Currency" shows the dialog
                // and sends nothing, while "0" or "" goes straight to the update. All comparisons
                // ignore case.
                if (!selected_income_text.equalsIgnoreCase("")&&!selected_income_text.equalsIgnoreCase("0")&& selected_currency_text.equalsIgnoreCase("Currency")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityEducationCareer.this);
                    alertDialog.setMessage("Please select currency");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                } else {
                    // Each press that passes the currency check starts one update task.
                    new UpdateEducationAndAcreerTab().execute();
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button ends the screen like Back, with the same exit animation, and the result
        // of super is still returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the screen, even while the pane is open, rather than closing the
        // pane first.
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }


    /**
     * Copies the three selection texts into their display fields. It only reads the fields, so a
     * new choice must be stored in selected_edu_text, selected_currency_text or
     * selected_jobstatus_text before it is called.
     */
    public void setSelectedText() {
        edtTxt_Edu.setText(selected_edu_text);
        edtTxt_Currency.setText(selected_currency_text);
        edtTxt_jobstatus.setText(selected_jobstatus_text);
    }

    /**
     * Loads saved values and option lists in one request. getStatus starts as "", so a failed
     * connection, a non-200 reply or unreadable JSON all reach the error branch in onPostExecute,
     * which disables Save.
     */
    public class GetFamilyTabData extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONObject jsonObject, data = null;
        JSONArray jsonArray, jsonArrayEdu, jsonArrayCurrency, jsonArrayIncome, jsonArrayjobStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String urlParameters = "Action=getcontacttabdata" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("url params getcontacttabdata =" + urlParameters);

            // The dialog stays up until onPostExecute has filled the form and lists, or until a
            // failure dismisses it.
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... key) {
            String urlString = Constant.newUrl;// URL to call
            // Only the action name and the shared Constant values are sent; no value from this
            // screen is part of the request.
            String urlParameters = "Action=GetEducationAndCareerTabData" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("url params =" + urlParameters);
            HttpURLConnection connection = null;
            DataOutputStream outputStream = null;
            InputStream inputStream = null;
            try {
                connection = (HttpURLConnection) (new URL(urlString)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                outputStream = new DataOutputStream(connection.getOutputStream());
                // writeBytes keeps only the low byte of each char, which is lossless only while
                // the parameter string is ASCII.
                outputStream.writeBytes(urlParameters);
                outputStream.flush();
                outputStream.close();
                // Any other response code skips parsing, leaving getStatus at "" for the error
                // branch.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String temp, response = "";
                    StringBuilder builder = new StringBuilder();
                    // readLine drops line breaks, so the body is joined into one string before
                    // parsing.
                    while ((temp = reader.readLine()) != null) {
                        builder.append(temp);
                    }
                    reader.close();
                    response = builder.toString();
                    System.out.println("jsonString getcontacttabdata== "+response);
                    jsonObject = new JSONObject(response);
                    // getString coerces the value, so a JSON boolean true and the string "true"
                    // both come out as "true".
                    getStatus = jsonObject.getString("status");

                }
                // disconnect runs only when no exception was thrown; the reader has already closed
                // the response stream.
                connection.disconnect();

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
                        // A missing key throws JSONException into the catch below: error toast and
                        // Save disabled, with any fields or lists already filled left as they are.
                        data = jsonObject.getJSONObject("data");

                        jsonArray = data.getJSONArray("dtEducationAndAcreerTabData");
                        // Every row overwrites the same fields, so with several rows the last one
                        // wins, and with none the defaults from initUI stay. Empty ids become "0"
                        // to match the placeholder entries.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                            str_Educationid = jsonObject.getString("Education");
                            if(str_Educationid.equals("")){
                                str_Educationid = "0";
                            }
                            str_EducationDetails = jsonObject.getString("EducationDetails");
                            str_SchoolInfo = jsonObject.getString("MySchoolCollegeUniversity");
                            str_ProfessionId = jsonObject.getString("ProfessionId");
                            if(str_ProfessionId.equals("")){
                                str_ProfessionId = "0";
                            }
                            // Display names replace the defaults only when non-empty, so the
                            // placeholder texts that Save checks survive an empty name.
                            if(!jsonObject.getString("Profession").equalsIgnoreCase("")) {
                                selected_Profession_text = jsonObject.getString("Profession");
                            }
                            str_ProfessionDetails = jsonObject.getString("ProfessionDetails");
                            str_OccupationId = jsonObject.getString("OccupationId");
                            if(str_OccupationId.equals("")){
                                str_OccupationId = "0";
                            }
                            str_Occupation = jsonObject.getString("Occupation");
                            str_OccupationDetails = jsonObject.getString("OccupationDetails");
                            str_incomeid = jsonObject.getString("Income");
                            if(str_incomeid.equals("")){
                                str_incomeid = "0";
                            }
                            str_currencyid = jsonObject.getString("IncomeCurrency");
                            if(str_currencyid.equals("")){
                                str_currencyid = "0";
                            }
                            str_YouWorkWith = jsonObject.getString("YouWorkWith");
                            str_YouWorkWithAs = jsonObject.getString("YouWorkWithAs");
                            str_jobstatusid = jsonObject.getString("JobPresentStatus");
                            if(str_jobstatusid.equals("")){
                                str_jobstatusid = "0";
                            }
                            if(!jsonObject.getString("EducationName").equalsIgnoreCase("")) {
                                selected_edu_text = jsonObject.getString("EducationName");
                            }
                            // Taken as is even when empty, and an empty amount passes Save's
                            // currency check.
                            selected_income_text = jsonObject.getString("IncomeAmount");
                            if(!jsonObject.getString("JobPresentStatusName").equalsIgnoreCase("")) {
                                selected_jobstatus_text = jsonObject.getString("JobPresentStatusName");
                            }
                            if(!jsonObject.getString("CurrencyName").equalsIgnoreCase("")) {
                                selected_currency_text = jsonObject.getString("CurrencyName");
                            }
                        }

                        // The fields are filled before the lists are parsed, so a failure in a
                        // later list still leaves the form showing the saved values.
                        edtTxt_Edu.setText(selected_edu_text);
                        edtTxt_EducationDetails.setText(str_EducationDetails);
                        edtTxt_school_colg.setText(str_SchoolInfo);
                        edtTxt_Profession.setText(selected_Profession_text);
                        edtTxt_ProfessionDetails.setText(str_ProfessionDetails);
                        edtTxt_workwith.setText(str_YouWorkWith);
                        edtTxt_workAs.setText(str_YouWorkWithAs);
                        edtTxt_Currency.setText(selected_currency_text);
                        edtTxt_Range.setText(selected_income_text);
                        edtTxt_jobstatus.setText(selected_jobstatus_text);

                        jsonArrayEdu = data.getJSONArray("dtList_Education");
                        // Placeholder at index 0 with id "0". Example: if str_Educationid is "7"
                        // and ItemId "7" is at JSON index 2, edu_position becomes 3, its index in
                        // arr_education_dummy. Ids are compared ignoring case.
                        arr_education_dummy.add(new Example("0", "Select Education", false));
                        for (int i = 0; i < jsonArrayEdu.length(); i++) {
                            final JSONObject jsonObject = new JSONObject(jsonArrayEdu.get(i).toString());
                            final String ItemId = jsonObject.getString("ItemId");
                            String ItemName = jsonObject.getString("ItemName");
                            if (str_Educationid.equalsIgnoreCase(ItemId)) {
                                edu_position = i + 1;

                            }


                            arr_education_dummy.add(new Example(ItemId, ItemName, false));

                        }

                        // Built the same way; this placeholder name equals the default
                        // selected_currency_text that Save tests for.
                        arr_incomecurrency_dummy.add(new Example("0", "Currency", false));
                        jsonArrayCurrency = data.getJSONArray("dtList_Currency");
                        for (int i = 0; i < jsonArrayCurrency.length(); i++) {
                            final JSONObject jsonObject = new JSONObject(jsonArrayCurrency.get(i).toString());
                            final String ItemId = jsonObject.getString("ItemId");
                            String ItemName = jsonObject.getString("ItemName");
                            if (str_currencyid.equalsIgnoreCase(ItemId)) {
                                currency_position = i + 1;
                            }


                            arr_incomecurrency_dummy.add(new Example(ItemId, ItemName, false));

                        }

                        jsonArrayIncome = data.getJSONArray("dtList_Income");
                        // Income options use a "Range" placeholder; income_position marks the
                        // saved income id, while the amount shown comes from IncomeAmount.
                        arr_income_dummy.add(new Example("0", "Range", false));
                        for (int i = 0; i < jsonArrayIncome.length(); i++) {
                            final JSONObject jsonObject = new JSONObject(jsonArrayIncome.get(i).toString());
                            final String ItemId = jsonObject.getString("ItemId");
                            String ItemName = jsonObject.getString("ItemName");
                            if (str_incomeid.equalsIgnoreCase(ItemId)) {
                                income_position = i + 1;
                            }


                            arr_income_dummy.add(new Example(ItemId, ItemName, false));

                        }

                        jsonArrayjobStatus = data.getJSONArray("dtList_JobPresentStatus");
                        arr_jobstatus_dummy.add(new Example("0", "Select Status", false));
                        for (int i = 0; i < jsonArrayjobStatus.length(); i++) {
                            final JSONObject jsonObject = new JSONObject(jsonArrayjobStatus.get(i).toString());
                            final String ItemId = jsonObject.getString("ItemId");
                            String ItemName = jsonObject.getString("ItemName");
                            if (str_jobstatusid.equalsIgnoreCase(ItemId)) {
                                jobstatus_position = i + 1;
                            }


                            arr_jobstatus_dummy.add(new Example(ItemId, ItemName, false));

                        }

                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(ActivityEducationCareer.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                        // With Save disabled, nothing from a partly loaded form can be sent.
                        btn_Save.setEnabled(false);
                    }
                } else {
                    Toast.makeText(ActivityEducationCareer.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                    btn_Save.setEnabled(false);
                }
                // Reached after both branches, so the dialog is closed whether the load succeeded
                // or not.
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Fetches profession suggestions for one search text. getStatus starts null, so any failure
     * leaves onPostExecute doing nothing: no message, and the previous suggestions stay.
     */
    public class GetProfessions extends AsyncTask<Void, Void, Void> {
        String getStatus;
        JSONObject jsonObject, data = null;
        JSONArray jsonArray;
        String SearchText;

        /**
         * The text is captured at construction, so each task searches the text as it was at its
         * keystroke, not as it is when the request runs.
         */
        public GetProfessions(String SearchText) {
            this.SearchText = SearchText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... key) {

            String urlString = Constant.newUrl;// URL to call
            // SearchVal is the one value here taken from user input, and it is form-encoded so
            // spaces or & stay inside it.
            String urlParameters = "Action=professionautocomplete" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&SearchVal=" + encodeParam(SearchText);
            System.out.println("professionautocomplete urlParameters -->" + urlParameters);
            HttpURLConnection connection = null;

            DataOutputStream outputStream = null;
            InputStream inputStream = null;

            try {

                connection = (HttpURLConnection) (new URL(urlString)).openConnection();
                connection.setRequestMethod("POST");

                // Send request
                connection.setDoOutput(true);
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(urlParameters);
                outputStream.flush();
                outputStream.close();

                // Get Response
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String temp, response = "";
                    StringBuilder builder = new StringBuilder();
                    while ((temp = reader.readLine()) != null) {
                        builder.append(temp);
                    }
                    reader.close();
                    response = builder.toString();
                    System.out.println("getcitylistforstate Response ==>" + response);
                    jsonObject = new JSONObject(response);
                    getStatus = jsonObject.getString("status");

                }
                connection.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only "true" in exactly that case refreshes the suggestions, while the other two
            // tasks ignore case.
            if (getStatus != null) {
                if (getStatus.equals("true")) {
                    try {

                        if (getStatus.equals("true")) {
                            // The lists are cleared only after a successful status, so a failed
                            // search keeps the last suggestions and the ids that onItemClick looks
                            // up.
                            arr_prfnames.clear();
                            arr_profids.clear();
                            data = jsonObject.getJSONObject("data");
                            jsonArray = data.getJSONArray("dtProfession");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                    String label = jsonObject.getString("OBJECT_VALUE");
                                    String objectid = jsonObject.getString("OBJECT_Id");

                                    // An id already seen is skipped together with its name,
                                    // keeping the lists parallel; a malformed row is skipped by
                                    // the inner catch without ending the loop.
                                    if (!arr_profids.contains(objectid)) {
                                        arr_profids.add(objectid);
                                        arr_prfnames.add(label);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A new adapter over arr_prfnames replaces the old one each time; the
                            // dropdown filters it by the field's text, and onItemClick maps its
                            // positions back through the name list.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                    ActivityEducationCareer.this, android.R.layout.simple_spinner_dropdown_item, arr_prfnames);
                            edtTxt_Profession.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    /**
     * Sends the stored values in one form-encoded POST. Free-text values go through encodeParam,
     * while the ids are sent as held.
     */
    public class UpdateEducationAndAcreerTab extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONObject jsonObject, data = null;
        JSONArray jsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The amount is read again from the view right before sending, matching what Save
            // checked.
            selected_income_text = edtTxt_Range.getText().toString();
            // The progress dialog blocks the screen until the request completes.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... key) {

            String urlString = Constant.newUrl;// URL to call
            // The typed amount is sent under both Income and IncomeAmount. OccupationId,
            // Occupation and OccupationDetails go back as loaded, since nothing in this class
            // changes them after the load.
            String urlParameters = "Action=UpdateEducationAndAcreerTab" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&Education=" + str_Educationid + "&EducationDetails=" + encodeParam(str_EducationDetails) + "&SchoolInfo=" + encodeParam(str_SchoolInfo) + "&ProfessionId=" + str_ProfessionId + "&Profession=" + encodeParam(selected_Profession_text) + "&ProfessionDetails=" + encodeParam(str_ProfessionDetails) + "&OccupationId=" + str_OccupationId + "&Occupation=" + encodeParam(str_Occupation) +
                    "&OccupationDetails=" + encodeParam(str_OccupationDetails) + "&Income=" + encodeParam(selected_income_text) + "&IncomeCurrency=" + str_currencyid + "&YouWorkWith=" + encodeParam(str_YouWorkWith) + "&YouWorkWithAs=" +
                    encodeParam(str_YouWorkWithAs) + "&JobPresentStatus=" + str_jobstatusid + "&IncomeAmount=" + encodeParam(selected_income_text);

            System.out.println("jsonString update ==  "+urlParameters);

            HttpURLConnection connection = null;

            DataOutputStream outputStream = null;
            InputStream inputStream = null;

            try {

                connection = (HttpURLConnection) (new URL(urlString)).openConnection();
                connection.setRequestMethod("POST");

                // Send request
                connection.setDoInput(true);
                connection.setDoOutput(true);
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(urlParameters);
                outputStream.flush();
                outputStream.close();

                // Get Response
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String temp, response = "";
                    StringBuilder builder = new StringBuilder();
                    while ((temp = reader.readLine()) != null) {
                        builder.append(temp);
                    }
                    reader.close();
                    response = builder.toString();
                    System.out.println("jsonString update =="+response);
                    jsonObject = new JSONObject(response);
                    // As in the load, getStatus stays "" on any failure, which onPostExecute
                    // reports as an error.
                    getStatus = jsonObject.getString("status");

                }
                connection.disconnect();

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
                    // On any status other than "true", an error message is shown and the screen
                    // stays open for another try.
                    if (getStatus.equalsIgnoreCase("true")) {
                        Toast.makeText(ActivityEducationCareer.this, "Education and work details saved.", Toast.LENGTH_SHORT).show();
                        // Success is the only path here that sets ActivityProfileView.CALLAPI, and
                        // it is set before this screen finishes.
                        ActivityProfileView.CALLAPI = true;
                        ActivityEducationCareer.this.finish();
                    } else {
                        Toast.makeText(ActivityEducationCareer.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else{
                Toast.makeText(ActivityEducationCareer.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            // The dialog is dismissed on every outcome, though on success the activity is already
            // finishing.
            progressDialog.dismiss();
        }
    }
}
