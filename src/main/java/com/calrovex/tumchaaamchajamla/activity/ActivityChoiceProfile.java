/*
 * Shows another member's published profile, fetched by the id in the "ProfileId" extra, and offers
 * actions on it from the options menu. onCreate binds the views and starts GetProfileDetailsTask.
 * That task's onPostExecute parses the reply into the str_ fields, sets menu titles and
 * visibility, and then calls setText to copy those fields into the views. The other AsyncTask
 * inner classes each post one form-encoded request to Constant.newUrl and then update the menu,
 * show a dialog or open another screen. All tasks share progressDialog and ProfileToViewProfileId,
 * and several menu handlers choose their request from menu titles and favourite flags that the
 * tasks write.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.Photo;
import com.calrovex.tumchaaamchajamla.messaging.ActivityIndividualMessage;
import com.calrovex.tumchaaamchajamla.messaging.ContactsForLanding;
import com.calrovex.tumchaaamchajamla.messaging.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every task below is a non-static inner class, so it reads and writes this activity's fields
 * directly. That shared field state, not return values, is how a background request hands its
 * result to the menu handlers, to setText and to the dialogs. Because every task runs its
 * onPostExecute on the main thread, those field writes never race with the menu handlers that read
 * them.
 */
public class ActivityChoiceProfile extends AppCompatActivity {

    /**
     * Kept as a field because it is used after onCreate: setText puts the profile serial number in
     * its title, and the palette callback sets its scrim colors some time later.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    AppBarLayout appBarLayout;

    /**
     * ProfileToViewProfileId stays "" only when the intent has no extras at all; with extras but
     * no "ProfileId" key, getStringExtra gives null. str_isAddToFavourite and str_ShowFavourite
     * are "0"/"1" flags that the menu handlers set just before starting AddRemoveFavourite. That
     * task sends them as IsAddFavourite and ShowFavourite, then reads str_isAddToFavourite again
     * in onPostExecute to pick its toast and the new menu title.
     */
    String ProfileToViewProfileId = "", str_isAddToFavourite = "0", str_ShowFavourite = "0";

    NetworkManager network;
    Toolbar toolbar;
    /**
     * One dialog is shared by every task: each onPreExecute shows it and each onPostExecute
     * cancels or dismisses it. setCancelable(false) in onCreate keeps the user from closing it
     * while a request runs, so only the tasks close it.
     */
    ProgressDialog progressDialog;
    ImageView profile_id;
    Photo photoobj;
    /**
     * Holds the profile's main photo for the full-screen viewer. GetProfileDetailsTask clears it
     * and adds at most one Photo per dtData row, and a tap on profile_id opens the viewer only
     * when the list is not empty.
     */
    ArrayList<Photo> arrayListPhoto = new ArrayList<>();

    /**
     * Display text for each profile field. All but the last three start as "" so setText shows
     * blanks for anything the reply did not fill; str_thumb, str_original and
     * str_DatingProfileStatus stay null until a dtData row is parsed.
     * str_IsProfileAddedToFavourite and str_IsDatingFavourite keep the server's text; while they
     * are "" the chat action does nothing. setText rewrites str_medium, str_ipminincome,
     * str_ipcurrency and the addresses in place, so it relies on fresh values from a parse before
     * each call.
     */
    String str_name = "", str_gender = "", str_maritalstatus = "", str_children = "",
            str_mothertoungue = "", str_languagesispeak = "", str_birthdate = "", str_age = "",
            str_religion = "", str_community = "", str_caste = "", str_subcaste = "",
            str_aboutme = "", str_headline = "", str_primaryemail = "", str_secondaryemail = "",
            str_mobilephone = "", str_homephone = "", str_workphone = "", str_currentaddress = "",
            str_parentsaddress = "", str_residencystatus = "", str_hometown = "", str_website = "",
            str_firstthingaboutme = "", str_height = "", str_weight = "", str_build = "",
            str_eyecolor = "", str_haircolor = "", str_skincolor = "", str_bloodgroup = "",
            str_specs = "", str_looks = "", str_bestfeatures = "", str_splcondition = "",
            str_dailydiet = "", str_foodpref = "", str_smoking = "", str_drinking = "",
            str_abroadtour = "", str_settlingabroad = "", str_assetdetails = "",
            str_thingscannotlivewithout = "", str_familytype = "", str_motherdetails = "",
            str_fatherdetails = "", str_brotherdetails = "", str_sisterdetails = "",
            str_rname = "", str_raddress = "", str_rcontactnumber = "", str_rrelation = "",
            str_rancestralorigin = "", str_rfamilybackground = "", str_education = "",
            str_educationdetails = "", str_school = "", str_profession = "",
            str_professiondetails = "", str_annualincome = "", str_presentstatus = "",
            str_workwith = "", str_workas = "", str_hobbies = "", str_favmusic = "",
            str_favbooks = "", str_favread = "", str_dressstyle = "", str_str_shows = "",
            str_favmovies = "", str_sports = "", str_cuisine = "", str_foodcook = "",
            str_pets = "", str_favvacationdestination = "", str_hbirthdate = "",
            str_hbirthtime = "", str_hbirthplace = "", str_nakshatra = "",
            str_gaan = "", str_nadi = "", str_raas = "", str_charan = "", str_moonsign = "",
            str_sunshine = "", str_gotra = "", str_mangal = "", str_matchkundali = "",
            str_ipage = "", str_ipheight = "", str_ipphysicalstatus = "",
            str_ipmaritalstatus = "", str_ipreligion = "", str_ipcummunity = "",
            str_ipcaste = "", str_ipsubcaste = "", str_ipgotra = "", str_ipmothertounge = "",
            str_ipfamilytype = "", str_ipresidencystatus = "", str_ipcountry = "", str_ipstate = "",
            str_ipcity = "", str_ipsettlingabroad = "", str_ipworkingpartner = "",
            str_ipeducation = "", str_ipeducationdetails = "", str_ipminincome = "",
            str_ipfirstdate = "", str_iplookingfor = "", str_k1 = "",
            str_k2 = "", str_k3 = "", str_k4 = "", str_k5 = "", str_k6 = "",
            str_k7 = "", str_k8 = "", str_k9 = "", str_k10 = "", str_k12 = "",
            str_k11 = "", str_medium = "", str_imglink = "", str_serialno = "", str_title = "",
            str_ipcurrency = "", str_albumcount = "", str_IsProfileAddedToFavourite = "",
            str_IsDatingFavourite = "",
            str_thumb, str_original, str_DatingProfileStatus;


    //For Contact Details
    String
            str_contact_pemail = "", str_contact_semail = "",
            str_contact_mobile = "", str_contact_homephone = "",
            str_contact_workphone = "", str_contact_address = "",
            str_contact_hometown = "", str_contact_website;

    /**
     * Bound one by one in onCreate and filled only by setText, mostly one view per str_ field.
     * edtTxt_Kundali_1 to edtTxt_Kundali_12 are the twelve chart cells that receive str_k1 to
     * str_k12, and tvstatus also gets its text color from the palette callback.
     */
    FontTextView tvname, tvgender, tvmaritalstatus, tvchildren, tvmothertoungue,
            tvlanguagesispeak, tvbirthdate, tvage, tvreligion, tvcommunity, tvcaste,
            tvsubcaste, tvaboutme, tvheadline, tvprimaryemail, tvsecondaryemail,
            tvmobilephone, tvhomephone, tvworkphone, tvcurrentaddress, tvparentsaddress,
            tvresidencystatus, tvhometown, tvwebsite, tvfirstthingaboutme, tvheight,
            tvweight, tvbuild, tveyecolor, tvhaircolor, tvskincolor, tvbloodgroup,
            tvspecs, tvlooks, tvbestfeatures, tvsplcondition, tvdailydiet, tvfoodpref,
            tvsmoking, tvdrinking, tvabroadtour, tvsettlingabroad, tvassetdetails,
            tvthingscannotlivewithout, tvfamilytype, motherdetails, fatherdetails,
            brotherdetails, sisterdetails, tvrname, tvraddress, tvrcontactnumber,
            tvrrelation, tvrancestralorigin, tvrfamilybackground, tveducation, tveducationdetails,
            tvschool, tvprofession, tvprofessiondetails, tvannualincome, tvpresentstatus,
            tvworkwith, tvworkas, hobbies, tvfavmusic, tvfavbooks, tvfavread, tvdressstyle,
            tvtvshows, tvfavmovies, tvsports, tvcuisine, tvfoodcook, tvpets, tvfavvacationdestination,
            tvhbirthdate, tvhbirthtime, tvhbirthplace, tvnakshatra, tvgaan, tvnadi, tvraas,
            tvcharan, tvmoonsign, tvsunshine, tvgotra, tvmangal, tvmatchkundali, tvipage, tvipheight, tvipphysicalstatus,
            tvipmaritalstatus, tvipreligion, tvipcummunity, tvipcaste, tvipsubcaste, tvipgotra, tvipmothertounge,
            tvipfamilytype, tvipresidencystatus, tvipcountry, tvipstate, tvipcity, tvipsettlingabroad, tvipworkingpartner,
            tvipeducation, tvipeducationdetails, tvipminincome, tvipfirstdate, tviplookingfor,
            edtTxt_Kundali_1, edtTxt_Kundali_2, edtTxt_Kundali_3,
            edtTxt_Kundali_4, edtTxt_Kundali_5, edtTxt_Kundali_6, edtTxt_Kundali_7,
            edtTxt_Kundali_8, edtTxt_Kundali_9, edtTxt_Kundali_10, edtTxt_Kundali_11,
            edtTxt_Kundali_12,
            tvstatus;


    /**
     * Both refer to the same "verification" preferences file. In this activity they are used only
     * by the addtocompare action, to keep the "compare_ids" list between visits.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    /**
     * Null until onCreateOptionsMenu runs. The tasks call setTitle or setVisible on them from
     * onPostExecute, and the add/remove handlers read the titles back to decide which request to
     * send, so the title text doubles as the toggle state.
     */
    MenuItem menu_favourite, menu_reportabuse, menu_shortlist, album;

    /**
     * Used only by ChattingAllowedTask, after the server allows chat.
     */
    DatabaseHelper databaseHelper;

    /**
     * Both start hidden in onCreate. The "showname" extra can reveal ll_name, and the
     * DatingProfileStatus of the loaded profile then sets both again, so the server's status
     * decides what is finally shown.
     */
    LinearLayout ll_name, ll_family;
    String str_shortlisted = "";

    /**
     * firststring is a field rather than a local because the "Show Compare" listener reads it
     * after onOptionsItemSelected has returned. It is also reassigned several times, which a local
     * captured by an anonymous class could not be, since such locals must be effectively final.
     */
    String fileExtension = "", firststring = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the bar just set from the toolbar. The up arrow it enables
        // reaches onOptionsItemSelected as android.R.id.home, where the screen finishes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        // Both title states get CollapsedAppBar here, but toolbarTextAppernce, called just after,
        // replaces them. The styles set in that method are therefore the ones in effect.
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        // The palette is built from a bundled drawable, not from the downloaded profile photo, so
        // the toolbar colors are the same for every profile.
        dynamicToolbarColor();
        toolbarTextAppernce();

        databaseHelper = new DatabaseHelper(this);
        network = new NetworkManager(ActivityChoiceProfile.this);

