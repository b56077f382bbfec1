/*
 * Shows and edits a user's birth-chart details: birth date and time, birth place, gotra, eight
 * dropdown choices, two yes/no radio groups and twelve free-text house fields. onCreate finds the
 * views and fills the fixed option lists. When network.isConnectedToInternet() is true it also
 * runs GetJanmakundaliTabData, which POSTs to Constant.newUrl and fills the form from the JSON
 * reply. Listeners copy each choice into String fields of the activity, and those fields are the
 * shared state the upload tasks read. Saving makes two POSTs in a fixed order:
 * UpdateJanmakundaliTab sends the chart fields, and only when its reply has status and Success
 * both "True" does it capture the twelve house texts and start UpdateProfileJanmakundali, whose
 * success finishes the activity.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontRadioButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in package-private fields of this activity. The listeners write them on the
 * main thread, and the doInBackground methods of the three inner AsyncTask classes read them when
 * building request bodies.
 */
public class ActivityJanmaKundali extends AppCompatActivity {

    /**
     * linearLayout_MangalType is visible only while the Mangal "yes" choice is in effect. Both
     * radioGroup_Mangal's listener and the loaded server data toggle it.
     */
    LinearLayout linearLayout_Kundali, linearLayout_MangalType;
    /**
     * edtTxt_Kundali_1 to edtTxt_Kundali_12 hold the twelve house texts. They are copied into
     * janmakundali_1 to janmakundali_12 only after the first save request succeeds.
     */
    FontEditText edtTxt_BirthPlace, edtTxt_Gotra,
            edtTxt_Kundali_1, edtTxt_Kundali_2, edtTxt_Kundali_3, edtTxt_Kundali_4,
            edtTxt_Kundali_5, edtTxt_Kundali_6, edtTxt_Kundali_7, edtTxt_Kundali_8,
            edtTxt_Kundali_9, edtTxt_Kundali_10, edtTxt_Kundali_11, edtTxt_Kundali_12;
    /**
     * Both text views act as click targets that open a picker and then display the picked value.
     * The birth date text being empty is the only check made before saving.
     */
    FontTextView txtView_BirthTime, txtView_BirthDate;

    /**
     * This class attaches adapters to these spinners only in GetJanmakundaliTabData.onPostExecute.
     * Each selection listener then maps a position to the matching String field.
     */
    Spinner spinner_Nakshatra, spinner_Gaan, spinner_Nadi, spinner_Raas, spinner_Charan, spinner_MoonSign, spinner_SunSign, spinner_MangalType;
    FontRadioButton radioBtn_Mangalyes, radioBtn_MangalNo, radioBtn_yes, radioBtn_No;
    RadioGroup radioGroup_Mangal, radioGroup_Match;

    FontButton btn_Save;

    /**
     * Index 0 of every list is the "-- Select --" placeholder. Nakshatra, Gaan, Nadi, Raas and
     * Charan are sent and restored by their text, so the entries must match the server's strings
     * exactly. Moon sign, sun sign and Mangal type are sent by position, so for those lists the
     * order is what the server stores.
     */
    ArrayList<String> arrayListNakshatra = new ArrayList<String>();
    ArrayList<String> arrayListGaan = new ArrayList<String>();
    ArrayList<String> arrayListNadi = new ArrayList<String>();
    ArrayList<String> arrayListRaas = new ArrayList<String>();
    ArrayList<String> arrayListCharan = new ArrayList<String>();
    ArrayList<String> arrayListMoonSign = new ArrayList<String>();
    ArrayList<String> arrayListSunSign = new ArrayList<String>();
    ArrayList<String> arrayListMangalType = new ArrayList<String>();

    NetworkManager network;

    /**
     * Birth day, month and year as decimal strings, sent unchanged in UpdateJanmakundaliTab. The
     * date picker sets them with a 1-based month, the loaded data overwrites them, and they stay
     * empty if neither runs.
     */
    String Month = "";
    String Date = "";
    String Year = "";
    int int_SelectedYear;
    int int_SelectedMonth;
    int int_SelectedDate;
    /**
     * Today's day, month (1 to 12) and year, parsed in initUI and used as the date picker's
     * starting position. They remain 0 if that parsing throws.
     */
    int int_CurrentYear;
    int int_CurrentMonth;
    int int_CurrentDate;

    /*
        isKundaliRequired = 1 - Yes
                          = 0 - No
     */
    String isKundaliRequired = "1";

    /*
        isMangal = 1 - Yes
                 = 0 - No
     */
    String isMangal = "1";

    /**
     * Rebuilt on each save click as a comma-separated list of missing field names, then turned
     * into a single sentence for the alert.
     */
    String strError = "";

    /**
     * birthHour and birthMinute are two-digit strings such as "09" when set from the time picker.
     * A loaded value of "-1" is kept as is and makes the time display blank.
     */
    String birthHour = "";
    String birthMinute = "";
    String birthPlace = "";
    /**
     * Values sent in UpdateJanmakundaliTab. For the text-based dropdowns an empty string means the
     * placeholder is selected.
     */
    String nakshtra = "";
    String gaan = "";
    String nadi = "";
    String raas = "";
    String charan = "";
    String moonSign = "";
    String sunSign = "";
    String gotra = "";
    String mangalType = "";

