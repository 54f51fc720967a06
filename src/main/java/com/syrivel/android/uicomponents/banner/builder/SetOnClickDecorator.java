/*
 * Wraps another banner builder and sets a click listener on whatever view it returns, so the inner
 * builder does not handle clicks.
 */
package com.syrivel.android.uicomponents.banner.builder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class SetOnClickDecorator implements BannerViewBuilder {

    private final BannerViewBuilder decoratedBuilder;
    private final View.OnClickListener listener;

    SetOnClickDecorator(BannerViewBuilder decoratedBuilder, View.OnClickListener listener) {
        this.decoratedBuilder = decoratedBuilder;
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = decoratedBuilder.createView(inflater, convertView, parent);
        // Set after delegation, so it replaces any listener the inner builder put on the same
        // view.
        view.setOnClickListener(listener);
        return view;
    }
}
