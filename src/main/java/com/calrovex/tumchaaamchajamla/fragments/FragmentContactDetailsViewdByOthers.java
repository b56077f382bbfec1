/*
 * Shows a paged list of profiles returned by the server's viewdcontactlist action with ViewedType
 * 2, and lets the user filter it, open a profile and pick profiles to compare. The fragment keeps
 * a start/end index window, a loading flag and a last-page flag. onCreateView and the scroll
 * listener move the window and start GetFavouriteList, whose onPostExecute appends rows to one
 * shared list and rebuilds AdapterWhoViewdMyProfile over it. The filter dialog resets the window
 * and the list before it fetches again. The adapter formats each row and writes at most two
 * comma-separated compare ids into the "verification" preferences, which the fragment reads
 * through sp.
 */
package com.calrovex.tumchaaamchajamla.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityChoiceProfile;
import com.calrovex.tumchaaamchajamla.activity.ActivityCompatibilityComparisonNew;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontRadioButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MyChoiceWhoViewedMyProfile;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The back-key handler replaces this fragment in container_body with FragmentDashboard and casts
 * the host to MainActivity to set the title, so the fragment expects to run inside that activity
 * and container.
 */
public class FragmentContactDetailsViewdByOthers extends Fragment {

    View view;
    RecyclerView list_WhoChooseMe;
    AdapterWhoViewdMyProfile adapterWhoChooseMe;
    /**
     * One list that grows page by page. The adapter is built over this same instance, so clearing
     * it here also empties the adapter's data.
     */
    ArrayList<MyChoiceWhoViewedMyProfile> arr_choicWhoChooseMe = new ArrayList<>();
    NetworkManager network;
    FontTextView txt_ProfiledViewed, txt_NoBodyViewedYet;
    FontTextView txt_cnt;
    RecyclerView.LayoutManager linearLayoutManager;
    /**
     * startindex and endIndex are the window sent to the server. Each new page moves both up by
     * Constant.itemperpage, and a failed fetch moves them back. listCurrentPosition is the first
     * visible row when a page was requested and is restored after the adapter is rebuilt.
     * total_records holds the server's TotalRows.
     */
    int listCurrentPosition, total_records, startindex, endIndex;
    /**
     * lastpage is set when a page comes back shorter than Constant.itemperpage and stops
     * scroll-driven fetches. It is worked out again from each successful page that has rows.
     */
    boolean loading_more, lastpage;
    SharedPreferences sp;
    /**
     * Filter value sent as SortBy: "-1" for all, "1" for paid, "0" for unpaid, matching the three
     * radio buttons in the filter dialog.
     */
    String sortby;

