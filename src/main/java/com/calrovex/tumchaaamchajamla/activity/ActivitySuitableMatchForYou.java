/*
 * Shows a paged list of profiles from an advanced search whose criteria arrive as intent extras.
 * From the list the user can open a profile, add profiles to a two-slot compare list, or go back
 * to refine the search. onCreate copies the extras into fields and starts AdvancedSearch, an
 * AsyncTask that posts them with the page window startindex..endIndex; on success it appends at
 * most Constant.itemperpage results to arrayListAdvanceSearchResult and rebinds
 * MoviesAdapter_search. The scroll listener moves the window forward and starts another task when
 * the last row is on screen, with loading_more guarding against overlapping requests. When a
 * search not started from the search button finds nothing, the task relaxes the criteria fields
 * and reruns itself up to three times. The compare list lives in the "compare_ids" preference,
 * which the adapter writes and the options menu reads.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.AdvancedSearchResult;
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.DialogShow;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.squareup.picasso.Picasso;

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
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the search criteria, the page window and the accumulated results as plain fields shared by
 * onCreate, the scroll listener, AdvancedSearch and the adapter. All of these run on the main
 * thread except AdvancedSearch.doInBackground, which reads the criteria and window fields and sets
 * loading_more.
 */
public class ActivitySuitableMatchForYou extends AppCompatActivity {
    RecyclerView list_searchresult;
    RecyclerView.LayoutManager linearLayoutManager;
    FontTextView txtView_NoProfilesFound;
    NetworkManager network;
    MoviesAdapter_search adapterAdvanceSearchResultList;
    DialogShow dialogShow;
    String UrlParameters;
    SharedPreferences sp;
    MenuItem item_showcompare;
    FontButton btn_RefineSuitableMatchForYou;
    /**
     * Start of the page window sent as StartIndex. Together with endIndex it moves forward by
     * Constant.itemperpage on each load-more, and back by the same amount after a failed request.
     */
    int startindex = 0;
    /**
     * True while an AdvancedSearch request is in flight, so the scroll listener does not start a
     * second one on top of it.
     */
    boolean loading_more = false;
    /**
     * End of the page window sent as EndIndex; it starts one page past startindex, so the first
     * request covers 0 to Constant.itemperpage.
     */
    int endIndex = Constant.itemperpage;
    /**
     * Position of the first visible row when a load-more began. onPostExecute scrolls back to it
     * after installing a new adapter, so the list does not jump to the top on every page.
     */
    int listCurrentPosition = 0;
    /**
     * Match count from the response's TotalRows; the scroll listener stops paging once the loaded
     * row count reaches it. It keeps its last value when TotalRows comes back empty.
     */
    int total_records = 0;
    // counts the advanceSearch API calls made with progressively relaxed criteria
    int advanceSearchAPICall = 1;

    // search criteria received via intent
    String isSaveSearch = "", str_AgeFromId = "", str_AgeToId = "",
            str_NotParticularAboutReligion = "", str_NotParticularAboutCommunity = "",
            str_NotParticularAboutCaste = "", religionstatus = "", communitystatus = "",
            castestatus = "", hidSubcaste = "", subcaste = "", str_gotra = "",
            str_HeightFromId = "", str_HeightToId = "", physicalstatus = "",
            educationstatus = "", str_mothertoungue = "", str_settlingabroad = "",
            familytypestatus = "", str_residencystatus = "", CountryIds = "",
            StateIds = "", CityIds = "", str_workingpartner = "", isSearchBtnClicked = "";

    /**
     * Grows across pages: each successful response appends to it, and every new adapter is built
     * over this same list, so earlier pages stay visible.
     */
    ArrayList<AdvancedSearchResult> arrayListAdvanceSearchResult = new ArrayList<>();

