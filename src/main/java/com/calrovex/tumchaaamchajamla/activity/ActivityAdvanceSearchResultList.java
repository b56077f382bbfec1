/*
 * Loads advanced-search profile results one page at a time and shows them in a scrolling list. The
 * search criteria string comes from the launching Intent. AdvancedSearch posts it with a start and
 * end index, parses the JSON reply into AdvancedSearchResult objects, appends them to one shared
 * list and rebuilds the adapter over that list. The scroll listener moves the index window forward
 * when the last row comes into view and starts the next request; the loading_more flag, set and
 * cleared by the task, keeps two requests from running at once. Rows and the options menu share a
 * compare list of at most two ids, stored as a comma-separated string in the "verification"
 * preferences, and most row actions depend on the value of Constant.MembershipType.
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
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity owns the paging state and the accumulated result list. The adapter and the
 * AsyncTask are inner classes that read and write these fields directly rather than receiving them
 * as arguments.
 */
public class ActivityAdvanceSearchResultList extends AppCompatActivity {
    NetworkManager network;
    SharedPreferences sp;
    FontTextView txtView_NoProfilesFound;
    /**
     * Extra search criteria from the Intent, appended unchanged to the request body directly after
     * the isSaveSearch value, with no separator inserted.
     */
    String UrlParameters;

    /**
     * Grows with every successful page and is never cleared, so each new adapter is built over all
     * rows loaded so far.
     */
    ArrayList<AdvancedSearchResult> arrayListAdvanceSearchResult = new ArrayList<>();
    RecyclerView list_searchresult;
    RecyclerView.LayoutManager linearLayoutManager;
    MoviesAdapter_search adapterAdvanceSearchResultList;
    /**
     * startindex and endIndex form the window sent as StartIndex and EndIndex. With itemperpage
     * 10, the first request sends 0 and 10 and the next sends 10 and 20.
     */
    int startindex = 0;
    /**
     * True from onPreExecute until onPostExecute, so scrolling to the end during a request does
     * not start a second one.
     */
    boolean loading_more = false;
    int endIndex = Constant.itemperpage;
    /**
     * First visible row when the next page was requested. The list scrolls back to it after the
     * adapter is rebuilt.
     */
    int listCurrentPosition = 0;
    /**
     * Total matches reported by the server as TotalRows. Paging stops once the list holds at least
     * this many rows.
     */
    int total_records = 0;
    /**
     * Sent as isSaveSearch on every request. Null from the Intent becomes "False", and "1" becomes
     * "0" after the first successful page.
     */
    String isSaveSearch = "";
    DialogShow dialogShow;
    /**
     * Assigned in onCreateOptionsMenu, so row compare clicks rely on the menu having been created
     * before they run.
     */
    MenuItem item_showcompare;

