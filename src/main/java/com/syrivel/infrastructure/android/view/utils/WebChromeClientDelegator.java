package com.syrivel.infrastructure.android.view.utils;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a WebView have several WebChromeClients: progress goes to every client in the order they
 * were added; a file chooser request goes to the first client that takes it.
 */
public class WebChromeClientDelegator extends WebChromeClient {

    private final List<WebChromeClient> clients = new ArrayList<>();

    public void addClient(WebChromeClient client) {
        if (client != null) {
            clients.add(client);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        for (WebChromeClient client : clients) {
            client.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        for (WebChromeClient client : clients) {
            client.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        for (WebChromeClient client : clients) {
            if (client.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                return true;
            }
        }
        return false;
    }
}