    /**
     * Binds the views, copies every search criterion from the intent, starts the first search when
     * online, and installs the load-more scroll listener and the refine button. Without a
     * connection only a toast is shown and the list stays empty until the activity is opened
     * again.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancesearchresult);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Placeholder title; onPostExecute replaces it with the result title and total count.
        getSupportActionBar().setTitle("Result");

        network = new NetworkManager(ActivitySuitableMatchForYou.this);
        // The same preference file the adapter's editor writes; its "compare_ids" entry is the
        // comma-separated compare list read by onCreateOptionsMenu.
        sp = getSharedPreferences("verification", MODE_PRIVATE);

        list_searchresult = (RecyclerView) findViewById(R.id.list_searchresult);
        linearLayoutManager = new LinearLayoutManager(this);
        list_searchresult.setLayoutManager(linearLayoutManager);
        txtView_NoProfilesFound = (FontTextView) findViewById(R.id.txtView_NoProfilesFound);
        btn_RefineSuitableMatchForYou = (FontButton) findViewById(R.id.btn_RefineSuitableMatchForYou);
        // Shared dialog helper for the membership-status messages shown by the scroll listener and
        // the row click handlers.
        dialogShow = new DialogShow(this);

        // get search criteria via intent
        UrlParameters = getIntent().getStringExtra("UrlParameters");
        // Each criterion is stored exactly as received; a missing extra leaves its field null, and
        // the request's string concatenation then sends it as the text null.
        isSaveSearch = getIntent().getStringExtra("isSaveSearch");
        str_AgeFromId = getIntent().getStringExtra("selSearch_AgeFrom");
        str_AgeToId = getIntent().getStringExtra("selSearch_AgeTo");
        str_NotParticularAboutReligion = getIntent().getStringExtra("chkParticularAboutReligion");
        str_NotParticularAboutCommunity = getIntent().getStringExtra("chkParticularAboutCommunity");
        str_NotParticularAboutCaste = getIntent().getStringExtra("chkParticularAboutCaste");
        religionstatus = getIntent().getStringExtra("hidReligion");
        communitystatus = getIntent().getStringExtra("hidCommunity");
        castestatus = getIntent().getStringExtra("hidCaste");
        hidSubcaste = getIntent().getStringExtra("hidSubcaste");
        subcaste = getIntent().getStringExtra("txtSubCasteName");
        str_gotra = getIntent().getStringExtra("Gotra");
        str_HeightFromId = getIntent().getStringExtra("selSearch_HeightFrom");
        str_HeightToId = getIntent().getStringExtra("selSearch_HeightTo");
        physicalstatus = getIntent().getStringExtra("hidBodyStyle");
        educationstatus = getIntent().getStringExtra("hidEducation");
        str_mothertoungue = getIntent().getStringExtra("txtMotherTongue");
        str_settlingabroad = getIntent().getStringExtra("selSearch_InterestedInSettingAbroad");
        familytypestatus = getIntent().getStringExtra("hidFamilyType");
        str_residencystatus = getIntent().getStringExtra("txtSearch_ResidencyStatus");
        CountryIds = getIntent().getStringExtra("hidCurrentCountryCurrent");
        StateIds = getIntent().getStringExtra("hidCurrentStateCurrent");
        CityIds = getIntent().getStringExtra("hidCurrentCityCurrent");
        str_workingpartner = getIntent().getStringExtra("WorkingPartnerPrefered");
        isSearchBtnClicked = getIntent().getStringExtra("isSearchBtnClicked");

        System.out.println("UrlParameters via get intent = " + UrlParameters);
        System.out.println("isSaveSearch via get intent = " + isSaveSearch);

        // Only the first page is requested here; later pages come from the scroll listener, and
        // relaxed retries come from onPostExecute.
        if (network.isConnectedToInternet()) {
            new AdvancedSearch().execute();
        } else {
            Toast.makeText(ActivitySuitableMatchForYou.this, R.string.internet, Toast.LENGTH_LONG).show();
        }

        //scroll listener of View
        list_searchresult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            //load more listener
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The end-of-list check runs on scroll state changes (start, fling, stop), not on
                // every scrolled pixel, so it fires a few times per gesture at most.
                super.onScrollStateChanged(recyclerView, newState);

                // get count and postion of listview item
                int totalItemCount = linearLayoutManager.getItemCount();
                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int firstVisibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // One past the last visible position: with rows 5 to 9 on screen, first is 5 and
                // the child count is 5, giving 10. That equals an item count of 10 exactly when
                // the last row is showing.
                int lastInScreen = firstVisibleItemCount + visibleItemCount;

                System.out.println("11111 view scrolled..");
                System.out.println("totalItemCount =" + totalItemCount);
                System.out.println("visibleItemCount =" + visibleItemCount);
                System.out.println("firstVisibleItemCount =" + firstVisibleItemCount);
                System.out.println("lastInScreen =" + lastInScreen);

                // A sum of zero means no row counts as visible, so there is nothing to page from
                // and the listener returns early.
                if (lastInScreen == 0) {
                    System.out.println("11111 lastInScreen = 0");
                    return;
                }

                // Loads more only when the last row is on screen and no request is in flight;
                // loading_more is set in doInBackground and cleared at the end of onPostExecute.
                if (lastInScreen == totalItemCount && (!loading_more)) {

                    System.out.println("11111 in condition");
                    // Once the adapter holds as many rows as TotalRows reported, the end is
                    // reached and nothing more is requested.
                    if (totalItemCount >= total_records) {
                        System.out.println("11111 in condition11");
                        //Stop loading more
                    } else {
                        // Moves the window one page forward before the request, e.g. with
                        // itemperpage 10 from 0–10 to 10–20. The saved first-visible position is
                        // restored after the adapter is rebuilt.
                        listCurrentPosition = firstVisibleItemCount;
                        startindex = endIndex;
                        endIndex = endIndex + Constant.itemperpage;
                        // Only membership type "2" pages further. Each other listed type detaches
                        // this listener, so no more paging happens in this activity, and shows a
                        // status dialog after the window has already been moved. Any unlisted
                        // value does nothing.
                        if (Constant.MembershipType.equals("2")) {
                            new AdvancedSearch().execute();
                        } else if (Constant.MembershipType.equals("0")) {
                            //stop loading more by passing null
                            list_searchresult.setOnScrollListener(null);
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                        } else if (Constant.MembershipType.equals("1")) {
                            //stop loading more by passing null
                            list_searchresult.setOnScrollListener(null);
                            dialogShow.CustomeDialogShow("Your profile is Under Screening.");


                        } else if (Constant.MembershipType.equals("3")) {
                            //stop loading more by passing null
                            list_searchresult.setOnScrollListener(null);
                            dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                        } else if (Constant.MembershipType.equals("4")) {
                            //stop loading more by passing null
                            list_searchresult.setOnScrollListener(null);
                            dialogShow.CustomeDialogShow("Your profile is Expired.");
                        }
                    }
                }

            }
        });

        // onClick listener of btn_RefineSuitableMatchForYou
        btn_RefineSuitableMatchForYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the criteria screen in refine mode and finishes this one, so this result
                // list is not on the back stack when the user returns from refining.
                Intent intent = new Intent(ActivitySuitableMatchForYou.this, ActivitySuitableMatch.class);
                intent.putExtra("isRefineSuitableMatchForYou", "true");
                startActivity(intent);
                finish();
            }
        });

    }


    /**
     * Rebuilds the options menu on every resume, so the compare item's title reflects any
     * compare_ids change made on another screen.
     */
    @Override
    protected void onResume() {

        super.onResume();
        supportInvalidateOptionsMenu();
    }

