/*
 * Activity whose onCreate only calls the superclass, setting no layout, title or other state.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public  class ActivityPaymentOptionsOffline extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
