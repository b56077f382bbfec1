/*
 * Shows, page by page, the profiles whose contact details the signed-in user has viewed, fetched
 * from a POST web service along with the monthly paid and unpaid contact counts. onCreateView
 * builds the list and starts GetFavouriteList. The scroll listener and the filter dialog start it
 * again after moving the shared paging fields startindex, endIndex, lastpage and loading_more. The
 * task appends rows to arr_choicWhoChooseMe and rebuilds the adapter on the main thread.
 * AdapterWhoViewdMyProfile renders each row, opens the profile on tap and keeps up to two compare
 * ids in the "verification" SharedPreferences; the back key swaps in the dashboard.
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
import com.calrovex.tumchaaamchajamla.classses.MyChoiceFavourites;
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

public class FragmentContactDetailsViewdByMe extends Fragment {

    RecyclerView list_WhoChooseMe;
    FontTextView txt_NoBodyViewedYet, txt_ProfiledViewed, txt_cnt;
    NetworkManager network;
    View view;
    /**
     * Filter value sent as SortBy. "-1" is the default and matches the first radio button of the
     * filter dialog; "1" and "0" match the other two buttons.
     */
    String sortby = "-1";
    /**
     * One list accumulates every page fetched so far. The adapter is built on this same object, so
     * the adapter's arr_choice and this field are the same list.
     */
    ArrayList<MyChoiceWhoViewedMyProfile> arr_choicWhoChooseMe = new ArrayList<>();
    AdapterWhoViewdMyProfile adapterWhoChooseMe;
    MyChoiceFavourites myChoice;
    RecyclerView.LayoutManager linearLayoutManager;


    /**
     * Paging state shared by the scroll listener, the filter dialog and GetFavouriteList. The
     * request asks for rows startindex..endIndex, and lastpage stops further requests once a short
     * page arrives.
     */
    boolean lastpage = false;
    int startindex = 0;
    boolean loading_more = false;
    int endIndex = Constant.itemperpage;
    /**
     * First visible row recorded just before a next-page request. onPostExecute scrolls back to it
     * after swapping in a new adapter, so the list doesn't jump to the top.
     */
    int listCurrentPosition = 0;

    //sharedPreference
    SharedPreferences sp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        // The cast and the action-bar lookup can throw if the host activity has no support action
        // bar. The exception is only printed, so the fragment still loads without a title.
        try {
            if (isAdded()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Contact Details Viewed By Me");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_whoviewedmyprofile, container, false);
        try {
            if (isAdded()) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Contact Details Viewed By Me");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        network = new NetworkManager(getActivity());
        txt_ProfiledViewed = (FontTextView) view.findViewById(R.id.txt_ProfiledViewed);
        txt_cnt = (FontTextView) view.findViewById(R.id.txt_cnt);
        txt_NoBodyViewedYet = (FontTextView) view.findViewById(R.id.txt_NoBodyViewedYet);
        list_WhoChooseMe = (RecyclerView) view.findViewById(R.id.list_WhoChooseMe);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        list_WhoChooseMe.setLayoutManager(linearLayoutManager);

        // Each time the view is created, the first request is set to cover one page, from
        // startindex up to Constant.itemperpage.
        endIndex = Constant.itemperpage;
        // The same "verification" preferences hold "compare_ids", which the adapter's
        // add-to-compare button reads and rewrites.
        sp = getActivity().getSharedPreferences("verification", getActivity().MODE_PRIVATE);
        // Without a connection, only a toast is shown; no task runs, and the list stays empty
        // until a later filter change or scroll starts one.
        if (network.isConnectedToInternet()) {
            new GetFavouriteList().execute();

        } else {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }

        // Paging runs in onScrollStateChanged rather than onScrolled, so the check happens once
        // per change of scroll state instead of once per pixel moved.
        list_WhoChooseMe.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // list stops scrolldd call web service

                int totalItemCount = linearLayoutManager.getItemCount();
                int visibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).getChildCount();
                int firstVisibleItemCount = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // lastInScreen counts rows up to the bottom of the screen. Example with page size
                // P and 2P rows loaded: first visible 2P-6 and 6 visible gives 2P, which equals
                // totalItemCount, so the next page is requested.
                int lastInScreen = (firstVisibleItemCount + visibleItemCount);
                System.out.println("$$$$$$$$$$$$ 11111 view scrolled..");
                System.out.println("$$$$$$$$$$$$ totalItemCount =" + totalItemCount);
                System.out.println("$$$$$$$$$$$$ visibleItemCount =" + visibleItemCount);
                System.out.println("$$$$$$$$$$$$ firstVisibleItemCount =" + firstVisibleItemCount);
                System.out.println("$$$$$$$$$$$$ lastInScreen =" + lastInScreen);
                // Zero means nothing is laid out yet, such as before the first page arrives.
                // Returning here avoids a request on an empty list, where 0 would also equal
                // totalItemCount.
                if (lastInScreen == 0) {
                    System.out.println("$$$$$$$$$$$$ 11111 lastInScreen = 0");
                    return;
                }
                if (lastInScreen == totalItemCount) {
                    // loading_more is true from onPreExecute until onPostExecute finishes. It
                    // keeps repeated scroll-state changes at the end of the list from starting
                    // overlapping requests for the same window.
                    if (!loading_more) {
                        System.out.println("$$$$$$$$$$$$ 11111 in condition");
                        System.out.println("$$$$$$$$$$$$ endIndex= " + endIndex + " totalItemCount= " + totalItemCount);
                        if (!lastpage) {
                            System.out.println("$$$$$$$$$$$$ 11111 in condition12");
                            listCurrentPosition = firstVisibleItemCount;
                            // call web service
                            startindex = endIndex;
                            endIndex = endIndex + Constant.itemperpage;
                            //// get list data from webservice.
                            if (network.isConnectedToInternet()) {
                                new GetFavouriteList().execute();
                            } else {
                                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            System.out.println("$$$$$$$$$$$$ 11111 in condition11");
                        }
                    }
                }
            }
        });

        // ************** handle back press **********************
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Key-up events and auto-repeats are consumed without action, so one back
                    // press replaces the fragment only once.
                    if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0)
                        return true;

                    // go to particular screen
                    FragmentManager fm1 = getFragmentManager();
                    FragmentTransaction trans = fm1.beginTransaction();
                    // Replacing the fragment in container_body, rather than popping the back
                    // stack, always leads to the dashboard whatever screen came before.
                    trans.replace(R.id.container_body, new FragmentDashboard());
                    trans.commit();

                    if (isAdded()) {
                        // The title is reset here because this fragment set the action bar title
                        // to its own text in onCreate and onCreateView.
                        if (((MainActivity) getActivity()).getSupportActionBar() != null)
                            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Dashboard");
                    }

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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the filter item and the show-compare item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_contactdetaiks_view, menu);
        String checkcompareids = sp.getString("compare_ids", "");
        checkcompareids.equalsIgnoreCase("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        switch (item.getItemId()) {
            case R.id.action_filter:
                // The filter dialog is built anew on every tap. Its radio group maps its three
                // buttons to the SortBy values -1, 1 and 0.
                final Dialog dialog_Status = new Dialog(getActivity(), R.style.Theme_Dialog);
                dialog_Status.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_Status.setContentView(R.layout.dialog_filter_search_business);
                final RadioGroup radioGroup_howare_you = (RadioGroup) dialog_Status.findViewById(R.id.rg);
                FontRadioButton rb_all = (FontRadioButton) dialog_Status.findViewById(R.id.rb_all);
                FontRadioButton rb_paid = (FontRadioButton) dialog_Status.findViewById(R.id.rb_paid);
                FontRadioButton rb_unpaid = (FontRadioButton) dialog_Status.findViewById(R.id.rb_unpaid);
                ImageView iv_cancel_dialog = (ImageView) dialog_Status.findViewById(R.id.iv_cancel_dialog);
                iv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_Status.dismiss();
                    }
                });

                // The button for the current sortby is checked before the change listener is
                // attached, so restoring the current choice does not trigger a reload.
                if (sortby.equals("-1")) {
                    rb_all.setChecked(true);
                } else if (sortby.equals("1")) {
                    rb_paid.setChecked(true);
                } else if (sortby.equals("0")) {
                    rb_unpaid.setChecked(true);
                }


                radioGroup_howare_you.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each button is tested separately, and only the checked one sets sortby.
                        if (rb_all.isChecked()) {
                            sortby = "-1";
                        }
                        if (rb_paid.isChecked()) {
                            sortby = "1";
                        }
                        if (rb_unpaid.isChecked()) {
                            sortby = "0";
                        }
                        if (network.isConnectedToInternet()) {
                            // A new filter starts from the first page. The accumulated rows are
                            // cleared and the paging fields reset to their start values before the
                            // fetch, or new rows would be appended to rows from the old filter.
                            if (arr_choicWhoChooseMe != null) {
                                arr_choicWhoChooseMe.clear();
                            }
                            startindex = 0;
                            loading_more = false;
                            endIndex = Constant.itemperpage;
                            listCurrentPosition = 0;
                            new GetFavouriteList().execute();

                        } else {
                            Toast.makeText(getActivity(), R.string.internet, Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes right after a choice, whether or not a request was
                        // started.
                        dialog_Status.dismiss();
                    }
                });
                dialog_Status.show();

                return true;
            case R.id.item_showcompare:
                // Opens the comparison screen with no profile ids in the intent. The adapter's
                // Show Compare button starts the same screen with ids.
                Intent showcom = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                startActivity(showcom);
                getActivity().overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Background fetch of one page. onPreExecute sets loading_more and shows a blocking progress
     * dialog. doInBackground only sets jsonObject and getStatus. onPostExecute, on the main
     * thread, reads them, appends rows and updates the views. Each run needs a new instance, which
     * is why every caller writes new GetFavouriteList().execute().
     */
    private class GetFavouriteList extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        JSONObject jsonObject;
        String strLine, getStatus = "";

        /**
         * Counters copied from the response into the header text as "Paid used/limit  Unpaid
         * used/limit".
         */
        String MonthlyPaidContacts = "", MonthlyPaidContactsLimit = "", MonthlyFreeContacts = "", MonthlyFreeContactsLimit = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // While this is true, the scroll listener requests no further page. It is cleared at
            // the end of onPostExecute.
            loading_more = true;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            // setCancelable(false) keeps the user from dismissing the dialog; only onPostExecute
            // closes it.
            if (!progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The form body carries the current filter and paging window. It is read from the
            // shared fields when the task starts on its background thread, so the fields must be
            // set before execute() is called.
            String UrlParameters = "Action=viewdcontactlist&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                    + "&SortBy=" + sortby + "&ViewedType=1" + "&StartIndex=" + startindex + "&EndIndex=" + endIndex;

            System.out.println("Action whoviewedmyprofile UrlParameters=== " + UrlParameters);
            HttpURLConnection httpURLConnection = null;
            try {
                URL url = new URL(Constant.newUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                // setDoOutput(true) is needed before getOutputStream() so the parameters go in the
                // POST body.
                httpURLConnection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.writeBytes(UrlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                int response_code = httpURLConnection.getResponseCode();
                // Only a 200 response is read. Any other code leaves getStatus empty, which
                // onPostExecute treats as a failure.
                if (response_code == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();

                    // Lines are joined without separators. This is harmless for a JSON body, since
                    // line breaks between tokens carry no meaning.
                    while ((strLine = reader.readLine()) != null) {
                        stringBuilder.append(strLine);
                    }
                    reader.close();

                    String response = stringBuilder.toString();
                    jsonObject = new JSONObject(response);
                    System.out.println("whoviewedmyprofile Response ===" + response);
                    /*
                     * Get Response status
                     */
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The connection is released on success and on every caught exception.
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // getStatus starts empty, and it is only set when a 200 response parses. So a failed
            // request, a non-200 code or bad JSON all take the else branch, which closes the
            // dialog and steps the paging window back one page.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    JSONArray jsonArray;
                    MonthlyPaidContacts = jsonObject.getString("MonthlyPaidContacts");
                    MonthlyPaidContactsLimit = jsonObject.getString("MonthlyPaidContactsLimit");

                    MonthlyFreeContacts = jsonObject.getString("MonthlyFreeContacts");
                    MonthlyFreeContactsLimit = jsonObject.getString("MonthlyFreeContactsLimit");

                    // TotalRows is read as a string and parsed. A value that is not a number
                    // throws NumberFormatException, which the JSONException catch below does not
                    // handle.
                    String TotalRows = jsonObject.getString("TotalRows");
                    int intTotalRows = Integer.parseInt(TotalRows);
                    System.out.println("TotalRows = " + intTotalRows);

                    if (intTotalRows > 0) {

                        jsonArray = jsonObject.getJSONArray("dtData");

                        // A page shorter than Constant.itemperpage is taken as the last one, and
                        // the scroll listener stops asking for more. A full page leaves paging on,
                        // even if it happens to be the final one; the next request then returns
                        // fewer or no rows.
                        if (jsonArray.length() < Constant.itemperpage) {
                            lastpage = true;
                        } else {
                            lastpage = false;
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // This local jsonObject hides the task's field of the same name inside
                            // the loop, so each getString reads the current array element.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String ProfileSerialNumber = jsonObject.getString("ProfileSerialNumber");
                            String ProfileId = jsonObject.getString("ProfileId");
                            String FirstName = jsonObject.getString("FirstName");
                            String MiddleName = jsonObject.getString("MiddleName");
                            String LastName = jsonObject.getString("LastName");
                            String BirthYear = jsonObject.getString("BirthYear");
                            String BirthMonth = jsonObject.getString("BirthMonth");
                            String BirthDay = jsonObject.getString("BirthDay");
                            String CountryName = jsonObject.getString("CountryName");
                            String CityName = jsonObject.getString("CityName");
                            String StateName = jsonObject.getString("StateName");
                            String Community = jsonObject.getString("Community");
                            String Height = jsonObject.getString("Height");
                            // Mauritius holds an empty string that fills several constructor
                            // arguments, as OriginalImage does for the original image.
                            String Mauritius = "";
                            String ProfileName = jsonObject.getString("ProfileName");
                            String ThumbImage = jsonObject.getString("ThumbImage");

                            String MediumImage = jsonObject.getString("MediumImage");
                            String OriginalImage = "";
                            String CasteName = jsonObject.getString("CasteName");
                            String SubCasteNameOther = jsonObject.getString("SubCasteNameOther");
                            String Profession = jsonObject.getString("Profession");
                            String PhotoViewAllowed = jsonObject.getString("PhotoViewAllowed");
                            String DatingProfileStatus = jsonObject.getString("DatingProfileStatus");
                            String ProfilePhotoUpdatedOn = jsonObject.getString("ProfilePhotoUpdatedOn");
                            // Appending ProfilePhotoUpdatedOn as a query string changes the image
                            // URL whenever the photo's update value changes. Example:
                            // "12_Thumb.jpg" with "X" becomes "12_Thumb.jpg?X".
                            ThumbImage = ThumbImage.equals("") ? "" : ThumbImage + "?" + ProfilePhotoUpdatedOn;
                            MyChoiceWhoViewedMyProfile matches = new MyChoiceWhoViewedMyProfile(ProfileSerialNumber, Mauritius, ProfileId, FirstName, MiddleName, LastName, BirthYear, BirthMonth, BirthDay, Mauritius, CountryName, Mauritius, CityName, Mauritius, StateName, Community, Mauritius, Height, Mauritius, ProfileName, ThumbImage, MediumImage, OriginalImage, CasteName, SubCasteNameOther, Profession, PhotoViewAllowed, DatingProfileStatus);

                            arr_choicWhoChooseMe.add(matches);
                        }
                        txt_NoBodyViewedYet.setVisibility(View.GONE);
                        list_WhoChooseMe.setVisibility(View.VISIBLE);
                        txt_ProfiledViewed.setText("Contacts viewed by you from your Monthly limit:");
                        txt_cnt.setText("Paid " + MonthlyPaidContacts + "/" + MonthlyPaidContactsLimit + "  Unpaid " + MonthlyFreeContacts + "/" + MonthlyFreeContactsLimit);
                        txt_cnt.setVisibility(View.VISIBLE);
                        // A new adapter over the whole accumulated list is set after every page,
                        // which redraws from the top. The next line then restores the position
                        // saved in listCurrentPosition.
                        adapterWhoChooseMe = new AdapterWhoViewdMyProfile(getActivity(), arr_choicWhoChooseMe);
                        list_WhoChooseMe.setAdapter(adapterWhoChooseMe);
                        list_WhoChooseMe.getLayoutManager().scrollToPosition(listCurrentPosition);
                    } else {
                        txt_ProfiledViewed.setText("Contacts viewed by you from your Monthly limit:");
                        txt_cnt.setText("Paid " + MonthlyPaidContacts + "/" + MonthlyPaidContactsLimit + "  Unpaid " + MonthlyFreeContacts + "/" + MonthlyFreeContactsLimit);
                        txt_cnt.setVisibility(View.VISIBLE);
                        list_WhoChooseMe.setVisibility(View.GONE);
                        txt_NoBodyViewedYet.setText("No profiles found");
                        txt_NoBodyViewedYet.setVisibility(View.VISIBLE);
                    }
                    loading_more = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog is closed after the try, so a JSONException part-way through the rows
                // still closes it. Rows added before the exception stay in the list.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Moves the window back one page, undoing the forward step the scroll listener
                // made before the request. Example with page size P: P..2P goes back to 0..P, so
                // the next scroll asks for the same page again.
                endIndex = startindex;
                startindex = startindex - Constant.itemperpage;
            }
            // Cleared on every path, including failures, so paging can resume on the next scroll.
            loading_more = false;
        }
    }

    /**
     * Binds MyChoiceWhoViewedMyProfile rows into item_whoviewedmyprofile views. It also owns the
     * add-to-compare flow, which keeps its working id list in firststring so the dialog's Show
     * Compare button can read it after the click handler returns.
     */
    private class AdapterWhoViewdMyProfile extends RecyclerView.Adapter<AdapterWhoViewdMyProfile.MyViewHolder> {
        ArrayList<MyChoiceWhoViewedMyProfile> arr_choice = new ArrayList<>();
        LayoutInflater layoutInflater;
        View itemView;
        Context context;
        MyViewHolder holder;
        /**
         * str_age and firststring are adapter fields shared across all rows. firststring carries
         * the compare list from the add-to-compare click to that dialog's Show Compare button.
         */
        String str_age, firststring = "";
        SharedPreferences.Editor editor;

        public AdapterWhoViewdMyProfile(Context context, ArrayList<MyChoiceWhoViewedMyProfile> arr_choice) {
            this.arr_choice = arr_choice;
            layoutInflater = LayoutInflater.from(context);
            this.context = context;
            // Only the editor is kept from this local SharedPreferences. Reads in the compare
            // click go through the fragment's sp field, which is opened on the same "verification"
            // file.
            SharedPreferences sp = context.getSharedPreferences("verification", context.MODE_PRIVATE);
            editor = sp.edit();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_whoviewedmyprofile, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(itemView);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row's ProfileId is read from the fragment's list, which is the
                    // same list object as arr_choice.
                    Intent myIntent = new Intent(getActivity(), ActivityChoiceProfile.class).putExtra("ProfileId", arr_choicWhoChooseMe.get(position).getProfileId());
                    startActivity(myIntent);
                }
            });
            //bind data
            if (!arr_choice.get(position).getThumbImage().equalsIgnoreCase("")) {
                // Loads the medium image instead of the thumbnail by swapping the file suffix; the
                // query string added at 415 is kept. Example: "12_Thumb.jpg?X" becomes
                // "12_Mid.jpg?X", then Constant.ImageURL is put in front.
                String mediumApprovedImage = arr_choice.get(position).getThumbImage().replace("_Thumb.jpg", "_Mid.jpg");
                String getImage = Constant.ImageURL + mediumApprovedImage;
                try {
                    // Errors thrown while building the Picasso request are only logged. Load
                    // failures show the profile_pic drawable through error(), as the placeholder
                    // does while loading.
                    Picasso.with(context)
                            .load(getImage)
                            .centerCrop().fit()
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_pic)).error(ContextCompat.getDrawable(context, R.drawable.profile_pic))
                            .into(holder.img_Profile_Contacts);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }
            }
            String name = "";
            // The full name is shown only when Constant.MembershipType is "2" and the row's
            // DatingProfileStatus is "2", as "First Last (serial)". Every other case shows just
            // the ProfileSerialNumber.
            if (Constant.MembershipType.equals("2")) {
                if (arr_choice.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
                    name = arr_choice.get(position).getFirstName() + " " + arr_choice.get(position).getLastName() + " (" + arr_choice.get(position).getProfileSerialNumber() + ")";
                } else {
                    name = arr_choice.get(position).getProfileSerialNumber();
                }
            } else {
                name = arr_choice.get(position).getProfileSerialNumber();
            }
            holder.txt_CustName.setText(name);

            // Age is computed only when year, month and day are all non-empty and none is "0".
            // Otherwise the age line is hidden, so a row with no birth date shows no age instead
            // of a wrong one.
            if (!arr_choice.get(position).getBirthYear().equals("") && !arr_choice.get(position).getBirthMonth().equals("") && !arr_choice.get(position).getBirthDay().equals("")) {
                System.out.println("position="+position+" !!!!! condition 1 == ");
                if (!arr_choice.get(position).getBirthYear().equals("0") && !arr_choice.get(position).getBirthMonth().equals("0") && !arr_choice.get(position).getBirthDay().equals("0")) {
                    str_age = getDateDifference(Integer.parseInt(arr_choice.get(position).getBirthYear()), Integer.parseInt(arr_choice.get(position).getBirthMonth()), Integer.parseInt(arr_choice.get(position).getBirthDay()));
                    holder.txtView_BirthDate.setText(str_age);
                    System.out.println("position="+position+" !!!!! condition 1 == str_age="+str_age);
                } else {
                    System.out.println("position="+position+" !!!!! condition 2 == ");
                    holder.txtView_BirthDate.setVisibility(View.GONE);
                }
            } else {
                System.out.println("position="+position+" !!!!! condition 3 == ");
                holder.txtView_BirthDate.setVisibility(View.GONE);
            }

            String height_final = "";
            // Empty or "0" height hides the line. Any other value is parsed as whole inches and
            // formatted by inchesIntoFeet.
            if (!arr_choice.get(position).getHeight().equalsIgnoreCase("") && !arr_choice.get(position).getHeight().equalsIgnoreCase("0")) {
                String h = inchesIntoFeet(Integer.parseInt(arr_choice.get(position).getHeight().toString()));
                height_final = height_final + h;
            }

            if (!height_final.equalsIgnoreCase("")) {
                holder.txtView_Height.setText(height_final.trim());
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
            String address = "";
            // City, state and country are joined with ", ", skipping empty parts. Example: an
            // empty city gives "StateB, CountryC", with no leading comma.
            if (!arr_choice.get(position).getCityName().equalsIgnoreCase("")) {
                address = address + arr_choice.get(position).getCityName().toString();
            }
            if (!arr_choice.get(position).getStateName().equalsIgnoreCase("")) {
                if (!address.equalsIgnoreCase("")) {
                    address = address + ", ";
                }
                address = address + arr_choice.get(position).getStateName();
            }
            if (!arr_choice.get(position).getCountryName().equalsIgnoreCase("")) {
                if (!address.equalsIgnoreCase("")) {
                    address = address + ", ";
                }
                address = address + arr_choice.get(position).getCountryName();
            }
            holder.txtView_Address.setText(address);

            String str_State = arr_choice.get(position).getStateName();
            String str_CountryName = arr_choice.get(position).getCountryName();
            String str_CityName = arr_choice.get(position).getCityName();

            // Each place part also has its own row, hidden when that part is empty.
            if (str_CityName.equals("")) {
                holder.linearLayout_City.setVisibility(View.GONE);
            } else {
                holder.txt_City.setText(str_CityName);
            }
            if (str_State.equals("")) {
                holder.linearLayout_State.setVisibility(View.GONE);
            } else {
                holder.txt_State.setText(str_State);
            }
            if (str_CountryName.equals("")) {
                holder.linearLayout_Country.setVisibility(View.GONE);
            } else {
                holder.txt_Country.setText(str_CountryName);
            }

            holder.layout_AddToCompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the stored compare list through the fragment's sp, which opens the
                    // same "verification" file this adapter's editor writes to.
                    String compareids = sp.getString("compare_ids", "");
                    String comparenames = sp.getString("compare_names", "");
                    firststring = "";

                    // keep at most the last stored id, so the list holds two profiles
                    if (compareids.contains(",")) {
                        // With two stored ids only the second survives. Example: "11,22" keeps
                        // "22", then tapping profile 33 saves "22,33".
                        String[] firstsecond = compareids.split(",");
                        firststring = firstsecond[1];
                    } else {
                        if (!compareids.equalsIgnoreCase("")) {
                            firststring = compareids;
                        }
                    }
                    // With nothing stored, the tapped id becomes the only entry and is saved.
                    if (firststring.equalsIgnoreCase("")) {
                        if (!firststring.contains(arr_choice.get(position).getProfileId())) {
                            firststring = arr_choice.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compareids;
                        }
                    } else {
                        // Tapping the profile that is already the kept id writes nothing, and
                        // firststring goes back to the full stored value, so Show Compare still
                        // sees both ids.
                        if (!firststring.equals(arr_choice.get(position).getProfileId())) {
                            firststring = firststring + "," + arr_choice.get(position).getProfileId();
                            editor.putString("compare_ids", firststring);
                            editor.commit();
                        } else {
                            firststring = compareids;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Added to Compare ");
                    builder.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ").setCancelable(true).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                            .setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Two ids go to the comparison screen as CompareProfileId1 and
                                    // CompareProfileId2. A single id is sent with "0" as the
                                    // second.
                                    if (firststring.contains(",")) {
                                        String[] firstsecond = firststring.split(",");

                                        Intent showcom = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                        showcom.putExtra("CompareProfileId1", firstsecond[0].toString());
                                        showcom.putExtra("CompareProfileId2", firstsecond[1].toString());
                                        startActivity(showcom);
                                    } else {
                                        String[] firstsecond = firststring.split(",");
                                        Intent showcom = new Intent(getActivity(), ActivityCompatibilityComparisonNew.class);
                                        showcom.putExtra("CompareProfileId1", firststring);
                                        showcom.putExtra("CompareProfileId2", "0");
                                        startActivity(showcom);
                                    }
                                    System.out.println("compareids== " + firststring);
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }


        @Override
        public int getItemCount() {
            // The count is read from the shared list, so rows appended by GetFavouriteList appear
            // once the new adapter is set in onPostExecute.
            return arr_choice.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView reuses a holder only for the
            // same row. Views that onBindViewHolder sets to GONE are never set back to VISIBLE,
            // and this keeps that state from reaching another row.
            return position;
        }

        /**
         * Holds the views of one item_whoviewedmyprofile row. All of them are found once, when the
         * holder is built.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            FontTextView txt_CustName, txt_City, txt_State, txt_Country, txtView_BirthDate, txtView_Address, txtView_Caste, txtView_Profession, txtView_Height;
            LinearLayout linearLayout_City, linearLayout_State, linearLayout_Country, layout_AddToCompare;
            CircularImageView img_Profile_Contacts;

            public MyViewHolder(View itemView) {
                super(itemView);
                txt_CustName = (FontTextView) itemView.findViewById(R.id.txt_CustName);
                img_Profile_Contacts = (CircularImageView) itemView.findViewById(R.id.img_Profile_Contacts);
                txtView_BirthDate = (FontTextView) itemView.findViewById(R.id.txtView_BirthDate);
                txt_Country = (FontTextView) itemView.findViewById(R.id.txt_Country);
                txt_City = (FontTextView) itemView.findViewById(R.id.txt_City);
                txt_State = (FontTextView) itemView.findViewById(R.id.txt_State);
                txtView_Caste = (FontTextView) itemView.findViewById(R.id.txtView_Caste);
                txtView_Profession = (FontTextView) itemView.findViewById(R.id.txtView_Profession);
                txtView_Height = (FontTextView) itemView.findViewById(R.id.txtView_Height);
                txtView_Address = (FontTextView) itemView.findViewById(R.id.txtView_Address);
                linearLayout_City = (LinearLayout) itemView.findViewById(R.id.linearLayout_City);
                linearLayout_State = (LinearLayout) itemView.findViewById(R.id.linearLayout_State);
                linearLayout_Country = (LinearLayout) itemView.findViewById(R.id.linearLayout_Country);
                layout_AddToCompare = (LinearLayout) itemView.findViewById(R.id.layout_AddToCompare);
            }
        }

        /**
         * Formats whole inches as feet, inches and centimetres, using 2.5 cm per inch with the
         * fraction cut off. Example: 66 gives tempcm 165.0, then "165", with 66/12 = 5 and 66%12 =
         * 6, so the result is "5'6'' - 165 cms".
         */
        String inchesIntoFeet(int inches) {
            double tempcm = inches * 2.5;
            String cms = (tempcm + "");
            cms = (cms.contains(".")) ? cms.substring(0, cms.indexOf(".")) : cms;
            int iFeet = inches / 12;
            int iInches = inches % 12;
            String Feets = iFeet + "";
            Feets = (Feets.contains(".")) ? Feets.substring(0, Feets.indexOf(".")) : Feets;
            String Data = "" + Feets + "'" + iInches + "'' - " + cms + " cms";
            return Data;
        }

        /**
         * Approximates age from the birth date to now with 365-day years and 30-day months.
         * Example: 10,000 days gives 27 years (9,855 days) and 145 remaining days, which is 4
         * months, so "27Year(s) 4Month(s)". A zero year, month or day returns an empty string.
         */
        public String getDateDifference(int year, int month, int day) {
            if (year != 0 && month != 0 && day != 0) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DATE, day);
                // Calendar months start at zero, so a birth month of 1 is stored as 0. The time of
                // day stays at the current time, so the difference is in whole days.
                c.set(Calendar.MONTH, month - 1);
                c.set(Calendar.YEAR, year);
                Calendar today = Calendar.getInstance();
                long diff = today.getTimeInMillis() - c.getTimeInMillis(); //result in millis
                long days = diff / (24 * 60 * 60 * 1000);
                long Years = days / 365;
                long Months = (days % 365) / 30;
                // The remaining days are always below 365. The 360..364 remainders would give 12
                // months, and this caps them at 11, so the months never reach a full year.
                if (Months == 12 && (days % 365) < 365) {
                    Months = 11;
                }
                System.out.println("Years=" + Years);
                System.out.println("Months=" + Months);
                String str = Years + "Year(s) " + Months + "Month(s)";
                return str;
            } else {
                return "";
            }
        }

    }
}