    /**
     * The compare item stays hidden unless compare_ids is non-empty. A comma means two stored ids
     * and otherwise there is one, which sets the count shown in the title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_showcompare, menu);
        item_showcompare = menu.findItem(R.id.item_showcompare);
        item_showcompare.setVisible(false);
        String ids = sp.getString("compare_ids", "");
        if (!ids.equalsIgnoreCase("")) {
            if (ids.contains(",")) {
                item_showcompare.setTitle("Show Compare (2)");
            } else {
                item_showcompare.setTitle("Show Compare (1)");
            }
            item_showcompare.setVisible(true);
        }

        return true;
    }

    /**
     * Home closes the activity. The compare item opens the comparison screen without profile-id
     * extras, unlike the adapter's dialog, which passes them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.item_showcompare:
                startActivity(new Intent(ActivitySuitableMatchForYou.this, ActivityCompatibilityComparisonNew.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs one advancedsearch POST for the current window and criteria. onPreExecute shows a
     * blocking dialog, doInBackground sends the request and keeps the parsed JSON and its status,
     * and onPostExecute updates the list or relaxes the criteria on the main thread. A new
     * instance is created for every request, since an AsyncTask can be executed only once.
     */
    private class AdvancedSearch extends AsyncTask<Void, Void, Void> {
        ProgressDialog d;
        JSONObject jsonObject, data = null;
        JSONArray jsonArray;
        JSONArray jsonArrayReligion, jsonArrayCommunity, jsonArrayCaste;
        List<String> arr_religion_s = new ArrayList<>();
        List<String> arr_community_s = new ArrayList<>();
        List<String> arr_caste_s = new ArrayList<>();
        /**
         * Stays "" unless a 200 response was parsed; onPostExecute treats anything other than
         * "true" as a failure.
         */
        String getStatus = "";

        /**
         * String.valueOf turns a null field into the text "null" before UTF-8 form encoding, so a
         * missing free-text criterion is sent as that word rather than throwing.
         */
        private String encode(String value) throws UnsupportedEncodingException {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        }

