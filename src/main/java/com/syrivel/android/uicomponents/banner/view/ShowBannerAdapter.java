/*
 * ListView adapter whose items are the banner builders themselves. The count, items and ids all
 * come from the list position, and each row view is produced by the builder at that position using
 * one shared inflater.
 */
package com.syrivel.android.uicomponents.banner.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrivel.android.uicomponents.banner.builder.BannerViewBuilder;

import java.util.List;

/**
 * One item per banner; each banner's builder makes its view.
 */
class ShowBannerAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The list is stored as given, so changes to it appear after notifyDataSetChanged.
     */
    private final List<BannerViewBuilder> builders;

    /**
     * Private, so instances come only from newBannerAdapter, which derives the inflater from a
     * context.
     */
    private ShowBannerAdapter(LayoutInflater inflater, List<BannerViewBuilder> builders) {
        this.inflater = inflater;
        this.builders = builders;
    }

    static ShowBannerAdapter newBannerAdapter(Context context, List<BannerViewBuilder> builders) {
        return new ShowBannerAdapter(LayoutInflater.from(context), builders);
    }

    @Override
    public int getCount() {
        return builders.size();
    }

    @Override
    public Object getItem(int position) {
        return builders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed through unchanged, and the builder decides whether to reuse it.
        return builders.get(position).createView(inflater, convertView, parent);
    }
}