    /**
     * Sets up the list and reads the search arguments, then starts the first request only when a
     * connection is present. Without one, a toast is shown and the list stays empty until the
     * activity is recreated.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advancesearchresult);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Result");
        network = new NetworkManager(this);
        sp = getSharedPreferences("verification", MODE_PRIVATE);
        list_searchresult = (RecyclerView) findViewById(R.id.list_searchresult);
        linearLayoutManager = new LinearLayoutManager(this);
        list_searchresult.setLayoutManager(linearLayoutManager);

        txtView_NoProfilesFound = (FontTextView) findViewById(R.id.txtView_NoProfilesFound);

        dialogShow = new DialogShow(ActivityAdvanceSearchResultList.this);

        // Both extras are read before the first request because doInBackground builds its body
        // from these fields.
        UrlParameters = getIntent().getStringExtra("UrlParameters");
        isSaveSearch = getIntent().getStringExtra("isSaveSearch");
        System.out.println("UrlParameters via get intent = " + UrlParameters);
        System.out.println("isSaveSearch via get intent = " + isSaveSearch);
        // Without this default, the "1" comparison in onPostExecute would throw on a null value.
        if (isSaveSearch == null) {
            isSaveSearch = "False";
        }
        if (network.isConnectedToInternet()) {
            new AdvancedSearch().execute();
        } else {
            Toast.makeText(ActivityAdvanceSearchResultList.this, R.string.internet, Toast.LENGTH_LONG).show();
        }
        // Paging is driven by scroll-state changes rather than onScrolled, so a check runs only
        // when scrolling starts, settles or is flung.
        list_searchresult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastInScreen is the position just past the last attached row. For example, 10
                // rows with row 6 first visible and 4 children attached gives 10, which equals the
                // item count and means the end has been reached.
                int totalItemCount = linearLayoutManager.getItemCount();
                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int firstVisibleItemCount = (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                int lastInScreen = firstVisibleItemCount + visibleItemCount;

                System.out.println("11111 view scrolled..");
                System.out.println("totalItemCount =" + totalItemCount);
                System.out.println("visibleItemCount =" + visibleItemCount);
                System.out.println("firstVisibleItemCount =" + firstVisibleItemCount);
                System.out.println("lastInScreen =" + lastInScreen);


                // A value of 0 means no rows are attached (an empty or not yet laid out list), so
                // no paging is attempted.
                if (lastInScreen == 0) {
                    System.out.println("11111 lastInScreen = 0");
                } else {
                    // Load the next page once the end of the list is reached
                    if (lastInScreen == totalItemCount) {

                        if (!loading_more) {
                            System.out.println("11111 in condition");

                            // Once every reported record is in the list, no request is sent, even
                            // when the end is reached again.
                            if (totalItemCount >= total_records) {
                                System.out.println("11111 in condition11");
                            } else {

                                listCurrentPosition = firstVisibleItemCount;

                                // The window moves forward before the membership check, so for
                                // members other than "2" the indices still advance even though no
                                // request is made.
                                startindex = endIndex;
                                endIndex = endIndex + Constant.itemperpage;
                                // Only membership type "2" loads further pages. The other listed
                                // types detach the scroll listener so the dialog is not shown
                                // again on every scroll, and paging stays off for the rest of this
                                // activity's life.
                                if (Constant.MembershipType.equals("2")) {
                                    new AdvancedSearch().execute();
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
                }
            }
        });


    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again, so the compare count reflects
     * changes made on other screens before returning here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        supportInvalidateOptionsMenu();
    }

    /**
     * The compare item is hidden unless compare_ids holds something. A comma means two ids are
     * stored and its absence means one, which sets the count shown in the title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_showcompare, menu);
        item_showcompare = menu.findItem(R.id.item_showcompare);
        item_showcompare.setVisible(false);

        String compareids1 = sp.getString("compare_ids", "");
        if (!compareids1.equalsIgnoreCase("")) {
            boolean istwo = compareids1.contains(",");
            if (istwo) {
                item_showcompare.setTitle("Show Compare (2)");
            } else {
                item_showcompare.setTitle("Show Compare (1)");
            }
            item_showcompare.setVisible(true);
        }


        return true;
    }

    /**
     * Home closes this screen. The compare item opens the comparison screen without any ids,
     * unlike the dialog button in the adapter, which passes them as extras.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_showcompare:
                startActivity(new Intent(ActivityAdvanceSearchResultList.this, ActivityCompatibilityComparisonNew.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds one AdvancedSearchResult per row and wires its profile, compare and chat actions. A
     * new instance is made for each loaded page over the same shared list.
     */
    class MoviesAdapter_search extends RecyclerView.Adapter<MoviesAdapter_search.MyViewHolder> {
        private ArrayList<AdvancedSearchResult> arr_result;
        ProgressDialog progressDialog;
        Context context;
        /**
         * Writes to the same "verification" preferences that sp reads, so compare ids saved here
         * are seen by onCreateOptionsMenu and by later clicks.
         */
        SharedPreferences.Editor editor;
        String name = "";
        String str_ShowFavourite = "";
        View itemView;
        /**
         * Compare list built by the last compare click. The dialog's Show Compare button reads it
         * later, so it must stay a field rather than a local.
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

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public FontTextView txt_MemberName;
            public ImageView ivshortlist;
            public FontTextView txt_details1;
            public FontTextView txt_details2;
            public FontTextView txt_detailscaste;
            public View view_view;
            public LinearLayout ll_favourite;
            CircularImageView img_Profile_Contacts;
            private LinearLayout layout_AddToCompare;
            private LinearLayout ll_chat;
            FontTextView tvshortlist;

            public MyViewHolder(View view) {
                super(view);
                img_Profile_Contacts = (CircularImageView) view.findViewById(R.id.img_Profile_Contacts);
                txt_MemberName = (FontTextView) view.findViewById(R.id.txt_MemberName);
                txt_details1 = (FontTextView) view.findViewById(R.id.txt_details1);
                txt_details2 = (FontTextView) view.findViewById(R.id.txt_details2);
                txt_detailscaste = (FontTextView) view.findViewById(R.id.txt_detailscaste);
                tvshortlist = (FontTextView) view.findViewById(R.id.tvshortlist);
                ivshortlist = (ImageView) view.findViewById(R.id.ivshortlist);
                layout_AddToCompare = (LinearLayout) view.findViewById(R.id.layout_AddToCompare);
                ll_chat = (LinearLayout) view.findViewById(R.id.ll_chat);
                ll_favourite = (LinearLayout) view.findViewById(R.id.ll_favourite);
                view_view = view.findViewById(R.id.view_view);

            }
        }

        /**
         * Returning the position makes every row its own view type. RecyclerView pools holders by
         * type, so a holder is only ever reused for the same position and never shows another
         * row's leftover state.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Also stored in the adapter field itemView. Only the local holder uses it, and the
            // field is overwritten on every inflation.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advancesearchresult, parent, false);

            MyViewHolder vh = new MyViewHolder(itemView);
            return vh;
        }

        /**
         * Builds the name, age and height, location, photo and caste lines from the row's strings,
         * then attaches click handlers that capture position for later lookups in arr_result.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Opening a profile requires membership "2". The other listed types get a status
            // dialog, and any unlisted value makes the tap do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.MembershipType.equals("2")) {
                        Intent intent_profile = new Intent(ActivityAdvanceSearchResultList.this, ActivityChoiceProfile.class);
                        intent_profile.putExtra("ProfileId", arr_result.get(position).getProfileId());
                        startActivity(intent_profile);
                    } else if ((Constant.MembershipType.equals("0"))) {
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    } else if ((Constant.MembershipType.equals("1"))) {
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                    } else if ((Constant.MembershipType.equals("3"))) {
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    } else if ((Constant.MembershipType.equals("4"))) {
                        dialogShow.CustomeDialogShow("Your profile is Expired.");
                    }

                }
            });
            // Full name plus serial number is shown only when the viewer is type "2" and the
            // profile's DatingProfileStatus is "2". Otherwise only the serial number is shown.
            if (Constant.MembershipType.equals("2")) {
                if (arr_result.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
                    name = arr_result.get(position).getFirstName() + " " + arr_result.get(position).getLastName() + " (" + arr_result.get(position).getProfileSerialNumber() + ")";
                } else {
                    name = arr_result.get(position).getProfileSerialNumber();
                }
            } else {
                name = arr_result.get(position).getProfileSerialNumber();
            }
            holder.txt_MemberName.setText(name);

            String details1 = "";
            // Age is computed only when day, month and year are all present and non-zero. The
            // values are parsed as ints, so a non-numeric string would throw NumberFormatException
            // here.
            if (!arr_result.get(position).getBirthDay().equalsIgnoreCase("") && !arr_result.get(position).getBirthDay().equalsIgnoreCase("0") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("0") && !arr_result.get(position).getBirthYear().equalsIgnoreCase("") && !arr_result.get(position).getBirthYear().equalsIgnoreCase("0")) {

                int d_year = Integer.parseInt(arr_result.get(position).getBirthYear().toString());
                int d_month = Integer.parseInt(arr_result.get(position).getBirthMonth().toString());
                int d_day = Integer.parseInt(arr_result.get(position).getBirthDay());
                details1 = getDateDifference(d_year, d_month, d_day);
            }

            // Height in inches is appended on its own line after the age. For example, "27Year(s)
            // 4Month(s)" and 65 become "27Year(s) 4Month(s),\n5'5'' - 162 cms".
            if (!arr_result.get(position).getHeight().equalsIgnoreCase("") && !arr_result.get(position).getHeight().equalsIgnoreCase("0")) {
                if (!details1.equalsIgnoreCase("")) {
                    details1 = details1 + ",\n";
                }
                details1 = details1 + inchesIntoFeet(Integer.parseInt(arr_result.get(position).getHeight().toString()));
            }

            // The field is hidden when it would be empty and shown again when a rebound holder has
            // text.
            if (!details1.equalsIgnoreCase("")) {
                holder.txt_details1.setText(details1.trim());
                holder.txt_details1.setVisibility(View.VISIBLE);
            } else {
                holder.txt_details1.setVisibility(View.GONE);
            }

            // Joins city, state and country with ", ", skipping empty parts. With only state and
            // country set, the result is "State, Country" with no leading comma.
            String Profile_City = "";
            if (!arr_result.get(position).getCityName().equalsIgnoreCase("")) {
                Profile_City = arr_result.get(position).getCityName().toString();
            }
            if (!arr_result.get(position).getStateName().equalsIgnoreCase("")) {
                if (!Profile_City.equalsIgnoreCase("")) {
                    Profile_City = Profile_City + ", ";
                }
                Profile_City = Profile_City + arr_result.get(position).getStateName();
            }
            if (!arr_result.get(position).getCountryName().equalsIgnoreCase("")) {
                if (!Profile_City.equalsIgnoreCase("")) {
                    Profile_City = Profile_City + ", ";
                }
                Profile_City = Profile_City + arr_result.get(position).getCountryName();
            }
            holder.txt_details2.setText(Profile_City);

            // A photo is requested only when a thumbnail path exists. The profile_pic drawable is
            // shown while loading and when loading fails.
            if (!arr_result.get(position).getThumbImage().equalsIgnoreCase("")) {
                String img_url = arr_result.get(position).getThumbImage().toString();
                String url = Constant.ImageURL + img_url;
                try {
                    Picasso.with(context)
                            .load(url)
                            .centerCrop()
                            .fit()
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .into(holder.img_Profile_Contacts);


                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }

            }
            // Caste and sub-caste are joined with ", " and profession goes on a new line. Each
            // part is skipped when empty, so a lone profession is shown without a leading
            // separator.
            if (!arr_result.get(position).getCasteName().equalsIgnoreCase("") || !arr_result.get(position).getSubCasteNameOther().equalsIgnoreCase("") || !arr_result.get(position).getProfession().equalsIgnoreCase("")) {
                String caste = arr_result.get(position).getCasteName().toString();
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
            }

            // Keeps at most two ids in compare_ids, dropping the older one when a third is added.
            // Traced: "" then A stores "A"; "A" then B stores "A,B"; "A,B" then C keeps B and
            // stores "B,C"; tapping a profile already at the kept position leaves the stored value
            // unchanged.
            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String compareids = sp.getString("compare_ids", "");


                    firststring = "";

                    // Keep only the most recent id so that at most two profiles are compared
                    if (compareids.contains(",")) {
                        // Only the second element is kept, so with "A,B" the new list starts from
                        // "B". Any ids after a second comma would be ignored.
                        String[] split_compareids = compareids.split(",");

                        firststring = split_compareids[1];
                    } else {
                        if (!compareids.equalsIgnoreCase("")) {
                            firststring = compareids;
                        }

                    }
                    // With no kept id, the tapped profile becomes the only stored id.
                    if (firststring.equalsIgnoreCase("")) {

                        if (!firststring.contains(arr_result.get(position).getProfileId())) {
                            firststring = arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compareids;
                        }
                    } else {

                        // Tapping the same profile as the kept id writes nothing and restores the
                        // full stored value. For example, with "A,B", tapping B leaves "A,B".
                        if (!firststring.equals(arr_result.get(position).getProfileId())) {
                            firststring = firststring + "," + arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compareids;
                        }
                    }

                    // The menu item is updated directly so the count changes without waiting for
                    // onCreateOptionsMenu to run again.
                    if (!firststring.equalsIgnoreCase("")) {


                        boolean istwo = firststring.contains(",");
                        if (istwo) {
                            item_showcompare.setTitle("Show Compare (2)");
                        } else {
                            item_showcompare.setTitle("Show Compare (1)");
                        }

                        item_showcompare.setVisible(true);
                    } else {
                        item_showcompare.setVisible(false);

                    }

                    // The dialog is shown after every compare tap, including taps that did not
                    // change the stored ids.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Added to Compare ");
                    builder.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ")
                            .setCancelable(true)
                            .setNegativeButton("Ok", new
                                    DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();

                                        }
                                    }).setPositiveButton("Show Compare", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // With two ids, both are passed to the comparison screen. With
                                    // one, the second id is sent as "0".
                                    if (firststring.contains(",")) {
                                        String[] split_compareids = firststring.split(",");

                                        Intent intent = new Intent(ActivityAdvanceSearchResultList.this, ActivityCompatibilityComparisonNew.class);
                                        intent.putExtra("CompareProfileId1", split_compareids[0].toString());
                                        intent.putExtra("CompareProfileId2", split_compareids[1].toString());
                                        startActivity(intent);
                                    } else {
                                        String[] split_compareids = firststring.split(",");
                                        Intent intent = new Intent(ActivityAdvanceSearchResultList.this, ActivityCompatibilityComparisonNew.class);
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


            // For membership "2" the handler only builds a display string from the profile name
            // and serial number and starts nothing. The other listed types get the same status
            // dialogs used elsewhere.
            holder.ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constant.MembershipType.equals("2")) {
                        String receiverid = arr_result.get(position).getProfileName() + " (" + arr_result.get(position).getProfileSerialNumber() + ")";
                    } else if ((Constant.MembershipType.equals("0"))) {
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    } else if ((Constant.MembershipType.equals("0"))) {
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    } else if ((Constant.MembershipType.equals("1"))) {
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                    } else if ((Constant.MembershipType.equals("3"))) {
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    } else if ((Constant.MembershipType.equals("4"))) {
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
         * Splits inches into feet and remaining inches and adds a centimetre figure computed as
         * inches × 2.50 with the fraction cut off. For example, 65 gives 5 feet, 5 inches and
         * 162.5, shown as "5'5'' - 162 cms".
         */
        String inchesIntoFeet(int inches) {
            double cmvalue = inches * 2.50;
            String cm = "" + cmvalue;
            int foot = inches / 12;
            int rem_inches = (inches % 12);
            String str_foot = foot + "";
            String str_inches = rem_inches + "";
            if (str_foot.contains(".")) {
                int indexes = str_foot.indexOf(".");
                str_foot = str_foot.substring(0, indexes);
            }
            if (str_inches.contains(".")) {
                int indexes = str_inches.indexOf(".");
                str_inches = str_inches.substring(0, indexes);
            }
            // Only the centimetre string can contain a decimal point. Cutting at the point
            // truncates rather than rounds, so 162.5 becomes 162.
            if (cm.contains(".")) {
                int indexes = cm.indexOf(".");
                cm = cm.substring(0, indexes);
            }
            String converted_feet = str_foot + "'" + str_inches + "'' - " + cm + " cms";
            return converted_feet;
        }

