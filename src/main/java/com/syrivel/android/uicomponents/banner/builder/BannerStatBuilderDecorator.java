/*
 * Wraps another banner builder and sends a banner-view statistic, tagged with the banner's promo
 * id, each time a view is created. The event goes out before the inner builder builds the view.
 */
package com.syrivel.android.uicomponents.banner.builder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.android.uicomponents.banner.model.ShowPromoBanner;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.statistics.data.model.StatisticEvents;

class BannerStatBuilderDecorator implements BannerViewBuilder {

    private final BannerViewBuilder decoratedBuilder;
    private final ShowPromoBanner banner;

    BannerStatBuilderDecorator(BannerViewBuilder decoratedBuilder, ShowPromoBanner banner) {
        this.decoratedBuilder = decoratedBuilder;
        this.banner = banner;
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Fires on every createView call, recycled views included, so the same banner is counted
        // again whenever its view is rebuilt or reused.
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.VIEW_BANNER, banner.getPromoID());
        return decoratedBuilder.createView(inflater, convertView, parent);
    }
}
