/*
 * Plays a splash video, loads stored session values into Constant, and after a delay forwards to
 * the screen recorded under the "Login" preference. onCreate reads the "verification", "MyPrefs",
 * "FarmerPref", "CaptionData" and "LoginInformation" preferences, then posts a single delayed
 * Runnable to mHandler. When the launching intent carries "ET", that Runnable opens MainActivity
 * after 2 seconds with the "ET", "OB1" and "OB2" extras; otherwise it calls nextScreen after 3
 * seconds. onDestroy removes that Runnable so it cannot start a screen after the activity is gone.
 * CheckAppVersion compares a given version with the installed versionName and either offers an
 * update or continues to nextScreen.
 */
package com.calrovex.tumchaaamchajamla.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.caption.Captions;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

import java.util.ArrayList;

public class ActivitySplashScreen extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 6000;
    VideoView video_SpalshScreen;
    String isRegister,FirstName;
    /**
     * IsLogin holds the stored "Login" value, read with a default of "", so the switch in
     * nextScreen receives "" rather than null when nothing is stored.
     */
    String IsLogin= "",SHOWACCOUNTS="ShowAccounts",CONCAT="",OTPVerify="";
    String ET="",OB1="",OB2="";
    SharedPreferences pref;
    NetworkManager network;
    String LanguageID,DeviceID,ModifiedDate,CurrentVersion,LocalDate;
    ArrayList<Captions> captionsArrayList;
    String CaptionObjetc;
    NetworkChangeReceiver receiver;
    Handler mHandler;
    Runnable runnable;
    /**
     * Names the preferences file that holds the selected language id under
     * Constant.SELECTED_LANG_ID_KEY.
     */
    public static String MY_PREFS_NAME = "FarmerPref";

    @Override
    protected void onCreate(@Deprecated Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splashscreen);
        video_SpalshScreen = (VideoView) findViewById(R.id.video_SpalshScreen);

        // If the package lookup fails, CurrentVersion stays null.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            CurrentVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Plays the bundled raw video through an android.resource URI built from the package name
        // and the resource id.
        video_SpalshScreen.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_screen));

        MediaController mediaController = new MediaController(this);
        video_SpalshScreen.setMediaController(mediaController);
        video_SpalshScreen.requestFocus();
        video_SpalshScreen.setClickable(true);
        // setZOrderOnTop places the video surface above the window's other views.
        video_SpalshScreen.setZOrderOnTop(true);
        video_SpalshScreen.setMediaController(null);
        // A fresh controller is attached and then set to View.GONE, so no playback controls are
        // shown over the splash.
        MediaController vidControl = new MediaController(this);
        video_SpalshScreen.setMediaController(vidControl);
        vidControl.setVisibility(View.GONE);
        video_SpalshScreen.start();

        // Reads the same keys as ActivityRegisterMatrimony.inItUi, plus "Gender" and "isRegister".
        // Missing keys leave the Constant fields null.
        SharedPreferences shared_File = getSharedPreferences("verification", MODE_PRIVATE);
        Constant.mobile_number = (shared_File.getString("mobile_number", null));
        Constant.profileId =(shared_File.getString("profileId", null));
        Constant.device_id = (shared_File.getString("device_id", null));
        Constant.CountryName = (shared_File.getString("CountryName", null));
        Constant.FirstName =(shared_File.getString("FirstName", null));
        Constant.LastName =(shared_File.getString("LastName", null));
        Constant.CountryCode = (shared_File.getString("country_id", null));
        Constant.EmailId =(shared_File.getString("email_id", null));
        Constant.Gender =(shared_File.getString("Gender", null));
        isRegister = (shared_File.getString("isRegister", null));
        FirstName = (shared_File.getString("FirstName", null));
        System.out.println("First Name " + FirstName);
        IsLogin = (shared_File.getString("Login", ""));

        // Unlike the verification values, the organization values default to "" rather than null.
        SharedPreferences orgpref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        Constant.organizationID = (orgpref.getString( "Organization_ID_Key", ""));
        Constant.organizationName = (orgpref.getString("organizationName", ""));
        Constant.OrgOwnerProfileId = (orgpref.getString("OrgOwnerProfileId",""));

        pref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        network = new NetworkManager(this);
        LanguageID = pref.getString(Constant.SELECTED_LANG_ID_KEY, "");
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("CaptionData", Context.MODE_PRIVATE);
        SharedPreferences sharedpreferences2 = getApplicationContext().getSharedPreferences("LoginInformation", Context.MODE_PRIVATE);
        OTPVerify = (sharedpreferences2.getString("OTPVerify",""));
        CaptionObjetc = (sharedpreferences.getString("CaptionName", ""));
        LocalDate = (sharedpreferences.getString("LocalDate", ""));

        Constant.LangaugeId = (LanguageID);
        System.out.println("Constant.LangaugeId = "+Constant.LangaugeId);
        // Extras that lack "ET" take the same 3-second path as having no extras at all.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if(bundle.containsKey("ET")) {
                ET = bundle.getString("ET");
                OB1 = bundle.getString("OB1");
                OB2 = bundle.getString("OB2");

                // Each branch keeps its Runnable in the runnable field so that onDestroy can
                // cancel it.
                mHandler = new Handler();
                mHandler.postDelayed(runnable = new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(ActivitySplashScreen.this, MainActivity.class);
                        i.putExtra("ET", ET);
                        i.putExtra("OB1", OB1);
                        i.putExtra("OB2", OB2);
                        i.putExtra("photoupload","true");
                        startActivity(i);
                        finish();
                    }
                }, 2000);
            }else {

                mHandler = new Handler();
                mHandler.postDelayed(runnable = new Runnable() {
                    @Override
                    public void run() {
                        nextScreen();

                    }
                }, 3000);
            }
        }else{
            mHandler = new Handler();
            mHandler.postDelayed(runnable = new Runnable() {
                @Override
                public void run() {
                    nextScreen();

                }
            }, 3000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending Runnable stops it from starting a screen or calling finish() after
        // this activity is destroyed, for example when the user leaves during the 2- or 3-second
        // wait.
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }


    /**
     * Both strings go through Float.parseFloat, so they must be plain numbers such as "2.1", and a
     * value like "1.2.3" throws NumberFormatException. For example, AppVersion "2.1" against
     * installed "2.0" shows the dialog, while "2.0" against "2.0" goes straight to nextScreen.
     */
    protected void CheckAppVersion(String AppVersion,String deviceId ) {
        Float CurVersion = Float.parseFloat(AppVersion.toString());
        Float CountVersion = Float.parseFloat(CurrentVersion.toString());

        if(CurVersion>CountVersion){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("New version of app is available to download");
            builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.calrovex.tumchaaamchajamla");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                    finish();
                }
            });

            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    nextScreen();
                }
            });
            AlertDialog alertDialog = builder.create();
            // The dialog cannot be cancelled, so the user must choose. "Later" continues to
            // nextScreen, and "Update Now" opens the URI with an ACTION_VIEW intent and finishes.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }else {
            nextScreen();
        }

    }

    // Opens the screen saved under the "Login" preference key
    void nextScreen(){
        // The "" default (no stored "Login") and both verification values open
        // ActivityVerifyMobileNumber. "ActivityRegisterMatrimony" reopens the form, and
        // "MainActivityFirebase" opens MainActivity. Each branch passes "activityname" =
        // "activitylaunch" and finishes this activity. A value that matches no case starts nothing
        // and leaves this activity open.
        switch (IsLogin) {
            case "":
                Intent VerificationScreen = new Intent(ActivitySplashScreen.this, ActivityVerifyMobileNumber.class);
                VerificationScreen.putExtra("activityname", "activitylaunch");
                startActivity(VerificationScreen);
                finish();
                break;
            case "ActivityVerifyMobileNumber":
                Intent gotoVerifyMoScreen = new Intent(ActivitySplashScreen.this, ActivityVerifyMobileNumber.class);
                gotoVerifyMoScreen.putExtra("activityname", "activitylaunch");
                startActivity(gotoVerifyMoScreen);
                finish();
                break;
            case "ActivityVerification":
                Intent gotoVerificationScreen = new Intent(ActivitySplashScreen.this, ActivityVerifyMobileNumber.class);
                gotoVerificationScreen.putExtra("activityname", "activitylaunch");
                startActivity(gotoVerificationScreen);
                finish();
                break;
            case "ActivityRegisterMatrimony":
                Intent gotoActivityRegScreen = new Intent(ActivitySplashScreen.this, ActivityRegisterMatrimony.class);
                gotoActivityRegScreen.putExtra("activityname", "activitylaunch");
                startActivity(gotoActivityRegScreen);
                finish();
                break;
            case "MainActivityFirebase":
                Intent gotoMainActivityScreen = new Intent(ActivitySplashScreen.this, MainActivity.class);
                gotoMainActivityScreen.putExtra("activityname", "activitylaunch");
                startActivity(gotoMainActivityScreen);
                finish();
                break;
        }
    }
    }
