/*
 * Shows a paged list of the profiles the user has recently viewed, fetched by POST from one
 * web-service endpoint and drawn as cards in a RecyclerView. onCreate starts the first
 * GetSearchResult. The scroll listener starts each later one when the last row is on screen, after
 * sliding the startindex/endIndex window forward by Constant.itemperpage. Each successful page is
 * appended to arr_result, which the adapter shares, and a new adapter is then set with the scroll
 * position restored. loading_more keeps scrolling from starting a page while one is loading, and
 * the adapter's compare button and the options menu share up to two profile ids through
 * "compare_ids" in the "verification" preferences.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.DialogShow;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.SearchResult;
import com.calrovex.tumchaaamchajamla.messaging.ActivityIndividualMessage;
import com.calrovex.tumchaaamchajamla.messaging.ContactsForLanding;
import com.calrovex.tumchaaamchajamla.messaging.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The non-static inner classes below (the page loader, and the adapter with its two tasks) read
 * and write this activity's fields directly. Paging state, the result list, the preferences and
 * the compare menu item are therefore one shared set.
 */
public class ActivityRecentyViewd_profiles extends AppCompatActivity {
    NetworkManager network;
    /**
     * Grows page by page and is not cleared anywhere in this class. The adapter keeps this same
     * list object, so rows appended by later pages and favourite ids set by AddRemoveFavourite
     * show up in the rows on screen.
     */
    ArrayList<SearchResult> arr_result= new ArrayList<SearchResult>();
    DialogShow dialogShow;
    RecyclerView.LayoutManager linearLayoutManager;
    MoviesAdapter_search moviesAdapter;
    SearchResult searchResult;
    RecyclerView list_searchresult;
    /**
     * Filled from the launching intent's extras when a bundle is present. getStringExtra returns
     * null for a missing key, so a partial bundle turns these empty defaults into nulls.
     */
    String selDatingQuickSearch_AgeFrom = "", selDatingQuickSearch_AgeTo = "", selDatingQuickSearch_Country = "", txtDatingQuickSearch_City = "", hidDatingQuickSearch_CityId = "", txtDatingQuickSearch_SearchByKeyword = "", chkDatingQuickSearch_OnlyWithPhoto = "", selDatingQuickSearch_Caste = "";
    /**
     * The paging window and the server total. With p rows per page from Constant.itemperpage, the
     * first request sends StartIndex 0 and EndIndex p, the next sends p and 2p, then 2p and 3p.
     * total_records comes from TotalRows and stops further loads once the adapter holds that many
     * rows.
     */
    int startindex = 0, endIndex = Constant.itemperpage, total_records = 0;
    /**
     * True from a page request's onPreExecute until its onPostExecute. The scroll listener starts
     * a new page only while it is false, so scrolling does not start a second page while one is
     * loading.
     */
    boolean loading_more = false;
    /**
     * The first visible row, saved just before a new page is requested. After the adapter is
     * replaced, the list is scrolled back to it so the user keeps their place.
     */
    int listCurrentPosition = 0;
    FontTextView tvnoresult;
    /**
     * Held so the adapter's compare button can retitle and show the item without rebuilding the
     * menu. It is reassigned on each onCreateOptionsMenu.
     */
    MenuItem item_showcompare;
    /**
     * The "verification" preferences, where "compare_ids" keeps up to two profile ids joined by a
     * comma.
     */
    SharedPreferences sp;

