/*
 * Lets the screen load, edit and save a set of contact details: emails, phone numbers, home town,
 * residency status, website and two addresses, the second of which the code calls the parent
 * address. Every server exchange runs in an AsyncTask inner class that POSTs a form-encoded body
 * to Constant.newUrl, reads a JSON reply with a "status" field, and updates views and shared
 * fields in onPostExecute. Loading is a chain: GetContactTabData fills the fields, each
 * country-list task then selects the saved country, the country spinner listener starts a
 * state-list task, and that task selects the saved state. City names come from an autocomplete
 * search keyed by the selected country and state. Save copies the views into fields and posts them
 * with UpdateContactTabData.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Country;
import com.calrovex.tumchaaamchajamla.classses.FontAutoCompleteTextView;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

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
 * Keeps two parallel copies of the address state: one for the own address and one whose names
 * carry a _parent or pa_ part, each with its own country, state and city lists, spinners and
 * selected ids. A change to one side's logic has a matching spot on the other side. Selected ids
 * are strings, and "0" means that no entry from a server list is chosen.
 */
public class ActivityContact extends AppCompatActivity
{
    /**
     * Checked before the load, state, city and save requests start; when it reports no connection,
     * a toast is shown and no request is made.
     */
    NetworkManager network;

    FontTextView txtView_PrimaryEmailHeading;
    FontTextView txtView_PrimaryEmailDetail;
    FontTextView txtView_SecondaryEmail;
    FontTextView txtView_WorkPhone;
    FontTextView txtView_HomePhone;
    FontTextView txtView_MobilePhone;
    FontTextView txtView_Country;
    FontTextView txtView_PinZip;
    FontTextView txtView_State;
    FontTextView txtView_City;
    FontTextView txtView_AddressLine;
    FontTextView txtView_HomeTown;
    FontTextView txtView_Website;

    FontEditText edtTxt_SecondaryEmail;
    FontEditText edtTxt_WorkPhone;
    FontEditText edtTxt_HomePhone;
    FontEditText edtTxt_MobilePhone;
    FontEditText edtTxt_PinZip;
    FontAutoCompleteTextView edtTxt_City;
    FontEditText edtTxt_AddressLine1;
    FontEditText edtTxt_AddressLine2;
    FontEditText edtTxt_pa_PinZip;
    FontAutoCompleteTextView edtTxt_pa_City;
    FontEditText edtTxt_pa_AddressLine1;
    FontEditText edtTxt_pa_AddressLine2;
    FontEditText edtTxt_HomeTown;
    FontEditText edtTxt_Website;
    FontEditText edtTxt_ResidencyStaus;
    FontEditText edtTxt_pa_otherState;
    FontEditText edtTxt_otherState;

    Country country;
    ArrayList<Country> arrayCountry=new ArrayList<>();
    ArrayList<String> countries=new ArrayList<>();
    /**
     * cID, cName and ISDCode are scratch values reused while a country list is parsed.
     * selectedcountryId is the own-address country id that the state and city requests send; the
     * load sets it first and the country spinner sets it afterwards.
     */
    String cID="", cName="", selectedcountryId="", ISDCode="", selectedcountryname="";
    /**
     * Parallel lists: the name at index n belongs to the id at index n. After a state list loads,
     * index 0 holds the "Select state" prompt entry with id "0", so spinner positions map straight
     * into both lists.
     */
    ArrayList<String> arr_stateids=new ArrayList<>();
    ArrayList<String> arr_statenames=new ArrayList<>();
    /**
     * Start as "0" and an empty name. The state spinner sets both from its lists, and Save
     * replaces the name with the typed other-state text while the id is still "0".
     */
    String selectedstateId="0", selectedstateName="";
    /**
     * Suggestion lists for the city autocomplete. Search results are appended, ids already present
     * are skipped, and both lists are emptied once a suggestion is picked.
     */
    ArrayList<String> arr_cityids=new ArrayList<>();
    ArrayList<String> arr_citynames=new ArrayList<>();
    /**
     * Set by a suggestion pick, reset to "0" and empty by the state listener, and sent unchanged
     * on save; the city text box itself is not read when saving.
     */
    String selectedcityId="0", selectedcityName="";
    /**
     * Parent-address copies of the lists above. Only the *Parent tasks, the pa_ spinners and the
     * parent city box fill and read them.
     */
    ArrayList<Country> arrayCountry_parent=new ArrayList<>();
    ArrayList<String> countries_parent=new ArrayList<>();
    ArrayList<String> arr_stateids_parent=new ArrayList<>();
    ArrayList<String> arr_statenames_parent=new ArrayList<>();
    ArrayList<String> arr_cityids_parent=new ArrayList<>();
    ArrayList<String> arr_citynames_parent=new ArrayList<>();

    // When false, the next state selection keeps the loaded city instead of clearing it
    boolean changeCity = true;
    boolean changeCity_parent = true;


    Spinner spinner_Country;
    Spinner spinner_State;
    Spinner spinner_pa_Country;
    Spinner spinner_pa_State;

    FontCheckBoxView cb_address;
    LinearLayout ll_address;
    FontButton btn_Save;

    /**
     * Values that move between the views and the server. The load fills them from the response,
     * Save refills most of them from the views, and UpdateContactTabData sends them. The parent
     * ids start at "0", so a parent side that was never touched sends "0".
     */
    String str_primaryemail="", str_secondaryemail="", str_mobileno="", str_homephone="", str_workphone="",
            str_address1="", str_address2="", str_pincode="", str_diffAddress="", str_pa_country="", str_pa_countryid = "0",
            str_pa_state="", str_pa_stateid= "0", str_pa_city= "", str_pa_cityid="0", str_pa_address1="", str_pa_address2="", str_pa_pincode="",
            str_hometown="", str_residencystatus="", str_website="";

    /**
     * Filled from the keys of the load response whose names end in NameData.
     */
    String CountryNameData="", StateNameData="", CityNameData="", ParentCountryNameData="", ParentStateNameData="", ParentCityNameData="";

