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
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

/**
 * Shows one of the site's information pages: About Us, Privacy Policy or Terms. MainActivity
 * passes the service address in "URL" (Constant.newUrl), the page in "PageName" ("aboutus",
 * "privacy" or "terms") and the heading in "PageNameSet". The web view loads URL + "?PageName=" +
 * PageName; the service answers that request with the page itself.
 */
public class AboutUsActivity extends AppCompatActivity {

    WebView webView_Page;
    ProgressBar progressBar_Page;
    NetworkManager network;
    String URL = "", PageName = "", PageNameSet = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);

        URL = getIntent().getStringExtra("URL");
        PageName = getIntent().getStringExtra("PageName");
        PageNameSet = getIntent().getStringExtra("PageNameSet");
        if (URL == null) {
            URL = Constant.newUrl;
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(PageNameSet);

        webView_Page = (WebView) findViewById(R.id.webView_Page);
        progressBar_Page = (ProgressBar) findViewById(R.id.progressBar_Page);
        webView_Page.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this screen instead of opening a browser.
        webView_Page.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar_Page.setVisibility(View.GONE);
            }
        });

        network = new NetworkManager(this);
        if (network.isConnectedToInternet()) {
            String pageUrl = URL + "?PageName=" + PageName;
            System.out.println("AboutUsActivity pageUrl=== " + pageUrl);
            progressBar_Page.setVisibility(View.VISIBLE);
            webView_Page.loadUrl(pageUrl);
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
        finish();
        overridePendingTransition(R.anim.anim_nitin_left_in, R.anim.anim_nitin_left_out);
    }
}
