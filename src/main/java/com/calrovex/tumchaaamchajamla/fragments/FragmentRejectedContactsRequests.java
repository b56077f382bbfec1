/*
 * Shows a paged list of contact requests that the "getcontactrequests" web service action returns
 * for RequestType=3, and lets the user accept, block, compare or open each profile. When the host
 * activity reports the page visible, getOldData either restores the list and paging window cached
 * in the "ContactRequests" preferences or starts GetSearchResult from the first page. Scrolling to
 * the end slides the startindex/endIndex window and fetches the next page, which is appended to
 * arr_result and cached by saveOldData(false). The accept and block tasks remove a row, shrink
 * endIndex and save with the changed flag set, so the next visit refetches.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityChoiceProfile;
import com.calrovex.tumchaaamchajamla.activity.ActivityCompatibilityComparisonNew;
import com.calrovex.tumchaaamchajamla.activity.ActivityContactRequests;
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.SearchResult;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host ActivityContactRequests calls fragmentBecameVisible through this interface, and that
 * call, not onCreateView, starts data loading.
 */
public class FragmentRejectedContactsRequests extends Fragment implements ActivityContactRequests.YourFragmentInterface {

    String selDatingQuickSearch_AgeFrom = "0";
    String selDatingQuickSearch_AgeTo = "0";
    String selDatingQuickSearch_Country = "0";
    String txtDatingQuickSearch_City = "";
    String hidDatingQuickSearch_CityId = "0";
    String txtDatingQuickSearch_SearchByKeyword = "";
    String chkDatingQuickSearch_OnlyWithPhoto = "0";
    String selDatingQuickSearch_Caste = "0";
    View view;
    MoviesAdapter moviesAdapter;
    RecyclerView list_searchresult;
    RecyclerView.LayoutManager linearLayoutManager;
    NetworkManager network;
    /**
     * Holds the cached list, paging window and the per-tab "_ischanged" flags; this file writes
     * only the "rejected_" keys and reads the other tabs' flags.
     */
    public SharedPreferences sp;
    SharedPreferences.Editor editor;
    SearchResult searchResult;
    FontTextView txt_NoProfilesFound;
    /**
     * Assigned in onCreateOptionsMenu and updated by the adapter's compare handler, so that
     * handler relies on the menu having been created first.
     */
    MenuItem item_showcompare;
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must provide list_searchresult and txt_NoProfilesFound, which are looked up
        // just below.
        view = inflater.inflate(R.layout.fragmentrejectedcontactrequests, container, false);
        network = new NetworkManager(getActivity());
        list_searchresult = view.findViewById(R.id.list_searchresult);
        // The scroll listener casts the layout manager to LinearLayoutManager, so this must stay a
        // LinearLayoutManager or a subclass.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        list_searchresult.setLayoutManager(linearLayoutManager);

        txt_NoProfilesFound = view.findViewById(R.id.txt_NoProfilesFound);

        // Needed for onCreateOptionsMenu to be called, which is where item_showcompare is
        // assigned.
        setHasOptionsMenu(true);
        // Starts with the first page window; getOldData overwrites these values from preferences
        // when the fragment becomes visible.
        startindex=0;
        endIndex=Constant.itemperpage;
        listCurrentPosition=0;

        ((ActivityContactRequests) getActivity()).getSupportActionBar().setTitle("Contact Requests");

        // Private preferences file shared by the contact request tabs, opened once here and reused
        // by getOldData and saveOldData.
        sp = getActivity().getSharedPreferences("ContactRequests", Context.MODE_PRIVATE);
        editor = sp.edit();