    /**
     * Shared by the load and save tasks: each one shows it in onPreExecute and dismisses it at the
     * end of onPostExecute.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Contact Information");

        network = new NetworkManager(this);
        // initUI must run before setListeners, because setListeners attaches listeners to the
        // spinners, the checkbox and the save button that initUI looks up; a field that is still
        // null there would throw.
        initUI();
        setListeners();


        // The country spinners are filled only after the load finishes. Offline at start, the
        // screen keeps empty spinners and shows only the email and mobile number prefilled from
        // Constant.
        if (network.isConnectedToInternet())
        {
            new GetContactTabData().execute();
        }
        else
        {
            Toast.makeText(ActivityContact.this, R.string.internet, Toast.LENGTH_LONG).show();
        }
    }

    private void initUI()
    {
        // Not cancelable, so the user cannot dismiss it while a load or save runs; any code path
        // that shows it has to reach a dismiss call.
        progressDialog = new ProgressDialog(ActivityContact.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);


        txtView_PrimaryEmailHeading = (FontTextView) findViewById(R.id.txtView_PrimaryEmailHeading);
        txtView_PrimaryEmailDetail = (FontTextView) findViewById(R.id.txtView_PrimaryEmailDetail);
        // Shows the stored email until a successful load replaces it with EmailAddress from the
        // response.
        txtView_PrimaryEmailDetail.setText(Constant.EmailId);
        txtView_SecondaryEmail = (FontTextView) findViewById(R.id.txtView_SecondaryEmail);
        txtView_WorkPhone = (FontTextView) findViewById(R.id.txtView_WorkPhone);
        txtView_HomePhone = (FontTextView) findViewById(R.id.txtView_HomePhone);
        txtView_MobilePhone = (FontTextView) findViewById(R.id.txtView_MobilePhone);
        txtView_Country = (FontTextView) findViewById(R.id.txtView_Country);
        txtView_PinZip = (FontTextView) findViewById(R.id.txtView_PinZip);
        txtView_State = (FontTextView) findViewById(R.id.txtView_State);
        txtView_City = (FontTextView) findViewById(R.id.txtView_City);
        txtView_AddressLine = (FontTextView) findViewById(R.id.txtView_AddressLine);
        txtView_HomeTown = (FontTextView) findViewById(R.id.txtView_HomeTown);
        txtView_Website = (FontTextView) findViewById(R.id.txtView_Website);

        edtTxt_SecondaryEmail = (FontEditText) findViewById(R.id.edtTxt_SecondaryEmail);
        edtTxt_WorkPhone = (FontEditText) findViewById(R.id.edtTxt_WorkPhone);
        edtTxt_HomePhone = (FontEditText) findViewById(R.id.edtTxt_HomePhone);
        edtTxt_MobilePhone = (FontEditText) findViewById(R.id.edtTxt_MobilePhone);
        // Prefilled from Constant.mobile_number; a successful load overwrites it with
        // MobilePhoneNumber.
        edtTxt_MobilePhone.setText(Constant.mobile_number);
        edtTxt_PinZip = (FontEditText) findViewById(R.id.edtTxt_PinZip);
        edtTxt_City = (FontAutoCompleteTextView) findViewById(R.id.edtTxt_City);
        edtTxt_AddressLine1 = (FontEditText) findViewById(R.id.edtTxt_AddressLine1);
        edtTxt_AddressLine2 = (FontEditText) findViewById(R.id.edtTxt_AddressLine2);
        edtTxt_pa_PinZip = (FontEditText) findViewById(R.id.edtTxt_pa_PinZip);
        edtTxt_pa_City = (FontAutoCompleteTextView) findViewById(R.id.edtTxt_pa_City);
        edtTxt_pa_AddressLine1 = (FontEditText) findViewById(R.id.edtTxt_pa_AddressLine1);
        edtTxt_pa_AddressLine2 = (FontEditText) findViewById(R.id.edtTxt_pa_AddressLine2);
        edtTxt_HomeTown = (FontEditText) findViewById(R.id.edtTxt_HomeTown);
        edtTxt_Website = (FontEditText) findViewById(R.id.edtTxt_Website);
        edtTxt_ResidencyStaus = (FontEditText) findViewById(R.id.edtTxt_ResidencyStaus);

        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        spinner_pa_Country = (Spinner) findViewById(R.id.spinner_pa_Country);
        spinner_pa_State = (Spinner) findViewById(R.id.spinner_pa_State);

        spinner_Country = (Spinner) findViewById(R.id.spinner_Country);
        spinner_State = (Spinner) findViewById(R.id.spinner_State);

        cb_address = (FontCheckBoxView) findViewById(R.id.cb_address);

        edtTxt_pa_otherState = (FontEditText) findViewById(R.id.edtTxt_pa_otherState);
        edtTxt_otherState = (FontEditText) findViewById(R.id.edtTxt_otherState);

        // Typing a parent state by hand moves spinner_pa_State back to its "Select state" entry.
        edtTxt_pa_otherState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // beforeTextChanged receives the text as it was before the edit, so the reset
                // happens only once the box already holds two characters. With "Go" present,
                // typing "a" selects position 0; the first two keystrokes do not. The load's
                // setText on an empty box leaves the spinner alone for the same reason.
                if (charSequence.length()>1)
                {
                    // Position 0 is the "Select state" entry. The state listener turns it into id
                    // "0", which Save takes as the cue to send the typed name.
                    spinner_pa_State.setSelection(0);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });


        // Own-address counterpart of the watcher above: once edtTxt_otherState holds two or more
        // characters, any further edit resets spinner_State to position 0.
        edtTxt_otherState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()>1)
                {
                    spinner_State.setSelection(0);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });

        edtTxt_City.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // The search uses the text after the edit. Typing "Pun" queries "Pun" on the "n"
                // keystroke, and no search starts until the text has two characters.
                if(charSequence.length() > 1)
                {
                    // Each qualifying keystroke starts its own GetCityNames task, and each result
                    // is merged into the shared city lists when its task finishes. Typing "Pune"
                    // starts three searches: "Pu", "Pun" and "Pune".
                    if (network.isConnectedToInternet()) {
                        new GetCityNames(charSequence.toString()).execute();
                    } else {
                        Toast.makeText(ActivityContact.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });


        edtTxt_City.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter position is turned back into a name and looked up with indexOf,
                // which returns the first match. When two cities share a name, the id of the one
                // listed first is taken. An index of -1, meaning the name is no longer in the
                // list, skips the pick.
                int index = arr_citynames.indexOf(edtTxt_City.getAdapter().getItem(position).toString());
                if(arr_cityids.size() > 0 && index >= 0)
                {
                    // The picked name's index is read from both parallel lists, so they must stay
                    // in the same order.
                    selectedcityId = arr_cityids.get(index).toString();
                    selectedcityName = arr_citynames.get(index).toString();
                    // setText fires the city watcher, so a new search for the picked name starts
                    // here when the name has two or more characters. Its results arrive after the
                    // lists are cleared below and refill them.
                    edtTxt_City.setText(arr_citynames.get(index).toString());

                    if(arr_cityids != null)
                    {
                        // Clearing both lists together drops earlier results, so the next search
                        // starts from an empty suggestion set and the two lists keep the same
                        // order.
                        arr_cityids.clear();
                    }

                    if(arr_citynames != null)
                    {
                        arr_citynames.clear();
                    }
                }
            }
        });


        edtTxt_pa_City.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {
                // Same search as the own city box, except that GetCityNamesParent sends the parent
                // country and state ids.
                if(charSequence.length() > 1)
                {
                    if (network.isConnectedToInternet()) {
                        new GetCityNamesParent(charSequence.toString()).execute();
                    } else {
                        Toast.makeText(ActivityContact.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });


        edtTxt_pa_City.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Same pick logic as the own city box. It writes the parent city id and name that
                // Save sends as ParentCityID and ParentCityName.
                int index = arr_citynames_parent.indexOf(edtTxt_pa_City.getAdapter().getItem(position).toString());
                if(arr_cityids_parent.size() > 0 && index >= 0)
                {
                    str_pa_cityid = arr_cityids_parent.get(index).toString();
                    str_pa_city = arr_citynames_parent.get(index).toString();
                    edtTxt_pa_City.setText(arr_citynames_parent.get(index).toString());

                    if(arr_cityids_parent != null)
                    {
                        arr_cityids_parent.clear();
                    }

                    if(arr_citynames_parent != null)
                    {
                        arr_citynames_parent.clear();
                    }
                }
            }
        });



        btn_Save = (FontButton) findViewById(R.id.btn_Save);

        txtView_PrimaryEmailDetail.setText(Constant.EmailId);

    }


    private void setListeners()
    {
        // Fires when the user picks a country, and also for the selection that GETCountryList
        // makes after filling the spinner.
        spinner_Country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(arrayCountry.size() > 0)
                {
                    // position indexes arrayCountry directly because the "Select country" entry
                    // sits at index 0 of both arrayCountry and the adapter's countries list.
                    // Before the list loads it is empty, and nothing is read.
                    selectedcountryname = arrayCountry.get(position).getcName();
                    selectedcountryId = arrayCountry.get(position).getcId();

                    // The "Select country" entry's id "0" fetches no states, so picking it leaves
                    // the previous state list and selection in place.
                    if(!selectedcountryId.equals("0"))
                    {
                        if (network.isConnectedToInternet()) {
                            new GetStateList().execute();
                        } else {
                            Toast.makeText(ActivityContact.this, R.string.internet, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Also reached through the setSelection call in GetStateList; that is how the saved state
        // becomes selected after the load.
        spinner_State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(arr_stateids.size() > 0)
                {
                    // position indexes both state lists, which GetStateList builds in the same
                    // order with the "Select state" entry at index 0.
                    selectedstateName = arr_statenames.get(position).toString();

                    selectedstateId = arr_stateids.get(position).toString();

                    // A lost connection only shows a toast here; this listener makes no request,
                    // and a later city search reads the state id set above.
                    if(!selectedcountryId.equals("0") && !network.isConnectedToInternet())
                    {
                        Toast.makeText(ActivityContact.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
                // After a load, changeCity is false, so the selection made while restoring the
                // saved state keeps the loaded city and sets the flag back to true. Any later
                // state change, including a reset caused by typing a state by hand, empties the
                // city box and sets the city id to "0".
                if(changeCity)
                {
                    edtTxt_City.setText("");
                    selectedcityName = "";
                    selectedcityId = "0";
                }
                else
                {
                    changeCity = true;
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // Parent-side twin of the country listener: it fills str_pa_country and str_pa_countryid
        // and starts GetStateListParent for any id other than "0".
        spinner_pa_Country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(arrayCountry_parent.size() > 0)
                {
                    str_pa_country = arrayCountry_parent.get(position).getcName();
                    str_pa_countryid = arrayCountry_parent.get(position).getcId();

                    if(!str_pa_countryid.equals("0"))
                    {
                        if (network.isConnectedToInternet()) {
                            new GetStateListParent().execute();
                        } else {
                            Toast.makeText(ActivityContact.this, R.string.internet, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the parent state name and id by position, from the lists that GetStateListParent
        // builds with the "Select state" entry at index 0.
        spinner_pa_State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(arr_stateids_parent.size() > 0)
                {
                    str_pa_state = arr_statenames_parent.get(position).toString();

                    str_pa_stateid = arr_stateids_parent.get(position).toString();

                    if(!str_pa_stateid.equals("0") && !network.isConnectedToInternet())
                    {
                        Toast.makeText(ActivityContact.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
                // changeCity_parent works the way changeCity does on the own side: the first
                // parent state selection after a load keeps the parent city, and later ones clear
                // it.
                if (changeCity_parent)
                {
                    edtTxt_pa_City.setText("");
                    str_pa_city= "";
                    str_pa_cityid = "0";
                }
                else{
                    changeCity_parent = true;
                }


            }


            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });


        // Copies the views into the str_ fields and then sends them. The own and parent country,
        // state and city ids are not read from views here; they come from the spinner and
        // suggestion listeners or from the load.
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                str_primaryemail = txtView_PrimaryEmailDetail.getText().toString();
                str_secondaryemail = edtTxt_SecondaryEmail.getText().toString();

                str_mobileno = edtTxt_MobilePhone.getText().toString();
                str_homephone = edtTxt_HomePhone.getText().toString();
                str_workphone = edtTxt_WorkPhone.getText().toString();

                str_address1 = edtTxt_AddressLine1.getText().toString();
                str_address2 = edtTxt_AddressLine2.getText().toString();
                str_pincode = edtTxt_PinZip.getText().toString();

                // When the box is unchecked, only the flag changes to "false". The parent address
                // lines and PIN keep their loaded values and are still sent.
                if(cb_address.isChecked())
                {
                    str_diffAddress = "true";

                    str_pa_address1 = edtTxt_pa_AddressLine1.getText().toString();
                    str_pa_address2 = edtTxt_pa_AddressLine2.getText().toString();
                    str_pa_pincode = edtTxt_pa_PinZip.getText().toString();
                }
                else
                {
                    str_diffAddress = "false";
                }

                str_hometown = edtTxt_HomeTown.getText().toString();
                str_residencystatus = edtTxt_ResidencyStaus.getText().toString();
                str_website = edtTxt_Website.getText().toString();


                // A typed state wins only while no listed state is selected. Example: with the
                // spinner on "Select state" (id "0") and the box holding "Goa", the name becomes
                // "Goa" with id "0". If a listed state with id "12" is selected, the typed text is
                // ignored.
                if(!edtTxt_otherState.getText().toString().equals("") && selectedstateId.equalsIgnoreCase("0"))
                {
                    selectedstateId = "0";
                    selectedstateName = edtTxt_otherState.getText().toString();
                }


                // Same rule for the parent state, using str_pa_stateid and edtTxt_pa_otherState.
                if(!edtTxt_pa_otherState.getText().toString().equals("") && str_pa_stateid.equalsIgnoreCase("0"))
                {
                    str_pa_stateid = "0";
                    str_pa_state = edtTxt_pa_otherState.getText().toString();
                }


                // The fields are updated before this check, so a tap made offline still leaves
                // them holding the view values for the next attempt.
                if (network.isConnectedToInternet())
                {
                    new UpdateContactTabData().execute();
                }
                else
                {
                    Toast.makeText(ActivityContact.this, R.string.internet, Toast.LENGTH_LONG).show();
                }

            }
        });


        // Only toggles the visibility of the parent address block. Whether that block's text is
        // read is decided from isChecked when Save is tapped.
        cb_address.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked)
                {
                    ll_address.setVisibility(View.VISIBLE);
                }
                else
                {
                    ll_address.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handles the action-bar up button by finishing with the same slide animation that back
        // uses; the call still falls through to super.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Replaces the default back handling, so back finishes with the same slide animation as
        // the up button.
        finish();

        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }


    /**
     * Loads the saved contact details. onPreExecute shows the dialog and clears both keep-city
     * flags, doInBackground POSTs getcontacttabdata, and onPostExecute copies the reply into
     * fields and views before starting both country-list tasks, which carry the selection on to
     * the states.
     */
    public class GetContactTabData extends AsyncTask<Void, Void, Void>
    {
        /**
         * Starts empty and stays empty when the reply is not HTTP 200 or an exception occurs.
         * onPostExecute then skips the filling but still reaches the country-list requests.
         */
        String getStatus = "";
        JSONArray jsonArray;
        JSONObject jsonObject, data = null;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            String url = "Action=getcontacttabdata&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("url params 11 =" + url);

