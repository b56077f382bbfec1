package com.calrovex.tumchaaamchajamla.paymentgateway;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

/**
 * Card payment page for an INR package. AdapterMembership passes the gateway request address
 * (paymentUrl + "/ccavRequestHandlerMobile.aspx?...&MembershipId=..&Deviceid=..") in "CheckoutURL";
 * the page is loaded in a web view and the payment runs on the site. Nothing here changes the
 * membership: the paid status comes only from the server (app_started DatingProfileStatus).
 * ActivityPaymentGatewayPayPal is the same page for a USD package.
 */
public class ActivityPaymentGateway extends AppCompatActivity {

    WebView webView_Page;
    ProgressBar progressBar_Page;
    NetworkManager network;
    String CheckoutURL = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);

        CheckoutURL = getIntent().getStringExtra("CheckoutURL");
        System.out.println(getClass().getSimpleName() + " CheckoutURL = " + CheckoutURL);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");

        webView_Page = (WebView) findViewById(R.id.webView_Page);
        progressBar_Page = (ProgressBar) findViewById(R.id.progressBar_Page);
        webView_Page.getSettings().setJavaScriptEnabled(true);
        webView_Page.getSettings().setDomStorageEnabled(true);
        // The gateway's own redirects stay inside this screen.
        webView_Page.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println(getClass().getSimpleName() + " page finished = " + url);
                progressBar_Page.setVisibility(View.GONE);
            }
        });

        network = new NetworkManager(this);
        if (network.isConnectedToInternet()) {
            progressBar_Page.setVisibility(View.VISIBLE);
            webView_Page.loadUrl(CheckoutURL);
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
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
        // Back steps through the gateway's pages first, then leaves the payment screen.
        if (webView_Page.canGoBack()) {
            webView_Page.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
    }
}
