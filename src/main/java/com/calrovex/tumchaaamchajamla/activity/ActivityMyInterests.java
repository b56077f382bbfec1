/*
 * Lets the user view and edit a profile's interests: four multi-choice categories (hobbies, music,
 * sports, cuisine), a pets choice, and several free-text fields. On start, if connected, one
 * background POST fetches the saved row plus the predefined option lists and fills the views.
 * Option lists are built as Example items with a selected flag, then handed to a fragment in a
 * sliding pane when a category view is tapped. Save reads every view into string fields, then a
 * second background POST sends them. A true status and true Success set
 * ActivityProfileView.CALLAPI and close the screen. Both tasks report back through their own
 * fields, on the UI thread, in onPostExecute.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.caption.LabelText;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MySlidingPanelLayout;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.fragments.FragmentMyInterestsSliderListNew;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The per-category lists and the pet id/name lists are filled only by the load task's
 * onPostExecute. The plain String fields are written by the Save click and read by
 * UpdateMyInterestTab, in that order.
 */
public class ActivityMyInterests extends AppCompatActivity {
    FontTextView txtView_Hobbies, txtView_FavMusic, txtView_Sports, txtView_Cuisine, txtView_HobbiesList, txtView_FavMusicList, txtView_SportsList, txtView_CuisineList;
    FontEditText edtTxt_FavBooks, edtTxt_FavRead, edtTxt_DressStyle, edtTxt_TVShows, edtTxt_FavMovies, edtTxt_FoodIlikeToCook, edtTxt_FavVacationDestination, edtTxt_OtherHobbiesInterests, edtTxt_OtherFavMusic,edtTxt_OtherSports,edtTxt_OtherCuisine;
    FontButton btn_Save;
    Spinner spinner_Pets;
    LinearLayout llparent;
    NetworkManager network;
    /**
     * Static, and reassigned by every initUI call, so it refers to the layout of the most recently
     * created instance of this screen.
     */
    public static MySlidingPanelLayout slidinglayout;
    FrameLayout container_body;
    LabelText labelText;

    public static ArrayList<Example> modelArrayList_HOBBIES = new ArrayList<>();
    public static ArrayList<Example> modelArrayList_INTERESTS = new ArrayList<>();
    public static ArrayList<Example> modelArrayList_FAVMUSIC = new ArrayList<>();
    public static ArrayList<Example> modelArrayList_SPORTS = new ArrayList<>();
    public static ArrayList<Example> modelArrayList_CUISINE = new ArrayList<>();

    /**
     * Parallel to arrayListPets_Names: the same index in both lists is one pet option. After a
     * successful load, index 0 is always the placeholder pair "0" / "No Answer".
     */
    ArrayList<String> arrayListPets_Ids = new ArrayList<>();
    ArrayList<String> arrayListPets_Names = new ArrayList<>();

    /**
     * Filled in the load's onPostExecute, then passed by reference in each category's fragment
     * Bundle. Each Example carries an item id, a name and a selected flag.
     */
    ArrayList<Example> arrayListHobbies = new ArrayList<>();
    ArrayList<Example> arrayListInterests = new ArrayList<>();
    ArrayList<Example> arrayListFavMusic = new ArrayList<>();
    ArrayList<Example> arrayListCuisine = new ArrayList<>();
    ArrayList<Example> arrayListSports = new ArrayList<>();

    Example ex;

    /**
     * Start empty, and get overwritten on every Save click before the upload task starts, so the
     * task sees the values of the latest click.
     */
    String hobbies = "", otherHobbies = "";
    String favMusic = "", otherFavMusic = "";
    String favBooks = "";
    String favRead = "";
    String dressStyle = "";
    String tvShows = "";
    String favMovies = "";
    String sports = "", otherSports = "";
    String cuisine = "", otherCuisine = "";
    String foodILikeToCook = "";
    /**
     * pets_Id has no initializer and stays null until the spinner's item-selected callback first
     * fires. favVacationDestination starts empty like the other fields.
     */
    String pets_Id, favVacationDestination = "";

