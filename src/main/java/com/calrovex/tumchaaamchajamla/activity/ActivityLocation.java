/*
 * Builds a location-preference screen titled "My Ideal Partner": it inflates the layout, binds the
 * country, city and other-location views, creates a LabelText and a NetworkManager bound to this
 * activity, and registers listeners on the spinner and the save button. The up button and the back
 * key both close the screen with the same slide animation.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.caption.LabelText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

public class ActivityLocation extends AppCompatActivity {

    EditText edtTxt_OtherLocation;
    Spinner spinner_SelectedCountries;
    ListView listView_Country, listView_CountrySelected,
            listView_City, listView_CitySelected;
    FontTextView txtView_SelectCity, txtView_title, txtView_SelectCountry,
            txtView_SelectedCountries, txtView_OtherLocation,
            txtView_IfLocationNotFound;
    Button btn_Save;
    LabelText labelText;
    NetworkManager network;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        // Both calls dereference the support action bar, so the layout's theme must supply one.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Ideal Partner");

        labelText = new LabelText(this);
        network = new NetworkManager(this);

        // initUI must run before setListeners, because the listeners attach to the spinner and
        // button fields that initUI assigns; in the other order those fields would still be null.
        initUI();
        setListeners();
    }

    private void initUI() {
        txtView_title = (FontTextView) findViewById(R.id.txtView_title);
        txtView_SelectCountry = (FontTextView) findViewById(R.id.txtView_SelectCountry);
        txtView_SelectedCountries = (FontTextView) findViewById(R.id.txtView_SelectedCountries);
        txtView_SelectCity = (FontTextView) findViewById(R.id.txtView_SelectCity);
        txtView_OtherLocation = (FontTextView) findViewById(R.id.txtView_OtherLocation);
        txtView_IfLocationNotFound = (FontTextView) findViewById(R.id.txtView_IfLocationNotFound);

        listView_Country = (ListView) findViewById(R.id.listView_Country);
        listView_CountrySelected = (ListView) findViewById(R.id.listView_CountrySelected);
        listView_City = (ListView) findViewById(R.id.listView_City);
        listView_CitySelected = (ListView) findViewById(R.id.listView_CitySelected);

        spinner_SelectedCountries = (Spinner) findViewById(R.id.spinner_SelectedCountries);
        edtTxt_OtherLocation = (EditText) findViewById(R.id.edtTxt_OtherLocation);
        btn_Save = (Button) findViewById(R.id.btn_Save);
    }

    private void setListeners() {
        spinner_SelectedCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After finishing, the home case still falls through to the superclass result instead of
        // returning true itself.
        if (id == android.R.id.home) {
            finish();
            // overridePendingTransition has to come right after finish to replace the default exit
            // animation for this close.
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called, so the back key runs the same finish-and-slide path as the up button,
     * and both exits look the same.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
