/*
 * Turns a click into a broadcast of the navigation intent built from a smart-action URI fixed at
 * construction.
 */
package com.syrivel.android.uicomponents.banner.view.listener;

import android.view.View;

import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class SmartActionOnClickListener implements View.OnClickListener {

    public static View.OnClickListener newSmartActionOnClickListener(final String smartActionUri) {
        return new SmartActionOnClickListener(smartActionUri);
    }

    private final String smartActionUri;

    private SmartActionOnClickListener(final String smartActionUri) {
        this.smartActionUri = smartActionUri;
    }

    @Override
    public void onClick(View inView) {
        // Uses the clicked view's context, so the listener itself holds no context.
        inView.getContext().sendBroadcast(NavigationIntentFactory.newSmartActionIntent(this.smartActionUri));
    }

}
