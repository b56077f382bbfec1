package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

/**
 * Drawer "Change Password". The profile's password (the one register_mobile hands out) is used on
 * the web site; the app itself signs in by mobile number and verification code. The device is
 * already verified, so the new password is sent with the DeviceId alone (Action changepassword).
 */
public class ActivityChangePassword extends AppCompatActivity {

    FontEditText edtTxt_NewPassword, edtTxt_ConfirmPassword;
    FontTextView txtView_NewPassword, txtView_ConfirmPassword;
    FontButton btn_Save;
    NetworkManager network;
    ProgressDialog progressDialog;
    String NewPassword = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_changepassword);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");

        network = new NetworkManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);

        txtView_NewPassword = (FontTextView) findViewById(R.id.txtView_NewPassword);
        txtView_ConfirmPassword = (FontTextView) findViewById(R.id.txtView_ConfirmPassword);
        edtTxt_NewPassword = (FontEditText) findViewById(R.id.edtTxt_NewPassword);
        edtTxt_ConfirmPassword = (FontEditText) findViewById(R.id.edtTxt_ConfirmPassword);
        btn_Save = (FontButton) findViewById(R.id.btn_Save);

        txtView_NewPassword.setText("New Password");
        txtView_ConfirmPassword.setText("Confirm Password");
        edtTxt_NewPassword.setHint("Enter new password");
        edtTxt_ConfirmPassword.setHint("Enter new password again");
        btn_Save.setText("Save");

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = edtTxt_NewPassword.getText().toString();
                String confirm = edtTxt_ConfirmPassword.getText().toString();
                String strError = "";
                if (password.trim().equals("")) {
                    strError = "Please enter new password.";
                } else if (!password.equals(confirm)) {
                    strError = "Password and confirm password do not match.";
                }
                if (!strError.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChangePassword.this);
                    builder.setTitle("Error");
                    builder.setMessage(strError);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    NewPassword = password;
                    if (network.isConnectedToInternet()) {
                        new ChangePasswordTask().execute();
                    } else {
                        Toast.makeText(ActivityChangePassword.this, R.string.internet, Toast.LENGTH_SHORT).show();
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

    public class ChangePasswordTask extends AsyncTask<Void, Void, Void> {

        String getStatus = "";
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String urlParameters = "Action=changepassword&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id + "&NewPassword=" + encodeParam(NewPassword);
            System.out.println("Action=changepassword urlParameters = Action=changepassword&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Constant.newUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                DataOutputStream dStream = new DataOutputStream(connection.getOutputStream());
                dStream.writeBytes(urlParameters);
                dStream.flush();
                dStream.close();
                if (connection.getResponseCode() == 200) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    System.out.println("Response Action=changepassword ====" + stringBuilder.toString());
                    jsonObject = new JSONObject(stringBuilder.toString());
                    getStatus = jsonObject.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (getStatus.equalsIgnoreCase("true")) {
                Toast.makeText(ActivityChangePassword.this, "Password changed successfully", Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
            } else {
                Toast.makeText(ActivityChangePassword.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
