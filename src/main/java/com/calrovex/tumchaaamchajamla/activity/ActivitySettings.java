/*
 * Shows a settings screen with a single Language row, which opens ActivitySelectLanguage with a
 * slide-in transition. Leaving by the Up arrow or the back key finishes the screen with the
 * reverse slide.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.caption.ActivitySelectLanguage;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

/**
 * Drawer "Settings". The one setting the app keeps is the language of its captions, chosen on
 * ActivitySelectLanguage; that screen stores the choice and returns to MainActivity.
 */
public class ActivitySettings extends AppCompatActivity {

    LinearLayout linearLayout_SettingsLanguage;
    FontTextView txtView_SettingsLanguage, txtView_SettingsLanguageValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_settings);
        // Relies on the theme supplying an action bar. The Up arrow it enables arrives in
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        linearLayout_SettingsLanguage = (LinearLayout) findViewById(R.id.linearLayout_SettingsLanguage);
        txtView_SettingsLanguage = (FontTextView) findViewById(R.id.txtView_SettingsLanguage);
        txtView_SettingsLanguageValue = (FontTextView) findViewById(R.id.txtView_SettingsLanguageValue);

        // The labels are set in code, so they replace whatever text the layout gives these views.
        txtView_SettingsLanguage.setText("Language");
        txtView_SettingsLanguageValue.setText("Choose the language of the app");

        linearLayout_SettingsLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays on the back stack under the language picker.
                // overridePendingTransition has to follow startActivity to apply to this switch.
                startActivity(new Intent(ActivitySettings.this, ActivitySelectLanguage.class));
                overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The screen is finished explicitly so the exit can use the left-slide animation
            // instead of the default transition.
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        // Home is still passed to super, and super's result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling only so the close uses the same left-slide as the Up
        // arrow.
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
