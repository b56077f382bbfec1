/*
 * Shows the paged results of a quick profile search and lets the user add profiles to favourites,
 * start a chat or queue them for comparison. onCreate reads the search criteria from intent
 * extras. GetSearchResult sends them with a start and end index in a form-encoded POST, appends
 * each reply to arr_result and rebuilds the list adapter over the whole list. Scrolling to the end
 * moves the indices forward and fetches the next page, guarded by the loading_more and lastpage
 * flags. Row actions run only when Constant.MembershipType is "2"; other values show a status
 * message instead. The adapter's tasks call the same service to toggle favourites and check chat
 * permission, and the compare list is kept in the "verification" preferences under "compare_ids"
 * and "isFav".
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.varunest.sparkbutton.SparkButton;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the search criteria, paging state and loaded rows. These are read and written by the
 * scroll listener, GetSearchResult and the row adapter, all of which touch them on the main
 * thread; only the network part of each task runs in the background.
 */
public class ActivitySearchResult extends AppCompatActivity {

    /**
     * Consulted once in onCreate to decide whether the first page is requested at all.
     */
    NetworkManager network;
    RecyclerView list_searchresult;

    /**
     * Search criteria copied from the intent extras and sent with every page request. They stay
     * empty strings only when the intent has no extras at all; a single missing key makes its
     * field null.
     */
    String selDatingQuickSearch_AgeFrom = "";
    String selDatingQuickSearch_AgeTo = "";
    String selDatingQuickSearch_Country = "";
    String txtDatingQuickSearch_City = "";
    String hidDatingQuickSearch_CityId = "";
    String txtDatingQuickSearch_SearchByKeyword = "";
    String chkDatingQuickSearch_OnlyWithPhoto = "";
    String selDatingQuickSearch_Caste = "";
    String CityName = "";
    String currencyId = "";
    String Rangeid = "";
    /**
     * Last row built while parsing a reply; each one is also appended to arr_result, which is what
     * the adapter actually shows.
     */
    SearchResult searchResult;
    /**
     * The scroll listener casts the list's layout manager to LinearLayoutManager, so this must
     * stay a LinearLayoutManager.
     */
    RecyclerView.LayoutManager linearLayoutManager;

