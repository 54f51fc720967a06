package com.syrivel.infrastructure.android.view.utils;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a WebView have several WebViewClients: each callback goes to every client in the order
 * they were added. For the callbacks that answer, the first client that handles the call (returns
 * true, or a response) wins and the later ones are not asked.
 */
public class WebViewClientDelegator extends WebViewClient {

    private final List<WebViewClient> clients = new ArrayList<>();

    public void addClient(WebViewClient client) {
        if (client != null) {
            clients.add(client);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        for (WebViewClient client : clients) {
            if (client.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        for (WebViewClient client : clients) {
            WebResourceResponse response = client.shouldInterceptRequest(view, url);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        for (WebViewClient client : clients) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (WebViewClient client : clients) {
            client.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        for (WebViewClient client : clients) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
