/*
 * Loads a member's general profile details from the server, shows them for editing, and posts the
 * edited values back. onCreate binds the views, starts GetGeneralTabData when a connection is
 * reported, and attaches the listeners. That task's onPostExecute fills the parallel id/name
 * lists, the spinners and the religion, community and caste labels, and copies the stored ids and
 * birth parts into the activity's String fields. Spinner listeners, the date listener and the save
 * handler keep rewriting those same fields, and UpdateGeneralTab reads them when it builds its
 * POST body. Religion, community and caste are picked in a fragment inside a sliding pane, which
 * gets the current list and selected position as arguments.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Example;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.MySlidingPanelLayout;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.fragments.FragmentMyProfileGeneralSliderListNew;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMyProfileGeneral extends AppCompatActivity {

    FontButton btn_Save;
    /**
     * The three name fields are disabled in initUI, so the names sent on save are the ones the
     * load task wrote into them.
     */
    FontEditText edtTxt_FirstName, edtTxt_MiddleName, edtTxt_LastName, edtTxt_MotherTounge, edtTxt_LanguagesISpeak, edtTxt_AboutMe, edtTxt_Headline, edtTxt_subcaste;
    FontTextView txtView_FirstName, txtView_MiddleName, txtView_LastName, txtView_Gender, txtView_MaritalStatus,
            txtView_BirthDate, txtView_Children, txtView_LanguagesISpeak, txtView_AboutMe, txtView_Headline;

    /**
     * Public, like the id strings, selected positions and Example lists below. The save handler
     * reads the caste label's text and treats "Other" as a request for a typed caste name.
     */
    public FontTextView txtView_SelectReligion, txtView_SelectCommunity, txtView_SelectCaste;

    Spinner spinner_ProfileFor, spinner_MaritalStatus, spinner_Children;

    NetworkManager network;

    /**
     * Static, so it points at the pane of the most recently created instance of this activity.
     * Each select-label click toggles it open or closed.
     */
    public static MySlidingPanelLayout slidinglayout;

    LinearLayout llparent;

    /**
     * Id fields start at "0", the id of the "No Answer" placeholder the load task puts first in
     * each list, and save rejects "0" for profile-for and marital status. isFemale becomes "1" or
     * "0" after load and picks the minimum age in the date picker. registrationname keeps the
     * first name known at start-up.
     */
    String maritialStatus_Id = "0", createProfileFor_Id = "0", children_Id = "0", casteName = "", subCasteName = "", isFemale = "0",
            subcast_Id = "0", strError = "", aboutMe = "", headline = "", motherTongue = "", languagesISpeak = "", registrationname = "";
    public String optionName = "";
    /**
     * Null until the load task parses the stored profile. Religion and community become "0" when
     * the server value is empty, while caste_Id takes CasteId as sent and becomes "-1" when save
     * finds "Other" selected.
     */
    public String religion_Id, community_Id, caste_Id;

    public FontEditText edtTxt_EnterCaste;

    FontTextView edtTxt_BirthDate;

    /**
     * Indexes into arrayListReligion, arrayListCommunity and arrayListCaste of the entry matched
     * during load, handed to the slider fragment as its "position" argument. Each stays 0, the
     * placeholder, when no stored id matches.
     */
    public int selectedPositionReligion = 0, selectedPositionCommunity = 0, selectedPositionCaste = 0;

    /**
     * DatePicker months run 0 to 11, so monthOfYear is shifted up by one before it is stored.
     * Picking day 5 with monthOfYear 2 stores Month "3" and Date "5", and showDate then shows
     * "5/3/" plus the year and disables the field.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int_SelectedYear = year;
            int_SelectedMonth = monthOfYear + 1;
            int_SelectedDate = dayOfMonth;
            Year = Integer.toString(year);
            Month = Integer.toString(int_SelectedMonth);
            Date = Integer.toString(dayOfMonth);
            showDate(Year, Month, Date);
        }
    };

    /**
     * Birth day, month and year as decimal strings, sent as BirthDay, BirthMonth and BirthYear.
     * The load task puts "0" in any part the server left empty.
     */
    String Month = "", Date = "", Year = "";

    /**
     * The current parts are set once in initUI with a 1-based month. The selected parts come from
     * the date listener and are also 1-based.
     */
    int int_CurrentDate, int_CurrentMonth, int_CurrentYear, int_SelectedDate, int_SelectedMonth, int_SelectedYear;

    /**
     * Wraps the free-text caste box. The load task shows it only when the stored caste id is "-1".
     */
    public LinearLayout linearLayout_EnterCast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofilegeneral);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("General Information");
        network = new NetworkManager(this);
        // Views must be bound before the load task starts, because its onPostExecute writes into
        // them.
        initUI();
        // Captured before any save changes Constant.FirstName. An empty value makes a successful
        // save open MainActivity before this screen finishes.
        registrationname = Constant.FirstName;
        System.out.println("Constant.FirstName = " + Constant.FirstName);
        // Without a connection nothing is loaded: the spinners get no adapters and the religion
        // and community labels keep their layout text.
        if (network.isConnectedToInternet()) {
            new GetGeneralTabData().execute();
        } else {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }
        // Attaching listeners after execute() is still in time. onPostExecute runs on the main
        // thread, so it cannot run until onCreate has returned.
        setListeners();
    }

    /**
     * Expects text in MM-dd-yyyy form and returns true only when that date is strictly before the
     * moment exactly 18 years ago. Text that fails to parse returns false. SimpleDateFormat is
     * lenient by default, so an out-of-range part such as month 13 rolls into the next year
     * instead of failing.
     */
    public boolean dobdateValidate(String strCheckDate) {
        boolean status = false;
        Date givenDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

        try {
            givenDate = sdf.parse(strCheckDate);
            Calendar cal = Calendar.getInstance();
            // Moving the calendar back 18 years gives the latest birth moment that still passes.
            cal.add(Calendar.YEAR, -18);
            Date todatDate = new Date(System.currentTimeMillis());
            status = givenDate.before(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * The four lifecycle overrides call the superclass and then only log to standard output.
     */
    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("onStart call");
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume call");
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("onPause call");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("onStop call");
    }

    /**
     * Binds every view, disables the three name fields, and works out today's day, month and year
     * as the date picker's starting position.
     */
    private void initUI() {

        slidinglayout = (MySlidingPanelLayout) findViewById(R.id.sp);
        // PaneListener only logs open, close and slide events.
        slidinglayout.setPanelSlideListener(new PaneListener());

        txtView_FirstName = (FontTextView) findViewById(R.id.txtView_FirstName);
        txtView_MiddleName = (FontTextView) findViewById(R.id.txtView_MiddleName);
        txtView_LastName = (FontTextView) findViewById(R.id.txtView_LastName);
        txtView_Gender = (FontTextView) findViewById(R.id.txtView_LastName);
        txtView_MaritalStatus = (FontTextView) findViewById(R.id.txtView_MaritalStatus);
        txtView_BirthDate = (FontTextView) findViewById(R.id.txtView_BirthDate);
        edtTxt_BirthDate = (FontTextView) findViewById(R.id.edtTxt_BirthDate);
        txtView_Children = (FontTextView) findViewById(R.id.txtView_Children);
        txtView_LanguagesISpeak = (FontTextView) findViewById(R.id.txtView_LanguagesISpeak);
        txtView_AboutMe = (FontTextView) findViewById(R.id.txtView_AboutMe);
        txtView_Headline = (FontTextView) findViewById(R.id.txtView_Headline);

        edtTxt_FirstName = (FontEditText) findViewById(R.id.edtTxt_FirstName);
        edtTxt_FirstName.setEnabled(false);
        edtTxt_MiddleName = (FontEditText) findViewById(R.id.edtTxt_MiddleName);
        edtTxt_MiddleName.setEnabled(false);
        edtTxt_LastName = (FontEditText) findViewById(R.id.edtTxt_LastName);
        edtTxt_LastName.setEnabled(false);
        edtTxt_LanguagesISpeak = (FontEditText) findViewById(R.id.edtTxt_LanguagesISpeak);
        edtTxt_AboutMe = (FontEditText) findViewById(R.id.edtTxt_AboutMe);
        edtTxt_Headline = (FontEditText) findViewById(R.id.edtTxt_Headline);
        edtTxt_MotherTounge = (FontEditText) findViewById(R.id.edtTxt_MotherTounge);
        edtTxt_subcaste = (FontEditText) findViewById(R.id.edtTxt_subcaste);

        spinner_ProfileFor = (Spinner) findViewById(R.id.spinner_ProfileFor);
        spinner_MaritalStatus = (Spinner) findViewById(R.id.spinner_MaritalStatus);
        spinner_Children = (Spinner) findViewById(R.id.spinner_Children);

        txtView_SelectReligion = (FontTextView) findViewById(R.id.txtView_SelectReligion);
        txtView_SelectCommunity = (FontTextView) findViewById(R.id.txtView_SelectCommunity);
        txtView_SelectCaste = (FontTextView) findViewById(R.id.txtView_SelectCaste);

        linearLayout_EnterCast = (LinearLayout) findViewById(R.id.linearLayout_EnterCast);
        edtTxt_EnterCaste = (FontEditText) findViewById(R.id.edtTxt_EnterCaste);

        btn_Save = (FontButton) findViewById(R.id.btn_Save);

        llparent = (LinearLayout) findViewById(R.id.llparent);

        // Formats now, parses it back, and reformats it as dd-MM-yyyy. For the third day of the
        // fourth month the text is "03-04-" plus the year, so arr holds "03", "04" and the year,
        // and parseInt gives 3 and 4, with the month kept 1-based.
        try {
            Calendar cal = Calendar.getInstance();
            System.out.println("Current time => " + cal.getTime());
            String currentDate = "", qCurrentDate = "", qCurrentDateDate = "";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            currentDate = df.format(cal.getTime());
            System.out.println("formattedDate = " + currentDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");
            qCurrentDate += output.format(sdf.parse(currentDate));
            System.out.println("qCurrentDate= " + qCurrentDate);
            // Turning the dashes into slashes leaves one separator for the split below.
            qCurrentDate = qCurrentDate.replaceAll("-", "\\/");
            String arr[] = qCurrentDate.split("\\/");
            qCurrentDateDate = arr[0];
            int_CurrentDate = Integer.parseInt(qCurrentDateDate);
            System.out.println("currDateDay = " + qCurrentDateDate);
            String qCurrentDateMonth = arr[1];
            int_CurrentMonth = Integer.parseInt(qCurrentDateMonth);
            System.out.println("currMonth = " + qCurrentDateMonth);
            String qCurrentDateYear = arr[2];
            int_CurrentYear = Integer.parseInt(qCurrentDateYear);
            System.out.println("currYear = " + qCurrentDateYear);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the spinners, the three select labels, the birth-date field and the save button. Each
     * handler writes into the activity's shared String fields instead of returning a value.
     */
    private void setListeners() {

        spinner_ProfileFor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // Spinner positions line up with the id list because the load task fills names and
                // ids together, placeholder first, so position 0 yields "0". The callback also
                // fires for the selection the load task sets, which is how the stored id reaches
                // this field.
                createProfileFor_Id = arrayListCreateProfileFor_Ids.get(selectedItemPosition).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_MaritalStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // Same position-to-id mapping, for marital status.
                maritialStatus_Id = arrayListMaritialStatus_Ids.get(selectedItemPosition).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_Children.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // Same mapping, for the children choice.
                children_Id = arrayListChildren_Ids.get(selectedItemPosition).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        txtView_SelectReligion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a select label while the pane is open only closes it, so a second tap is
                // needed to open the list for this field.
                if (slidinglayout.isOpen())
                    slidinglayout.closePane();
                else {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    FragmentMyProfileGeneralSliderListNew fragment = new FragmentMyProfileGeneralSliderListNew();
                    Bundle bundle = new Bundle();
                    // The fragment learns which list it shows from "optionname" and where to start
                    // from "position". It is handed the current Example list, so if the load task
                    // has not filled it, only an empty list is passed.
                    bundle.putInt("position", selectedPositionReligion);
                    bundle.putString("optionname", "religion");
                    bundle.putSerializable("arraylist", arrayListReligion);
                    fragment.setArguments(bundle);
                    System.out.println("frag selected religion pos= " + selectedPositionReligion);
                    // Replacing instead of adding keeps a single list fragment in container_body.
                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.commit();
                    // The pane opens right after commit, which is asynchronous, so the fragment is
                    // attached on a later main-thread pass.
                    slidinglayout.openPane();
                }
            }
        });

        txtView_SelectCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the religion label, using the community list and its selected
                // position.
                if (slidinglayout.isOpen())
                    slidinglayout.closePane();
                else {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    FragmentMyProfileGeneralSliderListNew fragment = new FragmentMyProfileGeneralSliderListNew();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", selectedPositionCommunity);
                    bundle.putString("optionname", "community");
                    bundle.putSerializable("arraylist", arrayListCommunity);
                    fragment.setArguments(bundle);
                    System.out.println("frag selected community pos= " + selectedPositionCommunity);
                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.commit();
                    slidinglayout.openPane();
                }
            }
        });

        txtView_SelectCaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle again, using the caste list, which ends with the "Other" entry.
                if (slidinglayout.isOpen())
                    slidinglayout.closePane();
                else {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    FragmentMyProfileGeneralSliderListNew fragment = new FragmentMyProfileGeneralSliderListNew();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", selectedPositionCaste);
                    bundle.putString("optionname", "caste");
                    bundle.putSerializable("arraylist", arrayListCaste);
                    fragment.setArguments(bundle);
                    System.out.println("frag selected caste pos= " + selectedPositionCaste);
                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.commit();
                    slidinglayout.openPane();
                }
            }
        });

        edtTxt_BirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The newest selectable birth date is 18 years back for a female profile and 21
                // years back otherwise. isFemale stays "0" until the load task runs, so the
                // 21-year limit applies before that.
                Calendar calendar = Calendar.getInstance();
                if (isFemale.equals("1")) {
                    calendar.add(Calendar.YEAR, -18);
                } else {
                    calendar.add(Calendar.YEAR, -21);
                }

                // int_CurrentMonth is 1-based from initUI, so subtracting one gives the picker's
                // 0-based month.
                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityMyProfileGeneral.this, R.style.DialogTheme, myDateListener,
                        int_CurrentYear, int_CurrentMonth - 1, int_CurrentDate);
                // The cap from the calendar above limits which dates can be picked.
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strError is rebuilt on each press so that earlier messages do not pile up.
                strError = "";
                motherTongue = edtTxt_MotherTounge.getText().toString();
                languagesISpeak = edtTxt_LanguagesISpeak.getText().toString();
                // The caste choice is read from the label text. "Other" sends the typed name as
                // OtherCaste with caste id "-1". Any other label sends an empty OtherCaste and
                // keeps the current caste_Id.
                if (txtView_SelectCaste.getText().toString().equals("Other")) {
                    casteName = edtTxt_EnterCaste.getText().toString();
                    caste_Id = "-1";
                } else {
                    casteName = "";
                }
                subCasteName = edtTxt_subcaste.getText().toString();
                aboutMe = edtTxt_AboutMe.getText().toString();
                headline = edtTxt_Headline.getText().toString();
                // Each missing required value appends its label and ", ". Here "0" is the
                // placeholder id for No Answer.
                if (createProfileFor_Id.equals("0"))
                    strError += "Create Profile For, ";
                // The name fields are disabled, so these checks fail only when the loaded profile
                // had an empty name.
                firstName = edtTxt_FirstName.getText().toString();
                if (firstName.equals(""))
                    strError += "First Name, ";
                middleName = edtTxt_MiddleName.getText().toString();
                if (middleName.equals(""))
                    strError += "Middle Name, ";
                lastName = edtTxt_LastName.getText().toString();
                if (lastName.equals(""))
                    strError += "Last Name, ";
                if (isFemale.equals(""))
                    strError += "Gender, ";
                if (isFemale.equals(""))
                    strError += "Gender, ";
                if (maritialStatus_Id.equals("0"))
                    strError += "Maritial Status, ";
                // Tidy the list of missing fields. "First Name, Maritial Status, " loses its
                // trailing ", " through the regex and gains a full stop, giving "First Name,
                // Maritial Status.".
                if (!strError.equals("")) {
                    strError = strError.replaceAll(", $", "");
                    if (strError.endsWith(","))
                        strError = strError.substring(0, strError.length() - 1);
                    strError += ".";
                    strError.trim();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMyProfileGeneral.this);
                    builder.setTitle("Please fill up");
                    builder.setMessage(strError);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    // With every required value present, the save runs only when a connection is
                    // reported. The values just read stay in the activity's fields for
                    // UpdateGeneralTab to pick up.
                    if (network.isConnectedToInternet()) {
                        new UpdateGeneralTab().execute();
                    } else {
                        Toast.makeText(ActivityMyProfileGeneral.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Parses each part, so the strings must hold integers, which is why the load task puts "0" in
     * empty parts. The date is shown as day/month/year without padding. The field stays tappable
     * only while some part is "0", so once a full date is shown it cannot be picked again.
     */
    private void showDate(String str_year, String str_month, String str_day) {
        System.out.println("str_year = " + str_year);
        System.out.println("str_month = " + str_month);
        System.out.println("str_day = " + str_day);
        int year = Integer.parseInt(str_year);
        int month = Integer.parseInt(str_month);
        int day = Integer.parseInt(str_day);
        edtTxt_BirthDate.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
        if (str_year.equalsIgnoreCase("0") || str_month.equalsIgnoreCase("0") || str_day.equalsIgnoreCase("0"))
            edtTxt_BirthDate.setEnabled(true);
        else
            edtTxt_BirthDate.setEnabled(false);
    }

    /**
     * Hides the soft keyboard through the root layout's window token. Flag 0 hides it however it
     * was shown.
     */
    public void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(llparent.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the action bar's up button is handled. It hides the keyboard, closes the screen and
        // plays the left slide animation, and the method still returns the superclass result.
        if (id == android.R.id.home) {
            try {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(edtTxt_BirthDate.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Skips the superclass call and finishes directly, so back closes the whole screen even while
     * the slide pane is open, with the same exit animation as the up button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }

    /**
     * Reports pane events to standard output only and changes no field.
     */
    private class PaneListener implements SlidingPaneLayout.PanelSlideListener {

        @Override
        public void onPanelClosed(View arg0) {
            System.out.println("Panel closed");
        }

        @Override
        public void onPanelOpened(View arg0) {
            System.out.println("Panel opened");
        }

        @Override
        public void onPanelSlide(View arg0, float arg1) {
            System.out.println("Panel sliding");

        }

    }

    /**
     * Names read from the disabled edit fields on save and written to preferences after a
     * successful update.
     */
    String firstName = "", middleName = "", lastName = "";

    /**
     * Posts every general-profile field to Constant.newUrl and, on a positive reply, stores the
     * names and closes the screen. getStatus and jsonObject carry the response from the background
     * thread to onPostExecute. The progress dialog blocks the form while the request runs.
     */
    private class UpdateGeneralTab extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONObject jsonObject = null;
        ProgressDialog progressDialog = null;

        public UpdateGeneralTab() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the back key cannot dismiss the dialog while the update is in
            // flight.
            progressDialog = new ProgressDialog(ActivityMyProfileGeneral.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();
        }

        // Form-encodes user-entered text so it cannot break or add request parameters
        private String encodeParam(String value) {
            // Every Java platform must support UTF-8, so the fallback that returns the raw text is
            // not expected to run.
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return value;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Free text goes through encodeParam, while ids, birth parts and the Constant values
            // are appended without encoding.
            String UrlParameters =  "Action=UpdateGeneralTab&WSParam=" + Constant.WsParam +
                                    "&DeviceId=" + Constant.device_id +
                                    "&BirthHour=0" +
                                    "&BirthMinute=0" +
                                    "&BirthPlace=" +
                                    "&FirstName=" + encodeParam(firstName) +
                                    "&MiddleName=" + encodeParam(middleName) +
                                    "&LastName=" + encodeParam(lastName) +
                                    "&RelationshipStatus=" + maritialStatus_Id +
                                    "&Children=" + children_Id +
                                    "&MotherTongue=" + encodeParam(motherTongue) +
                                    "&LanguagesISpeak=" + encodeParam(languagesISpeak) +
                                    "&BirthDay=" + Date +
                                    "&BirthMonth=" + Month +
                                    "&BirthYear=" + Year +
                                    "&Ethnicity=0" +
                                    "&Religion=" + religion_Id +
                                    "&Community=" + community_Id +
                                    "&DatingAboutMe=" + encodeParam(aboutMe) +
                                    "&Headline=" + encodeParam(headline) +
                                    "&ProfileFor=" + createProfileFor_Id +
                                    "&Caste=" + caste_Id +
                                    "&SubCaste=" + subcast_Id +
                                    "&OtherCaste=" + encodeParam(casteName) +
                                    "&SubCasteNameOther=" + encodeParam(subCasteName);
            System.out.println("Action UpdateGeneralTab UrlParameters=== " + UrlParameters);
            HttpURLConnection con = null;
            try {
                // Load and save both post to Constant.newUrl and differ in the Action value.
                URL url = new URL(Constant.newUrl);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                // writeBytes keeps only the low byte of each char, so text outside ASCII would be
                // changed. Percent-encoding the user text first keeps it ASCII.
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();
                // Only a 200 reply is read. Any other code leaves getStatus empty, and
                // onPostExecute then only dismisses the dialog.
                if (con.getResponseCode() == 200) {
                    InputStream in = con.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so a multi-line reply is joined into one string
                    // before JSON parsing.
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    String str = sb.toString();
                    // Reading of data is Over
                    jsonObject = new JSONObject(str);
                    System.out.println("UpdateGeneralTab Response ===" + str);
                    // Fetch Data From JSONObject
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                // Network and JSON failures are printed and swallowed. getStatus stays empty
                // unless "status" was read before the failure.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (con != null)
                    con.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A save counts only when both "status" and "Success" equal "True", ignoring case.
            if (getStatus.equalsIgnoreCase("True")) {
                try {
                    if (jsonObject.getString("Success").equalsIgnoreCase("True")) {
                        Toast.makeText(ActivityMyProfileGeneral.this, "Saved...", Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        // commit writes the names to the "verification" preferences synchronously,
                        // and the same names are then copied into Constant's static fields.
                        SharedPreferences preferences = getSharedPreferences("verification", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("FirstName", firstName);
                        editor.putString("LastName", lastName);
                        editor.commit();
                        Constant.FirstName = firstName;
                        Constant.LastName = lastName;
                        // An empty registrationname means no first name was known when this screen
                        // opened, so MainActivity is started before this screen finishes.
                        if (registrationname.equalsIgnoreCase("")) {
                            Intent myIntent = new Intent(ActivityMyProfileGeneral.this, MainActivity.class);
                            ActivityMyProfileGeneral.this.startActivity(myIntent);
                        }
                        // Sets ActivityProfileView's static CALLAPI flag to true before this
                        // screen closes.
                        ActivityProfileView.CALLAPI = true;
                        finish();
                        overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    }

    /**
     * Parallel lists: index i of a names list is spinner position i, and index i of the matching
     * ids list is that entry's id. The load task clears them and puts the "0"/"No Answer"
     * placeholder at index 0 of each.
     */
    ArrayList<String> arrayListCreateProfileFor_Ids = new ArrayList<>();
    ArrayList<String> arrayListCreateProfileFor_Names = new ArrayList<>();
    ArrayList<String> arrayListMaritialStatus_Ids = new ArrayList<>();
    ArrayList<String> arrayListMaritialStatus_Names = new ArrayList<>();
    ArrayList<String> arrayListChildren_Ids = new ArrayList<>();
    ArrayList<String> arrayListChildren_Names = new ArrayList<>();
    /**
     * Religion, community and caste choices as Example objects with an id, a name and a selected
     * flag. Index 0 is a placeholder with id "0", and after load the caste list ends with an
     * "Other" entry whose id is "-1".
     */
    public ArrayList<Example> arrayListReligion = new ArrayList<>();
    public ArrayList<Example> arrayListCommunity = new ArrayList<>();
    public ArrayList<Example> arrayListCaste = new ArrayList<>();

    /**
     * Fetches the choice lists and the stored profile in one POST, then pushes them into the
     * lists, spinners, labels and fields on the main thread.
     */
    private class GetGeneralTabData extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONObject jsonObject = null;
        ProgressDialog progressDialog = null;

        public GetGeneralTabData() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityMyProfileGeneral.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();
            // Clearing first means a repeated load rebuilds the lists instead of appending a
            // second copy.
            if (arrayListCreateProfileFor_Ids != null)
                arrayListCreateProfileFor_Ids.clear();
            if (arrayListCreateProfileFor_Names != null)
                arrayListCreateProfileFor_Names.clear();
            if (arrayListMaritialStatus_Ids != null)
                arrayListMaritialStatus_Ids.clear();
            if (arrayListMaritialStatus_Names != null)
                arrayListMaritialStatus_Names.clear();
            if (arrayListChildren_Ids != null)
                arrayListChildren_Ids.clear();
            if (arrayListChildren_Names != null)
                arrayListChildren_Names.clear();
            if (arrayListReligion != null)
                arrayListReligion.clear();
            if (arrayListCaste != null)
                arrayListCaste.clear();
            if (arrayListCommunity != null)
                arrayListCommunity.clear();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Only the action name and the Constant values are sent. The reply carries both the
            // choices and the saved answers.
            String UrlParameters =  "Action=getgeneraltabdata&WSParam=" + Constant.WsParam +
                                    "&DeviceId=" + Constant.device_id;
            System.out.println("Action getgeneraltabdata UrlParameters=== " + UrlParameters);
            HttpURLConnection con = null;
            try {
                URL url = new URL(Constant.newUrl);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(UrlParameters);
                wr.flush();
                wr.close();
                // As in UpdateGeneralTab, a non-200 reply leaves getStatus empty, so onPostExecute
                // only dismisses the dialog.
                if (con.getResponseCode() == 200) {
                    InputStream in = con.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                    String str = sb.toString();
                    // Reading of data is Over
                    jsonObject = new JSONObject(str);
                    System.out.println("getgeneraltabdata Response ===" + str);
                    // Fetch Data From JSONObject
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (con != null)
                    con.disconnect();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The literal is lower-case here, but equalsIgnoreCase accepts either spelling.
            if (getStatus.equalsIgnoreCase("true")) {

                // Placeholders go in before any server rows, so index 0 of every list means no
                // answer and each id list stays the same length as its name list.
                arrayListCreateProfileFor_Ids.add("0");
                arrayListCreateProfileFor_Names.add("No Answer");
                arrayListMaritialStatus_Ids.add("0");
                arrayListMaritialStatus_Names.add("No Answer");
                arrayListChildren_Ids.add("0");
                arrayListChildren_Names.add("No Answer");

                // The labels show the placeholder text now, so they read "Select Religion" and
                // "Select Community" when the stored id matches nothing.
                arrayListReligion.add(new Example("0", "Select Religion", false));
                arrayListReligion.get(0).setIsSelected(false);
                txtView_SelectReligion.setText(arrayListReligion.get(0).getExample_name().toString());
                arrayListCommunity.add(new Example("0", "Select Community", false));
                arrayListCommunity.get(0).setIsSelected(false);
                txtView_SelectCommunity.setText(arrayListCommunity.get(0).getExample_name().toString());
                // The caste placeholder sets no label text. The caste label keeps its layout text
                // unless a stored id matches below.
                arrayListCaste.add(new Example("0", "No Answer", false));
                try {
                    String FirstName;
                    String MiddleName;
                    String LastName;
                    String Gender;
                    String MaritalStatus;
                    String Children;
                    String MyMotherTongue;
                    String LanguagesISpeak;
                    String BirthDay;
                    String BirthMonth;
                    String BirthYear;
                    String Religion;
                    String CommunityId;
                    String SubCommunityId;
                    String DatingAboutMe;
                    String HeadLine;
                    String Ethnicity;
                    String CreateProfileFor;
                    String CasteId;
                    String SubCasteId;
                    String CasteNameOther;
                    String SubCasteNameOther;
                    String ReligionName;
                    String CommunityName;
                    String CasteName;
                    String SubCasteName;
                    String MaritalStatusName;
                    String ChildrenName;

                    // Each getJSONObject, getJSONArray and getString below throws JSONException
                    // when its key is missing, which skips the rest of the block. Rows already
                    // added stay in the lists, and the dialog is still dismissed after the catch.
                    JSONObject object_Data = jsonObject.getJSONObject("data");

                    // Each choice array holds objects with ItemId and ItemName, appended in server
                    // order after the placeholder.
                    JSONArray array_dtList_CreateProfileFor = object_Data.getJSONArray("dtList_CreateProfileFor");
                    for (int i = 0; i < array_dtList_CreateProfileFor.length(); i++) {

                        JSONObject object = array_dtList_CreateProfileFor.getJSONObject(i);

                        String ItemId = object.getString("ItemId");
                        String ItemName = object.getString("ItemName");

                        arrayListCreateProfileFor_Ids.add(ItemId);
                        arrayListCreateProfileFor_Names.add(ItemName);
                    }

                    JSONArray array_dtList_MaritalStatus = object_Data.getJSONArray("dtList_MaritalStatus");
                    for (int i = 0; i < array_dtList_MaritalStatus.length(); i++) {

                        JSONObject object = array_dtList_MaritalStatus.getJSONObject(i);

                        String ItemId = object.getString("ItemId");
                        String ItemName = object.getString("ItemName");

                        arrayListMaritialStatus_Ids.add(ItemId);
                        arrayListMaritialStatus_Names.add(ItemName);
                    }

                    JSONArray array_dtList_Children = object_Data.getJSONArray("dtList_Children");
                    for (int i = 0; i < array_dtList_Children.length(); i++) {

                        JSONObject object = array_dtList_Children.getJSONObject(i);

                        String ItemId = object.getString("ItemId");
                        String ItemName = object.getString("ItemName");

                        arrayListChildren_Ids.add(ItemId);
                        arrayListChildren_Names.add(ItemName);
                    }
                    JSONArray dtList_Religion = object_Data.getJSONArray("dtList_Religion");
                    for (int i = 0; i < dtList_Religion.length(); i++) {

                        JSONObject object = dtList_Religion.getJSONObject(i);

                        String ItemId = object.getString("ItemId");
                        String ItemName = object.getString("ItemName");

                        Example example = new Example(ItemId, ItemName, false);
                        arrayListReligion.add(example);
                    }
                    JSONArray dtList_Community = object_Data.getJSONArray("dtList_Community");
                    for (int i = 0; i < dtList_Community.length(); i++) {

                        JSONObject object = dtList_Community.getJSONObject(i);

                        String ItemId = object.getString("ItemId");
                        String ItemName = object.getString("ItemName");

                        Example example = new Example(ItemId, ItemName, false);
                        arrayListCommunity.add(example);
                    }
                    JSONArray dtSubList_Caste = object_Data.getJSONArray("dtSubList_Caste");
                    for (int i = 0; i < dtSubList_Caste.length(); i++) {

                        JSONObject object = dtSubList_Caste.getJSONObject(i);

                        String ItemId = object.getString("ItemId");
                        String ItemName = object.getString("ItemName");
                        // Rows whose ItemId is "521" or "82" are left out of the caste choices.
                        if (!ItemId.equals("521") && !ItemId.equals("82")) {
                            Example example = new Example(ItemId, ItemName, false);
                            arrayListCaste.add(example);
                        }
                    }

                    // Each row overwrites the same fields and views, so with several rows the last
                    // one wins. With none, the views keep their layout text and the id fields keep
                    // their defaults.
                    JSONArray arrayCaste = object_Data.getJSONArray("dtGeneralTabData");
                    for (int i = 0; i < arrayCaste.length(); i++) {

                        JSONObject object = arrayCaste.getJSONObject(i);

                        FirstName = object.getString("FirstName");
                        MiddleName = object.getString("MiddleName");
                        LastName = object.getString("LastName");
                        Gender = object.getString("Gender");
                        // Gender "True" is female; the birth-date picker reads isFemale.
                        isFemale = Gender.equalsIgnoreCase("True") ? "1" : "0";
                        MaritalStatus = object.getString("MaritalStatus");
                        Children = object.getString("Children");
                        MyMotherTongue = object.getString("MyMotherTongue");
                        LanguagesISpeak = object.getString("LanguagesISpeak");
                        BirthDay = object.getString("BirthDay");
                        BirthMonth = object.getString("BirthMonth");
                        BirthYear = object.getString("BirthYear");
                        Religion = object.getString("Religion");
                        CommunityId = object.getString("CommunityId");
                        SubCommunityId = object.getString("SubCommunityId");
                        DatingAboutMe = object.getString("DatingAboutMe");
                        HeadLine = object.getString("HeadLine");
                        Ethnicity = object.getString("Ethnicity");
                        CreateProfileFor = object.getString("CreateProfileFor");
                        CasteId = object.getString("CasteId");
                        SubCasteId = object.getString("SubCasteId");
                        CasteNameOther = object.getString("CasteNameOther");
                        SubCasteNameOther = object.getString("SubCasteNameOther");
                        ReligionName = object.getString("ReligionName");
                        CommunityName = object.getString("CommunityName");
                        CasteName = object.getString("CasteName");
                        SubCasteName = object.getString("SubCasteName");
                        MaritalStatusName = object.getString("MaritalStatusName");
                        ChildrenName = object.getString("ChildrenName");

                        System.out.println("FirstName = " + FirstName);
                        System.out.println("Religion = " + Religion);
                        System.out.println("CommunityId = " + CommunityId);
                        System.out.println("CasteId = " + CasteId);
                        System.out.println("ChildrenName = " + ChildrenName);
                        System.out.println("CasteNameOther = " + CasteNameOther);

                        // An empty religion or community becomes "0", the placeholder id, so save
                        // sends "0" instead of an empty string.
                        if (Religion.equals(""))
                            religion_Id = "0";
                        else
                            religion_Id = Religion;

                        if (CommunityId.equals(""))
                            community_Id = "0";
                        else
                            community_Id = CommunityId;

                        // CasteId is kept as sent. Save replaces it with "-1" only when the caste
                        // label reads "Other".
                        caste_Id = CasteId;

                        edtTxt_FirstName.setText(FirstName);
                        edtTxt_MiddleName.setText(MiddleName);
                        edtTxt_LastName.setText(LastName);
                        edtTxt_MotherTounge.setText(MyMotherTongue);
                        edtTxt_LanguagesISpeak.setText(LanguagesISpeak);

                        // Empty birth parts become "0" so that showDate can parse them and leaves
                        // the field tappable.
                        if (BirthDay.equals("")) {
                            BirthDay = "0";
                        }
                        if (BirthMonth.equals("")) {
                            BirthMonth = "0";
                        }
                        if (BirthYear.equals("")) {
                            BirthYear = "0";
                        }
                        Date = BirthDay;
                        Month = BirthMonth;
                        Year = BirthYear;
                        System.out.println("BirthYear = " + BirthYear);
                        System.out.println("BirthMonth = " + BirthMonth);
                        System.out.println("BirthDay = " + BirthDay);
                        showDate(Year, Month, Date);
                        edtTxt_subcaste.setText(SubCasteNameOther);
                        edtTxt_AboutMe.setText(DatingAboutMe);
                        edtTxt_Headline.setText(HeadLine);

                        // Adapters are set here, after the lists are full, so the spinner
                        // listeners find an id at each position they report. When the stored id is
                        // not in the list, the spinner stays on position 0 and its listener
                        // records "0".
                        ArrayAdapter<String> dataAdapter_CreateProfileFor = new ArrayAdapter<String>(ActivityMyProfileGeneral.this, R.layout.spinner_item, arrayListCreateProfileFor_Names);
                        dataAdapter_CreateProfileFor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_ProfileFor.setAdapter(dataAdapter_CreateProfileFor);
                        if (arrayListCreateProfileFor_Ids.contains(CreateProfileFor))
                            spinner_ProfileFor.setSelection(arrayListCreateProfileFor_Ids.indexOf(CreateProfileFor));


                        ArrayAdapter<String> dataAdapter_MaritialStatus = new ArrayAdapter<String>(ActivityMyProfileGeneral.this, R.layout.spinner_item, arrayListMaritialStatus_Names);
                        dataAdapter_MaritialStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_MaritalStatus.setAdapter(dataAdapter_MaritialStatus);
                        if (arrayListMaritialStatus_Ids.contains(MaritalStatus))
                            spinner_MaritalStatus.setSelection(arrayListMaritialStatus_Ids.indexOf(MaritalStatus));

                        ArrayAdapter<String> dataAdapter_Children = new ArrayAdapter<String>(ActivityMyProfileGeneral.this, R.layout.spinner_item, arrayListChildren_Names);
                        dataAdapter_Children.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_Children.setAdapter(dataAdapter_Children);
                        if (arrayListChildren_Ids.contains(Children))
                            spinner_Children.setSelection(arrayListChildren_Ids.indexOf(Children));


                        //set view
                        for (int i1 = 0; i1 < arrayListReligion.size(); i1++) {

                            System.out.println("arrayListReligion.get(j).getExample_id().equals(Religion = " + arrayListReligion.get(i1).getExample_id().equals(Religion) + " Religion = " + Religion);

                            // Matches on the raw server value. The placeholder's flag is cleared
                            // and the match's flag set, its index is kept for the slider fragment,
                            // and its name is shown.
                            if (arrayListReligion.get(i1).getExample_id().equals(Religion)) {
                                System.out.println("arrayListReligion if");
                                arrayListReligion.get(0).setIsSelected(false);
                                arrayListReligion.get(i1).setIsSelected(true);
                                selectedPositionReligion = i1;
                                txtView_SelectReligion.setText(arrayListReligion.get(i1).getExample_name());
                            }
                        }

                        for (int i1 = 0; i1 < arrayListCommunity.size(); i1++) {

                            System.out.println("arrayListCommunity.get(j).getExample_id().equals(CommunityId = " + arrayListCommunity.get(i1).getExample_id().equals(CommunityId) + " CommunityId = " + CommunityId);

                            if (arrayListCommunity.get(i1).getExample_id().equals(CommunityId)) {
                                System.out.println("arrayListCommunity if");
                                arrayListCommunity.get(0).setIsSelected(false);
                                arrayListCommunity.get(i1).setIsSelected(true);
                                selectedPositionCommunity = i1;
                                txtView_SelectCommunity.setText(arrayListCommunity.get(i1).getExample_name());
                            }
                        }
                        // Appended after the server rows, so "Other" with id "-1" is the last
                        // caste choice, and a stored CasteId of "-1" matches it in the loop below.
                        if (arrayListCaste.size() > 0)
                            arrayListCaste.add(new Example("-1", "Other", false));
                        for (int i1 = 0; i1 < arrayListCaste.size(); i1++) {

                            System.out.println("arrayListCaste.get(j).getExample_id().equals(CasteId = " + arrayListCaste.get(i1).getExample_id().equals(CasteId) + " CasteId = " + CasteId);

                            if (arrayListCaste.get(i1).getExample_id().equals(CasteId)) {
                                arrayListCaste.get(0).setIsSelected(false);
                                arrayListCaste.get(i1).setIsSelected(true);
                                selectedPositionCaste = i1;
                                txtView_SelectCaste.setText(arrayListCaste.get(i1).getExample_name());

                            }
                            // The free-text box depends only on CasteId, so every pass sets the
                            // same visibility. With "-1" the box shows the stored CasteNameOther.
                            if (CasteId.equals("-1")) {
                                linearLayout_EnterCast.setVisibility(View.VISIBLE);
                                edtTxt_EnterCaste.setVisibility(View.VISIBLE);
                                edtTxt_EnterCaste.setText(CasteNameOther);
                            } else {
                                linearLayout_EnterCast.setVisibility(View.GONE);
                                edtTxt_EnterCaste.setVisibility(View.GONE);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a full parse or a caught JSONException, so the dialog closes
                // either way.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } else {
                // No usable reply: the lists stay empty, the spinners get no adapter, and the
                // dialog is closed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    }
}