    /**
     * Row range sent as StartIndex and EndIndex. Each new page moves both forward by
     * Constant.itemperpage: with a page size of 10 the first request asks for 0 to 10, the next
     * for 10 to 20, and so on.
     */
    int startindex = 0;
    /**
     * True while a page request is running; the scroll listener starts no new request while it is
     * set.
     */
    boolean loading_more = false;
    /**
     * Set when a reply holds fewer rows than a full page, which stops the scroll listener from
     * asking for more; a full page clears it again.
     */
    boolean lastpage = false;
    int endIndex = Constant.itemperpage;
    /**
     * Replaced by a new adapter over the same arr_result after every successful page.
     */
    MoviesAdapter_search moviesAdapter;
    DialogShow dialogShow;
    FontTextView tvnoresult;
    /**
     * First visible row at the moment the last page request was triggered. After the adapter is
     * rebuilt the list scrolls back to this row, so the user keeps their place.
     */
    int listCurrentPosition = 0;
    /**
     * Total match count from the server's TotalRows, shown in the action bar title; it keeps its
     * previous value when TotalRows comes back empty.
     */
    int total_records = 0;
    /**
     * Every row loaded so far across all pages. The adapter is handed this same list, so favourite
     * changes it makes to a row are still there when a later page rebuilds the adapter.
     */
    ArrayList<SearchResult> arr_result = new ArrayList<>();
    public SharedPreferences sp;
    /**
     * Assigned in onCreateOptionsMenu and updated directly from the adapter's compare handler when
     * a profile is added to the compare list.
     */
    MenuItem item_showcompare;
    int fav_position = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult);
        getSupportActionBar().setTitle("Search");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        endIndex = Constant.itemperpage;
        dialogShow = new DialogShow(ActivitySearchResult.this);
        // Same preferences file the adapter writes the compare list to, so the menu built here and
        // the rows' compare handler see the same ids.
        sp = getSharedPreferences("verification", MODE_PRIVATE);

        // Each extra is read only when the intent has some; a missing key then yields null, which
        // string concatenation in the request turns into the text "null".
        if (getIntent().getExtras() != null) {
            selDatingQuickSearch_AgeFrom = getIntent().getStringExtra("selDatingQuickSearch_AgeFrom");
            selDatingQuickSearch_AgeTo = getIntent().getStringExtra("selDatingQuickSearch_AgeTo");
            selDatingQuickSearch_Country = getIntent().getStringExtra("selDatingQuickSearch_Country");
            txtDatingQuickSearch_City = getIntent().getStringExtra("txtDatingQuickSearch_City");
            hidDatingQuickSearch_CityId = getIntent().getStringExtra("hidDatingQuickSearch_CityId");
            txtDatingQuickSearch_SearchByKeyword = getIntent().getStringExtra("txtDatingQuickSearch_SearchByKeyword");
            chkDatingQuickSearch_OnlyWithPhoto = getIntent().getStringExtra("chkDatingQuickSearch_OnlyWithPhoto");
            selDatingQuickSearch_Caste = getIntent().getStringExtra("selDatingQuickSearch_Caste");
            currencyId = getIntent().getStringExtra("currencyId");
            Rangeid = getIntent().getStringExtra("RangeId");
            CityName = getIntent().getStringExtra("CityName");
        }

        network = new NetworkManager(this);

        list_searchresult = (RecyclerView) findViewById(R.id.list_searchresult);
        linearLayoutManager = new LinearLayoutManager(this);
        list_searchresult.setLayoutManager(linearLayoutManager);
        tvnoresult = (FontTextView) findViewById(R.id.tvnoresult);

        // Pagination trigger. The end-of-list check runs when the scroll state changes, not on
        // every scrolled pixel, so one fling triggers at most one check per state change.
        list_searchresult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();


                if (!loading_more && !lastpage) {
                    // Fires when the last adapter row is on screen. For example, with 20 rows, the
                    // first visible at 15 and 5 children laid out, 5 + 15 = 20 >= 20. The
                    // firstVisibleItemPosition >= 0 test skips the -1 returned when no row is laid
                    // out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        listCurrentPosition = firstVisibleItemPosition;
                        // Both indices move forward by one page before the membership check, so
                        // the range the next GetSearchResult sends is the one that follows what is
                        // already loaded.
                        startindex = endIndex;
                        endIndex = endIndex + Constant.itemperpage;

                        // Only membership "2" fetches further pages. For the other listed values
                        // the listener is removed first, so the message appears once and no later
                        // scroll loads anything.
                        if (Constant.MembershipType.equals("2")) {
                            GetSearchResult getSearchResult = new GetSearchResult();
                            getSearchResult.execute();
                        } else {
                            if (Constant.MembershipType.equals("0")) {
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
            }
        });

        // The first page is requested whatever the membership type; without a connection only a
        // toast is shown and no request is made.
        if (network.isConnectedToInternet()) {
            GetSearchResult getSearchResult = new GetSearchResult();
            getSearchResult.execute();
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Show Compare is visible only when compare_ids holds something. A comma means two ids are
        // stored; the adapter's compare handler never keeps more than two.
        getMenuInflater().inflate(R.menu.menu_showcompare, menu);
        item_showcompare = menu.findItem(R.id.item_showcompare);
        String str_compareids = sp.getString("compare_ids", "");

        item_showcompare.setVisible(false);

        if (!str_compareids.equalsIgnoreCase("")) {
            if (str_compareids.contains(",")) {
                item_showcompare.setTitle("Show Compare (2)");
            } else {
                item_showcompare.setTitle("Show Compare (1)");
            }
            item_showcompare.setVisible(true);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the menu on every resume so the Show Compare count is read from preferences
        // again when the user comes back from another screen.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.item_showcompare:

                // Opened without extras, unlike the dialog button in the adapter that passes the
                // stored ids and favourite flags.
                Intent intent = new Intent(ActivitySearchResult.this, ActivityCompatibilityComparisonNew.class);
                startActivity(intent);
                break;

            case android.R.id.home:
                // The Up arrow simply closes this screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds SearchResult rows to item_searchresult views and owns every row action. It holds the
     * activity's own arr_result, so a favourite change made here through setFavouriteProfileId
     * survives when GetSearchResult replaces the adapter after the next page.
     */
    class MoviesAdapter_search extends RecyclerView.Adapter<MoviesAdapter_search.MyViewHolder> {

        private ArrayList<SearchResult> arr_result;
        /**
         * One dialog shared by AddRemoveFavourite and ChattingAllowedTask. It is not cancelable,
         * so the user waits for each request to finish before tapping again.
         */
        ProgressDialog progressDialog;
        Context context;
        String isFavourate;
        View itemView;
        /**
         * Writes to the same "verification" file the activity's sp reads, so compare ids saved
         * from a row appear when onCreateOptionsMenu runs again.
         */
        SharedPreferences.Editor editor;
        String name = "";
        /**
         * Adapter-level value later sent as ShowFavourite. Each favourite tap resets it to "0",
         * and confirming the dialog sets it to "1" before the task is created.
         */
        String str_ShowFavourite = "";

        /**
         * The context is the activity itself; the tasks cast it to AppCompatActivity to start
         * screens and post toasts.
         */
        public MoviesAdapter_search(Context context, ArrayList<SearchResult> arr_result) {
            this.arr_result = arr_result;

            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait..");
            this.context = context;
            editor = getSharedPreferences("verification", MODE_PRIVATE).edit();
        }


        @Override
        public MoviesAdapter_search.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder;
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_searchresult, parent, false);

            holder = new MyViewHolder(itemView);
            return new MyViewHolder(itemView);
        }

         /**
          * Compare ids and their Yes/No favourite flags as comma lists. They are fields rather
          * than locals because the compare handler reassigns them and the Show Compare dialog
          * button reads the values it left.
          */
         String firststring = "";
        String firststring_fav = "";
        String firstisFavstring = "";


        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.ivshortlist.pressOnTouch(false);
            holder.ivshortlist.setVisibility(View.VISIBLE);
            holder.ivshortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only membership "2" may change favourites. An empty FavouriteProfileId means
                    // the profile is not in My Choice, so the tap offers to add it; any other
                    // value offers removal.
                    if (Constant.MembershipType.equals("2")) {
                        str_ShowFavourite = "0";

                        if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Do you want to add this profile to My Choice?");
                            builder.setTitle("Alert");

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    str_ShowFavourite = "1";

                                    dialog.dismiss();
                                    // IsAddFavourite "1" adds the profile. The row is updated and
                                    // redrawn only after the server reports success, so the heart
                                    // does not change if the request fails.
                                    AddRemoveFavourite addremove = new AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(), str_ShowFavourite, "");
                                    addremove.execute();

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Are you sure you to remove this profile form My Choice?");
                            builder.setTitle("Alert");

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    str_ShowFavourite = "1";

                                    dialog.dismiss();
                                    // IsAddFavourite "0" removes the profile; on success the task
                                    // clears the row's FavouriteProfileId and redraws the row.
                                    AddRemoveFavourite addremove = new AddRemoveFavourite(position, "0", arr_result.get(position).getProfileId(), str_ShowFavourite, "");
                                    addremove.execute();

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        // Each non-paid membership value gets its own message; a value not listed
                        // here shows nothing.
                        if (Constant.MembershipType.equals("0")) {
                            DialogShow dop = new DialogShow(context);
                            dop.CustomeDialogShow("You should be a paid member to access this option.");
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
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the full profile also needs membership "2"; the profile screen gets
                    // only the ProfileId.
                    if (Constant.MembershipType.equals("2")) {
                        Intent frg = new Intent(ActivitySearchResult.this, ActivityChoiceProfile.class);
                        frg.putExtra("ProfileId", arr_result.get(position).getProfileId());
                        startActivity(frg);
                    } else {
                        if (Constant.MembershipType.equals("0")) {
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                        } else if (Constant.MembershipType.equals("1")) {
                            dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                        } else if (Constant.MembershipType.equals("3")) {
                            dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                        } else if (Constant.MembershipType.equals("4")) {
                            dialogShow.CustomeDialogShow("Your profile is Expired.");
                        }
                    }
                }
            });
            // The full name with the serial number in brackets appears only for a "2" member
            // looking at a profile whose DatingProfileStatus is "2", as in "First Last (serial)".
            // Everyone else sees the serial number alone.
            if (Constant.MembershipType.equals("2")) {
                if (arr_result.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
                    name = arr_result.get(position).getFirstName() + " " + arr_result.get(position).getLastName() + " ("+arr_result.get(position).getProfileSerialNumber()+")";
                } else {
                    name = arr_result.get(position).getProfileSerialNumber();
                }
            } else {
                name = arr_result.get(position).getProfileSerialNumber();
            }
            holder.txt_MemberName.setText(name);

            // age dob
            String str_age = "";

            // Age is computed only when day, month and year are all present and non-zero, and all
            // three must be numeric strings for Integer.parseInt.
            if (!arr_result.get(position).getBirthDay().equalsIgnoreCase("") && !arr_result.get(position).getBirthDay().equalsIgnoreCase("0") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("0") &&
                    !arr_result.get(position).getBirthYear().equalsIgnoreCase("") && !arr_result.get(position).getBirthYear().equalsIgnoreCase("0")) {

                str_age = getDateDifference(Integer.parseInt(arr_result.get(position).getBirthYear().toString()), Integer.parseInt(arr_result.get(position).getBirthMonth().toString()), Integer.parseInt(arr_result.get(position).getBirthDay()));
            }
            // Height is read as whole inches and placed under the age after a comma and newline,
            // giving for example "10Year(s) 3Month(s),\n5'10'' - 175 cms".
            if (!arr_result.get(position).getHeight().equalsIgnoreCase("") && !arr_result.get(position).getHeight().equalsIgnoreCase("0")) {
                if (!str_age.equalsIgnoreCase("")) {
                    str_age = str_age + ",\n";
                }
                str_age += inchesIntoFeet(Integer.parseInt(arr_result.get(position).getHeight().toString()));
            }

            if (!str_age.equalsIgnoreCase("")) {
                holder.txt_details1.setText(str_age.trim());
                holder.txt_details1.setVisibility(View.VISIBLE);
            } else {
                // Hidden when there is neither age nor height; a rebound holder with text shows it
                // again above.
                holder.txt_details1.setVisibility(View.GONE);
            }


            // Joins city, state and country with ", " and skips empty parts: a state and country
            // alone give "State, Country", and three empty parts leave the text empty.
            String str_location = "";
            if (!arr_result.get(position).getCityName().equalsIgnoreCase("")) {
                str_location = arr_result.get(position).getCityName().toString();

            }
            if (!arr_result.get(position).getStateName().equalsIgnoreCase("")) {
                if (!str_location.equalsIgnoreCase("")) {
                    str_location = str_location + ", ";
                }
                str_location += arr_result.get(position).getStateName();

            }
            if (!arr_result.get(position).getCountryName().equalsIgnoreCase("")) {
                if (!str_location.equalsIgnoreCase("")) {
                    str_location = str_location + ", ";
                }
                str_location += arr_result.get(position).getCountryName();
            }
            holder.txt_details2.setText(str_location);

            // set Profile Pic
            if (!arr_result.get(position).getThumbImage().equalsIgnoreCase("")) {
                String strProfile_pic = arr_result.get(position).getThumbImage().toString();

                // ThumbImage already carries the "?" and ProfilePhotoUpdatedOn suffix added in
                // GetSearchResult. A new photo timestamp gives a new URL, so Picasso does not
                // reuse an image cached under the old one. When ThumbImage is empty no load is
                // started.
                String strImage_path_with_pic = Constant.ImageURL + strProfile_pic;
                try {
                    // Shows the profile_pic drawable while loading and when the load fails; the
                    // try only catches errors thrown while the request is being built.
                    Picasso.with(context)
                            .load(strImage_path_with_pic)
                            .centerCrop()
                            .fit()
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .centerCrop()
                            .fit()
                            .into(holder.img_Profile_Contacts);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }
            }

            String str_subcaste = "";
            // Line built from caste, other sub-caste and profession: the first two share a line
            // separated by ", ", and profession goes on a new line.
            str_subcaste = arr_result.get(position).getCasteName().toString();


            System.out.println("position= " + position + "  profileid=" + arr_result.get(position).getFavouriteProfileId());
            // The heart follows FavouriteProfileId: checked and animated when set, unchecked when
            // empty. isFavourate is one adapter field, so after binding it holds the value of the
            // last row bound, not necessarily this row's.
            if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                holder.ivshortlist.setChecked(false);
                isFavourate = "No";
            } else {
                isFavourate = "Yes";
                holder.ivshortlist.setChecked(true);
                holder.ivshortlist.playAnimation();
            }

            if (!arr_result.get(position).getSubCasteNameOther().equalsIgnoreCase("")) {
                if (str_subcaste.equalsIgnoreCase("")) {
                    str_subcaste = arr_result.get(position).getSubCasteNameOther().toString();
                } else {
                    str_subcaste = str_subcaste + ", " + arr_result.get(position).getSubCasteNameOther().toString();
                }
            }

            if (!arr_result.get(position).getProfession().equalsIgnoreCase("")) {
                if (str_subcaste.equalsIgnoreCase("")) {
                    str_subcaste = arr_result.get(position).getProfession().toString();
                } else {
                    str_subcaste = str_subcaste + "\n" + arr_result.get(position).getProfession().toString();
                }
            }
            // Example: caste "C", sub-caste "S" and profession "P" give "C, S\nP". An empty result
            // leaves the view's visibility unchanged.
            if (!str_subcaste.equalsIgnoreCase("")) {
                holder.txt_detailscaste.setText(str_subcaste);
                holder.txt_detailscaste.setVisibility(View.VISIBLE);
            }

            holder.lladdtocompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.MembershipType.equals("2")) {
                        System.out.println("isFav_res= " + isFavourate);

                        // Recomputed from the clicked row because isFavourate may still hold the
                        // value of whichever row was bound last.
                        if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                            isFavourate = "No";
                        } else {
                            isFavourate = "Yes";
                        }

                        System.out.println("isFav_res= " + isFavourate);
                        // The stored ids and flags are read fresh on each tap, so changes made on
                        // other screens to these keys are taken into account.
                        String compare_str = sp.getString("compare_ids", "");
                        String compare_str_fav = sp.getString("isFav", "");
                        firststring = "";
                        firststring_fav = "";

                        // Two ids stored: only the second is kept, so the newly tapped id replaces
                        // the older entry. With "A,B" stored, tapping C gives "B,C", and the
                        // Yes/No list is trimmed the same way.
                        if (compare_str.contains(",")) {
                            String arr[] = compare_str.split(",");
                             firststring = arr[1];

                            String arr_fav[] = compare_str_fav.split(",");
                             firststring_fav = arr_fav.length > 1 ? arr_fav[1] : "";

                        } else if (!compare_str.equalsIgnoreCase("")) {
                             firststring = compare_str;
                             firststring_fav = compare_str_fav;
                        }

                        // Empty list: the tapped id and its favourite flag become the only
                        // entries.
                        if (firststring.equalsIgnoreCase("")) {
                            if (!firststring.contains(arr_result.get(position).getProfileId())) {
                                firststring = arr_result.get(position).getProfileId();
                                 firststring_fav = isFavourate;

                                editor.putString("compare_ids", firststring);
                                editor.putString("isFav", firststring_fav);
                                // commit writes synchronously, so the preferences already hold the
                                // new list when onCreateOptionsMenu next reads them.
                                editor.commit();
                            } else { //sameprofileid
                                 firststring = compare_str;
                                 firststring_fav = compare_str_fav;
                            }
                        } else {
                            // Tapping the id that is already kept changes nothing: with "A,B"
                            // stored, tapping B restores "A,B", and with "A" stored, tapping A
                            // leaves "A".
                            if (!firststring.equals(arr_result.get(position).getProfileId())) {
                                firststring += "," + arr_result.get(position).getProfileId();
                                firststring_fav += "," + isFavourate;
                                editor.putString("compare_ids", firststring);
                                editor.putString("isFav", firststring_fav);
                                editor.commit();
                            } else { //sameprofileid
                                 firststring = compare_str;
                                 firststring_fav = compare_str_fav;
                            }
                        }
                        // Updates the menu item straight away instead of waiting for the menu to
                        // be rebuilt. This depends on onCreateOptionsMenu having already set
                        // item_showcompare.
                        if (!firststring.equalsIgnoreCase("")) {
                            if (firststring.contains(",")) {
                                item_showcompare.setTitle("Show Compare (2)");
                            } else {
                                item_showcompare.setTitle("Show Compare (1)");
                            }
                            item_showcompare.setVisible(true);
                        } else {
                            item_showcompare.setVisible(false);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Added to Compare ");
                        // The dialog appears after every tap, including one that left the list
                        // unchanged.
                        builder.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ")
                                .setCancelable(true)
                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // With two ids, both go to the comparison screen as
                                        // separate extras with their flags. With one id, "0" is
                                        // sent as the second id and "null" as its flag.
                                        if (firststring.contains(",")) {
                                            String msgs_compare_chat[] = firststring.split(",");
                                            String msgs_compare_chat_Isfav[] = firststring_fav.split(",");

                                            Intent intent = new Intent(ActivitySearchResult.this, ActivityCompatibilityComparisonNew.class);
                                            intent.putExtra("CompareProfileId1", msgs_compare_chat[0].toString());
                                            intent.putExtra("CompareProfileId2", msgs_compare_chat[1].toString());
                                            intent.putExtra("Is_fav_CompareProfileId1", msgs_compare_chat_Isfav[0].toString());
                                            intent.putExtra("Is_fav_CompareProfileId2", msgs_compare_chat_Isfav.length > 1 ? msgs_compare_chat_Isfav[1] : "");
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(ActivitySearchResult.this, ActivityCompatibilityComparisonNew.class);
                                            intent.putExtra("CompareProfileId1", firststring);
                                            intent.putExtra("CompareProfileId2", "0");
                                            intent.putExtra("Is_fav_CompareProfileId1", firststring_fav);
                                            intent.putExtra("Is_fav_CompareProfileId2", "null");
                                            startActivity(intent);
                                        }
                                        System.out.println("compareids== " + firststring);
                                        System.out.println("compare_fav== " + firststring_fav);
                                    }
                                });
                        builder.create().show();
                    } else {
                        if (Constant.MembershipType.equals("0")) {
                            dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                        } else if (Constant.MembershipType.equals("1")) {
                            dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                        } else if (Constant.MembershipType.equals("3")) {
                            dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                        } else if (Constant.MembershipType.equals("4")) {
                            dialogShow.CustomeDialogShow("Your profile is Expired.");
                        }
                    }
                }
            });

            holder.ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.MembershipType.equals("2")) {
                        // The display name is ProfileName with the serial number in brackets.
                        // Whether chatting is allowed is asked of the server before any
                        // conversation opens.
                        String name = "" + arr_result.get(position).getProfileName() + " (" + arr_result.get(position).getProfileSerialNumber() + ")";
                        new ChattingAllowedTask(arr_result.get(position).getProfileId(), arr_result.get(position).getThumbImage(), name, position).execute();
                    } else {
                        if (Constant.MembershipType.equals("0")) {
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
                }
            });

            // Same add and remove flow as the heart button, so both controls change
            // FavouriteProfileId only through AddRemoveFavourite.
            holder.ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.MembershipType.equals("2")) {
                        str_ShowFavourite = "0";

                        if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Do you want to add this profile to My Choice?");
                            builder.setTitle("Alert");

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    str_ShowFavourite = "1";

                                    dialog.dismiss();
                                    AddRemoveFavourite addremove = new AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(), str_ShowFavourite, "");
                                    addremove.execute();

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Are you sure you to remove this profile form My Choice?");
                            builder.setTitle("Alert");

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    str_ShowFavourite = "1";

                                    dialog.dismiss();
                                    AddRemoveFavourite addremove = new AddRemoveFavourite(position, "0", arr_result.get(position).getProfileId(), str_ShowFavourite, "");
                                    addremove.execute();

                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        if (Constant.MembershipType.equals("0")) {
                            DialogShow dop = new DialogShow(context);
                            dop.CustomeDialogShow("You should be a paid member to access this option.");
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
                }
            });
        }


        /**
         * Formats a height in inches as feet and inches plus a centimetre figure of heightIninches
         * * 2.5, then cuts everything from the first "." of the joined text. For example, 70 gives
         * 5 ft 10 in and 175.0, so "5'10'' - 175.0" becomes "5'10'' - 175 cms".
         */
        String inchesIntoFeet(int heightIninches) {
            double heightcms = heightIninches * 2.5;
            String cms = heightcms + "";

            int ft = heightIninches / 12;
            int inch = heightIninches % 12;
            String strft = ft + "";
            if (strft.contains(".")) {
                strft = strft.substring(0, strft.indexOf("."));
            }
            cms = strft + "'" + inch + "'' - " + cms;
            // The feet and inch parts are integers, so the first "." is the decimal point of the
            // centimetre figure and only its fraction is removed.
            if (cms.contains(".")) {
                cms = cms.substring(0, cms.indexOf("."));
            }
            cms += " cms";
            return cms;
        }

        @Override
        public int getItemCount() {
            // Counts every row loaded so far, since arr_result is the activity's full list.
            return arr_result.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the row views once. The heart and compare controls are made visible here;
         * texts, image and listeners are set in onBindViewHolder.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircularImageView img_Profile_Contacts;
            FontTextView txt_MemberName, txt_details1, txt_details2, txt_detailscaste, tvshortlist;
            SparkButton ivshortlist;
            private LinearLayout layout_AddToCompare, ll_chat, lladdtocompare;
            LinearLayout ll_favourite;

            View view_view;

            public MyViewHolder(View itemView) {
                super(itemView);
                img_Profile_Contacts = (CircularImageView) itemView.findViewById(R.id.img_Profile_Contacts);
                txt_MemberName = (FontTextView) itemView.findViewById(R.id.txt_MemberName);
                txt_details1 = (FontTextView) itemView.findViewById(R.id.txt_details1);
                txt_details2 = (FontTextView) itemView.findViewById(R.id.txt_details2);
                txt_detailscaste = (FontTextView) itemView.findViewById(R.id.txt_detailscaste);
                tvshortlist = (FontTextView) itemView.findViewById(R.id.tvshortlist);
                ivshortlist = (SparkButton) itemView.findViewById(R.id.spark_button);
                ivshortlist.setVisibility(View.VISIBLE);
                ivshortlist.pressOnTouch(false);
                layout_AddToCompare = (LinearLayout) itemView.findViewById(R.id.layout_AddToCompare);
                lladdtocompare = (LinearLayout) itemView.findViewById(R.id.lladdtocompare);
                lladdtocompare.setVisibility(View.VISIBLE);
                ll_chat = (LinearLayout) itemView.findViewById(R.id.ll_chat);
                ll_favourite = (LinearLayout) itemView.findViewById(R.id.ll_favourite);
                view_view = itemView.findViewById(R.id.view_view);
            }
        }

        /**
         * Approximates an age from a birth date. Today's day, month and year are replaced and the
         * current time of day is kept; the elapsed days are then split into 365-day years and
         * 30-day months, ignoring leap days. Any zero argument returns an empty string.
         */
        public String getDateDifference(int stryear, int strmonth, int strday) {
            String str_age = "";
            if (stryear != 0 && strmonth != 0 && strday != 0) {
                Calendar dob = Calendar.getInstance();
                Calendar today = Calendar.getInstance();

                dob.set(Calendar.DAY_OF_MONTH, strday);
                // Calendar months count from 0, so month 1 of the data becomes 0 here.
                dob.set(Calendar.MONTH, strmonth - 1);
                dob.set(Calendar.YEAR, stryear);

                long diff = today.getTimeInMillis() - dob.getTimeInMillis(); //result in millis
                // Example: 3752 elapsed days give 10 years with 102 days left, and 102 / 30 gives
                // 3 months, so the text is "10Year(s) 3Month(s)".
                long days = diff / (24 * 60 * 60 * 1000);
                long years = days / 365;
                days %= 365;
                long months = days / 30;

                // After the modulo the remainder is 0 to 364 days, so 360 to 364 days would give
                // 12 months; that case is shown as 11.
                if (months == 12 && days < 365) {
                    months = 11;
                }
                System.out.println("Years=" + years);
                System.out.println("Months=" + months);

                str_age = years + "Year(s) " + months + "Month(s)";
            }
            return str_age;
        }


        /**
         * Posts AddRemoveFavourite for one profile and, when the server answers "true", updates
         * that row's FavouriteProfileId and redraws it. The option "Request" only changes the
         * toast, so a chat request also marks the profile as a favourite.
         */
        public class AddRemoveFavourite extends AsyncTask<Void, Void, Void> {
            JSONObject jsonObject;
            JSONArray jsonArray;
            String getStatus = "";
            JSONObject data = null;
            String str_isAddToFavourite = "0";
            String ProfileToViewProfileId = "0";
            /**
             * Shadows the adapter's field of the same name and holds the value passed when the
             * task was created.
             */
            String str_ShowFavourite = "0";
            int position = 0;
            String option = "";

            /**
             * position indexes the adapter's arr_result, whose row is updated when the reply
             * arrives.
             */
            AddRemoveFavourite(int position, String str_isAddToFavourite, String ProfileToViewProfileId, String str_ShowFavourite, String option) {
                this.position = position;
                this.str_isAddToFavourite = str_isAddToFavourite;
                this.ProfileToViewProfileId = ProfileToViewProfileId;
                this.str_ShowFavourite = str_ShowFavourite;
                this.option = option;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shows the adapter's shared dialog; onPostExecute hides it whatever the result.
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                String Url = Constant.newUrl;

                // Form-encoded body; the ids and flags are sent as they are, without URL encoding.
                String jsonString = "Action=" + "AddRemoveFavourite"
                        + "&WSParam=" + Constant.WsParam
                        + "&DeviceId=" + Constant.device_id
                        + "&IsAddFavourite=" + str_isAddToFavourite
                        + "&FavouriteProfileId=" + ProfileToViewProfileId
                        + "&ShowFavourite=" + str_ShowFavourite;
                System.out.println("jsonString update ==  " + jsonString);

                try
                {
                    URL url = new URL(Url);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(jsonString);
                    wr.flush();
                    wr.close();
                    // Only an HTTP 200 reply is parsed. Any other code leaves getStatus as "", so
                    // onPostExecute shows no toast and only hides the dialog.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200)
                    {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder builder = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null)
                        {
                            builder.append(line);
                        }
                        bufferedReader.close();
                        String jsonString1 = builder.toString();
                        System.out.println("jsonString update ==" + jsonString1);

                        jsonObject = new JSONObject(jsonString1);
                        getStatus = jsonObject.getString("status");
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    // null marks a network or parse failure, which onPostExecute reports as
                    // "Something went wrong.".
                    getStatus = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    getStatus = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void response) {
                super.onPostExecute(response);
                if (getStatus != null) {
                    try {
                        if (getStatus.equalsIgnoreCase("true")) {
                            // A "true" status with IsAddFavourite "1" is an add, shown as a sent
                            // request or as a new favourite depending on option; anything else is
                            // a removal.
                            if (str_isAddToFavourite.equalsIgnoreCase("1")) {
                                if (option.equalsIgnoreCase("Request")) {
                                    Toast.makeText(context, "Request has been sent successfully", Toast.LENGTH_SHORT).show();

                                } else {
                                    fav_position = position;
                                    Toast.makeText(context, "Added to favourite", Toast.LENGTH_SHORT).show();
                                }
                                // Stores the profile id as the favourite marker; the redraw then
                                // reads it and checks the heart.
                                arr_result.get(position).setFavouriteProfileId(ProfileToViewProfileId);
                                notifyItemChanged(position);
                            } else {
                                Toast.makeText(context, "Removed from favourite", Toast.LENGTH_SHORT).show();
                                // Clearing the marker makes the next bind uncheck the heart and
                                // the next tap offer to add again.
                                arr_result.get(position).setFavouriteProfileId("");
                                notifyItemChanged(position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on every path, including failures.
                progressDialog.dismiss();
            }
        }

        /**
         * Posts ischatingallowed for one profile. onPostExecute then opens the conversation,
         * offers to send a chat request, or reports a pending request, depending on the reply and
         * the row's favourite state.
         */
        class ChattingAllowedTask extends AsyncTask<Void, Void, Void> {
            JSONObject jsonObject;
            JSONArray jsonArray;
            String getStatus = "";
            JSONObject data = null;
            String ProfileToViewProfileId = "";
            String str_imglink = "", str_name = "";
            int position = 0;

            /**
             * val is the profile id sent as ChatWithProfileId; the image link and name travel on
             * to the message screen or to the dialogs.
             */
            ChattingAllowedTask(String val, String str_imglink, String str_name, int position) {
                ProfileToViewProfileId = val;
                this.str_imglink = str_imglink;
                this.str_name = str_name;
                this.position = position;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                String Url = Constant.newUrl;

                // Form-encoded body naming the profile to chat with; the service identifies the
                // caller through WSParam and DeviceId.
                String jsonString = "Action=" + "ischatingallowed"
                        + "&WSParam=" + Constant.WsParam
                        + "&DeviceId=" + Constant.device_id
                        + "&ChatWithProfileId=" + ProfileToViewProfileId;
                System.out.println("url params =" + jsonString);

                try
                {
                    URL url = new URL(Url);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);

                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    wr.writeBytes(jsonString);

                    wr.flush();
                    wr.close();

                    int responseCode = connection.getResponseCode();
                    // Only an HTTP 200 reply is parsed; other codes post an "Error" toast from the
                    // background thread.
                    if (responseCode == 200)
                    {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder builder = new StringBuilder();
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            builder.append(line);
                        }
                        bufferedReader.close();
                        String jsonString1 = builder.toString();
                        System.out.println("jsonString getdatingpublishedprofilecontactdata ==" + jsonString1);

                        jsonObject = new JSONObject(jsonString1);
                        getStatus = jsonObject.getString("status");
                    } else {
                        // toasts must be shown on the main thread
                        ((AppCompatActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
            protected void onPostExecute(Void response) {
                super.onPostExecute(response);
                if (getStatus != null) {
                    if (getStatus.equalsIgnoreCase("true")) {
                        try {
                            // IsChatingAllowed is read from the same reply object whose status was
                            // "true".
                            String status = jsonObject.getString("IsChatingAllowed");
                            // Chat opens only when the server allows it and the profile is already
                            // a favourite. The profile id, thumbnail and name are wrapped in
                            // ContactsForLanding for the message screen.
                            if (status.equalsIgnoreCase("true") && (!arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase(""))) {
                                DatabaseHelper dh = new DatabaseHelper(context);
                                ContactsForLanding contactsForLanding = new ContactsForLanding(ProfileToViewProfileId, str_imglink, str_name, "", "", "", "");
                                // call to creating individual table
                                dh.Create_IndividualTable(contactsForLanding.getEntityId());

                                // Prints every table name in the local database to standard
                                // output; the listing does not change what happens next.
                                Cursor c = dh.getWritableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
                                if (c.moveToFirst()) {
                                    while (!c.isAfterLast()) {
                                        System.out.println("able Name=> " + c.getString(0));
                                        c.moveToNext();
                                    }
                                }
                                c.close();
                                // The helper is closed before leaving. The message screen gets the
                                // contact, an unread count of "0" and showpin "false".
                                dh.close();
                                Intent intent = new Intent(context, ActivityIndividualMessage.class);
                                intent.putExtra("MyChats", contactsForLanding);
                                intent.putExtra("UnReadCount", "0");
                                intent.putExtra("showpin", "false");
                                ((AppCompatActivity) context).startActivity(intent);
                                ((AppCompatActivity) context).overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                            } else {
                                // Not a favourite yet: offers a chat request, which runs
                                // AddRemoveFavourite with option "Request", so the toast reads as
                                // a sent request and the profile becomes a favourite.
                                if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("To chat with this profile, send request now.");
                                    builder.setTitle("Chat with " + str_name);

                                    builder.setNegativeButton("Send Request", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Sets the adapter's field, which is then passed to
                                            // the new task as ShowFavourite.
                                            str_ShowFavourite = "1";

                                            dialog.dismiss();
                                            AddRemoveFavourite addremove = new AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(), str_ShowFavourite, "Request");
                                            addremove.execute();
                                        }
                                    });
                                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    alert.show();

                                } else if (!status.equalsIgnoreCase("true")) {

                                    // A favourite whose chat is not yet allowed means the earlier
                                    // request is still waiting for the other profile to accept it.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("Your request is yet to be accepted by " + str_name);
                                    builder.setTitle("Pending Requests ");

                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    alert.show();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
                // The shared dialog is cancelled on every path, whatever the status.
                progressDialog.cancel();
            }
        }
    }

    /**
     * Fetches one page of quicksearch results for the current startindex to endIndex range,
     * appends its rows to arr_result and rebuilds the adapter over the whole list.
     */
    private class GetSearchResult extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        JSONObject jsonObject;
        String getStatus = "";


        public GetSearchResult() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set in onPreExecute, which runs on the main thread like the scroll listener, so no
            // scroll event can start a second request before this one begins.
            loading_more = true;
            // Each task makes its own dialog, unlike the adapter's tasks, and dismisses it in
            // onPostExecute.
            progressDialog = new ProgressDialog(ActivitySearchResult.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // loading_more is set before the request starts and cleared when it finishes. While it
            // stays true the scroll listener requests no further pages.
            loading_more = true;

            // All criteria are sent on every page. Only the three free-text values go through
            // encode, which also keeps them ASCII for writeBytes, since writeBytes writes only the
            // low byte of each char. OrderBy is fixed at 1.
            String urlParameters = "Action=" + "quicksearch"
                    + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id
                    + "&StartIndex=" + startindex
                    + "&EndIndex=" + endIndex
                    + "&selDatingQuickSearch_AgeFrom=" + selDatingQuickSearch_AgeFrom
                    + "&selDatingQuickSearch_AgeTo=" + selDatingQuickSearch_AgeTo
                    + "&selDatingQuickSearch_Country=" + selDatingQuickSearch_Country
                    + "&txtDatingQuickSearch_City=" + encode(txtDatingQuickSearch_City)
                    + "&hidDatingQuickSearch_CityId=" + hidDatingQuickSearch_CityId
                    + "&txtDatingQuickSearch_SearchByKeyword=" + encode(txtDatingQuickSearch_SearchByKeyword)
                    + "&chkDatingQuickSearch_OnlyWithPhoto=" + chkDatingQuickSearch_OnlyWithPhoto
                    + "&selDatingQuickSearch_Caste=" + selDatingQuickSearch_Caste
                    + "&CityName=" + encode(CityName)
                    + "&SearchCurrencyId=" + currencyId
                    + "&SearchCurrencyRangeId=" + Rangeid
                    + "&OrderBy=1";

            System.out.println("Action quicksearch UrlParameters=== " + urlParameters);
            String url = Constant.newUrl;
            try {
                URL obj = new URL(url);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();

                con.setRequestMethod("POST");
                con.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();


                int responseCode = con.getResponseCode();
                // A reply other than HTTP 200 leaves getStatus as "", which onPostExecute treats
                // as a failed page.
                if (responseCode == 200) {
                    InputStream inputStream = con.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder builder = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null)
                    {
                        builder.append(line);
                    }
                    bufferedReader.close();
                    String jsonString = builder.toString();

                    jsonObject = new JSONObject(jsonString);
                    System.out.println("quicksearch ===" + jsonString);
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus quicksearch===" + getStatus);
                }
                con.disconnect();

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

            // A "true" status is the only success path. A failure status, a non-200 reply or an
            // exception all leave getStatus not "true", and the else branch runs.
            if (getStatus.equals("true")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // The reply's data object carries TotalRows and the DtMembers array of
                    // profiles.
                    JSONObject jdata = jsonObject.getJSONObject("data");
                    String TotalRows = jdata.getString("TotalRows");
                    // An empty TotalRows keeps the previous count instead of failing in
                    // Integer.parseInt.
                    if (!TotalRows.equalsIgnoreCase("")) {
                        total_records = Integer.parseInt(TotalRows);
                    }

                    JSONArray dtmembers = jdata.getJSONArray("DtMembers");
                    System.out.println("jsonArray length= " + dtmembers.length());
                    // A short page means the server has no more rows. With a page size of 10, a
                    // reply of 7 rows sets lastpage and stops further requests; 10 rows keeps
                    // paging.
                    if (dtmembers.length() < Constant.itemperpage) {
                        lastpage = true;
                    } else {
                        lastpage = false;
                    }
                    // Every field is read with getString, so a row missing any of these keys
                    // raises JSONException; the rows already appended from this reply stay in
                    // arr_result.
                    for (int i = 0; i < dtmembers.length(); i++) {
                        JSONObject jsonObject = dtmembers.getJSONObject(i);

                        String ProfileSerialNumber = jsonObject.getString("ProfileSerialNumber");
                        String ProfileId = jsonObject.getString("ProfileId");
                        String BirthYear = jsonObject.getString("BirthYear");
                        String BirthMonth = jsonObject.getString("BirthMonth");
                        String BirthDay = jsonObject.getString("BirthDay");
                        String CountryID = jsonObject.getString("CountryID");
                        String ProfileName = jsonObject.getString("ProfileName");
                        String CountryName = jsonObject.getString("CountryName");
                        String CityID = jsonObject.getString("CityID");
                        String CityName = jsonObject.getString("CityName");
                        String StateID = jsonObject.getString("StateID");
                        String StateName = jsonObject.getString("StateName");
                        String HeadLine = jsonObject.getString("HeadLine");
                        String ThumbImage = jsonObject.getString("ThumbImage");
                        String SecondaryEmail1 = jsonObject.getString("SecondaryEmail1");
                        String PhoneNumber = jsonObject.getString("PhoneNumber");
                        String MobilePhoneNumber = jsonObject.getString("MobilePhoneNumber");
                        String DatingProfileStatus = jsonObject.getString("DatingProfileStatus");
                        String Height = jsonObject.getString("Height");
                        String Community = jsonObject.getString("Community");
                        String DatingPhotoSMServerId = jsonObject.getString("DatingPhotoSMServerId");
                        String DatingPhotoSMObjectId = jsonObject.getString("DatingPhotoSMObjectId");
                        String PhotoViewAllowed = jsonObject.getString("PhotoViewAllowed");
                        String CasteName = jsonObject.getString("CasteName");
                        String SubCasteNameOther = jsonObject.getString("SubCasteNameOther");
                        String Profession = jsonObject.getString("Profession");
                        String FavouriteProfileId = jsonObject.getString("FavouriteProfileId");
                        String FirstName = jsonObject.getString("FirstName");
                        String LastName = jsonObject.getString("LastName");
                        String ProfilePhotoUpdatedOn = jsonObject.getString("ProfilePhotoUpdatedOn");

                        // Appends the photo update time as a query string, so the image URL
                        // changes whenever the photo does. An empty ThumbImage stays empty and the
                        // adapter then skips loading.
                        ThumbImage = ThumbImage.equals("") ? "" : ThumbImage + "?" + ProfilePhotoUpdatedOn;
                        searchResult = new SearchResult(ProfileSerialNumber, ProfileId, BirthYear, BirthMonth, BirthDay, CountryID, ProfileName, CountryName, CityID, CityName, StateID, StateName, HeadLine, ThumbImage, SecondaryEmail1, PhoneNumber, MobilePhoneNumber, DatingProfileStatus, Height, Community, DatingPhotoSMServerId, DatingPhotoSMObjectId, PhotoViewAllowed, CasteName, SubCasteNameOther, Profession, FavouriteProfileId, "", "", "", FirstName, LastName);
                        arr_result.add(searchResult);
                    }
                    // The new adapter replaces the old one and resets the scroll position, so the
                    // list is moved back to listCurrentPosition.
                    moviesAdapter = new MoviesAdapter_search(ActivitySearchResult.this, arr_result);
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
                // The failed page is asked for again on the next scroll.
                endIndex = startindex;
            }
            // The empty-state choice uses all rows loaded so far, so a failed later page keeps the
            // earlier rows on screen.
            if (arr_result.size() > 0) {
                list_searchresult.setVisibility(View.VISIBLE);
                tvnoresult.setVisibility(View.GONE);
            } else {
                list_searchresult.setVisibility(View.GONE);
                tvnoresult.setVisibility(View.VISIBLE);
            }
            // The title shows the server's total match count, not the number of rows loaded.
            getSupportActionBar().setTitle("Search (" + total_records + ")");
            // Cleared on every path, including a failed or unparsable reply, so paging is not left
            // blocked.
            loading_more = false;
        }

        /**
         * URL-encodes a value as UTF-8. String.valueOf turns a null into the text "null" before
         * encoding. The catch returns the raw value only if the UTF-8 charset is not supported.
         */
        private String encode(String value) {
            try {
                return URLEncoder.encode(String.valueOf(value), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return String.valueOf(value);
            }
        }
    }
}
