/*
 * Shows a paged list of shortlisted profiles fetched from a server, and caches the loaded list and
 * its paging state in SharedPreferences so that a later visit can reuse it. getOldData runs from
 * onCreateView and from fragmentBecameVisible, and it either restores the cached list or resets
 * paging and starts GetFavouriteList. The scroll listener starts more GetFavouriteList runs when
 * the last loaded row comes into view. GetFavouriteList posts the current page window, appends
 * members whose ids are not already known, rebuilds the adapter and saves state through
 * saveOldData. The shared loading_more flag keeps the listener from starting a second request
 * while one is running.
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

public class Fragment_mychoice_shortlisted extends Fragment implements ActivityMyChoice.YourFragmentInterface
{
    View view;
    RecyclerView list_choice;
    FontTextView txt_NoProfilesFound;
    /**
     * Holds every member loaded so far, across pages, in server order. Each entry's
     * ProfileSerialNumber also sits in arr_ids.
     */
    ArrayList<MyChoiceFavourites> arr_choiceFavourites = new ArrayList<>();
    AdapterMyChoiceRecycleView adapterMyChoice;
    /**
     * startindex and endIndex form the window sent as StartIndex and EndIndex. Each page moves
     * both forward by Constant.itemperpage; for example, with a page size of 10 the windows go
     * 0–10, 10–20 and so on.
     */
    int startindex=0;
    boolean loading_more=false;
    int endIndex= Constant.itemperpage;
    /**
     * Holds the first visible row when a page request starts. The list scrolls back to it after
     * the adapter is replaced, so the reader keeps their place.
     */
    int listCurrentPosition=0;
    /**
     * total_records comes from the server's TotalRows and caps paging. favouriteType is sent
     * unchanged as FavouriteType.
     */
    int total_records=0,favouriteType=1;
    /**
     * Holds the ids of the entries in arr_choiceFavourites, and is used to drop members that a
     * later page repeats.
     */
    ArrayList<String> arr_ids=new ArrayList<>();

    RecyclerView.LayoutManager linearLayoutManager;
    NetworkManager network;
    public SharedPreferences sp;
    SharedPreferences.Editor editor;
    MenuItem item_showcompare;

        
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Resets the window end to one page each time the fragment is created.
        endIndex= Constant.itemperpage;
        setHasOptionsMenu(true);
        if(isAdded())
        {
            // The cast requires the host to be ActivityMyChoice; any other host throws
            // ClassCastException here.
            ActivityMyChoice activityMyChoice = (ActivityMyChoice) getActivity();
            if(activityMyChoice!=null)
            {
                if (activityMyChoice.getSupportActionBar() != null)
                {
                    activityMyChoice.getSupportActionBar().setTitle("My Choice");
                }
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_mychoice, container, false);

        // network, sp and list_choice must all be set before getOldData runs at the end of this
        // method, because it reads all three.
        network = new NetworkManager(getActivity());

        txt_NoProfilesFound=(FontTextView) view.findViewById(R.id.txt_NoProfilesFound);
        list_choice=(RecyclerView)view.findViewById(R.id.list_choice);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        list_choice.setLayoutManager(linearLayoutManager);


        arr_ids.clear();

        // Uses one private preferences file, MyChoice_sp, for this list's cache and for the change
        // flags of the other lists.
        sp=getActivity().getSharedPreferences("MyChoice_sp",getActivity().MODE_PRIVATE);
        editor=sp.edit();

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            list_choice.setNestedScrollingEnabled(true);
        }

        list_choice.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                int totalItemCount = linearLayoutManager.getItemCount();
                int visibleItemCount = ((LinearLayoutManager)recyclerView.getLayoutManager()).getChildCount();
                int firstVisibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // lastInScreen is one past the last visible row. For example, with first visible 7
                // and 3 children it is 10, and if 10 rows are loaded the end has been reached.
                int lastInScreen = firstVisibleItemCount + visibleItemCount;

                System.out.println("11111 view scrolled..");

                System.out.println("totalItemCount ="+totalItemCount);
                System.out.println("firstVisibleItemCount ="+firstVisibleItemCount);
                System.out.println("visibleItemCount ="+visibleItemCount);
                System.out.println("lastInScreen ="+lastInScreen);

                // Skips the early callbacks that arrive before any row is laid out.
                if (lastInScreen == 0)
                {
                    System.out.println("11111 lastInScreen = 0");
                    return;
                }

                if (!(lastInScreen == totalItemCount))
                {
                    return;
                }
                // loading_more is set in onPreExecute and cleared at the end of onPostExecute.
                // This keeps repeated scroll events from starting overlapping requests.
                if (!loading_more)
                {
                    System.out.println("11111 in condition");
                    // Stops paging once every record the server reported is loaded. For example,
                    // with 20 loaded and TotalRows 20 nothing more is fetched.
                    if (totalItemCount >= total_records)
                    {
                        System.out.println("11111 in condition11");
                        return;
                    }
                    // Reached the end of the loaded list: fetch the next page
                    listCurrentPosition = firstVisibleItemCount;
                    startindex=endIndex;
                    endIndex = endIndex+Constant.itemperpage;

                    GetFavouriteList getFavouriteList = new GetFavouriteList();
                    getFavouriteList.execute();
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Fills the list as soon as the view exists, from the cache or from the server.
        getOldData();

        return view;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is not inflated here, so findItem returns null if the menu does not contain
        // item_showcompare. The item, or null, is handed to each adapter built later.
        item_showcompare = menu.findItem(R.id.item_showcompare);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Opens the comparison screen with a slide-in animation and consumes the event. Other
        // items fall through to the default handling.
        if (id == R.id.item_showcompare)
        {
            Intent intent = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void fragmentBecameVisible()
    {
        // Runs whenever ActivityMyChoice reports this fragment as visible, and redoes the cache
        // check each time.
        getOldData();
    }

    public void getOldData()
    {
        arr_choiceFavourites.clear();
        arr_ids.clear();


        System.out.println("fragment call = 1 fragment visible");
        startindex=0;
        endIndex= Constant.itemperpage;
        listCurrentPosition=0;
        // The defaults (0, one page, 0, 0) apply when nothing is cached yet.
        startindex = sp.getInt("shoertlisted_startindex",0);
        endIndex = sp.getInt("shoertlisted_endindex",Constant.itemperpage);
        listCurrentPosition = sp.getInt("shoertlisted_listcurrentposition",0);
        total_records = sp.getInt("shoertlisted_total_records",0);
        // A missing flag counts as changed, so a first visit with no saved state always goes to
        // the server.
        boolean ischanged=sp.getBoolean("shoertlisted_ischanged",true);

        boolean ischanged_a, ischanged_r, ischanged_p;
        ischanged_a = sp.getBoolean("accepted_ischanged", true);
        ischanged_r = sp.getBoolean("rejected_ischanged", true);
        ischanged_p = sp.getBoolean("pending_ischanged", true);

        // Any change in one of the lists forces a reload from the server
        boolean reload;
        if (ischanged || ischanged_a ||ischanged_r||ischanged_p)
        {
            reload=true;
        }
        else
        {
            reload=false;
        }


        Gson gson = new Gson();
        String arrString = sp.getString("shoertlisted_arr", "");
        if (arrString.isEmpty())
        {
            arr_choiceFavourites = new ArrayList<>();
        }
        else
        {
            Type type = new TypeToken<List<MyChoiceFavourites>>() {}.getType();
            // Gson rebuilds the full list saved by saveOldData. An empty string means no cache,
            // and the list starts empty.
            arr_choiceFavourites = (ArrayList<MyChoiceFavourites>) gson.fromJson(arrString, type);
        }

        String idsString = sp.getString("shoertlisted_ids", "");
        if (idsString.isEmpty())
        {
            arr_ids = new ArrayList<>();
        }
        else
        {
            arr_ids = (ArrayList<String>) gson.fromJson(idsString, new TypeToken<List<String>>() {}.getType());
        }



        System.out.println("~~~~~ Shortlisted!!!!!=  shoertlisted_ischanged"+ischanged+"  accepted_ischanged= "+ischanged_a+"  rejected_ischanged= "+ischanged_r
                +"  pending_ischanged= "+ischanged_p+"  arr_choiceFavourites= "+arr_choiceFavourites.size());

        // The cache is reused only if it holds at least one member and none of the four flags is
        // set. The list is then restored at the saved scroll position without a network call.
        if (arr_choiceFavourites.size()>0 && !reload)
        {
            adapterMyChoice = new AdapterMyChoiceRecycleView(getActivity(), arr_choiceFavourites, "shortlisted",item_showcompare);
            list_choice.setAdapter(adapterMyChoice);
            list_choice.getLayoutManager().scrollToPosition(listCurrentPosition);
        }
        else
        {
            // Reloading discards whatever was restored and starts again from the first page
            // window.
            arr_choiceFavourites.clear();
            arr_ids.clear();
            System.out.println("fragment call = 1 fragment visible");
            startindex=0;
            endIndex= Constant.itemperpage;
            listCurrentPosition=0;


            // Without a connection only a toast is shown, and the list keeps whatever adapter it
            // already had.
            if(network.isConnectedToInternet())
            {
                GetFavouriteList getFavouriteList = new GetFavouriteList();
                getFavouriteList.execute();
            }
            else
            {
                Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
            }
        }



    }

    /**
     * Stores the paging window, scroll position, total, the change flag passed in, and both lists
     * as JSON. commit writes them synchronously before returning.
     */
    public void saveOldData(boolean ischanged)
    {
        editor.putInt("shoertlisted_startindex",startindex);
        editor.putInt("shoertlisted_endindex",endIndex);
        editor.putInt("shoertlisted_listcurrentposition",listCurrentPosition);
        editor.putInt("shoertlisted_total_records",total_records);
        editor.putBoolean("shoertlisted_ischanged",ischanged);

        Gson gson = new Gson();
        String arrString = gson.toJson(arr_choiceFavourites);
        editor.putString("shoertlisted_arr",arrString);
        String idsString = gson.toJson(arr_ids);
        editor.putString("shoertlisted_ids", idsString);

        editor.commit();

    }


    /**
     * Fetches one page for the current startindex and endIndex window, merges it into the shared
     * lists and refreshes the view on the main thread.
     */
    private class GetFavouriteList extends AsyncTask<Void,Void,Void>
    {
        JSONObject jsonObject;
        ProgressDialog progressDialog;
        String getStatus = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Set before the background work starts, so scroll events during the request see the
            // load as running.
            loading_more = true;

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait..");
            // A non-cancelable dialog blocks the screen until onPostExecute dismisses it.
            progressDialog.setCancelable(false);

            if (!progressDialog.isShowing())
            {
                progressDialog.show();
            }

        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            String url_parameter;
            // The request is form-encoded, and the window values are read from the fragment's
            // fields at the moment the request is built.
            url_parameter = "Action=getdatingmychoice&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                          + "&StartIndex=" + startindex + "&EndIndex=" + endIndex + "&FavouriteType=" + favouriteType + "&RequestType=4" + "&OrderBy=1";


            System.out.println("Action getfavouritelist UrlParameters=== " + url_parameter);

            HttpURLConnection connection = null;
            try
            {
                URL url = new URL(Constant.newUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(url_parameter);
                wr.flush();
                wr.close();

                // Only an HTTP 200 reply is read. Any other code leaves getStatus empty, and
                // onPostExecute treats that as a failure.
                if (connection.getResponseCode() == 200)
                {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine removes line breaks, so the JSON is parsed from the lines joined
                    // together.
                    while ((line = rd.readLine()) != null)
                    {
                        response.append(line);
                    }
                    rd.close();

                    String result = response.toString();

                    jsonObject = new JSONObject(result);
                    System.out.println("getfavouritelist Response ===" + result);

                    // A reply without a status key throws JSONException and leaves getStatus
                    // empty.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);

                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (connection != null)
                {
                    // The connection is released whether the request succeeded, failed or threw.
                    connection.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // getStatus stays "" after a non-200 reply, an IO failure or unparsable JSON. In those
            // cases the dialog is dismissed and the paging window steps back one page, and
            // jsonObject, which may still be null, is never read.
            if (getStatus.equalsIgnoreCase("true"))
            {
                try
                {
                    String TotalRows = jsonObject.getString("TotalRows");
                    System.out.println("TotalRowsDtFavouritesData = " + TotalRows);
                    // An empty TotalRows keeps the previous total_records rather than resetting
                    // it.
                    if (!TotalRows.equalsIgnoreCase(""))
                    {
                        total_records = Integer.parseInt(TotalRows);
                    }
                    if (total_records > 0)
                    {
                        // Each field is read with getString, which throws if a key is missing.
                        // That skips the rest of this page, the adapter refresh and the save, but
                        // members added before the failing entry stay in the lists.
                        JSONArray jsonArray = jsonObject.getJSONArray("DtMembers");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("ProfileSerialNumber");
                            String firstname = object.getString("FirstName");
                            String middlename = object.getString("MiddleName");
                            String lastname = object.getString("LastName");
                            String profileid = object.getString("ProfileId");
                            String imageobjectid = object.getString("DatingPhotoSMObjectId");
                            String serverimageid = object.getString("DatingPhotoSMServerId");
                            String birthyear = object.getString("BirthYear");
                            String birthmonth = object.getString("BirthMonth");
                            String birthday = object.getString("BirthDay");
                            String countryname = object.getString("CountryName");
                            String statename = object.getString("StateName");
                            String cityname = object.getString("CityName");
                            String headline = object.getString("HeadLine");
                            String lastonline = object.getString("LastOnLine");
                            String thumbimage = object.getString("ThumbImage");
                            String mediumimage = object.getString("MediumImage");
                            String profilestatus = object.getString("DatingProfileStatus");
                            String height = object.getString("Height");
                            String community = object.getString("Community");
                            String caste = object.getString("CasteName");
                            String subcaste = object.getString("SubCasteNameOther");
                            String profession = object.getString("Profession");
                            String profilename = object.getString("ProfileName");

                            MyChoiceFavourites objFavourites = new MyChoiceFavourites(id,firstname,middlename,lastname,profileid,imageobjectid,
                                    serverimageid,birthyear,birthmonth,birthday,countryname,statename,cityname,headline,lastonline,thumbimage,
                                    mediumimage,profilestatus,height,community,caste,subcaste,profession,profilename,"1");

                            // A profile that appears again in a later page, for example because of
                            // overlapping windows, is added only once.
                            if(!arr_ids.contains(id))
                            {
                                arr_ids.add(id);
                                arr_choiceFavourites.add(objFavourites);
                            }

                        }
                        txt_NoProfilesFound.setVisibility(View.GONE);
                        list_choice.setVisibility(View.VISIBLE);

                        // The adapter is rebuilt over the whole merged list on every page, not
                        // only for the new rows.
                        adapterMyChoice = new AdapterMyChoiceRecycleView(getActivity(), arr_choiceFavourites, "shortlisted",item_showcompare);
                        list_choice.setAdapter(adapterMyChoice);

                        // Saving with false marks this list's cache as fresh, so the next
                        // getOldData can reuse it while the other three flags stay unset.
                        saveOldData(false);

                        list_choice.getLayoutManager().scrollToPosition(listCurrentPosition);
                    }
                    else
                    {
                        // A total of zero shows the empty-list text and saves nothing.
                        list_choice.setVisibility(View.GONE);
                        txt_NoProfilesFound.setVisibility(View.VISIBLE);
                    }
                    loading_more = false;
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

            }
            else
            {
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                // Pulls the window end back to its start. The next scroll then sets startindex to
                // this same value and retries the same page; for example, a failed 10–20 request
                // becomes 10–10, and the retry asks for 10–20 again.
                endIndex=startindex;
            }
            // Cleared on every path, including the JSON failure path, so scrolling can trigger
            // another request afterwards.
            loading_more = false;
        }
    }
}
