package com.calrovex.tumchaaamchajamla.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

/**
 * Drawer "Change Password". The app signs in by mobile number and an SMS verification code
 * (ActivityVerifyMobileNumber) and keeps no password, and no Action of the app sets one, so this
 * screen only says how signing in works.
 */
public class ActivityChangePassword extends AppCompatActivity {

    FontTextView txtView_ChangePassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_changepassword);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");

        txtView_ChangePassword = (FontTextView) findViewById(R.id.txtView_ChangePassword);
        txtView_ChangePassword.setText("You sign in with a verification code sent by SMS to your mobile number "
                + Constant.mobile_number + ". The app keeps no password, so there is no password to change.");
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
