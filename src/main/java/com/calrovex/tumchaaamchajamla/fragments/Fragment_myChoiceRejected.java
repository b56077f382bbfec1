/*
 * Shows a paged list of profiles fetched from the server with FavouriteType 1 and RequestType 3.
 * The list and its paging state are kept in a private SharedPreferences file under keys that start
 * with rejected_. When the host calls fragmentBecameVisible, getOldData restores the saved list.
 * It shows that list at the saved scroll position, or, if the list is empty or any of four change
 * flags is set, clears it and starts a fresh fetch. Scrolling to the bottom moves the
 * startindex/endIndex window forward one page and runs GetFavouriteList, which posts the window,
 * merges new rows into arr_choiceFavourites and arr_ids, rebuilds the adapter and saves everything
 * back through saveOldData. The loading_more flag, set before each request and cleared after it,
 * keeps the scroll listener from starting a second request while one is running.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.app.ProgressDialog;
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
 * Implements the host activity's interface so the activity can signal when this tab is shown;
 * loading starts from that signal or from scrolling, not from onCreateView.
 */
public class Fragment_myChoiceRejected extends Fragment implements ActivityMyChoice.YourFragmentInterface{
    View view;
    RecyclerView list_choice;
    FontTextView txt_NoProfilesFound;
    /**
     * Loaded profiles in display order; getOldData replaces this object outright when restoring
     * from JSON, so the adapter is rebuilt afterwards rather than notified.
     */
    ArrayList<MyChoiceFavourites> arr_choiceFavourites = new ArrayList<>();
    RecyclerView.LayoutManager linearLayoutManager;
    AdapterMyChoiceRecycleView adapterMyChoice;
    NetworkManager network;
    /**
     * Paging window sent to the server: startindex and endIndex bound the current request, and
     * each new page moves both by Constant.itemperpage.
     */
    int startindex=0;
    /**
     * True while a GetFavouriteList task runs; the scroll listener checks it so it will not queue
     * another page.
     */
    boolean loading_more=false;
    int endIndex=Constant.itemperpage;
    /**
     * First visible row when the last page was requested, scrolled back to after the adapter is
     * replaced so the list does not jump to the top.
     */
    int listCurrentPosition = 0;
    /**
     * Row count reported by the server in TotalRows; paging stops once the adapter holds at least
     * this many items.
     */
    int total_records =0;
    int favouriteType = 1;
    MenuItem item_showcompare;
    public SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Serial numbers of the profiles in arr_choiceFavourites, kept in step with it and used to
     * skip rows already shown when pages overlap.
     */
    ArrayList<String> arr_ids = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast in the next line requires the host to be ActivityMyChoice, or it throws
        // ClassCastException.
        endIndex=Constant.itemperpage;
        ((ActivityMyChoice)getActivity()).getSupportActionBar().setTitle("My Choice");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_mychoice, container, false);
        network=new NetworkManager(getActivity());
        listCurrentPosition = 0;
        txt_NoProfilesFound= (FontTextView) view.findViewById(R.id.txt_NoProfilesFound);
        list_choice= (RecyclerView) view.findViewById(R.id.list_choice);
        linearLayoutManager= new LinearLayoutManager(getActivity());
        list_choice.setLayoutManager(linearLayoutManager);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);

        // setNestedScrollingEnabled exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            list_choice.setNestedScrollingEnabled(true);
        }
        startindex=0;
        endIndex=Constant.itemperpage;

        // All saved state for this tab lives in this file under keys starting with rejected_, next
        // to the shortlisted, accepted and pending change flags read in getOldData.
        sp = getActivity().getSharedPreferences("MyChoice_sp", getActivity().MODE_PRIVATE);
        editor = sp.edit();

        list_choice.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The load-more check runs when the scroll state changes rather than on every
                // scrolled pixel; it compares the position just past the last visible row with the
                // adapter's item count.
                int totalItemCount=linearLayoutManager.getItemCount();
                int visibleItemCount=((LinearLayoutManager)recyclerView.getLayoutManager()).getChildCount();
                int firstVisibleItemCount=((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastInScreen = firstVisibleItemCount + visibleItemCount;
                System.out.println("11111 view scrolled..");
                System.out.println("totalItemCount =" +totalItemCount);
                System.out.println("visibleItemCount =" +visibleItemCount);
                System.out.println("firstVisibleItemCount =" +firstVisibleItemCount);
                System.out.println("lastInScreen =" +lastInScreen);

                // A sum of zero leaves nothing to page from, so no request is made.
                if(lastInScreen == 0){
                    System.out.println("11111 lastInScreen = 0");
                    return;
                }

                // Example with a page size of 10: first visible 7 plus 3 visible rows gives 10,
                // equal to 10 loaded items, so if total_records is 25 the window moves from
                // startindex 0 and endIndex 10 to 10 and 20 and the next page is fetched.
                if(lastInScreen == totalItemCount && !loading_more){
                    System.out.println("11111 in condition");
                    // Everything the server reported is already loaded, so reaching the bottom
                    // does nothing.
                    if(totalItemCount >=total_records){
                        System.out.println("11111 in condition11");
                        return;
                    }

                    else {
                        // Saved so the rebuilt adapter in onPostExecute scrolls back to this row.
                        listCurrentPosition=firstVisibleItemCount;
                        startindex=endIndex;
                        endIndex=endIndex+Constant.itemperpage;
                        new GetFavouriteList().execute();
                    }

                }
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null when the menu has no such item; the value, null or not, is handed
        // to every adapter this fragment builds.
        item_showcompare = menu.findItem(R.id.item_showcompare);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_showcompare)
        {
            Intent intent=new Intent(getActivity(),ActivityCompatibilityComparisonNew.class);
            startActivity(intent);
            // Must follow startActivity to apply to that transition.
            getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void fragmentBecameVisible() {
        // Restores or refetches the list each time the host reports this tab as shown.
        getOldData();
    }


    public void getOldData()
    {
        arr_choiceFavourites.clear();
        arr_ids.clear();
        System.out.println("fragment call = 1 fragment visible");
        startindex=0;
        endIndex=Constant.itemperpage;
        listCurrentPosition = 0;

        // Defaults match a first visit: window at the first page, list at the top and no known
        // total.
        startindex = sp.getInt("rejected_startindex", 0);
        endIndex = sp.getInt("rejected_endindex", Constant.itemperpage);
        listCurrentPosition = sp.getInt("rejected_listcurrentposition", 0);
        total_records = sp.getInt("rejected_total_records", 0);

        boolean ischanged = false;
        // A flag that was never saved reads as true, so a first visit, or a change recorded by any
        // of the four flags, forces a refetch; saveOldData only ever writes the rejected flag.
        boolean shoertlisted_ischanged = sp.getBoolean("shoertlisted_ischanged", true);
        boolean accepted_ischanged = sp.getBoolean("accepted_ischanged", true);
        boolean rejected_ischanged = sp.getBoolean("rejected_ischanged", true);
        boolean pending_ischanged = sp.getBoolean("pending_ischanged", true);

        if(pending_ischanged || accepted_ischanged || rejected_ischanged || shoertlisted_ischanged) {
            ischanged = true;
        }

        Gson gson = new Gson();
        String response = sp.getString("rejected_arr", "");
        if(response.isEmpty()){
            arr_choiceFavourites = new ArrayList<MyChoiceFavourites>();
        }
        else {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MyChoiceFavourites objects instead of maps.
            Type type = new TypeToken<List<MyChoiceFavourites>>(){}.getType();
            arr_choiceFavourites = gson.fromJson(response, type);
        }

        String idresponse = sp.getString("rejected_ids", "");

        if(idresponse.isEmpty()){
            arr_ids = new ArrayList<String>();
        }
        else {
            Type idtype = new TypeToken<List<String>>(){}.getType();
            arr_ids = gson.fromJson(idresponse, idtype);
        }


        System.out.println("~~~~~ Shortlisted!!!!!=  shoertlisted_ischanged"+shoertlisted_ischanged
                +"  accepted_ischanged= "+accepted_ischanged
                +"  rejected_ischanged= "+rejected_ischanged
                +"  pending_ischanged= "+pending_ischanged
                + "  arr_choiceFavourites= "+arr_choiceFavourites.size());

        // Refetch path: the restored list, ids and paging are thrown away and loading starts again
        // at the first page.
        if(arr_choiceFavourites.size() <= 0 || ischanged) {
            arr_choiceFavourites.clear();
            arr_ids.clear();
            System.out.println("fragment call = 1 fragment visible");
            startindex=0;
            endIndex=Constant.itemperpage;
            listCurrentPosition = 0;

            // Offline, only a toast is shown and no request is made.
            if(network.isConnectedToInternet())
            {
                new GetFavouriteList().execute();
            }
            else Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
        }
        else {
            // Cached path: no network call; the restored list and saved position are shown as they
            // were.
            adapterMyChoice = new AdapterMyChoiceRecycleView(getActivity(), arr_choiceFavourites, "rejected", item_showcompare);
            list_choice.setAdapter(adapterMyChoice);
            list_choice.getLayoutManager().scrollToPosition(listCurrentPosition);
        }

        
    }


    /**
     * Writes the current list, ids, paging window, position and total under the rejected_ keys;
     * the argument becomes rejected_ischanged, which getOldData reads to decide whether to
     * refetch.
     */
    public void saveOldData(boolean ischanged){
        editor.putInt("rejected_startindex", startindex);
        editor.putInt("rejected_endindex", endIndex);
        editor.putInt("rejected_listcurrentposition", listCurrentPosition);
        editor.putInt("rejected_total_records", total_records);
        editor.putBoolean("rejected_ischanged", ischanged);
        Gson gson_arr_choiceFavourites = new Gson();
        String json = gson_arr_choiceFavourites.toJson(arr_choiceFavourites);
        editor.putString("rejected_arr", json);

        Gson gson_arr_ids = new Gson();
        String idjson = gson_arr_ids.toJson(arr_ids);
        editor.putString("rejected_ids", idjson);

        // commit writes synchronously, so the saved state is on disk before the next getOldData
        // reads it.
        editor.commit();

    }


    /**
     * One page request: onPreExecute blocks the screen with a dialog, doInBackground posts the
     * window and keeps the parsed reply, and onPostExecute merges rows, updates the views and
     * releases loading_more on the main thread.
     */
    private class GetFavouriteList extends AsyncTask<Void,Void,Void>
    {
        ProgressDialog progressDialog;
        private String getStatus = "";
        private JSONObject jsonObject;
        public GetFavouriteList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the task leaves the main thread so a second scroll event cannot start
            // another page.
            loading_more = true;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait..");
            // The user cannot dismiss the dialog; only onPostExecute closes it.
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL url = null;
            HttpURLConnection conn = null;
            // Form body carrying this request's window; FavouriteType, RequestType and OrderBy are
            // fixed for this tab.
            String UrlParameters = "Action=getdatingmychoice"
                    +"&"+"WSParam="+Constant.WsParam
                    +"&"+"DeviceId="+Constant.device_id
                    +"&"+"StartIndex="+startindex
                    +"&"+"EndIndex="+endIndex
                    +"&"+"FavouriteType="+favouriteType
                    +"&"+"RequestType="+3
                    +"&"+"OrderBy="+1;

            System.out.println("Action getfavouritelist UrlParameters=== " + UrlParameters);
            try
            {

                url= new URL(Constant.newUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                // setDoOutput lets the body be written through getOutputStream.
                conn.setDoOutput(true);

                //Send request
                DataOutputStream wr = new DataOutputStream (conn.getOutputStream());
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();

                // Only a 200 reply is parsed. Otherwise getStatus stays empty, and onPostExecute
                // closes the dialog and steps the paging window back one page.
                if(conn.getResponseCode()== 200)
                {

                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    // Lines are joined without separators, which leaves JSON text intact.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    String Response=builder.toString();
                    jsonObject  = new JSONObject(Response);

                    System.out.println("getfavouritelist Response ===" + Response);

                    // Any exception before this line leaves getStatus empty, which onPostExecute
                    // treats as a failed request.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);

                }
            }catch (IOException e) {
                e.printStackTrace();
            }catch (JSONException e) {
                e.printStackTrace();
            }finally {
                // Runs on success and failure, so the connection is released either way.
                if (conn != null)
                    conn.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only a status of true, in any letter case, counts as success.
            if (getStatus.equalsIgnoreCase("true"))
            {
                try {
                    String TotalRowsDtFavouritesData = jsonObject.getString("TotalRows");
                    System.out.println("TotalRowsDtFavouritesData = " + TotalRowsDtFavouritesData);
                    // An empty TotalRows keeps the previous total; otherwise it replaces it.
                    if(!TotalRowsDtFavouritesData.equalsIgnoreCase("")){
                        total_records = Integer.parseInt(TotalRowsDtFavouritesData);
                    }
                    if(total_records>0) {
                        // Every field below is read with getString, so a row missing any key
                        // throws and skips the rest of this block through the catch.
                        JSONArray getArrayData = jsonObject.getJSONArray("DtMembers");
                        for (int i = 0; i < getArrayData.length(); i++) {
                            JSONObject c = getArrayData.getJSONObject(i);
                            String ProfileSerialNumber = c.getString("ProfileSerialNumber");
                            String FirstName = c.getString("FirstName");
                            String MiddleName = c.getString("MiddleName");
                            String LastName = c.getString("LastName");
                            String ProfileId = c.getString("ProfileId");
                            String DatingPhotoSMObjectId = c.getString("DatingPhotoSMObjectId");
                            String DatingPhotoSMServerId = c.getString("DatingPhotoSMServerId");
                            String BirthYear = c.getString("BirthYear");
                            String BirthMonth = c.getString("BirthMonth");
                            String BirthDay = c.getString("BirthDay");
                            String CountryName = c.getString("CountryName");
                            String StateName = c.getString("StateName");
                            String CityName = c.getString("CityName");
                            String HeadLine = c.getString("HeadLine");
                            String LastOnLine = c.getString("LastOnLine");
                            String ThumbImage = c.getString("ThumbImage");
                            String MediumImage = c.getString("MediumImage");
                            String DatingProfileStatus = c.getString("DatingProfileStatus");
                            String Height = c.getString("Height");
                            String Community = c.getString("Community");
                            String CasteName = c.getString("CasteName");
                            String SubCasteNameOther = c.getString("SubCasteNameOther");
                            String Profession = c.getString("Profession");
                            String ProfileName = c.getString("ProfileName");
                            String ProfilePhotoUpdatedOn = c.getString("ProfilePhotoUpdatedOn");


                            // Appending the update time as a query string changes the thumbnail
                            // URL whenever the photo's update time changes.
                            ThumbImage = ThumbImage + "?" + ProfilePhotoUpdatedOn;

                            MyChoiceFavourites myChoiceFav = new MyChoiceFavourites(ProfileSerialNumber, FirstName, MiddleName, LastName, ProfileId,
                                    DatingPhotoSMObjectId, DatingPhotoSMServerId, BirthYear, BirthMonth, BirthDay, CountryName, StateName, CityName,
                                    HeadLine, LastOnLine, ThumbImage, MediumImage, DatingProfileStatus, Height, Community, CasteName, SubCasteNameOther,
                                    Profession, ProfileName,"1");

                            // A row is added only if neither the object nor its serial number is
                            // already present, so a page that overlaps earlier ones adds no
                            // duplicates.
                            if(!arr_choiceFavourites.contains(myChoiceFav) && (!arr_ids.contains(ProfileSerialNumber))){
                                arr_ids.add(ProfileSerialNumber);
                                arr_choiceFavourites.add(myChoiceFav);
                            }



                        }
                        txt_NoProfilesFound.setVisibility(View.GONE);
                        list_choice.setVisibility(View.VISIBLE);

                        // The adapter is rebuilt over the whole list on each page, and the list is
                        // scrolled back to the row saved when paging began.
                        adapterMyChoice = new AdapterMyChoiceRecycleView(getActivity(), arr_choiceFavourites, "rejected", item_showcompare);
                        list_choice.setAdapter(adapterMyChoice);
                        list_choice.getLayoutManager().scrollToPosition(listCurrentPosition);

                    }
                    else{
                        // A total of zero swaps the list for the empty message.
                        list_choice.setVisibility(View.GONE);
                        txt_NoProfilesFound.setVisibility(View.VISIBLE);
                    }

                    // Saves the merged list and marks this tab unchanged, so the next getOldData
                    // shows the cache unless another flag is set.
                    saveOldData(false);
                    loading_more=false;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Example: a failed request for startindex 10 and endIndex 20 sets endIndex back
                // to 10, so the next bottom scroll asks for 10 to 20 again.
                endIndex=startindex;
            }
            // Cleared on every path, including after a JSON error that skipped the same line
            // inside the try block.
            loading_more=false;
        }
    }


}
