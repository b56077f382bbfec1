/*
 * Collects a sender's name, email, contact number and message, then posts them as a form with
 * Action=contactus to Constant.newUrl on a background task and closes the screen if the reply's
 * status is "true". Launched with an "isDeactivate" extra, the same screen sends a profile
 * deactivation request: the message field is relabelled, ll_parent is hidden, and the name, email
 * and number come from Constant instead of the form. onCreate must set isDeactivate before inItUi
 * reads it, and inItUi must run before setListeners and the message prefill, which use the views
 * it looks up. The click handler writes the Name, Message, EmailAddress and ContactNumber fields
 * that ContactUsTask later reads.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityContactUs extends AppCompatActivity{

    FontEditText edtTxt_Name, edtTxt_Message, edtTxt_EmailAddress, edtTxt_ContactNumber;
    /**
     * Set by the submit click handler on the UI thread just before ContactUsTask is started, then
     * read by its doInBackground.
     */
    String Name, Message, EmailAddress, ContactNumber;
    String Form = "";
    FontButton btn_submit;
    ProgressDialog progressDialog;
    NetworkManager network;
    /**
     * Builds up the labels of empty required fields during one click; the error dialog is shown
     * only when it is non-empty.
     */
    String strError = "";
    boolean isDeactivate = false;
    LinearLayout ll_parent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        String url = null;
        if (getIntent().getExtras() != null) {
            // Only the presence of the key counts, so an "isDeactivate" extra holding false still
            // selects deactivation mode.
            if (getIntent().getExtras().containsKey("isDeactivate")) {
                isDeactivate = true;
                getSupportActionBar().setTitle("Deactivate Profile");
            } else
                getSupportActionBar().setTitle("Contact Us");

            // The "url" extra is prefilled into the message field in both modes; it is read only
            // when the intent has extras.
            url = getIntent().getStringExtra("url");
        }

        inItUi();
        // the message field exists only after inItUi()
        if (url != null)
            edtTxt_Message.setText(url);
        setListeners();
        // This check only warns; submitting is still allowed, and the click handler checks
        // connectivity again before sending.
        network = new NetworkManager(ActivityContactUs.this);
        if (!network.isConnectedToInternet()) {
            Toast.makeText(ActivityContactUs.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        }


    }


    public void inItUi() {
        edtTxt_Name = (FontEditText) findViewById(R.id.edtTxt_Name);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);

        edtTxt_EmailAddress = (FontEditText) findViewById(R.id.edtTxt_EmailAddress);
        edtTxt_ContactNumber = (FontEditText) findViewById(R.id.edtTxt_ContactNumber);
        edtTxt_Message = (FontEditText) findViewById(R.id.edtTxt_Message);

        FontTextView txtView_name = (FontTextView) findViewById(R.id.txtView_Name);
        FontTextView txtView_EmailAddress = (FontTextView) findViewById(R.id.txtView_EmailAddress);
        FontTextView txtView_ContactNumber = (FontTextView) findViewById(R.id.txtView_ContactNumber);
        FontTextView txtView_Message = (FontTextView) findViewById(R.id.txtView_Message);

        btn_submit = (FontButton) findViewById(R.id.btn_submit);

        progressDialog = new ProgressDialog(ActivityContactUs.this);
        progressDialog.setMessage("Please Wait");
        // Not cancelable, so it stays up from the task's onPreExecute until onPostExecute
        // dismisses it on either outcome.
        progressDialog.setCancelable(false);

        // Relies on onCreate having set isDeactivate first; if inItUi ran earlier, the labels
        // would stay in contact mode.
        if (isDeactivate) {
            txtView_Message.setText("Reason for deactivation");
            edtTxt_Message.setHint("Enter reason for deactivating your profile");
            ll_parent.setVisibility(View.GONE);
        }
    }

    public void setListeners() {

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every click so labels from an earlier failed attempt don't carry over.
                strError = "";
                Name = edtTxt_Name.getText().toString();
                Message = edtTxt_Message.getText().toString();
                EmailAddress = edtTxt_EmailAddress.getText().toString();
                ContactNumber = edtTxt_ContactNumber.getText().toString();

                // deactivation requests are sent with the logged-in profile's details
                if (isDeactivate) {
                    Name = Constant.profileName;
                    EmailAddress = Constant.EmailId;
                    ContactNumber = Constant.mobile_number;
                }

                // Only an exact empty string counts as missing; whitespace-only input passes.
                // Every label but "Comments" gets a trailing comma.
                if (Name.equals(""))
                    strError += " Name,";
                if (EmailAddress.equals(""))
                    strError += " Email,";
                if (ContactNumber.equals(""))
                    strError += " Contact Number,";
                if (Message.equals(""))
                    strError += " Comments";

                System.out.println("strError = " + strError);
                if (!strError.equals("")) {
                    // With name and email empty, strError is " Name, Email,". The ", $" pattern
                    // doesn't match because the string ends in a bare comma, so the endsWith
                    // branch trims it, giving "Please Enter Name, Email.". With all four empty the
                    // text ends in " Comments" and neither step changes it.
                    strError = strError.replaceAll(", $", "");
                    if (strError.endsWith(",")) {
                        strError = strError.substring(0, strError.length() - 1);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityContactUs.this);
                    builder.setTitle("Error");
                    builder.setMessage("Please Enter" + strError + ".");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    // Connectivity is checked again at submit time, because it may have changed
                    // since onCreate.
                    network = new NetworkManager(ActivityContactUs.this);

                    if (network.isConnectedToInternet()) {
                        new ContactUsTask().execute();

                    } else {
                        Toast.makeText(ActivityContactUs.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }

    // form-encodes a user-entered value for the request body
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }


    /**
     * Runs the contactus POST off the UI thread and acts on the reply's status on the UI thread.
     */
    public class ContactUsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays empty unless the server answers 200 with JSON that has a "status" key. Any IO or
         * JSON failure leaves it empty, which sends onPostExecute down the failure branch.
         */
        String getStatus = "";
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url1 = Constant.newUrl;

            // Only the four user-entered values pass through encodeParam; the action, WSParam and
            // DeviceId values are added as they are.
            String urlParameters = "Action=" + "contactus" + "&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&txtSenderName=" + encodeParam(Name) + "&txtSenderMessage=" + encodeParam(Message) + "&txtSenderEmail=" + encodeParam(EmailAddress) + "&txtContactNumber=" + encodeParam(ContactNumber);
            System.out.println("Action=contactus " + "urlParameters = " + urlParameters);
            HttpURLConnection connection = null;
            try {
                URL url = new URL(url1);

                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                connection.setDoOutput(true);

                // writeBytes keeps only the low byte of each char. The user fields are already
                // percent-encoded to ASCII, so their bytes arrive intact.
                DataOutputStream dStream = new DataOutputStream(connection.getOutputStream());
                dStream.writeBytes(urlParameters);
                dStream.flush();
                dStream.close();


                int responseCode = connection.getResponseCode();

                // Any other response code skips reading the body, so getStatus stays empty.
                if (responseCode == 200) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;

                    // readLine drops line breaks, so the body is joined into one string before
                    // JSON parsing, which doesn't depend on them.
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }

                    String str = stringBuilder.toString();
                    System.out.println("Response " + "Action=contactus ====" + str);

                    jsonObject = new JSONObject(str);
                    // Throws JSONException when "status" is absent; the catch below then leaves
                    // getStatus empty.
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The status is compared without regard to case, so "TRUE" also counts as success.
            if (getStatus.equalsIgnoreCase("true")) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // In deactivation mode the screen closes only after the user presses Ok; in
                // contact mode a toast is shown and the screen closes at once.
                if (isDeactivate) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityContactUs.this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage("Thank you for contacting us. Your profile dactivation request has been sucessfully submitted.We will get back to you soon");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(ActivityContactUs.this, "Thank You For Contacting Us", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                // On failure the progress dialog is dismissed and the screen stays open with the
                // entered text, so the user can submit again.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // The keyboard is hidden through the submit button's window token before
                // finishing, so it doesn't stay on screen after this activity closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(btn_submit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
                break;


        }
        // Reached for every item, the home item included, so the superclass still handles the
        // event after finish().
        return super.onOptionsItemSelected(item);
    }


}
