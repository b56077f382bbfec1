/*
 * Offline screen with one button: the message and the button label are set in code on a generic
 * layout. Each Retry press asks NetworkManager again, so the user can retry as often as needed.
 * While still offline, the press only shows a toast and the screen stays. Back closes this screen
 * without checking the connection, returning to the screen below unchanged.
 */
package com.calrovex.tumchaaamchajamla.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.caption.ActivitySelectLanguage;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

/**
 * Shown by ActivitySelectLanguage when there is no connection, so the language list cannot load.
 * "Retry" checks the connection again; once it is back, the language screen is opened afresh
 * (CLEAR_TOP closes the old, empty one below this screen) and this screen closes.
 */
public class NoNetworkActivity extends AppCompatActivity {

    FontTextView txtView_ScreenMessage;
    FontButton btn_ScreenAction;
    NetworkManager network;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_screen);

        network = new NetworkManager(this);
        txtView_ScreenMessage = (FontTextView) findViewById(R.id.txtView_ScreenMessage);
        btn_ScreenAction = (FontButton) findViewById(R.id.btn_ScreenAction);

        txtView_ScreenMessage.setText("No internet connection.\nPlease check your connection and try again.");
        btn_ScreenAction.setText("Retry");
        btn_ScreenAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (network.isConnectedToInternet()) {
                    Intent intent = new Intent(NoNetworkActivity.this, ActivitySelectLanguage.class);
                    // Without FLAG_ACTIVITY_SINGLE_TOP, a language screen already in the task is
                    // closed and created anew, so its list loads again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    // Called right after finish so that the slide animation replaces the default
                    // transition for this switch.
                    overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
                } else {
                    Toast.makeText(NoNetworkActivity.this, R.string.internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same slide animation as a successful Retry, so both ways out look alike.
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