    /**
     * Sets up the action bar, reads the optional extras, attaches the paging scroll listener and
     * requests the first page if the device reports a connection. Without a connection only a
     * toast is shown and no request is made.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);

        // This title is replaced in GetSearchResult.onPostExecute by one that carries the record
        // count.
        getSupportActionBar().setTitle("Recenty Viewed Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Resets the window end to one page, matching the field initializer, before any request
        // reads it.
        endIndex = Constant.itemperpage;

        dialogShow = new DialogShow(ActivityRecentyViewd_profiles.this);
        if (getIntent().getExtras() != null) {
            selDatingQuickSearch_AgeFrom = getIntent().getStringExtra("selDatingQuickSearch_AgeFrom");
            selDatingQuickSearch_AgeTo = getIntent().getStringExtra("selDatingQuickSearch_AgeTo");
            selDatingQuickSearch_Country = getIntent().getStringExtra("selDatingQuickSearch_Country");
            txtDatingQuickSearch_City = getIntent().getStringExtra("txtDatingQuickSearch_City");
            hidDatingQuickSearch_CityId = getIntent().getStringExtra("hidDatingQuickSearch_CityId");
            txtDatingQuickSearch_SearchByKeyword = getIntent().getStringExtra("txtDatingQuickSearch_SearchByKeyword");
            chkDatingQuickSearch_OnlyWithPhoto = getIntent().getStringExtra("chkDatingQuickSearch_OnlyWithPhoto");
            selDatingQuickSearch_Caste =getIntent().getStringExtra("selDatingQuickSearch_Caste");

        }
        // Assigned here because onCreateOptionsMenu, which the framework calls after onCreate,
        // reads compare_ids from it.
        sp=getSharedPreferences("verification", MODE_PRIVATE);
        network = new NetworkManager(ActivityRecentyViewd_profiles.this);
        list_searchresult = findViewById(R.id.list_searchresult);
        linearLayoutManager = new LinearLayoutManager(ActivityRecentyViewd_profiles.this);
        list_searchresult.setLayoutManager(linearLayoutManager);
        tvnoresult = findViewById(R.id.tvnoresult);
        // The setter keeps a single listener, so passing null further down removes this one and
        // ends paging. The check runs in onScrollStateChanged, so it fires when a drag or fling
        // starts or settles rather than on every scrolled pixel.
        list_searchresult.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // lastInScreen is the first visible index plus the number of attached child views,
                // and it equals totalItemCount when the final row is laid out. Example: 20 rows,
                // first visible 15 and 5 children give 20, which leads to the load check.
                int totalItemCount = linearLayoutManager.getItemCount();
                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int firstVisibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastInScreen = firstVisibleItemCount + visibleItemCount;
                System.out.println("11111 view scrolled..");
                System.out.println("totalItemCount =" + totalItemCount);
                System.out.println("visibleItemCount =" + visibleItemCount);
                System.out.println("firstVisibleItemCount =" + firstVisibleItemCount);
                System.out.println("lastInScreen =" + lastInScreen);

                if (lastInScreen == 0) {
                    System.out.println("11111 lastInScreen = 0");
                } else if (lastInScreen == totalItemCount && !loading_more) {
                    System.out.println("11111 in condition");
                    // Stops when the adapter already holds every row the server reported, for
                    // example 23 rows with a TotalRows of 23.
                    if (totalItemCount >= total_records) {
                        System.out.println("11111 in condition11");
                    } else {
                        // Remembers the place and slides the window one page forward before
                        // asking. With p per page, a window of 0..p becomes p..2p.
                        listCurrentPosition = firstVisibleItemCount;
                        startindex = endIndex;
                        endIndex = endIndex + Constant.itemperpage;
                        // Only MembershipType "2" fetches the next page. Each of the other listed
                        // codes detaches the listener and shows its message, so paging stays off
                        // for the rest of this screen's life.
                        if (Constant.MembershipType.equals("2")) {
                            new GetSearchResult().execute();
                        } else if (Constant.MembershipType.equals("0")) {
                            list_searchresult.setOnScrollListener(null);
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                        } else if (Constant.MembershipType.equals("1")) {
                            list_searchresult.setOnScrollListener(null);
                            dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                        } else if (Constant.MembershipType.equals("3")) {
                            list_searchresult.setOnScrollListener(null);
                            dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                        } else if (Constant.MembershipType.equals("4")) {
                            list_searchresult.setOnScrollListener(null);
                            dialogShow.CustomeDialogShow("Your profile is Expired.");
                        }

                    }
                }

            }
        });

        // Connectivity is checked only for this first load. Later pages rely on GetSearchResult's
        // failure branch, which steps endIndex back.
        if (network.isConnectedToInternet()) {
            new GetSearchResult().execute();
        } else {
            Toast.makeText(ActivityRecentyViewd_profiles.this, R.string.internet, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Rebuilds the options menu every time the screen resumes, so the compare item reflects the
     * current value of compare_ids.
     */
    @Override
    protected void onResume() {
        super.onResume();
        supportInvalidateOptionsMenu();
    }

    /**
     * The compare item appears only when compare_ids is non-empty, and a comma means two ids are
     * stored. Example: "12,34" gives "Show Compare (2)" and "12" gives "Show Compare (1)".
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_showcompare, menu);
        item_showcompare= menu.findItem(R.id.item_showcompare);
        item_showcompare.setVisible(false);
        String compare_ids=sp.getString("compare_ids","");
        if(!compare_ids.equalsIgnoreCase(""))
        {
            if(compare_ids.contains(","))
            {
                item_showcompare.setTitle("Show Compare (2)");
            }
            else
            {
                item_showcompare.setTitle("Show Compare (1)");
            }
            item_showcompare.setVisible(true);
        }
        return true;
    }
    /**
     * Up navigation finishes this activity. The compare item opens the comparison screen with no
     * profile-id extras, unlike the adapter's dialog, which passes them. Both paths still return
     * the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_showcompare:
                Intent compareIntent=new Intent(ActivityRecentyViewd_profiles.this,ActivityCompatibilityComparisonNew.class);
                startActivity(compareIntent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Fetches one page of recently viewed profiles for the current startindex/endIndex window and
     * appends it to arr_result. getStatus starts empty and jsonObject is set only on a 200
     * response, so onPostExecute reads jsonObject only after a status of "true".
     */
    private class GetSearchResult extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String getStatus = "";
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Set before the request leaves, so a scroll that settles during the load does not
            // queue another page.
            loading_more = true;
            progressDialog = new ProgressDialog(ActivityRecentyViewd_profiles.this);
            progressDialog.setMessage("Please wait..");
            // Not cancelable, so the user cannot touch the list until onPostExecute dismisses the
            // dialog on either branch.
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The form body is built by string concatenation. StartIndex and EndIndex are read
            // when the task runs, after the scroll listener has moved the window.
            String UrlParameters =
                    "Action=getrecentlyviewedprofiles&WSParam=" + Constant.WsParam + "&DeviceId="
                            + Constant.device_id + "&StartIndex=" + startindex + "&EndIndex=" + endIndex ;

