/*
 * Drives a login screen: onCreate inflates the layout and installs the toolbar, then inItUi binds
 * every view to a field before setListeners attaches click handlers that read and change those
 * fields. The login button copies both inputs into the activity's userNameOrEmail and password
 * fields and checks them for emptiness, reporting through field errors and toasts. A text label
 * acts as a show/hide toggle for the password by swapping the input type. The inner AsyncTask
 * posts form parameters built from Constant values on a background thread, keeps the parsed JSON
 * and its status in its own fields, then reads them on the UI thread in onPostExecute.
 */
package com.calrovex.tumchaaamchajamla.login;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends AppCompatActivity {

    /**
     * These view fields stay null until inItUi assigns them from the inflated layout.
     */
    Toolbar toolbar_ActivityLogin;
    TextView txtView_Login, txtView_EnterUserNameOrEmail, txtView_Password,
            txtView_ForgotPassword, txtView_AreYouANewUser, txtView_HideShowPassword;
    EditText edtTxt_UserNameOrEmailAddress, edtTxt_Password;
    Button btn_Login, btn_Registeration;
    /**
     * Overwritten with the current input on every login click.
     */
    String userNameOrEmail, password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar_ActivityLogin = (Toolbar) findViewById(R.id.toolbar_ActivityLogin);
        setSupportActionBar(toolbar_ActivityLogin);
        getSupportActionBar().setTitle("Matrimony Chitpavan");

        // inItUi has to run before setListeners, because setListeners calls methods on the view
        // fields and would throw a NullPointerException on unbound ones.
        inItUi();
        setListeners();
    }

    private void inItUi() {
        txtView_Login = (TextView) findViewById(R.id.txtView_Login);
        txtView_EnterUserNameOrEmail = (TextView) findViewById(R.id.txtView_EnterUserNameOrEmail);
        txtView_Password = (TextView) findViewById(R.id.txtView_Password);
        txtView_ForgotPassword = (TextView) findViewById(R.id.txtView_ForgotPassword);
        txtView_AreYouANewUser = (TextView) findViewById(R.id.txtView_AreYouANewUser);
        txtView_HideShowPassword = (TextView) findViewById(R.id.txtView_HideShowPassword);

        edtTxt_UserNameOrEmailAddress = (EditText) findViewById(R.id.edtTxt_UserNameOrEmailAddress);
        edtTxt_Password = (EditText) findViewById(R.id.edtTxt_Password);

        btn_Login = (Button) findViewById(R.id.btn_Login);
        btn_Registeration = (Button) findViewById(R.id.btn_Registeration);
    }

    private void setListeners() {

        txtView_ForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ActivityLogin.this, "Forgot Password", Toast.LENGTH_SHORT).show();
            }
        });

        txtView_HideShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself holds the toggle state, compared exactly: "Show" means the
                // password is currently masked, so this switches to plain text and relabels to
                // "Hide"; any other text restores masking.
                if (txtView_HideShowPassword.getText().toString().equals("Show")) {
                    edtTxt_Password.setInputType(InputType.TYPE_CLASS_TEXT);
                    txtView_HideShowPassword.setText("Hide");
                } else {
                    // Adding the password variation to the text class is what masks the typed
                    // characters.
                    edtTxt_Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    txtView_HideShowPassword.setText("Show");
                }
            }
        });


        btn_Registeration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(ActivityLogin.this, "Registeration", Toast.LENGTH_SHORT).show();
            }
        });


        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userNameOrEmail = edtTxt_UserNameOrEmailAddress.getText().toString();
                password = edtTxt_Password.getText().toString();

                // The test is an exact match with the empty string, so input made only of spaces,
                // such as "  ", counts as filled in.
                if (userNameOrEmail.equals("")) {
                    edtTxt_UserNameOrEmailAddress.setError("Username or Email Address can not be blank");
                    Toast.makeText(ActivityLogin.this, "Please enter Username or Email Address", Toast.LENGTH_SHORT).show();
                } else {
                    // The password is checked only after the username passes, so at most one field
                    // error is raised per click.
                    if (password.equals("")) {
                        edtTxt_Password.setError("Password can not be blank");
                        Toast.makeText(ActivityLogin.this, "Please enter password", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivityLogin.this, "call login web service", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // The toolbar's up button closes the screen and consumes the event by returning true.
            case android.R.id.home:
                finish();
                // Called right after finish() so the custom animations replace the default closing
                // transition.
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs one POST request off the UI thread, showing a blocking progress dialog from
     * onPreExecute until onPostExecute.
     */
    private class Login extends AsyncTask<Void, Void, Void> {
        JSONObject jsonObject;
        ProgressDialog progressDialog;
        /**
         * Starts as "" so the equals check in onPostExecute still works when the request fails
         * before a status is read.
         */
        String getStatus = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityLogin.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it while the request is in flight.
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String urlParameters = "Action=assigntolist&WSParam=12345-3&DeviceId=" + Constant.device_id + "&LanguageId=" + Constant.LangaugeId;

            System.out.println("Action assigntolist UrlParameters=== " + urlParameters);
            try {
                URL url = new URL(Constant.newUrl);
                System.out.println(urlParameters);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                // Needed so the connection accepts a request body through getOutputStream.
                conn.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                // Only HTTP 200 is read; any other code leaves jsonObject null and getStatus "",
                // which sends onPostExecute to its else branch.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder str = new StringBuilder();
                    String line = null;

                    // readLine strips line terminators, so the whole response is joined into one
                    // string without line breaks.
                    while ((line = reader.readLine()) != null) {
                        str.append(line);
                    }
                    reader.close();
                    String response = str.toString();

                    jsonObject = new JSONObject(response);
                    System.out.println("assigntolist Response ===" + response);

                    // getString throws JSONException when "status" is absent; the catch below then
                    // leaves getStatus as "".
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);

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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only the exact string "true" takes this branch; the dialog is dismissed on both
            // branches so it never stays on screen.
            if (getStatus.equals("true")) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                try {

                    // Expects a body shaped like
                    // {"data":{"dtData":[{"DesignationId":...,"DesignationName":...}]}}; a missing
                    // key throws JSONException, which ends the loop and is caught below.
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONArray dataArray = dataObject.getJSONArray("dtData");
                    // Reads the id and name of each element in array order.
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject designationObject = dataArray.getJSONObject(i);
                        String getDesignationId = designationObject.getString("DesignationId");
                        String getDesignationName = designationObject.getString("DesignationName");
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

}
