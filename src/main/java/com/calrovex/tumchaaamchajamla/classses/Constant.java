/*
 * Holds app-wide mutable static state that screens read and write directly: the signed-in profile
 * and organisation, the country, the language id, paging sizes and server URLs. Every server URL
 * is built from ImageURL. newUrl is the single endpoint that postAction posts form bodies to, and
 * its reply is parsed as JSON. Small helpers sit alongside: a network check, a runtime permission
 * check that also asks for missing permissions, month names, and whole-year differences between
 * dates. Nothing is synchronised, so values written on one thread are read on others without
 * coordination.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Constant {

    public static String websiteForImportContact = "https://www.community-app.example";

    public static String CountryName = "";
    public static String CountryCode = "";
    
    public static String WsParam = "PQRST-3";

    public static final String CLIENT_ID = "your client id";
    public static final String CLIENT_SECRET = "your client secret";
    public static final String CALLBACK_URL = "redirect uri here";

    public static int TimeOut = 0;

    public static String Gender = "";
    public static int ProfileAge;

    public static String isAdminForDefaultOrganisation = "";
    public static String profileId = "";
    public static String organizationID = "";
    public static String profileName = "";
    public static String organizationName = "";
    public static String MembershipType = "";
    public static String ProfileSerialNumber = "";

    /**
     * Read once from the backend.url system property, falling back to the literal. The URLs below
     * are concatenated during class initialisation, so assigning a new ImageURL later leaves
     * ProfileImage, PDFUrl, paymentUrl and newUrl unchanged.
     */
    public static String ImageURL = System.getProperty("backend.url", "https://www.community-app.example");
    public static String ProfileImage = ImageURL + "/Uploaded_Images/";
    public static String PDFUrl = ImageURL + "/";
    public static String paymentUrl = ImageURL;

    public static String appname = "Tumcha Aamcha Jamla";
    public static String OrgOwnerProfileId ="";

    public static boolean NavigationDrawerMenuChange = false;
    public static String FirstName = "";
    public static String LastName = "";
    public static String EmailId = "";


    public static String newUrl = ImageURL + "/CallForDataOperations.aspx";
    public static String LangaugeId = "1";
    public static String mobile_number;

    public static int itemperpage = 10;
    public static String itemPerPageForGroupMember="10000";

    public static int REQUEST_TIMEOUT = 3000;

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Request code passed to requestPermissions; the user's answer comes back to the activity's
     * onRequestPermissionsResult under this value.
     */
    private static int ZXING_CAMERA_PERMISSION = 1;

    /**
     * Returns true without prompting when camera, read-storage and write-storage are all granted.
     * If any one is missing, it starts the system prompt for all three and returns false at once.
     * The user's choice arrives later, so callers must act on the result callback rather than on
     * this return.
     */
    public static boolean permissionCheck(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                return true;
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException here.
            ActivityCompat.requestPermissions((Activity)context ,new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},ZXING_CAMERA_PERMISSION);
        } else
        {
            // Below API 23 permissions are granted at install time, so there is nothing to check.
            return true;
        }
        return false;

    }
    public static boolean isAppLive = false;

    /**
     * Posts a form body to newUrl and returns the reply, or null on a non-200 code or an error.
     * Blocks: call it from an AsyncTask's doInBackground.
     */
    public static JSONObject postAction(String urlParameters) {
        System.out.println("postAction urlParameters ==" + urlParameters);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(newUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // writeBytes keeps only the low eight bits of each char, so urlParameters must already
            // be percent-encoded ASCII; characters outside Latin-1 would be altered.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.flush();
            wr.close();
            // Only a 200 reply is read; any other status skips to the final return of null without
            // reading the error stream.
            if (connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separator, so line breaks in the reply are
                        // dropped before parsing.
                        sb.append(line);
                    }
                } finally {
                    reader.close();
                }
                System.out.println("postAction Response ==" + sb.toString());
                // A reply that is not a JSON object, such as an array or an HTML page, raises
                // JSONException and also yields null.
                return new JSONObject(sb.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs on success, on failure and on the early return alike, so the connection is
            // released before the result goes back.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    // Device Id
    public static String device_id;



    // language ids


    public static String DEFAULT_LANG_ID = "1";


    public static String PROFILE_ID_KEY = "profileKey";
    public static String SELECTED_LANG_ID_KEY = "selectedLangID";

    public static String SELECTED_LANG = "SelectedLangObj";

    public static String ENGLISH_CAPTION_MAP = "EnglishCaptionsHashMap";

    public static String SELECTED_CAPTION_MAP = "SelectedLangCaptionsHashMap";

    /**
     * Months 1 to 9 are accepted with or without a leading zero, while 10 to 12 match only in
     * two-digit form; the names vary in length (June, July, Sept). Any other text, such as "13" or
     * " 5", returns the empty string, and a null month throws NullPointerException.
     */
    public static String getMonthName(String month)
    {
        String monthName = "";

        if (month.equals("1") || month.equals("01"))
            monthName = "Jan";
        if (month.equals("2") || month.equals("02"))
            monthName = "Feb";
        if (month.equals("3") || month.equals("03"))
            monthName = "Mar";
        if (month.equals("4") || month.equals("04"))
            monthName = "Apr";
        if (month.equals("5") || month.equals("05"))
            monthName = "May";
        if (month.equals("6") || month.equals("06"))
            monthName = "June";
        if (month.equals("7") || month.equals("07"))
            monthName = "July";
        if (month.equals("8") || month.equals("08"))
            monthName = "Aug";
        if (month.equals("9") || month.equals("09"))
            monthName = "Sept";
        if (month.equals("10"))
            monthName = "Oct";
        if (month.equals("11"))
            monthName = "Nov";
        if (month.equals("12"))
            monthName = "Dec";

        return monthName;
    }

    /**
     * Counts whole years from first to last, subtracting one when last's month and day fall before
     * first's. Example: from 15 Jun 2000 to 14 Jun 2020 gives 2020 - 2000 = 20, then 19 because
     * day 15 > 14 in the same month; to 15 Jun 2020 it stays 20.
     */
    public static int getDiffYears(final Date first, final Date last) {
        final Calendar a = getCalendar(first);
        final Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) || (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public static Calendar getCalendar(final Date date) {
        // Uses the device's default time zone. The US locale gives a Gregorian calendar, so YEAR
        // is a Gregorian year even where the default locale uses another calendar.
        final Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }



}