            System.out.println("Action quicksearch UrlParameters=== " + UrlParameters);

            HttpURLConnection connection = null;
            try {
                // One endpoint serves every request in this screen, and the Action parameter
                // chooses the operation.
                URL url = new URL(Constant.newUrl);
                System.out.println(UrlParameters);

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);
                // writeBytes sends only the low eight bits of each char of the body.
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();


                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuilder stringBuilder = new StringBuilder();
                    String inputLine;
                    // Lines are joined without separators, which is harmless for JSON because line
                    // breaks there are only whitespace.
                    while ((inputLine = reader.readLine()) != null) {
                        stringBuilder.append(inputLine);
                    }
                    reader.close();
                    String jsonString = stringBuilder.toString();
                    jsonObject = new JSONObject(jsonString);
                    System.out.println("quicksearch ===" + jsonString);

                    // A response without "status" throws JSONException here and is handled like
                    // any other failure.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus quicksearch===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success, on error and on a non-200 reply alike, releasing the
                // connection.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // getStatus stays "" after a non-200 response, an IO error or unparseable JSON, so all
            // of those cases take the else branch, which closes the dialog and steps the paging
            // window back so the same page is asked for again.
            if (getStatus.equals("true")) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    // An empty TotalRows leaves total_records at its earlier value, so a page with
                    // no total keeps the count from before.
                    String TotalRows = jsonObject.getString("TotalRows");
                    if (!TotalRows.equalsIgnoreCase("")) {
                        total_records = Integer.parseInt(TotalRows);
                    }

