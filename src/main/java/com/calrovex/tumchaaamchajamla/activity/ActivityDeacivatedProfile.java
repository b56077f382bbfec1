package com.calrovex.tumchaaamchajamla.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

/**
 * Opened by MainActivity when app_started reports DatingProfileStatus "3" (deactivated); the main
 * screen finishes behind it, so this is the only screen left. It says the profile is deactivated
 * and offers the contact form to ask for reactivation. Back closes the app.
 */
public class ActivityDeacivatedProfile extends AppCompatActivity {

    FontTextView txtView_ScreenMessage;
    FontButton btn_ScreenAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_screen);
        getSupportActionBar().setTitle("Profile Deactivated");

        txtView_ScreenMessage = (FontTextView) findViewById(R.id.txtView_ScreenMessage);
        btn_ScreenAction = (FontButton) findViewById(R.id.btn_ScreenAction);

        txtView_ScreenMessage.setText("Your profile is Deactivated.\nPlease contact us to activate your profile again.");
        btn_ScreenAction.setText("Contact Us");
        btn_ScreenAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityDeacivatedProfile.this, ActivityContactUs.class));
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
