/*
 * Shows a paged list of pending favourite profiles fetched from a web service, and keeps the list
 * and its paging state in SharedPreferences so it can be shown again without a request. getOldData
 * runs when the view is created and whenever the host activity reports the fragment visible. It
 * restores the saved state, then either rebuilds the adapter from the cache or resets paging and
 * starts GetFavouriteList. The scroll listener moves the startindex/endIndex window forward by
 * Constant.itemperpage and starts another GetFavouriteList. That task appends profiles whose
 * serial number is not yet in arr_ids, rebuilds the adapter and persists everything through
 * saveOldData. The shared loading_more flag stops the scroll listener from starting a second load
 * while one is running.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityCompatibilityComparisonNew;
import com.calrovex.tumchaaamchajamla.activity.ActivityMyChoice;
import com.calrovex.tumchaaamchajamla.adapter.AdapterMyChoiceRecycleView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MyChoiceFavourites;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the activity's fragment interface, so the activity can call fragmentBecameVisible to
 * refresh this tab.
 */
public class Fragment_mychoicePending extends Fragment implements ActivityMyChoice.YourFragmentInterface {
    View view;
    RecyclerView list_choice;
    AdapterMyChoiceRecycleView adapterMyChoice;
    FontTextView txt_NoProfilesFound;
    /**
     * Rows handed to the adapter. getOldData replaces this reference with a deserialized list,
     * which is why every display path builds a new adapter instead of notifying the old one.
     */
    ArrayList<MyChoiceFavourites> arr_choiceFavourites = new ArrayList<MyChoiceFavourites>();
    /**
     * Request window sent to the server. It starts at 0 to itemperpage, and each scroll load
     * shifts it by one page; with itemperpage 10 the windows are 0–10, then 10–20.
     */
    int startindex = 0;
    boolean loading_more = false;
    int endIndex = Constant.itemperpage;
    /**
     * First visible position when the last page was requested; each freshly built adapter scrolls
     * back here.
     */
    int listCurrentPosition = 0;
    /**
     * Server's TotalRows. Once the list holds this many items, the scroll listener stops loading.
     */
    int total_records = 0;
    int favouriteType = 1;
    /**
     * Serial numbers already in arr_choiceFavourites, used to drop profiles repeated across pages;
     * persisted alongside the list.
     */
    ArrayList<String> arr_ids = new ArrayList<>();
    NetworkManager network;
    RecyclerView.LayoutManager linearLayoutManager;
    /**
     * Passed to every adapter instance built here.
     */
    MenuItem item_showcompare;
    public SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        endIndex = Constant.itemperpage;
        setHasOptionsMenu(true);
        ((ActivityMyChoice) getActivity()).getSupportActionBar().setTitle("My Choice");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mychoice, container, false);
        network = new NetworkManager(getActivity());
        txt_NoProfilesFound = (FontTextView) view.findViewById(R.id.txt_NoProfilesFound);
        list_choice = (RecyclerView) view.findViewById(R.id.list_choice);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        list_choice.setLayoutManager(linearLayoutManager);
        arr_ids.clear();

        // Holds this tab's pending_* keys and the *_ischanged flags read in getOldData.
        sp = getActivity().getSharedPreferences("MyChoice_sp", Context.MODE_PRIVATE);
        editor = sp.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            list_choice.setNestedScrollingEnabled(true);
        }
        // Loads the next page once the last item is on screen and more records remain
        list_choice.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The three counts come from the layout manager: total adapter items, attached
                // children and the first visible position.
                int totalItemCount = linearLayoutManager.getItemCount();
                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int firstVisibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // One past the last visible position. With 20 items, first visible 15 and 5
                // children it equals 20, which matches the total and triggers the next page.
                final int lastInScreen = firstVisibleItemCount + visibleItemCount;
                System.out.println("11111 view scrolled..");
                System.out.println("totalItemCount =" + totalItemCount);
                System.out.println("firstVisibleItemCount =" + firstVisibleItemCount);
                System.out.println("visibleItemCount =" + visibleItemCount);
                System.out.println("lastInScreen =" + lastInScreen);
                // Zero only when nothing is laid out, such as an empty list, so no load is
                // attempted.
                if (lastInScreen == 0) {
                    System.out.println("11111 lastInScreen = 0");
                } else if (lastInScreen == totalItemCount) {
                    if (!loading_more) {
                        System.out.println("11111 in condition");
                        // Everything the server reported is already shown, so scrolling to the end
                        // does nothing more.
                        if (totalItemCount >= total_records) {
                            System.out.println("11111 in condition11");
                        } else {
                            // Example with itemperpage 10 and a window of 0–10: the next request
                            // asks for 10–20, and the rebuilt list returns to the current first
                            // visible row.
                            listCurrentPosition = firstVisibleItemCount;
                            startindex = endIndex;
                            endIndex += Constant.itemperpage;

                            // Unlike getOldData, this path starts the request without checking
                            // connectivity.
                            new Fragment_mychoicePending.GetFavouriteList().execute();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
        getOldData();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The fragment inflates no menu itself; it only looks up the compare item in the menu it
        // receives, and findItem returns null when that item is absent.
        item_showcompare = menu.findItem(R.id.item_showcompare);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_showcompare) {
            // Opens the comparison screen with a custom slide-in transition.
            startActivity(new Intent(getActivity(), ActivityCompatibilityComparisonNew.class));
            getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void fragmentBecameVisible() {
        // Runs on every tab switch, so the cache-or-fetch decision in getOldData is repeated each
        // time.
        getOldData();
    }

    /**
     * Restores saved paging state and the list, then shows the cache or refetches the first page.
     * It must run after onCreateView has set sp, network and list_choice.
     */
    public void getOldData() {
        arr_choiceFavourites.clear();
        arr_ids.clear();
        System.out.println("fragment call = 1 fragment visible");
        // These resets are overwritten at once by the saved values; the same numbers serve as
        // defaults when nothing has been saved.
        startindex = 0;
        endIndex = Constant.itemperpage;
        listCurrentPosition = 0;
        startindex = sp.getInt("pending_startindex", 0);
        endIndex = sp.getInt("pending_endindex", Constant.itemperpage);
        listCurrentPosition = sp.getInt("pending_listcurrentposition", 0);
        total_records = sp.getInt("pending_total_records", 0);
        // Every flag defaults to true, so the first run, before anything is saved, always fetches
        // from the server.
        boolean pending_ischanged = sp.getBoolean("pending_ischanged", true);
        boolean accepted_ischanged = sp.getBoolean("accepted_ischanged", true);
        boolean rejected_ischanged = sp.getBoolean("rejected_ischanged", true);
        boolean shoertlisted_ischanged = sp.getBoolean("shoertlisted_ischanged", true);
        // The cached list is reused only when no tab has reported a change
        boolean isChanged = false;
        if (pending_ischanged || accepted_ischanged || rejected_ischanged || shoertlisted_ischanged) {
            isChanged = true;
        }
        Gson gson = new Gson();
        // An empty string means nothing has been saved yet, giving an empty list instead of a Gson
        // parse.
        String json_arr = sp.getString("pending_arr", "");
        if (json_arr.isEmpty()) {
            arr_choiceFavourites = new ArrayList<MyChoiceFavourites>();
        } else {
            Type type = new TypeToken<List<MyChoiceFavourites>>() {
            }.getType();
            arr_choiceFavourites = gson.fromJson(json_arr, type);
        }

        String json_ids = sp.getString("pending_ids", "");
        if (json_ids.isEmpty()) {
            arr_ids = new ArrayList<String>();
        } else {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            arr_ids = gson.fromJson(json_ids, type);
        }

        System.out.println("~~~~~ Shortlisted!!!!!= " + " shoertlisted_ischanged" + shoertlisted_ischanged + " " +
                " accepted_ischanged= " + accepted_ischanged + "  rejected_ischanged= " + rejected_ischanged + "  pending_ischanged= " + pending_ischanged+"  arr_choiceFavourites= "+arr_choiceFavourites.size());

        // Reuse needs a non-empty cache and no change flag; the saved scroll position is restored.
        if (arr_choiceFavourites.size() > 0 && !isChanged) {
            adapterMyChoice = new AdapterMyChoiceRecycleView(getActivity(), arr_choiceFavourites, "pending", item_showcompare);
            list_choice.setAdapter(adapterMyChoice);
            list_choice.getLayoutManager().scrollToPosition(listCurrentPosition);
        } else {
            // Refetch path: clears the lists and starts again from the first page.
            arr_choiceFavourites.clear();
            arr_ids.clear();
            System.out.println("fragment call = 1 fragment visible");
            startindex = 0;
            endIndex = Constant.itemperpage;
            listCurrentPosition = 0;
            // When offline, only a toast is shown and no request is made.
            if (network.isConnectedToInternet())
                new Fragment_mychoicePending.GetFavouriteList().execute();
            else
                Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Persists the paging window, position, total, both lists and this tab's change flag in a
     * single synchronous commit. Only pending_ischanged is written; the other tabs' flags are left
     * as they are.
     */
    public void saveOldData(boolean isChanged){
        editor.putInt("pending_startindex",startindex);
        editor.putInt("pending_endindex",endIndex);
        editor.putInt("pending_listcurrentposition",listCurrentPosition);
        editor.putInt("pending_total_records",total_records);
        editor.putBoolean("pending_ischanged",isChanged);
        Gson gson = new Gson();
        // The whole accumulated list is serialized, so the stored JSON grows with every page
        // loaded.
        String json_array = gson.toJson(arr_choiceFavourites);
        editor.putString("pending_arr", json_array);
        String json_ids = gson.toJson(arr_ids);
        editor.putString("pending_ids", json_ids);
        editor.commit();
    }

    /**
     * Posts one page request and merges the reply into the list. AsyncTask instances run once, so
     * every load creates a new one.
     */
    private class GetFavouriteList extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        /**
         * Stays empty unless a 200 reply parses and carries a status field, so every failure
         * reaches the else branch of onPostExecute.
         */
        String getStatus = "";
        ProgressDialog progressDialog;

        public GetFavouriteList() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the request starts and cleared at the end of onPostExecute, whatever the
            // outcome.
            loading_more = true;
            // A non-cancelable dialog blocks input until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Form-encoded POST body carrying the current startindex/endIndex window; RequestType
            // and OrderBy are fixed values.
            String UrlParameters = "Action=getdatingmychoice&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&StartIndex=" + startindex + "&EndIndex=" + endIndex + "&FavouriteType=" + favouriteType+"&RequestType=2&OrderBy=1";
            System.out.println("Action getfavouritelist UrlParameters=== " + UrlParameters);
            HttpURLConnection request = null;
            try {
                request = (HttpURLConnection) new URL(Constant.newUrl).openConnection();
                request.setRequestMethod("POST");
                request.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(request.getOutputStream());
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();
                // Any other response code leaves getStatus as "", and onPostExecute then
                // dismisses the dialog and steps the paging window back one page.
                if (request.getResponseCode() == 200) {
                    InputStream responseStream = request.getInputStream();
                    BufferedReader streamReader = new BufferedReader(new InputStreamReader(responseStream));
                    StringBuilder responseStrBuilder = new StringBuilder();
                    String inputStr;

                    while ((inputStr = streamReader.readLine()) != null)
                        responseStrBuilder.append(inputStr);
                    streamReader.close();

                    String responseStr = responseStrBuilder.toString();
                    // A reply that is not a JSON object throws JSONException, which is caught
                    // below, leaving getStatus empty.
                    jsonObject = new JSONObject(responseStr);

                    System.out.println("getfavouritelist Response ===" + responseStr);

                    // getString throws when status is missing, which is likewise handled as a
                    // failure.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success or failure, releasing the connection.
                if (request != null)
                    request.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only a status of "true", in any case, is treated as success.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    String TotalRowsDtFavouritesData = jsonObject.getString("TotalRows");
                    System.out.println("TotalRowsDtFavouritesData = " + TotalRowsDtFavouritesData);
                    // An empty TotalRows keeps the previous total_records value instead of
                    // resetting it.
                    if (!TotalRowsDtFavouritesData.equalsIgnoreCase("")) {
                        total_records = Integer.parseInt(TotalRowsDtFavouritesData);
                    }
                    if (total_records > 0) {
                        // Rows arrive under DtMembers; a missing key or field throws, which ends
                        // the loop at the catch below.
                        JSONArray DtFavouritesData = jsonObject.getJSONArray("DtMembers");
                        for (int i = 0; i < DtFavouritesData.length(); i++) {
                            JSONObject obj = DtFavouritesData.getJSONObject(i);
                            String profileserialno = obj.getString("ProfileSerialNumber");
                            String first_name = obj.getString("FirstName");
                            String mid_name = obj.getString("MiddleName");
                            String last_name = obj.getString("LastName");
                            String profile_id = obj.getString("ProfileId");

                            String photoUrl = obj.getString("DatingPhotoSMObjectId");
                            String datingPhotoSMServerId = obj.getString("DatingPhotoSMServerId");

                            String birthYr = obj.getString("BirthYear");
                            String birthMonth = obj.getString("BirthMonth");
                            String birthDay = obj.getString("BirthDay");
                            String country = obj.getString("CountryName");
                            String state = obj.getString("StateName");
                            String cityName = obj.getString("CityName");
                            String headline = obj.getString("HeadLine");
                            String lastOnLine = obj.getString("LastOnLine");
                            String imageurl = obj.getString("ThumbImage");
                            String ImageUrl = obj.getString("MediumImage");
                            String datingProfileStatus = obj.getString("DatingProfileStatus");
                            String height = obj.getString("Height");
                            String community = obj.getString("Community");
                            String casteName = obj.getString("CasteName");
                            String subCasteNameOther = obj.getString("SubCasteNameOther");
                            String profession = obj.getString("Profession");
                            String profileName = obj.getString("ProfileName");
                            String ProfilePhotoUpdatedOn = obj.getString("ProfilePhotoUpdatedOn");
                            // The photo update time is appended as a query string, so the
                            // thumbnail URL changes whenever the photo does.
                            String newimageurl = imageurl + "?" + ProfilePhotoUpdatedOn;

                            MyChoiceFavourites favouritesItems = new MyChoiceFavourites(profileserialno, first_name, mid_name, last_name,
                                    profile_id, photoUrl, datingPhotoSMServerId, birthYr, birthMonth, birthDay, country, state, cityName, headline,
                                    lastOnLine, newimageurl, ImageUrl, datingProfileStatus, height, community, casteName, subCasteNameOther, profession, profileName,"1");
                            // A profile already loaded, for example one shifted into the next
                            // window by server-side changes, is skipped instead of shown twice.
                            if (!arr_ids.contains(profileserialno)) {
                                arr_ids.add(profileserialno);
                                arr_choiceFavourites.add(favouritesItems);
                            }
                        }

                        txt_NoProfilesFound.setVisibility(View.GONE);
                        list_choice.setVisibility(View.VISIBLE);

                        // The adapter is rebuilt over the whole list, and scrolling to
                        // listCurrentPosition keeps the user near the row they were on.
                        adapterMyChoice = new AdapterMyChoiceRecycleView(getActivity(), arr_choiceFavourites, "pending", item_showcompare);
                        list_choice.setAdapter(adapterMyChoice);
                        list_choice.getLayoutManager().scrollToPosition(listCurrentPosition);
                    } else {
                        // A total of zero swaps the list for the empty message.
                        list_choice.setVisibility(View.GONE);
                        txt_NoProfilesFound.setVisibility(View.VISIBLE);
                    }
                    // Marks this tab unchanged, so the next getOldData may reuse the cache if the
                    // other tabs' flags are also false.
                    saveOldData(false);
                    loading_more = false;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The next scroll then sets startindex to this value and adds a page again,
                // retrying the same window: a failed 10–20 becomes end 10, then 10–20 is requested
                // again.
                endIndex = startindex;
            }
            // Cleared on every outcome, so scroll loading can resume after a failure.
            loading_more = false;
        }
    }

}