        /**
         * The dialog cannot be cancelled, so the list stays blocked until onPostExecute or an
         * error path dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            d = new ProgressDialog(ActivitySuitableMatchForYou.this);
            d.setMessage("Please wait");
            d.setCancelable(false);
            d.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Marks a request as in flight so the scroll listener does not start a second one. It
            // is cleared at the end of onPostExecute. After a failed request the page window is
            // moved back, so the next scroll retries the same page.
            loading_more = true;

            String urlParameters = "";
            String myUrl = Constant.newUrl;
            try {

                // Builds the form body from the fields as they are when the task runs, so criteria
                // relaxed in onPostExecute apply to the retry and to every later page. Only the
                // four free-text fields are URL-encoded; the rest go in as is. hidSubcaste is
                // always sent empty, and UrlParameters is appended verbatim after the last pair
                // with no separator added.
                urlParameters = "Action=advancedsearch&WSParam=" + Constant. WsParam + "&DeviceId=" + Constant.device_id
                        + "&StartIndex=" + startindex + "&EndIndex=" + endIndex
                        + "&isSaveSearch=" + isSaveSearch
                        + "&selSearch_AgeFrom=" + str_AgeFromId
                        + "&selSearch_AgeTo=" + str_AgeToId
                        + "&chkParticularAboutReligion=" + str_NotParticularAboutReligion
                        + "&chkParticularAboutCommunity=" + str_NotParticularAboutCommunity
                        + "&chkParticularAboutCaste=" + str_NotParticularAboutCaste
                        + "&hidReligion=" + religionstatus
                        + "&hidCommunity=" + communitystatus
                        + "&hidCaste=" + castestatus
                        + "&hidSubcaste=" + ""
                        + "&txtSubCasteName=" + encode(subcaste)
                        + "&Gotra=" + encode(str_gotra)
                        + "&selSearch_HeightFrom=" + str_HeightFromId
                        + "&selSearch_HeightTo=" + str_HeightToId
                        + "&hidBodyStyle=" + physicalstatus
                        + "&hidEducation=" + educationstatus
                        + "&txtMotherTongue=" + encode(str_mothertoungue)
                        + "&selSearch_InterestedInSettingAbroad=" + str_settlingabroad
                        + "&hidFamilyType=" + familytypestatus
                        + "&txtSearch_ResidencyStatus=" + encode(str_residencystatus)
                        + "&hidCurrentCountryCurrent=" + CountryIds
                        + "&hidCurrentStateCurrent=" + StateIds
                        + "&hidCurrentCityCurrent=" + CityIds
                        + "&WorkingPartnerPrefered=" + str_workingpartner
                        + UrlParameters;

                System.out.println("url advancedsearch params =" + urlParameters);
                // Posts to Constant.newUrl. writeBytes keeps only the low byte of each char, so
                // text fields must be encoded before this point to survive the trip.
                URL url = new URL(myUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);

                connection.setDoOutput(true);
                DataOutputStream dStream = new DataOutputStream(connection.getOutputStream());
                dStream.writeBytes(urlParameters);
                dStream.flush();
                dStream.close();
                // getResponseCode blocks this background thread until the server answers or the
                // connection fails with an IOException.
                int responseCode = connection.getResponseCode();

                // Only a 200 response is parsed. Any other code, or an I/O or JSON error, leaves
                // getStatus as "", so onPostExecute dismisses the dialog and shows a message.
                if (responseCode == 200) {
                    InputStream responseStream = connection.getInputStream();
                    BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
                    String line = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    // Lines are joined without separators, which leaves the JSON text valid.
                    while ((line = responseStreamReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    responseStreamReader.close();

                    String response = stringBuilder.toString();
                    System.out.println("jsonString advancedsearch== " + response);
                    // A body that is not JSON, or that has no status key, throws JSONException and
                    // is caught below with getStatus still "".
                    jsonObject = new JSONObject(response);

                    getStatus = jsonObject.getString("status");
                }
                connection.disconnect();


            } catch (IOException e) {
                // The dialog is dismissed here as well as in onPostExecute, whose isShowing check
                // covers this case. getStatus stays "", so onPostExecute takes the failure path.
                d.dismiss();
                e.printStackTrace();
            } catch (JSONException e) {
                d.dismiss();
                e.printStackTrace();
            }

            return null;
        }


        /**
         * On a "true" status the response is handled in one of two ways. A search started from the
         * search button just shows results or the empty view; any other search retries with
         * relaxed criteria when it finds nothing. Any other status dismisses the dialog, shows a
         * toast and steps the window back one page.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (getStatus.equals("true")) {

                // a saved search is only saved once
                System.out.println("postExecure statuse true and isSavedSearch = " + isSaveSearch);
                if (isSaveSearch.equals("1")) {
                    // From here on, later page requests and relaxed retries send isSaveSearch as
                    // 0.
                    isSaveSearch = "0";
                }

                if (d.isShowing()) {
                    d.dismiss();
                }

                System.out.println("isSearchBtnClicked ======> " + isSearchBtnClicked);
                // Compared ignoring case, so "True" also takes this branch, which never relaxes
                // criteria.
                if (isSearchBtnClicked.equalsIgnoreCase("true")) {
                    try {
                        // The "data" object carries both TotalRows and the DtMembers array of
                        // profiles for this page.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String total_records_str = jsonObject1.getString("TotalRows");

                        // An empty TotalRows keeps the previous total, so a later page without it
                        // does not reset paging.
                        if (!total_records_str.equalsIgnoreCase("")) {
                            total_records = Integer.parseInt(total_records_str);
                        }

                        if (total_records > 0) {
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("DtMembers");
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                // Each element is reparsed from its text. Every listed key must be
                                // present, or getString throws and the loop stops; rows already
                                // added stay in the list, but the adapter is not rebuilt for this
                                // response.
                                JSONObject json_data = new JSONObject(jsonArray1.get(i).toString());
                                String ProfileSerialNumber = json_data.getString("ProfileSerialNumber");
                                String ProfileId = json_data.getString("ProfileId");
                                String BirthYear = json_data.getString("BirthYear");
                                String BirthMonth = json_data.getString("BirthMonth");
                                String BirthDay = json_data.getString("BirthDay");
                                String CountryID = json_data.getString("CountryID");
                                String ProfileName = json_data.getString("ProfileName");
                                String CountryName = json_data.getString("CountryName");
                                String CityID = json_data.getString("CityID");
                                String CityName = json_data.getString("CityName");
                                String StateID = json_data.getString("StateID");
                                String StateName = json_data.getString("StateName");
                                String HeadLine = json_data.getString("HeadLine");
                                String ThumbImage = json_data.getString("ThumbImage");
                                String ProfileCreatedDate = json_data.getString("ProfileCreatedDate");
                                String LastOnLine = json_data.getString("LastOnLine");
                                String SecondaryEmail1 = json_data.getString("SecondaryEmail1");
                                String PhoneNumber = json_data.getString("PhoneNumber");
                                String MobilePhoneNumber = json_data.getString("MobilePhoneNumber");
                                String DatingProfileStatus = json_data.getString("DatingProfileStatus");
                                String Height = json_data.getString("Height");
                                String Community = json_data.getString("Community");
                                String PhotoViewAllowed = json_data.getString("PhotoViewAllowed");
                                String Gotra = json_data.getString("Gotra");
                                String CasteName = json_data.getString("CasteName");
                                String SubCasteNameOther = json_data.getString("SubCasteNameOther");
                                String Profession = json_data.getString("Profession");
                                String ProfilePhotoUpdatedOn = json_data.getString("ProfilePhotoUpdatedOn");
                                String FirstName = json_data.getString("FirstName");
                                String LastName = json_data.getString("LastName");

                                //profileImage URL
                                String profileImageURL = ThumbImage.equals("") ? "" : ThumbImage + "?" + ProfilePhotoUpdatedOn;

                                // profileImageURL is passed in place of the raw ThumbImage. Its
                                // query string changes whenever ProfilePhotoUpdatedOn does, giving
                                // Picasso a new URL, and so a new cache entry, after a photo
                                // update; an empty ThumbImage stays empty, so the adapter skips
                                // loading.
                                AdvancedSearchResult advancedSearchResult = new AdvancedSearchResult(
                                        ProfileSerialNumber, ProfileId, BirthYear, BirthMonth, BirthDay,
                                        CountryID, ProfileName, CountryName, CityID, CityName, StateID,
                                        StateName, HeadLine, profileImageURL, ProfileCreatedDate, LastOnLine,
                                        SecondaryEmail1, PhoneNumber, MobilePhoneNumber, DatingProfileStatus,
                                        Height, Community, PhotoViewAllowed, Gotra, CasteName, SubCasteNameOther,
                                        Profession, FirstName, LastName);

                                // Only the first Constant.itemperpage entries of DtMembers are
                                // kept, so a response larger than a page still adds at most one
                                // page of rows.
                                if (i < Constant.itemperpage) {
                                    arrayListAdvanceSearchResult.add(advancedSearchResult);
                                }

                            }

                            // Swaps the empty view for the list and builds a new adapter over the
                            // whole accumulated list instead of notifying the old one, then
                            // restores the position saved by the scroll listener. The title shows
                            // the server total, not the loaded row count.
                            txtView_NoProfilesFound.setVisibility(View.GONE);
                            list_searchresult.setVisibility(View.VISIBLE);
                            adapterAdvanceSearchResultList = new MoviesAdapter_search(ActivitySuitableMatchForYou.this,
                                    arrayListAdvanceSearchResult);
                            list_searchresult.setAdapter(adapterAdvanceSearchResultList);
                            list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
                            getSupportActionBar().setTitle("Suitable Match Result (" + total_records + ")");

                        } else {
                            // A zero total hides the list; unlike the other branch, this one never
                            // retries with relaxed criteria.
                            list_searchresult.setVisibility(View.GONE);
                            txtView_NoProfilesFound.setVisibility(View.VISIBLE);
                            getSupportActionBar().setTitle("Suitable Match Result");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                else {
                    // Handles searches not started from the search button. Row parsing is the same
                    // as in the branch above; only the empty-result case differs.
                    try {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String total_records_str = jsonObject1.getString("TotalRows");

                        if (!total_records_str.equalsIgnoreCase("")) {
                            total_records = Integer.parseInt(total_records_str);
                        }

                        if (total_records > 0) {
                            JSONArray jsonArray1 = jsonObject1.getJSONArray("DtMembers");

                            for (int i = 0; i < jsonArray1.length(); i++) {
                                JSONObject json_data = new JSONObject(jsonArray1.get(i).toString());
                                String ProfileSerialNumber = json_data.getString("ProfileSerialNumber");
                                String ProfileId = json_data.getString("ProfileId");
                                String BirthYear = json_data.getString("BirthYear");
                                String BirthMonth = json_data.getString("BirthMonth");
                                String BirthDay = json_data.getString("BirthDay");
                                String CountryID = json_data.getString("CountryID");
                                String ProfileName = json_data.getString("ProfileName");
                                String CountryName = json_data.getString("CountryName");
                                String CityID = json_data.getString("CityID");
                                String CityName = json_data.getString("CityName");
                                String StateID = json_data.getString("StateID");
                                String StateName = json_data.getString("StateName");
                                String HeadLine = json_data.getString("HeadLine");
                                String ThumbImage = json_data.getString("ThumbImage");
                                String ProfileCreatedDate = json_data.getString("ProfileCreatedDate");
                                String LastOnLine = json_data.getString("LastOnLine");
                                String SecondaryEmail1 = json_data.getString("SecondaryEmail1");
                                String PhoneNumber = json_data.getString("PhoneNumber");
                                String MobilePhoneNumber = json_data.getString("MobilePhoneNumber");
                                String DatingProfileStatus = json_data.getString("DatingProfileStatus");
                                String Height = json_data.getString("Height");
                                String Community = json_data.getString("Community");
                                String PhotoViewAllowed = json_data.getString("PhotoViewAllowed");
                                String Gotra = json_data.getString("Gotra");
                                String CasteName = json_data.getString("CasteName");
                                String SubCasteNameOther = json_data.getString("SubCasteNameOther");
                                String Profession = json_data.getString("Profession");
                                String ProfilePhotoUpdatedOn = json_data.getString("ProfilePhotoUpdatedOn");
                                String FirstName = json_data.getString("FirstName");
                                String LastName = json_data.getString("LastName");

                                //profileImage URL
                                String profileImageURL = ThumbImage.equals("") ? "" : ThumbImage + "?" + ProfilePhotoUpdatedOn;

                                AdvancedSearchResult advancedSearchResult = new AdvancedSearchResult(
                                        ProfileSerialNumber, ProfileId, BirthYear, BirthMonth, BirthDay,
                                        CountryID, ProfileName, CountryName, CityID, CityName, StateID,
                                        StateName, HeadLine, profileImageURL, ProfileCreatedDate, LastOnLine,
                                        SecondaryEmail1, PhoneNumber, MobilePhoneNumber, DatingProfileStatus,
                                        Height, Community, PhotoViewAllowed, Gotra, CasteName, SubCasteNameOther,
                                        Profession, FirstName, LastName);

                                if (i < Constant.itemperpage) {
                                    arrayListAdvanceSearchResult.add(advancedSearchResult);
                                }

                            }

                            txtView_NoProfilesFound.setVisibility(View.GONE);
                            list_searchresult.setVisibility(View.VISIBLE);
                            adapterAdvanceSearchResultList = new MoviesAdapter_search(ActivitySuitableMatchForYou.this,
                                    arrayListAdvanceSearchResult);
                            list_searchresult.setAdapter(adapterAdvanceSearchResultList);
                            // Scrolls back to the row that was first visible when the load-more
                            // began; on the first page this is position 0.
                            list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
                            getSupportActionBar().setTitle("Suitable Match Result (" + total_records + ")");

                        }

                        else {
                            // no profiles found: call the advanceSearch API again with relaxed criteria

                            if (advanceSearchAPICall == 1) {

                                //Case - 1
                                System.out.println("advanceSearchAPICall ===> " + advanceSearchAPICall);
                                // First relaxation keeps age, religion, community and caste. It
                                // clears sub-caste, gotra, height, body style, education, mother
                                // tongue, family type, residency and location, and sets
                                // settling-abroad and working-partner to "-1".
                                subcaste = "";
                                str_gotra = "";
                                str_HeightFromId = "0";
                                str_HeightToId = "0";
                                physicalstatus = "";
                                educationstatus = "";
                                str_mothertoungue = "";
                                str_settlingabroad = "-1";
                                familytypestatus = "";
                                str_residencystatus = "";
                                CountryIds = "";
                                StateIds = "";
                                CityIds = "";
                                str_workingpartner = "-1";

                                // The stage counter moves on only when a retry is actually
                                // started. Offline, a toast is shown and no further request
                                // follows from this response.
                                if (network.isConnectedToInternet()) {
                                    // The new task reads the fields just changed. startindex and
                                    // endIndex are left untouched, so the retry asks for the same
                                    // window as the empty request.
                                    new AdvancedSearch().execute();
                                    advanceSearchAPICall++;

                                } else {
                                    Toast.makeText(ActivitySuitableMatchForYou.this, R.string.internet, Toast.LENGTH_LONG).show();
                                }
                            } else if (advanceSearchAPICall == 2) {

                                //Case - 2
                                System.out.println("advanceSearchAPICall ===> " + advanceSearchAPICall);
                                // Second stage replaces the age range with one around
                                // Constant.ProfileAge, on top of the first stage's clears. With
                                // Gender "True" (any case) and age 28 it becomes 28 to 34;
                                // otherwise 23 to 30.
                                if (Constant.Gender.equalsIgnoreCase("True")) {
                                    System.out.println("Constant.ProfileAge = " + Constant.ProfileAge);
                                    str_AgeFromId = Integer.toString(Constant.ProfileAge);
                                    str_AgeToId = Integer.toString(Constant.ProfileAge + 6);
                                } else {
                                    str_AgeFromId = Integer.toString(Constant.ProfileAge - 5);
                                    str_AgeToId = Integer.toString(Constant.ProfileAge + 2);
                                }

                                if (network.isConnectedToInternet()) {
                                    new AdvancedSearch().execute();
                                    advanceSearchAPICall++;
                                } else {
                                    Toast.makeText(ActivitySuitableMatchForYou.this, R.string.internet, Toast.LENGTH_LONG).show();
                                }
                            } else if (advanceSearchAPICall == 3) {

                                //Case - 3
                                System.out.println("advanceSearchAPICall ===> " + advanceSearchAPICall);
                                // Third stage drops the religion, community and caste selections
                                // and sets the three not-particular flags to "False", keeping the
                                // earlier relaxations; sub-caste is cleared again.
                                str_NotParticularAboutReligion = "False";
                                str_NotParticularAboutCommunity = "False";
                                str_NotParticularAboutCaste = "False";
                                religionstatus = "";
                                communitystatus = "";
                                castestatus = "";
                                subcaste = "";

                                if (network.isConnectedToInternet()) {
                                    new AdvancedSearch().execute();
                                    advanceSearchAPICall++;
                                } else {
                                    Toast.makeText(ActivitySuitableMatchForYou.this, R.string.internet, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Reached once the third relaxed retry has also returned nothing:
                                // the empty view is shown and no more requests are made.
                                System.out.println("advanceSearchAPICall ===> " + advanceSearchAPICall);


                                list_searchresult.setVisibility(View.GONE);
                                txtView_NoProfilesFound.setVisibility(View.VISIBLE);
                                getSupportActionBar().setTitle("Suitable Match Result");
                            }
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Clears the in-flight flag after a "true" status has been handled, including
                // after a relaxation retry has been started.
                loading_more = false;
            } else {
                // Failure path, also reached after an exception in doInBackground, where the
                // dialog was already dismissed; hence the isShowing check.
                if (d.isShowing()) {
                    d.dismiss();
                }
                Toast.makeText(ActivitySuitableMatchForYou.this, "Unable to load profiles. Please try again.", Toast.LENGTH_LONG).show();
                // Steps the window back one page so the next load-more retries it. For example, a
                // failed 10–20 request leaves 0–10, and the next scroll moves it forward to 10–20
                // again. A failed first page, with startindex 0, leaves the window unchanged.
                if (startindex > 0) {
                    endIndex = startindex;
                    startindex = startindex - Constant.itemperpage;
                }
                loading_more = false;
            }
        }
    }


     /************************************************************************************************
     *             ----ADAPTER FOR MATCHES LIST----
     ***********************************************************************************************/