            progressDialog.show();

            // The setSelection calls in GetStateList and GetStateListParent reach the state
            // listeners. With these flags false, the first selection on each state spinner keeps
            // the city set by this load instead of clearing it.
            changeCity = false;
            changeCity_parent = false;
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            String jsonUrl = Constant.newUrl;
            String jsonString = "";
            String urlParameters = "Action=getcontacttabdata&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("url params =" + urlParameters);

            try
            {
                URL url = new URL(jsonUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                // writeBytes sends only the low eight bits of each char, so the body has to be
                // ASCII; values passed through encodeParam are ASCII after encoding.
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                // getResponseCode sends the request and waits for the reply. Any code other than
                // 200 skips parsing and leaves getStatus at its initial value.
                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String sCurrentLine = "";

                    // readLine drops line breaks, so the reply is rebuilt as one line. JSON
                    // parsing is unaffected, because raw line breaks cannot appear inside JSON
                    // strings.
                    while ((sCurrentLine = in.readLine()) != null)
                    {
                        response.append(sCurrentLine);
                    }
                    in.close();
                    jsonString = response.toString();
                    System.out.println("jsonString getcontacttabdata==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    // getString throws JSONException when "status" is missing. That lands in the
                    // catch below and leaves getStatus as it was.
                    getStatus = jsonObject.getString("status");

                }
                connection.disconnect();
            }
            catch (IOException e)
            {
                progressDialog.dismiss();
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                progressDialog.dismiss();
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            if(getStatus != null)
            {
                try
                {
                    // A status other than "true" skips the field filling but still falls through
                    // to the country-list requests below.
                    if (getStatus.equalsIgnoreCase("true"))
                    {
                        // getJSONObject throws if "data" is missing or is not an object. The outer
                        // catch then dismisses the dialog, and the country lists are not
                        // requested.
                        data = jsonObject.getJSONObject("data");

                        {
                            jsonArray = data.getJSONArray("dtContactTabData");

                            // Each array element overwrites the same fields, so with several rows
                            // the last one wins. An element that lacks any key stops at that
                            // getString, and the fields set before it keep their new values.
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                try
                                {
                                    JSONObject jObj = new JSONObject(jsonArray.get(i).toString());

                                    str_primaryemail =  jObj.getString("EmailAddress");
                                    str_secondaryemail = jObj.getString("SecondaryEmail1");
                                    str_mobileno = jObj.getString("MobilePhoneNumber");
                                    str_homephone = jObj.getString("PhoneNumber");
                                    str_workphone = jObj.getString("WorkPhone");

                                    // Ids stay strings. They are matched later against list ids in
                                    // GETCountryList, GetStateList and their parent twins to
                                    // choose spinner positions.
                                    selectedcountryId = jObj.getString("CountryID");
                                    selectedstateId = jObj.getString("StateID");
                                    selectedstateName = jObj.getString("StateName");
                                    selectedcityId = jObj.getString("CityID");
                                    selectedcityName = jObj.getString("CityName");

                                    str_address1 = jObj.getString("Address1");
                                    str_address2 = jObj.getString("Address2");
                                    str_pincode = jObj.getString("PIN_Zip");

                                    str_diffAddress = jObj.getString("IsAddressDifferentThanParent");

                                    str_pa_countryid = jObj.getString("ParentCountryID");
                                    str_pa_stateid = jObj.getString("ParentStateID");
                                    str_pa_state = jObj.getString("ParentStateName");
                                    str_pa_cityid = jObj.getString("ParentCityID");
                                    str_pa_city = jObj.getString("ParentCityName");
                                    str_pa_address1 = jObj.getString("ParentAddress1");
                                    str_pa_address2 = jObj.getString("ParentAddress2");
                                    str_pa_pincode = jObj.getString("ParentPIN_Zip");

                                    str_residencystatus = jObj.getString("MyResidencyStatus");
                                    str_hometown = jObj.getString("HomeTown");
                                    str_website = jObj.getString("Website");

                                    ParentCityNameData = jObj.getString("ParentCityNameData");
                                    ParentStateNameData = jObj.getString("ParentStateNameData");
                                    ParentCountryNameData = jObj.getString("ParentCountryNameData");
                                    CityNameData = jObj.getString("CityNameData");
                                    StateNameData = jObj.getString("StateNameData");
                                    CountryNameData = jObj.getString("CountryNameData");
                                }
                                catch (JSONException e)
                                {
                                    progressDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }


                            // The views are filled after the loop from whatever the fields hold;
                            // for an empty array, those are the fields' earlier values.
                            txtView_PrimaryEmailDetail.setText(str_primaryemail);
                            edtTxt_SecondaryEmail.setText(str_secondaryemail);
                            edtTxt_MobilePhone.setText(str_mobileno);
                            edtTxt_HomePhone.setText(str_homephone);
                            edtTxt_WorkPhone.setText(str_workphone);

                            System.out.println("changeCity 2-->" + changeCity);


                            // setText fires the city watcher, which starts a city search when the
                            // loaded name has two or more characters; the parent city box below
                            // behaves the same way.
                            edtTxt_City.setText(selectedcityName);

                            edtTxt_AddressLine1.setText(str_address1);
                            edtTxt_AddressLine2.setText(str_address2);
                            edtTxt_PinZip.setText(str_pincode);
                            edtTxt_ResidencyStaus.setText(str_residencystatus);
                            edtTxt_HomeTown.setText(str_hometown);
                            edtTxt_Website.setText(str_website);

                            // setChecked fires the checkbox listener when the checked state
                            // changes, and that listener shows or hides the parent address block
                            // to match.
                            if(str_diffAddress.equalsIgnoreCase("true"))
                            {
                                cb_address.setChecked(true);
                            }
                            else
                            {
                                cb_address.setChecked(false);
                            }

                            edtTxt_pa_City.setText(str_pa_city);
                            edtTxt_pa_AddressLine1.setText(str_pa_address1);
                            edtTxt_pa_AddressLine2.setText(str_pa_address2);
                            edtTxt_pa_PinZip.setText(str_pa_pincode);

                            edtTxt_SecondaryEmail.setText(str_secondaryemail);

                            // Save sends id "0" together with a typed name, so on reload such a
                            // name goes back into the free-text box. GetStateList then leaves the
                            // spinner on "Select state" unless a listed state also has id "0".
                            if(selectedstateId.equalsIgnoreCase("0"))
                            {
                                edtTxt_otherState.setText(selectedstateName);
                            }

                            if(str_pa_stateid.equalsIgnoreCase("0"))
                            {
                                edtTxt_pa_otherState.setText(str_pa_state);
                            }

                        }
                    }
                    // Started only after the fields above are set, because each country task picks
                    // its spinner position from selectedcountryId or str_pa_countryid.
                    new GETCountryList().execute();
                    new GETCountryListParent().execute();
                }
                catch (JSONException e)
                {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
            // Reached on every path through this method, including after the catch above, so the
            // dialog does not stay up.
            progressDialog.dismiss();
        }
    }



    /**
     * Saves the str_ fields. onPreExecute normalises the prompt values, doInBackground POSTs
     * UpdateContactTab, and on a "true" status onPostExecute sets ActivityProfileView.CALLAPI and
     * closes this screen.
     */
    public class UpdateContactTabData extends AsyncTask<Void, Void, Void>
    {
        String getStatus = "";
        JSONArray jsonArray;
        JSONObject jsonObject, data = null;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog.show();

            // An empty city id, which the load can set from CityID, is sent as "0", the same value
            // an unpicked city has.
            if(selectedcityId.equalsIgnoreCase(""))
            {
                selectedcityId="0";
            }

            // The state listener copies "Select state" into selectedstateName whenever the spinner
            // rests on position 0 and no typed state replaces it. It is sent as an empty name
            // instead: StateID=0 with an empty StateName.
            if(selectedstateName.equalsIgnoreCase("Select state"))
            {
                selectedstateName="";
            }

            if(str_pa_state.equalsIgnoreCase("Select state"))
            {
                str_pa_state="";
            }
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            String jsonUrl = Constant.newUrl;
            String jsonString = "";
            // Free-text values pass through encodeParam so that '&' or '=' inside them cannot
            // split the body. Ids, the difference flag and the Constant values are appended
            // unchanged.
            String urlParameters = "Action=UpdateContactTab&WSParam=" + Constant.WsParam+ "&DeviceId=" + Constant.device_id+
                    "&EmailAddress=" + encodeParam(str_primaryemail)+ "&SecondaryEmailAddress1=" + encodeParam(str_secondaryemail) +
                    "&MobilePhoneNumber=" + encodeParam(str_mobileno)+ "&PhoneNumber=" + encodeParam(str_homephone) + "&WorkPhone=" + encodeParam(str_workphone) +
                    "&CountryID=" + selectedcountryId + "&StateID=" +  selectedstateId + "&StateName="+ encodeParam(selectedstateName)+
                    "&CityID=" + selectedcityId + "&CityName=" + encodeParam(selectedcityName)+
                    "&Address1=" + encodeParam(str_address1) + "&Address2=" + encodeParam(str_address2) + "&PIN_Zip=" + encodeParam(str_pincode) +
                    "&IsAddressDifferentThanParent=" + str_diffAddress+ "&ParentCountryID=" + str_pa_countryid +
                    "&ParentStateID=" +  str_pa_stateid+ "&ParentStateName="+ encodeParam(str_pa_state)+"&ParentCityID=" + str_pa_cityid +
                    "&ParentCityName=" + encodeParam(str_pa_city)+ "&ParentAddress1=" + encodeParam(str_pa_address1) + "&ParentAddress2=" + encodeParam(str_pa_address2) +
                    "&ParentPIN_Zip=" + encodeParam(str_pa_pincode) + "&MyResidencyStatus=" + encodeParam(str_residencystatus) + "&HomeTown=" + encodeParam(str_hometown) +
                    "&Website=" + encodeParam(str_website);

            System.out.println("jsonString update ==  " + urlParameters);

            try
            {
                URL url = new URL(jsonUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String sCurrentLine = "";

                    while ((sCurrentLine = in.readLine()) != null)
                    {
                        response.append(sCurrentLine);
                    }
                    in.close();

                    jsonString = response.toString();
                    System.out.println("jsonString update ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");

                }
                connection.disconnect();
            }
            catch (IOException e)
            {
                // null marks a failed exchange, which onPostExecute reports with the error toast.
                // A non-200 reply leaves "" and is reported the same way.
                getStatus = null;
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                getStatus = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            if(getStatus != null && getStatus.equalsIgnoreCase("true"))
            {
                try
                {
                    // A status other than "true" shows an error message and keeps the screen open
                    // with the entered values.
                    if (getStatus.equalsIgnoreCase("true"))
                    {
                        {
                            Toast.makeText(ActivityContact.this, "Contact details saved.", Toast.LENGTH_SHORT).show();
                            // Sets the static flag ActivityProfileView.CALLAPI to true before
                            // finish() closes this screen.
                            ActivityProfileView.CALLAPI = true;
                            finish();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Toast.makeText(ActivityContact.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }



    /**
     * Fetches the states of selectedcountryId and rebuilds spinner_State, selecting the entry
     * whose id equals selectedstateId.
     */
    private class GetStateList extends AsyncTask<Void, Void, Void>
    {
        JSONObject jsonObject;
        String jsonString = "", getStatus = "";
        /**
         * The spinner position to select. It stays 0, the "Select state" entry, when no listed id
         * matches.
         */
        int districtPosition =0;


        public GetStateList()
        {
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Both lists are cleared together so they stay the same length. On a failed request
            // they stay empty and no new adapter is set.
            if (arr_stateids != null)
            {
                arr_stateids.clear();
                arr_statenames.clear();


            }
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Reads selectedcountryId when the body is built in the background; the country
            // listener set it just before starting this task.
            String urlParameters = "Action=getstatelistforcountry&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id +
                    "&CountryId=" + selectedcountryId;

            System.out.println("Action getstatelistforcountry--> " + urlParameters);

            try
            {
                URL url = new URL(Constant.newUrl);
                System.out.println(urlParameters);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);


                DataOutputStream dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String sCurrentLine = "";
                    while ((sCurrentLine = in.readLine()) != null) {
                        response.append(sCurrentLine);
                    }
                    in.close();
                    jsonString = response.toString();
                    jsonObject = new JSONObject(jsonString);
                    System.out.println("getdistrictlist Response ===" + jsonString);
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
                urlConnection.disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            // getStatus starts as "", so a non-200 reply or an exception skips the rebuild.
            if (getStatus.equals("true"))
            {

                // The prompt entry takes index 0 of both lists, which shifts every server entry up
                // by one.
                arr_statenames.add("Select state");
                arr_stateids.add("0");
                JSONArray jsonArray;
                try
                {
                    jsonArray = jsonObject.getJSONObject("data").getJSONArray("dtStatesData");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String stateId = jsonObject1.getString("StateId");
                        String stateName = jsonObject1.getString("StateName");
                        arr_stateids.add(stateId);
                        arr_statenames.add(stateName);

                        // Example: states returned as id 5 then id 7, with selectedstateId "7".
                        // The ids become ["0","5","7"] and districtPosition = 1 + 1 = 2. If
                        // several entries match, the last one wins.
                        if(selectedstateId.equals(stateId))
                        {

                            districtPosition = i+1;
                        }

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // If parsing stopped partway, the adapter is still set with the entries read so
                // far.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityContact.this, R.layout.spinner_item, arr_statenames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter.notifyDataSetChanged();
                spinner_State.setAdapter(adapter);
                // This selection reaches the state listener. The listener copies the id and name
                // at that position, "7" in the example above, back into selectedstateId and
                // selectedstateName and applies the changeCity rule.
                spinner_State.setSelection(districtPosition);
            }
        }
    }


    /**
     * Searches city names for the own address and merges the results into the autocomplete
     * suggestions.
     */
    public class GetCityNames extends AsyncTask<Void, Void, Void>
    {
        /**
         * getStatus has no initial value, so it stays null when the reply is not 200 or an
         * exception occurs, and onPostExecute then does nothing.
         */
        String getStatus,SearchText;
        JSONArray jsonArray;
        JSONObject jsonObject, data = null;
        public GetCityNames(String SearchText)
        {
            this.SearchText = SearchText;
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            String jsonUrl = Constant.newUrl;
            String jsonString = "";
            // The country and state ids are read when the body is built, so a search uses whatever
            // selection is current then. SearchText is the box text captured when the task was
            // created.
            String urlParameters = "Action=getcitylistforstate&WSParam=" + Constant.WsParam+"&DeviceId=" + Constant.device_id+"&CountryId=" + selectedcountryId+
                    "&StateId=" +  selectedstateId+"&CityName="+ encodeParam(SearchText);

            System.out.println("getcitylistforstate urlParameters -->" + urlParameters);

            try
            {
                URL url = new URL(jsonUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String sCurrentLine = "";

                    while ((sCurrentLine = in.readLine()) != null)
                    {
                        response.append(sCurrentLine);
                    }
                    in.close();

                    jsonString = response.toString();

                    System.out.println("getcitylistforstate Response ==>" + jsonString);

                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
                connection.disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            if(getStatus != null)
            {
                if (getStatus.equals("true"))
                {
                    try
                    {
                        if(getStatus.equals("true"))
                        {
                            data = jsonObject.getJSONObject("data");




                            {
                                // The cities arrive under the key "dtStatesData", the same key
                                // that the state-list reply uses.
                                jsonArray = data.getJSONArray("dtStatesData");

                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    try
                                    {
                                        JSONObject jObj = new JSONObject(jsonArray.get(i).toString());
                                        String cityName = jObj.getString("CityName");


                                        String cityId = jObj.getString("CityId");

                                        // The contains() check on the id list keeps a city from
                                        // being added twice when overlapping searches return it.
                                        // Names are added only together with their ids, so both
                                        // lists stay in step. Example: "Pu" and then "Pun" both
                                        // returning id 40 add it once.
                                        if (!arr_cityids.contains(cityId))
                                        {
                                            arr_cityids.add(cityId);
                                            arr_citynames.add(cityName);
                                        }
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                // A new adapter over the shared arr_citynames is set after every
                                // search, so the suggestions include results of earlier searches
                                // that no pick has cleared yet.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityContact.this, android.R.layout.simple_spinner_dropdown_item, arr_citynames);
                                edtTxt_City.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }





    /**
     * Parent-address twin of GetCityNames. It sends str_pa_countryid and str_pa_stateid and fills
     * the _parent city lists and edtTxt_pa_City.
     */
    public class GetCityNamesParent extends AsyncTask<Void, Void, Void>
    {
        /**
         * Starts null like its twin, so a non-200 reply or an exception leaves onPostExecute with
         * nothing to do.
         */
        String getStatus,SearchText;
        JSONArray jsonArray;
        JSONObject jsonObject, data = null;
        public GetCityNamesParent(String SearchText)
        {
            this.SearchText = SearchText;
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            String jsonUrl = Constant.newUrl;
            String jsonString = "";
            String urlParameters = "Action=getcitylistforstate&WSParam=" + Constant.WsParam+"&DeviceId=" + Constant.device_id+"&CountryId=" + str_pa_countryid+
                    "&StateId=" +  str_pa_stateid+"&CityName="+ encodeParam(SearchText);

            System.out.println("getcitylistforstate urlParameters -->" + urlParameters);

            try
            {
                URL url = new URL(jsonUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String sCurrentLine = "";

                    while ((sCurrentLine = in.readLine()) != null)
                    {
                        response.append(sCurrentLine);
                    }
                    in.close();

                    jsonString = response.toString();

                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
                connection.disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            if(getStatus != null)
            {
                if (getStatus.equals("true"))
                {
                    try
                    {
                        if(getStatus.equals("true"))
                        {
                            data = jsonObject.getJSONObject("data");




                            {
                                jsonArray = data.getJSONArray("dtStatesData");

                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    try
                                    {
                                        JSONObject jObj = new JSONObject(jsonArray.get(i).toString());
                                        String cityName = jObj.getString("CityName");


                                        String cityId = jObj.getString("CityId");

                                        // Same id-based de-duplication as the own-address search,
                                        // applied to the _parent lists.
                                        if (!arr_cityids_parent.contains(cityId))
                                        {
                                            arr_cityids_parent.add(cityId);
                                            arr_citynames_parent.add(cityName);
                                        }
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityContact.this, android.R.layout.simple_spinner_dropdown_item, arr_citynames_parent);
                                edtTxt_pa_City.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Parent twin of GetStateList: it fetches states for str_pa_countryid and selects the entry
     * whose id equals str_pa_stateid.
     */
    private class GetStateListParent extends AsyncTask<Void, Void, Void>
    {
        JSONObject jsonObject;
        String jsonString = "", getStatus = "";
        int districtPosition =0;


        public GetStateListParent()
        {
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            if (arr_stateids_parent != null)
            {
                arr_stateids_parent.clear();
                arr_statenames_parent.clear();


            }
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            String urlParameters = "Action=getstatelistforcountry&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id +
                    "&CountryId=" + str_pa_countryid;

            System.out.println("Action getstatelistforcountry parent--> " + urlParameters);

            try
            {
                URL url = new URL(Constant.newUrl);
                System.out.println(urlParameters);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);


                DataOutputStream dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String sCurrentLine = "";
                    while ((sCurrentLine = in.readLine()) != null) {
                        response.append(sCurrentLine);
                    }
                    in.close();
                    jsonString = response.toString();
                    jsonObject = new JSONObject(jsonString);
                    System.out.println("get country Response parent ===" + jsonString);
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
                urlConnection.disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            if (getStatus.equals("true"))
            {

                arr_statenames_parent.add("Select state");
                arr_stateids_parent.add("0");
                JSONArray jsonArray;
                try
                {
                    jsonArray = jsonObject.getJSONObject("data").getJSONArray("dtStatesData");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String stateId = jsonObject1.getString("StateId");
                        String stateName = jsonObject1.getString("StateName");
                        arr_stateids_parent.add(stateId);
                        arr_statenames_parent.add(stateName);

                        // Position i+1 accounts for the prompt entry at index 0; with no match,
                        // the position stays 0.
                        if(str_pa_stateid.equals(stateId))
                        {

                            districtPosition = i+1;
                        }

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityContact.this, R.layout.spinner_item, arr_statenames_parent);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                adapter.notifyDataSetChanged();
                spinner_pa_State.setAdapter(adapter);
                // Reaches the parent state listener, which sets str_pa_state and str_pa_stateid
                // from this position and applies changeCity_parent.
                spinner_pa_State.setSelection(districtPosition);
            }
        }
    }


    /**
     * Fetches the country list after the load and fills spinner_Country, selecting
     * selectedcountryId; that selection triggers the own-side state fetch.
     */
    public class GETCountryList extends AsyncTask<Void, Void, Void>
    {
        String getStatus = "";
        JSONArray jsonArray;
        JSONObject jsonObject, data = null;
        /**
         * The adapter position for selectedcountryId. It is 0, the "Select country" entry, when no
         * id matches.
         */
        int selectionposition = 0;

        @Override
        protected Void doInBackground(Void... voids)
        {
            String jsonUrl = Constant.newUrl;
            String jsonString = "";
            // This body carries WSParam but no DeviceId.
            String urlParameters = "Action=getallcountrylist&WSParam=" + Constant.WsParam;


            System.out.println("urlparams= " + urlParameters);

            try
            {
                URL url = new URL(jsonUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String sCurrentLine = "";

                    while ((sCurrentLine = in.readLine()) != null)
                    {
                        response.append(sCurrentLine);
                    }
                    in.close();

                    jsonString = response.toString();

                    System.out.println("jsonString Country List==" + jsonString);

                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
                connection.disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            if(getStatus != null)
            {
                if (getStatus.equals("true"))
                {
                    try
                    {
                        if (getStatus.equals("true"))
                        {
                            // Country data sits under "dtData", not under "data" as in the other
                            // replies.
                            data = jsonObject.getJSONObject("dtData");


                        {
                            jsonArray = data.getJSONArray("dtAllCountryList");
                            // The "Select country" entry with id "0" goes at index 0 of both
                            // arrayCountry and countries, so one spinner position indexes both.
                            country = new Country("0", "Select country", "","");
                            arrayCountry.add(country);
                            countries.add("Select country");

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                try
                                {
                                    JSONObject jObj = new JSONObject(jsonArray.get(i).toString());
                                    cID = jObj.getString("CountryId");
                                    cName = jObj.getString("CountryName");
                                    ISDCode = "";

                                    // Case-insensitive match of the loaded country id. Example:
                                    // ids "1" and "91" with selectedcountryId "91" give
                                    // selectionposition = 1 + 1 = 2.
                                    if(selectedcountryId.equalsIgnoreCase(cID))
                                    {
                                        selectionposition = i+1;
                                    }

                                    countries.add(cName);
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                                country = new Country(cID, cName, ISDCode,"");
                                arrayCountry.add(country);
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityContact.this, android.R.layout.simple_spinner_item, countries);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            adapter.notifyDataSetChanged();
                            spinner_Country.setAdapter(adapter);
                            // Reaches the country listener, which copies the Country at this
                            // position into selectedcountryId and starts GetStateList unless it is
                            // the "Select country" entry.
                            spinner_Country.setSelection(selectionposition);

                        }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }
    }


    /**
     * Parent twin of GETCountryList: it fills arrayCountry_parent and spinner_pa_Country and
     * selects str_pa_countryid, which leads on to GetStateListParent.
     */
    public class GETCountryListParent extends AsyncTask<Void, Void, Void>
    {
        String getStatus = "";
        JSONArray jsonArray;
        JSONObject jsonObject, data = null;
        int selectionposition = 0;

        @Override
        protected Void doInBackground(Void... voids)
        {
            String jsonUrl = Constant.newUrl;
            String jsonString = "";
            String urlParameters = "Action=getallcountrylist&WSParam=" + Constant.WsParam;


            System.out.println("urlparams= " + urlParameters);

            try
            {
                URL url = new URL(jsonUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String sCurrentLine = "";

                    while ((sCurrentLine = in.readLine()) != null)
                    {
                        response.append(sCurrentLine);
                    }
                    in.close();

                    jsonString = response.toString();

                    System.out.println("jsonString Country List==" + jsonString);

                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
                connection.disconnect();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            if(getStatus != null)
            {
                if (getStatus.equals("true"))
                {
                    try
                    {
                        if (getStatus.equals("true"))
                        {
                            data = jsonObject.getJSONObject("dtData");


                        {
                            jsonArray = data.getJSONArray("dtAllCountryList");
                            country = new Country("0", "Select country", "","");
                            arrayCountry_parent.add(country);
                            countries_parent.add("Select country");

                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                try
                                {
                                    JSONObject jObj = new JSONObject(jsonArray.get(i).toString());
                                    cID = jObj.getString("CountryId");
                                    cName = jObj.getString("CountryName");
                                    ISDCode = "";

                                    // Matches str_pa_countryid, which the load set from
                                    // ParentCountryID. When it is still "0", nothing matches and
                                    // the "Select country" entry is selected.
                                    if(str_pa_countryid.equalsIgnoreCase(cID))
                                    {
                                        selectionposition = i+1;
                                    }

                                    countries_parent.add(cName);
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                                country = new Country(cID, cName, ISDCode,"");
                                arrayCountry_parent.add(country);
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityContact.this, android.R.layout.simple_spinner_item, countries_parent);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            adapter.notifyDataSetChanged();
                            spinner_pa_Country.setAdapter(adapter);
                            // The resulting selection reaches the spinner_pa_Country listener.
                            spinner_pa_Country.setSelection(selectionposition);

                        }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }
    }

    // form-encodes a user-entered value for the request body
    private static String encodeParam(String value) {
        try {
            // UTF-8 is a charset that every Java platform must support, so the fallback below is
            // not expected to run. Spaces become '+' and reserved characters are percent-escaped,
            // so "A & B" becomes "A+%26+B" and stays a single field in the body.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
