package com.syrivel.android.uicomponents.banner.builder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds (or rebinds a recycled) view of one banner.
 */
public interface BannerViewBuilder {

    View createView(LayoutInflater inflater, View convertView, ViewGroup parent);
}