    class MoviesAdapter_search extends RecyclerView.Adapter<MoviesAdapter_search.MyViewHolder> {
        /**
         * Binds each AdvancedSearchResult to a row: name, age and height, location, photo, and
         * caste or profession. Its click handlers check Constant.MembershipType before opening a
         * profile and update the compare list kept in preferences.
         */
        Context context;
        /**
         * Writes to the "verification" file that the activity's sp reads, so a compare list
         * changed here is what onCreateOptionsMenu and later clicks see.
         */
        SharedPreferences.Editor editor;
        /**
         * name is one field reused by every bind and overwritten before each use.
         */
        String name = "", str_ShowFavourite = "";
        View itemView;
        private ArrayList<AdvancedSearchResult> arr_result;
        ProgressDialog progressDialog;
        /**
         * Holds the compare list as it stands after the last Add To Compare click; the dialog's
         * Show Compare button reads it.
         */
        String firststring = "";

        public MoviesAdapter_search(Context context, ArrayList<AdvancedSearchResult> arr_result) {
            this.arr_result = arr_result;
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait..");

            this.context = context;
            editor = getSharedPreferences("verification", MODE_PRIVATE).edit();
        }

        /**
         * Inflates a fresh item view for every holder. Because getItemViewType returns the
         * position, holders are pooled per position and are only reused for the position they were
         * created for.
         */
        @Override
        public MoviesAdapter_search.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advancesearchresult, parent, false);
            MyViewHolder mViewHolder = new MyViewHolder(itemView);
            return new MyViewHolder(itemView);
        }