    public static String optionName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinterests);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Interests");


        // Connectivity is checked twice, here at start-up and again on each Save click, but not
        // before each request inside the tasks.
        network = new NetworkManager(this);

        String demoString ="Acting, Alternative healing, Home / Interior decoration, Learning new languages, Hunting, Hiking / Camping, Ham radio, Gardening / Landscaping, Film-making, Graphology, Fishing, Eating out, Mehendi Designing, Model building, Listening to music, Health & Fitness, Movies";

        boolean result_Active_Model  = demoString.contains("Home / Interior decoration");

        if(result_Active_Model){
            System.out.println("Yes demoString");
        }else{
            System.out.println("No demoString");
        }


        // Must run before both the load task and setListeners. The offline branch below disables
        // btn_Save, and the listeners attach to views that initUI looks up.
        initUI();
        // Without a connection nothing is loaded and there is no retry. The lists and pets spinner
        // stay empty until the screen is opened again, and Save is disabled as after a failed load.
        if (network.isConnectedToInternet()) {
            new GetMyInterestTabData().execute();
        } else {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            btn_Save.setEnabled(false);
        }

        // Listeners are attached before the load's onPostExecute can run, since both execute on
        // the main thread and onCreate finishes first. A category tapped before the load completes
        // opens its fragment with a still-empty list.
        setListeners();
    }


    /**
     * Looks up every view from activity_myinterests. Each cast assumes the layout declares that id
     * with the matching widget class, or a ClassCastException is thrown.
     */
    private void initUI() {
        txtView_Hobbies = (FontTextView) findViewById(R.id.txtView_Hobbies);
        txtView_FavMusic = (FontTextView) findViewById(R.id.txtView_FavMusic);
        txtView_Sports = (FontTextView) findViewById(R.id.txtView_Sports);
        txtView_Cuisine = (FontTextView) findViewById(R.id.txtView_Cuisine);

        txtView_HobbiesList = (FontTextView) findViewById(R.id.txtView_HobbiesList);
        txtView_FavMusicList = (FontTextView) findViewById(R.id.txtView_FavMusicList);
        txtView_SportsList = (FontTextView) findViewById(R.id.txtView_SportsList);
        txtView_CuisineList = (FontTextView) findViewById(R.id.txtView_CuisineList);

        edtTxt_FavBooks = (FontEditText) findViewById(R.id.edtTxt_FavBooks);
        edtTxt_FavRead = (FontEditText) findViewById(R.id.edtTxt_FavRead);
        edtTxt_DressStyle = (FontEditText) findViewById(R.id.edtTxt_DressStyle);
        edtTxt_TVShows = (FontEditText) findViewById(R.id.edtTxt_TVShows);
        edtTxt_FavMovies = (FontEditText) findViewById(R.id.edtTxt_FavMovies);
        edtTxt_FoodIlikeToCook = (FontEditText) findViewById(R.id.edtTxt_FoodIlikeToCook);
        edtTxt_FavVacationDestination = (FontEditText) findViewById(R.id.edtTxt_FavVacationDestination);

        edtTxt_OtherHobbiesInterests = (FontEditText) findViewById(R.id.edtTxt_OtherHobbiesInterests);
        edtTxt_FavVacationDestination = (FontEditText) findViewById(R.id.edtTxt_FavVacationDestination);

        edtTxt_OtherFavMusic = (FontEditText) findViewById(R.id.edtTxt_OtherFavMusic);
        edtTxt_OtherSports = (FontEditText) findViewById(R.id.edtTxt_OtherSports);
        edtTxt_OtherCuisine = (FontEditText) findViewById(R.id.edtTxt_OtherCuisine);

        spinner_Pets = (Spinner) findViewById(R.id.spinner_Pets);

        btn_Save = (FontButton) findViewById(R.id.btn_Save);
        llparent = (LinearLayout) findViewById(R.id.llparent);
        slidinglayout = (MySlidingPanelLayout) findViewById(R.id.sp);
        // Registering the listener here means every pane close hides the soft keyboard through
        // PaneListener.onPanelClosed.
        slidinglayout.setPanelSlideListener(new PaneListener());

    }


    /**
     * Wires eight category views in pairs: a heading and its list text for each of the four
     * categories. Both views of a pair behave the same. Also wires the pets spinner and the Save
     * button.
     */
    private void setListeners() {

        // Works as a toggle. With the pane open, any of these clicks only closes it, and no
        // fragment is built. With it closed, a new fragment for this category replaces whatever
        // was in container_body, and then the pane opens.
        txtView_Hobbies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidinglayout.isOpen()) {
                    slidinglayout.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new FragmentMyInterestsSliderListNew();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "hobbies");
                    // The fragment gets the category key under "optionname" and this activity's
                    // list under "arraylist". These keys must match what
                    // FragmentMyInterestsSliderListNew reads.
                    bundle.putSerializable("arraylist", arrayListHobbies);
                    fragment.setArguments(bundle);

                    // replace, rather than add, keeps only one category fragment in container_body
                    // at a time.
                    ft.replace(R.id.container_body, fragment);
                    ft.commit();

                    slidinglayout.openPane();
                }

            }
        });

        // Same action as the hobbies heading, so tapping either the label or the selected-items
        // text opens the hobbies list.
        txtView_HobbiesList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidinglayout.isOpen()) {
                    slidinglayout.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new FragmentMyInterestsSliderListNew();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "hobbies");
                    bundle.putSerializable("arraylist", arrayListHobbies);
                    fragment.setArguments(bundle);

                    ft.replace(R.id.container_body, fragment);
                    ft.commit();

                    slidinglayout.openPane();
                }
            }
        });

        // Music category, passed with the key "favmusic" and arrayListFavMusic.
        txtView_FavMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidinglayout.isOpen()) {
                    slidinglayout.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new FragmentMyInterestsSliderListNew();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "favmusic");
                    bundle.putSerializable("arraylist", arrayListFavMusic);
                    fragment.setArguments(bundle);

                    ft.replace(R.id.container_body, fragment);
                    ft.commit();

                    slidinglayout.openPane();
                }
            }
        });

        txtView_FavMusicList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidinglayout.isOpen()) {
                    slidinglayout.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new FragmentMyInterestsSliderListNew();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "favmusic");
                    bundle.putSerializable("arraylist", arrayListFavMusic);
                    fragment.setArguments(bundle);

                    ft.replace(R.id.container_body, fragment);
                    ft.commit();

                    slidinglayout.openPane();
                }
            }
        });

        // Sports category, passed with the key "sports" and arrayListSports.
        txtView_Sports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidinglayout.isOpen()) {
                    slidinglayout.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new FragmentMyInterestsSliderListNew();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "sports");
                    bundle.putSerializable("arraylist", arrayListSports);
                    fragment.setArguments(bundle);

                    ft.replace(R.id.container_body, fragment);
                    ft.commit();

                    slidinglayout.openPane();
                }
            }
        });

        txtView_SportsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidinglayout.isOpen()) {
                    slidinglayout.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new FragmentMyInterestsSliderListNew();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "sports");
                    bundle.putSerializable("arraylist", arrayListSports);
                    fragment.setArguments(bundle);

                    ft.replace(R.id.container_body, fragment);
                    ft.commit();

                    slidinglayout.openPane();
                }
            }
        });

        // Cuisine category, passed with the key "cuisine" and arrayListCuisine.
        txtView_Cuisine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidinglayout.isOpen()) {
                    slidinglayout.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new FragmentMyInterestsSliderListNew();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "cuisine");
                    bundle.putSerializable("arraylist", arrayListCuisine);
                    fragment.setArguments(bundle);

                    ft.replace(R.id.container_body, fragment);
                    ft.commit();

                    slidinglayout.openPane();
                }
            }
        });

        txtView_CuisineList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slidinglayout.isOpen()) {
                    slidinglayout.closePane();
                } else {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = new FragmentMyInterestsSliderListNew();

                    Bundle bundle = new Bundle();
                    bundle.putString("optionname", "cuisine");
                    bundle.putSerializable("arraylist", arrayListCuisine);
                    fragment.setArguments(bundle);

                    ft.replace(R.id.container_body, fragment);
                    ft.commit();

                    slidinglayout.openPane();
                }
            }
        });

        // Maps the chosen spinner position to a pet id through the parallel lists. Position 0
        // after a load is "No Answer", which gives id "0".
        spinner_Pets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Relies on arrayListPets_Ids being at least as long as the names list behind the
                // adapter. Both get the placeholder and each pet in the same steps.
                pets_Id =arrayListPets_Ids.get(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Builds each category value as the list text, then ", ", then the matching "other" field.
        // For example, list "Acting, Fishing" with other "Chess" gives "Acting, Fishing, Chess".
        // An empty list with other "Chess" gives just "Chess". An empty other leaves the list text
        // as is.
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hobbies = txtView_HobbiesList.getText().toString();
                otherHobbies = edtTxt_OtherHobbiesInterests.getText().toString();

                if (!otherHobbies.equals("")){
                    // The ternary avoids a leading ", " when nothing was chosen from the list.
                    hobbies = hobbies.equals("") ? otherHobbies : hobbies + ", "+otherHobbies;
                }

                favMusic = txtView_FavMusicList.getText().toString();
                otherFavMusic = edtTxt_OtherFavMusic.getText().toString();

                if (!otherFavMusic.equals("")){
                    favMusic = favMusic.equals("") ? otherFavMusic : favMusic + ", "+otherFavMusic;
                }
                // Free-text fields are taken exactly as typed, with no trimming, and the server
                // receives them URL-encoded.
                favBooks = edtTxt_FavBooks.getText().toString();
                favRead = edtTxt_FavRead.getText().toString();
                dressStyle = edtTxt_DressStyle.getText().toString();
                tvShows = edtTxt_TVShows.getText().toString();
                favMovies = edtTxt_FavMovies.getText().toString();
                sports = txtView_SportsList.getText().toString();
                otherSports = edtTxt_OtherSports.getText().toString();

                if (!otherSports.equals("")){
                    sports = sports.equals("") ? otherSports : sports + ", "+otherSports;
                }

                cuisine = txtView_CuisineList.getText().toString();
                otherCuisine = edtTxt_OtherCuisine.getText().toString();

                if (!otherCuisine.equals("")){
                    cuisine = cuisine.equals("") ? otherCuisine : cuisine + ", "+otherCuisine;
                }

                foodILikeToCook = edtTxt_FoodIlikeToCook.getText().toString();
                favVacationDestination = edtTxt_FavVacationDestination.getText().toString();

                // When offline, no request is made and the screen stays open. The captured field
                // values are simply replaced on the next click.
                if (network.isConnectedToInternet()) {
                    new UpdateMyInterestTab().execute();
                } else {
                    Toast.makeText(ActivityMyInterests.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Rebuilds the four display strings from the selected flags and overwrites the four list text
     * views, which Save later reads. Names are joined with ", " in list order. For example, with
     * only items 1 and 3 selected, named "Fishing" and "Chess", the result is "Fishing, Chess".
     * Nothing selected gives "".
     */
    public void setHobbiesInterestsMusicSportsCuisine() {
        System.out.println("Ani In setHobbiesInterestsMusicSportsCuisine");

        String strActivities = "";
        String strMusic = "";
        String strSports = "";
        String strCuisines = "";


        for (int i = 0; i < arrayListHobbies.size(); i++) {
            if (arrayListHobbies.get(i).getIsSelected()) {
                // At index 0 the string is always still empty, so the i == 0 branch and the empty
                // check give the same rule: a separator goes only before the second and later
                // names appended.
                if (i == 0) {
                    strActivities += arrayListHobbies.get(i).getExample_name().toString();
                } else {
                    if (strActivities.equals("")) {
                        strActivities += arrayListHobbies.get(i).getExample_name().toString();
                    } else {
                        strActivities += ", " + arrayListHobbies.get(i).getExample_name().toString();
                    }
                }
            }
        }

        // Music uses the same join rule as hobbies.
        for (int i = 0; i < arrayListFavMusic.size(); i++) {
            if (arrayListFavMusic.get(i).getIsSelected()) {
                if (i == 0) {
                    strMusic += arrayListFavMusic.get(i).getExample_name().toString();
                } else {
                    if (strMusic.equals("")) {
                        strMusic += arrayListFavMusic.get(i).getExample_name().toString();
                    } else {
                        strMusic += ", " + arrayListFavMusic.get(i).getExample_name().toString();
                    }
                }
            }
        }

        // Sports uses the same join rule.
        for (int i = 0; i < arrayListSports.size(); i++) {
            if (arrayListSports.get(i).getIsSelected()) {
                if (i == 0) {
                    strSports += arrayListSports.get(i).getExample_name().toString();
                } else {
                    if (strSports.equals("")) {
                        strSports += arrayListSports.get(i).getExample_name().toString();
                    } else {
                        strSports += ", " + arrayListSports.get(i).getExample_name().toString();
                    }
                }
            }
        }

        // Cuisine uses the same join rule.
        for (int i = 0; i < arrayListCuisine.size(); i++) {
            if (arrayListCuisine.get(i).getIsSelected()) {
                if (i == 0) {
                    strCuisines += arrayListCuisine.get(i).getExample_name().toString();
                } else {
                    if (strCuisines.equals("")) {
                        strCuisines += arrayListCuisine.get(i).getExample_name().toString();
                    } else {
                        strCuisines += ", " + arrayListCuisine.get(i).getExample_name().toString();
                    }
                }
            }
        }


        System.out.println("Activities = " + strActivities);
        System.out.println("FavMusic = " + strMusic);
        System.out.println("Ani Sports = " + strSports);
        System.out.println("Cuisines = " + strCuisines);

        // These strings replace the texts set from the server response. A later Save therefore
        // sends the names rebuilt from the flags, plus any "other" text.
        txtView_HobbiesList.setText(strActivities);
        txtView_FavMusicList.setText(strMusic);
        txtView_SportsList.setText(strSports);
        txtView_CuisineList.setText(strCuisines);
    }

    /**
     * Uses llparent's window token because hideSoftInputFromWindow needs a token from this window.
     * The flags value 0 asks for no special hide behavior.
     */
    public void hideKeyBoard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(llparent.getWindowToken(), 0);
    }

    /**
     * Builds one row holding all 14 keys the parse loop reads, each set to "". Every getString
     * call then succeeds, and the option lists and spinner still fill when no saved row exists.
     */
    private JSONObject emptyInterestRow() throws JSONException {
        JSONObject row = new JSONObject();
        String[] keys = {"Activities", "Passions", "Music", "Books", "FavRead", "DressStyle", "TVShows",
                "Movies", "Sports", "Cuisines", "FoodILikedToCook", "Pets", "FavVacationDestination", "PetsName"};
        for (String key : keys) {
            row.put(key, "");
        }
        return row;
    }


    /**
     * Uploads the collected values. onPreExecute shows a blocking dialog, doInBackground posts the
     * form, and onPostExecute on the UI thread decides the outcome from getStatus and jsonObject.
     */
    private class UpdateMyInterestTab extends AsyncTask<Void, Void, Void> {

        /**
         * Stays "" unless an HTTP 200 response parsed as JSON with a "status" key. Any other
         * outcome makes onPostExecute take its silent failure path.
         */
        String getStatus = "";
        JSONObject jsonObject;

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the user waits for onPostExecute. Every branch
            // there dismisses it.
            progressDialog = new ProgressDialog(ActivityMyInterests.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()){
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Declared outside the try so it stays in scope; it is only used inside.
            String UrlParameters = "";

            // URLEncoder.encode with a charset name can throw UnsupportedEncodingException, a
            // subclass of IOException, which the first catch below handles. WSParam, DeviceId and
            // Pets are added unencoded.
            try {
                // user-entered values are form-encoded so separators like '&' stay inside their field
                UrlParameters = "Action=UpdateMyInterestTab" + "&WSParam=" + Constant.WsParam
                        + "&DeviceId=" + Constant.device_id
                        + "&Hobbies=" + URLEncoder.encode(hobbies, "UTF-8")
                        + "&Interests=" + ""
                        + "&FavMusic=" + URLEncoder.encode(favMusic, "UTF-8")
                        + "&FavBooks=" + URLEncoder.encode(favBooks, "UTF-8")
                        + "&FavRead=" + URLEncoder.encode(favRead, "UTF-8")
                        + "&DressStyle=" + URLEncoder.encode(dressStyle, "UTF-8")
                        + "&TVShows=" + URLEncoder.encode(tvShows, "UTF-8")
                        + "&FavMovies=" + URLEncoder.encode(favMovies, "UTF-8")
                        + "&Sports=" + URLEncoder.encode(sports, "UTF-8")
                        + "&Cuisine=" + URLEncoder.encode(cuisine, "UTF-8")
                        + "&FoodLike=" + URLEncoder.encode(foodILikeToCook, "UTF-8")
                        + "&Pets=" + pets_Id
                        + "&FavVacation=" + URLEncoder.encode(favVacationDestination, "UTF-8");

                // Both tasks post to this same endpoint; the Action parameter selects the
                // operation.
                URL url = new URL(Constant.newUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                // setDoOutput(true) is needed before getOutputStream can be used to write the form
                // body.
                connection.setDoOutput(true);
                DataOutputStream dStream = new DataOutputStream(connection.getOutputStream());
                // writeBytes keeps only the low eight bits of each char. The encoded values are
                // plain ASCII after URLEncoder.
                dStream.writeBytes(UrlParameters);
                dStream.flush();
                dStream.close();
                // getResponseCode completes the request and blocks for the reply. For any code
                // other than 200, nothing is parsed and getStatus keeps "".
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder sb = new StringBuilder();
                    InputStream in = connection.getInputStream();
                    // InputStreamReader without a charset uses the platform default, which is
                    // UTF-8 on Android.
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String line = "";
                    // readLine drops line breaks, so the joined text is the JSON with its lines
                    // run together. That is still valid for JSON parsing.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    br.close();
                    String content = sb.toString();
                    // Throws JSONException for a body that is not a JSON object, and getString
                    // below throws when "status" is absent. Either way getStatus stays "".
                    jsonObject = new JSONObject(content);
                    System.out.println("UpdateMyInterestTab Response ===" + content);
                    getStatus = jsonObject.getString("status");
                    System.out.println("Action UpdateMyInterestTab UrlParameters=== " + UrlParameters);
                    System.out.println("getStatus ===" + getStatus);

                }
                connection.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result travels through getStatus and jsonObject instead of the return value.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Success needs two case-insensitive "True" values: "status" and then "Success". Only
            // then is a toast shown, the profile flag set and the screen closed. Every other
            // outcome just dismisses the dialog, with no message, and keeps the form open for
            // another try.
            if (getStatus.equalsIgnoreCase("True")) {
                try {
                    // jsonObject is non-null here, because getStatus can only be non-empty after
                    // jsonObject was assigned.
                    String status = jsonObject.getString("Success");
                    if (status.equalsIgnoreCase("True")) {
                        Toast.makeText(ActivityMyInterests.this, "Interest details saved", Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        // Set before finish(), so the flag is already true by the time this screen
                        // closes.
                        ActivityProfileView.CALLAPI = true;
                        finish();
                    } else {
                        if (progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            } else {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Downloads the saved interests and the predefined option lists, then rebuilds every list and
     * view from them in onPostExecute. If anything fails, Save is disabled for the rest of this
     * screen's life.
     */
    private class GetMyInterestTabData extends AsyncTask<Void, Void, Void> {

        String getStatus = "";
        JSONObject jsonObject;

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is not cancellable, and each branch of onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ActivityMyInterests.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()){
                progressDialog.show();
            }

            // Clearing on the UI thread before the request keeps a repeated load from adding a
            // second copy of every option to lists filled by an earlier run.
            if (arrayListHobbies !=null){
                arrayListHobbies.clear();
            }

            if (arrayListInterests !=null){
                arrayListInterests.clear();
            }

            if (arrayListFavMusic != null){
                arrayListFavMusic.clear();
            }

            if (arrayListCuisine !=null){
                arrayListCuisine.clear();
            }

            if (arrayListSports !=null){
                arrayListSports.clear();
            }

            if (arrayListPets_Ids !=null){
                arrayListPets_Ids.clear();
            }

            if (arrayListPets_Names !=null){
                arrayListPets_Names.clear();
            }


        }

        @Override
        protected Void doInBackground(Void... params) {

            // The request carries only the action name and the device identity values from
            // Constant, with no profile fields.
            String UrlParameters = "Action=GetMyInterestTabData" + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id;
            System.out.println("Action GetMyInterestTabData UrlParameters=== " + UrlParameters);

            try {
                URL url = new URL(Constant.newUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dStream = new DataOutputStream(connection.getOutputStream());
                dStream.writeBytes(UrlParameters);
                dStream.flush();
                dStream.close();
                int responseCode = connection.getResponseCode();
                // For any status other than 200, getStatus keeps "", so onPostExecute takes the
                // "Something went wrong." path.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder sb = new StringBuilder();
                    InputStream in = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    br.close();
                    String content = sb.toString();
                    jsonObject = new JSONObject(content);
                    System.out.println("GetMyInterestTabData Response ===" + content);
                    // Only assigned after a successful parse, which is what lets onPostExecute
                    // rely on jsonObject whenever the status is true.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);

                }
                connection.disconnect();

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

            // The placeholder pet goes in first and before any parsing, so it sits at index 0 of
            // both lists. It stays there even if parsing fails later.
            if (getStatus.equalsIgnoreCase("true")) {
                arrayListPets_Ids.add("0");
                arrayListPets_Names.add("No Answer");

                try {
                    // Both "data" and its arrays must be present, or JSONException sends control
                    // to the catch below.
                    JSONObject data = jsonObject.getJSONObject("data");

                    JSONArray dtMyInterestTabData = data.getJSONArray("dtMyInterestTabData");
                    // With no saved row, one empty row still builds the option lists and spinner.
                    if (dtMyInterestTabData.length() == 0) {
                        dtMyInterestTabData.put(emptyInterestRow());
                    }

                    // Each row appends a full copy of every option list and of the pets list. Its
                    // texts and spinner selection overwrite those of any earlier row, so the last
                    // row's values are what remain on screen.
                    for (int i = 0; i < dtMyInterestTabData.length(); i++) {
                        JSONObject myInterestTabData = dtMyInterestTabData.getJSONObject(i);

                        // getString throws if the key is missing, which aborts the whole parse.
                        // emptyInterestRow supplies every key for that reason.
                        String strActivities = myInterestTabData.getString("Activities");
                        System.out.println("Activitiesdata= " + strActivities);
                        // The value is discarded, but the call still makes "Passions" a required
                        // key; the same holds for "PetsName" below.
                        myInterestTabData.getString("Passions");
                        String strMusic = myInterestTabData.getString("Music");
                        String strBooks = myInterestTabData.getString("Books");
                        String strFavRead = myInterestTabData.getString("FavRead");
                        String strDressStyle = myInterestTabData.getString("DressStyle");
                        String strTVShows = myInterestTabData.getString("TVShows");
                        String strMovies = myInterestTabData.getString("Movies");
                        String strSports = myInterestTabData.getString("Sports");
                        String strCuisines = myInterestTabData.getString("Cuisines");
                        String strFoodILikedToCook = myInterestTabData.getString("FoodILikedToCook");
                        String strPets = myInterestTabData.getString("Pets");
                        String strFavVacationDestination = myInterestTabData.getString("FavVacationDestination");
                        myInterestTabData.getString("PetsName");

                        // Built fresh for each row. The "Other" lists hold the saved names split
                        // apart, and the "All" lists hold the predefined names for the
                        // custom-entry check.
                        ArrayList<String>arrayListOtherHobbies = new ArrayList<>();
                        ArrayList<String>arrayListOtherFavMusic = new ArrayList<>();
                        ArrayList<String>arrayListOtherSports = new ArrayList<>();
                        ArrayList<String>arrayListOtherCuisine = new ArrayList<>();
                        ArrayList<String>arrayListAllHobbies = new ArrayList<>();
                        ArrayList<String>arrayListAllFavMusics = new ArrayList<>();
                        ArrayList<String>arrayListAllSports = new ArrayList<>();
                        ArrayList<String>arrayListAllCuisines = new ArrayList<>();



                            // The regex also removes spaces around each comma. "Acting ,
                            // Fishing,Chess" gives [Acting, Fishing, Chess]. The empty check
                            // matters because splitting "" returns one empty string, which would
                            // otherwise become a blank custom item.
                            if (!strActivities.equalsIgnoreCase("")){
                                arrayListOtherHobbies = new ArrayList<String>(Arrays.asList(strActivities.split("\\s*,\\s*")));
                            }

                        if (!strMusic.equalsIgnoreCase("")){
                            arrayListOtherFavMusic = new ArrayList<String>(Arrays.asList(strMusic.split("\\s*,\\s*")));
                        }

                        if (!strSports.equalsIgnoreCase("")){
                            arrayListOtherSports = new ArrayList<String>(Arrays.asList(strSports.split("\\s*,\\s*")));
                        }

                        if (!strCuisines.equalsIgnoreCase("")){
                            arrayListOtherCuisine = new ArrayList<String>(Arrays.asList(strCuisines.split("\\s*,\\s*")));
                        }


                        // Read from "data", not from the row, so each row meets the same
                        // predefined list.
                        JSONArray dtList_Hobbies= data.getJSONArray("dtList_Hobbies");
                        for (int b = 0; b< dtList_Hobbies.length(); b++){
                            JSONObject msg = dtList_Hobbies.getJSONObject(b);
                            String strItemId = msg.getString("ItemId");
                            String strItemName = msg.getString("ItemName");

                            Example example;
                                // An option counts as selected when its name equals one of the
                                // split saved entries.
                                if (arrayListOtherHobbies.contains(strItemName)){
                                    example = new Example(strItemId,strItemName,true);
                                }else{
                                    example = new Example(strItemId,strItemName,false);
                                }

                            // The "All" list of names lets the next loop tell predefined names
                            // apart from custom ones.
                            arrayListHobbies.add(example);
                            arrayListAllHobbies.add(strItemName);
                        }
                        System.out.println("arrayListOtherHobbies size== "+arrayListOtherHobbies.size());
                        // entries not in the predefined list are added as selected custom items with id "00"
                        for (int b = 0; b < arrayListOtherHobbies.size(); b++){
                            String hobbyName = arrayListOtherHobbies.get(b);
                            System.out.println("hobbyName = "+hobbyName);
                            // Matching uses exact, case-sensitive equals. For saved "Acting,
                            // Chess" with only "Acting" predefined, "Acting" is flagged on its
                            // existing item and "Chess" becomes ("00", "Chess", true). A custom
                            // name saved twice is added twice.
                            if (!arrayListAllHobbies.contains(hobbyName)){
                                arrayListHobbies.add(new Example("00",hobbyName,true));
                            }
                        }

                        // Music uses the same rules as hobbies: predefined items flagged by exact
                        // name match, then unmatched saved names appended as "00" items.
                        JSONArray dtList_FavouriteMusic= data.getJSONArray("dtList_FavouriteMusic");
                        for (int b = 0; b< dtList_FavouriteMusic.length(); b++){
                            JSONObject msg = dtList_FavouriteMusic.getJSONObject(b);
                            String strItemId = msg.getString("ItemId");
                            String strItemName = msg.getString("ItemName");
                            Example example;
                            if (arrayListOtherFavMusic.contains(strItemName)){
                                example = new Example(strItemId,strItemName,true);
                            }else{
                                example = new Example(strItemId,strItemName,false);
                            }

                                arrayListFavMusic.add(example);
                            arrayListAllFavMusics.add(strItemName);
                        }

                        // Saved music names not found among the predefined names become selected
                        // custom items with id "00".
                        for (int b = 0; b < arrayListOtherFavMusic.size(); b++){
                            String otherFavMusic = arrayListOtherFavMusic.get(b);
                            if (!arrayListAllFavMusics.contains(otherFavMusic)){
                                arrayListFavMusic.add(new Example("00",otherFavMusic,true));
                            }
                        }

                        // Sports follows the same flag-then-append-custom pattern.
                        JSONArray dtList_Sports= data.getJSONArray("dtList_Sports");
                        for (int b = 0; b< dtList_Sports.length(); b++){
                            JSONObject msg = dtList_Sports.getJSONObject(b);
                            String strItemId = msg.getString("ItemId");
                            String strItemName = msg.getString("ItemName");
                            Example example;
                            if (arrayListOtherSports.contains(strItemName)){
                                example = new Example(strItemId,strItemName,true);
                            }else{
                                example = new Example(strItemId,strItemName,false);
                            }
                                arrayListSports.add(example);
                            arrayListAllSports.add(strItemName);
                        }

                        // Unmatched saved sports names become selected "00" items.
                        for (int b = 0; b < arrayListOtherSports.size(); b++){
                            String otherSportsAct = arrayListOtherSports.get(b);
                            if (!arrayListAllSports.contains(otherSportsAct)){
                                arrayListSports.add(new Example("00",otherSportsAct,true));
                            }
                        }

                        // Cuisine follows the same pattern.
                        JSONArray dtList_Cuisine= data.getJSONArray("dtList_Cuisine");
                        for (int b = 0; b< dtList_Cuisine.length(); b++){
                            JSONObject msg = dtList_Cuisine.getJSONObject(b);
                            String strItemId = msg.getString("ItemId");
                            String strItemName = msg.getString("ItemName");
                            Example example;
                            if (arrayListOtherCuisine.contains(strItemName)){
                                example = new Example(strItemId,strItemName,true);
                            }else{
                                example = new Example(strItemId,strItemName,false);
                            }
                                arrayListCuisine.add(example);
                            arrayListAllCuisines.add(strItemName);
                        }

                        // Unmatched saved cuisine names become selected "00" items.
                        for (int b = 0; b < arrayListOtherCuisine.size(); b++){
                            String otherCuisinesAct = arrayListOtherCuisine.get(b);
                            if (!arrayListAllCuisines.contains(otherCuisinesAct)){
                                arrayListCuisine.add(new Example("00",otherCuisinesAct,true));
                            }
                        }

                        // Pets are appended after the placeholder, so spinner position n maps to
                        // pet n - 1 of dtList_Pets. Pets get no selected flag; the spinner
                        // selection stands in for it.
                        JSONArray dtList_Pets= data.getJSONArray("dtList_Pets");
                        for (int b = 0; b< dtList_Pets.length(); b++){
                            JSONObject msg = dtList_Pets.getJSONObject(b);
                            String strItemId = msg.getString("ItemId");
                            String strItemName = msg.getString("ItemName");
                            arrayListPets_Ids.add(strItemId);
                            arrayListPets_Names.add(strItemName);
                        }

                        // Shows the saved strings exactly as stored, custom names included. If the
                        // user changes nothing, Save reads these same texts back.
                        txtView_HobbiesList.setText(strActivities);
                        txtView_FavMusicList.setText(strMusic);
                        txtView_SportsList.setText(strSports);
                        txtView_CuisineList.setText(strCuisines);

                        // Free-text fields are filled straight from the row, with no parsing.
                        edtTxt_FavBooks.setText(strBooks);
                        edtTxt_FavRead.setText(strFavRead);
                        edtTxt_DressStyle.setText(strDressStyle);
                        edtTxt_TVShows.setText(strTVShows);
                        edtTxt_FavMovies.setText(strMovies);
                        edtTxt_FoodIlikeToCook.setText(strFoodILikedToCook);
                        edtTxt_FavVacationDestination.setText(strFavVacationDestination);



                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityMyInterests.this,
                                R.layout.spinner_item, arrayListPets_Names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // A new adapter replaces any previous one, so the spinner's list always
                        // reflects the pets lists as they stand after this row.
                        spinner_Pets.setAdapter(adapter);
                        // The saved Pets value must equal an id string exactly, so "3" matches "3"
                        // but not "03". With no match, the spinner stays at position 0, "No
                        // Answer".
                        if (arrayListPets_Ids.contains(strPets)) {
                            int index = arrayListPets_Ids.indexOf(strPets);
                            spinner_Pets.setSelection(index);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityMyInterests.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                    btn_Save.setEnabled(false);
                }

                // Reached after both the success and the catch path inside the true-status branch.
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            } else {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                Toast.makeText(ActivityMyInterests.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                btn_Save.setEnabled(false);
            }
        }
    }

    /**
     * Reacts to the sliding pane's movement. Only the close event does anything beyond printing to
     * standard output.
     */
    private class PaneListener implements SlidingPaneLayout.PanelSlideListener {


        @Override
        public void onPanelSlide(View view, float v) {

            System.out.println("Panel sliding");


        }

        @Override
        public void onPanelOpened(View view) {

        }

        /**
         * Runs whenever the pane finishes closing, including closes triggered by a second tap on
         * any category view, and hides the soft keyboard.
         */
        @Override
        public void onPanelClosed(View view) {
            System.out.println("Panel closed");
            System.out.println("Ani call setHobbiesInterestsMusicSportsCuisine");
            hideKeyBoard();

        }
    }

    /**
     * The Up button behaves like back: the screen finishes and plays the custom left-slide
     * transition. overridePendingTransition must follow finish() to apply to this exit.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in,
                        R.anim.anim_nitin_left_out);
                break;
            default:
                break;
        }

        // The superclass result is returned for every item, the home item included.
        return (super.onOptionsItemSelected(item));
    }

    /**
     * super.onBackPressed is not called, so back always finishes the screen, with the same
     * transition as Up, even while the sliding pane is open.
     */
    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in,
                R.anim.anim_nitin_left_out);
    }



}
