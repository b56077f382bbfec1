/*
 * Validates the two new-password fields on the UI thread, then hands the current and new passwords
 * to a ChangePassword task that posts them off the main thread. The task's dialog blocks input
 * while the request runs, and its status and message fields carry the reply from doInBackground to
 * onPostExecute. Only a status reading "true", in any case, closes the screen; otherwise the user
 * stays on it to retry.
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
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer "Change Password": the current password (empty until one is first set), the new one and
 * its confirmation, sent as Action changepassword. The reply's message is shown; success closes
 * the screen.
 */
public class ActivityChangePassword extends AppCompatActivity {

    FontEditText edtTxt_CurrentPassword, edtTxt_NewPassword, edtTxt_ConfirmPassword;
    FontButton btn_ChangePassword;
    NetworkManager network;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_changepassword);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");

        // The connection is checked only at click time, so a connection lost after the check shows
        // up as a failed request rather than as the offline toast.
        network = new NetworkManager(this);
        edtTxt_CurrentPassword = (FontEditText) findViewById(R.id.edtTxt_CurrentPassword);
        edtTxt_NewPassword = (FontEditText) findViewById(R.id.edtTxt_NewPassword);
        edtTxt_ConfirmPassword = (FontEditText) findViewById(R.id.edtTxt_ConfirmPassword);
        btn_ChangePassword = (FontButton) findViewById(R.id.btn_ChangePassword);

        btn_ChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty new password stops first, then a confirmation
                // mismatch, then the connection. The current password is sent as typed, even when
                // empty. Nothing is trimmed, so "abc " and "abc" count as a mismatch.
                String newPassword = edtTxt_NewPassword.getText().toString();
                if (newPassword.equals("")) {
                    edtTxt_NewPassword.setError("Please enter new password");
                    Toast.makeText(ActivityChangePassword.this, "Please enter new password", Toast.LENGTH_SHORT).show();
                } else if (!newPassword.equals(edtTxt_ConfirmPassword.getText().toString())) {
                    edtTxt_ConfirmPassword.setError("Passwords do not match");
                    Toast.makeText(ActivityChangePassword.this, "Passwords do not match", Toast.LENGTH_SHORT).show();
                } else if (network.isConnectedToInternet()) {
                    // Each click that passes the checks starts a new task; the non-cancelable
                    // dialog shown in onPreExecute keeps further clicks from landing while one
                    // runs.
                    new ChangePassword(edtTxt_CurrentPassword.getText().toString(), newPassword).execute();
                } else {
                    Toast.makeText(ActivityChangePassword.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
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

    private class ChangePassword extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        JSONObject jsonObject;
        /**
         * Both start as "" so onPostExecute can compare them safely with equals even when nothing
         * was parsed.
         */
        String oldPassword, newPassword, getStatus = "", message = "";

        ChangePassword(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityChangePassword.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Only the two passwords are form-encoded as UTF-8; for example "a&b" becomes
                // "a%26b", so a password cannot split into an extra parameter.
                String urlParameters = "Action=changepassword&WSParam=" + Constant.WsParam + "&DeviceId=" + Constant.device_id
                        + "&OldPassword=" + URLEncoder.encode(oldPassword, "UTF-8")
                        + "&NewPassword=" + URLEncoder.encode(newPassword, "UTF-8");
                jsonObject = Constant.postAction(urlParameters);
                // A null reply leaves status and message empty, so no toast is shown and the
                // screen stays open.
                if (jsonObject != null) {
                    // getString throws when "status" is missing; the catch below then skips
                    // reading the message, so that reply also ends with no toast. optString
                    // returns "" when "message" is absent.
                    getStatus = jsonObject.getString("status");
                    message = jsonObject.optString("message");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // The toast is raised before finish, and a toast outlives its activity, so a success
            // message still appears after the screen closes.
            if (!message.equals(""))
                Toast.makeText(ActivityChangePassword.this, message, Toast.LENGTH_SHORT).show();
            if (getStatus.equalsIgnoreCase("true"))
                finish();
        }
    }
}