        // Pages are loaded from onScrollStateChanged rather than onScrolled, so a fetch is
        // considered only when the scroll state changes, not on every pixel moved.
        list_searchresult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts come from the layout manager: visible children, total adapter items and
                // the first visible adapter position.
                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // loading_more blocks a second request while one is running, and lastpage stops
                // paging once the server returned a short page.
                if (!loading_more && !lastpage) {
                    // Fires when the last item is on screen: with 5 visible, first visible 15 and
                    // 20 in total, 5 + 15 >= 20 starts a fetch. The >= 0 check skips the -1 that
                    // findFirstVisibleItemPosition returns when nothing is laid out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        // Saved so the rebuilt adapter can scroll back here after the new page
                        // arrives.
                        listCurrentPosition=firstVisibleItemPosition;
                        // Slides the window forward by one page: with itemperpage 10, a window of
                        // 0..10 becomes 10..20 and those values are sent as StartIndex and
                        // EndIndex.
                        startindex = endIndex;
                        endIndex = endIndex + Constant.itemperpage;
                        new GetSearchResult().execute();
                    }
                }
            }
        });


        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is not inflated here; the item is looked up in the menu the host built, and
        // findItem returns null when no item has that id.
        item_showcompare = menu.findItem(R.id.item_showcompare);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Opens the comparison screen with no profile ids in the intent, unlike the dialog
            // path in the adapter.
            case R.id.item_showcompare: {
                startActivity(new Intent(getActivity(), ActivityCompatibilityComparisonNew.class));
                getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * arr_result backs the list rows; arr_ids holds the ProfileSerialNumber of each row and is
     * used to skip duplicates when pages are appended.
     */
    ArrayList<SearchResult> arr_result = new ArrayList<>();
    ArrayList<String> arr_ids = new ArrayList<>();
    @Override
    public void fragmentBecameVisible() {
        getOldData();
    }

    public void getOldData() {
        // Emptying and notifying first keeps the current adapter from showing stale rows, since
        // arr_result is replaced by a new list below.
        arr_result.clear();
        arr_ids.clear();
        if (moviesAdapter != null) {
            moviesAdapter.notifyDataSetChanged();
        }
        System.out.println("fragment call = 1 fragment visible");

        startindex=0;
        endIndex=Constant.itemperpage;
        listCurrentPosition=0;

        // Restores the paging window, scroll position and total saved by saveOldData, with
        // first-page defaults when nothing is stored.
        startindex=sp.getInt("rejected_startindex",0);
        endIndex=sp.getInt("rejected_endindex",Constant.itemperpage);
        listCurrentPosition=sp.getInt("rejected_listcurrentposition",0);
        total_records=sp.getInt("rejected_total_records",0);
        // Each flag defaults to true, so a tab that never saved its flag forces a refetch.
        boolean pending_ischanged=(sp.getBoolean("pending_ischanged",true));
        boolean accepted_ischanged=(sp.getBoolean("accepted_ischanged",true));
        boolean rejected_ischanged=(sp.getBoolean("rejected_ischanged",true));
        boolean blocked_ischanged=(sp.getBoolean("blocked_ischanged",true));

        // A change in any of the four tabs invalidates this tab's cache, because an accept or
        // block in one tab can move a profile into another.
        boolean ischanged_ofanyfragment = pending_ischanged || accepted_ischanged || rejected_ischanged || blocked_ischanged;

        Gson gson = new Gson();

        // An empty string means nothing was cached yet, so an empty list is used instead of
        // parsing.
        String json = sp.getString("rejected_arr", "");
        if (json.isEmpty()) {
            arr_result = new ArrayList<>();
        } else {
            // A TypeToken is required because Gson cannot recover the generic element type
            // SearchResult from a raw List class.
            Type type = new TypeToken<List<SearchResult>>() {
            }.getType();
            arr_result = gson.fromJson(json, type);
        }

        json = sp.getString("rejected_ids", "");
        if (json.isEmpty()) {
            arr_ids = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            arr_ids = gson.fromJson(json, type);
        }

        // The cache is reused only when it has rows and no tab is flagged as changed; the adapter
        // is rebuilt on the restored list and scrolled to the saved position.
        if (arr_result.size() > 0 && !ischanged_ofanyfragment) {
            moviesAdapter = new MoviesAdapter(getActivity(), arr_result);
            list_searchresult.setAdapter(moviesAdapter);
            list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
        } else {
            // Otherwise the cached rows are dropped and paging restarts from the first page.
            arr_result.clear();
            arr_ids.clear();
            System.out.println("fragment call = 1 fragment visible");

            startindex=0;
            endIndex=Constant.itemperpage;
            listCurrentPosition=0;

            // Without a connection only a toast is shown, so the list stays empty until the page
            // is shown again.
            if (network.isConnectedToInternet()) {
                new GetSearchResult().execute();
            } else {
                Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Persists the paging window, scroll position, total count, the changed flag and both lists as
     * JSON, so getOldData can restore the exact state on the next visit.
     */
    public void saveOldData(boolean isdatachanged) {
        editor.putInt("rejected_startindex", startindex);
        editor.putInt("rejected_endindex", endIndex);
        editor.putInt("rejected_listcurrentposition", listCurrentPosition);
        editor.putInt("rejected_total_records", total_records);
        // true after a row is removed marks this tab changed and forces the next getOldData to
        // refetch; false after a successful page load allows the cache to be reused.
        editor.putBoolean("rejected_ischanged", isdatachanged);
        Gson gson = new Gson();
        String json = gson.toJson(arr_result);
        editor.putString("rejected_arr", json);
        json = gson.toJson(arr_ids);
        editor.putString("rejected_ids", json);
        // commit writes to disk synchronously on the calling thread, which here is the main
        // thread, before returning.
        editor.commit();
    }

    /**
     * Set true in GetSearchResult.onPreExecute and cleared in its onPostExecute; read by the
     * scroll listener to avoid overlapping requests.
     */
    boolean loading_more = false;
    /**
     * Becomes true when a page returns fewer than Constant.itemperpage rows, which stops further
     * scroll-triggered loads.
     */
    boolean lastpage = false;

    /**
     * Paging window sent to the server; endIndex is also decremented once per removed row by the
     * accept and block tasks.
     */
    int endIndex = Constant.itemperpage;
    int startindex = 0;
    int listCurrentPosition = 0;

    /**
     * Last TotalRows value from the server, only stored and restored with the cache.
     */
    int total_records=0;

    /**
     * Rows are bound from the fragment's arr_result while the item count comes from moviesList, so
     * the adapter must be built with arr_result itself for the two to agree.
     */
    class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
        String name = "";

        /**
         * These sp and editor fields point to the "verification" preferences and hide the
         * fragment's fields of the same names inside the adapter, including its inner tasks.
         */
        private ArrayList<SearchResult> moviesList;
        /**
         * One dialog per adapter, shown and dismissed by both AddRemoveFavourite and BlockUser.
         */
        ProgressDialog progressDialog;
        Context context;
        /**
         * firststring carries the compare id list from the compare click to the dialog's Show
         * Compare button.
         */
        String str_ShowFavourite = "",firststring="";
        SharedPreferences.Editor editor;
        SharedPreferences sp;
        /**
         * Caches the row's views once per created view so binding does not repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircularImageView img_Profile_Contacts;
            ImageView ivshortlist,ivblock;
            SparkButton spark_button;
            FontTextView txt_MemberName, txt_details1, txt_details2,txt_detailscaste,tvshortlist,tvblock;
            private LinearLayout layout_AddToCompare,lladdtocompare,ll_chat,ll_block;
            LinearLayout ll_favourite;

            public MyViewHolder(View view) {
                super(view);
                img_Profile_Contacts = view.findViewById(R.id.img_Profile_Contacts);
                txt_MemberName = view.findViewById(R.id.txt_MemberName);
                txt_details1 = view.findViewById(R.id.txt_details1);
                txt_details2 = view.findViewById(R.id.txt_details2);
                txt_detailscaste = view.findViewById(R.id.txt_detailscaste);
                tvshortlist = view.findViewById(R.id.tvshortlist);
                ivshortlist = view.findViewById(R.id.ivshortlist);

                spark_button = view.findViewById(R.id.spark_button);
                layout_AddToCompare = view.findViewById(R.id.layout_AddToCompare);
                ll_chat = view.findViewById(R.id.ll_chat);
                lladdtocompare = view.findViewById(R.id.lladdtocompare);
                ll_favourite = view.findViewById(R.id.ll_favourite);
                ll_block = view.findViewById(R.id.ll_block);
                tvblock = view.findViewById(R.id.tvblock);
                ivblock = view.findViewById(R.id.ivblock);
            }
        }

        /**
         * Builds the progress dialog and opens the "verification" preferences from the given
         * context, which must be an Activity for the dialog to be shown.
         */
        public MoviesAdapter(Context context, ArrayList<SearchResult> moviesList) {
            this.moviesList = moviesList;
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait..");
            this.context = context;
            editor = context.getSharedPreferences("verification", Context.MODE_PRIVATE).edit();
            sp = context.getSharedPreferences("verification", Context.MODE_PRIVATE);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
            // The inflated view is also kept in the itemView field, which is overwritten by every
            // new holder.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchresult, parent, false);
            MyViewHolder VH = new MyViewHolder(itemView);
            return VH;
        }

        /**
         * Turns a height in inches into a "feet'inches'' - cms" label; for example 65 gives 65 *
         * 2.5 = 162.5, cut to "162", and 65 / 12 = 5 feet with 65 % 12 = 5 inches, producing 5'5''
         * - 162 cms.
         */
        String inchesIntoFeet(int d) {

            String heightCms = "";
            double heightCm = d * 2.5;
            heightCms += heightCm;

            // Cuts the decimal part from the double's string form instead of rounding, so 162.5
            // becomes 162.
            if (heightCms.contains(".")) {
                heightCms = heightCms.substring(0, heightCms.indexOf("."));
            }

            int feet;
            int inch;

            feet = d / 12;
            inch = d % 12;

            String inchMy = "" + feet;
            if (inchMy.contains(".")) {
                inchMy = inchMy.substring(0, inchMy.indexOf("."));
            }

            return inchMy + "'" + inch + "'" + "'" + " - " + heightCms + " cms";
        }

        /**
         * Returns an approximate age as years and months, counting 365-day years and 30-day months
         * from whole days elapsed; for example 10000 days gives 27 years, remainder 145 days, 4
         * months. Any zero argument returns an empty string.
         */
        public String getDateDifference(int year, int month, int day) {
            String yearMonthString = "";
            if (year != 0 && month != 0 && day != 0) {
                // Calendar.getInstance keeps the current time of day, so only the date fields are
                // replaced and the difference is in whole days.
                Calendar b = Calendar.getInstance();
                b.set(Calendar.DAY_OF_MONTH, day);
                // Calendar months are zero-based, so the 1-based month from the data is shifted
                // down by one.
                b.set(Calendar.MONTH, month - 1);
                b.set(Calendar.YEAR, year);
                long currentTime = Calendar.getInstance().getTimeInMillis();
                long selectedTime = b.getTimeInMillis();
                long millisDiff = currentTime - selectedTime;
                long dayscount = millisDiff / (24 * 60 * 60 * 1000);
                long years = dayscount / 365;
                long month_remain = dayscount % 365;
                long months = month_remain / 30;
                // A remainder of 360 to 364 days would give 12 months; it is capped at 11 so the
                // label never shows 12 months next to a year count.
                if (months == 12 && month_remain < 365) {
                    months = 11;
                }
                System.out.println("Years=" + years);
                System.out.println("Months=" + months);
                yearMonthString = years + "Year(s) " + months + "Month(s)";
            }
            return yearMonthString;
        }

        View itemView;
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            String name = "";
            // The full name with serial number is shown only when MembershipType is "2" and the
            // profile's DatingProfileStatus is "2"; every other case shows only the serial number.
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

            // These settings are applied on every bind: label "Accept", chat hidden, block shown
            // with the unblock icon, and the spark button hidden.
            holder.tvshortlist.setText("Accept");
            holder.ll_chat.setVisibility(View.GONE);
            holder.ll_block.setVisibility(View.VISIBLE);
            holder.ivblock.setVisibility(View.VISIBLE);
            holder.ivblock.setImageResource(R.drawable.unblock);
            holder.spark_button.setVisibility(View.GONE);
            holder.ivshortlist.setVisibility(View.VISIBLE);

            //Click to block

            holder.ll_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (network.isConnectedToInternet())
                    {
                        // position is captured when the row is bound; removals call
                        // notifyDataSetChanged, which rebinds rows so the captured positions are
                        // refreshed.
                        int index = position;
                        String profoleid = arr_result.get(position).getProfileId();
                        new BlockUser(index,profoleid).execute();
                    } else {

                        Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Tapping the row opens the profile screen, passing only the ProfileId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(getActivity(), ActivityChoiceProfile.class);
                    myIntent.putExtra("ProfileId", arr_result.get(position).getProfileId());
                    startActivity(myIntent);
                }
            });

            String age = "";
            String height = "";
            String detailsforgrid1 = "";

            // Age is computed only when day, month and year are all non-empty and not "0"; the
            // values must be numeric strings, since parseInt throws otherwise.
            if (!arr_result.get(position).getBirthDay().equalsIgnoreCase("") && !arr_result.get(position).getBirthDay().equalsIgnoreCase("0") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("0") && !arr_result.get(position).getBirthYear().equalsIgnoreCase("") && !arr_result.get(position).getBirthYear().equalsIgnoreCase("0")) {
                age = getDateDifference(Integer.parseInt(arr_result.get(position).getBirthYear().toString()), Integer.parseInt(arr_result.get(position).getBirthMonth().toString()), Integer.parseInt(arr_result.get(position).getBirthDay()));
                detailsforgrid1 = age;
            }

            // Height is appended after the age with ",\n" so they show on two lines; a missing age
            // leaves only the height.
            if (!arr_result.get(position).getHeight().equalsIgnoreCase("") && !arr_result.get(position).getHeight().equalsIgnoreCase("0")) {
                height = inchesIntoFeet(Integer.parseInt(arr_result.get(position).getHeight().toString()));
                if (!detailsforgrid1.equalsIgnoreCase("")) {
                    detailsforgrid1 = detailsforgrid1 + ",\n";
                }
                detailsforgrid1 = detailsforgrid1 + height;
            }

            // When neither age nor height is available the whole details line is hidden rather
            // than left blank.
            if (!detailsforgrid1.equalsIgnoreCase("")) {
                holder.txt_details1.setText(detailsforgrid1.trim());
                holder.txt_details1.setVisibility(View.VISIBLE);
            } else {
                holder.txt_details1.setVisibility(View.GONE);
            }

            String detailsforgrid2 = "";
            // Builds "City, State, Country", adding a comma separator only between parts that are
            // present.
            if (!arr_result.get(position).getCityName().equalsIgnoreCase("")) {
                detailsforgrid2 = arr_result.get(position).getCityName().toString();
            }
            if (!arr_result.get(position).getStateName().equalsIgnoreCase("")) {
                if (!detailsforgrid2.equalsIgnoreCase("")) {
                    detailsforgrid2 = detailsforgrid2 + ", ";
                }
                detailsforgrid2 = detailsforgrid2 + arr_result.get(position).getStateName();
            }
            if (!arr_result.get(position).getCountryName().equalsIgnoreCase("")) {
                if (!detailsforgrid2.equalsIgnoreCase("")) {
                    detailsforgrid2 = detailsforgrid2 + ", ";
                }
                detailsforgrid2 = detailsforgrid2 + arr_result.get(position).getCountryName();
            }
            holder.txt_details2.setText(detailsforgrid2);

            String thumbimg = "";


            // A thumbnail is loaded only when ThumbImage is non-empty; Picasso shows the
            // profile_pic drawable while loading and on error.
            if (!arr_result.get(position).getThumbImage().equalsIgnoreCase("")) {
                thumbimg = arr_result.get(position).getThumbImage().toString();
                thumbimg = Constant.ImageURL + thumbimg;
                try {
                    Picasso.with(context).load(thumbimg).centerCrop().fit().placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic)).error(ContextCompat.getDrawable(context, R.drawable.profile_pic)).into(holder.img_Profile_Contacts);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }
            }
            // Caste and sub caste are joined with ", " and the profession goes on a new line, each
            // part skipped when empty.
            String castesubcastedetails = arr_result.get(position).getCasteName().toString();

            System.out.println("position= " + position + "  profileid=" + arr_result.get(position).getFavouriteProfileId());
            // The shortlist slot is reused as the accept button, shown with the accept background.
            holder.ivshortlist.setBackgroundResource(R.drawable.accept);
            if (!arr_result.get(position).getSubCasteNameOther().equalsIgnoreCase("")) {
                if (castesubcastedetails.equalsIgnoreCase("")) {
                    castesubcastedetails = arr_result.get(position).getSubCasteNameOther().toString();
                } else {
                    castesubcastedetails = castesubcastedetails + ", " + arr_result.get(position).getSubCasteNameOther().toString();
                }
            }
            if (!arr_result.get(position).getProfession().equalsIgnoreCase("")) {
                if (castesubcastedetails.equalsIgnoreCase("")) {
                    castesubcastedetails = arr_result.get(position).getProfession().toString();
                } else {
                    castesubcastedetails = castesubcastedetails + "\n" + arr_result.get(position).getProfession().toString();
                }
            }

            if (!castesubcastedetails.equalsIgnoreCase("")) {
                holder.txt_detailscaste.setText(castesubcastedetails);
                holder.txt_detailscaste.setVisibility(View.VISIBLE);
            } else {
                holder.txt_detailscaste.setVisibility(View.GONE);
            }

            // Keeps at most two ids in "compare_ids": if two are stored, only the second is kept
            // and the new id is appended after it. For example, stored "A,B" and clicking C saves
            // "B,C"; clicking B keeps "A,B" unsaved.
            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String compare_ids = sp.getString("compare_ids", "");
                    firststring = "";
                    if (compare_ids.contains(",")) {
                        String[] list = compare_ids.split(",");
                        firststring = list[1];
                    } else if (!compare_ids.equalsIgnoreCase("")) {
                        firststring = compare_ids;
                    }

                    if (firststring.equalsIgnoreCase("")) {
                        if (!firststring.contains(arr_result.get(position).getProfileId())) {
                            firststring = arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compare_ids;
                        }
                    } else {
                        // A click on the id already held in firststring does not write anything
                        // and restores the full stored string for the dialog.
                        if (!firststring.equals(arr_result.get(position).getProfileId())) {
                            firststring = firststring + "," + arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compare_ids;
                        }
                    }

                    // The menu title shows how many ids are queued: a comma means two, otherwise
                    // one; the item is hidden when none are.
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
                    builder.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ")
                            .setCancelable(true)
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // With two ids both are passed; with one, the second extra is
                                    // "0".
                                    if (firststring.contains(",")) {
                                        String[] str = firststring.split(",");
                                        Intent myIntent = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                        myIntent.putExtra("CompareProfileId1", str[0].toString());
                                        myIntent.putExtra("CompareProfileId2", str[1].toString());
                                        startActivity(myIntent);
                                    } else {
                                        String[] str = firststring.split(",");
                                        Intent myIntent = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                        myIntent.putExtra("CompareProfileId1", firststring);
                                        myIntent.putExtra("CompareProfileId2", "0");
                                        startActivity(myIntent);
                                    }
                                    System.out.println("compareids== " + firststring);
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });


            // Asks for confirmation and, on Yes, runs AddRemoveFavourite for this row's profile id
            // to accept the request.
            holder.ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    str_ShowFavourite = "1";
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Do you want to accept request?");
                    builder.setTitle("Alert");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            str_ShowFavourite = "1";
                            dialog.dismiss();
                            String isAddtoContactList = "1";
                            new AddRemoveFavourite(position, isAddtoContactList, arr_result.get(position).getProfileId(), str_ShowFavourite).execute();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });


        }

        /**
         * Uses the list given to the constructor, which is the same object as arr_result when
         * built by this fragment.
         */
        @Override
        public int getItemCount() {
            return moviesList.size();
        }

        /**
         * Posts an "AddRemoveFavourite" request for one profile and, when the server answers with
         * status "true", removes that row from the list, shrinks the paging window and saves the
         * cache as changed.
         */
        public class AddRemoveFavourite extends AsyncTask<Void, Void, Void> {
            JSONObject jsonObject;
            String getStatus = "";
            JSONObject data = null;
            JSONArray jsonArray;
            String str_isAddToFavourite = "0";
            String ProfileToViewProfileId = "0";
            String str_ShowFavourite = "0";
            int position = 0;

            AddRemoveFavourite(int mposition, String misAddToFavourite, String mProfileToViewProfileId, String mstr_ShowFavourite) {
                position = mposition;
                str_isAddToFavourite = misAddToFavourite;
                ProfileToViewProfileId = mProfileToViewProfileId;
                str_ShowFavourite = mstr_ShowFavourite;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {

                String url = Constant.newUrl;

                // The form body sends IsAddFavourite=1 and ShowFavourite=1 as literal values along
                // with the profile id.
                String data = "Action=AddRemoveFavourite" +
                        "&WSParam=" + Constant.WsParam +
                        "&DeviceId=" + Constant.device_id
                        + "&FavouriteProfileId=" + ProfileToViewProfileId + "&IsAddFavourite=1&ShowFavourite=1"
                        ;

                HttpURLConnection conn = null;

                try {
                    URL url1 = new URL(url);
                    conn = (HttpURLConnection) url1.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    os.writeBytes(data);
                    os.flush();
                    os.close();

                    int responseCode = conn.getResponseCode();

                    // Only an HTTP 200 response is read; any other code, or an IO or JSON error,
                    // leaves getStatus empty, which onPostExecute treats as a failure.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        StringBuilder response = new StringBuilder();
                        while ((line = in.readLine()) != null) {
                            response.append(line);
                        }
                        in.close();
                        String jsonData = response.toString();
                        System.out.println("jsonString update ==" + jsonData);

                        jsonObject = new JSONObject(jsonData);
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
                // Only a "true" status removes the row. Any other outcome shows an error.
                if (getStatus.equalsIgnoreCase("true")) {
                    try {
                        if (getStatus.equalsIgnoreCase("true")) {
                            // Removes the row at the position captured when the task was created;
                            // the catch below absorbs an exception if that index is no longer in
                            // the list.
                            arr_result.remove(position);
                            // One fewer row on the server side of the window, so the next page
                            // request starts one item earlier than before.
                            endIndex--;
                            // Saving with true marks this tab changed, so the next getOldData
                            // discards the cache and reloads from the first page.
                            saveOldData(true);
                            notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
                // Dismissed on every outcome, success or failure.
                progressDialog.dismiss();
            }
        }

        /**
         * Posts an "addprofileblock" request for one profile id and, on status "true", removes the
         * row and saves the cache the same way the accept task does.
         */
        public class BlockUser extends AsyncTask<Void, Void, Void> {
            JSONObject jsonObject;
            String getStatus = "";
            JSONObject data = null;
            JSONArray jsonArray;
            String ProfileToViewProfileId = "0";
            int position=0;


            BlockUser(int mpositon,String profileid) {
                position=mpositon;
                ProfileToViewProfileId=profileid;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {

                String url = Constant.newUrl;

                String data = "Action=addprofileblock" +
                        "&WSParam=" + Constant.WsParam +
                        "&DeviceId=" + Constant.device_id
                        + "&BlockedProfileId=" + ProfileToViewProfileId;

                HttpURLConnection conn = null;

                try {
                    URL url1 = new URL(url);
                    conn = (HttpURLConnection) url1.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    os.writeBytes(data);
                    os.flush();
                    os.close();

                    int responseCode = conn.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        StringBuilder response = new StringBuilder();
                        while ((line = in.readLine()) != null) {
                            response.append(line);
                        }
                        in.close();
                        String jsonData = response.toString();
                        System.out.println("jsonString addprofileblock ==" + jsonData);

                        jsonObject = new JSONObject(jsonData);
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
                // Anything but "true" only shows a toast, leaving the row in place.
                if (getStatus.equalsIgnoreCase("true")) {
                    try {
                        if (getStatus.equalsIgnoreCase("true")) {
                            arr_result.remove(position);
                            endIndex--;
                            saveOldData(true);
                            notifyDataSetChanged();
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
         * Returning the position makes each row its own view type, so RecyclerView reuses a holder
         * only for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Fetches one page of requests for the current startindex/endIndex window, appends new rows to
     * arr_result, rebuilds the adapter and caches the result; on failure it moves the window back
     * one page.
     */
    private class GetSearchResult extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        ProgressDialog progressDialog;
        String getStatus = "";

        public GetSearchResult() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the request starts so the scroll listener does not start another page
            // while this one runs.
            loading_more = true;
            // Each task creates its own dialog from the fragment's activity, separate from the
            // adapter's dialog.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
                String url = Constant.newUrl;
                // startindex and endIndex are read when the body is built on the background
                // thread; RequestType=3 and OrderBy=1 are fixed values.
                String data = "Action=getcontactrequests" +
                        "&WSParam=" + Constant.WsParam +
                        "&DeviceId=" + Constant.device_id
                        + "&StartIndex=" + startindex + "&EndIndex=" + endIndex + "&RequestType=3&OrderBy=1";

                try {
                    URL url1 = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    wr.writeBytes(data);
                    wr.flush();
                    wr.close();

                    int responseCode = conn.getResponseCode();

                    // As in the other tasks, a non-200 response leaves getStatus empty and
                    // triggers the rollback branch.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        StringBuilder response = new StringBuilder();
                        while ((line = in.readLine()) != null) {
                            response.append(line);
                        }
                        in.close();
                        String jsonData = response.toString();
                        jsonObject = new JSONObject(jsonData);
                        System.out.println("quicksearch ===" + jsonData);
                        getStatus = jsonObject.getString("status");
                        System.out.println("getStatus quicksearch===" + getStatus);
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
            // A failed request, a non-200 response or a parse error leaves getStatus as "", so
            // the dialog is dismissed and the paging window steps back one page.
            if (getStatus.equals("true")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {

                    // An empty TotalRows keeps the previous total instead of failing on parseInt.
                    String totalrecords_result = jsonObject.getString("TotalRows");

                    if (!totalrecords_result.equalsIgnoreCase("")) {
                        total_records = Integer.parseInt(totalrecords_result);
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("DtMembers");

                    // A page shorter than itemperpage is taken as the last one; a full page keeps
                    // paging enabled.
                    if (jsonArray.length() < Constant.itemperpage) {
                        lastpage = true;
                    } else {
                        lastpage = false;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {

                        final JSONObject c = jsonArray.getJSONObject(i);
                        String ProfileSerialNumber = c.getString("ProfileSerialNumber");
                        String ProfileId = c.getString("ProfileId");
                        String BirthYear = c.getString("BirthYear");
                        String BirthMonth = c.getString("BirthMonth");
                        String BirthDay = c.getString("BirthDay");
                        String ProfileName = c.getString("ProfileName");
                        String CountryName = c.getString("CountryName");
                        String CityName = c.getString("CityName");
                        String StateName = c.getString("StateName");
                        String HeadLine = c.getString("HeadLine");
                        String ThumbImage = c.getString("ThumbImage");
                        String DatingProfileStatus = c.getString("DatingProfileStatus");
                        String Height = c.getString("Height");
                        String Community = c.getString("Community");
                        String DatingPhotoSMServerId = c.getString("DatingPhotoSMServerId");
                        String DatingPhotoSMObjectId = c.getString("DatingPhotoSMObjectId");
                        String PhotoViewAllowed = c.getString("PhotoViewAllowed");
                        String CasteName = c.getString("CasteName");
                        String SubCasteNameOther = c.getString("SubCasteNameOther");
                        String Profession = c.getString("Profession");
                        String ProfilePhotoUpdatedOn = c.getString("ProfilePhotoUpdatedOn");

                        // Appends ProfilePhotoUpdatedOn as a query string, so the image URL
                        // changes whenever the photo does and Picasso, which caches by URL,
                        // fetches the new picture.
                        ThumbImage = ThumbImage.equals("") ? "" : ThumbImage + "?" + ProfilePhotoUpdatedOn;

                        String FirstName = c.getString("FirstName");
                        String LastName = c.getString("LastName");
                        // Fields that this response does not supply are filled with empty strings.
                        searchResult = new SearchResult(ProfileSerialNumber, ProfileId, BirthYear, BirthMonth, BirthDay, "", ProfileName, CountryName, "", CityName, "", StateName, HeadLine, ThumbImage, "", "", "", DatingProfileStatus, Height, Community, DatingPhotoSMServerId, DatingPhotoSMObjectId, PhotoViewAllowed, CasteName, SubCasteNameOther, Profession, "","","","",FirstName,LastName);

                        // Keeps at most itemperpage rows from the response and skips any row whose
                        // SearchResult is already in the list by equals or whose serial number is
                        // already in arr_ids, so overlapping windows do not duplicate rows.
                        if (i < Constant.itemperpage && !arr_result.contains(searchResult) && !arr_ids.contains(ProfileSerialNumber)) {
                            arr_ids.add(ProfileSerialNumber);
                            arr_result.add(searchResult);
                            System.out.println("Search result = " + searchResult.getProfileName());
                        }
                    }

                    // The adapter is recreated on the whole arr_result after every page, then
                    // scrolled to the position saved when the load was triggered.
                    moviesAdapter = new MoviesAdapter(getActivity(), arr_result);
                    list_searchresult.setAdapter(moviesAdapter);
                    list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
                    moviesAdapter.notifyDataSetChanged();
                    // Saving with false caches the merged list and window and marks this tab
                    // unchanged.
                    saveOldData(false);
                    loading_more =false;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Steps the window back one page so the failed page is requested again on the next
                // scroll; with itemperpage 10, a failed 10..20 window becomes 0..10.
                endIndex = startindex;
                startindex = startindex - Constant.itemperpage;
            }
            // Chooses between the list and the "no profiles" text from the row count, after both
            // success and failure.
            if (arr_result.size() > 0) {
                txt_NoProfilesFound.setVisibility(View.GONE);
                list_searchresult.setVisibility(View.VISIBLE);
            } else {
                txt_NoProfilesFound.setVisibility(View.VISIBLE);
                list_searchresult.setVisibility(View.GONE);
            }
            // Cleared on every path, including the JSON error path where the line inside the try
            // was skipped.
            loading_more = false;
        }
    }
}
