/*
 * Runs the phone-and-email sign-in screen, talking to one server URL through background tasks.
 * Each task POSTs a form body with an Action name and Constant.WsParam to Constant.newUrl, then
 * reads the JSON "status" field. On create, the screen loads the country list into the spinner.
 * Proceed sends Check_Mobile. A known number is saved to the "verification" preferences, the code
 * section is shown and a resend is requested. A new number goes to the registration screen. Next
 * sends Verify_Mobile; on success it opens MainActivity and posts device details. All tasks share
 * the single progressHUD dialog.
 */
package com.calrovex.tumchaaamchajamla.login;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.MainActivity;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.Country;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.Validation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVerifyMobileNumber extends AppCompatActivity{
    public FontEditText edt_VerifiactionCode;
    FontButton btn_VerifyNext,btn_getStarted;
    private NetworkManager network;
    FontEditText  edt_VerifyMoNo,edt_VerifyEmail;
    Spinner spinnerCountry;

    /**
     * Key under which the "UserDetails" preferences hold the registration id that is loaded into
     * registrationId.
     */
    public static final String REG_ID = "regId";
    /**
     * Holds one Country per row of the server list, added in the same loop that fills countries,
     * so a spinner position picks both the label and its Country.
     */
    ArrayList<Country> arrayCountry = new ArrayList<>();
    Country country ;
    /**
     * The first four fields are scratch values for the row being parsed in GETCountryList.
     * countryId, countryCode and CountryName hold the spinner's current choice and are sent by
     * Check_Mobile.
     */
    String cID,cName,ISDCode,MobileNumberLength,countryId,countryCode,CountryName;
    ArrayList<String> countries = new ArrayList<>();
    String registrationId;
    /**
     * Exact digit count required for the selected country, parsed from its MobileNumberLength. It
     * is 0 until a country is selected, so until then any non-empty number fails the length check
     * in the Proceed handler.
     */
    int mobileNumberValidation = 0;
    LinearLayout ll_vcode;
    String Profileid,Profileid_verification_code;
    FontTextView txt_setMessageWithnumber;
    Vibrator vibrator;
    ProgressDialog progressHUD, progress;

    /**
     * Country name saved by an earlier successful Check_Mobile; GETCountryList uses it to
     * preselect the matching spinner row.
     */
    String previous_countryname = "";
    /**
     * Lets the first spinner selection, which comes from setSelection after the list loads, keep a
     * restored number. Every later selection clears it.
     */
    boolean isfirsttime=true;

    FontTextView txt_ResendVerification,txt_DidNotGet;
    /**
     * Snapshot of the number field taken in beforeTextChanged, because onTextChanged only receives
     * the new text.
     */
    String before_="";
    String isNew = "", MoNo = "";
    /**
     * Back presses since the last onResume; two presses close the screen.
     */
    int count = 0;
    String FirstName="";
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile_number);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        btn_VerifyNext= (FontButton) findViewById(R.id.btn_Next);
        edt_VerifyMoNo= (FontEditText) findViewById(R.id.edt_VerifyMoNo);
        edt_VerifyEmail= (FontEditText) findViewById(R.id.edt_VerifyEmail);
        spinnerCountry = (Spinner) findViewById(R.id.spinner_CountryVerifyMoNo);
        txt_setMessageWithnumber = (FontTextView) findViewById(R.id.txt_setMessageWithnumber);

        ll_vcode = (LinearLayout) findViewById(R.id.ll_vcode);
        // Created once and reused by every task: shown in onPreExecute and dismissed or cancelled
        // in onPostExecute.
        progressHUD = new ProgressDialog(ActivityVerifyMobileNumber.this) ;
        progressHUD.setMessage("Please wait");


        btn_getStarted = (FontButton) findViewById(R.id.btn_sendVerification);
        edt_VerifiactionCode = (FontEditText) findViewById(R.id.edt_verificationCode);
        txt_ResendVerification = (FontTextView) findViewById(R.id.txt_resendVerification);
        txt_DidNotGet = (FontTextView) findViewById(R.id.txt_DidNotGet);



        txt_ResendVerification.setText("Resend verification code");
        SharedPreferences sharedPreferences = getSharedPreferences("verification", MODE_PRIVATE);
        // Null when no number has been saved yet. ReSendVerification shows this value in its
        // toast.
        Constant.mobile_number = sharedPreferences.getString("mobile_number", null);
        edt_VerifiactionCode.setHint("Enter verification code");
        txt_DidNotGet.setText("Didn't get it yet?");
        btn_getStarted.setText("Next");
        // Both values were written by a previous Check_Mobile for a known profile. After
        // verification, FirstName decides whether MainActivity gets the "From"="Splash" extra.
        isNew= getSharedPreferences("verification", MODE_PRIVATE).getString("isNew","");
        FirstName = getSharedPreferences("verification", MODE_PRIVATE).getString("FirstName","");
        SharedPreferences preferences1 = getSharedPreferences("UserDetails", MODE_PRIVATE);
        registrationId = preferences1.getString(REG_ID, "");

        SharedPreferences shared1 = getSharedPreferences("verification", MODE_PRIVATE);
        // Marks this screen as the current Login step. commit writes synchronously. The value is
        // replaced by "MainActivityFirebase" once the code is verified.
        SharedPreferences.Editor editor = getSharedPreferences("verification", MODE_PRIVATE).edit();
        editor.putString("Login", "ActivityVerifyMobileNumber");
        editor.commit();

        // A saved number means Check_Mobile already succeeded, so the number and email are
        // restored and the screen jumps straight to code entry. The TextWatcher is attached
        // further down, so this setText does not hide the code section again; moving the watcher
        // above this block would undo the jump.
        if(!shared1.getString("mobile_number","").toString().equalsIgnoreCase("")){
                  edt_VerifyMoNo.setText(shared1.getString("mobile_number","").toString());
                  edt_VerifyEmail.setText(shared1.getString("email_id","").toString());
            btn_VerifyNext.setVisibility(View.GONE);
            ll_vcode.setVisibility(View.VISIBLE);
        }

        // countryCode is only a starting value here; the spinner handler overwrites it when the
        // loaded list selects a row.
        previous_countryname=shared1.getString("CountryName","");
        countryCode=shared1.getString("Countrycode","");

        // Resend reloads device_id from preferences, where Check_Mobile stored it. The
        // ReSendVerification constructor keeps only the device id; its request reads
        // Constant.WsParam itself.
        txt_ResendVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txt_ResendVerification.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                String wsParam = Constant.WsParam;
                Constant.device_id = getSharedPreferences("verification", MODE_PRIVATE).getString("device_id", null);

                // network is assigned later in onCreate. Click handlers only run after onCreate
                // returns, so it is set by the time this line executes.
                if(network.isConnectedToInternet())
                {

                    new ReSendVerification(wsParam,Constant.device_id).execute();
                }
                else
                {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(ActivityVerifyMobileNumber.this);
                    builder3.setMessage("Internet not available");
                    builder3.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    dialog.cancel();
                                } });
                    AlertDialog alert13 = builder3.create();
                    alert13.show();
                }
            }

        });


        // checkValidation only requires the number and email fields, not the code field. The typed
        // code and the stored device id go to Verify_Mobile, and GetVerificationCode decides where
        // to go next.
        btn_getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btn_getStarted.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                boolean status = checkValidation();

                if(status)
                {
                    String wsParam = Constant.WsParam+"";
                    String VerificationCode = edt_VerifiactionCode.getText().toString();

                    if(network.isConnectedToInternet())
                    {
                        Constant.device_id = getSharedPreferences("verification", MODE_PRIVATE).getString("device_id", null);
                        new GetVerificationCode(VerificationCode,Constant.device_id).execute();

                    }
                    else
                    {
                        Toast.makeText(ActivityVerifyMobileNumber.this, "2131755103", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Created after the click listeners are registered but before the country list request
        // below, which is its first use.
        network = new NetworkManager(this);

        btn_VerifyNext.setText("Proceed");
        txt_setMessageWithnumber.setText("Proceed");

        // The spinner has no adapter until GETCountryList finishes, so country-dependent values
        // such as mobileNumberValidation stay at their defaults until then.
        if(network.isConnectedToInternet())
        {
            new GETCountryList().execute();

        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityVerifyMobileNumber.this);
            builder.setMessage("Internet not available");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        } });

            AlertDialog alert1 = builder.create();
            alert1.show();
        }

        // Any real edit to the number hides the code section and brings back Proceed, forcing a
        // fresh Check_Mobile for the new number. The comparison trims both sides and ignores case.
        // For example, "98765" to "987650" hides the section, while "98765" to "98765 " does not.
        // The setText("") in the spinner handler also passes through here.
        edt_VerifyMoNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before_=s.toString();
                System.out.print("before_=  "+before_);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String after_ = s.toString();
                System.out.println("after_= "+after_);
                if(!before_.trim().equalsIgnoreCase(after_.trim().toString())) {
                    ll_vcode.setVisibility(View.GONE);
                    btn_VerifyNext.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                System.out.println("spinner onItemSelected called..");

                // Guards the lookups below against an empty list. position indexes arrayCountry
                // directly because the adapter was built from countries, which is filled in step
                // with it.
                if(arrayCountry.size()>0){
                    countryId = arrayCountry.get(position).getcId();
                    countryCode = arrayCountry.get(position).getISDCode();
                    CountryName = arrayCountry.get(position).getcName();
                    // Integer.parseInt throws NumberFormatException if MobileNumberLength is not a
                    // whole number. For "10", input is capped at 10 characters by the LengthFilter
                    // below, and Proceed accepts only exactly 10. setFilters replaces any earlier
                    // filter, so switching country resets the cap.
                    mobileNumberValidation = Integer.parseInt(arrayCountry.get(position).getMobileNumberLength());

                    edt_VerifyMoNo.setHint("Enter Mobile Number");

                    //limit length for mobile number
                    edt_VerifyMoNo.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(mobileNumberValidation)
                    });

                    // The first selection keeps the restored number and code section. Any later
                    // pick clears the number and returns to the Proceed step, since the old number
                    // belonged to another country.
                    if(isfirsttime){
                        isfirsttime=false;
                    }else{
                        ll_vcode.setVisibility(View.GONE);
                        btn_VerifyNext.setVisibility(View.VISIBLE);
                        edt_VerifyMoNo.setText("");
                    }
                }

                System.out.println("spinner onItemSelected CountryName => "+CountryName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Newlines, carriage returns and spaces are stripped from the email and written back to
        // the field, so the regex and the later request both see the cleaned text.
        btn_VerifyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = edt_VerifyEmail.getText().toString();
                email = email.replace("\n","");
                email = email.replace("\r","").replaceAll(" ","");
                edt_VerifyEmail.setText(email);
                String validation_Error = "";
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btn_VerifyNext.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

                // Mandatory checks run first. Format checks run only when both fields have text.
                boolean status = checkValidation();
                if(status) {

                   // Each failed check appends a label followed by a comma, so both failures can
                   // be reported in one dialog.
                   if(!Pattern.matches(EMAIL_REGEX, edt_VerifyEmail.getText().toString())){
                        validation_Error = validation_Error + "";
                        validation_Error = validation_Error + "Email id,";
                    }

                    if (edt_VerifyMoNo.getText().length() != mobileNumberValidation) {
                        validation_Error = validation_Error + "Mobile number,";
                    }

                    if (!validation_Error.equalsIgnoreCase("")) {
                        // The pattern looks for a comma followed by a space, which the labels
                        // never produce, so the endsWith branch does the trimming. For example,
                        // "Email id,Mobile number," becomes "Email id,Mobile number", then gets a
                        // trailing "." in the message.
                        String res = validation_Error.replaceAll(", $", "");
                        String st = res;
                        if (res.endsWith(",")) {
                            st = res.substring(0, res.length() - 1);
                        }
                        st = st + ".";
                        st.trim();
                        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ActivityVerifyMobileNumber.this);
                        dlgAlert.setTitle("Error");
                        dlgAlert.setMessage("Please enter valid "+st);
                        dlgAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dlgAlert.create().show();

                    } else {

                        // The positive slot carries the "No" label and only closes the dialog. The
                        // request is started from the negative slot, labelled "Yes".
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityVerifyMobileNumber.this);
                        builder.setMessage("A message will be sent on  ("+CountryName+") " +edt_VerifyMoNo.getText().toString()+ ". Please confirm if this is your number");
                        builder.setPositiveButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        builder.setNegativeButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // When offline, the dialog closes and nothing else
                                        // happens.
                                        if (network.isConnectedToInternet()) {
                                            //call webservice

                                            String MoNum =  edt_VerifyMoNo.getText().toString().trim();


                                                            // The trimmed number becomes the task's MoNum, which
                                                            // is sent to Check_Mobile and saved on success.
                                                            new VerifyMobileNumber(MoNum).execute();


                                        }
                                    }
                                });
                        AlertDialog alert13 = builder.create();
                        alert13.show();
                    }
                }
            }
        });
    }

    /**
     * Both fields are checked, not stopping at the first failure, so each empty field shows its
     * own "Mandatory" error at once. Returns true only when Validation.hasText accepts both.
     */
    protected boolean checkValidation() {
        boolean status= true;

        if (!Validation.hasText(edt_VerifyMoNo)){

            edt_VerifyMoNo.setError("Mandatory");
            status = false;
        }

        if (!Validation.hasText(edt_VerifyEmail))
        {edt_VerifyEmail.setError("Mandatory");
            status = false; }

        return status;
    }


    /**
     * Touches that reach the activity, meaning no child view consumed them, hide the keyboard.
     * Returning true consumes the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btn_VerifyNext.getWindowToken(), 0);
        return true;
    }

    public class ReSendVerification extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        String getStatus = "";
        JSONObject data = null;
        String  Sucess,DeviceId ;

        /**
         * The first argument is not stored.
         */
        public ReSendVerification(String wsParam,String DeviceId) {
            this.DeviceId = DeviceId;
        }

        @Override
        protected void onPreExecute()
        {
            // VerifyMobileNumber starts this task while progressHUD is still showing and skips its
            // own dismiss. This check avoids showing it twice, and onPostExecute then closes it.
            if(progressHUD != null && !progressHUD.isShowing())

            {
                progressHUD.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            final String newUrl = Constant.newUrl;
            // Values are joined without URL encoding. If no device id is stored, string
            // concatenation writes the text "null".
            String urlParameters = "Action=Resend_Verification_Code&WSParam=" + Constant.WsParam + "&DeviceId=" + DeviceId;
            System.out.println("Resend_Verification_Code urlParameters ===>"  + urlParameters);
            try {
                URL url = new URL(newUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                // DataOutputStream.writeBytes keeps only the low byte of each char, so the body is
                // sent correctly only for single-byte characters.
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = conn.getResponseCode();
                // On any other response code, getStatus stays "" and jsonObject stays null, so
                // onPostExecute only dismisses the dialog.
                if (responseCode == HttpURLConnection.HTTP_OK)
                {  System.out.println("Resend_Verification_Code responseCode ===>"+responseCode);
                    String line;
                    InputStream inputStream;
                    inputStream = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder total = new StringBuilder();
                    // readLine strips line breaks, so a multi-line body is joined into one string
                    // before parsing.
                    while ((line = br.readLine()) != null) {
                        total.append(line);
                    }
                    br.close();
                    String jsonString = total.toString();
                    System.out.println("Action=Resend_Verification_Code Response ==>" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
                conn.disconnect();
            }
            catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Only a "true" status goes on to read "Success". Each branch below dismisses
            // progressHUD.
            if (getStatus != null) {

                if (getStatus.equals("true")) {
                    try {
                        Sucess = jsonObject.getString("Success");

                        if (Sucess.equals("true")) {

                            // Constant.mobile_number is refreshed from preferences by
                            // VerifyMobileNumber before it starts this task.
                            Toast.makeText(ActivityVerifyMobileNumber.this, "Verification code sent on "+Constant.mobile_number, Toast.LENGTH_SHORT).show();
                            progressHUD.dismiss();
                        }else {
                            progressHUD.dismiss();
                        }
                    } catch (JSONException e) {
                        progressHUD.dismiss();
                        e.printStackTrace();
                    }

                } else {
                    progressHUD.dismiss();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means that after returning to the screen, two fresh presses are needed to
        // close it.
        count = 0;

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint and the second calls finish. The count carries over between
        // presses until onResume resets it.
        count +=1;

        if (count == 1) {
            Toast.makeText(this, "Press one more time to close "+Constant.appname, Toast.LENGTH_SHORT).show();
        }
        if (count == 2) {
            finish();
        }

    }

    public class GETCountryList extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        String getStatus = "";
        JSONObject data = null;

        /**
         * Defaults to the first row when no saved country name matches.
         */
        int position=0;


        @Override
        protected void onPreExecute()
        {
            // Shown unconditionally. The cancel at the end of onPostExecute runs on every path,
            // including failed requests.
            progressHUD.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            final String newUrl = Constant.newUrl;
            String urlParameters = "Action=get_countrylist"+"&WSParam="+Constant.WsParam;
            try {
                URL url = new URL(newUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    String line;
                    InputStream inputStream;
                    inputStream = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder total = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        total.append(line);
                    }
                    br.close();
                    String jsonString = total.toString();
                    System.out.println("jsonString Country List==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
                conn.disconnect();
            }
            catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getStatus != null)
            {
                try
                {
                    if (getStatus.equals("true"))
                    {
                        // The rows are expected under dtData.get_CountryList. A missing key throws
                        // into the outer catch, and the spinner stays empty.
                        data = jsonObject.getJSONObject("dtData");
                        jsonArray = data.getJSONArray("get_CountryList");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            try
                            {
                                JSONObject jsonData = new JSONObject(jsonArray.get(i).toString());
                                cID = jsonData.getString("CountryId");
                                cName = jsonData.getString("CountryName");
                                ISDCode = jsonData.getString("ISDCode");
                                MobileNumberLength = jsonData.getString("MobileNumberLength");
                                countries.add(cName);

                                // The comparison ignores case, and a later matching row overrides
                                // an earlier one. For example, a saved "India" with "INDIA" at
                                // index 4 selects row 4.
                                if(cName.equalsIgnoreCase(previous_countryname))
                                {  position = i;}
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            country = new Country(cID,cName,ISDCode,MobileNumberLength);

                            arrayCountry.add(country);
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(ActivityVerifyMobileNumber.this,
                                android.R.layout.simple_spinner_item, countries);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // setSelection fires onItemSelected, which fills countryId, countryCode,
                        // CountryName and the length filter, and uses up isfirsttime.
                        spinnerCountry.setAdapter(adapter);
                        spinnerCountry.setSelection(position);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
            // Runs whether or not the list loaded, so the dialog never stays up after this task.
            progressHUD.cancel();
        }
    }

    public class GetVerificationCode extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        String getStatus = "";
        JSONObject data = null;
        String isSucess,VerificationCode,DeviceId;
        public GetVerificationCode(String verificationCode,String DeviceId) {
            this.VerificationCode = verificationCode;
            this.DeviceId = DeviceId;
        }

        @Override
        protected void onPreExecute()
        {
          progressHUD.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            final String newUrl = Constant.newUrl;
            // The code and the device id are appended without URL encoding.
            String urlParameters = "Action=Verify_Mobile" +
                    "&WSParam="+ Constant.WsParam+
                    "&DeviceId="+DeviceId+
                    "&UserVerificationCode="+VerificationCode;
            System.out.println("Action=Verify_Mobile urlParameters ==> "+urlParameters);
            try {
                URL url = new URL(newUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    String line;
                    InputStream inputStream;
                    inputStream = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder total = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        total.append(line);
                    }
                    br.close();
                    String jsonString = total.toString();
                    System.out.println("Action=Verify_Mobile Response==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
                conn.disconnect();
            }
            catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * isDestroyed below needs API 17, which this annotation declares for the method.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onPostExecute(Void result) {
            if (getStatus != null) {

                if (getStatus.equals("true")) {

                    try {
                        // get returns the raw JSON value, so the server must send Success as a
                        // JSON string. A JSON boolean would be a Boolean and fail the String cast.
                        isSucess = (String) jsonObject.get("Success");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The dismiss is skipped once the activity is destroyed.
                    if (!isDestroyed()) {
                        progressHUD.dismiss();
                    }

                    // equalsIgnoreCase accepts "True", "true" or "TRUE".
                    if (isSucess.equalsIgnoreCase("True"))
                    {
                        // A stored FirstName marks a known profile, which is launched with the
                        // "From"="Splash" extra. Otherwise MainActivity.fromsplash is set instead.
                        // Both paths record verify="Yes" and Login="MainActivityFirebase" first, so
                        // on the next launch ActivitySplashScreen.nextScreen opens the main screen.
                        if(FirstName != null && !FirstName.equalsIgnoreCase("")){
                            SharedPreferences.Editor editor = getSharedPreferences("verification", MODE_PRIVATE).edit();
                            editor.putString("verify", "Yes");
                            editor.putString("Login", "MainActivityFirebase");
                            editor.commit();

                            Intent i = new Intent(ActivityVerifyMobileNumber.this, MainActivity.class);
                            i.putExtra("From","Splash");
                            i.putExtra("photoupload","true");
                            startActivity(i);
                            finish();

                        }else{
                            SharedPreferences.Editor editor = getSharedPreferences("verification", MODE_PRIVATE).edit();
                            editor.putString("verify", "Yes");
                            editor.putString("Login", "MainActivityFirebase");
                            editor.commit();

                            Intent i = new Intent(ActivityVerifyMobileNumber.this, MainActivity.class);
                            i.putExtra("photoupload","true");
                            MainActivity.fromsplash="true";
                            startActivity(i);
                            finish();
                        }

                        // finish only schedules the screen to close, so this block still runs
                        // after either branch and starts the device-details post. Profileid is
                        // read from the "verification" preferences.
                        if (network.isConnectedToInternet())
                        {
                            //call webservice
                            new InsertAppDeviceDetails().execute();
                            SharedPreferences sharedPreferences = getSharedPreferences("verification", MODE_PRIVATE);
                             Profileid =  sharedPreferences.getString("profileId", null);

                        }
                        else
                        {
                            Toast.makeText(ActivityVerifyMobileNumber.this, "2131755103", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        // A wrong code clears the field so the user can type again. The dialog was
                        // already dismissed above.
                        Toast.makeText(getApplicationContext(),"Verification code does not match", Toast.LENGTH_SHORT).show();
                        edt_VerifiactionCode.setText("");
                    }
                } else {
                    // A non-"true" status only closes the dialog, with no message to the user.
                    if (!isDestroyed()) {
                        progressHUD.dismiss();
                    }
                }
            }
        }

    }

    //Insert_App_Device_Details web service
    public class InsertAppDeviceDetails extends AsyncTask<Void, Void, Void>
    {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        String isSucess, getStatus = "";
        JSONObject data = null;
        String VerificationCode,DeviceId;
        @Override
        protected void onPreExecute()
        {

        }

        /**
         * Gathers the app version, API level, model and screen size, then posts them with
         * Constant.device_id, which was set from preferences before GetVerificationCode ran.
         */
        @Override
        protected Void doInBackground(Void... arg0)
        {
            // Stays null if the package lookup fails, and is then sent as the text "null".
            String version = null;
            try
            {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

            // Build.VERSION.SDK is the API level as a string, for example "29".
            String device = Build.VERSION.SDK;
            String modelName = Build.MODEL;

            // The deprecated getWidth and getHeight give the default display size in pixels. For
            // example, 1080 and 2280 become "1080 X 2280" in the body.
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            String screendetails = String.valueOf(width) + " X " + String.valueOf(height);

            final String newUrl = Constant.newUrl;
            String urlParameters = "Action=Insert_App_Device_Details&WSParam=" + Constant.WsParam +
                "&DeviceId=" + Constant.device_id + "&DeviceName=" + modelName + "&OSName=Android&" +
                "OSVersion=" + device + "&ScreenDetails=" + screendetails + "&DeviceDetails=&AppVersion=" + version;
            try {
                URL url = new URL(newUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    String line;
                    InputStream inputStream;
                    inputStream = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder total = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        total.append(line);
                    }
                    br.close();
                    String jsonString = total.toString();
                    System.out.println("jsonString Insert App Device Details ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
                conn.disconnect();
            }
            catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The response is parsed into fields but nothing acts on it, so the post is
         * fire-and-forget.
         */
        @Override
        protected void onPostExecute(Void result)
        {

        }

    }

    public class VerifyMobileNumber extends AsyncTask<Void, Void, Void> {
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;
        String getStatus = "";
        String MoNum;
        /**
         * These fields shadow the activity's isNew and FirstName, which is why onPostExecute
         * writes to the activity's copies through ActivityVerifyMobileNumber.this.
         */
        String isNew =null;
        JSONObject data = null;
        String isSucess = null;
        String deviceId = null;
        JSONArray profileArray = null;
        String profileId = "";
        String FirstName = "";
        String Gender = "";
        String email = "";

        public VerifyMobileNumber(String MoNum) {
            this.MoNum = MoNum;
        }

        @Override
        protected void onPreExecute()
        {
            // The email is read on the UI thread here so that doInBackground never touches a view.
            email = edt_VerifyEmail.getText().toString();
            progressHUD.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            final String newUrl = Constant.newUrl;
            HttpURLConnection conn = null;
            try {
                // free-text values are form-encoded so '+', '&' and spaces reach the server intact
                String urlParameters = "Action=Check_Mobile"+
                        "&WSParam="+Constant.WsParam+
                        "&MobileNumber="+MoNum+
                        "&CountryCode="+countryCode+
                        "&CountryName="+(CountryName == null ? null : URLEncoder.encode(CountryName, "UTF-8"))+
                        "&eMailAddress="+URLEncoder.encode(email, "UTF-8");
                // The whole body, including the email, is printed to standard output.
                System.out.println("Action=Check_Mobile urlParameters-->"+urlParameters);
                URL url = new URL(newUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                // getResponseCode sends the request and waits for the status. Only 200 is parsed;
                // anything else leaves getStatus as "".
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    System.out.println("responseCode == "+responseCode);
                    String line;
                    InputStream inputStream;
                    inputStream = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder total = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        total.append(line);
                    }
                    br.close();
                    String jsonString = total.toString();
                    System.out.println("Action=Check_Mobile Response  ==" + jsonString);
                    jsonObject = new JSONObject(jsonString);
                    getStatus = jsonObject.getString("status");
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block disconnects after success and after either exception, unlike
                // the other tasks, which disconnect only on the normal path.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // getStatus is "" after a network or parse failure, which leads to the error dialog at
            // the bottom.
            if (getStatus.equalsIgnoreCase("true"))
            {
                // The contact details are saved before isNew is read, so both known and new
                // numbers keep them. The country code is stored under "country_id".
                SharedPreferences.Editor editor = getSharedPreferences("verification", MODE_PRIVATE).edit();
                editor.putString("email_id", email);
                editor.putString("country_id", countryCode);
                editor.putString("CountryName", CountryName);
                editor.putString("mobile_number", MoNum);
                editor.commit();
                Constant.EmailId = email;
                Constant.CountryCode = countryCode;
                Constant.CountryName = CountryName;
                Constant.mobile_number = MoNum;

                try
                {
                    // A missing isNew throws into the catch below, leaving the screen unchanged
                    // apart from the closing dismiss.
                    isNew = jsonObject.getString("isNew");
                    if (getStatus.equals("true"))
                    {
                        if(isNew.equals("false"))
                        {
                            // Every key read in the loop must be present; any getString on a
                            // missing key aborts into the catch. Only the last entry's ProfileId,
                            // FirstName and Gender survive. For example, with two profiles, the
                            // second one's values are stored.
                            data = jsonObject.getJSONObject("data");
                            deviceId = jsonObject.getString("DeviceId");
                            profileArray = data.getJSONArray("profiledata");

                            for (int i = 0; i < profileArray.length(); i++) {
                                JSONObject profileData = new JSONObject(profileArray.get(i).toString());

                                profileId = profileData.getString("ProfileId");
                                FirstName = profileData.getString("FirstName");
                                System.out.println("profileid saved123234=  "+profileId);
                                String LastName = profileData.getString("LastName");
                                String MiddleName = profileData.getString("MiddleName");
                                Gender = profileData.getString("Gender");
                                String MobileNo = profileData.getString("MobileNo");
                                String eMailAddress = profileData.getString("eMailAddress");
                                String CountryCode = profileData.getString("CountryCode");
                                String CreatedDate = profileData.getString("CreatedDate");
                                String DeviceId = profileData.getString("DeviceId");
                                String isMobileVerified = profileData.getString("isMobileVerified");
                                String isEMailVerified = profileData.getString("isEMailVerified");
                                String VerificationCode = profileData.getString("VerificationCode");
                                String IPAddress = profileData.getString("IPAddress");
                                String profileImage = profileData.getString("profileImage");
                                String profileImageModifiedOn = profileData.getString("profileImageModifiedOn");
                                String AllowNotification = profileData.getString("AllowNotification");
                                String CountryName = profileData.getString("CountryName");
                                String CountryId = profileData.getString("CountryId");

                            }
                            System.out.println("profileid saved111=  "+profileId);

                            // These values are what the next launch of this screen restores in
                            // onCreate: the number and email, the device id used by both verify
                            // tasks, and the isNew and FirstName flags.
                            SharedPreferences.Editor profileEditor = getSharedPreferences("verification", MODE_PRIVATE).edit();
                            profileEditor.putString("mobile_number", edt_VerifyMoNo.getText().toString());
                            profileEditor.putString("email_id", edt_VerifyEmail.getText().toString());
                            profileEditor.putString("device_id", deviceId);
                            profileEditor.putString("introScreenShow", "Yes");
                            profileEditor.putString("profileId", profileId);
                            System.out.println("profileid saved=  "+profileId);
                            profileEditor.putString("isNew", isNew);
                            profileEditor.putString("FirstName", FirstName);
                            profileEditor.putString("Gender",Gender);
                            profileEditor.putString("CountryName", CountryName);

                            Constant.profileId =profileId;
                            Constant.Gender =Gender;
                            Constant.CountryName = CountryName;

                            profileEditor.commit();

                            // This switches to the code-entry section, the same state onCreate
                            // restores when a number is saved.
                            btn_VerifyNext.setVisibility(View.GONE);
                            ll_vcode.setVisibility(View.VISIBLE);
                            SharedPreferences shared =getSharedPreferences("verification", MODE_PRIVATE);
                            Constant.mobile_number = shared.getString("mobile_number", null);

                            edt_VerifiactionCode.setHint("Enter verification code");
                            txt_DidNotGet.setText("Didn't get it yet?");
                            btn_getStarted.setText("Next");


                            // Reloads the activity's own copies, so GetVerificationCode sees the
                            // FirstName just stored and picks the matching MainActivity path.
                            ActivityVerifyMobileNumber.this.isNew= shared.getString("isNew","");
                            ActivityVerifyMobileNumber.this.FirstName = shared.getString("FirstName","");

                            SharedPreferences preferences1 = getSharedPreferences("UserDetails", MODE_PRIVATE);
                            registrationId = preferences1.getString(REG_ID, "");

                            // MoNo and email come from the launching intent and may be null. This
                            // assignment replaces the task's email after it has already been
                            // saved.
                            Intent intent = getIntent();
                            MoNo = intent.getStringExtra("MoNo");
                            email = intent.getStringExtra("email");

                            // The device id was stored from this response a few lines above, so
                            // the resend uses the id the server just returned.
                            Constant.device_id = shared.getString("device_id", null);
                            if(network.isConnectedToInternet()){
                                // The return skips the closing dismiss, so the dialog stays up
                                // through the resend request.
                                new ReSendVerification(Constant.WsParam,Constant.device_id).execute();
                                return;
                            }else {
                                // When offline, the toast is followed by the closing dismiss
                                // below.
                                Toast.makeText(ActivityVerifyMobileNumber.this, "2131755103", Toast.LENGTH_LONG).show();
                            }

                        }
                        else
                        {
                            // A new number goes to registration with the chosen country name and
                            // the typed number, and this screen closes.
                            Intent intent1 = new Intent(ActivityVerifyMobileNumber.this, ActivityRegisterMatrimony.class);
                            intent1.putExtra("CountryName",CountryName);
                            intent1.putExtra("MoNo",edt_VerifyMoNo.getText().toString());
                            startActivity(intent1);
                            finish();
                        }
                    }
                    else
                    {
                        Toast.makeText(ActivityVerifyMobileNumber.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // Reached when Check_Mobile fails or returns a status other than "true". The
                // number and email are not saved, so the user stays on the Proceed step.
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ActivityVerifyMobileNumber.this);
                dlgAlert.setTitle("Error");
                dlgAlert.setMessage("Something went wrong. Try again");
                dlgAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                dlgAlert.create().show();
            }
            // Runs on every path except the resend one, whose task closes the progress dialog.
            progressHUD.dismiss();
        }

    }
}
