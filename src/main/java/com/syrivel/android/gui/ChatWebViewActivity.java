/*
 * Shows a chat web page whose URL comes from the targetParameterValue extra. onCreate builds a
 * WebView with JavaScript and DOM storage and loads the first intent. onNewIntent loads each later
 * intent in the same view. A missing or empty URL closes the screen.
 */
package com.syrivel.android.gui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat web page (the "openchat" smart action). One instance is kept: opening another chat
 * brings it back to the front and loads the new page.
 */
public class ChatWebViewActivity extends AppCompatActivity {

    private static final String TARGET_EXTRA = "targetParameterValue";

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        load(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls see the newest chat, not the intent that created the
        // activity.
        setIntent(intent);
        load(intent);
    }

    private void load(Intent intent) {
        String url = intent.getStringExtra(TARGET_EXTRA);
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history. Only when no history is left does the key fall to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
