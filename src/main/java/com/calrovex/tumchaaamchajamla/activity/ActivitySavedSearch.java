/*
 * Lists the user's saved searches and opens a chosen one as a new search. Each onResume, if the
 * device is online, GetDatingSavedSearchList posts a form-encoded request to Constant.newUrl. It
 * parses the JSON reply into arrayListSavedSearchedData and binds that list to the ListView.
 * Tapping a row passes that row's id to GetDatingSavedSearchById. That task fetches the full saved
 * criteria and packs them into one parameter string. It then starts
 * ActivityAdvanceSearchResultList with that string. Both tasks read shared activity fields, and
 * list positions are only meaningful while the list and the adapter hold the same rows.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.adapter.AdapterSavedSearch;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.SavedSearchData;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySavedSearch extends AppCompatActivity {

    /**
     * Checked before every request; when offline, no task starts and a toast is shown instead.
     */
    NetworkManager network;
    ListView listView_SavedSearch;

    AdapterSavedSearch adapterSavedSearch;

    /**
     * startindex and endIndex are sent unchanged as the paging range, so a single request asks for
     * rows 0 to 1000.
     */
    int startindex = 0;
    /**
     * Set to true when the list fetch begins and back to false only after a successful parse.
     */
    boolean loading_more = false;
    int endIndex = 1000;
    int listCurrentPosition = 0;
    /**
     * Not reset between loads, so a reply with an empty TotalRows keeps whatever count the
     * previous load stored.
     */
    int total_records = 0;

    int favouriteType = 1;

    /**
     * Rows in the order the server returned them. A tapped list position is used directly as an
     * index here, so this list and the adapter must stay in step.
     */
    ArrayList<SavedSearchData> arrayListSavedSearchedData = new ArrayList<>();

    /**
     * Each list starts with a "0" entry labelled From or To, followed by one entry per value
     * filled in by initUI.
     */
    public ArrayList<Example> arr_heightFrom = new ArrayList<>();
    public ArrayList<Example> arr_heightTo = new ArrayList<>();
    public ArrayList<Example> arr_ageFrom = new ArrayList<>();
    public ArrayList<Example> arr_ageTo = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savedsearch);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Saved Search");
        network = new NetworkManager(ActivitySavedSearch.this);

        initUI();
        setListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, including when the user comes back
        // from a result screen, so the list is reloaded each time.
        if (network.isConnectedToInternet()) {
            new GetDatingSavedSearchList().execute();
        } else {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    private void initUI() {
        listView_SavedSearch = findViewById(R.id.listView_SavedSearch);

        // The loop adds ages 18 to 99 inclusive, giving 82 values plus the header, 83 entries in
        // each age list.
        arr_ageFrom.add(new Example("0", "From", false));
        arr_ageTo.add(new Example("0", "To", false));
        for (int i = 18; i < 100; i++) {
            arr_ageFrom.add(new Example("" + i, "" + i, false));
            arr_ageTo.add(new Example("" + i, "" + i, false));
        }

        arr_heightFrom.add(new Example("0", "From", false));
        arr_heightTo.add(new Example("0", "To", false));
        // Heights run from 48 to 95 inches, that is 4'0'' to 7'11''. That gives 48 values plus the
        // header in each height list, each labelled by inchesIntoFeet.
        for (int i = 48; i < 96; i++) {
            String s_height = inchesIntoFeet(i);
            arr_heightFrom.add(new Example("" + i, s_height, false));
            arr_heightTo.add(new Example("" + i, s_height, false));
        }
    }
    private void setListeners() {

        listView_SavedSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the clicked position, which indexes the same list the adapter was built
                // over.
                String datingSavedSearchId = arrayListSavedSearchedData.get(i).getProfileDatingSaveSearchId();

                if (network.isConnectedToInternet()) {
                    new GetDatingSavedSearchById(datingSavedSearchId).execute();
                } else {
                    Toast.makeText(ActivitySavedSearch.this, R.string.internet, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // Formats a height in inches as feet'inches'' plus an approximate value in centimetres
    String inchesIntoFeet(int totalInches) {

        // Multiplying by 2.5 approximates centimetres. For example, 70 inches gives 175.0, feet
        // 70/12 = 5 and inches 70%12 = 10, so the result is "5'10'' - 175 cms".
        double d_totalincheschample = 2.5 * totalInches;
        String s_totalincheschample = "" + d_totalincheschample;

        int feet = totalInches / 12;
        int inches = totalInches % 12;

        String s_heightempty = "" + feet;
        if (s_heightempty.contains(".")) {
            int index = s_heightempty.indexOf(".");
            s_heightempty = s_heightempty.substring(0, index);
        }

        // A double always prints with a decimal point, so this cuts off the fraction instead of
        // rounding. For 49 inches, 122.5 becomes "122".
        if (s_totalincheschample.contains(".")) {
            int index = s_totalincheschample.indexOf(".");
            s_totalincheschample = s_totalincheschample.substring(0, index);
        }

        return s_heightempty + "'" + inches + "'' - " + s_totalincheschample + " cms";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // The custom transition is applied after finish so that leaving the screen animates
            // the same way as the back button.
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it finishes directly so the same exit animation can be applied.
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }

    /**
     * Loads the saved-search list. The constructor runs on the UI thread, doInBackground does the
     * POST and reads the status, and onPostExecute fills the list.
     */
    private class GetDatingSavedSearchList extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        String getStatus = "";
        JSONObject jsonObject;

        /**
         * Clearing here, before the fetch starts, removes stale rows straight away. It also stops
         * rows from being appended twice when onResume fires again.
         */
        public GetDatingSavedSearchList() {

            if (arrayListSavedSearchedData != null) {
                arrayListSavedSearchedData.clear();
                if (adapterSavedSearch != null) {
                    adapterSavedSearch.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivitySavedSearch.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);

            // The dialog was created just above, so it is never already showing and is always
            // shown.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Written from the background thread; it is cleared in onPostExecute once parsing
            // succeeds.
            loading_more = true;

            // The body is a raw form string. Constant.WsParam and Constant.device_id are appended
            // without encoding.
            String UrlParameters = "Action=getdatingsavedsearchlist&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id +
                    "&StartIndex=" + startindex +
                    "&EndIndex=" + endIndex;
            System.out.println("Action getdatingsavedsearchlist UrlParameters=== " + UrlParameters);
            String e_url = Constant.newUrl;

            try {
                URL obj = new URL(e_url);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();

                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                // writeBytes keeps only the low eight bits of each char, so the body only goes out
                // as written if it is ASCII.
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();

                // Calling getResponseCode sends the request and waits for the server's reply.
                int responseCode = con.getResponseCode();

                // On any other response code, or an IOException/JSONException, getStatus stays "".
                // In that case onPostExecute dismisses the dialog and shows a message.
                if (responseCode == 200) {

                    InputStream in = con.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    con.disconnect();
                    line = result.toString();

                    // Kept in the field for onPostExecute. If this line is never reached,
                    // getStatus stays "" and onPostExecute does not read jsonObject.
                    jsonObject = new JSONObject(line);
                    System.out.println("getdatingsavedsearchlist Response ===" + line);

                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);

                    return null;
                }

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

            // The status is a string compared with "true" ignoring case. Any other value,
            // including "", takes the else branch.
            if (getStatus.equalsIgnoreCase("true")) {

                try {
                    String TotalRows = jsonObject.getString("TotalRows");
                    System.out.println("TotalRows = " + TotalRows);

                    // An empty TotalRows leaves total_records unchanged; any other value is parsed
                    // as an int.
                    if (!TotalRows.equalsIgnoreCase("")) {

                        total_records = Integer.parseInt(TotalRows);
                    }

                    // DtSavedSearch is read only when the count is positive, so a zero count
                    // leaves the list empty after the clear done in the constructor.
                    if (total_records > 0) {

                        JSONArray jsonArray = jsonObject.getJSONArray("DtSavedSearch");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonRecommendation = jsonArray.getJSONObject(i);

                            String ProfileDatingSaveSearchId = jsonRecommendation.getString("ProfileDatingSaveSearchId");
                            String SearchName = jsonRecommendation.getString("SearchName");

                            SavedSearchData savedSearchData = new SavedSearchData(ProfileDatingSaveSearchId, SearchName);

                            arrayListSavedSearchedData.add(savedSearchData);

                            // A fresh adapter over the shared list is created and set for every
                            // row. After the loop, the ListView shows all parsed rows.
                            adapterSavedSearch = new AdapterSavedSearch(ActivitySavedSearch.this, arrayListSavedSearchedData);

                            listView_SavedSearch.setAdapter(adapterSavedSearch);
                        }
                    }
                    loading_more = false;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached even after a JSONException, so the dialog never stays on screen after a
                // "true" status.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            } else {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The toast appears only when the request or parse failed and left getStatus as
                // "". A non-"true" status from the server just closes the dialog.
                if (getStatus.equals("")) {
                    Toast.makeText(ActivitySavedSearch.this, "Unable to load saved searches", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Fetches one saved search by id and turns its fields into the parameter string for the result
     * screen. The dialog appears before the request and is dismissed on every path of
     * onPostExecute.
     */
    private class GetDatingSavedSearchById extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;

        String datingSavedSearchId = "";
        String getStatus = "";
        JSONObject data = null;

        JSONObject jsonObject;
        JSONArray jsonArraydtList;

        List<String> arr_religion_s = new ArrayList<>();
        List<String> arr_community_s = new ArrayList<>();
        List<String> arr_caste_s = new ArrayList<>();
        List<String> arr_marital_s = new ArrayList<>();
        List<String> arr_education_s = new ArrayList<>();

        /**
         * The id comes from the clicked row in arrayListSavedSearchedData.
         */
        public GetDatingSavedSearchById(String datingSavedSearchId) {

            this.datingSavedSearchId = datingSavedSearchId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivitySavedSearch.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The id is appended to the body without encoding.
            String settingUrlParameters = "Action=getdatingsavedsearchbyid&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id +
                    "&DatingSavedSearchId=" + datingSavedSearchId;

            String e_url = Constant.newUrl;
            System.out.println("url getdatingsavedsearchbyid params =" + settingUrlParameters);
            try {
                URL myUrl = new URL(e_url);
                HttpURLConnection connection = (HttpURLConnection) myUrl
                        .openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);

                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(settingUrlParameters);
                wr.flush();
                wr.close();

                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {

                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReader.close();
                    connection.disconnect();
                    line = stringBuilder.toString();

                    System.out.println(" getdatingsavedsearchbyid Response == " + line);

                    jsonObject = new JSONObject(line);
                    // getStatus stays "" if the response code is not 200 or if reading or parsing
                    // fails.
                    getStatus = jsonObject.getString("status");
                }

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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (getStatus != null) {

                // On "true", the dialog is dismissed before parsing, so a parse error leaves
                // nothing on screen to close.
                if (getStatus.equalsIgnoreCase("true")) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    try {
                        // Unlike the list reply, this reply nests DtSavedSearch inside a "data"
                        // object.
                        data = jsonObject.getJSONObject("data");

                        JSONArray jsonArray = data.getJSONArray("DtSavedSearch");

                        // Each array element builds its own Intent and starts a result screen, so
                        // an array with n entries opens n screens.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // The element is re-parsed into a local jsonObject that hides the
                            // field of the same name inside this loop.
                            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());

                            // getString throws JSONException for any missing key. That stops the
                            // loop and lands in the catch below, so every key listed here must be
                            // present in the reply.
                            String ProfileDatingSaveSearchId = jsonObject.getString("ProfileDatingSaveSearchId");
                            String ProfileId = jsonObject.getString("ProfileId");
                            String SearchName = jsonObject.getString("SearchName");
                            String AgeFrom = jsonObject.getString("AgeFrom");
                            String AgeTo = jsonObject.getString("AgeTo");
                            String MaritalStatus = jsonObject.getString("MaritalStatus");
                            String OnlyWithPhoto = jsonObject.getString("OnlyWithPhoto");
                            String HeightFrom = jsonObject.getString("HeightFrom");
                            String HeightTo = jsonObject.getString("HeightTo");
                            String Build = jsonObject.getString("Build");
                            String Education = jsonObject.getString("Education");
                            String IncomeCurrency = jsonObject.getString("IncomeCurrency");
                            String Income = jsonObject.getString("Income");
                            String SpecialCondition = jsonObject.getString("SpecialCondition");
                            String Smoking = jsonObject.getString("Smoking");
                            String Drinking = jsonObject.getString("Drinking");
                            String Diet = jsonObject.getString("Diet");
                            String FoodPreference = jsonObject.getString("FoodPreference");
                            String JobPresentStatus = jsonObject.getString("JobPresentStatus");
                            String PartnerSearchName = jsonObject.getString("PartnerSearchName");
                            String PartnerProfileNumber = jsonObject.getString("PartnerProfileNumber");

                            String Children = jsonObject.getString("Children");
                            String MotherToungue = jsonObject.getString("MotherToungue");
                            String LanguagesISpeak = jsonObject.getString("LanguagesISpeak");
                            String Religion = jsonObject.getString("Religion");
                            String Community = jsonObject.getString("Community");
                            String Caste = jsonObject.getString("Caste");
                            String SubCaste = jsonObject.getString("SubCaste");
                            String CurrentCountry = jsonObject.getString("CurrentCountry");
                            String CurrentState = jsonObject.getString("CurrentState");
                            String CurrentCity = jsonObject.getString("CurrentCity");
                            String PermanentCountry = jsonObject.getString("PermanentCountry");
                            String PermanentState = jsonObject.getString("PermanentState");
                            String PermanentCity = jsonObject.getString("PermanentCity");

                            String ResidencyStatus = jsonObject.getString("ResidencyStatus");
                            String BloodGroupCondition = jsonObject.getString("BloodGroupCondition");
                            String BloodGroup = jsonObject.getString("BloodGroup");
                            String UseSpecs = jsonObject.getString("UseSpecs");
                            String DailyDiet = jsonObject.getString("DailyDiet");
                            String HadAbroadTour = jsonObject.getString("HadAbroadTour");
                            String InterestedInSettingAbroad = jsonObject.getString("InterestedInSettingAbroad");
                            String FamilyType = jsonObject.getString("FamilyType");
                            String Profession = jsonObject.getString("Profession");
                            String HobbiesInterest = jsonObject.getString("HobbiesInterest");
                            String FavoriteMusic = jsonObject.getString("FavoriteMusic");
                            String Cuisine = jsonObject.getString("Cuisine");
                            String Gotra = jsonObject.getString("Gotra");
                            String WorkingPartner = jsonObject.getString("WorkingPartner");
                            String WithProfilePhoto = jsonObject.getString("WithProfilePhoto");
                            String Mangal = jsonObject.getString("Mangal");
                            String Horoscope = jsonObject.getString("Horoscope");
                            String SearchCurrencyId = jsonObject.getString("SearchCurrencyId");
                            String SearchCurrencyRangeId = jsonObject.getString("SearchCurrencyRangeId");

                            // The flag is inverted from the value: an empty Religion sends "True",
                            // and any non-empty Religion sends "False". The same holds for
                            // Community and Caste below.
                            String chkParticularAboutReligion = "True";
                            if (!Religion.equals("")) {
                                chkParticularAboutReligion = "False";
                            }

                            String chkParticularAboutCommunity = "True";
                            if (!Community.equals("")) {
                                chkParticularAboutCommunity = "False";
                            }

                            String chkParticularAboutCaste = "True";
                            if (!Caste.equals("")) {
                                chkParticularAboutCaste = "False";
                            }

                            // Only the exact string "1" yields "True"; any other value, including
                            // "", yields "False".
                            String chkWithProfilePhoto = "False";
                            if (WithProfilePhoto.equals("1")) {
                                chkWithProfilePhoto = "True";
                            }

                            // The string begins with "&". Free-text fields go through encodeParam,
                            // while the id-style hid and sel values are appended raw. Several
                            // parameters are sent with fixed values: selSearch_IncomeCurrency and
                            // selSearch_Income are 0, WorkingPartnerPrefered is -1, and the
                            // txtSearch_ fields, hidSubcaste and Gotra are empty. hidDailyDiet
                            // carries the Diet field.
                            String UrlParameters = "&selSearch_AgeFrom=" + AgeFrom + "&selSearch_AgeTo=" + AgeTo + "&selSearch_HeightFrom="
                                    + HeightFrom + "&selSearch_HeightTo=" + HeightTo + "&hidMaritalStatus=" + MaritalStatus + "&hidBodyStyle="
                                    + Build + "&hidEducation=" + Education + "&hidJobPresentStatus=" + JobPresentStatus + "&txtName=" + encodeParam(PartnerSearchName)
                                    + "&txtProfileNo=" + PartnerProfileNumber + "&hidProfileDatingSaveSearchId=" + ProfileDatingSaveSearchId + "&hidChildren="
                                    + Children + "&txtMotherTongue=" + encodeParam(MotherToungue) + "&txtLanguagesISpeak=" + encodeParam(LanguagesISpeak)
                                    + "&chkParticularAboutReligion=" + chkParticularAboutReligion
                                    + "&chkParticularAboutCommunity=" + chkParticularAboutCommunity
                                    + "&chkParticularAboutCaste=" + chkParticularAboutCaste
                                    + "&hidReligion=" + Religion + "&hidCommunity=" + Community
                                    + "&hidCaste=" + Caste + "&hidSubcaste=" + "&txtSubCasteName=" + encodeParam(SubCaste)
                                    + "&selSearch_InterestedInSettingAbroad=" + InterestedInSettingAbroad
                                    + "&selSearch_HadAbroadTour=" + HadAbroadTour
                                    + "&txtSearch_ResidencyStatus=" + encodeParam(ResidencyStatus)
                                    + "&hidBloodGroup=" + BloodGroup
                                    + "&selSearch_BloodGroupCtiteria=" + BloodGroupCondition
                                    + "&selSearch_UseSpecs=" + UseSpecs
                                    + "&txtSpecialCondition=" + encodeParam(SpecialCondition)
                                    + "&hidFamilyType=" + FamilyType
                                    + "&hidDailyDiet=" + Diet
                                    + "&hidFoodPreference=" + FoodPreference
                                    + "&hidSmoking=" + Smoking
                                    + "&hidDrinking=" + Drinking
                                    + "&SearchCurrencyId=" + SearchCurrencyId
                                    + "&SearchCurrencyRangeId=" + SearchCurrencyRangeId
                                    + "&selSearch_IncomeCurrency=0"
                                    + "&selSearch_Income=0&txtProfession=" + encodeParam(Profession)
                                    + "&hidCurrentCountryCurrent=" + CurrentCountry
                                    + "&txtSearch_CountryCurrent="
                                    + "&hidCurrentStateCurrent=" + CurrentState
                                    + "&txtSearch_StateCurrent="
                                    + "&hidCurrentCityCurrent=" + CurrentCity
                                    + "&txtSearch_CityCurrent="
                                    + "&hidCurrentCountryPermanent=" + PermanentCountry
                                    + "&txtSearch_CountryPermanent="
                                    + "&hidCurrentStatePermanent=" + PermanentState
                                    + "&txtSearch_StatePermanent="
                                    + "&hidCurrentCityPermanent=" + PermanentCity
                                    + "&txtSearch_CityPermanent="
                                    + "&chkWithProfilePhoto=" + chkWithProfilePhoto
                                    + "&SearchName=" + encodeParam(SearchName)
                                    + "&Gotra="
                                    + "&WorkingPartnerPrefered=-1"
                                    + "&Mangal=" + Mangal
                                    + "&Horoscope=" + Horoscope;

                            // The result screen receives the whole criteria string in one extra,
                            // and isSaveSearch is passed as the string "False", not a boolean.
                            Intent intent = new Intent(ActivitySavedSearch.this, ActivityAdvanceSearchResultList.class);
                            intent.putExtra("UrlParameters", UrlParameters);
                            intent.putExtra("isSaveSearch", "False");
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }

                } else {
                    // A reply whose status is not "true" closes the dialog and shows no message.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    // form-encodes a user-entered value for the request body
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