        /**
         * Fills one row from arr_result at position. The click listeners capture position, which
         * stays correct because each position has its own view type and so its own holders.
         */
        @Override
        public void onBindViewHolder(final MoviesAdapter_search.MyViewHolder holder, final int position) {
            // open the profile on row click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only membership type "2" opens the profile by ProfileId; each other listed
                    // type shows a status dialog, and unlisted values do nothing.
                    if (Constant.MembershipType.equals("2")) {
                        Intent intent = new Intent(ActivitySuitableMatchForYou.this, ActivityChoiceProfile.class);
                        intent.putExtra("ProfileId", arr_result.get(position).getProfileId());
                        startActivity(intent);

                    } else if (Constant.MembershipType.equals("0")) {
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                    } else if (Constant.MembershipType.equals("1")) {
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");


                    } else if (Constant.MembershipType.equals("3")) {
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    } else if (Constant.MembershipType.equals("4")) {
                        dialogShow.CustomeDialogShow("Your profile is Expired.");
                    }
                }
            });

            // A type "2" viewer sees "FirstName LastName (serial)" for profiles whose
            // DatingProfileStatus is "2". Everyone else sees only the serial number.
            if (Constant.MembershipType.equals("2")) {
                if (arr_result.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
                    name = arr_result.get(position).getFirstName() + " " + arr_result.get(position).getLastName()
                            + " (" + arr_result.get(position).getProfileSerialNumber() + ")";

                } else {
                    name = arr_result.get(position).getProfileSerialNumber();
                }
            } else {
                name = arr_result.get(position).getProfileSerialNumber();
            }

            holder.txt_MemberName.setText(name);

            String diff = "", heightchek = "";

            // Age is shown only when year, month and day are all non-empty and non-zero; each
            // value must also parse as an integer.
            if (!arr_result.get(position).getBirthDay().equalsIgnoreCase("") && !arr_result.get(position).getBirthDay().equalsIgnoreCase("0")
                    && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("0")
                    && !arr_result.get(position).getBirthYear().equalsIgnoreCase("") && !arr_result.get(position).getBirthYear().equalsIgnoreCase("0")) {

                diff = getDateDifference(Integer.parseInt(arr_result.get(position).getBirthYear().toString()),
                        Integer.parseInt(arr_result.get(position).getBirthMonth().toString()),
                        Integer.parseInt(arr_result.get(position).getBirthDay()));

            }

            // Height is in inches. When an age is already shown, it follows on a new line after a
            // comma, e.g. "26Year(s) 3Month(s),\n5'5'' - 162 cms".
            if (!arr_result.get(position).getHeight().equalsIgnoreCase("") && !arr_result.get(position).getHeight().equalsIgnoreCase("0")) {
                if (!diff.equalsIgnoreCase("")) {
                    diff = diff + ",\n";
                }

                heightchek = inchesIntoFeet(Integer.parseInt(arr_result.get(position).getHeight().toString()));
                diff = diff + heightchek;
            }

            // With neither age nor height available the line is hidden rather than left blank.
            if (!diff.equalsIgnoreCase("")) {
                holder.txt_details1.setText(diff.trim());
                holder.txt_details1.setVisibility(View.VISIBLE);
            } else {
                holder.txt_details1.setVisibility(View.GONE);
            }

            // Joins city, state and country with ", ", skipping empty parts, e.g. an empty state
            // gives "City, Country".
            String location = "";
            if (!arr_result.get(position).getCityName().equalsIgnoreCase("")) {
                location = arr_result.get(position).getCityName().toString();
            }
            if (!arr_result.get(position).getStateName().equalsIgnoreCase("")) {
                if (!location.equalsIgnoreCase("")) {
                    location = location + ", ";
                }
                location = location + arr_result.get(position).getStateName();
            }
            if (!arr_result.get(position).getCountryName().equalsIgnoreCase("")) {
                if (!location.equalsIgnoreCase("")) {
                    location = location + ", ";
                }
                location = location + arr_result.get(position).getCountryName();
            }

            holder.txt_details2.setText(location);

            // Loads only when a thumb path exists, prefixing Constant.ImageURL. The default
            // picture shows while loading and on error; with an empty path nothing is loaded into
            // the image view.
            if (!arr_result.get(position).getThumbImage().equalsIgnoreCase("")) {
                String imgeStr = "";
                imgeStr = arr_result.get(position).getThumbImage().toString();

                String ImageUrl = Constant.ImageURL + imgeStr;
                try {
                    Picasso.with(context)
                            .load(ImageUrl)
                            .centerCrop()
                            .fit()
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .into(holder.img_Profile_Contacts);
                } catch (Exception ex) {
                    System.out.println("Picasso error " + ex);
                }

            }

            // Builds caste, then sub-caste after ", ", then profession on a new line, skipping any
            // part that is empty.
            String caste = "";
            caste = arr_result.get(position).getCasteName().toString();
            if (!arr_result.get(position).getSubCasteNameOther().equalsIgnoreCase("")) {
                if (caste.equalsIgnoreCase("")) {
                    caste = arr_result.get(position).getSubCasteNameOther().toString();
                } else {
                    caste = caste + ", " + arr_result.get(position).getSubCasteNameOther().toString();
                }
            }

            if (!arr_result.get(position).getProfession().equalsIgnoreCase("")) {
                if (caste.equalsIgnoreCase("")) {
                    caste = arr_result.get(position).getProfession().toString();
                } else {
                    caste = caste + "\n" + arr_result.get(position).getProfession().toString();
                }
            }

            if (!caste.equalsIgnoreCase("")) {
                holder.txt_detailscaste.setText(caste);
                holder.txt_detailscaste.setVisibility(View.VISIBLE);
            }


