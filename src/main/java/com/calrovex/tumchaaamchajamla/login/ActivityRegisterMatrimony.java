/*
 * Collects a registration form, validates it, posts it in the background and, on success, saves
 * the server's profile reply and moves on to mobile verification. onCreate builds the views in
 * inItUi, which also loads the static Constant fields from the "verification" preferences and
 * records this screen under "Login". setListeners then wires the sign-up button. A click clears
 * strError and lets checkValidation append a label for each missing field. It then either shows
 * those labels in a dialog, or encodes the names, sets gender and starts RegisterProfile.
 * RegisterProfile reads the activity's firstName, middleName, lastName and gender fields, so they
 * must be set before execute() is called.
 */
package com.calrovex.tumchaaamchajamla.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontRadioButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.Validation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen. It collects first, middle and last name and gender, then posts them with
 * the saved mobile, email and country values to Constant.newUrl. When the server reports status
 * "true", it stores the returned profile in the "verification" preferences and opens
 * ActivityVerifyMobileNumber.
 */
public class ActivityRegisterMatrimony extends AppCompatActivity {
    FontEditText edtTxt_FirstName,edtTxt_LastName,edtTxt_MiddleName;
    FontTextView txtView_title,txttView_FirstName,txtView_Gender,txttView_MiddleName,txttView_LastName;
    RadioGroup radioGroup_Gender;
    FontRadioButton radioBtn_Male,radioBtn_Female;
    FontButton btn_SignUp;
    /**
     * The click handler fills these with URL-encoded names and a gender code ("1" for female, "0"
     * for male), and RegisterProfile.doInBackground reads them.
     */
    String firstName,middleName,lastName,gender;
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * checkValidation builds this up as comma-terminated labels, such as "First Name,Gender,", and
     * each click clears it before validating.
     */
    String strError = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        inItUi();
        setListeners();
    }

    private void inItUi() {
        txtView_title = findViewById(R.id.txtView_title);
        txttView_FirstName = findViewById(R.id.txttView_FirstName);
        txttView_MiddleName = findViewById(R.id.txttView_MiddleName);
        txttView_LastName = findViewById(R.id.txttView_LastName);
        txtView_Gender = findViewById(R.id.txtView_Gender);
        edtTxt_MiddleName = findViewById(R.id.edtTxt_MiddleName);
        edtTxt_LastName = findViewById(R.id.edtTxt_LastName);
        edtTxt_FirstName = findViewById(R.id.edtTxt_FirstName);
        radioGroup_Gender = findViewById(R.id.radioGroup_Gender);
        radioBtn_Male = findViewById(R.id.radioBtn_Male);
        radioBtn_Female = findViewById(R.id.radioBtn_Female);
        btn_SignUp = findViewById(R.id.btn_SignUp);

        // Loads the stored values into the shared Constant fields, and doInBackground later sends
        // Constant.EmailId, CountryName, CountryCode and mobile_number from here. A missing key
        // yields null.
        SharedPreferences shared_File = getSharedPreferences("verification", MODE_PRIVATE);
        Constant.mobile_number = (shared_File.getString("mobile_number", null));
        Constant.profileId = (shared_File.getString("profileId", null));
        Constant.device_id = (shared_File.getString("device_id", null));
        Constant.CountryName = (shared_File.getString("CountryName", null));
        Constant.FirstName = (shared_File.getString("FirstName", null));
        Constant.LastName = (shared_File.getString("LastName", null));
        Constant.CountryCode = (shared_File.getString("country_id", null));
        Constant.EmailId = (shared_File.getString("email_id", null));
        // Saving "ActivityRegisterMatrimony" under "Login" makes the splash screen's nextScreen
        // reopen this form on the next launch. commit() writes synchronously before onCreate
        // continues.
        SharedPreferences.Editor editor = shared_File.edit();
        editor.putString("Login", "ActivityRegisterMatrimony");
        editor.commit();
    }

    private void setListeners() {
        btn_SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so that labels from an earlier failed click do not pile up in the
                // new message.
                strError = "";
                if (checkValidation()) {
                    firstName = edtTxt_FirstName.getText().toString();
                    middleName = edtTxt_MiddleName.getText().toString();
                    lastName = edtTxt_LastName.getText().toString();

                    try {
                        // The names are form-encoded so that spaces or '&' cannot split the
                        // request body. For example, "Anna Marie" becomes "Anna+Marie".
                        firstName = URLEncoder.encode(firstName, "utf-8");
                        middleName = URLEncoder.encode(middleName, "utf-8");
                        lastName = URLEncoder.encode(lastName, "utf-8");

                        // checkValidation has already required one of the two buttons to be
                        // checked, so gender is set before the task starts.
                        if (radioBtn_Female.isChecked()) {
                            gender = "1";
                        }
                        if (radioBtn_Male.isChecked()) {
                            gender = "0";
                        }
                        new RegisterProfile().execute();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Strips the trailing separator. The regex removes a trailing ", ", and the
                    // substring removes the bare "," that checkValidation leaves. For example,
                    // "First Name,Gender," becomes "First Name,Gender" and then "First
                    // Name,Gender.", shown as "Please enter First Name,Gender.".
                    strError = strError.replaceAll(", $", "");
                    if (strError.endsWith(",")) {
                        strError = strError.substring(0, strError.length() - 1);
                    }
                    strError = strError + ".";
                    strError.trim();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRegisterMatrimony.this);
                    builder.setMessage("Please enter " + strError);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }
    /**
     * Runs the registration request. onPreExecute shows a non-cancelable progress dialog on the UI
     * thread, and doInBackground posts the form and keeps the parsed reply in jsonObject and
     * getStatus. onPostExecute reads those fields back on the UI thread. getStatus starts as "",
     * so any failed request leaves it unequal to "true".
     */
    private class RegisterProfile extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        String deviceId = "";
        JSONArray profileArray = null;
        JSONObject data = null, jsonObject;
        String profileId = "", FirstName = "", Str_Gender = "", isNew = "";
        private ProgressDialog progressHUD;

        public RegisterProfile() {
        }

        @Override
        protected void onPreExecute() {
            progressHUD = new ProgressDialog(ActivityRegisterMatrimony.this);
            progressHUD.setMessage("Please Wait..");
            progressHUD.setCancelable(false);
            progressHUD.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String spUrl = Constant.newUrl;
            // The three names were encoded above, and the email and country name are encoded
            // here. The other values are inserted exactly as stored.
            String urlParameters = "Action=register_mobile&WSParam=" + Constant.WsParam +
                    "&FirstName="+firstName+"&MiddleName="+middleName+"&LastName="+lastName+"&eMailAddress="+encodeParam(Constant.EmailId)+
                    "&CountryName="+encodeParam(Constant.CountryName)+"&CountryCode="+Constant.CountryCode+
                    "&Gender="+gender+"&MobileNumber=" + Constant.mobile_number;

            try {
                URL url = new URL(spUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = conn.getResponseCode();

                // Only a 200 reply is read. Any other code leaves getStatus empty, so
                // onPostExecute neither saves nor navigates.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream response = conn.getInputStream();

                    BufferedReader responseReader = new BufferedReader(new InputStreamReader(response));
                    String line = "";
                    StringBuilder responseOutput = new StringBuilder();
                    // Lines are joined without separators, which still yields valid JSON because
                    // line breaks there are only whitespace.
                    while ((line = responseReader.readLine()) != null) {
                        responseOutput.append(line);
                    }
                    responseReader.close();
                    String responseStringData = responseOutput.toString();
                    // A body that is not JSON, or that lacks "status", throws here and is caught
                    // below, leaving getStatus at "".
                    jsonObject = new JSONObject(responseStringData);
                    getStatus = jsonObject.getString("status");


                }
                conn.disconnect();
            } catch (IOException e1) {
                e1.printStackTrace();
                progressHUD.dismiss();
            } catch (JSONException e2) {
                e2.printStackTrace();
                progressHUD.dismiss();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Checked because either catch block in doInBackground may already have dismissed the
            // dialog.
            if (progressHUD.isShowing()) {
                progressHUD.dismiss();
            }
            // Only the exact string "true" counts as success. With any other status the user stays
            // on this form and sees no message.
            if (getStatus.equals("true")) {

                try {
                    // The reply must have a top-level "data" object holding a "profiledata" array,
                    // plus "DeviceId" and "isNew". A missing key throws, which returns before the
                    // save and navigation.
                    data = jsonObject.getJSONObject("data");
                    deviceId = jsonObject.getString("DeviceId");
                    isNew = jsonObject.getString("isNew");
                    profileArray = data.getJSONArray("profiledata");
                    // Each element overwrites profileId, FirstName and Str_Gender, so the last
                    // profile in the array wins, and an empty array leaves them as "". The
                    // getString calls whose results are not kept still throw if their key is
                    // absent, so every listed key must be present.
                    for (int i = 0; i < profileArray.length(); i++) {
                        JSONObject obj = new JSONObject(profileArray.get(i).toString());
                        profileId = obj.getString("ProfileId");
                        FirstName = obj.getString("FirstName");
                        obj.getString("Password");
                        obj.getString("LastName");
                        obj.getString("MiddleName");
                        Str_Gender = obj.getString("Gender");
                        obj.getString("MobileNo");
                        obj.getString("eMailAddress");
                        obj.getString("CountryCode");
                        obj.getString("CreatedDate");
                        obj.getString("DeviceId");
                        obj.getString("isMobileVerified");
                        obj.getString("isEMailVerified");
                        obj.getString("VerificationCode");
                        obj.getString("IPAddress");
                        obj.getString("profileImage");
                        obj.getString("profileImageModifiedOn");
                        obj.getString("AllowNotification");
                        obj.getString("CountryName");
                        obj.getString("CountryId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // This runs only when the whole reply was parsed without a JSONException.
                SharedPreferences shared_File = getSharedPreferences("verification", MODE_PRIVATE);
                SharedPreferences.Editor editor = shared_File.edit();
                editor.putString("mobile_number", Constant.mobile_number);
                editor.putString("email_id", Constant.EmailId);
                editor.putString("device_id", deviceId);
                editor.putString("introScreenShow", "Yes");
                editor.putString("profileId", profileId);
                editor.putString("isNew", isNew);
                editor.putString("FirstName", FirstName);
                editor.putString("Gender",Str_Gender);
                editor.putString("isRegister", "Yes");
                editor.commit();
                // The in-memory Constant.Gender is updated too, since the splash screen only loads
                // "Gender" from preferences at launch.
                Constant.Gender = Str_Gender;
                Intent gotoVerificationScreen = new Intent(ActivityRegisterMatrimony.this, ActivityVerifyMobileNumber.class);
                // ActivityVerifyMobileNumber receives the country name and mobile number under the
                // extras "CountryName" and "MoNo".
                gotoVerificationScreen.putExtra("CountryName", Constant.CountryName);
                gotoVerificationScreen.putExtra("MoNo", Constant.mobile_number);
                startActivity(gotoVerificationScreen);
                // finish() takes this form off the back stack, and the slide animation then
                // replaces the default transition.
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            }
        }
    }
    // Form-encodes a stored value for the request body; null is sent as "null", as before.
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Checks all four fields without stopping at the first failure, so the dialog can name every
     * missing one in form order. Returns true only when the first, middle and last names all have
     * text and a gender button is checked.
     */
    private boolean checkValidation() {
        boolean ret = true;
        if (!Validation.hasText(edtTxt_FirstName)) {
            ret = false;
            strError += "" + "First Name,";
        }

        if (!Validation.hasText(edtTxt_MiddleName)) {
            ret = false;
            strError += "" + "Middle Name,";
        }

        if (!Validation.hasText(edtTxt_LastName)) {
            strError += "" + "Last Name,";
            ret = false;
        }

        if (!(radioBtn_Male).isChecked() && !(radioBtn_Female).isChecked()) {
            ret = false;
            strError += "" + "Gender,";
        }
        return ret;
    }
}
