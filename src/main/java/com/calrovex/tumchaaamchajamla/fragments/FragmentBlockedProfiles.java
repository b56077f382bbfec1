/*
 * Shows the member's blocked profiles as a paged list, where each row can be unblocked or added to
 * a two-profile compare list. When the host activity calls fragmentBecameVisible, getOldData
 * either restores the list, paging window and scroll position cached in the ContactRequests
 * preferences, or, if any change flag is set, clears them and starts GetSearchResult for the first
 * page. GetSearchResult posts the startindex to endIndex window, appends new rows to arr_result
 * and arr_ids, installs a fresh MoviesAdapter and caches everything through saveOldData. Scrolling
 * to the end moves the window forward and runs it again. MoviesAdapter binds rows straight from
 * arr_result, and its UnBlockUser and AddRemoveFavourite tasks drop a row and mark the cache as
 * changed on success.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrovex.tumchaaamchajamla.R;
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
 * Host-driven list screen: loading starts only from fragmentBecameVisible, not from onCreateView,
 * so the first page is fetched when ActivityContactRequests reports this fragment as shown.
 */
public class FragmentBlockedProfiles extends Fragment implements ActivityContactRequests.YourFragmentInterface{
    View view;
    String selDatingQuickSearch_AgeFrom="0";
    String selDatingQuickSearch_AgeTo="0";
    String selDatingQuickSearch_Country="0";
    String txtDatingQuickSearch_City="";
    String hidDatingQuickSearch_CityId="0";
    String txtDatingQuickSearch_SearchByKeyword="";
    String chkDatingQuickSearch_OnlyWithPhoto="0";
    String selDatingQuickSearch_Caste="0";
    /**
     * startindex and endIndex form the half-open window of rows asked for in the next request.
     * Each successful scroll step moves it forward by Constant.itemperpage, a failed request moves
     * it back, and an unblock moves its end back by one.
     */
    int startindex=0;
    /**
     * Set true in GetSearchResult.onPreExecute and cleared at the end of onPostExecute. The scroll
     * listener starts no request while it is true.
     */
    boolean loading_more=false;
    /**
     * Set from the size of the last page received. A page shorter than Constant.itemperpage marks
     * the end of the server list.
     */
    boolean lastpage=false;
    int endIndex=Constant.itemperpage;
    /**
     * First visible row when the last page request was started, restored after each load and kept
     * in the cache.
     */
    int listCurrentPosition = 0;
    int total_records=0;

    NetworkManager network;
    RecyclerView list_searchresult;
    RecyclerView.LayoutManager linearLayoutManager;
    MoviesAdapter moviesAdapter;
    SearchResult searchResult;
    FontTextView txt_NoProfilesFound;

    /**
     * arr_result holds the rows shown, in server order. arr_ids holds their ProfileSerialNumber
     * values so that a profile returned again on a later page is not appended twice.
     */
    ArrayList<SearchResult> arr_result=new ArrayList<>();
    ArrayList<String> arr_ids=new ArrayList<>();
    /**
     * ContactRequests preferences hold this fragment's cached list under keys prefixed with
     * blocked_, plus change flags that getOldData reads.
     */
    public SharedPreferences sp;
    SharedPreferences.Editor editor;
    MenuItem item_showcompare;

    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and wires the list, then resets the paging window. No request is
        // made here.
        view=inflater.inflate(R.layout.fragmentrejectedcontactrequests, container, false);
        network = new NetworkManager(getActivity());
        list_searchresult = (RecyclerView)view. findViewById(R.id.list_searchresult);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        list_searchresult.setLayoutManager(linearLayoutManager);
        txt_NoProfilesFound=view.findViewById(R.id.txt_NoProfilesFound);
        ((ActivityContactRequests) getActivity()).getSupportActionBar().setTitle("Contact Requests");