//    ADD TO COMPARE
            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps at most two ids. With one stored id A, adding B stores "A,B"; with
                    // "A,B" stored, adding C keeps the later id and stores "B,C". Adding the id
                    // already in the kept slot changes nothing.
                    String ids = sp.getString("compare_ids", "");
                    firststring = "";


                    if (ids.contains(",")) {
                        // The local array named sp shadows the preferences field only inside this
                        // block; index 1 is the second stored id.
                        String[] sp = ids.split(",");
                        firststring = sp[1];
                    } else {
                        if (!ids.equalsIgnoreCase("")) {
                            firststring = ids;
                        }
                    }

                    // With no kept id, the clicked profile's id is stored alone; the contains test
                    // against the empty string is true only for an empty profile id.
                    if (firststring.equalsIgnoreCase("")) {

                        if (!firststring.contains(arr_result.get(position).getProfileId()))
                        {
                            firststring = arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();

                        } else {
                            firststring = ids;
                        }
                    } else {
                        // Appends the clicked id after the kept one, unless they are equal, in
                        // which case the stored list is left as it was.
                        if (!firststring.equals(arr_result.get(position).getProfileId()))
                        {
                            firststring = firststring + "," + arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();

                        } else {
                            firststring = ids;
                        }
                    }

                    // Updates the menu item the same way onCreateOptionsMenu does;
                    // item_showcompare is the item found when the menu was last created.
                    if (!firststring.equalsIgnoreCase(""))
                    {
                        if (firststring.contains(","))
                        {
                            item_showcompare.setTitle("Show Compare (2)");

                        } else {
                            item_showcompare.setTitle("Show Compare (1)");
                        }
                        item_showcompare.setVisible(true);

                    } else {
                        item_showcompare.setVisible(false);
                    }

                    // The confirmation dialog appears after every click, including when the id was
                    // already in the list.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Added to Compare ");
                    builder.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ")
                            .setCancelable(true)
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            }).setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] spilt1;
                            // With two ids, both are passed to the comparison screen; with one,
                            // the second extra is "0".
                            if (firststring.contains(",")) {
                                spilt1 = firststring.split(",");

                                Intent intent = new Intent(ActivitySuitableMatchForYou.this, ActivityCompatibilityComparisonNew.class);
                                intent.putExtra("CompareProfileId1", spilt1[0].toString());
                                intent.putExtra("CompareProfileId2", spilt1[1].toString());
                                startActivity(intent);

                            } else {
                                spilt1 = firststring.split(",");

                                Intent intent = new Intent(ActivitySuitableMatchForYou.this, ActivityCompatibilityComparisonNew.class);
                                intent.putExtra("CompareProfileId1", firststring);
                                intent.putExtra("CompareProfileId2", "0");
                                startActivity(intent);

                            }
                            System.out.println("compareids== " + firststring);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

            // For the listed membership types other than "2", the chat button shows the same
            // status dialogs as the row click; for type "2" only a display name is built here.
            holder.ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Constant.MembershipType.equals("2")) {
                        String senderProfileName = arr_result.get(position).getProfileName() + " (" +
                                arr_result.get(position).getProfileSerialNumber() + ")";

                    } else if (Constant.MembershipType.equals("0")) {
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                    } else if (Constant.MembershipType.equals("0")) {
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");


                    } else if (Constant.MembershipType.equals("1")) {
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");


                    } else if (Constant.MembershipType.equals("3")) {
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    } else if (Constant.MembershipType.equals("4")) {
                        dialogShow.CustomeDialogShow("Your profile is Expired.");
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return arr_result.size();
        }

        /**
         * Returning the position makes every row its own view type; onCreateViewHolder ignores the
         * type, so all rows still share one layout.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Formats a height in inches as feet, inches and centimetres. Centimetres are taken as
         * inches × 2.5 and cut at the decimal point; e.g. 65 gives 162.5, so the result is "5'5''
         * - 162 cms".
         */
        String inchesIntoFeet(int i) {
            double cm = i * 2.5;
            int feet = i / 12;
            int remainingInches = (i % 12);
            String a, b, c, cms;
            a = "" + cm;
            b = "" + feet;
            cms = "" + remainingInches;

            if (cms.contains(".")) {
                cms = cms.substring(0, cms.indexOf("."));
            }

            if (b.contains(".")) {
                b = b.substring(0, b.indexOf("."));
            }
            if (a.contains(".")) {
                a = a.substring(0, a.indexOf("."));
            }
            c = b + "'" + cms + "'' - " + a + " cms";

            return c;
        }

        //for get date difference
        public String getDateDifference(int year, int month, int day) {
            // Age from the birth date to now, counting a year as 365 days and a month as 30 days
            // of the remainder. For example, 9,590 days gives 26 years and 100 / 30 = 3 months,
            // "26Year(s) 3Month(s)". A zero in any part returns "".
            if (year != 0 && month != 0 && day != 0) {
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence month - 1. The time of day stays at the
                // current time, so the difference is close to whole days, and integer division
                // truncates it.
                calendar.set(Calendar.DATE, day);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);

                long milliseconds1 = calendar.getTimeInMillis();
                long milliseconds2 = Calendar.getInstance().getTimeInMillis();
                long diff = milliseconds2 - milliseconds1;
                long diffDays = diff / (24 * 60 * 60 * 1000);
                long diffYears = diffDays / 365;
                long diffMonths = diffDays % 365 / 30;
                // The remainder is always below 365, so this only caps remainders of 360 to 364
                // days, which give 12 months, at 11.
                if (diffMonths == 12 && diffDays % 365 < 365) {
                    diffMonths = 11;
                }
                System.out.println("Years=" + diffYears);
                System.out.println("Months=" + diffMonths);
                return diffYears + "Year(s) " + diffMonths + "Month(s)";
            }
            return "";
        }

        /**
         * Looks up every row view once per holder. onBindViewHolder uses the name, detail, image,
         * compare and chat views; the shortlist, favourite and divider views are found but not set
         * in this code.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            FontTextView txt_MemberName, txt_details1, txt_details2, txt_detailscaste;
            CircularImageView img_Profile_Contacts;
            LinearLayout ll_favourite;
            FontTextView tvshortlist;
            ImageView ivshortlist;
            private LinearLayout layout_AddToCompare;
            private LinearLayout ll_chat;
            View view_view;

            public MyViewHolder(View itemView) {
                super(itemView);
                img_Profile_Contacts = itemView.findViewById(R.id.img_Profile_Contacts);
                txt_MemberName = itemView.findViewById(R.id.txt_MemberName);
                txt_details1 = itemView.findViewById(R.id.txt_details1);
                txt_details2 = itemView.findViewById(R.id.txt_details2);
                txt_detailscaste = itemView.findViewById(R.id.txt_detailscaste);
                tvshortlist = itemView.findViewById(R.id.tvshortlist);
                ivshortlist = itemView.findViewById(R.id.ivshortlist);
                layout_AddToCompare = itemView.findViewById(R.id.layout_AddToCompare);
                ll_chat = itemView.findViewById(R.id.ll_chat);
                ll_favourite = itemView.findViewById(R.id.ll_favourite);
                view_view = itemView.findViewById(R.id.view_view);
            }

        }
    }
}
