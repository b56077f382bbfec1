/*
 * Shows the accepted choices as a paged RecyclerView list, fetching each page from a web service
 * with a POST and caching the merged list and paging state in the "MyChoice_sp" shared
 * preferences. When the host activity reports the fragment visible, getOldData restores the cached
 * list and rebuilds from the first page only if the cache is empty or any of four "..._ischanged"
 * flags is set. Scrolling to the last loaded row moves the start/end window on by
 * Constant.itemperpage and runs GetFavouriteList. Its onPostExecute merges new rows without
 * duplicates, rebuilds the adapter and writes the state back through saveOldData. onCreateView
 * must run first, since the other methods use the views, network manager and preferences it sets
 * up.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.app.ProgressDialog;
import android.content.Context;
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
 * Implements the activity's fragment interface so that ActivityMyChoice can call
 * fragmentBecameVisible when this tab is shown.
 */
public class Fragment_mychoiceAccepted extends Fragment implements ActivityMyChoice.YourFragmentInterface {
    View view;
    RecyclerView list_choice;
    FontTextView txt_NoProfilesFound;
    AdapterMyChoiceRecycleView adapterMyChoice;
    MyChoiceFavourites myChoice;
    NetworkManager network;
    /**
     * Holds every row loaded so far across all pages; the same list object is handed to each new
     * adapter, and is replaced when restored from the cache.
     */
    ArrayList<MyChoiceFavourites> arr_choiceFavourites = new ArrayList<>();
    MenuItem item_showcompare;
    RecyclerView.LayoutManager linearLayoutManager;
    public SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * startindex and endIndex are the window sent as StartIndex/EndIndex; each page moves both by
     * Constant.itemperpage, so with 10 per page the requests go 0–10, then 10–20.
     * listCurrentPosition is the row scrolled back to after the adapter is rebuilt.
     */
    int startindex = 0, endIndex = Constant.itemperpage, favouriteType, listCurrentPosition = 0;
    /**
     * Set in onPreExecute and cleared in onPostExecute, so the scroll listener starts no second
     * request while one is running.
     */
    boolean loading_more = false;
    /**
     * Taken from the server's TotalRows; paging stops once the loaded item count reaches it.
     */
    int total_records = 0;
    /**
     * Serial numbers of the rows already in the list, used as a second duplicate check when pages
     * are merged.
     */
    ArrayList<String> arr_ids = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Sent unchanged as the FavouriteType request parameter.
        favouriteType = 1;
        endIndex = Constant.itemperpage;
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
        // A freshly created view starts paging from the first page again.
        startindex = 0;
        endIndex = Constant.itemperpage;
        listCurrentPosition = 0;
        setHasOptionsMenu(true);
        // The same preference file also holds the change flags of the pending, rejected and
        // shortlisted lists, read in getOldData.
        sp = getActivity().getSharedPreferences("MyChoice_sp", Context.MODE_PRIVATE);
        editor = sp.edit();

