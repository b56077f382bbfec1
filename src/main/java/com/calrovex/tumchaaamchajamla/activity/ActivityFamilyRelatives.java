/*
 * Loads a user's family and relative details from the POST endpoint at Constant.newUrl, shows them
 * for editing, and sends them back to the same endpoint. onCreate binds the views and wires the
 * Save button, then, when online, runs GetFamilyTabData. That task copies the returned
 * dtFamilyTabData rows into the str_ fields and from there into the radio buttons, checkboxes and
 * edit texts. Save copies the widgets back into the same str_ fields and runs
 * UpdateFamilyInfoTabData, which posts them form-encoded and closes the screen on a "true" status.
 * Both tasks share one modal progress dialog and report failure with a toast, and a failed load
 * also disables Save.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontCheckBoxView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFamilyRelatives extends AppCompatActivity {

    //================================ UI Variable Declaration ================================
    FontTextView txtView_MothersDetails, txtView_FathersDetails, txtView_BrothersDetails,txtView_RelativesInformation, txtView_Name, txtView_Address, txtView_ContactNumber, txtView_Relation, txtView_familytype;
    FontTextView txtView_SistersDetails;
    FontEditText edtTxt_MothersDetails, edtTxt_FathersDetails, edtTxt_BrothersDetails, edtTxt_SistersDetails,  edtTxt_Name, edtTxt_Address, edtTxt_ContactNumber, edtTxt_Relation, edtTxt_AncestralOrigin, edtTxt_FamilyBackground;
    FontButton btn_Save;
    FontRadioButton radioBtn_Nuclear, radioBtn_Joint;
    FontCheckBoxView chkBox_MotherAlive,chkBox_FatherAlive,chkBox_Brother,chkBox_Sister;


    //================================ Class Variable Declaration ================================
    ProgressDialog progressDialog;
    NetworkManager network;


    //================================ Parameter Declaration ================================
    String str_familytype = "0";
    String str_motheralive = "true";
    String str_motherdetails = "";
    String str_fatheralive = "true";
    String str_fatherdetails = "";
    String str_brother = "";
    String str_brotherdetails = "";
    String str_sister = "";
    String str_sisterdetails = "";
    String str_rname = "";
    String str_raddress = "";
    String str_rcontactno = "";
    String str_rrelation = "";
    String str_ancestralorigin = "";
    String str_familyback = "";
    String str_familytypename = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familyrelatives);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Family and Relative Information");
        // The NetworkManager must exist before the connectivity check below.
        network = new NetworkManager(ActivityFamilyRelatives.this);
        // initUI must come before setListeners, which attaches to btn_Save, and before the load
        // task, which shows progressDialog.
        initUI();
        setListeners();
        // The load runs only when a connection is reported. Otherwise the form keeps its defaults,
        // and Save is disabled as after a failed load.
        if (network.isConnectedToInternet()) {
            new GetFamilyTabData().execute();
        } else {
            Toast.makeText(ActivityFamilyRelatives.this, R.string.internet, Toast.LENGTH_LONG).show();
            btn_Save.setEnabled(false);
        }
    }

    /**
     * Binds every widget field and builds the shared dialog; every later method that touches a
     * widget depends on this having run first.
     */
    private void initUI()
    {
        chkBox_MotherAlive = findViewById(R.id.chkBox_MotherAlive);
        chkBox_FatherAlive = findViewById(R.id.chkBox_FatherAlive);
        chkBox_Brother = findViewById(R.id.chkBox_Brother);
        chkBox_Sister = findViewById(R.id.chkBox_Sister);
        radioBtn_Nuclear = findViewById(R.id.radioBtn_Nuclear);
        radioBtn_Joint = findViewById(R.id.radioBtn_Joint);
        progressDialog = new ProgressDialog(ActivityFamilyRelatives.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        txtView_MothersDetails = findViewById(R.id.txtView_MothersDetails);
        txtView_FathersDetails = findViewById(R.id.txtView_FathersDetails);
        txtView_BrothersDetails = findViewById(R.id.txtView_BrothersDetails);
        txtView_SistersDetails= findViewById(R.id.txtView_SistersDetails);
        txtView_RelativesInformation = findViewById(R.id.txtView_RelativesInformation);
        txtView_Name = findViewById(R.id.txtView_Name);
        txtView_Address = findViewById(R.id.txtView_Address);
        txtView_ContactNumber = findViewById(R.id.txtView_ContactNumber);
        txtView_Relation = findViewById(R.id.txtView_Relation);
        txtView_familytype = findViewById(R.id.txtView_familytype);
        edtTxt_MothersDetails = findViewById(R.id.edtTxt_MothersDetails);
        edtTxt_FathersDetails = findViewById(R.id.edtTxt_FathersDetails);
        edtTxt_BrothersDetails = findViewById(R.id.edtTxt_BrothersDetails);
        edtTxt_SistersDetails = findViewById(R.id.edtTxt_SistersDetails);
        edtTxt_Name = findViewById(R.id.edtTxt_Name);
        edtTxt_Address = findViewById(R.id.edtTxt_Address);
        edtTxt_ContactNumber = findViewById(R.id.edtTxt_ContactNumber);
        edtTxt_Relation = findViewById(R.id.edtTxt_Relation);
        edtTxt_AncestralOrigin = findViewById(R.id.edtTxt_AncestralOrigin);
        edtTxt_FamilyBackground = findViewById(R.id.edtTxt_FamilyBackground);
        btn_Save = findViewById(R.id.btn_Save);
    }
    private void setListeners()
    {
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither radio is checked, str_familytype keeps its prior value ("0" or the
                // loaded one). If both were checked, Nuclear is tested last and wins with "2".
                if(radioBtn_Joint.isChecked()){
                    str_familytype = "1";
                }
                if(radioBtn_Nuclear.isChecked()){
                    str_familytype = "2";
                }
                // Each checkbox becomes the literal "true" or "false", so these flags need no URL
                // encoding in the request.
                if(chkBox_MotherAlive.isChecked()){
                    str_motheralive = "true";
                }else{
                    str_motheralive = "false";
                }
                str_motherdetails = edtTxt_MothersDetails.getText().toString();
                if(chkBox_FatherAlive.isChecked()){
                    str_fatheralive = "true";
                }else{
                    str_fatheralive = "false";
                }
                str_fatherdetails = edtTxt_FathersDetails.getText().toString();
                if(chkBox_Brother.isChecked()){
                    str_brother = "true";
                }else{
                    str_brother = "false";
                }
                str_brotherdetails = edtTxt_BrothersDetails.getText().toString();
                if(chkBox_Sister.isChecked()){
                    str_sister = "true";
                }else{
                    str_sister = "false";
                }
                str_sisterdetails = edtTxt_SistersDetails.getText().toString();
                str_rname = edtTxt_Name.getText().toString();
                str_raddress = edtTxt_Address.getText().toString();
                str_rcontactno = edtTxt_ContactNumber.getText().toString();
                str_rrelation = edtTxt_Relation.getText().toString();
                str_ancestralorigin = edtTxt_AncestralOrigin.getText().toString();
                str_familyback = edtTxt_FamilyBackground.getText().toString();
                new UpdateFamilyInfoTabData().execute();
            }
        });

    }

    // Form-encodes user text so it cannot break or add request parameters
    private static String encode(String value) {
        // Null passes straight through. Every value passed here comes from getText().toString() or
        // JSONObject.getString, and neither returns null.
        if (value == null) {
            return null;
        }
        // Example: "Tom & Ann = 2" becomes "Tom+%26+Ann+%3D+2". The & and = can no longer start a
        // new parameter, and the result is plain ASCII, which writeBytes needs.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with the same slide transition as back, and the call
        // still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item) ;
    }

    /**
     * Finishes directly instead of calling super, so the custom slide transition can be applied.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }

    //================================ API GetFamilyTabData ================================
    public class GetFamilyTabData extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONArray jsonArray;
        JSONObject data = null;
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog covers the whole request.
            super.onPreExecute();
            String jsonString = "Action=getcontacttabdata&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("url params getcontacttabdata =" + jsonString);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String url = Constant.newUrl;
            // WSParam and DeviceId identify the record being fetched. They are appended as they
            // are, without URL encoding.
            String jsonString = "Action=GetFamilyTabData&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id;
            System.out.println("url params =" + jsonString);
            try {
                URL object = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) object.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // writeBytes sends only the low byte of each char, which is enough for an
                // ASCII-only body like this one.
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();

                // Any response code other than 200 skips parsing. getStatus then stays "", so
                // onPostExecute takes the error branch.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) { //connection ok
                    InputStream isr = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(isr));
                    StringBuilder response = new StringBuilder();
                    String inputLine;
                    // readLine drops line breaks, so a multi-line body is joined into one string
                    // before JSON parsing.
                    while ((inputLine = bufferedReader.readLine()) != null) {
                        response.append(inputLine);
                    }
                    bufferedReader.close();
                    connection.disconnect();

                    String responseString = response.toString();
                    System.out.println("jsonString getcontacttabdata== " + responseString);
                    // Kept in a field because onPostExecute reads its "data" object on the UI
                    // thread.
                    jsonObject = new JSONObject(responseString);
                    getStatus = jsonObject.getString("status");
                    }

            } catch (IOException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            } catch (JSONException e) {
                progressDialog.dismiss();
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // getStatus starts as "" and is only ever replaced by JSONObject.getString, which does
            // not return null, so this test always passes.
            if (getStatus != null) {
                    // Only a status of "true", in any case, fills the form. Any other value shows
                    // an error message and disables Save.
                    if (getStatus.equalsIgnoreCase("true")) {

                        try {
                            // A missing "data" or "dtFamilyTabData" throws JSONException. The
                            // catch below then shows an error and disables Save.
                            data = jsonObject.getJSONObject("data");
                            jsonArray = data.getJSONArray("dtFamilyTabData");
                            // Each element overwrites every field, so with several rows the last
                            // one wins. An empty array leaves the defaults, and those are then
                            // written to the widgets.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is re-parsed from its string form. getString throws
                                // if any listed key is missing, which stops the fill part way
                                // through.
                                JSONObject jObject = new JSONObject(jsonArray.get(i).toString());
                                str_familytype = jObject.getString("MyFamilyType");
                                str_motheralive = jObject.getString("IsMother");
                                str_motherdetails = jObject.getString("MotherDetails");
                                str_fatheralive = jObject.getString("IsFather");
                                str_fatherdetails = jObject.getString("FatherDetails");
                                str_brother = jObject.getString("IsBrother");
                                str_brotherdetails = jObject.getString("BrotherDetails");
                                str_sister = jObject.getString("IsSister");
                                str_sisterdetails = jObject.getString("SisterDetails");
                                str_rname = jObject.getString("RelativeName");
                                str_raddress = jObject.getString("RelativeAddress");
                                str_rcontactno = jObject.getString("RelativePhone");
                                // The mobile value replaces the phone value read just before it,
                                // so the contact field shows RelativeMobile. On save, that one
                                // field is sent as both phone and mobile.
                                str_rcontactno = jObject.getString("RelativeMobile");
                                str_rrelation = jObject.getString("RelativeRelation");
                                str_ancestralorigin = jObject.getString("AncestralOrigin");
                                str_familyback = jObject.getString("FamilyBackground");
                                str_familytypename = jObject.getString("FamilyTypeName");
                            }


                            // Together the two blocks check Nuclear for "2" and Joint for every
                            // other value, because the second block runs last. Trace: "1" gives
                            // Joint then Joint, "2" gives Nuclear then Nuclear, "0" gives Nuclear
                            // then Joint.
                            if (str_familytype.equalsIgnoreCase("1")) {
                                radioBtn_Joint.setChecked(true);
                            }
                            else{
                                radioBtn_Nuclear.setChecked(true);
                            }

                            if (str_familytype.equalsIgnoreCase("2")) {
                                radioBtn_Nuclear.setChecked(true);
                            }
                            else{
                                radioBtn_Joint.setChecked(true);
                            }

                            // Only "true", in any letter case, checks a box; "false", "" or "1"
                            // all uncheck it. The same rule applies to the father, brother and
                            // sister flags below.
                            if (str_motheralive.equalsIgnoreCase("true")) {
                                chkBox_MotherAlive.setChecked(true);
                            }
                            else{
                                chkBox_MotherAlive.setChecked(false);
                            }
                            edtTxt_MothersDetails.setText(str_motherdetails);

                            if (str_fatheralive.equalsIgnoreCase("true")) {
                                chkBox_FatherAlive.setChecked(true);
                            }
                            else{
                                chkBox_FatherAlive.setChecked(false);
                            }
                            edtTxt_FathersDetails.setText(str_fatherdetails);
                            if (str_brother.equalsIgnoreCase("true")) {
                                chkBox_Brother.setChecked(true);
                            }
                            else{
                                chkBox_Brother.setChecked(false);
                            }
                            edtTxt_BrothersDetails.setText(str_brotherdetails);
                            if (str_sister.equalsIgnoreCase("true")) {
                                chkBox_Sister.setChecked(true);
                            }
                            else{
                                chkBox_Sister.setChecked(false);
                            }
                            edtTxt_SistersDetails.setText(str_sisterdetails);
                            edtTxt_Name.setText(str_rname);
                            edtTxt_Address.setText(str_raddress);
                            edtTxt_ContactNumber.setText(str_rcontactno);
                            edtTxt_Relation.setText(str_rrelation);
                            edtTxt_AncestralOrigin.setText(str_ancestralorigin);
                            edtTxt_FamilyBackground.setText(str_familyback);
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(ActivityFamilyRelatives.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                            btn_Save.setEnabled(false);
                        }

                    } else {
                        Toast.makeText(ActivityFamilyRelatives.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                        btn_Save.setEnabled(false);
                    }
                // Runs after both branches, so the dialog closes whether the fill succeeded,
                // failed or was rejected.
                progressDialog.dismiss();
                }

        }
    }

    //================================ API UpdateFamilyInfoTabData ================================
    public class UpdateFamilyInfoTabData extends AsyncTask<Void, Void, Void> {
        /**
         * Starts as "", so any failure before the status is parsed ends in the error branch.
         */
        String getStatus = "";
        JSONArray jsonArray;
        JSONObject data = null;
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The same shared dialog as the load; it stays up until onPostExecute dismisses it.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String url = Constant.newUrl;
            // Free text goes through encode, but the family type and the four flags are sent raw.
            // The flags are always "true" or "false"; the type is "1", "2" or whatever it held
            // before the click. RelativePhone and RelativeMobile both carry the single contact
            // field.
            String jsonString = "Action=UpdateFamilyTab&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&MyFamilyType=" + str_familytype + "&IsMother=" + str_motheralive + "&MotherDetails=" + encode(str_motherdetails)+ "&IsFather=" + str_fatheralive + "&FatherDetails=" + encode(str_fatherdetails) + "&IsBrother=" + str_brother
                    + "&BrotherDetails=" + encode(str_brotherdetails)+ "&IsSister=" + str_sister+ "&SisterDetails=" + encode(str_sisterdetails) + "&RelativeName=" + encode(str_rname)+ "&RelativeAddress=" + encode(str_raddress) + "&RelativePhone=" + encode(str_rcontactno)
                    + "&RelativeMobile=" +encode(str_rcontactno) + "&RelativeRelation=" +encode(str_rrelation) + "&AncestralOrigin=" +encode(str_ancestralorigin) + "&FamilyBackground=" +encode(str_familyback);

            System.out.println("jsonString update ==  " + jsonString);
            try {
                URL object = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) object.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(jsonString);
                wr.flush();
                wr.close();
                int responseCode = connection.getResponseCode();
                // A non-200 reply is not read, so getStatus stays "" and the save is reported as
                // failed.
                if (responseCode == HttpURLConnection.HTTP_OK) { //connection ok

                    InputStream isr = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(isr));
                    StringBuilder response = new StringBuilder();
                    String inputLine;

                    while ((inputLine = bufferedReader.readLine()) != null) {
                        response.append(inputLine);
                    }
                    bufferedReader.close();
                    connection.disconnect();

                    String responseString = response.toString();
                    System.out.println("jsonString update ==" + responseString);
                    jsonObject = new JSONObject(responseString);
                    getStatus = jsonObject.getString("status");

                }
            } catch (IOException e) {
                // On a network or parse failure getStatus stays "". onPostExecute then shows an
                // error message, closes the dialog and leaves the form open.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The comparison ignores case, so "TRUE" also counts as success; the inner check
            // repeats this test.
            if (getStatus.equalsIgnoreCase("true")) {
                try {
                    // Only "true" shows the toast and closes the screen. Any other status shows
                    // an error message and leaves the form open.
                    if (getStatus.equalsIgnoreCase("true")) {

                        Toast.makeText(ActivityFamilyRelatives.this, "Family details saved.", Toast.LENGTH_SHORT).show();
                        // Sets the static flag on ActivityProfileView before this screen closes.
                        ActivityProfileView.CALLAPI = true;
                        finish();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                Toast.makeText(ActivityFamilyRelatives.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }
            // Dismissed on both paths. finish() only requests the close, so the activity is not
            // yet destroyed when this runs.
            progressDialog.dismiss();
        }
    }
}