    /**
     * Starts on the first page of the unfiltered list: the window runs from 0 to
     * Constant.itemperpage and nothing is loaded yet.
     */
    public FragmentContactDetailsViewdByOthers() {
        lastpage = false;
        sortby = "-1";
        startindex = 0;
        loading_more = false;
        endIndex = Constant.itemperpage;
        listCurrentPosition = 0;
        total_records = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);
        try {
            // Any exception here, such as a null action bar or a host that is not an
            // AppCompatActivity, is printed and ignored, so the fragment still opens.
            if (isAdded()) ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Who Viewed My Contact Details?");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_whoviewedmyprofile, container, false);
        try {
            // The title is set again once the view exists. The same try/catch keeps a missing
            // action bar from stopping the rest of the view setup.
            if (isAdded()) ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Who Viewed My Contact Details?");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every fetch below, including those started from scrolling and from the filter dialog,
        // first checks connectivity through this instance.
        network = new NetworkManager(getActivity());
        txt_ProfiledViewed = view.findViewById(R.id.txt_ProfiledViewed);
        txt_cnt = view.findViewById(R.id.txt_cnt);
        // The counter line stays hidden. onPostExecute fills in its text but also keeps it GONE.
        txt_cnt.setVisibility(View.GONE);
        txt_ProfiledViewed.setVisibility(View.GONE);

        txt_NoBodyViewedYet = view.findViewById(R.id.txt_NoBodyViewedYet);
        list_WhoChooseMe = view.findViewById(R.id.list_WhoChooseMe);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        list_WhoChooseMe.setLayoutManager(linearLayoutManager);
        endIndex = Constant.itemperpage;
        // sp has to be assigned before the menu is built and before any compare click, because
        // onCreateOptionsMenu and the adapter's Add to Compare listener both read it.
        sp = getActivity().getSharedPreferences("verification", getActivity().MODE_PRIVATE);
        // The first page loads only when online. When offline, a toast is shown and the list stays
        // empty until the filter dialog starts a fetch, since scroll paging needs the last row on
        // screen.
        if (network.isConnectedToInternet()) {
            new GetFavouriteList().execute();
        } else {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }

        // Paging is checked when the scroll state changes, not on every scrolled pixel, so the
        // check runs as a drag or fling starts or settles.
        list_WhoChooseMe.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = linearLayoutManager.getItemCount();
                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int firstVisibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // lastInScreen is one past the last visible position, so it equals the item count
                // exactly when the final row is on screen. Example: 10 rows, first visible 6 and 4
                // children gives 10, so the next page is requested.
                int lastInScreen = firstVisibleItemCount + visibleItemCount;
                System.out.println("11111 view scrolled..");
                System.out.println("totalItemCount =" + totalItemCount);
                System.out.println("visibleItemCount =" + visibleItemCount);
                System.out.println("firstVisibleItemCount =" + firstVisibleItemCount);
                System.out.println("lastInScreen =" + lastInScreen);
                // A sum of zero means no rows appear to be laid out, so nothing is fetched.
                if ((lastInScreen == 0)) {
                    System.out.println("11111 lastInScreen = 0");
                    return;
                }
                if ((lastInScreen == totalItemCount)) {
                    // loading_more stops a second request from starting while one is still
                    // running. It is set when the task starts and cleared when it finishes.
                    if (!loading_more) {
                        System.out.println("11111 in condition");
                        // Once a short page has arrived, scrolling to the bottom no longer asks
                        // for more.
                        if (lastpage == true) {
                            System.out.println("11111 in condition11");
                            return;
                        }
                        // Moves the window up one page. Example with itemperpage 10: 0–10 becomes
                        // 10–20. listCurrentPosition remembers the first visible row so the
                        // rebuilt adapter can scroll back to it.
                        listCurrentPosition = firstVisibleItemCount;
                        startindex = endIndex;
                        endIndex = endIndex + Constant.itemperpage;
                        if (network.isConnectedToInternet()) {
                            new GetFavouriteList().execute();
                        } else {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });


        // The root view must be focusable and focused to receive key events, otherwise the back
        // key never reaches the listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the first ACTION_DOWN of a back press navigates. The matching ACTION_UP
                    // and any repeats are still consumed, so no part of the press is passed on.
                    if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0)
                        return true;
                    FragmentManager fmanager = getFragmentManager();
                    FragmentTransaction trans = fmanager.beginTransaction();
                    // The dashboard replaces this fragment in the container, and no back-stack
                    // entry is added.
                    trans.replace(R.id.container_body, new FragmentDashboard());
                    trans.commit();
                    if (isAdded() && ((MainActivity) getActivity()).getSupportActionBar() != null)
                        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Dashboard");
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Fetches one page for the current window and filter. onPreExecute sets loading_more and shows
     * a dialog. doInBackground fills jsonObject and getStatus. onPostExecute reads them on the
     * main thread, merges rows into the shared list and clears loading_more.
     */
    private class GetFavouriteList extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        ProgressDialog progressDialog;
        /**
         * These start as empty strings, so the equalsIgnoreCase check in onPostExecute still works
         * when no response was read.
         */
        String getStatus, MonthlyPaidContacts, MonthlyPaidContactsLimit, MonthlyFreeContacts, MonthlyFreeContactsLimit;

        public GetFavouriteList() {
            this.getStatus = "";
            this.MonthlyPaidContacts = "";
            this.MonthlyPaidContactsLimit = "";
            this.MonthlyFreeContacts = "";
            this.MonthlyFreeContactsLimit = "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This is set before the request starts so scroll callbacks that come in meanwhile
            // do not start another page fetch.
            loading_more = true;
            // The dialog cannot be cancelled and blocks the screen until onPostExecute dismisses
            // it on either of its branches.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The body is form-style key=value pairs joined by &. It carries the Action, a fixed
            // ViewedType of 2, the device id, the SortBy filter and the StartIndex/EndIndex
            // window.
            String UrlParameters = "Action=viewdcontactlist&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&SortBy=" + sortby + "&ViewedType=2&StartIndex=" + startindex + "&EndIndex=" + endIndex;

            System.out.println("Action whoviewedmyprofile UrlParameters ViewedType2=== " + UrlParameters);
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(Constant.newUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                // The body has to be written before getResponseCode, because asking for the
                // response code sends the request, and the output stream can't be written after
                // that.
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();
                // Only a 200 response is read. Any other code, or an exception, leaves getStatus
                // as "", so onPostExecute dismisses the dialog and steps the paging window back.
                if (urlConnection.getResponseCode() == 200) {
                    InputStream inputStream = urlConnection.getInputStream();

                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    in.close();
                    String response_str = response.toString();
                    // A body that is not a JSON object, or that has no "status" key, throws
                    // JSONException here and leaves getStatus empty.
                    jsonObject = new JSONObject(response_str);

                    System.out.println("whoviewedmyprofile Response ViewedType2 ===" + response_str);
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // disconnect runs on every path, including IO and JSON failures.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Rows are added only when the server reports "true". Any other status closes the
            // progress dialog and steps the paging window back one page.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    MonthlyPaidContacts = jsonObject.getString("MonthlyPaidContacts");
                    MonthlyPaidContactsLimit = jsonObject.getString("MonthlyPaidContactsLimit");
                    MonthlyFreeContacts = jsonObject.getString("MonthlyFreeContacts");
                    MonthlyFreeContactsLimit = jsonObject.getString("MonthlyFreeContactsLimit");
                    // TotalRows arrives as a string and is parsed. A count of zero takes the
                    // empty-state branch below instead of reading dtData.
                    int TotalRows = Integer.parseInt(jsonObject.getString("TotalRows"));
                    System.out.println("TotalRows = " + TotalRows);
                    total_records = TotalRows;
                    if (total_records > 0) {
                        JSONArray dtData = jsonObject.getJSONArray("dtData");
                        // A page shorter than one full page marks the end. Example with
                        // itemperpage 10: 7 rows sets lastpage, while 10 rows keeps paging on.
                        if (dtData.length() < Constant.itemperpage) {
                            lastpage = true;
                        } else {
                            lastpage = false;
                        }
                        for (int i = 0; i < dtData.length(); i++) {
                            JSONObject jsnobj = dtData.getJSONObject(i);

                            String ProfileSerialNumber = jsnobj.getString("ProfileSerialNumber");
                            String ProfileId = jsnobj.getString("ProfileId");
                            String FirstName = jsnobj.getString("FirstName");
                            String MiddleName = jsnobj.getString("MiddleName");
                            String LastName = jsnobj.getString("LastName");
                            String BirthYear = jsnobj.getString("BirthYear");
                            String BirthMonth = jsnobj.getString("BirthMonth");
                            String BirthDay = jsnobj.getString("BirthDay");
                            String CountryName = jsnobj.getString("CountryName");
                            String CityName = jsnobj.getString("CityName");
                            String StateName = jsnobj.getString("StateName");

                            String Community = jsnobj.getString("Community");
                            String Height = jsnobj.getString("Height");

                            String ProfileName = jsnobj.getString("ProfileName");
                            String ThumbImage = jsnobj.getString("ThumbImage");
                            String MediumImage = jsnobj.getString("MediumImage");
                            String CasteName = jsnobj.getString("CasteName");
                            String SubCasteNameOther = jsnobj.getString("SubCasteNameOther");
                            String Profession = jsnobj.getString("Profession");
                            String PhotoViewAllowed = jsnobj.getString("PhotoViewAllowed");
                            String DatingProfileStatus = jsnobj.getString("DatingProfileStatus");
                            // The photo path gets the ProfilePhotoUpdatedOn value appended as a
                            // query, as path?stamp, so a changed stamp gives a different image
                            // URL. An empty ThumbImage stays empty.
                            String ProfilePhotoUpdatedOn = ThumbImage.equals("") ? "" : ThumbImage + "?" + jsnobj.getString("ProfilePhotoUpdatedOn");

                            // Several constructor arguments are passed as empty strings, and only
                            // the fields read from dtData carry values.
                            MyChoiceWhoViewedMyProfile myChoicWhoViewedPro = new MyChoiceWhoViewedMyProfile(ProfileSerialNumber, "", ProfileId, FirstName,
                                    MiddleName, LastName, BirthYear, BirthMonth, BirthDay, "", CountryName, "", CityName,
                                    "", StateName, Community, "", Height, "", ProfileName,
                                    ProfilePhotoUpdatedOn, MediumImage, "", CasteName, SubCasteNameOther, Profession, PhotoViewAllowed, DatingProfileStatus);
                            arr_choicWhoChooseMe.add(myChoicWhoViewedPro);
                        }
                        // Views are updated only while the fragment is attached. Rows are still
                        // appended to the list even when it is not attached.
                        if (isAdded()) {
                            txt_NoBodyViewedYet.setVisibility(View.GONE);
                            list_WhoChooseMe.setVisibility(View.VISIBLE);
                            txt_ProfiledViewed.setText("Contacts viewed by you from your Monthly limit:");
                            txt_cnt.setText("Paid " + MonthlyPaidContacts + "/" + MonthlyPaidContactsLimit + "  Unpaid " + MonthlyFreeContacts + "/" + MonthlyFreeContactsLimit);
                            txt_cnt.setVisibility(View.GONE);
                            // A new adapter over the whole accumulated list is set after every
                            // page, which lays the list out from the top. scrollToPosition then
                            // returns to the row that was first visible when the page was
                            // requested.
                            adapterWhoChooseMe = new AdapterWhoViewdMyProfile(getActivity(), arr_choicWhoChooseMe);
                            list_WhoChooseMe.setAdapter(adapterWhoChooseMe);
                            list_WhoChooseMe.getLayoutManager().scrollToPosition(listCurrentPosition);

                        }
                    } else {
                        // With zero rows, the empty message takes the place of the list.
                        if (isAdded()) {

                            txt_ProfiledViewed.setText("Contacts viewed by you from your Monthly limit:");
                            txt_cnt.setText("Paid " + MonthlyPaidContacts + "/" + MonthlyPaidContactsLimit + "  Unpaid " + MonthlyFreeContacts + "/" + MonthlyFreeContactsLimit);
                            txt_cnt.setVisibility(View.GONE);
                            list_WhoChooseMe.setVisibility(View.GONE);
                            txt_NoBodyViewedYet.setVisibility(View.VISIBLE);
                        }
                    }
                    loading_more = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Steps the window back so the next scroll asks for the same page again. Example
                // with itemperpage 10: a failed 10–20 goes back to 0–10. A failed first load of
                // 0–10 becomes -10–0, and the next advance gives 0–10 again.
                endIndex = startindex;
                startindex = startindex - Constant.itemperpage;
            }
            loading_more = false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        // The menu resource supplies the filter and show-compare items handled in
        // onOptionsItemSelected. This method also reads sp, which only onCreateView assigns.
        inflater.inflate(R.menu.menu_contactdetaiks_view, menu);
        String ids = sp.getString("compare_ids", "");
        ids.equalsIgnoreCase("");
    }

    /**
     * The filter item opens a radio dialog and the compare item opens the comparison screen. Any
     * other item is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle action bar item clicks here.

        if (item.getItemId() == R.id.action_filter) {
            final Dialog dialog_Status = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog_Status.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_Status.setContentView(R.layout.dialog_filter_search_business);
            RadioGroup rg_timeframe = dialog_Status.findViewById(R.id.rg);
            final FontRadioButton rb_all = dialog_Status.findViewById(R.id.rb_all);
            final FontRadioButton rb_paid = dialog_Status.findViewById(R.id.rb_paid);
            final FontRadioButton rb_unpaid = dialog_Status.findViewById(R.id.rb_unpaid);
            ImageView iv_cancel = dialog_Status.findViewById(R.id.iv_cancel_dialog);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_Status.dismiss();
                }
            });
            // The button for the current sortby is checked before the change listener is attached,
            // so pre-selecting it does not start a fetch.
            switch (sortby) {
                case "-1":
                    rb_all.setChecked(true);
                    break;
                case "1":
                    rb_paid.setChecked(true);
                    break;
                case "0":
                    rb_unpaid.setChecked(true);
                    break;
            }

            rg_timeframe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Three separate checks map the checked button onto sortby. If more than one
                    // matched, the last assignment would win.
                    if (rb_all.isChecked()) {
                        sortby = "-1";
                    }
                    if (rb_paid.isChecked()) {
                        sortby = "1";

                    }
                    if (rb_unpaid.isChecked()) {
                        sortby = "0";
                    }

                    // A new filter restarts from page one: the list is cleared, the window goes
                    // back to 0 through itemperpage, and the loading flag is cleared before the
                    // fetch. When offline, sortby has still changed but the current rows stay.
                    if (network.isConnectedToInternet()) {
                        if (arr_choicWhoChooseMe != null) {
                            arr_choicWhoChooseMe.clear();
                        }
                        startindex = 0;
                        loading_more = false;
                        endIndex = Constant.itemperpage;
                        listCurrentPosition = 0;
                        total_records = 0;
                        new GetFavouriteList().execute();
                    } else {
                        Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
                    }
                    dialog_Status.dismiss();
                }
            });
            dialog_Status.show();
            return true;
        }
        if (item.getItemId() == R.id.item_showcompare) {
            Intent iProfile = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
            startActivity(iProfile);
            (getActivity()).overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds rows from the fragment's shared list. arr_choice is that same instance, so rows
     * appended by onPostExecute are the rows the adapter shows.
     */
    private class AdapterWhoViewdMyProfile extends RecyclerView.Adapter<AdapterWhoViewdMyProfile.MyViewHolder> {

        ArrayList<MyChoiceWhoViewedMyProfile> arr_choice = new ArrayList<>();
        MyViewHolder holder;
        View itemView;
        LayoutInflater layoutInflater;
        Context context;
        /**
         * firststring holds the compare ids built by the last Add to Compare click, and the Show
         * Compare button of the dialog reads them later, so both handlers share it across rows.
         */
        String str_age, firststring;
        /**
         * Writes to the same "verification" preferences that the fragment's sp reads, so ids
         * committed here are seen by the next compare click on any row.
         */
        SharedPreferences.Editor editor;

        public AdapterWhoViewdMyProfile(Context ctx, ArrayList<MyChoiceWhoViewedMyProfile> arr_choice) {
            firststring = "";
            this.arr_choice = arr_choice;
            layoutInflater = LayoutInflater.from(ctx);
            context = ctx;
            SharedPreferences sp = context.getSharedPreferences("verification", context.MODE_PRIVATE);
            editor = sp.edit();
        }

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whoviewedmyprofile, parent, false);
            MyViewHolder holder = new MyViewHolder(itemView);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // Opens the profile screen with the row's ProfileId. The listener keeps the position
            // it was bound with and reads from arr_choicWhoChooseMe, the same list as arr_choice.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent ChoiceProfile = new Intent(getActivity(), ActivityChoiceProfile.class);
                    ChoiceProfile.putExtra("ProfileId", arr_choicWhoChooseMe.get(position).getProfileId());
                    startActivity(ChoiceProfile);
                }
            });
            // An image is loaded only for rows with a photo path. The thumb file name is swapped
            // for the mid-size one and prefixed with Constant.ImageURL. Example: x_Thumb.jpg?s
            // becomes ImageURL followed by x_Mid.jpg?s.
            if (!arr_choice.get(position).getThumbImage().equalsIgnoreCase("")) {
                String ImageUrl = arr_choice.get(position).getThumbImage();
                ImageUrl = ImageUrl.replace("_Thumb.jpg", "_Mid.jpg");
                ImageUrl = Constant.ImageURL + ImageUrl;
                // A load failure shows the profile_pic drawable. An exception thrown while setting
                // up the request is printed and leaves the image view as it was.
                try {
                    Picasso.with(context).load(ImageUrl).centerCrop().fit().
                            placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic)).
                            error(ContextCompat.getDrawable(context, R.drawable.profile_pic)).into(holder.img_Profile_Contacts);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }
            }

            String str_customer_name = "";
            // The name is shown as "First Last (serial)" only when Constant.MembershipType is "2"
            // and the row's DatingProfileStatus is "2". Otherwise only the serial number is shown.
            if (Constant.MembershipType.equals("2")) {
                if (arr_choice.get(position).getDatingProfileStatus().equalsIgnoreCase("2"))
                    str_customer_name = arr_choice.get(position).getFirstName() + " " + arr_choice.get(position).getLastName() + " (" + arr_choice.get(position).getProfileSerialNumber() + ")";
                else
                    str_customer_name = arr_choice.get(position).getProfileSerialNumber();
            } else {
                str_customer_name = arr_choice.get(position).getProfileSerialNumber();
            }
            holder.txt_CustName.setText(str_customer_name);


            // Age is shown only when year, month and day are all present and non-zero. In any
            // other case the birth date view is hidden.
            if (arr_choice.get(position).getBirthYear().equals("") || arr_choice.get(position).getBirthMonth().equals("") || arr_choice.get(position).getBirthDay().equals("")) {
                System.out.println("position=" + position + " !!!!! condition 3 == ");
                holder.txtView_BirthDate.setVisibility(View.GONE);
            } else {
                System.out.println("position=" + position + " !!!!! condition 1 == ");
                if (arr_choice.get(position).getBirthYear().equals("0") || arr_choice.get(position).getBirthMonth().equals("0")
                        || arr_choice.get(position).getBirthDay().equals("0")) {
                    System.out.println("position=" + position + " !!!!! condition 2 == ");
                    holder.txtView_BirthDate.setVisibility(View.GONE);
                } else {
                    str_age = getDateDifference(Integer.parseInt(arr_choice.get(position).getBirthYear()), Integer.parseInt(arr_choice.get(position).getBirthMonth()),
                            Integer.parseInt(arr_choice.get(position).getBirthDay()));
                    holder.txtView_BirthDate.setText(str_age);
                    System.out.println("position=" + position + " !!!!! condition 1 == str_age=" + str_age);
                }
            }
            String height = "";
            // The height value is treated as inches, and an empty or "0" value hides the view.
            // Example: 66 shows 5'6'' - 165 cms.
            if (!arr_choice.get(position).getHeight().equalsIgnoreCase("")) {
                if (!arr_choice.get(position).getHeight().equalsIgnoreCase("0"))
                    height = height + inchesIntoFeet(Integer.parseInt(arr_choice.get(position).getHeight().toString()));
            }
            if (!height.equalsIgnoreCase("")) {
                holder.txtView_Height.setText(height.trim());
            } else {
                holder.txtView_Height.setVisibility(View.GONE);
            }

            String str_caste = arr_choice.get(position).getCasteName();
            if (str_caste.equals("")) {
                holder.txtView_Caste.setVisibility(View.GONE);
            } else {
                holder.txtView_Caste.setText(str_caste);
            }

            String str_profession = arr_choice.get(position).getProfession();
            if (str_profession.equals("")) {
                holder.txtView_Profession.setVisibility(View.GONE);
            } else {
                holder.txtView_Profession.setText(str_profession);
            }

            // Joins city, state and country with ", " and skips empty parts. Example: empty city,
            // state S and country C give "S, C".
            String strAddress = "";
            if (!arr_choice.get(position).getCityName().equalsIgnoreCase(""))
                strAddress = strAddress + arr_choice.get(position).getCityName().toString();

            if (!arr_choice.get(position).getStateName().equalsIgnoreCase("")) {
                if (!strAddress.equalsIgnoreCase(""))
                    strAddress = strAddress + ", ";
                strAddress = strAddress + arr_choice.get(position).getStateName();

            }

            if (!arr_choice.get(position).getCountryName().equalsIgnoreCase("")) {
                if (!strAddress.equalsIgnoreCase(""))
                    strAddress = strAddress + ", ";
                strAddress = strAddress + arr_choice.get(position).getCountryName();
            }
            holder.txtView_Address.setText(strAddress);

            String str_state = arr_choice.get(position).getStateName();
            String str_country = arr_choice.get(position).getCountryName();
            String str_city = arr_choice.get(position).getCityName();
            // Each location row is hidden on its own when its value is empty.
            if (str_city.equals("")) {
                holder.linearLayout_City.setVisibility(View.GONE);
            } else {
                holder.txt_City.setText(str_city);
            }
            if (str_state.equals("")) {
                holder.linearLayout_State.setVisibility(View.GONE);
            } else {
                holder.txt_State.setText(str_state);
            }
            if (str_country.equals("")) {
                holder.linearLayout_Country.setVisibility(View.GONE);
            } else {
                holder.txt_Country.setText(str_country);
            }


            // Keeps at most two ids in compare_ids. With two stored, it keeps the second and
            // appends this row. With one stored, it appends this row unless the ids match. With
            // none, it stores this row alone. Example: "A,B" then C stores "B,C", and "A" then A
            // writes nothing.
            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String ids = sp.getString("compare_ids", "");
                    sp.getString("compare_names", "");
                    String idss[];
                    firststring = "";
                    if (ids.contains(",")) {
                        idss = ids.split(",");
                        // idss[1] is the later of the two ids this listener wrote, and the earlier
                        // one is dropped.
                        firststring = idss[1];
                    } else {
                        if (!ids.equalsIgnoreCase("")) {
                            firststring = ids;
                        }
                    }
                    if (firststring.equalsIgnoreCase("")) {
                        if (!firststring.contains(arr_choice.get(position).getProfileId())) {
                            firststring = arr_choice.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);

                            editor.commit();
                        } else {
                            firststring = ids;
                        }
                    } else {

                        if (!firststring.equals(arr_choice.get(position).getProfileId())) {
                            firststring = firststring + "," + arr_choice.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();


                        } else {
                            // When the row is already the kept id, nothing is written, and
                            // firststring goes back to the full stored value for the Show Compare
                            // button.
                            firststring = ids;
                        }
                    }

                    // The dialog appears after every click, whether or not the id was newly added.
                    AlertDialog.Builder builder_new = new AlertDialog.Builder(context);
                    builder_new.setTitle("Added to Compare ");
                    builder_new.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ").setCancelable(true)
                            .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // With two ids, the comparison opens with both. With one id,
                                    // it opens with "0" as the second profile.
                                    if (firststring.contains(",")) {
                                        String idss[] = firststring.split(",");
                                        Intent iComp = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                        iComp.putExtra("CompareProfileId1", idss[0].toString());
                                        iComp.putExtra("CompareProfileId2", idss[1].toString());
                                        startActivity(iComp);
                                    } else {
                                        String ssss[] = firststring.split(",");
                                        Intent iComp = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                        iComp.putExtra("CompareProfileId1", firststring);
                                        iComp.putExtra("CompareProfileId2", "0");
                                        startActivity(iComp);
                                    }

                                    System.out.println("compareids== " + firststring);
                                }
                            });
                    AlertDialog alert = builder_new.create();
                    alert.show();

                }
            });


        }


        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is only reused for the same
            // position, and views hidden for one row never show up hidden on another.
            return position;
        }

        /**
         * Returns feet, inches and centimetres, using 2.5 cm per inch with the centimetres cut to
         * a whole number. Example: 66 gives 5'6'' - 165 cms, and 71 gives 5'11'' - 177 cms.
         */
        String inchesIntoFeet(int inches) {
            double d = inches * 2.5;
            String cms = "" + d;
            int feet = inches / 12;
            int feet_inch = inches % 12;
            String temp = "" + feet;
            String temp1 = "" + feet_inch;
            if (temp.contains(".")) temp = temp.substring(0, temp.indexOf("."));
            if (temp1.contains(".")) temp1 = temp1.substring(0, temp1.indexOf("."));
            // Drops the fraction of the centimetre value, so 177.5 becomes 177 and 165.0 becomes
            // 165.
            if (cms.contains(".")) cms = cms.substring(0, cms.indexOf("."));

            String final_height = temp + "'" + temp1 + "'" + "'" + " - " + cms + " cms";
            return final_height;
        }

        /**
         * Approximate age from the birth date to now, using 365-day years and 30-day months, with
         * the time of day taken from the current clock. Example: 10,000 days gives 27 years with
         * 145 days left, which is 4 months, shown as "27Year(s) 4Month(s)". If any part is zero,
         * it returns an empty string.
         */
        public String getDateDifference(int BirthYear, int BirthMonth, int BirthDay) {
            String age = "";
            if (BirthYear != 0 && BirthMonth != 0 && BirthDay != 0) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, BirthDay);
                c.set(Calendar.MONTH, BirthMonth - 1);
                c.set(Calendar.YEAR, BirthYear);

                Calendar dateOfBirth = c;
                Calendar today = Calendar.getInstance();

                long diff = today.getTimeInMillis() - dateOfBirth.getTimeInMillis();
                long days = diff / 1000 / 60 / 60 / 24;
                long years = days / 365;
                long days_remain = days % 365;
                long months = days_remain / 30;
                // A remainder of 360 to 364 days divides to 12 months. This caps it at 11, so the
                // months shown never reach a full year.
                if (months == 12 && days_remain < 365) {
                    months = 11;
                }
                System.out.println("Years=" + years);
                System.out.println("Months=" + months);

                age = age + years + "Year(s) " + months + "Month(s)";
            }
            return age;
        }

        @Override
        public int getItemCount() {
            return arr_choice.size();
        }


        /**
         * Finds every row view once when the holder is created, so binding only sets text,
         * visibility and listeners.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircularImageView img_Profile_Contacts;
            FontTextView txtView_BirthDate;
            FontTextView txt_CustName;
            FontTextView txtView_Address;
            FontTextView txtView_Caste;
            FontTextView txtView_Profession, txtView_Height;
            FontTextView txt_City, txt_State, txt_Country;
            LinearLayout linearLayout_City, linearLayout_State, linearLayout_Country, layout_AddToCompare;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_CustName = itemView.findViewById(R.id.txt_CustName);
                img_Profile_Contacts = itemView.findViewById(R.id.img_Profile_Contacts);
                txtView_BirthDate = itemView.findViewById(R.id.txtView_BirthDate);
                txt_Country = itemView.findViewById(R.id.txt_Country);
                txt_City = itemView.findViewById(R.id.txt_City);
                txt_State = itemView.findViewById(R.id.txt_State);
                txtView_Caste = itemView.findViewById(R.id.txtView_Caste);
                txtView_Profession = itemView.findViewById(R.id.txtView_Profession);
                txtView_Height = itemView.findViewById(R.id.txtView_Height);
                txtView_Address = itemView.findViewById(R.id.txtView_Address);
                linearLayout_City = itemView.findViewById(R.id.linearLayout_City);
                linearLayout_State = itemView.findViewById(R.id.linearLayout_State);
                linearLayout_Country = itemView.findViewById(R.id.linearLayout_Country);
                layout_AddToCompare = itemView.findViewById(R.id.layout_AddToCompare);
            }
        }
    }
}