        list_choice.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Worked case: with 20 items loaded, the first visible row at 15 and 5 rows on
                // screen, lastInScreen is 20, equal to totalItemCount, so the last loaded row is
                // showing.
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
                    return;
                }

                // Last item reached: load the next page unless everything is already loaded
                if ((lastInScreen == totalItemCount) && !(loading_more)) {
                    System.out.println("11111 in condition");

                    // For example, with total_records 20 and 20 rows loaded, no request is made.
                    if (totalItemCount >= total_records) {
                        System.out.println("11111 in condition11");
                        return;
                    }
                    // Remembers the first visible row so that the list can scroll back there after
                    // the adapter is recreated with the new page.
                    listCurrentPosition = firstVisibleItemCount;
                    startindex = endIndex;
                    endIndex = endIndex + Constant.itemperpage;
                    // Unlike getOldData, this path does not check connectivity before starting the
                    // request.
                    new GetFavouriteList().execute();

                }


            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Kept so that it can be passed to each adapter; it stays null until the menu has been
        // created.
        item_showcompare = menu.findItem(R.id.item_showcompare);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.item_showcompare) {
            startActivity(new Intent(getActivity(), ActivityCompatibilityComparisonNew.class));
            // Slides the comparison screen in with the app's own enter and exit animations.
            getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void fragmentBecameVisible() {
        // Restores from the cache or reloads, depending on the change flags.
        getOldData();

    }

    public void getOldData() {
        arr_choiceFavourites.clear();
        arr_ids.clear();
        System.out.println("fragment call = 1 fragment visible");
        startindex = 0;
        endIndex = Constant.itemperpage;
        listCurrentPosition = 0;
        // The stored values replace the resets above; the defaults apply only when nothing has
        // been saved yet.
        startindex = sp.getInt("accepted_startindex", 0);
        endIndex = sp.getInt("accepted_endindex", Constant.itemperpage);
        listCurrentPosition = sp.getInt("accepted_listcurrentposition", 0);
        total_records = sp.getInt("accepted_total_records", 0);
        // Missing flags default to true, so the first visit always loads from the server.
        boolean isPendingChanged = sp.getBoolean("pending_ischanged", true);
        boolean isAcceptedChanged = sp.getBoolean("accepted_ischanged", true);
        boolean isRejectedChanged = sp.getBoolean("rejected_ischanged", true);
        boolean isShortlistedChanged = sp.getBoolean("shoertlisted_ischanged", true);
        boolean isChanged = false;
        // A change recorded for any of the four lists forces a reload of this one.
        if (((isPendingChanged) || (isAcceptedChanged) || (isRejectedChanged) || (isShortlistedChanged))) {
            isChanged = true;
        } else {
            isChanged = false;
        }
        Gson gson_choice = new Gson();
        // An empty string means no list has been cached yet.
        String json_choice = sp.getString("accepted_arr", "");
        if (json_choice.isEmpty()) {
            arr_choiceFavourites = new ArrayList<MyChoiceFavourites>();
        } else {
            Type type_choice = new TypeToken<List<MyChoiceFavourites>>() {
            }.getType();
            // Gson rebuilds the cached list as a new object, replacing the one cleared above.
            arr_choiceFavourites = gson_choice.fromJson(json_choice, type_choice);
        }

        Gson gson2 = new Gson();
        String gson_acceptedIds = sp.getString("accepted_ids", "");
        if (gson_acceptedIds.isEmpty()) {
            arr_ids = new ArrayList<String>();
        } else {
            Type type_ids = new TypeToken<List<String>>() {
            }.getType();
            arr_ids = gson2.fromJson(gson_acceptedIds, type_ids);
        }

        System.out.println("~~~~~ Shortlisted!!!!!= " + " shoertlisted_ischanged" + isShortlistedChanged + "  accepted_ischanged= " + isAcceptedChanged + "  rejected_ischanged= " + isRejectedChanged + "  pending_ischanged= " + isPendingChanged + "  arr_choiceFavourites= " + arr_choiceFavourites.size());
        // Cache path: shows the stored rows and restores the scroll position without any network
        // call.
        if (arr_choiceFavourites.size() > 0 && isChanged == false) {
            adapterMyChoice = new AdapterMyChoiceRecycleView(getActivity(), arr_choiceFavourites, "accepted", item_showcompare);
            list_choice.setAdapter(adapterMyChoice);
            list_choice.getLayoutManager().scrollToPosition(listCurrentPosition);

        } else {
            // Reload path: clears the merged rows and ids so that the duplicate checks start
            // fresh, then requests the first page.
            arr_choiceFavourites.clear();
            arr_ids.clear();
            System.out.println("fragment call = 1 fragment visible");
            startindex = 0;
            endIndex = Constant.itemperpage;
            listCurrentPosition = 0;
            if (network.isConnectedToInternet()) {
                new GetFavouriteList().execute();
            } else {
                Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Persists the paging window, scroll position, total, list and ids under "accepted_" keys;
     * passing false marks this list's cache as current. commit writes synchronously before
     * returning.
     */
    public void saveOldData(boolean isChanged) {
        editor.putInt("accepted_startindex", startindex);
        editor.putInt("accepted_endindex", endIndex);
        editor.putInt("accepted_listcurrentposition", listCurrentPosition);
        editor.putInt("accepted_total_records", total_records);
        editor.putBoolean("accepted_ischanged", isChanged);

        Gson gson = new Gson();
        String json = gson.toJson(arr_choiceFavourites);
        editor.putString("accepted_arr", json);
        String gson_ids = gson.toJson(arr_ids);
        editor.putString("accepted_ids", gson_ids);
        editor.commit();
    }

    /**
     * Loads one page: the HTTP work runs off the main thread in doInBackground, while onPreExecute
     * and onPostExecute touch the fragment's views and fields on the main thread.
     */
    private class GetFavouriteList extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        String getStatus = "";
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading_more = true;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait..");
            // The dialog cannot be cancelled by the user and stays up until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // With 10 items per page, the second page sends StartIndex=10&EndIndex=20 in a
            // form-style body.
            String urlParameters = "Action=getdatingmychoice&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&StartIndex=" + startindex + "&EndIndex=" + endIndex + "&FavouriteType=" + favouriteType + "&RequestType=1&OrderBy=1";
            System.out.println("Action getfavouritelist UrlParameters=== " + urlParameters);
            HttpURLConnection connection = null;
            try {
                URL url = new URL(Constant.newUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(
                        connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                // On any non-200 response getStatus stays "", so onPostExecute dismisses the
                // dialog and steps the paging window back one page.
                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(inputStream));
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    // Lines are joined without separators, which is enough for parsing the body as
                    // one JSON object.
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        response.append(inputLine);
                    }
                    bufferedReader.close();
                    String jsonResponse = response.toString();
                    jsonObject = new JSONObject(jsonResponse);
                    System.out.println("getfavouritelist Response ===" + jsonResponse);
                    // An IOException or JSONException leaves getStatus as "", which onPostExecute
                    // handles as a failure.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);

                }


            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the connection is released either way.
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a status of "true", in any letter case, counts as success.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    String TotalRowsDtFavouritesData = jsonObject.getString("TotalRows");
                    System.out.println("TotalRowsDtFavouritesData = " + TotalRowsDtFavouritesData);
                    // An empty TotalRows keeps the previous total_records.
                    if (!TotalRowsDtFavouritesData.equalsIgnoreCase("")) {
                        total_records = Integer.parseInt(TotalRowsDtFavouritesData);
                    }
                    if (total_records > 0) {
                        String ProfileSerialNumber, FirstName, MiddleName, LastName, ProfileId, DatingPhotoSMObjectId, DatingPhotoSMServerId, BirthYear, BirthMonth, BirthDay, CountryName, StateName, CityName, HeadLine, LastOnLine, ThumbImage, MediumImage, DatingProfileStatus, Height, Community, CasteName, SubCasteNameOther, Profession, ProfileName, IsFav;
                        JSONArray dtMembers_array = jsonObject.getJSONArray("DtMembers");
                        for (int i = 0; i < dtMembers_array.length(); i++) {
                            JSONObject innerObj = dtMembers_array.getJSONObject(i);
                            ProfileSerialNumber = innerObj.getString("ProfileSerialNumber");
                            FirstName = innerObj.getString("FirstName");
                            MiddleName = innerObj.getString("MiddleName");
                            LastName = innerObj.getString("LastName");
                            ProfileId = innerObj.getString("ProfileId");
                            DatingPhotoSMObjectId = innerObj.getString("DatingPhotoSMObjectId");
                            DatingPhotoSMServerId = innerObj.getString("DatingPhotoSMServerId");
                            BirthYear = innerObj.getString("BirthYear");
                            BirthMonth = innerObj.getString("BirthMonth");
                            BirthDay = innerObj.getString("BirthDay");
                            CountryName = innerObj.getString("CountryName");
                            StateName = innerObj.getString("StateName");
                            CityName = innerObj.getString("CityName");
                            HeadLine = innerObj.getString("HeadLine");
                            LastOnLine = innerObj.getString("LastOnLine");
                            ThumbImage = innerObj.getString("ThumbImage");
                            MediumImage = innerObj.getString("MediumImage");
                            DatingProfileStatus = innerObj.getString("DatingProfileStatus");
                            Height = innerObj.getString("Height");
                            Community = innerObj.getString("Community");
                            CasteName = innerObj.getString("CasteName");
                            SubCasteNameOther = innerObj.getString("SubCasteNameOther");
                            Profession = innerObj.getString("Profession");
                            ProfileName = innerObj.getString("ProfileName");
                            // Appends ProfilePhotoUpdatedOn as a query string, so the thumbnail
                            // URL changes whenever the photo is updated.
                            ThumbImage = ThumbImage + "?" + innerObj.getString("ProfilePhotoUpdatedOn");
                            // Every row in this list is flagged with "1".
                            IsFav = "1";
                            MyChoiceFavourites myChoice = new MyChoiceFavourites(ProfileSerialNumber, FirstName, MiddleName, LastName, ProfileId, DatingPhotoSMObjectId, DatingPhotoSMServerId, BirthYear, BirthMonth, BirthDay, CountryName, StateName, CityName, HeadLine, LastOnLine, ThumbImage, MediumImage, DatingProfileStatus, Height, Community, CasteName, SubCasteNameOther, Profession, ProfileName, IsFav);
                            // A row is skipped if an equal object is already in the list, or if
                            // its serial number is already recorded, even when its other fields
                            // differ.
                            if ((arr_choiceFavourites.contains(myChoice))) {

                            } else {
                                if ((arr_ids.contains(ProfileSerialNumber))) {

                                } else {
                                    arr_ids.add(ProfileSerialNumber);
                                    arr_choiceFavourites.add(myChoice);
                                }
                            }

                        }
                        txt_NoProfilesFound.setVisibility(View.GONE);
                        list_choice.setVisibility(View.VISIBLE);
                        // The adapter is recreated over the whole merged list on every page, then
                        // scrolled back to listCurrentPosition.
                        adapterMyChoice = new AdapterMyChoiceRecycleView(getActivity(), arr_choiceFavourites, "accepted", item_showcompare);
                        list_choice.setAdapter(adapterMyChoice);
                        list_choice.getLayoutManager().scrollToPosition(listCurrentPosition);
                    } else {

                        // A total of zero shows the empty-list message instead of the list.
                        list_choice.setVisibility(View.GONE);
                        txt_NoProfilesFound.setVisibility(View.VISIBLE);
                    }
                    // Saved only after a successful parse.
                    saveOldData(false);
                    loading_more = false;
                } catch (JSONException e) {
                    // A parse error skips saveOldData, but the dialog below is still dismissed.
                    e.printStackTrace();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Steps the window back one page, so the next scroll repeats the failed request:
                // after a failed 10–20 request, endIndex becomes 10, and the next scroll sets
                // startindex 10 and endIndex 20 again.
                endIndex = startindex;
            }
            // Cleared on both branches so that scrolling can start a new request.
            loading_more = false;
        }
    }
}