        /**
         * Approximates age as whole 365-day years plus whole 30-day months, counted from the birth
         * date to now. If any argument is 0, an empty string is returned.
         */
        public String getDateDifference(int year, int month, int day) {

            long Years = 0, Months = 0, months = 0;
            if (year != 0 && month != 0 && day != 0) {
                Calendar dob = Calendar.getInstance();
                Calendar today = Calendar.getInstance();
                // Only the date fields are set, so the birth instant keeps the current time of day
                // and the difference is close to a whole number of days.
                dob.set(Calendar.DATE, day);
                dob.set(Calendar.MONTH, month - 1);
                dob.set(Calendar.YEAR, year);
                long startTime = dob.getTimeInMillis();
                long endTime = today.getTimeInMillis();
                long ageInMillis = endTime - startTime;

                // 86,400,000 ms per day fits in an int. The millisecond difference stays a long,
                // so the division does not overflow.
                int oneDay = 1000 * 60 * 60 * 24;
                long days = ageInMillis / oneDay;
                // For example, 10,000 days gives 27 years (9,855 days) with 145 days left over,
                // which gives 4 months.
                Years = days / 365;
                months = days % 365;
                Months = months / 30;
                // A remainder of 360 to 364 days would give 12 months. This step caps it at 11 so
                // the months never equal a full year.
                if (Months == 12 && months < 365) {
                    Months = Months - 1;
                }
                System.out.println("Years=" + Years);
                System.out.println("Months=" + Months);


                // Formatted with no space between the number and the unit, for example "27Year(s)
                // 4Month(s)".
                return Years + "Year(s) " + Months + "Month(s)";


            } else {
                return "";

            }

        }
    }