        // With setCancelable(false), back presses and outside taps do not close the dialog; only
        // the tasks close it when they finish.
        progressDialog = new ProgressDialog(ActivityChoiceProfile.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait");

        // getStringExtra returns null when the extras exist but carry no "ProfileId". The id can
        // therefore become null rather than keep its "" default.
        if (getIntent().getExtras() != null) {
            ProfileToViewProfileId = getIntent().getStringExtra("ProfileId");

        }
        profile_id = (ImageView) findViewById(R.id.profile_id);
        tvname = (FontTextView) findViewById(R.id.tvname);
        tvgender = (FontTextView) findViewById(R.id.tvgender);
        tvmaritalstatus = (FontTextView) findViewById(R.id.tvmaritalstatus);
        tvchildren = (FontTextView) findViewById(R.id.tvchildren);
        tvmothertoungue = (FontTextView) findViewById(R.id.tvmothertoungue);
        tvlanguagesispeak = (FontTextView) findViewById(R.id.tvlanguagesispeak);
        tvbirthdate = (FontTextView) findViewById(R.id.tvbirthdate);
        tvage = (FontTextView) findViewById(R.id.tvage);
        tvreligion = (FontTextView) findViewById(R.id.tvreligion);
        tvcommunity = (FontTextView) findViewById(R.id.tvcommunity);
        tvcaste = (FontTextView) findViewById(R.id.tvcaste);
        tvsubcaste = (FontTextView) findViewById(R.id.tvsubcaste);
        tvaboutme = (FontTextView) findViewById(R.id.tvaboutme);
        tvheadline = (FontTextView) findViewById(R.id.tvheadline);
        tvprimaryemail = (FontTextView) findViewById(R.id.tvprimaryemail);
        tvsecondaryemail = (FontTextView) findViewById(R.id.tvsecondaryemail);
        tvmobilephone = (FontTextView) findViewById(R.id.tvmobilephone);
        tvhomephone = (FontTextView) findViewById(R.id.tvhomephone);
        tvworkphone = (FontTextView) findViewById(R.id.tvworkphone);
        tvcurrentaddress = (FontTextView) findViewById(R.id.tvcurrentaddress);
        tvparentsaddress = (FontTextView) findViewById(R.id.tvparentsaddress);
        tvresidencystatus = (FontTextView) findViewById(R.id.tvresidencystatus);
        tvhometown = (FontTextView) findViewById(R.id.tvhometown);
        tvwebsite = (FontTextView) findViewById(R.id.tvwebsite);
        tvfirstthingaboutme = (FontTextView) findViewById(R.id.tvfirstthingaboutme);
        tvheight = (FontTextView) findViewById(R.id.tvheight);

        tvstatus = (FontTextView) findViewById(R.id.tvstatus);

        tvweight = (FontTextView) findViewById(R.id.tvweight);
        tvbuild = (FontTextView) findViewById(R.id.tvbuild);
        tveyecolor = (FontTextView) findViewById(R.id.tveyecolor);
        tvhaircolor = (FontTextView) findViewById(R.id.tvhaircolor);
        tvskincolor = (FontTextView) findViewById(R.id.tvskincolor);
        tvbloodgroup = (FontTextView) findViewById(R.id.tvbloodgroup);
        tvspecs = (FontTextView) findViewById(R.id.tvspecs);
        tvlooks = (FontTextView) findViewById(R.id.tvlooks);
        tvbestfeatures = (FontTextView) findViewById(R.id.tvbestfeatures);
        tvsplcondition = (FontTextView) findViewById(R.id.tvsplcondition);
        tvdailydiet = (FontTextView) findViewById(R.id.tvdailydiet);
        tvfoodpref = (FontTextView) findViewById(R.id.tvfoodpref);
        tvsmoking = (FontTextView) findViewById(R.id.tvsmoking);
        tvdrinking = (FontTextView) findViewById(R.id.tvdrinking);
        tvabroadtour = (FontTextView) findViewById(R.id.tvabroadtour);
        tvsettlingabroad = (FontTextView) findViewById(R.id.tvsettlingabroad);
        tvassetdetails = (FontTextView) findViewById(R.id.tvassetdetails);
        tvthingscannotlivewithout = (FontTextView) findViewById(R.id.tvthingscannotlivewithout);
        tvfamilytype = (FontTextView) findViewById(R.id.tvfamilytype);
        motherdetails = (FontTextView) findViewById(R.id.motherdetails);
        fatherdetails = (FontTextView) findViewById(R.id.fatherdetails);
        brotherdetails = (FontTextView) findViewById(R.id.brotherdetails);
        sisterdetails = (FontTextView) findViewById(R.id.sisterdetails);
        tvrname = (FontTextView) findViewById(R.id.tvrname);
        tvraddress = (FontTextView) findViewById(R.id.tvraddress);
        tvrcontactnumber = (FontTextView) findViewById(R.id.tvrcontactnumber);
        tvrrelation = (FontTextView) findViewById(R.id.tvrrelation);
        tvrancestralorigin = (FontTextView) findViewById(R.id.tvrancestralorigin);
        tvrfamilybackground = (FontTextView) findViewById(R.id.tvrfamilybackground);
        tveducation = (FontTextView) findViewById(R.id.tveducation);
        tveducationdetails = (FontTextView) findViewById(R.id.tveducationdetails);
        tvschool = (FontTextView) findViewById(R.id.tvschool);
        tvprofession = (FontTextView) findViewById(R.id.tvprofession);
        tvprofessiondetails = (FontTextView) findViewById(R.id.tvprofessiondetails);
        tvannualincome = (FontTextView) findViewById(R.id.tvannualincome);
        tvpresentstatus = (FontTextView) findViewById(R.id.tvpresentstatus);
        tvworkwith = (FontTextView) findViewById(R.id.tvworkwith);
        tvworkas = (FontTextView) findViewById(R.id.tvworkas);
        hobbies = (FontTextView) findViewById(R.id.hobbies);
        tvfavmusic = (FontTextView) findViewById(R.id.tvfavmusic);
        tvfavbooks = (FontTextView) findViewById(R.id.tvfavbooks);
        tvfavread = (FontTextView) findViewById(R.id.tvfavread);
        tvdressstyle = (FontTextView) findViewById(R.id.tvdressstyle);
        tvtvshows = (FontTextView) findViewById(R.id.tvtvshows);
        tvfavmovies = (FontTextView) findViewById(R.id.tvfavmovies);
        tvsports = (FontTextView) findViewById(R.id.tvsports);
        tvcuisine = (FontTextView) findViewById(R.id.tvcuisine);
        tvfoodcook = (FontTextView) findViewById(R.id.tvfoodcook);
        tvpets = (FontTextView) findViewById(R.id.tvpets);
        tvfavvacationdestination = (FontTextView) findViewById(R.id.tvfavvacationdestination);
        tvhbirthdate = (FontTextView) findViewById(R.id.tvhbirthdate);
        tvhbirthtime = (FontTextView) findViewById(R.id.tvhbirthtime);
        tvhbirthplace = (FontTextView) findViewById(R.id.tvhbirthplace);

        tvnakshatra = (FontTextView) findViewById(R.id.tvnakshatra);
        tvgaan = (FontTextView) findViewById(R.id.tvgaan);
        tvnadi = (FontTextView) findViewById(R.id.tvnadi);
        tvraas = (FontTextView) findViewById(R.id.tvraas);
        tvcharan = (FontTextView) findViewById(R.id.tvcharan);
        tvmoonsign = (FontTextView) findViewById(R.id.tvmoonsign);
        tvsunshine = (FontTextView) findViewById(R.id.tvsunshine);
        tvgotra = (FontTextView) findViewById(R.id.tvgotra);
        tvmangal = (FontTextView) findViewById(R.id.tvmangal);
        tvmatchkundali = (FontTextView) findViewById(R.id.tvmatchkundali);
        tvipphysicalstatus = (FontTextView) findViewById(R.id.tvipphysicalstatus);
        tvipheight = (FontTextView) findViewById(R.id.tvipheight);
        tvipmaritalstatus = (FontTextView) findViewById(R.id.tvipmaritalstatus);
        tvipreligion = (FontTextView) findViewById(R.id.tvipreligion);
        tvipcummunity = (FontTextView) findViewById(R.id.tvipcummunity);
        tvipsubcaste = (FontTextView) findViewById(R.id.tvipsubcaste);
        tvipgotra = (FontTextView) findViewById(R.id.tvipgotra);
        tvipmothertounge = (FontTextView) findViewById(R.id.tvipmothertounge);
        tvipfamilytype = (FontTextView) findViewById(R.id.tvipfamilytype);

        tvipresidencystatus = (FontTextView) findViewById(R.id.tvipresidencystatus);
        tvipcountry = (FontTextView) findViewById(R.id.tvipcountry);
        tvipstate = (FontTextView) findViewById(R.id.tvipstate);
        tvipcity = (FontTextView) findViewById(R.id.tvipcity);
        tvipsettlingabroad = (FontTextView) findViewById(R.id.tvipsettlingabroad);
        tvipworkingpartner = (FontTextView) findViewById(R.id.tvipworkingpartner);
        tvipeducation = (FontTextView) findViewById(R.id.tvipeducation);
        tvipeducationdetails = (FontTextView) findViewById(R.id.tvipeducationdetails);

        tvipminincome = (FontTextView) findViewById(R.id.tvipminincome);
        tvipfirstdate = (FontTextView) findViewById(R.id.tvipfirstdate);
        tviplookingfor = (FontTextView) findViewById(R.id.tviplookingfor);
        tvipcaste = (FontTextView) findViewById(R.id.tvipcaste);
        tvipage = (FontTextView) findViewById(R.id.tvipage);

        edtTxt_Kundali_1 = (FontTextView) findViewById(R.id.edtTxt_Kundali_1);
        edtTxt_Kundali_2 = (FontTextView) findViewById(R.id.edtTxt_Kundali_2);
        edtTxt_Kundali_3 = (FontTextView) findViewById(R.id.edtTxt_Kundali_3);
        edtTxt_Kundali_4 = (FontTextView) findViewById(R.id.edtTxt_Kundali_4);
        edtTxt_Kundali_5 = (FontTextView) findViewById(R.id.edtTxt_Kundali_5);
        edtTxt_Kundali_6 = (FontTextView) findViewById(R.id.edtTxt_Kundali_6);
        edtTxt_Kundali_7 = (FontTextView) findViewById(R.id.edtTxt_Kundali_7);
        edtTxt_Kundali_8 = (FontTextView) findViewById(R.id.edtTxt_Kundali_8);
        edtTxt_Kundali_9 = (FontTextView) findViewById(R.id.edtTxt_Kundali_9);
        edtTxt_Kundali_10 = (FontTextView) findViewById(R.id.edtTxt_Kundali_10);
        edtTxt_Kundali_11 = (FontTextView) findViewById(R.id.edtTxt_Kundali_11);
        edtTxt_Kundali_12 = (FontTextView) findViewById(R.id.edtTxt_Kundali_12);

        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        // The name and family sections start hidden. They are shown by the "showname" extra below,
        // or when the fetched DatingProfileStatus is "2".
        ll_name.setVisibility(View.GONE);
        ll_family = (LinearLayout) findViewById(R.id.ll_family);
        ll_family.setVisibility(View.GONE);

        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("showname")) {
                ll_name.setVisibility(View.VISIBLE);
            }
        }
        // The listener is attached before any data arrives. Until GetProfileDetailsTask adds a
        // Photo, the list is empty and a tap does nothing. position is passed as the text "0",
        // which points at the first and only entry.
        profile_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayListPhoto.size() > 0) {
                    Intent intent = new Intent(ActivityChoiceProfile.this, ActivityFullScreenViewImage.class);
                    intent.putExtra("arrayListPhotos", arrayListPhoto);
                    intent.putExtra("position", "0");
                    startActivity(intent);
                }
            }
        });


        // Nothing else starts this task. Without a connection here, the fields stay blank and the
        // favourite flags stay "", so the chat action does nothing until the activity is created
        // again.
        if (network.isConnectedToInternet()) {
            new GetProfileDetailsTask().execute();
        } else {
            Toast.makeText(ActivityChoiceProfile.this, R.string.internet, Toast.LENGTH_SHORT).show();
        }


        // These are assigned after the task starts. That order is harmless because only the
        // addtocompare menu action reads them, and that action can run only after onCreate has
        // returned.
        editor = getSharedPreferences("verification", MODE_PRIVATE).edit();
        sp = this.getSharedPreferences("verification", MODE_PRIVATE);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds a Palette from the bundled R.drawable.profile_pic and applies its muted color to both
     * scrims, falling back to colorPrimary and colorPrimaryDark when no muted swatch is found.
     * generate with a listener works off the main thread and calls onGenerated back on it later.
     * By then onCreate has returned and tvstatus is bound, even though this method is called
     * before that view is looked up.
     */
    private void dynamicToolbarColor() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profile_pic);

        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {

                collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(ContextCompat.getColor(ActivityChoiceProfile.this, R.color.colorPrimary)));
                collapsingToolbarLayout.setStatusBarScrimColor(palette.getMutedColor(ContextCompat.getColor(ActivityChoiceProfile.this, R.color.colorPrimaryDark)));
                tvstatus.setTextColor(palette.getLightMutedColor(ContextCompat.getColor(ActivityChoiceProfile.this, R.color.colorPrimaryDark)));
            }
        });
    }

    /**
     * Runs right after the two setters in onCreate and replaces their single style with separate
     * collapsed and expanded styles. Without this call, CollapsedAppBar would stay on both states.
     */
    private void toolbarTextAppernce() {
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsedappbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.expandedappbar);

    }

    /**
     * The menu may be built before or after GetProfileDetailsTask finishes. Titles here come from
     * str_IsProfileAddedToFavourite, str_shortlisted and str_albumcount as they stand at that
     * moment, and the task sets titles and album visibility again from the reply.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choiceprofile, menu);

        album = menu.findItem(R.id.photoalbum);
        menu_favourite = menu.findItem(R.id.addtochoice);
        menu_reportabuse = menu.findItem(R.id.abuse);
        menu_shortlist = menu.findItem(R.id.shortlist);
        menu_shortlist.setVisible(true);


        // The exact title strings matter. onOptionsItemSelected compares the My Choice title with
        // "Send Request / My Choice" to choose add over remove, and AddRemoveFavourite writes the
        // same two strings, so a change must be made in all three places.
        if (str_IsProfileAddedToFavourite.equalsIgnoreCase("True")) {
            menu_favourite.setTitle("Remove from My Choice");
        } else {

            menu_favourite.setTitle("Send Request / My Choice");
        }

        // str_shortlisted is not assigned from the reply, so here it is "" and the item starts as
        // "Add To Shortlist". The loaded state reaches the title when GetProfileDetailsTask reads
        // isAddedToShortlist.
        if (str_shortlisted.equalsIgnoreCase("True")) {
            menu_shortlist.setTitle("Remove From Shortlist");
        } else {
            menu_shortlist.setTitle("Add To Shortlist");
        }

        // Empty or "0" counts as no albums. Any other text, even one that is not a number, makes
        // the album item visible.
        if (str_albumcount.equalsIgnoreCase("") || str_albumcount.equalsIgnoreCase("0")) {
            album.setVisible(false);
        } else {
            album.setVisible(true);
        }

        // The compare screen is reached through the addtocompare dialog, and this item is always
        // hidden here.
        menu.findItem(R.id.showcompare).setVisible(false);
        return true;
    }

    /**
     * Each action is a separate if, not else-if; item ids are distinct, so at most one matches.
     * Every path falls through to super.onOptionsItemSelected except the chat case where both
     * favourite flags are "true", which returns true early.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // finish() comes first and overridePendingTransition right after it, so the closing
            // uses the slide animations instead of the default transition.
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        if (item.getItemId() == R.id.block) {

            // Blocking needs confirmation: only "Yes" starts BlockUser, which on success leaves
            // this screen for MainActivity.
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
            builder.setMessage("Are you sure to block profile?");
            builder.setTitle("Block Profile");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();
                    new BlockUser().execute();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();

                }
            });
            builder.create().show();

        }

        if (item.getItemId() == R.id.addtocompare) {
            // "compare_ids" holds at most two ids separated by a comma. When it already has two,
            // only the second ([1]) is kept and the current id is appended, so the oldest id drops
            // out: stored "11,22" while viewing 33 becomes "22,33". A single stored id is kept
            // whole, so "11" becomes "11,33".
            String ids = sp.getString("compare_ids", "");
            firststring = "";
            if (ids.contains(",")) {
                firststring = ids.split(",")[1];
            } else {
                if (!ids.equalsIgnoreCase("")) {
                    firststring = ids;
                }
            }
            // With an empty list, the current id becomes the whole list and is saved.
            // "".contains(id) is true only when the id itself is "", and then nothing is written
            // and firststring stays "".
            if (firststring.equalsIgnoreCase("")) {
                if (!firststring.contains(ProfileToViewProfileId)) {
                    firststring = ProfileToViewProfileId;
                    editor.putString("compare_ids", firststring);
                    editor.commit();
                } else {
                    firststring = ids;
                }
            } else {
                // equals compares the kept id as a whole. If it already matches, the
                // preference is not written and firststring takes the full stored value again, so
                // the dialog below shows what is actually saved.
                if (!firststring.equals(ProfileToViewProfileId)) {
                    firststring = firststring + "," + ProfileToViewProfileId;
                    editor.putString("compare_ids", firststring);
                    editor.commit();
                } else {
                    firststring = ids;
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
            builder.setTitle("Added to Compare ");
            // "Ok" is the negative button and only closes the dialog. "Show Compare" is the
            // positive button and opens ActivityCompatibilityComparisonNew with whatever
            // firststring now holds.
            builder.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ").setCancelable(true).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            }).setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Two ids go out as CompareProfileId1 and CompareProfileId2 in stored order.
                    // With a single id, the second extra is "0": a list of "22" sends 22 and "0".
                    if (firststring.contains(",")) {
                        String[] parts = firststring.split(",");
                        Intent intent = new Intent(ActivityChoiceProfile.this, ActivityCompatibilityComparisonNew.class);
                        intent.putExtra("CompareProfileId1", parts[0].toString());
                        intent.putExtra("CompareProfileId2", parts[1].toString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);

                    } else {
                        String[] parts = firststring.split(",");
                        Intent intent = new Intent(ActivityChoiceProfile.this, ActivityCompatibilityComparisonNew.class);
                        intent.putExtra("CompareProfileId1", firststring);
                        intent.putExtra("CompareProfileId2", "0");
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                    }
                    System.out.println("compareids== " + firststring);

                }
            });
            builder.create().show();
        }

        if (item.getItemId() == R.id.abuse) {

            // Reporting needs a "Yes". ReportAbuse then hides this item on success, and a failed
            // request leaves it visible so it can be tried again.
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
            builder.setMessage("Do you really want to report this profile for abusive content? ");
            builder.setTitle("Report Abuse");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();
                    new ReportAbuse().execute();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int id) {
                    dialog.dismiss();

                }
            });
            builder.create().show();

        }

        if (item.getItemId() == R.id.chatnow) {


            // Chat needs both flags to read "true". The comparison ignores case, so "True" from
            // the server also counts. Even then, ChattingAllowedTask asks the server again before
            // the chat screen opens.
            if (str_IsDatingFavourite.equalsIgnoreCase("true") && str_IsProfileAddedToFavourite.equalsIgnoreCase("true")) {
                if (network.isConnectedToInternet()) {
                    new ChattingAllowedTask().execute();
                } else {
                    Toast.makeText(ActivityChoiceProfile.this, R.string.internet, Toast.LENGTH_SHORT).show();
                }

                return true;
            } else if (str_IsDatingFavourite.equalsIgnoreCase("false") || str_IsProfileAddedToFavourite.equalsIgnoreCase("false")) {

                // When the profile is not yet added, the only way forward is to send a request.
                // This sets both flags to "1" and passes "Request", so the success toast reads
                // "Request has been sent successfully" rather than the My Choice wording.
                if (str_IsProfileAddedToFavourite.equalsIgnoreCase("false")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
                    builder.setMessage("To chat with this profile, send request now.");
                    builder.setTitle("Contact Details");
                    builder.setNegativeButton("Send Request", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                            str_isAddToFavourite = "1";
                            str_ShowFavourite = "1";
                            dialog.dismiss();
                            new AddRemoveFavourite("Request").execute();
                        }
                    });

                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (str_IsDatingFavourite.equalsIgnoreCase("false")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
                    builder.setMessage(" Your request is yet to be accepted by " + str_name);
                    builder.setTitle("Contact Details");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }

        }


        if (item.getItemId() == R.id.contactdetails) {

            if (network.isConnectedToInternet()) {
                // The contact details come from a separate request each time the item is tapped,
                // not from the profile data already loaded.
                new GetNotInChoiceContactDetailsTask().execute();
            } else {
                Toast.makeText(ActivityChoiceProfile.this, "Internet not available", Toast.LENGTH_SHORT).show();
            }
        }

        if (item.getItemId() == R.id.addtochoice) {

            // The title decides the direction: "Send Request / My Choice" means add, and any other
            // title means remove. str_isAddToFavourite becomes "1" as soon as the dialog is built,
            // and "Yes" also sets str_ShowFavourite to "1" before the task starts.
            if (menu_favourite.getTitle().toString().equalsIgnoreCase("Send Request / My Choice")) {
                str_isAddToFavourite = "1";
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
                builder.setMessage("Do you want to add this profile to My Choice?");
                builder.setTitle("Alert");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {

                        str_ShowFavourite = "1";
                        dialog.dismiss();
                        new AddRemoveFavourite("").execute();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
                builder.create().show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
                builder.setMessage("Are you sure you to remove this profile form My Choice?");
                builder.setTitle("Alert");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {

                        dialog.dismiss();
                        // The flag is set before execute because doInBackground reads it when
                        // building the request, and onPostExecute reads it again to pick the toast
                        // and the new title.
                        str_isAddToFavourite = "0";
                        new AddRemoveFavourite("").execute();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
                builder.create().show();
            }
        }


        if (item.getItemId() == R.id.photoalbum) {
            // Passes the display name and the viewed profile id. The item is hidden whenever
            // str_albumcount is "" or "0", so this runs only for profiles with albums.
            Intent intent = new Intent(ActivityChoiceProfile.this, ActivityChoiceProfileActivityAlbumsList.class);
            intent.putExtra("name", str_name);
            intent.putExtra("selProfileId", ProfileToViewProfileId);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }

        if (item.getItemId() == R.id.shortlist) {

            // As with My Choice, the title picks the action. The string given to
            // AddRemoveShortlist is sent as the Action parameter itself and also chooses that
            // task's success message.
            if (menu_shortlist.getTitle().toString().equalsIgnoreCase("Add To Shortlist")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
                builder.setMessage("Do you want to shortlist this profile?");
                builder.setTitle("Alert");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                        new AddRemoveShortlist("addtoshortlist").execute();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
                builder.setMessage("Are you sure you to remove this profile form shortlist?");
                builder.setTitle("Alert");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {

                        dialog.dismiss();
                        new AddRemoveShortlist("removefromshortlist").execute();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns a height in whole inches into feet, inches and centimetres, using 2.5 cm per inch. For
     * 66 it gives 5 feet 6 inches and 165.0, formatted as "5'6'' - 165 cms". For 67 the
     * centimetres are 167.5, which is cut to "167" rather than rounded.
     */
    String inchesIntoFeet(int totalInches) {


        double cm = totalInches * 2.5;
        String cms = "" + cm;
        int feet = totalInches / 12;
        // Integer division and remainder split the inches: 66 / 12 = 5 and 66 % 12 = 6.
        int inches = totalInches % 12;
        String feets = feet + "";

        if (feets.contains("."))
            feets = feets.substring(0, feets.indexOf("."));
        // The text of a double always has a fractional part, such as "165.0", so cutting at the
        // dot drops it without rounding.
        if (cms.contains("."))
            cms = cms.substring(0, cms.indexOf("."));


        String message = feets + "'" + inches + "'' - " + cms + " cms";
        return message;
    }

    /**
     * Maps a sign number to its label: index 0 is "" and 1 to 12 are the twelve signs in order,
     * starting with Aries. A position outside 0 to 12 makes get throw IndexOutOfBoundsException,
     * so callers screen out "" and "0" and expect the reply to send 1 to 12. The list is rebuilt
     * on each call.
     */
    static String getRaashi(int position) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("");
        arrayList.add("Aries - (मेष)");

        arrayList.add("Taurus - (वृषभ)");

        arrayList.add("Gemini - (मिथुन)");

        arrayList.add("Cancer - (कर्क)");

        arrayList.add("Leo - (सिंह)");

        arrayList.add("Virgo - (कन्या)");

        arrayList.add("Libra - (तूळ)");

        arrayList.add("Scorpio - (वृश्चिक)");

        arrayList.add("Sagittarius - (धनु)");

        arrayList.add("Capricorn - (मकर)");

        arrayList.add("Aquarius - (कुंभ)");

        arrayList.add("Pisces - (मीन)");

        return arrayList.get(position).toString();
    }

    /**
     * Copies the parsed fields into the views, tidying both addresses first and rewriting
     * str_ipcountry, str_ipminincome and str_medium in place. These rewrites assume one call per
     * fresh parse: a second call would put the currency and Constant.ImageURL in front a second
     * time. GetProfileDetailsTask calls it once, after its loop.
     */
    void setText() {
        // Each check drops one trailing comma, so up to three are removed: "City,,," becomes
        // "City". The emptiness guard before each check matters. On "", lastIndexOf returns -1,
        // which equals length() - 1, and substring(0, -1) would then throw.
        if (!str_currentaddress.equalsIgnoreCase("")) {
            if (str_currentaddress.lastIndexOf(",") == str_currentaddress.length() - 1) {
                str_currentaddress = str_currentaddress.substring(0, str_currentaddress.length() - 1);
            }
            if (!str_currentaddress.equalsIgnoreCase("")) {
                if (str_currentaddress.lastIndexOf(",") == str_currentaddress.length() - 1) {
                    str_currentaddress = str_currentaddress.substring(0, str_currentaddress.length() - 1);
                }
            }
            if (!str_currentaddress.equalsIgnoreCase("")) {
                if (str_currentaddress.lastIndexOf(",") == str_currentaddress.length() - 1) {
                    str_currentaddress = str_currentaddress.substring(0, str_currentaddress.length() - 1);
                }
            }

            System.out.println("strrr = " + str_currentaddress);
            // When the first comma is the second character, the first two characters are removed,
            // so " ,City" becomes "City".
            if (str_currentaddress.indexOf(",") == 1) {
                str_currentaddress = str_currentaddress.substring(2);
                System.out.println("strrr22 = " + str_currentaddress);
            }
        }
        // The parents' address gets only one trailing-comma pass, followed by the same
        // leading-comma rule.
        if (!str_parentsaddress.equalsIgnoreCase("")) {
            if (str_parentsaddress.lastIndexOf(",") == str_parentsaddress.length() - 1) {
                str_parentsaddress = str_parentsaddress.substring(0, str_parentsaddress.length() - 1);
            }
            if (str_parentsaddress.indexOf(",") == 1) {
                str_parentsaddress = str_parentsaddress.substring(2);
                System.out.println("strrr22p = " + str_parentsaddress);
            }

        }

        // The collapsing title shows the profile serial number, not the name. The name goes into
        // tvname below, and only inside ll_name, which may be hidden.
        collapsingToolbarLayout.setTitle("" + str_serialno);
        tvname.setText(str_name);
        tvgender.setText(str_gender);
        tvmaritalstatus.setText(str_maritalstatus);
        tvchildren.setText(str_children);
        tvmothertoungue.setText(str_mothertoungue);
        tvlanguagesispeak.setText(str_languagesispeak);
        tvbirthdate.setText(str_birthdate);
        tvage.setText(str_age);
        tvreligion.setText(str_religion);
        tvcommunity.setText(str_community);
        tvcaste.setText(str_caste);
        tvsubcaste.setText(str_subcaste);
        tvaboutme.setText(str_aboutme);
        tvheadline.setText(str_headline);
        tvprimaryemail.setText(str_primaryemail);
        tvsecondaryemail.setText(str_secondaryemail);
        tvmobilephone.setText(str_mobilephone);
        tvhomephone.setText(str_homephone);
        tvworkphone.setText(str_workphone);
        tvcurrentaddress.setText(str_currentaddress);
        tvparentsaddress.setText(str_parentsaddress);
        tvresidencystatus.setText(str_residencystatus);
        tvhometown.setText(str_hometown);
        tvwebsite.setText(str_website);
        tvfirstthingaboutme.setText(str_firstthingaboutme);
        tvheight.setText(str_height);
        tvweight.setText(str_weight);
        tvbuild.setText(str_build);
        tveyecolor.setText(str_eyecolor);
        tvhaircolor.setText(str_haircolor);
        tvskincolor.setText(str_skincolor);
        tvbloodgroup.setText(str_bloodgroup);
        tvspecs.setText(str_specs);
        tvlooks.setText(str_looks);
        tvbestfeatures.setText(str_bestfeatures);
        tvsplcondition.setText(str_splcondition);
        tvdailydiet.setText(str_dailydiet);
        tvfoodpref.setText(str_foodpref);
        tvsmoking.setText(str_smoking);
        tvdrinking.setText(str_drinking);
        tvabroadtour.setText(str_abroadtour);
        tvsettlingabroad.setText(str_settlingabroad);
        tvassetdetails.setText(str_assetdetails);
        tvthingscannotlivewithout.setText(str_thingscannotlivewithout);
        tvfamilytype.setText(str_familytype);
        motherdetails.setText(str_motherdetails);
        fatherdetails.setText(str_fatherdetails);
        brotherdetails.setText(str_brotherdetails);
        sisterdetails.setText(str_sisterdetails);
        tvrname.setText(str_rname);
        tvraddress.setText(str_raddress);
        tvrcontactnumber.setText(str_rcontactnumber);
        tvrrelation.setText(str_rrelation);
        tvrancestralorigin.setText(str_rancestralorigin);
        tvrfamilybackground.setText(str_rfamilybackground);
        tveducation.setText(str_education);
        tveducationdetails.setText(str_educationdetails);
        tvschool.setText(str_school);
        tvprofession.setText(str_profession);
        tvprofessiondetails.setText(str_professiondetails);
        tvannualincome.setText(str_annualincome);
        tvpresentstatus.setText(str_presentstatus);
        tvworkwith.setText(str_workwith);
        tvworkas.setText(str_workas);
        hobbies.setText(str_hobbies);
        tvfavmusic.setText(str_favmusic);
        tvfavbooks.setText(str_favbooks);
        tvfavread.setText(str_favread);
        tvdressstyle.setText(str_dressstyle);
        tvtvshows.setText(str_str_shows);
        tvfavmovies.setText(str_favmovies);
        tvsports.setText(str_sports);
        tvcuisine.setText(str_cuisine);
        tvfoodcook.setText(str_foodcook);
        tvpets.setText(str_pets);
        tvfavvacationdestination.setText(str_favvacationdestination);
        tvhbirthdate.setText(str_hbirthdate);
        tvhbirthtime.setText(str_hbirthtime);
        tvhbirthplace.setText(str_hbirthplace);
        tvnakshatra.setText(str_nakshatra);
        tvgaan.setText(str_gaan);
        tvnadi.setText(str_nadi);
        tvraas.setText(str_raas);
        tvcharan.setText(str_charan);
        tvmoonsign.setText(str_moonsign);
        tvsunshine.setText(str_sunshine);
        tvgotra.setText(str_gotra);
        tvmangal.setText(str_mangal);
        tvmatchkundali.setText(str_matchkundali);
        tvipage.setText(str_ipage);
        tvipheight.setText(str_ipheight);
        tvipphysicalstatus.setText(str_ipphysicalstatus);
        tvipmaritalstatus.setText(str_ipmaritalstatus);
        tvipreligion.setText(str_ipreligion);
        tvipcummunity.setText(str_ipcummunity);
        tvipcaste.setText(str_ipcaste);
        tvipsubcaste.setText(str_ipsubcaste);
        tvipgotra.setText(str_ipgotra);
        tvipmothertounge.setText(str_ipmothertounge);
        tvipfamilytype.setText(str_ipfamilytype);
        tvipresidencystatus.setText(str_ipresidencystatus);
        // A country list of "0" means nothing was selected, so it is shown blank.
        if (str_ipcountry.equals("0"))
            str_ipcountry = "";
        tvipcountry.setText(str_ipcountry);
        tvipstate.setText(str_ipstate);
        tvipcity.setText(str_ipcity);
        tvipsettlingabroad.setText(str_ipsettlingabroad);
        tvipworkingpartner.setText(str_ipworkingpartner);
        tvipeducation.setText(str_ipeducation);
        tvipeducationdetails.setText(str_ipeducationdetails);

        // The currency label goes in front of the formatted minimum income: "INR" and "500,000"
        // give "INR 500,000". With no currency the text starts with a space, as in " 500,000", and
        // with neither part it is a single space.
        if (str_ipcurrency.equals("") || str_ipcurrency.equals("0"))
            str_ipcurrency = "";
        str_ipminincome = str_ipcurrency + " " + str_ipminincome;
        tvipminincome.setText(str_ipminincome);
        tvipfirstdate.setText(str_ipfirstdate);
        tviplookingfor.setText(str_iplookingfor);
        edtTxt_Kundali_1.setText(str_k1);
        edtTxt_Kundali_2.setText(str_k2);
        edtTxt_Kundali_3.setText(str_k3);
        edtTxt_Kundali_4.setText(str_k4);
        edtTxt_Kundali_5.setText(str_k5);
        edtTxt_Kundali_6.setText(str_k6);
        edtTxt_Kundali_7.setText(str_k7);
        edtTxt_Kundali_8.setText(str_k8);
        edtTxt_Kundali_9.setText(str_k9);
        edtTxt_Kundali_10.setText(str_k10);
        edtTxt_Kundali_11.setText(str_k11);
        edtTxt_Kundali_12.setText(str_k12);
        // str_DatingProfileStatus is the raw code from the reply, so the view reads like "Status:
        // 2". It is still null, shown as "Status: null", if the reply had no dtData rows.
        tvstatus.setText("Status: " + str_DatingProfileStatus);

        // Only a non-empty image path is loaded. The full address is Constant.ImageURL plus the
        // path with its timestamp query. The Photo kept for the viewer was built earlier and still
        // holds the path without this prefix. Picasso loads asynchronously, so the catch covers
        // only errors thrown while setting up the request.
        if (!str_medium.equalsIgnoreCase("")) {
            str_medium = Constant.ImageURL + str_medium;
            try {

                Picasso.with(ActivityChoiceProfile.this).load(str_medium).centerCrop().fit().into(profile_id);
            } catch (Exception e) {
                System.out.println("Picasso error " + e);
            }

        }


    }

    /**
     * Loads the profile on a background thread and turns the reply into display text on the main
     * thread. jsonObject and getStatus carry the reply from doInBackground to onPostExecute.
     * getStatus stays "" on a non-200 reply or an IO or JSON error, which sends onPostExecute to
     * its "Something went wrong" toast without reading jsonObject.
     */
    class GetProfileDetailsTask extends AsyncTask<Void, Void, Void> {

        JSONArray jsonArray;
        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = Constant.newUrl;
            // The body is a form-encoded string written as raw bytes, with the viewed id as
            // ProfileToViewProfileId. The reply is expected to be a JSON object with "status" and,
            // on success, "data".
            String urlParameters = "Action=GetDatingPublishedProfileTabData&WSParam=" + Constant.WsParam + "&DeviceId=" +
                    Constant.device_id + "&ProfileToViewProfileId=" + ProfileToViewProfileId;
            System.out.println("url params =" + urlParameters);

            HttpURLConnection connection = null;
            DataOutputStream wr = null;
            URL obj = null;
            try {
                obj = new URL(url);
                connection = (HttpURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine strips line breaks, so the reply is joined into one line. Valid
                    // JSON is unaffected, because line breaks between tokens are optional and
                    // cannot appear unescaped inside strings.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    String jsonString = sb.toString();
                    System.out.println("jsonString Action=GetDatingPublishedProfileTabData ==" + jsonString);

                    jsonObject = new JSONObject(jsonString);
                    // getString throws JSONException when "status" is missing. The catch below
                    // then leaves getStatus at "".
                    getStatus = jsonObject.getString("status");

                } else {
                    // doInBackground runs off the main thread, so the toast is posted to it.
                    ActivityChoiceProfile.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityChoiceProfile.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                connection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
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


            if (getStatus != null) {
                // Only a status of "true", in any case, leads to parsing. Any other status,
                // including the "" left by a failed request, gives the toast.
                if (getStatus.equalsIgnoreCase("true")) {
                    try {

                        data = jsonObject.getJSONObject("data");

                        // PublishedAlbumsCount sets album visibility just below. The menu items
                        // used in this block must already exist, because they are used here
                        // without a null check.
                        str_albumcount = data.getString("PublishedAlbumsCount");


                        // The shortlist title is set straight from isAddedToShortlist. From here
                        // on the title, not str_shortlisted, holds the state that the shortlist
                        // handler reads.
                        if (data.getString("isAddedToShortlist").equalsIgnoreCase("true")) {
                            menu_shortlist.setTitle("Remove From Shortlist");
                        } else {
                            menu_shortlist.setTitle("Add To Shortlist");
                        }

                        // Both are kept as the server's text and compared later without regard to
                        // case. The chat handler needs both to be "true".
                        str_IsDatingFavourite = data.getString("IsDatingFavourite");
                        str_IsProfileAddedToFavourite = data.getString("IsProfileAddedToFavourite");

                        if (str_IsProfileAddedToFavourite.equalsIgnoreCase("True")) {
                            menu_favourite.setTitle("Remove from My Choice");
                        } else {

                            menu_favourite.setTitle("Send Request / My Choice");
                        }

                        if (str_albumcount.equalsIgnoreCase("") || str_albumcount.equalsIgnoreCase("0")) {
                            album.setVisible(false);
                        } else {
                            album.setVisible(true);
                        }

                        // Every field is overwritten on each pass, so if dtData has several rows,
                        // the last one wins. With no rows no field changes, and setText still runs
                        // with the earlier values.
                        jsonArray = data.getJSONArray("dtData");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            // Each row is parsed again from its own text into a separate
                            // JSONObject before its keys are read.
                            JSONObject json = new JSONObject(jsonArray.get(i).toString());
                            str_DatingProfileStatus = json.getString("DatingProfileStatus");

                            // Only status "2" reveals the name and family sections. "0", "1" and
                            // "3" hide them, overriding the "showname" extra, and any other value
                            // leaves them as they were.
                            switch (str_DatingProfileStatus) {
                                case "1":
                                    ll_name.setVisibility(View.GONE);
                                    ll_family.setVisibility(View.GONE);
                                    break;
                                case "0":
                                    ll_name.setVisibility(View.GONE);
                                    ll_family.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    ll_name.setVisibility(View.VISIBLE);
                                    ll_family.setVisibility(View.VISIBLE);
                                    break;
                                case "3":
                                    ll_name.setVisibility(View.GONE);
                                    ll_family.setVisibility(View.GONE);
                                    break;
                            }
                            str_serialno = json.getString("ProfileSerialNumber");
                            str_name = json.getString("FirstName");
                            str_title = json.getString("FirstName");

                            // The three name parts are joined with single spaces, so an empty
                            // MiddleName leaves two spaces in the middle. str_title keeps only the
                            // first and last names.
                            str_name = str_name + " " + json.getString("MiddleName");
                            str_name = str_name + " " + json.getString("LastName");

                            str_title = str_title + " " + json.getString("LastName");

                            str_name.trim();
                            str_gender = json.getString("Gender");
                            // Gender arrives as boolean text: "True" is shown as Female and
                            // "False" as Male, in any case, and any other value is shown
                            // unchanged.
                            if (str_gender.equalsIgnoreCase("True")) {
                                str_gender = "Female";
                            }
                            if (str_gender.equalsIgnoreCase("False")) {
                                str_gender = "Male";
                            }

                            str_maritalstatus = json.getString("MaritalStatusName");
                            str_children = json.getString("ChildrenName");
                            str_mothertoungue = json.getString("MyMotherTongue");
                            str_languagesispeak = json.getString("LanguagesISpeak");

                            String day = json.getString("BirthDay");
                            String month = json.getString("BirthMonth");
                            String year = json.getString("BirthYear");

                            // A day of "" or "0" means no birth date, and str_birthdate and
                            // str_age keep their earlier values. Otherwise Constant.getMonthName
                            // turns the month number into a name and getDateDifference fills
                            // str_age. parseInt throws NumberFormatException for a part that is
                            // not a number, and the JSONException catch does not handle that.
                            if (!day.equalsIgnoreCase("") && !day.equals("0")) {
                                str_birthdate = day + " - " + Constant.getMonthName(month) + " - " + year;
                                getDateDifference(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                            }


                            str_aboutme = json.getString("DatingAboutMe");

                            str_headline = json.getString("HeadLine");
                            str_religion = json.getString("ReligionName");
                            str_community = json.getString("CommunityName");
                            str_caste = json.getString("CasteName");
                            str_subcaste = json.getString("SubCasteName");
                            // An empty SubCasteName falls back to the free-text SubCasteNameOther.
                            // A CasteId of "-1" replaces the caste name with CasteNameOther.
                            if (str_subcaste.equalsIgnoreCase("")) {
                                str_subcaste = json.getString("SubCasteNameOther");
                            }
                            if (json.getString("CasteId").equalsIgnoreCase("-1")) {
                                str_caste = json.getString("CasteNameOther");
                            }

                            // The address is built part by part. Address2 joins Address1 with a
                            // space, and city, state, country and PIN each follow a " ,"
                            // separator, with empty parts skipped. For Address1 "A1", Address2 "",
                            // city "C", state "S", country "" and PIN "123", the result is "A1 ,C
                            // ,S ,123".
                            str_currentaddress = json.getString("Address1");
                            if (!json.getString("Address2").equalsIgnoreCase("")) {
                                if (!str_currentaddress.equalsIgnoreCase("")) {
                                    str_currentaddress = str_currentaddress + " " + json.getString("Address2");
                                } else {
                                    str_currentaddress = json.getString("Address2");
                                }
                            }
                            if (!json.getString("CityName").equalsIgnoreCase("")) {
                                if (!str_currentaddress.equalsIgnoreCase("")) {
                                    str_currentaddress = str_currentaddress + " ," + json.getString("CityName");
                                } else {
                                    str_currentaddress = json.getString("CityName");
                                }
                            }
                            if (!json.getString("StateName").equalsIgnoreCase("")) {
                                if (!str_currentaddress.equalsIgnoreCase("")) {
                                    str_currentaddress = str_currentaddress + " ," + json.getString("StateName");
                                } else {
                                    str_currentaddress = json.getString("StateName");
                                }
                            }
                            if (!json.getString("CountryNameData").equalsIgnoreCase("")) {
                                if (!str_currentaddress.equalsIgnoreCase("")) {
                                    str_currentaddress = str_currentaddress + " ," + json.getString("CountryNameData");
                                } else {
                                    str_currentaddress = json.getString("CountryNameData");
                                }
                            }
                            if (!json.getString("PIN_Zip").equalsIgnoreCase("")) {
                                if (!str_currentaddress.equalsIgnoreCase("")) {
                                    str_currentaddress = str_currentaddress + " ," + json.getString("PIN_Zip");
                                } else {
                                    str_currentaddress = json.getString("PIN_Zip");
                                }
                            }
                            // The first replace removes every pair of spaces outright, which
                            // happens when a part ends in a space: "A1 " plus " ,C" gives "A1
                            // ,C", and then "A1,C". The second replace turns ", ," into ",".
                            str_currentaddress = str_currentaddress.replace("  ", "");
                            str_currentaddress = str_currentaddress.replace(", ,", ",");
                            str_currentaddress.trim();

                            // The parents' address is built the same way, but only when
                            // IsAddressDifferentThanParent is "true". Otherwise str_parentsaddress
                            // keeps its earlier value, which is "" on a first load.
                            if (json.getString("IsAddressDifferentThanParent").equalsIgnoreCase("true")) {

                                str_parentsaddress = json.getString("ParentAddress1");
                                if (!json.getString("ParentAddress2").equalsIgnoreCase("")) {
                                    if (!str_parentsaddress.equalsIgnoreCase("")) {
                                        str_parentsaddress = str_parentsaddress + " " + json.getString("ParentAddress2");
                                    } else {
                                        str_parentsaddress = json.getString("ParentAddress2");
                                    }
                                }
                                if (!json.getString("ParentCityName").equalsIgnoreCase("")) {
                                    if (!str_parentsaddress.equalsIgnoreCase("")) {
                                        str_parentsaddress = str_parentsaddress + " ," + json.getString("ParentCityName");
                                    } else {
                                        str_parentsaddress = json.getString("ParentCityName");
                                    }
                                }
                                if (!json.getString("ParentStateName").equalsIgnoreCase("")) {
                                    if (!str_parentsaddress.equalsIgnoreCase("")) {
                                        str_parentsaddress = str_parentsaddress + " ," + json.getString("ParentStateName");
                                    } else {
                                        str_parentsaddress = json.getString("ParentStateName");
                                    }
                                }
                                if (!json.getString("ParentCountryNameData").equalsIgnoreCase("")) {
                                    if (!str_parentsaddress.equalsIgnoreCase("")) {
                                        str_parentsaddress = str_parentsaddress + " ," + json.getString("ParentCountryNameData");
                                    } else {
                                        str_parentsaddress = json.getString("ParentCountryNameData");
                                    }
                                }
                                if (!json.getString("ParentPIN_Zip").equalsIgnoreCase("")) {
                                    if (!str_parentsaddress.equalsIgnoreCase("")) {
                                        str_parentsaddress = str_parentsaddress + " ," + json.getString("ParentPIN_Zip");
                                    } else {
                                        str_parentsaddress = json.getString("ParentPIN_Zip");
                                    }
                                }
                                str_parentsaddress = str_parentsaddress.replace("  ", "");
                                str_parentsaddress = str_parentsaddress.replace(", ,", ",");
                                str_parentsaddress.trim();
                            }
                            str_residencystatus = json.getString("MyResidencyStatus");
                            str_hometown = json.getString("HomeTown");
                            str_website = json.getString("Website");
                            str_firstthingaboutme = json.getString("FirstThingAboutMe");
                            // Height arrives in whole inches and is shown through inchesIntoFeet,
                            // so 66 becomes "5'6'' - 165 cms". Weight gets "Kg." with no space, so
                            // 60 becomes "60Kg.".
                            str_height = json.getString("Height");
                            if (!str_height.equalsIgnoreCase("")) {
                                str_height = inchesIntoFeet(Integer.parseInt(str_height));
                            }
                            str_weight = json.getString("Weight");
                            if (!str_weight.equalsIgnoreCase("")) {
                                str_weight = str_weight + "Kg.";
                            }
                            // Only "true", in any case, reads as Yes. Every other value, including
                            // "" and "False", shows No. The two travel questions below follow the
                            // same rule.
                            str_specs = json.getString("IsSpects");
                            if (str_specs.equalsIgnoreCase("true")) {
                                str_specs = "Yes";
                            } else {
                                str_specs = "No";
                            }
                            str_abroadtour = json.getString("AbroadTravelling");
                            if (str_abroadtour.equalsIgnoreCase("true")) {
                                str_abroadtour = "Yes";
                            } else {
                                str_abroadtour = "No";
                            }
                            str_settlingabroad = json.getString("IamInterestedInSettlingAbroad");
                            if (str_settlingabroad.equalsIgnoreCase("true")) {
                                str_settlingabroad = "Yes";
                            } else {
                                str_settlingabroad = "No";
                            }
                            str_assetdetails = json.getString("PropertyDetails");
                            str_thingscannotlivewithout = json.getString("ThingsICantLiveWithout");

                            str_eyecolor = json.getString("EyeColorName");
                            str_build = json.getString("BuildName");
                            str_haircolor = json.getString("HairColorName");
                            str_bloodgroup = json.getString("BloodGroupName");
                            str_looks = json.getString("LooksName");
                            str_bestfeatures = json.getString("BestFeaturesName");
                            str_splcondition = json.getString("SpecialConditionsName");

                            str_foodpref = json.getString("MyFoodPreferenceName");
                            str_smoking = json.getString("SmokingName");
                            str_drinking = json.getString("DrinkingName");
                            str_skincolor = json.getString("SkinColorName");
                            str_dailydiet = json.getString("DailyDietName");
                            str_fatherdetails = json.getString("FatherDetails");
                            str_motherdetails = json.getString("MotherDetails");
                            str_brotherdetails = json.getString("BrotherDetails");
                            str_sisterdetails = json.getString("SisterDetails");
                            str_rname = json.getString("RelativeName");
                            str_raddress = json.getString("RelativeAddress");
                            str_rcontactnumber = json.getString("RelativePhone");
                            // Phone and mobile are joined by a space, so if both are empty the
                            // view shows a single space.
                            str_rcontactnumber = str_rcontactnumber + " " + json.getString("RelativeMobile");
                            str_rrelation = json.getString("RelativeRelation");
                            str_rancestralorigin = json.getString("AncestralOrigin");
                            str_familytype = json.getString("FamilyTypeName");
                            str_rfamilybackground = json.getString("FamilyBackground");
                            str_educationdetails = json.getString("EducationDetails");
                            str_school = json.getString("MySchoolCollegeUniversity");
                            str_profession = json.getString("Profession");
                            str_professiondetails = json.getString("ProfessionDetails");
                            str_workwith = json.getString("YouWorkWith");
                            str_workas = json.getString("YouWorkWithAs");
                            str_education = json.getString("EducationName");

                            str_annualincome = json.getString("IncomeAmount");
                            str_presentstatus = json.getString("JobPresentStatusName");
                            String currency_annualincome = json.getString("CurrencyName");
                            // A currency name goes in front with " - ": "INR" and "500000" give
                            // "INR - 500000". The amount is shown as received, without the
                            // grouping used for the partner's minimum income.
                            if (!currency_annualincome.equalsIgnoreCase("")) {
                                str_annualincome = currency_annualincome + " - " + str_annualincome;
                            }

                            str_hobbies = json.getString("Activities");
                            str_favmusic = json.getString("Music");
                            str_favbooks = json.getString("Books");
                            str_favread = json.getString("FavRead");
                            str_dressstyle = json.getString("DressStyle");
                            str_str_shows = json.getString("TVShows");
                            str_favmovies = json.getString("Movies");
                            str_sports = json.getString("Sports");
                            str_cuisine = json.getString("Cuisines");
                            str_foodcook = json.getString("FoodILikedToCook");
                            str_favvacationdestination = json.getString("FavVacationDestination");
                            str_pets = json.getString("PetsName");

                            String hr = json.getString("BirthHour");
                            String min = json.getString("BirthMinute");

                            // An hour or minute of "" or "-1" is left out. Hour 7 and minute 30
                            // give "7 Hr.  30 Min. ", with two spaces where the parts meet, and
                            // minute 30 alone gives " 30 Min. ". The minute part is appended to
                            // str_hbirthtime as it stands, which is "" on a first load.
                            if (!hr.equalsIgnoreCase("") || !min.equalsIgnoreCase("")) {
                                if (!hr.equalsIgnoreCase("") && !hr.equalsIgnoreCase("-1")) {

                                    str_hbirthtime = hr + " Hr. ";
                                }
                                if (!min.equalsIgnoreCase("") && !min.equalsIgnoreCase("-1")) {

                                    str_hbirthtime = str_hbirthtime + " " + min + " Min. ";
                                }
                            }
                            str_hbirthtime.trim();

                            // The same birth-date parts are read again for the horoscope section.
                            // This copy skips the age calculation.
                            day = json.getString("BirthDay");
                            month = json.getString("BirthMonth");
                            year = json.getString("BirthYear");

                            if (!day.equalsIgnoreCase("") && !day.equals("0")) {
                                str_hbirthdate = day + " - " + Constant.getMonthName(month) + " - " + year;
                            }

                            str_hbirthplace = json.getString("BirthPlace");
                            str_nakshatra = json.getString("Nakshatra");
                            str_gaan = json.getString("Gaan");
                            str_nadi = json.getString("Nadi");
                            str_raas = json.getString("Raas");
                            str_charan = json.getString("Charan");
                            str_moonsign = json.getString("MoonSign");
                            // "" and "0" mean no sign and give "". Any other value goes through
                            // getRaashi, so the reply must send 1 to 12 here. Sun sign below
                            // follows the same rule.
                            if (!str_moonsign.equalsIgnoreCase("") && !str_moonsign.equalsIgnoreCase("0")) {
                                str_moonsign = getRaashi(Integer.parseInt(str_moonsign));
                            } else {
                                str_moonsign = "";
                            }
                            str_sunshine = json.getString("SunSign");
                            if (!str_sunshine.equalsIgnoreCase("") && !str_sunshine.equalsIgnoreCase("0")) {
                                str_sunshine = getRaashi(Integer.parseInt(str_sunshine));
                            } else {
                                str_sunshine = "";
                            }
                            str_gotra = json.getString("Gotra");
                            // When IsMangal is "true", MangalType decides the text: "1" shows
                            // Sadosh, "2" shows Nirdosh and anything else shows "". Any other
                            // IsMangal value shows No.
                            str_mangal = json.getString("IsMangal");
                            if (str_mangal.equalsIgnoreCase("true")) {

                                str_mangal = json.getString("MangalType");
                                if (str_mangal.equalsIgnoreCase("1"))
                                    str_mangal = "Sadosh";
                                else if (str_mangal.equalsIgnoreCase("2"))
                                    str_mangal = "Nirdosh";
                                else
                                    str_mangal = "";
                            } else {
                                str_mangal = "No";
                            }
                            // "true" and "false", in any case, become Yes and No. Any other value
                            // is shown as received.
                            str_matchkundali = json.getString("ViewKundali");
                            if (str_matchkundali.equalsIgnoreCase("true")) {
                                str_matchkundali = "Yes";
                            }
                            if (str_matchkundali.equalsIgnoreCase("false")) {
                                str_matchkundali = "No";
                            }
                            // The age range keeps whichever ends are set. A from value alone shows
                            // that bare number, a to value alone shows its number, and both give
                            // "25 yrs To 30 yrs". If neither is set, str_ipage keeps its earlier
                            // value.
                            String str_ipagefrom = json.getString("IdealPartnerAgeFrom");
                            if (str_ipagefrom.equalsIgnoreCase("0") || str_ipagefrom.equalsIgnoreCase("")) {
                                str_ipagefrom = "";
                            } else {
                                str_ipage = str_ipagefrom;
                            }
                            String str_ipageto = json.getString("IdealPartnerAgeTo");
                            if (str_ipageto.equalsIgnoreCase("0") || str_ipageto.equalsIgnoreCase("")) {
                                str_ipageto = "";
                            } else {
                                str_ipage = str_ipageto;
                            }
                            if (!str_ipageto.equalsIgnoreCase("") && !str_ipagefrom.equalsIgnoreCase("")) {
                                str_ipage = str_ipagefrom + " yrs" + " To " + str_ipageto + " yrs";
                            }
                            str_ipage = str_ipage.trim();

                            // Partner heights follow the same pattern after conversion, with "0"
                            // counting as not set. 60 and 72 give "5'0'' - 150 cms To 6'0'' - 180
                            // cms", and a single end shows just that height.
                            String str_ipheightfrom = json.getString("IdealPartnerHeightFrom");
                            String str_ipheightto = json.getString("IdealPartnerHeightTo");

                            if (str_ipheightfrom.equalsIgnoreCase("0")) {
                                str_ipheightfrom = "";
                            }
                            if (str_ipheightto.equalsIgnoreCase("0")) {
                                str_ipheightto = "";
                            }
                            if (!str_ipheightfrom.equalsIgnoreCase("") && !str_ipheightfrom.equalsIgnoreCase("0")) {
                                str_ipheightfrom = inchesIntoFeet(Integer.parseInt(str_ipheightfrom));
                                str_ipheight = str_ipheightfrom;
                            }
                            if (!str_ipheightto.equalsIgnoreCase("") && !str_ipheightto.equalsIgnoreCase("0")) {
                                str_ipheightto = inchesIntoFeet(Integer.parseInt(str_ipheightto));
                                str_ipheight = str_ipheightto;
                            }
                            if (!str_ipheightto.equalsIgnoreCase("") && !str_ipheightfrom.equalsIgnoreCase("")) {

                                str_ipheight = str_ipheightfrom + " To " + str_ipheightto;
                            }


                            // These three hold boolean text. Further down, "true" becomes the
                            // fixed "Not Particular About ..." phrase, and any other value is
                            // replaced by the matching ReligionList, CommunityList or CasteList
                            // field.
                            str_ipreligion = json.getString("NotParticularAboutReligion");
                            str_ipcummunity = json.getString("NotParticularAboutCommunity");
                            str_ipcaste = json.getString("NotParticularAboutCaste");
                            str_ipgotra = json.getString("IdealPartnerGotra");
                            str_ipmothertounge = json.getString("IdealPartnerMotherTongue");
                            str_ipcountry = json.getString("IdealPartnerCountryLivingInList");
                            System.out.println("str_ipcountry= " + str_ipcountry);
                            str_ipstate = json.getString("IdealPartnerStateLivingInList");
                            str_ipcity = json.getString("IdealPartnerCityLivingInList");
                            str_ipresidencystatus = json.getString("IdealPartnerResidencyStatus");
                            str_ipsettlingabroad = json.getString("IdealPartnerInteretsedInSettlingAbroad");
                            // "-1", "0" and "" mean No, and anything else means Yes. The single |
                            // evaluates all three tests, which gives the same result as || for
                            // these calls without side effects.
                            if (str_ipsettlingabroad.equalsIgnoreCase("-1") | str_ipsettlingabroad.equalsIgnoreCase("0") | str_ipsettlingabroad.equalsIgnoreCase("")) {
                                str_ipsettlingabroad = "No";
                            } else {
                                str_ipsettlingabroad = "Yes";
                            }
                            str_ipworkingpartner = json.getString("IdealPartnerWorkAfterMarriage");
                            // Unlike settling abroad, "" is not in the No set here, so an empty
                            // value shows Yes.
                            if (str_ipworkingpartner.equalsIgnoreCase("-1") | str_ipworkingpartner.equalsIgnoreCase("0")) {
                                str_ipworkingpartner = "No";
                            } else {
                                str_ipworkingpartner = "Yes";
                            }

                            str_ipeducationdetails = json.getString("MyIdealPartnerEducationDescription");
                            str_ipfirstdate = json.getString("IdeaOfaPerfectFirstDate");
                            str_iplookingfor = json.getString("IdealPartnerWhoIamlookingfor");
                            str_ipcurrency = json.getString("IdealPartnerCurrency");

                            // Currency codes 1, 2 and 3 become INR, USD and Pound. Other values
                            // pass through unchanged, and setText later blanks "" and "0".
                            if (str_ipcurrency.equalsIgnoreCase("1")) {
                                str_ipcurrency = "INR";
                            }
                            if (str_ipcurrency.equalsIgnoreCase("2")) {
                                str_ipcurrency = "USD";
                            }
                            if (str_ipcurrency.equalsIgnoreCase("3")) {
                                str_ipcurrency = "Pound";
                            }

                            str_ipminincome = json.getString("IdealPartnerMinIncome");

                            // A non-empty, non-zero income is formatted with US digit grouping:
                            // "500000" becomes "500,000" and "1234.5" becomes "1,234.5".
                            // parseDouble throws NumberFormatException on text that is not a
                            // number, and that is not a JSONException.
                            if (str_ipminincome.equals("") || str_ipminincome.equals("0")) {
                                str_ipminincome = "";
                                System.out.println(" if str_ipminincome ---------- " + str_ipminincome);
                            } else {
                                System.out.println(" else str_ipminincome ---------- " + str_ipminincome);
                                NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
                                str_ipminincome = format.format(Double.parseDouble(str_ipminincome));

                            }

                            str_ipsubcaste = json.getString("IdealPartnerSubCasteName");
                            str_ipmaritalstatus = json.getString("MaritalStatusList");

                            if (str_ipreligion.equalsIgnoreCase("true")) {
                                str_ipreligion = "Not Particular About Religion";
                            } else {
                                str_ipreligion = json.getString("ReligionList");
                            }
                            if (str_ipcummunity.equalsIgnoreCase("true")) {
                                str_ipcummunity = "Not Particular About Community";
                            } else {
                                str_ipcummunity = json.getString("CommunityList");
                            }
                            if (str_ipcaste.equalsIgnoreCase("true")) {
                                str_ipcaste = "Not Particular About Caste";
                            } else {
                                str_ipcaste = json.getString("CasteList");
                            }
                            str_ipfamilytype = json.getString("FamilyTypeList");
                            str_ipeducation = json.getString("EducationList");
                            str_ipphysicalstatus = json.getString("PhysicalStatusList");

                            // The twelve janmakundali values fill the twelve chart cells one to
                            // one, in the same order.
                            str_k1 = json.getString("janmakundali_1");
                            str_k2 = json.getString("janmakundali_2");
                            str_k3 = json.getString("janmakundali_3");
                            str_k4 = json.getString("janmakundali_4");
                            str_k5 = json.getString("janmakundali_5");
                            str_k6 = json.getString("janmakundali_6");
                            str_k7 = json.getString("janmakundali_7");
                            str_k8 = json.getString("janmakundali_8");
                            str_k9 = json.getString("janmakundali_9");
                            str_k10 = json.getString("janmakundali_10");
                            str_k11 = json.getString("janmakundali_11");
                            str_k12 = json.getString("janmakundali_12");
                            // str_imglink keeps MediumImage without the timestamp query added
                            // below. ChattingAllowedTask passes this plain value to the chat
                            // screen.
                            str_original = json.getString("OriginalImage");
                            str_medium = json.getString("MediumImage");
                            str_imglink = json.getString("MediumImage");
                            str_thumb = json.getString("ThumbImage");
                            String ProfilePhotoUpdatedOn = json.getString("ProfilePhotoUpdatedOn");

                            // ProfilePhotoUpdatedOn is added as a query string to a photo's URLs.
                            // When the photo changes, its URL changes too, so a cache keyed by URL
                            // will not show the old picture. No photo leaves them "".
                            if (!str_medium.equalsIgnoreCase("")) {
                                str_original = str_original + "?" + ProfilePhotoUpdatedOn;
                                str_medium = str_medium + "?" + ProfilePhotoUpdatedOn;
                                str_thumb = str_thumb + "?" + ProfilePhotoUpdatedOn;
                            }


                            // The list is cleared for each row, so it holds only the current
                            // profile photo. An empty MediumImage leaves it empty, and the photo
                            // tap then does nothing.
                            if (arrayListPhoto != null)
                                arrayListPhoto.clear();
                            if (!str_medium.equalsIgnoreCase("")) {
                                photoobj = new Photo("", "", "", "", "1", str_original, str_medium, str_thumb);
                                arrayListPhoto.add(photoobj);
                            }

                        }


                        // setText runs once, after all rows, and only when no JSONException was
                        // thrown. A missing key stops parsing partway, leaving the views unchanged
                        // even though some menu titles may already be updated.
                        setText();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(ActivityChoiceProfile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
            // The dialog is closed on every path, including a failed request and a parse error.
            progressDialog.cancel();
        }
    }

    /**
     * Approximates age from the birth date using years of 365 days and months of 30 days, and
     * writes the text to str_age instead of returning it. A zero in any part skips the
     * calculation. The Calendar keeps the current time of day, so only the date fields change.
     */
    public void getDateDifference(int y, int m, int d) {

        if (y != 0 && m != 0 && d != 0) {


            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DATE, d);
            // Calendar months start at 0, so the 1-based month from the reply is reduced by one.
            cal.set(Calendar.MONTH, m - 1);
            cal.set(Calendar.YEAR, y);

            Calendar today = Calendar.getInstance();
            long diff = today.getTimeInMillis() - cal.getTimeInMillis(); //result in millis

            // Milliseconds become whole days. For example, 400 days give 1 year with 35 days left,
            // which is 1 month: "1 Year(s) 1 Month(s)".
            long days = diff / (24 * 60 * 60 * 1000);

            long years = days / 365;
            long remainingDays = days % 365;

            long months = remainingDays / 30;
            // remainingDays is 0 to 364, so dividing by 30 reaches 12 for 360 to 364 days, and
            // those are shown as 11 months.
            if (months == 12 && remainingDays < 365)
                months = 11;


            System.out.println("Years=" + years);
            System.out.println("Months=" + months);

            str_age = years + " Year(s) " + months+" Month(s)";
        }
    }

    /**
     * Fetches the contact details on demand. When the reply's "message" is empty, it fills the
     * str_contact_ fields from dtData and opens showDialog; otherwise it shows the message as an
     * alert.
     */
    class GetNotInChoiceContactDetailsTask extends AsyncTask<Void, Void, Void> {

        JSONArray jsonArray;
        JSONObject jsonObject;
        String getStatus = "";
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = Constant.newUrl;
            // Sends Action viewothercontactdetails with the viewed profile as ProfileId. A failed
            // request leaves getStatus "" and ends in the "Something went wrong" toast.
            String urlParameters = "Action=viewothercontactdetails&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id + "&ProfileId=" + ProfileToViewProfileId;

            System.out.println("url params =" + urlParameters);

            HttpURLConnection connection = null;
            DataOutputStream wr = null;
            URL obj = null;
            try {
                obj = new URL(url);
                connection = (HttpURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    String jsonString = sb.toString();
                    System.out.println("jsonString getdatingpublishedprofilecontactdata ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");

                } else {
                    // doInBackground runs off the main thread, so the toast is posted to it.
                    ActivityChoiceProfile.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityChoiceProfile.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                connection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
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


            // The progress dialog closes before the reply is handled, so the contact dialog or
            // alert appears on its own.
            progressDialog.cancel();
            if (getStatus != null) {
                if (getStatus.equalsIgnoreCase("true")) {
                    try {

                        message = jsonObject.getString("message");

                        // An empty message means the details are in dtData. A non-empty message is
                        // shown instead, and no contact field changes.
                        if (message.equals("")) {
                            jsonArray = jsonObject.getJSONArray("dtData");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject json = new JSONObject(jsonArray.get(i).toString());

                                str_contact_pemail = json.getString("EmailAddress");
                                str_contact_semail = json.getString("SecondaryEmail1");
                                str_contact_mobile = json.getString("MobilePhoneNumber");
                                str_contact_workphone = json.getString("WorkPhone");
                                str_contact_homephone = json.getString("PhoneNumber");
                                str_contact_hometown = json.getString("HomeTown");
                                str_contact_website = json.getString("Website");

                                // The address is reset for every row and joined with plain commas
                                // and no spaces: "A1", "A2" and city "C" give "A1,A2,C". Unlike
                                // the profile address, it is not tidied afterwards.
                                str_contact_address = "";
                                if (!json.getString("Address1").toString().equalsIgnoreCase("")) {
                                    str_contact_address = json.getString("Address1");
                                }
                                if (!json.getString("Address2").toString().equalsIgnoreCase("")) {
                                    if (str_contact_address.equalsIgnoreCase("")) {
                                        str_contact_address = json.getString("Address2").toString();
                                    } else {
                                        str_contact_address = str_contact_address + "," + json.getString("Address2").toString();
                                    }
                                }

                                if (!json.getString("CityName").toString().equalsIgnoreCase("")) {
                                    if (str_contact_address.equalsIgnoreCase("")) {
                                        str_contact_address = json.getString("CityName").toString();
                                    } else {
                                        str_contact_address = str_contact_address + "," + json.getString("CityName").toString();
                                    }
                                }

                                if (!json.getString("StateName").toString().equalsIgnoreCase("")) {
                                    if (str_contact_address.equalsIgnoreCase("")) {
                                        str_contact_address = json.getString("StateName").toString();
                                    } else {
                                        str_contact_address = str_contact_address + "," + json.getString("StateName").toString();
                                    }
                                }

                                if (!json.getString("CountryNameData").toString().equalsIgnoreCase("")) {
                                    if (str_contact_address.equalsIgnoreCase("")) {
                                        str_contact_address = json.getString("CountryNameData").toString();
                                    } else {
                                        str_contact_address = str_contact_address + "," + json.getString("CountryNameData").toString();
                                    }
                                }

                                if (!json.getString("PIN_Zip").toString().equalsIgnoreCase("")) {
                                    if (str_contact_address.equalsIgnoreCase("")) {
                                        str_contact_address = json.getString("PIN_Zip").toString();
                                    } else {
                                        str_contact_address = str_contact_address + "," + json.getString("PIN_Zip").toString();
                                    }
                                }
                            }
                            showDialog();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
                            // The pipe must be escaped because split takes a regular expression,
                            // where a bare | means alternation. The message needs at least four
                            // parts: "T|A|B|C" gives the title "T" and a body of "A", a blank
                            // line, then "B" and "C" separated by five spaces. Fewer parts throw
                            // ArrayIndexOutOfBoundsException, which the JSONException catch does
                            // not handle.
                            String[] str = message.split("\\|");
                            message = str[1].toString() + "\n\n" + str[2].toString() + "     " + str[3].toString();
                            builder.setTitle(str[0].toString());
                            builder.setMessage(message);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(ActivityChoiceProfile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the str_contact_ values in a custom dialog. They must be filled first, which
     * GetNotInChoiceContactDetailsTask does just before calling this.
     */
    public void showDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_contactdetails);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, so the dialog spans
        // the full width and is as tall as its content.
        dialog.getWindow().setLayout(-1, -2);

        FontTextView dialog_pemail = (FontTextView) dialog.findViewById(R.id.edtTxt_PrimaryEmail);
        FontTextView dialog_semail = (FontTextView) dialog.findViewById(R.id.edtTxt_SecondaryEmail);
        FontTextView dialog_mobile = (FontTextView) dialog.findViewById(R.id.edtTxt_MobilePhone);
        FontTextView dialog_homephone = (FontTextView) dialog.findViewById(R.id.edtTxt_HomePhone);
        FontTextView dialog_workphone = (FontTextView) dialog.findViewById(R.id.edtTxt_WorkPhone);
        FontTextView dialog_address = (FontTextView) dialog.findViewById(R.id.edtTxt_Address);
        FontTextView dialog_hometown = (FontTextView) dialog.findViewById(R.id.edtTxt_Hometown);
        FontTextView dialog_website = (FontTextView) dialog.findViewById(R.id.edtTxt_Website);

        dialog_pemail.setText(str_contact_pemail);
        dialog_semail.setText(str_contact_semail);
        dialog_mobile.setText(str_contact_mobile);
        dialog_homephone.setText(str_contact_homephone);
        dialog_workphone.setText(str_contact_workphone);
        dialog_address.setText(str_contact_address);
        dialog_hometown.setText(str_contact_hometown);
        dialog_website.setText(str_contact_website);

        FontButton bt_clse = (FontButton) dialog.findViewById(R.id.bt_clse);
        bt_clse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The animation style is set on the window attributes before show, so it applies when the
        // dialog opens. setCancelable(true) replaces the earlier false, so back also closes the
        // dialog, not just the close button.
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Adds the profile to My Choice or removes it, according to str_isAddToFavourite. option only
     * changes the success toast for an add.
     */
    public class AddRemoveFavourite extends AsyncTask<Void, Void, Void> {

        JSONArray jsonArray;
        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;
        String option = "";

        AddRemoveFavourite(String option) {
            this.option = option;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = Constant.newUrl;
            // The flags are read when doInBackground runs, not when the task is created, so they
            // must be set before execute is called. Each handler that starts this task does that.
            String urlParameters = "Action=AddRemoveFavourite&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id + "&IsAddFavourite=" + str_isAddToFavourite + "&FavouriteProfileId=" + ProfileToViewProfileId + "&ShowFavourite=" + str_ShowFavourite;
            System.out.println("jsonString update ==  " + urlParameters);
            HttpURLConnection connection = null;
            DataOutputStream wr = null;
            URL obj = null;
            try {
                obj = new URL(url);
                connection = (HttpURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    String jsonString = sb.toString();
                    System.out.println("jsonString update ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");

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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On success, the menu title and str_IsProfileAddedToFavourite change together,
            // keeping the My Choice toggle and the chat check in step. A non-200 reply or a parse
            // error leaves getStatus "", and only the failure toast appears.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {

                        if (str_isAddToFavourite.equalsIgnoreCase("1")) {
                            if (option.equalsIgnoreCase("Request")) {

                                Toast.makeText(ActivityChoiceProfile.this, "Request has been sent successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityChoiceProfile.this, "Added to favourite", Toast.LENGTH_SHORT).show();
                            }
                            menu_favourite.setTitle("Remove from My Choice");
                            str_IsProfileAddedToFavourite = "true";
                        } else {
                            Toast.makeText(ActivityChoiceProfile.this, "Removed from favourite", Toast.LENGTH_SHORT).show();
                            menu_favourite.setTitle("Send Request / My Choice");
                            str_IsProfileAddedToFavourite = "false";

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ActivityChoiceProfile.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Reports the viewed profile once per confirmed tap and, on success, hides the abuse item. Any
     * failure leaves getStatus "" and shows the failure toast.
     */
    public class ReportAbuse extends AsyncTask<Void, Void, Void> {

        JSONArray jsonArray;
        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = Constant.newUrl;
            // ReportedProfileId carries the viewed id, read when the background work starts.
            String urlParameters = "Action=addtoreportabuse&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&ReportedProfileId=" + ProfileToViewProfileId;
            System.out.println("jsonString update ==  " + urlParameters);
            HttpURLConnection connection = null;
            DataOutputStream wr = null;
            URL obj = null;
            try {
                obj = new URL(url);
                connection = (HttpURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    String jsonString = sb.toString();
                    System.out.println("jsonString update ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");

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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {

                        menu_reportabuse.setVisible(false);
                        Toast.makeText(ActivityChoiceProfile.this, "Thank you for reporting this profile as abused.", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ActivityChoiceProfile.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * The option string is both the Action sent to the server and the switch for the success
     * message: "addtoshortlist" means added, and any other value means removed.
     */
    public class AddRemoveShortlist extends AsyncTask<Void, Void, Void> {

        JSONArray jsonArray;
        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;
        String option = "";

        AddRemoveShortlist(String option) {
            this.option = option;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = Constant.newUrl;
            // Unlike the other requests, the action name comes from the caller, so this one task
            // serves both the add and the remove handler.
            String urlParameters = "Action=" + option + "&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id + "&ProfileId=" + ProfileToViewProfileId;

            System.out.println("jsonString update ==  " + urlParameters);
            HttpURLConnection connection = null;
            DataOutputStream wr = null;
            URL obj = null;
            try {
                obj = new URL(url);
                connection = (HttpURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    String jsonString = sb.toString();
                    System.out.println("jsonString update ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");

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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {
                        if (option.equalsIgnoreCase("addtoshortlist")) {
                            Toast.makeText(ActivityChoiceProfile.this, "Profile added to shortlist", Toast.LENGTH_SHORT).show();
                            menu_shortlist.setTitle("Remove From Shortlist");
                        } else {
                            Toast.makeText(ActivityChoiceProfile.this, "Profile removed from shortlist", Toast.LENGTH_SHORT).show();
                            menu_shortlist.setTitle("Add To Shortlist");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ActivityChoiceProfile.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Blocks the viewed profile and, on success, replaces this screen with MainActivity.
     */
    public class BlockUser extends AsyncTask<Void, Void, Void> {

        JSONArray jsonArray;
        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;
        int position = 0;

        BlockUser() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = Constant.newUrl;
            String urlParameters = "Action=addprofileblock&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&BlockedProfileId=" + ProfileToViewProfileId;
            System.out.println("jsonString addprofileblock ==  " + urlParameters);
            HttpURLConnection connection = null;
            DataOutputStream wr = null;
            URL obj = null;
            try {
                obj = new URL(url);
                connection = (HttpURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    String jsonString = sb.toString();
                    System.out.println("jsonString addprofileblock ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");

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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog closes before the result is handled because a successful block finishes
            // this activity right after.
            progressDialog.dismiss();
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    if (getStatus.equalsIgnoreCase("true")) {
                        Toast.makeText(ActivityChoiceProfile.this, "Profile blocked sucessfully", Toast.LENGTH_SHORT).show();
                        // MainActivity starts before finish(), and overridePendingTransition comes
                        // between them so the switch uses the slide animation.
                        Intent intent = new Intent(ActivityChoiceProfile.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ActivityChoiceProfile.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Asks the server whether chat with this profile is allowed, and only opens the chat screen
     * when it is. The favourite flags checked in the menu handler are not enough on their own.
     */
    class ChattingAllowedTask extends AsyncTask<Void, Void, Void> {

        JSONArray jsonArray;
        JSONObject jsonObject;
        String getStatus = "";
        JSONObject data = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = Constant.newUrl;
            // Sends Action ischatingallowed with the viewed profile as ChatWithProfileId.
            String urlParameters = "Action=ischatingallowed&WSParam=" + Constant.WsParam +
                    "&DeviceId=" + Constant.device_id + "&ChatWithProfileId=" + ProfileToViewProfileId;

            System.out.println("url params =" + urlParameters);

            HttpURLConnection connection = null;
            DataOutputStream wr = null;
            URL obj = null;
            try {
                obj = new URL(url);
                connection = (HttpURLConnection) obj.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    InputStream is = connection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    String jsonString = sb.toString();
                    System.out.println("jsonString getdatingpublishedprofilecontactdata ==" + jsonString);

                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");

                } else {
                    // doInBackground runs off the main thread, so the toast is posted to it.
                    ActivityChoiceProfile.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ActivityChoiceProfile.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                connection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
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
            if (getStatus != null) {
                if (getStatus.equalsIgnoreCase("true")) {
                    try {

                        // IsChatingAllowed is read from the top level of the reply, not from a
                        // "data" object as in the profile request.
                        if (jsonObject.getString("IsChatingAllowed").equalsIgnoreCase("true")) {

                            // The chat contact is built from the viewed id, the medium image path
                            // without its timestamp, and the display name, with "" for its
                            // remaining four arguments.
                            ContactsForLanding obj = new ContactsForLanding(ProfileToViewProfileId, str_imglink, str_name, "", "", "", "");


                            // Create_IndividualTable is given the contact's entity id before the
                            // chat screen opens.
                            databaseHelper.Create_IndividualTable(obj.getEntityId());
                            SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

                            // Lists every table in sqlite_master and prints each name. The cursor
                            // is closed before the new screen starts.
                            Cursor c = sqLiteDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);

                            if (c.moveToFirst()) {
                                while (!c.isAfterLast()) {
                                    System.out.println("able Name=> " + c.getString(0));
                                    c.moveToNext();
                                }
                            }
                            c.close();
                            Intent intent;
                            intent = new Intent(ActivityChoiceProfile.this, ActivityIndividualMessage.class);
                            // The chat screen receives the contact as "MyChats", plus UnReadCount
                            // "0" and showpin "false", both passed as strings.
                            intent.putExtra("MyChats", obj);
                            intent.putExtra("UnReadCount", "0");
                            intent.putExtra("showpin", "false");
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                        } else {
                            // A negative answer shows a plain notice, and no field or menu item
                            // changes.
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChoiceProfile.this);
                            builder.setMessage("You cannot chat with this profile");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(ActivityChoiceProfile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            progressDialog.cancel();
        }
    }


}