    /**
     * Copies of the twelve house texts. They are filled from the server on load and from the edit
     * texts after the first save succeeds, and UpdateProfileJanmakundali replaces each one with
     * its URL-encoded form before sending.
     */
    String janmakundali_1 = "", janmakundali_2 = "", janmakundali_3 = "", janmakundali_4 = "";
    String janmakundali_5 = "", janmakundali_6 = "", janmakundali_7 = "", janmakundali_8 = "";
    String janmakundali_9 = "", janmakundali_10 = "", janmakundali_11 = "", janmakundali_12 = "";

    /**
     * initUI must run before the load task starts, because that task's onPostExecute uses the
     * views and option lists. setListeners can safely follow execute(), because onPostExecute is
     * posted to the main thread and so runs only after onCreate returns. The spinner listeners are
     * therefore in place before any adapter is attached.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_janmakundali);

        // Assumes the activity theme provides a support action bar; otherwise
        // getSupportActionBar() returns null here.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Horoscope");

        network = new NetworkManager(this);

        initUI();

        // When offline, only a toast is shown: no data is loaded and the spinners get no adapters
        // from this class.
        if (network.isConnectedToInternet()) {
            new GetJanmakundaliTabData().execute();
        } else {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }

        setListeners();
    }

    /**
     * Binds every view field and appends the fixed option lists. Each call appends to the same
     * lists, so it is meant to run once per activity instance, which onCreate does.
     */
    private void initUI() {

        txtView_BirthDate = findViewById(R.id.txtView_BirthDate);
        txtView_BirthTime = findViewById(R.id.txtView_BirthTime);

        edtTxt_BirthPlace = findViewById(R.id.edtTxt_BirthPlace);
        edtTxt_Gotra = findViewById(R.id.edtTxt_Gotra);
        edtTxt_Kundali_1 = findViewById(R.id.edtTxt_Kundali_1);
        edtTxt_Kundali_2 = findViewById(R.id.edtTxt_Kundali_2);
        edtTxt_Kundali_3 = findViewById(R.id.edtTxt_Kundali_3);
        edtTxt_Kundali_4 = findViewById(R.id.edtTxt_Kundali_4);
        edtTxt_Kundali_5 = findViewById(R.id.edtTxt_Kundali_5);
        edtTxt_Kundali_6 = findViewById(R.id.edtTxt_Kundali_6);
        edtTxt_Kundali_7 = findViewById(R.id.edtTxt_Kundali_7);
        edtTxt_Kundali_8 = findViewById(R.id.edtTxt_Kundali_8);
        edtTxt_Kundali_9 = findViewById(R.id.edtTxt_Kundali_9);
        edtTxt_Kundali_10 = findViewById(R.id.edtTxt_Kundali_10);
        edtTxt_Kundali_11 = findViewById(R.id.edtTxt_Kundali_11);
        edtTxt_Kundali_12 = findViewById(R.id.edtTxt_Kundali_12);

        spinner_Nakshatra = findViewById(R.id.spinner_Nakshatra);
        spinner_Gaan = findViewById(R.id.spinner_Gaan);
        spinner_Nadi = findViewById(R.id.spinner_Nadi);
        spinner_Raas = findViewById(R.id.spinner_Raas);
        spinner_Charan = findViewById(R.id.spinner_Charan);
        spinner_MoonSign = findViewById(R.id.spinner_MoonSign);
        spinner_SunSign = findViewById(R.id.spinner_SunSign);
        spinner_MangalType = findViewById(R.id.spinner_MangalType);

        radioBtn_Mangalyes = findViewById(R.id.radioBtn_Mangalyes);
        radioBtn_MangalNo = findViewById(R.id.radioBtn_MangalNo);
        radioBtn_yes = findViewById(R.id.radioBtn_yes);
        radioBtn_No = findViewById(R.id.radioBtn_No);

        radioGroup_Mangal = findViewById(R.id.radioGroup_Mangal);
        radioGroup_Match = findViewById(R.id.radioGroup_Match);

        linearLayout_MangalType = findViewById(R.id.linearLayout_MangalType);
        linearLayout_Kundali = findViewById(R.id.linearLayout_Kundali);

        btn_Save = findViewById(R.id.btn_Save);

        // The 27 nakshatra names follow the placeholder. A loaded value is matched with indexOf
        // against these exact strings, so a spelling difference from the server leaves the spinner
        // on the placeholder.
        arrayListNakshatra.add("-- Select --");
        arrayListNakshatra.add("Aswini");
        arrayListNakshatra.add("Bharani");
        arrayListNakshatra.add("Krithika");
        arrayListNakshatra.add("Rohini");
        arrayListNakshatra.add("Mrigashiras");
        arrayListNakshatra.add("Aardhra");
        arrayListNakshatra.add("Punarvasu");
        arrayListNakshatra.add("Pushyami");
        arrayListNakshatra.add("Ashlesha");
        arrayListNakshatra.add("Magha/Makha");
        arrayListNakshatra.add("P.Phalguni/PoorvaPhalguni");
        arrayListNakshatra.add("U.Phalguni/Uthraphalguni");
        arrayListNakshatra.add("Hastha");
        arrayListNakshatra.add("Chitra");
        arrayListNakshatra.add("Swaathi");
        arrayListNakshatra.add("Vishaakha");
        arrayListNakshatra.add("Anuraadha");
        arrayListNakshatra.add("Jyeshta");
        arrayListNakshatra.add("Moola");
        arrayListNakshatra.add("P.Shada/Poorvashaada");
        arrayListNakshatra.add("U.Shada/Uthrashaada");
        arrayListNakshatra.add("Shraavan");
        arrayListNakshatra.add("Dhanishta");
        arrayListNakshatra.add("Shathabhisha");
        arrayListNakshatra.add("P.Bhadra/Poorvabhadra");
        arrayListNakshatra.add("U.Bhadra/Uthrabhadra");
        arrayListNakshatra.add("Revathi");

        arrayListGaan.add("-- Select --");
        arrayListGaan.add("Dev");
        arrayListGaan.add("Rakshas");
        arrayListGaan.add("Manushya");

        arrayListNadi.add("-- Select --");
        arrayListNadi.add("Adaya");
        arrayListNadi.add("Anta");
        arrayListNadi.add("Madhya");

        arrayListRaas.add("-- Select --");
        arrayListRaas.add("Aries");
        arrayListRaas.add("Taurus");
        arrayListRaas.add("Gemini");
        arrayListRaas.add("Cancer");
        arrayListRaas.add("Leo");
        arrayListRaas.add("Virgo");
        arrayListRaas.add("Libra");
        arrayListRaas.add("Scorpio");
        arrayListRaas.add("Sagittarius");
        arrayListRaas.add("Capricorn");
        arrayListRaas.add("Aquarius");
        arrayListRaas.add("Pisces");

        arrayListCharan.add("-- Select --");
        arrayListCharan.add("Pratham");
        arrayListCharan.add("Dwitiya");
        arrayListCharan.add("Tritiya");
        arrayListCharan.add("Chaturth");

        // The moon sign is saved as a position, so position 1 is Aries and position 12 is Pisces.
        // Reordering these entries would change what previously saved numbers mean when they are
        // loaded.
        arrayListMoonSign.add("-- Select --");
        arrayListMoonSign.add("Aries - (मेष)");
        arrayListMoonSign.add("Taurus - (वृषभ)");
        arrayListMoonSign.add("Gemini - (मिथुन)");
        arrayListMoonSign.add("Cancer - (कर्क)");
        arrayListMoonSign.add("Leo - (सिंह)");
        arrayListMoonSign.add("Virgo - (कन्या)");
        arrayListMoonSign.add("Libra - (तूळ)");
        arrayListMoonSign.add("Scorpio - (वृश्चिक)");
        arrayListMoonSign.add("Sagittarius - (धनु)");
        arrayListMoonSign.add("Capricorn - (मकर)");
        arrayListMoonSign.add("Aquarius - (कुंभ)");
        arrayListMoonSign.add("Pisces - (मीन)");

        // Same twelve labels and order as the moon sign list; the sun sign is also saved and
        // restored by position.
        arrayListSunSign.add("-- Select --");
        arrayListSunSign.add("Aries - (मेष)");
        arrayListSunSign.add("Taurus - (वृषभ)");
        arrayListSunSign.add("Gemini - (मिथुन)");
        arrayListSunSign.add("Cancer - (कर्क)");
        arrayListSunSign.add("Leo - (सिंह)");
        arrayListSunSign.add("Virgo - (कन्या)");
        arrayListSunSign.add("Libra - (तूळ)");
        arrayListSunSign.add("Scorpio - (वृश्चिक)");
        arrayListSunSign.add("Sagittarius - (धनु)");
        arrayListSunSign.add("Capricorn - (मकर)");
        arrayListSunSign.add("Aquarius - (कुंभ)");
        arrayListSunSign.add("Pisces - (मीन)");

        // The Mangal type is saved by position: 1 for Sadosh, 2 for Nirdosh and 0 for the
        // placeholder.
        arrayListMangalType.add("-- Select --");
        arrayListMangalType.add("Sadosh");
        arrayListMangalType.add("Nirdosh");

        // Finds today's day, month and year by formatting the current time as yyyy-MM-dd HH:mm:ss,
        // parsing it back, and reformatting it as dd-MM-yyyy.
        try {
            Calendar cal = Calendar.getInstance();
            System.out.println("Current time => " + cal.getTime());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = sdf.format(cal.getTime());
            System.out.println("formattedDate = " + formattedDate);
            DateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            java.util.Date date = oldFormat.parse(formattedDate);
            SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy");
            String strNewDate = "" + newFormat.format(date);
            System.out.println("qCurrentDate= " + strNewDate);
            // The replacement "\\/" produces a plain "/", so dd-MM-yyyy becomes dd/MM/yyyy and the
            // regex split yields [dd, MM, yyyy]. parseInt then drops leading zeros, so a day of
            // "05" becomes 5.
            strNewDate = strNewDate.replaceAll("-", "\\/");
            String[] arrayforlist = strNewDate.split("\\/");

            String x1_string = arrayforlist[0];
            int_CurrentDate = Integer.parseInt(x1_string);
            System.out.println("currDateDay = " + x1_string);

            String currMonth = arrayforlist[1];
            int_CurrentMonth = Integer.parseInt(currMonth);
            System.out.println("currMonth = " + currMonth);

            String currYear = arrayforlist[2];
            int_CurrentYear = Integer.parseInt(currYear);

            System.out.println("currYear = " + currYear);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers every listener. Each one only updates fields or visibility, except btn_Save, which
     * validates the form and starts the save chain.
     */
    private void setListeners() {

        // Stores the chosen text and maps the placeholder at position 0 to an empty string. The
        // Gaan, Nadi, Raas and Charan listeners below follow the same pattern with their own
        // lists.
        spinner_Nakshatra.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                nakshtra = arrayListNakshatra.get(i).toString();
                if (nakshtra.equals("-- Select --"))
                    nakshtra = "";
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_Gaan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                gaan = arrayListGaan.get(i).toString();
                if (gaan.equals("-- Select --"))
                    gaan = "";
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_Nadi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                nadi = arrayListNadi.get(i).toString();
                if (nadi.equals("-- Select --"))
                    nadi = "";
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_Raas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                raas = arrayListRaas.get(i).toString();
                if (raas.equals("-- Select --"))
                    raas = "";
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_Charan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                charan = arrayListCharan.get(i).toString();
                if (charan.equals("-- Select --"))
                    charan = "";
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Stores the spinner position as a decimal string, so choosing Leo at position 5 gives "5"
        // and the placeholder gives "0". The load path restores the selection by parsing this
        // number back into a position.
        spinner_MoonSign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                moonSign = Integer.toString(i);
                if (moonSign.equals("-- Select --"))
                    moonSign = "";
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Stores the sun sign position as a decimal string, in the same way as the moon sign;
        // GetJanmakundaliTabData restores it with parseInt.
        spinner_SunSign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sunSign = Integer.toString(i);
                if (moonSign.equals("-- Select --"))
                    moonSign = "";
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // While isMangal is "1" the position is stored (1 Sadosh, 2 Nirdosh, 0 placeholder).
        // Otherwise "0" is stored whatever the position.
        spinner_MangalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (Integer.toString(i).equals("-- Select --"))
                    mangalType = "";
                else {
                    if (isMangal.equals("1"))
                        mangalType = Integer.toString(i);
                    else {
                        mangalType = "0";
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Choosing "no" forces mangalType to "0" and hides the type row. Choosing "yes" shows the
        // row but leaves mangalType unchanged until the spinner reports a new selection.
        radioGroup_Mangal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioBtn_Mangalyes) {
                    isMangal = "1";
                    linearLayout_MangalType.setVisibility(View.VISIBLE);
                } else {
                    isMangal = "0";
                    mangalType = "0";
                    linearLayout_MangalType.setVisibility(View.GONE);
                }
            }
        });

        // Any checked id other than radioBtn_yes counts as "0", so isKundaliRequired holds only
        // "1" or "0".
        radioGroup_Match.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radioBtn_yes) {
                    isKundaliRequired = "1";
                } else {
                    isKundaliRequired = "0";
                }
            }
        });

        // The dialog starts at today's date, but the picker's maximum is exactly 21 years before
        // now, so later dates cannot be chosen. The month is passed minus one because
        // DatePickerDialog months are 0-based.
        txtView_BirthDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Calendar date = Calendar.getInstance();
                date.add(Calendar.YEAR, -21);
                DatePickerDialog datePicker = new DatePickerDialog(ActivityJanmaKundali.this, R.style.DialogTheme, myDateListener, int_CurrentYear, int_CurrentMonth - 1, int_CurrentDate);
                datePicker.getDatePicker().setMaxDate(date.getTimeInMillis());
                datePicker.show();
            }
        });

        // Opens at the current time in 24-hour mode (the final true), so selectedHour runs from 0
        // to 23.
        txtView_BirthTime.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                TimePickerDialog mtimePicker = new TimePickerDialog(ActivityJanmaKundali.this, R.style.DialogTheme,
                        onTimeSetListener, hour, minute, true);
                mtimePicker.setTitle("Select Time");
                mtimePicker.show();
            }
        });

        // Clears the previous error list, reads the two free-text fields, and then checks the only
        // required field before uploading.
        btn_Save.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                strError = "";

                birthPlace = edtTxt_BirthPlace.getText().toString();
                gotra = edtTxt_Gotra.getText().toString();

                // The birth date is the only field checked. Its text is empty until showDate fills
                // it, either from the picker or from loaded data.
                if (txtView_BirthDate.getText().toString().equals("")) {
                    strError = strError + "Birth Date, ";
                }

                // Turns the list into a sentence: "Birth Date, " becomes "Birth Date" once the
                // trailing ", " is removed, and then "Birth Date.". The endsWith check also covers
                // a trailing comma that has no space after it.
                if (!strError.equals("")) {
                    strError = strError.replaceAll(", $", "");
                    if (strError.endsWith(",")) {
                        strError = strError.substring(0, strError.length() - 1);
                    }
                    strError = strError + ".";
                    strError.trim();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityJanmaKundali.this);
                    alertDialog.setTitle("Please fill up");
                    alertDialog.setMessage(strError);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    alertDialog.create().show();
                } else {
                    // The connection is checked again at save time because it may have dropped
                    // since the screen opened; offline, only a toast is shown and nothing is sent.
                    if (network.isConnectedToInternet()) {
                        new UpdateJanmakundaliTab().execute();
                    } else {
                        Toast.makeText(ActivityJanmaKundali.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    ///////////////////////////////////////////// Date and time listeners ////////////////////////////////////////////////////////////////////

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        // DatePicker months are 0-based, so picking March gives monthOfYear 2, which is stored as
        // Month "3".
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

            int_SelectedYear = year;
            int_SelectedMonth = monthOfYear + 1;
            int_SelectedDate = dayOfMonth;

            Year = Integer.toString(year);
            Month = Integer.toString(monthOfYear + 1);
            Date = Integer.toString(dayOfMonth);

            showDate(Year, Month, Date);
        }
    };

    /**
     * When all three strings are empty, only the hint is set and the text stays empty. In every
     * other case all three must be decimal integers for parseInt. The text has no zero padding, so
     * day 7 and month 11 display as "7/11/" followed by the year.
     */
    private void showDate(String str_year, String str_month, String str_date) {
        System.out.println("str_year = " + str_year);
        System.out.println("str_month = " + str_month);
        System.out.println("str_day = " + str_date);
        if (str_year.equals("") && str_month.equals("") && str_date.equals("")) {
            txtView_BirthDate.setHint("Enter Birth Date");
        } else {
            int int_year = Integer.parseInt(str_year);
            int int_month = Integer.parseInt(str_month);
            int int_date = Integer.parseInt(str_date);

            txtView_BirthDate.setText(new StringBuilder().append(int_date).append("/").append(int_month).append("/")
                    .append(int_year));
        }
    }

    /**
     * Pads single digits to two characters, so 9 hours and 5 minutes are stored as "09" and "05"
     * and displayed as "09:05". These padded strings are what UpdateJanmakundaliTab sends.
     */
    private TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

            if (selectedMinute < 10) {
                birthMinute = "0" + String.valueOf(selectedMinute);
            } else {
                birthMinute = String.valueOf(selectedMinute);
            }

            if (selectedHour < 10) {
                birthHour = "0" + String.valueOf(selectedHour);
            } else {
                birthHour = String.valueOf(selectedHour);
            }
            System.out.println("selectedHour = " + selectedHour);
            System.out.println("selectedMinute = " + selectedMinute);
            System.out.println("minString = " + birthMinute);
            System.out.println("hrString = " + birthHour);
            txtView_BirthTime.setText(birthHour + ":" + birthMinute);
        }
    };

    /**
     * The home (up) button closes the screen with the same transition as back. There is no break,
     * so the call still falls through to the superclass handler after finish().
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the default back behaviour so that the custom exit transition resources are
     * applied.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }

    /**
     * First step of saving: POSTs the chart fields. On a reply with status and Success both
     * "True", it captures the house texts and chains into UpdateProfileJanmakundali. getStatus
     * starts empty, so any network or parse failure ends in the branch that only dismisses the
     * dialog.
     */
    private class UpdateJanmakundaliTab extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        ProgressDialog progressDialog;
        String getStatus = "";

        public UpdateJanmakundaliTab() {
        }

        /**
         * A fresh ProgressDialog is never showing yet, so it is shown here. It is not cancelable,
         * so the user waits for onPostExecute to dismiss it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityJanmaKundali.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... unused) {

            // User-typed values are form-encoded so characters like '&' or '=' stay inside their field
            String encodedBirthPlace = birthPlace;
            // The raw text is the fallback if encode throws. UTF-8 is a charset every Java
            // platform must support, so the catch exists only for the checked exception.
            String encodedGotra = gotra;
            try {
                encodedBirthPlace = URLEncoder.encode(birthPlace, "utf-8");
                encodedGotra = URLEncoder.encode(gotra, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Builds a form-encoded body of key=value pairs joined by "&". Only the two typed
            // fields are percent-encoded; the rest come from fixed lists, the pickers or digit
            // strings and are appended unchanged. Fields never set are sent as empty values.
            String UrlParameters = "Action=" + "UpdateJanmakundaliTab"
                    + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id
                    + "&BirthDay=" + Date
                    + "&BirthMonth=" + Month
                    + "&BirthYear=" + Year
                    + "&BirthHour=" + birthHour
                    + "&BirthMinute=" + birthMinute
                    + "&BirthPlace=" + encodedBirthPlace
                    + "&Nakshtra=" + nakshtra
                    + "&Gaan=" + gaan
                    + "&Nadi=" + nadi
                    + "&Raas=" + raas
                    + "&Charan=" + charan
                    + "&MoonSign=" + moonSign
                    + "&SunSign=" + sunSign
                    + "&Gotra=" + encodedGotra
                    + "&MangalType=" + mangalType
                    + "&IsMangal=" + isMangal
                    + "&IsToViewPatrika=" + isKundaliRequired;
            System.out.println("Action UpdateJanmakundaliTab UrlParameters=== " + UrlParameters);

            HttpURLConnection conn = null;
            try {
                // writeBytes keeps only the low eight bits of each char. That is why the typed
                // text fields are percent-encoded to ASCII before the body is built.
                URL url = new URL(Constant.newUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();
                // Any status other than 200 skips the body entirely and leaves getStatus empty,
                // which onPostExecute treats as failure.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder result = new StringBuilder();
                    String line;
                    // readLine strips line breaks, so a multi-line JSON reply is joined into one
                    // string before parsing.
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }

                    bufferedReader.close();

                    String s = result.toString();
                    jsonObject = new JSONObject(s);
                    System.out.println("UpdateJanmakundaliTab Response ===" + s);

                    // getString throws JSONException when "status" is absent. That is caught
                    // below, leaving getStatus empty.
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Disconnects on every path, including after an exception, once the connection
                // object exists.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (getStatus.equalsIgnoreCase("True")) {
                try {
                    // jsonObject is non-null here, because getStatus could only have become "True"
                    // after the reply was parsed into it.
                    String Success = jsonObject.getString("Success");
                    if (Success.equalsIgnoreCase("True")) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        janmakundali_1 = edtTxt_Kundali_1.getText().toString();
                        janmakundali_2 = edtTxt_Kundali_2.getText().toString();
                        janmakundali_3 = edtTxt_Kundali_3.getText().toString();
                        janmakundali_4 = edtTxt_Kundali_4.getText().toString();
                        janmakundali_5 = edtTxt_Kundali_5.getText().toString();
                        janmakundali_6 = edtTxt_Kundali_6.getText().toString();
                        janmakundali_7 = edtTxt_Kundali_7.getText().toString();
                        janmakundali_8 = edtTxt_Kundali_8.getText().toString();
                        janmakundali_9 = edtTxt_Kundali_9.getText().toString();
                        janmakundali_10 = edtTxt_Kundali_10.getText().toString();
                        janmakundali_11 = edtTxt_Kundali_11.getText().toString();
                        janmakundali_12 = edtTxt_Kundali_12.getText().toString();
                        System.out.println("janmakundali_11 = " + janmakundali_11);

                        // If the connection drops between the two requests, the chart fields are
                        // already saved but the house texts are not sent.
                        if (network.isConnectedToInternet()) {
                            new UpdateProfileJanmakundali().execute();
                        } else {
                            Toast.makeText(ActivityJanmaKundali.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Loads saved data when the screen opens. It attaches every spinner adapter and restores each
     * field from the first array, then fills the house texts from the second.
     */
    private class GetJanmakundaliTabData extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        ProgressDialog progressDialog;
        String getStatus = "";

        public GetJanmakundaliTabData() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityJanmaKundali.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... unused) {

            // Only the action and the two identifying values are sent; the reply carries
            // everything the form shows.
            String UrlParameters = "Action=" + "GetJanmakundaliTabData"
                    + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id;
            System.out.println("Action GetJanmakundaliTabData UrlParameters=== " + UrlParameters);

            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constant.newUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }

                    bufferedReader.close();

                    String s = result.toString();
                    jsonObject = new JSONObject(s);
                    System.out.println("GetJanmakundaliTabData Response ===" + s);

                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Compared ignoring case, so "true" and "True" from the server are treated the same.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    // Each row overwrites the same fields and views, so when the array holds
                    // several rows the last one determines the form.
                    JSONArray array1 = dataObject.getJSONArray("dtJanmakundaliTabData");
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object = array1.getJSONObject(i);
                        String strBirthDay = object.getString("BirthDay");
                        String strBirthMonth = object.getString("BirthMonth");
                        String strBirthYear = object.getString("BirthYear");
                        String strBirthHour = object.getString("BirthHour");
                        String strBirthMinute = object.getString("BirthMinute");
                        String strBirthPlace = object.getString("BirthPlace");
                        String strNakshatra = object.getString("Nakshatra");
                        String strGaan = object.getString("Gaan");
                        String strNadi = object.getString("Nadi");
                        String strRaas = object.getString("Raas");
                        String strCharan = object.getString("Charan");
                        String strMoonSign = object.getString("MoonSign");
                        String strSunSign = object.getString("SunSign");
                        edtTxt_Gotra.setText(object.getString("Gotra"));
                        String strMangalType = object.getString("MangalType");
                        String strIsMangal = object.getString("IsMangal");
                        String strViewKundali = object.getString("ViewKundali");

                        // Overwriting the shared date fields means a later save sends the loaded
                        // date unless the user picks a new one.
                        Date = strBirthDay;
                        Month = strBirthMonth;
                        Year = strBirthYear;

                        System.out.println("BirthYear = " + strBirthYear);
                        System.out.println("BirthMonth = " + strBirthMonth);
                        System.out.println("BirthDay = " + strBirthDay);
                        showDate(Year, Month, Date);
                        edtTxt_BirthPlace.setText(strBirthPlace);

                        // setChecked also fires radioGroup_Mangal's listener, which for "no"
                        // additionally forces mangalType to "0". The assignments here set the same
                        // values directly.
                        if (strIsMangal.equalsIgnoreCase("True")) {
                            radioBtn_Mangalyes.setChecked(true);
                            isMangal = "1";
                            linearLayout_MangalType.setVisibility(View.VISIBLE);
                        } else {
                            radioBtn_MangalNo.setChecked(true);
                            isMangal = "0";
                            linearLayout_MangalType.setVisibility(View.GONE);
                        }

                        if (strViewKundali.equalsIgnoreCase("True")) {
                            radioBtn_yes.setChecked(true);
                            isKundaliRequired = "1";
                        } else {
                            radioBtn_No.setChecked(true);
                            isKundaliRequired = "0";
                        }

                        // A value below 10 gets a leading zero, so "7" becomes "07", while "-1" is
                        // kept unchanged and "15" is used as is. An empty value leaves birthHour
                        // as it was. The minute block below follows the same rules.
                        if (!strBirthHour.equals("")) {
                            if (Integer.parseInt(strBirthHour) < 10) {
                                if (!strBirthHour.equals("-1"))
                                    birthHour = "0" + strBirthHour;
                                else
                                    birthHour = "-1";
                            } else {
                                birthHour = strBirthHour;
                            }
                        }

                        if (!strBirthMinute.equals("")) {
                            if (Integer.parseInt(strBirthMinute) < 10) {
                                if (!strBirthMinute.equals("-1"))
                                    birthMinute = "0" + strBirthMinute;
                                else
                                    birthMinute = "-1";
                            } else {
                                birthMinute = strBirthMinute;
                            }
                        }

                        // The time is shown only when neither part is "-1"; otherwise the field is
                        // cleared.
                        if (!birthHour.equalsIgnoreCase("-1") && !birthMinute.equalsIgnoreCase("-1")) {
                            txtView_BirthTime.setText(birthHour + ":" + birthMinute);
                        } else {
                            txtView_BirthTime.setText("");
                        }

                        // Once the loaded date fills the field, it can no longer be tapped, so the
                        // birth date cannot be changed on this screen. If the loaded parts were
                        // empty, showDate leaves the text empty and the field stays enabled.
                        if (!txtView_BirthDate.getText().toString().equalsIgnoreCase("")) {
                            txtView_BirthDate.setEnabled(false);
                        }

                        // Attaching an adapter and then setting a selection makes the spinner
                        // report that selection to its listener, which copies the loaded value
                        // into the matching String field. A text not found in the list leaves the
                        // placeholder at position 0.
                        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(ActivityJanmaKundali.this,
                                R.layout.spinner_item, arrayListNakshatra);
                        dataAdapter3
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_Nakshatra.setAdapter(dataAdapter3);
                        if (arrayListNakshatra.contains(strNakshatra)) {
                            spinner_Nakshatra.setSelection(arrayListNakshatra.indexOf(strNakshatra));
                        }

                        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(ActivityJanmaKundali.this,
                                R.layout.spinner_item, arrayListGaan);
                        dataAdapter4
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_Gaan.setAdapter(dataAdapter4);
                        if (arrayListGaan.contains(strGaan)) {
                            spinner_Gaan.setSelection(arrayListGaan.indexOf(strGaan));
                        }

                        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(ActivityJanmaKundali.this,
                                R.layout.spinner_item, arrayListNadi);
                        dataAdapter5
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_Nadi.setAdapter(dataAdapter5);
                        if (arrayListNadi.contains(strNadi)) {
                            spinner_Nadi.setSelection(arrayListNadi.indexOf(strNadi));
                        }

                        ArrayAdapter<String> dataAdapter15 = new ArrayAdapter<String>(ActivityJanmaKundali.this,
                                R.layout.spinner_item, arrayListSunSign);
                        dataAdapter15
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_Raas.setAdapter(dataAdapter15);
                        if (arrayListRaas.contains(strRaas)) {
                            spinner_Raas.setSelection(arrayListRaas.indexOf(strRaas));
                        }

                        ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(ActivityJanmaKundali.this,
                                R.layout.spinner_item, arrayListCharan);
                        dataAdapter6
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_Charan.setAdapter(dataAdapter6);
                        if (arrayListCharan.contains(strCharan)) {
                            spinner_Charan.setSelection(arrayListCharan.indexOf(strCharan));
                        }

                        ArrayAdapter<String> dataAdapter14 = new ArrayAdapter<String>(ActivityJanmaKundali.this,
                                R.layout.spinner_item, arrayListMoonSign);
                        dataAdapter14
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_MoonSign.setAdapter(dataAdapter14);

                        // The moon sign is restored by position: an empty value selects the
                        // placeholder, and "5", for example, selects Leo.
                        if (strMoonSign.equals("")) {
                            spinner_MoonSign.setSelection(0);
                        } else {
                            spinner_MoonSign.setSelection(Integer.parseInt(strMoonSign));
                        }

                        ArrayAdapter<String> dataAdapter13 = new ArrayAdapter<String>(ActivityJanmaKundali.this,
                                R.layout.spinner_item, arrayListSunSign);
                        dataAdapter13
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_SunSign.setAdapter(dataAdapter13);
                        if (strSunSign.equals("")) {
                            spinner_SunSign.setSelection(0);
                        } else {
                            spinner_SunSign.setSelection(Integer.parseInt(strSunSign));
                        }

                        ArrayAdapter<String> dataAdapter12 = new ArrayAdapter<String>(ActivityJanmaKundali.this,
                                R.layout.spinner_item, arrayListMangalType);
                        dataAdapter12
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_MangalType.setAdapter(dataAdapter12);
                        // "0" selects the placeholder and sets mangalType to "0" directly. Any
                        // other value is parsed as a position, so "2" selects Nirdosh.
                        if (strMangalType.equals("0")) {
                            mangalType = strMangalType;
                            spinner_MangalType.setSelection(0);
                        } else {
                            spinner_MangalType.setSelection(Integer.parseInt(strMangalType));
                        }
                    }

                    // Fills the twelve house fields and edit texts. As with the first array, the
                    // last row wins.
                    JSONArray array2 = dataObject.getJSONArray("dtProfileJanmakundaliData");
                    for (int i = 0; i < array2.length(); i++) {
                        JSONObject object = array2.getJSONObject(i);
                        janmakundali_1 = object.getString("janmakundali_1");
                        janmakundali_2 = object.getString("janmakundali_2");
                        janmakundali_3 = object.getString("janmakundali_3");
                        janmakundali_4 = object.getString("janmakundali_4");
                        janmakundali_5 = object.getString("janmakundali_5");
                        janmakundali_6 = object.getString("janmakundali_6");
                        janmakundali_7 = object.getString("janmakundali_7");
                        janmakundali_8 = object.getString("janmakundali_8");
                        janmakundali_9 = object.getString("janmakundali_9");
                        janmakundali_10 = object.getString("janmakundali_10");
                        janmakundali_11 = object.getString("janmakundali_11");
                        janmakundali_12 = object.getString("janmakundali_12");

                        edtTxt_Kundali_1.setText(janmakundali_1);
                        edtTxt_Kundali_2.setText(janmakundali_2);
                        edtTxt_Kundali_3.setText(janmakundali_3);
                        edtTxt_Kundali_4.setText(janmakundali_4);
                        edtTxt_Kundali_5.setText(janmakundali_5);
                        edtTxt_Kundali_6.setText(janmakundali_6);
                        edtTxt_Kundali_7.setText(janmakundali_7);
                        edtTxt_Kundali_8.setText(janmakundali_8);
                        edtTxt_Kundali_9.setText(janmakundali_9);
                        edtTxt_Kundali_10.setText(janmakundali_10);
                        edtTxt_Kundali_11.setText(janmakundali_11);
                        edtTxt_Kundali_12.setText(janmakundali_12);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog is dismissed after the try block, so it also closes when parsing
                // stops partway with a JSONException.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Second step of saving: POSTs the twelve house texts. On success it shows a toast, sets the
     * static ActivityProfileView.CALLAPI flag and closes the screen.
     */
    private class UpdateProfileJanmakundali extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObject;
        ProgressDialog progressDialog;
        String getStatus = "";

        public UpdateProfileJanmakundali() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityJanmaKundali.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... unused) {
            // Encodes the fields in place. This is correct for a single send because
            // UpdateJanmakundaliTab.onPostExecute reloads them from the edit texts just before
            // each run.
            try {
                janmakundali_1 = URLEncoder.encode(janmakundali_1, "utf-8");
                janmakundali_2 = URLEncoder.encode(janmakundali_2, "utf-8");
                janmakundali_3 = URLEncoder.encode(janmakundali_3, "utf-8");
                janmakundali_4 = URLEncoder.encode(janmakundali_4, "utf-8");
                janmakundali_5 = URLEncoder.encode(janmakundali_5, "utf-8");
                janmakundali_6 = URLEncoder.encode(janmakundali_6, "utf-8");
                janmakundali_7 = URLEncoder.encode(janmakundali_7, "utf-8");
                janmakundali_8 = URLEncoder.encode(janmakundali_8, "utf-8");
                janmakundali_9 = URLEncoder.encode(janmakundali_9, "utf-8");
                janmakundali_10 = URLEncoder.encode(janmakundali_10, "utf-8");
                janmakundali_11 = URLEncoder.encode(janmakundali_11, "utf-8");
                janmakundali_12 = URLEncoder.encode(janmakundali_12, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Keys Dating_House1 to Dating_House12 carry janmakundali_1 to janmakundali_12 in the
            // same order.
            String UrlParameters = "Action=" + "UpdateProfileJanmakundali"
                    + "&WSParam=" + Constant.WsParam
                    + "&DeviceId=" + Constant.device_id
                    + "&Dating_House1=" + janmakundali_1
                    + "&Dating_House2=" + janmakundali_2
                    + "&Dating_House3=" + janmakundali_3
                    + "&Dating_House4=" + janmakundali_4
                    + "&Dating_House5=" + janmakundali_5
                    + "&Dating_House6=" + janmakundali_6
                    + "&Dating_House7=" + janmakundali_7
                    + "&Dating_House8=" + janmakundali_8
                    + "&Dating_House9=" + janmakundali_9
                    + "&Dating_House10=" + janmakundali_10
                    + "&Dating_House11=" + janmakundali_11
                    + "&Dating_House12=" + janmakundali_12;
            System.out.println("Action UpdateProfileJanmakundali UrlParameters=== " + UrlParameters);

            HttpURLConnection conn = null;
            try {
                URL url = new URL(Constant.newUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }

                    bufferedReader.close();

                    String s = result.toString();
                    jsonObject = new JSONObject(s);
                    System.out.println("UpdateProfileJanmakundali Response ===" + s);

                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // On failure only the dialog is dismissed; the activity stays open and shows no
            // message, so the user can press save again.
            if (getStatus.equalsIgnoreCase("True")) {
                try {
                    String Success = jsonObject.getString("Success");
                    if (Success.equalsIgnoreCase("True")) {

                        Toast.makeText(ActivityJanmaKundali.this, "Details Saved", Toast.LENGTH_SHORT)
                                .show();

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // The flag is set before finish(), so it is already true when the screen
                        // below resumes.
                        ActivityProfileView.CALLAPI = true;
                        ActivityJanmaKundali.this.finish();

                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
