/*
 * Reads the document address and two titles from the launching intent, sets the action bar title
 * and loads the address into a web view with JavaScript and built-in zoom enabled. The load only
 * starts when NetworkManager reports a connection; offline the screen shows a toast and the page
 * stays blank. A progress bar is shown before the load and hidden by the web view client's
 * onPageFinished callback. Leaving by the up button or by back both finish the activity with the
 * same slide animation pair.
 */
package com.calrovex.tumchaaamchajamla.activity;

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
 * Shows a document sent in a chat. IndividualMessageAdapter passes the file's address in "Url"
 * and "Document" in "PageName" and "PageNameSet"; the address is loaded in a web view.
 */
public class ActivityViewDocuments extends AppCompatActivity {

    WebView webView_Page;
    ProgressBar progressBar_Page;
    NetworkManager network;
    /**
     * These defaults are replaced in onCreate by the intent extras, which are null for any extra
     * the caller did not put.
     */
    String Url = "", PageName = "", PageNameSet = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);

        Url = getIntent().getStringExtra("Url");
        PageName = getIntent().getStringExtra("PageName");
        PageNameSet = getIntent().getStringExtra("PageNameSet");
        System.out.println("ActivityViewDocuments Url = " + Url + " PageName = " + PageName);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only PageNameSet reaches the screen; PageName is only logged.
        getSupportActionBar().setTitle(PageNameSet);

        webView_Page = (WebView) findViewById(R.id.webView_Page);
        progressBar_Page = (ProgressBar) findViewById(R.id.progressBar_Page);
        webView_Page.getSettings().setJavaScriptEnabled(true);
        webView_Page.getSettings().setBuiltInZoomControls(true);
        // Set before loadUrl so that onPageFinished can hide the progress bar. Having a client
        // also keeps pages the document navigates to inside this view instead of handing them to a
        // browser.
        webView_Page.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar_Page.setVisibility(View.GONE);
            }
        });

        network = new NetworkManager(this);
        if (network.isConnectedToInternet()) {
            // The bar is made visible only on this path, so offline it keeps whatever visibility
            // the layout gives it.
            progressBar_Page.setVisibility(View.VISIBLE);
            webView_Page.loadUrl(Url);
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Called after finish so the closing uses this animation pair rather than the default
            // one.
            overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Calls finish instead of super so that back plays the same animation as the up button.
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