        // The editor is kept for saveOldData. Every write there ends with a synchronous commit.
        sp = getActivity().getSharedPreferences("ContactRequests",Context.MODE_PRIVATE);
        editor=sp.edit();
        startindex=0;
        endIndex=Constant.itemperpage;
        listCurrentPosition = 0;
        // Without this call the options-menu callbacks below would not run for this fragment.
        setHasOptionsMenu(true);
        list_searchresult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Visible child count, total item count and first visible position decide whether
                // the list end has been reached.
                int v_item = ((LinearLayoutManager) (recyclerView.getLayoutManager())).getChildCount();
                int t_item = ((LinearLayoutManager) (recyclerView.getLayoutManager())).getItemCount();
                int p_item = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Only one page request may be pending, and paging stops once a short page has
                // been seen. loading_more is cleared when a page request finishes.
                if (!loading_more && !lastpage) {
                    // True when the last row is on screen. For example, 10 items, first visible 6
                    // and 4 children give 6 + 4 >= 10, so the next page is requested. p_item is -1
                    // when nothing is laid out, which is excluded.
                    if ((v_item+p_item)>=t_item && p_item >= 0) {
                        listCurrentPosition = p_item;
                        // The window moves one page on. With page size N, the window 0..N becomes
                        // N..2N. The position is saved first so the new adapter can scroll back to
                        // it.
                        startindex=endIndex;
                        endIndex+=Constant.itemperpage;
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
        item_showcompare = menu.findItem(R.id.item_showcompare);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_showcompare) {
            startActivity(new Intent(getActivity(), ActivityCompatibilityComparisonNew.class));
            getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void fragmentBecameVisible() {
        getOldData();
    }

    /**
     * Decides between the cached list and a fresh first page. Emptying the lists and notifying the
     * old adapter first stops stale rows from showing while the cache is read.
     */
    public void getOldData() {
        arr_result.clear();
        arr_ids.clear();
        if (moviesAdapter != null) {
            moviesAdapter.notifyDataSetChanged();
        }
        System.out.println("fragment call = 1 fragment visible"  );
        startindex=0;
        endIndex=Constant.itemperpage;
        listCurrentPosition = 0;

        // Restores the paging window, scroll position and total from the last saveOldData. The
        // defaults match a fresh first page when nothing was saved yet.
        startindex=sp.getInt("blocked_startindex",0);
        endIndex=sp.getInt("blocked_endindex",Constant.itemperpage);
        listCurrentPosition=sp.getInt("blocked_listcurrentposition",0);
        total_records=sp.getInt("blocked_total_records",0);
        // A missing key counts as changed, so a first visit always reaches the server. This
        // fragment writes only blocked_ischanged, false after a load and true after an unblock or
        // reject.
        boolean pending_ischanged=sp.getBoolean("pending_ischanged",true);
        boolean accepted_ischanged=sp.getBoolean("accepted_ischanged",true);
        boolean rejected_ischanged=sp.getBoolean("rejected_ischanged",true);
        boolean blocked_ischanged=sp.getBoolean("blocked_ischanged",true);
        boolean is_changed=false;
        if (pending_ischanged || accepted_ischanged || rejected_ischanged || blocked_ischanged) {
            is_changed=true;
        }
        Gson gson = new Gson();
        // The cached rows and ids are stored as JSON. An empty string means nothing was saved, and
        // Gson rebuilds a new list object, so arr_result is replaced rather than refilled.
        String json = sp.getString("blocked_arr", "");
        if (json.isEmpty()) {
            arr_result=new ArrayList<>();
        } else {
            Type type = new TypeToken<List<SearchResult>>() {}.getType();
            arr_result = gson.fromJson(json, type);
        }

        json = sp.getString("blocked_ids", "");
        if (json.isEmpty()) {
            arr_ids=new ArrayList<>();
        } else {
            Type type = new TypeToken<List<String>>() {}.getType();
            arr_ids = gson.fromJson(json, type);
        }
        // The cache is used only when it holds rows and no flag is set. An empty cached list
        // always goes back to the server, so an empty result is never served from cache.
        if (arr_result.size()>0 && is_changed==false) {
            moviesAdapter = new MoviesAdapter(getActivity(), arr_result);
            list_searchresult.setAdapter(moviesAdapter);
            list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
        } else {
            // Drops the restored rows and resets the window to 0..page size, so the request below
            // fetches the first page into empty lists.
            arr_result.clear();
            arr_ids.clear();
            System.out.println("fragment call = 1 fragment visible"  );
            startindex=0;
            endIndex=Constant.itemperpage;
            listCurrentPosition = 0;
            // When offline, no adapter is set and the list stays empty, apart from the toast.
            if (network.isConnectedToInternet()) {
                new GetSearchResult().execute();
            } else {
                Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Persists the window, scroll position, total, the blocked change flag and both lists as JSON.
     * Passing true forces the next getOldData to refetch instead of showing this cache.
     */
    public void saveOldData(boolean is_changed) {
        editor.putInt("blocked_startindex",startindex);
        editor.putInt("blocked_endindex",endIndex);
        editor.putInt("blocked_listcurrentposition",listCurrentPosition);
        editor.putInt("blocked_total_records",total_records);
        editor.putBoolean("blocked_ischanged",is_changed);
        Gson gson = new Gson();
        String json = gson.toJson(arr_result);
        editor.putString("blocked_arr", json);
        String json_ids = gson.toJson(arr_ids);
        editor.putString("blocked_ids", json_ids);
        editor.commit();
    }
    /**
     * Fetches one page of blocked profiles for the current window and merges it into arr_result.
     * Outside fields it shares startindex, endIndex, loading_more, lastpage and the lists with the
     * scroll listener and getOldData.
     */
    private class GetSearchResult extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONObject jsonObject;
        ProgressDialog progressDialog;
        public GetSearchResult() {
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the request so a scroll event during loading starts no second request.
            // The dialog is not cancelable, which also blocks touches until onPostExecute.
            loading_more=true;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // Form-encoded POST body with the current window. Values are joined as they are,
            // without URL encoding.
            String UrlParameters = "Action=getcontactrequests" +
                    "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id +
                    "&StartIndex=" + startindex + "&EndIndex=" + endIndex +
                    "&RequestType=4&OrderBy=1";
            System.out.println("Action quicksearch UrlParameters=== " + UrlParameters);
            try {
                URL url = new URL(Constant.newUrl);
                System.out.println(UrlParameters);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();
                // Only an HTTP 200 body is read. Any other code, an IO error or a body without
                // status leaves getStatus empty, which onPostExecute treats as failure.
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder jsonString = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        jsonString.append(line);
                    }
                    reader.close();
                    String jsonAnswer = jsonString.toString();
                    jsonObject = new JSONObject(jsonAnswer);
                    System.out.println("quicksearch ===" + jsonAnswer);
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the exact string "true" counts as success. Every other outcome closes the
            // dialog and moves the paging window back, so the same page is asked for again.
            if (getStatus.equals("true")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // An empty TotalRows string keeps the previous total. Integer.parseInt throws
                    // NumberFormatException, not JSONException, on other non-numeric text.
                    String TotalRows=jsonObject.getString("TotalRows");
                    if (!TotalRows.equalsIgnoreCase("")) {
                        total_records=Integer.parseInt(TotalRows);
                    }
                    JSONArray DtMembers=jsonObject.getJSONArray("DtMembers");

                    // A full page means more may follow. For example, with page size N, a page of
                    // N rows leaves paging on and a page of N-1 stops it.
                    if (DtMembers.length()<Constant.itemperpage) {
                        lastpage=true;
                    } else {
                        lastpage=false;
                    }
                    for (int i = 0; i < DtMembers.length(); i++) {
                        JSONObject obj=DtMembers.getJSONObject(i);
                        String ProfileSerialNumber=obj.getString("ProfileSerialNumber");
                        String ProfileId=obj.getString("ProfileId");
                        String BirthYear=obj.getString("BirthYear");
                        String BirthMonth=obj.getString("BirthMonth");
                        String BirthDay=obj.getString("BirthDay");
                        String ProfileName=obj.getString("ProfileName");
                        String CountryName=obj.getString("CountryName");
                        String CityName=obj.getString("CityName");
                        String StateName=obj.getString("StateName");
                        String HeadLine=obj.getString("HeadLine");
                        // A non-empty thumbnail path gets the photo update value appended after a
                        // question mark, so a newer photo yields a different image URL for
                        // Picasso.
                        String ThumbImage=obj.getString("ThumbImage").equals("") ? "" : obj.getString("ThumbImage")+ "?"+obj.getString("ProfilePhotoUpdatedOn");
                        String DatingProfileStatus=obj.getString("DatingProfileStatus");
                        String Height=obj.getString("Height");
                        String Community=obj.getString("Community");
                        String DatingPhotoSMServerId=obj.getString("DatingPhotoSMServerId");
                        String DatingPhotoSMObjectId=obj.getString("DatingPhotoSMObjectId");
                        String PhotoViewAllowed=obj.getString("PhotoViewAllowed");
                        String CasteName=obj.getString("CasteName");
                        String SubCasteNameOther=obj.getString("SubCasteNameOther");
                        String Profession=obj.getString("Profession");
                        String FirstName=obj.getString("FirstName");
                        String LastName=obj.getString("LastName");
                        // Fields this screen does not receive are passed as empty strings in their
                        // constructor slots.
                        searchResult=new SearchResult(ProfileSerialNumber,ProfileId,BirthYear,BirthMonth,BirthDay,"",
                                ProfileName,CountryName,"",CityName,"",StateName,HeadLine,ThumbImage,"","",
                                "",DatingProfileStatus,Height,Community,DatingPhotoSMServerId,DatingPhotoSMObjectId,PhotoViewAllowed,
                                CasteName,SubCasteNameOther,Profession,"","","","",
                                FirstName,LastName);
                        // A row is kept only within the first page-size entries of this response
                        // and only if neither the same result nor its serial number is already
                        // listed. Duplicates across pages are therefore skipped, not replaced.
                        if (i<Constant.itemperpage && !arr_result.contains(searchResult) && !arr_ids.contains(ProfileSerialNumber)) {
                            arr_ids.add(ProfileSerialNumber);
                            arr_result.add(searchResult);
                            System.out.println("Search result = " + searchResult.getProfileName());
                        }
                    }
                    // A new adapter over the whole list replaces the old one, then the list jumps
                    // back to the row saved when this request started, so the reader keeps their
                    // place.
                    moviesAdapter = new MoviesAdapter(getActivity(), arr_result);
                    list_searchresult.setAdapter(moviesAdapter);
                    list_searchresult.getLayoutManager().scrollToPosition(listCurrentPosition);
                    moviesAdapter.notifyDataSetChanged();
                    // Caches the merged list with the blocked flag cleared, so the next visit can
                    // restore it without a request.
                    saveOldData(false);
                    loading_more=false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Worked example with page size N: a failed window N..2N becomes 0..N, so the next
                // scroll step asks for N..2N again. A failed first page gives -N..0, and the next
                // step returns to 0..N.
                endIndex=startindex;
                startindex=startindex-Constant.itemperpage;
            }
            // Shows the empty-state text instead of the list whenever no rows are held, after
            // success or failure alike.
            if (arr_result.size()>0) {
                txt_NoProfilesFound.setVisibility(View.GONE);
                list_searchresult.setVisibility(View.VISIBLE);
            } else {
                txt_NoProfilesFound.setVisibility(View.VISIBLE);
                list_searchresult.setVisibility(View.GONE);
            }
            // Cleared on every path, including a JSONException during parsing, so paging can
            // resume after any outcome.
            loading_more=false;
        }
    }

    /**
     * Binds blocked-profile rows and runs the unblock, reject and compare actions. Rows are read
     * from the fragment's arr_result while the count comes from moviesList, and both are the same
     * list object as long as arr_result is not replaced after this adapter is built.
     */
    class MoviesAdapter  extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
        private ArrayList<SearchResult> moviesList;
        /**
         * One progress dialog is shared by the UnBlockUser and AddRemoveFavourite tasks, which
         * show it before their request and dismiss it afterwards.
         */
        ProgressDialog progressDialog;
        String name=
                "";
        String str_ShowFavourite="";
        Context context;
        /**
         * These preferences are the verification file, separate from the fragment's
         * ContactRequests cache. They hold compare_ids, the pending compare selection.
         */
        SharedPreferences.Editor editor;
        SharedPreferences sp;

        View itemView;
        /**
         * Holds the compare id list built by the last compare tap. The dialog's Show Compare
         * button reads it later.
         */
        String firststring="";
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircularImageView img_Profile_Contacts;
            FontTextView txt_MemberName, txt_details1, txt_details2, txt_detailscaste;
            FontTextView tvshortlist,tvblock;
            private LinearLayout layout_AddToCompare,ll_chat,ll_block;
            private LinearLayout lladdtocompare,ll_favourite;
            ImageView ivshortlist,ivblock;

            SparkButton spark_button;

            public MyViewHolder(View view) {
                super(view);
                img_Profile_Contacts=(CircularImageView) view.findViewById(R.id.img_Profile_Contacts);
                txt_MemberName=(FontTextView)view.findViewById(R.id.txt_MemberName);
                txt_details1=(FontTextView)view.findViewById(R.id.txt_details1);
                txt_details2=(FontTextView)view.findViewById(R.id.txt_details2);
                txt_detailscaste=(FontTextView)view.findViewById(R.id.txt_detailscaste);
                tvshortlist=(FontTextView)view.findViewById(R.id.tvshortlist);
                ivshortlist=view.findViewById(R.id.ivshortlist);
                layout_AddToCompare=(LinearLayout)view.findViewById(R.id.layout_AddToCompare);
                ll_chat=(LinearLayout)view.findViewById(R.id.ll_chat);
                lladdtocompare=(LinearLayout)view.findViewById(R.id.lladdtocompare);
                ll_favourite=(LinearLayout)view.findViewById(R.id.ll_favourite);
                spark_button=(SparkButton)view.findViewById(R.id.spark_button);
                ll_block=view.findViewById(R.id.ll_block);
                tvblock=view.findViewById(R.id.tvblock);
                ivblock=view.findViewById(R.id.ivblock);
            }
        }
        /**
         * Builds the shared dialog and opens the verification preferences once, so every click
         * handler uses the same editor.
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
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchresult, parent, false);

            new MyViewHolder(itemView);

            return new MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            String memberName;
            // A full name with the serial number in brackets is shown only when
            // Constant.MembershipType is "2" and the profile's DatingProfileStatus is "2". Every
            // other case shows the serial number alone.
            if (Constant.MembershipType.equals("2")) {
                if (arr_result.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
                    memberName=
                            arr_result.get(position).getFirstName()+" "
                            +arr_result.get(position).getLastName()+" ("+arr_result.get(position).getProfileSerialNumber()+")";
                }
                else {
                    memberName = arr_result.get(position).getProfileSerialNumber();
                }
            }
            else {
                memberName = arr_result.get(position).getProfileSerialNumber();
            }
            holder.txt_MemberName.setText(memberName);
            holder.tvshortlist.setText("Reject");
            holder.ll_chat.setVisibility(View.GONE);
            holder.ll_favourite.setVisibility(View.GONE);
            holder.ll_block.setVisibility(View.VISIBLE);
            holder.ivblock.setImageResource(R.drawable.unblock);
            holder.tvblock.setText("Unblock");
            holder.spark_button.setVisibility(View.GONE);
            holder.ivshortlist.setVisibility(View.VISIBLE);
            // The click captures this bind's position. A successful unblock removes the row and
            // calls notifyDataSetChanged, which rebinds every row, so the captured positions match
            // the list again.
            holder.ll_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (network.isConnectedToInternet()) {
                        new UnBlockUser(position, arr_result.get(position).getProfileId()).execute();
                    }
                    else {
                        Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Tapping the row body shows an information dialog and opens no profile screen.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog=new AlertDialog.Builder(context);
                    dialog.setMessage("The profile details are not available to view")
                            .setCancelable(true).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert=dialog.create();
                    alert.show();
                }
            });
            String loc = "";
            // Age is computed only when day, month and year are all present and non-zero. Each is
            // parsed with Integer.parseInt, so non-numeric text throws during binding.
            if (!arr_result.get(position).getBirthDay().equalsIgnoreCase("") && !arr_result.get(position).getBirthDay().equalsIgnoreCase("0") &&
                    !arr_result.get(position).getBirthMonth().equalsIgnoreCase("") && !arr_result.get(position).getBirthMonth().equalsIgnoreCase("0") &&
                    !arr_result.get(position).getBirthYear().equalsIgnoreCase("") && !arr_result.get(position).getBirthYear().equalsIgnoreCase("0")) {
                loc = getDateDifference(Integer.parseInt(arr_result.get(position).getBirthYear().toString()), Integer.parseInt(arr_result.get(position).getBirthMonth().toString()), Integer.parseInt(arr_result.get(position).getBirthDay()));
            }
            // Height in inches is appended on a new line after the age. For example, an age plus
            // 70 gives the age, a comma, a newline and the text 5'10'' - 175 cms.
            if (!arr_result.get(position).getHeight().equalsIgnoreCase("") && !arr_result.get(position).getHeight().equalsIgnoreCase("0")) {
                if (!loc.equalsIgnoreCase("")) {
                    loc = loc + ",\n";
                }
                loc = loc + inchesIntoFeet(Integer.parseInt(arr_result.get(position).getHeight().toString()));
            }
            if (!loc.equalsIgnoreCase("")) {
                holder.txt_details1.setText(loc.trim());
                holder.txt_details1.setVisibility(View.VISIBLE);
            } else {
                holder.txt_details1.setVisibility(View.GONE);
            }
            loc = "";
            // City, state and country are joined with commas, skipping empty parts. For example,
            // an empty state gives the city, a comma and the country.
            if (!arr_result.get(position).getCityName().equalsIgnoreCase("")) {
                loc = arr_result.get(position).getCityName().toString();
            }
            if (!arr_result.get(position).getStateName().equalsIgnoreCase("")) {
                if (!loc.equalsIgnoreCase("")) {
                    loc = loc + ", ";
                }
                loc = loc + arr_result.get(position).getStateName();
            }
            if (!arr_result.get(position).getCountryName().equalsIgnoreCase("")) {
                if (!loc.equalsIgnoreCase("")) {
                    loc = loc + ", ";
                }
                loc = loc + arr_result.get(position).getCountryName();
            }
            holder.txt_details2.setText(loc);
            String thumb = "";
            // Without a thumbnail no load is started, so the image view keeps its layout default.
            if (!arr_result.get(position).getThumbImage().equalsIgnoreCase("")) {
                thumb = arr_result.get(position).getThumbImage().toString();
                String imageurl = Constant.ImageURL + thumb;
                try {
                    Picasso.with(context).load(imageurl).centerCrop()
                            .fit()
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .into(holder.img_Profile_Contacts);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }
            }
            // Caste comes first, then the other sub-caste after a comma and the profession on its
            // own line. The text view is hidden when all three are empty.
            loc = arr_result.get(position).getCasteName().toString();
            System.out.println("position= "+position+"  profileid="+arr_result.get(position).getFavouriteProfileId());
            holder.ivshortlist.setBackgroundResource(R.drawable.rejected);
            if (!arr_result.get(position).getSubCasteNameOther().equalsIgnoreCase("")) {
                if (loc.equalsIgnoreCase("")) {
                    loc = arr_result.get(position).getSubCasteNameOther().toString();
                } else {
                    loc = loc + ", " + arr_result.get(position).getSubCasteNameOther().toString();
                }
            }
            if (!arr_result.get(position).getProfession().equalsIgnoreCase("")) {
                if (loc.equalsIgnoreCase("")) {
                    loc = arr_result.get(position).getProfession().toString();
                } else {
                    loc = loc + "\n" + arr_result.get(position).getProfession().toString();
                }
            }
            if (!loc.equalsIgnoreCase("")) {
                holder.txt_detailscaste.setText(loc);
                holder.txt_detailscaste.setVisibility(View.VISIBLE);
            } else {
                holder.txt_detailscaste.setVisibility(View.GONE);
            }

            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // This second listener replaces the empty one set just above, so only this handler
            // runs.
            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String compareids = sp.getString("compare_ids", "");
                    String comparenames = sp.getString("compare_names", "");
                    firststring = "";
                    // Keeps at most one earlier id. A stored pair a,b keeps only b, a single a
                    // keeps a, and empty stays empty, so a new tap on c produces b,c, a,c or c.
                    // The oldest id drops out.
                    if (compareids.contains(",")) {
                        String[] secondstring = compareids.split(",");
                        firststring = secondstring[1];
                    } else {
                        if (!compareids.equalsIgnoreCase("")) {
                            firststring = compareids;
                        }
                    }
                    if (firststring.equalsIgnoreCase("")) {
                        if (!firststring.contains(arr_result.get(position).getProfileId())) {
                            firststring = arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compareids;
                        }
                    } else {
                        // A tap on the id already kept leaves the stored value as it was, for
                        // example a,b stays a,b when b is tapped again.
                        if (!firststring.equals(arr_result.get(position).getProfileId())) {
                            firststring = firststring + "," + arr_result.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compareids;
                        }
                    }
                    // The menu title shows 2 when the list holds a comma and 1 otherwise. The item
                    // is hidden only when the list is empty.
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
                    AlertDialog.Builder dialog2=new AlertDialog.Builder(context);
                    dialog2.setTitle("Added to Compare ");
                    dialog2.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ")
                            .setCancelable(true).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A pair fills both compare extras. A single id is sent with the
                            // second extra set to "0".
                            if (firststring.contains(",")) {
                                String[] top = firststring.split(",");
                                Intent intent = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                intent.putExtra("CompareProfileId1", top[0].toString());
                                intent.putExtra("CompareProfileId2", top[1].toString());
                                startActivity(intent);
                            } else {
                                String[] top = firststring.split(",");
                                Intent intent = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                intent.putExtra("CompareProfileId1", firststring);
                                intent.putExtra("CompareProfileId2", "0");
                                startActivity(intent);
                            }
                            System.out.println("compareids== " + firststring);
                        }
                    });
                    AlertDialog alert2=dialog2.create();
                    alert2.show();
                }
            });
            // Asks for confirmation, then runs AddRemoveFavourite for this row. On success that
            // task removes the row from the list and the cache.
            holder.ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    str_ShowFavourite = "1";
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setMessage("Are you sure to reject contact request?");
                    dialog.setTitle("Alert");
                    dialog.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    str_ShowFavourite = "1";
                                    dialog.dismiss();
                                    new AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(),str_ShowFavourite).execute();
                                }
                            });

                    dialog.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = dialog.create();
                    alert.show();
                }
            });
        }
        @Override
        public int getItemCount() {
            return moviesList.size();
        }
        @Override
        public int getItemViewType(int position) {
            return position;
        }
        /**
         * Converts inches to feet and inches plus centimetres at 2.5 cm per inch, truncating the
         * decimals. Example: 70 gives 175.0, cut to 175, with 70 / 12 = 5 feet and 70 % 12 = 10
         * inches, so the result is 5'10'' - 175 cms.
         */
        String inchesIntoFeet(int heightInches) {
            double centimeters = 2.5D * (double)heightInches;
            String inch = centimeters + "";
            int feet = heightInches / 12;
            int inches = 0 + heightInches % 12;
            String feets = feet + "";
            if (feets.contains(".")) {
                feets = feets.substring(0, feets.indexOf("."));
            }
            if (inch.contains(".")) {
                inch = inch.substring(0, inch.indexOf("."));
            }
            return feets + "'" + (String.valueOf(inches) + "''") + " - " + inch + " cms";
        }
        /**
         * Approximates age from the birth date, using 365-day years and 30-day months and ignoring
         * leap days. Any zero part returns an empty string.
         */
        public String getDateDifference(int byear, int bmon, int bday) {
            String var = "";
            if (((byear != 0) && (bmon != 0)) && (bday != 0)) {
                // Only day, month and year are set, so the birth time of day equals the current
                // time and the difference is whole days.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DATE, bday);
                cal.set(Calendar.MONTH, bmon - 1);
                cal.set(Calendar.YEAR, byear);
                Calendar today = Calendar.getInstance();
                long diff = today.getTimeInMillis() - cal.getTimeInMillis();
                // Example: 400 days gives 1 year with 35 days left, which is 1 month, so the text
                // is 1Year(s) 1Month(s).
                long days = diff / (24 * 60 * 60 * 1000);
                long yr = days / 365;
                long days_remain = days % 365;
                long months = days_remain / 30;
                // A remainder of 360 to 364 days divides to 12 months, which is clamped to 11 so
                // the count stays below a year.
                if ((months == 12) && (days_remain < 365)) {
                    months = 11;
                }
                System.out.println("Years=" + yr);
                System.out.println("Months=" + months);
                var = yr + "Year(s) " + months + "Month(s)";
            }
            return var;
        }
        /**
         * Sends a request for the given profile id and, on a status of true, removes the row at
         * the stored position. The request body carries fixed IsAddFavourite and ShowFavourite
         * values, so the flag arguments passed to the constructor do not change it.
         */
        public class AddRemoveFavourite extends AsyncTask<Void, Void, Void> {
            String getStatus = "";
            JSONObject jsonObject;
            JSONObject data = null;
            JSONArray jarry;
            String str_isAddToFavourite="0";
            String ProfileToViewProfileId="0";
            String str_ShowFavourite="0";
            int position = 0;
            public AddRemoveFavourite(int position, String str_isAddToFavourite,String ProfileToViewProfileId,String str_ShowFavourite) {
                this.position = position;
                this.str_isAddToFavourite = str_isAddToFavourite;
                this.ProfileToViewProfileId=ProfileToViewProfileId;
                this.str_ShowFavourite=str_ShowFavourite;
            }
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is the adapter's shared, non-cancelable one, so other actions are
                // blocked until onPostExecute dismisses it.
                progressDialog.show();
            }
            @Override
            protected Void doInBackground(Void... voids) {
                String UrlParameters = "Action=AddRemoveFavourite&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id+ "&FavouriteProfileId="+ ProfileToViewProfileId+ "&IsAddFavourite=0"+ "&ShowFavourite=1";
                System.out.println("jsonString update ==  " + UrlParameters);
                try {
                    URL url = new URL(Constant.newUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    wr.writeBytes(UrlParameters);
                    wr.flush();
                    wr.close();
                    // Only an HTTP 200 reply is parsed. Any other code or exception leaves
                    // getStatus empty, which leads to the error toast.
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                        StringBuilder jsonString = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            jsonString.append(line);
                        }
                        reader.close();
                        String jsonAnswer = jsonString.toString();
                        System.out.println("jsonString update ==" + jsonAnswer);
                        jsonObject = new JSONObject(jsonAnswer);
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
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (getStatus.equalsIgnoreCase("true")) {
                    try {
                        if (getStatus.equalsIgnoreCase("true")) {
                            // Removes the row by its bind-time position, marks the blocked cache
                            // as changed so the next visit refetches, and rebinds every row so the
                            // captured positions stay correct. The paging window is left unchanged
                            // here.
                            arr_result.remove(position);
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
         * Asks the server to lift the block on one profile, then removes the row locally on
         * success. It shares the adapter's progress dialog with AddRemoveFavourite.
         */
        public class UnBlockUser extends AsyncTask<Void, Void, Void> {
            String getStatus = "";
            JSONObject jsonObject;
            JSONArray jsonArray;
            JSONObject data = null;
            int position = 0;

            String ProfileToViewProfileId = "0";

            public UnBlockUser(int position, String ProfileToViewProfileId) {
                this.position = position;
                this.ProfileToViewProfileId = ProfileToViewProfileId;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Sends the profile id of the row, not its serial number, as BlockedProfileId.
                String UrlParameters = "Action=removeprofileblock&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&BlockedProfileId=" + ProfileToViewProfileId;
                System.out.println("jsonString addprofileblock ==  " + UrlParameters);
                try {
                    URL url = new URL(Constant.newUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    wr.writeBytes(UrlParameters);
                    wr.flush();
                    wr.close();
                    // A non-200 reply, an IO error or a body without status leaves getStatus
                    // empty, so the error toast is shown and the row stays.
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                        StringBuilder jsonString = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            jsonString.append(line);
                        }
                        reader.close();
                        String jsonAnswer = jsonString.toString();
                        System.out.println("jsonString addprofileblock ==" + jsonAnswer);
                        jsonObject = new JSONObject(jsonAnswer);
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
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Compared ignoring case, unlike GetSearchResult, which accepts only the exact
                // string true.
                if (getStatus.equalsIgnoreCase("true")) {
                    try {
                        if (getStatus.equalsIgnoreCase("true")) {
                            // Removal and the changed flag follow the same order as in
                            // AddRemoveFavourite, so the cache never brings back an unblocked
                            // profile. The server list loses the row too, so the window steps
                            // back by one.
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
                // Dismissed on every path, after the toast or the list update.
                progressDialog.dismiss();
            }
        }
    }
}
