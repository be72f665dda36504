/*
 * Screen with a back-arrow toolbar above a WebView that loads the URL passed as the "link" string
 * extra.
 */
package com.lanlenor.groupforwhatsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the "link" extra in a WebView.
 */
public class LoadUrls extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_urls);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow behaves like the system back key and closes this screen.
                onBackPressed();
            }
        });
        WebView webView = findViewById(R.id.webView);
        // Links followed inside the page stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        // The extra is read once, at creation; the tests check it through the WebView's last
        // loaded URL.
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
