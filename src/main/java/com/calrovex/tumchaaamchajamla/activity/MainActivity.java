/*
 * Hosts the main screen: a toolbar, a navigation drawer and a content area (container_body) that
 * either holds a swapped-in fragment or launches other activities. onCreate sets up analytics, the
 * drawer and the local messaging database, and starts two background POSTs. One is a
 * device-details upload, sent only until a flag in the "FarmerPref" preferences is set. The other
 * is an app-started call whose reply stores the profile status code in Constant.MembershipType.
 * Drawer taps go through onDrawerItemSelected to displayView, and a launch carrying an "ET" extra
 * goes to sendNotification; both check Constant.MembershipType before opening most screens. That
 * field is set only in AppStarted.onPostExecute, which runs after onCreate returns, so any check
 * made during onCreate sees the value Constant held before this launch.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.DialogShow;
import com.calrovex.tumchaaamchajamla.classses.DialogShowForMembershipStatus;
import com.calrovex.tumchaaamchajamla.classses.ExpandableListDataPump;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.fragments.FragmentContactDetailsViewdByMe;
import com.calrovex.tumchaaamchajamla.fragments.FragmentContactDetailsViewdByOthers;
import com.calrovex.tumchaaamchajamla.fragments.FragmentDashboard;
import com.calrovex.tumchaaamchajamla.fragments.FragmentDrawerTalkToCeo;
import com.calrovex.tumchaaamchajamla.fragments.FragmentEvents;
import com.calrovex.tumchaaamchajamla.fragments.FragmentMembershipOptions;
import com.calrovex.tumchaaamchajamla.fragments.FragmentMyTransactions;
import com.calrovex.tumchaaamchajamla.fragments.FragmentWhoViewedMyProfile;
import com.calrovex.tumchaaamchajamla.messaging.DatabaseHelper;
import com.calrovex.tumchaaamchajamla.messaging.FragmentIndividualChats;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements FragmentDrawerTalkToCeo.FragmentDrawerListener {
    /**
     * Shown when the membership code is "0"; the status dialog declared two lines below shows the
     * messages for codes "1", "3" and "4".
     */
    DialogShow dialogShow;
    NetworkManager network;
    DialogShowForMembershipStatus dialogShowForMembershipStatus;
    /**
     * Key looked up in the "MyPref" preferences file, which is a different file from the
     * "FarmerPref" file held in pref.
     */
    String SHOWACCOUNTS = "ShowAccounts";
    String PROFILEINCOMPLETE = "ProfileIncomplete";
    private Toolbar mToolbar;
    /**
     * Found in the layout in onCreate; it reports taps back through the FragmentDrawerListener
     * callback that this activity implements.
     */
    private FragmentDrawerTalkToCeo drawerFragment;
    /**
     * Created and shown by AppStarted.onPreExecute, then dismissed in AppStarted.onPostExecute or
     * in the default branch of sendNotification.
     */
    ProgressDialog progressDialog;
    private FirebaseAnalytics firebaseAnalytics;
    private static final int ZXING_CAMERA_PERMISSION = 1;


    /**
     * Opened on "FarmerPref" in onCreate. The editor is kept so that InsertAppDetails can record,
     * from its callback, that the server accepted the device details.
     */
    SharedPreferences pref;
    SharedPreferences.Editor pre_editior;

    /**
     * Both are set in onCreate. displayView and sendNotification begin their own fresh
     * transactions instead of reusing this one.
     */
    public FragmentManager new_fragmentManager;
    public FragmentTransaction new_fragmentTransaction;

    public MainActivity main_activity;
    private static String TAG = MainActivity.class.getSimpleName();
    public static String FragmentName = "";
    private static String MY_PREFS_NAME = "FarmerPref";

    /**
     * Static, so a value read from the "photoupload" extra outlives this instance and is visible
     * through MainActivity.fromsplash. In this class it is only assigned there.
     */
    public static String fromsplash = "";
    /**
     * Opened writable in onCreate and closed in onDestroy.
     */
    public  DatabaseHelper databaseHelper;
    public SQLiteDatabase sqliteDatabase;



    /**
     * Extras of a notification launch. ET selects the case in sendNotification, OB1 is passed on
     * as a profile id, and OB2 is passed on as the selected profile id for albums.
     */
    String ET="", OB1="", OB2="";

    /**
     * Mirrors the "insertDeviceDetails" preference. Once the server has answered with status
     * "true", the upload is skipped on later launches.
     */
    boolean insertDeviceDetails = false;

    /**
     * Does the startup work in a fixed order: analytics and preferences, the device upload if it
     * is not yet done, the toolbar and drawer, the AppStarted request, then the first content (the
     * dashboard or a notification target), and last the messaging database. AppStarted.execute
     * runs its onPreExecute synchronously, so progressDialog already exists by the time
     * sendNotification runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymain);
        System.out.println(" pos=== oncreate...");




        firebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);

        pref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        pre_editior = pref.edit();
        // Defaults to false, so a fresh install or cleared app data sends the device details
        // again.
        insertDeviceDetails = pref.getBoolean("insertDeviceDetails", false);

        if (insertDeviceDetails == false) {
            // Sent on every launch until InsertAppDetails sees status "true" and stores the flag.
            new InsertAppDetails().execute();
        }

        // Logs one SELECT_CONTENT event, with item id 1 and this class's name as the item name,
        // each time the activity is created.
        Bundle params = new Bundle();
        params.putInt(FirebaseAnalytics.Param.ITEM_ID, 1);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, MainActivity.this.getClass().getName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // The two session settings are in milliseconds in this analytics API. The user id is the
        // fixed string "1" on every install, and the user property records this class's name.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(20000);
        firebaseAnalytics.setSessionTimeoutDuration(500);
        firebaseAnalytics.setUserId(String.valueOf(1));
        firebaseAnalytics.setUserProperty("TAJ", MainActivity.this.getClass().getName());

        main_activity = this;

        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // used here and in displayView.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        network = new NetworkManager(this);
        dialogShowForMembershipStatus = new DialogShowForMembershipStatus(this);
        dialogShow = new DialogShow(this);

        // The drawer fragment is declared in the layout with id fragment_navigation_drawer. setUp
        // needs the DrawerLayout and the toolbar, and registering this activity as the listener
        // routes taps to onDrawerItemSelected.
        drawerFragment = (FragmentDrawerTalkToCeo) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        new_fragmentManager = this.getSupportFragmentManager();
        new_fragmentTransaction = new_fragmentManager.beginTransaction();

        // Shows the blocking progress dialog at once, then refreshes Constant.MembershipType when
        // the reply arrives.
        new AppStarted().execute();


        // isADMIN is only printed here; onDrawerItemSelected reads the same key again.
        SharedPreferences prefs=getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String isADMIN=prefs.getString(SHOWACCOUNTS, "");
        System.out.println("SHOWACCOUNTS"+isADMIN);
        System.out.println("isADMINsss = "+isADMIN);
        // With no extras, or with extras that lack "ET", the dashboard fragment is shown. With
        // "ET" present, sendNotification decides the screen, and it commits the dashboard first
        // itself.
        if (getIntent().getExtras() != null)
        {
            if (getIntent().getExtras().containsKey("photoupload")) {
                fromsplash = getIntent().getStringExtra("photoupload");
            }
            if (getIntent().getExtras().containsKey("ET")) {
                // If the launch carried only ET, OB1 and OB2 come back null, and any case that
                // forwards them passes null on to the next screen.
                ET=getIntent().getStringExtra("ET");
                OB1=getIntent().getStringExtra("OB1");
                OB2=getIntent().getStringExtra("OB2");
                sendNotification(ET, OB1, OB2);
                System.out.println("key ET= "+ET+"  OB1=  "+OB1+"  OB2= "+OB2);

            }
            else
                {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container_body, new FragmentDashboard());
                transaction.commit();
            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_body, new FragmentDashboard());
            transaction.commit();
        }

        //Database
        databaseHelper=new DatabaseHelper(this);
        // getWritableDatabase makes the helper create or upgrade the database when needed, so the
        // file check below normally finds the file present.
        sqliteDatabase=databaseHelper.getWritableDatabase();

        File dbFile    = MainActivity.this.getDatabasePath(databaseHelper.DB_NAME);
        if(dbFile.exists()==true) {
            System.out.println("MainActvity dbFile.exists() =" + dbFile.exists());

            // Builds a Messages column list only so the full CREATE TABLE text can be printed to
            // the log for comparison; no statement is executed here.
            String s = "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "EntityId" + " TEXT,"+
                    "EntityType" + " TEXT,"+
                    "EntityName" + " TEXT,"+
                    "EntityImage" + " TEXT,"+
                    "LastConversationDateTIme" + " TEXT,"
                    + "LastConversation" + " TEXT,"
                    + "ParentGroupId" + " TEXT,"
                    + "isAdmin" + " TEXT,"
                    + "PostingType" + " TEXT,"
                    + "GroupName" + " TEXT,"
                    + "PendingGroupJoinRequestCount" + " TEXT,"
                    + "JoinType" + " TEXT,"
                    + "ParentGroupName" + " TEXT,"
                    + "UnreadConversations" + " TEXT,"
                    + "FirstChildCount" + " TEXT,"
                    + "ChildCount" + " TEXT,"
                    + "Group_Id" + " TEXT,"
                    + "PostedByProfileName" + " TEXT,"
                    + "GroupImage" + " TEXT,"
                    + "PostedByProfileId" + " TEXT,"
                    + "CanMemberLeaveGroup" + " TEXT,"
                    + "ShowGroupMembersNumber" + " TEXT,"
                    + "ShowGroupMembers" + " TEXT,"
                    + "IsPin" + " TEXT";

            System.out.println("MainActvity create table query = CREATE TABLE Messages ("+s+")");
        }else{
            System.out.println("MainActvity no db file found = " + dbFile.exists());
        }

        // get the column names
        String[] columnNames = databaseHelper.checkDBTableIfExist("Messages");
        for (int i = 0; i < columnNames.length; i++) {
            System.out.println("MainActvity columnNames[i] = " + columnNames[i]);
        }
    }

    /**
     * Receives drawer taps. Both branches of the SHOWACCOUNTS check pass the same name to
     * displayView, so the stored value does not change what opens.
     */
    @Override
    public void onDrawerItemSelected(View view, String groupOrChildName) {
        SharedPreferences prefs=getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String isADMIN=prefs.getString(SHOWACCOUNTS, "");
        System.out.println("SHOWACCOUNTS"+isADMIN);
        if (isADMIN.equalsIgnoreCase("True")) {
            displayView(groupOrChildName);
        } else  {
            displayView(groupOrChildName);

        }
    }

    /**
     * Maps a drawer group or child name to a screen by comparing it with the
     * ExpandableListDataPump constants using equals. The checks are separate if statements, not
     * else-if. Branches that start an activity return at once. Fragment branches set fragment and
     * title and fall through to the commit at the end. A name that matches nothing leaves fragment
     * null, so the screen does not change.
     */
    private void displayView(String groupOrChildName) {
        Fragment fragment = null;
        // Default toolbar title. A fragment branch that sets no title of its own, such as
        // Messages, leaves the app name showing.
        String title = getString(R.string.app_name);
        System.out.println("groupOrChildName= " + groupOrChildName);


        if (groupOrChildName.equals(ExpandableListDataPump.Parent_Home)) {
            fragment = new FragmentDashboard();
            title = "Dashboard";
        }

        if (groupOrChildName.equals(ExpandableListDataPump.Parent_MyChoice)) {
            // Gate used by several items. Code "0" shows the paid-member dialog; "1", "3" and "4"
            // show a status message; any other code except "2" returns silently; only "2" goes on.
            // For example, a code of "5" returns with no dialog at all.
            if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }else if (!Constant.MembershipType.equals("2")) {
                return;
            }

            // My Choice starts an activity but does not return. fragment is still null here, so
            // unless a later constant also equals the name, the final block commits nothing.
            startActivity(new Intent(this,ActivityMyChoice.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_Messages)) {
            if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }else if (!Constant.MembershipType.equals("2")) {
                return;
            }
            // Chats are shown as a fragment without a title of their own, so the toolbar keeps the
            // app name.
            fragment = new FragmentIndividualChats();
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_MyTransactions)) {
            System.out.println("rss14= " + groupOrChildName);
            if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }else if (!Constant.MembershipType.equals("2")) {
                return;
            }

            fragment = new FragmentMyTransactions();
            title = "Transactions";
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_WhoViewedMyProfie)) {
            if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }else if (!Constant.MembershipType.equals("2")) {
                return;
            }

            fragment = new FragmentWhoViewedMyProfile();
            title = "Who Viewed My Profile";
        }
        // The two contact-view lists and Membership Options have no membership gate and open for
        // every code.
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_ContactViewByMe)) {
            fragment = new FragmentContactDetailsViewdByMe();
            title = "Contact Details Viewed By Me";
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_ContactViewByOther)) {

            fragment = new FragmentContactDetailsViewdByOthers();
            title = "Who Viewed My Contact Details?";
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_MembershipOptions)) {

            fragment = new FragmentMembershipOptions();
            title = "Membership Options";
        }
        // Deactivation goes through the contact screen with isDeactivate set to true, rather than
        // through a fragment.
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_Deactive)) {
            Intent intent = new Intent(this, ActivityContactUs.class);
            intent.putExtra("isDeactivate",true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        // Same name as the gated Transactions check above. It is reached only for code "2",
        // because every other code returned there. It replaces fragment with a new
        // FragmentMyTransactions under the same title, so the outcome is identical.
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_MyTransactions)) {

            fragment = new FragmentMyTransactions();
            title = "Transactions";
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Quick_Search)) {
            // This membership check has an empty body, so Quick Search opens for every code.
            if(Constant.MembershipType.equals("2")) {

            }
            startActivity(new Intent(MainActivity.this, ActivityQuickSearch.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        // Saved Search, Recently Viewed, Suitable Match, Advanced Search, Recent Profiles and
        // Contact Requests all follow this shape. Code "2" opens the activity, "0", "1", "3" and
        // "4" show their dialog, and any other code returns silently.
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Saved_Search)) {
            if(Constant.MembershipType.equals("2")) {

                startActivity(new Intent(MainActivity.this, ActivitySavedSearch.class));
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                return;
            }else if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_RecentyViewdProfile)) {

            if(Constant.MembershipType.equals("2")) {
                startActivity(new Intent(MainActivity.this, ActivityRecentyViewd_profiles.class));
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                return;
            }else if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_SuitableMatch)) {
            if(Constant.MembershipType.equals("2")) {
                Intent intent=new Intent(MainActivity.this,ActivitySuitableMatch.class);
                // Passes the string "MainActivity" under a key of the same name, for the started
                // activity to read.
                intent.putExtra("MainActivity","MainActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                return;
            }else if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Advance_Search)) {
            if(Constant.MembershipType.equals("2")) {
                startActivity(new Intent(MainActivity.this, ActivityAdvancedSearch.class));
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                return;
            }else if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }
            return;
        }
        // Opens the same activity as the Recently Viewed item above.
        if (groupOrChildName.equals(ExpandableListDataPump.Child_RecentProfiles)) {
            if(Constant.MembershipType.equals("2")) {
                startActivity(new Intent(MainActivity.this, ActivityRecentyViewd_profiles.class));
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                return;
            }else if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }
            return;
        }
        // The profile, settings and ideal-partner items from here on open their activities for
        // every membership code.
        if (groupOrChildName.equals(ExpandableListDataPump.Child_ViewMyProfile)) {
            startActivity(new Intent(MainActivity.this, ActivityProfileView.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_MyProfile_General)) {
            startActivity(new Intent(MainActivity.this, ActivityMyProfileGeneral.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Contact)) {
            startActivity(new Intent(MainActivity.this, ActivityContact.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_PersonalInfo)) {
            startActivity(new Intent(MainActivity.this, ActivityPersonalInfo.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_FamilyRelatives)) {
            startActivity(new Intent(MainActivity.this, ActivityFamilyRelatives.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;

        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_EducationCareer)) {
            startActivity(new Intent(MainActivity.this, ActivityEducationCareer.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;

        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_MyInterests)) {
            startActivity(new Intent(MainActivity.this, ActivityMyInterests.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;

        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Janmakundali)) {
            startActivity(new Intent(MainActivity.this, ActivityJanmaKundali.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;

        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Photo)) {
            startActivity(new Intent(MainActivity.this, ActivityPhoto.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;

        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Albums)) {
            startActivity(new Intent(MainActivity.this, ActivityAlbumsList.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;

        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Settings)) {
            startActivity(new Intent(MainActivity.this, ActivitySettings.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_ChangePassword)) {
            startActivity(new Intent(MainActivity.this, ActivityChangePassword.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_MyIdealPartner)) {
            startActivity(new Intent(MainActivity.this, ActivityMyIdealPartnerGeneral.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_ContactRequests)) {
            if(Constant.MembershipType.equals("2")) {
                startActivity(new Intent(MainActivity.this, ActivityContactRequests.class));
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                return;
            }else if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }
            return;
        }
        // Events is the only gated item whose success path sets a fragment. It does not return for
        // code "2", so that code reaches the commit below; every other code returns.
        if (groupOrChildName.equals(ExpandableListDataPump.Parent_Events)) {
            if(Constant.MembershipType.equals("2")) {
                fragment = new FragmentEvents();
                title = "Events";
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            }else if(Constant.MembershipType.equals("0")) {
                dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                return;
            }else if(Constant.MembershipType.equals("1")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                return;
            }else if (Constant.MembershipType.equals("3")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                return;
            }else if (Constant.MembershipType.equals("4")) {
                dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                return;
            }else {
                return;
            }

        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Contact_US)) {
            startActivity(new Intent(MainActivity.this, ActivityContactUs.class));
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;

        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Share)) {
            final String appPackageName = this.getPackageName();

            // Sends plain text built from Constant.profileName and a download message straight to
            // startActivity, without a chooser, so the platform's normal intent resolution selects
            // the receiving app.
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, Constant.profileName+" is using Example Matrimony App.\nDownload app from\nhttp://www.matrimony.example/App.aspx Register & find your soulmate!");
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_About_US)) {
            // About Us, Privacy Policy and Terms all open AboutUsActivity with the same base URL.
            // Only the PageName key and the PageNameSet display title differ between them.
            Intent browserIntent = new Intent(this, AboutUsActivity.class);
            browserIntent.putExtra("URL", Constant.newUrl);
            browserIntent.putExtra("PageName", "aboutus");
            browserIntent.putExtra("PageNameSet", "About Us");
            startActivity(browserIntent);
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;

        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Privacy_Policy)) {
            Intent browserIntent = new Intent(this, AboutUsActivity.class);
            browserIntent.putExtra("URL", Constant.newUrl);
            browserIntent.putExtra("PageName", "privacy");
            browserIntent.putExtra("PageNameSet", "Privacy Policy");
            startActivity(browserIntent);
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        if (groupOrChildName.equals(ExpandableListDataPump.Child_Terms)) {
            Intent browserIntent = new Intent(this, AboutUsActivity.class);
            browserIntent.putExtra("URL", Constant.newUrl);
            browserIntent.putExtra("PageName", "terms");
            browserIntent.putExtra("PageNameSet", "Terms");
            startActivity(browserIntent);
            overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            return;
        }
        // Reached with a fragment only by the fragment branches. replace drops whatever fragment
        // was in container_body, and the transaction is not added to the back stack.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
            System.out.println("set tool bar title = " + title);

           getSupportActionBar().setTitle(title);
        }
    }
    /**
     * Pops the platform fragment manager's back stack if it has entries, then shows the exit
     * prompt in every case. The fragments in this class are committed through the support manager
     * without addToBackStack, so that count does not include them. super.onBackPressed is not
     * called, so the activity closes only through Yes.
     */
    @Override
    public void onBackPressed() {
        // to get fragment count
        if (getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        }

        //AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity; the finish call is then made on this instance.
                finishAffinity();
                MainActivity.this.finish();

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the prompt, and the current screen stays as it was.
                dialog.dismiss();

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Routes a launch from a notification according to the ET code. It first commits the
     * dashboard, so container_body has content even when the target is refused or is a separate
     * activity. Each case then starts an activity, replaces the fragment, or shows the membership
     * dialog and returns, which leaves the dashboard showing.
     */
    private void sendNotification(String ET,String OB1,String OB2) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, new FragmentDashboard());
        transaction.commit();

        switch (ET) {

            // Cases 1, 2, 3, 4, 8, 9 and 10 use the same gate as displayView. Code "2" proceeds,
            // "0", "1", "3" and "4" show their dialog, and any other code reaches break with only
            // the dashboard shown.
            case "1": //Contact Request

                if(Constant.MembershipType.equals("2")) {
                    // Built with the application context; OB1 is passed as profileid, and tab is
                    // set to 0.
                    Intent showContactRequest = new Intent(getApplicationContext(), ActivityContactRequests.class);
                    showContactRequest.putExtra("profileid", OB1);
                    showContactRequest.putExtra("tab", 0);
                    startActivity(showContactRequest);
                }else if(Constant.MembershipType.equals("0")) {
                    dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    return;
                }else if(Constant.MembershipType.equals("1")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                    return;
                }else if (Constant.MembershipType.equals("3")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                    return;
                }else if (Constant.MembershipType.equals("4")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                    return;
                }
                break;
            case "2":
                if(Constant.MembershipType.equals("2")) {
                    // Cases 2 and 3 both open My Choice with OB1 as profileid; case 2 uses tab 1
                    // and case 3 uses tab 2.
                    Intent showInterestRequest = new Intent(getApplicationContext(), ActivityMyChoice.class);
                    showInterestRequest.putExtra("profileid", OB1);
                    showInterestRequest.putExtra("tab", 1);
                    startActivity(showInterestRequest);
                }else if(Constant.MembershipType.equals("0")) {
                    dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    return;
                }else if(Constant.MembershipType.equals("1")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                    return;
                }else if (Constant.MembershipType.equals("3")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                    return;
                }else if (Constant.MembershipType.equals("4")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                    return;
                }
                break;
            case "3":
                if(Constant.MembershipType.equals("2")) {
                    Intent showInterestRequest = new Intent(getApplicationContext(), ActivityMyChoice.class);
                    showInterestRequest.putExtra("profileid", OB1);
                    showInterestRequest.putExtra("tab", 2);
                    startActivity(showInterestRequest);
                }else if(Constant.MembershipType.equals("0")) {
                    dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    return;
                }else if(Constant.MembershipType.equals("1")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                    return;
                }else if (Constant.MembershipType.equals("3")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                    return;
                }else if (Constant.MembershipType.equals("4")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                    return;
                }
                break;
            case "4": //Chat
                if(Constant.MembershipType.equals("2")) {
                    // Replaces the dashboard committed at the top of this method; the two
                    // transactions are run in the order they were committed.
                    FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                    transaction2.replace(R.id.container_body, new FragmentIndividualChats());
                    transaction2.commit();
                }else if(Constant.MembershipType.equals("0")) {
                    dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    return;
                }else if(Constant.MembershipType.equals("1")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                    return;
                }else if (Constant.MembershipType.equals("3")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                    return;
                }else if (Constant.MembershipType.equals("4")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                    return;
                }
                break;
            case "5": //Membership options
                // Membership Options, and cases 6 and 7 below it, open for every membership code.
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                transaction2.replace(R.id.container_body, new FragmentMembershipOptions());
                transaction2.commit();
                break;
            case "6":
                startActivity(new Intent(getApplicationContext(), ActivityProfileView.class));
                break;
            // Cases 6 and 7 start the same profile screen.
            case "7":
                startActivity(new Intent(getApplicationContext(), ActivityProfileView.class));
                break;

            case "8":
                if(Constant.MembershipType.equals("2")) {
                    // Case 8 passes OB1 under the key ProfileId. Case 9 instead passes OB2 as
                    // selProfileId, together with an empty name.
                    Intent showProfile = new Intent(getApplicationContext(), ActivityChoiceProfile.class);
                    showProfile.putExtra("ProfileId", OB1);
                    startActivity(showProfile);
                }else if(Constant.MembershipType.equals("0")) {
                    dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    return;
                }else if(Constant.MembershipType.equals("1")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                    return;
                }else if (Constant.MembershipType.equals("3")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                    return;
                }else if (Constant.MembershipType.equals("4")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                    return;
                }


                break;
            case "9": //Albums of a profile
                if(Constant.MembershipType.equals("2")) {

                    Intent showPhoto = new Intent(getApplicationContext(), ActivityChoiceProfileActivityAlbumsList.class);
                    showPhoto.putExtra("name", "");
                    showPhoto.putExtra("selProfileId",OB2);
                    startActivity(showPhoto);
                }else if(Constant.MembershipType.equals("0")) {
                    dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    return;
                }else if(Constant.MembershipType.equals("1")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                    return;
                }else if (Constant.MembershipType.equals("3")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                    return;
                }else if (Constant.MembershipType.equals("4")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                    return;
                }


                break;
            case "10": //Who viewed Profile
                if(Constant.MembershipType.equals("2")) {
                    FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
                    transaction3.replace(R.id.container_body, new FragmentWhoViewedMyProfile());
                    transaction3.commit();
                }else if(Constant.MembershipType.equals("0")) {
                    dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    return;
                }else if(Constant.MembershipType.equals("1")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Under Screening.");
                    return;
                }else if (Constant.MembershipType.equals("3")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Deactivated.");
                    return;
                }else if (Constant.MembershipType.equals("4")) {
                    dialogShowForMembershipStatus.CustomeDialogShow("Your profile is Expired.");
                    return;
                }

                break;
            default:
                // Any other ET value, including an empty one, restarts this activity with
                // CLEAR_TOP and finishes the current instance. progressDialog is non-null here,
                // because sendNotification is called from onCreate after AppStarted.onPreExecute
                // has already run.
                Intent parentIntent = new Intent(getApplicationContext(), MainActivity.class);
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(parentIntent);
                progressDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set true on every resume and set false only in onDestroy, so the flag stays true while
        // this activity is paused or stopped.
        Constant.isAppLive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.isAppLive = false;
        // Closes the helper opened in onCreate; sqliteDatabase must not be used after this point.
        databaseHelper.close();
    }
    /**
     * Builds a readable device name from Build.MANUFACTURER and Build.MODEL. The prefix test is
     * case-sensitive, and a model that already starts with the manufacturer is used alone. For
     * example, "Acme" with "Acme X1" gives "Acme X1", while "acme" with "X1" gives "Acme X1",
     * because only the manufacturer part is capitalized in the second case.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    // Upper-cases the first letter of every whitespace-separated word
    private static String capitalize(String s) {
        // Null and empty strings are returned unchanged. Non-letters before a word's first letter
        // are kept and do not use up the capitalization, and later letters are left as they are,
        // so "4g phone" becomes "4G Phone".
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        String result = "";
        boolean capitalizeNext = true;
        for (char c : chars) {
            if (capitalizeNext && Character.isLetter(c)) {
                result = result + Character.toUpperCase(c);
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                result = result + c;
            }
        }
        return result;
    }

    /**
     * Returns "android : " plus the release string. Then, for each public field of
     * Build.VERSION_CODES whose int value equals SDK_INT, it appends " : NAME : sdk=N". For
     * release "10" on SDK 29 with one matching field Q, the result is "android : 10 : Q : sdk=29".
     * If several fields share that value, each one is appended.
     */
    private String getOsVersion() {
        String osVersion = "";
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("android : ").append(Build.VERSION.RELEASE);

        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // The fields are static, so the Object argument is ignored. A field that cannot be
                // read as an int keeps -1, which never equals SDK_INT.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                strBuilder.append(" : ").append(fieldName).append(" : ");
                strBuilder.append("sdk=").append(fieldValue);
            }
        }
        osVersion = strBuilder.toString();
        return osVersion;
    }

    /**
     * Returns the versionName that the package manager reports for this package, or an empty
     * string if the lookup throws NameNotFoundException.
     */
    private String getAppVerion(){
        String verionCode="";
        try {
            verionCode = MainActivity.this.getPackageManager().getPackageInfo(MainActivity.this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verionCode;
    }

    /**
     * Sends this device's description to the server until it is accepted. onPreExecute gathers the
     * values on the UI thread, doInBackground posts them, and onPostExecute stores the flag that
     * stops later uploads. ScreenDetails and DeviceDetails stay empty and are sent as empty
     * parameters.
     */
    public class InsertAppDetails extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        String getStatus = "",DeviceName="",OSName="",OSVersion="",ScreenDetails="",DeviceDetails="",AppVersion="";

        @Override
        protected void onPreExecute() {
            try {
                DeviceName=getDeviceName();
                // OSName and OSVersion both receive the same string from getOsVersion.
                OSName= getOsVersion();
                OSVersion=getOsVersion();
                AppVersion=getAppVerion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected Void doInBackground(Void... params) {

            String url = Constant.newUrl;
            // The body is form-style key=value pairs joined by &, written with POST to
            // Constant.newUrl.
            String urlParameters = "Action=insert_app_device_details" + "&WSParam="+ Constant.WsParam+"&DeviceId=" + Constant.device_id
                    +"&DeviceName=" + DeviceName +"&OSName="+OSName +"&OSVersion="+OSVersion +"&AppVersion="+ AppVersion
                    + "&ScreenDetails="+ScreenDetails+"&DeviceDetails="+DeviceDetails;
            System.out.println("insert_app_device_details= " + urlParameters);
            try {
                URL obj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                // Only a 200 reply is read. Its lines are joined without separators and parsed as
                // JSON, and getStatus keeps "" when the code differs or when either step throws.
                if (responseCode == 200) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    StringBuilder response = new StringBuilder();

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    String webServiceResponse = response.toString();
                    System.out.println("insert_app_device_details ==" + webServiceResponse);
                    jsonObject = new JSONObject(webServiceResponse);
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
        protected void onPostExecute(Void result) {

            if (getStatus() != null && getStatus.equals("true")){
                // Only a status of "true" sets the preference. commit writes it synchronously, so
                // the next onCreate reads the stored flag.
                pre_editior.putBoolean("insertDeviceDetails",true);
                pre_editior.commit();
            }
        }
    }

    /**
     * Tells the server the app has started for Constant.device_id and updates the membership code
     * from the reply. A non-cancelable dialog is shown for the whole request.
     */
    public class AppStarted extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        JSONArray jsonArray;
        String getStatus = "";

        @Override
        protected void onPreExecute() {
            // Runs synchronously inside execute on the UI thread, so progressDialog is assigned
            // before onCreate continues.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String url = Constant.newUrl;
            // Only the action, WSParam and the device id are sent.
            String urlParameters = "Action=app_started" + "&WSParam="+ Constant.WsParam+"&DeviceId=" + Constant.device_id;
            System.out.println("urlParameters==   " + urlParameters);
            try {
                URL obj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                // As in InsertAppDetails, a non-200 reply or an I/O or JSON failure leaves
                // getStatus empty, and onPostExecute then skips the update.
                if (responseCode == 200) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    StringBuilder response = new StringBuilder();

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    String webServiceResponse = response.toString();
                    System.out.println("App Started ==> " + webServiceResponse);
                    jsonObject = new JSONObject(webServiceResponse);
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
        protected void onPostExecute(Void result) {
            // Dismissed before the status test, so the dialog closes even when the request failed.
            progressDialog.dismiss();

            if (getStatus != null && getStatus.equals("true")) {
                try {
                    // DatingProfileStatus becomes the code that every gate in this class reads. If
                    // the key is missing, getString throws before the assignment, the exception is
                    // caught, and the previous code stays.
                    Constant.MembershipType = jsonObject.getString("DatingProfileStatus");
                    // Code "3" moves to ActivityDeacivatedProfile and finishes MainActivity, which
                    // removes it from the back stack.
                    if(Constant.MembershipType.equalsIgnoreCase("3")){
                        Intent intent=new Intent(MainActivity.this,ActivityDeacivatedProfile.class);
                        startActivity(intent);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