    /**
     * Requests one page for the current startindex and endIndex window and applies it on the UI
     * thread. The response object and status are kept in fields so onPostExecute can read what
     * doInBackground parsed.
     */
    private class AdvancedSearch extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        String getStatus = "";
        JSONObject data = null;
        JSONObject jsonObject;
        List<String> arr_religion_s = new ArrayList<>();
        List<String> arr_community_s = new ArrayList<>();
        List<String> arr_caste_s = new ArrayList<>();
        JSONArray jsonArrayReligion;
        JSONArray jsonArrayCommunity;
        JSONArray jsonArrayCaste;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Setting the flag before the background work starts blocks the scroll listener from
            // queuing another page in the meantime.
            loading_more = true;

            progressDialog = new ProgressDialog(ActivityAdvanceSearchResultList.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The flag is set in onPreExecute and cleared in onPostExecute whatever the outcome.
            // On any other outcome than "true" (no connection, a non-200 code, a parse error) the
            // paging window is moved back, so the scroll listener can request the same page again.

            String url = Constant.newUrl;

            // The body is form-style text built from the current window and flags. The indices are
            // read when the task runs, after the scroll listener has already moved them forward.
            String urlParameters = "Action=advancedsearch&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&StartIndex=" + startindex + "&EndIndex=" + endIndex + "&isSaveSearch=" + isSaveSearch + UrlParameters;
            System.out.println("url advancedsearch params =" + urlParameters);
            HttpURLConnection connection = null;
            try {
                URL obj = new URL(url);
                connection = (HttpURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // DataOutputStream.writeBytes writes only the low byte of each character, so the
                // body is sent one byte per char.
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                // With any other response code, getStatus stays "" and onPostExecute adds
                // nothing to the list.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The whole response is read into one string before parsing, because
                    // JSONObject needs the complete text.
                    InputStream in = connection.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in);
                    BufferedReader reader = new BufferedReader(isw);
                    try {
                    StringBuilder sb = new StringBuilder();
                    String line, result1;

                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    result1 = sb.toString();
                    System.out.println("jsonString advancedsearch== " + result1);
                    jsonObject = new JSONObject(result1);
                    // Only the top-level status is read here. The data object is parsed later on
                    // the UI thread from jsonObject.
                    getStatus = jsonObject.getString("status");
                    } finally {
                        reader.close();
                    }
                }
            } catch (IOException e) {
                progressDialog.dismiss();
                e.printStackTrace();

            } catch (JSONException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Rows are added only when the status is "true". Every other outcome, including an
            // empty status, goes to the else branch.
            if (getStatus.equals("true")) {

                System.out.println("postExecure statuse true and isSavedSearch = " + isSaveSearch);

                // After the first successful page, a saved search flagged "1" is sent as "0" on
                // the requests for later pages.
                if (isSaveSearch.equals("1")) {
                    isSaveSearch = "0";
                }

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    JSONObject jsonObject = this.jsonObject.getJSONObject("data");

                    // An empty TotalRows keeps the previous total_records value. A non-numeric one
                    // would throw NumberFormatException, which the JSONException catch does not
                    // handle.
                    String _totalRecords = jsonObject.getString("TotalRows");
                    if (!_totalRecords.equalsIgnoreCase("")) {
                        total_records = Integer.parseInt(_totalRecords);
                    }

                    // A total of zero shows the no-profiles message and adds no rows.
                    if (total_records > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("DtMembers");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = new JSONObject(jsonArray.get(i).toString());
                            String ProfileSerialNumber = jsonObject1.getString("ProfileSerialNumber");
                            String ProfileId = jsonObject1.getString("ProfileId");
                            String BirthYear = jsonObject1.getString("BirthYear");
                            String BirthMonth = jsonObject1.getString("BirthMonth");
                            String BirthDay = jsonObject1.getString("BirthDay");
                            String CountryID = jsonObject1.getString("CountryID");
                            String ProfileName = jsonObject1.getString("ProfileName");
                            String CountryName = jsonObject1.getString("CountryName");
                            String CityID = jsonObject1.getString("CityID");
                            String CityName = jsonObject1.getString("CityName");
                            String StateID = jsonObject1.getString("StateID");
                            String StateName = jsonObject1.getString("StateName");
                            String HeadLine = jsonObject1.getString("HeadLine");
                            String ThumbImage = jsonObject1.getString("ThumbImage");
                            String ProfileCreatedDate = jsonObject1.getString("ProfileCreatedDate");
                            String LastOnLine = jsonObject1.getString("LastOnLine");
                            String SecondaryEmail1 = jsonObject1.getString("SecondaryEmail1");
                            String PhoneNumber = jsonObject1.getString("PhoneNumber");
                            String MobilePhoneNumber = jsonObject1.getString("MobilePhoneNumber");
                            String DatingProfileStatus = jsonObject1.getString("DatingProfileStatus");
                            String Height = jsonObject1.getString("Height");
                            String Community = jsonObject1.getString("Community");
                            String PhotoViewAllowed = jsonObject1.getString("PhotoViewAllowed");
                            String Gotra = jsonObject1.getString("Gotra");
                            String CasteName = jsonObject1.getString("CasteName");
                            String SubCasteNameOther = jsonObject1.getString("SubCasteNameOther");
                            String Profession = jsonObject1.getString("Profession");
                            String FirstName = jsonObject1.getString("FirstName");
                            String LastName = jsonObject1.getString("LastName");
                            String ProfilePhotoUpdatedOn = jsonObject1.getString("ProfilePhotoUpdatedOn");

                            // The photo update time is added as a query string, so the image URL
                            // changes when the photo changes and the image loader does not reuse a
                            // cached picture under the old URL.
                            String ThumbImage_str = ThumbImage.equals("") ? "" : ThumbImage + "?" + ProfilePhotoUpdatedOn;

                            AdvancedSearchResult advancedSearchResult = new AdvancedSearchResult(ProfileSerialNumber, ProfileId, BirthYear, BirthMonth, BirthDay, CountryID, ProfileName, CountryName,
                                    CityID, CityName, StateID, StateName,
                                    HeadLine, ThumbImage_str, ProfileCreatedDate, LastOnLine, SecondaryEmail1, PhoneNumber, MobilePhoneNumber, DatingProfileStatus, Height, Community, PhotoViewAllowed, Gotra,
                                    CasteName, SubCasteNameOther, Profession, FirstName, LastName);
                            // At most itemperpage entries from one reply are added, even if the
                            // server sends more.
                            if (i < Constant.itemperpage) {
                                arrayListAdvanceSearchResult.add(advancedSearchResult);
                            }

                        }

                        txtView_NoProfilesFound.setVisibility(View.GONE);
                        list_searchresult.setVisibility(View.VISIBLE);

                        // A new adapter over the shared list replaces the old one. This resets the
                        // scroll position, which is why the list is scrolled back to the saved
                        // position right after.
                        adapterAdvanceSearchResultList = new MoviesAdapter_search(ActivityAdvanceSearchResultList.this, arrayListAdvanceSearchResult);
                        list_searchresult.setAdapter(adapterAdvanceSearchResultList);
                        list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);

                        getSupportActionBar().setTitle("Advance Search Result (" + total_records + ")");
                    } else {
                        list_searchresult.setVisibility(View.GONE);
                        txtView_NoProfilesFound.setVisibility(View.VISIBLE);
                        getSupportActionBar().setTitle("Advance Search Result");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading_more = false;

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // This rolls the window back so the next scroll asks for the same page. With
                // itemperpage 10, a failed request for 10 to 20 leaves both indices at 10, and the
                // next scroll sends 10 to 20 again.
                endIndex = startindex;
                if (arrayListAdvanceSearchResult.isEmpty()) {
                    list_searchresult.setVisibility(View.GONE);
                    txtView_NoProfilesFound.setVisibility(View.VISIBLE);
                }
                loading_more = false;
            }
        }
    }


}