                    // Rows arrive in the "DtSavedSearch" array. A missing key throws, which skips
                    // the rebind.
                    JSONArray jarr = jsonObject.getJSONArray("DtSavedSearch");
                    for (int k = 0; k < jarr.length(); k++) {
                        JSONObject jobj = jarr.getJSONObject(k);

                        // Each getString throws on a missing key, which ends the loop. Rows
                        // appended earlier in this page stay in arr_result, but the adapter is not
                        // rebuilt and the list is not scrolled back.
                        String ProfileSerialNumber = jobj.getString("ProfileSerialNumber");
                        String LastViewedOn = jobj.getString("LastViewedOn");
                        String ProfileId = jobj.getString("ProfileId");
                        String str_BirthYear = jobj.getString("BirthYear");
                        String str_BirthMonth = jobj.getString("BirthMonth");
                        String str_BirthDay = jobj.getString("BirthDay");
                        String str_selCountryId = jobj.getString("CountryID");
                        // Several variable names do not match the keys they read (ProfileName,
                        // StateID, StateName). Follow the key strings and the constructor argument
                        // order, not the names.
                        String str_selCountry = jobj.getString("ProfileName");
                        String str_selCountryN = jobj.getString("CountryName");
                        String str_selCityId = jobj.getString("CityID");
                        String str_selCity = jobj.getString("CityName");
                        String str_CityID = jobj.getString("StateID");
                        String str_CityName = jobj.getString("StateName");
                        String str_AboutMe = jobj.getString("HeadLine");
                        String str_ThumbImage = jobj.getString("ThumbImage");
                        String str_SecondaryEmail1 = jobj.getString("SecondaryEmail1");
                        String str_PhoneNumber = jobj.getString("PhoneNumber");
                        String str_MobilePhoneNumber = jobj.getString("MobilePhoneNumber");
                        String str_DatingProfileStatus = jobj.getString("DatingProfileStatus");
                        String str_Height = jobj.getString("Height");
                        String str_Community = jobj.getString("Community");
                        String str_ProfileCreatedDate = jobj.getString("ProfileCreatedDate");
                        String str_ViewingDateTime = jobj.getString("ViewingDateTime");
                        String str_PhotoViewAllowed = jobj.getString("PhotoViewAllowed");
                        String str_CasteName = jobj.getString("CasteName");
                        String str_SubCasteNameOther = jobj.getString("SubCasteNameOther");
                        String str_Profession = jobj.getString("Profession");
                        String str_FirstName = jobj.getString("FirstName");
                        String str_LastName = jobj.getString("LastName");
                        // Appending the update stamp as a query string makes the image URL change
                        // whenever the photo does, so a copy cached under the old URL is not
                        // reused. Example: "a.jpg" with stamp "7" becomes "a.jpg?7". An empty
                        // thumbnail stays empty, so the adapter skips loading it, and the stamp
                        // key is read only when a thumbnail exists.
                        String str_ProfilePhotoUpdatedOn = str_ThumbImage.equals("") ? "" : str_ThumbImage + "?" +jobj.getString("ProfilePhotoUpdatedOn");

                        // SearchResult takes its values by position, so the argument order here
                        // decides which getter the adapter later reads each value through.
                        searchResult = new SearchResult(ProfileSerialNumber,ProfileId, str_BirthYear, str_BirthMonth, str_BirthDay, str_selCountryId,
                                str_selCountry, str_selCountryN, str_selCityId, str_selCity,
                                str_CityID, str_CityName,str_AboutMe,
                                str_ProfilePhotoUpdatedOn, str_SecondaryEmail1,
                                str_PhoneNumber, str_MobilePhoneNumber,
                                str_DatingProfileStatus, str_Height, str_Community, "", "", str_PhotoViewAllowed, str_CasteName, str_SubCasteNameOther, str_Profession,
                                "",LastViewedOn, str_ProfileCreatedDate, str_ViewingDateTime,str_FirstName,str_LastName);
                        // Rows past the first Constant.itemperpage of a response are dropped. With
                        // p per page, a response of p+3 rows adds only p.
                        if (k < Constant.itemperpage) {
                            arr_result.add(searchResult);
                        }
                    }
                    // A fresh adapter over the same shared list is set after every page, and the
                    // row saved before the request is restored right after.
                    moviesAdapter = new MoviesAdapter_search(ActivityRecentyViewd_profiles.this, arr_result);
                    list_searchresult.setAdapter(moviesAdapter);
                    list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
                    loading_more = false;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Example: a failed second page (window p..2p) sets endIndex to p, and the next
                // qualifying scroll then asks for p..2p again.
                endIndex = startindex;
            }

            // Visibility follows the whole list's size, so a failed later page still leaves the
            // earlier rows on screen. An empty list shows tvnoresult instead.
            if (arr_result.size() > 0) {
                list_searchresult.setVisibility(View.VISIBLE);
                tvnoresult.setVisibility(View.GONE);
            } else {
                list_searchresult.setVisibility(View.GONE);
                tvnoresult.setVisibility(View.VISIBLE);
            }
            // total_records stays 0 until a successful response carries TotalRows, so a failed
            // first load shows (0).
            getSupportActionBar().setTitle("Recently Viewd Profile ("+total_records+")");
            // Cleared on both branches, including when the JSON parse above threw, so paging can
            // resume on the next scroll.
            loading_more = false;

        }
    }

    /**
     * Binds each SearchResult in the shared list to an item_searchresult card and handles the row
     * tap and the compare button. It holds one progress dialog used by its two nested tasks and a
     * preference editor on the same "verification" file the activity reads.
     */
    class MoviesAdapter_search extends RecyclerView.Adapter<MoviesAdapter_search.MyViewHolder> {
        private ArrayList<SearchResult> arr_result;
        Context context;
        ProgressDialog progressDialog;
        View itemView;
        SharedPreferences.Editor editor;
        /**
         * Scratch value for the row title, rewritten on every bind.
         */
        String name = "";
        String str_ShowFavourite = "";
        public MoviesAdapter_search(Context context, ArrayList<SearchResult> arr_result) {
            this.arr_result = arr_result;
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait..");
            this.context = context;
            // The same "verification" file the activity reads through sp, so a commit here is seen
            // by the next onCreateOptionsMenu.
            SharedPreferences pref=getSharedPreferences("verification", MODE_PRIVATE);
            this.editor = pref.edit();
        }
        /**
         * Shared between a compare click and the "Show Compare" button of the dialog that click
         * opens. The button reads whatever the latest click left here.
         */
        String firststring="";
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the row view itself.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_searchresult, parent, false);
            MyViewHolder holder = new MyViewHolder(itemView);
            return new MyViewHolder(itemView);
        }

        /**
         * Returning the position makes every row its own view type, so a holder is reused only for
         * the same position and onCreateViewHolder runs once per new position. Bind code can
         * therefore leave a view unreset, such as txt_detailscaste, without another row's state
         * showing through.
         */
        @Override
        public int getItemViewType(int position) {

            return position;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Chat, favourite, compare and the two dividers are hidden on every bind before
            // anything else is set up for the row.
            holder.view2.setVisibility(View.GONE);
            holder.view_1.setVisibility(View.GONE);
            holder.ll_chat.setVisibility(View.GONE);
            holder.ll_favourite.setVisibility(View.GONE);
            holder.layout_AddToCompare.setVisibility(View.GONE);
            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reduces the stored ids to the one to keep: the second of a comma pair, the
                    // single id, or nothing. Example: "12,34" keeps "34".
                    String compare_ids=sp.getString("compare_ids","");
                    firststring="";
                    if(compare_ids.contains(","))
                    {
                        String[] str_compare=compare_ids.split(",");
                        firststring=str_compare[1];
                    }
                    else
                    {
                        if(!compare_ids.equalsIgnoreCase(""))
                        {
                            firststring=compare_ids;
                        }
                    }
                    // When nothing is kept, contains() on the empty string is true only for an
                    // empty profile id, so a real id is stored as the sole entry.
                    if(firststring.equalsIgnoreCase(""))
                    {
                        if(!firststring.contains(arr_result.get(position).getProfileId()))
                        {
                            firststring=arr_result.get(position).getProfileId();
                            editor.putString("compare_ids",firststring);
                            editor.commit();
                        }
                        else
                        {
                            firststring=compare_ids;
                        }
                    }
                    else
                    {
                        // Adding to one kept id gives a pair with the oldest id dropped: stored
                        // "12,34" plus a click on 56 writes "34,56". Clicking the kept id again
                        // leaves compare_ids as it was, so "12,34" is unchanged after a click on
                        // 34.
                        if(!firststring.equals(arr_result.get(position).getProfileId()))
                        {
                            firststring=firststring+","+arr_result.get(position).getProfileId();
                            editor.putString("compare_ids",firststring);
                            editor.commit();
                        }
                        else
                        {
                            firststring=compare_ids;
                        }
                    }

                    // Updates the menu item directly, so the title matches the new count without
                    // waiting for onResume.
                    if(!firststring.equalsIgnoreCase(""))
                    {
                        if(firststring.contains(","))
                        {
                            item_showcompare.setTitle("Show Compare (2)");
                        }
                        else
                        {
                            item_showcompare.setTitle("Show Compare (1)");
                        }
                        item_showcompare.setVisible(true);
                    }
                    else
                    {
                        item_showcompare.setVisible(false);
                    }

                    // Shown after every click, including when the profile was already in the list.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Added to Compare ");
                    builder.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ").setCancelable(true).setNegativeButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                        // Two ids go to the comparison screen as CompareProfileId1 and
                        // CompareProfileId2. A single id goes with "0" as the second.
                        public void onClick(DialogInterface dialog, int which) {
                            if(firststring.contains(","))
                            {
                                String[] compare_ids=firststring.split(",");
                                Intent compareintent=new Intent(ActivityRecentyViewd_profiles.this,ActivityCompatibilityComparisonNew.class);
                                compareintent.putExtra("CompareProfileId1",compare_ids[0].toString());
                                compareintent.putExtra("CompareProfileId2",compare_ids[1].toString());

                                startActivity(compareintent);
                            }
                            else {

                                String[] compare_ids = firststring.split(",");
                                Intent compareintent = new Intent(ActivityRecentyViewd_profiles.this, ActivityCompatibilityComparisonNew.class);
                                compareintent.putExtra("CompareProfileId1", firststring);
                                compareintent.putExtra("CompareProfileId2", "0");

                                startActivity(compareintent);
                            }
                            System.out.println("compareids== "+firststring);
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            // A row tap opens the profile only for MembershipType "2", and each other listed code
            // shows its status message. position is captured at bind time, which holds because
            // each holder is tied to one position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.MembershipType.equals("2")) {
                        Intent i = new Intent(ActivityRecentyViewd_profiles.this, ActivityChoiceProfile.class);
                        i.putExtra("ProfileId", arr_result.get(position).getProfileId());
                        startActivity(i);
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
            // The full name plus serial number appear only when the viewer's MembershipType and
            // the row's DatingProfileStatus are both "2"; otherwise the serial number appears
            // alone. Example: first "A", last "B" and serial "S1" give "A B (S1)".
            if (Constant.MembershipType.equals("2")) {
                if (arr_result.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
                    name = arr_result.get(position).getFirstName() + " " + arr_result.get(position).getLastName() + " (" + arr_result.get(position).getProfileSerialNumber() + ")";
                } else {
                    name = arr_result.get(position).getProfileSerialNumber();
                }
            } else {
                name = arr_result.get(position).getProfileSerialNumber();
            }
            System.out.println(arr_result.get(position).getFirstName()+" "+arr_result.get(position).getLastName()+" Constant.MembershipType = " + Constant.MembershipType + "  Dating Status " + arr_result.get(position).getDatingProfileStatus());

            holder.txt_MemberName.setText(name);
            String details1 = "";
            // Age is shown only when day, month and year are all present and not "0", and
            // getDateDifference then calculates it.
            if (!arr_result.get(position).getBirthDay().equalsIgnoreCase("") && !arr_result.get(position).getBirthDay().equalsIgnoreCase("0") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("0") && !arr_result.get(position).getBirthYear().equalsIgnoreCase("") && !arr_result.get(position).getBirthYear().equalsIgnoreCase("0")) {
                details1 = getDateDifference(Integer.parseInt(arr_result.get(position).getBirthYear().toString()), Integer.parseInt(arr_result.get(position).getBirthMonth().toString()), Integer.parseInt(arr_result.get(position).getBirthDay()));
            }

            // Height in inches is appended after a comma and a line break. Example: an age of
            // "25Year(s) 5Month(s)" and 66 inches give that age followed by "5'6'' - 165 cms" on
            // the next line.
            if (!arr_result.get(position).getHeight().equalsIgnoreCase("") && !arr_result.get(position).getHeight().equalsIgnoreCase("0")) {
                if (!details1.equalsIgnoreCase("")) {
                    details1 = details1 + ",\n";
                }
                details1 = details1 + inchesIntoFeet(Integer.parseInt(arr_result.get(position).getHeight().toString()));
            }

            if (!details1.equalsIgnoreCase("")) {
                holder.txt_details1.setText(details1.trim());
                holder.txt_details1.setVisibility(View.VISIBLE);
            } else {
                holder.txt_details1.setVisibility(View.GONE);
            }

            // Location joins city, state and country with ", ", skipping empty parts. For example,
            // an empty city, state "S" and country "C" give "S, C". The text is set even when it
            // is empty.
            String details2 = "";
            if (!arr_result.get(position).getCityName().equalsIgnoreCase("")) {
                details2 = arr_result.get(position).getCityName().toString();
            }
            if (!arr_result.get(position).getStateName().equalsIgnoreCase("")) {
                if (!details2.equalsIgnoreCase("")) {
                    details2 = details2 + ", ";
                }
                details2 = details2 + arr_result.get(position).getStateName();
            }
            if (!arr_result.get(position).getCountryName().equalsIgnoreCase("")) {
                if (!details2.equalsIgnoreCase("")) {
                    details2 = details2 + ", ";
                }
                details2 = details2 + arr_result.get(position).getCountryName();
            }
            holder.txt_details2.setText(details2);
            // Only a non-empty thumbnail is loaded, prefixed with Constant.ImageURL. The same
            // profile_pic drawable shows while loading and on failure, and an exception from the
            // loader is logged instead of thrown.
            if (!arr_result.get(position).getThumbImage().equalsIgnoreCase("")) {
                String str_img = arr_result.get(position).getThumbImage().toString();
                str_img = Constant.ImageURL + str_img;
                try {
                    Picasso.with(context)
                            .load(str_img)
                            .centerCrop()
                            .fit()
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .into(holder.img_Profile_Contacts);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }
            }
            // Builds caste, then ", " and the sub-caste, then a line break and the profession,
            // skipping empty parts. Example: caste "X", no sub-caste and profession "P" give X and
            // P on two lines. The view is only made visible here and is not hidden in this method.
            String caste_details = arr_result.get(position).getCasteName().toString();

            System.out.println("position= " + position + "  profileid=" + arr_result.get(position).getFavouriteProfileId());

           if (!arr_result.get(position).getSubCasteNameOther().equalsIgnoreCase("")) {
                if (caste_details.equalsIgnoreCase("")) {
                    caste_details = arr_result.get(position).getSubCasteNameOther().toString();
                } else {
                    caste_details = caste_details + ", " + arr_result.get(position).getSubCasteNameOther().toString();
                }
            }
            if (!arr_result.get(position).getProfession().equalsIgnoreCase("")) {
                if (caste_details.equalsIgnoreCase("")) {
                    caste_details = arr_result.get(position).getProfession().toString();
                } else {
                    caste_details = caste_details + "\n" + arr_result.get(position).getProfession().toString();
                }
            }

           if (!caste_details.equalsIgnoreCase("")) {
                holder.txt_detailscaste.setText(caste_details);
                holder.txt_detailscaste.setVisibility(View.VISIBLE);
            }


        }

        /**
         * Converts inches to feet and inches, plus a centimetre figure of 2.5 per inch cut at the
         * decimal point. Example: 71 gives 177.5, cut to 177, and 5 feet 11 inches, so the result
         * is "5'11'' - 177 cms". feet is an int, so its text has no decimal point to cut.
         */
        String inchesIntoFeet(int inches) {
            String centimeter = 2.5 * inches + "";
            int feet = inches / 12;
            int restInches = inches % 12;
            String feets=feet + "";
            if (feets.contains(".")) {
                feets = feets.substring(0, feets.indexOf("."));
            }
            if (centimeter.contains(".")) {
                centimeter = centimeter.substring(0, centimeter.indexOf("."));
            }
            return feets + "'" + restInches + "'' - " + centimeter + " cms";
        }

        /**
         * Gives age as whole years and months from day counts: days since the birth date at the
         * current time of day, then years = days / 365 and months = remainder / 30. Example: 9300
         * days gives 25 years (9125 days) and 175 / 30 = 5 months, so the result is "25Year(s)
         * 5Month(s)". A remainder of 360 to 364 days would give 12 months, so it is capped at 11.
         * Any zero part returns "", and a birth date in the future gives negative counts.
         */
        public String getDateDifference(int yearto, int monthto, int dayto) {

            if (yearto == 0 || monthto == 0 || dayto == 0) {
                return "";
            } else {

                Calendar cal_to = Calendar.getInstance();
                cal_to.set(Calendar.DAY_OF_MONTH, dayto);
                cal_to.set(Calendar.MONTH, monthto - 1);
                cal_to.set(Calendar.YEAR, yearto);

                long difference = (Calendar.getInstance().getTimeInMillis() - cal_to
                        .getTimeInMillis()) / (24 * 60 * 60 * 1000);

                long Years = difference / 365;
                long Months = (difference % 365) / 30;
                if ((Months == 12) && ((difference % 365) < 365)) {
                    Months = 11;
                }
                System.out.println("Years=" + Years);
                System.out.println("Months=" + Months);
                return Years + "Year(s) " + Months + "Month(s)";
            }
        }

        @Override
        public int getItemCount() {
            return arr_result.size();
        }

        /**
         * Looks up each row view once when the holder is created, and the bind method then toggles
         * and fills them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            View view2, view_1, view_view;
            CircularImageView img_Profile_Contacts;
            FontTextView txt_MemberName, txt_details1, txt_details2, txt_detailscaste, tvshortlist;
            LinearLayout ll_favourite;
            private LinearLayout ll_chat,layout_AddToCompare;
            ImageView ivshortlist;

            public MyViewHolder(View convertView) {
                super(convertView);
                img_Profile_Contacts = convertView.findViewById(R.id.img_Profile_Contacts);
                txt_MemberName = convertView.findViewById(R.id.txt_MemberName);
                txt_details1 = convertView.findViewById(R.id.txt_details1);
                txt_details2 = convertView.findViewById(R.id.txt_details2);
                txt_detailscaste = convertView.findViewById(R.id.txt_detailscaste);
                tvshortlist = convertView.findViewById(R.id.tvshortlist);
                ivshortlist = convertView.findViewById(R.id.ivshortlist);
                layout_AddToCompare = convertView.findViewById(R.id.layout_AddToCompare);
                ll_chat = convertView.findViewById(R.id.ll_chat);
                ll_favourite = convertView.findViewById(R.id.ll_favourite);
                ll_chat = convertView.findViewById(R.id.ll_chat);
                view_view = convertView.findViewById(R.id.view_view);
                view2 = convertView.findViewById(R.id.view2);
                view_1 = convertView.findViewById(R.id.view_1);

            }

        }

        /**
         * Posts an AddRemoveFavourite request for one profile and, when the server reports "true",
         * updates that row's FavouriteProfileId and rebinds the list. option "Request" changes
         * only the wording of the success toast.
         */
        public class AddRemoveFavourite extends AsyncTask<Void, Void, Void> {

            JSONObject jsonObject;
            JSONArray jsonArray;
            JSONObject data = null;
            String getStatus = "";
            String str_isAddToFavourite = "0";
            String ProfileToViewProfileId = "0";
            String str_ShowFavourite = "0";
            int position = 0;
            String option = "";

            AddRemoveFavourite(int position, String str_isAddToFavourite, String profileToViewProfileId, String str_ShowFavourite, String option) {
                this.position = position;
                this.str_isAddToFavourite = str_isAddToFavourite;
                this.ProfileToViewProfileId = profileToViewProfileId;
                this.str_ShowFavourite = str_ShowFavourite;
                this.option = option;
            }

            protected void onPreExecute() {

                super.onPreExecute();
                // Uses the adapter's single dialog, which ChattingAllowedTask also uses.
                // onPostExecute dismisses it whatever the outcome.
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String param = "Action=AddRemoveFavourite&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&IsAddFavourite=" + str_isAddToFavourite + "&FavouriteProfileId=" + ProfileToViewProfileId + "&ShowFavourite=" + str_ShowFavourite;

                System.out.println("jsonString update ==  " + param);
                try {
                    URL url = new URL(Constant.newUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(param);
                    wr.flush();
                    wr.close();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder stringBuilder = new StringBuilder();
                        String inputLine;
                        while ((inputLine = reader.readLine()) != null) {
                            stringBuilder.append(inputLine);
                        }
                        reader.close();
                        String jsonStr = stringBuilder.toString();
                        System.out.println("jsonString update ==" + jsonStr);
                        jsonObject = new JSONObject(jsonStr);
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
            protected void onPostExecute(Void s) {
                super.onPostExecute(s);
                // Only a "true" status changes the row. Any other outcome shows the error toast
                // and closes the dialog.
                if (getStatus.equalsIgnoreCase("true")) {
                    try {
                        if (getStatus.equalsIgnoreCase("true")) {

                            // "1" means an add: the row keeps the profile id, which
                            // ChattingAllowedTask later checks, while any other value clears it.
                            // notifyDataSetChanged rebinds every row.
                            if (str_isAddToFavourite.equalsIgnoreCase("1")) {

                                if (option.equalsIgnoreCase("Request")) {
                                    Toast.makeText(context, "Request has been sent successfully", Toast.LENGTH_SHORT).show();
                                } else {

                                    Toast.makeText(context, "Added to favourite", Toast.LENGTH_SHORT).show();
                                }
                                arr_result.get(position).setFavouriteProfileId(ProfileToViewProfileId);

                                notifyDataSetChanged();
                            } else {

                                Toast.makeText(context, "Removed from favourite", Toast.LENGTH_SHORT).show();
                                arr_result.get(position).setFavouriteProfileId("");

                                notifyDataSetChanged();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        }

        /**
         * Asks the server whether chat with one profile is allowed, then either opens the chat
         * screen, offers to send a request, or reports a pending request. Which path it takes
         * depends on the IsChatingAllowed flag and on whether the row already has a
         * FavouriteProfileId.
         */
        class ChattingAllowedTask extends AsyncTask<Void, Void, Void> {

            JSONObject jsonObject;
            JSONArray jsonArray;
            String getStatus = "";
            JSONObject data = null;
            String ProfileToViewProfileId = "";
            String str_imglink = "", str_name = "";
            int position = 0;

            ChattingAllowedTask(String profileToViewProfileId, String str_img, String str_Name, int pos) {
                this.ProfileToViewProfileId = profileToViewProfileId;
                this.str_imglink = str_img;
                this.str_name = str_Name;
                this.position = pos;
            }

            protected void onPreExecute() {

                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Asks about ChatWithProfileId, and the answer flag is read later from
                // IsChatingAllowed.
                String param = "Action=ischatingallowed&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&ChatWithProfileId=" + ProfileToViewProfileId;
                System.out.println("url params =" + param);
                try {
                    URL url = new URL(Constant.newUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(param);
                    wr.flush();
                    wr.close();
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder stringBuilder = new StringBuilder();
                        String inputLine;
                        while ((inputLine = reader.readLine()) != null) {
                            stringBuilder.append(inputLine);
                        }
                        reader.close();
                        String jsonStr = stringBuilder.toString();
                        System.out.println("jsonString getdatingpublishedprofilecontactdata ==" + jsonStr);
                        jsonObject = new JSONObject(jsonStr);
                        getStatus = jsonObject.getString("status");
                    } else {
                        // ------ Something went wrong -------
                        ActivityRecentyViewd_profiles.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Toast needs the main thread, so the worker thread posts it
                                // through runOnUiThread.
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    connection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // getStatus starts as "", so this check passes and failures reach the toast below.
                // A non-200 reply therefore shows both the "Error" toast and this one.
                if (getStatus != null) {

                    if (getStatus.equalsIgnoreCase("true")) {
                        try {

                            String chk_isChattingAllowed = jsonObject.getString("IsChatingAllowed");
                            // Chat opens only when the server allows it and the row already has a
                            // FavouriteProfileId.
                            if (chk_isChattingAllowed.equalsIgnoreCase("true") && !arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {

                                // Allow chat
                                DatabaseHelper db = new DatabaseHelper(context);
                                ContactsForLanding r = new ContactsForLanding(ProfileToViewProfileId, str_imglink, str_name, "", "", "", "");
                                // The database helper is called with the contact's entity id
                                // before the chat screen opens. The table listing after it only
                                // logs the names.
                                db.Create_IndividualTable(r.getEntityId());
                                SQLiteDatabase dbTable = db.getWritableDatabase();
                                String selectQuery = "SELECT name FROM sqlite_master WHERE type='table'";
                                Cursor c = dbTable.rawQuery(selectQuery, null);
                                String str = "";
                                if (c.moveToFirst()) {
                                    while (!c.isAfterLast()) {
                                        str = c.getString(0);
                                        System.out.println("able Name=> " + str);
                                        c.moveToNext();
                                    }
                                }
                                c.close();
                                // context is this activity, passed into the adapter's constructor,
                                // which is why the casts to AppCompatActivity below succeed.
                                Intent intent = new Intent(context, ActivityIndividualMessage.class);
                                intent.putExtra("MyChats", r);
                                intent.putExtra("UnReadCount", "0");
                                intent.putExtra("showpin", "false");
                                ((AppCompatActivity) context).startActivity(intent);
                                ((AppCompatActivity) context).overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                            } else {
                                // With no favourite yet, the dialog offers to send a request,
                                // which adds the favourite with option "Request".
                                if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("To chat with this profile, send request now.");
                                    builder.setTitle("Chat with " + str_name);
                                    builder.setNegativeButton("Send Request", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Sets the adapter's own str_ShowFavourite, since this
                                            // task has none, and passes it as ShowFavourite. The
                                            // request targets the row's ProfileId.
                                            str_ShowFavourite = "1";
                                            dialog.dismiss();
                                            new AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(), str_ShowFavourite, "Request").execute();
                                        }
                                    });
                                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                } else if (!chk_isChattingAllowed.equalsIgnoreCase("true")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Your request is yet to be accepted by " + str_name);
                                    builder.setTitle("Pending Requests ");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                // cancel() closes the shared dialog whatever the branch, including after a
                // JSONException.
                progressDialog.cancel();
            }
        }
    }
}
