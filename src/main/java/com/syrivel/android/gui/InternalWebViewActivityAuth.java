package com.syrivel.android.gui;

/**
 * The in-app web view for pages that need the user signed in: the login flow always runs before
 * the page is loaded (openurlwithauthentication, openUrlByAppendingEmail).
 */
public class InternalWebViewActivityAuth extends InternalWebViewActivity {

    @Override
    public boolean authenticated() {
        return true;
    }
}
