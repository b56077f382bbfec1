/*
 * Builds a quick-search form and sends its values to ActivitySearchResult in an Intent. The age,
 * country and caste pickers are text views: tapping one toggles a sliding pane that hosts
 * Fragment_quicksearch_slidingpane, which is given the current position, an option name and the
 * backing list. The country and caste lists start empty and are fetched by AsyncTasks on the first
 * tap, which then open the pane themselves, while city suggestions come from a server lookup run
 * on each edit of the city field. The currency spinner rebuilds the range spinner, and the search
 * button gathers every field into intent extras.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MySlidingPanelLayout;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.fragments.Fragment_quicksearch_slidingpane;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityQuickSearch extends AppCompatActivity {

    LinearLayout llparent;
    FrameLayout container_body;
    NetworkManager network;
    /**
     * Public pane shared by all four picker listeners and by the country and caste tasks, each of
     * which closes it if it is open and otherwise loads a new fragment and opens it.
     */
    public MySlidingPanelLayout pane;

    /**
     * Not cancelable, so while shown it blocks input until dismissed. Only the caste lookup shows
     * and dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * These are text views used as pickers, not Spinner widgets. A tap toggles the sliding pane,
     * and setSelectedText writes their labels.
     */
    FontTextView spinner_AgeFrom, spinner_AgeTo, spinner_Country, spinner_Caste;
    Spinner spinner_SelectCurrency,spinner_Range;
    AutoCompleteTextView edtTxt_CityLivingIn;
    FontEditText edtTxt_membershipid;
    FontCheckBoxView chkBox_photo;
    FontButton btn_Search;
    /**
     * Both age lists hold the same 82 entries, built in initUI, with each entry's id and label
     * equal to the age string.
     */
    public ArrayList<Example> arr_ageFrom = new ArrayList<>();
    public ArrayList<Example> arr_ageTo = new ArrayList<>();
    /**
     * The caste and country lists start empty. That emptiness is what makes a tap fetch the list
     * instead of opening the pane, and the tasks append to them.
     */
    public ArrayList<Example> arr_caste = new ArrayList<>();
    public ArrayList<Example> arr_country = new ArrayList<>();
    /**
     * arr_Range is cleared and refilled in place each time a currency is chosen.
     */
    public ArrayList<String> arr_Currency = new ArrayList<>();
    public ArrayList<String> arr_Range = new ArrayList<>();

    /**
     * Text fields are the picker labels and id fields are the values sent with the search. The ids
     * default to "0" and the age labels to "From" and "To". Within this class the id fields are
     * only read, when the search intent is built.
     */
    public String optionname = "", selected_AgeFrom_text = "From", selected_AgeTo_text = "To", selected_Country = "", selected_caste = "",
            selected_country_id = "0", selected_casteid = "0",str_AgeFromId="0",str_AgeToId="0";

    /**
     * Passed to the fragment as "position" each time the pane is opened for the matching list.
     */
    public int pos_ageFrom = 0, pos_ageTo = 0, pos_caste = 0, pos_country = 0;

    /**
     * Parallel lists in which index i of each refers to the same city. GetCityNames refills both
     * together and skips repeated ids so that they stay aligned.
     */
    ArrayList<String> arr_cityids = new ArrayList<>();
    ArrayList<String> arr_citynames = new ArrayList<>();
    /**
     * selectedcityId stays "0" until a suggestion is picked. searchwithphoto is "1" or "0",
     * following the checkbox at search time.
     */
    String selectedcityId = "0", selectedcityName = "",str_membershipid="",searchwithphoto="0";
    /**
     * Both hold a spinner position as a string and stay empty until the spinner first reports a
     * selection.
     */
    String currencyId = "";
    String RangeId = "";
    /**
     * The content view must be set before initUI looks up views, and initUI must run before
     * setListeners, which attaches listeners to those views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quicksearch);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Quick Search");

        network = new NetworkManager(ActivityQuickSearch.this);
        initUI();
        setListeners();
    }

    /**
     * Binds the views, builds the fixed age and currency data, and prepares the shared progress
     * dialog.
     */
    private void initUI() {

        progressDialog = new ProgressDialog(ActivityQuickSearch.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        // The layout view is cast to the custom pane type so that its listener and open and close
        // calls can be used.
        pane = (MySlidingPanelLayout) findViewById(R.id.sp);
        //----- set pane listener
        pane.setPanelSlideListener(new PaneListener());
        llparent = (LinearLayout) findViewById(R.id.llparent);
        container_body = (FrameLayout) findViewById(R.id.container_body);
        spinner_AgeFrom = (FontTextView) findViewById(R.id.spinner_AgeFrom);
        spinner_AgeTo = (FontTextView) findViewById(R.id.spinner_AgeTo);
        spinner_Country = (FontTextView) findViewById(R.id.spinner_Country);
        spinner_Caste = (FontTextView) findViewById(R.id.spinner_Caste);
        spinner_SelectCurrency = (Spinner) findViewById(R.id.spinner_SelectCurrency);
        spinner_Range = (Spinner) findViewById(R.id.spinner_Range);
        edtTxt_CityLivingIn = (AutoCompleteTextView) findViewById(R.id.edtTxt_CityLivingIn);
        edtTxt_membershipid = (FontEditText) findViewById(R.id.edtTxt_membershipid);
        chkBox_photo = (FontCheckBoxView) findViewById(R.id.chkBox_photo);
        btn_Search = (FontButton) findViewById(R.id.btn_Search);

        // The loop covers ages 18 to 99 inclusive, giving 82 entries, so index 0 is age 18 and
        // index 81 is age 99.
        for (int i = 18; i < 100; i++) {
            arr_ageFrom.add(new Example("" + i, "" + i, false));
            arr_ageTo.add(new Example("" + i, "" + i, false));
        }

        // Index 0 is a placeholder. The index becomes currencyId, so INR is "1", USD "2" and Pound
        // "3".
        arr_Currency.add("Select Currency");
        arr_Currency.add("INR");
        arr_Currency.add("USD");
        arr_Currency.add("Pound");

        // The list given to the adapter here is the one the currency listener reads by position.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                ActivityQuickSearch.this, android.R.layout.simple_spinner_item, arr_Currency);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        spinner_SelectCurrency.setAdapter(adapter);
    }


    private void setListeners() {

        // Each currency selection replaces the range list and its adapter. The new adapter starts
        // the range spinner back at position 0.
        spinner_SelectCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // arr_Range is created when the field is declared, so this is always a clear of
                // the existing list.
                if(arr_Range != null){
                    arr_Range.clear();
                }

                // USD and Pound, positions 2 and 3, share the same bands. INR has 6 bands and the
                // others have 8, each list with "Range" at index 0.
                if(position == 0) {
                    arr_Range.add("Range");
                }else if(position == 1){
                    arr_Range.add("Range");
                    arr_Range.add("0 To 4,00,000");
                    arr_Range.add("4,00,000 To 7,00,000");
                    arr_Range.add("7,00,001 To 10,00,000");
                    arr_Range.add("10,00,001 To 15,00,000");
                    arr_Range.add("15,00,001 To 20,00,000");
                    arr_Range.add("20,00,001 And Above");
                }else if(position == 2){
                    arr_Range.add("Range");
                    arr_Range.add("0 To 20,000");
                    arr_Range.add("20,001 To 40,000");
                    arr_Range.add("40,001 To 60,000");
                    arr_Range.add("60,001 To 80,000");
                    arr_Range.add("80,001 To 1,00,000");
                    arr_Range.add("1,00,001 To 1,25,000");
                    arr_Range.add("1,25,001 To 1,50,000");
                    arr_Range.add("1,50,001 And Above");
                }else if(position == 3){
                    arr_Range.add("Range");
                    arr_Range.add("0 To 20,000");
                    arr_Range.add("20,001 To 40,000");
                    arr_Range.add("40,001 To 60,000");
                    arr_Range.add("60,001 To 80,000");
                    arr_Range.add("80,001 To 1,00,000");
                    arr_Range.add("1,00,001 To 1,25,000");
                    arr_Range.add("1,25,001 To 1,50,000");
                    arr_Range.add("1,50,001 And Above");
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        ActivityQuickSearch.this, android.R.layout.simple_spinner_item, arr_Range);
                adapter.setDropDownViewResource(
                        android.R.layout.simple_spinner_dropdown_item);
                spinner_Range.setAdapter(adapter);

                // Picking USD, for example, sets currencyId to "2" and leaves nine range entries.
                currencyId = Integer.toString(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_Range.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index makes sense only together with currencyId. With currencyId "1",
                // RangeId "2" is the INR band "4,00,000 To 7,00,000", and "0" is the "Range"
                // placeholder.
                RangeId = Integer.toString(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A tap closes the pane if it is open, from any picker. Otherwise it hides the keyboard
        // and shows a fresh fragment that starts at pos_ageFrom in the age list.
        spinner_AgeFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle the sliding panel
                if (pane.isOpen()) {
                    pane.closePane();
                } else {
                    hideKeyBoard();
                    // The arguments are set before the fragment is committed. The commit runs
                    // asynchronously, and the pane opens right after it is queued.
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new Fragment_quicksearch_slidingpane();
                    Bundle data = new Bundle();
                    data.putInt("position", pos_ageFrom);
                    data.putString("optionname", "AgeFrom");
                    data.putSerializable("arraylist", arr_ageFrom);
                    fragment.setArguments(data);
                    System.out.println("frag pos=" + pos_ageFrom);
                    fm.replace(R.id.container_body, fragment);
                    fm.commit();
                    pane.openPane();
                }
            }
        });

        // Same toggle as the start-age picker, but it passes pos_ageTo, the "AgeTo" option name
        // and its own list.
        spinner_AgeTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle the sliding panel
                if (pane.isOpen()) {
                    pane.closePane();
                } else {
                    hideKeyBoard();
                    FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new Fragment_quicksearch_slidingpane();
                    Bundle data = new Bundle();
                    data.putInt("position", pos_ageTo);
                    data.putString("optionname", "AgeTo");
                    data.putSerializable("arraylist", arr_ageTo);
                    fragment.setArguments(data);
                    System.out.println("frag pos=" + pos_ageTo);
                    fm.replace(R.id.container_body, fragment);
                    fm.commit();
                    pane.openPane();
                }
            }
        });

        // On the first tap the list is empty, so GETCountryList runs and opens the pane when it
        // succeeds. Later taps toggle the pane directly. With no connection a toast is shown and
        // nothing else happens.
        spinner_Country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle the sliding panel
                if (arr_country.size() > 0) {
                    if (pane.isOpen()) {
                        pane.closePane();
                    } else {
                        hideKeyBoard();
                        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new Fragment_quicksearch_slidingpane();
                        Bundle data = new Bundle();
                        data.putInt("position", pos_country);
                        data.putString("optionname", "Country");
                        data.putSerializable("arraylist", arr_country);
                        fragment.setArguments(data);
                        fm.replace(R.id.container_body, fragment);
                        fm.commit();
                        pane.openPane();
                    }
                } else {
                    if (network.isConnectedToInternet()) {
                        //-------------Get Country Lookup-------------
                        new GETCountryList().execute();
                    } else {
                        Toast.makeText(ActivityQuickSearch.this, R.string.internet, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Works like the country picker but starts GETCasteList, which also shows the progress
        // dialog while it fetches.
        spinner_Caste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle the sliding panel
                if (arr_caste.size() > 0) {
                    if (pane.isOpen()) {
                        pane.closePane();
                    } else {
                        hideKeyBoard();
                        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new Fragment_quicksearch_slidingpane();
                        Bundle data = new Bundle();
                        data.putInt("position", pos_caste);
                        data.putString("optionname", "Caste");
                        data.putSerializable("arraylist", arr_caste);
                        fragment.setArguments(data);
                        fm.replace(R.id.container_body, fragment);
                        fm.commit();
                        pane.openPane();
                    }
                } else {
                    if (network.isConnectedToInternet()) {
                        //-------------Get Caste Lookup-------------
                        new GETCasteList().execute();
                    } else {
                        Toast.makeText(ActivityQuickSearch.this, R.string.internet, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Each qualifying edit starts its own GetCityNames task. Programmatic text changes also
        // count, including the setText in the item-click listener below.
        edtTxt_CityLivingIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {

                // afterTextChanged sees the text as it stands after the edit. A lookup therefore
                // starts once the field holds at least two characters, and it queries the new
                // text, including this keystroke.
                if(s.length() > 1){
                    if (network.isConnectedToInternet()) {
                        //-----------------Start GetCity Lookup----------------
                        new GetCityNames(s.toString()).execute();
                    } else {
                        Toast.makeText(ActivityQuickSearch.this, R.string.internet, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The item's text is mapped back to a city by name, so the position reported by the
        // adapter is never used to index the lists directly.
        edtTxt_CityLivingIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked name's index is used in both parallel city lists. Nothing is
                // recorded while they are empty.
                int index = arr_citynames.indexOf(edtTxt_CityLivingIn.getAdapter().getItem(position).toString());
                if (arr_cityids.size() > 0 && index >= 0) {
                    // indexOf returns the first match, so when two different ids share a name, the
                    // earlier city's id is the one recorded.
                    selectedcityId = arr_cityids.get(index).toString();
                    selectedcityName = arr_citynames.get(index).toString();

                    // Setting the exact stored name keeps the field equal to selectedcityName,
                    // which the search button checks. The setText also fires the text watcher
                    // again.
                    edtTxt_CityLivingIn.setText(arr_citynames.get(index).toString());
                }
            }
        });

        // Reads every field at click time, so a value changed after a picker or spinner event is
        // still taken from the current state.
        btn_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  // An empty field sends an empty keyword.
                  str_membershipid = edtTxt_membershipid.getText().toString();

                if(chkBox_photo.isChecked()){
                    searchwithphoto="1";
                }else {
                    searchwithphoto="0";
                }


                Intent i = new Intent(ActivityQuickSearch.this, ActivitySearchResult.class);

                // A blank city field clears both name and id to "", not "0". Text that is not the
                // picked suggestion's name sends id "0" and no name, as before any pick. Otherwise
                // the picked id is sent. The raw typed text also goes out separately as CityName.
                if (edtTxt_CityLivingIn.getText().toString().equalsIgnoreCase("")) {
                    selectedcityName = "";
                    selectedcityId = "";
                } else if (!edtTxt_CityLivingIn.getText().toString().equals(selectedcityName)) {
                    selectedcityName = "";
                    selectedcityId = "0";
                }

                System.out.println("Range = "+RangeId);

                // The extra names are exact strings. Renaming one here changes the name under
                // which the search screen receives that value.
                i.putExtra("selDatingQuickSearch_AgeFrom", str_AgeFromId);
                i.putExtra("selDatingQuickSearch_AgeTo", str_AgeToId);
                i.putExtra("selDatingQuickSearch_Country", selected_country_id);
                i.putExtra("txtDatingQuickSearch_City", selectedcityName);
                i.putExtra("hidDatingQuickSearch_CityId", selectedcityId);
                i.putExtra("txtDatingQuickSearch_SearchByKeyword",str_membershipid);
                i.putExtra("chkDatingQuickSearch_OnlyWithPhoto",searchwithphoto);
                i.putExtra("selDatingQuickSearch_Caste",selected_casteid);

                // Both are positions as strings and are empty if their spinner never reported a
                // selection.
                i.putExtra("currencyId",currencyId);
                i.putExtra("RangeId",RangeId);
                // This is sent even when the text matched no suggestion, in which case the city
                // name extra is "" and the id is "0".
                i.putExtra("CityName",edtTxt_CityLivingIn.getText().toString());

                startActivity(i);
            }
        });

    }

    /**
     * Up navigation finishes the screen with the same slide animation used for back, then still
     * hands the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does not call super. Back always finishes the screen, even while the sliding pane is open.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }

    // ------------- get all Country list-------------
    public class GETCountryList extends AsyncTask<Void, Void, Void> {

        /**
         * Filled in doInBackground and read in onPostExecute, which AsyncTask runs on the main
         * thread after the background step. getStatus stays "" on a non-200 reply or a failure, so
         * nothing is shown.
         */
        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;
        JSONArray jsonArray;
        int selectionposition = 0;

        protected void onPreExecute() {

        }

        /**
         * Posts a form-encoded body to Constant.newUrl and parses the reply. Lines are joined
         * without newlines, which JSON parsing does not need.
         */
        protected Void doInBackground(Void... arg0) {
            {
                URL url;

                String urlParam;
                {
                    {
                        // Only the action name and Constant.WsParam are sent. No selection state
                        // is part of this request.
                        urlParam = "Action=getallcountrylist&WSParam=" + Constant.WsParam;
                    }
                    System.out.println("urlparams= " + urlParam);

                    HttpURLConnection urlConnection = null;
                    try {
                        url = new URL(Constant.newUrl);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setDoOutput(true);
                        // writeBytes keeps only the low byte of each char, so the body must be
                        // plain ASCII, as these parameters are.
                        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                        wr.writeBytes(urlParam);
                        wr.flush();
                        wr.close();

                        // Any code other than 200 leaves jsonObject null and getStatus empty.
                        int responseCode = urlConnection.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            InputStream in = urlConnection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            StringBuilder str = new StringBuilder();
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                str.append(line);
                            }
                            reader.close();
                            String jsonString = str.toString();
                            System.out.println("jsonString Country List==" + jsonString);
                            jsonObject = new JSONObject(jsonString);
                            getStatus = jsonObject.getString("status");
                        }
                        urlConnection.disconnect();
                    } catch (IOException e) {
                        // Failures are only printed, and the empty status then makes onPostExecute
                        // skip the list.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        }

        /**
         * Runs on the main thread, so it may change the lists, the pane and fragments directly.
         */
        protected void onPostExecute(Void result) {
            // got status true and show list
            if (getStatus() != null) {
                if (getStatus.equals("true")) {
                    try {
                        if (getStatus.equals("true")) {
                            // Country replies nest the list under "dtData" and "dtAllCountryList".
                            // The caste reply uses different keys.
                            data = jsonObject.getJSONObject("dtData");
                            jsonArray = data.getJSONArray("dtAllCountryList");

                            // The placeholder takes index 0 with id "0", so the first country from
                            // the server lands at index 1.
                            arr_country.add(new Example("0", "Select Country", false));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A malformed entry is skipped alone, and the rest of the list is
                                // still added.
                                try {
                                    JSONObject jObj = new JSONObject(jsonArray.get(i).toString());
                                    String itemid = jObj.getString("CountryId");
                                    String itemname = jObj.getString("CountryName");
                                    arr_country.add(new Example(itemid, itemname, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // toggle the sliding panel
                            if (pane.isOpen()) {
                                pane.closePane();
                            } else {
                                hideKeyBoard();
                                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                                Fragment fragment = new Fragment_quicksearch_slidingpane();
                                Bundle data = new Bundle();
                                data.putInt("position", pos_country);
                                data.putString("optionname", "Country");
                                data.putSerializable("arraylist", arr_country);
                                fragment.setArguments(data);
                                fm.replace(R.id.container_body, fragment);
                                fm.commit();
                                pane.openPane();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    // ------------- get all Caste list-------------
    public class GETCasteList extends AsyncTask<Void, Void, Void> {

        /**
         * Same fields and flow as the country task, but for castes and with the progress dialog.
         */
        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;
        JSONArray jsonArray;
        int selectionposition = 0;

        protected void onPreExecute() {
            // Shown on the main thread before the request and dismissed at the end of
            // onPostExecute.
            progressDialog.show();
        }

        protected Void doInBackground(Void... arg0) {
            {
                URL url;
                String urlParam;
                {
                    {
                        // The action differs from the country request, while the URL and WsParam
                        // are the same.
                        urlParam = "Action=sublist_caste&WSParam=" + Constant.WsParam;
                    }
                    System.out.println("urlparams= " + urlParam);

                    HttpURLConnection urlConnection = null;
                    try {
                        url = new URL(Constant.newUrl);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setDoOutput(true);
                        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                        wr.writeBytes(urlParam);
                        wr.flush();
                        wr.close();

                        int responseCode = urlConnection.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            InputStream in = urlConnection.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            StringBuilder str = new StringBuilder();
                            String line = null;
                            while ((line = reader.readLine()) != null) {
                                str.append(line);
                            }
                            reader.close();
                            String jsonString = str.toString();
                            System.out.println("jsonString Country List==" + jsonString);
                            jsonObject = new JSONObject(jsonString);
                            getStatus = jsonObject.getString("status");
                        }
                        urlConnection.disconnect();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        }

        protected void onPostExecute(Void result) {
            // got status true and show list
            if (getStatus() != null) {
                if (getStatus.equals("true")) {
                    try {
                        if (getStatus.equals("true")) {
                            // Caste replies use "data", "dtList", "ItemId" and "ItemName", unlike
                            // the country reply's keys.
                            data = jsonObject.getJSONObject("data");
                            jsonArray = data.getJSONArray("dtList");

                            // The "Select Caste" placeholder takes index 0 with id "0", and server
                            // castes follow from index 1.
                            arr_caste.add(new Example("0", "Select Caste", false));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jObj = new JSONObject(jsonArray.get(i).toString());
                                    String itemid = jObj.getString("ItemId");
                                    String itemname = jObj.getString("ItemName");
                                    arr_caste.add(new Example(itemid, itemname, false));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // toggle the sliding panel
                            if (pane.isOpen()) {
                                pane.closePane();
                            } else {
                                hideKeyBoard();
                                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                                Fragment fragment = new Fragment_quicksearch_slidingpane();
                                Bundle data = new Bundle();
                                data.putInt("position", pos_caste);
                                data.putString("optionname", "Caste");
                                data.putSerializable("arraylist", arr_caste);
                                fragment.setArguments(data);
                                fm.replace(R.id.container_body, fragment);
                                fm.commit();
                                pane.openPane();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs whether or not the status was "true", so the dialog is closed after empty and
            // failed replies too.
            progressDialog.dismiss();
        }
    }

    /**
     * Fetches city names matching a search text within the currently selected country and fills
     * the suggestion adapter.
     */
    public class GetCityNames extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        String getStatus;
        JSONObject data = null;
        JSONArray jsonArray;
        String SearchText;

        /**
         * The search text is captured when the edit happens. selected_country_id is read later,
         * when the request is built in the background.
         */
        public GetCityNames(String search){
            SearchText = search;
        }
        protected void onPreExecute() {

        }

        protected Void doInBackground(Void... arg0) {
            URL url;
            String urlParam;
            {
                HttpURLConnection urlConnection = null;
                try {
                    // The state id is fixed at 0, and the country is "0" until one is chosen. The
                    // name is URL-encoded so that the whole body stays ASCII for writeBytes.
                    urlParam = "Action=getcitylistforstate&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&CountryId=" +selected_country_id+ "&StateId=0&CityName=" + URLEncoder.encode(SearchText, "UTF-8");
                    System.out.println("getcitylistforstate urlParameters -->" + urlParam);

                    url = new URL(Constant.newUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.writeBytes(urlParam);
                    wr.flush();
                    wr.close();

                    int responseCode = urlConnection.getResponseCode();
                    // A non-200 reply leaves getStatus null, which onPostExecute checks before
                    // use.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream in = urlConnection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder str = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            str.append(line);
                        }
                        reader.close();
                        String jsonString = str.toString();
                        System.out.println("getcitylistforstate Response ==>" + jsonString);
                        jsonObject = new JSONObject(jsonString);
                        getStatus = jsonObject.getString("status");
                    }
                    urlConnection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }


        protected void onPostExecute(Void result) {
            // got status true and show list
            if (getStatus != null) {
                if (getStatus.equals("true")) {
                    try {
                        if (getStatus.equals("true")) {

                            // The lists are cleared only once a reply has status "true", so a
                            // failed lookup leaves the previous suggestions in place.
                            arr_citynames.clear();
                            arr_cityids.clear();

                            data = jsonObject.getJSONObject("data");
                            jsonArray = data.getJSONArray("dtStatesData");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jObj = new JSONObject(jsonArray.get(i).toString());
                                    String cityname = jObj.getString("CityName");
                                    String id = jObj.getString("CityId");

                                    // Skipping a repeated id keeps both lists the same length. For
                                    // example, ids 5, 5, 7 give two entries.
                                    if(!arr_cityids.contains(id)){
                                        arr_cityids.add(id);
                                        arr_citynames.add(cityname);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // A new adapter is built over the shared name list for each reply,
                            // replacing the one from the previous lookup.
                            ArrayAdapter adapter = new ArrayAdapter(ActivityQuickSearch.this, android.R.layout.simple_spinner_dropdown_item, arr_citynames);
                            edtTxt_CityLivingIn.setAdapter(adapter);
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
     * Copies the four selected_* label fields into the pickers. Country and caste start as "", so
     * those pickers show empty text until they are set.
     */
    public void setSelectedText() {
        spinner_Caste.setText(selected_caste);
        spinner_Country.setText(selected_Country);
        spinner_AgeFrom.setText(selected_AgeFrom_text);
        spinner_AgeTo.setText(selected_AgeTo_text);
    }

    // ------------------- Sliding pane listener -------------------------
    private class PaneListener implements SlidingPaneLayout.PanelSlideListener {

        /**
         * The keyboard is hidden whether the pane opens or closes, so that it does not cover the
         * pane or the form.
         */
        @Override
        public void onPanelClosed(View arg0) {
            System.out.println("Panel closed");

            hideKeyBoard();
        }

        @Override
        public void onPanelOpened(View arg0) {
            System.out.println("Panel opened");

            hideKeyBoard();
        }

        @Override
        public void onPanelSlide(View arg0, float slideoffset) {
            System.out.println("Panel sliding");
        }
    }

    /**
     * Uses llparent's window token, so it requires initUI to have bound llparent first.
     */
    void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(llparent.getWindowToken(), 0);
    }
}
