/*
 * Shows a paged list of contact requests (RequestType 1) fetched by POST from Constant.newUrl, and
 * caches the rows and paging state in the "ContactRequests" preferences so the tab can be restored
 * without refetching. The host activity calls fragmentBecameVisible, and getOldData then either
 * rebuilds the adapter from the cache or starts GetSearchResult. Each successful page appends rows
 * to arr_result and saves them through saveOldData(false), and the scroll listener asks for
 * further pages. Row actions (reject, block, add to compare, open profile) live in MoviesAdapter.
 * A successful reject or block removes the row and saves with the changed flag set, which forces a
 * fresh fetch on the next visit.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class FragmentAcceptedContactRequests extends Fragment implements ActivityContactRequests.YourFragmentInterface {
    View view;
    String selDatingQuickSearch_AgeFrom = "0";
    String selDatingQuickSearch_AgeTo = "0";
    String selDatingQuickSearch_Country = "0";
    String txtDatingQuickSearch_City = "";
    String hidDatingQuickSearch_CityId = "0";
    String txtDatingQuickSearch_SearchByKeyword = "";
    String chkDatingQuickSearch_OnlyWithPhoto = "0";
    String selDatingQuickSearch_Caste = "0";
    FontTextView txt_NoProfilesFound;
    RecyclerView list_searchresult;
    RecyclerView.LayoutManager linearLayoutManager;
    SearchResult searchResult;
    MoviesAdapter moviesAdapter;
    NetworkManager network;
    MenuItem item_showcompare;
    public SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Value sent as StartIndex. It moves forward one page per scroll load and back one page when a
     * fetch fails.
     */
    int startindex = 0;
    /**
     * True while a GetSearchResult is running, so the scroll listener does not start overlapping
     * page loads.
     */
    boolean loading_more = false;
    /**
     * Set when a page returns fewer than Constant.itemperpage rows. The scroll listener then stops
     * asking for more.
     */
    boolean lastpage = false;
    /**
     * Value sent as EndIndex. It is one page past startindex, for example start 0 and end 10 when
     * itemperpage is 10.
     */
    int endIndex = Constant.itemperpage;
    /**
     * First visible row when a load began. It is restored after the adapter is rebuilt so the list
     * does not jump to the top.
     */
    int listCurrentPosition = 0;
    /**
     * Parsed from TotalRows and persisted with the cache. No other shown code reads it.
     */
    int total_records = 0;
    /**
     * Rows shown by the adapter. MoviesAdapter binds from this field directly, so getOldData and
     * GetSearchResult must rebuild the adapter whenever this list object is replaced.
     */
    ArrayList<SearchResult> arr_result = new ArrayList<>();
    /**
     * ProfileSerialNumber of every row in arr_result, used to skip repeats when pages overlap.
     */
    ArrayList<String> arr_ids = new ArrayList<>();

    /**
     * Sets up the list, the preferences and the paging listener. Loading starts later, when the
     * host calls fragmentBecameVisible, and not here.
     */
    @TargetApi(23)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmentrejectedcontactrequests, container, false);
        network = new NetworkManager(getActivity());
        list_searchresult = (RecyclerView) view.findViewById(R.id.list_searchresult);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        list_searchresult.setLayoutManager(linearLayoutManager);
        txt_NoProfilesFound = (FontTextView) view.findViewById(R.id.txt_NoProfilesFound);
        ((ActivityContactRequests) getActivity()).getSupportActionBar().setTitle("Contact Requests");
        // Shared preference file that holds this tab's cached rows and the per-tab changed flags
        // read in getOldData.
        sp = getActivity().getSharedPreferences("ContactRequests", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Paging starts from the first page each time the view is created. getOldData may later
        // replace these values with cached ones.
        startindex = 0;
        endIndex = Constant.itemperpage;
        listCurrentPosition = 0;
        // Without this call onCreateOptionsMenu is not invoked, so item_showcompare, which the
        // compare click handler updates, would never be looked up.
        setHasOptionsMenu(true);
        list_searchresult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The three counts come from the LinearLayoutManager set in onCreateView, so the
                // casts hold as long as that manager is kept.
                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int totalItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
                int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Load the next page once the end of the list is reached
                if (!loading_more && !lastpage) {
                    // Checks whether the last row is on screen. For example, 5 visible rows
                    // starting at position 15 of 20 gives 20 >= 20, so the next page loads.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when
                        // there are no rows, so an empty list never triggers a page load.
                        if (pastVisibleItems >= 0) {
                            listCurrentPosition = pastVisibleItems;
                            // Slides the window forward by one page. With itemperpage 10, start 0
                            // and end 10 become start 10 and end 20.
                            startindex = endIndex;
                            endIndex = endIndex + Constant.itemperpage;
                            new GetSearchResult().execute();
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Does not inflate a menu. It only finds item_showcompare in the menu the host supplies, and
     * findItem returns null if that id is absent.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        item_showcompare = menu.findItem(R.id.item_showcompare);
    }

    /**
     * Opens the comparison screen with no profile extras, unlike the dialog path in MoviesAdapter,
     * which passes CompareProfileId1 and CompareProfileId2.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_showcompare) {
            Intent intent = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callback from ActivityContactRequests and the only shown entry point that loads data into
     * this list.
     */
    @Override
    public void fragmentBecameVisible() {
        getOldData();
    }

    /**
     * Restores the cached list when no tab has flagged a change. Otherwise it resets paging and
     * fetches the first page. The adapter is cleared first so it never shows the previous rows
     * while the decision is made.
     */
    public void getOldData() {
        arr_result.clear();
        arr_ids.clear();
        if (moviesAdapter != null) {
            moviesAdapter.notifyDataSetChanged();
        }
        System.out.println("fragment call = 1 fragment visible");
        startindex = 0;
        endIndex = Constant.itemperpage;
        listCurrentPosition = 0;
        boolean ischanged = false;
        // Paging state saved by saveOldData. The defaults match a fresh first page.
        startindex = sp.getInt("accepted_startindex", 0);
        endIndex = sp.getInt("accepted_endindex", Constant.itemperpage);
        listCurrentPosition = sp.getInt("accepted_listcurrentposition", 0);
        total_records = sp.getInt("accepted_total_records", 0);
        // Every flag defaults to true, so on first use, before anything is saved, the list is
        // fetched from the server.
        boolean ischanged_pending = sp.getBoolean("pending_ischanged", true);
        boolean ischanged_accepted = sp.getBoolean("accepted_ischanged", true);
        boolean ischanged_rejected = sp.getBoolean("rejected_ischanged", true);
        boolean ischanged_blocked = sp.getBoolean("blocked_ischanged", true);
        // A change flagged by any of the four tabs forces a refetch here.
        if (ischanged_pending || ischanged_accepted || ischanged_rejected || ischanged_blocked) {
            ischanged = true;
        } else {
            ischanged = false;
        }
        Gson gson = new Gson();
        // The rows are stored as Gson JSON. An empty string means nothing has been saved yet, and
        // an empty list is used instead.
        String json = sp.getString("accepted_arr", "");
        if (json.isEmpty()) {
            arr_result = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<SearchResult>>() {
            }.getType();
            // Replaces the arr_result object. The adapter built just below receives this new list.
            arr_result = gson.fromJson(json, type);
        }
        String json_arr_ids = sp.getString("accepted_ids", "");
        if (json_arr_ids.isEmpty()) {
            arr_ids = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            arr_ids = gson.fromJson(json_arr_ids, type);
        }
        // Reuse the cached list only when nothing has changed in any tab
        if (arr_result.size() > 0 && !ischanged) {
            moviesAdapter = new MoviesAdapter(getActivity(), arr_result);
            list_searchresult.setAdapter(moviesAdapter);
            // Returns the list to where the user was when the cache was last saved.
            list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
        } else {
            // Drops the restored rows and paging state so the fetch starts again at the first
            // page.
            arr_result.clear();
            arr_ids.clear();
            System.out.println("fragment call = 1 fragment visible");
            startindex = 0;
            endIndex = Constant.itemperpage;
            listCurrentPosition = 0;
            // With no connection the list stays empty and only a toast is shown.
            if (network.isConnectedToInternet()) {
                new GetSearchResult().execute();
            } else {
                Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Persists the rows, the ids, the paging window and the total under the accepted_ keys. Pass
     * false after a fresh fetch and true after a row is removed, so the next getOldData refetches.
     */
    public void saveOldData(boolean ischanged) {
        editor.putInt("accepted_startindex", startindex);
        editor.putInt("accepted_endindex", endIndex);
        editor.putInt("accepted_listcurrentposition", listCurrentPosition);
        editor.putInt("accepted_total_records", total_records);
        editor.putBoolean("accepted_ischanged", ischanged);
        Gson gson = new Gson();
        String json = gson.toJson(arr_result);
        editor.putString("accepted_arr", json);
        String json_arr_ids = gson.toJson(arr_ids);
        editor.putString("accepted_ids", json_arr_ids);
        // commit writes synchronously, so the saved state is complete before the method returns.
        editor.commit();
    }

    /**
     * Fetches one page of rows for the current startindex and endIndex window, appends new rows to
     * arr_result, rebuilds the adapter and saves the cache. Each instance runs once.
     */
    private class GetSearchResult extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        ProgressDialog progressDialog;
        JSONObject jsonObject;

        public GetSearchResult() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the request starts so scroll events during the fetch do not start another
            // page.
            loading_more = true;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait..");
            // The dialog cannot be cancelled, so it stays until onPostExecute dismisses it on
            // either branch.
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Form-encoded body built from constants and the paging window. RequestType and
            // OrderBy are fixed at 1.
            String urlParameters = "Action=getcontactrequests" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&StartIndex=" + startindex + "&EndIndex=" + endIndex + "&RequestType=" + 1 + "&OrderBy=" + 1;
            System.out.println("Action quicksearch UrlParameters=== " + urlParameters);
            try {
                URL url = new URL(Constant.newUrl);
                System.out.println(urlParameters);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                // Any other status code leaves getStatus empty, which onPostExecute treats as a
                // failure.
                if (responseCode == 200) {
                    InputStream response = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response));
                    StringBuilder builder = new StringBuilder();
                    String line = "";
                    // readLine drops line breaks. The joined text is parsed as one JSON object.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    String jsonString = builder.toString();
                    jsonObject = new JSONObject(jsonString);
                    System.out.println("quicksearch ===" + jsonString);
                    // getString throws JSONException when status is missing. That exception is
                    // caught below and also leaves getStatus empty.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus quicksearch===" + getStatus);
                }
                conn.disconnect();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // getStatus starts as "" and changes only when a 200 response parses. A network or
            // JSON failure therefore lands in the else branch, which closes the dialog and steps
            // the paging window back one page.
            if (getStatus.equals("true")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // An empty TotalRows keeps the previous total, and a non-numeric one would
                    // throw NumberFormatException from parseInt.
                    String TotalRows = jsonObject.getString("TotalRows");
                    if (!TotalRows.equalsIgnoreCase("")) {
                        total_records = Integer.parseInt(TotalRows);
                    }
                    JSONArray dtMembers = jsonObject.getJSONArray("DtMembers");
                    // A short page marks the end. When the last page is exactly full, one more
                    // fetch returns zero rows and sets lastpage then.
                    if (dtMembers.length() < Constant.itemperpage) {
                        lastpage = true;
                    } else {
                        lastpage = false;
                    }
                    for (int i = 0; i < dtMembers.length(); i++) {
                        JSONObject jsonObject1 = dtMembers.getJSONObject(i);
                        // Every field is read with getString, so a missing key throws
                        // JSONException and the rest of the page is skipped.
                        String ProfileSerialNumber = jsonObject1.getString("ProfileSerialNumber");
                        String ProfileId = jsonObject1.getString("ProfileId");
                        String BirthYear = jsonObject1.getString("BirthYear");
                        String BirthMonth = jsonObject1.getString("BirthMonth");
                        String BirthDay = jsonObject1.getString("BirthDay");
                        String ProfileName = jsonObject1.getString("ProfileName");
                        String CountryName = jsonObject1.getString("CountryName");
                        String CityName = jsonObject1.getString("CityName");
                        String StateName = jsonObject1.getString("StateName");
                        String HeadLine = jsonObject1.getString("HeadLine");
                        String ThumbImage = jsonObject1.getString("ThumbImage");
                        String DatingProfileStatus = jsonObject1.getString("DatingProfileStatus");
                        String Height = jsonObject1.getString("Height");
                        String Community = jsonObject1.getString("Community");
                        String DatingPhotoSMServerId = jsonObject1.getString("DatingPhotoSMServerId");
                        String DatingPhotoSMObjectId = jsonObject1.getString("DatingPhotoSMObjectId");
                        String PhotoViewAllowed = jsonObject1.getString("PhotoViewAllowed");
                        String CasteName = jsonObject1.getString("CasteName");
                        String SubCasteNameOther = jsonObject1.getString("SubCasteNameOther");
                        String Profession = jsonObject1.getString("Profession");
                        String ProfilePhotoUpdatedOn = jsonObject1.getString("ProfilePhotoUpdatedOn");
                        // Appends the photo update value as a query string, so the image URL
                        // changes whenever that value changes. An empty thumbnail stays empty.
                        ThumbImage = ThumbImage.equals("") ? "" : ThumbImage + "?" + ProfilePhotoUpdatedOn;
                        String FirstName = jsonObject1.getString("FirstName");
                        String LastName = jsonObject1.getString("LastName");
                        searchResult = new SearchResult(ProfileSerialNumber, ProfileId, BirthYear, BirthMonth, BirthDay, "", ProfileName, CountryName, "", CityName, "", StateName, HeadLine, ThumbImage, "", "", "", DatingProfileStatus, Height, Community, DatingPhotoSMServerId, DatingPhotoSMObjectId, PhotoViewAllowed, CasteName, SubCasteNameOther, Profession, "", "", "", "", FirstName, LastName);
                        // Adds at most Constant.itemperpage rows per response, even if the server
                        // returns more.
                        if (i < Constant.itemperpage) {
                            // A row is kept only if its serial number is not already listed. This
                            // stops overlapping pages from producing duplicate rows.
                            if (!arr_result.contains(searchResult) && !arr_ids.contains(ProfileSerialNumber)) {
                                arr_ids.add(ProfileSerialNumber);
                                arr_result.add(searchResult);
                                System.out.println("Search result = " + searchResult.getProfileName());
                            }
                        }
                    }
                    // The adapter is rebuilt for every page, and scrolling back to
                    // listCurrentPosition keeps the view near the row the user reached.
                    moviesAdapter = new MoviesAdapter(getActivity(), arr_result);
                    list_searchresult.setAdapter(moviesAdapter);
                    list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
                    moviesAdapter.notifyDataSetChanged();
                    // Caches the updated list and clears this tab's changed flag, so the next
                    // visit can restore it without a fetch.
                    saveOldData(false);
                    loading_more = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Undoes the window step taken by the scroll listener. For example, start 10 and
                // end 20 become end 10 and start 0. On a failed first page, start 0 becomes end 0
                // and start -itemperpage.
                endIndex = startindex;
                startindex = startindex - Constant.itemperpage;
            }
            // Swaps between the list and the empty-state text after every fetch, whether it
            // succeeded or failed.
            if (arr_result.size() > 0) {
                txt_NoProfilesFound.setVisibility(View.GONE);
                list_searchresult.setVisibility(View.VISIBLE);
            } else {
                txt_NoProfilesFound.setVisibility(View.VISIBLE);
                list_searchresult.setVisibility(View.GONE);
            }
            // Also reached on the failure branch and after a JSON error, where the reset inside
            // the try block does not run.
            loading_more = false;
        }
    }


    /**
     * Binds each row of arr_result to item_searchresult and wires the per-row actions. Reject and
     * block run network tasks that remove the row on success, and add to compare writes to the
     * "verification" preferences.
     */
    class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
        /**
         * Used only for getItemCount. Binding reads the fragment's arr_result, which is the same
         * list when the adapter is built from it.
         */
        private ArrayList<SearchResult> moviesList;
        View itemView;
        /**
         * A single dialog shared by AddRemoveFavourite and BlockUser. It is shown in their
         * onPreExecute and dismissed in their onPostExecute.
         */
        ProgressDialog progressDialog;
        String name = "";
        Context context;
        String str_ShowFavourite = "";
        /**
         * Compare ids after the last tap, read later by the dialog's Show Compare button.
         */
        String firststring = "";
        /**
         * These shadow the fragment's sp and editor and point at the "verification" file, where
         * compare_ids is kept.
         */
        SharedPreferences.Editor editor;
        SharedPreferences sp;

        public MoviesAdapter(Context c, ArrayList<SearchResult> moviesList) {
            this.moviesList = moviesList;
            progressDialog = new ProgressDialog(c);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait..");
            context = c;
            editor = c.getSharedPreferences("verification", Context.MODE_PRIVATE).edit();
            sp = c.getSharedPreferences("verification", Context.MODE_PRIVATE);
        }

        @Override
        public MoviesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchresult, parent, false);
            MoviesAdapter.MyViewHolder holder = new MoviesAdapter.MyViewHolder(itemView);
            return new MoviesAdapter.MyViewHolder(itemView);
        }

        /**
         * Fills the name, the age and height line, the location line, the photo and the caste and
         * profession line from arr_result at this position, and attaches the click handlers. The
         * handlers capture position at bind time.
         */
        @Override
        public void onBindViewHolder(final MoviesAdapter.MyViewHolder holder, final int position) {
            // The full name with serial number is shown only when MembershipType is "2" and the
            // row's DatingProfileStatus is "2". In every other case only the serial number is
            // shown.
            if (Constant.MembershipType.equals("2")) {
                if (arr_result.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
                    System.out.println("!!!!!!! arr_result.get(position).getFirstName()= " + arr_result.get(position).getFirstName() + " arr_result.get(position).getLastName()= " + arr_result.get(position).getLastName());
                    holder.txt_MemberName.setText(arr_result.get(position).getFirstName() + " " + arr_result.get(position).getLastName() + " (" + arr_result.get(position).getProfileSerialNumber() + ")");
                } else {
                    holder.txt_MemberName.setText(arr_result.get(position).getProfileSerialNumber());
                }
            } else {
                holder.txt_MemberName.setText(arr_result.get(position).getProfileSerialNumber());
            }
            // The shortlist slot is relabelled as Reject, the chat action is hidden and the block
            // action is shown with the unblock icon.
            holder.tvshortlist.setText("Reject");
            holder.ll_chat.setVisibility(View.GONE);
            holder.ll_block.setVisibility(View.VISIBLE);
            holder.ivblock.setImageResource(R.drawable.unblock);

            holder.ll_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocking needs a connection. When offline, only a toast is shown and no
                    // request is sent.
                    if (network.isConnectedToInternet()) {
                        new MoviesAdapter.BlockUser(position, arr_result.get(position).getProfileId()).execute();
                    } else {
                        Toast.makeText(getActivity(), "Profile blocked", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Tapping the row opens the profile by ProfileId, with showname passed as the string
            // "true".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ActivityChoiceProfile.class);
                    intent.putExtra("ProfileId", arr_result.get(position).getProfileId());
                    intent.putExtra("showname", "true");
                    startActivity(intent);
                }
            });
            String tempString = "";
            String details = "";
            // Age is shown only when day, month and year are all set and not "0". Non-numeric
            // values would make parseInt throw.
            if (arr_result.get(position).getBirthDay().equalsIgnoreCase("") || arr_result.get(position).getBirthDay().equalsIgnoreCase("0")) {
            } else if (arr_result.get(position).getBirthMonth().equalsIgnoreCase("") || arr_result.get(position).getBirthMonth().equalsIgnoreCase("0")) {
            } else if (arr_result.get(position).getBirthYear().equalsIgnoreCase("") || arr_result.get(position).getBirthYear().equalsIgnoreCase("0")) {
            } else {
                tempString = getDateDifference(Integer.parseInt(arr_result.get(position).getBirthYear().toString()), Integer.parseInt(arr_result.get(position).getBirthMonth().toString()), Integer.parseInt(arr_result.get(position).getBirthDay()));
                details = details + tempString;
            }
            // Height is in inches. For example, "66" gives "5'6'' - 165 cms", joined to the age
            // with a comma and a line break.
            if (arr_result.get(position).getHeight().equalsIgnoreCase("") || arr_result.get(position).getHeight().equalsIgnoreCase("0")) {
            } else {
                tempString = "";
                if (!details.equalsIgnoreCase("")) {
                    tempString = ",\n";
                    details = details + tempString;
                }
                tempString = inchesIntoFeet(Integer.parseInt(arr_result.get(position).getHeight().toString()));
                details = details + tempString;
            }
            // Trimmed so a trailing separator or space is dropped. With no age and no height the
            // line is hidden.
            if (!details.equalsIgnoreCase("")) {
                holder.txt_details1.setText(details.trim());
                holder.txt_details1.setVisibility(View.VISIBLE);
            } else {
                holder.txt_details1.setVisibility(View.GONE);
            }
            tempString = "";
            details = "";
            // Builds "City, State, Country" and skips blank parts. With an empty city it becomes
            // "State, Country", and the separator is added only after a part is already present.
            if (arr_result.get(position).getCityName().equalsIgnoreCase("")) {
            } else {
                tempString = tempString + arr_result.get(position).getCityName().toString();
                details = details + tempString;
            }
            if (arr_result.get(position).getStateName().equalsIgnoreCase("")) {
            } else {
                tempString = "";
                if (!details.equalsIgnoreCase("")) {
                    tempString = ", ";
                    details = details + tempString;
                }
                tempString = arr_result.get(position).getStateName();
                details = details + tempString;
            }
            if (arr_result.get(position).getCountryName().equalsIgnoreCase("")) {
            } else {
                tempString = "";
                if (!details.equalsIgnoreCase("")) {
                    tempString = ", ";
                    details = details + tempString;
                }
                tempString = arr_result.get(position).getCountryName();
                details = details + tempString;
            }
            // Always set, and it may be empty when all three location parts are blank.
            holder.txt_details2.setText(details);
            // No image load is started for an empty thumbnail, so the view keeps whatever the
            // layout provides.
            if (arr_result.get(position).getThumbImage().equalsIgnoreCase("")) {
            } else {
                String tempimgname = arr_result.get(position).getThumbImage().toString();
                // The stored thumbnail already carries the update query string from
                // GetSearchResult.
                String imgpath = Constant.ImageURL + tempimgname;
                try {
                    // fit() waits for the view to be measured, and the profile_pic drawable is
                    // used both while loading and on error.
                    Picasso.with(context).load(imgpath).centerCrop().fit().placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic)).error(ContextCompat.getDrawable(context, R.drawable.profile_pic)).into(holder.img_Profile_Contacts);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }
            }
            // Builds "Caste, SubCaste" and then the profession on a new line, skipping blank
            // parts. For example, an empty caste gives "SubCaste\nProfession".
            String details_caste = "";
            tempString = "";
            if (arr_result.get(position).getCasteName().toString().equalsIgnoreCase("")) {
            } else {
                tempString = tempString + arr_result.get(position).getCasteName().toString();
                details_caste = details_caste + tempString;
            }
            System.out.println("position= " + position + "  profileid=" + arr_result.get(position).getFavouriteProfileId());
            // Sets the icon for the Reject action relabelled above.
            holder.ivshortlist.setBackgroundResource(R.drawable.rejected);
            if (arr_result.get(position).getSubCasteNameOther().equalsIgnoreCase("")) {
            } else {
                if (details_caste.equalsIgnoreCase("")) {
                    details_caste = details_caste + arr_result.get(position).getSubCasteNameOther().toString();
                } else {
                    details_caste = details_caste + ", " + arr_result.get(position).getSubCasteNameOther().toString();
                }
            }
            if (arr_result.get(position).getProfession().equalsIgnoreCase("")) {
            } else {
                if (details_caste.equalsIgnoreCase("")) {
                    details_caste = details_caste + arr_result.get(position).getProfession().toString();
                } else {
                    details_caste = details_caste + "\n" + arr_result.get(position).getProfession().toString();
                }
            }
            // The line is made visible only when it has text.
            if (details_caste.equalsIgnoreCase("")) {
            } else {
                holder.txt_detailscaste.setText(details_caste);
                holder.txt_detailscaste.setVisibility(View.VISIBLE);
            }
            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // This listener replaces the one set just above, so only this handler runs on tap.
            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // compare_ids holds at most two comma-separated profile ids.
                    String compareids = sp.getString("compare_ids", "");
                    String comparenames = sp.getString("compare_names", "");
                    firststring = "";
                    // Keeps only the newer id. Stored "A,B" gives "B", and a single stored "A"
                    // stays "A".
                    if (compareids.contains(",")) {
                        String compareids_str[] = compareids.split(",");
                        firststring = compareids_str[1];
                    } else {
                        if (!compareids.equalsIgnoreCase("")) {
                            firststring = compareids;
                        }
                    }
                    // With no stored id, the tapped profile becomes the only entry.
                    if (firststring.equalsIgnoreCase("")) {
                        if (!firststring.contains(arr_result.get(position).getProfileId())) {
                            firststring = arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compareids;
                        }
                    } else {
                        // If the kept id is the tapped id, nothing is written and
                        // firststring goes back to the full stored string. With "A,B" stored,
                        // tapping B leaves "A,B" and the title reads two. The test is an exact
                        // match on the id text.
                        if (!firststring.equals(arr_result.get(position).getProfileId())) {
                            // Appends the tapped id to the kept one. For example, stored "A,B"
                            // with C tapped becomes "B,C", and stored "A" with C tapped becomes
                            // "A,C".
                            firststring = firststring + "," + arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compareids;
                        }
                    }
                    // The menu title shows one or two profiles, based only on whether the result
                    // contains a comma.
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
                    // The confirmation dialog appears on every tap, including when nothing was
                    // written.
                    AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
                    alertdialogbuilder.setTitle("Added to Compare ");
                    alertdialogbuilder.setMessage(" Selected profile added to compare list." + "\n" + "(You can compare your profile with upto 2 other profiles at a time.) ").setCancelable(true).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Two ids go out as CompareProfileId1 and CompareProfileId2. A single
                            // id is sent with "0" as the second.
                            if (firststring.contains(",")) {
                                String compareids_str[] = firststring.split(",");
                                Intent intent = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                intent.putExtra("CompareProfileId1", compareids_str[0].toString());
                                intent.putExtra("CompareProfileId2", compareids_str[1].toString());
                                startActivity(intent);
                            } else {
                                String compareids_str[] = firststring.split(",");
                                Intent intent = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                intent.putExtra("CompareProfileId1", firststring);
                                intent.putExtra("CompareProfileId2", "0");
                                startActivity(intent);
                            }
                            System.out.println("compareids== " + firststring);
                        }
                    });
                    AlertDialog alert = alertdialogbuilder.create();
                    alert.show();
                }
            });

            // Asks for confirmation first. Only Yes starts AddRemoveFavourite for this row.
            holder.ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    str_ShowFavourite = "1";
                    AlertDialog.Builder internet_dialog = new AlertDialog.Builder(context);
                    internet_dialog.setMessage("Are you sure to reject contact request?");
                    internet_dialog.setTitle("Alert");
                    internet_dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            str_ShowFavourite = "1";
                            dialog.dismiss();
                            new MoviesAdapter.AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(), str_ShowFavourite).execute();
                        }
                    });
                    internet_dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    internet_dialog.create().show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return moviesList.size();
        }

        /**
         * Converts inches to a feet-and-inches text plus centimetres, using 2.5 cm per inch and
         * dropping the decimals. For example, 67 gives 5'7'' and 167.5, shown as "5'7'' - 167
         * cms".
         */
        String inchesIntoFeet(int heightInInches) {
            String cmheight = "";
            Double cmheightInDouble = heightInInches * 2.5;
            cmheight = "" + cmheightInDouble;
            String heightStringInFeetAndInches = "";
            int heightInFeet = heightInInches / 12;
            int remainderInInches = heightInInches % 12;
            String heightInFeetInString = "" + heightInFeet;
            if (heightInFeetInString.contains(".")) {
                heightInFeetInString = heightInFeetInString.substring(0, heightInFeetInString.indexOf("."));
            }
            if (cmheight.contains(".")) {
                cmheight = cmheight.substring(0, cmheight.indexOf("."));
            }
            heightStringInFeetAndInches = heightInFeetInString + "'" + remainderInInches + "''" + " - " + cmheight + " cms";
            return heightStringInFeetAndInches;
        }

        /**
         * Approximates age from the millisecond gap to now, using 365-day years and 30-day months.
         * For example, 10,000 days gives 27 years and 145 remaining days, so "27Year(s)
         * 4Month(s)". Any zero part returns an empty string.
         */
        public String getDateDifference(int _year, int _month, int _day) {
            if (_year != 0 && _month != 0 && _day != 0) {
                Calendar then = Calendar.getInstance();
                then.set(Calendar.DAY_OF_MONTH, _day);
                // Calendar months are zero-based, so month 1 maps to January. The current time of
                // day is kept on the birth date.
                then.set(Calendar.MONTH, _month - 1);
                then.set(Calendar.YEAR, _year);
                long diff = Calendar.getInstance().getTimeInMillis() - then.getTimeInMillis();
                long diffDays = diff / (24 * 60 * 60 * 1000);
                long days = diffDays % 365;
                long years = diffDays / 365;
                long months = days / 30;
                // Remaining days range from 0 to 364, and 360 to 364 would give 12 months, so this
                // clamps them to 11.
                if (months == 12 && days < 365) {
                    months = 11;
                }
                System.out.println("diff= " + diff + "  days=" + days + " year=" + years + "  days=" + days + "  month=" + months);
                System.out.println("Years=" + years);
                System.out.println("Months=" + months);
                return years + "Year(s) " + months + "Month(s)";
            }
            return "";
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the row views once per holder. The shortlist image is shown and the spark
         * button is hidden for every row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CircularImageView img_Profile_Contacts;
            public FontTextView txt_MemberName, txt_details1, txt_details2, txt_detailscaste;
            FontTextView tvshortlist, tvblock;
            ImageView ivshortlist, ivblock;
            LinearLayout ll_favourite;
            SparkButton spark_button;
            private LinearLayout layout_AddToCompare;
            private LinearLayout ll_chat, ll_block;
            private LinearLayout lladdtocompare;

            public MyViewHolder(View view) {
                super(view);
                img_Profile_Contacts = (CircularImageView) view.findViewById(R.id.img_Profile_Contacts);
                txt_MemberName = (FontTextView) view.findViewById(R.id.txt_MemberName);
                txt_details1 = (FontTextView) view.findViewById(R.id.txt_details1);
                txt_details2 = (FontTextView) view.findViewById(R.id.txt_details2);
                txt_detailscaste = (FontTextView) view.findViewById(R.id.txt_detailscaste);
                tvshortlist = (FontTextView) view.findViewById(R.id.tvshortlist);
                ivshortlist = (ImageView) view.findViewById(R.id.ivshortlist);
                spark_button = (SparkButton) view.findViewById(R.id.spark_button);
                ivshortlist.setVisibility(View.VISIBLE);
                spark_button.setVisibility(View.GONE);
                layout_AddToCompare = (LinearLayout) view.findViewById(R.id.layout_AddToCompare);
                ll_chat = view.findViewById(R.id.ll_chat);
                lladdtocompare = view.findViewById(R.id.lladdtocompare);
                ll_favourite = view.findViewById(R.id.ll_favourite);
                ll_block = view.findViewById(R.id.ll_block);
                tvblock = view.findViewById(R.id.tvblock);
                ivblock = view.findViewById(R.id.ivblock);
            }
        }

        /**
         * Sends the AddRemoveFavourite action for one profile. The request body uses the literal
         * flags IsAddFavourite=0 and ShowFavourite=1. On success it removes the row at the
         * captured position and then starts RejectFavourite for the same profile.
         */
        public class AddRemoveFavourite extends AsyncTask<Void, Void, Void> {
            String getStatus = "";
            JSONObject jsonObject;
            JSONArray jsonArray;
            JSONObject data = null;
            String str_isAddToFavourite = "0";
            String ProfileToViewProfileId = "0";
            String str_ShowFavourite = "0";
            int position = 0;

            AddRemoveFavourite(int position, String isAddToFavourite, String ProfileToViewProfileId, String Showfavourite) {
                this.position = position;
                str_isAddToFavourite = isAddToFavourite;
                this.ProfileToViewProfileId = ProfileToViewProfileId;
                str_ShowFavourite = Showfavourite;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Uses the adapter's shared dialog, which onPostExecute dismisses on both success
                // and failure.
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                String url_String = Constant.newUrl;
                // Form-encoded body. The only value that changes per request is the profile id.
                String jsonString = "Action=" + "AddRemoveFavourite" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&FavouriteProfileId=" + ProfileToViewProfileId + "&IsAddFavourite=" + "0" + "&ShowFavourite=" + "1";
                System.out.println("jsonString update ==  " + jsonString);
                try {
                    URL url = new URL(url_String);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
                    os.writeBytes(jsonString);
                    os.flush();
                    os.close();
                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = urlConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        String response = stringBuilder.toString();
                        System.out.println("jsonString update ==" + response);
                        jsonObject = new JSONObject(response);
                        // getStatus stays empty on a non-200 response, an I/O error or a JSON
                        // error, and each of these ends in the failure toast.
                        getStatus = jsonObject.getString("status");
                    }
                    urlConnection.disconnect();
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
                String result = getStatus;
                if (result.equalsIgnoreCase("true")) {
                    try {
                        if (result.equalsIgnoreCase("true")) {
                            // Removes by the position captured at bind time. The row that was
                            // tapped is the one removed only while the list has not shifted since
                            // binding.
                            arr_result.remove(position);
                            // Saves with the changed flag set, so the next getOldData refetches
                            // instead of restoring this list.
                            saveOldData(true);
                            MoviesAdapter.this.notifyDataSetChanged();
                            // A second request follows only after this one succeeds. Its result is
                            // not checked here.
                            new RejectFavourite(ProfileToViewProfileId).execute();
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
         * Sends addprofileblock for one profile. On success it removes the row at the captured
         * position and saves with the changed flag set, and it shows a toast on failure.
         */
        public class BlockUser extends AsyncTask<Void, Void, Void> {
            String getStatus = "";
            JSONObject jsonObject;
            JSONArray jsonArray;
            JSONObject data = null;
            String ProfileToViewProfileId = "0";
            int position = 0;

            BlockUser(int position, String ProfileToViewProfileId) {
                this.position = position;
                this.ProfileToViewProfileId = ProfileToViewProfileId;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                String url_String = Constant.newUrl;
                // Form-encoded body that carries the blocked profile id.
                String jsonString = "Action=" + "addprofileblock" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&BlockedProfileId=" + ProfileToViewProfileId;
                System.out.println("jsonString addprofileblock ==  " + jsonString);
                try {
                    URL url = new URL(url_String);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
                    os.writeBytes(jsonString);
                    os.flush();
                    os.close();
                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = urlConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line = "";
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        bufferedReader.close();
                        String response = stringBuilder.toString();
                        System.out.println("jsonString addprofileblock ==" + response);
                        jsonObject = new JSONObject(response);
                        getStatus = jsonObject.getString("status");
                    }
                    urlConnection.disconnect();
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
                String result = getStatus;
                if (result.equalsIgnoreCase("true")) {
                    try {
                        if (result.equalsIgnoreCase("true")) {
                            // Same removal rule as the reject path: the position comes from the
                            // bind that created the click listener.
                            arr_result.remove(position);
                            saveOldData(true);
                            MoviesAdapter.this.notifyDataSetChanged();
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
    }

    /**
     * Sends RejectFavouriteRequest for one profile. It runs after a successful AddRemoveFavourite,
     * and its onPostExecute takes no action on the parsed status.
     */
    public class RejectFavourite extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONObject jsonObject;
        String ProfileToViewProfileId = "0";

        RejectFavourite(String ProfileToViewProfileId) {
            this.ProfileToViewProfileId = ProfileToViewProfileId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url_String = Constant.newUrl;
            // Form-encoded body that carries the rejected profile id.
            String jsonString = "Action=" + "RejectFavouriteRequest" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&RejectedProfileId=" + ProfileToViewProfileId;
            System.out.println("jsonString update ==  " + jsonString);
            try {
                URL url = new URL(url_String);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(urlConnection.getOutputStream());
                os.writeBytes(jsonString);
                os.flush();
                os.close();
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufferedReader.close();
                    String response = stringBuilder.toString();
                    System.out.println("jsonString update ==" + response);
                    jsonObject = new JSONObject(response);
                    getStatus = jsonObject.getString("status");
                }
                urlConnection.disconnect();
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
        }
    }
}
