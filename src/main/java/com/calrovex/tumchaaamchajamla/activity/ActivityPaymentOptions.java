/*
 * Shows a screen of payment instructions. onCreate inflates the layout and turns on the action
 * bar's up arrow. It then passes six fixed HTML strings through Html.fromHtml into six
 * FontTextView widgets, which renders the <b> tags as bold text and the <br> tags as line breaks.
 * The up arrow finishes the activity.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;

public class ActivityPaymentOptions extends AppCompatActivity {

    FontTextView txtViewtitle1, txtViewtitle2,txtViewtitle1cheque,txtViewtitle2cheque, txtViewtitleonline, txtViewtitle2online;
    String sourceString = "Bank Name:<b> ICICI Bank</b> <br>Account Number:<b> 000000000000</b> <br>Account Holder Name:<b> SAMPLE PAYEE CORP</b> <br>Account Type:<b> CURRENT</b> <br>IFSC Code:<b> XXXX0000000</b> <br>Branch:<b> Sample Branch, Sample City - 000000</b> ";
    String sourceString1 = "Once you make a payment please inform us on WhatsApp number<b> +91 90000 00001</b> <br>or Send us e-mail at<b> payments@sample-payee.example</b> <br>or Contact at<b> +91 90000 00002</b> ";
    String sourceStringcheque="Cheque / Demand Draft / Money Order payable at<br>'Sample Payee Corp'<br>Send it to: 1 Sample Street,<br>Sample Area, Sample City-000000,<br>Sample State, India.";
    String sourceString1cheque="Contact: <b>+91 90000 00002</b>";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitypaymentoptions);
        getSupportActionBar().setTitle("Payment Options");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtViewtitle1cheque= (FontTextView) findViewById(R.id.txtViewtitle1cheque);
        txtViewtitle1cheque.setText(Html.fromHtml(sourceStringcheque));
        txtViewtitle2cheque= (FontTextView) findViewById(R.id.txtViewtitle2cheque);
        txtViewtitle2cheque.setText(Html.fromHtml(sourceString1cheque));

        txtViewtitle1 = (FontTextView) findViewById(R.id.txtViewtitle1);
        txtViewtitle1.setText(Html.fromHtml(sourceString));
        txtViewtitle2 = (FontTextView) findViewById(R.id.txtViewtitle2);
        txtViewtitle2.setText(Html.fromHtml(sourceString1));

        txtViewtitleonline = (FontTextView) findViewById(R.id.txtViewtitleonline);
        // onlinepayment2 is declared below this method, but field initialisers run when the
        // instance is built, before onCreate, so it already holds its text here.
        txtViewtitleonline.setText(Html.fromHtml(onlinepayment2));
        txtViewtitle2online = (FontTextView) findViewById(R.id.txtViewtitle2online);
        // The online section reuses the cheque section's contact line, so editing
        // sourceString1cheque changes both sections.
        txtViewtitle2online.setText(Html.fromHtml(sourceString1cheque));
    }
    String onlinepayment2 = "You can pay by using your Credit / Debit card / Net Banking through our secure payment gateway of <b> 'CCAvenue'</b>";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Finishing returns to the previous
        // screen, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
